/*
 * Posted by MMCPrizeActivity.onResume with a 100 ms delay to start a refresh of page 1.
 */
package oms.mmc.pay.prize;

/**
 * 在界面重新显示时，在100毫秒之后，刷新界面数据
 *
 */
final class ResumeRefreshTask implements Runnable {
    final MMCPrizeActivity activity;

    ResumeRefreshTask(MMCPrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.refreshLayout.autoRefresh();
    }
}
