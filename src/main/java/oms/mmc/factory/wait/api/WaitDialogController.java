/*
 * Declares a wait-dialog control contract: initialise once with the Application, then show with
 * optional message and cancel flag, hide, and clear listeners.
 */
package oms.mmc.factory.wait.api;

import android.app.Activity;
import android.app.Application;

public interface WaitDialogController<T> {

    void init(Application application);

    void showWaitDialog(Activity activity);

    void showWaitDialog(Activity activity, CharSequence message, boolean canCancel);

    void hideWaitDialog();

    void removeAllListener();

}
