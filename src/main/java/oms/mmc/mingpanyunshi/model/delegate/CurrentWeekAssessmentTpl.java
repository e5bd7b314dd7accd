/*
 * Renders one weekly assessment item: a title, a commentary, and two rows of icons that show the
 * entry's fortune category. onRender takes the first object from the wrapper, maps its type to one
 * icon drawable, applies that drawable to every child of the left and right icon layouts, and then
 * sets the resume and commentary texts. The views it writes to are the ones cached by onFindView.
 */
package oms.mmc.mingpanyunshi.model.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import mmc.yunshi.R;

import oms.mmc.android.fast.framwork.util.ViewFinder;
import oms.mmc.android.fast.framwork.widget.rv.base.ItemDataWrapper;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseTemplate;
import oms.mmc.mingpanyunshi.bean.YunShi;
import oms.mmc.mingpanyunshi.util.YunShiConstant;

public class CurrentWeekAssessmentTpl extends BaseTemplate<ItemDataWrapper> {

    public TextView title;
    public TextView desc;
    /**
     * Every child of these two layouts is cast to ImageView in onRender, so a child of any other
     * view type would throw ClassCastException.
     */
    private LinearLayout leftIconLayout;
    private LinearLayout rightIconLayout;

    @Override
    public void onFindView(ViewFinder holder) {
        super.onFindView(holder);
        title = holder.findView(R.id.title);
        desc = holder.findView(R.id.desc);
        leftIconLayout = holder.findView(R.id.leftIconLayout);
        rightIconLayout = holder.findView(R.id.rightIconLayout);
    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.yunshi_item_current_week_destiny_analyze_assessment, parent, false);
    }

    @Override
    protected void onRender(ItemDataWrapper data) {
        // As in the other templates, the first element of the data list must be this bean type.
        YunShi.WeekBean.WeeklyDetailBean weeklyDetailBean = (YunShi.WeekBean.WeeklyDetailBean) data.getDatas().get(0);

        // -1 means no known type matched; it is compared below to decide whether the icons change
        // at all.
        int drawableResId = -1;
        if (weeklyDetailBean.getType() == YunShiConstant.CurrentWeekDestinyType.WHOLE_TYPE) { // 总运
            drawableResId = R.drawable.yunshi_ic_destiny_analyze_zong_yun;

        } else if (YunShiConstant.CurrentWeekDestinyType.LOVE_TYPE == weeklyDetailBean.getType()) { // 爱情
            drawableResId = R.drawable.yunshi_ic_destiny_analyze_ai_qing;

        } else if (YunShiConstant.CurrentWeekDestinyType.MONEY_TYPE == weeklyDetailBean.getType()) { // 财运
            drawableResId = R.drawable.yunshi_ic_destiny_analyze_cai_yun;

        } else if (YunShiConstant.CurrentWeekDestinyType.WORK_TYPE == weeklyDetailBean.getType()) { // 事业
            drawableResId = R.drawable.yunshi_ic_destiny_analyze_shi_ye;

        }

        // With an unknown type the icon images stay as they were, possibly from a previous bind of
        // this view, while the texts below are still updated.
        if (drawableResId != -1) {
            // Each child gets the same category icon, so the number of icons shown depends only on
            // how many ImageViews the layout holds.
            for (int i = 0; i < leftIconLayout.getChildCount(); i++) {
                ImageView imageView = (ImageView) leftIconLayout.getChildAt(i);
                imageView.setImageDrawable(getActivity().getResources().getDrawable(drawableResId));
            }

            for (int i = 0; i < rightIconLayout.getChildCount(); i++) {
                ImageView imageView = (ImageView) rightIconLayout.getChildAt(i);
                imageView.setImageDrawable(getActivity().getResources().getDrawable(drawableResId));
            }

        }

        // The short resume becomes the title and the longer commentary fills desc.
        setViewText(weeklyDetailBean.getResume(), title);
        setViewText(weeklyDetailBean.getCommentary(), desc);

    }

}
