package oms.mmc.widget.refresh;

/**
 * 下拉刷新的回调
 */
public interface RefreshListener {

	/**
	 * 开始刷新
	 */
	void onRefresh();

	/**
	 * 内容已在顶部，可以下拉刷新
	 */
	boolean canRefresh();
}
