/*
 * Shows a fixed no-network layout whose confirm button gets a DismissListener built with this
 * dialog, wired once onCreate runs.
 */
package oms.mmc.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import oms.mmc.R;

/**
 * 没有网络时的提示框
 */
public class NoNetworkDialog extends Dialog {

	public NoNetworkDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oms_mmc_no_network_dialog);
		findViewById(R.id.oms_mmc_no_network_confirm).setOnClickListener(new DismissListener(this));
	}
}
