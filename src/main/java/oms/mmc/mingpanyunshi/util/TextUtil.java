/*
 * Treats both null and a zero-length string as empty; a string of spaces is not empty.
 */
package oms.mmc.mingpanyunshi.util;

/**
 * 文字工具类
 */
public final class TextUtil {

    private TextUtil() {
    }

    public static boolean isEmpty(String text) {
        return text == null || text.length() == 0;
    }
}
