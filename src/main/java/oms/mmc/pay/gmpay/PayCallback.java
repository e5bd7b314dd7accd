package oms.mmc.pay.gmpay;

import oms.mmc.pay.PayResultCallback;

public interface PayCallback extends PayResultCallback {
    void onFinished();
    void onResult(String orderID, int wordsPrice, String wordsNumb, String extData);
}
