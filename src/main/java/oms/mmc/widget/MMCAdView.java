/*
 * Empty frame that callers treat as an ad slot. Its AdController methods have empty bodies, so
 * pause, resume and destroy calls change nothing.
 */
package oms.mmc.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 广告位。广告不在本项目中实现：控制器什么也不做，广告位保持空白。
 */
public class MMCAdView extends FrameLayout {

	public AdController adController = new AdController();
	public Context context;
	/**
	 * The container handed out is this view itself.
	 */
	public ViewGroup adContainer = this;

	public MMCAdView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
	}

	/**
	 * 广告的生命周期控制，不投放广告
	 */
	public static final class AdController {
		public void onPause(Context context, ViewGroup container) {
		}

		public void onResume(Context context, ViewGroup container) {
		}

		public void onDestroy(Context context, ViewGroup container) {
		}
	}
}
