/*
 * A ListView that, while hasScrollBar is true, asks to be as tall as all of its rows, so it can
 * sit inside a scrolling parent without scrolling on its own.
 */
package oms.mmc.mingpanyunshi.util;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class ListViewForScrollView extends ListView {

    /**
     * 是否有滚动条
     */
    public boolean hasScrollBar = true;

    public ListViewForScrollView(Context context) {
        this(context,null);

    }

    public ListViewForScrollView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
    }

    public ListViewForScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if(hasScrollBar){
            // AT_MOST with a huge limit lets the list measure every row. Shifting to
            // Integer.MAX_VALUE >> 2 (536870911) keeps the size inside the bits MeasureSpec
            // reserves for size, leaving the top two bits for the mode.
            super.onMeasure(widthMeasureSpec,
                    MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                            MeasureSpec.AT_MOST));
        }else{
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }

    }

}
