/*
 * Shows the welcome layout and then, through a Handler on the main thread's looper, runs
 * WelcomeJumpTask 1500 ms after onCreate.
 */
package mmc.base;

import android.os.Bundle;
import android.os.Handler;

import oms.mmc.app.BaseActivity;

/**
 * 欢迎页（启动页）：稍候进入首页
 */
public class WelComeActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        new Handler().postDelayed(new WelcomeJumpTask(this), 1500);
    }
}
