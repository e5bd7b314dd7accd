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
public class ForgetFragmentTest extends ScreenTest {

    @Test
    public void resetPasswordBySmsThenOnlyTheNewPasswordLogsIn() throws Exception {
        String number = Accounts.newPhone();
        Accounts.register(number, "old_pass1");
        session.loginAction.openForget(app);
        LoginDisplayActivity activity = launch();
        type(activity, R.id.linghit_login_phone_number_et, number);
        type(activity, R.id.linghit_login_virfy_number_et, requestCode(activity, number));
        type(activity.findViewById(R.id.linghit_login_password_layout1), R.id.linghit_login_password_et, "new_pass1");
        type(activity.findViewById(R.id.linghit_login_password_layout2), R.id.linghit_login_password_et, "new_pass1");
        activity.findViewById(R.id.linghit_login_confirm_btn).performClick();
        Await.until(activity::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // 找回后回到登录页，用密码登录
        LoginDisplayActivity login = launch();
        login.findViewById(R.id.linghit_login_account_login_layout).performClick();
        type(login, R.id.linghit_login_phone_number_et, number);
        type(login, R.id.linghit_login_password_et, "old_pass1");
        login.findViewById(R.id.linghit_login_confirm_btn).performClick();
        Await.until(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(session.isLoggedIn());
        type(login, R.id.linghit_login_password_et, "new_pass1");
        login.findViewById(R.id.linghit_login_confirm_btn).performClick();
        Await.until(login::isFinishing);
        assertTrue(session.isLoggedIn());
    }
}
