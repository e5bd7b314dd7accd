/*
 * Connects the pull-to-refresh header to the list: a refresh restarts paging at page 1 and
 * re-enables load-more, and a pull can start only when the list is scrolled to its top.
 */
package oms.mmc.pay.prize;

import android.os.Build;
import android.view.View;
import android.widget.AbsListView;

import oms.mmc.widget.refresh.RefreshListener;

/**
 * <p>优惠页刷新事件监听器<p>
 * <p>监听优惠券刷新与View是否处于“首位”<p>
 * 
 *
 */
final class PrizeRefreshHandler implements RefreshListener {
    final MMCPrizeActivity activity;

    PrizeRefreshHandler(MMCPrizeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onRefresh() {
        // 重新加载重置为：第一页
        activity.currentPage = 1;
        // 刷新优惠劵列表表示可以继续加载更多
        activity.loadMoreContainer.setHasMore(true);
        // 请求第一页
        activity.requestPrizeList(activity.currentPage);
    }

    @Override
    public final boolean canRefresh() {
        View view = activity.listView;
        // Before API 14 the list counts as at the top when it has no children, or when its first
        // visible row is row 0 and that row's top is not above the padding; later versions ask
        // canScrollVertically(-1).
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            if (view instanceof AbsListView) {
                AbsListView absListView = (AbsListView) view;
                return !(absListView.getChildCount() > 0 && (absListView.getFirstVisiblePosition() > 0
                        || absListView.getChildAt(0).getTop() < absListView.getPaddingTop()));
            } else {
                return !(view.getScrollY() > 0);
            }
        } else {
            return !view.canScrollVertically(-1);
        }
    }
}
