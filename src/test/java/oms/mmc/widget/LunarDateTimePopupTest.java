/*
 * Exercises LunarDateTimePopup through its content view. It switches to lunar mode, scrolls the
 * year, month, day and hour pickers, and confirms. It then checks the values handed to the
 * listener and the dates shown after switching to solar and back. The helpers read a picker's
 * visible text and imitate a user scroll, because the popup reacts only through each picker's
 * value-change listener.
 */
package oms.mmc.widget;

import android.app.Activity;
import android.view.View;
import android.widget.NumberPicker;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import oms.mmc.R;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LunarDateTimePopupTest {

    static NumberPicker picker(View content, int id) {
        return content.findViewById(id);
    }

    static String shown(View content, int id) {
        NumberPicker picker = picker(content, id);
        // With displayed values set, the visible text sits at index value minus minValue, so value
        // 3 with minimum 1 shows item 2; without them the number itself is shown.
        return picker.getDisplayedValues() == null ? String.valueOf(picker.getValue())
                : picker.getDisplayedValues()[picker.getValue() - picker.getMinValue()];
    }

    /** Turns the picker as a scroll does: setValue alone does not call the view's listener. */
    static void scroll(View content, int id, int value) {
        NumberPicker picker = picker(content, id);
        int old = picker.getValue();
        picker.setValue(value);
        // The shadow exposes the listener the popup registered, so it can be fired by hand with
        // the old and new values.
        NumberPicker.OnValueChangeListener listener = shadowOf(picker).getOnValueChangeListener();
        if (listener != null) {
            listener.onValueChange(picker, old, value);
        }
    }

    static String date(View content) {
        return shown(content, R.id.oms_mmc_lunar_year_picker) + " " + shown(content, R.id.oms_mmc_lunar_month_picker) + " "
                + shown(content, R.id.oms_mmc_lunar_day_picker);
    }

    @Test
    public void aLeapLunarMonthTurnsIntoItsSolarDateAndBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object> set = new ArrayList<Object>();
        // The listener appends six of its arguments in order, all but the view, so one list
        // comparison checks them all.
        LunarDateTimePopup popup = new LunarDateTimePopup(activity, (view, type, year, month, date, hour, hourName) ->
                set.addAll(Arrays.asList(type, year, month, date, hour, hourName)));
        View content = popup.popup.getContentView();
        // 农历二〇二三年闰二月初一是公历 2023-03-22；闰月排在第 3 项，而一九八九年的第 3 项是三月
        content.findViewById(R.id.oms_mmc_lunar_lunar_btn).performClick();
        // The year is scrolled first because the month list depends on it: item 3 is the leap
        // month in 2023 but March in 1989.
        scroll(content, R.id.oms_mmc_lunar_year_picker, 2023);
        scroll(content, R.id.oms_mmc_lunar_month_picker, 2);
        scroll(content, R.id.oms_mmc_lunar_day_picker, 1);
        scroll(content, R.id.oms_mmc_lunar_hour_picker, 8);
        assertEquals("2023 闰二月 初一", date(content));

        content.findViewById(R.id.oms_mmc_lunar_confirm_btn).performClick();
        // Confirm reports the solar date, first value 1, then 2023-3-22 with hour 8 and its name.
        assertEquals(Arrays.asList(1, 2023, 3, 22, 8, "8时"), set);
        content.findViewById(R.id.oms_mmc_lunar_solar_btn).performClick();
        // Switching to solar shows the converted date, and switching back brings the leap month
        // back, so the conversion holds both ways.
        assertEquals("2023 3 22", date(content));
        content.findViewById(R.id.oms_mmc_lunar_lunar_btn).performClick();
        assertEquals("2023 闰二月 初一", date(content));
    }
}
