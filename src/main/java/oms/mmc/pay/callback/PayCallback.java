/*
 * Marker interface in the callback package that adds nothing to PayResultCallback.
 */
package oms.mmc.pay.callback;

import oms.mmc.pay.PayResultCallback;

public interface PayCallback extends PayResultCallback {

}
