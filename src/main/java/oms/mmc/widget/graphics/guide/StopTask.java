/*
 * Cancels pending 1001 ticks on the manager's thread, then destroys every child of the root.
 */
package oms.mmc.widget.graphics.guide;

final class StopTask implements Runnable {
    final GuideManager manager;

    StopTask(GuideManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
       manager.handler.removeMessages(1001);
       manager.root.destroy();
    }
}
