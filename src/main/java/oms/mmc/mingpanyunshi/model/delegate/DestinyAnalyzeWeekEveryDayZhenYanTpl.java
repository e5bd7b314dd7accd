/*
 * Shows the week's short daily evaluations inside a frame. The first render with a non-null weekly
 * list builds a DestinyAnalyzeEverydayShortEvaluateHolder, gives it the list and adds its root to
 * the frame. Later renders keep that holder and refill it. A null list leaves whatever was shown
 * before.
 */
package oms.mmc.mingpanyunshi.model.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.List;

import mmc.yunshi.R;

import oms.mmc.android.fast.framwork.util.ViewFinder;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseTemplate;
import oms.mmc.android.fast.framwork.widget.rv.base.ItemDataWrapper;
import oms.mmc.mingpanyunshi.bean.YunShi;
import oms.mmc.mingpanyunshi.widget.viewholder.DestinyAnalyzeEverydayShortEvaluateHolder;

public class DestinyAnalyzeWeekEveryDayZhenYanTpl extends BaseTemplate<ItemDataWrapper> {
    private FrameLayout everyDayZhenYanLayout;
    /**
     * Built once and kept for the whole life of the template, so its root is added to the frame
     * just once.
     */
    private DestinyAnalyzeEverydayShortEvaluateHolder evaluateHolder;

    @Override
    public void onFindView(ViewFinder finder) {
        super.onFindView(finder);
        everyDayZhenYanLayout = finder.findView(R.id.everyDayZhenYanLayout);
    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.yunshi_destiny_analy_week_every_day_zhen_yan, parent, false);
    }

    @Override
    protected void onRender(ItemDataWrapper data) {
        YunShi yunShi = (YunShi) data.getDatas().get(0);

        List<YunShi.WeekBean.WeeklyResumeBean> list = yunShi.getWeek().getWeekly_resume();

        // First render with data: the holder's root joins the frame only here, which keeps it from
        // being added twice.
        if (list != null && evaluateHolder == null) {
            evaluateHolder = new DestinyAnalyzeEverydayShortEvaluateHolder(getActivity(), getWaitViewHost());
            evaluateHolder.setDataList(list);
            everyDayZhenYanLayout.addView(evaluateHolder.getRoot());
        } else if (list != null) {
            // A later render shows its own week: the old rows go, this list's rows come in.
            ((ViewGroup) evaluateHolder.getRoot()).removeAllViews();
            evaluateHolder.setDataList(list);
        }
    }
}
