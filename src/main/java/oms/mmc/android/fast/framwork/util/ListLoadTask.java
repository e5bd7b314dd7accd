/*
 * Runnable that calls ListViewHelper.load with its fixed sequence number; the code that schedules
 * it decides which thread runs it.
 */
package oms.mmc.android.fast.framwork.util;

/**
 * 在工作线程加载列表数据
 */
final class ListLoadTask implements Runnable {

    final ListViewHelper helper;
    final int sequence;

    ListLoadTask(ListViewHelper helper, int sequence) {
        this.helper = helper;
        this.sequence = sequence;
    }

    @Override
    public final void run() {
        helper.load(sequence);
    }
}
