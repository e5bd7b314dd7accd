/*
 * Base for the providers of share-card data. The constructor calls start once, and start asks the
 * subclass hooks to derive every field from the YunShi passed in. The getters then only return
 * those cached strings. Because the hooks run during superclass construction, they execute before
 * any subclass field initialisers, so they must not rely on subclass instance fields.
 */
package oms.mmc.mingpanyunshi.provider.destiny.iml;

import android.content.Context;

import com.velviria.alg.lunar.Lunar;
import com.velviria.alg.lunar.LunarConverter;

import java.util.Calendar;
import java.util.Date;

import oms.mmc.mingpanyunshi.bean.YunShi;
import oms.mmc.mingpanyunshi.provider.base.BaseDataProvider;
import oms.mmc.mingpanyunshi.provider.destiny.inter.IDestinyAnalyzeShareDataProvider;

public abstract class BaseDestinyAnalyzeShareDataProvider extends BaseDataProvider implements IDestinyAnalyzeShareDataProvider {

    private String yearMonthDate;
    private String dayDate;
    private String lunarMonthDay;
    private String totalScore;
    private String remark;
    private String shortEvaluate;
    private String everydayProverbs;
    private String yi;
    private String ji;

    public BaseDestinyAnalyzeShareDataProvider(Context context, YunShi yunShi) {
        super(context);
        start(yunShi);
    }

    /**
     * Each value is computed exactly once, in this fixed order. Later changes to the YunShi object
     * are not reflected in what the getters return.
     */
    private void start(YunShi yunShi) {
        yearMonthDate = onGetYearMonthDate(yunShi);
        dayDate = onGetDayDate(yunShi);
        lunarMonthDay = onGetLunarMonthDay(yunShi);
        totalScore = onGetTotalScore(yunShi);
        remark = onGetRemark(yunShi);
        shortEvaluate = onGetShortEvaluate(yunShi);
        everydayProverbs = onGetEverydayProverbs(yunShi);
        yi = onGetYi(yunShi);
        ji = onGetJi(yunShi);
    }

    @Override
    public String getYearMonthDate() {
        return yearMonthDate;
    }

    @Override
    public String getDayDate() {
        return dayDate;
    }

    @Override
    public String getLunarMonthDay() {
        return lunarMonthDay;
    }

    @Override
    public String getTotalScore() {
        return totalScore;
    }

    @Override
    public String getRemark() {
        return remark;
    }

    @Override
    public String getShortEvaluate() {
        return shortEvaluate;
    }

    @Override
    public String getEverydayProverbs() {
        return everydayProverbs;
    }

    @Override
    public String getYi() {
        return yi;
    }

    @Override
    public String getJi() {
        return ji;
    }

    /**
     * 日期转换为农历
     */
    public String convertLunarMonthDay(Date solarTime) {
        // The converter takes a Calendar, so the Date is placed into a default-timezone Calendar
        // first. The result is the lunar month text immediately followed by the lunar day text,
        // with no separator.
        Calendar cal = Calendar.getInstance();
        cal.setTime(solarTime);
        Lunar lunar = LunarConverter.solarToLunar(cal);
        return Lunar.getLunarMonthString(lunar) + Lunar.getLunarDayString(lunar);
    }
}
