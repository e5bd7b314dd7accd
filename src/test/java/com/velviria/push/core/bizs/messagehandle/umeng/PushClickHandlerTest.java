/*
 * Checks that tapping a push with a custom action starts the target activity. It also checks that
 * the analytics module uploads a push-click line naming the push channel. Lines uploaded to the
 * local ReportService are scanned from the count taken before the tap, so lines from earlier tests
 * are ignored.
 */
package com.velviria.push.core.bizs.messagehandle.umeng;

import android.app.Application;

import com.velviria.analytics.DataCollector;
import com.velviria.analytics.core.manager.AnalyticsManager;
import com.velviria.push.core.PushManager;
import com.umeng.message.PushAgent;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mmc.server.Await;
import mmc.server.LocalServer;
import mmc.server.ReportService;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PushClickHandlerTest {

    /** The first push click line uploaded after the first `from` lines. */
    static JSONObject pushClickLine(int from) {
        // Locks the shared line list while scanning. A line is a push click when
        // user_click.operation equals "14", and null is returned when no such line follows index
        // from.
        synchronized (ReportService.LINES) {
            for (int i = from; i < ReportService.LINES.size(); i++) {
                JSONObject line = ReportService.LINES.get(i);
                if ("14".equals(line.optJSONObject("user_click").optString("operation"))) {
                    return line;
                }
            }
        }
        return null;
    }

    @Test
    public void tapOnPushRunsItsActionAndReportsTheClick() throws Exception {
        LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Gives AnalyticsManager the application context before push is initialised and the click
        // is reported.
        AnalyticsManager.context = app;
        PushManager.getInstance().dispatchInit(app);
        int from = ReportService.LINES.size();

        PushAgent.getInstance(app).clickHandler.dealWithCustomAction(app, PushMessageHandlerTest.message("mmc.base.MainActivity", null));
        assertEquals("mmc.base.MainActivity", shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // Flushes the collected events so the click line reaches ReportService while the test
        // polls.
        DataCollector.getInstance().flush();
        Await.until(() -> pushClickLine(from) != null);
        assertEquals("友盟", pushClickLine(from).getJSONObject("user_click").getJSONObject("attr").getString("push_channel"));
    }
}
