/*
 * Handles the reply to a third-party-platform login, with the same shape as LoginCallback. On
 * success it closes the dialog and passes the raw response to LoginHelper.loginWithToken. On error
 * it shows the server message. Nothing runs after the context becomes invalid.
 */
package com.velviria.linghit.login.account;

import android.content.Context;

import com.velviria.base.http.HttpCallback;
import com.velviria.base.http.error.HttpError;
import com.velviria.linghit.login.base.ToastHelper;
import oms.mmc.util.DebugConfig;

public final class ThirdLoginCallback extends HttpCallback {
    final LoginHelper loginManager;
    final Context context;
    final ToastHelper toaster;

    public ThirdLoginCallback(LoginHelper m, Context c, ToastHelper t) {
        loginManager = m;
        context = c;
        toaster = t;
    }

    @Override
    public final void onSuccess(Object result) {
        String res = (String) result;
        if (!LoginHelper.isContextInvalid(context)) {
            loginManager.dismissProgressDialog();
            // The response is handed over unparsed; loginWithToken does the token handling.
            loginManager.loginWithToken(context, res);
        }
    }

    @Override
    public final void onError(HttpError e) {
        if (!LoginHelper.isContextInvalid(context)) {
            loginManager.dismissProgressDialog();
            toaster.showToast(context, e.message);
            if (DebugConfig.debug) {
                new StringBuilder("thirdLogin=============>error:").append(e.message);
            }
        }
    }
}
