/*
 * Converts a Gregorian Calendar instant into a Lunar by reading fields from the platform's
 * ChineseCalendar.
 */
package com.velviria.alg.lunar;

import android.icu.util.ChineseCalendar;

import java.util.Calendar;

/**
 * 公历转农历，由系统的 ChineseCalendar 计算
 */
public final class LunarConverter {

    private LunarConverter() {
    }

    public static Lunar solarToLunar(Calendar solar) {
        ChineseCalendar chinese = new ChineseCalendar(solar.getTime());
        Lunar lunar = new Lunar();
        // ChineseCalendar months are zero-based, so 1 is added to reach the 1 to 12 range.
        lunar.lunarMonth = chinese.get(ChineseCalendar.MONTH) + 1;
        lunar.lunarDay = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        // The IS_LEAP_MONTH field is 1 inside a leap month and 0 otherwise.
        lunar.isLeapMonth = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        return lunar;
    }
}
