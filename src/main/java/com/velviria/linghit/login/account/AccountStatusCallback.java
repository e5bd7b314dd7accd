/*
 * Handles the server's reply to an account-existence check. On success the response text is turned
 * into a boolean by LoginResponseParser.parseState and passed to the optional BooleanCallback. On
 * failure the error message is shown as a toast. Both paths close the progress dialog shown for
 * the request, but only while the context is still valid.
 */
package com.velviria.linghit.login.account;

import android.content.Context;

import com.velviria.base.http.HttpCallback;
import com.velviria.base.http.error.HttpError;
import com.velviria.linghit.login.base.ToastHelper;
import com.velviria.linghit.login.http.LoginResponseParser;
import oms.mmc.util.DebugConfig;

public final class AccountStatusCallback extends HttpCallback {
    final LoginHelper loginManager;
    final Context context;
    final LoginHelper.BooleanCallback listener;
    final ToastHelper toaster;

    public AccountStatusCallback(LoginHelper m, Context c, LoginHelper.BooleanCallback callback, ToastHelper t) {
        loginManager = m;
        context = c;
        listener = callback;
        toaster = t;
    }

    @Override
    public final void onSuccess(Object result) {
        // The base callback is used raw, so the result arrives as Object and is cast to the
        // response text; a non-String result would throw ClassCastException here.
        String res = (String) result;
        // Once the context is invalid the reply is dropped entirely: the dialog stays as it is and
        // the listener never hears back.
        if (!LoginHelper.isContextInvalid(context)) {
            loginManager.dismissProgressDialog();
            boolean isExist = LoginResponseParser.parseState(res);
            if (listener != null) {
                listener.onResult(isExist);
            }
        }
    }

    @Override
    public final void onError(HttpError e) {
        if (!LoginHelper.isContextInvalid(context)) {
            loginManager.dismissProgressDialog();
            toaster.showToast(context, e.message);
            if (DebugConfig.debug) {
                new StringBuilder("reqAccountStatus=============>error:").append(e.message);
            }
        }
    }
}
