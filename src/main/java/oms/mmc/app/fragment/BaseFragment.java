/*
 * Fragment base that gives subclasses analytics event forwarding through an AnalyticsHelper, a
 * view lookup that tolerates a missing view, a key-event hook, and page start and end reports to
 * the Umeng agent on resume and pause. The helper's activity is filled in onCreate, so event calls
 * are meant for after that point.
 */
package oms.mmc.app.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.View;

import com.umeng.analytics.MobclickAgent;

import oms.mmc.app.helper.AnalyticsHelper;

/**
 * Fragment 基类
 */
public class BaseFragment extends Fragment {

	public View findViewById2(int id) {
		// Returns null instead of throwing when the view is not yet created or is already
		// destroyed.
		return getView() == null ? null : getView().findViewById(id);
	}

	AnalyticsHelper activityHelper = new AnalyticsHelper();
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activityHelper.activity = getActivity();
	}

	/**
	 * The default declines the key, and returning true consumes it. It is only asked when the
	 * fragment was registered through BaseActivity.registerKeyEvent and sits on top of that stack.
	 */
	public boolean onKeyEvent(int keyCode, KeyEvent event) {
		return false;
	}

	public void onEvent(Object obj) {
		activityHelper.onEvent(obj);
	}

	public void onEventBegin(Object obj) {
		activityHelper.onEventBegin(obj);
	}

	public void onEventEnd(Object obj) {
		activityHelper.onEventEnd(obj);
	}
	

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(null);
	}

	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(null);
	}

}
