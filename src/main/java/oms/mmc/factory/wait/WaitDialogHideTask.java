/*
 * Runnable posted by hideWaitDialog that calls dismissDialog, so dismissal happens on the UI
 * thread.
 */
package oms.mmc.factory.wait;

/**
 * 在主线程关闭等待对话框
 */
final class WaitDialogHideTask implements Runnable {
    final WaitDialogManager manager;

    WaitDialogHideTask(WaitDialogManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        manager.dismissDialog();
    }
}
