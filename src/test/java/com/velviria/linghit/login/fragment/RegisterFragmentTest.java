/*
 * Drives the register screen through one refusal and one success. The refusal case uses a phone
 * already registered on the local server, which must bring the registered-phone toast when a code
 * is requested. The success case takes a fresh number through code, password and privacy consent.
 * The screen then finishes, broadcasts the login and opens the profile screen for the new,
 * signed-in user. The test relies on the ScreenTest helpers and on the session that its setUp
 * clears.
 */
package com.velviria.linghit.login.fragment;

import android.content.Intent;
import android.view.View;

import com.velviria.linghit.login.R;
import com.velviria.linghit.login.ui.LoginDisplayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import mmc.server.Accounts;
import mmc.server.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RegisterFragmentTest extends ScreenTest {

    @Test
    public void registerLogsTheNewAccountInAndOpensItsProfileForEditingButRefusesAnExistingPhone() throws Exception {
        String existing = Accounts.newPhone();
        // Registers this phone on the server beforehand so the register screen has a number it
        // must refuse.
        Accounts.register(existing, "secret_1");
        session.loginAction.openRegister(app);
        LoginDisplayActivity activity = launch();
        View verify = activity.findViewById(R.id.linghit_login_virfy_number_btn);
        type(activity, R.id.linghit_login_phone_number_et, existing);
        verify.performClick();
        // The refusal shows only as a toast that may come after the server answers, so the test
        // polls instead of asserting at once.
        Await.until(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));

        String number = Accounts.newPhone();
        type(activity, R.id.linghit_login_phone_number_et, number);
        type(activity, R.id.linghit_login_virfy_number_et, requestCode(activity, number));
        type(activity, R.id.linghit_login_password_et, "secret_2");
        activity.findViewById(R.id.linghit_login_confirm_btn).performClick();
        // The toast is read straight after the click with no wait, so the screen must show the
        // consent prompt synchronously while the box is still unticked.
        assertEquals("请先阅读并同意隐私政策", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.linghit_login_accept_ck).performClick();
        activity.findViewById(R.id.linghit_login_confirm_btn).performClick();
        Await.until(activity::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // setUp cleared earlier broadcasts, so index 0 is the first one sent during this test, and
        // its login type must be 3.
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(3, broadcast.getIntExtra("linghit_login_type", 0));

        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(ProfileFragment.class, next.getSerializableExtra("display_fragment_clazz"));
        LoginDisplayActivity profile = launch(next);
        assertEquals("完善资料", text(profile, R.id.linghit_login_center_text_tv));
        // The session need not be filled in when the profile screen opens, so the test waits
        // before reading the phone.
        Await.until(session::isLoggedIn);
        assertEquals(number, session.userInfo.getPhone());
        // The profile row masks the phone by keeping the first three characters and everything
        // from index 7, e.g. 13800001234 becomes 138XXXX1234.
        assertEquals(number.substring(0, 3) + "XXXX" + number.substring(7),
                text(profile.findViewById(R.id.linghit_profile_phone_layout), R.id.linghit_profile_right_content_tv));
    }
}
