/*
 * Exercises MMCPayActivity end to end against the local server. open() launches it the way a
 * caller would and waits for the product price to appear. The tests then check the product and
 * method list, the result codes for back, cancel, success and failure, an empty product id, a
 * served payment-method list, the coupon return path and the offline dialog. Static state that
 * outlives a test is reset after each one: PayTask's paid answer and
 * MMCPayController.sCurrentFlow. params() and open() are public so other test classes reuse them.
 */
package oms.mmc.pay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import mmc.server.Await;
import mmc.server.LocalServer;
import mmc.server.ParameterService;
import mmc.server.PayService;
import oms.mmc.R;
import oms.mmc.pay.service.SaveOrderService;
import oms.mmc.util.OnlineConfigUtils;
import oms.mmc.widget.NoNetworkDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MMCPayActivityTest {

    @Before
    public void setUp() throws Exception {
        LocalServer.start();
    }

    @After
    public void tearDown() {
        // Both values are static, so a paid answer or a UNIONPAY flow left behind would change how
        // the next test's payment ends.
        PayTask.answerPaid(false);
        MMCPayController.sCurrentFlow = MMCPayController.MMCPayFlow.NONE;
    }

    /**
     * Returns a new request each call with app, product and server ids plus service content. Tests
     * change fields on it before opening the screen.
     */
    public static PayIntentParams params() {
        PayIntentParams params = new PayIntentParams();
        params.appId = "app1";
        params.productid = "p-app";
        params.serverid = "100001";
        params.serviceContent = new MMCPayController.ServiceContent(1, "{\"name\":\"张三\"}");
        return params;
    }

    /** 由调用方以 startPayActivity 打开支付界面，等商品信息显示出来 */
    public static MMCPayActivity open(PayIntentParams params) throws Exception {
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PayIntentParams.startPayActivity(caller, params, MMCPayActivity.class);
        // Reads the intent that the caller started; startPayActivity is expected to use request
        // code 250.
        ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
        assertEquals(250, started.requestCode);
        // Starts the pay screen from that exact intent, so it receives the parameters as a caller
        // would pass them.
        MMCPayActivity activity = Robolectric.buildActivity(MMCPayActivity.class, started.intent).setup().get();
        TextView money = (TextView) activity.findViewById(R.id.com_velviria_pay_duct_money);
        // The price text stays empty until the product info arrives, so non-empty text marks the
        // screen as ready.
        Await.until(() -> money.getText().length() > 0);
        return activity;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void showsProductAndMethodsAndBackCancels() throws Exception {
        MMCPayActivity activity = open(params());

        assertEquals("支付中心", activity.getTopBarView().getTopTextView().getText().toString());
        assertEquals("商品名称：八字精批", text(activity, R.id.com_velviria_pay_duct_name));
        assertEquals("商品价格：38.00", text(activity, R.id.com_velviria_pay_duct_money));
        ListView methods = (ListView) activity.findViewById(R.id.com_velviria_pay_choice_listview);
        // With no served payment list, three methods are listed in this order.
        assertEquals(3, methods.getAdapter().getCount());
        assertEquals("支付宝", ((MMCPayOnLineParams) methods.getAdapter().getItem(0)).paymodeName);
        assertEquals("微信支付", ((MMCPayOnLineParams) methods.getAdapter().getItem(1)).paymodeName);
        assertEquals("银联支付", ((MMCPayOnLineParams) methods.getAdapter().getItem(2)).paymodeName);

        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Pressing back on an idle screen finishes it with 1003, the same cancel code the other
        // tests expect.
        assertEquals(1003, shadowOf(activity).getResultCode());
    }

    @Test
    public void emptyProductIdClosesTheScreen() {
        PayIntentParams params = params();
        params.productid = "";
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        PayIntentParams.startPayActivity(caller, params, MMCPayActivity.class);
        Intent intent = shadowOf(caller).getNextStartedActivityForResult().intent;
        // destroy() is also run, and the screen must already be finishing with RESULT_CANCELED.
        MMCPayActivity activity = Robolectric.buildActivity(MMCPayActivity.class, intent).setup().destroy().get();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    @Config(qualifiers = "zh-rCN")
    public void servedPaymentListsOnlyItsMethodsWhoseSdksArePresent() throws Exception {
        // Serves a payment list with ids 4 and 3. The test expects only the id 3 entry to be
        // shown.
        ParameterService.put("yscy_local_appkey", "payment", "[{\"paymodeId\":\"4\",\"paymodeName\":\"Google Play\",\"isRecommend\":\"1\","
                + "\"recommendString\":\"推荐\",\"description\":\"\"},{\"paymodeId\":\"3\",\"paymodeName\":\"银联支付\",\"isRecommend\":\"0\","
                + "\"recommendString\":\"\",\"description\":\"银行卡支付\"}]");
        try {
            // 第一次打开支付界面时取在线参数，之后打开的按它列出支付方式；没有 Google Play
            open(params());
            // The first open only triggers the fetch. Waiting until the stored payment parameter
            // is non-empty ensures the second open lists from it.
            Await.until(() -> !OnlineConfigUtils.getConfigParam(RuntimeEnvironment.getApplication(), "payment").isEmpty());
            ListView methods = (ListView) open(params()).findViewById(R.id.com_velviria_pay_choice_listview);
            assertEquals(1, methods.getAdapter().getCount());
            assertEquals("银联支付", ((MMCPayOnLineParams) methods.getAdapter().getItem(0)).paymodeName);
        } finally {
            // Clearing the served value in finally keeps later tests on the default three methods,
            // even when an assertion fails.
            ParameterService.put("yscy_local_appkey", "payment", null);
        }
    }

    @Test
    public void unpaidAlipayReturnsCancel() throws Exception {
        MMCPayActivity activity = open(params());
        // The server keeps orders from earlier tests, so the new order is found at the old size as
        // its index.
        int orders = PayService.ORDERS.size();
        activity.findViewById(R.id.com_velviria_pay_button).performClick();

        // 服务器收到订单但给不出签名的订单，改由客户端下单交给支付宝，支付宝回答未支付
        Await.until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.com_velviria_pay_button_retry) != null);
        assertEquals(orders + 1, PayService.ORDERS.size());
        assertEquals("1", PayService.ORDERS.get(orders).getString("pay_id"));

        // The retry dialog is showing here, yet back still ends with the cancel code 1003.
        activity.onBackPressed();
        assertEquals(1003, shadowOf(activity).getResultCode());
    }

    @Test
    public void paidAlipayReturnsSuccessKeepsOfflineOrderAndUsesCoupon() throws Exception {
        PayIntentParams params = params();
        // The user id and prize id let the paid path mark that coupon as used. A price of 38
        // matches the product price shown.
        params.userid = "user-1";
        params.prizeid = "p6";
        params.productPrice = 38f;
        MMCPayActivity activity = open(params);
        assertEquals(0, PayService.couponStatus("user-1", "p6"));
        // Set before the click, so PayTask reports this payment as paid.
        PayTask.answerPaid(true);
        activity.findViewById(R.id.com_velviria_pay_button).performClick();

        Await.until(activity::isFinishing);
        assertEquals(1001, shadowOf(activity).getResultCode());
        // The returned params carry the order id, which must also be a key in the offline order
        // preferences.
        PayIntentParams result = shadowOf(activity).getResultIntent().getParcelableExtra("com_velviria_pay_intent_params");
        Map<String, ?> offline = activity.getSharedPreferences("oms.mmc.off", Context.MODE_PRIVATE).getAll();
        assertTrue(offline.containsKey(result.orderId));
        // A successful payment also starts SaveOrderService.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(SaveOrderService.class.getName(), service.getComponent().getClassName());
        // The coupon's status on the server moves from 0 to 1 asynchronously, so the test waits
        // for it.
        Await.until(() -> PayService.couponStatus("user-1", "p6") == 1);
    }

    @Test
    public void unionPayFailureReturnsFailure() throws Exception {
        MMCPayActivity activity = open(params());
        // Skips the union-pay screen. It gives the helper an order id, sets the static flow to
        // UNIONPAY, and delivers a result with pay_result "fail" and request code 10 directly to
        // the fragment.
        MMCPayFragment fragment = activity.mFragment;
        fragment.unionPayHelper.orderId = "u-1";
        MMCPayController.sCurrentFlow = MMCPayController.MMCPayFlow.UNIONPAY;
        fragment.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", "fail"));

        Await.until(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.com_velviria_pay_button_retry) != null);
        activity.onBackPressed();
        // After a failure, back returns 1002 rather than the cancel code 1003.
        assertEquals(1002, shadowOf(activity).getResultCode());
    }

    @Test
    public void backingOutOfCouponsAfterUnionPayKeepsTheScreen() throws Exception {
        PayIntentParams params = params();
        params.enablePrize = true;
        params.userid = "user-1";
        params.userToken = "token-1";
        MMCPayActivity activity = open(params);
        activity.mFragment.unionPayHelper.orderId = "u-1";
        MMCPayController.sCurrentFlow = MMCPayController.MMCPayFlow.UNIONPAY;
        // Opens the coupon screen while the static flow still says UNIONPAY.
        activity.findViewById(R.id.com_velviria_prize_button).performClick();
        Intent prize = shadowOf(activity).getNextStartedActivityForResult().intent;

        // A cancelled coupon result must not be handled as a union-pay outcome: no retry dialog
        // may appear and the pay screen stays open.
        shadowOf(activity).receiveResult(prize, Activity.RESULT_CANCELED, null);
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == null || dialog.findViewById(R.id.com_velviria_pay_button_retry) == null);
        assertFalse(activity.isFinishing());
    }

    @Test
    public void payButtonOfflineShowsNoNetworkDialog() throws Exception {
        MMCPayActivity activity = open(params());
        ConnectivityManager connectivity = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null active network info is the offline case. The pay button then shows NoNetworkDialog
        // immediately, with no waiting needed.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        activity.findViewById(R.id.com_velviria_pay_button).performClick();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof NoNetworkDialog);
        assertTrue(dialog.isShowing());
    }
}
