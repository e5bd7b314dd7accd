/*
 * Builds the Google Play order request from the given arguments plus the device IP and Android id,
 * and makes a local order id for when the server gives none.
 */
package oms.mmc.pay.gmpay;

import android.app.Activity;

import java.util.Random;

import oms.mmc.pay.MMCPayController;
import oms.mmc.pay.OrderManager;
import oms.mmc.pay.util.NetworkUtils;

/**
 * Google Play 订单：向服务器下单的内容，以及服务器没有给出订单时的本地订单号
 */
public final class GMPayOrderBuilder {

    /**
     * 本地订单号，以 "gm" 开头；带这种订单号的购买作为离线订单保存
     */
    public static String buildOrderId() {
        // Joins "gm", the current millis and a random 0–999 without padding: millis 1000 and
        // random 7 give "gm10007".
        return "gm" + System.currentTimeMillis() + new Random().nextInt(1000);
    }

    public static String buildOrder(Activity activity, String appKey, String productId, String serviceId,
                                    MMCPayController.ServiceContent content, String prizeId, String onlineOrderId,
                                    int orderType) {
        // The arguments are positional, so the fixed values and the empty string must stay in
        // buildOrderJson's parameter order.
        return OrderManager.buildOrderJson("1", productId, serviceId, content.toContentString(),
                NetworkUtils.getIp(activity), "5", appKey, NetworkUtils.getAndroidId(activity), "",
                prizeId, onlineOrderId, orderType).toString();
    }
}
