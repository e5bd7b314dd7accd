package com.velviria.linghit.login.account;

import android.content.Context;
import android.text.TextUtils;

import com.velviria.base.http.HttpCallback;
import com.velviria.base.http.error.HttpError;
import com.velviria.linghit.login.R;
import com.velviria.linghit.login.base.ToastHelper;
import com.velviria.linghit.login.http.LoginResponseParser;
import com.velviria.linghit.login.http.VerifyModel;

import oms.mmc.util.DebugConfig;

/**
 * 验证码回调
 */
 final class VerifyCodeCallback extends HttpCallback {

    /**
     * Handles the result of sending the SMS code; the token is needed again when the server asks
     * for a picture code first.
     */
    VerifyCodeCallback(LoginHelper loginHelper, Context context, ToastHelper toaster, String token, LoginHelper.SmsCodeListener callback) {
        this.loginHelper = loginHelper;
        this.context = context;
        this.toaster = toaster;
        this.token = token;
        this.callback = callback;
    }

    final LoginHelper loginHelper;
    final Context context;
    final ToastHelper toaster;
    final String token;
    final LoginHelper.SmsCodeListener callback;

    @Override
    public void onError(HttpError error) {
        if (!LoginHelper.isContextInvalid(context)) {
            loginHelper.dismissProgressDialog();
            toaster.showToast(context, error.message);
            if (DebugConfig.debug) {
                StringBuilder sb = new StringBuilder("reqVerifyCode");
                sb.append("=============>error:").append(error.message);
            }
        }
    }

    @Override
    public void onSuccess(Object obj) {
        String json = ((String) obj);
        // When the context is invalid the progress dialog is left as it is and no callback fires.
        if (!LoginHelper.isContextInvalid(context)) {
            loginHelper.dismissProgressDialog();
            VerifyModel verifyModel = LoginResponseParser.parseVerifyModel(json);
            if (verifyModel == null) {
                toaster.showToast(context, R.string.linghit_login_hint_get_verify_fail);
            } else {
                if (DebugConfig.debug) {
                    StringBuilder sb = new StringBuilder("reqVerifyCode");
                    sb.append("=============>").append(verifyModel.toString());
                }

                // A non-empty msg means the server wants a picture code first, which is fetched
                // next. An empty msg means the code was sent.
                if (!TextUtils.isEmpty(verifyModel.getMsg())) {
                    loginHelper.requestPicCode(context, token, callback);
                } else {
                    // The callback may be null. The model-null branch above reports only a toast
                    // and never calls onCodeSent.
                    if (callback != null) {
                        callback.onCodeSent();
                    }
                }
            }
        }
    }
}
