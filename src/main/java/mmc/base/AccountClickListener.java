/*
 * Handles taps on the top-right account button of MainActivity. A logged-out user is sent to the
 * login screen through the session's login action. A logged-in user gets a confirmation dialog,
 * whose buttons are LogoutConfirmListener and CancelDialogListener.
 */
package mmc.base;

import android.support.v7.app.AlertDialog;
import android.view.View;

import com.velviria.linghit.login.manager.LoginAction;
import com.velviria.linghit.login.manager.LoginSession;

final class AccountClickListener implements View.OnClickListener {

    final MainActivity activity;

    AccountClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        LoginSession session = LoginSession.getInstance();


        if (!session.isLoggedIn()) {
            LoginAction action = session.loginAction;
            // If no login action was set, the tap does nothing.
            if (action != null) {
                action.openLogin(activity.getActivity());
            }
        } else {
            (new AlertDialog.Builder(activity.getActivity()))
                    .setMessage(R.string.yscy_main_logout_tip)
                    .setPositiveButton(R.string.yscy_main_logout_comfirm, new LogoutConfirmListener(this))
                    .setNegativeButton(R.string.yscy_main_logout_cancel, new CancelDialogListener(this)).create().show();
        }
    }
}
