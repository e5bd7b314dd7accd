/*
 * Opens the profile screen from the top-left button, which is shown only while logged in; it needs
 * loginAction to be set.
 */
package mmc.base;

import android.view.View;

import com.velviria.linghit.login.manager.LoginSession;

final class LoginClickListener implements View.OnClickListener {

    final MainActivity activity;

    LoginClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LoginSession.getInstance().loginAction.openProfile(activity.getActivity(), false);
    }
}
