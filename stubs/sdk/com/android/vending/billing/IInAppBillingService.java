/*
 * Stand-in for the Google Play billing service interface (AIDL com.android.vending.billing), which
 * is not served; billing is not rebuilt. Only the calls IabHelper makes; the service itself belongs
 * to the Play Store app, which binds it only where that app is installed.
 */
package com.android.vending.billing;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

public interface IInAppBillingService extends IInterface {

    int isBillingSupported(int apiVersion, String packageName, String type) throws RemoteException;

    Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload)
            throws RemoteException;

    Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken)
            throws RemoteException;

    int consumePurchase(int apiVersion, String packageName, String purchaseToken) throws RemoteException;

    abstract class Stub {
        public static final String DESCRIPTOR = "com.android.vending.billing.IInAppBillingService";

        /** The service object behind the binder, when it lives in this process. */
        public static IInAppBillingService asInterface(IBinder binder) {
            // A remote binder gives null here; real AIDL stubs return a proxy.
            return binder == null ? null : (IInAppBillingService) binder.queryLocalInterface(DESCRIPTOR);
        }
    }
}
