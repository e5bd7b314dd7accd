/*
 * Changes the password from the profile screen for a newly registered, signed-in account. The test
 * opens the password row and first tries a wrong current password, then the right one. Direct
 * login calls on the account server show that the old password keeps working until the change
 * succeeds and stops working afterwards.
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

@RunWith(RobolectricTestRunner.class)
public class ModifiedFragmentTest extends ScreenTest {

    @Test
    public void changePasswordFromTheProfile() throws Exception {
        String number = Accounts.newPhone();
        Accounts.signIn(app, Accounts.register(number, "old_pass1"));
        session.loginAction.openProfile(app, false);
        LoginDisplayActivity profile = launch();
        profile.findViewById(R.id.linghit_profile_password_layout).performClick();
        // This second launch returns the change-password screen that the profile row opened.
        LoginDisplayActivity activity = launch();
        // The three rows share one field id and are reached through their layouts: current
        // password, new password, then the repeat.
        type(activity.findViewById(R.id.linghit_login_password_layout1), R.id.linghit_login_password_et, "wrong_pass");
        type(activity.findViewById(R.id.linghit_login_password_layout2), R.id.linghit_login_password_et, "new_pass1");
        type(activity.findViewById(R.id.linghit_login_password_layout3), R.id.linghit_login_password_et, "new_pass1");
        activity.findViewById(R.id.linghit_login_confirm_btn).performClick();
        Await.until(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        // After the rejection the old password still logs in, so the failed attempt changed
        // nothing.
        assertTrue(Accounts.call("POST", "/v3/login", "account=" + number + "&password=old_pass1").contains("access_token"));
        // Only the current-password row is retyped; the two new-password rows keep their earlier
        // text.
        type(activity.findViewById(R.id.linghit_login_password_layout1), R.id.linghit_login_password_et, "old_pass1");
        activity.findViewById(R.id.linghit_login_confirm_btn).performClick();
        Await.until(activity::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertTrue(Accounts.call("POST", "/v3/login", "account=" + number + "&password=new_pass1").contains("access_token"));
        assertFalse(Accounts.call("POST", "/v3/login", "account=" + number + "&password=old_pass1").contains("access_token"));
    }
}
