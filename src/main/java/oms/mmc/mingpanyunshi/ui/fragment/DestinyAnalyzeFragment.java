/*
 * Hosts four fortune pages (today, tomorrow, week, month) under a user profile header and a
 * sliding tab bar. getData requests the fortune for the agent's current user once the layout is
 * done and again on each user-change broadcast. Callback shows a wait dialog while the request
 * runs. On success it keeps the result for getShareData and, for the "getYunShi" tag, rebuilds the
 * header, creates the four pages and wires the pager and tabs. The receiver is registered in
 * onCreate and unregistered in onDestroy.
 */
package oms.mmc.mingpanyunshi.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.flyco.tablayout.SlidingTabLayout;

import java.util.ArrayList;
import java.util.Arrays;

import mmc.yunshi.R;

import oms.mmc.android.fast.framwork.base.BaseFastFragment;
import oms.mmc.android.fast.framwork.util.FragmentFactory;
import oms.mmc.android.fast.framwork.util.ViewFinder;
import oms.mmc.factory.wait.controller.DialogControllerFactory;
import oms.mmc.mingpanyunshi.agen.YunShiAgent;
import oms.mmc.mingpanyunshi.base.SimpleApiCallback;
import oms.mmc.mingpanyunshi.bean.Result;
import oms.mmc.mingpanyunshi.bean.YunShi;
import oms.mmc.mingpanyunshi.bean.YunShiUserInfo;
import oms.mmc.mingpanyunshi.receiver.YunShiUserChangeReceiver;
import oms.mmc.mingpanyunshi.ui.activity.MingPanYunShiActivity;
import oms.mmc.mingpanyunshi.ui.fragment.adapter.SimpleYunShiFragmentStatePagerAdapter;
import oms.mmc.mingpanyunshi.util.YunShiApiClient;
import oms.mmc.mingpanyunshi.util.YunShiBroadcastUtil;
import oms.mmc.mingpanyunshi.util.YunShiConstant;
import oms.mmc.mingpanyunshi.util.YunShiUIHelper;
import oms.mmc.mingpanyunshi.wait.YunShiWaitDialogFactory;
import oms.mmc.mingpanyunshi.widget.viewholder.DestinyAnalyzeUseInfoProfileHolder;

/**
 * 四种类型运势分析
 */

public class DestinyAnalyzeFragment extends BaseFastFragment {

    public static final String TAG = DestinyAnalyzeFragment.class.getSimpleName();

    private FrameLayout userInfoLayout;
    /**
     * Null until the first successful response and replaced by each later one; getShareData
     * returns it.
     */
    private YunShi yunShi;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.yunshi_fragment_destiny_analyze, container, false);
    }

    @Override
    public void onFindView(ViewFinder finder) {
        super.onFindView(finder);
        userInfoLayout = finder.findView(R.id.userInfoLayout);
        tabLayout = finder.findView(R.id.lingji_common_tablayout);
        viewPager = finder.findView(R.id.viewPager);
    }

    @Override
    public void onLayoutAfter() {
        super.onLayoutAfter();
        // The request starts only after onFindView has set the views, because the success callback
        // writes into userInfoLayout, viewPager and tabLayout.
        getData();
    }

    /**
     * 用户改变广播接受者
     */
    private YunShiUserChangeReceiver mUserChangeReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reloads the fortune on each user-change broadcast, so the header and pages are rebuilt
        // for the new user.
        mUserChangeReceiver = new YunShiUserChangeReceiver() {
            @Override
            public void onUserChange() {
                super.onUserChange();
                getData();
            }
        };

        // Must be paired with the unregister call in onDestroy, which passes this same instance.
        YunShiBroadcastUtil.registerUserChangeReceiver(mUserChangeReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        YunShiBroadcastUtil.unRegisterUserChangeReceiver(mUserChangeReceiver);
    }

    /**
     * Reads the user from the agent on every call, so a reload after a user change sends the new
     * name, gender and birthday.
     */
    final void getData() {
        YunShiUserInfo yunShiUserInfo = YunShiAgent.getInstance().getYunShiUserInfo();
        YunShiApiClient.getYunShi(getActivity(), new Callback(), yunShiUserInfo.getName(), yunShiUserInfo.getGender(),
                yunShiUserInfo.getBirthday(), getActivity());
    }

    @Override
    public DialogControllerFactory onWaitDialogFactoryReady() {
        return new YunShiWaitDialogFactory();
    }

    /**
     * Returns the latest successful result, or null before any request has succeeded.
     */
    public YunShi getShareData() {
        return yunShi;
    }

    /**
     * Runs the wait dialog around the request: it is shown on start and hidden on both success and
     * failure.
     */
    class Callback extends SimpleApiCallback {

        private Callback() {
        }

        @Override
        public void onApiSuccess(Result result, String msgTag) {
            hideWaitDialog();
            // The result is stored before the tag check, so any successful response replaces the
            // shared data.
            yunShi = (YunShi) result;
            // The header and pages are rebuilt only for responses tagged "getYunShi".
            if ("getYunShi".equals(msgTag)) {
                //加载头部用户信息
                //load top user info view
                DestinyAnalyzeUseInfoProfileHolder holder = new DestinyAnalyzeUseInfoProfileHolder(getActivity(), DestinyAnalyzeFragment.this);
                // The header is filled from the self part of the response.
                holder.loadData(yunShi.getSelf());
                // The old header goes first, so a reload after a user change shows only the new one.
                userInfoLayout.removeAllViews();
                userInfoLayout.addView(holder.getRoot());
                //顶部导航标题
                ArrayList<String> titles = new ArrayList<>(Arrays.asList(getContext().getResources().getStringArray(R.array.lingji_destiny_analyze_table_indicator_name)));
                //导航类中每页对应内容
                ArrayList<Fragment> fragments = new ArrayList<>();
                Bundle bundle;
                // Builds exactly four pages. The index picks the page class and must match the
                // title order and the positions handled in onPageSelected. Every page gets the
                // same bean under the key that the page fragments read in onLayoutBefore.
                for (int position = 0; position < 4; position++) {
                    bundle = new Bundle();
                    Class fragmentClass;
                    if (position == 0) {
                        bundle.putSerializable(YunShiConstant.Key.BUNDLE_KEY_YUN_SHI_BEAN, yunShi);
                        fragmentClass = TodayDestinyAnalyzeFragment.class;
                    } else if (position == 1) {
                        bundle.putSerializable(YunShiConstant.Key.BUNDLE_KEY_YUN_SHI_BEAN, yunShi);
                        fragmentClass = TomorrowDestinyAnalyzeFragment.class;
                    } else if (position == 2) {
                        bundle.putSerializable(YunShiConstant.Key.BUNDLE_KEY_YUN_SHI_BEAN, yunShi);
                        fragmentClass = CurrentWeekDestinyAnalyzeFragment.class;
                    } else {
                        bundle.putSerializable(YunShiConstant.Key.BUNDLE_KEY_YUN_SHI_BEAN, yunShi);
                        fragmentClass = CurrentMonthDestinyAnalyzeFragment.class;
                    }
                    fragments.add(FragmentFactory.newInstance(getContext(), fragmentClass, bundle));
                }

                // The pages are nested in this fragment, so they go into its child fragment manager.
                SimpleYunShiFragmentStatePagerAdapter pagerAdapter = new SimpleYunShiFragmentStatePagerAdapter(viewPager.getId(), getChildFragmentManager(), titles, fragments);
                // A new adapter is set on every successful load, so the old pages are replaced by
                // ones holding the new bean.
                viewPager.setAdapter(pagerAdapter);
                // Setting the limit to the page count (4) keeps all pages alive, so switching tabs
                // does not recreate them.
                viewPager.setOffscreenPageLimit(pagerAdapter.getCount());
                //切换页面时设置标题和分享的运势类型
                // set the title and the sharing destiny type when the page changes
                viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                    @Override
                    public void onPageSelected(int position) {
                        // The title and share type change only when the host is
                        // MingPanYunShiActivity; any other host leaves them as they are.
                        if (getActivity() instanceof MingPanYunShiActivity) {
                            MingPanYunShiActivity mingPanYunShiActivity = (MingPanYunShiActivity) getActivity();
                            // Positions 0 to 3 match the page order built above: today, tomorrow,
                            // week and month.
                            if (position == 0) {
                                mingPanYunShiActivity.setTitle(R.string.lingji_today_destiny_title);
                                mingPanYunShiActivity.setChooseShareYunShiType(YunShiUIHelper.YunShiType.TODAY);
                            } else if (position == 1) {
                                mingPanYunShiActivity.setTitle(R.string.lingji_current_tomorrow_destiny_title);
                                mingPanYunShiActivity.setChooseShareYunShiType(YunShiUIHelper.YunShiType.TOMORROW);
                            } else if (position == 2) {
                                mingPanYunShiActivity.setTitle(R.string.lingji_current_week_destiny_title);
                                mingPanYunShiActivity.setChooseShareYunShiType(YunShiUIHelper.YunShiType.WEEK);
                            } else if (position == 3) {
                                mingPanYunShiActivity.setTitle(R.string.lingji_current_month_destiny_title);
                                mingPanYunShiActivity.setChooseShareYunShiType(YunShiUIHelper.YunShiType.MONTH);
                            }
                        }
                    }
                });
                // The tabs are bound after the adapter is set, using the same title array as the
                // pages.
                tabLayout.setViewPager(viewPager, getContext().getResources().getStringArray(R.array.lingji_destiny_analyze_table_indicator_name));
            }
        }

        @Override
        public void onApiFailure(Throwable error, int errorCode, String msg, String msgTag) {
            // A failure only hides the dialog; the header, pages and stored result from the last
            // success stay as they were.
            hideWaitDialog();
        }

        @Override
        public void onApiStart(String msgTag) {
            // The dialog comes from the factory returned by onWaitDialogFactoryReady.
            showWaitDialog();
        }
    }
}
