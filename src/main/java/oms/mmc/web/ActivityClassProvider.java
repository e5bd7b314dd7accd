/*
 * Lets the host name the Activity class that opens for payments started from a web page.
 */
package oms.mmc.web;

import android.app.Activity;

/**
 * 由宿主Activity提供网页发起支付时打开的支付界面
 */
public interface ActivityClassProvider {

    Class<? extends Activity> getActivityClass();
}
