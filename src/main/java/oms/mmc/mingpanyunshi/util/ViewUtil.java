/*
 * Passing a null view makes setText do nothing, so callers can hand in a view that may be absent.
 */
package oms.mmc.mingpanyunshi.util;

import android.widget.TextView;

/**
 * 视图工具类
 */
public final class ViewUtil {

    private ViewUtil() {
    }

    /**
     * 设置文字，view 为 null 时不处理
     */
    public static void setText(String text, TextView view) {
        if (view != null) {
            view.setText(text);
        }
    }
}
