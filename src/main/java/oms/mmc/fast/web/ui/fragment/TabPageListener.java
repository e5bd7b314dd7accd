package oms.mmc.fast.web.ui.fragment;

import android.support.v4.view.ViewPager;

final class TabPageListener extends ViewPager.SimpleOnPageChangeListener {
    TabPageListener(FastWebViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    final FastWebViewPagerFragment fragment;

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        // Keeps the hint visibility and the checked tab in step with the newly selected page (also
        // the page restored after recreation).
        fragment.updateNoWatchHint(position);
        fragment.tabGroup.check(fragment.tabGroup.getChildAt(position).getId());
    }
}
