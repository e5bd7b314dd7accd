/*
 * Inflates a draggable floating button, adds it over the full size of the given container and
 * forwards its clicks to the supplied listener. After construction, only its tip text can be
 * changed.
 */
package oms.mmc.mingpanyunshi.util;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mmc.yunshi.R;

import oms.mmc.mingpanyunshi.widget.CanDragLayout;

/**
 * 悬浮按钮操作类
 *
 * */
public class SuspensionButtonAction {

    private final CanDragLayout mLayout;
    private final TextView mDragView;

    public SuspensionButtonAction(Context context, String defaultTipText, ViewGroup container, CanDragLayout.OnDragLayoutClickListener onDragLayoutClickListener) {

        // Inflated with the application context and no parent, so the layout params come only from
        // the addView call below.
        mLayout = (CanDragLayout) LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.yunshi_view_susupension_button_ming_pan, null);
        mDragView = (TextView) mLayout.findViewById(R.id.can_drag_content);

        // A null tip text leaves whatever text the layout file defines.
        if(defaultTipText != null){
            mDragView.setText(defaultTipText);
        }

        // MATCH_PARENT in both directions makes the drag layer span the whole container.
        container.addView(mLayout, new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        mLayout.setOnDragLayoutClickListener(onDragLayoutClickListener);

    }

    public void setButtonTipText(String tipText){
        // null is ignored, so the current text stays.
        if(tipText != null){
            mDragView.setText(tipText);
        }
    }


}
