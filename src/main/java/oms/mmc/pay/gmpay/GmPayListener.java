package oms.mmc.pay.gmpay;

import oms.mmc.pay.PayResultCallback;

public interface GmPayListener extends PayResultCallback {
    void onGmSetupFinished();
    void onGmPaySuccess(String orderID, int wordsPrice, String wordsNumb, String extData);
}
