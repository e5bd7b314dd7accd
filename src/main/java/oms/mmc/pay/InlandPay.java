/*
 * Lets the user pick a domestic payment channel and starts that payment through MMCPayController.
 * showPayChannelDialog builds a PayChannelDialog whose listener objects receive this instance, and
 * the static start methods forward the stored order fields to the matching controller call. As the
 * controller's PayListener, it passes results on to mListener. A failure or cancel while
 * mInstallPending is set instead clears the flag and shows the channel dialog again.
 */
package oms.mmc.pay;

import android.app.Activity;
import android.app.AlertDialog;

import oms.mmc.R;
import oms.mmc.pay.alipay.PayManager;
import oms.mmc.pay.unionpay.PayNotifier;
import oms.mmc.pay.wxpay.WxPayHandler;
import oms.mmc.util.AppUtils;
import oms.mmc.widget.PayChannelDialog;

/**
 * 中国环境下的计费工具。
 */
public class InlandPay implements MMCPayController.PayListener {
	/**
	 * All state lives in package-visible fields; the constructor sets none of them.
	 */
	public InlandPay() {
	}

	private static final String TAG = InlandPay.class.getSimpleName();

	PayManager mAliPayOrder;
	PayNotifier mUnionPayOrder;
	WxPayHandler mWechatOrder;
	Activity mActivity;
	String mProductId;
	String mServerId;
	MMCPayController.ServiceContent mContent;
	float mPrice;
	String mTitle;
	String mDescription;
	String mCallbackData;
	/**
	 * Passed to payWithWeChat as its useClientSign argument.
	 */
	boolean mWechatFlag;
	Flow mFlow;
	MMCPayController.PayListener mListener;

	PayChannelDialog mDialog;

	/**
	 * 为true时，支付失败或取消后重新弹出支付方式选择。
	 */
	private boolean mInstallPending;
	MMCPayController mController;

	/**
	 * Builds a new dialog on each call, so a re-show after a failed attempt gets fresh listeners
	 * and visibility flags.
	 */
	private void showPayChannelDialog() {
		mDialog = new PayChannelDialog(mActivity, R.style.OMSMMCDialog);
		mDialog.alipayListener = new AlipayChoiceListener(this);
		mDialog.wechatListener = new WechatChoiceListener(this);
		mDialog.unionPayListener = new UnionPayChoiceListener(this);
		mDialog.otherPayListener = new OtherPayChoiceListener(this);
		mDialog.setOnCancelListener(new DialogCancelListener(this));
		if (null == mAliPayOrder) {
			mDialog.hideAlipay = true;
		}
		// WeChat is hidden when no handler is set or AppUtils.isWeChatInstalled returns false.
		if (null == mWechatOrder
				|| !AppUtils.isWeChatInstalled(mActivity)) {
			mDialog.hideWechat = true;
		}
		if (null == mUnionPayOrder) {
			mDialog.hideUnionPay = true;
		}
		// The other-payment option is hidden in every case.
		mDialog.hideOtherPay = true;
		mDialog.show();
	}

	static void startAlipay(InlandPay pay) {
		// The callback data goes in as prizeId, with no online order id and order platform 1; the
		// price is sent only on this channel.
		pay.mController.payWithAlipay(pay.mActivity, pay.mAliPayOrder,
				pay.mProductId, pay.mServerId, pay.mContent, pay.mPrice,
				pay.mTitle, pay.mDescription, pay.mCallbackData, null, 1);
	}

	static void startWechatPay(InlandPay pay) {
		pay.mController.payWithWeChat(pay.mActivity, pay.mWechatOrder,
				pay.mProductId, pay.mServerId, pay.mContent, pay.mTitle,
				pay.mDescription, pay.mWechatFlag, pay.mCallbackData, null, 1);
	}

	/**
	 * 询问用户是否安装微信。
	 */
	static void showInstallWechatDialog(InlandPay pay) {
		AlertDialog.Builder builder = new AlertDialog.Builder(pay.mActivity);
		InstallWechatClickListener listener = new InstallWechatClickListener(pay);
		builder.setTitle("提示！");
		builder.setMessage("安装微信？");
		builder.setNeutralButton("安装", listener);
		builder.setNegativeButton("取消", listener);
		builder.create().show();
	}

	static void startUnionPay(InlandPay pay) {
		pay.mController.payWithUnionPay(pay.mActivity, pay.mUnionPayOrder,
				pay.mProductId, pay.mServerId, pay.mContent,
				pay.mCallbackData, null, 1);
	}

	@Override
	public final void onPaySuccess(String orderId, String productId,
			MMCPayController.ServiceContent content) {
		// Success ends any install-pending retry.
		mInstallPending = false;
		mListener.onPaySuccess(orderId, productId, content);
	}

	@Override
	public final void onPayFailure(String orderId, String productId,
			MMCPayController.ServiceContent content) {
		if (mInstallPending) {
			mInstallPending = false;
			showPayChannelDialog();
		} else {
			if (mListener != null) {
				mListener.onPayFailure(orderId, productId, content);
			}
		}
	}

	@Override
	public final void onPayCancel(String orderId, String productId,
			MMCPayController.ServiceContent content) {
		if (mInstallPending) {
			mInstallPending = false;
			showPayChannelDialog();
		} else {
			if (mListener != null) {
				mListener.onPayCancel(orderId, productId, content);
			}
		}
	}

	enum Flow {
		ALIPAY, WECHAT, UNIONPAY, NONE
	}
}
