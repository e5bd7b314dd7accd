/*
 * Serves calls from a page in a WebView, returning results as JSON strings and, when the page
 * names a callback, also pushing them back in. Shorter overloads forward to a longer one with null
 * for the missing argument, so they never push anything. callJsCallback wraps each result as
 * {"status":1,"data":...} and loads it either into a named function or through
 * MMCWKEventWeb.callJsFunc when intentParams.spaceName is set. postMessage is a second entry point
 * that finds a public method by name through reflection. MMCOnlinePay turns the page's order JSON
 * plus intentParams into PayIntentParams and starts payment.
 */
package oms.mmc.web;

import android.app.Activity;
import android.app.AlertDialog;
import android.text.TextUtils;
import android.webkit.WebView;
import android.widget.Toast;

import java.lang.reflect.Method;

import oms.mmc.R;
import oms.mmc.pay.PayIntentParams;
import oms.mmc.util.DebugConfig;
import oms.mmc.util.DeviceUtils;
import oms.mmc.util.PackageUtils;
import oms.mmc.web.model.OnlineStore;
import oms.mmc.web.model.PayContentBuilder;
import oms.mmc.web.model.UserModel;

import org.json.JSONException;
import org.json.JSONObject;

public class WebJsBridge implements JsApi, JsServiceApi {

	/**
	 * Handed unchanged to PayIntentParams.startPayActivity in MMCOnlinePay.
	 */
	protected Class<?> pageClass;
	protected Activity activity;
	protected WebView webView;
	/**
	 * Supplies spaceName, the user fields and the pay options; methods that push callbacks
	 * dereference it, so it must be non-null.
	 */
	protected WebIntentParams intentParams;
	
	public WebJsBridge(Activity activity,Class<?> pageClass,WebView webView,WebIntentParams params){
		this.activity=activity;
		this.pageClass=pageClass;
		this.webView=webView;
		this.intentParams=params;
	}

    /** 用户的姓名,生日和性别 **/
    private JSONObject buildUserInfoJson() {
        // A null userName is written as an empty string, so the name key is present either way.
        JSONObject obj = new JSONObject();
        try {
            obj.put("name", intentParams.userName == null ? "" : intentParams.userName);
            // Zero stays zero; other values are divided by 1000, e.g. 86400000 becomes 86400.
            obj.put("birthday", intentParams.birthday != 0 ? intentParams.birthday / 1000 : 0);
            obj.put("sex", intentParams.sex);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }

    /**
     * Parses the page's JSON, asks OnlineStore for orders matching userType, cesuanName and
     * cesuanType, and returns that result in place of the input. Any exception, from malformed
     * JSON or from the lookup, shows an alert quoting the raw input and yields an empty object.
     */
    private JSONObject queryUserInfoJson(String str) {
        JSONObject obj;
        try {
            obj = new JSONObject(str);
            // optInt and optString give 0 and an empty string for missing keys instead of
            // throwing.
            int userType = obj.optInt("userType");
            String cesuanName = obj.optString("cesuanName");
            String cesuanType = obj.optString("cesuanType");
            obj = OnlineStore.getInstance(activity.getApplicationContext()).queryOrderList(userType,cesuanName,cesuanType);
        } catch (Exception e) {
            String message = "参数有错误:" + str;
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            builder.setTitle("调用MMCOnlineGetUserInfo方法");
            builder.setMessage(message);
            builder.setPositiveButton(R.string.com_velviria_pay_confirm, new DismissClickListener(this));
            builder.create().show();
            // callJsCallback still wraps this with status 1, so the page sees success with empty
            // data.
            obj = new JSONObject();
        }
        return obj;
    }

    /**
     * js is the page's function name; when it is null or empty nothing is loaded and the caller
     * only returns its string.
     */
    private static void callJsCallback(WebView webView, String js, JSONObject data, String spaceName) {
        JSONObject json = new JSONObject();
        try {
            json.put("status", 1);
            json.put("data", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (!TextUtils.isEmpty(js)) {
            // 转义后作为单引号包裹的JS字符串传递
            String payload = json.toString().replace("\\", "\\\\").replace("'", "\\'");
            // Backslashes are doubled before quotes are escaped, since the reverse order would
            // double the backslash added for each quote; e.g. a'b becomes a\'b, so it stays one
            // single-quoted argument. With spaceName set, js travels as the first argument of
            // MMCWKEventWeb.callJsFunc; otherwise js itself is called with the payload.
            if (!TextUtils.isEmpty(spaceName)) {
                webView.loadUrl(String.format("javascript:MMCWKEventWeb.callJsFunc('%s', '%s');", js,
                        payload));
            } else {
                webView.loadUrl("javascript:" + js + "('" + payload + "')");
            }

        }
    }

    /** 设备信息 **/
    private JSONObject buildDeviceInfoJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("udid", DeviceUtils.getDeviceId(activity));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    /** 获取App的信息 **/
    private JSONObject buildAppInfoJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("appversion", PackageUtils.getVersionName(this.activity));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /** 获得App的公用参数 **/
    private JSONObject getCommonParams() {
        // Same content as buildAppInfoJson: only appversion.
        JSONObject json = new JSONObject();
        try {
            json.put("appversion", PackageUtils.getVersionName(this.activity));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    /** 关闭当前窗口 **/
    @Override
    public void MMCCloseWindow() {
        MMCCloseWindow(null);
    }

    @Override
    public void MMCCloseWindow(String paramStr) {
        
    }

    /** 显示评论窗口 **/
    @Override
    public void MMCComment() {
        MMCComment(null);
    }

    @Override
    public void MMCComment(String paramStr) {
        
    }

    /** 签到操作 **/
    @Override
    public void MMCDailySign(String paramStr) {
        MMCDailySign(paramStr, null);
    }

    @Override
    public void MMCDailySign(String paramStr, String callBack) {
       
    }

    /** 获得App的公用参数 **/
    @Override
    public String MMCGetCommonParams() {
        return MMCGetCommonParams(null);
    }

    @Override
    public String MMCGetCommonParams(String callBack) {
        // Pushed to the page only when callBack is non-empty; the same JSON is returned either
        // way.
        JSONObject resultJSON = getCommonParams();
        // 回调给前端的方法
        callJsCallback(webView, callBack, resultJSON, this.intentParams.spaceName);
        return resultJSON.toString();
    }

    /** 转向指定的URL **/
    @Override
    public void MMCGoto(String paramStr) {
        MMCGoto(paramStr, null);
    }

    @Override
    public void MMCGoto(String paramStr, String callBack) {
       
    }

    /** 显示本地通知 **/
    @Override
    public void MMCLocalNotification(String paramStr) {
        MMCLocalNotification(paramStr, null);
    }

    @Override
    public void MMCLocalNotification(String paramStr, String callBack) {
       
    }

    /** 调起登录 **/
    @Override
    public void MMCLogin() {
        MMCLogin(null);

    }

    @Override
    public void MMCLogin(String paramStr) {
       
    }

    /** 获取在线支付信息 **/
    @Override
    public String MMCOnlineGetUserInfo(String paramStr) {
        return MMCOnlineGetUserInfo(paramStr, null);
    }

    @Override
    public String MMCOnlineGetUserInfo(String paramStr, String callBack) {

        // Bad input is handled inside queryUserInfoJson with an alert and an empty object, which
        // is still pushed and returned.
        JSONObject resultJSON = queryUserInfoJson(paramStr);

        // 回调给前端的方法
        callJsCallback(webView, callBack, resultJSON, intentParams.spaceName);
        return resultJSON.toString();
    }

    /** App发起支付 **/
    @Override
    public void MMCOnlinePay(String paramStr) {
        MMCOnlinePay(paramStr, null);
    }

    @Override
    public void MMCOnlinePay(String paramStr, String callBack) {

        // With DebugConfig.debug set, the raw request is shown before parsing.
        if (DebugConfig.debug) {
            Toast.makeText(activity, "请求支付数据：" + paramStr, Toast.LENGTH_SHORT).show();
        }
        // getString throws JSONException when order_id or pay_point is missing; the catch below
        // prints it, shows a toast in debug, and no payment starts.
        try {
            // 拿到h5页面的参数
            JSONObject jsonObject = new JSONObject(paramStr);
            PayIntentParams params = new PayIntentParams();
            params.appId = intentParams.appId;
            params.payFrom = "web_payment";
            params.channel = intentParams.channel;
            params.onLineOrderId = jsonObject.getString("order_id");
            params.onLineServerId = jsonObject.getString("pay_point");

            // Optional; e.g. "12" sets orderPlatformid to 12, while "abc" is ignored and leaves
            // its default.
            final String order_platform_id = jsonObject.optString("order_platform_id");
            if (!TextUtils.isEmpty(order_platform_id)) {
                try {
                    params.orderPlatformid = Integer.parseInt(order_platform_id);
                } catch (Exception e) {
                    // 非数字时忽略
                }
            }

            // Single-pay forces both discounts off; otherwise the discount flags come from
            // intentParams. payOption is copied in both branches.
            if (this.intentParams.singlePay) {
                params.payOption = intentParams.payOption;
                params.singlePay = true;
                params.shareDiscount = false;
                params.accountDiscount = false;
            } else {
                params.payOption = intentParams.payOption;
                params.shareDiscount = intentParams.shareDiscount;
                params.accountDiscount = intentParams.accountDiscount;
                params.singlePay = false;
            }

            params.payFlag = intentParams.payFlag;

            params.payExtra = intentParams.payExtra;
            // 订单内容服务生成
            UserModel model = OnlineStore.getInstance(activity).getOnlineData(params.onLineOrderId);
            // Null when OnlineStore has no UserModel for this order id.
            params.serviceContent = model == null ? null : PayContentBuilder.buildServiceContent(model);

            // 请求支付,并处理
            params.consumableSkus = new String[]{"online_" + params.onLineServerId};
            // Reached only after all parsing succeeded; the SKU above is online_ plus pay_point,
            // e.g. 1001 gives online_1001.
            PayIntentParams.startPayActivity(activity, params, pageClass);

        } catch (Exception e) {
            e.printStackTrace();
            if (DebugConfig.debug) {
                Toast.makeText(activity, "请传递带有order_id和pay_point的正确的Json", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /** 存储支付用户信息 **/
    @Override
    public void MMCOnlineUserInfo(String paramStr) {
        MMCOnlineUserInfo(paramStr, null);
    }

    @Override
    public void MMCOnlineUserInfo(String paramStr, String callBack) {

        // Stores the raw paramStr through OnlineStore.saveOrder without parsing it here; nothing
        // is pushed to the page.
        OnlineStore.getInstance(this.activity.getApplicationContext()).saveOrder(paramStr);
    }

    /** 打开一个窗口加载指定的URL **/
    @Override
    public void MMCOpenWindow(String paramStr) {
        MMCOpenWindow(paramStr, null);

    }

    @Override
    public void MMCOpenWindow(String paramStr, String callBack) {
        
    }

    /** 调起注册 **/
    @Override
    public void MMCRegist() {
        MMCRegist(null);

    }

    @Override
    public void MMCRegist(String paramStr) {
        
    }

    /** 分享 **/
    @Override
    public void MMCShare(String paramStr) {
        MMCShare(paramStr, null);
    }

    @Override
    public void MMCShare(String paramStr, String callBack) {
        
    }

    /** 获取App的信息 **/
    @Override
    public String getAppInfo() {
        return getAppInfo(null);
    }

    @Override
    public String getAppInfo(String callBack) {
        JSONObject resultJSON = buildAppInfoJson();
        callJsCallback(webView, callBack, resultJSON, intentParams.spaceName);
        return resultJSON.toString();
    }

    /** 获取设备信息 **/
    @Override
    public String getDeviceInfo() {
        return getDeviceInfo(null);
    }

    @Override
    public String getDeviceInfo(String callBack) {
        JSONObject resultJSON = buildDeviceInfoJson();
        callJsCallback(webView, callBack, resultJSON, intentParams.spaceName);
        return resultJSON.toString();
    }

    /** 获得APP最近一次用户的信息 **/
    @Override
    public String getLastUserInfoFromApp() {
        return getLastUserInfoFromApp(null);
    }

    @Override
    public String getLastUserInfoFromApp(String callBack) {
        JSONObject resultJSON = buildUserInfoJson();
        callJsCallback(webView, callBack, resultJSON, intentParams.spaceName);
        return resultJSON.toString();
    }

    /** 获取用户信息 **/
    @Override
    public String getUserInfo() {
        return getUserInfo(null);

    }

    @Override
    public String getUserInfo(String callBack) {

        JSONObject resultJSON = buildUserInfoJson();
        callJsCallback(webView, callBack, resultJSON, intentParams.spaceName);
        return resultJSON.toString();
    }

    /**
     * Dispatches {"methodName":...,"params":...,"callBackID":...} to a public method of this
     * object, picking the overload by arity: both params and callBackID give the two-String form,
     * either alone the one-String form, neither the no-argument form. E.g.
     * {"methodName":"getUserInfo","callBackID":"cb1"} invokes getUserInfo("cb1"), which pushes
     * user JSON to cb1. Any exception, including an unknown method, is printed and dropped without
     * a reply.
     */
    @Override
    public void postMessage(String message) {

        try {
            Method funcName = null;
            // The runtime class, so public methods of subclasses are reachable by name too.
            Class<?> cls = getClass();
            JSONObject json = new JSONObject(message);
            String methodName = json.getString("methodName");
            String params = json.optString("params");
            String callBackId = json.optString("callBackID");
            // An empty params string or the literal {} counts as no params.
            boolean hasParams = !TextUtils.isEmpty(params) && !"{}".equals(params);
            boolean hasCallbackId = !TextUtils.isEmpty(callBackId);
            if (hasParams) {
                if (hasCallbackId) {
                    // 有参数,有回调
                    funcName = cls.getMethod(methodName, new Class[]{String.class, String.class});
                } else {
                    // 有参数,无回调
                    funcName = cls.getMethod(methodName, String.class);
                }
            } else {
                // With only callBackID, the id is the single String argument, matching getters
                // like getUserInfo(String callBack).
                if (hasCallbackId) {
                    // 无参数,有回调
                    funcName = cls.getMethod(methodName, String.class);
                } else {
                    // 无参数,无回调
                    funcName = cls.getMethod(methodName);
                }
            }
            if (funcName != null) {
                funcName.setAccessible(true);
                if (hasParams) {
                    if (hasCallbackId) {
                        // 有参数,有回调
                        funcName.invoke(this, params, callBackId);
                    } else {
                        // 有参数,无回调
                        funcName.invoke(this, params);
                    }
                } else {
                    if (hasCallbackId) {
                        // 无参数,有回调
                        funcName.invoke(this, callBackId);
                    } else {
                        // 无参数,无回调
                        funcName.invoke(this);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
