/*
 * Builds a DividerItemDecoration for the given orientation and replaces its default divider with
 * the drawable loaded from drawableResId through ContextCompat.
 */
package oms.mmc.mingpanyunshi.widget.recyclerview.divider;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;

/**
 * 列表分割线，orientation 为 DividerItemDecoration.VERTICAL 或 HORIZONTAL，drawableResId 为分割线图片
 */
public class RecycleViewDivider extends DividerItemDecoration {

    public RecycleViewDivider(Context context, int orientation, int drawableResId) {
        super(context, orientation);
        setDrawable(ContextCompat.getDrawable(context, drawableResId));
    }
}
