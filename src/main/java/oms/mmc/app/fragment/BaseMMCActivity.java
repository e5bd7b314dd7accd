/*
 * Activity base that routes every setContentView call through a LayoutHelper, which wraps the
 * given view in a frame holding a top bar, a bottom bar and ad views. The request methods store a
 * visibility flag on the helper and toggle the matching view, the is-methods read those flags
 * back, and the lifecycle callbacks forward destroy, pause and resume to the helper. After each
 * content setup, setupView passes the bars and top-bar widgets to protected hooks that subclasses
 * override. Fragment replacement defaults to the base layout container inside that frame.
 */
package oms.mmc.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import oms.mmc.R;
import oms.mmc.app.helper.LayoutHelper;
import oms.mmc.widget.MMCAdView;
import oms.mmc.widget.MMCBottomBarView;
import oms.mmc.widget.MMCTopBarView;

/**
 * Activity基类
 */
public class BaseMMCActivity extends BaseActivity {

	/**
	 * Owns the wrapper layout and all display flags. Its activity is set in onCreate, which comes
	 * before any setContentView a subclass makes after calling super.onCreate.
	 */
	LayoutHelper mBaseMMCController = new LayoutHelper();

	/**
	 * 如果不想使用默认的标题栏，那么就设置为false
	 */
	public void requestTopView(boolean show) {
		mBaseMMCController.showTopBar = show;
		LayoutHelper.setViewVisible(mBaseMMCController.topBar, show);
		// The shadow view under the top bar is hidden or shown with the same flag.
		LayoutHelper.setViewVisible(mBaseMMCController.findView(R.id.oms_mmc_top_shadowview), show);
	}
	
	/**
	 * 如果不想使用默认的底部标签view，那么就设置为false
	 */
	public void requestBottomView(boolean show) {
		mBaseMMCController.showBottomBar = show;
		LayoutHelper.setViewVisible(mBaseMMCController.bottomBar, show);
	}

	/**
	 * 是否请求广告。true显示，false不显示
	 */
	public void requestAds(boolean show) {
		mBaseMMCController.showAdView = show;
		LayoutHelper.setViewVisible(mBaseMMCController.adView, show);
	}

	/**
	 * 请求广告尺寸调整
	 */
	public void requestAdsSize(boolean show) {
		mBaseMMCController.showAdSizeView = show;
		LayoutHelper.setViewVisible(mBaseMMCController.adSizeView, show);
	}
	
	/**
	 * 是否请求导航悬浮栏。true显示，false不显示
	 */
	public void requestFloatTopView(boolean show) {
		// Only stores the flag; no view is changed here.
		mBaseMMCController.useFloatTopLayout = show;
	}
	
	/**
	 * 设置是否为首页
	 */
	public void setFirstActivity(boolean showBackground) {
		// Only stores the flag, which isFirstActivity reads back; no view is changed here.
		mBaseMMCController.showBackground = showBackground;
	}
	
	/**
	 * 判断是否为首页
	 */
	public boolean isFirstActivity() {
		return mBaseMMCController.showBackground;
	}
	
	public boolean isShowTopView() {
		return mBaseMMCController.showTopBar;
	}
	public boolean isShowBottomView() {
		return mBaseMMCController.showBottomBar;
	}

	public boolean isShowingAdsView() {
		return mBaseMMCController.showAdView;
	}

	public boolean isShowAdsSizeView() {
		return mBaseMMCController.showAdSizeView;
	}
	
	/**
	 * Returns the same flag as isShowingAdsView.
	 */
	public boolean isShowAdsView() {
		return  mBaseMMCController.showAdView;
	}

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mBaseMMCController.activity = this;
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		mBaseMMCController.destroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		mBaseMMCController.pause();
	}


	@Override
	protected void onResume() {
		super.onResume();
		mBaseMMCController.resume();
	}
	
	@Override
	public void setTitle(CharSequence title) {
		// setTopTitle returns false when it could not set the bar title, and then the platform
		// title is set instead.
		if (!mBaseMMCController.setTopTitle(title)) {
			super.setTitle(title);
		}
	}

	@Override
	public void setTitle(int titleId) {
		if (!mBaseMMCController.setTopTitle(titleId)) {
			super.setTitle(titleId);
		}
	}

	@Override
	public void setContentView(int layoutResID) {
		// Inflated with no parent, then sent through the View overload, so every path ends in the
		// three-argument version.
		View contentView = getLayoutInflater().inflate(layoutResID, null);
		setContentView(contentView);
	}
	
	@Override
	public void setContentView(View view) {
		// By default the content fills the wrapper: MATCH_PARENT in both directions.
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		// setup must run first. It builds rootView around the content, only that root is handed to
		// the platform, and setupView then relies on the bars setup created.
		mBaseMMCController.setup(view);
		super.setContentView(mBaseMMCController.rootView, params);
		// The hooks run again on every setContentView call, so listeners set in them are replaced
		// each time.
		setupView();
	}
	
	public ViewGroup getBottomLayout() {
		// Looked up by id across the whole activity, so it returns null before content is set.
		return (ViewGroup) findViewById(R.id.oms_mmc_bottom_layout);
	}

	/**
	 * 初始化过后，初始化视图内容
	 */
	private void setupView() {
		// Both bars are used without a null check and topView is dereferenced, so setup must leave
		// a top bar in place.
		MMCTopBarView topView = mBaseMMCController.topBar;
		MMCBottomBarView bottomView = mBaseMMCController.bottomBar;
		setupTopBarView(topView);
		setupBottomBarView(bottomView);
		
		TextView titleView = topView.getTopTextView();
		setupTopTitle(titleView);
		Button leftButton = topView.getLeftButton();
		setupTopLeftBottom(leftButton);
		Button rightButton = topView.getRightButton();
		setupTopRightBottom(rightButton);
	}

	/**
	 * Empty hooks for subclasses; of the five hooks, only the left-button one has default
	 * behaviour.
	 */
	protected void setupTopBarView(MMCTopBarView topView) {
	}
	
	protected void setupBottomBarView(MMCBottomBarView bottomView) {
	}

	protected void setupTopTitle(TextView titleView) {
	}

	protected void setupTopLeftBottom(Button leftButton) {
		// The default back handling pops a fragment first and otherwise calls onBackPressed. An
		// override that does not call super drops it.
		leftButton.setOnClickListener(new ActivityBackListener(this));
	}

	protected void setupTopRightBottom(Button rightView) {
	}

	public MMCTopBarView getTopBarView() {
		return mBaseMMCController.topBar;
	}

	public MMCAdView getAdView() {
		return mBaseMMCController.adView;
	}
	
	public MMCBottomBarView getBottomBarView() {
		return mBaseMMCController.bottomBar;
	}
	
	
	/*
	 * Fragment
	 */
	
	public void replaceFragment(Fragment newFragment) {
		replaceFragment(newFragment, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, null);
	}
	
	public void replaceFragment(Fragment newFragment, int transit, String tag) {
		// Targets the container inside the wrapper frame and adds the change to the back stack, so
		// the top-bar back button pops it.
		replaceFragment(R.id.oms_mmc_base_layout, newFragment, transit, tag);
	}
	
}
