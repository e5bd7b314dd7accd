/*
 * Static helpers for the payment flow: reading a signed server reply, offering a retry dialog and
 * finishing a free order. A signed reply is JSON with "content" and "sign". The sign is checked
 * with PayConfig.verify before the content is decoded with ContentCodec as UTF-8 JSON holding
 * "orderid".
 */
package oms.mmc.pay;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;

import java.util.List;

import oms.mmc.R;
import oms.mmc.util.DebugConfig;

import org.json.JSONObject;

public final class PayHelper {

    /**
     * Returns null when the signature fails, a key is missing or decoding throws; each case is
     * only logged.
     */
    public static String getOrderIdFromResult(String rawResult) {
        String rawResult1 = rawResult;
        String orderId = null;
        try {
            JSONObject j = new JSONObject(rawResult1);
            String rawResult2 = j.getString("content");
            String sign = j.getString("sign");
            if (!PayConfig.verify(rawResult2, sign)) { // 验证错误
                DebugConfig.error("PayHelper", "[Pay] verify error!" + rawResult);
            } else {
                String result = new String(ContentCodec.decode(rawResult2), "UTF-8");
                JSONObject resultObject = new JSONObject(result);
                orderId = resultObject.getString("orderid");
            }
        } catch (Exception e) {
            DebugConfig.error("PayHelper", "[Pay] getOrderIdFromResult方法执行出错", e);
        }
        return orderId;
    }

    /**
     * Confirming hands the order info, listener and manager to RetryConfirmListener; cancelling
     * goes to RetryCancelListener with the controller.
     */
    public static void showRetryDialog(Activity activity, String orderInfo, MMCPayController.OrderListener listener, OrderManager manager, MMCPayController controller) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setMessage(R.string.com_velviria_pay_retry_message);
        builder.setPositiveButton(R.string.com_velviria_pay_confirm,
                new RetryConfirmListener(manager, activity, orderInfo, listener));
        builder.setNegativeButton(R.string.com_velviria_pay_cancel, new RetryCancelListener(controller));
        builder.create().show();
    }


    /**
     * On a verified reply with a non-empty order id, the listeners are told first and then the
     * controller reports success. A failed signature or an empty order id only logs, with no
     * failure callback. Only an exception leads to notifyPayFailure, with a null order id.
     */
    public static void payFree(String rawResult,
            int payID, String channel,
            String serverId, MMCPayController.ServiceContent serviceContent, List<MMCPayController.OrderListener> orderListeners,
            MMCPayController paycontroller) {
        try {
            JSONObject j = new JSONObject(rawResult);
            String rawResult1 = j.getString("content");
            String sign = j.getString("sign");
            if (!PayConfig.verify(rawResult1, sign)) { // 验证失败
                DebugConfig.error("PayHelper", "[Pay][Free] verify error!" + rawResult);
            } else {
                String result = new String(ContentCodec.decode(rawResult1), "UTF-8");
                JSONObject j1 = new JSONObject(result);
                String orderId = j1.getString("orderid");
                if (!TextUtils.isEmpty(orderId)) {
                    notifyListeners(orderListeners, orderId, payID);
                    paycontroller.notifyPaySuccess(orderId, channel, serverId, serviceContent);
                }
            }
        } catch (Exception e) {
            DebugConfig.error("PayHelper", "[Pay][Free] payFree方法执行出错", e);
            paycontroller.notifyPayFailure(null, channel, serverId, serviceContent);
        }
    }
    /**
     * Passes payID as the second argument of onOrderUpdate. orderListeners must be non-null, and
     * an empty list does nothing.
     */
    public static void notifyListeners(List<MMCPayController.OrderListener> orderListeners, String orderId, int payID) {
        if (orderListeners.size() > 0) {
            for (MMCPayController.OrderListener orderListener : orderListeners) {
                orderListener.onOrderUpdate(orderId, payID);
            }
        }
    }

}
