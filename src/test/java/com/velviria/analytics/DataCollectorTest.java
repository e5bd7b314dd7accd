/*
 * Runs DataCollector against LocalServer and checks batching. Ten tracked click events produce one
 * upload, and a failed upload leaves the event in the logStr preference. An event added while a
 * flush is serialising reaches the server with the next flush. Each test sets the depository_name
 * upload URL, parks the scheduler with holdScheduler and flushes once to start from an empty
 * batch; tearDown undoes both. Uploaded lines are found by their login_way mark.
 */
package com.velviria.analytics;

import android.content.SharedPreferences;

import com.velviria.analytics.core.manager.AnalyticsManager;
import com.velviria.analytics.event.ClickEvent;
import com.velviria.analytics.util.AppConfig;
import com.velviria.base.http.HttpClient;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import mmc.server.Await;
import mmc.server.LocalServer;
import mmc.server.ReportService;
import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DataCollectorTest {

    /** The uploaded click lines whose login_way starts with the given mark. */
    static List<JSONObject> linesMarked(String mark) {
        List<JSONObject> found = new ArrayList<JSONObject>();
        // Iterated under the list's own monitor. Lines without an attr object are skipped, and the
        // mark keeps lines from other tests out.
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

    /** HttpClient 还没结束的请求（含排队的）；回调在结束前已交给主线程 */
    static int callsInFlight() {
        try {
            // Reads HttpClient's private client field by reflection to reach OkHttp's dispatcher;
            // running plus queued calls gives the count. A reflection failure fails the test as an
            // AssertionError.
            Field field = HttpClient.class.getDeclaredField("client");
            field.setAccessible(true);
            Dispatcher dispatcher = ((OkHttpClient) field.get(HttpClient.getInstance(null))).dispatcher();
            return dispatcher.runningCallsCount() + dispatcher.queuedCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** 测试期间占住 60 秒定时上传的线程，tearDown 放开后它照常运行 */
    final CountDownLatch release = new CountDownLatch(1);

    void holdScheduler() throws InterruptedException {
        CountDownLatch held = new CountDownLatch(1);
        // The task signals held once it is running, then waits on release, returning after at most
        // 60 seconds even if release never counts down.
        DataCollector.getInstance().scheduler.submit(() -> {
            held.countDown();
            return release.await(60, TimeUnit.SECONDS);
        });
        // Returning only after the task has started means the scheduler is surely occupied when
        // the test goes on.
        held.await();
    }

    @After
    public void tearDown() {
        // Releasing the latch lets the held task end. depository_name is removed so the next test
        // does not inherit this URL.
        release.countDown();
        AppConfig.getInstance().prefs.edit().remove("depository_name").commit();
    }

    @Test
    public void clickEventsAreUploadedWhenMoreThanTenAreQueued() throws Exception {
        LocalServer.start();
        AnalyticsManager.context = RuntimeEnvironment.getApplication();
        SharedPreferences prefs = AppConfig.getInstance().prefs;
        prefs.edit().putString("app_id", "F01")
                .putString("depository_name", "https://reports.example/v3/reports/big-data?app_name=yiqiwen_android").commit();
        // 只看满十条的上传；先前测试里仍开着的界面不算
        holdScheduler();
        DataCollector.getInstance().pageBuilders.clear();
        DataCollector.getInstance().flush();

        for (int i = 0; i < 9; i++) {
            ClickEvent event = DataCollector.newClickBuilder();
            event.put("module_name", "登录");
            event.put("operation", "3");
            event.put("login_way", "upload-" + i);
            event.track();
        }
        // 上传前先把整批存进 logStr：九条时还没有上传
        assertFalse(prefs.getString("logStr", "").contains("upload-"));

        ClickEvent event = DataCollector.newClickBuilder();
        event.put("operation", "3");
        event.put("login_way", "upload-9");
        event.track();
        // Done when the server has all ten marked lines and logStr is present and reset to an
        // empty string, since the null default would not match.
        Await.until(() -> linesMarked("upload-").size() == 10 && "".equals(prefs.getString("logStr", null)));

        // The tenth marked line to arrive is upload-9, the only event tracked without module_name.
        // Its module_name is expected as an empty string, and user_info as an empty object.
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
        // Every flush in this test targets the gone path, whose upload is expected to fail.
        prefs.edit().putString("depository_name", "https://reports.example/v3/reports/gone").commit();
        holdScheduler();
        DataCollector.getInstance().flush();
        // 先让别的测试还在路上的上传回调落地，它们的成功会清掉 logStr
        Await.until(() -> callsInFlight() == 0);
        // A second wait, on a condition that is already true, follows the drain. By then each
        // finished call has handed its callback to the main thread, as noted on callsInFlight.
        Await.until(() -> true);

        ClickEvent event = DataCollector.newClickBuilder();
        event.put("login_way", "kept");
        event.track();
        DataCollector.getInstance().flush();
        Await.until(() -> callsInFlight() == 0);
        Await.until(() -> true);
        synchronized (LocalServer.REQUESTS) {
            assertTrue(LocalServer.REQUESTS.contains("PUT /v3/reports/gone"));
        }
        // After trimming, logStr must start with one JSON object, and that object must be the kept
        // event.
        assertEquals("kept", new JSONObject(prefs.getString("logStr", "").trim())
                .getJSONObject("user_click").getJSONObject("attr").getString("login_way"));
    }

    @Test
    public void eventAddedWhileAFlushWritesTheBatchGoesWithTheNextFlush() throws Exception {
        LocalServer.start();
        AnalyticsManager.context = RuntimeEnvironment.getApplication();
        AppConfig.getInstance().prefs.edit()
                .putString("depository_name", "https://reports.example/v3/reports/big-data?app_name=race").commit();
        holdScheduler();
        DataCollector collector = DataCollector.getInstance();
        collector.pageBuilders.clear();
        collector.flush();
        // The adder adds race-late from a second thread and is started only from inside the
        // toString below.
        Thread adder = new Thread(() -> collector.addEvent(clickLine("race-late")));
        // flush 写出这一条时，另一线程加入一条事件（等它加完或被挡住）
        collector.addEvent(new JSONObject() {
            @Override
            public String toString() {
                adder.start();
                // Spins until the adder is blocked on a monitor or already done, so its addEvent
                // overlaps whatever is serialising race-first.
                while (adder.getState() != Thread.State.BLOCKED && adder.getState() != Thread.State.TERMINATED) {
                    Thread.yield();
                }
                return clickLine("race-first").toString();
            }
        });
        // The first flush carries race-first, join ensures race-late was added, and the second
        // flush must carry it. The wait ends when two race lines have reached the server.
        collector.flush();
        adder.join();
        collector.flush();
        Await.until(() -> linesMarked("race-").size() == 2);
    }

    /**
     * JSONObject.put declares JSONException, so it is wrapped here for use inside the thread
     * lambda.
     */
    static JSONObject clickLine(String mark) {
        try {
            return new JSONObject().put("user_click", new JSONObject().put("attr", new JSONObject().put("login_way", mark)));
        } catch (org.json.JSONException e) {
            throw new AssertionError(e);
        }
    }
}
