/*
 * Converts payment content between text and Base64: strings go through their UTF-8 bytes, and
 * output has no line breaks (NO_WRAP), e.g. "ab" becomes "YWI=".
 */
package oms.mmc.pay;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * 支付内容在传输与本地保存时的编码（Base64，UTF-8 文本）
 */
public final class ContentCodec {

    public static String encode(String content) {
        try {
            // A null content throws NullPointerException here; the null return only covers a
            // missing UTF-8 charset, which every Java platform must provide.
            return encode(content.getBytes("UTF-8"));
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    /**
     * 内容不是有效的编码时抛出 IllegalArgumentException
     */
    public static byte[] decode(String content) {
        return Base64.decode(content, Base64.NO_WRAP);
    }
}
