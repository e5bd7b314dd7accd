/*
 * Handles the reply to a forgotten-password request. A status of 1 from
 * LoginResponseParser.parseStatus counts as success: the stored login session is cleared, a
 * success toast is shown and, if a LoginAction was given, the login screen opens and the current
 * activity is finished. Any other status, or an HTTP error, only shows a toast after the progress
 * dialog is dismissed.
 */
package com.velviria.linghit.login.account;

import android.content.Context;

import com.velviria.base.http.HttpCallback;
import com.velviria.base.http.error.HttpError;
import com.velviria.linghit.login.R;
import com.velviria.linghit.login.base.ToastHelper;
import com.velviria.linghit.login.http.LoginResponseParser;
import com.velviria.linghit.login.manager.LoginAction;
import com.velviria.linghit.login.manager.LoginSession;
import oms.mmc.util.DebugConfig;

public final class ForgetPasswordCallback extends HttpCallback {
    final LoginHelper loginManager;
    final Context context;
    final ToastHelper toaster;
    final LoginAction listener;

    public ForgetPasswordCallback(LoginHelper m, Context c, ToastHelper t, LoginAction callback) {
        loginManager = m;
        context = c;
        toaster = t;
        listener = callback;
    }

    @Override
    public final void onSuccess(Object result) {
        String res = (String) result;
        if (!LoginHelper.isContextInvalid(context)) {
            loginManager.dismissProgressDialog();
            int status = LoginResponseParser.parseStatus(res);
            // Only exactly 1 is success; 0 or any other code shows the generic network-failure
            // text rather than a server message.
            if (status != 1) {
                toaster.showToast(context, R.string.linghit_login_hint_net_fail);
                return;
            }

            // The session is cleared whenever the status is 1, whether or not a listener was
            // supplied.
            LoginSession.getInstance().clear(context);
            toaster.showToast(context, R.string.linghit_login_hint_forgot_succ);
            // The activity is finished only when a listener exists; without one the user stays on
            // the current screen after the success toast.
            if (listener != null) {
                listener.openLogin(context);
                LoginHelper.finishActivity(context);
            }
        }
    }

    @Override
    public final void onError(HttpError e) {
        if (!LoginHelper.isContextInvalid(context)) {
            loginManager.dismissProgressDialog();
            toaster.showToast(context, e.message);
            if (DebugConfig.debug) {
                new StringBuilder("forget=============>error:").append(e.message);
            }
        }
    }
}
