/*
 * Fragment activity base that pairs an AnalyticsHelper with the Umeng agent. onCreate binds the
 * helper to this activity and starts push, onResume and onPause report the session, and the event
 * methods forward ids and labels through the helper. It also keeps a stack of fragments that asked
 * for key events, and onKeyDown offers each key to the most recently registered one before normal
 * handling. The replaceFragment helpers commit fragment transactions with or without a back-stack
 * entry.
 */
package oms.mmc.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;

import com.umeng.analytics.MobclickAgent;

import java.util.HashMap;
import java.util.Stack;

import oms.mmc.app.MMCApplication;
import oms.mmc.app.helper.AnalyticsHelper;
import oms.mmc.base.PayComponentFactory;
import oms.mmc.onlineparams.PushStarter;

/**
 * Activity 基类
 */
public class BaseActivity extends FragmentActivity {

	/**
	 * Its activity field is set in onCreate, and the event and session calls pass that field on,
	 * so they expect onCreate to have run.
	 */
	AnalyticsHelper mActivityHelper = new AnalyticsHelper();

	public Activity getActivity() {
		return this;
	}
	
	public MMCApplication getMMCApplication() {
		return mActivityHelper.getApplication();
	}
	
	public PayComponentFactory getVersionHelper() {
		// Reads dataManager through the helper's application, not through this activity's
		// getApplication.
		return mActivityHelper.getApplication().dataManager;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivityHelper.activity = this;
		PushStarter.startPush(this);
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	public void onEvent(Object obj) {
		mActivityHelper.onEvent(obj);
	}
	
	public void onEventBegin(Object obj) {
		mActivityHelper.onEventBegin(obj);
	}
	
	public void onEventEnd(Object obj) {
		mActivityHelper.onEventEnd(obj);
	}

	public void onEvent(Object obj, HashMap<String, String> map) {
		// Skips the helper's event methods: the event name comes from AnalyticsHelper.getEventName
		// and the map is sent along with it.
		MobclickAgent.onEvent(mActivityHelper.activity, AnalyticsHelper.getEventName(obj), map);
	}

	public void onKVEventBegin(Object obj, HashMap<String, String> map, String duration) {

	}

	public void onKVEventEnd(Object obj, String duration) {

	}

	public void onEvent(Object id, String label) {
		mActivityHelper.onEventLabel(id, label);
	}
	
	/**
	 * Sends the same labelled event call as onEvent(Object, String).
	 */
	public void onEventBegin(Object id, String label) {
		mActivityHelper.onEventLabel(id, label);
	}

	public void onEventEnd(Object id, String label) {
	}
	
	/**
	 * Created on first registration. Null means no fragment has ever registered, and
	 * onFragmentKeyEvent treats that like an empty stack.
	 */
	private Stack<BaseFragment> mFragmentStack;

	public void registerKeyEvent(BaseFragment fragment) {
		if (mFragmentStack == null) {
			mFragmentStack = new Stack<BaseFragment>();
		}
		// There is no duplicate check, so registering the same fragment twice pushes two entries.
		mFragmentStack.push(fragment);
	}

	public void unregisterKeyEvent(BaseFragment fragment) {
		if (mFragmentStack != null) {
			// Stack.remove(Object) drops the first matching entry counted from the bottom, not
			// necessarily the top. It does nothing if the fragment is absent.
			mFragmentStack.remove(fragment);
		}
	}
	
	/*
	 * Fragment
	 */
	
	public void replaceFragmentNo(int containerViewId, Fragment newFragment) {
		// Replaces without a back-stack entry or transition, so back does not restore the previous
		// fragment.
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.replace(containerViewId, newFragment);
		fragmentTransaction.commit();
	}
	
	public void replaceFragment(int containerViewId, Fragment newFragment) {
		replaceFragment(containerViewId, newFragment, FragmentTransaction.TRANSIT_FRAGMENT_OPEN, null);
	}
	
	public void replaceFragment(int containerViewId, Fragment newFragment, int transit, String key) {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		
		fragmentTransaction.replace(containerViewId, newFragment);
		
		fragmentTransaction.setTransition(transit);
		
		// key names the back-stack entry, and null leaves it unnamed. The entry is what lets
		// popBackStackImmediate in the back listeners undo this replace.
		fragmentTransaction.addToBackStack(key);
		fragmentTransaction.commit();
		
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A true result from the top fragment consumes the key and skips the platform handling,
		// back included.
		boolean result = onFragmentKeyEvent(keyCode, event);
		if (result) {
			return result;
		}
		return super.onKeyDown(keyCode, event);
	}

	protected boolean onFragmentKeyEvent(int keyCode, KeyEvent event) {
		boolean result = false;
		if (mFragmentStack != null && mFragmentStack.size() != 0) {
			// Only the most recently registered fragment is asked. Fragments below it never see
			// the key, even when it declines.
			BaseFragment fragment = mFragmentStack.peek();
			if (fragment == null) {
				return result;
			}

			result = fragment.onKeyEvent(keyCode, event);
		}
		return result;
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Passes the helper's activity rather than this; once onCreate has run they are the same
		// object.
		MobclickAgent.onPause(mActivityHelper.activity);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(mActivityHelper.activity);
	}
}
