package oms.mmc.pay.unionpay;

import oms.mmc.pay.PayResultCallback;

public class PayNotifier {
    public static final String TAG = PayNotifier.class.getSimpleName();
    public PayResultCallback callback;
    public String     orderId;

    public PayNotifier(PayResultCallback callback) {
        this.callback = callback;
    }

    /**
     * Reports a failed payment to onFailure; does nothing when no callback was given.
     */
    public final void notifyCallback(String out_trade_no) {
        if (callback != null) {
            callback.onFailure(out_trade_no);
        }
    }

}
