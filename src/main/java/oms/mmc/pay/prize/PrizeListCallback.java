/*
 * Receives the coupon-list reply for requestPrizeList. Result code 1 on page 1 rebuilds the
 * screen, and on a later page the items are appended and the footer is told whether more remain;
 * any other code restores the previous state and shows a network toast.
 */
package oms.mmc.pay.prize;

import android.text.TextUtils;
import android.widget.Toast;

import oms.mmc.R;
import oms.mmc.pay.MMCPayController;

/**
 * 优惠券列表请求结果回调
 *
 */
final class PrizeListCallback implements MMCPayController.OrderListener {
    final MMCPrizeActivity activity;

    PrizeListCallback(MMCPrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onOrderUpdate(String jsonString, int resultCode) {
        if (resultCode == 1) {
            if (activity.currentPage == 1) { // 为第一页
                // 更新界面
                activity.updateView(jsonString, false, false);
                activity.refreshLayout.refreshComplete();
            } else {
                activity.adapter.addItems(activity.parsePrizes(jsonString));
                // parsePrizes in the line above has already set currentPage and totalPage from
                // this reply, so reaching the last page, e.g. 3 of 3, ends load-more.
                activity.loadMoreContainer.loadMoreFinish(TextUtils.isEmpty(jsonString), activity.currentPage != activity.totalPage);
            }
        } else {
            // 第一页加载界面显示
            if (activity.currentPage == 1) {
                activity.updateView(null, false, true);
            } else {
                activity.currentPage -= 1;
            }
            activity.refreshLayout.refreshComplete();
            activity.loadMoreContainer.loadMoreFinish(false, true);
            Toast.makeText(activity.helper.activity, R.string.oms_mmc_web_net_no, Toast.LENGTH_SHORT).show();
        }
    }
}
