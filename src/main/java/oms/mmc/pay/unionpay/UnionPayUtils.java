package oms.mmc.pay.unionpay;

import android.app.Activity;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.unionpay.UPPayAssistEx;
import com.unionpay.uppay.PayActivity;

import java.io.IOException;
import java.util.List;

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

public class UnionPayUtils {

    public static final String TAG = UnionPayUtils.class.getSimpleName();

    /**
     * 组合银联支付 订单json
     *
     * @param context        Context
     * @param userId         用户id
     * @param productId      产品id
     * @param serviceId      服务id
     * @param serviceContent 服务内容
     * @param prizeId        优惠券id
     * @param onlineOrderId  网页订单号
     * @param orderPlatformId 网页订单的平台
     * @return 订单Json
     */
    public static String buildOrderJson(Activity context, String userId, String productId, String serviceId, MMCPayController.ServiceContent serviceContent, String prizeId, String onlineOrderId, int orderPlatformId) {
        // Platform id "7" and brand "CN" are fixed for UnionPay orders; the WeChat builder sends
        // "8" or "6" instead, so the server tells the channels apart by this value.
        String content      = serviceContent.toContentString();
        String androidId    = NetworkUtils.getAndroidId(context);
        String ip           = NetworkUtils.getIp(context);
        String paymentBrand = "CN";
        String platformId   = "7";
        JSONObject orderJson = OrderManager.buildOrderJson(
                "1",
                productId,
                serviceId,
                content, ip,
                platformId,
                userId, androidId,
                paymentBrand,
                prizeId, onlineOrderId, orderPlatformId);
        return orderJson.toString();
    }

    /**
     * 银联支付结果处理
     *
     * @param context   Context
     * @param notifier  通知
     * @param response  返回json
     * @param payType   支付方式
     * @param orderContent 下单内容
     * @param listeners 支付回调
     */
    public static void handleResult(Activity context, PayNotifier notifier, String response, int payType, String orderContent, SharedPreferences defaultShare, List<MMCPayController.OrderListener> listeners) throws JSONException, IOException {
        // Any missing "content" or "sign" key throws JSONException to the caller instead of being
        // handled here.
        JSONObject jsonObject = new JSONObject(response);

        String content = jsonObject.getString("content");
        String sign    = jsonObject.getString("sign");
        // An order whose signature does not verify is only logged and dropped; no callback fires,
        // so the caller sees neither success nor cancel.
        boolean verifySign = PayConfig.verify(content, sign);
        if (!verifySign) {
            DebugConfig.log(TAG, "[UnionPay] verify error!" + response);
            return;
        }

        // 订单信息
        String resultContent = new String(ContentCodec.decode(content), "UTF-8");
        JSONObject resultContentJson = new JSONObject(resultContent);

        String  tn      = resultContentJson.optString("tn");
        String  mode    = resultContentJson.optString("mode");
        String  orderId = resultContentJson.optString("orderId");

        // With an empty orderId nothing is stored, no listener is told and the payment screen
        // never opens.
        if (!TextUtils.isEmpty(orderId)) {
            // The encoded order content is stored under the order id, so each order keeps the
            // content it was created with.
            defaultShare.edit().putString(orderId, ContentCodec.encode(orderContent)).apply();
            PreferenceUtils.putValue(context, "last_order_id", orderId);
            PayHelper.notifyListeners(listeners, orderId, payType);

            // The order id is set before launching, so the catch below can report the right order
            // to onCancel.
            notifier.orderId = orderId;
            try {
                // tn and mode come from the decoded server content; optString turns a missing key
                // into an empty string rather than throwing.
                UPPayAssistEx.startPayByJAR(context, PayActivity.class, null, null, tn, mode);
            } catch (Exception e) {
                e.printStackTrace();
                // 支付失败
                notifier.notifyCallback(notifier.orderId);
            }
        }
    }
}
