/*
 * Static settings for the pay code. Each endpoint is PAY_HOST plus a fixed path. The key, sign,
 * verify and test-mode methods return fixed values, so callers get no appkey, an unsigned request,
 * a failed verification and the non-test interface.
 */
package oms.mmc.pay;

/**
 * 支付服务器的地址，请求的签名与应答的校验。
 * 支付平台发给应用的 appkey、签名私钥与校验公钥不在本项目中：没有它们时请求不带签名，
 * 应答的校验一律不通过，支付代码照常丢弃未通过校验的应答。
 */
public final class PayConfig {

    /**
     * Every URL method concatenates onto this, so changing it moves all endpoints together.
     */
    static final String PAY_HOST = "https://pay.example";

    /**
     * 支付平台分配的 appkey，本项目中没有
     */
    public static String getAppKey() {
        return null;
    }

    /**
     * 请求内容的签名；没有私钥时为 null，请求不带签名
     */
    public static String sign(String content) {
        return null;
    }

    /**
     * 校验服务器应答的签名；没有公钥，校验不通过
     */
    public static boolean verify(String content, String sign) {
        return false;
    }

    /**
     * 是否连接测试环境的支付接口
     */
    public static boolean isTestMode() {
        return false;
    }

    /** 下单 */
    public static String getOrderUrl() {
        return PAY_HOST + "/pay/order";
    }

    /** 保存 Google Play 订单 */
    public static String getSaveOrderUrl() {
        return PAY_HOST + "/pay/order/save";
    }

    /** 商品价格 */
    public static String getOrderInfoUrl() {
        return PAY_HOST + "/pay/order/info";
    }

    /** 网页订单（付费点）的价格 */
    public static String getOnlineOrderInfoUrl() {
        return PAY_HOST + "/pay/order/online_info";
    }

    /** 优惠券列表 */
    public static String getPrizeUrl() {
        return PAY_HOST + "/pay/prize/list";
    }

    /** 使用优惠券 */
    public static String getPrizeUseUrl() {
        return PAY_HOST + "/pay/prize/use";
    }

    /**
     * 查询微信订单是否已支付；客户端签名与服务端签名的订单各有一个接口
     */
    public static String getOrderCheckUrl(boolean useClientSign) {
        // true selects the check_v3 path, and false selects the plain check path.
        return PAY_HOST + (useClientSign ? "/pay/wxpay/check_v3" : "/pay/wxpay/check");
    }
}
