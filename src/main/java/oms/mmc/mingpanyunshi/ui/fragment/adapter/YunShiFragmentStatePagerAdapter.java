/*
 * Base for pagers whose pages are Fragments. Subclasses supply getItem, page ids default to the
 * position, and a page view matches its object when that Fragment's root view is the view.
 */
package oms.mmc.mingpanyunshi.ui.fragment.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.view.View;

/**
 * 以 Fragment 为页面的 PagerAdapter，页面以 makeFragmentName 的名字加入 FragmentManager
 */
public abstract class YunShiFragmentStatePagerAdapter extends PagerAdapter {

    public YunShiFragmentStatePagerAdapter(FragmentManager fm) {
    }

    public abstract Fragment getItem(int position);

    public long getItemId(int position) {
        return position;
    }

    protected String makeFragmentName(int viewId, long id) {
        // View id 5 with item id 2 gives android:switcher:5:2.
        return "android:switcher:" + viewId + ":" + id;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }
}
