/*
 * Holds the handler that the Alipay worker tasks post their results to; it is a PayResultHandler
 * bound to the given activity and callback, created on the looper of the thread that constructs
 * the manager.
 */
package oms.mmc.pay.alipay;

import android.app.Activity;
import android.os.Handler;

import oms.mmc.pay.PayResultCallback;

public class PayManager {

    public static final String tag = PayManager.class.getSimpleName();

    /**
     * 处理支付数据
     */
    Handler handler;

    /**
     * 支付回调接口
     */
    private PayResultCallback listener;

    public PayManager(Activity activity, PayResultCallback listener) {
        this.listener = listener;
        handler = new PayResultHandler(activity, this.listener);
    }

}
