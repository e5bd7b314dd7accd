/*
 * Shows the current week's fortune as a list that cannot be pulled to refresh, built from a YunShi
 * bean in the fragment arguments. The data source turns the bean into typed rows in a fixed order.
 * These are the score trend chart, an optional short evaluation, the daily maxim row, one
 * assessment per weekly detail entry and an optional ad. onListTypeClassesReady maps each row type
 * constant to its rendering template, and onListReady turns off pull and adds the divider.
 */
package oms.mmc.mingpanyunshi.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;

import java.util.ArrayList;
import java.util.HashMap;

import mmc.yunshi.R;

import oms.mmc.android.fast.framwork.base.BaseFastRecyclerViewListFragment;
import oms.mmc.android.fast.framwork.base.BaseListDataSource;
import oms.mmc.android.fast.framwork.base.IDataSource;
import oms.mmc.android.fast.framwork.widget.pull.SwipePullRefreshLayout;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseItemData;
import oms.mmc.android.fast.framwork.widget.rv.base.ItemDataWrapper;
import oms.mmc.helper.widget.ScrollableRecyclerView;
import oms.mmc.mingpanyunshi.agen.YunShiAgent;
import oms.mmc.mingpanyunshi.bean.AdType;
import oms.mmc.mingpanyunshi.bean.YunShi;
import oms.mmc.mingpanyunshi.model.delegate.CurrentWeekAssessmentTpl;
import oms.mmc.mingpanyunshi.model.delegate.DestinyAnalyScoreBrokenLineTpl;
import oms.mmc.mingpanyunshi.model.delegate.DestinyAnalyzeWeekEveryDayZhenYanTpl;
import oms.mmc.mingpanyunshi.model.delegate.DestinyShortEvaluateTpl;
import oms.mmc.mingpanyunshi.model.delegate.MingPanYunShiAdTpl;
import oms.mmc.mingpanyunshi.util.YunShiConstant;
import oms.mmc.mingpanyunshi.widget.recyclerview.divider.RecycleViewDivider;

/**
 * 本周运势
 */

public class CurrentWeekDestinyAnalyzeFragment extends BaseFastRecyclerViewListFragment<SwipePullRefreshLayout, ScrollableRecyclerView> {

    /**
     * Set from the arguments before layout; when it is null or not ok, the list stays empty.
     */
    YunShi mYunShi;
    /**
     * Row view-type keys; the values used in load must match the keys registered in
     * onListTypeClassesReady.
     */
    public static final int TPL_DESTINY_SCORE_BROKEN_LINE_CHART = 0;
    public static final int TPL_DESTINY_SHORT_EVALUATE = 1;
    public static final int TPL_WEEK_EVERY_DAY_ZHEN_YAN = 2;
    public static final int TPL_ASSESSMENT = 3;
    public static final int TPL_MING_PAN_AD = 4;


    @Override
    public void onLayoutBefore() {
        super.onLayoutBefore();
        Bundle bundle = getArguments();
        if (bundle != null) {
            mYunShi = (YunShi) bundle.getSerializable(YunShiConstant.Key.BUNDLE_KEY_YUN_SHI_BEAN);
        }
    }

    @Override
    public IDataSource<BaseItemData> onListDataSourceReady() {
        return new BaseListDataSource<BaseItemData>(getActivity()) {
            @Override
            protected ArrayList<BaseItemData> load(int page, boolean isRefresh) throws Exception {
                ArrayList<BaseItemData> datas = new ArrayList<>();
                // Example: with zong_ping present, 7 weekly detail entries and the ad enabled,
                // this yields 1 + 1 + 1 + 7 + 1 = 11 rows.
                if (mYunShi != null && mYunShi.isOk()) {
                    // The trend chart row gets the whole bean and always comes first.
                    datas.add(new ItemDataWrapper(TPL_DESTINY_SCORE_BROKEN_LINE_CHART, mYunShi));
                    //运势简评
                    if (mYunShi.getWeek() != null && mYunShi.getWeek().getZong_ping() != null) {
                        // The short evaluation shows the week's zong_ping and is skipped when it is
                        // null. It is shown with yi/ji hidden and marked as the week type.
                        datas.add(new ItemDataWrapper(TPL_DESTINY_SHORT_EVALUATE, mYunShi, YunShiConstant.YiJiStatus.hide, YunShiConstant.YunShiType.CURRENT_WEEK));
                    }
                    // The maxim row also takes the whole bean rather than a single day's entry.
                    datas.add(new ItemDataWrapper(TPL_WEEK_EVERY_DAY_ZHEN_YAN, mYunShi));
                    // One assessment row per weekly detail entry, in list order, each carrying
                    // only that entry.
                    for (int index = 0; index < mYunShi.getWeek().getWeekly_detail().size(); index++) {
                        YunShi.WeekBean.WeeklyDetailBean weeklyDetailBean = mYunShi.getWeek().getWeekly_detail().get(index);
                        datas.add(new ItemDataWrapper(TPL_ASSESSMENT, weeklyDetailBean));
                    }
                    // The ad row is appended last and only when the agent's handler reports an ad.
                    if (YunShiAgent.getInstance().getHandler().hasYunShiAd()) {
                        AdType adType = new AdType();
                        adType.setAdType(YunShiConstant.AdType.YUN_SHI_AD.getType());
                        datas.add(new ItemDataWrapper(TPL_MING_PAN_AD, adType));
                    }
                }
                return datas;
            }
        };
    }

    @Override
    public void onListReady() {
        super.onListReady();

        // Rows come only from the argument bean, so refreshing by pull would change nothing.
        getPullRefreshLayoutWrapper().disablePull();
        getScrollableView().addItemDecoration(new RecycleViewDivider(getContext(), DividerItemDecoration.VERTICAL, R.drawable.yunshi_bg_destiny_analyze_rv_divider_item));
    }

    @Override
    public HashMap<Integer, Class> onListTypeClassesReady() {
        // Each key here must be one of the TPL constants used in load.
        HashMap<Integer, Class> datas = new HashMap<>();
        //运势走势图  this week destiny score trend chart
        datas.put(TPL_DESTINY_SCORE_BROKEN_LINE_CHART, DestinyAnalyScoreBrokenLineTpl.class);
        //运势简评
        datas.put(TPL_DESTINY_SHORT_EVALUATE, DestinyShortEvaluateTpl.class);
        //每日箴言
        datas.put(TPL_WEEK_EVERY_DAY_ZHEN_YAN, DestinyAnalyzeWeekEveryDayZhenYanTpl.class);
        //整体运势评估
        datas.put(TPL_ASSESSMENT, CurrentWeekAssessmentTpl.class);
        //广告
        datas.put(TPL_MING_PAN_AD, MingPanYunShiAdTpl.class);
        return datas;
    }
}
