/*
 * Wraps an IabHelper for one app. The constructor keeps the application context and sku lists, and
 * four handler fields, each built with this helper, are passed to IabHelper calls. purchase
 * records the order id as payingOrderId before launching, and the cancel and failure reports read
 * it back. A broadcast of changed purchases starts an inventory query with the same handler.
 * onPurchase, onConsumeError and onInventoryComplete forward to the PayEventListener given at
 * construction.
 */
package oms.mmc.pay.gmpay;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import oms.mmc.pay.PayEventListener;
import oms.mmc.util.DebugConfig;

/**
 * Google Play 支付：按商品类型（消耗型、非消耗型、订阅）处理购买，把结果交给支付事件监听
 */
public class GMPayHelper implements IabBroadcastReceiver.BroadcastListener {

    private static final String TAG = "GMPay";

    /**
     * 已购的订阅等商品由别处处理时设置
     */
    public interface OwnedPurchaseListener {
    }

    /**
     * 是否消耗查询到的已购消耗型商品
     */
    public interface ConsumeCondition {
        boolean shouldConsume();
    }

    public IabHelper helper;
    public Context context;
    public IabBroadcastReceiver mBroadcastReceiver;
    String[] consumableSkus;
    String[] plainSkus;
    String[] otherSkus;
    ConsumeCondition consumeCondition;
    OwnedPurchaseListener ownedPurchaseListener;
    final PayEventListener callback;
    final IabHelper.QueryInventoryFinishedListener querySkuDetails = new InventoryResultHandler(this);
    final IabHelper.ConsumeMultiFinishedListener consumeMultiHandler = new ConsumeMultiResultHandler(this);
    final IabHelper.ConsumeFinishedListener consumeHandler = new ConsumeResultHandler(this);
    final IabHelper.PurchaseFinishedListener purchaseHandler = new PurchaseResultHandler(this);
    /** 正在支付的订单号（即购买的 payload） */
    String payingOrderId;

    public GMPayHelper(Activity activity, String[] consumableSkus, String[] plainSkus, String[] otherSkus,
                       PayEventListener callback) {
        // Only the application context is kept, so the helper does not hold the Activity.
        this.context = activity.getApplicationContext();
        this.consumableSkus = consumableSkus;
        this.plainSkus = plainSkus;
        this.otherSkus = otherSkus;
        this.callback = callback;
        // Not set up here; until IabHelper's setupDone is true, purchase and queries throw
        // IllegalStateException.
        this.helper = new IabHelper(context);
    }

    static void logDebug() {
        DebugConfig.log(TAG, "[GMPay]");
    }

    static void logError(String message) {
        DebugConfig.error(TAG, message);
    }

    void showError(int resId) {
        Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * 购买完成（消耗型商品在消耗之后）：订单号即购买的 payload
     */
    void onPurchase(Purchase purchase) {
        // The status is always 0 here; the order id is the payload that was given to purchase.
        callback.onGmPaySuccess(purchase.developerPayload, 0, purchase.originalJson, purchase.signature);
    }

    /**
     * 购买或消耗失败；用户取消时报告取消
     */
    void onConsumeError(String token, GMPayErrorResult result) {
        // Both codes are user cancels: -1005 means the purchase screen was left, and 1 comes from
        // Google Play. Any other code, e.g. 7 (already owned), counts as a failure.
        if (result.responseCode == -1005 || result.responseCode == 1) {
            callback.onCancel(payingOrderId);
        } else {
            callback.onFailure(payingOrderId);
        }
    }

    void reportError(GMPayErrorResult result) {
        logError(String.valueOf(result));
    }

    /**
     * 已购商品处理完，可以支付了
     */
    void onInventoryComplete() {
        callback.onGmSetupFinished();
    }

    /**
     * Google Play 通知购买记录有变化：重新查询
     */
    @Override
    public void onBroadcast() {
        try {
            // Refused while a purchase or consume holds the async slot; the refresh is then only
            // logged, not retried.
            helper.queryInventoryAsync(querySkuDetails);
        } catch (IabHelper.IabAsyncInProgressException e) {
            logError("Error querying inventory. Another async operation in progress.");
        }
    }

    public void purchase(Activity activity, String sku, int requestCode, String payload) {
        // Set before launching, so a later cancel or failure names this order.
        payingOrderId = payload;
        try {
            // The not-disposed and setup checks throw IllegalStateException, which is not caught
            // here; only the busy case reports failure below.
            helper.launchPurchaseFlow(activity, sku, requestCode, purchaseHandler, payload);
        } catch (IabHelper.IabAsyncInProgressException e) {
            logError("Error launching purchase flow. Another async operation in progress.");
            callback.onFailure(payload);
        }
    }
}
