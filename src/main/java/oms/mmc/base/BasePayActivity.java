/*
 * Pay component that only accepts an Activity as its context, keeps a PayCallback set by the
 * caller, and offers a static helper that turns a pay screen's result code and returned Intent
 * into success, failure or cancel calls on a MMCPayController.PayListener. The helper reads a
 * PayIntentParams parcel from the Intent and picks the callback by result code.
 */
package oms.mmc.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import oms.mmc.pay.MMCPayController;
import oms.mmc.pay.PayIntentParams;
import oms.mmc.util.DebugConfig;

public abstract class BasePayActivity extends PayComponent {
    protected static final String logTag = BasePayActivity.class.getSimpleName();
    // --------------支付相关-----------------------------
    protected PayCallback payListener;

    /**
     * Final, so subclasses cannot skip the check; a non-Activity context throws
     * IllegalArgumentException, which PayComponentFactory.createComponent does not catch, so it
     * reaches that caller.
     */
    @Override protected final void attachContext(Context context) {
        if (!(context instanceof Activity)) {
            throw new IllegalArgumentException("context must from activity");
        }
        super.attachContext(context);
    }

    /**
     * 处理支付界面的回调
     * 
     * @param data 可为null
     * @param onOrderResult 不可为null
     */
    protected static void dispatchPayResult(int resultCode, Intent data, MMCPayController.PayListener onOrderResult) {
        if (onOrderResult == null) {
            throw new IllegalArgumentException("onOrderResult是空的");
        }
        // With no returned Intent, or no params inside it (checked below), only listeners that are
        // not PayResultListener get onPayFailure, with three null arguments.
        if (data == null) {
            if (!(onOrderResult instanceof MMCPayController.PayResultListener)) {
                onOrderResult.onPayFailure(null, null, null);
            }
        } else {
            PayIntentParams params = data.getParcelableExtra("com_velviria_pay_intent_params");
            if (params == null) {
                DebugConfig.log(logTag,
                        "支付界面返回的数据为空,resultCode=" + resultCode);
                if (!(onOrderResult instanceof MMCPayController.PayResultListener)) {
                    onOrderResult.onPayFailure(null, null, null);
                }
            } else {
                // Result codes map as 1001 to onPaySuccess, 1002 to onPayFailure and 1003 to
                // onPayCancel, each given the params' productid, serverid and serviceContent; for
                // example code 1002 with params present calls onPayFailure(productid, serverid,
                // serviceContent). Any other code makes no callback.
                if (resultCode == 1001) {
                    if (onOrderResult instanceof MMCPayController.PayResultListener) {
                        String orderId = params.orderId;
                        String productId = params.productid;
                        String serverId = params.serverid;
                        MMCPayController.ServiceContent serviceContent = params.serviceContent;
                    } else {
                        onOrderResult.onPaySuccess(params.productid, params.serverid, params.serviceContent);
                    }
                } else if (resultCode == 1002) {
                    if (onOrderResult instanceof MMCPayController.PayResultListener) {
                        String orderId = params.orderId;
                        String productId = params.productid;
                        String serverId = params.serverid;
                        MMCPayController.ServiceContent serviceContent = params.serviceContent;
                    } else {
                        onOrderResult.onPayFailure(params.productid, params.serverid, params.serviceContent);
                    }
                } else if (resultCode == 1003) {
                    if (onOrderResult instanceof MMCPayController.PayResultListener) {
                        String orderId = params.orderId;
                        String productId = params.productid;
                        String serverId = params.serverid;
                        MMCPayController.ServiceContent serviceContent = params.serviceContent;
                    } else {
                        onOrderResult.onPayCancel(params.productid, params.serverid, params.serviceContent);
                    }
                }
            }
        }
    }

    /**
     * Replaces any earlier listener; null is accepted and stored as is.
     */
    public final void setPayListener(PayCallback payListener) {
        this.payListener = payListener;
    }
}
