/*
 * Checks that registering and logging out each upload a click event to the local ReportService.
 * Each step first notes the uploaded line count and then drives the screen. It calls
 * DataCollector.flush so the queue is sent at once, then polls uploaded from that count for a line
 * whose user_click attr has the expected key.
 */
package com.velviria.linghit.login.fragment;

import com.velviria.analytics.DataCollector;
import com.velviria.linghit.login.R;
import com.velviria.linghit.login.ui.LoginDisplayActivity;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import mmc.server.Accounts;
import mmc.server.Await;
import mmc.server.ReportService;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginAnalyticsTest extends ScreenTest {

    /**
     * Read under the same lock as uploaded, so the count can safely serve as a starting index for
     * later searches.
     */
    static int uploadedCount() {
        synchronized (ReportService.LINES) {
            return ReportService.LINES.size();
        }
    }

    /** The attributes of the first click line uploaded since line from that carries the key, or null. */
    static JSONObject uploaded(int from, String key) {
        synchronized (ReportService.LINES) {
            for (int i = from; i < ReportService.LINES.size(); i++) {
                JSONObject attr = ReportService.LINES.get(i).optJSONObject("user_click").optJSONObject("attr");
                if (attr != null && attr.has(key)) {
                    return attr;
                }
            }
        }
        return null;
    }

    @Test
    public void registerAndLogoutAreReported() throws Exception {
        int from = uploadedCount();
        String number = Accounts.newPhone();
        session.loginAction.openRegister(app);
        LoginDisplayActivity register = launch();
        type(register, R.id.linghit_login_phone_number_et, number);
        type(register, R.id.linghit_login_virfy_number_et, requestCode(register, number));
        type(register, R.id.linghit_login_password_et, "secret_1");
        // The terms checkbox is ticked before confirming, as part of a normal sign-up.
        register.findViewById(R.id.linghit_login_accept_ck).performClick();
        register.findViewById(R.id.linghit_login_confirm_btn).performClick();
        Await.until(register::isFinishing);
        // 不等满十条或定时上传，直接上传队列
        DataCollector.getInstance().flush();
        Await.until(() -> uploaded(from, "regist_way") != null);
        JSONObject registered = uploaded(from, "regist_way");
        assertEquals("phone", registered.getString("regist_way"));
        assertEquals(number, registered.getString("phone_num"));

        // Starting the logout search after the register lines keeps an earlier line from matching.
        int afterRegister = uploadedCount();
        // Drops activities queued during registration, so the screen launched next is the profile.
        shadowOf(app).clearNextStartedActivities();
        session.loginAction.openProfile(app, false);
        launch().findViewById(R.id.linghit_profile_quit_btn).performClick();
        // Taken in seconds just after the click; the assertion allows one second of drift, e.g.
        // 1000 here against a recorded 1001 still passes.
        long loggedOut = System.currentTimeMillis() / 1000;
        DataCollector.getInstance().flush();
        Await.until(() -> uploaded(afterRegister, "logout_time") != null);
        assertTrue(Math.abs(loggedOut - uploaded(afterRegister, "logout_time").getLong("logout_time")) <= 1);
    }
}
