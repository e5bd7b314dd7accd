/*
 * Starts ticking only when no 1001 or 1000 is pending, so repeated resumes do not double the tick
 * chain.
 */
package oms.mmc.widget.graphics.guide;

final class StartTask implements Runnable {
    final GuideManager manager;

    StartTask(GuideManager manager) {
        this.manager = manager;
    }

    @Override
    public final void run() {
    	if (!manager.handler.hasMessages(1001) && !manager.handler.hasMessages(1000)) {
    		manager.scheduleTick(0);
    		manager.root.finish();
         }
    }
}
