/*
 * Activity that wraps whatever content it is given in LayoutHelper's base layout, which adds the
 * top bar, ads and bottom bar. Every setContentView overload ends in the three-argument one; ad
 * lifecycle follows onPause, onResume and onDestroy, and setTitle writes to the top bar when one
 * exists.
 */
package oms.mmc.app;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import oms.mmc.app.helper.LayoutHelper;
import oms.mmc.widget.MMCTopBarView;

/**
 * 自带有MMCTopBarView
 * 
 * 标题栏
 */
public class TopBarActivity extends BaseActivity {

	LayoutHelper layoutHelper = new LayoutHelper();

	@Override
	public View findViewById(int id) {
		return super.findViewById(id);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Set after super.onCreate, so a subclass must call setContentView only after this runs,
		// because setup inflates the layout with this activity.
		layoutHelper.activity = this;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		layoutHelper.destroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		layoutHelper.pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		layoutHelper.resume();
	}

	@Override
	public void setContentView(int layoutResID) {
		setContentView(getLayoutInflater().inflate(layoutResID, null));
	}

	@Override
	public void setContentView(View view) {
		setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		layoutHelper.setup(view);
		super.setContentView(layoutHelper.rootView, params);

		// 设置TOPBAR
		MMCTopBarView topBar = layoutHelper.topBar;
		// The base layout must contain the top bar, as its left button is used here without a null
		// check.
		Button left_btn = topBar.getLeftButton();
		left_btn.setOnClickListener(new LeftButtonClickListener(this));
	}


	@Override
	public void setTitle(int resId) {
		if (!layoutHelper.setTopTitle(resId)) {
			super.setTitle(resId);
		}
	}

	@Override
	public void setTitle(CharSequence title) {
		if (!layoutHelper.setTopTitle(title)) {
			super.setTitle(title);
		}
	}


}
