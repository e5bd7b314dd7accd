/*
 * Lets the first child be dragged inside this layout, and lets touches outside the child pass
 * through. A gesture starts only on an ACTION_DOWN inside the child's bounds. Moving past the
 * touch slop turns the gesture into a drag, and an UP without a drag counts as a click. The down
 * point, the last point and the drag flag carry state from one event to the next.
 */
package oms.mmc.mingpanyunshi.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

/**
 * 全屏的悬浮层，第一个子视图是可拖动的悬浮按钮；点按（未拖动）时回调 onClick，按钮以外的触摸交给下层
 */
public class CanDragLayout extends FrameLayout {

    /**
     * The distance, in pixels, a finger may move before a press counts as a drag.
     */
    private final int mTouchSlop;
    private OnDragLayoutClickListener mListener;
    private float mDownX;
    private float mDownY;
    private float mLastX;
    private float mLastY;
    private boolean mDragging;

    public CanDragLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnDragLayoutClickListener(OnDragLayoutClickListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View button = getChildAt(0);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // getX and getY include translation, so the hit test follows the child after it
                // has been dragged. Returning false lets the events reach the views underneath.
                if (button == null || event.getX() < button.getX() || event.getX() > button.getX() + button.getWidth()
                        || event.getY() < button.getY() || event.getY() > button.getY() + button.getHeight()) {
                    return false;
                }
                mDownX = mLastX = event.getX();
                mDownY = mLastY = event.getY();
                mDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, so jitter below the slop never starts a drag; once
                // set, the flag stays true until the next DOWN.
                if (Math.abs(event.getX() - mDownX) > mTouchSlop || Math.abs(event.getY() - mDownY) > mTouchSlop) {
                    mDragging = true;
                }
                if (mDragging) {
                    // Moves the child by the change since the last event, clamped so its edges
                    // stay inside this layout. Translation ranges from minus its left edge to
                    // width minus its right edge.
                    button.setTranslationX(clamp(button.getTranslationX() + event.getX() - mLastX, -button.getLeft(), getWidth() - button.getRight()));
                    button.setTranslationY(clamp(button.getTranslationY() + event.getY() - mLastY, -button.getTop(), getHeight() - button.getBottom()));
                }
                mLastX = event.getX();
                mLastY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (!mDragging && mListener != null) {
                    mListener.onClick();
                }
                return true;
            default:
                return true;
        }
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }

    /**
     * 悬浮按钮的点击
     */
    public interface OnDragLayoutClickListener {
        void onClick();
    }
}
