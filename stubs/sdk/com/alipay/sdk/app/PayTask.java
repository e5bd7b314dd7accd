/*
 * Stand-in for the Alipay SDK's PayTask (com.alipay.sdk.app), which is not served; billing is not
 * rebuilt. It answers every payment as cancelled by the user ("6001"). Only a test's own call to
 * answerPaid(true) makes it answer paid ("9000").
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile boolean paid;

    public PayTask(Activity activity) {
    }

    /** For tests only: whether the following payments succeed. */
    public static void answerPaid(boolean isPaid) {
        paid = isPaid;
    }

    public String pay(String orderInfo, boolean showLoading) {
        return paid ? "resultStatus={9000};memo={};result={" + orderInfo + "}"
                : "resultStatus={6001};memo={用户取消};result={}";
    }
}
