/*
 * Builds a bottom tab bar and a ViewPager of nested pages from the shared FastWebAgent page
 * configs, with one radio button and one page per config in the same order. A tab click goes
 * through TabCheckListener to the pager. A page change goes through TabPageListener back to the
 * tab group and the hint. PageSelectListener reports each selection to the agent's event listener.
 * The listeners reach into the package-private fields, so position i must mean the same config,
 * tab child and page in all of them. Back presses and activity results are handed to whichever
 * page is current.
 */
package oms.mmc.fast.web.ui.fragment;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import java.util.ArrayList;

import oms.mmc.android.fast.framwork.adapter.TabFragmentAdapter;
import oms.mmc.android.fast.framwork.base.BaseFastFragment;
import oms.mmc.android.fast.framwork.util.FragmentFactory;
import oms.mmc.android.fast.framwork.util.StatusBarUtil;
import oms.mmc.android.fast.framwork.util.ViewFinder;
import oms.mmc.fast.web.R;
import oms.mmc.fast.web.base.BackPressHandler;
import oms.mmc.fast.web.base.FastWebAgent;
import oms.mmc.fast.web.navigation.WebHost;
import oms.mmc.fast.web.page.FragmentPageConfig;
import oms.mmc.fast.web.page.PageConfig;
import oms.mmc.fast.web.page.UrlPageConfig;
import oms.mmc.fast.web.util.FeedbackLauncher;
import oms.mmc.fast.web.widget.ViewPagerSlide;
import oms.mmc.onlineparams.ParameterManager;

public class FastWebViewPagerFragment extends BaseFastFragment implements WebHost {
    /**
     * Package-private so the tab and page listeners in this package can drive the pager and the
     * radio group directly.
     */
    ViewPagerSlide viewPager;
    RadioGroup tabGroup;

    private TextView noWatchText;
    /**
     * Tab titles indexed like pageConfigs; TabCheckListener copies titles.get(i) into the
     * activity's top bar.
     */
    ArrayList<String> titles;
    /**
     * Pages in config order; only UrlPageConfig and FragmentPageConfig produce an entry, so
     * positions line up with pageConfigs and the tab children only while every config is one of
     * those two kinds.
     */
    ArrayList<Fragment> fragments;
    TabFragmentAdapter adapter;

    /**
     * Shows the hint only for pages whose config sets showNoWatchHint; pos indexes the shared
     * pageConfigs, so it must be within its size.
     */
    void updateNoWatchHint(int pos) {
        ArrayList<PageConfig> pageConfigs = FastWebAgent.getInstance().pageConfigs;
        boolean showNoWatchHint = pageConfigs.get(pos).showNoWatchHint;
        if (showNoWatchHint) {
            noWatchText.setVisibility(View.VISIBLE);
        } else {
            noWatchText.setVisibility(View.GONE);
        }

    }
    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fast_web_view_pager_fragment, container, false);
    }

    @Override
    public void onFindView(ViewFinder finder) {
        super.onFindView(finder);

        viewPager = (ViewPagerSlide) finder.findView(R.id.viewpager);
        tabGroup = (RadioGroup) finder.findView(R.id.main_tab_radio_group);
        noWatchText = (TextView) finder.findView(R.id.can_not_watch_result_tv);

        // Shared list from the FastWebAgent singleton; its order fixes the order of tabs, titles
        // and pages below.
        ArrayList<PageConfig> pageConfigs = FastWebAgent.getInstance().pageConfigs;

        noWatchText.setOnClickListener(new OpenUrlListener(this));
        // Keeps the hint and the checked tab following the pager when its page changes by swipe or
        // by code.
        viewPager.addOnPageChangeListener(new TabPageListener(this));
        // The first page is the starting one, so its hint state is applied here; an empty config
        // list makes this get(0) throw.
        updateNoWatchHint(0);
        titles = new ArrayList<>();
        for (PageConfig page : pageConfigs) {
            titles.add(getResources().getString(page.titleResId));

            RadioButton item = new RadioButton(getActivity());
            item.setTextAppearance(getActivity(), R.style.yscy_bottom_bar_tab);
            Drawable drawable = getResources().getDrawable(page.iconResId);
            drawable.setBounds(0, 0,
                    drawable.getMinimumWidth(),
                    drawable.getMinimumHeight());

            item.setCompoundDrawables(null, drawable, null, null);
            item.setText(getResources().getString(page.titleResId));
            item.setButtonDrawable(null);
            // Width 0 with weight 1 gives every visible tab an equal share, e.g. four visible tabs
            // each take a quarter; GONE tabs take no share.
            item.setLayoutParams(new RadioGroup.LayoutParams(0, RadioGroup.LayoutParams.MATCH_PARENT, 1));
            item.setGravity(Gravity.CENTER);
            item.setPadding(0, (int) StatusBarUtil.getDensityUnit(getActivity()), 0, (int) StatusBarUtil.getDensityUnit(getActivity()));
            item.setTextColor(getResources().getColorStateList(page.textColorResId));

            // Child index equals config index, which TabCheckListener and TabPageListener rely on
            // when mapping between tabs and pages.
            tabGroup.addView(item);
            // If several pages start checked, the last one wins.
            if (page.checked) {
                // No check listener is attached yet, so this only marks the tab and does not move
                // the pager.
                item.setChecked(true);
            }
            if (page.visible) {
                item.setVisibility(View.VISIBLE);
            } else {
                item.setVisibility(View.GONE);
            }
        }
        /**
         * 重置viewPager的滑动不监听事件
         */
        viewPager.setScanScroll(false);
        fragments = new ArrayList<>();
        for (PageConfig config : pageConfigs) {
            Fragment fragment = null;
            Bundle bundle = new Bundle();
            if (config instanceof UrlPageConfig) {
                // Key read back by WebNestingFragment in onLayoutBefore.
                bundle.putString(WebNestingFragment.Args.URL, ((UrlPageConfig) config).url);
                fragment = FragmentFactory.newInstance(getActivity(), WebNestingFragment.class, bundle);
            } else if (config instanceof FragmentPageConfig) {
                // The module fragment class travels as a Serializable and is instantiated later by
                // ModuleNestingFragment.
                bundle.putSerializable(ModuleNestingFragment.Args.MODULE_FRAGMENT_CLASS, ((FragmentPageConfig) config).fragmentClass);
                fragment = FragmentFactory.newInstance(getActivity(), ModuleNestingFragment.class, bundle);
            }
            if (config.extras != null) {
                // Same key ModuleNestingFragment reads to get the arguments for its module
                // fragment.
                bundle.putBundle("key_data_bundle", config.extras);
            }
            if (fragment != null) {
                fragments.add(fragment);
            }
        }
        adapter = new TabFragmentAdapter(viewPager.getId(),
                getChildFragmentManager(), titles, fragments);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps every page inside the offscreen range, so the
        // pager does not tear down distant pages when tabs switch.
        viewPager.setOffscreenPageLimit(adapter.getCount());

        // Attached only after all buttons exist and their initial checked state is set, so
        // building the tabs triggers no page switches.
        tabGroup.setOnCheckedChangeListener(new TabCheckListener(this));
        /**
         * 设置某一页面选中回调
         */
        viewPager.addOnPageChangeListener(new PageSelectListener(this));
    }

    @Override
    public void onLayoutAfter() {
        super.onLayoutAfter();
    }

    @Override
    public final void onShow() {

    }

    @Override
    public final boolean handleBackPress(FragmentManager fragmentManager) {
        // Delegates to the page at the current position, which must be a BackPressHandler; its
        // result tells WebPagerActivity whether to call onBackUnhandled.
        int whichItem = viewPager.getCurrentItem();
        BackPressHandler handler = (BackPressHandler) fragments.get(whichItem);
        return handler.handleBackPress(fragmentManager);
    }

    /**
     * 结果交给当前页
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Reached from WebPagerActivity only for requests the host activity started itself.
        fragments.get(viewPager.getCurrentItem()).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
        FeedbackLauncher.open(getActivity());
        FragmentActivity activity = getActivity();
        // 读取在线参数，有值时交给事件监听处理
        String param = ParameterManager.getInstance().getParameter(activity, FastWebAgent.getInstance().eventListener.getUrlConfigKey(), "");
        if (!TextUtils.isEmpty(param)) {
            FastWebAgent.getInstance().eventListener.applyUrlConfig(param);
        }
    }

}
