/*
 * Hosts a GuideManager in a SurfaceView and forwards size, focus, touch and detach events to it,
 * as SimpleAnimView does. Here the drawing happens directly on the manager's handler thread.
 * draw() locks the surface's canvas, paints through the manager's onDraw and posts the result,
 * with no round trip to another thread. The first scheduled draw starts the manager only once
 * width and height are both positive. Focus gain and loss resume and pause ticking.
 */
package oms.mmc.widget.graphics;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceView;

import oms.mmc.widget.graphics.guide.GuideManager;

public class SurfaceAnimView extends SurfaceView {
	private SurfaceDrawManager drawManager;

	public SurfaceAnimView(Context paramContext, AttributeSet paramAttributeSet) {
		this(paramContext, paramAttributeSet, 0);
	}

	public SurfaceAnimView(Context paramContext, AttributeSet paramAttributeSet,
			int paramInt) {
		
		super(paramContext, paramAttributeSet, paramInt);
		this.drawManager = new SurfaceDrawManager();
		this.drawManager.setContext(paramContext);
	}

	public GuideManager getDrawManager() {
		return this.drawManager;
	}

	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		this.drawManager.destroy();
	}

	protected void onSizeChanged(int paramInt1, int paramInt2, int paramInt3,
			int paramInt4) {
		super.onSizeChanged(paramInt1, paramInt2, paramInt3, paramInt4);
		this.drawManager.setWidth(paramInt1);
		this.drawManager.setHeight(paramInt2);
		// Only before the first start; the manager sets started on its own thread once both
		// dimensions are positive.
		if (!this.drawManager.started)
			this.drawManager.scheduleDraw();
	}

	public boolean onTouchEvent(MotionEvent paramMotionEvent) {
		return this.drawManager.onTouchEvent(paramMotionEvent);
	}

	public void onWindowFocusChanged(boolean paramBoolean) {
		super.onWindowFocusChanged(paramBoolean);
    	if (paramBoolean) {
    		drawManager.resume();
			return;
		}
    	drawManager.pause();
	}

	private final class SurfaceDrawManager extends GuideManager {
		SurfaceDrawManager() {
			super();
		}

		protected final void draw() {
			Canvas localCanvas = getHolder().lockCanvas();
			// lockCanvas returns null when the surface is not ready, for example before it is
			// created, so that frame is skipped.
			if (localCanvas != null) {
				super.onDraw(localCanvas);
				// Each successful lockCanvas needs this call, which releases the canvas and shows
				// the frame.
				getHolder().unlockCanvasAndPost(localCanvas);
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
