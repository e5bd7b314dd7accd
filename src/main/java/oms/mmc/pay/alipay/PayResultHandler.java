/*
 * Turns a raw Alipay result string into callbacks. handleMessage reads the order id from the
 * message bundle, parses the status through PayResult and, for code 2, saves the offline order
 * data when the status is "9000". It then calls onSuccess for "9000", onCancel plus a notice
 * dialog for "8000", onCancel for "6001" and onFailure for anything else; codes other than 1 and 2
 * produce no callback.
 */
package oms.mmc.pay.alipay;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import oms.mmc.R;
import oms.mmc.pay.MMCPayController;
import oms.mmc.pay.PayResultCallback;
import oms.mmc.util.DebugConfig;

public class PayResultHandler extends Handler {
    private static final String tag = PayResultHandler.class.getSimpleName();
    private Activity activity;

    /**
     * 支付回调接口
     */
    private PayResultCallback listener;

    public PayResultHandler(Activity activity, PayResultCallback listener) {
        this.activity = activity;
        this.listener = listener;
    }

    /**
     * The listener may be null; both helpers then do nothing.
     */
    private void onCancel(String orderId) {
        if (listener != null) {
            listener.onCancel(orderId);
        }
    }

    private void onFailure(String orderId) {
        if (listener != null) {
            listener.onFailure(orderId);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        try {
            String orderId;
            String retVal = (String)msg.obj;
            Bundle data = msg.getData();
            // A missing bundle leaves the order id empty, and that empty id still reaches the
            // listener.
            if (data != null) {
                orderId = data.getString("action_id");
            } else {
                orderId = "";
            }

            // 处理交易请求的返回值
            PayResult result = new PayResult(retVal);
            String resultStatus = result.resultStatus;
            // Example: a result whose status is "6001" gives isSuccess false and reaches the
            // cancel branch below.
            boolean isSuccess = TextUtils.equals(resultStatus, "9000"); // 是否支付成功, status为"9000"则代表支付成功

            switch (msg.what) {
            // Code 1 needs no local save and falls through to the shared status handling.
            case 1:

                break;
            case 2:
                if (isSuccess) {
                    String offlineData;
                    if (data != null) {
                        offlineData = data.getString("action_data");
                    } else {
                        offlineData = "";
                    }

                    // Saving needs both values; a message without "action_data" skips the save but
                    // still reports success below.
                    if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(offlineData)) {
                        MMCPayController.saveOfflineOrder(activity, orderId, offlineData);
                    }
                }
                break;
            default:
                // Unknown codes return before any callback fires.
                return;
            }

            if (isSuccess) {
                if (listener != null) {
                    listener.onSuccess(orderId);
                }
            } else {
                //其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
                if (TextUtils.equals(resultStatus, "8000")) {
                    //支付结果确认中
                    onCancel(orderId);

                    String message = activity.getString(R.string.com_velviria_pay_alipay_error_msg_confirm);
                    AlertDialog.Builder normalDialog = new AlertDialog.Builder(activity);
                    normalDialog.setIcon(android.R.drawable.ic_dialog_alert);
                    normalDialog.setTitle(activity.getString(R.string.com_velviria_pay_tips));
                    normalDialog.setMessage(message);
                    normalDialog.setPositiveButton(R.string.com_velviria_pay_confirm, null);
                    normalDialog.show();

                } else if (TextUtils.equals(resultStatus, "6001")) { // 属于中途取消
                    onCancel(orderId);
                } else {
                    onFailure(orderId);
                }

            }
        } catch (Exception e) {
            DebugConfig.error(tag, "支付宝回调出错", e);
            onFailure(null);
        }

    }

}
