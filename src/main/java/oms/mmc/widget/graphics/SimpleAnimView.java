/*
 * Hosts a GuideManager in an ordinary View and forwards the view's lifecycle events to it: size,
 * focus, touch and detach. The manager's draw() asks this view to redraw. Size changes record
 * width and height and, until the manager has started, schedule the first draw. Gaining focus
 * resumes ticking and losing it pauses ticking. draw() is called on the manager's handler thread
 * and blocks there until InvalidateTask has invalidated the view on this view's Handler thread.
 * The frame itself is painted later, when the view runs onDraw on that Handler's thread.
 */
package oms.mmc.widget.graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import oms.mmc.widget.graphics.guide.GuideManager;

public class SimpleAnimView extends View {
	private SimpleDrawManager drawManager;
	private Handler handler;

	public SimpleAnimView(Context paramContext, AttributeSet paramAttributeSet) {
		this(paramContext, paramAttributeSet, 0);
		
	}

	public SimpleAnimView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
		super(paramContext, paramAttributeSet, paramInt);
		// Bound to the constructing thread's Looper, so InvalidateTask and the invalidate() it
		// calls run on that thread.
		this.handler = new Handler();
		this.drawManager = new SimpleDrawManager();
		this.drawManager.setContext(paramContext);
	}

	public GuideManager getDrawManager() {
		return this.drawManager;
	}

	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		this.drawManager.destroy();
	}

	protected void onDraw(Canvas paramCanvas) {
		super.onDraw(paramCanvas);
		this.drawManager.onDraw(paramCanvas);
	}

	protected void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4) {
		super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
		this.drawManager.setWidth(paramInt1);
		this.drawManager.setHeight(paramInt2);
		// started is set on the manager's thread once both sizes are positive, so later size
		// changes only update the dimensions.
		if (!this.drawManager.started)
			this.drawManager.scheduleDraw();
	}

	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		return this.drawManager.onTouchEvent(paramMotionEvent);
	}

	public void onWindowFocusChanged(boolean paramBoolean) {
		super.onWindowFocusChanged(paramBoolean);
		if (paramBoolean) {
			this.drawManager.resume();
			return;
		}
		this.drawManager.pause();
	}

	final class SimpleDrawManager extends GuideManager {
		/**
		 * Exposed so InvalidateTask can reach the outer view and invalidate it.
		 */
		final SimpleAnimView view = SimpleAnimView.this;

		SimpleDrawManager() {
			super();
		}

		protected final void draw() {
			// Invalidate on the UI thread and block until that has been posted.
			synchronized (this) {
				// The lock is held from the post until wait() releases it, so the task's notifyAll
				// cannot run before this thread is waiting. Posting at the front keeps the
				// invalidate ahead of other queued messages.
				handler.postAtFrontOfQueue(new InvalidateTask(this));
				try {
					wait();
				} catch (InterruptedException localInterruptedException) {
					localInterruptedException.printStackTrace();
				}
			}
		}

		protected final void setHeight(int paramInt) {
			super.setHeight(paramInt);
		}

		protected final void setContext(Context paramContext) {
			super.setContext(paramContext);
		}

		protected final void onDraw(Canvas paramCanvas) {
			super.onDraw(paramCanvas);
		}

		protected final boolean onTouchEvent(MotionEvent paramMotionEvent) {
			return super.onTouchEvent(paramMotionEvent);
		}

		protected final void scheduleDraw() {
			super.scheduleDraw();
		}

		protected final void setWidth(int paramInt) {
			super.setWidth(paramInt);
			
		}

		protected final void pause() {
			super.pause();
		}

		protected final void resume() {
			super.resume();
		}

		protected final void destroy() {
			super.destroy();
		}
	}
}
