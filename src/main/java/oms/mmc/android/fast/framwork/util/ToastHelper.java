/*
 * Shows toasts from any thread. Every overload resolves to toast(text, duration). That method
 * drops empty text and builds a ToastRunnable. The runnable runs at once when the caller is on the
 * main thread; otherwise it is posted to a Handler on the main looper.
 */
package oms.mmc.android.fast.framwork.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

public class ToastHelper implements ToastOperator {

    static final String TAG = ToastHelper.class.getSimpleName();

    Context context;

    private final Handler mainHandler;

    public ToastHelper(Context context) {
        // Keeping the application context means the helper does not hold on to the activity or
        // view context it was given.
        this.context = context.getApplicationContext();
        mainHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * The resource lookup runs on the calling thread; an unknown id throws
     * Resources.NotFoundException.
     */
    private String getString(int resId) {
        return context.getApplicationContext().getResources().getString(resId);
    }

    @Override
    public void toast(int resId) {
        toast(getString(resId), Toast.LENGTH_SHORT);
    }

    @Override
    public void toast(int resId, int duration) {
        toast(getString(resId), duration);
    }

    @Override
    public void toast(CharSequence text) {
        toast(text, Toast.LENGTH_SHORT);
    }

    @Override
    public void toast(CharSequence text, int duration) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        ToastRunnable runnable = new ToastRunnable(this, text, duration);
        // Compares the current thread with the main looper's thread to decide between running now
        // and posting.
        if (Thread.currentThread() == mainHandler.getLooper().getThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    @Override
    public void toastLong(int resId) {
        toast(getString(resId), Toast.LENGTH_LONG);
    }

    @Override
    public void toastLong(CharSequence text) {
        toast(text, Toast.LENGTH_LONG);
    }

}
