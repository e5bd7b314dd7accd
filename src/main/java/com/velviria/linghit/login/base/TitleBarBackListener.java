/*
 * Click listener for the title bar's back button. It finishes the stored context when that context
 * is an Activity; otherwise the click does nothing.
 */
package com.velviria.linghit.login.base;

import android.app.Activity;
import android.content.Context;
import android.view.View;

final class TitleBarBackListener implements View.OnClickListener {

	final LoginTitleBar titleBar;
	final Context context;

	TitleBarBackListener(LoginTitleBar titleBar, Context context) {
		this.titleBar = titleBar;
		this.context = context;
	}

	@Override
	public final void onClick(View v) {
		if (this.context != null && this.context instanceof Activity) {
			((Activity) this.context).finish();
		}
	}
}
