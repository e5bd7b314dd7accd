/*
 * Holds a sequence number, a result list and an exception. When run, it passes all three unchanged
 * to ListViewHelper.onLoadResult; running it on the main thread is up to whoever posts it.
 */
package oms.mmc.android.fast.framwork.util;

import java.util.ArrayList;

import oms.mmc.android.fast.framwork.widget.rv.base.BaseItemData;

/**
 * 在主线程把加载结果交给列表控制
 */
final class ListLoadResultTask implements Runnable {

    final ListViewHelper helper;
    final int sequence;
    final ArrayList<BaseItemData> result;
    final Exception error;

    ListLoadResultTask(ListViewHelper helper, int sequence, ArrayList<BaseItemData> result, Exception error) {
        this.helper = helper;
        this.sequence = sequence;
        this.result = result;
        this.error = error;
    }

    @Override
    public final void run() {
        helper.onLoadResult(sequence, result, error);
    }
}
