/*
 * Shows tomorrow's fortune reading as a list of cards built from a YunShi bean taken from the
 * fragment arguments. The bean is read in onLayoutBefore. The data source's load turns it into
 * wrapped items marked YunShiType.TOMORROW, so the shared templates read tomorrow's fields, and
 * onListTypeClassesReady maps each TPL_ id to its template class. onListReady disables
 * pull-to-refresh and adds the card divider.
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

public class TomorrowDestinyAnalyzeFragment extends
        BaseFastRecyclerViewListFragment<SwipePullRefreshLayout, ScrollableRecyclerView> {
    /**
     * Stays null when there are no arguments, and load then returns an empty list.
     */
    YunShi mYunShi;

    /**
     * These ids link the items built in load to the templates registered in
     * onListTypeClassesReady; both places must use the same set.
     */
    public static final int TPL_DESTINY_ANALYZE_SCORE = 0;
    public static final int TPL_EVERYDAY_PROVERBS = 1;
    public static final int TPL_DESTINY_SHORT_EVALUATE = 2;
    public static final int TPL_OPEN_LUCK_NOTIFY = 3;
    public static final int TPL_MING_PAN_AD = 4;

    @Override
    public void onLayoutBefore() {
        super.onLayoutBefore();
        // The bean is read after the base onLayoutBefore has run; until then the field is null and
        // load yields nothing.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mYunShi = (YunShi) bundle.getSerializable(YunShiConstant.Key.BUNDLE_KEY_YUN_SHI_BEAN);
        }
    }

    @Override
    public IDataSource<BaseItemData> onListDataSourceReady() {
        return new BaseListDataSource<BaseItemData>(getActivity()) {

            // page and isMore are unused, so every call returns the same cards from the current
            // bean in the order score, proverb, evaluation, notice, ad.
            @Override
            protected ArrayList<BaseItemData> load(int page, boolean isMore) throws Exception {
                ArrayList<BaseItemData> data = new ArrayList<>();
                //翻译数据
                //命盘评分
                if (null != mYunShi && mYunShi.isOk()) {
                    data.add(new ItemDataWrapper<>(TPL_DESTINY_ANALYZE_SCORE, mYunShi,
                            YunShiConstant.YunShiType.TOMORROW));

                    //每日谚语
                    if (null != mYunShi.getTomorrow() && null != mYunShi.getTomorrow().getZhen_yan()) {
                        // The proverb card is skipped when tomorrow's data or its zhen_yan value
                        // is null.
                        data.add(new ItemDataWrapper<>(TPL_EVERYDAY_PROVERBS, mYunShi,
                                YunShiConstant.YunShiType.TOMORROW));
                    }

                    //命理简评
                    if (null != mYunShi.getTomorrow() && null != mYunShi.getTomorrow().getCommentary()
                            && null != mYunShi.getYi() && null != mYunShi.getYi().getTomorrow()
                            && null != mYunShi.getJi() && null != mYunShi.getJi().getTomorrow()) {
                        // This card requires tomorrow's commentary and tomorrow's entries in both
                        // the yi and ji data; one null anywhere drops the card.
                        data.add(new ItemDataWrapper<>(TPL_DESTINY_SHORT_EVALUATE, mYunShi,
                                YunShiConstant.YiJiStatus.show, YunShiConstant.YunShiType.TOMORROW));
                    }


                    //提示开通今日运势
                    if (null != mYunShi.getTomorrow()) {
                        // The notice card needs only tomorrow's data to be present, independent of
                        // the proverb and evaluation checks.
                        data.add(new ItemDataWrapper<>(TPL_OPEN_LUCK_NOTIFY, mYunShi,
                                YunShiConstant.YunShiType.TOMORROW));
                    }

                    // Whether the ad appears is decided by the agent's handler, not by the bean;
                    // the item wraps an AdType set to YUN_SHI_AD.
                    if (YunShiAgent.getInstance().getHandler().hasYunShiAd()) {
                        AdType adType = new AdType();
                        adType.setAdType(YunShiConstant.AdType.YUN_SHI_AD.getType());
                        data.add(new ItemDataWrapper<>(TPL_MING_PAN_AD, adType));
                    }
                }
                return data;
            }

        };
    }

    @Override
    public void onListReady() {
        super.onListReady();
        // Pulling cannot refresh this list, and the divider drawable is drawn between the vertical
        // rows.
        getPullRefreshLayoutWrapper().disablePull();
        getScrollableView().addItemDecoration(new RecycleViewDivider(getContext(), DividerItemDecoration.VERTICAL,
                R.drawable.yunshi_bg_destiny_analyze_rv_divider_item));
    }

    @Override
    public HashMap<Integer, Class> onListTypeClassesReady() {
        // Each key matches a TPL_ constant that load may emit.
        HashMap<Integer, Class> tpls = new HashMap<>();
        tpls.put(TPL_DESTINY_ANALYZE_SCORE, DestinyAnalyzeScoreTpl.class);
        tpls.put(TPL_EVERYDAY_PROVERBS, EverydayProverbsTpl.class);
        tpls.put(TPL_DESTINY_SHORT_EVALUATE, DestinyShortEvaluateTpl.class);
        tpls.put(TPL_OPEN_LUCK_NOTIFY, OpenLuckNotifyTpl.class);
        tpls.put(TPL_MING_PAN_AD, MingPanYunShiAdTpl.class);
        return tpls;
    }

}
