/*
 * Opens MainActivity from the welcome screen, then finishes the welcome activity so back does not
 * return to it.
 */
package mmc.base;

import android.content.Intent;

final class WelcomeJumpTask implements Runnable {

    final WelComeActivity activity;

    WelcomeJumpTask(WelComeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }
}
