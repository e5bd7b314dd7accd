/*
 * Fills a vertical list of daily short reviews for the analysis screen. The block inflates its own
 * container layout, and setDataList then inflates one child row per weekly entry and appends it to
 * that container. Each row shows the weekday name, a two-digit day of month followed by a suffix
 * string and the short review, a longer description, and a today marker. The marker is shown only
 * when the entry's date string equals the current date formatted the same way.
 */
package oms.mmc.mingpanyunshi.widget.viewholder;

import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import mmc.yunshi.R;

import oms.mmc.android.fast.framwork.widget.block.BaseBlock;
import oms.mmc.factory.wait.api.WaitDialogProvider;
import oms.mmc.mingpanyunshi.bean.YunShi;
import oms.mmc.mingpanyunshi.util.ViewUtil;

/**
 * 流年展示每日简评的视图
 */
public class DestinyAnalyzeEverydayShortEvaluateHolder extends BaseBlock {

    public DestinyAnalyzeEverydayShortEvaluateHolder(FragmentActivity activity, WaitDialogProvider waitDialogProvider) {
        super(activity, waitDialogProvider);
    }

    public DestinyAnalyzeEverydayShortEvaluateHolder(FragmentActivity activity, WaitDialogProvider waitDialogProvider, ViewGroup parent) {
        super(activity, waitDialogProvider, parent);
    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup container) {
        // Inflated with attachToRoot false so the base block decides where the root goes;
        // setDataList later casts this root to ViewGroup, so the layout's root element must be a
        // ViewGroup.
        return inflater.inflate(R.layout.yunshi_view_destiny_analyze_everyday_short_evaluate_holder, container, false);
    }

    @Override
    protected void onCreate() {

    }

    @Override
    protected void onDestroy() {

    }

    @Override
    public void onLayoutAfter() {
        super.onLayoutAfter();
    }

    /**
     * Rows are appended to whatever the root already holds, so each call adds week.size() more
     * rows and an empty list adds nothing. Each getDate() is expected in yyyy-MM-dd form.
     */
    public void setDataList(List<YunShi.WeekBean.WeeklyResumeBean> week) {
        LayoutInflater inflater = LayoutInflater.from(getRoot().getContext());
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        for (int i = 0; i < week.size(); i++) {
            YunShi.WeekBean.WeeklyResumeBean weekBean = week.get(i);
            // Inflating with a null parent means layout params declared on the item's root are not
            // applied; addView gives it the container's defaults.
            View inflateView = inflater.inflate(R.layout.yunshi_item_analyze_everyday_short_evaluate_child_item, null);

            String date;
            try {
                Date curDate = formatter.parse(weekBean.getDate());
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(curDate);
                int day = calendar.get(Calendar.DAY_OF_MONTH);
                // The day of month is zero-padded to two digits: day 5 becomes "05" and day 12
                // stays "12". An unparsable date leaves the day part empty, but the row is still
                // built.
                date = day < 10 ? "0" + String.valueOf(day) : String.valueOf(day);
            } catch (ParseException e) {
                e.printStackTrace();
                date = "";
            }
            TextView dayOfWeek = (TextView) inflateView.findViewById(R.id.name);
            TextView dateTv = (TextView) inflateView.findViewById(R.id.date);
            TextView desc = (TextView) inflateView.findViewById(R.id.desc);
            TextView isToday = (TextView) inflateView.findViewById(R.id.isToday);

            ViewUtil.setText(weekBean.getDay_of_week(), dayOfWeek);
            ViewUtil.setText(date + getActivity().getResources().getString(R.string.lingji_destiny_analyze_everyday_short_evaluate_day_text) + " " + weekBean.getJian_ping(), dateTv);
            ViewUtil.setText(weekBean.getDec(), desc);

            // Today is formatted with the same pattern so the check is a plain string match; an
            // entry written in any other format never gets the marker, even on the same day.
            String todayDate = formatter.format(new Date(System.currentTimeMillis()));
            if (weekBean.getDate().equals(todayDate)) {
                isToday.setVisibility(View.VISIBLE);
            } else {
                isToday.setVisibility(View.GONE);
            }

            ViewGroup viewGroup = (ViewGroup) getRoot();
            viewGroup.addView(inflateView);
        }
    }
}
