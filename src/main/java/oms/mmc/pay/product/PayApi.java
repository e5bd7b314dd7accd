/*
 * Types for product queries: the ResultListener callback, ProductInfo parsed from a server JSON
 * reply, and OrderQuery serialized into request JSON. OrderQuery.toJson picks between asking for
 * one pay point of a known order and all pay points of a list of server ids, and adds terminal
 * type and device language.
 */
package oms.mmc.pay.product;

import android.content.Context;
import android.text.TextUtils;

import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class PayApi {

    public interface ResultListener {
        void onFailure();

        void onSuccess(PayApi.ProductInfo infos);
    }

    /**
     * 产品信息
     */
    public static final class ProductInfo {
        public String productName;
        public String productContent;
        public String productNum;
        public String priceOriginal;
        public String priceDiscount;
        public String discountContent;
        public String serverId;

        /**
         * product_name, product_content and price_original are required: any of them missing, or
         * invalid JSON, gives null. The other fields use optString and become empty strings when
         * absent.
         */
        public static PayApi.ProductInfo parse(String json) {

            PayApi.ProductInfo productInfo = null;
            try {
                JSONObject object = new JSONObject(json);
                productInfo = new PayApi.ProductInfo();
                productInfo.productName = object.getString("product_name");
                productInfo.productContent = object.getString("product_content");
                productInfo.productNum = object.optString("product_num");
                productInfo.priceOriginal = object.getString("price_original");
                productInfo.priceDiscount = object.optString("price_discount");
                productInfo.discountContent = object.optString("discount_content");
                productInfo.serverId = object.optString("server_id");
            } catch (Exception e) {
                // Returning null rather than a half-filled object lets callers such as
                // ProductQueryTask treat it as failure.
                e.printStackTrace();
                productInfo = null;
            }
            return productInfo;
        }
    }

    /**
     * 付费点
     * 
     */
    public static final class OrderQuery {
        public String appId;
        /**
         * Read only when orderId is empty; it must then be non-null, or the loop throws and toJson
         * returns null.
         */
        public String[] serverIds;

        public String prizeId; // 奖品再售ID

        public String orderId; // 订单的ID

        /**
         * Sent as the single element of "pay_point" when orderId is set.
         */
        public String payPoint;

        // 将对象转换为json数据
        public static String toJson(Context context, OrderQuery orderQuery) {
            JSONObject json = new JSONObject();
            String result = null;
            try {
                json.put("app_id", orderQuery.appId);
                // Example: orderId "A1" with payPoint "p" gives "order_id":"A1" and
                // "pay_point":["p"]; an empty orderId instead lists every serverIds entry under
                // "server_ids".
                if (!TextUtils.isEmpty(orderQuery.orderId)) {
                    json.put("order_id", orderQuery.orderId);

                    JSONArray serverArray = new JSONArray();
                    serverArray.put(orderQuery.payPoint);

                    json.put("pay_point", serverArray); // 只查询当前的付费点
                } else {
                    JSONArray serverArray = new JSONArray();
                    for (String serverId : orderQuery.serverIds) {
                        serverArray.put(serverId);
                    }
                    json.put("server_ids", serverArray); // 查询当前所有服务器下的所有付费点
                }

                // 奖品再售的id  
                if (!TextUtils.isEmpty(orderQuery.prizeId)) {
                    json.put("prize_id", orderQuery.prizeId); 
                }
                
                json.put("terminal_type", "1");
                Locale locale = context.getResources().getConfiguration().locale;
                // Language and country joined by "-", such as "zh-CN"; a locale without a country
                // leaves a trailing "-".
                String lang = locale.getLanguage() + "-" + locale.getCountry();
                json.put("language", lang);
                result = json.toString();
            } catch (Exception e) {
                e.printStackTrace();
                result = null;
            }
            return result;
        }
    }
}
