/*
 * Contract for showing toasts from text or a string resource id, either with an explicit duration
 * or through the long-duration shortcuts.
 */
package oms.mmc.android.fast.framwork.util;

/**
 * Toast操作，int参数为字符串资源id
 */
public interface ToastOperator {

    void toast(int resId);

    void toast(int resId, int duration);

    void toast(CharSequence text);

    void toast(CharSequence text, int duration);

    void toastLong(int resId);

    void toastLong(CharSequence text);
}
