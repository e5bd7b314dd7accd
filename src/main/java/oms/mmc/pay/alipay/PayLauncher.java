/*
 * Starts Alipay payments in two modes. payOffline makes its own order id, builds order JSON,
 * stores it encoded in the given SharedPreferences under that id, notifies order listeners and
 * starts an AlipayOrderTask thread. payOnline takes a signed server reply, checks the signature,
 * decodes the order id and a ready-made Alipay order string, stores the caller's offline data the
 * same way, records the id as "last_order_id", notifies listeners and starts an
 * AlipayOrderInfoTask thread. Results come back through the PayManager's handler.
 */
package oms.mmc.pay.alipay;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import oms.mmc.pay.ContentCodec;
import oms.mmc.pay.MMCPayController;
import oms.mmc.pay.OrderManager;
import oms.mmc.pay.PayHelper;
import oms.mmc.pay.PayConfig;
import oms.mmc.pay.util.NetworkUtils;
import oms.mmc.util.DebugConfig;
import oms.mmc.util.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付宝支付
 */
public class PayLauncher {

    public static final String tag = PayLauncher.class.getSimpleName();

    /**
     * Builds offline order JSON through OrderManager.buildOrderJson with terminal type "1", the
     * device Android id and IP, no prize or online order id and platform id 1, then adds the local
     * id as "out_trade_no". If that put fails, the error is logged and the JSON is returned
     * without the key.
     */
    private static String getAlipayOfflineOrderContent(Activity activity, String appId, String orderId,
            String productId, String serverId, String serviceContent) {
        String deviceInfo = NetworkUtils.getAndroidId(activity);
        String networkInfo = NetworkUtils.getIp(activity);
        String terminalType = "1";
        JSONObject json =
                OrderManager.buildOrderJson("1", productId, serverId, serviceContent, networkInfo,
                        terminalType, appId, deviceInfo, "", null, null, 1);

        try {
            json.put("out_trade_no", orderId);
        } catch (JSONException e) {
            DebugConfig.error(tag, "[AliPay] getAlipayOfflineOrderContent方法执行出错", e);
        }

        return json.toString();
    }

    /**
     * Same JSON base as the offline variant but with the caller's prize id, online order id and
     * platform id, plus the Alipay product name and content as extra keys; a failed put is logged
     * and the JSON returned without it.
     */
    public static String getAlipayOrderContent(Activity activity, String appId, String productId,
            String serverId, MMCPayController.ServiceContent serviceContent, String alipay_productname,
            String alipay_productcontent, String prizeId, String onlineOrderId, int orderPlatformId) {
        String deviceInfo = NetworkUtils.getAndroidId(activity);
        String networkInfo = NetworkUtils.getIp(activity);
        String terminalType = "1";

        JSONObject json =
                OrderManager.buildOrderJson("1", productId, serverId, serviceContent.toContentString(),
                        networkInfo, terminalType, appId, deviceInfo, "", prizeId, onlineOrderId, orderPlatformId);
        try {
            json.put("alipay_productname", alipay_productname);
            json.put("alipay_productcontent", alipay_productcontent);
        } catch (JSONException e) {
            DebugConfig.error(tag, "[AliPay] getAlipayOrderContent方法执行出错", e);
        }

        return json.toString();
    }

    public static void payOffline(Activity activity, PayManager payManager, int status, String productId,
            String serverId, MMCPayController.ServiceContent serviceContent, float amount,
            String alipay_productname, String alipay_productcontent, String appId, SharedPreferences spf,
            List<MMCPayController.OrderListener> orderListeners) {
        String orderId = "";
        // 获取简单的日期格式对象
        SimpleDateFormat sdf = new SimpleDateFormat("", Locale.getDefault());
        Date date = new Date();
        // The order id is the formatted current time followed by a random number from 0 to 99998,
        // so its digit count is not fixed.
        orderId = sdf.format(date) + new Random().nextInt(99999);

        String orderOfflineData =
                getAlipayOfflineOrderContent(activity, appId, orderId, productId, serverId,
                        serviceContent.toContentString());
        // 先保存
        spf.edit().putString(orderId, ContentCodec.encode(orderOfflineData)).apply();

        // Listeners receive the new order id before payment begins; status is passed through
        // unchanged.
        PayHelper.notifyListeners(orderListeners, orderId, status);

        AlipayOrderTask task =
                new AlipayOrderTask(payManager, orderId, alipay_productname, alipay_productcontent, amount, activity,
                        orderOfflineData);
        Thread thread = new Thread(task);
        thread.start();
    }

    /**
     * Expects content shaped as {"content": ..., "sign": ...}; a missing key throws JSONException
     * to the caller, and the UTF-8 charset lookup can raise UnsupportedEncodingException, an
     * IOException.
     */
    public static void payOnline(Activity activity, PayManager payManager, String content, int sessionId,
            String orderOfflineData, SharedPreferences spf, List<MMCPayController.OrderListener> orderListeners)
            throws JSONException, IOException {
        JSONObject orderInfo = new JSONObject(content);
        String temp_content = orderInfo.getString("content");
        String sign = orderInfo.getString("sign");
        // 验证签名
        final boolean success = PayConfig.verify(temp_content, sign);
        // On a failed signature nothing is stored, no listener is told and no payment starts; only
        // the log records it.
        if (!success) {
            DebugConfig.error(tag, "[AliPay] verify error!" + content);
            return;
        }

        // 解码
        String jsonContent = new String(ContentCodec.decode(temp_content), "UTF-8"); // 解码后的json数据字符串

        JSONObject json = new JSONObject(jsonContent);
        final String orderId = json.getString("orderid");
        final String orderInfoResult = json.getString("alipaycontent");

        // An empty order id ends here silently, before anything is stored or any listener is told.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }

        // Offline data is keyed by the server's order id here, whereas payOffline keys it by the
        // locally made id.
        spf.edit().putString(orderId, ContentCodec.encode(orderOfflineData)).apply();
        // 保存最后一次的订单号
        PreferenceUtils.putValue(activity, "last_order_id", orderId);

        PayHelper.notifyListeners(orderListeners, orderId, sessionId);

        AlipayOrderInfoTask task = new AlipayOrderInfoTask(payManager, activity, orderInfoResult, orderId);
        Thread thread = new Thread(task);
        thread.start();
    }

}
