/*
 * Maps a checked tab to its page. It finds the checked radio button's child index, switches the
 * pager to that index without animation and puts the matching title in the activity's top bar.
 */
package oms.mmc.fast.web.ui.fragment;

import android.widget.RadioButton;
import android.widget.RadioGroup;

import oms.mmc.app.fragment.BaseMMCActivity;

final class TabCheckListener implements RadioGroup.OnCheckedChangeListener {
    TabCheckListener(FastWebViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    final FastWebViewPagerFragment fragment;

    @Override
    public final void onCheckedChanged(RadioGroup group, int checkedId) {
        final int childCount = group.getChildCount();
        for (int i = 0; i < childCount; i++) {
            RadioButton view = (RadioButton) group.getChildAt(i);
            // Every button other than the checked one is unchecked explicitly, leaving exactly one
            // checked.
            if (view.getId() == checkedId) {
                view.setChecked(true);
                // The child index is used directly as the page index, relying on the tab and page
                // order built by the pager fragment.
                fragment.viewPager.setCurrentItem(i, false);
                ((BaseMMCActivity) fragment.getActivity()).getTopBarView().getTopTextView().setText(fragment.titles.get(i));
            } else {
                view.setChecked(false);
            }
        }
    }
}
