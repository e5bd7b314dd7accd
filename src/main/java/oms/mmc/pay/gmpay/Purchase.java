/*
 * Parses Google Play purchase JSON for the sku, token and payload, keeping the raw JSON and
 * signature as given.
 */
package oms.mmc.pay.gmpay;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Google Play 的一笔购买：购买数据（JSON）与签名
 */
public class Purchase {

    String itemType;
    String originalJson;
    String signature;
    String sku;
    String token;
    String developerPayload;

    Purchase(String itemType, String originalJson, String signature) throws JSONException {
        this.itemType = itemType;
        this.originalJson = originalJson;
        this.signature = signature;
        // Invalid JSON throws JSONException; IabHelper reports that as -1002.
        JSONObject json = new JSONObject(originalJson);
        sku = json.optString("productId");
        // Missing keys give empty strings; the token reads "token" first, then "purchaseToken".
        token = json.optString("token", json.optString("purchaseToken"));
        developerPayload = json.optString("developerPayload");
    }

    @Override
    public String toString() {
        return "PurchaseInfo(type:" + itemType + "):" + originalJson;
    }
}
