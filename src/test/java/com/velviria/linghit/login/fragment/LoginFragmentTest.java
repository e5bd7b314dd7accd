/*
 * Drives the login screen through its main paths against the local account server. These are
 * SMS-code and password login, the picture captcha, the country-code picker, third-party login
 * through ShareSDK, the switch that hides third-party buttons, and a rejected code. Each test
 * opens the screen through session.loginAction, launches it, types into fields by id and clicks
 * buttons. It then waits with Await for the asynchronous result before checking toasts, session
 * state, broadcasts or the next started activity.
 */
package com.velviria.linghit.login.fragment;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.Button;
import android.widget.EditText;

import com.velviria.linghit.login.R;
import com.velviria.linghit.login.manager.LoginAction;
import com.velviria.linghit.login.manager.LoginActionImpl;
import com.velviria.linghit.login.ui.LoginDisplayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import cn.sharesdk.framework.PlatformDb;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.tencent.qq.QQ;

import mmc.server.Accounts;
import mmc.server.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginFragmentTest extends ScreenTest {

    @Test
    public void loginBySmsCode() throws Exception {
        session.loginAction.openLogin(app);
        LoginDisplayActivity activity = launch();
        assertNotNull(((ImageView) activity.findViewById(R.id.linghit_login_app_icon_iv)).getDrawable());
        EditText phone = activity.findViewById(R.id.linghit_login_phone_number_et);
        Button verify = activity.findViewById(R.id.linghit_login_virfy_number_btn);

        // With the phone field empty, the code request is refused with a toast; next, a 7-digit
        // number fails the format check.
        verify.performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        phone.setText("1380013");
        verify.performClick();
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());

        String number = Accounts.newPhone();
        phone.setText(number);
        // The code obtained by requestCode is typed straight into the code field.
        type(activity, R.id.linghit_login_virfy_number_et, requestCode(activity, number));
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        activity.findViewById(R.id.linghit_login_confirm_btn).performClick();
        Await.until(activity::isFinishing);

        assertTrue(session.isLoggedIn());
        assertEquals(number, session.userInfo.getPhone());
        // The first broadcast is the login action, with type 1 for a login; the logout test in the
        // profile tests expects 2.
        Intent broadcast = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals("mmc.linghit.login.action", broadcast.getAction());
        assertEquals(1, broadcast.getIntExtra("linghit_login_type", 0));
        // 新账号资料不全，打开完善资料页
        Intent profile = shadowOf(app).getNextStartedActivity();
        assertEquals(ProfileFragment.class, profile.getSerializableExtra("display_fragment_clazz"));
        // The fragment data bundle carries ext_data set to true for this first-time profile
        // screen.
        assertTrue(profile.getBundleExtra("display_fragment_data").getBoolean("ext_data"));
    }

    @Test
    public void loginByPasswordOnThePasswordTab() throws Exception {
        String number = Accounts.newPhone();
        Accounts.register(number, "secret_1");
        session.loginAction.openLogin(app);
        LoginDisplayActivity activity = launch();
        // Clicking the account-login layout switches to the password tab, which shows the password
        // row and hides the code row.
        activity.findViewById(R.id.linghit_login_account_login_layout).performClick();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.linghit_login_password_layout).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.linghit_login_virfy_number_layout).getVisibility());

        type(activity, R.id.linghit_login_phone_number_et, number);
        type(activity, R.id.linghit_login_password_et, "secret_1");
        activity.findViewById(R.id.linghit_login_confirm_btn).performClick();
        Await.until(activity::isFinishing);
        assertTrue(session.isLoggedIn());
        assertEquals(number, session.userInfo.getPhone());
    }

    @Test
    public void pictureCaptchaIsAskedWhenTheLastCodeIsUnusedAndItsTextGoesWithTheNextRequest() throws Exception {
        session.loginAction.openLogin(app);
        LoginDisplayActivity activity = launch();
        String number = Accounts.newPhone();
        type(activity, R.id.linghit_login_phone_number_et, number);
        Button verify = activity.findViewById(R.id.linghit_login_virfy_number_btn);
        // This first code is requested and then left unused.
        String first = requestCode(activity, number);
        // 倒计时结束后再要验证码
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        // The button's idle label shows that the countdown has ended and a new request is allowed.
        assertEquals("获取验证码", verify.getText().toString());
        // A second request while the first code is still unused is expected to bring up the
        // picture captcha row.
        verify.performClick();

        View picLayout = activity.findViewById(R.id.linghit_login_pic_layout);
        Await.until(() -> picLayout.getVisibility() == View.VISIBLE);
        assertNotNull(((ImageView) activity.findViewById(R.id.linghit_login_picture_number_iv)).getDrawable());
        assertEquals("请输入图中的验证码", ShadowToast.getTextOfLatestToast());
        // The captcha text held by the account server is typed in, so the next request carries it.
        type(activity, R.id.linghit_login_picture_number_et, Accounts.lastCaptcha());
        verify.performClick();
        // Waiting until the server holds a different code proves the captcha-backed request was
        // accepted.
        Await.until(() -> !first.equals(Accounts.codeFor(number)));
        // The button restarts its countdown label once the new code is sent.
        Await.until(() -> verify.getText().toString().startsWith("已发送("));
    }

    @Test
    public void choosingACountryChangesTheCodeButtonAndThePhoneRule() throws Exception {
        session.loginAction.openLogin(app);
        LoginDisplayActivity activity = launch();
        Button area = activity.findViewById(R.id.linghit_login_phone_number_area_btn);
        Button verify = activity.findViewById(R.id.linghit_login_virfy_number_btn);
        // The default country code is +86, under which the 8-digit number below is rejected.
        assertEquals("+86", area.getText().toString());
        type(activity, R.id.linghit_login_phone_number_et, "91234567");
        verify.performClick();
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());

        area.performClick();
        PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView list = popup.getContentView().findViewById(R.id.linghit_country_list_view);
        // Position 1 of the country list selects +852; choosing an item closes the popup.
        list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
        assertFalse(popup.isShowing());
        assertEquals("+852", area.getText().toString());
        // The same digits are now accepted, and the number the server sees is 00852 followed by
        // 91234567.
        assertNotNull(requestCode(activity, "0085291234567"));
    }

    @Test
    public void thirdPartyLoginIsCancelledUnlessTheUserSignsIn() throws Exception {
        session.loginAction.openLogin(app);
        LoginDisplayActivity activity = launch();
        // With no grant set, the WeChat click ends in the cancellation toast and the screen stays
        // open.
        activity.findViewById(R.id.linghit_login_other_wx_btn).performClick();
        Await.until(() -> "授权已取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        PlatformDb user = new PlatformDb();
        user.put("token", "qq-token");
        user.put("userId", "qq-" + Accounts.newPhone());
        user.put("userName", "小明");
        user.put("userGender", "m");
        // Setting grant on the QQ platform supplies a signed-in user, so the QQ click completes a
        // login; userGender "m" is expected to become gender 1.
        ShareSDK.getPlatform(QQ.NAME).grant = user;
        activity.findViewById(R.id.linghit_login_other_qq_btn).performClick();
        Await.until(activity::isFinishing);
        assertTrue(session.isLoggedIn());
        assertEquals("小明", session.userInfo.getNickName());
        assertEquals(1, session.userInfo.getGender());
    }

    @Test
    public void thirdPartyLoginOffHidesWeChatAndQQWhateverThePhoneLoginFlag() {
        LoginAction appAction = session.loginAction;
        // Runs both cases with the phone flag set opposite to the third-party flag, so the
        // buttons' visibility must follow the third-party flag alone.
        for (boolean third : new boolean[]{false, true}) {
            session.loginAction = new LoginActionImpl() {
                public boolean isThirdPartyEnabled() { return third; }
                public boolean isPhoneLoginEnabled() { return !third; }
            };
            try {
                session.loginAction.openLogin(app);
                LoginDisplayActivity activity = launch();
                int shown = third ? View.VISIBLE : View.GONE;
                assertEquals(shown, activity.findViewById(R.id.linghit_login_other_wx_btn).getVisibility());
                assertEquals(shown, activity.findViewById(R.id.linghit_login_other_qq_btn).getVisibility());
            } finally {
                // Restores the app's own LoginAction even when an assertion fails, so later tests
                // are not affected.
                session.loginAction = appAction;
            }
        }
    }

    @Test
    public void aWrongCodeShowsTheServersAnswerAndLogsNobodyIn() throws Exception {
        session.loginAction.openLogin(app);
        LoginDisplayActivity activity = launch();
        String number = Accounts.newPhone();
        type(activity, R.id.linghit_login_phone_number_et, number);
        String code = requestCode(activity, number);
        // Chooses a code that cannot equal the real one: 111111 if the server sent 000000,
        // otherwise 000000.
        type(activity, R.id.linghit_login_virfy_number_et, code.equals("000000") ? "111111" : "000000");
        activity.findViewById(R.id.linghit_login_confirm_btn).performClick();
        Await.until(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());
        // The rejected code must leave no access token in the session.
        assertNull(session.getAccessToken());
    }
}
