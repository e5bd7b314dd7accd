/*
 * Builds and manages the base layout around an activity's content view. setup inflates one of two
 * base layouts, finds the top bar, content container, bottom bar and two ad views, moves the
 * content's background onto the base, adds the content and applies the show flags. The activity
 * must be set before setup, and pause, resume and destroy pass the host's lifecycle to the ad
 * controllers, skipping any ad view or controller that is null.
 */
package oms.mmc.app.helper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import oms.mmc.R;
import oms.mmc.widget.MMCAdSizeView;
import oms.mmc.widget.MMCAdView;
import oms.mmc.widget.MMCBottomBarView;
import oms.mmc.widget.MMCTopBarView;

@SuppressLint("NewApi")
public final class LayoutHelper {

	public Activity activity;

	/**
	 * Null until setup runs, so findView returns null before then.
	 */
	public View rootView;
	
	ViewGroup contentContainer;
	
	View contentView;

	boolean initialized = true;
	
	public MMCAdView adView;
	
	public MMCAdSizeView adSizeView;
	
	public MMCTopBarView topBar;
	
	public MMCBottomBarView bottomBar;

	/**
	 * The show flags and useFloatTopLayout are read only in setup, so change them before it runs.
	 */
	public boolean showAdView = true;
	
	public boolean showAdSizeView = true;
	
	public boolean showTopBar = true;
	
	public boolean showBottomBar = false;
	
	public boolean showBackground = false;
	
	public boolean useFloatTopLayout = false;

	public LayoutHelper() {
	}

	/**
	 * 显示或隐藏View
	 */
	public static void setViewVisible(View view, boolean isVisible) {
		// A null view is ignored, so a base layout without one of the bars or ads still works;
		// hidden views take no space.
		if (view != null) {
			view.setVisibility(isVisible ? View.VISIBLE : View.GONE);
		}
	}

	public final void destroy() {

		if (adView != null) {
			if (adView.adController != null) {
				adView.adController.onDestroy(adView.context, adView.adContainer);
			}
		}
		if (adSizeView != null) {
			if (adSizeView.adController != null) {
				// Pending messages with these two codes are removed from the ad view's handler
				// before its controller is destroyed.
				adSizeView.handler.removeMessages(75080);
				adSizeView.handler.removeMessages(75078);
				adSizeView.adController.onDestroy(adSizeView.context, adSizeView);
			}
		}
	}

	/**
	 * 用基础布局包裹内容View，并按开关显示广告、标题栏和底栏
	 */
	public final void setup(View contentView) {
		int topLayout = R.layout.oms_mmc_base_layout;
		if (useFloatTopLayout) {
			topLayout = R.layout.oms_mmc_base_layout_float_top;
		}

		rootView = LayoutInflater.from(activity).inflate(topLayout, null);
		this.contentView = contentView;

		topBar = (MMCTopBarView) findView(R.id.oms_mmc_bottom_mmtopbarview);
		contentContainer = (ViewGroup) findView(R.id.oms_mmc_base_container_layout);
		bottomBar = (MMCBottomBarView) findView(R.id.oms_mmc_bottom_mmbottombarview);
		adView = (MMCAdView) findView(R.id.oms_mmc_bottom_mm_adview);
		adSizeView = (MMCAdSizeView) findView(R.id.oms_mmc_ads_size);

		// 把内容View的背景移到基础布局上
		Drawable background = this.contentView.getBackground();
		if (background != null) {
			// Jelly Bean (API 16) added setBackground; older systems use setBackgroundDrawable for
			// the same effect.
			int sdk = Build.VERSION.SDK_INT;
			if (sdk >= Build.VERSION_CODES.JELLY_BEAN) {
				findView(R.id.oms_mmc_base_layout).setBackground(background);
				this.contentView.setBackground(null);
			} else {
				findView(R.id.oms_mmc_base_layout).setBackgroundDrawable(background);
				this.contentView.setBackgroundDrawable(null);
			}
		}

		// The content fills the container; a content view that already has a parent, as on a
		// second setup with the same view, makes addView throw.
		contentContainer.addView(this.contentView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

		setViewVisible(adView, showAdView);
		setViewVisible(adSizeView, showAdSizeView);
		setViewVisible(topBar, showTopBar);
		setViewVisible(bottomBar, showBottomBar);

	}

	public final boolean setTopTitle(int resId) {
		// Returns false when there is no top bar, so the caller can fall back to the window title.
		if (topBar != null) {
			topBar.getTopTextView().setText(resId);
			return true;
		}
		return false;
	}

	public final boolean setTopTitle(CharSequence title) {
		if (topBar != null) {
			topBar.getTopTextView().setText(title);
			return true;
		}
		return false;
	}

	public final View findView(int id) {
		return (rootView != null) ? rootView.findViewById(id) : null;
	}

	public final void pause() {

		if (adView != null) {
			if (adView.adController != null) {
				adView.adController.onPause(adView.context, adView.adContainer);
			}
		}
		if (adSizeView != null) {
			if (adSizeView.adController != null) {
				adSizeView.adController.onPause(adSizeView.context, adSizeView);
			}
		}
	}

	public final void resume() {

		if (adView != null) {
			if (adView.adController != null) {
				adView.adController.onResume(adView.context, adView.adContainer);
			}
		}
		if (adSizeView != null) {
			if (adSizeView.adController != null) {
				adSizeView.adController.onResume(adSizeView.context, adSizeView);
			}
		}
	}

}
