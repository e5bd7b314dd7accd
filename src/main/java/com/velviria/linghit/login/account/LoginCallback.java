/*
 * Handles the reply to an account login request. On success it closes the progress dialog and
 * passes the raw response text to LoginHelper.loginWithToken, which continues the sign-in. On
 * error it shows the server message. Nothing happens once the context is no longer valid.
 */
package com.velviria.linghit.login.account;

import android.content.Context;

import com.velviria.base.http.HttpCallback;
import com.velviria.base.http.error.HttpError;
import com.velviria.linghit.login.base.ToastHelper;
import oms.mmc.util.DebugConfig;

public final class LoginCallback extends HttpCallback {
    final LoginHelper loginManager;
    final Context context;
    final ToastHelper toaster;

    public LoginCallback(LoginHelper m, Context c, ToastHelper t) {
        loginManager = m;
        context = c;
        toaster = t;
    }

    @Override
    public final void onSuccess(Object result) {
        String res = (String) result;
        if (!LoginHelper.isContextInvalid(context)) {
            loginManager.dismissProgressDialog();
            // The response is passed on unparsed, so reading the token out of it is left to
            // loginWithToken.
            loginManager.loginWithToken(context, res);
        }
    }

    @Override
    public final void onError(HttpError e) {
        if (!LoginHelper.isContextInvalid(context)) {
            loginManager.dismissProgressDialog();
            toaster.showToast(context, e.message);
            if (DebugConfig.debug) {
                new StringBuilder("login=============>error:").append(e.message);
            }
        }
    }
}
