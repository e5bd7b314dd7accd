/*
 * HTTP callback for a token refresh. On success it stamps the login time into the raw response,
 * parses it into a TokenModel and saves both in LoginSession. On a parse failure or an HTTP error,
 * it notifies the session's loginAction rather than the LoginActionImpl that created it.
 */
package com.velviria.linghit.login.manager;

import android.content.Context;

import com.velviria.base.http.HttpCallback;
import com.velviria.base.http.error.HttpError;
import com.velviria.linghit.login.http.LoginResponseParser;
import com.velviria.linghit.login.http.TokenModel;

import oms.mmc.util.AppUtils;

final class LoginTokenCallback extends HttpCallback {

    final LoginActionImpl loginAction;
    final Context context;

    LoginSession loginSession = LoginSession.getInstance();

    LoginTokenCallback(LoginActionImpl loginAction, Context context) {
        this.loginAction = loginAction;
        this.context = context;
    }

    @Override
    public final void onSuccess(Object result) {
        // A response that arrives after the context has become invalid is dropped, with no save
        // and no failure report.
        if (!AppUtils.isContextInvalid(context)) {
            String loginKey = LoginResponseParser.addLoginTime((String) result);
            TokenModel model = LoginResponseParser.parseTokenModel(loginKey);
            if (model != null) {
                loginSession.saveToken(context, loginKey, model);
            } else {
                if (loginSession.loginAction != null) {
                    loginSession.loginAction.onLoginFailed(context);
                }
            }
        }
    }

    @Override
    public final void onError(HttpError err) {
        if (loginSession.loginAction != null) {
            loginSession.loginAction.onLoginFailed(context);
        }
    }
}
