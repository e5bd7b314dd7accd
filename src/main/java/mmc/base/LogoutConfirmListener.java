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
        // Stored login data is cleared before the session logs out; the logout broadcast then
        // updates the buttons.
        LoginHelper.logout(this.owner.activity.getActivity());
        LoginSession.getInstance().clear2(this.owner.activity.getActivity());
    }
}
