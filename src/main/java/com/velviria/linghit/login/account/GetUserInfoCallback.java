/*
 * Handles the reply to a user-info request. On success the response is parsed into a
 * LinghitUserInFo, and both the raw text and the parsed object are stored in the LoginSession
 * singleton. Only then is the result passed to the optional UserInfoCallback. On error the server
 * message is shown and the listener receives null, which listeners treat as failure.
 */
package com.velviria.linghit.login.account;

import android.content.Context;

import com.velviria.base.http.HttpCallback;
import com.velviria.base.http.error.HttpError;
import com.velviria.linghit.login.base.ToastHelper;
import com.velviria.linghit.login.http.LinghitUserInFo;
import com.velviria.linghit.login.http.LoginResponseParser;
import com.velviria.linghit.login.manager.LoginSession;
import oms.mmc.util.DebugConfig;

final class GetUserInfoCallback extends HttpCallback {
    final LoginHelper loginManager;
    final Context context;
    final LoginHelper.UserInfoCallback listener;
    final ToastHelper toaster;

    GetUserInfoCallback(LoginHelper m, Context c, LoginHelper.UserInfoCallback callback, ToastHelper t) {
        loginManager = m;
        context = c;
        listener = callback;
        toaster = t;
    }

    @Override
    public final void onSuccess(Object result) {
        String res = (String) result;
        if (!LoginHelper.isContextInvalid(context)) {
            loginManager.dismissProgressDialog();
            LinghitUserInFo userInFo = LoginResponseParser.parseUserInfo(res);
            if (DebugConfig.debug) {
                new StringBuilder("getUserInFo=============>").append(userInFo.toString());
            }
            // Saving comes before the listener call, so a listener that reads LoginSession already
            // sees the new data.
            LoginSession.getInstance().saveUserInfo(context, res, userInFo);
            if (listener != null) {
                listener.onUserInfo(userInFo);
            }
        }
    }

    @Override
    public final void onError(HttpError e) {
        if (!LoginHelper.isContextInvalid(context)) {
            loginManager.dismissProgressDialog();
            toaster.showToast(context, e.message);
            // Null is the failure signal; LoginResultCallback, for example, reacts to it by
            // clearing the session and showing a login-failure toast.
            if (listener != null) {
                listener.onUserInfo(null);
            }
            if (DebugConfig.debug) {
                new StringBuilder("getUserInFo=============>error:").append(e.message);
            }
        }
    }
}
