/*
 * Checks that the analytics collector records a visit to an Activity. Setting up a Robolectric
 * Activity must add an entry to DataCollector's pageBuilders, keyed by the Activity's toString.
 * Pausing it must remove that entry. A flush then sends the finished page line to the local
 * ReportService, where lastPageLine finds it. The search starts at the line count taken when the
 * test began, so lines left by earlier tests cannot satisfy it.
 */
package com.velviria.analytics.core.lifecycle;

import android.app.Activity;
import android.app.Application;

import com.velviria.analytics.DataCollector;
import com.velviria.analytics.core.manager.AnalyticsManager;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import mmc.server.Await;
import mmc.server.LocalServer;
import mmc.server.ReportService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ActivityLifecycleTrackerTest {

    /** The last page line uploaded after the first `from` lines for a plain Activity. */
    static JSONObject lastPageLine(int from) {
        // Holds the LINES lock so the size and the reads see one consistent list while uploads may
        // still be adding lines.
        synchronized (ReportService.LINES) {
            for (int i = ReportService.LINES.size() - 1; i >= from; i--) {
                if ("2".equals(ReportService.LINES.get(i).optString("log_type"))
                        && Activity.class.getName().equals(ReportService.LINES.get(i).optJSONObject("user_scan").optString("module_name"))) {
                    return ReportService.LINES.get(i);
                }
            }
        }
        return null;
    }

    @Test
    public void enteringAndLeavingAnActivityQueuesAPageEvent() throws Exception {
        LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
        AnalyticsManager.context = app;
        // Lines at or after this index are the only ones this test looks at.
        int from = ReportService.LINES.size();

        // APP registers the tracker
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        assertTrue(DataCollector.getInstance().pageBuilders.containsKey(controller.get().toString()));
        controller.pause();
        assertFalse(DataCollector.getInstance().pageBuilders.containsKey(controller.get().toString()));

        DataCollector.getInstance().flush();
        // The flush sends the queue at once; the page line then reaches the server asynchronously,
        // so the test polls until it appears.
        Await.until(() -> lastPageLine(from) != null);
        JSONObject scan = lastPageLine(from).getJSONObject("user_scan");
        assertEquals(Activity.class.getName(), scan.getString("module_name"));
        long enter = Long.parseLong(scan.getString("enterpagetime"));
        long leave = Long.parseLong(scan.getString("leavepagetime"));
        // Both times are parsed from strings, and leave may equal enter when both fall in the same
        // time unit.
        assertTrue(enter > 0 && leave >= enter);
    }
}
