/*
 * Talks to the order server for the payment flow. A single shared instance builds order JSON,
 * encodes it with ContentCodec, signs it through PayConfig and posts appkey, content and sign.
 * postAsync routes each reply through ResponseListener, which parses it into BaseData and hands it
 * to a ResponseCallback such as OrderRequestCallback or SaveOrderCallback. The AsyncTaskStore
 * created here is where SaveOrderCallback keeps orders that failed to save.
 */
package oms.mmc.pay;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.velviria.base.http.HttpClient;
import com.velviria.base.http.HttpRequest;
import com.umeng.analytics.MobclickAgent;

import oms.mmc.R;
import oms.mmc.util.DebugConfig;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderManager {
    public static final String TAG = OrderManager.class.getSimpleName();

    private static OrderManager instance;
    public Context context;
    AsyncTaskStore store;

    /**
     * Keeps the application context, not the caller's, so the singleton does not hold on to an
     * Activity.
     */
    private OrderManager(Context context) {
        this.context = context.getApplicationContext();
        store = new AsyncTaskStore(this.context);
    }

    /**
     * Returns status 0 with a fixed message, the same value parseBaseData gives for an empty
     * reply; ResponseListener uses it when the request errors.
     */
    public static BaseData emptyData() {
        BaseData content = new BaseData();
        content.status = 0;
        content.content = "Empty Error!";
        return content;
    }

    /**
     * Never returns null. An empty reply, text that is not JSON, or JSON lacking an int "status"
     * or a string "content" all give status 0. In the non-JSON and missing-key cases, content
     * holds the raw reply. Example: {"status":1,"content":"A1"} gives status 1 and content "A1".
     */
    public static BaseData parseBaseData(String jsString) {
        BaseData data;

        if (TextUtils.isEmpty(jsString)) {
            DebugConfig.error(TAG, "服务器返回内容为空");
            data = new BaseData();
            data.status = 0;
            data.content = "Empty Error!";
        } else {
            try {
                JSONObject j = new JSONObject(jsString);
            	new StringBuilder().append("服务器返回内容:").append(j.toString()).toString();
                data = new BaseData();
                data.status = j.getInt("status");
                data.content = j.getString("content");
            } catch (JSONException e) {
                DebugConfig.error(TAG, "服务器返回的内容不能转换成Json失败", e);
                data = new BaseData();
                data.status = 0;
                data.content = jsString;
            }
        }
        return data;
    }


    /**
     * 获取OrderManager的实例
     *
     * @param context 上下文
     * @return OrderManager实例
     */
    public static OrderManager getInstance(Context context) {
        // The first caller's context decides the stored application context; contexts passed later
        // are ignored.
        if (instance == null) {
            synchronized (OrderManager.class) {
                if (instance == null) {
                    instance = new OrderManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Optional fields are added only when non-empty: prizeid, and online_id together with
     * order_platform_id when onlineOrderId is set, so orderPlatformid is dropped otherwise.
     * "system" joins manufacturer, model, device, SDK level and release with "#", for example
     * "M#X#d#23#6.0". If a put throws, the error is logged and the partly filled object is
     * returned.
     */
    public static JSONObject buildOrderJson(String terminalid, String productId, String serverId, String serviceContent, String channelid, String payid,
                                            String username, String deviceSn, String countryCode, String prizeid, String onlineOrderId, int orderPlatformid) {
        JSONObject json = new JSONObject();
        try {
            json.put("terminaltype", terminalid);
            json.put("productid", productId);
            json.put("serverid", serverId);
            json.put("channel", channelid);
            json.put("pay_id", payid);
            json.put("username", username);
            json.put("servicecontent", serviceContent);
            json.put("devicesn", deviceSn);
            json.put("countrycode", countryCode);

            StringBuilder systemBuilder = new StringBuilder();
            systemBuilder.append(Build.MANUFACTURER).append("#");
            systemBuilder.append(Build.MODEL).append("#");
            systemBuilder.append(Build.DEVICE).append("#");
            systemBuilder.append(Build.VERSION.SDK_INT).append("#");
            systemBuilder.append(Build.VERSION.RELEASE);
            json.put("system", systemBuilder.toString());
            json.put("is_new", "1");

            if (!TextUtils.isEmpty(prizeid)) {
                json.put("prizeid", prizeid);
            }
            
            if (!TextUtils.isEmpty(onlineOrderId)) {
                json.put("online_id", onlineOrderId);
                json.put("order_platform_id", orderPlatformid);
            }

        } catch (Exception e) {
            DebugConfig.error(TAG, "getOrderContentJsonObject方法执行出错", e);
        }
        return json;
    }

    /**
     * The reply reaches callback through ResponseListener.onFinish.
     */
    private void postAsync(String orderContent, String url, ResponseCallback<BaseData> callback) {
        HttpRequest httpRequest = buildRequest(orderContent, url);
        ResponseListener responseListener = new ResponseListener(this, callback);
        HttpClient.getInstance(context).request(httpRequest, responseListener);
    }

    /**
     * 同步请求服务器获取网络数据
     */
    public final String requestSync(String orderContent, String url) {
        // Returns the raw reply text from HttpClient.requestSync. The request matches buildRequest
        // except for setRetryPolicy(7000, 2) in place of (7000, 0).
        String content = ContentCodec.encode(orderContent.getBytes());
        String sign = PayConfig.sign(content);
        HttpRequest.Builder builder = new HttpRequest.Builder(url).setRetryPolicy(7000, 2);
        builder.method = 1;
        HttpRequest httpRequest = builder.addParam("appkey", PayConfig.getAppKey()).addParam("content", content).addParam("sign", sign).build();
        return HttpClient.getInstance(context).requestSync(httpRequest);
    }

    /**
     * The order JSON is encoded with ContentCodec, and the sign is computed over the encoded text,
     * so the server checks the exact string sent as "content".
     */
    public static HttpRequest buildRequest(String orderContent, String url) {
        String appKey = PayConfig.getAppKey();
        String content = ContentCodec.encode(orderContent.getBytes());
        String sign = PayConfig.sign(content);
        HttpRequest.Builder builder = new HttpRequest.Builder(url)
                .setRetryPolicy(7000, 0);
        builder.method = 1;
        HttpRequest httpRequest = builder
                .addParam("appkey", appKey)
                .addParam("content", content)
                .addParam("sign", sign).build();
        return httpRequest;
    }

    /**
     * The purchase data is encoded before it goes into the JSON, and the whole JSON is encoded
     * again by buildRequest. The reply goes to SaveOrderCallback, which reports to resultCallback
     * and, on failure, stores the order for a later retry.
     */
    public final void verifyPurchase(int responseCode, String orderData, String signature, final SaveResultCallback resultCallback) {
        JSONObject json = new JSONObject();
        try {
            json.put("INAPP_PURCHASE_DATA", ContentCodec.encode(orderData.getBytes()));
            json.put("INAPP_DATA_SIGNATURE", signature);
            json.put("RESPONSE_CODE", responseCode);
            if (!TextUtils.isEmpty(null)) {
                json.put("promocode", null);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String orderContent = json.toString();
        String url = PayConfig.getSaveOrderUrl();
        postAsync(orderContent, url, new SaveOrderCallback(this, resultCallback, orderContent));
    }

    /**
     * Shows a progress dialog that cannot be cancelled. OrderRequestCallback dismisses it when the
     * reply arrives, or when the substituted empty data arrives after an error.
     */
    public final void requestOrder(Activity activity, String orderContent, MMCPayController.OrderListener orderListener) {
        MobclickAgent.onEvent(activity, "mmc_get_order");
        ProgressDialog progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage(activity.getString(R.string.com_velviria_pay_order_request));
        progressDialog.setCancelable(false);
        progressDialog.show();
        String url = PayConfig.getOrderUrl();
        postAsync(orderContent, url, new OrderRequestCallback(this, progressDialog, activity, orderListener));
    }

    /**
     * Holds status and content as parsed from the server reply. isSuccess treats only 1 as
     * success, while OrderRequestCallback also accepts 2 as carrying an order id.
     */
    public static final class BaseData {
        public int status;
        public String content;

        public final boolean isSuccess() {
            return status == 1;
        }

        @Override
        public final String toString() {
            return "BaseData [status=" + this.status + ", content=" + this.content + "]";
        }
    }
    
    public interface ResponseCallback<T> {
        void onResult(T result);
    }

    /**
     * 保存结果的回调
     */
    public interface SaveResultCallback {
        void onResult(boolean success);
    }

}
