/*
 * Drives paging for the coupon list: each load-more event advances the activity's shared
 * currentPage and requests that page, until totalPage is reached.
 */
package oms.mmc.pay.prize;

import oms.mmc.widget.loadmore.LoadMoreListener;

/**
 * 分页请求优惠券列表接口
 *
 */
final class LoadMoreHandler implements LoadMoreListener {
    final MMCPrizeActivity activity;

    LoadMoreHandler(MMCPrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLoadMore() {
        if (activity.currentPage < activity.totalPage) {
            // Incremented before the request is sent; PrizeListCallback rolls it back by one if
            // the request fails.
            activity.currentPage += 1;
            /** 获取下一页的优惠劵 */
            activity.requestPrizeList(activity.currentPage);
        } else { // 没有更多了
            activity.loadMoreContainer.loadMoreFinish(false, false);
        }
    }
}
