/*
 * Holds a coupon rule code and its three numeric parts; the no-argument constructor leaves all of
 * them unset.
 */
package oms.mmc.pay.prize;

/**
 * 优惠券规则编码 "TTSSIII"：类型两位、子类型两位、序号三位
 */
public final class PrizeCode {

    String code;
    int type;
    int subType;
    int index;

    public PrizeCode() {
    }

    /**
     * "0103012" gives type 1, subType 3 and index 12; fewer than seven characters or non-digits
     * throw, and extra characters are ignored.
     */
    public PrizeCode(String code) {
        this.code = code;
        this.type = Integer.parseInt(code.substring(0, 2));
        this.subType = Integer.parseInt(code.substring(2, 4));
        this.index = Integer.parseInt(code.substring(4, 7));
    }
}
