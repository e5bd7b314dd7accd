package oms.mmc.pay.wxpay;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oms.mmc.R;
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

public class WxPayUtils {

    public static final String TAG = WxPayUtils.class.getSimpleName();

    public static IWXAPI createWxApi(Context context, String appId) {
        // The last argument, false, turns off the SDK's signature check; the app is registered
        // with the same id before use.
        IWXAPI api = WXAPIFactory.createWXAPI(context, appId, false);
        api.registerApp(appId);
        return api;
    }

    /**
     * 组合微信支付 订单json
     *
     * @param context        Context
     * @param userId         用户id
     * @param productId      产品id
     * @param serviceId      服务id
     * @param serviceContent 服务内容
     * @param productname    产品名称
     * @param productcontent 产品描述
     * @param needSign       是否需要客户端签名
     * @param prizeId        优惠券id
     * @param onlineOrderId  网页订单号
     * @param orderPlatformId 网页订单的平台
     * @return 订单Json
     */
    public static String buildWxOrderJson(Activity context, String userId, String productId, String serviceId, MMCPayController.ServiceContent serviceContent, String productname, String productcontent, boolean needSign, String prizeId, String onlineOrderId, int orderPlatformId) {
        String content   = serviceContent.toContentString();
        String androidId = NetworkUtils.getAndroidId(context);
        String ip        = NetworkUtils.getIp(context);
        // Platform id "8" marks client-side signing and "6" server-side; the server picks its
        // response form by this value.
        JSONObject orderJson = OrderManager.buildOrderJson(
                "1",
                productId,
                serviceId,
                content,
                ip,
                needSign ? "8" : "6",
                userId,
                androidId,
                "CN",
                prizeId,
                onlineOrderId,
                orderPlatformId);
        // A failed put is only logged, so the order JSON may be sent without the product name or
        // description.
        try {
            orderJson.put("wx_productname", productname);
            orderJson.put("wx_productcontent", productcontent);
        } catch (JSONException e) {
            DebugConfig.log(TAG, "[WXPay] getWXOrderContent方法执行出错", e);
        }
        return orderJson.toString();
    }

    /**
     * 处理微信支付 回调结果
     *
     * @param context   Context
     * @param handler   WxPayHandler
     * @param response  返回的Json字符串
     * @param payType   支付类型
     * @param orderContent 下单内容
     * @param needSign  是否需要客户端签名
     * @param listeners 支付回调
     */
    public static void handleWxResult(
            Activity context,
            WxPayHandler handler,
            String response,
            int payType,
            String orderContent,
            boolean needSign,
            SharedPreferences defaultShare,
            SharedPreferences wxShare,
            List<MMCPayController.OrderListener> listeners) throws JSONException, IOException {
        JSONObject jsonData = new JSONObject(response);
        String content      = jsonData.getString("content");
        String sign         = jsonData.getString("sign");
        boolean isVerify = PayConfig.verify(content, sign);
        if (!isVerify) {
            DebugConfig.log(TAG, "[WXPay] verify error!" + response);
            return;
        }
        // The decoded payload must carry "orderid" and "wxcontent"; getString throws on either
        // missing key.
        String resultContent = new String(ContentCodec.decode(content), "UTF-8");
        JSONObject resultContentJson = new JSONObject(resultContent);
        String     orderid           = resultContentJson.getString("orderid");
        String     wxcontent         = resultContentJson.getString("wxcontent");
        if (!TextUtils.isEmpty(orderid)) {
            Toast.makeText(context, R.string.com_velviria_pay_order_get_successed, Toast.LENGTH_SHORT).show();
            // The encoded order content is saved in both preference stores under the order id, plus
            // the last order id, before the payment app opens.
            defaultShare.edit().putString(orderid, ContentCodec.encode(orderContent)).apply();
            PreferenceUtils.putValue(context, "last_order_id", orderid);
            wxShare.edit().putString(orderid, ContentCodec.encode(orderContent)).apply();
            PayHelper.notifyListeners(listeners, orderid, payType);
            // Stored so the later order check asks the endpoint matching this signing mode.
            handler.useClientSign = needSign;

            int     wxSdkVersion  = handler.wxApi.getWXAppSupportAPI();
            // The installed WeChat must report at least this API level for app payments; below it
            // the user sees a toast and a failure is reported.
            boolean isSupport     = wxSdkVersion >= 570425345;

            // 判断是否支持api
            if (isSupport) {
                try {
                    JSONObject json = new JSONObject(wxcontent);
                    // A non-zero retcode means the server could not create the prepay order, and
                    // a failure is reported with retmsg logged.
                    if (json.getInt("retcode") == 0) {
                        PayReq payReq = new PayReq();

                        payReq.appId = NetworkUtils.getConfigValue(context, "WX_PAY_ID");
                        payReq.partnerId = NetworkUtils.getConfigValue(context, "WX_PARTNER_ID");
                        payReq.prepayId = json.getString("prepayid");
                        payReq.nonceStr = json.getString("noncestr");
                        payReq.timeStamp = json.getString("timestamp");
                        payReq.packageValue = json.getString("package");

                        if (needSign) {
                            // 客户端签名
                            Map<String, String> signParam = new LinkedHashMap<>();
                            signParam.put("appid", payReq.appId);
                            signParam.put("noncestr", payReq.nonceStr);
                            signParam.put("package", payReq.packageValue);
                            signParam.put("partnerid", payReq.partnerId);
                            signParam.put("prepayid", payReq.prepayId);
                            signParam.put("timestamp", payReq.timeStamp);
                            payReq.sign = handler.createSign(signParam);
                        } else {
                            // 服务端签名
                            payReq.sign = json.getString("sign");
                        }
                        // The flag is set only after the request is sent, and commit writes it
                        // synchronously so it survives if the app is killed during payment.
                        handler.wxApi.sendReq(payReq);
                        SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(context);
                        SharedPreferences.Editor editor = sp.edit();
                        editor.putBoolean("isNeedRecover", true);
                        editor.commit();
                    } else {
                        DebugConfig.log("WXPay", "[WXPay] 返回错误" + json.getString("retmsg"));
                        // handler.orderNo is not set in this method, so the failure may carry a
                        // stale or null order number.
                        handler.notifyCallback(handler.orderNo);
                    }
                } catch (Exception e) {
                    handler.notifyCallback(handler.orderNo);
                    DebugConfig.log("WXPay", "[WXPay] json convert error", e);
                }
            } else {
                Toast.makeText(context, R.string.com_velviria_pay_order_wx_support_not, Toast.LENGTH_SHORT).show();
                handler.notifyCallback(handler.orderNo);
            }
        }
    }
}
