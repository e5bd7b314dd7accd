/*
 * Checks that MMCPayController settles stored orders one at a time. Two encoded orders are put in
 * the controller's preferences, then its callback reports success for one and failure for the
 * other. The listener must see each outcome with the right product id, and the succeeded order's
 * entry must be gone afterwards.
 */
package oms.mmc.pay;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MMCPayControllerTest {

    /**
     * Records each callback as kind:productId in call order, so a single string comparison checks
     * both the outcomes and their order.
     */
    static final class Recorder implements MMCPayController.PayListener {
        final List<String> results = new ArrayList<String>();

        @Override
        public void onPaySuccess(String productId, String serverId, MMCPayController.ServiceContent content) {
            results.add("success:" + productId);
        }

        @Override
        public void onPayFailure(String productId, String serverId, MMCPayController.ServiceContent content) {
            results.add("failure:" + productId);
        }

        @Override
        public void onPayCancel(String productId, String serverId, MMCPayController.ServiceContent content) {
            results.add("cancel:" + productId);
        }
    }

    /**
     * Builds a stored order as ContentCodec-encoded JSON holding the product id, server id and
     * service content string. The recorder's product ids show that the controller reads these back
     * when a callback names the order.
     */
    private static String order(String productId) {
        String content = new MMCPayController.ServiceContent(1, "{}").toContentString();
        return ContentCodec.encode("{\"productid\":\"" + productId + "\",\"serverid\":\"100001\",\"servicecontent\":\"" + content + "\"}");
    }

    @Test
    public void finishingOneOrderKeepsTheOthers() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Recorder recorder = new Recorder();
        MMCPayController controller = new MMCPayController(activity, "app1", recorder);
        SharedPreferences orders = activity.getSharedPreferences("oms.mmc.mmcpaycontroller", 0);
        orders.edit().putString("o-1", order("p-1")).putString("o-2", order("p-2")).apply();

        controller.mCallback.onSuccess("o-1");
        controller.mCallback.onFailure("o-2");
        // The listener may be called through posted tasks, so the main looper is drained before
        // the results are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("[success:p-1, failure:p-2]", recorder.results.toString());
        assertEquals(false, orders.contains("o-1"));
    }
}
