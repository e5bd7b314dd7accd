/*
 * Owns one wait dialog for the application. init must be called first, because it stores the
 * Application and creates the lifecycle callbacks. The single-argument showWaitDialog posts a
 * WaitDialogShowTask to the main looper. The three-argument form registers the callbacks on the
 * first show, records the host activity's hashCode, builds the dialog once through onCreateDialog,
 * and then sets the message, the cancel behavior and a cancel listener before showing it.
 * hideWaitDialog posts the dismissal to the main thread. destroyDialog drops the dialog so that
 * the next show builds a new one.
 */
package oms.mmc.factory.wait;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

import oms.mmc.factory.wait.api.DialogCreator;
import oms.mmc.factory.wait.api.MessageDialog;
import oms.mmc.factory.wait.api.WaitDialogController;

/**
 * 等待对话框的管理：子类在onCreateDialog中创建对话框（须是Dialog并实现MessageDialog）。
 * 对话框只创建一次；宿主Activity销毁时随之销毁。由WaitDialogFactory通过无参构造反射创建。
 */
public abstract class WaitDialogManager<T> implements WaitDialogController<Dialog>, DialogCreator<T> {

    /**
     * -1 means no activity has shown the dialog yet. After that it holds the hashCode of the
     * activity used most recently.
     */
    int hostHashCode = -1;
    private T dialog;
    private Application application;
    private HostActivityLifecycleCallbacks lifecycleCallbacks;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public void init(Application application) {
        this.application = application;
        lifecycleCallbacks = new HostActivityLifecycleCallbacks(this, application);
    }

    @Override
    public void showWaitDialog(Activity activity) {
        mainHandler.post(new WaitDialogShowTask(this, activity));
    }

    @Override
    public void showWaitDialog(Activity activity, CharSequence message, boolean canCancel) {
        // A finishing activity gets no dialog and does not become the host.
        if (activity.isFinishing()) {
            return;
        }
        // 第一次为宿主显示时才登记生命周期回调，宿主销毁时回调注销自己；从未显示过就不登记，无需注销
        if (hostHashCode == -1) {
            application.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
        // Updated on every show, so isHost matches only the last activity the dialog was shown
        // for.
        hostHashCode = activity.hashCode();
        if (dialog == null) {
            dialog = onCreateDialog(activity, message);
        }
        ((MessageDialog) dialog).setMessage(message);
        Dialog waitDialog = (Dialog) dialog;
        waitDialog.setCanceledOnTouchOutside(canCancel);
        // Each show installs a new cancel listener that replaces the previous one, carrying this
        // show's canCancel value and activity.
        waitDialog.setOnCancelListener(new WaitDialogCancelListener(this, canCancel, activity));
        waitDialog.show();
    }

    /**
     * 可在任意线程调用，关闭在主线程进行
     */
    @Override
    public void hideWaitDialog() {
        mainHandler.post(new WaitDialogHideTask(this));
    }

    final void dismissDialog() {
        if (dialog != null) {
            ((Dialog) dialog).dismiss();
        }
    }

    @Override
    public void removeAllListener() {
        if (dialog != null) {
            ((Dialog) dialog).setOnCancelListener(null);
        }
        // Requires init to have run, since lifecycleCallbacks and application are set only there.
        application.unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
    }

    boolean isHost(Activity activity) {
        return activity.hashCode() == hostHashCode;
    }

    void destroyDialog() {
        // Dismisses first, then drops the reference, so the next show calls onCreateDialog again.
        dismissDialog();
        dialog = null;
    }
}
