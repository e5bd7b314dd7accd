/*
 * Click listener that finishes the WebBrowserActivity it was built with; the activity attaches it
 * to its top-left button.
 */
package oms.mmc.app;

import android.view.View;

final class FinishClickListener implements View.OnClickListener {

	final WebBrowserActivity activity;

	FinishClickListener(WebBrowserActivity a) {
		super();
		activity = a;
	}

	@Override
	public final void onClick(View view) {

		activity.finish();
	}
}
