/*
 * Runs the payment screen for one product order. onCreate reads PayIntentParams from the fragment
 * arguments and, for each channel the params enable, creates a helper when its SDK class (or, for
 * the billing channel, the store package) is present; onViewCreated binds the views, requests
 * order info and builds the pay choice list filtered by those helpers. The pay button dispatches
 * on the selected choice's paymodeId into MMCPayController, whose PayListener callbacks set
 * resultCode, and returnResult hands resultCode and intentParams back as the activity result.
 * onDestroy releases the channel helpers, the countdown timer and the HTTP requests tagged with
 * this fragment.
 */
package oms.mmc.pay;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.velviria.base.http.HttpClient;
import com.velviria.base.http.HttpRequest;

import java.util.List;

import oms.mmc.R;
import oms.mmc.app.MMCApplication;
import oms.mmc.app.fragment.BaseFragment;
import oms.mmc.app.helper.FragmentCallback;
import oms.mmc.onlineparams.ParameterManager;
import oms.mmc.pay.alipay.PayManager;
import oms.mmc.pay.dialog.CallbackClickListener;
import oms.mmc.pay.dialog.DialogHelper;
import oms.mmc.pay.dialog.PermissionDeclineListener;
import oms.mmc.pay.dialog.RetryClickListener;
import oms.mmc.pay.gmpay.GMPayErrorResult;
import oms.mmc.pay.gmpay.GMPayHelper;
import oms.mmc.pay.gmpay.GMPayOrderBuilder;
import oms.mmc.pay.gmpay.GMPayServiceConnection;
import oms.mmc.pay.gmpay.GMPaySetupListener;
import oms.mmc.pay.gmpay.IabHelper;
import oms.mmc.pay.prize.MMCPrizeActivity;
import oms.mmc.pay.product.PayApi;
import oms.mmc.pay.product.ProductQueryTask;
import oms.mmc.pay.unionpay.PayNotifier;
import oms.mmc.pay.wxpay.WxPayHandler;
import oms.mmc.pay.wxpay.WxPayListener;
import oms.mmc.util.AppUtils;
import oms.mmc.util.DebugConfig;
import oms.mmc.util.DeviceUtils;
import oms.mmc.util.NetworkUtils;
import oms.mmc.util.OnlineConfigUtils;
import oms.mmc.util.PackageUtils;
import oms.mmc.util.ParamCodec;
import oms.mmc.widget.NoNetworkDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fields are shared by the lifecycle methods, the click handler and the payment callbacks, so
 * they must keep a consistent state. The key fields are resultCode, intentParams, payChoices with
 * choiceIndex, and the four channel helpers.
 */
public class MMCPayFragment extends BaseFragment
        implements FragmentCallback, MMCPayController.PayListener {

	public static final String LOG_TAG = MMCPayFragment.class.getSimpleName();
	/**
	 * Used both as the request code for the prize activity and for the phone-state permission
	 * request; onRequestPermissionsResult only acts when the code matches this value.
	 */
	public static int REQUEST_CODE = 250;
	protected TextView originalPrice;
	protected TextView timeLimitPrice;
	protected View prizeLayout;
	protected TextView couponPrice;
	protected TextView finalPrice;

	protected PayManager aliPayHelper;
	protected WxPayHandler weChatHelper;
	protected PayNotifier unionPayHelper;
	protected GMPayHelper gmPayHelper;
	protected String orderId;
	/**
	 * Filled in onViewCreated from the online config or the defaults. startPayment and onResume
	 * index it with choiceIndex, so it must be non-empty and contain that index.
	 */
	protected List<MMCPayOnLineParams> payChoices;
	protected int choiceIndex = 0;
	protected MMCPayController payController;
	/**
	 * Set in onCreate when AppUtils.getLocaleCode is non-zero; when true, onViewCreated passes the
	 * online payment config through ParamCodec.decode before parsing it.
	 */
	protected boolean paramsEncoded = false;
	/**
	 * Screen state as set in this class: 1001 after onPaySuccess, 1002 after onPayFailure, 1003
	 * after onPayCancel (and initially), 1004 once a payment has been handed to a channel. The pay
	 * button only acts on 1001, 1002 and 1003.
	 */
	protected int resultCode = 1003;
	protected PayIntentParams intentParams;
	protected ProgressDialog progressDialog;
	protected DialogHelper payDialogs;
	protected ListView choiceListView;
	protected PayChoiceAdapter choiceAdapter;
	protected View detailLayout;
	protected View loadLayout;
	protected View successLayout;
	protected TextView successProductName;
	protected Button payButton;
	protected TextView debugInfoText;
	protected TextView productNameText;
	protected TextView productNumberText;
	protected TextView productMoneyText;
	protected TextView prizeButton;
	protected TextView timeTipText;
	protected TextView countTimeText;
	View moneyLayout;
	View discountLayout;
	/**
	 * Created at most once per fragment, guarded by countDownStarted, and cancelled in onDestroy.
	 */
	CountDownTimer countDownTimer;
	/**
	 * Display name of the prize chosen in MMCPrizeActivity, taken from its result in
	 * onActivityResult.
	 */
	String prizeName;
	boolean countDownStarted = false;

	/**
	 * The whole Intent is stored under the params key, and onCreate later unwraps PayIntentParams
	 * from its extras. With a null intent no arguments are set, so onCreate finishes the activity.
	 */
	public static MMCPayFragment newInstance(Intent intent) {
		MMCPayFragment fragment = new MMCPayFragment();
		Bundle args = new Bundle();

		if (intent != null) {
			args.putParcelable("com_velviria_pay_intent_params", intent);
			fragment.setArguments(args);
		}
		return fragment;
	}

	// 弹出重新获取订单信息的对话框
	static void showRetryDialog(MMCPayFragment fragment) {
		DialogHelper dialogHelper = fragment.payDialogs;
		FragmentLoginCallback retryCallback = new FragmentLoginCallback(fragment);
		// The dialog is built only on the first call and cached on the helper. Later calls show
		// the same dialog, whose confirm button still runs the FragmentLoginCallback created the
		// first time.
		if (dialogHelper.alertDialog == null) {
			AlertDialog.Builder builder = new AlertDialog.Builder(dialogHelper.activity);
			builder.setMessage(R.string.com_velviria_pay_retry_message);
			builder.setPositiveButton(R.string.com_velviria_pay_confirm, new CallbackClickListener(dialogHelper, retryCallback));
			builder.setNegativeButton(R.string.com_velviria_pay_cancel, new PermissionDeclineListener(dialogHelper));
			dialogHelper.alertDialog = builder.create();
		}
		dialogHelper.alertDialog.show();
	}

	// 显示获取到的订单信息
	static void showOrderInfo(MMCPayFragment fragment, PayApi.ProductInfo info) {
		// For a valid online order, the server's ids and texts overwrite the caller's values. If
		// the caller gave no ServiceContent, one of type 1 is built from the four ids as a JSON
		// string.
		if (PayIntentParams.isOnLineOrderValid(fragment.intentParams)) {
			fragment.intentParams.serverid = info.serverId;
			fragment.intentParams.productContent = info.productContent;
			fragment.intentParams.productName = info.productName;
			if (fragment.intentParams.serviceContent == null) {
				JSONObject object = new JSONObject();
				try {
					object.put("product_id", fragment.intentParams.productid);
					object.put("server_id", fragment.intentParams.serverid);
					object.put("online_server_id", fragment.intentParams.onLineServerId);
					object.put("online_order_id", fragment.intentParams.onLineOrderId);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				fragment.intentParams.serviceContent = new MMCPayController.ServiceContent(1, object.toString());
			}
		}
		// Type 2 is used when the caller supplied an original price. It shows the discount layout
		// with original, time-limited, coupon and final prices plus the countdown; type 1 shows
		// the plain name, count and money lines.
		int layoutType = TextUtils.isEmpty(fragment.intentParams.productOriginPrice) ? 1 : 2;
		String nameLabel = fragment.getString(R.string.com_velviria_pay_act_product_name);
		String numLabel = fragment.getString(R.string.com_velviria_pay_act_product_num);
		String moneyLabel = fragment.getString(R.string.com_velviria_pay_act_product_money);
		if (layoutType == 2) {
			fragment.discountLayout.setVisibility(View.VISIBLE);
			String productName = fragment.intentParams.useCustomerProName
					? nameLabel + fragment.intentParams.productName : nameLabel + info.productName;
			fragment.productNameText.setText(productName);
			if (TextUtils.isEmpty(fragment.intentParams.couponTitle)) {
				fragment.prizeLayout.setVisibility(View.GONE);
			} else {
				fragment.prizeLayout.setVisibility(View.VISIBLE);
				fragment.couponPrice.setText(fragment.intentParams.couponTitle);
			}
			String originalText = fragment.getString(R.string.com_velviria_pay_act_original_price,
					fragment.intentParams.productOriginPrice);
			fragment.originalPrice.setText(originalText);
			// setFlags replaces all paint flags rather than adding to them, so only strike-through
			// and anti-aliasing stay on.
			fragment.originalPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
			// An original price of exactly "0" is hidden with INVISIBLE, so the layout keeps its
			// space.
			if ("0".equals(fragment.intentParams.productOriginPrice)) {
				fragment.originalPrice.setVisibility(View.INVISIBLE);
			}
			String limitText = fragment.getString(R.string.com_velviria_pay_act_time_limit_price, info.priceOriginal);
			fragment.timeLimitPrice.setText(Html.fromHtml(limitText));
			// The discounted price is used only when the server returned one and a prize is
			// selected; otherwise the final price equals the server's original price.
			String payPrice = !TextUtils.isEmpty(info.priceDiscount) && !TextUtils.isEmpty(fragment.intentParams.prizeid)
					? info.priceDiscount : info.priceOriginal;
			String finalText = fragment.getString(R.string.com_velviria_pay_act_final_price, payPrice);
			fragment.finalPrice.setText(Html.fromHtml(finalText));
			ParameterManager parameterManager = ParameterManager.getInstance();
			// The online parameter defaults to "true". Any value that Boolean.parseBoolean does
			// not read as true hides the countdown views, but the timer below is still started.
			if (!Boolean.parseBoolean(parameterManager.getParameter(fragment.getActivity(), "show_mmc_pay_count_time", "true"))) {
				fragment.timeTipText.setVisibility(View.INVISIBLE);
				fragment.countTimeText.setVisibility(View.INVISIBLE);
			}
			// showOrderInfo runs again after a prize is chosen, and this flag keeps it from
			// starting a second timer. With the default "15" the timer runs 15 * 60000 = 900000
			// ms.
			if (!fragment.countDownStarted) {
				fragment.countDownStarted = true;
				int minutes = Integer.parseInt(parameterManager.getParameter(fragment.getActivity(), "mmc_pay_count_time", "15").trim());
				fragment.countDownTimer = new PayCountDownTimer(fragment, minutes * 60000).start();
			}
		} else {
			fragment.moneyLayout.setVisibility(View.VISIBLE);
			String productName = fragment.intentParams.useCustomerProName
					? nameLabel + fragment.intentParams.productName : nameLabel + info.productName;
			fragment.productNameText.setText(productName);
			fragment.productNumberText.setText(numLabel + info.productNum);
			if (fragment.intentParams.hiddenPrice) {
				fragment.productMoneyText.setVisibility(View.GONE);
			} else {
				SpannableStringBuilder builder = new SpannableStringBuilder(moneyLabel);
				// With a discount and a prize, the original price is struck through, followed by
				// four spaces and the discount in color 0xFFFF6900 at 25 dip. Without them, the
				// original price alone gets that styling.
				if (!TextUtils.isEmpty(info.priceDiscount) && !TextUtils.isEmpty(fragment.intentParams.prizeid)) {
					AppUtils.appendSpans(builder, info.priceOriginal, new StrikethroughSpan());
					builder.append("    ");
					AppUtils.appendSpans(builder, info.priceDiscount, new ForegroundColorSpan(0xFFFF6900), new AbsoluteSizeSpan(25, true));
					// Replaces the prize button label with the chosen prize's name so the user
					// sees what was applied.
					if (!TextUtils.isEmpty(fragment.prizeName)) {
						fragment.prizeButton.setText("" + fragment.prizeName);
						fragment.prizeButton.setTextColor(0xFFFF6900);
					}
				} else {
					AppUtils.appendSpans(builder, info.priceOriginal, new ForegroundColorSpan(0xFFFF6900), new AbsoluteSizeSpan(25, true));
				}
				fragment.productMoneyText.setText(builder);
			}
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent, so the root's layout params are not resolved against the
		// container.
		return inflater.inflate(R.layout.com_velviria_pay_activity_main, null);
	}

	@Override
	public final boolean onKeyEvent(int keyCode, KeyEvent event) {
		return super.onKeyEvent(keyCode, event);
	}

	/**
	 * Handles the pay button and the prize button. While resultCode is 1004 the pay button does
	 * nothing, which keeps a second payment from starting while one is running.
	 */
	public final class ClickHandler implements View.OnClickListener {

		@Override
		public final void onClick(View view) {
			if (view == payButton) {
				if (resultCode == 1003
						|| resultCode == 1002) {
					// Without a network, only the no-network dialog is shown and resultCode stays
					// as it was.
					if (!NetworkUtils.isNetworkAvailable(getActivity())) {
						NoNetworkDialog dialog = new NoNetworkDialog(getActivity(), R.style.OMSMMCDialog);
						dialog.show();
						return;
					}
					// For online orders, serverid is filled by showOrderInfo from the server
					// reply. Until that reply arrives, a click does nothing.
					if (!TextUtils.isEmpty(intentParams.serverid)) {
						startPayment();
					}
				} else if (resultCode == 1001) {
					// After a success, the button only delivers the result and closes the
					// activity.
					returnResult();
					getActivity().finish();

				}

			} else if (view == prizeButton) {
				Intent prizeIntent = new Intent(getActivity(), MMCPrizeActivity.class);
				prizeIntent.putExtra("com_velviria_pay_intent_params", intentParams);
				// The prize activity's answer comes back to onActivityResult; a result code of
				// 88888 carries the chosen prize.
				startActivityForResult(prizeIntent, REQUEST_CODE);
			}
		}

	}

	/**
	 * Only records the current result on the activity and returns false.
	 */
	public final boolean handleBackPress() {
		returnResult();
		return false;
	}

	protected boolean resumeCheckPending = false;

	/**
	 * Arms exactly one order check, which the next onResume performs and then clears.
	 */
	public final void markReturnedFromPay() {
		// 从支付页面返回时要求检查状态
		resumeCheckPending = true;
	}

	/**
	 * Removes the entry keyed by the current order id from the saved-orders preferences; apply
	 * writes asynchronously.
	 */
	public final void removeSavedOrder() {
		// 删除本地订单信息
		new StringBuilder("处理完成删除本地订单信息 OrderID : ").append(intentParams.orderId);
		SharedPreferences settings = getActivity().getSharedPreferences("oms.mmc.pay.wechat.save.new",
				Context.MODE_PRIVATE);
		settings.edit().remove(intentParams.orderId).apply();
	}

	@Override
	public void onResume() {
		super.onResume();
		// 去支付并返回时要求检查一下订单状态
		if (resumeCheckPending) {
			// Cleared first, so each return from the payment app triggers at most one check.
			resumeCheckPending = false;
			if (payChoices != null && payChoices.size() > 0) {
				// The check runs only for choice "2", only while no pay callback has changed
				// resultCode away from 1004, and only once OrderIdReceiver has recorded an order
				// id.
				if ("2".equals(payChoices.get(choiceIndex).paymodeId)
						&& resultCode == 1004
						&& !TextUtils.isEmpty(intentParams.orderId)) {
					ProgressDialog dialog = payDialogs.showProgress(R.string.com_velviria_pay_order_check);

					String url = PayConfig.getOrderCheckUrl(intentParams.isWxPayV3);

					HttpRequest.Builder builder = new HttpRequest.Builder(url)
							.setRetryPolicy(7000, 2);
					builder.method = 1;
					HttpRequest request = builder
							.addParam("appkey", PayConfig.getAppKey())
							.addParam("ordersn", intentParams.orderId)
							.addParam("product_id", intentParams.productid)
							.addParam("service_id", intentParams.serverid)
							.build();
					new StringBuilder("").append(intentParams.orderId);
					// The request is tagged with this fragment, so cancelRequest(this) in
					// onDestroy drops it. OrderCheckCallback receives the progress dialog it has
					// to close.
					HttpClient.getInstance(getActivity()).request(request, new OrderCheckCallback(this, dialog), this);
				}
			}
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Saves the possibly updated params (order id, prize id, server ids) so restoreParams can
		// bring them back; onCreate itself reads only the arguments.
		outState.putParcelable("com_velviria_pay_intent_params", intentParams);
		super.onSaveInstanceState(outState);
	}

	/**
	 * Asks the server for the order's product and price data and shows a progress dialog until
	 * PayDialogCallback gets the reply through ProductQueryTask. It is called from onViewCreated
	 * and again after a prize is chosen, so the price is requested with the current prize id.
	 */
	protected final void requestOrderInfo() {
		boolean debug = DebugConfig.debug;
		boolean testMode = PayConfig.isTestMode();
		// The debug text is visible only when debug logging or test mode is on; onViewCreated
		// hides it by default.
		if (debug || testMode) {

			debugInfoText.setVisibility(View.VISIBLE);
			String payApiUrl = "当前支付接口:" + (testMode ? "" : "");
			String appLogState = "当前应用Log状态L.debug:" + (debug ? "true" : "false");
			debugInfoText.setText("此调试信息在正式环境会自动隐藏" + "\n" + payApiUrl + "\n" + appLogState);
		}

		// The caller's product name is shown right away; the server's name may replace it once the
		// reply arrives.
		if (!TextUtils.isEmpty(intentParams.productName)) {
			String productName = getString(R.string.com_velviria_pay_act_product_name) + intentParams.productName;
			productNameText.setText(productName);
		}
		ProgressDialog dialog = payDialogs.showProgress(R.string.com_velviria_pay_order_info_request);
		String url = PayConfig.getOrderInfoUrl();
		// A valid online order is queried at the online order endpoint, everything else at the
		// normal order info endpoint.
		if (PayIntentParams.isOnLineOrderValid(intentParams)) {
			url = PayConfig.getOnlineOrderInfoUrl();
		}

		Context activity = getActivity();
		PayIntentParams params = intentParams;
		PayDialogCallback callback = new PayDialogCallback(this, dialog);
		Context applicationContext = activity.getApplicationContext();
		PayApi.OrderQuery orderRequest = new PayApi.OrderQuery();
		orderRequest.appId = params.productid;
		// An online order is identified by its own id, with onLineServerId as payPoint and an
		// optional prize. Otherwise a single-element serverIds array is sent with prizeId, which
		// may be null.
		if (!TextUtils.isEmpty(params.onLineOrderId)) {
			orderRequest.orderId = params.onLineOrderId;
			orderRequest.payPoint = params.onLineServerId;
			if (!TextUtils.isEmpty(params.prizeid)) {
				orderRequest.prizeId = params.prizeid;
			}
		} else {
			orderRequest.serverIds = new String[] { params.serverid };
			orderRequest.prizeId = params.prizeid;
		}
		HttpRequest request = OrderManager.buildRequest(PayApi.OrderQuery.toJson(applicationContext, orderRequest), url);
		HttpClient.getInstance(applicationContext).request(request, new ProductQueryTask(callback));
	}

	/**
	 * Counterpart of onSaveInstanceState; the bundle must be one written there, because
	 * intentParams is replaced by whatever the key holds.
	 */
	public final void restoreParams(Bundle savedInstanceState) {
		intentParams = savedInstanceState.getParcelable("com_velviria_pay_intent_params");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getArguments();
		if (bundle == null) {
			getActivity().finish();
			return;
		}
		Intent intent = bundle.getParcelable("com_velviria_pay_intent_params");
		if (intent == null) {
			getActivity().finish();
			return;
		}

		intentParams = intent.getParcelableExtra("com_velviria_pay_intent_params");

		if (intentParams == null) {
			getActivity().finish();
			return;
		}

		if (TextUtils.isEmpty(intentParams.productid)) {
			getActivity().finish();
			return;
		}
		// 获取在线参数
		OnlineConfigUtils.updateConfig(getActivity());
		// 先尝试是否要sign或base64
		paramsEncoded = (AppUtils.getLocaleCode(getActivity()) != 0);
		// payDialogs doubles as the marker that setup finished, which onViewCreated tests before
		// touching any view.
		payController = new MMCPayController(getActivity(), intentParams.appId, this);
		payDialogs = new DialogHelper(getActivity());

		/** =============== 检查是否包含支付类及初始化====================== */
		// 加载阿里支付支付
		if (intentParams.enableAliPay) {
			try {
				// Class.forName is used as a probe: if the SDK class is absent, the channel's
				// helper stays null and the channel is later filtered from the choice list.
				Class.forName("com.alipay.sdk.app.PayTask");
				MMCPayController controller = this.payController;
				FragmentActivity activity = getActivity();
				// The helper is created once on the controller and shared with this fragment's
				// field, so both refer to the same object.
				if (controller.mAliPayOrder == null) {
					controller.mAliPayOrder = new PayManager(activity, controller.mCallback);
				}
				aliPayHelper = controller.mAliPayOrder;
			} catch (ClassNotFoundException e) {
				aliPayHelper = null;
				DebugConfig.log(LOG_TAG, "没有引入支付宝支付的SDK" +
						"\n" + "compile 'com.alipay:msp:15.1.3:sdk'" +
						"\n" + "compile 'com.taobao:utdid:1.0.0'");
			}
		}

		// 加载微信支付
		if (intentParams.enabWxPay) {
			try {
				Class.forName("com.tencent.mm.sdk.openapi.IWXAPI");
				MMCPayController controller = this.payController;
				FragmentActivity activity = getActivity();
				if (controller.mWechatOrder == null) {
					controller.mWechatOrder = new WxPayHandler(activity, controller.mCallback);
				}
				weChatHelper = controller.mWechatOrder;
				// Registers an empty WeChat listener with the application; onDestroy calls
				// MMCApplication.release whenever the controller holds a WeChat order.
				MMCApplication.setCurrent(getActivity(), new WeChatEmptyCallback());
			} catch (ClassNotFoundException e) {
				weChatHelper = null;
				DebugConfig.log(LOG_TAG, "没有引入微信支付的SDK" +
						"\n" + "compile 'com.tencent:mmsdk:1.8'");
			}
		}
		// 加载银联支付
		if (intentParams.enabUnionPay) {
			try {
				Class.forName("com.unionpay.UPPayAssistEx");
				MMCPayController controller = this.payController;
				if (controller.mUnionPayOrder == null) {
					controller.mUnionPayOrder = new PayNotifier(controller.mCallback);
				}
				unionPayHelper = controller.mUnionPayOrder;
			} catch (ClassNotFoundException e) {
				DebugConfig.log(LOG_TAG, "没有引入银联支付的SDK" +
						"\n" + "compile 'com.union:biiiling:3.3.5'");
				unionPayHelper = null;
			}
		}

		// The billing channel depends on the store package being installed instead of on a class
		// probe.
		boolean isGApp = PackageUtils.getPackageInfoByName(getActivity(), "com.android.vending") != null;
		// 加载谷歌支付
		if (isGApp && intentParams.enabGmPay) {
			MMCPayController controller = this.payController;
			FragmentActivity activity = getActivity();
			String[] consumableSkus = intentParams.consumableSkus;
			String[] nonConsumableSkus = intentParams.nonConsumableSkus;
			String[] subscribedSkus = intentParams.subscribedSkus;
			// The billing helper is created and set up only once per controller. Setup binds to
			// the billing service when the device can resolve it, and otherwise reports a
			// GMPayErrorResult (code 3) to the setup listener right away.
			if (controller.mGmPay == null) {
				controller.mGmPay = new GMPayHelper(activity, consumableSkus, nonConsumableSkus, subscribedSkus, controller.mCallback);
				GMPayHelper gmPay = controller.mGmPay;
				if (gmPay.helper != null && !gmPay.helper.setupDone) {
					IabHelper iabHelper = gmPay.helper;
					IabHelper.OnSetupFinishedListener setupListener = new GMPaySetupListener(gmPay);
					iabHelper.checkNotDisposed();
					if (iabHelper.setupDone) {
						throw new IllegalStateException("IAB helper is already set up.");
					}
					iabHelper.serviceConnection = new GMPayServiceConnection(iabHelper, setupListener);
					Intent serviceIntent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
					serviceIntent.setPackage("com.android.vending");
					// queryIntentServices returns the services matching the bind intent restricted
					// to the store package; an empty list means no billing service can be bound.
					List<ResolveInfo> services = iabHelper.context.getPackageManager().queryIntentServices(serviceIntent, 0);
					if (services != null && !services.isEmpty()) {
						iabHelper.context.bindService(serviceIntent, iabHelper.serviceConnection, Context.BIND_AUTO_CREATE);
					} else {
						setupListener.onSetupFinished(new GMPayErrorResult(3, "Billing service unavailable on device."));
					}
				}
			}
			gmPayHelper = controller.mGmPay;
		}

		// The order id listener is registered only when at least one channel helper exists.
		if (aliPayHelper != null || weChatHelper != null || unionPayHelper != null || gmPayHelper != null) {
			payController.mCallbacks.add(new OrderIdReceiver());
		}
	}

	/**
	 * Receives the order id a channel creates and stores it in intentParams. That is the copy used
	 * by the onResume check, removeSavedOrder and returnResult; payMode is ignored.
	 */
	public final class OrderIdReceiver implements MMCPayController.OrderListener {

		@Override
		public final void onOrderUpdate(String orderId, int payMode) {
			MMCPayFragment.this.orderId = orderId; // 保存一份 返回的时候
			// 需要使用订单进行确认订单
			// 缓存订单id
			MMCPayFragment.this.intentParams.orderId = MMCPayFragment.this.orderId;
		}

	}

	/**
	 * Marks success, closes the fail and progress dialogs, and, if a prize was used, reports its
	 * use to the prize endpoint. The activity is then finished without waiting for that report.
	 */
	@Override
	public final void onPaySuccess(String aOrderId, String aProductId,
			MMCPayController.ServiceContent aContent) {
		resultCode = 1001;
		payDialogs.dismissFailDialog();
		DialogHelper.dismissProgress(progressDialog);
		// 标记使用
		if (!TextUtils.isEmpty(intentParams.prizeid)) {
			HttpRequest.Builder builder = new HttpRequest.Builder(PayConfig.getPrizeUseUrl())
					.setRetryPolicy(7000, 2);
			builder.method = 1;
			HttpRequest request = builder
					.addParam("prizeid", intentParams.prizeid)
					.addParam("userid", intentParams.userid)
					.addParam("devicesn", DeviceUtils.getDeviceId(getActivity()))
					.addParam("type", Integer.valueOf(0))
					.build();
			HttpClient.getInstance(getActivity()).request(request, new PrizeRequestCallback(this));
		}

		returnResult();
		getActivity().finish();
	}

	@Override
	public final void onPayFailure(String aOrderId, String aProductId,
			MMCPayController.ServiceContent content) {
		// 1002 keeps the pay button active, so a local order can be paid again from the fail
		// dialog state.
		resultCode = 1002;
		DialogHelper.dismissProgress(progressDialog);
		finishOrShowRetry();
	}

	@Override
	public final void onPayCancel(String aOrderId, String aProductId,
			MMCPayController.ServiceContent content) {
		// 1003 is the same state as initial, so the pay button works again.
		resultCode = 1003;
		DialogHelper.dismissProgress(progressDialog);
		finishOrShowRetry();
	}

	private void finishOrShowRetry() {
		// 在线订单没有重新尝试的订单
		if (!TextUtils.isEmpty(intentParams.onLineOrderId)) {
			returnResult();
			getActivity().finish();
		} else {
			detailLayout.setVisibility(View.VISIBLE);
			successLayout.setVisibility(View.GONE);
			loadLayout.setVisibility(View.GONE);
			payDialogs.showFailDialog();
		}
	}

	/**
	 * Sends resultCode as the activity result code, with the current intentParams (order id, prize
	 * id) attached. The getActivity check skips this when the fragment is no longer attached.
	 */
	protected final void returnResult() {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		bundle.putParcelable("com_velviria_pay_intent_params", intentParams);
		intent.putExtras(bundle);
		if (getActivity() != null) {
			getActivity().setResult(resultCode, intent);
		}
	}

	/**
	 * Starts the selected channel: "2" WeChat, "3" UnionPay, "4" billing, and any other id goes to
	 * Alipay. A branch acts only when its helper exists. Each branch that starts a payment sets
	 * resultCode to 1004, and the loading layout is shown at the end.
	 */
	protected final void startPayment() {
		MMCPayOnLineParams choice = payChoices.get(choiceIndex);
		// 测试使用
		if (DebugConfig.debug) {
			Toast.makeText(getActivity(), choice.paymodeName, Toast.LENGTH_SHORT).show();
		}
		if (choice.paymodeId.equals("2")) {
			if (weChatHelper != null) {
				resultCode = 1004;
				payController.payWithWeChat(getActivity(), weChatHelper,
						intentParams.productid, intentParams.serverid,
						intentParams.serviceContent, intentParams.productContent,
						intentParams.productName, intentParams.isWxPayV3,
						intentParams.prizeid, intentParams.onLineOrderId, intentParams.orderPlatformid);
			}
		} else if (choice.paymodeId.equals("3")) {

			if (unionPayHelper != null) {
				// On Android 6.0 and above, when useAndroidM is set and phone-state access is not
				// granted, the permission is requested and the method returns early;
				// onRequestPermissionsResult then calls startUnionPay. An exception from the check
				// skips the request and falls through to startUnionPay.
				try {
					// 判断是否Android 6.0及以上
					// 未授权读取手机状态时先弹出授权框，用户同意后再加载sdk
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
							&& intentParams.useAndroidM
							&& ContextCompat.checkSelfPermission(getActivity(),
									Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
						ActivityCompat.requestPermissions(getActivity(),
								new String[] { Manifest.permission.READ_PHONE_STATE }, REQUEST_CODE);
						return;
					}
				} catch (Exception e) {
				}

				startUnionPay();
			}
		} else if (choice.paymodeId.equals("4")) {

			if (gmPayHelper != null) {
				resultCode = 1004;
				// Stored in progressDialog so the PayListener callbacks can dismiss it.
				progressDialog = payDialogs.showProgress(R.string.com_velviria_pay_order_paying);
				MMCPayController controller = this.payController;
				FragmentActivity activity = getActivity();
				GMPayHelper gmPay = gmPayHelper;
				String productId = intentParams.productid;
				String serviceId = intentParams.serverid;
				MMCPayController.ServiceContent serviceContent = intentParams.serviceContent;
				String skuId = intentParams.serverid;
				String prizeId = intentParams.prizeid;
				String onlineOrderId = intentParams.onLineOrderId;
				int orderType = intentParams.orderPlatformid;
				// Setting the flow to GMPAY makes onActivityResult forward activity results to the
				// billing helper.
				MMCPayController.sCurrentFlow = MMCPayController.MMCPayFlow.GMPAY;
				// The billing sku is the same value as serverid. The built order is sent to the
				// service handler first, and GmPayCallback carries everything needed for the
				// purchase step that follows.
				String order = GMPayOrderBuilder.buildOrder(activity, controller.mAppId, productId, serviceId,
						serviceContent, prizeId, onlineOrderId, orderType);
				new StringBuilder("[GMPay] [Order] [Add] 支付第一步请求添加订单时候开发者生成的ServiceContent内容:\n")
						.append(serviceContent.content);
				controller.mServiceHandler.requestOrder(activity, order, new GmPayCallback(controller, activity,
						onlineOrderId, order, productId, serviceId, serviceContent, gmPay, skuId));
			}

		} else {
			if (aliPayHelper != null) {
				resultCode = 1004;
				payController.payWithAlipay(getActivity(), aliPayHelper,
						intentParams.productid, intentParams.serverid,
						intentParams.serviceContent, intentParams.productPrice,
						intentParams.productContent, intentParams.productName,
						intentParams.prizeid, intentParams.onLineOrderId, intentParams.orderPlatformid);
			}

		}
		// These visibility changes run whichever branch was taken.
		detailLayout.setVisibility(View.GONE);
		successLayout.setVisibility(View.GONE);
		loadLayout.setVisibility(View.VISIBLE);
	}

	/**
	 * Reached directly from startPayment, or from onRequestPermissionsResult once phone-state
	 * access is granted.
	 */
	private void startUnionPay() {
		resultCode = 1004;
		payController.payWithUnionPay(getActivity(), unionPayHelper,
				intentParams.productid, intentParams.serverid,
				intentParams.serviceContent,
				intentParams.prizeid, intentParams.onLineOrderId, intentParams.orderPlatformid);
	}

	/**
	 * Registered with MMCApplication in onCreate; it defines no behavior of its own.
	 */
	public final class WeChatEmptyCallback implements WxPayListener {

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// payDialogs is null only when onCreate closed the screen early, so none of the views are
		// touched.
		if (payDialogs == null) { // onCreate 已关闭界面
			return;
		}
		choiceListView = (ListView) view.findViewById(R.id.com_velviria_pay_choice_listview);
		detailLayout = (LinearLayout) view.findViewById(R.id.com_velviria_pay_pro_detail);
		loadLayout = (LinearLayout) view.findViewById(R.id.com_velviria_pay_load_layout);
		successLayout = (LinearLayout) view.findViewById(R.id.com_velviria_pay_suc_layout);
		successProductName = (TextView) view.findViewById(R.id.com_velviria_pay_suc_pro_name);
		payButton = (Button) view.findViewById(R.id.com_velviria_pay_button);
		debugInfoText = (TextView) view.findViewById(R.id.com_velviria_pay_duct_debug_info);

		debugInfoText.setVisibility(View.GONE);
		productNameText = (TextView) view.findViewById(R.id.com_velviria_pay_duct_name);
		moneyLayout = (LinearLayout) view.findViewById(R.id.com_velviria_pay_duct_money_layout);
		productNumberText = (TextView) view.findViewById(R.id.com_velviria_pay_duct_number);
		productMoneyText = (TextView) view.findViewById(R.id.com_velviria_pay_duct_money);
		prizeButton = (TextView) view.findViewById(R.id.com_velviria_prize_button);
		discountLayout = (RelativeLayout) view.findViewById(R.id.com_velviria_pay_duct_money_layout2);
		timeTipText = (TextView) view.findViewById(R.id.com_velviria_pay_tv_time_tip);
		countTimeText = (TextView) view.findViewById(R.id.com_velviria_pay_tv_count_time);
		originalPrice = (TextView) view.findViewById(R.id.com_velviria_pay_tv_original_price);
		timeLimitPrice = (TextView) view.findViewById(R.id.com_velviria_pay_tv_time_limit_price);
		prizeLayout = view.findViewById(R.id.com_velviria_pay_prize_layout);
		couponPrice = (TextView) view.findViewById(R.id.com_velviria_pay_tv_coupon_price);
		finalPrice = (TextView) view.findViewById(R.id.com_velviria_pay_tv_final_price);

		// The prize button is shown only when prizes are enabled and user id, token and product id
		// are all present.
		if (intentParams.enablePrize && intentParams.userid != null && intentParams.userToken != null
				&& intentParams.productid != null) {
			prizeButton.setVisibility(View.VISIBLE);
		}
		/** ================初始化控件操作========================= */
		detailLayout.setVisibility(View.VISIBLE);
		moneyLayout.setVisibility(View.GONE);
		discountLayout.setVisibility(View.GONE);
		successLayout.setVisibility(View.GONE);
		loadLayout.setVisibility(View.GONE);
		// Asynchronous; the reply is shown when it arrives, while the code below builds the choice
		// list.
		requestOrderInfo();

		/** ================第三方支付======================== */
		String paramKey = intentParams.onLineParamsKey;
		// Without a caller-supplied key, the online config key "payment" is read.
		if (TextUtils.isEmpty(paramKey)) {
			paramKey = "payment";
		}
		String paramValue = OnlineConfigUtils.getConfigParam(getActivity(), paramKey);
		if (!TextUtils.isEmpty(paramValue)) {
			if (paramsEncoded) {
				paramValue = ParamCodec.decode(paramValue);
			}
			payChoices = MMCPayOnLineParams.parseList(paramValue);
			// A config that cannot be parsed or yields no entries falls back to the defaults, as
			// does a missing config.
			if (payChoices == null || payChoices.size() <= 0) {
				payChoices = MMCPayOnLineParams.loadDefault(getActivity(), intentParams.enabGmPay);
			}
		} else {
			payChoices = MMCPayOnLineParams.loadDefault(getActivity(), intentParams.enabGmPay);
		}

		// Receives the four helpers, each null when its channel was not set up in onCreate.
		payChoices = MMCPayOnLineParams.filterByChannels(payChoices,
				aliPayHelper, weChatHelper, unionPayHelper, gmPayHelper);

		choiceAdapter = new PayChoiceAdapter(getActivity(), payChoices);
		// The adapter is also the list's item click listener and passes clicks on to
		// ChoiceItemClickListener.
		choiceAdapter.listener = new ChoiceItemClickListener(this);
		choiceListView.setOnItemClickListener(choiceAdapter);
		choiceListView.setAdapter(choiceAdapter);

		ClickHandler handler = new ClickHandler();
		payButton.setOnClickListener(handler);
		prizeButton.setOnClickListener(handler);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		MMCPayController controller = this.payController;
		// A null controller means onCreate finished the screen before any setup, so there is
		// nothing to release.
		if (controller == null) { // onCreate 已关闭界面
			return;
		}
		if (controller.mWechatOrder != null) {
			MMCApplication.release();
		}
		if (controller.mGmPay != null) {
			GMPayHelper gmPay = controller.mGmPay;
			// Unregistered through the helper's own context, the same one it was created with in
			// onCreate.
			if (gmPay.mBroadcastReceiver != null) {
				gmPay.context.unregisterReceiver(gmPay.mBroadcastReceiver);
			}
			if (gmPay.helper != null) {
				IabHelper iabHelper = gmPay.helper;
				// Disposal runs under the helper's async lock. If an async operation is running,
				// disposal is deferred by setting disposeAfterAsync; otherwise it happens now and
				// its async exception is ignored.
				synchronized (iabHelper.asyncLock) {
					if (iabHelper.asyncInProgress) {
						iabHelper.disposeAfterAsync = true;
					} else {
						try {
							iabHelper.dispose();
						} catch (IabHelper.IabAsyncInProgressException e) {
						}
					}
				}
				gmPay.helper = null;
			}
		}
		if (countDownTimer != null) {
			countDownTimer.cancel();
		}
		if (getActivity() != null) {
			// Cancels the requests tagged with this fragment, such as the onResume order check.
			HttpClient.getInstance(getActivity()).cancelRequest(this);
		}
	}

	@Override
	@TargetApi(Build.VERSION_CODES.M)
	public boolean shouldShowRequestPermissionRationale(String permission) {
		return super.shouldShowRequestPermissionRationale(permission);
	}

	@Override
	@TargetApi(Build.VERSION_CODES.M)
	public void onRequestPermissionsResult(int requestCode,
			String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Answers only the phone-state request made in startPayment. An empty result array (an
		// interrupted request) is treated like a denial and shows the explanation dialog with
		// retry and decline buttons.
		if (requestCode == REQUEST_CODE) {
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				startUnionPay();
			} else {
				// 权限被用户拒绝了，或请求被打断（结果为空）。
				DialogHelper dialogHelper = payDialogs;
				android.support.v7.app.AlertDialog.Builder builder =
						new android.support.v7.app.AlertDialog.Builder(dialogHelper.activity);
				builder.setTitle(R.string.com_velviria_pay_tips);
				builder.setMessage(R.string.com_velviria_pay_persmission_read_phone_state);
				builder.setNegativeButton(R.string.com_velviria_pay_persmission_din, new PermissionDeclineListener(dialogHelper));
				builder.setPositiveButton(R.string.com_velviria_pay_persmission_acc, new RetryClickListener(dialogHelper));
				builder.create().show();
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == 88888) {
			intentParams.prizeid = data.getStringExtra("prize");
			prizeName = data.getStringExtra("prize_name");
			requestOrderInfo();
		} else {
			MMCPayController controller = this.payController;
			// Other results go to the billing helper only while the current flow is GMPAY.
			if (controller.mGmPay != null && MMCPayController.sCurrentFlow == MMCPayController.MMCPayFlow.GMPAY) {
				GMPayHelper gmPay = controller.mGmPay;
				new StringBuilder("[GMPay]onActivityResult(").append(requestCode).append(",").append(resultCode)
						.append(",").append(data);
				gmPay.helper.handleActivityResult(requestCode, resultCode, data);
			}
			if (controller.mUnionPayOrder != null && MMCPayController.sCurrentFlow == MMCPayController.MMCPayFlow.UNIONPAY
					&& data != null) { // 优惠券界面退回时没有 data，不是银联的结果
				PayNotifier unionPay = controller.mUnionPayOrder;
				new StringBuilder("[UnionPay]onActivityResult(").append(requestCode).append(",").append(resultCode)
						.append(",").append(data);
				String payResult = data.getExtras().getString("pay_result");
				if (!TextUtils.isEmpty(unionPay.orderId) && !TextUtils.isEmpty(payResult)) {
					new StringBuilder("[UnionPay] OrderId : ").append(unionPay.orderId).append(" payResult : ")
							.append(payResult);
					// A "success" result calls onSuccess, "cancel" calls onCancel, and any other
					// non-empty value goes to notifyCallback. A missing order id or result also
					// goes to notifyCallback.
					if (payResult.equalsIgnoreCase("success")) {
						String payOrderId = unionPay.orderId;
						if (unionPay.callback != null) {
							unionPay.callback.onSuccess(payOrderId);
						}
					} else if (!payResult.equalsIgnoreCase("fail") && payResult.equalsIgnoreCase("cancel")) {
						String payOrderId = unionPay.orderId;
						if (unionPay.callback != null) {
							unionPay.callback.onCancel(payOrderId);
						}
					} else {
						unionPay.notifyCallback(unionPay.orderId);
					}
				} else {
					unionPay.notifyCallback(unionPay.orderId);
				}
			}
		}
	}

}
