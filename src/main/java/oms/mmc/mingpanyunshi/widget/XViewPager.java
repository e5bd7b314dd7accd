package oms.mmc.mingpanyunshi.widget;

import android.content.Context;
import android.util.AttributeSet;

import oms.mmc.fast.web.widget.ViewPagerSlide;

/**
 * 可关闭滑动翻页的 ViewPager
 */
public class XViewPager extends ViewPagerSlide {

    public XViewPager(Context context) {
        super(context);
    }

    public XViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean enabled) {
        // This only renames setScanScroll; the paging behaviour itself lives in ViewPagerSlide.
        setScanScroll(enabled);
    }
}
