/*
 * Hosts one WebFragment for the URL passed in the arguments, added into R.id.container under a
 * fixed tag. onShow, back handling and activity results all look the child up by that tag, so they
 * depend on onLayoutAfter having added it. The pager builds one of these per UrlPageConfig, and
 * PageSelectListener calls onShow to reload the URL when the page is selected.
 */
package oms.mmc.fast.web.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import oms.mmc.android.fast.framwork.base.BaseFastFragment;
import oms.mmc.fast.web.R;
import oms.mmc.fast.web.base.WebFragment;
import oms.mmc.fast.web.base.WebParamsFactory;
import oms.mmc.fast.web.navigation.FragmentProvider;
import oms.mmc.fast.web.navigation.WebHost;

/**
 * 模块web普通嵌套
 * 1.需要设置主要内容区域在xml 中
 * 2.getFragmentClass()
 */
 public class WebNestingFragment extends BaseFastFragment implements WebHost, FragmentProvider {
    /**
     * Tag for the child WebFragment; using the class name keeps it the same on every instance and
     * after recreation.
     */
    private static final String tag = WebNestingFragment.class.getName();

    class Args {
        /**
         * Key shared with FastWebViewPagerFragment, which puts the config URL under it.
         */
        static final String URL = "key_url";
    }

    private String url;

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fast_web_nesting_fragment, container, false);
    }

    @Override
    public void onLayoutBefore() {
        super.onLayoutBefore();
        Bundle bundle = getArguments();
        if (bundle != null) {
            // Without arguments, url stays null and that null is what WebParamsFactory receives.
            url = bundle.getString(Args.URL);
        }
    }

    @Override
    public void onLayoutAfter() {
        super.onLayoutAfter();
        FragmentManager fm = getChildFragmentManager();
        // The tag constant is the same one onShow and handleBackPress use to find this web
        // fragment; one restored after recreation is kept.
        if (fm.findFragmentByTag(tag) == null) {
            fm.beginTransaction().replace(R.id.container, WebFragment.newInstance(WebParamsFactory.createParams(url)), tag).commit();
        }
    }

    @Override
    public final void onShow() {
        // Null until the child has been added, in which case nothing loads.
        WebFragment fragment = (WebFragment) getChildFragmentManager().findFragmentByTag(tag);
        if(fragment!=null){
            // Loads the URL from the arguments again, not the page the user last navigated to.
            fragment.getWebView().loadUrl(url);
        }
    }

    @Override
    public final boolean handleBackPress(FragmentManager fragmentManager) {
        WebFragment fragment = (WebFragment) getChildFragmentManager().findFragmentByTag(tag);
        // The result tells the caller whether the web view consumed the back press; when it did
        // not, WebPagerActivity runs onBackUnhandled.
        return fragment.goBackIfPossible();
    }

    /**
     * 结果交给内嵌的网页
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Fragment fragment = getChildFragmentManager().findFragmentByTag(tag);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public final Class<? extends Fragment> getFragmentClass() {
        // Returns this wrapper's runtime class, not the WebFragment class.
        return this.getClass();
    }
}
