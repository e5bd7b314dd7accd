/*
 * Handles the reply to a profile update. The success path matches GetUserInfoCallback: parse into
 * LinghitUserInFo, store the raw text and model in LoginSession, then notify the optional
 * listener. On error it differs: it shows the fixed network-failure text through the ToastHelper
 * singleton instead of the server message. It also does not call the listener at all.
 */
package com.velviria.linghit.login.account;

import android.content.Context;

import com.velviria.base.http.HttpCallback;
import com.velviria.base.http.error.HttpError;
import com.velviria.linghit.login.R;
import com.velviria.linghit.login.base.ToastHelper;
import com.velviria.linghit.login.http.LinghitUserInFo;
import com.velviria.linghit.login.http.LoginResponseParser;
import com.velviria.linghit.login.manager.LoginSession;
import oms.mmc.util.DebugConfig;

public final class ModifyUserInfoCallback extends HttpCallback {
    final LoginHelper loginManager;
    final Context context;
    final LoginHelper.UserInfoCallback listener;

    public ModifyUserInfoCallback(LoginHelper m, Context c, LoginHelper.UserInfoCallback callback) {
        loginManager = m;
        context = c;
        listener = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        String res = (String) result;
        if (!LoginHelper.isContextInvalid(context)) {
            loginManager.dismissProgressDialog();
            LinghitUserInFo userInFo = LoginResponseParser.parseUserInfo(res);
            if (DebugConfig.debug) {
                new StringBuilder("modifiedUserInfo=============>").append(userInFo.toString());
            }
            // Storing before the listener call means the listener can rely on LoginSession already
            // holding the updated profile.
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
            // The listener gets no callback on failure, so a caller waiting on onUserInfo must not
            // depend on hearing back.
            ToastHelper.getInstance().showToast(context, R.string.linghit_login_hint_net_fail);
        }
    }
}
