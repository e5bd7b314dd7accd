/*
 * Hosts one fragment per screen. The static start helpers pack a fragment class and an argument
 * bundle into an intent aimed at this activity, and onCreate instantiates that class reflectively
 * and places it in the container view. Back presses, activity results and restarts are then
 * forwarded to the hosted fragment. The bundle can also carry a flag that switches the activity to
 * the login theme, which has to be applied before super.onCreate.
 */
package com.velviria.linghit.login.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.velviria.linghit.login.R;
import com.velviria.linghit.login.base.BaseLoginFragment;
import com.velviria.linghit.login.base.BaseLoginActivity;

import oms.mmc.app.fragment.BaseFragment;

public class LoginDisplayActivity extends BaseLoginActivity {


    /**
     * 启动单独的Fragment页面
     *
     * @param context  上下文Context
     * @param clazz    继承 BaseLoginFragment
     * @param bundle 参数
     */
    public static void start(Context context, Class<?> clazz, Bundle bundle) {
        // Unlike the overload without a bundle, a failure to start the activity here is swallowed
        // silently.
        Intent intent = createIntent(context, clazz, bundle);
        // 当使用 非 Activity 启动时，请添加 此参数
        if (!(context instanceof Activity)) {
            // Starting an activity from a non-activity context, such as an application or service
            // context, requires this flag.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        try {
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /**
     * 启动单独的Fragment页面
     *
     * @param context  上下文Context
     * @param clazz    继承 BaseLoginFragment
     */
    public static void start(Context context, Class<?> clazz) {
        Intent intent = createIntent(context, clazz, null);
        // 当使用 非 Activity 启动时，请添加 此参数
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        // There is no try/catch here, so a failed start throws to the caller.
        context.startActivity(intent);
    }

    /**
     * 启动Activity ,需要回调
     *
     * @param act         act
     * @param clazz       Fragment
     * @param bundle 参数
     * @param requestCode 请求码
     */
    public static void startForResult(Activity act, Class<?> clazz, Bundle bundle, int requestCode) {
        Intent intent = createIntent(act, clazz, bundle);
        try {
            act.startActivityForResult(intent, requestCode);
        } catch (Exception e) {
        }
    }

    private static Intent createIntent(Context context, Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(context, LoginDisplayActivity.class);
        // The class travels as a Serializable extra and is read back with getSerializableExtra in
        // onCreate; a null bundle is stored as a null extra, which getBundleExtra later returns as
        // null.
        intent.putExtra(LoginDisplayActivity.ARGS_FRAGMENT_DATA, bundle);
        intent.putExtra(LoginDisplayActivity.ARGS_FRAGMENT_CLAZZ, clazz);
        return intent;
    }

    /**
     * 所要加载的 fragment 参数
     */
    public static final String ARGS_FRAGMENT_DATA = "display_fragment_data";
    /**
     * 所要加载的 fragment Clazz
     */
    public static final String ARGS_FRAGMENT_CLAZZ = "display_fragment_clazz";

    /**
     * 加载的Fragment 是否是登录页面
     */
    public static final String ARGS_FRAGMENT_IS_LOGIN = "display_fragment_is_login";


    /**
     * Set only when onCreate successfully creates the fragment; the forwarding methods below
     * dereference it without a check, so they require it to be non-null.
     */
    private BaseLoginFragment mFragment;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        mFragment.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        if (!mFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (intent == null) {
            finish();
            return;
        }
        Bundle bundle = intent.getBundleExtra(ARGS_FRAGMENT_DATA);
        // The login flag is read from inside the fragment's argument bundle, not from the intent
        // extras directly, so a caller must put ARGS_FRAGMENT_IS_LOGIN into the bundle passed to
        // start.
        boolean isLoginPage = bundle != null ? bundle.getBoolean(ARGS_FRAGMENT_IS_LOGIN, false) : false;
        if (isLoginPage) {
            // setTheme must run before super.onCreate and setContentView for the theme to reach
            // the inflated layout.
            setTheme(R.style.Linghit_Login_Login_Theme);
        }

        if (getResources().getBoolean(R.bool.linghit_login_status_text)) {
            Window window = getWindow();
            // On API 23 and later the light status bar flag turns the status bar icons dark; on 21
            // and 22, which lack that flag, a grey status bar colour is set instead, and below 21
            // nothing changes.
            if (Build.VERSION.SDK_INT >= 23) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else if (Build.VERSION.SDK_INT >= 21) {
                window.setStatusBarColor(0xff909090);
            }
        }

        super.onCreate(savedInstanceState);

        setContentView(R.layout.linghit_login_base_act);

        Class<Object> clz = (Class<Object>) intent.getSerializableExtra(ARGS_FRAGMENT_CLAZZ);
        if (null != clz) {
            Object instance;
            try {
                // newInstance needs an accessible no-argument constructor; if it fails, or the
                // object is not a BaseFragment, the method returns early, leaving the container
                // empty and mFragment null.
                instance = clz.newInstance();
                if (instance == null) {
                    return;
                }

                if (instance instanceof BaseFragment) {
                    mFragment = (BaseLoginFragment) instance;
                } else {
                    return;
                }
            } catch (Exception e) {
                return;
            }

            if (bundle != null) {
                // The same bundle that carried the login flag becomes the fragment's arguments.
                mFragment.setArguments(bundle);
            }
            getSupportFragmentManager().beginTransaction().replace(R.id.linghit_login_container, mFragment).commit();
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // onPrepare lets the fragment refresh each time the activity comes back from the stopped
        // state.
        mFragment.onPrepare();
    }
}
