/*
 * Turns a downward drag on its first child into a pull-to-refresh. checkDrag starts the drag, and
 * onTouchEvent moves the content by the damped distance and sets the header text. A release past
 * the threshold calls startRefresh, which parks the content below the header and calls the
 * RefreshListener. refreshComplete records the time under lastUpdateKey and slides the content
 * back; while refreshing is set, no new drag or autoRefresh starts.
 */
package oms.mmc.widget.refresh;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import oms.mmc.R;

/**
 * 下拉刷新的容器：内容在顶部时向下拉，超过刷新高度后松开即刷新，顶部显示刷新状态。
 * 拉动距离按阻力缩小。
 */
public class PtrClassicFrameLayout extends FrameLayout {

	private RefreshListener handler;
	private TextView header;
	private View content;
	/**
	 * Finger travel is divided by resistance, and refresh needs an offset of headerHeight times
	 * the ratio. At density 2 that is 120 px × 1.2 = 144 px, about 245 px of travel at resistance
	 * 1.7.
	 */
	private float resistance = 1.7f;
	private float ratioOfHeaderHeightToRefresh = 1.2f;
	/**
	 * Used for a cancelled pull and for the slide into refresh position; the close after
	 * refreshComplete uses durationToCloseHeader.
	 */
	private int durationToClose = 200;
	private int durationToCloseHeader = 1000;
	private final int headerHeight;
	private final int touchSlop;
	private float downY;
	private float offset;
	private boolean dragging;
	private boolean refreshing;
	private String lastUpdateKey;

	public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		header = new TextView(context);
		header.setGravity(Gravity.CENTER);
		header.setVisibility(View.GONE);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		content = getChildAt(0);
		// content is read before the header is added, so it stays child 0 and the header draws
		// over it.
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, Gravity.TOP));
	}

	public void setPtrHandler(RefreshListener handler) {
		this.handler = handler;
	}

	/**
	 * 以该对象的类名记录上次刷新时间
	 */
	public void setLastUpdateTimeRelateObject(Object object) {
		// All instances of one class share a key, and so share one stored time.
		lastUpdateKey = object.getClass().getName();
	}

	public void setResistance(float resistance) {
		this.resistance = resistance;
	}

	public void setRatioOfHeaderHeightToRefresh(float ratio) {
		this.ratioOfHeaderHeightToRefresh = ratio;
	}

	public void setDurationToClose(int duration) {
		this.durationToClose = duration;
	}

	public void setDurationToCloseHeader(int duration) {
		this.durationToCloseHeader = duration;
	}

	/**
	 * 只支持松开后刷新（调用处传 false）
	 */
	public void setPullToRefresh(boolean pullToRefresh) {
	}

	/**
	 * 刷新时总是保留顶部（调用处传 true）
	 */
	public void setKeepHeaderWhenRefresh(boolean keep) {
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	/**
	 * 不经下拉直接开始刷新
	 */
	public void autoRefresh() {
		if (handler != null && !refreshing) {
			startRefresh();
		}
	}

	/**
	 * 刷新结束，收起顶部
	 */
	public void refreshComplete() {
		refreshing = false;
		if (lastUpdateKey != null) {
			getContext().getSharedPreferences("oms_mmc_ptr_last_update", Context.MODE_PRIVATE).edit()
					.putLong(lastUpdateKey, System.currentTimeMillis()).apply();
		}
		close(durationToCloseHeader);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		return checkDrag(event);
	}

	/**
	 * 按下时记下位置；内容在顶部且向下拉过一段距离后开始拖动
	 */
	private boolean checkDrag(MotionEvent event) {
		if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
			dragging = false;
		} else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !dragging && !refreshing && handler != null
				&& event.getY() - downY > touchSlop && handler.canRefresh()) {
			// A drag starts only on a downward move beyond touchSlop, while not refreshing, with a
			// handler whose canRefresh is true.
			dragging = true;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!checkDrag(event)) {
			// Claiming ACTION_DOWN keeps the gesture coming here, so a later move can still start
			// a drag.
			return event.getActionMasked() == MotionEvent.ACTION_DOWN;
		}
		// Read before this event changes offset, so on ACTION_UP it reflects the last move;
		// ACTION_CANCEL never refreshes.
		boolean reached = offset >= headerHeight * ratioOfHeaderHeightToRefresh;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_MOVE:
			offset = Math.max(0, (event.getY() - downY) / resistance);
			content.setTranslationY(offset);
			header.setVisibility(View.VISIBLE);
			header.setText(headerText(offset >= headerHeight * ratioOfHeaderHeightToRefresh
					? R.string.oms_mmc_ptr_release : R.string.oms_mmc_ptr_pull));
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			dragging = false;
			if (reached && event.getActionMasked() == MotionEvent.ACTION_UP) {
				startRefresh();
			} else {
				close(durationToClose);
			}
			return true;
		default:
			return true;
		}
	}

	private void startRefresh() {
		refreshing = true;
		header.setText(headerText(R.string.oms_mmc_ptr_refreshing));
		header.setVisibility(View.VISIBLE);
		content.animate().translationY(headerHeight).setDuration(durationToClose);
		// handler is non-null here: autoRefresh checks it, and a drag cannot start without one.
		handler.onRefresh();
	}

	private void close(int duration) {
		offset = 0;
		header.setVisibility(View.GONE);
		content.animate().translationY(0).setDuration(duration);
	}

	private String headerText(int state) {
		String text = getContext().getString(state);
		// With no key or no saved time, only the state text shows. Otherwise a second line gives
		// the last refresh time as HH:mm.
		long last = lastUpdateKey == null ? 0
				: getContext().getSharedPreferences("oms_mmc_ptr_last_update", Context.MODE_PRIVATE).getLong(lastUpdateKey, 0);
		if (last > 0) {
			text += "\n" + getContext().getString(R.string.oms_mmc_ptr_last_update, DateFormat.format("HH:mm", last));
		}
		return text;
	}
}
