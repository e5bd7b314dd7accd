/*
 * Pairs a runnable with the status it waits for and the fragment that tracks it.
 */
package oms.mmc.lifecycle.dispatch;

import oms.mmc.lifecycle.dispatch.base.IDelegateFragment;

/**
 * 宿主到达status时执行的任务，执行后从Fragment的taskMap中移除
 */
public final class StatusTask implements Runnable {

    final BaseDelegateFragment fragment;
    final IDelegateFragment.Status status;
    final Runnable runnable;

    public StatusTask(BaseDelegateFragment fragment, IDelegateFragment.Status status, Runnable runnable) {
        this.fragment = fragment;
        this.status = status;
        this.runnable = runnable;
    }

    @Override
    public final void run() {
        // The fragment's taskMap is keyed by the runnable's hashCode, so this entry is cleared
        // before the work runs.
        fragment.taskMap.remove(runnable.hashCode());
        runnable.run();
    }
}
