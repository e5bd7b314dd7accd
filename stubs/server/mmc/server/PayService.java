/*
 * Local replacement of the pay order server (billing is not rebuilt: a plain stand-in). Requests
 * carry appkey, content (Base64 of a JSON order) and sign; the stand-in holds no signing key, so it
 * checks no signature and cannot sign an order answer. Product prices come from pay_products.json,
 * coupons from pay_coupons.json (kept in memory, marked used when used). Orders are kept in memory
 * and answered "not created" (status 0: no signed answer possible); a purchase sent to be verified
 * and saved is answered "not verified" (status 0) for the same reason, and every order is reported
 * unpaid.
 */
package mmc.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Map;

public final class PayService implements HttpHandler {

    static final String[] PATHS = {"/pay/order/info", "/pay/order/online_info", "/pay/order", "/pay/order/save",
            "/pay/prize/list", "/pay/prize/use", "/pay/wxpay/check", "/pay/wxpay/check_v3"};
    static final int PAGE_SIZE = 5;

    /** The decoded orders received, in order. */
    public static final List<JSONObject> ORDERS = new ArrayList<JSONObject>();
    private static JSONObject coupons;

    /** The status of a coupon of a user (0 unused, 1 used, ...), or -1 when there is none. */
    public static synchronized int couponStatus(String userId, String prizeId) {
        JSONObject coupon = findCoupon(userId, prizeId);
        return coupon == null ? -1 : coupon.optInt("prizestatus");
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Map<String, String> params = LocalServer.params(exchange);
        try {
            synchronized (PayService.class) {
                LocalServer.sendJson(exchange, 200, answer(path, params).toString());
            }
        } catch (Exception e) {
            LocalServer.sendJson(exchange, 200, "{\"status\":0,\"content\":\"请求有误\"}");
        }
    }

    private static JSONObject answer(String path, Map<String, String> params) throws Exception {
        if (path.equals("/pay/order/info") || path.equals("/pay/order/online_info")) {
            return productInfo(new JSONObject(decode(params.get("content"))), path.endsWith("online_info"));
        } else if (path.equals("/pay/order")) {
            ORDERS.add(new JSONObject(decode(params.get("content"))));
            return reply(0, "支付服务器没有签名的密钥，不能生成订单");
        } else if (path.equals("/pay/order/save")) {
            return reply(0, "支付服务器没有验证签名的密钥，不能确认订单");
        } else if (path.equals("/pay/prize/list")) {
            return prizeList(params.get("userid"), Integer.parseInt(params.get("page")));
        } else if (path.equals("/pay/prize/use")) {
            JSONObject coupon = findCoupon(params.get("userid"), params.get("prizeid"));
            if (coupon == null) {
                return reply(0, "没有这张优惠券");
            }
            coupon.put("prizestatus", 1);
            return reply(1, "已使用");
        } else {
            return reply(0, "未支付");
        }
    }

    private static String decode(String content) {
        return new String(Base64.getDecoder().decode(content), StandardCharsets.UTF_8);
    }

    private static JSONObject reply(int status, String content) throws Exception {
        return new JSONObject().put("status", status).put("content", content);
    }

    /**
     * 商品信息：按服务 id（或网页订单的付费点）查价格表；带可用的折扣券时给出折后价
     */
    private static JSONObject productInfo(JSONObject query, boolean online) throws Exception {
        String key = online ? query.getJSONArray("pay_point").getString(0) : query.getJSONArray("server_ids").getString(0);
        JSONObject product = null;
        JSONArray products = new JSONArray(read("pay_products.json"));
        for (int i = 0; i < products.length(); i++) {
            JSONObject item = products.getJSONObject(i);
            if (key.equals(item.optString(online ? "pay_point" : "server_id"))) {
                product = item;
            }
        }
        if (product == null) {
            return reply(0, "没有这个商品");
        }
        JSONObject info = new JSONObject().put("product_name", product.getString("product_name"))
                .put("product_content", product.getString("product_content"))
                .put("price_original", product.getString("price_original"))
                .put("product_num", product.optString("product_num", "1"))
                .put("server_id", product.getString("server_id"));
        JSONObject coupon = findCoupon(null, query.optString("prize_id"));
        if (coupon != null && coupon.optInt("prizestatus") == 0 && !"1".equals(coupon.optString("price_type"))) {
            BigDecimal price = new BigDecimal(product.getString("price_original"))
                    .multiply(BigDecimal.valueOf(coupon.getLong("num"))).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
            info.put("price_discount", price.toPlainString()).put("discount_content", coupon.getString("prizename"));
        }
        return reply(1, info.toString());
    }

    /**
     * 用户的优惠券，每页 PAGE_SIZE 张
     */
    private static JSONObject prizeList(String userId, int page) throws Exception {
        JSONArray all = coupons().optJSONArray(String.valueOf(userId));
        if (all == null) {
            all = new JSONArray();
        }
        JSONArray lists = new JSONArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(all.length(), page * PAGE_SIZE); i++) {
            lists.put(all.getJSONObject(i));
        }
        int totalPage = (all.length() + PAGE_SIZE - 1) / PAGE_SIZE;
        return reply(1, new JSONObject().put("current_page", page).put("total_page", totalPage).put("lists", lists).toString());
    }

    /** A coupon by id, of the given user (or of any user when userId is null). */
    private static JSONObject findCoupon(String userId, String prizeId) {
        try {
            JSONObject users = coupons();
            for (java.util.Iterator<String> it = users.keys(); it.hasNext(); ) {
                String user = it.next();
                JSONArray list = users.getJSONArray(user);
                for (int i = 0; i < list.length(); i++) {
                    if ((userId == null || userId.equals(user)) && list.getJSONObject(i).optString("prizeid").equals(prizeId)) {
                        return list.getJSONObject(i);
                    }
                }
            }
        } catch (Exception e) {
            // 没有数据时当作没有这张券
        }
        return null;
    }

    private static JSONObject coupons() throws Exception {
        if (coupons == null) {
            coupons = new JSONObject(read("pay_coupons.json"));
        }
        return coupons;
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File(LocalServer.DATA_DIR, name).toPath()), StandardCharsets.UTF_8);
    }
}
