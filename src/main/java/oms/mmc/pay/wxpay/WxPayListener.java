/*
 * Declares an empty interface with no methods in the wxpay package.
 */
package oms.mmc.pay.wxpay;

public interface WxPayListener {
}
