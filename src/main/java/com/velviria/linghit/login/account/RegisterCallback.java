/*
 * Handles the reply to a registration. The response is stamped by addLoginTime and parsed into a
 * TokenModel; a null model means failure. Otherwise the session is cleared and the new token
 * saved, and a success toast appears. A broadcast of type 3 carrying the phone number is sent, and
 * the registration is reported. The profile screen opens if a LoginAction was given, and the
 * activity finishes.
 */
package com.velviria.linghit.login.account;

import android.content.Context;
import android.content.Intent;

import com.velviria.base.http.HttpCallback;
import com.velviria.base.http.error.HttpError;
import com.velviria.linghit.login.R;
import com.velviria.linghit.login.base.ToastHelper;
import com.velviria.linghit.login.http.LoginResponseParser;
import com.velviria.linghit.login.http.TokenModel;
import com.velviria.linghit.login.manager.LoginAction;
import com.velviria.linghit.login.manager.LoginSession;
import oms.mmc.util.DebugConfig;

public final class RegisterCallback extends HttpCallback {
    final LoginHelper loginManager;
    final Context context;
    final ToastHelper toaster;
    final String phone;
    final LoginAction listener;

    public RegisterCallback(LoginHelper m, Context c, ToastHelper t, String p, LoginAction callback) {
        loginManager = m;
        context = c;
        toaster = t;
        phone = p;
        listener = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        String res = (String) result;
        if (!LoginHelper.isContextInvalid(context)) {
            loginManager.dismissProgressDialog();
            // The stamped text, not the raw response, is both parsed and stored, so the saved text
            // and the TokenModel come from the same data.
            String data = LoginResponseParser.addLoginTime(res);
            TokenModel tokenModel = LoginResponseParser.parseTokenModel(data);
            // Returning here leaves LoginSession untouched, so any session that existed before the
            // attempt remains.
            if (tokenModel == null) {
                toaster.showToast(context, R.string.linghit_login_hint_regist_fail);
                return;
            }
            if (DebugConfig.debug) {
                new StringBuilder("register=============>").append(tokenModel.toString());
            }
            LoginSession loginSession = LoginSession.getInstance();
            // The clear runs before saveToken, so whatever clear removes cannot include the token
            // just stored.
            loginSession.clear(context);
            loginSession.saveToken(context, data, tokenModel);
            toaster.showToast(context, R.string.linghit_login_hint_regist_succ);
            Intent loginSuccess = new Intent();
            loginSuccess.setAction("mmc.linghit.login.action");
            loginSuccess.putExtra("linghit_login_pkg", context.getPackageName());
            // Type 3 plus the phone extra distinguishes registration from the type-1 login
            // broadcast in LoginResultCallback.
            loginSuccess.putExtra("linghit_login_type", 3);
            loginSuccess.putExtra("phone", phone);
            context.sendBroadcast(loginSuccess);
            LoginHelper.reportRegisterEvent(phone);
            if (listener != null) {
                // After registration the profile screen opens whenever a listener exists; there is
                // no completeness or online-parameter check as on the login path.
                listener.openProfile(context, true);
            }
            // The activity finishes whether or not a listener was supplied.
            LoginHelper.finishActivity(context);
        }
    }

    @Override
    public final void onError(HttpError e) {
        if (!LoginHelper.isContextInvalid(context)) {
            loginManager.dismissProgressDialog();
            // The fixed registration-failure text is shown; the server's message appears only in
            // the debug branch.
            toaster.showToast(context, R.string.linghit_login_hint_regist_fail);
            if (DebugConfig.debug) {
                new StringBuilder("register=============>error:").append(e.message);
            }
        }
    }
}
