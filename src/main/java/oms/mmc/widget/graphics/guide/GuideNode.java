/*
 * Every hook is empty and onTouchEvent returns false, so a node that overrides nothing draws
 * nothing and never consumes a touch.
 */
package oms.mmc.widget.graphics.guide;

import android.view.MotionEvent;

/**
 * 绘制树中的节点，由父节点加入并交给同一个GuideManager；基类各步骤不做事，子类按需覆写
 */
public class GuideNode {
    GuideManager manager;
    GuideGroup parent;

    protected void draw() {
    }

    protected boolean onTouchEvent(MotionEvent event) {
        return false;
    }

    protected void scheduleDraw() {
    }

    protected void pause() {
    }

    protected void resume() {
    }

    protected void destroy() {
    }

    protected void finish() {
    }
}
