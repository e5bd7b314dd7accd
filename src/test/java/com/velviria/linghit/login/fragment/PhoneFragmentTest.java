package com.velviria.linghit.login.fragment;

import android.app.Activity;

import com.velviria.linghit.login.R;
import com.velviria.linghit.login.ui.LoginDisplayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import mmc.server.Accounts;
import mmc.server.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneFragmentTest extends ScreenTest {

    @Test
    public void bindAPhoneFromTheProfile() throws Exception {
        Accounts.signIn(app, Accounts.call("POST", "/v3/login/wechat", "open_id=wx-" + Accounts.newPhone() + "&token=t&nickname=小明"));
        session.loginAction.openProfile(app, false);
        LoginDisplayActivity profile = launch();
        assertEquals("未绑定", text(profile.findViewById(R.id.linghit_profile_phone_layout), R.id.linghit_profile_right_content_tv));
        profile.findViewById(R.id.linghit_profile_phone_layout).performClick();

        ShadowActivity.IntentForResult started = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(45678, started.requestCode);
        LoginDisplayActivity activity = launch(started.intent);
        assertEquals("绑定手机号", text(activity, R.id.linghit_login_center_text_tv));
        String number = Accounts.newPhone();
        type(activity.findViewById(R.id.linghit_login_phone_number_layout), R.id.linghit_login_phone_number_et, number);
        activity.findViewById(R.id.linghit_login_virfy_number_btn).performClick();
        Await.until(() -> Accounts.codeFor(number) != null);
        type(activity, R.id.linghit_login_virfy_number_et, Accounts.codeFor(number));
        activity.findViewById(R.id.linghit_login_confirm_btn).performClick();
        Await.until(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        shadowOf(profile).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertEquals(number, text(profile.findViewById(R.id.linghit_profile_phone_layout), R.id.linghit_profile_right_content_tv));
        assertEquals(number, session.userInfo.getPhone());
        assertTrue(Accounts.call("GET", "/v3/profile?access_token=" + session.getAccessToken(), "").contains(number));
    }
}
