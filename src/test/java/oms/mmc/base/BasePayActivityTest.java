/*
 * Checks that BasePayActivity.dispatchPayResult turns a result code plus an Intent carrying
 * PayIntentParams into one PayListener callback. ResultRecorder records each callback as a
 * "kind:productId:serverId" string. That lets a single assertion check both the order and the
 * payload of all four dispatches.
 */
package oms.mmc.base;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.pay.MMCPayController;
import oms.mmc.pay.PayIntentParams;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class BasePayActivityTest {

    /** 记下收到的支付结果 */
    static final class ResultRecorder implements MMCPayController.PayListener {
        /**
         * Callbacks append in the order they arrive, so the list's toString shows the exact
         * sequence of dispatches.
         */
        final List<String> results = new ArrayList<String>();

        @Override
        public void onPaySuccess(String productId, String serverId, MMCPayController.ServiceContent content) {
            results.add("success:" + productId + ":" + serverId);
        }

        @Override
        public void onPayFailure(String productId, String serverId, MMCPayController.ServiceContent content) {
            results.add("failure:" + productId + ":" + serverId);
        }

        @Override
        public void onPayCancel(String productId, String serverId, MMCPayController.ServiceContent content) {
            results.add("cancel:" + productId + ":" + serverId);
        }
    }

    @Test
    public void resultCodesBecomeListenerCalls() {
        PayIntentParams params = new PayIntentParams();
        params.productid = "p-app";
        params.serverid = "100001";
        // The params travel under this extra key, and each of the first three dispatches reads the
        // product and server ids back from it.
        Intent data = new Intent().putExtra("com_velviria_pay_intent_params", params);
        ResultRecorder recorder = new ResultRecorder();

        // Codes 1001, 1002 and 1003 are expected to map to success, failure and cancel in that
        // order, per the final assertion.
        BasePayActivity.dispatchPayResult(1001, data, recorder);
        BasePayActivity.dispatchPayResult(1002, data, recorder);
        BasePayActivity.dispatchPayResult(1003, data, recorder);
        // Code 0 with no Intent is expected to count as a failure with null ids. An unrecognised
        // code or missing data still reaches the listener rather than being dropped.
        BasePayActivity.dispatchPayResult(0, null, recorder);

        assertEquals("[success:p-app:100001, failure:p-app:100001, cancel:p-app:100001, failure:null:null]",
                recorder.results.toString());
    }
}
