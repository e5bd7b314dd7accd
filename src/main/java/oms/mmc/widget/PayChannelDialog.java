/*
 * Shows four payment channel entries, each wired to a caller-set click listener and shown or
 * hidden by a matching flag.
 */
package oms.mmc.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import oms.mmc.R;

/**
 * 选择支付方式的对话框
 */
public class PayChannelDialog extends Dialog {

	/**
	 * The listeners and hide flags are read only in onCreate, which runs once when the dialog is
	 * first created. They must be set before then, and later changes are ignored.
	 */
	public View.OnClickListener alipayListener;
	public View.OnClickListener wechatListener;
	public View.OnClickListener unionPayListener;
	public View.OnClickListener otherPayListener;
	/**
	 * Flags default to false, so every channel shows unless hidden.
	 */
	public boolean hideAlipay;
	public boolean hideWechat;
	public boolean hideUnionPay;
	public boolean hideOtherPay;

	public PayChannelDialog(Context context, int theme) {
		super(context, theme);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.oms_mmc_pay_channel_dialog);
		setupChannel(R.id.oms_mmc_pay_channel_alipay, alipayListener, hideAlipay);
		setupChannel(R.id.oms_mmc_pay_channel_wechat, wechatListener, hideWechat);
		setupChannel(R.id.oms_mmc_pay_channel_unionpay, unionPayListener, hideUnionPay);
		setupChannel(R.id.oms_mmc_pay_channel_other, otherPayListener, hideOtherPay);
	}

	private void setupChannel(int id, View.OnClickListener listener, boolean hide) {
		View view = findViewById(id);
		view.setOnClickListener(listener);
		view.setVisibility(hide ? View.GONE : View.VISIBLE);
	}
}
