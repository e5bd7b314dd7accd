package mmc.base;

import android.content.DialogInterface;

import com.velviria.linghit.login.account.LoginHelper;
import com.velviria.linghit.login.manager.LoginSession;

/**
 * Positive button of the logout dialog.
 */
final class LogoutConfirmListener implements DialogInterface.OnClickListener {

    final AccountClickListener owner;

    LogoutConfirmListener(AccountClickListener paramAccountClickListener) {
        this.owner = paramAccountClickListener;
    }

    public final void onClick(DialogInterface dialog, int which) {
        // The server is told while the token is still there, then the session is cleared; the
        // logout broadcast then updates the buttons.
        LoginHelper.logout(this.owner.activity.getActivity());
        LoginSession.getInstance().clear(this.owner.activity.getActivity());
    }
}
