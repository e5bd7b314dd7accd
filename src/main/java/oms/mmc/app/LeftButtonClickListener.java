/*
 * Click listener for the top bar's left button that calls the activity's onBackPressed, so the
 * button acts like the back key.
 */
package oms.mmc.app;

import android.view.View;

/**
 * 标题栏左边按钮：返回
 */
final class LeftButtonClickListener implements View.OnClickListener {

	final TopBarActivity activity;

	LeftButtonClickListener(TopBarActivity a) {
		activity = a;
	}

	@Override
	public final void onClick(View view) {
		activity.onBackPressed();
	}
}
