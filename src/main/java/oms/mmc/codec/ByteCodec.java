/*
 * Computes the MD5 of a byte array as 32 uppercase hex characters. Null input is rejected with an
 * IOException, and a missing MD5 provider is also wrapped in an IOException.
 */
package oms.mmc.codec;

import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 数据指纹：字节内容的 MD5，十六进制大写
 */
public final class ByteCodec {

    public static String digest(byte[] data) throws IOException {
        if (data == null) {
            throw new IOException("data is null");
        }
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
                // The mask maps each signed byte into 0 to 255 before formatting. For example, -1
                // becomes 0xff and prints as FF, so 16 digest bytes give 32 characters.
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IOException(e);
        }
    }
}
