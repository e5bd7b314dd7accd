/*
 * Lets the user pick a date in solar or lunar terms plus an hour, and reports it as a solar date.
 * The type field decides how the pickers are read: in lunar mode the month picker holds indexes
 * into lunarMonths. onClick reads the current pick through getSolarDate and refills the pickers
 * with showSolar or showLunar. Year and month changes arrive in onValueChange, which rebuilds the
 * month list if needed and then the day range.
 */
package oms.mmc.widget;

import android.content.Context;
import android.icu.util.ChineseCalendar;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.velviria.alg.lunar.Lunar;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import oms.mmc.R;

/**
 * 公历、农历日期与时辰选择。农历的换算由系统的 ChineseCalendar 完成，月、日的名称取自 Lunar；选定的日期一律以公历交给监听器。
 */
public class LunarDateTimeView extends LinearLayout implements View.OnClickListener, NumberPicker.OnValueChangeListener {

    public interface OnDateTimeSetListener {
        /**
         * @param type  选择时的历法：0 公历，1 农历
         * @param month 公历月份，从 1 开始
         */
        void onDateTimeSet(LunarDateTimeView view, int type, int year, int month, int date, int hour, String hourName);
    }

    public static final int TYPE_SOLAR = 0;
    public static final int TYPE_LUNAR = 1;

    /** 农历年 = 公历年 + 2637 得到 ChineseCalendar 的 EXTENDED_YEAR */
    private static final int CHINESE_YEAR_OFFSET = 2637;

    protected int type = TYPE_SOLAR;
    protected Button solarBtn;
    protected Button lunarBtn;
    protected NumberPicker yearPicker;
    protected NumberPicker monthPicker;
    protected NumberPicker dayPicker;
    protected NumberPicker hourPicker;
    /** 农历模式下当年的各月：月份（从 0 开始）* 2 + 是否闰月 */
    protected int[] lunarMonths;

    public LunarDateTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.oms_mmc_lunar_date_time_view, this);
        solarBtn = findViewById(R.id.oms_mmc_lunar_solar_btn);
        lunarBtn = findViewById(R.id.oms_mmc_lunar_lunar_btn);
        yearPicker = findViewById(R.id.oms_mmc_lunar_year_picker);
        monthPicker = findViewById(R.id.oms_mmc_lunar_month_picker);
        dayPicker = findViewById(R.id.oms_mmc_lunar_day_picker);
        hourPicker = findViewById(R.id.oms_mmc_lunar_hour_picker);
        solarBtn.setOnClickListener(this);
        lunarBtn.setOnClickListener(this);
        yearPicker.setOnValueChangedListener(this);
        monthPicker.setOnValueChangedListener(this);
        String[] hours = new String[24];
        for (int i = 0; i < 24; i++) {
            hours[i] = i + context.getString(R.string.oms_mmc_hour);
        }
        // Hour values run 0..23 with matching names, so dispatchDateTimeSet can index the names by
        // value.
        setRange(hourPicker, 0, 23, hours, 0);
        Calendar initial = Calendar.getInstance();
        initial.set(1990, Calendar.JANUARY, 1);
        showSolar(initial);
    }

    /**
     * Old names are cleared before the bounds move, because NumberPicker checks the names against
     * the range. The value is then clamped, so 31 put into 1..30 becomes 30.
     */
    private static void setRange(NumberPicker picker, int min, int max, String[] names, int value) {
        picker.setDisplayedValues(null);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setDisplayedValues(names);
        picker.setValue(Math.max(min, Math.min(max, value)));
    }

    /**
     * clear() starts the day at midnight. The code splits into month index (code / 2) and leap
     * flag (code % 2), so code 3 is the leap second month.
     */
    private static ChineseCalendar lunarDate(int lunarYear, int monthCode, int day) {
        ChineseCalendar chinese = new ChineseCalendar();
        chinese.clear();
        chinese.set(ChineseCalendar.EXTENDED_YEAR, lunarYear + CHINESE_YEAR_OFFSET);
        chinese.set(ChineseCalendar.MONTH, monthCode / 2);
        chinese.set(ChineseCalendar.IS_LEAP_MONTH, monthCode % 2);
        chinese.set(ChineseCalendar.DAY_OF_MONTH, day);
        return chinese;
    }

    private void showSolar(Calendar solar) {
        type = TYPE_SOLAR;
        solarBtn.setEnabled(false);
        lunarBtn.setEnabled(true);
        setRange(yearPicker, 1901, 2099, null, solar.get(Calendar.YEAR));
        setRange(monthPicker, 1, 12, null, solar.get(Calendar.MONTH) + 1);
        updateDays(solar.get(Calendar.DAY_OF_MONTH));
    }

    private void showLunar(Calendar solar) {
        type = TYPE_LUNAR;
        solarBtn.setEnabled(true);
        lunarBtn.setEnabled(false);
        // Solar 22 March 2023 gives lunar year 2023, month index 1 and leap flag 1, so monthCode
        // 3. Solar 9 February 2024 still falls in lunar year 2023.
        ChineseCalendar chinese = new ChineseCalendar(solar.getTime());
        int lunarYear = chinese.get(ChineseCalendar.EXTENDED_YEAR) - CHINESE_YEAR_OFFSET;
        int monthCode = chinese.get(ChineseCalendar.MONTH) * 2 + chinese.get(ChineseCalendar.IS_LEAP_MONTH);
        // The year goes in first because updateLunarMonths reads it, and lunarMonths must exist
        // before updateDays indexes it.
        setRange(yearPicker, 1901, 2099, null, lunarYear);
        updateLunarMonths(monthCode);
        updateDays(chinese.get(ChineseCalendar.DAY_OF_MONTH));
    }

    /**
     * 列出所选农历年的各月（含闰月），并选中 monthCode 对应的月
     */
    private void updateLunarMonths(int monthCode) {
        List<Integer> codes = new ArrayList<>();
        // Steps month by month from code 0 until the extended year changes. This gives 12 codes,
        // or 13 in a year with a leap month: for 2023, 0, 2, 3, 4 and so on up to 22.
        ChineseCalendar chinese = lunarDate(yearPicker.getValue(), 0, 1);
        int year = chinese.get(ChineseCalendar.EXTENDED_YEAR);
        while (chinese.get(ChineseCalendar.EXTENDED_YEAR) == year) {
            codes.add(chinese.get(ChineseCalendar.MONTH) * 2 + chinese.get(ChineseCalendar.IS_LEAP_MONTH));
            chinese.add(ChineseCalendar.MONTH, 1);
        }
        lunarMonths = new int[codes.size()];
        String[] names = new String[codes.size()];
        Lunar lunar = new Lunar();
        int index = 0;
        for (int i = 0; i < lunarMonths.length; i++) {
            lunarMonths[i] = codes.get(i);
            lunar.lunarMonth = lunarMonths[i] / 2 + 1;
            lunar.isLeapMonth = lunarMonths[i] % 2 == 1;
            names[i] = Lunar.getLunarMonthString(lunar);
            // If the code is absent, as for a leap month in a year without one, index stays 0 and
            // the first month is picked.
            if (lunarMonths[i] == monthCode) {
                index = i;
            }
        }
        setRange(monthPicker, 0, names.length - 1, names, index);
    }

    /**
     * 按所选的年、月设定日的范围
     */
    private void updateDays(int day) {
        if (type == TYPE_SOLAR) {
            Calendar month = Calendar.getInstance();
            // Day 1 keeps a high day value from rolling the Calendar into the next month before
            // the maximum is read.
            month.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1);
            setRange(dayPicker, 1, month.getActualMaximum(Calendar.DAY_OF_MONTH), null, day);
        } else {
            ChineseCalendar month = lunarDate(yearPicker.getValue(), lunarMonths[monthPicker.getValue()], 1);
            int max = month.getActualMaximum(ChineseCalendar.DAY_OF_MONTH);
            String[] names = new String[max];
            Lunar lunar = new Lunar();
            for (lunar.lunarDay = 1; lunar.lunarDay <= max; lunar.lunarDay++) {
                names[lunar.lunarDay - 1] = Lunar.getLunarDayString(lunar);
            }
            setRange(dayPicker, 1, max, names, day);
        }
    }

    /**
     * 当前所选日期的公历
     */
    public final Calendar getSolarDate() {
        Calendar solar = Calendar.getInstance();
        if (type == TYPE_SOLAR) {
            solar.set(yearPicker.getValue(), monthPicker.getValue() - 1, 1, 0, 0, 0);
            // The day is set after the month and capped at the month's last day, so it can't spill
            // into the next month.
            solar.set(Calendar.DAY_OF_MONTH, Math.min(dayPicker.getValue(), solar.getActualMaximum(Calendar.DAY_OF_MONTH)));
        } else {
            ChineseCalendar month = lunarDate(yearPicker.getValue(), lunarMonths[monthPicker.getValue()], 1);
            int day = Math.min(dayPicker.getValue(), month.getActualMaximum(ChineseCalendar.DAY_OF_MONTH));
            // The lunar day's instant is copied into a plain Calendar, so callers always get solar
            // fields.
            solar.setTimeInMillis(lunarDate(yearPicker.getValue(), lunarMonths[monthPicker.getValue()], day).getTimeInMillis());
        }
        return solar;
    }

    /**
     * 把所选日期与时辰交给监听器
     */
    public final void dispatchDateTimeSet(OnDateTimeSetListener listener) {
        Calendar solar = getSolarDate();
        int hour = hourPicker.getValue();
        // Month becomes 1-based. The hour value doubles as the index into the displayed names,
        // since the hour range starts at 0.
        listener.onDateTimeSet(this, type, solar.get(Calendar.YEAR), solar.get(Calendar.MONTH) + 1,
                solar.get(Calendar.DAY_OF_MONTH), hour, hourPicker.getDisplayedValues()[hour]);
    }

    @Override
    public void onClick(View v) {
        // 切换历法时保留同一天
        Calendar solar = getSolarDate();
        // The date was read while type and the pickers still describe the old mode. The current
        // mode's button is disabled, so each click switches mode.
        if (v == lunarBtn) {
            showLunar(solar);
        } else if (v == solarBtn) {
            showSolar(solar);
        }
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
        // Only a lunar year change alters the month list. The old code is kept, so the same month
        // stays picked when the new year has it.
        if (picker == yearPicker && type == TYPE_LUNAR) {
            int monthCode = lunarMonths[monthPicker.getValue()];
            updateLunarMonths(monthCode);
        }
        // Every year or month change rebuilds the day range and clamps the old day into it, such
        // as 30 into a 29-day month.
        updateDays(dayPicker.getValue());
    }
}
