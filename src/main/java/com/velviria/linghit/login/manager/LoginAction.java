/*
 * Contract the login module calls to open each of its screens, supply the product name and source,
 * switch phone and third-party login on or off, refresh tokens and report login failure.
 * LoginActionImpl is the default implementation.
 */
package com.velviria.linghit.login.manager;

import android.app.Activity;
import android.content.Context;

public interface LoginAction {

    String getSource();

    String getProductName(Context context, boolean isDomestic);

    void openLogin(Context context);

    void openRegister(Context context);

    void openPrivacy(Context context);

    void openForget(Context context);

    void openModify(Context context);

    void openProfile(Context context, boolean show);

    void openPhoneLogin(Context context, boolean show);

    void openImageCrop(Activity activity, String filePath);

    boolean isPhoneLoginEnabled();

    void requestToken(Context context, String accessToken, String refreshToken);

    void onLoginFailed(Context context);

    boolean isThirdPartyEnabled();
}
