/*
 * Holds one coupon as parsed by MMCPrizeActivity.parsePrizes, plus the discount formatting shared
 * by the list adapter and the item click listener.
 */
package oms.mmc.pay.prize;

/**
 * 优惠券信息
 *
 */
@SuppressWarnings("ALL")
public final class PrizeEntity {

    /**
     * 优惠券Id
     */
    String prizeId;
    /**
     * 优惠需规则Id
     */
    String ruleId;
    /**
     * 优惠券使用链接
     */
    String url;
    /**
     * 优惠券名称
     */
    String name;
    /**
     * 优惠券状态
     */
    int status;
    /**
     * 优惠券的编码
     */
    String code;
    /**
     * 优惠券的数值（折扣或时间）
     */
    float num;
    /**
     * 优惠券过期时间
     */
    String overTime;
    /**
     * 优惠券总限制
     */
    int totalLimit;
    /**
     * 优惠券当前使用限制
     */
    int currentLimit;
    /**
     * 优惠券适用产品
     */
    String productId;
    /**
     * 优惠券扩展参数
     */
    String extra;

    /**
     * 价格类型，"1" 表示时间券
     */
    String priceType;

    /**
     * 格式化折扣
     *
     * @param num 数字
     * @return 返回字符串String
     */
    public static String formatDiscount(float num) {
        // Builds the discount label from the whole tens and the units digit: 85 gives next 5, so
        // "8" + "5" = "85"; 80 gives next 0, so "8". Any fraction is dropped by the int casts.
        // Callers append 折 to the result and fall back to the bare name when it is empty.
        String discount = null;
        try {
            int next = (int) (num % 10);
            if (next == 0) {
                discount = String.valueOf((int) num / 10);
            } else {
                discount = String.valueOf((int) (num / 10.0F)) + String.valueOf(next);
            }

        } catch (Exception e) {
        }
        return discount;
    }

    @Override
    public final String toString() {
        // The keys mirror the JSON field names read in parsePrizes.
        return "MMCPrizeEntity{" +
                "prizeid='" + prizeId + '\'' +
                ", prizeruleid='" + ruleId + '\'' +
                ", prizename='" + name + '\'' +
                ", prizestatus='" + status + '\'' +
                ", overtime=" + overTime +
                ", num=" + num +
                ", code='" + code + '\'' +
                ", totallimit=" + totalLimit +
                ", currentlimit=" + currentLimit +
                ", curl='" + url + '\'' +
                ", productid_android='" + productId + '\'' +
                ", extra='" + extra + '\'' +
                '}';
    }
}
