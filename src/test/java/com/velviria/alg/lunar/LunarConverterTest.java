/*
 * Checks that LunarConverter maps solar dates to the expected lunar month and day names, rendered
 * through Lunar's string helpers.
 */
package com.velviria.alg.lunar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Calendar;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LunarConverterTest {

    private static String lunar(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        // Noon on the given day, with the month turned into Calendar's 0-based form.
        calendar.set(year, month - 1, day, 12, 0, 0);
        Lunar lunar = LunarConverter.solarToLunar(calendar);
        return Lunar.getLunarMonthString(lunar) + Lunar.getLunarDayString(lunar);
    }

    @Test
    public void convertsNewYearLeapMonthsAndRoundDays() {
        // Covers lunar new year's day and the day before it, the first day of a leap month, a
        // month-eleven date in the previous solar year, mid-autumn, and a day name in the 廿 form.
        assertEquals("正月初一", lunar(2024, 2, 10));
        assertEquals("闰二月初一", lunar(2023, 3, 22));
        assertEquals("腊月三十", lunar(2024, 2, 9));
        assertEquals("冬月二十", lunar(2024, 1, 1));
        assertEquals("八月十五", lunar(2023, 9, 29));
        assertEquals("二月廿一", lunar(2024, 3, 30));
    }
}
