/*
 * Checks ParameterManager against the local server. A fetch sends one request and stores the
 * online data in preferences, and reads of absent keys return the given default. A second fetch
 * right after sends nothing, and debug mode forces a request anyway. Requests are counted by
 * matching the server's recorded request lines.
 */
package oms.mmc.onlineparams;

import android.content.Context;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import mmc.server.Await;
import mmc.server.LocalServer;
import oms.mmc.util.DebugConfig;
import oms.mmc.util.PreferenceUtils;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ParameterManagerTest {

    Context context;

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
        context = RuntimeEnvironment.getApplication();
        // Starts with debug off so the caching test takes the non-debug path; the debug test
        // switches it on itself.
        DebugConfig.setDebug(false);
    }

    private int parameterRequests() {
        synchronized (LocalServer.REQUESTS) {
            // Reads the shared request list under its own lock, because the server adds entries to
            // it while handling requests.
            return (int) LocalServer.REQUESTS.stream().filter(r -> r.equals("GET /app/parameter?appid=3001")).count();
        }
    }

    @Test
    public void fetchesCachesAndReadsParameters() throws Exception {
        ParameterManager manager = ParameterManager.getInstance();
        // The list also holds requests from earlier tests, so counts are compared against this
        // snapshot rather than zero.
        int before = parameterRequests();
        manager.fetchParameters(context, "3001");
        Await.until(() -> !"".equals(PreferenceUtils.getValue(context, "onlineData", "")));

        assertEquals(before + 1, parameterRequests());
        assertEquals("15", manager.getParameter(context, "mmc_pay_count_time", "0"));
        assertEquals("默认", manager.getParameter(context, "no_such_key", "默认"));

        // 两小时内再取，不发请求
        manager.fetchParameters(context, "3001");
        // Gives any stray request time to reach the server before the count is checked again.
        Thread.sleep(300);
        assertEquals(before + 1, parameterRequests());
    }

    @Test
    public void debugFetchesEveryTime() throws Exception {
        PreferenceUtils.putValue(context, "openTime", "" + System.currentTimeMillis());
        DebugConfig.setDebug(true);
        int before = parameterRequests();
        ParameterManager.getInstance().fetchParameters(context, "3001");
        // Completes only once exactly one new parameter request has been recorded.
        Await.until(() -> parameterRequests() == before + 1);
    }
}
