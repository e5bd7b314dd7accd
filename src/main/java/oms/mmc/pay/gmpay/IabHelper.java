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
 * Google Play 应用内购买（billing v3）：购买、查询已购商品与消耗，异步操作一次只有一个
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

    public static class IabAsyncInProgressException extends Exception {
        public IabAsyncInProgressException(String message) {
            super(message);
        }
    }

    public boolean setupDone;
    boolean disposed;
    public boolean asyncInProgress;
    public boolean disposeAfterAsync;
    boolean subscriptionsSupported;
    boolean subscriptionUpdateSupported;
    public final Object asyncLock = new Object();
    public ServiceConnection serviceConnection;
    public Context context;
    IInAppBillingService service;
    int requestCode;
    PurchaseFinishedListener purchaseListener;

    public IabHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public void checkNotDisposed() {
        if (disposed) {
            throw new IllegalStateException("IabHelper was disposed of, so it cannot be used.");
        }
    }

    private void checkSetupDone(String operation) {
        if (!setupDone) {
            throw new IllegalStateException("IAB helper is not set up. Can't perform operation: " + operation);
        }
    }

    public static String getResponseDesc(int code) {
        String[] billing = "OK/User Canceled/Unknown/Billing Unavailable/Item unavailable/Developer Error/Error/Item Already Owned/Item not owned".split("/");
        String[] helper = "0:OK/-1001:Remote exception during initialization/-1002:Bad response received/-1003:Purchase signature verification failed/-1004:Send intent failed/-1005:User cancelled/-1006:Unknown purchase response/-1007:Missing token/-1008:Unknown error/-1009:Subscriptions not available/-1010:Invalid consumption attempt".split("/");
        if (code <= -1000) {
            int index = -1000 - code;
            return index < helper.length ? helper[index] : code + ":Unknown IAB Helper Error";
        }
        return code >= 0 && code < billing.length ? billing[code] : code + ":Unknown";
    }

    private void startAsyncOperation(String operation) throws IabAsyncInProgressException {
        synchronized (asyncLock) {
            if (asyncInProgress) {
                throw new IabAsyncInProgressException("Can't start async operation (" + operation + ") because another async operation is in progress.");
            }
            asyncInProgress = true;
        }
    }

    public void endAsyncOperation() {
        synchronized (asyncLock) {
            asyncInProgress = false;
            if (disposeAfterAsync) {
                try {
                    dispose();
                } catch (IabAsyncInProgressException e) {
                    // 不会发生：异步操作刚结束
                }
            }
        }
    }

    public void dispose() throws IabAsyncInProgressException {
        synchronized (asyncLock) {
            if (asyncInProgress) {
                throw new IabAsyncInProgressException("Can't dispose because an async operation is in progress.");
            }
        }
        setupDone = false;
        if (serviceConnection != null && context != null) {
            context.unbindService(serviceConnection);
        }
        disposed = true;
        context = null;
        serviceConnection = null;
        service = null;
        purchaseListener = null;
    }

    /**
     * 打开 Google Play 的购买界面，结果经 handleActivityResult 交给 listener
     */
    public void launchPurchaseFlow(Activity activity, String sku, int requestCode, PurchaseFinishedListener listener,
                                   String payload) throws IabAsyncInProgressException {
        checkNotDisposed();
        checkSetupDone("launchPurchaseFlow");
        startAsyncOperation("launchPurchaseFlow");
        try {
            Bundle buyIntent = service.getBuyIntent(3, context.getPackageName(), sku, "inapp", payload);
            int response = buyIntent.getInt("RESPONSE_CODE");
            if (response != 0) {
                endAsyncOperation();
                listener.onPurchaseFinished(new GMPayErrorResult(response, "Unable to buy item"), null);
                return;
            }
            PendingIntent pendingIntent = buyIntent.getParcelable("BUY_INTENT");
            this.requestCode = requestCode;
            this.purchaseListener = listener;
            activity.startIntentSenderForResult(pendingIntent.getIntentSender(), requestCode, new Intent(), 0, 0, 0);
        } catch (Exception e) {
            endAsyncOperation();
            listener.onPurchaseFinished(new GMPayErrorResult(-1004, "Failed to send intent."), null);
        }
    }

    /**
     * 购买界面的结果；不是购买的请求码时返回 false
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != this.requestCode || purchaseListener == null) {
            return false;
        }
        PurchaseFinishedListener listener = purchaseListener;
        purchaseListener = null;
        endAsyncOperation();
        if (data == null) {
            listener.onPurchaseFinished(new GMPayErrorResult(-1002, "Null data in IAB result"), null);
        } else if (resultCode == Activity.RESULT_OK && data.getIntExtra("RESPONSE_CODE", 0) == 0) {
            try {
                Purchase purchase = new Purchase("inapp", data.getStringExtra("INAPP_PURCHASE_DATA"),
                        data.getStringExtra("INAPP_DATA_SIGNATURE"));
                listener.onPurchaseFinished(new GMPayErrorResult(0, "Success"), purchase);
            } catch (Exception e) {
                listener.onPurchaseFinished(new GMPayErrorResult(-1002, "Failed to parse purchase data."), null);
            }
        } else if (resultCode == Activity.RESULT_OK) {
            listener.onPurchaseFinished(new GMPayErrorResult(data.getIntExtra("RESPONSE_CODE", 0), "Problem purchashing item."), null);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onPurchaseFinished(new GMPayErrorResult(-1005, "User canceled."), null);
        } else {
            listener.onPurchaseFinished(new GMPayErrorResult(-1006, "Unknown purchase response."), null);
        }
        return true;
    }

    /**
     * 查询已购商品（在调用线程上执行）
     */
    public Inventory queryInventory(boolean querySkuDetails, List moreItemSkus, List moreSubsSkus) throws IabException {
        checkNotDisposed();
        checkSetupDone("queryInventory");
        Inventory inventory = new Inventory();
        try {
            queryPurchases(inventory, "inapp");
            if (subscriptionsSupported) {
                queryPurchases(inventory, "subs");
            }
        } catch (RemoteException e) {
            throw new IabException(-1001, "Remote exception while refreshing inventory.", e);
        } catch (JSONException e) {
            throw new IabException(-1002, "Error parsing JSON response while refreshing inventory.", e);
        }
        return inventory;
    }

    private void queryPurchases(Inventory inventory, String itemType) throws RemoteException, JSONException, IabException {
        String continueToken = null;
        do {
            Bundle owned = service.getPurchases(3, context.getPackageName(), itemType, continueToken);
            int response = owned.getInt("RESPONSE_CODE");
            if (response != 0) {
                throw new IabException(response, "Error refreshing inventory (querying owned items).");
            }
            ArrayList<String> data = owned.getStringArrayList("INAPP_PURCHASE_DATA_LIST");
            ArrayList<String> signatures = owned.getStringArrayList("INAPP_DATA_SIGNATURE_LIST");
            for (int i = 0; data != null && i < data.size(); i++) {
                Purchase purchase = new Purchase(itemType, data.get(i), signatures.get(i));
                inventory.purchaseMap.put(purchase.sku, purchase);
            }
            continueToken = owned.getString("INAPP_CONTINUATION_TOKEN");
        } while (continueToken != null && continueToken.length() > 0);
    }

    public void queryInventoryAsync(QueryInventoryFinishedListener listener) throws IabAsyncInProgressException {
        checkNotDisposed();
        checkSetupDone("queryInventory");
        startAsyncOperation("refresh inventory");
        new Thread(new InventoryRefreshTask(this, listener, new Handler())).start();
    }

    /**
     * 消耗一笔购买，使它可以再次购买
     */
    void consume(Purchase purchase) throws IabException {
        if (!"inapp".equals(purchase.itemType)) {
            throw new IabException(-1010, "Items of type '" + purchase.itemType + "' can't be consumed.");
        }
        try {
            int response = service.consumePurchase(3, context.getPackageName(), purchase.token);
            if (response != 0) {
                throw new IabException(response, "Error consuming sku " + purchase.sku);
            }
        } catch (RemoteException e) {
            throw new IabException(-1001, "Remote exception while consuming. PurchaseInfo: " + purchase, e);
        }
    }

    public void consumeAsync(Purchase purchase, ConsumeFinishedListener listener) throws IabAsyncInProgressException {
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
        checkSetupDone("consume");
        startAsyncOperation("consume");
        new Thread(new GMPayPayCallback(this, purchases, single, multi, new Handler())).start();
    }
}
