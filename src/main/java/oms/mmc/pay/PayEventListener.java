package oms.mmc.pay;

import oms.mmc.pay.callback.PayCallback;
import oms.mmc.pay.gmpay.GmPayListener;

/**
 * 支付事件的监听
 */
public interface PayEventListener extends PayCallback, GmPayListener {

}
