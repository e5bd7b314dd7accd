/*
 * Back-button click handler for BaseMMCActivity. It pops the support fragment back stack, and when
 * nothing was popped it falls back to the activity's normal back press.
 */
package oms.mmc.app.fragment;

import android.view.View;

final class ActivityBackListener implements View.OnClickListener {
    final BaseMMCActivity activity;

    ActivityBackListener(BaseMMCActivity activity) {
    	super();

      this.activity = activity;
    }

    public final void onClick(View view) {
    	if (!activity.getSupportFragmentManager().popBackStackImmediate()) {
    		activity.onBackPressed();
    	}
    }
}
