/*
 * Renders the lucky-items block for one day. loadData inflates five fixed rows and appends them to
 * the block's own root, in the order color, number, cai_shen direction, tao_hua direction and
 * food. Each row gets an icon, a description, and a title made of a label string plus the value
 * wrapped in a #D1A671 font tag and rendered with Html.fromHtml. The type argument only picks the
 * data source: TYPE_TODAY reads the today objects, and any other value reads the tomorrow objects.
 */
package oms.mmc.mingpanyunshi.widget.viewholder;

import android.support.annotation.IntDef;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import mmc.yunshi.R;

import oms.mmc.android.fast.framwork.widget.block.BaseBlock;
import oms.mmc.factory.wait.api.WaitDialogProvider;
import oms.mmc.mingpanyunshi.bean.YunShi;

public class OpenLuckChildItemViewHolder extends BaseBlock {

    public OpenLuckChildItemViewHolder(FragmentActivity activity, WaitDialogProvider waitDialogProvider) {
        super(activity, waitDialogProvider);
    }

    public OpenLuckChildItemViewHolder(FragmentActivity activity, WaitDialogProvider waitDialogProvider, ViewGroup parent) {
        super(activity, waitDialogProvider, parent);
    }

    @Override
    protected void onCreate() {

    }

    @Override
    protected void onDestroy() {

    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup container) {
        // The root must be a ViewGroup because loadData casts it and adds rows into it.
        return inflater.inflate(R.layout.yunshi_open_luck_holder, container, false);
    }

    /**
     * Rows are appended, not replaced, so every call adds five more. dataYunshi and its nested
     * today or tomorrow, cai_shen and tao_hua objects must be non-null for the chosen day. A null
     * field value is concatenated into the title as the text null.
     */
    public void loadData(YunShi dataYunshi, @TypeAnno int type) {
        LayoutInflater inflater = LayoutInflater.from(getRoot().getContext());
        // Anything other than TYPE_TODAY, including values outside the annotation, takes the
        // tomorrow branch.
        if (type == TYPE_TODAY) {
            // The counter runs from 1 to 5 and each value picks one row kind; the branches below
            // must stay in step with this bound.
            for (int i = 1; i <= 5; i++) {
                // A null parent drops any layout params on the item root; addView then applies the
                // container's defaults.
                View inflateView = inflater.inflate(R.layout.yunshi_item_open_luck_child_item, null);

                ImageView icon = (ImageView) inflateView.findViewById(R.id.icon);
                TextView titile = (TextView) inflateView.findViewById(R.id.titile);
                TextView content = (TextView) inflateView.findViewById(R.id.content);

                if (i == 1) {
                    icon.setImageResource(R.drawable.yunshi_ic_destiny_open_luck_color);
                    // The value is inserted into the HTML unescaped, so characters such as < or &
                    // inside it are parsed as markup by Html.fromHtml.
                    titile.setText(Html.fromHtml(getRoot().getContext().getResources().getString(R.string.lingji_destiny_analyze_open_luck_notify_lucky_color_text) + "<font color=\"#D1A671\">" + dataYunshi.getToday().getColor() + "</font>"));
                    content.setText(dataYunshi.getToday().getColor_content());
                } else if (i == 2) {
                    icon.setImageResource(R.drawable.yunshi_ic_destiny_open_luck_number);
                    titile.setText(Html.fromHtml(getRoot().getContext().getResources().getString(R.string.lingji_destiny_analyze_open_luck_notify_lucky_number_text) + "<font color=\"#D1A671\">" + dataYunshi.getToday().getNum() + "</font>"));
                    content.setText(dataYunshi.getToday().getNum_content());
                } else if (i == 3) {
                    icon.setImageResource(R.drawable.yunshi_ic_destiny_open_luck_money);
                    // Direction and description come from cai_shen's own day object, not from the
                    // day object used for color, number and food.
                    titile.setText(Html.fromHtml(getRoot().getContext().getResources().getString(R.string.lingji_destiny_analyze_open_luck_notify_lucky_money_text) + "<font color=\"#D1A671\">" + dataYunshi.getCai_shen().getToday().getFang_wei() + "</font>"));
                    content.setText(dataYunshi.getCai_shen().getToday().getDec());
                } else if (i == 4) {
                    icon.setImageResource(R.drawable.yunshi_ic_destiny_open_luck_peach_flower);
                    // Likewise, tao_hua carries its own today and tomorrow objects.
                    titile.setText(Html.fromHtml(getRoot().getContext().getResources().getString(R.string.lingji_destiny_analyze_open_luck_notify_lucky_love_text) + "<font color=\"#D1A671\">" + dataYunshi.getTao_hua().getToday().getFang_wei() + "</font>"));
                    content.setText(dataYunshi.getTao_hua().getToday().getDec());
                } else if (i == 5) {
                    icon.setImageResource(R.drawable.yunshi_ic_destiny_open_luck_food);
                    titile.setText(Html.fromHtml(getRoot().getContext().getResources().getString(R.string.lingji_destiny_analyze_open_luck_notify_lucky_food_text) + "<font color=\"#D1A671\">" + dataYunshi.getToday().getFood() + "</font>"));
                    content.setText(dataYunshi.getToday().getFood_content());
                }

                ViewGroup viewGroup = (ViewGroup) getRoot();
                viewGroup.addView(inflateView);
            }
        } else {
            // Mirrors the today loop with every day-specific getter switched to tomorrow; any
            // change to row order or labels has to be made in both loops.
            for (int i = 1; i <= 5; i++) {
                View inflateView = inflater.inflate(R.layout.yunshi_item_open_luck_child_item, null);

                ImageView icon = (ImageView) inflateView.findViewById(R.id.icon);
                TextView titile = (TextView) inflateView.findViewById(R.id.titile);
                TextView content = (TextView) inflateView.findViewById(R.id.content);

                if (i == 1) {
                    icon.setImageResource(R.drawable.yunshi_ic_destiny_open_luck_color);
                    titile.setText(Html.fromHtml(getRoot().getContext().getResources().getString(R.string.lingji_destiny_analyze_open_luck_notify_lucky_color_text) + "<font color=\"#D1A671\">" + dataYunshi.getTomorrow().getColor() + "</font>"));
                    content.setText(dataYunshi.getTomorrow().getColor_content());
                } else if (i == 2) {
                    icon.setImageResource(R.drawable.yunshi_ic_destiny_open_luck_number);
                    titile.setText(Html.fromHtml(getRoot().getContext().getResources().getString(R.string.lingji_destiny_analyze_open_luck_notify_lucky_number_text) + "<font color=\"#D1A671\">" + dataYunshi.getTomorrow().getNum() + "</font>"));
                    content.setText(dataYunshi.getTomorrow().getNum_content());
                } else if (i == 3) {
                    icon.setImageResource(R.drawable.yunshi_ic_destiny_open_luck_money);
                    titile.setText(Html.fromHtml(getRoot().getContext().getResources().getString(R.string.lingji_destiny_analyze_open_luck_notify_lucky_money_text) + "<font color=\"#D1A671\">" + dataYunshi.getCai_shen().getTomorrow().getFang_wei() + "</font>"));
                    content.setText(dataYunshi.getCai_shen().getTomorrow().getDec());
                } else if (i == 4) {
                    icon.setImageResource(R.drawable.yunshi_ic_destiny_open_luck_peach_flower);
                    titile.setText(Html.fromHtml(getRoot().getContext().getResources().getString(R.string.lingji_destiny_analyze_open_luck_notify_lucky_love_text) + "<font color=\"#D1A671\">" + dataYunshi.getTao_hua().getTomorrow().getFang_wei() + "</font>"));
                    content.setText(dataYunshi.getTao_hua().getTomorrow().getDec());
                } else if (i == 5) {
                    icon.setImageResource(R.drawable.yunshi_ic_destiny_open_luck_food);
                    titile.setText(Html.fromHtml(getRoot().getContext().getResources().getString(R.string.lingji_destiny_analyze_open_luck_notify_lucky_food_text) + "<font color=\"#D1A671\">" + dataYunshi.getTomorrow().getFood() + "</font>"));
                    content.setText(dataYunshi.getTomorrow().getFood_content());
                }

                ViewGroup viewGroup = (ViewGroup) getRoot();
                viewGroup.addView(inflateView);
            }
        }
    }

    /**
     * Source retention means the allowed values are checked only by lint at compile time; at
     * runtime any int can reach loadData.
     */
    @IntDef({TYPE_TODAY, TYPE_TOMORROW})
    @Retention(RetentionPolicy.SOURCE)
    public @interface TypeAnno {
    }

    /**
     * The values only need to be distinct; loadData compares against TYPE_TODAY alone.
     */
    public static final int TYPE_TODAY = 1;
    public static final int TYPE_TOMORROW = 2;
}
