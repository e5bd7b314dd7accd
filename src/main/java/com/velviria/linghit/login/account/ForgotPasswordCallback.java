/*
 * Handles the reply to a forgot-password request, doing nothing at all once the context is no
 * longer usable. Otherwise it hides the LoginHelper progress dialog and shows a toast. An HTTP
 * error shows the error message, a parsed status of 1 shows the success text and finishes the
 * Activity, and any other status shows the network-failure text.
 */
package com.velviria.linghit.login.account;

import android.content.Context;

import com.velviria.base.http.HttpCallback;
import com.velviria.base.http.error.HttpError;
import com.velviria.linghit.login.R;
import com.velviria.linghit.login.base.ToastHelper;
import com.velviria.linghit.login.http.LoginResponseParser;

import oms.mmc.util.DebugConfig;

/**
 * 忘记密码回调
 */
public final class ForgotPasswordCallback extends HttpCallback {

    public ForgotPasswordCallback(LoginHelper loginHelper, Context context, ToastHelper toaster) {
        this.loginHelper = loginHelper;
        this.context = context;
        this.toaster = toaster;
    }

    final LoginHelper loginHelper;
    final Context context;
    final ToastHelper toaster;

    @Override
    public void onError(HttpError error) {
        if (!LoginHelper.isContextInvalid(context)) {
            loginHelper.dismissProgressDialog();
            toaster.showToast(context, error.message);
            if (DebugConfig.debug) {
                StringBuilder sb = new StringBuilder("getUserInFo");
                sb.append("=============>error:").append(error.message);
            }
        }
    }

    @Override
    public void onSuccess(Object obj) {
        String json = ((String) obj);
        if (!LoginHelper.isContextInvalid(context)) {
            loginHelper.dismissProgressDialog();
            // Status 1 is the only value treated as success. Any other value, such as 0, shows the
            // failure toast and keeps the screen open.
            int status = LoginResponseParser.parseStatus(json);
            if (status != 1) {
                toaster.showToast(context, R.string.linghit_login_hint_net_fail);
            } else {
                toaster.showToast(context, R.string.linghit_login_hint_forgot_succ);
                LoginHelper.finishActivity(context);
            }
        }
    }
}
