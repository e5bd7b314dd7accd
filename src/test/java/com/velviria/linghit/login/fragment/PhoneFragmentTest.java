/*
 * Covers binding and changing a phone number. A WeChat-only account binds a number from the
 * profile. The profile starts the phone screen for a result with request code 45678, and the test
 * hands the result intent back with receiveResult so the profile row updates. A badly formed
 * number is refused without a progress dialog. Changing a number requires the old number to be
 * confirmed before the new-number block appears.
 */
package com.velviria.linghit.login.fragment;

import android.app.Activity;
import android.view.View;

import com.velviria.linghit.login.R;
import com.velviria.linghit.login.ui.LoginDisplayActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import mmc.server.Accounts;
import mmc.server.Await;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhoneFragmentTest extends ScreenTest {

    @Test
    public void bindAPhoneFromTheProfile() throws Exception {
        // Signing in through the WeChat login endpoint gives an account with no phone, so the
        // profile row reads as unbound.
        Accounts.signIn(app, Accounts.call("POST", "/v3/login/wechat", "open_id=wx-" + Accounts.newPhone() + "&token=t&nickname=小明"));
        session.loginAction.openProfile(app, false);
        LoginDisplayActivity profile = launch();
        assertEquals("未绑定", text(profile.findViewById(R.id.linghit_profile_phone_layout), R.id.linghit_profile_right_content_tv));
        profile.findViewById(R.id.linghit_profile_phone_layout).performClick();

        ShadowActivity.IntentForResult started = shadowOf(profile).getNextStartedActivityForResult();
        assertEquals(45678, started.requestCode);
        // Launches exactly the intent the profile started for a result.
        LoginDisplayActivity activity = launch(started.intent);
        assertEquals("绑定手机号", text(activity, R.id.linghit_login_center_text_tv));
        String number = Accounts.newPhone();
        // The field is looked up inside its row layout so the phone field of that row is the one
        // typed into.
        type(activity.findViewById(R.id.linghit_login_phone_number_layout), R.id.linghit_login_phone_number_et, number);
        type(activity, R.id.linghit_login_virfy_number_et, requestCode(activity, number));
        activity.findViewById(R.id.linghit_login_confirm_btn).performClick();
        Await.until(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        // The bind screen's result intent is handed back to the profile by hand, which makes the
        // profile update its phone row.
        shadowOf(profile).receiveResult(started.intent, Activity.RESULT_OK, shadowOf(activity).getResultIntent());
        assertEquals(number, text(profile.findViewById(R.id.linghit_profile_phone_layout), R.id.linghit_profile_right_content_tv));
        assertEquals(number, session.userInfo.getPhone());
        // The server's profile for the current token must now include the bound number.
        assertTrue(Accounts.call("GET", "/v3/profile?access_token=" + session.getAccessToken(), "").contains(number));
    }

    @Test
    public void aRefusedBindingLeavesNoProgressDialog() throws Exception {
        Accounts.signIn(app, Accounts.call("POST", "/v3/login/wechat", "open_id=wx-" + Accounts.newPhone() + "&token=t&nickname=小明"));
        session.loginAction.openPhoneLogin(app, true);
        LoginDisplayActivity activity = launch();
        type(activity.findViewById(R.id.linghit_login_phone_number_layout), R.id.linghit_login_phone_number_et, "1380013");
        // The 7-digit number is refused by the format check on confirm.
        activity.findViewById(R.id.linghit_login_confirm_btn).performClick();
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        // No dialog was created at all, so no progress dialog appeared for the rejected number.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void changeThePhoneAfterTheOldOneIsConfirmed() throws Exception {
        String old = Accounts.newPhone();
        Accounts.signIn(app, Accounts.register(old, "secret_1"));
        session.loginAction.openProfile(app, false);
        LoginDisplayActivity profile = launch();
        profile.findViewById(R.id.linghit_profile_phone_layout).performClick();
        ShadowActivity.IntentForResult started = shadowOf(profile).getNextStartedActivityForResult();
        LoginDisplayActivity activity = launch(started.intent);
        assertEquals("更换手机号", text(activity, R.id.linghit_login_center_text_tv));
        View oldRow = activity.findViewById(R.id.linghit_login_phone_old_layout);
        View newBlock = activity.findViewById(R.id.linghit_login_binding_container);
        // A number other than the account's own is refused, and the new-number block stays hidden.
        type(oldRow, R.id.linghit_login_phone_number_et, Accounts.newPhone());
        activity.findViewById(R.id.linghit_login_old_confirm_btn).performClick();
        assertEquals("输入的原手机号码不对", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, newBlock.getVisibility());
        type(oldRow, R.id.linghit_login_phone_number_et, old);
        activity.findViewById(R.id.linghit_login_old_confirm_btn).performClick();
        assertEquals(View.VISIBLE, newBlock.getVisibility());

        String number = Accounts.newPhone();
        type(newBlock, R.id.linghit_login_phone_number_et, number);
        type(activity, R.id.linghit_login_virfy_number_et, requestCode(activity, number));
        activity.findViewById(R.id.linghit_login_confirm_btn).performClick();
        Await.until(activity::isFinishing);
        assertEquals("更换成功", ShadowToast.getTextOfLatestToast());
        // The result intent carries the new number in ext_data.
        assertEquals(number, shadowOf(activity).getResultIntent().getStringExtra("ext_data"));
        // Logging in with the new number and the old password shows the same account moved to the
        // new number.
        assertTrue(Accounts.call("POST", "/v3/login", "account=" + number + "&password=secret_1").contains("access_token"));
    }
}
