/*
 * Sorts payment parameters so that isRecommend "1" comes before "0". Every other pair, including
 * equal values, compares as 0 and keeps its order in a stable sort.
 */
package oms.mmc.pay;

import java.util.Comparator;

final class OnLineParamsComparator implements Comparator {
    @Override
    public final int compare(Object lhs, Object rhs) {
        MMCPayOnLineParams left = (MMCPayOnLineParams) lhs;
        MMCPayOnLineParams right = (MMCPayOnLineParams) rhs;
        return left.isRecommend.equals("1") && right.isRecommend.equals("0") ? -1 : (left.isRecommend.equals("0") && right.isRecommend.equals("1") ? 1 : 0);
    }
}
