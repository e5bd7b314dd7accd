package com.velviria.analytics;

import android.content.SharedPreferences;

import com.velviria.analytics.core.manager.AnalyticsManager;
import com.velviria.analytics.event.ClickEvent;
import com.velviria.analytics.util.AppConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import mmc.server.Await;
import mmc.server.LocalServer;
import mmc.server.ReportService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class DataCollectorTest {

    /** The uploaded click lines whose login_way starts with the given mark. */
    static List<JSONObject> linesMarked(String mark) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        synchronized (ReportService.LINES) {
            for (JSONObject line : ReportService.LINES) {
                JSONObject attr = line.optJSONObject("user_click").optJSONObject("attr");
                if (attr != null && attr.optString("login_way").startsWith(mark)) {
                    found.add(line);
                }
            }
        }
        return found;
    }

    @After
    public void tearDown() {
        AppConfig.getInstance().prefs.edit().remove("depository_name").commit();
    }

    @Test
    public void clickEventsAreUploadedWhenMoreThanTenAreQueued() throws Exception {
        LocalServer.start();
        AnalyticsManager.context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = AppConfig.getInstance().prefs;
        prefs.edit().putString("app_id", "F01")
                .putString("depository_name", "https://reports.example/v3/reports/big-data?app_name=yiqiwen_android").commit();
        // 停掉 60 秒的定时上传，只看满十条的上传；先前测试里仍开着的界面不算
        DataCollector.getInstance().scheduler.shutdownNow();
        DataCollector.getInstance().pageBuilders.clear();
        DataCollector.getInstance().flush();

        for (int i = 0; i < 9; i++) {
            ClickEvent event = DataCollector.newClickBuilder();
            event.put("module_name", "登录");
            event.put("operation", "3");
            event.put("login_way", "upload-" + i);
            event.track();
        }
        Thread.sleep(300);
        assertEquals(0, linesMarked("upload-").size());

        ClickEvent event = DataCollector.newClickBuilder();
        event.put("operation", "3");
        event.put("login_way", "upload-9");
        event.track();
        Await.until(() -> linesMarked("upload-").size() == 10 && "".equals(prefs.getString("logStr", null)));

        JSONObject line = linesMarked("upload-").get(9);
        assertEquals("F01", line.getString("app_id"));
        assertEquals("3", line.getString("log_type"));
        assertEquals("kjyx_appzxcs_az_3001", line.getString("channel"));
        assertFalse(line.getString("log_id").isEmpty());
        assertEquals("3", line.getJSONObject("user_click").getString("operation"));
        assertEquals("", line.getJSONObject("user_click").getString("module_name"));
        assertEquals(0, line.getJSONObject("user_info").length());
    }

    @Test
    public void failedUploadKeepsTheBatch() throws Exception {
        LocalServer.start();
        AnalyticsManager.context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = AppConfig.getInstance().prefs;
        prefs.edit().putString("depository_name", "https://reports.example/v3/reports/gone").commit();
        // 先让别的测试还在路上的上传回调落地，它们的成功会清掉 logStr
        DataCollector.getInstance().scheduler.shutdownNow();
        Thread.sleep(300);
        Await.until(() -> true);
        DataCollector.getInstance().flush();

        ClickEvent event = DataCollector.newClickBuilder();
        event.put("login_way", "kept");
        event.track();
        DataCollector.getInstance().flush();
        Await.until(() -> {
            synchronized (LocalServer.REQUESTS) {
                return LocalServer.REQUESTS.contains("PUT /v3/reports/gone");
            }
        });
        Thread.sleep(200);
        Await.until(() -> true);
        assertEquals("kept", new JSONObject(prefs.getString("logStr", "").trim())
                .getJSONObject("user_click").getJSONObject("attr").getString("login_way"));
    }
}
