/*
 * Holds the state of one WeChat payment: the activity, the pay callback, and a WeChat API client
 * registered with the configured app id. It also keeps the order number, product id and service id
 * read by the check listener. Failures go to the pay callback, and createSign builds a client-side
 * signature.
 */
package oms.mmc.pay.wxpay;

import android.app.Activity;
import android.app.ProgressDialog;

import com.tencent.mm.sdk.openapi.IWXAPI;

import java.io.IOException;
import java.util.Map;

import oms.mmc.codec.ByteCodec;
import oms.mmc.pay.OrderManager;
import oms.mmc.pay.PayResultCallback;
import oms.mmc.pay.util.NetworkUtils;

public final class WxPayHandler {

    boolean useClientSign;

    Activity    activity;
    ProgressDialog progressDialog;
    String productId;
    String serviceId;
    String orderNo;

    PayResultCallback payCallback;

    IWXAPI wxApi;

    boolean checking;
    /**
     * Built during field initialization with this handler, so the listener and the handler refer
     * to each other.
     */
    OrderManager.ResponseCallback<OrderManager.BaseData> checkListener = new CheckOrderListener(this);

    public WxPayHandler(Activity activity, PayResultCallback payCallback) {
        this.activity = activity;
        this.payCallback = payCallback;
        wxApi = WxPayUtils.createWxApi(this.activity, NetworkUtils.getConfigValue(this.activity, "WX_PAY_ID"));
    }

    /**
     * Joins the entries as k=v& in the map's iteration order, appends key= with the configured API
     * key, digests the bytes and upper-cases the result; for example, {a=1} with key K digests
     * "a=1&key=K".
     */
    final String createSign(Map<String, String> param) throws IOException {
        StringBuilder sb = new StringBuilder();
        for (String k : param.keySet()) {
            sb.append(k);
            sb.append('=');
            sb.append(param.get(k));
            sb.append('&');
        }
        sb.append("key=").append(NetworkUtils.getConfigValue(activity, "WX_API_KEY"));
        String sign = ByteCodec.digest(sb.toString().getBytes()).toUpperCase();
        return sign;
    }

    /**
     * 通知微信支付失败
     *
     * @param out_trade_no 商户订单
     */
    public final void notifyCallback(String out_trade_no) {
        if (payCallback != null) {
            payCallback.onFailure(out_trade_no);
        }
    }
}
