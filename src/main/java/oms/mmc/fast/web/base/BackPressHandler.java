/*
 * Declares a back-event handler that returns whether it consumed the press.
 */
package oms.mmc.fast.web.base;

import android.support.v4.app.FragmentManager;

/**
 * 用于处理back事件
 */
public interface BackPressHandler {
    boolean handleBackPress(FragmentManager fragmentManager);
}
