/*
 * Drives the two JavaScript interfaces that WebBrowserActivity puts on its WebView, calling them
 * the way a page would. fromPage runs each call on its own thread while the test thread, which
 * owns the main looper, keeps draining posted messages, so bridge methods that hand work to the UI
 * thread and wait can finish. The one test covers user, device and app info, saving and querying
 * orders, the error dialog for bad input, dispatch by name through postMessage, and a pay call
 * that opens MMCPayActivity with the saved order.
 */
package oms.mmc.web;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

import oms.mmc.R;
import oms.mmc.app.WebBrowserActivity;
import oms.mmc.pay.MMCPayActivity;
import oms.mmc.pay.PayIntentParams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WebJsBridgeTest {

    /** 像网页一样在 WebView 的桥线程上调用；UI 线程（测试线程）同时处理交来的消息，直到调用返回 */
    private static <T> T fromPage(Callable<T> call) throws Exception {
        // The FutureTask keeps the call's result or thrown exception, so the test thread can
        // collect it once the bridge thread ends.
        FutureTask<T> task = new FutureTask<T>(call);
        new Thread(task, "JavaBridge").start();
        while (!task.isDone()) {
            // Runs whatever the bridge thread posted to the main looper; the test thread is that
            // looper's thread, so without this a call that waits for UI work would never return.
            shadowOf(Looper.getMainLooper()).idle();
            // A short pause makes the loop poll rather than spin while the bridge thread works.
            Thread.sleep(5);
        }
        // Returns the call's value, or rethrows its exception wrapped in an ExecutionException,
        // which fails the test.
        return task.get();
    }

    private static void fromPage(Runnable call) throws Exception {
        // Wraps the Runnable so that it returns null, and reuses the same thread and looper
        // handling.
        fromPage(Executors.callable(call));
    }

    @Test
    public void pageCallsTheBridge() throws Exception {
        WebIntentParams params = new WebIntentParams();
        params.url = "https://h5.example/bazi";
        params.userName = "张三";
        params.birthday = 631152000000L;
        params.sex = 1;
        params.appId = "app1";
        // The params reach the activity under this extra key; the appId set here is checked again
        // on the pay intent.
        Intent intent = new Intent().putExtra("com_velviria_web_intent_params", params);
        WebBrowserActivity activity = Robolectric.buildActivity(WebBrowserActivity.class, intent).setup().get();
        // ANDROID_ID is set after setup, so the udid check below passes only if getDeviceInfo
        // reads it when called.
        Settings.Secure.putString(activity.getContentResolver(), Settings.Secure.ANDROID_ID, "device-7");
        // The WebView is the first child of the web_container layout.
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(R.id.web_container)).getChildAt(0);
        MMCJsCallJava app = (MMCJsCallJava) shadowOf(webView).getJavascriptInterface("lingjiWebApp");
        MMCJsCallJavaV2 client = (MMCJsCallJavaV2) shadowOf(webView).getJavascriptInterface("MMCWKEventClient");

        // 取值在 UI 线程上执行，结果交回网页的线程，并回调网页的函数
        JSONObject user = new JSONObject(fromPage(() -> app.getUserInfo("onUser")));
        assertEquals("张三", user.getString("name"));
        // The birthday goes in as milliseconds and comes back in seconds: 631152000000 / 1000 =
        // 631152000.
        assertEquals(631152000L, user.getLong("birthday"));
        // The same JSON is also handed to the named page function as a javascript: URL, beginning
        // with status 1.
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:onUser('{\"status\":1"));
        assertEquals("device-7", new JSONObject(fromPage(() -> app.getDeviceInfo())).getString("udid"));
        assertEquals("1.0", new JSONObject(fromPage(() -> app.getAppInfo())).getString("appversion"));

        // 保存订单后按用户类型和测算名查出
        fromPage(() -> app.MMCOnlineUserInfo("{\"userType\":0,\"orderId\":\"o-1\",\"cesuanName\":\"bazijingpi_default\",\"name\":\"张三\",\"birthday\":631152000,\"gender\":1}"));
        fromPage(() -> app.MMCOnlineUserInfo("{\"userType\":0,\"orderId\":\"o-2\",\"cesuanName\":\"hehun_default\",\"name\":\"李四\"}"));
        // Drains messages left by the saves before the query runs.
        shadowOf(Looper.getMainLooper()).idle();
        JSONArray list = new JSONObject(fromPage(() -> app.MMCOnlineGetUserInfo("{\"userType\":0,\"cesuanName\":\"bazijingpi_default\"}")))
                .getJSONArray("list");
        // Both saved orders have userType 0, but only o-1 has cesuanName bazijingpi_default, so
        // the filter leaves one entry.
        assertEquals(1, list.length());
        assertEquals("o-1", list.getJSONObject(0).getString("orderId"));
        // 家庭订单的姓氏可以不填
        fromPage(() -> app.MMCOnlineUserInfo("{\"userType\":2,\"orderId\":\"o-3\",\"cesuanName\":\"jiating_default\"}"));
        // A query with only userType still finds the family order, although it was saved without a
        // name.
        list = new JSONObject(fromPage(() -> app.MMCOnlineGetUserInfo("{\"userType\":2}"))).getJSONArray("list");
        assertEquals("o-3", list.getJSONObject(0).getString("orderId"));

        // Input that is not JSON ends in an alert dialog titled after the method, not in an
        // exception reaching the test.
        fromPage(() -> app.MMCOnlineGetUserInfo("不是JSON"));
        AlertDialog error = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("调用MMCOnlineGetUserInfo方法", shadowOf(error).getTitle().toString());

        // postMessage 按名字调用桥的方法
        fromPage(() -> client.postMessage("{\"methodName\":\"getAppInfo\",\"params\":\"{}\",\"callBackID\":\"onApp\"}"));
        // The reply to callBackID is loaded through the main looper, so the looper is drained
        // before the URL is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shadowOf(webView).getLastLoadedUrl().startsWith("javascript:onApp('"));

        // 发起支付：打开支付界面，带着保存的订单内容
        fromPage(() -> app.MMCOnlinePay("{\"order_id\":\"o-1\",\"pay_point\":\"bazijingpi_default\",\"order_platform_id\":\"1\"}"));
        shadowOf(Looper.getMainLooper()).idle();
        // The pay screen is started for a result with request code 250, which is checked below.
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(MMCPayActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(250, started.requestCode);
        PayIntentParams pay = started.intent.getParcelableExtra("com_velviria_pay_intent_params");
        assertEquals("o-1", pay.onLineOrderId);
        assertEquals("bazijingpi_default", pay.onLineServerId);
        assertEquals("app1", pay.appId);
        // The intent carries the order id and pay point from the pay call, plus the content saved
        // earlier for o-1.
        assertTrue(PayIntentParams.isOnLineOrderValid(pay));
        assertTrue(pay.serviceContent.toContentString().length() > 0);
    }
}
