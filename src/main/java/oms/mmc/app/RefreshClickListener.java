/*
 * Click listener that reloads the web fragment of its WebBrowserActivity, and does nothing while
 * hasFragment is false.
 */
package oms.mmc.app;

import android.view.View;

final class RefreshClickListener implements View.OnClickListener {
	
	final WebBrowserActivity activity;
	
	RefreshClickListener(WebBrowserActivity a) {
		super();
		activity = a;
	}

	@Override
	public final void onClick(View view) {

		if (activity.hasFragment()) {
			activity.fragment.reload();
		}
	}
}
