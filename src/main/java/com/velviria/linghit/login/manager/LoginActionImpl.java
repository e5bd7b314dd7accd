/*
 * Default LoginAction that opens each login screen by starting LoginDisplayActivity with the
 * matching fragment class and, where needed, a Bundle of arguments. Image crop always starts for a
 * result with request code 103, and phone login does so with 45678 when given an Activity, so the
 * caller can receive the outcome. Token refresh goes to LoginApi with a LoginTokenCallback, which
 * stores the new token in LoginSession or reports a failure. getProductName, isPhoneLoginEnabled,
 * isThirdPartyEnabled and onLoginFailed are not final, so subclasses can change these defaults.
 */
package com.velviria.linghit.login.manager;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.velviria.linghit.login.fragment.ForgetFragment;
import com.velviria.linghit.login.fragment.ImgCropFragment;
import com.velviria.linghit.login.fragment.LoginFragment;
import com.velviria.linghit.login.fragment.ModifiedFragment;
import com.velviria.linghit.login.fragment.PhoneFragment;
import com.velviria.linghit.login.fragment.PrivacyFragment;
import com.velviria.linghit.login.fragment.ProfileFragment;
import com.velviria.linghit.login.fragment.RegisterFragment;
import com.velviria.linghit.login.http.LoginApi;
import com.velviria.linghit.login.ui.LoginDisplayActivity;

/**
 * 默认的实现
 */
public class LoginActionImpl implements LoginAction {

    protected android.support.v4.util.ArrayMap<String, String> extras = new android.support.v4.util.ArrayMap<>();

    @Override
    public final void openImageCrop(Activity activity, String filePath) {
        Bundle bundle = new Bundle();
        bundle.putString("ext_uri", filePath);
        LoginDisplayActivity.startForResult(activity, ImgCropFragment.class, bundle, 103);
    }

    @Override
    public final void openLogin(Context context) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("display_fragment_is_login", true);
        LoginDisplayActivity.start(context, LoginFragment.class, bundle);
    }

    @Override
    public final void requestToken(Context context, String accessToken, String refreshToken) {
        // The callback keeps this instance and the context for use when the response arrives.
        LoginApi.refreshToken(context, accessToken, refreshToken,
                new LoginTokenCallback(this, context));
    }

    @Override
    public final void openProfile(Context context, boolean is_perfect) {
        Bundle bundle = new Bundle();
        // The flag travels under ext_data; openPhoneLogin uses the same key for its flag.
        bundle.putBoolean("ext_data", is_perfect);
        LoginDisplayActivity.start(context, ProfileFragment.class, bundle);
    }

    @Override
    public boolean isThirdPartyEnabled() {
        return true;
    }

    @Override
    public final void openRegister(Context context) {
        LoginDisplayActivity.start(context, RegisterFragment.class);
    }

    @Override
    public final void openPhoneLogin(Context context, boolean is_perfect) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("ext_data", is_perfect);
        // startForResult needs an Activity. From any other context, such as the application
        // context, the phone screen opens with no result delivered.
        if (context instanceof Activity) {
            LoginDisplayActivity.startForResult((Activity) context, PhoneFragment.class, bundle, 45678);
        } else {
            LoginDisplayActivity.start(context, PhoneFragment.class, bundle);
        }
    }

    @Override
    public boolean isPhoneLoginEnabled() {
        return true;
    }

    @Override
    public final String getSource() {
        return "";
    }

    @Override
    public String getProductName(Context context, boolean isDomestic) {
        return isDomestic ? "linghit" : "linghit_cht";
    }

    @Override
    public final void openForget(Context context) {
        LoginDisplayActivity.start(context, ForgetFragment.class);
    }

    @Override
    public final void openModify(Context context) {
        LoginDisplayActivity.start(context, ModifiedFragment.class);
    }

    @Override
    public final void openPrivacy(Context context) {
        LoginDisplayActivity.start(context, PrivacyFragment.class);
    }

    @Override
    public void onLoginFailed(Context context) {

    }
}
