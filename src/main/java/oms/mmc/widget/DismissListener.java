/*
 * Click listener that closes the dialog it was built with; it can be attached to any view inside
 * that dialog.
 */
package oms.mmc.widget;

import android.app.Dialog;
import android.view.View;

/**
 * 点击后关闭对话框
 */
final class DismissListener implements View.OnClickListener {

	final Dialog dialog;

	DismissListener(Dialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public final void onClick(View view) {
		dialog.dismiss();
	}
}
