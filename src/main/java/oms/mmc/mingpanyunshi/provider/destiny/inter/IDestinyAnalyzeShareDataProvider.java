/*
 * Nine share-card fields each appear as a pair: a getter with no arguments and an onGet variant
 * that takes a YunShi. When a field is added, both lists must change together.
 */
package oms.mmc.mingpanyunshi.provider.destiny.inter;

import oms.mmc.mingpanyunshi.bean.YunShi;

/**
 * 分享卡片的数据：getXxx 读取，onGetXxx 由运势数据算出
 */
public interface IDestinyAnalyzeShareDataProvider {

    String getYearMonthDate();

    String getDayDate();

    String getLunarMonthDay();

    String getTotalScore();

    String getRemark();

    String getShortEvaluate();

    String getEverydayProverbs();

    String getYi();

    String getJi();

    /**
     * Each onGet method receives the YunShi to read from and returns a display string.
     */
    String onGetYearMonthDate(YunShi yunShi);

    String onGetDayDate(YunShi yunShi);

    String onGetLunarMonthDay(YunShi yunShi);

    String onGetTotalScore(YunShi yunShi);

    String onGetRemark(YunShi yunShi);

    String onGetShortEvaluate(YunShi yunShi);

    String onGetEverydayProverbs(YunShi yunShi);

    String onGetYi(YunShi yunShi);

    String onGetJi(YunShi yunShi);
}
