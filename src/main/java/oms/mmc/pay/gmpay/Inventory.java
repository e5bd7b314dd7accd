/*
 * Holds SKU details and owned purchases, each keyed by SKU, in package-visible maps that other
 * classes in the package fill. Lookups are plain map reads, so an unknown SKU yields null from
 * getPurchase and false from hasPurchase.
 */
package oms.mmc.pay.gmpay;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class Inventory {
    Map<String, SkuDetails> skuDetailsMap = new HashMap<>();
    Map<String, Purchase> purchaseMap = new HashMap<>();

    Inventory() {
    }

    public final Purchase getPurchase(String sku) {
        return this.purchaseMap.get(sku);
    }

    public final boolean hasPurchase(String sku) {
        return this.purchaseMap.containsKey(sku);
    }

    /** SKUs of all owned purchases with the given item type. */
    final List<String> getOwnedSkus(String itemType) {
        List<String> arrayList = new ArrayList<>();
        for (Purchase purchase : this.purchaseMap.values()) {
            // equals is called on the stored purchase's itemType, so every stored purchase needs a
            // non-null itemType here.
            if (purchase.itemType.equals(itemType)) {
                arrayList.add(purchase.sku);
            }
        }
        return arrayList;
    }
}
