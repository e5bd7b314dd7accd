/*
 * Stand-in for the UnionPay SDK's pay screen (com.unionpay.uppay), which is not served; billing is
 * not rebuilt. It returns at once with pay_result "cancel": it never pays.
 */
package com.unionpay.uppay;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class PayActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setResult(RESULT_OK, new Intent().putExtra("pay_result", "cancel"));
        finish();
    }
}
