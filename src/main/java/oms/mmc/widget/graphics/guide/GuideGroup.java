/*
 * A GuideNode that holds child nodes. Schedule, pause, resume, destroy and finish are passed to
 * each child in list order, while a touch event stops at the first child that consumes it.
 */
package oms.mmc.widget.graphics.guide;

import android.view.MotionEvent;

import java.util.ArrayList;

public class GuideGroup extends GuideNode {
	ArrayList<GuideNode> children = new ArrayList<GuideNode>();

	final void addChild(GuideNode guideNode) {
		// Skips when this group has no manager yet or the child already has it; otherwise the
		// child takes this group's manager and parent, then draws.
		if (manager == null || manager == guideNode.manager)
			return;
		
		guideNode.manager = manager;
		guideNode.parent = this;
		guideNode.draw();
	}

	protected final boolean onTouchEvent(MotionEvent paramMotionEvent) {
		// An empty list returns false, leaving the event unconsumed.
		boolean bool = false;
		for (int i = 0; i < children.size(); i++) {
			if (children.get(i).onTouchEvent(paramMotionEvent)) {
				bool = true;
				break;
			}
		}
		return bool;
	}

	protected final void scheduleDraw() {
		for (int i = 0; i < this.children.size(); i++)
			this.children.get(i).scheduleDraw();
	}

	protected final void pause() {
		for (int i = 0; i < this.children.size(); i++)
			this.children.get(i).pause();
	}

	protected final void resume() {
		for (int i = 0; i < this.children.size(); i++)
			this.children.get(i).resume();
	}

	protected final void destroy() {
		for (int i = 0; i < this.children.size(); i++)
			this.children.get(i).destroy();
	}

	protected final void finish() {
		for (int i = 0; i < this.children.size(); i++)
			this.children.get(i).finish();
	}
}
