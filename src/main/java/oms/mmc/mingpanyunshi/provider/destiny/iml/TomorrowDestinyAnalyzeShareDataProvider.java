/*
 * Turns a YunShi into the display strings for the tomorrow share card. The dates are the device
 * clock moved forward one day, and every other field comes from the tomorrow parts of the YunShi.
 * As in the today provider, each onGetXxx builds its value fresh on every call.
 */
package oms.mmc.mingpanyunshi.provider.destiny.iml;

import android.content.Context;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import oms.mmc.mingpanyunshi.bean.YunShi;

/**
 * 明日运势分享卡片的数据
 */
public class TomorrowDestinyAnalyzeShareDataProvider extends BaseDestinyAnalyzeShareDataProvider {

    public TomorrowDestinyAnalyzeShareDataProvider(Context context, YunShi yunShi) {
        super(context, yunShi);
    }

    /**
     * Adds one day to the current time. Calendar rolls the month and year over, so the last day of
     * a month gives the 1st of the next month.
     */
    private static Date shareDate() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTime();
    }

    @Override
    public String onGetYearMonthDate(YunShi yunShi) {
        // Formats the shifted date, so on the last day of a year the printed year is the next one.
        return new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(shareDate());
    }

    @Override
    public String onGetDayDate(YunShi yunShi) {
        return new SimpleDateFormat("dd", Locale.CHINA).format(shareDate());
    }

    @Override
    public String onGetLunarMonthDay(YunShi yunShi) {
        return convertLunarMonthDay(shareDate());
    }

    @Override
    public String onGetTotalScore(YunShi yunShi) {
        // The tomorrow part exposes its score through getScore_today and its lines through
        // getToday; the names are used as the bean declares them.
        return String.valueOf(yunShi.getTomorrow().getScore_today());
    }

    @Override
    public String onGetRemark(YunShi yunShi) {
        return TextUtils.join("，", yunShi.getTomorrow().getToday());
    }

    @Override
    public String onGetShortEvaluate(YunShi yunShi) {
        return yunShi.getTomorrow().getCommentary();
    }

    @Override
    public String onGetEverydayProverbs(YunShi yunShi) {
        return yunShi.getTomorrow().getZhen_yan();
    }

    @Override
    public String onGetYi(YunShi yunShi) {
        List<String> titles = new ArrayList<>();
        // Collects the titles from the tomorrow yi list in order and joins them with single
        // spaces; titles a and b give a b.
        for (YunShi.YiBean.TomorrowBeanX item : yunShi.getYi().getTomorrow()) {
            titles.add(item.getTitle());
        }
        return TextUtils.join(" ", titles);
    }

    @Override
    public String onGetJi(YunShi yunShi) {
        List<String> titles = new ArrayList<>();
        for (YunShi.JiBean.TomorrowBeanXX item : yunShi.getJi().getTomorrow()) {
            titles.add(item.getTitle());
        }
        return TextUtils.join(" ", titles);
    }
}
