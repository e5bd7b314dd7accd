/*
 * Empty marker type for the listener that BasePayActivity stores.
 */
package oms.mmc.base;

public interface PayCallback {
}
