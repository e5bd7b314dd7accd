/*
 * Sends Umeng events for the activity held in the public field, which must be set before any
 * method here except getEventName is used.
 */
package oms.mmc.app.helper;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import oms.mmc.app.MMCApplication;

public final class AnalyticsHelper {

	public Activity activity;

	/**
	 * Analytics Event Name
	 *
	 */
	public static String getEventName(Object eventObj) {
		String eventName = String.valueOf(eventObj);
		// A Class becomes its simple name, so passing MainActivity.class logs "MainActivity";
		// anything else uses String.valueOf, and null becomes "null".
		if (eventObj instanceof Class) {
			eventName = ((Class<?>) eventObj).getSimpleName();
		}
		return eventName;
	}
	
	public final MMCApplication getApplication() {
		Context appContext = activity.getApplicationContext();
		if(appContext instanceof MMCApplication) {
			return (MMCApplication) appContext;
		} else {
			// Null when the app does not run as an MMCApplication.
			return null;
		}
	}

	public final void onEventLabel(Object object, String label) {
		MobclickAgent.onEvent(activity, getEventName(object), label);
	}

	public final void onEvent(Object object) {
		MobclickAgent.onEvent(activity, getEventName(object));
	}

	public final void onEventBegin(Object object) {
	}

	public final void onEventEnd(Object object) {
	}
}
