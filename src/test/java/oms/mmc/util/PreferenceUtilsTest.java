/*
 * Checks that PreferenceUtils returns each stored value (int, boolean, long and String) in the
 * type it was stored in, and returns the given default for a missing key.
 */
package oms.mmc.util;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class PreferenceUtilsTest {

    @Test
    public void valuesComeBackInTheTypeTheyWereStored() {
        Context context = RuntimeEnvironment.getApplication();
        PreferenceUtils.putValue(context, "count", 3);
        PreferenceUtils.putValue(context, "shown", true);
        // This value is beyond int range, so any narrowing to int would show up in the comparison.
        PreferenceUtils.putValue(context, "time", 1234567890123L);
        PreferenceUtils.putValue(context, "name", "张三");
        assertEquals(3, PreferenceUtils.getValue(context, "count", 0));
        assertEquals(true, PreferenceUtils.getValue(context, "shown", false));
        assertEquals(1234567890123L, PreferenceUtils.getValue(context, "time", 0L));
        assertEquals("张三", PreferenceUtils.getValue(context, "name", ""));
        assertEquals("0", PreferenceUtils.getValue(context, "missing", "0"));
    }
}
