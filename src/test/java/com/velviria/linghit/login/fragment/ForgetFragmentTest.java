/*
 * Walks the forgotten-password screen from start to finish against the local account server. A
 * registered phone requests an SMS code, and the new password is typed twice and confirmed. The
 * test then checks the success toast and that the next started screen is the login fragment. Raw
 * login calls confirm that the server accepts only the new password.
 */
package com.velviria.linghit.login.fragment;

import com.velviria.linghit.login.R;
import com.velviria.linghit.login.ui.LoginDisplayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import mmc.server.Accounts;
import mmc.server.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ForgetFragmentTest extends ScreenTest {

    @Test
    public void resetPasswordBySmsThenOnlyTheNewPasswordLogsIn() throws Exception {
        String number = Accounts.newPhone();
        Accounts.register(number, "old_pass1");
        session.loginAction.openForget(app);
        LoginDisplayActivity activity = launch();
        type(activity, R.id.linghit_login_phone_number_et, number);
        type(activity, R.id.linghit_login_virfy_number_et, requestCode(activity, number));
        // Both password rows use the same field id, so each value is typed through its own row
        // layout to reach the right field.
        type(activity.findViewById(R.id.linghit_login_password_layout1), R.id.linghit_login_password_et, "new_pass1");
        type(activity.findViewById(R.id.linghit_login_password_layout2), R.id.linghit_login_password_et, "new_pass1");
        activity.findViewById(R.id.linghit_login_confirm_btn).performClick();
        Await.until(activity::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // 找回后回到登录页
        assertEquals(LoginFragment.class, shadowOf(app).getNextStartedActivity().getSerializableExtra("display_fragment_clazz"));
        // Raw login calls are judged by whether the response has an access_token; the old password
        // must now fail.
        assertFalse(Accounts.call("POST", "/v3/login", "account=" + number + "&password=old_pass1").contains("access_token"));
        assertTrue(Accounts.call("POST", "/v3/login", "account=" + number + "&password=new_pass1").contains("access_token"));
    }
}
