/*
 * Main screen that hosts the tabs from FastWebAgent.pageConfigs. On create it schedules an update
 * check once a day, starts push and binds the user alias, and requests storage permission. It also
 * registers LoginStateReceiver on the application context, and onDestroy unregisters it. The top
 * bar's right button switches between login and logout through updateLoginButton, which also
 * rebuilds the left button. The receiver calls updateLoginButton after each login or logout.
 */
package mmc.base;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.velviria.linghit.login.http.LinghitUserInFo;
import com.velviria.linghit.login.manager.LoginSession;
import com.velviria.push.core.PushManager;
import com.umeng.message.PushAgent;

import java.text.SimpleDateFormat;
import java.util.Date;

import oms.mmc.fast.web.base.FastWebAgent;
import oms.mmc.fast.web.navigation.FragmentClassProvider;
import oms.mmc.fast.web.navigation.FragmentProviderHolder;
import oms.mmc.fast.web.page.PageConfig;
import oms.mmc.fast.web.ui.host.WebPagerActivity;
import oms.mmc.mingpanyunshi.ui.fragment.DestinyAnalyzeFragment;
import oms.mmc.onlineparams.ParameterManager;
import oms.mmc.permissionshelper.PermissionsHelper;
import oms.mmc.version.update.SpUtils;
import oms.mmc.version.update.UpdateCheckTask;
import oms.mmc.version.update.VersionUpdater;

public class MainActivity extends WebPagerActivity implements FragmentProviderHolder {
    /**
     * Time of the last back press that showed the toast. The 0 start makes the first press always
     * show the toast.
     */
    long lastBackPressTime = 0;
    /**
     * One receiver per activity, so the same instance is both registered and unregistered.
     */
    private BroadcastReceiver loginReceiver = new LoginStateReceiver(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_main);

        // 检查更新，每天首次进入时随机延迟1~5秒
        VersionUpdater updater = VersionUpdater.getInstance();

        Activity activity = getActivity();
        String lastCheckDate = (String) SpUtils.get(activity, "SP_DATE", "");

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        String date = sdf.format(new Date());

        // Any stored date other than today's, including the empty default, counts as the first
        // check of the day.
        boolean firstCheckToday = !lastCheckDate.equals(date);
        if (firstCheckToday || updater.forceCheck) {

            // Math.random() is in [0,1), so span is 1 to 5. For example, 0.73 gives 1 + 3.65 =
            // 4.65, which is cast to 4 and becomes a 4000 ms delay.
            int span = (int) (1 + Math.random() * 5);

            int delay = span * 1000;
            new Handler().postDelayed(new UpdateCheckTask(updater, activity, "3001"), delay);
        }


        // set alias
        PushManager.getInstance().dispatchStart(getActivity());

        final PushAgent pushAgent = PushAgent.getInstance(getActivity());

        String device_token = pushAgent.getRegistrationId();
        // The alias is bound only when push already has a registration id and a user was restored;
        // otherwise this start skips it.
        if (!TextUtils.isEmpty(device_token)) {
            LinghitUserInFo userInFo = LoginSession.getInstance().userInfo;
            if (userInFo != null) {
                pushAgent.addAlias(userInFo.getUserId(), "app", new AliasCallback(this));
            }

        }

        PermissionsHelper permissionsHelper = new PermissionsHelper();
        permissionsHelper.callback = new PermissionCallback(this);
        permissionsHelper.activity = this;
        permissionsHelper.requestPermissions(this, 100, null, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        device_token = pushAgent.getRegistrationId();


        // 设置登录监听
        getApplicationContext().registerReceiver(loginReceiver, new IntentFilter("mmc.linghit.login.action"));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering a receiver that is not registered throws IllegalArgumentException; it is
        // caught here and only printed.
        try {
            getApplicationContext().unregisterReceiver(loginReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Parameters are fetched on every resume. APP reads the stored URL config on the next
        // start.
        ParameterManager.getInstance().fetchParameters(getActivity(), "3001");
    }

    @Override
    protected int getContainerId() {
        return R.id.root;
    }

    @Override
    protected void setupTopLeftBottom(Button leftBottom) {
        super.setupTopLeftBottom(leftBottom);

        leftBottom.setBackground(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
        // The left button is shown only while logged in; otherwise its listener is removed as
        // well.
        if (LoginSession.getInstance().isLoggedIn()) {
            leftBottom.setVisibility(View.VISIBLE);
            leftBottom.setText(R.string.yscy_main_my_profile);
            leftBottom.setOnClickListener(new LoginClickListener(this));

        } else {
            leftBottom.setVisibility(View.GONE);
            leftBottom.setOnClickListener(null);
        }
    }

    @Override
    protected void setupTopRightBottom(Button rightBottom) {
        super.setupTopRightBottom(rightBottom);

        rightBottom.setVisibility(View.VISIBLE);
        updateLoginButton();
        // A new AccountClickListener is attached each time the top bar's right button is set up.
        rightBottom.setOnClickListener(new AccountClickListener(this));
    }

    final void updateLoginButton() {
        Button rightBottom = getTopBarView().getRightButton();
        // The text follows whether user info is present: logout when present, login when not.
        if (LoginSession.getInstance().userInfo != null) {
            rightBottom.setText(getResources().getString(R.string.yscy_main_logout));
        } else {
            rightBottom.setText(getResources().getString(R.string.yscy_main_login));
        }
        // The left button is rebuilt too, so both buttons follow the same login change.
        this.setupTopLeftBottom(getTopBarView().getLeftButton());
    }

    @Override
    protected void setupTopTitle(TextView topTitle) {
        super.setupTopTitle(topTitle);

        // get home page's title
        PageConfig pageConfig = FastWebAgent.getInstance().pageConfigs.get(0);
        topTitle.setText(getResources().getString(pageConfig.titleResId));
    }

    @Override
    public void onFragmentChanged(FragmentClassProvider classProvider) {
        if (classProvider.getFragmentClass() != null) {
            classProvider.getFragmentClass().getName().equals(DestinyAnalyzeFragment.class.getName());
        }
    }

    @Override
    protected final void onBackUnhandled() {
        // 双击退出

        long currentTime = System.currentTimeMillis();
        long diffTime = currentTime - lastBackPressTime;

        // Two presses within 2000 ms close the screen. Presses at t and t+1500 finish; a press at
        // t+2500 shows the toast again and restarts the window.
        if (diffTime < 2000) {
            finish();
        } else {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            lastBackPressTime = currentTime;
        }
    }

}
