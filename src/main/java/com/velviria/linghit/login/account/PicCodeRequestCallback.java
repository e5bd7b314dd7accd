/*
 * First step of the picture captcha. The reply is read as the captcha key. The progress dialog is
 * shown again, and LoginApi.getCaptcha fetches the image. This object is handed to
 * PicCodeBitmapCallback so the second step can reach its fields. No onError is defined here.
 */
package com.velviria.linghit.login.account;

import android.content.Context;

import com.velviria.base.http.HttpCallback;
import com.velviria.linghit.login.base.ToastHelper;
import com.velviria.linghit.login.http.LoginApi;

final class PicCodeRequestCallback extends HttpCallback {
    final LoginHelper loginManager;
    final Context context;
    final LoginHelper.SmsCodeListener listener;
    final String token;
    final ToastHelper toaster;

    PicCodeRequestCallback(LoginHelper m, Context c, LoginHelper.SmsCodeListener callback, String token, ToastHelper t) {
        loginManager = m;
        context = c;
        listener = callback;
        this.token = token;
        toaster = t;
    }

    @Override
    public final void onSuccess(Object result) {
        String key = (String) result;
        if (!LoginHelper.isContextInvalid(context)) {
            // The dialog opened here is dismissed by PicCodeBitmapCallback on both its success and
            // error paths.
            loginManager.showProgressDialog(context);
            LoginApi.getCaptcha(context, key, new PicCodeBitmapCallback(this, key));
        }
    }
}
