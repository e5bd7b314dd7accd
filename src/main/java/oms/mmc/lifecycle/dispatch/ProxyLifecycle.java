/*
 * Keeps tasks tagged with a host lifecycle status and runs each matching task once when that
 * status is dispatched. The task is dropped from the list before it runs.
 */
package oms.mmc.lifecycle.dispatch;

import java.util.ArrayList;
import java.util.Iterator;

import oms.mmc.lifecycle.dispatch.base.IDelegateFragment;

/**
 * 保存按生命周期状态执行的任务，宿主到达该状态时执行一次
 */
public final class ProxyLifecycle {

    private final ArrayList<StatusTask> tasks = new ArrayList<>();

    public void addTask(StatusTask task) {
        tasks.add(task);
    }

    void dispatch(IDelegateFragment.Status status) {
        Iterator<StatusTask> iterator = tasks.iterator();
        while (iterator.hasNext()) {
            StatusTask task = iterator.next();
            if (task.status == status) {
                // Removing through the iterator keeps the loop valid, and it means a dispatched
                // task cannot fire twice.
                iterator.remove();
                task.run();
            }
        }
    }
}
