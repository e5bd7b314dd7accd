/*
 * Shows the current month's fortune as a list that cannot be pulled to refresh. onLayoutBefore
 * reads a YunShi bean from the fragment arguments. The data source from onListDataSourceReady then
 * turns that bean into typed rows: one polygon chart, one label row per month entry and an
 * optional ad row. onListTypeClassesReady maps each row type to the template class that renders
 * it, so load and that map must use the same constants.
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
import oms.mmc.mingpanyunshi.model.delegate.CurrentMonthLableTpl;
import oms.mmc.mingpanyunshi.model.delegate.DestinyAnalyzePolygonChartTpl;
import oms.mmc.mingpanyunshi.model.delegate.MingPanYunShiAdTpl;
import oms.mmc.mingpanyunshi.util.YunShiConstant;
import oms.mmc.mingpanyunshi.widget.recyclerview.divider.RecycleViewDivider;

/**
 * 当月运势和分析所用Fragment
 */

public class CurrentMonthDestinyAnalyzeFragment extends BaseFastRecyclerViewListFragment<SwipePullRefreshLayout, ScrollableRecyclerView> {

    /**
     * Stays null when the fragment has no arguments, and load then returns an empty list.
     */
    YunShi mYunShi;
    /**
     * View-type keys shared by load and onListTypeClassesReady; each must be distinct within this
     * fragment.
     */
    public static final int TPL_DESTINY_ANALYZE_POLYGON_CHART = 0;
    public static final int TPL_LABLE = 1;
    public static final int TPL_MING_PAN_AD = 2;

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
                // Rows are built only for a present bean that reports isOk, otherwise the list is
                // empty. Example: 3 month entries with the ad enabled give 1 + 3 + 1 = 5 rows.
                if (mYunShi != null && mYunShi.isOk()) {
                    datas.add(new ItemDataWrapper(TPL_DESTINY_ANALYZE_POLYGON_CHART, mYunShi));
                    for (int index = 0; index < mYunShi.getMonth().getYun_shi().size(); index++) {
                        // One label row per month entry, kept in list order.
                        datas.add(new ItemDataWrapper(TPL_LABLE, mYunShi.getMonth().getYun_shi().get(index)));
                    }
                    // The ad row is always last and is added only when the agent's handler reports
                    // an ad.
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

        // load only rebuilds rows from the argument bean, so a pull would fetch nothing new.
        getPullRefreshLayoutWrapper().disablePull();
        getScrollableView().addItemDecoration(new RecycleViewDivider(getContext(), DividerItemDecoration.VERTICAL, R.drawable.yunshi_bg_destiny_analyze_rv_divider_item));
    }

    @Override
    public HashMap<Integer, Class> onListTypeClassesReady() {
        HashMap<Integer, Class> datas = new HashMap<>();
        datas.put(TPL_DESTINY_ANALYZE_POLYGON_CHART, DestinyAnalyzePolygonChartTpl.class);
        datas.put(TPL_LABLE, CurrentMonthLableTpl.class);
        datas.put(TPL_MING_PAN_AD, MingPanYunShiAdTpl.class);
        return datas;
    }
}
