/*
 * Runs the payment flow for one app and reports outcomes to a PayListener. Each payWith method
 * sets the static sCurrentFlow, builds channel order JSON and asks OrderManager to request the
 * order with a channel callback. Order content is saved encoded in mLocalPrefs under its order id;
 * startGmPay does this before a Google Play purchase. The PayStatusHandler result methods read and
 * delete that entry, parse product, server and service content, and post success, failure or
 * cancel to the main thread. Google Play purchases whose payload contains "gm" are also saved to a
 * separate offline-order file.
 */
package oms.mmc.pay;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

import oms.mmc.pay.gmpay.GMPayHelper;
import oms.mmc.pay.service.SaveOrderService;
import oms.mmc.pay.unionpay.PayNotifier;
import oms.mmc.pay.wxpay.WxPayHandler;
import oms.mmc.pay.alipay.PayManager;
import oms.mmc.util.DebugConfig;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 计费系统。
 */
public class MMCPayController {
	public static final String TAG = MMCPayController.class.getSimpleName();
	PayManager mAliPayOrder;
	WxPayHandler mWechatOrder;
	PayNotifier mUnionPayOrder;
	OrderManager mServiceHandler;
	GMPayHelper mGmPay;
	/**
	 * 当前计费环境的Context
	 */
	private Context mContext;
	/**
	 * 计费系统的事件回调。
	 */
	PayStatusHandler mCallback;
	/**
	 * 支付结果的回调。
	 */
	PayListener mPayListener;
	/**
	 * 订单状态回调。
	 */
	List<OrderListener> mCallbacks = new ArrayList<OrderListener>();
	/**
	 * Passed into each channel's order JSON builder.
	 */
	String mAppId;
	/**
	 * When set, Google Play purchases are verified with a ConfirmResultCallback instead of being
	 * reported as successful at once.
	 */
	String mUserId;
	/**
	 * GM支付已就绪的标识
	 */
	boolean mGmPayReady = false;
	/**
	 * 本地的订单内容。
	 */
	SharedPreferences mLocalPrefs;
	/**
	 * Holds WeChat entries keyed by order id; each result callback deletes the entry for its
	 * order.
	 */
	SharedPreferences mWechatPrefs;
	/**
	 * 当前的计费流程。
	 */
	public static MMCPayFlow sCurrentFlow = MMCPayFlow.NONE;
	private boolean mPaying = false;
	/**
	 * Bound to the main looper, so posted notify tasks run on the UI thread whichever thread
	 * reports the result.
	 */
	private Handler mMainHandler;
	private static final String LOCAL_PREFERENCE = "oms.mmc.mmcpaycontroller";
	private static final String WECHAT_PREFERENCE = "oms.mmc.pay.wechat.save.new";
	/**
	 * A payment held until Google Play setup finishes; onGmSetupFinished runs and clears it.
	 */
	PendingPayTask mPendingTask;

	/**
	 * 构建一个计费控制器。
	 *@param context 计费环境的Context。
	 *@param appId 应用的APPID
	 *@param listener 计费监听器。
	 */
	public MMCPayController(Context context, String appId,
			PayListener listener) {
		mContext = context;
		mAppId = appId;
		mPayListener = listener;
		mCallback = new PayStatusHandler();
		mServiceHandler = OrderManager.getInstance(mContext);
		// Local order content and WeChat entries live in two separate private preference files.
		mLocalPrefs = context.getSharedPreferences(LOCAL_PREFERENCE, Context.MODE_PRIVATE);
		mWechatPrefs = context.getSharedPreferences(WECHAT_PREFERENCE, Context.MODE_PRIVATE);
		mMainHandler = new Handler(Looper.getMainLooper());
	}

	/**
	 * 支付结果。通知用户。
	 */
	public interface PayListener {
		/**
		 * 支付成功。
		 * @param orderId
		 *            支付成功的订单号
		 * @param productId
		 *            产品ID
		 * @param content
		 *            支付内容
		 */
		public void onPaySuccess(String orderId, String productId,
				ServiceContent content);

		/**
		 * 支付失败。
		 * @param orderId
		 *            支付失败的订单号
		 * @param productId
		 *            产品ID
		 * @param content
		 *            支付内容
		 */
		public void onPayFailure(String orderId, String productId,
				ServiceContent content);

		/**
		 * 支付取消
		 * @param orderId
		 *            支付取消的订单号
		 * @param productId
		 *            产品ID
		 * @param content
		 *            支付内容
		 */
		public void onPayCancel(String orderId, String productId,
				ServiceContent content);
	}

	/**
	 * 订单状态回调。
	 */
	public interface OrderListener {
		/**
		 * 回调。
		 * @param orderId 订单号
		 * @param status 订单状态
		 */
		public void onOrderUpdate(String orderId, int status);
	}

	/**
	 * 当前计费环境类型。
	 * 默认值为：{@link oms.mmc.pay.MMCPayController.MMCPayFlow#NONE}
	 */
	public enum MMCPayFlow {
		/** 支付宝支付 */
		ALIPAY,
		/** 微信支付 */
		WECHAT,
		/** 银联直接支付 */
		UNIONPAY,
		/** Google Play支付 */
		GMPAY,
		/** 移动MM支付 */
		MMPAY,
		/** 无支付 */
		NONE
	}

	/**
	 * 计费事件回调。
	 */
	final class PayStatusHandler implements PayEventListener {
		private PayStatusHandler() {
		}

		// Google Play支付就绪后，执行等待中的GM支付任务。
		@Override
		public final void onGmSetupFinished() {
			// If mGmPay is null, the setup signal is ignored: the ready flag stays unset and any
			// pending task keeps waiting.
			if (mGmPay != null) {
				mGmPayReady = true;
				if (mPendingTask != null) {
					PendingPayTask pendingTask = mPendingTask;
					boolean isContinue = false;
					// Only a pending task whose pay type equals "5" runs here; a task with an
					// empty or different type stays in mPendingTask.
					if (!TextUtils.isEmpty(pendingTask.mPayType)) {
						isContinue = pendingTask.mPayType.equals("5");
					}
					if (isContinue) {
						mPendingTask.run();
						// Cleared after running so a later setup signal cannot run it twice.
						mPendingTask = null;
					}
				}
			}
		}

		/**
		 * 支付取消。
		 * @param orderId
		 *            订单号
		 */
		@Override
		public final void onCancel(String orderId) {
			if (TextUtils.isEmpty(orderId)) {
				DebugConfig.log(TAG, "支付取消，返回的订单号为空");
				// With no order id there is nothing to look up, so listeners get a cancel with
				// every argument null.
				notifyPayCancel(null, null, null, null);
				return;
			}
			// 删除微信相关保存的信息
			if (!TextUtils.isEmpty(orderId)) {
				// Drops the WeChat entry for the order, if any, before reporting.
				String saveOrderContent = mWechatPrefs.getString(orderId, "");
				if (!TextUtils.isEmpty(saveOrderContent)) {
					mWechatPrefs.edit().remove(orderId).apply();
				}
			}
			// This lookup also deletes the local entry, so a second result for the same order
			// reports only the order id.
			String serviceContent = getServiceContentFromLocal(orderId);
			if (TextUtils.isEmpty(serviceContent)) {
				DebugConfig.log(TAG, "支付取消，从本地拿到的订单信息为空");
				notifyPayCancel(orderId, null, null, null);
				return;
			}
			try {
				// The stored JSON must have productid, serverid and servicecontent; a missing key
				// throws, and the cancel is then reported with only the order id.
				JSONObject jsonObj = new JSONObject(serviceContent);
				String productid = jsonObj.getString("productid");
				String serverid = jsonObj.getString("serverid");
				String servicecontent = jsonObj.getString("servicecontent");
				ServiceContent orderContent = ServiceContent
						.parse(servicecontent);
				notifyPayCancel(orderId, productid, serverid, orderContent);
			} catch (JSONException e) {
				DebugConfig.logError(TAG, "onPayCancel解析本地的订单信息出错!", e);
				notifyPayCancel(orderId, null, null, null);
				return;
			}
		}

		/**
		 * 支付成功。
		 * @param orderId
		 *            订单号
		 * @param status
		 *            错误码
		 * @param jsonContent
		 *            google服务器提供的订单信息
		 * @param signature
		 *            google服务器的签名数据
		 */
		@Override
		public final void onGmPaySuccess(String orderId, int status, String jsonContent,
				String signature) {
			if (TextUtils.isEmpty(orderId)) {
				DebugConfig.log(TAG, "GM支付成功，但是返回的订单号为空");
				notifyPayFailure(null, null, null, null);
				return;
			}
			try {
				String developerPayload = "";
				JSONObject jsonObj = new JSONObject(jsonContent);
				// optString yields an empty string when the key is absent, which leads to one of
				// the two verification branches.
				developerPayload = jsonObj.optString("developerPayload");
				// A payload containing "gm" is treated as a local order. The purchase data
				// (ContentCodec-encoded), signature and response code are saved as an offline
				// order keyed by the payload, together with any local order content. Success is
				// then reported at once.
				if (developerPayload.contains("gm")) {
					JSONObject jsonObjPayload = new JSONObject();
					jsonObjPayload.putOpt("INAPP_PURCHASE_DATA",
							ContentCodec.encode(jsonContent.getBytes()));
					jsonObjPayload.putOpt("INAPP_DATA_SIGNATURE", signature);
					jsonObjPayload.putOpt("RESPONSE_CODE", status);

					JSONObject jsonObjPayload2 = new JSONObject();
					jsonObjPayload2.putOpt("gmcontent",
							jsonObjPayload.toString());
					// The lookup deletes the entry under the payload, so the content is kept in
					// mCachedContent for onSuccess, which looks up by orderId instead.
					mCachedContent = getServiceContentFromLocal(developerPayload);
					if (!TextUtils.isEmpty(mCachedContent)) {
						jsonObjPayload2.putOpt("ordercontent", mCachedContent);
					}
					saveOfflineOrder(mContext, developerPayload,
							jsonObjPayload2.toString());
					onSuccess(orderId);
				} else if (!TextUtils.isEmpty(mUserId)) {
					// No onSuccess call here; the outcome is left to the ConfirmResultCallback
					// built from this handler and the order id.
					mServiceHandler.verifyPurchase(status, jsonContent,
							signature, new ConfirmResultCallback(this, orderId));
				} else {
					// Without a user id, verification starts with no callback and success is
					// reported without waiting for it.
					mServiceHandler.verifyPurchase(status, jsonContent,
							signature, null);
					onSuccess(orderId);
				}
			} catch (JSONException e) {
				// Malformed purchase JSON is reported as a failure for this order id.
				DebugConfig.logError(TAG, "onGMPaySuccessed解析出错!", e);
				notifyPayFailure(orderId, null, null, null);
				return;
			}
		}

		/**
		 * GM支付时从本地取得的订单内容，本地订单信息为空时作为备用。
		 */
		private String mCachedContent = null;

		/**
		 * 支付成功。
		 * @param orderId
		 *            订单号
		 */
		@Override
		public final void onSuccess(String orderId) {
			// Unlike onFailure and onCancel, an empty order id, missing local content or a parse
			// error reports nothing to listeners; each case is only logged.
			if (TextUtils.isEmpty(orderId)) {
				DebugConfig.log(TAG, "支付成功，但是返回的订单号为空");
				return;
			}
			// 删除微信相关保存的信息
			if (!TextUtils.isEmpty(orderId)) {
				String wechat_productpayload = mWechatPrefs.getString(orderId,
						"");
				if (!TextUtils.isEmpty(wechat_productpayload)) {
					mWechatPrefs.edit().remove(orderId).apply();
				}
			}
			String serviceContent = getServiceContentFromLocal(orderId);
			
			// Falls back to content cached by onGmPaySuccess when no entry exists under this order
			// id.
			if(TextUtils.isEmpty(serviceContent) && !TextUtils.isEmpty(mCachedContent)){
				serviceContent = mCachedContent;
			}
			if (TextUtils.isEmpty(serviceContent)) {
				DebugConfig.log(TAG, "支付成功，但是从本地拿到的订单信息为空");
				return;
			}
			try {
				JSONObject jsonObj = new JSONObject(serviceContent);
				String productid = jsonObj.getString("productid");
				String serverid = jsonObj.getString("serverid");
				String servicecontent = jsonObj.getString("servicecontent");
				ServiceContent orderContent = ServiceContent
						.parse(servicecontent);
				notifyPaySuccess(orderId, productid, serverid, orderContent);
				// Started only after the success notice has been posted.
				SaveOrderService.start(mContext);
			} catch (JSONException e) {
				DebugConfig.logError(TAG, "onPaySuccessed解析本地的订单信息出错!", e);
			}
		}

		/**
		 * 支付失败。
		 * @param orderId
		 *            订单号
		 */
		@Override
		public final void onFailure(String orderId) {
			if (TextUtils.isEmpty(orderId)) {
				DebugConfig.log(TAG, "支付失败，返回的订单号为空");
				// Failure with no order id is still reported, with every argument null.
				notifyPayFailure(null, null, null, null);
				return;
			}
			// 删除微信相关保存的信息
			if (!TextUtils.isEmpty(orderId)) {
				String wechat_productpayload = mWechatPrefs.getString(orderId,
						"");
				if (!TextUtils.isEmpty(wechat_productpayload)) {
					mWechatPrefs.edit().remove(orderId).apply();
				}
			}
			// As in onCancel, the lookup removes the entry, and a missing key or bad JSON falls
			// back to reporting only the order id.
			String serviceContent = getServiceContentFromLocal(orderId);
			if (TextUtils.isEmpty(serviceContent)) {
				DebugConfig.log(TAG, "支付失败，从本地拿到的订单信息为空");
				notifyPayFailure(orderId, null, null, null);
				return;
			}
			try {
				JSONObject jsonObj = new JSONObject(serviceContent);
				String productid = jsonObj.getString("productid");
				String serverid = jsonObj.getString("serverid");
				String servicecontent = jsonObj.getString("servicecontent");
				ServiceContent orderContent = ServiceContent
						.parse(servicecontent);
				notifyPayFailure(orderId, productid, serverid, orderContent);
			} catch (JSONException e) {
				DebugConfig.logError(TAG, "onPayFailture解析本地的订单信息出错!", e);
				notifyPayFailure(orderId, null, null, null);
				return;
			}
		}
	}

	/**
	 * Returns the decoded JSON saved under the order id, or null when it is absent, empty or
	 * undecodable. The entry is removed only after a successful decode, so each stored order can
	 * be read once; a failed decode leaves it in place.
	 */
	private String getServiceContentFromLocal(String orderId) {
		String serviceContent;
		serviceContent = mLocalPrefs.getString(orderId, null);
		if (TextUtils.isEmpty(serviceContent)) {
			DebugConfig.log(TAG, "getServiceContentFromLocal没有找到对应订单号码的内容:"
					+ orderId);
			return null;
		}
		try {
			serviceContent = new String(ContentCodec.decode(serviceContent),
					"UTF-8");
			mLocalPrefs.edit().remove(orderId).apply();
		} catch (Exception e) {
			DebugConfig.logError(TAG, "getServiceContentFromLocal出错订单id:" + orderId, e);
			return null;
		}
		return serviceContent;
	}

	/**
	 * A Runnable tagged with a pay type string, which onGmSetupFinished checks before running it.
	 */
	abstract class PendingPayTask implements Runnable {
		String mPayType;

		public PendingPayTask(String payType) {
			mPayType = payType;
		}
	}

	/**
	 * Returns every entry of the offline-order file; the cast assumes each value is a String, as
	 * saveOfflineOrder writes.
	 */
	public static Map<String, String> getOfflineOrders(Context context) {
		return (Map<String, String>) context
				.getSharedPreferences("oms.mmc.off", Context.MODE_PRIVATE).getAll();
	}

	public static void saveOfflineOrder(Context context, String orderId,
			String content) {
		// Skips an empty order id, empty content or the literal text "null", so such calls write
		// nothing.
		if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(content)
				&& !"null".equals(content)) {
			context.getSharedPreferences("oms.mmc.off", Context.MODE_PRIVATE).edit()
					.putString(orderId, content).apply();
		}
	}

	public static void removeOfflineOrder(Context context, String orderId) {
		// An empty id is ignored; removing an absent key has no effect.
		if (!TextUtils.isEmpty(orderId)) {
			context.getSharedPreferences("oms.mmc.off", Context.MODE_PRIVATE).edit()
					.remove(orderId).apply();
		}
	}

	/**
	 * Queues the runnable on the main thread and returns at once, so notify calls never block on
	 * listeners.
	 */
	private void post(Runnable r) {
		mMainHandler.post(r);
	}

	/**
	 * 保存订单内容并通知订单状态，然后发起Google Play购买。
	 */
	static void startGmPay(MMCPayController controller, Activity activity,
			GMPayHelper gmPay, String orderId, int status,
			String orderContent, String sku) {
		// The content must be stored before the purchase starts, because PayStatusHandler finds it
		// by order id when the result comes back.
		controller.mLocalPrefs.edit()
				.putString(orderId, ContentCodec.encode(orderContent)).apply();
		PayHelper.notifyListeners(controller.mCallbacks, orderId, status);
		// The request code is 868 plus a random 0 to 99, so it falls in 868 to 967; a roll of 42
		// gives 910.
		gmPay.purchase(activity, sku, new Random().nextInt(100) + 868, orderId);
	}

	/**
	 * 删除微信相关保存的信息。
	 */
	static void removeWechatOrder(MMCPayController controller, String orderId) {
		// Removes only an entry that exists with non-empty text; an empty order id does nothing.
		if (!TextUtils.isEmpty(orderId)
				&& !TextUtils.isEmpty(controller.mWechatPrefs.getString(orderId, ""))) {
			controller.mWechatPrefs.edit().remove(orderId).apply();
		}
	}

	/**
	 * Sets the ready flag without the mGmPay check made in onGmSetupFinished, and always returns
	 * true.
	 */
	static boolean markGmPayReady(MMCPayController controller) {
		controller.mGmPayReady = true;
		return true;
	}

	/**
	 * 开始支付宝支付。
	 */
	public final void payWithAlipay(Activity activity, PayManager payHandler,
			String productId, String serverId, ServiceContent content,
			float price, String title, String description, String prizeId,
			String onlineOrderId, int orderPlatformId) {
		// The static flow is set before the order request, so it changes even if the request later
		// fails.
		sCurrentFlow = MMCPayFlow.ALIPAY;
		final String orderContent = oms.mmc.pay.alipay.PayLauncher
				.getAlipayOrderContent(activity, mAppId, productId, serverId,
						content, title, description, prizeId,
						onlineOrderId, orderPlatformId);
		new StringBuilder(
				"[AliPay] [Order] [Add] 支付第一步请求添加订单时候开发者生成的ServiceContent内容:\n")
				.append(content.content);
		// Price, title, description and the Alipay handler are only passed on to AliPayCallback,
		// along with the built order content.
		mServiceHandler.requestOrder(activity, orderContent,
				new AliPayCallback(this, activity, onlineOrderId, orderContent, payHandler, productId,
						serverId, content, price, title, description));
	}

	/**
	 * 开始银联支付。
	 */
	public final void payWithUnionPay(Activity activity,
			PayNotifier unionPayOrder, String productId, String serverId,
			ServiceContent content, String prizeId, String onlineOrderId,
			int orderPlatformId) {
		sCurrentFlow = MMCPayFlow.UNIONPAY;
		final String orderContent = oms.mmc.pay.unionpay.UnionPayUtils
				.buildOrderJson(activity, mAppId, productId, serverId, content,
						prizeId, onlineOrderId, orderPlatformId);
		new StringBuilder(
				"[UnionPay] [Order] [Add] 支付第一步请求添加订单时候开发者生成的ServiceContent内容:\n")
				.append(content.content);
		// The UnionPay handler reaches the payment step only through UnionPayCallback.
		mServiceHandler.requestOrder(activity, orderContent,
				new UnionPayCallback(this, activity, orderContent,
						productId, serverId, content, unionPayOrder));
	}

	/**
	 * 开始微信支付。
	 */
	public final void payWithWeChat(Activity activity,
			WxPayHandler wechatOrder, String productId, String serverId,
			ServiceContent content, String productName, String productContent,
			boolean useClientSign, String prizeId, String onlineOrderId, int orderPlatformId) {
		sCurrentFlow = MMCPayFlow.WECHAT;
		final String orderContent = oms.mmc.pay.wxpay.WxPayUtils
				.buildWxOrderJson(activity, mAppId, productId, serverId,
						content, productName, productContent,
						useClientSign, prizeId, onlineOrderId, orderPlatformId);
		new StringBuilder(
				"[WXPay] [Order] [Add] 支付第一步请求添加订单时候开发者生成的ServiceContent内容:\n")
				.append(content.content);
		// useClientSign is used twice: in the order JSON and in WxPayCallback.
		mServiceHandler.requestOrder(activity, orderContent,
				new WxPayCallback(this, activity, orderContent,
						productId, serverId, content, wechatOrder, useClientSign));
	}

	public final void notifyPaySuccess(final String orderId,
			final String productId, final String serverId,
			final ServiceContent content) {
		// The notice is posted to the main thread, so listeners see it after this method returns.
		post(new SuccessNotifyTask(this, orderId, productId, serverId,
				content));
	}

	public final void notifyPayFailure(final String orderId,
			final String productId, final String serverId,
			final ServiceContent content) {
		post(new FailureNotifyTask(this, orderId, productId, serverId, content));
	}

	public final void notifyPayCancel(final String orderId,
			final String productId, final String serverId,
			final ServiceContent content) {
			post(new CancelNotifyTask(this, orderId, productId, serverId, content));
	}

	/**
	 * Versioned service payload carried inside stored orders and through Parcels.
	 */
	public static class ServiceContent implements Parcelable {

		private int version;
		String content;

		public ServiceContent(int version, String content) {
			super();
			this.version = version;
			this.content = content;
		}

		/**
		 * 从编码后的字符串解析服务内容。
		 * @param bufferString
		 *            原始内容
		 * @return 解析出的服务内容，出错时为null
		 */
		public static ServiceContent parse(String bufferString) {
			// Stays null when decoding, UTF-8 conversion or JSON parsing fails, or when version or
			// content is missing.
			ServiceContent serviceContent = null;
			try {
				byte[] b = ContentCodec.decode(bufferString);
				String jsonStr = new String(b, "UTF-8");
				JSONObject json = new JSONObject(jsonStr);
				int version = json.getInt("version");
				String content = json.getString("content");
					serviceContent = new ServiceContent(version, content);
			} catch (Exception e) {
				DebugConfig.logError(TAG, "parseServiceContent执行出错", e);
			}
			return serviceContent;
		}

		/**
		 * Builds JSON with version and content and encodes it with ContentCodec, the same shape
		 * parse reads after decoding.
		 */
		public final String toContentString() {
			JSONObject json = new JSONObject();
			try {
				json.put("version", version);
				json.put("content", content);
			} catch (JSONException e) {
				DebugConfig.logError(TAG, "getContentString执行出错", e);
			}
			return ContentCodec.encode(json.toString());
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel out, int flags) {
			// Write order must match the Parcel constructor: version first, then content.
			out.writeInt(version);
			out.writeString(content);
		}

		/**
		 * Parcelable requires this public static CREATOR field to rebuild instances.
		 */
		public static final Creator<ServiceContent> CREATOR = new ServiceContentCreator();

		protected ServiceContent(Parcel in) {
			version = in.readInt();
			content = in.readString();
		}
	}

	/**
	 * 支付结果监听器。
	 */
	public interface PayResultListener extends PayListener {}
}
