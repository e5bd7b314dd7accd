/*
 * Completes billing setup once the Android billing service binds. It stores the service interface
 * on the IabHelper, probes which billing API versions the device supports, records the
 * subscription flags, and marks setup done. Each path that reaches the optional setup listener
 * calls it once with the outcome. Disconnection only clears the stored service.
 */
package oms.mmc.pay.gmpay;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;

import com.android.vending.billing.IInAppBillingService;

public final class GMPayServiceConnection implements ServiceConnection {
    final IabHelper iabHelper;
    final IabHelper.OnSetupFinishedListener setupListener;

    public GMPayServiceConnection(IabHelper iabHelper, IabHelper.OnSetupFinishedListener listener) {
        this.iabHelper = iabHelper;
        this.setupListener = listener;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // A disposed helper ignores a late binding, so no service is stored and the listener is
        // never called.
        if (!this.iabHelper.disposed) {
            this.iabHelper.service = IInAppBillingService.Stub.asInterface(iBinder);
            String packageName = this.iabHelper.context.getPackageName();
            try {
                // Version 3 for "inapp" is the baseline check. Any nonzero code aborts setup with
                // that code, clears both subscription flags and leaves setupDone unset.
                int billingSupported = this.iabHelper.service.isBillingSupported(3, packageName, "inapp");
                if (billingSupported != 0) {
                    if (this.setupListener != null) {
                        this.setupListener.onSetupFinished(new GMPayErrorResult(billingSupported, "Error checking for billing v3 support."));
                    }
                    this.iabHelper.subscriptionsSupported = false;
                    this.iabHelper.subscriptionUpdateSupported = false;
                    return;
                }
                // Version 5 for subscriptions is probed first, and when it passes, plain
                // subscription support follows without a second call.
                if (this.iabHelper.service.isBillingSupported(5, packageName, "subs") == 0) {
                    this.iabHelper.subscriptionUpdateSupported = true;
                } else {
                    this.iabHelper.subscriptionUpdateSupported = false;
                }
                if (this.iabHelper.subscriptionUpdateSupported) {
                    this.iabHelper.subscriptionsSupported = true;
                } else {
                    // This fallback probe runs at version 3, and if it also fails both flags end
                    // false.
                    if (this.iabHelper.service.isBillingSupported(3, packageName, "subs") == 0) {
                        this.iabHelper.subscriptionsSupported = true;
                    } else {
                        this.iabHelper.subscriptionsSupported = false;
                        this.iabHelper.subscriptionUpdateSupported = false;
                    }
                }
                this.iabHelper.setupDone = true;
            } catch (RemoteException e) {
                if (this.setupListener != null) {
                    this.setupListener.onSetupFinished(new GMPayErrorResult(-1001, "RemoteException while setting up in-app billing."));
                }
                e.printStackTrace();
                return;
            }
            // Reached only after setupDone has been set to true.
            if (this.setupListener != null) {
                this.setupListener.onSetupFinished(new GMPayErrorResult(0, "Setup successful."));
            }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        this.iabHelper.service = null;
    }
}
