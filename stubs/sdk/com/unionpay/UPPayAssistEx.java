/*
 * Stand-in for the UnionPay SDK (com.unionpay), which is not served; billing is not rebuilt.
 * Opens the given pay screen for result (request code 10) with the order's tn and mode.
 */
package com.unionpay;

import android.app.Activity;
import android.content.Intent;

public class UPPayAssistEx {

    public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider,
                                    String tn, String mode) {
        Intent intent = new Intent(activity, payActivity);
        intent.putExtra("tn", tn);
        intent.putExtra("mode", mode);
        activity.startActivityForResult(intent, 10);
        return 0;
    }
}
