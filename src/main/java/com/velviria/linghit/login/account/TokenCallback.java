/*
 * Handles a reply that should carry a token, and does nothing at all once the context is no longer
 * usable. Otherwise it hides the LoginHelper progress dialog, then either shows an error toast or
 * passes the parsed token string to nextCallback.onSuccess. HTTP errors and empty tokens end the
 * chain at this point.
 */
package com.velviria.linghit.login.account;

import android.content.Context;
import android.text.TextUtils;

import com.velviria.base.http.HttpCallback;
import com.velviria.base.http.error.HttpError;
import com.velviria.linghit.login.R;
import com.velviria.linghit.login.base.ToastHelper;
import com.velviria.linghit.login.http.LoginResponseParser;

import oms.mmc.util.DebugConfig;

/**
 * Token 回调
 */
public final class TokenCallback extends HttpCallback {

    public TokenCallback(LoginHelper loginHelper, Context context, ToastHelper toaster, HttpCallback nextCallback) {
        this.loginHelper = loginHelper;
        this.context = context;
        this.toaster = toaster;
        this.nextCallback = nextCallback;
    }

    final LoginHelper loginHelper;
    final Context context;
    final ToastHelper toaster;
    final HttpCallback nextCallback;

    @Override
    public void onError(HttpError error) {
        if (!LoginHelper.isContextInvalid(context)) {
            loginHelper.dismissProgressDialog();
            toaster.showToast(context, error.message);
            if (DebugConfig.debug) {
                StringBuilder sb = new StringBuilder("tokenX");
                sb.append("=============>error:").append(error.message);
            }
        }
    }

    @Override
    public void onSuccess(Object obj) {
        String json = ((String) obj);
        if (!LoginHelper.isContextInvalid(context)) {
            // The dialog is hidden before nextCallback runs, so any further request made from
            // nextCallback must show the dialog again itself.
            loginHelper.dismissProgressDialog();
            String token = LoginResponseParser.parseToken(json);
            if (TextUtils.isEmpty(token)) {
                toaster.showToast(context, R.string.linghit_login_hint_net_fail);
            } else {
                nextCallback.onSuccess(token);
            }
        }
    }
}
