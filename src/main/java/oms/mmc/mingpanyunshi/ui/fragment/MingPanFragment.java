/*
 * Shows the current user's chart as a list of cards. The data source fetches one MingPan through
 * YunShiApiClient and turns each section that is present into an item tagged with a template
 * number, and onListTypeClassesReady maps each number to the template class that draws it. A
 * user-change receiver is registered in onCreate and unregistered in onDestroy; while registered,
 * it asks the list helper to refresh so the chart is fetched again for the new user.
 * Pull-to-refresh is turned off once the list is ready, and share() sends a chart link built from
 * the user's name, gender and birthday to the agent's handler.
 */
package oms.mmc.mingpanyunshi.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

import mmc.yunshi.R;

import oms.mmc.android.fast.framwork.base.BaseListDataSource;
import oms.mmc.android.fast.framwork.base.BaseFastRecyclerViewListFragment;
import oms.mmc.android.fast.framwork.base.IDataSource;
import oms.mmc.android.fast.framwork.widget.pull.SwipePullRefreshLayout;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseItemData;
import oms.mmc.android.fast.framwork.widget.rv.base.ItemDataWrapper;
import oms.mmc.factory.wait.controller.DialogControllerFactory;
import oms.mmc.helper.widget.ScrollableRecyclerView;
import oms.mmc.mingpanyunshi.agen.YunShiAgent;
import oms.mmc.mingpanyunshi.bean.AdType;
import oms.mmc.mingpanyunshi.bean.MingPan;
import oms.mmc.mingpanyunshi.bean.YunShiUserInfo;
import oms.mmc.mingpanyunshi.model.delegate.MingPanDividerTpl;
import oms.mmc.mingpanyunshi.model.delegate.MingPanUserProfileTpl;
import oms.mmc.mingpanyunshi.model.delegate.MingPanYunShiAdTpl;
import oms.mmc.mingpanyunshi.model.delegate.XianTianAiQingTpl;
import oms.mmc.mingpanyunshi.model.delegate.XianTianCaiYunTpl;
import oms.mmc.mingpanyunshi.model.delegate.XianTianShiYeTpl;
import oms.mmc.mingpanyunshi.model.delegate.XianTianZongYunTpl;
import oms.mmc.mingpanyunshi.receiver.YunShiUserChangeReceiver;
import oms.mmc.mingpanyunshi.util.TagHelper;
import oms.mmc.mingpanyunshi.util.YunShiApiClient;
import oms.mmc.mingpanyunshi.util.YunShiBroadcastUtil;
import oms.mmc.mingpanyunshi.util.YunShiConstant;
import oms.mmc.mingpanyunshi.util.YunShiMobUtil;
import oms.mmc.mingpanyunshi.util.YunShiShareUtil;
import oms.mmc.mingpanyunshi.wait.YunShiWaitDialogFactory;
import oms.mmc.mingpanyunshi.widget.recyclerview.divider.RecycleViewDivider;

public class MingPanFragment extends BaseFastRecyclerViewListFragment<SwipePullRefreshLayout, ScrollableRecyclerView> implements View.OnClickListener {
    /**
     * Template numbers tag each list item. Each one must also be a key in onListTypeClassesReady,
     * or the list cannot find a template class for items with that number.
     */
    public static final int TPL_DIVIDER = 0;
    public static final int TPL_USER_INFO_PROFILE = 1;
    public static final int TPL_XIAN_TIAN_ZONG_YUN = 2;
    public static final int TPL_XIAN_TIAN_CAI_YUN = 3;
    public static final int TPL_XIAN_TIAN_AI_QING = 4;
    public static final int TPL_XIAN_TIAN_SHI_YE = 5;
    public static final int TPL_MING_PAN_AD = 6; // 广告模板
    /**
     * Created in onLayoutBefore and used by the data source to build a request tag from the
     * loading thread's stack trace.
     */
    TagHelper mTagHelper;
    /**
     * Kept in a field so that onDestroy unregisters the same instance that onCreate registered.
     */
    private YunShiUserChangeReceiver mUserChangeReceiver;

    @Override
    public void onClick(View v) {
        // The left icon closes the hosting activity and the right icon shares the chart; clicks on
        // any other view are ignored.
        int id = v.getId();
        if (id == R.id.iv_left) {
            getActivity().finish();
        } else if (id == R.id.iv_right) {
            share();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a user change the list is refreshed, so the data source loads again with the new
        // user's info.
        mUserChangeReceiver = new YunShiUserChangeReceiver() {
            @Override
            public void onUserChange() {
                super.onUserChange();
                getListHelper().refresh();
            }
        };

        YunShiBroadcastUtil.registerUserChangeReceiver(mUserChangeReceiver);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        YunShiBroadcastUtil.unRegisterUserChangeReceiver(mUserChangeReceiver);
    }

    @Override
    public void onLayoutBefore() {
        super.onLayoutBefore();
        // Needs the activity, so it is created here rather than at field declaration.
        mTagHelper = new TagHelper(getActivity());
    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.yunshi_ming_pan_list_fragment, null);
    }

    @Override
    public IDataSource<BaseItemData> onListDataSourceReady() {
        return new BaseListDataSource<BaseItemData>(getActivity()) {
            @Override
            protected ArrayList<BaseItemData> load(int page, boolean pullToRefresh) throws Exception {
                ArrayList<BaseItemData> result = new ArrayList<>();
                YunShiUserInfo userInfo = YunShiAgent.getInstance().getYunShiUserInfo();
                // A blocking API call made on the loader's thread. The result is cast to MingPan,
                // and a null result leads to an empty list.
                MingPan mingPan = (MingPan) YunShiApiClient.getMingPan(MingPanFragment.this.getActivity(), userInfo.getName(), userInfo.getGender(), userInfo.getBirthday(), mTagHelper.generationTag(Thread.currentThread().getStackTrace()));
                // Runs as soon as the request returns, before the items are built, whether or not
                // data came back.
                MingPanFragment.this.hideWaitDialog();
                if (mingPan != null) {
                    result.add(new BaseItemData(TPL_DIVIDER));
                    // The profile card is wrapped with the whole MingPan, so it is added only when
                    // both self and ming_zhu are present.
                    if (mingPan.getSelf() != null && mingPan.getMing_zhu() != null) {
                        result.add(new ItemDataWrapper(TPL_USER_INFO_PROFILE, mingPan));
                    }

                    if (mingPan.getZong_yun() != null) {
                        result.add(new ItemDataWrapper(TPL_XIAN_TIAN_ZONG_YUN, mingPan.getZong_yun()));
                    }

                    if (mingPan.getCai_yun() != null) {
                        result.add(new ItemDataWrapper(TPL_XIAN_TIAN_CAI_YUN, mingPan.getCai_yun()));
                    }

                    if (mingPan.getAi_qing() != null) {
                        result.add(new ItemDataWrapper(TPL_XIAN_TIAN_AI_QING, mingPan.getAi_qing()));
                    }

                    if (mingPan.getShi_ye() != null) {
                        result.add(new ItemDataWrapper(TPL_XIAN_TIAN_SHI_YE, mingPan.getShi_ye()));
                    }

                    // The ad item is added only when the host's handler reports that ads exist. It
                    // carries an AdType set to the chart-ad type, which tells the ad template
                    // which slot it is filling.
                    if (YunShiAgent.getInstance().getHandler().hasYunShiAd()) {
                        AdType adType = new AdType();
                        adType.setAdType(YunShiConstant.AdType.MING_PAN_AD.getType());
                        result.add(new ItemDataWrapper(TPL_MING_PAN_AD, adType));
                    }
                }
                return result;
            }
        };
    }

    @Override
    public void onListReady() {
        super.onListReady();
        // Pull-to-refresh is disabled. After this, reloads come only from a user change.
        getPullRefreshLayoutWrapper().disablePull();
        getScrollableView().addItemDecoration(new RecycleViewDivider(
                getContext(), DividerItemDecoration.VERTICAL, R.drawable.yunshi_bg_destiny_analyze_rv_divider_item));
    }

    @Override
    public HashMap<Integer, Class> onListTypeClassesReady() {
        // Maps template numbers to template classes. A new item type needs both a constant above
        // and an entry here.
        HashMap<Integer, Class> result = new HashMap<>();
        result.put(TPL_DIVIDER, MingPanDividerTpl.class);
        result.put(TPL_USER_INFO_PROFILE, MingPanUserProfileTpl.class);
        result.put(TPL_XIAN_TIAN_ZONG_YUN, XianTianZongYunTpl.class);
        result.put(TPL_XIAN_TIAN_CAI_YUN, XianTianCaiYunTpl.class);
        result.put(TPL_XIAN_TIAN_AI_QING, XianTianAiQingTpl.class);
        result.put(TPL_XIAN_TIAN_SHI_YE, XianTianShiYeTpl.class);
        result.put(TPL_MING_PAN_AD, MingPanYunShiAdTpl.class);
        return result;
    }

    @Override
    public DialogControllerFactory onWaitDialogFactoryReady() {
        return new YunShiWaitDialogFactory();
    }

    /**
     * The link is built from the current user's details rather than from the loaded MingPan. An
     * analytics event is recorded after the share is handed off.
     */
    public void share() {
        YunShiUserInfo userInfo = YunShiAgent.getInstance().getYunShiUserInfo();
        String shareTitle = getContext().getResources().getString(R.string.lingji_destiny_analyze_lingji_share_ming_pan_action_title);
        String shareContent = getContext().getResources().getString(R.string.lingji_destiny_analyze_lingji_share_ming_pan_action_content);

        String shareUrl = YunShiShareUtil.getMingPanShareUrl(userInfo.getName(), userInfo.getGender(), userInfo.getBirthday());

        YunShiAgent.getInstance().getHandler().onShareMingPan(getActivity(), shareTitle, shareContent, shareUrl);
        YunShiMobUtil.onEvent(YunShiMobUtil.Event.SHARE_MING_PAN);
    }
}
