/*
 * Hosts two pages in a view pager with swiping turned off: the chart (MingPanFragment) at index 0
 * and the fortune analysis (DestinyAnalyzeFragment) at index 1. The start page comes from the
 * fragment arguments, and the host switches pages with switchMingPan and switchYunShi. Page events
 * are forwarded to one optional outside listener, and the selected page is tracked in
 * mCurrentPagerIndex. share() chooses its path from the current page and, on the fortune page,
 * from the share type the hosting MingPanYunShiActivity reports. Today and tomorrow render a share
 * view and save it as an image, and week and month send a link through the agent handler.
 */
package oms.mmc.mingpanyunshi.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;

import mmc.yunshi.R;

import oms.mmc.android.fast.framwork.base.BaseFastFragment;
import oms.mmc.android.fast.framwork.util.FragmentFactory;
import oms.mmc.android.fast.framwork.util.ViewFinder;
import oms.mmc.mingpanyunshi.agen.YunShiAgent;
import oms.mmc.mingpanyunshi.bean.YunShi;
import oms.mmc.mingpanyunshi.bean.YunShiUserInfo;
import oms.mmc.mingpanyunshi.provider.destiny.iml.TodayDestinyAnalyzeShareDataProvider;
import oms.mmc.mingpanyunshi.provider.destiny.iml.TomorrowDestinyAnalyzeShareDataProvider;
import oms.mmc.mingpanyunshi.ui.activity.MingPanYunShiActivity;
import oms.mmc.mingpanyunshi.ui.fragment.adapter.SimpleYunShiFragmentStatePagerAdapter;
import oms.mmc.mingpanyunshi.util.YunShiConstant;
import oms.mmc.mingpanyunshi.util.YunShiMobUtil;
import oms.mmc.mingpanyunshi.util.YunShiShareUtil;
import oms.mmc.mingpanyunshi.util.YunShiUIHelper;
import oms.mmc.mingpanyunshi.widget.XViewPager;
import oms.mmc.mingpanyunshi.widget.viewholder.DestinyAnalyzeShareHolder;

public class MingPanYunShiFragment extends BaseFastFragment {
    /**
     * The single outside listener set by setViewPagerPageChangeListener. Setting a new one
     * replaces the old one, and null stops the forwarding.
     */
    ViewPager.OnPageChangeListener mListener;
    /**
     * Built lazily on the first today or tomorrow share and reused after that. Its root view is
     * added to shareContainer for each save and removed again in the callbacks.
     */
    DestinyAnalyzeShareHolder mShareHolder;
    /**
     * Updated only in onPageSelected. share() reads it to choose between the chart path and the
     * fortune path, and it stays 0 until a page is selected.
     */
    int mCurrentPagerIndex = 0;
    private XViewPager mViewPager;
    private int mIndex;
    private SimpleYunShiFragmentStatePagerAdapter mAdapter;

    /**
     * 分享周运运和月运
     */
    private void shareWeekAndMonth() {
        YunShiUserInfo userInfo = YunShiAgent.getInstance().getYunShiUserInfo();
        YunShiConstant.UserGender userGender = userInfo.getGender();
        String shareTitle = getActivity().getResources().getString(R.string.lingji_destiny_analyze_lingji_share_yun_shi_action_title);
        String shareContent = getActivity().getResources().getString(R.string.lingji_destiny_analyze_lingji_share_yun_shi_action_content);

        String shareUrl = YunShiShareUtil.getYunShiShareUrl(userInfo.getName(), userGender, userInfo.getBirthday());

        YunShiAgent.getInstance().getHandler().onShareYunShiFromWeekAndMonth(getActivity(), shareTitle, shareContent, shareUrl);
    }

    public int getCurrentPagerIndex() {
        if (mViewPager != null) {
            return mViewPager.getCurrentItem();
        }
        // Returns -1 before onFindView has located the pager.
        return -1;
    }

    @Override
    public void onFindView(ViewFinder viewFinder) {
        super.onFindView(viewFinder);
        mViewPager = viewFinder.findView(R.id.pager);
    }

    @Override
    public void onLayoutAfter() {
        super.onLayoutAfter();
        // The page names must match the simple class names that share() later passes to
        // findPagerByName, and their order must match the fragment list.
        ArrayList<String> pagerNames = new ArrayList<>();
        pagerNames.add(MingPanFragment.class.getSimpleName());
        pagerNames.add(DestinyAnalyzeFragment.class.getSimpleName());

        ArrayList<Fragment> viewPagers = new ArrayList<>();
        viewPagers.add(FragmentFactory.newInstance(getActivity(), MingPanFragment.class, null));
        viewPagers.add(FragmentFactory.newInstance(getActivity(), DestinyAnalyzeFragment.class, null));

        mAdapter = new SimpleYunShiFragmentStatePagerAdapter(mViewPager.getId(), getChildFragmentManager(), pagerNames, viewPagers);

        // Swiping is off, so pages change only through setCurrentItem, as in switchMingPan and
        // switchYunShi.
        mViewPager.setPagingEnabled(false);
        mViewPager.setAdapter(mAdapter);
        // The offscreen limit equals the page count, so both pages stay alive while the other one
        // is shown.
        mViewPager.setOffscreenPageLimit(mAdapter.getCount());
        // Registered before the setCurrentItem call below. Because ViewPager reports a change of
        // item through onPageSelected, a start index of 1 also reaches mCurrentPagerIndex and the
        // outside listener.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                if (null != mListener) {
                    mListener.onPageScrollStateChanged(state);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
                if (null != mListener) {
                    mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                mCurrentPagerIndex = position;
                if (null != mListener) {
                    mListener.onPageSelected(position);
                }
            }
        });

        // mIndex is 0 unless onLayoutBefore found an index in the arguments.
        mViewPager.setCurrentItem(mIndex, false);
    }

    @Override
    public void onLayoutBefore() {
        super.onLayoutBefore();
        // With no arguments, mIndex stays 0 and the chart page is shown first.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mIndex = bundle.getInt(YunShiConstant.Key.MING_PAN_YUN_SHI_CHOOSE_INDEX);
        }
    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.yunshi_fragment_ming_pan_yun_shi, container, false);
    }

    public void setViewPagerPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.mListener = listener;
    }

    /**
     * A chart page delegates to MingPanFragment.share. On the fortune page, nothing happens unless
     * the host is a MingPanYunShiActivity and its share type is today, tomorrow, week or month.
     * Today and tomorrow also need share data from DestinyAnalyzeFragment and do nothing when it
     * is null.
     */
    public void share() {
        if (mCurrentPagerIndex == 0) {
            Fragment fragment = mAdapter.findPagerByName(MingPanFragment.class.getSimpleName());
            if (fragment != null) {
                ((MingPanFragment) fragment).share();
            }
        } else {
            if (getActivity() instanceof MingPanYunShiActivity) {
                int shareType = ((MingPanYunShiActivity) getActivity()).getChooseShareYunShiType();
                if (shareType == YunShiUIHelper.YunShiType.TODAY.getType()
                        || shareType == YunShiUIHelper.YunShiType.TOMORROW.getType()) {
                    Fragment fragment = mAdapter.findPagerByName(DestinyAnalyzeFragment.class.getSimpleName());
                    if (fragment != null) {
                        final DestinyAnalyzeFragment destinyFragment = (DestinyAnalyzeFragment) fragment;
                        YunShi yunShi = destinyFragment.getShareData();
                        if (null != yunShi) {
                            final FrameLayout shareContainer = getViewFinder().findView(R.id.shareContainer);
                            // The holder is created with the first destinyFragment that is found
                            // and is not rebuilt on later shares.
                            if (mShareHolder == null) {
                                mShareHolder = new DestinyAnalyzeShareHolder(getActivity(), destinyFragment);
                            }

                            if (shareType == YunShiUIHelper.YunShiType.TODAY.getType()) {
                                // The only difference between the two branches is the provider:
                                // today's data or tomorrow's data from the same YunShi.
                                TodayDestinyAnalyzeShareDataProvider dataProvider = new TodayDestinyAnalyzeShareDataProvider(getActivity().getApplicationContext(), yunShi);
                                mShareHolder.loadData(dataProvider, shareType);
                            } else {
                                TomorrowDestinyAnalyzeShareDataProvider dataProvider = new TomorrowDestinyAnalyzeShareDataProvider(getActivity().getApplicationContext(), yunShi);
                                mShareHolder.loadData(dataProvider, shareType);
                            }

                            // The root view is attached so it can be drawn for the image.
                            shareContainer.addView(mShareHolder.getRoot());
                            // Both callbacks hide the wait dialog and detach the root view.
                            // Without detaching, the next share would add a view that still has a
                            // parent, which Android rejects with an exception.
                            mShareHolder.saveImageToGallery(getActivity(), new DestinyAnalyzeShareHolder.ViewShotListener() {
                                @Override
                                public void onSaveFail() {
                                    destinyFragment.hideWaitDialog();
                                    shareContainer.removeView(mShareHolder.getRoot());
                                }

                                @Override
                                public void onSaveSuccess() {
                                    destinyFragment.hideWaitDialog();
                                    shareContainer.removeView(mShareHolder.getRoot());
                                }

                                @Override
                                public void onStart() {
                                    destinyFragment.showWaitDialog();
                                }
                            });

                            // These events are recorded right after the save is started, so they
                            // count share attempts whatever the save result.
                            if (shareType == YunShiUIHelper.YunShiType.TODAY.getType()) {
                                YunShiMobUtil.onEvent(YunShiMobUtil.Event.SHARE_TODAY_YUN_SHI);
                            } else if (shareType == YunShiUIHelper.YunShiType.TOMORROW.getType()) {
                                YunShiMobUtil.onEvent(YunShiMobUtil.Event.SHARE_TOMORROW_YUN_SHI);
                            }
                        }
                    }
                } else if (shareType == YunShiUIHelper.YunShiType.WEEK.getType()) {
                    shareWeekAndMonth();
                    YunShiMobUtil.onEvent(YunShiMobUtil.Event.SHARE_CURRENT_WEEK_YUN_SHI);
                } else if (shareType == YunShiUIHelper.YunShiType.MONTH.getType()) {
                    shareWeekAndMonth();
                    YunShiMobUtil.onEvent(YunShiMobUtil.Event.SHARE_CURRENT_MONTH_YUN_SHI);
                }

            }
        }
    }

    /**
     * The switch is immediate, with no smooth scroll. Both switch methods need the pager from
     * onFindView, or they fail on a null mViewPager.
     */
    public void switchMingPan() {
        mViewPager.setCurrentItem(0, false);
    }

    public void switchYunShi() {
        mViewPager.setCurrentItem(1, false);
    }
}
