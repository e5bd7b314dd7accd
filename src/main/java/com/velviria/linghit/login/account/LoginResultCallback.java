/*
 * Final step of a sign-in, fed with the fetched user info. Null rolls back: the session is cleared
 * and a login-failure toast is shown. Otherwise the profile screen may be opened for an incomplete
 * profile. Then a broadcast with action "mmc.linghit.login.action", the app's package name and
 * type 1 is sent, and the activity is finished.
 */
package com.velviria.linghit.login.account;

import android.content.Context;
import android.content.Intent;

import com.velviria.linghit.login.R;
import com.velviria.linghit.login.base.ToastHelper;
import com.velviria.linghit.login.http.LinghitUserInFo;
import com.velviria.linghit.login.manager.LoginSession;
import oms.mmc.onlineparams.ParameterManager;

final class LoginResultCallback implements LoginHelper.UserInfoCallback {
    final LoginHelper loginManager;
    final Context context;
    final LoginSession userStore;
    final ToastHelper toaster;

    LoginResultCallback(LoginHelper m, Context c, LoginSession s, ToastHelper t) {
        loginManager = m;
        context = c;
        userStore = s;
        toaster = t;
    }

    @Override
    public void onUserInfo(LinghitUserInFo userInFo) {
        if (!LoginHelper.isContextInvalid(context)) {
            if (userInFo == null) {
                userStore.clear(context);
                toaster.showToast(context, R.string.linghit_login_hint_login_fail);
            } else {
                // The online parameter defaults to "true" when absent; any value other than
                // exactly "true" turns off the profile prompt.
                String goProfile = ParameterManager.getInstance().getParameter(context, "login_goProfile", "true");
                // Both conditions must hold, so a complete profile never opens the profile screen,
                // whatever the parameter says.
                if (ProfileUtils.isUserInfoIncomplete(userInFo) && goProfile.equals("true")) {
                    userStore.loginAction.openProfile(context, true);
                }
                Intent loginSuccess = new Intent();
                loginSuccess.setAction("mmc.linghit.login.action");
                loginSuccess.putExtra("linghit_login_pkg", context.getPackageName());
                // Type 1 marks a plain login; RegisterCallback sends the same action with type 3
                // plus the phone number.
                loginSuccess.putExtra("linghit_login_type", 1);
                context.sendBroadcast(loginSuccess);
                LoginHelper.finishActivity(context);
            }
        }
    }

}
