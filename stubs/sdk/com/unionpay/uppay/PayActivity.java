/*
 * Stand-in for the UnionPay SDK's pay screen (com.unionpay.uppay), which is not served; billing is
 * not rebuilt. It returns at once with pay_result "cancel". Only a test's own call to
 * answerPaid(true) makes it return "success".
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    private static volatile boolean paid;

    /** For tests only: whether the following payments succeed. */
    public static void answerPaid(boolean isPaid) {
        paid = isPaid;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", paid ? "success" : "cancel"));
        finish();
    }
}
