/*
 * Receives the login broadcast that MainActivity registers for. It refreshes the top-bar buttons
 * and keeps the fortune module's user info in step with the session.
 */
package mmc.base;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velviria.linghit.login.http.LinghitUserInFo;
import com.velviria.linghit.login.manager.LoginSession;

import oms.mmc.mingpanyunshi.agen.YunShiAgent;
import oms.mmc.mingpanyunshi.bean.YunShiUserInfo;
import oms.mmc.mingpanyunshi.util.YunShiConstant;

final class LoginStateReceiver extends BroadcastReceiver {

    final MainActivity activity;

    LoginStateReceiver(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent == null) {
            return;
        }

        String packageName = intent.getStringExtra("linghit_login_pkg");
        if (TextUtils.isEmpty(packageName)) {
            return;
        }

        // Broadcasts sent for another package are ignored; only those whose package extra equals
        // this app's package are handled.
        if (!packageName.equals(context.getPackageName())) {
            return;
        }

        // 1: 登录，2: 退出
        int loginType = intent.getIntExtra("linghit_login_type", 0);
        // A missing type extra reads as 0 and matches neither branch, so nothing happens.
        if (loginType == 1) {
            activity.updateLoginButton();


            LoginSession session = LoginSession.getInstance();
            // The nickname, the mapped gender and the birthday string are copied as APP does at
            // start-up.
            if (session.isLoggedIn()) {
                LinghitUserInFo loginModel = session.userInfo;
                YunShiConstant.UserGender gender = YunShiConstant.UserGender.mapping(loginModel.getGender());
                YunShiAgent.getInstance().setYunShiUserInfo(new YunShiUserInfo(loginModel.getNickName(), gender, "" + loginModel.getBirthday()));
            }

        } else if (loginType == 2) {
            activity.updateLoginButton();
            LoginSession session = LoginSession.getInstance();

            // After a logout, a session that is no longer logged in sends the user straight to the
            // login screen. The fortune user info is reset in either case.
            if (!session.isLoggedIn()) {
                session.loginAction.openLogin(activity.getActivity());
            }
            YunShiAgent.getInstance().resetYunShiUserInfo();

        }
    }
}
