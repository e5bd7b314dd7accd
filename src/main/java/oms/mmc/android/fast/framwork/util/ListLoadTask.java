package oms.mmc.android.fast.framwork.util;

/**
 * 在工作线程加载列表数据
 */
final class ListLoadTask implements Runnable {

    final ListViewHelper helper;

    ListLoadTask(ListViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void run() {
        helper.load();
    }
}
