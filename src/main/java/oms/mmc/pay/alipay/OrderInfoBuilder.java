/*
 * Joins order fields into quoted key=value pairs separated by &, with each value inserted as
 * given.
 */
package oms.mmc.pay.alipay;

import java.util.Locale;

/**
 * 客户端生成的支付宝订单（服务器没有给出订单时使用）。
 * 商户号与签名私钥不在本项目中，订单不带签名。
 */
final class OrderInfoBuilder {

    static String build(String orderId, String subject, String body, float amount) {
        return "out_trade_no=\"" + orderId + "\"&subject=\"" + subject + "\"&body=\"" + body
                + "\"&total_fee=\"" + String.format(Locale.US, "%.2f", amount) + "\"";
    }
}
