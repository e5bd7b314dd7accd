/*
 * On each page selection, it notifies the agent's event listener and tells an activity that
 * implements FragmentProviderHolder which page is now shown. For web pages it also reloads the URL
 * when the listener allows it. It reads the pager fragment's adapter and fragments lists, so their
 * positions must match the shared pageConfigs.
 */
package oms.mmc.fast.web.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import oms.mmc.android.fast.framwork.adapter.TabFragmentAdapter;
import oms.mmc.fast.web.base.FastWebAgent;
import oms.mmc.fast.web.base.WebEventListener;
import oms.mmc.fast.web.navigation.FragmentClassProvider;
import oms.mmc.fast.web.navigation.FragmentProviderHolder;
import oms.mmc.fast.web.navigation.WebHost;
import oms.mmc.fast.web.page.PageConfig;

/**
 * 某一页面选中回调
 */
final class PageSelectListener extends ViewPager.SimpleOnPageChangeListener {
    PageSelectListener(FastWebViewPagerFragment fragment) {
        this.fragment = fragment;
    }

    final FastWebViewPagerFragment fragment;

    @Override
    public final void onPageSelected(int position) {
        super.onPageSelected(position);
        PageConfig pageConf = FastWebAgent.getInstance().pageConfigs.get(position);
        // openPage runs for every selection, before and regardless of the canOpenPage check below.
        FastWebAgent.getInstance().eventListener.openPage(fragment.getActivity(), pageConf);
        TabFragmentAdapter adapter = fragment.adapter;
        Fragment selectedFragment;
        if (position < 0) {
            selectedFragment = null;
        } else {
            selectedFragment = adapter.fragments.get(position);
        }
        // The selected page is cast to FragmentClassProvider, so every page must implement it when
        // the activity is a holder.
        if (fragment.getActivity() instanceof FragmentProviderHolder) {
            ((FragmentProviderHolder) fragment.getActivity()).onFragmentChanged((FragmentClassProvider) selectedFragment);
        }

        if (selectedFragment instanceof WebNestingFragment) {
            WebEventListener eventListener = FastWebAgent.getInstance().eventListener;
            boolean canOpenPage = eventListener.canOpenPage(pageConf);
            // Only when canOpenPage allows it does the web page reload its URL through onShow;
            // module pages are never reloaded here.
            if (canOpenPage) {
                WebHost webHost = (WebHost) fragment.fragments.get(position);
                webHost.onShow();
            }
        }
    }

}
