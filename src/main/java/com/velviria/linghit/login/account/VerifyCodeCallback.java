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
     * Handles the result of sending the SMS code, for the given phone number.
     */
    VerifyCodeCallback(LoginHelper loginHelper, Context context, ToastHelper baseManager, String phone, LoginHelper.LoginCallback callback) {
        this.loginHelper = loginHelper;
        this.context = context;
        this.baseManager = baseManager;
        this.phone = phone;
        this.callback = callback;
    }

    final LoginHelper loginHelper;
    final Context context;
    final ToastHelper baseManager;
    final String phone;
    final LoginHelper.LoginCallback callback;

    @Override
    public void onError(HttpError error) {
        if (!LoginHelper.isContextInvalid(context)) {
            loginHelper.dismissProgressDialog();
            baseManager.showToast(context, error.message);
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
                baseManager.showToast(context, R.string.linghit_login_hint_get_verify_fail);
            } else {
                if (DebugConfig.debug) {
                    StringBuilder sb = new StringBuilder("reqVerifyCode");
                    sb.append("=============>").append(verifyModel.toString());
                }

                // A non-empty msg counts as success and continues to fetch user info. An empty msg
                // reports failure.
                if (!TextUtils.isEmpty(verifyModel.getMsg())) {
                    loginHelper.fetchUserInfo(context, phone, callback);
                } else {
                    // The callback may be null. The model-null branch above reports only a toast
                    // and never calls onFailure.
                    if (callback != null) {
                        callback.onFailure();
                    }
                }
            }
        }
    }
}
