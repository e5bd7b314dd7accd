/*
 * Drives node animation from a message loop: a dedicated HandlerThread runs handleMessage, which
 * turns message codes into actions. scheduleDraw sends 1002, which starts the root once width and
 * height are positive. resume posts a StartTask that begins 1001 ticks, and pause posts a StopTask
 * that cancels them. Each tick calls the subclass draw() between root.pause() and root.resume();
 * when delayMillis is non-negative, it also queues a 1000 that reschedules the children, plus the
 * next tick. destroy cancels ticks and quits the thread, after which its handler accepts no
 * further messages.
 */
package oms.mmc.widget.graphics.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

public class GuideManager implements Handler.Callback {
    private List<Object> items;
    /**
     * Negative means a tick does not reschedule itself; zero or more is the delay between ticks in
     * milliseconds.
     */
    private int delayMillis = -1;
    private boolean useMainLooper = false;
    RootGroup root;
    Handler handler;
    /**
     * Set once, on the handler thread, when the root first starts; the views read it in
     * onSizeChanged.
     */
    public boolean started;
    private int width;
    private int height;
    private Context context;

    final class RootGroup extends GuideGroup {
        protected final void draw() {
            super.draw();
            for (int i = 0; i < children.size(); i++) {
                addChild(children.get(i));
            }
        }
    }
    
    protected void draw() {
    }


    public GuideManager() {
        this.started = false;
        this.useMainLooper = false;
        this.root = new RootGroup();
        this.items = new ArrayList<Object>();
        if (this.useMainLooper) {
            this.handler = new Handler(Looper.getMainLooper(), this);
            return;
        }
        // Messages and posted tasks all run on this one thread, so handleMessage, StartTask and
        // StopTask never overlap.
        HandlerThread threads = new HandlerThread("guideThread");
        threads.start();
        this.handler = new GuideHandler(this,threads.getLooper(),this);
    }

    private boolean postTask(final Runnable task) {
        return this.handler.postDelayed(task, 0);
    }

    protected void setHeight(final int height) {
        this.height = height;
    }

    protected void setContext(final Context context) {
        this.context = context;
    }

    protected void onDraw(Canvas canvas) {
        int i = 0;
        for (int j = items.size(); i < j; i++)
            items.get(i);
    }

    protected boolean onTouchEvent(MotionEvent event) {
        return root.onTouchEvent(event);
    }

    protected void scheduleDraw() {
        // An uptime of 0 is already past, so the start message is queued ahead of any timed
        // messages.
        handler.sendEmptyMessageAtTime(1002, 0);
    }

    protected void setWidth(int width) {
        this.width = width;
    }

    protected void pause() {
        postTask(new StopTask(this));
    }

    protected void resume() {
    	postTask(new StartTask(this));
    }

    protected void destroy() {
        handler.removeMessages(1001);
        // The main looper is never quit, since the manager does not own it.
        if (!useMainLooper)
            handler.getLooper().quit();
    }

    final void scheduleTick(int time) {
        Message message = new Message();
        message.what = 1001;
        handler.sendMessageDelayed(message, time);
    }

    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1002:
                synchronized (root) {
                    if (!this.started)
                        if (this.width > 0) {
                            if (this.height > 0) {
                                this.started = true;
                                this.root.manager = this;
                                this.root.draw();
                            }
                        }
                }
                break;
            case 1001:
                if (delayMillis >= 0) {
                    // Example: with delayMillis 16, a 1000 is queued at once and the next 1001
                    // arrives 16 ms later.
                    int time = delayMillis;
                    Message msg1 = new Message();
                    msg1.what = 1000;
                    handler.sendMessageDelayed(msg1, 0);
                    scheduleTick(time);
                }
                // falls through so that every tick also draws a frame
            case 1003:
                // Every child is paused while draw() paints the frame and resumed after it.
                root.pause();
                draw();
                root.resume();
                break;
            case 1000:
                root.scheduleDraw();
                break;
            default:
                break;
            }
        // Every code, including unknown ones, counts as handled.
        return true;
    }
}
