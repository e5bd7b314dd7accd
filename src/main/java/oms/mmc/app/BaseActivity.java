/*
 * Base activity that hooks each screen into Umeng analytics: onCreate points the AnalyticsHelper
 * at this activity and starts push, onPause and onResume report page end and start under the local
 * class name, and the onEvent methods forward to the helper.
 */
package oms.mmc.app;

import android.app.Activity;
import android.os.Bundle;

import com.umeng.analytics.MobclickAgent;

import oms.mmc.app.helper.AnalyticsHelper;
import oms.mmc.onlineparams.PushStarter;

public class BaseActivity extends Activity {

	public AnalyticsHelper helper = new AnalyticsHelper();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Must be set before onResume, since the Umeng pause and resume calls and every helper
		// event use this activity.
		helper.activity = this;

		PushStarter.startPush(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		//umeng
		MobclickAgent.onPageEnd(getLocalClassName());
		MobclickAgent.onPause(helper.activity);
	}

	@Override
	protected void onResume() {
		super.onResume();
        //umeng
		MobclickAgent.onPageStart(getLocalClassName());
		MobclickAgent.onResume(helper.activity);
	}

	/**
	 * 直接打点的方法
	 */
	public void onEvent(Object eObj) {
		helper.onEvent(eObj);
	}

	public void onEventBegin(Object eObj) {
		helper.onEventBegin(eObj);
	}

	public void onEventEnd(Object eObj) {
		helper.onEventEnd(eObj);
	}

}
