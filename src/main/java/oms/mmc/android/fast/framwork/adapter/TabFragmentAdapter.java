/*
 * Feeds a ViewPager with pages from a fragment list and titles from a parallel title list, matched
 * by index. After recreation the support library may hand back restored fragments. These replace
 * the entries in the public fragments list, so the list points at the live instances.
 */
package oms.mmc.android.fast.framwork.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 标题与Fragment按下标对应的ViewPager适配器
 */
public class TabFragmentAdapter extends FragmentPagerAdapter {

    public ArrayList<Fragment> fragments;
    private ArrayList<String> titles;

    public TabFragmentAdapter(int viewPagerId, FragmentManager fm, ArrayList<String> titles, ArrayList<Fragment> fragments) {
        super(fm);
        this.titles = titles;
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    /**
     * 重建后支持库交回已恢复的Fragment，列表随之换成它
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(container, position);
        fragments.set(position, fragment);
        return fragment;
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The titles list must be at least as long as fragments, since getCount uses only the
        // fragment list.
        return titles.get(position);
    }
}
