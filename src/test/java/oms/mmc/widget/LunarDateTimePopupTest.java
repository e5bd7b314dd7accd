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

@RunWith(RobolectricTestRunner.class)
public class LunarDateTimePopupTest {

    static NumberPicker picker(View content, int id) {
        return content.findViewById(id);
    }

    static String shown(View content, int id) {
        NumberPicker picker = picker(content, id);
        return picker.getDisplayedValues() == null ? String.valueOf(picker.getValue())
                : picker.getDisplayedValues()[picker.getValue() - picker.getMinValue()];
    }

    @Test
    public void aSolarDateTurnsIntoItsLeapLunarMonthAndBack() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<Object> set = new ArrayList<Object>();
        LunarDateTimePopup popup = new LunarDateTimePopup(activity, (view, type, year, month, date, hour, hourName) ->
                set.addAll(Arrays.asList(type, year, month, date, hour, hourName)));
        View content = popup.popup.getContentView();
        // 公历 2023-03-22 是农历二〇二三年闰二月初一
        picker(content, R.id.oms_mmc_lunar_year_picker).setValue(2023);
        picker(content, R.id.oms_mmc_lunar_month_picker).setValue(3);
        picker(content, R.id.oms_mmc_lunar_day_picker).setValue(22);
        picker(content, R.id.oms_mmc_lunar_hour_picker).setValue(8);
        content.findViewById(R.id.oms_mmc_lunar_lunar_btn).performClick();
        assertEquals("2023 闰二月 初一", shown(content, R.id.oms_mmc_lunar_year_picker) + " "
                + shown(content, R.id.oms_mmc_lunar_month_picker) + " " + shown(content, R.id.oms_mmc_lunar_day_picker));

        content.findViewById(R.id.oms_mmc_lunar_confirm_btn).performClick();
        assertEquals(Arrays.asList(1, 2023, 3, 22, 8, "8时"), set);
        content.findViewById(R.id.oms_mmc_lunar_solar_btn).performClick();
        assertEquals("2023 3 22", shown(content, R.id.oms_mmc_lunar_year_picker) + " "
                + shown(content, R.id.oms_mmc_lunar_month_picker) + " " + shown(content, R.id.oms_mmc_lunar_day_picker));
    }
}
