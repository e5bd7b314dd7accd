/*
 * Holds one lunar date as a month, a day and a leap flag, and turns it into Chinese text by
 * indexing fixed tables of month names and day digits.
 */
package com.velviria.alg.lunar;

/**
 * 农历日期
 */
public class Lunar {

    /**
     * Index is lunarMonth minus one, so months 11 and 12 take their traditional names.
     */
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DAY_TENS = {"初", "十", "廿", "三"};
    private static final String[] DAY_UNITS = {"十", "一", "二", "三", "四", "五", "六", "七", "八", "九"};

    /** 1 到 12 */
    public int lunarMonth;
    /** 1 到 30 */
    public int lunarDay;
    public boolean isLeapMonth;

    /**
     * 农历月份，如"三月"、"闰四月"
     */
    public static String getLunarMonthString(Lunar lunar) {
        // lunarMonth must be 1 to 12. For example, month 4 with isLeapMonth set gives "闰四月".
        return (lunar.isLeapMonth ? "闰" : "") + MONTHS[lunar.lunarMonth - 1] + "月";
    }

    /**
     * 农历日，如"初五"、"十五"、"廿一"
     */
    public static String getLunarDayString(Lunar lunar) {
        int day = lunar.lunarDay;
        if (day == 10) {
            return "初十";
        } else if (day == 20) {
            return "二十";
        } else if (day == 30) {
            return "三十";
        }
        // Other days are split into tens and units: 5 gives "初五" and 21 gives "廿一". Days 10 and 20
        // are returned above because this split would give "十十" and "廿十".
        return DAY_TENS[day / 10] + DAY_UNITS[day % 10];
    }
}
