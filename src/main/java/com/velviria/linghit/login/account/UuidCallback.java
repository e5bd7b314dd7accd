/*
 * Sits in front of another HttpCallback and forwards only a parsed UUID. On success it closes the
 * dialog and extracts the UUID with LoginResponseParser.parseUuid. A non-empty UUID is passed to
 * the wrapped callback's onSuccess; an empty one shows the network-failure toast. HTTP errors show
 * the server message, and the wrapped callback's onError is never called from here.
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

final class UuidCallback extends HttpCallback {
    final LoginHelper loginManager;
    final Context context;
    final ToastHelper toaster;
    final HttpCallback callback;

    UuidCallback(LoginHelper m, Context c, ToastHelper t, HttpCallback cb) {
        loginManager = m;
        context = c;
        toaster = t;
        callback = cb;
    }

    @Override
    public final void onSuccess(Object result) {
        String res = (String) result;
        if (!LoginHelper.isContextInvalid(context)) {
            loginManager.dismissProgressDialog();
            String uuid = LoginResponseParser.parseUuid(res);
            // TextUtils.isEmpty treats both null and "" as missing, so either ends the chain with
            // a toast.
            if (TextUtils.isEmpty(uuid)) {
                toaster.showToast(context, R.string.linghit_login_hint_net_fail);
            } else {
                // The wrapped callback receives the UUID string itself rather than the raw
                // response, so its onSuccess must expect that value.
                callback.onSuccess(uuid);
            }
        }
    }

    @Override
    public final void onError(HttpError e) {
        if (!LoginHelper.isContextInvalid(context)) {
            loginManager.dismissProgressDialog();
            toaster.showToast(context, e.message);
            if (DebugConfig.debug) {
                new StringBuilder("reqUUID=============>error:").append(e.message);
            }
        }
    }
}
