/*
 * Encodes a string as Base64 over its UTF-8 bytes, without line breaks.
 */
package com.velviria.push.core.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * 上传设备信息前的编码：UTF-8 的 Base64（不换行）
 */
public final class DataEncoder {

    public static String encode(String data) {
        // For example, "ab" encodes to "YWI=". NO_WRAP keeps long output on a single line.
        return Base64.encodeToString(data.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}
