/*
 * Swaps views in and out of the slot the original view occupies, remembering its parent, slot
 * index and layout params on the first replace so restore can put the original back in the same
 * place.
 */
package oms.mmc.factory.load.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 视图替换挂载点
 */
public final class ViewContentHolder implements ContentHolder {

    private View originalView;
    private ViewGroup parent;
    private int index;
    private View currentView;

    private ViewGroup.LayoutParams layoutParams;

    public ViewContentHolder(View originView) {
        this.originalView = originView;
    }


    @Override
    public final View inflate(int layout) {
        LayoutInflater inflater = LayoutInflater.from(originalView.getContext());
        // Inflates without a parent, so the new view carries no layout params of its own; replace
        // adds it with the original view's params.
        return inflater.inflate(layout, null);
    }


    @Override
    public final void restore() {
        replace(originalView);
    }

    @Override
    public final void replace(View view) {
        // Slot discovery runs once: an original with no parent falls back to the window's
        // android.R.id.content group, and if the original is not among the children, index stays
        // 0. Example: children [header, list, footer] with list as original gives index 1.
        if (parent == null) {
            layoutParams = originalView.getLayoutParams();
            if (originalView.getParent() != null) {
                parent = (ViewGroup) originalView.getParent();
            } else {
                View root = originalView.getRootView();
                parent = (ViewGroup) root.findViewById(android.R.id.content);
            }

            int count = parent.getChildCount();
            for (int i = 0; i < count; i++) {
                View child = parent.getChildAt(i);
                if (originalView == child) {
                    index = i;
                    break;
                }
            }
            currentView = originalView;
        }
        currentView = view;
        if (parent.getChildAt(index) == view) {
            return;
        }
        // A view that still has a parent would make addView throw IllegalStateException, so it is
        // detached first.
        ViewGroup p = (ViewGroup) view.getParent();
        if (p != null) {
            p.removeView(view);
        }
        View v = parent.getChildAt(index);
        if (v instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) v;
            for (int i = 0; i < group.getChildCount(); i++) {
                group.getChildAt(i).clearAnimation();
            }
        } else {
            v.clearAnimation();
        }
        parent.removeView(v);
        parent.addView(view, index, layoutParams);
    }

}
