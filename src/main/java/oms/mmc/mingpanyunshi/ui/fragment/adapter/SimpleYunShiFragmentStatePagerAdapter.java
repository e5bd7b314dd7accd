/*
 * Pages a fixed list of fragments and their titles, tagging each fragment as
 * mmc:fragment:pager:<containerId>:<position> so it can be found in the FragmentManager.
 * instantiateItem removes every fragment already tagged for the container and then adds the
 * requested one. destroyItem does nothing, so old pages leave only when the next page is
 * instantiated. findPagerByName turns a title into its position and looks up the fragment by that
 * tag.
 */
package oms.mmc.mingpanyunshi.ui.fragment.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.ViewGroup;

import java.util.ArrayList;

public class SimpleYunShiFragmentStatePagerAdapter extends YunShiFragmentStatePagerAdapter {

    private ArrayList<Fragment> fragments;

    private ArrayList<String> titles;
    private FragmentManager fm;
    private int viewPagerId;

    public SimpleYunShiFragmentStatePagerAdapter(int viewpagerId, FragmentManager fm,
                                                 ArrayList<String> titles, ArrayList<Fragment> fragments) {
        super(fm);
        this.viewPagerId = viewpagerId;
        this.fm = fm;
        this.fragments = fragments;
        this.titles = titles;
    }

    /**
     * For example, id 7 and index 2 give mmc:fragment:pager:7:2.
     */
    private static String createFragmentTag(int id, long index) {
        return "mmc:fragment:pager:" + id + ":" + index;
    }

    public static String getFragmentTag(int id, int index) {
        return createFragmentTag(id, index);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {

    }

    /**
     * A negative index returns null; an index at or past the list size makes ArrayList throw.
     */
    public Fragment findByPagerIndex(int index) {
        return index < 0 ? null : fragments.get(index);
    }

    /**
     * 根据Title来查找Pager
     */
    public Fragment findPagerByName(String title) {
        Fragment fragment = null;
        ArrayList<String> titles = getTitles();
        for (int i = 0; i < titles.size(); i++) {
            if (titles.get(i).equals(title)) {
                // The tag is built from viewPagerId, while instantiateItem tags with
                // container.getId(), so a lookup succeeds only when those ids are equal. The first
                // equal title wins, and a fragment that has not been added gives null.
                fragment = fm.findFragmentByTag(getFragmentTag(viewPagerId, i));
                break;
            }
        }
        return fragment;
    }


    @Override
    public int getCount() {
        // The count comes from titles, so fragments must hold at least as many entries, or getItem
        // throws.
        return titles.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so every tag is keyed by position.
        return position;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    public ArrayList<String> getTitles() {
        return titles;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        FragmentTransaction transaction = fm.beginTransaction();
        // Clearing all of this container's tagged fragments first leaves at most one of them added
        // through this adapter at a time.
        for (int i = 0; i < getCount(); i++) {
            long itemId = getItemId(i);
            String name = makeFragmentName(container.getId(), itemId);
            Fragment addedFragment = fm.findFragmentByTag(name);
            if (addedFragment != null) {
                transaction.remove(addedFragment);
            }
        }

        Fragment fragment = getItem(position);

        long itemId = getItemId(position);
        String name = makeFragmentName(container.getId(), itemId);

        // commit schedules the transaction rather than running it at once.
        transaction.add(container.getId(), fragment, name).attach(getItem(position)).commit();

        return getItem(position);
    }

    @Override
    protected String makeFragmentName(int viewId, long index) {
        return createFragmentTag(viewId, index);
    }

}
