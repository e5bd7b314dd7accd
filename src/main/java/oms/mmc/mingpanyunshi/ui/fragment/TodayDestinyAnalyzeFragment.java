/*
 * Shows today's fortune reading as a vertical list of cards built from a YunShi bean passed in the
 * fragment arguments. onCreate stores the bean. The data source's load then turns it into up to
 * five wrapped items, each tagged with a TPL_ type id, and onListTypeClassesReady maps each of
 * those ids to the template class that renders it. Every YunShi card is built with
 * YunShiType.TODAY, so the templates read the today fields. onListReady turns off pull-to-refresh
 * and adds a divider between cards.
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
import oms.mmc.mingpanyunshi.model.delegate.DestinyAnalyzeScoreTpl;
import oms.mmc.mingpanyunshi.model.delegate.DestinyShortEvaluateTpl;
import oms.mmc.mingpanyunshi.model.delegate.EverydayProverbsTpl;
import oms.mmc.mingpanyunshi.model.delegate.MingPanYunShiAdTpl;
import oms.mmc.mingpanyunshi.model.delegate.OpenLuckNotifyTpl;
import oms.mmc.mingpanyunshi.util.YunShiConstant;
import oms.mmc.mingpanyunshi.widget.recyclerview.divider.RecycleViewDivider;

public class TodayDestinyAnalyzeFragment extends
        BaseFastRecyclerViewListFragment<SwipePullRefreshLayout, ScrollableRecyclerView> {
    /**
     * Set from the arguments in onCreate and left null when the fragment has no arguments.
     */
    YunShi mYunShi;

    /**
     * These view type ids are used both when wrapping items in load and as keys in
     * onListTypeClassesReady, so a new id must be added in both places or no template exists for
     * it.
     */
    public static final int TPL_DESTINY_ANALYZE_SCORE = 0;
    public static final int TPL_EVERYDAY_PROVERBS = 1;
    public static final int TPL_DESTINY_SHORT_EVALUATE = 2;
    public static final int TPL_OPEN_LUCK_NOTIFY = 3;
    public static final int TPL_MING_PAN_AD = 4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing key gives null here; a present value is cast, so it must be a YunShi.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mYunShi = (YunShi) bundle.getSerializable(YunShiConstant.Key.BUNDLE_KEY_YUN_SHI_BEAN);
        }
    }

    @Override
    public IDataSource<BaseItemData> onListDataSourceReady() {
        // The anonymous source reads the mYunShi field on every load, so it always sees the
        // field's current value rather than a copy taken here.
        return new BaseListDataSource<BaseItemData>(getActivity()) {

            // page and isMore are ignored: each call rebuilds the same list from the bean, with
            // cards in the fixed order score, proverb, short evaluation, open-luck notice, ad.
            @Override
            protected ArrayList<BaseItemData> load(int page, boolean isMore) throws Exception {
                // An empty list when mYunShi is null, as on the other tabs.
                ArrayList<BaseItemData> data = new ArrayList<>();
                if (null != mYunShi) {
                    //翻译数据
                    //命盘评分
                    if (null != mYunShi && mYunShi.isOk()) {
                        // The score card needs only isOk, with no checks on today's data, so it is
                        // the first card whenever any card is shown.
                        data.add(new ItemDataWrapper<>(TPL_DESTINY_ANALYZE_SCORE, mYunShi, YunShiConstant.YunShiType.TODAY));

                        //每日谚语
                        if (null != mYunShi.getToday() && null != mYunShi.getToday().getZhen_yan()) {
                            // The proverb card is added only when both today's data and its
                            // zhen_yan value are present.
                            data.add(new ItemDataWrapper<>(TPL_EVERYDAY_PROVERBS, mYunShi, YunShiConstant.YunShiType.TODAY));
                        }

                        //命理简评
                        if (null != mYunShi.getToday() && null != mYunShi.getToday().getCommentary()
                                && null != mYunShi.getYi() && null != mYunShi.getYi().getToday()
                                && null != mYunShi.getJi() && null != mYunShi.getJi().getToday()) {
                            // The short evaluation needs today's commentary plus today's entries
                            // in both the yi and ji data; if any one of them is null the card is
                            // skipped. YiJiStatus.show is passed along with the day type.
                            data.add(new ItemDataWrapper<>(TPL_DESTINY_SHORT_EVALUATE, mYunShi,
                                    YunShiConstant.YiJiStatus.show, YunShiConstant.YunShiType.TODAY));
                        }

                        //提示开通今日运势
                        if (null != mYunShi.getToday()) {
                            // This card is added whenever today's data exists, even when the
                            // proverb or evaluation cards were skipped.
                            data.add(new ItemDataWrapper<>(TPL_OPEN_LUCK_NOTIFY, mYunShi, YunShiConstant.YunShiType.TODAY));
                        }

                        // The ad card depends on the agent's handler rather than on the bean, and
                        // it wraps an AdType set to YUN_SHI_AD instead of the YunShi, although it
                        // is still reached only when isOk holds.
                        if (YunShiAgent.getInstance().getHandler().hasYunShiAd()) {
                            AdType adType = new AdType();
                            adType.setAdType(YunShiConstant.AdType.YUN_SHI_AD.getType());
                            data.add(new ItemDataWrapper<>(TPL_MING_PAN_AD, adType));
                        }
                    }
                }
                return data;
            }

        };
    }

    @Override
    public void onListReady() {
        super.onListReady();
        // With pull disabled, a pull gesture cannot trigger a reload of this list.
        getPullRefreshLayoutWrapper().disablePull();
        getScrollableView().addItemDecoration(new RecycleViewDivider(getContext(), DividerItemDecoration.VERTICAL, R.drawable.yunshi_bg_destiny_analyze_rv_divider_item));
    }

    @Override
    public HashMap<Integer, Class> onListTypeClassesReady() {
        // A fresh map is built on each call; its keys are exactly the five TPL_ ids that load can
        // emit.
        HashMap<Integer, Class> tpls = new HashMap<>();
        tpls.put(TPL_DESTINY_ANALYZE_SCORE, DestinyAnalyzeScoreTpl.class);
        tpls.put(TPL_EVERYDAY_PROVERBS, EverydayProverbsTpl.class);
        tpls.put(TPL_DESTINY_SHORT_EVALUATE, DestinyShortEvaluateTpl.class);
        tpls.put(TPL_OPEN_LUCK_NOTIFY, OpenLuckNotifyTpl.class);
        tpls.put(TPL_MING_PAN_AD, MingPanYunShiAdTpl.class);
        return tpls;
    }

}
