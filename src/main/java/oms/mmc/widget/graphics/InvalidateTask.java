/*
 * Invalidates the view, then wakes the thread that posted this task and waits on the same
 * manager's monitor.
 */
package oms.mmc.widget.graphics;

final class InvalidateTask implements Runnable {
    final SimpleAnimView.SimpleDrawManager manager;

    InvalidateTask(SimpleAnimView.SimpleDrawManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
        this.manager.view.invalidate();
        synchronized (this.manager) {
            manager.notifyAll();
        }
    }
}
