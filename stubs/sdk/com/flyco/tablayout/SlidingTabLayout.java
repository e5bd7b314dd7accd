/*
 * Stand-in for FlycoTabLayout's SlidingTabLayout (com.flyco.tablayout, not served): a row of
 * titles bound to a ViewPager; a tap selects the page, the selected title is marked.
 */
package com.flyco.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Fills a horizontal row with one equal-width TextView per title and ties it to a ViewPager both
 * ways: a tap sets the pager's item, and the pager's page-selected event recolours the titles,
 * starting from its current item.
 */
public class SlidingTabLayout extends LinearLayout {

    private ViewPager viewPager;
    private final SelectListener selectListener = new SelectListener(this);

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setViewPager(ViewPager viewPager, String[] titles) {
        // 再次设置时先移除上次加到页面上的监听
        if (this.viewPager != null) {
            this.viewPager.removeOnPageChangeListener(selectListener);
        }
        this.viewPager = viewPager;
        removeAllViews();
        for (int i = 0; i < titles.length; i++) {
            TextView tab = new TextView(getContext());
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            tab.setOnClickListener(new TabClickListener(this, i));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        viewPager.addOnPageChangeListener(selectListener);
        updateTabs(viewPager.getCurrentItem());
    }

    final void updateTabs(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            tab.setSelected(i == position);
            tab.setTextColor(i == position ? Color.parseColor("#D1A671") : Color.parseColor("#666666"));
        }
    }

    /**
     * 点击标签切换页面
     */
    static final class TabClickListener implements View.OnClickListener {
        final SlidingTabLayout layout;
        final int position;

        TabClickListener(SlidingTabLayout layout, int position) {
            this.layout = layout;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            layout.viewPager.setCurrentItem(position);
        }
    }

    /**
     * 页面切换时标记选中的标签
     */
    static final class SelectListener extends ViewPager.SimpleOnPageChangeListener {
        final SlidingTabLayout layout;

        SelectListener(SlidingTabLayout layout) {
            this.layout = layout;
        }

        @Override
        public void onPageSelected(int position) {
            layout.updateTabs(position);
        }
    }
}
