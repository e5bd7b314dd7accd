/*
 * Talks to the Google Play billing service through the bound IInAppBillingService with API version
 * 3. launchPurchaseFlow, queryInventoryAsync and consumeAsync first check that the helper is not
 * disposed and that setup is done, then claim the single async slot under asyncLock. Queries and
 * consumes run on a new thread that gets a Handler made on the calling thread. A purchase keeps
 * the slot until handleActivityResult arrives. endAsyncOperation frees the slot and carries out
 * any dispose requested meanwhile, and dispose clears the context, connection, service and pending
 * listener.
 */
package oms.mmc.pay.gmpay;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

/**
 * Google Play 应用内购买（billing 第 3 版）：购买、查询已购商品、消耗。
 * 服务由 GMPayServiceConnection 连上；同一时间只进行一个异步操作。
 */
public class IabHelper {

    public interface OnSetupFinishedListener {
        void onSetupFinished(GMPayErrorResult result);
    }

    public interface QueryInventoryFinishedListener {
        void onQueryInventoryFinished(GMPayErrorResult result, Inventory inventory);
    }

    public interface ConsumeFinishedListener {
        void onConsumeFinished(Purchase purchase, GMPayErrorResult result);
    }

    public interface ConsumeMultiFinishedListener {
        void consumeMultiFinished(List<Purchase> purchases, List<GMPayErrorResult> results);
    }

    public interface PurchaseFinishedListener {
        void onPurchaseFinished(GMPayErrorResult result, Purchase purchase);
    }

    /**
     * 已有一个异步操作在进行
     */
    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    /**
     * Checked by every public operation except dispose, and set back to false by dispose.
     */
    public boolean setupDone;
    /**
     * Once true, checkNotDisposed refuses work and GMPayPayCallback stops posting results.
     */
    boolean disposed;
    /**
     * The single async slot, read and written only under asyncLock.
     */
    public boolean asyncInProgress;
    /**
     * When set, the next endAsyncOperation disposes the helper.
     */
    public boolean disposeAfterAsync;
    /**
     * Gates the "subs" pass of queryInventory.
     */
    boolean subscriptionsSupported;
    boolean subscriptionUpdateSupported;
    public final Object asyncLock = new Object();
    public ServiceConnection serviceConnection;
    public Context context;
    IInAppBillingService service;
    /**
     * requestCode and purchaseListener belong to the purchase waiting for handleActivityResult;
     * they have no meaning when no purchase is pending.
     */
    int requestCode;
    PurchaseFinishedListener purchaseListener;

    public IabHelper(Context context) {
        // Keeps the application context so the helper does not hold an Activity.
        this.context = context.getApplicationContext();
    }

    public void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("IabHelper 已释放，不能再用");
        }
    }

    private void checkSetupDone(String operation) {
        if (!setupDone) {
            throw new IllegalStateException("还没有连上 Google Play 支付服务，不能" + operation);
        }
    }

    /**
     * 返回码的说明：0 到 8 是 Google Play 的返回码，负数是本类自己的
     */
    public static String getResponseDesc(int code) {
        // Codes outside the table fall to the default, e.g. -1003 gives the unknown-code text with
        // -1003 appended.
        switch (code) {
        case 0:
            return "成功";
        case 1:
            return "用户取消";
        case 2:
            return "网络不可用";
        case 3:
            return "支付服务不可用";
        case 4:
            return "商品不可购买";
        case 5:
            return "调用参数有误";
        case 6:
            return "出错";
        case 7:
            return "已拥有该商品";
        case 8:
            return "未拥有该商品";
        case -1001:
            return "与支付服务通信失败";
        case -1002:
            return "支付服务的数据无法解析";
        case -1004:
            return "无法打开购买界面";
        case -1005:
            return "用户取消";
        case -1006:
            return "购买界面的结果无法识别";
        case -1010:
            return "该类商品不能消耗";
        default:
            return "未知返回码 " + code;
        }
    }

    /**
     * The check and the set happen under one lock, so two threads cannot both claim the slot.
     */
    private void startAsyncOperation(String operation) throws IabAsyncInProgressException {
        synchronized (asyncLock) {
            if (asyncInProgress) {
                throw new IabAsyncInProgressException("上一个操作还没结束，不能" + operation);
            }
            asyncInProgress = true;
        }
    }

    /**
     * 异步操作结束；其间要求过释放的，此时释放
     */
    public void endAsyncOperation() {
        synchronized (asyncLock) {
            asyncInProgress = false;
            if (disposeAfterAsync) {
                // dispose re-enters asyncLock, which this thread already holds; Java locks are
                // reentrant, and asyncInProgress was just cleared, so dispose cannot throw here.
                try {
                    dispose();
                } catch (IabAsyncInProgressException e) {
                    // 不会发生：异步操作刚结束
                }
            }
        }
    }

    /**
     * 断开支付服务；之后不再回调
     */
    public void dispose() throws IabAsyncInProgressException {
        synchronized (asyncLock) {
            // Only the check is locked; the teardown runs after the lock is released.
            if (asyncInProgress) {
                throw new IabAsyncInProgressException("操作进行中，不能释放");
            }
        }
        setupDone = false;
        // Unbinds only if a connection was set; a helper that was never connected is just marked
        // disposed.
        if (serviceConnection != null && context != null) {
            context.unbindService(serviceConnection);
        }
        disposed = true;
        context = null;
        serviceConnection = null;
        service = null;
        // With purchaseListener cleared, a later handleActivityResult returns early.
        purchaseListener = null;
    }

    /**
     * 打开 Google Play 的购买界面，结果经 handleActivityResult 交给 listener
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseFinishedListener listener,
                                   String payload) throws IabAsyncInProgressException {
        checkNotDisposed();
        checkSetupDone("购买");
        // After a successful launch the slot stays claimed, and handleActivityResult frees it.
        startAsyncOperation("购买");
        try {
            // Billing API 3 with item type "inapp" only; the payload is later read from the
            // purchase JSON's developerPayload.
            Bundle buyIntent = service.getBuyIntent(3, context.getPackageName(), sku, "inapp", payload);
            int response = buyIntent.getInt("RESPONSE_CODE");
            if (response != 0) {
                endAsyncOperation();
                listener.onPurchaseFinished(new GMPayErrorResult(response, "取不到购买界面"), null);
                return;
            }
            PendingIntent pendingIntent = buyIntent.getParcelable("BUY_INTENT");
            // Stored before the screen opens, so handleActivityResult can match the request code.
            this.requestCode = requestCode;
            this.purchaseListener = listener;
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (Exception e) {
            // Any exception, including a missing BUY_INTENT, frees the slot and reports -1004.
            endAsyncOperation();
            listener.onPurchaseFinished(new GMPayErrorResult(-1004, null), null);
        }
    }

    /**
     * 购买界面的结果；不是购买时的请求码则不处理
     */
    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // A foreign request code, or no pending purchase, leaves the slot untouched.
        if (requestCode != this.requestCode || purchaseListener == null) {
            return;
        }
        PurchaseFinishedListener listener = purchaseListener;
        // The listener is cleared and the slot freed before the callback, so the listener may
        // start the next operation and a repeated result is ignored.
        purchaseListener = null;
        endAsyncOperation();
        // A missing RESPONSE_CODE extra counts as 0.
        int response = data == null ? 0 : data.getIntExtra("RESPONSE_CODE", 0);
        // Checked first, so a cancelled result that carries no data reports -1002, not -1005.
        if (data == null) {
            listener.onPurchaseFinished(new GMPayErrorResult(-1002, "购买界面没有返回数据"), null);
        } else if (resultCode == Activity.RESULT_OK && response == 0) {
            try {
                Purchase purchase = new Purchase("inapp", data.getStringExtra("INAPP_PURCHASE_DATA"),
                        data.getStringExtra("INAPP_DATA_SIGNATURE"));
                listener.onPurchaseFinished(new GMPayErrorResult(0, null), purchase);
            } catch (Exception e) {
                listener.onPurchaseFinished(new GMPayErrorResult(-1002, "购买数据无法解析"), null);
            }
        } else if (resultCode == Activity.RESULT_OK) {
            listener.onPurchaseFinished(new GMPayErrorResult(response, "购买失败"), null);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onPurchaseFinished(new GMPayErrorResult(-1005, null), null);
        } else {
            listener.onPurchaseFinished(new GMPayErrorResult(-1006, null), null);
        }
    }

    /**
     * 查询已购商品（在调用线程上执行，参数不影响结果）
     */
    public Inventory queryInventory(boolean querySkuDetails, List moreItemSkus, List moreSubsSkus) throws IabException {
        // Runs on the caller's thread and does not claim the async slot.
        checkNotDisposed();
        checkSetupDone("查询已购商品");
        Inventory inventory = new Inventory();
        try {
            queryPurchases(inventory, "inapp");
            if (subscriptionsSupported) {
                queryPurchases(inventory, "subs");
            }
        } catch (RemoteException e) {
            // A RemoteException maps to -1001 and a JSONException from a bad purchase to -1002; a
            // nonzero service code surfaces as an IabException with that code.
            throw new IabException(-1001, "查询已购商品", e);
        } catch (JSONException e) {
            throw new IabException(-1002, "查询已购商品", e);
        }
        return inventory;
    }

    /**
     * 一类商品的购买记录，分页取完
     */
    private void queryPurchases(Inventory inventory, String itemType) throws RemoteException, JSONException, IabException {
        String continueToken = null;
        do {
            // Passing the previous page's continuation token fetches the next page; null asks for
            // the first page.
            Bundle owned = service.getPurchases(3, context.getPackageName(), itemType, continueToken);
            int response = owned.getInt("RESPONSE_CODE");
            if (response != 0) {
                throw new IabException(response, "查询已购商品");
            }
            ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            // A null data list adds nothing; the signature list is read at the same index.
            for (int i = 0; data != null && i < data.size(); i++) {
                Purchase purchase = new Purchase(itemType, data.get(i), signatures.get(i));
                // Keyed by sku, so a later purchase with the same sku replaces the earlier one,
                // and "subs" entries can replace "inapp" ones.
                inventory.purchaseMap.put(purchase.sku, purchase);
            }
            // A null or empty token ends the loop.
            continueToken = owned.getString("INAPP_CONTINUATION_TOKEN");
        } while (continueToken != null && continueToken.length() > 0);
    }

    /**
     * 在后台线程查询已购商品，结果交回调用的线程
     */
    public void queryInventoryAsync(QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        checkNotDisposed();
        checkSetupDone("查询已购商品");
        startAsyncOperation("查询已购商品");
        // The Handler is created on the calling thread, which therefore must have a Looper.
        new Thread(new InventoryRefreshTask(this, listener, new Handler())).start();
    }

    /**
     * 消耗一笔购买，使它可以再次购买（只有 inapp 类的商品可以）
     */
    void consume(Purchase purchase) throws IabException {
        // Has no disposed or setup check of its own; it runs from GMPayPayCallback after
        // startConsume has made them. Subscriptions and other types are rejected with -1010 before
        // any service call.
        if (!"inapp".equals(purchase.itemType)) {
            throw new IabException(-1010, purchase.sku);
        }
        try {
            // Uses the purchase token; a nonzero response becomes an IabException carrying that
            // code.
            int response = service.consumePurchase(3, context.getPackageName(), purchase.token);
            if (response != 0) {
                throw new IabException(response, "消耗 " + purchase.sku);
            }
        } catch (RemoteException e) {
            throw new IabException(-1001, "消耗 " + purchase.sku, e);
        }
    }

    public void consumeAsync(Purchase purchase, ConsumeFinishedListener listener) throws IabAsyncInProgressException {
        // A single purchase goes through the same worker as a list, with the multi listener null.
        List<Purchase> purchases = new ArrayList<Purchase>();
        purchases.add(purchase);
        startConsume(purchases, listener, null);
    }

    public void consumeAsync(List<Purchase> purchases, ConsumeMultiFinishedListener listener) throws IabAsyncInProgressException {
        startConsume(purchases, null, listener);
    }

    private void startConsume(List<Purchase> purchases, ConsumeFinishedListener single, ConsumeMultiFinishedListener multi)
            throws IabAsyncInProgressException {
        checkNotDisposed();
        checkSetupDone("消耗");
        startAsyncOperation("消耗");
        // The Handler binds to the calling thread, where GMPayPayCallback posts its results; the
        // worker frees the slot itself.
        new Thread(new GMPayPayCallback(this, purchases, single, multi, new Handler())).start();
    }
}
