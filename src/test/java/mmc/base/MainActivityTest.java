/*
 * Runs the whole app under Robolectric against the local server. Each test enters the home screen
 * from the welcome screen and checks one behaviour. The tests cover the top bar and its two tabs,
 * the web page and the fortune tab's user name, login from the top bar, logout and a restored
 * saved login. They also cover online parameters that change URLs or offer an update, recreation,
 * the web file chooser and the back key. The server starts once per class. The login session is
 * cleared before and after each test, and the recorded analytics events before each. Tests that
 * change server parameters or static URLs reset them in finally.
 */
package mmc.base;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.velviria.analytics.DataCollector;
import com.velviria.linghit.login.fragment.LoginFragment;
import com.velviria.linghit.login.fragment.ProfileFragment;
import com.velviria.linghit.login.manager.LoginSession;
import com.velviria.linghit.login.ui.LoginDisplayActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import mmc.base.config.UrlConfig;
import mmc.server.Accounts;
import mmc.server.Await;
import mmc.server.LocalServer;
import mmc.server.ParameterService;
import oms.mmc.app.WebBrowserActivity;
import oms.mmc.fast.web.config.WebUrls;
import oms.mmc.onlineparams.ParameterManager;
import oms.mmc.util.DebugConfig;
import oms.mmc.util.PreferenceUtils;
import oms.mmc.version.update.UpdateDialog;
import oms.mmc.web.WebIntentParams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /**
     * Default home page address. The tests expect the channel query appended to it, and they put
     * UrlConfig back to it after changing it.
     */
    static final String HOME_URL = "https://h5.yscy.example/yi_sheng_cai_yun";

    Application app;
    ActivityController<MainActivity> controller;
    MainActivity home;

    @BeforeClass
    public static void startServer() throws Exception {
        LocalServer.start();
    }

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Robolectric 的包管理器不从清单取应用图标：像设备一样，给它清单写的那个（登录页显示它）
        shadowOf(app.getPackageManager()).setApplicationIcon(app.getPackageName(), app.getDrawable(app.getApplicationInfo().icon));
        LoginSession.getInstance().clear(app);
        // Clears the recorded analytics events so the tab test reads only events from its own
        // clicks.
        MobclickAgent.EVENTS.clear();
    }

    @After
    public void tearDown() {
        LoginSession.getInstance().clear(app);
    }

    /** 从启动页进入首页 */
    void open() {
        WelComeActivity welcome = Robolectric.buildActivity(WelComeActivity.class).setup().get();
        // Runs 1.5 seconds of main-looper time so the welcome screen's timed hand-off happens.
        // After that the welcome screen must have finished and asked for MainActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertTrue(welcome.isFinishing());
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The home is built from the welcome screen's own intent, and the controller is kept for
        // the pause, resume and recreate calls.
        controller = Robolectric.buildActivity(MainActivity.class, next).setup();
        home = controller.get();
    }

    /** 已登录过的用户（资料已填）重新启动应用：APP 从保存的登录信息恢复会话 */
    String startLoggedIn() throws Exception {
        String phone = Accounts.newPhone();
        String token = Accounts.register(phone, "secret_1");
        String access = new JSONObject(token).getString("access_token");
        // Sets nickname 张三 on the server so the restored user has a name for the fortune tab and
        // the profile screen.
        Accounts.call("POST", "/v3/profile", "access_token=" + access + "&nickname=张三&gender=1&birthday=631152000");
        Accounts.signIn(app, token);
        // 进程重启：内存里的会话没了，保存的登录信息还在
        LoginSession.getInstance().token = null;
        LoginSession.getInstance().userInfo = null;
        // Rerunning onCreate makes the app restore the session from what is saved, which the home
        // must then show.
        app.onCreate();
        open();
        // Returns the access token so the logout test can check afterwards that the server revoked
        // it.
        return access;
    }

    /** 两小时后再打开首页：在线参数到期，重新取（服务器上的值已改） */
    void parametersDueAgain() throws Exception {
        // Waits until openTime holds a real time, then moves it 10,800,000 ms (3 * 60 * 60 * 1000,
        // three hours) into the past.
        Await.until(() -> !"0".equals(PreferenceUtils.getValue(app, "openTime", "0")));
        PreferenceUtils.putValue(app, "openTime", "" + (System.currentTimeMillis() - 3 * 60 * 60 * 1000));
    }

    String title() {
        return home.getTopBarView().getTopTextView().getText().toString();
    }

    Button left() {
        return home.getTopBarView().getLeftButton();
    }

    Button right() {
        return home.getTopBarView().getRightButton();
    }

    RadioGroup tabs() {
        return home.findViewById(oms.mmc.fast.web.R.id.main_tab_radio_group);
    }

    WebView webView() {
        // The page's WebView is taken as the first child of the web container.
        return (WebView) ((ViewGroup) home.findViewById(oms.mmc.R.id.web_container)).getChildAt(0);
    }

    String fortuneUser() {
        TextView name = home.findViewById(mmc.yunshi.R.id.userName);
        // Returns null while the fortune page has no userName view yet, so Await can keep polling
        // instead of failing.
        return name == null ? null : name.getText().toString();
    }

    int page() {
        return ((android.support.v4.view.ViewPager) home.findViewById(oms.mmc.fast.web.R.id.viewpager)).getCurrentItem();
    }

    static boolean requested(String request) {
        // Locks the request list while searching. Entries are compared as whole "METHOD path"
        // strings.
        synchronized (LocalServer.REQUESTS) {
            return LocalServer.REQUESTS.contains(request);
        }
    }

    @Test
    public void startLeadsFromTheWelcomeScreenToTheHomeWithItsTwoTabs() throws Exception {
        open();
        assertEquals("一生财运", title());
        assertEquals("登录", right().getText().toString());
        assertEquals(View.GONE, left().getVisibility());
        assertEquals(2, tabs().getChildCount());
        assertEquals("一生财运", ((TextView) tabs().getChildAt(0)).getText().toString());
        assertEquals("运势", ((TextView) tabs().getChildAt(1)).getText().toString());
        assertTrue(((android.widget.RadioButton) tabs().getChildAt(0)).isChecked());
        assertEquals(View.VISIBLE, tabs().getChildAt(1).getVisibility());

        // The web tab loads the home URL with the channel added as a query parameter.
        assertEquals(HOME_URL + "?channel=kjyx_appzxcs_az_3001", shadowOf(webView()).getLastLoadedUrl());
        Await.until(() -> "示例用户".equals(fortuneUser()));
        Await.until(() -> requested("GET /app/parameter?appid=3001"));
        // Uses one known key to wait until the online parameters for app id 3001 have been fetched
        // and stored.
        Await.until(() -> !"".equals(ParameterManager.getInstance().getParameter(app, "mmc_pay_count_time", "")));
        assertFalse(com.umeng.message.PushAgent.getInstance(app).getRegistrationId().isEmpty());
        // The analytics collector must have a page record keyed by the home activity's toString.
        assertTrue(DataCollector.getInstance().pageBuilders.containsKey(home.toString()));
    }

    @Test
    public void releaseBuildWritesNoHttpBodiesToTheLog() throws Exception {
        List<String> logged = new ArrayList<>();
        // Collects every message logged to the MMCHttp logger while the home opens and loads.
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                logged.add(record.getMessage());
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        Logger.getLogger("MMCHttp").addHandler(handler);
        try {
            open();
            Await.until(() -> "示例用户".equals(fortuneUser()));
            assertFalse(DebugConfig.debug);
            assertEquals(new ArrayList<String>(), logged);
        } finally {
            // Handlers stay on a named logger after the test, so this one is removed even when an
            // assert fails.
            Logger.getLogger("MMCHttp").removeHandler(handler);
        }
    }

    @Test
    public void tabsSwitchPagesAndSendTheirEvents() throws Exception {
        open();
        tabs().getChildAt(1).performClick();
        assertEquals(1, page());
        assertEquals("运势", title());
        // Each tap must record its own event as the latest one in MobclickAgent.EVENTS.
        assertEquals("yi_sheng_cai_yun_mob:点击运势Tab", MobclickAgent.EVENTS.get(MobclickAgent.EVENTS.size() - 1));
        Await.until(() -> "示例用户".equals(fortuneUser()));

        tabs().getChildAt(0).performClick();
        assertEquals(0, page());
        assertEquals("一生财运", title());
        assertEquals("yi_sheng_cai_yun_mob:点击主页一生财运Tab", MobclickAgent.EVENTS.get(MobclickAgent.EVENTS.size() - 1));
    }

    @Test
    public void loginFromTheTopBarTurnsTheButtonsAndTheFortuneToTheUser() throws Exception {
        String phone = Accounts.newPhone();
        String access = new JSONObject(Accounts.register(phone, "secret_1")).getString("access_token");
        Accounts.call("POST", "/v3/profile", "access_token=" + access + "&nickname=李四&gender=0&birthday=631152000");
        open();
        right().performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginFragment.class, intent.getSerializableExtra(LoginDisplayActivity.ARGS_FRAGMENT_CLAZZ));

        LoginDisplayActivity login = Robolectric.buildActivity(LoginDisplayActivity.class, intent).setup().get();
        // Switches the login screen to phone-and-password login before the fields are typed.
        login.findViewById(com.velviria.linghit.login.R.id.linghit_login_account_login_layout).performClick();
        ((TextView) login.findViewById(com.velviria.linghit.login.R.id.linghit_login_phone_number_et)).setText(phone);
        ((TextView) login.findViewById(com.velviria.linghit.login.R.id.linghit_login_password_et)).setText("secret_1");
        login.findViewById(com.velviria.linghit.login.R.id.linghit_login_confirm_btn).performClick();
        // The login screen finishes on success. The home updates afterwards, so its buttons and
        // fortune name are polled.
        Await.until(login::isFinishing);

        Await.until(() -> "退出登录".equals(right().getText().toString()));
        assertEquals(View.VISIBLE, left().getVisibility());
        assertEquals("我的资料", left().getText().toString());
        Await.until(() -> "李四".equals(fortuneUser()));
    }

    @Test
    public void logoutAsksFirstThenLogsOutAndOpensTheLogin() throws Exception {
        String access = startLoggedIn();
        Await.until(() -> "张三".equals(fortuneUser()));

        right().performClick();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Cancelling must close the dialog and leave the session logged in.
        dialog.getButton(Dialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
        assertTrue(LoginSession.getInstance().isLoggedIn());

        right().performClick();
        dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定", dialog.getButton(Dialog.BUTTON_POSITIVE).getText().toString());
        // Confirming logs out. It clears userInfo, turns the buttons back, starts the login screen
        // and returns the fortune tab to the default user.
        dialog.getButton(Dialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(LoginSession.getInstance().userInfo);
        Await.until(() -> "登录".equals(right().getText().toString()));
        assertEquals(View.GONE, left().getVisibility());
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(LoginFragment.class, intent.getSerializableExtra(LoginDisplayActivity.ARGS_FRAGMENT_CLAZZ));
        Await.until(() -> "示例用户".equals(fortuneUser()));
        // 服务器上的令牌已作废
        Await.until(() -> {
            try {
                return Accounts.call("GET", "/v3/profile?access_token=" + access, "").startsWith("HTTP 401");
            } catch (Exception e) {
                return false;
            }
        });
    }

    @Test
    public void savedLoginIsRestoredAndTheProfileButtonOpensTheUsersProfile() throws Exception {
        startLoggedIn();
        assertEquals("退出登录", right().getText().toString());
        Await.until(() -> "张三".equals(fortuneUser()));

        left().performClick();
        Intent intent = shadowOf(app).getNextStartedActivity();
        assertEquals(ProfileFragment.class, intent.getSerializableExtra(LoginDisplayActivity.ARGS_FRAGMENT_CLAZZ));
        LoginDisplayActivity profile = Robolectric.buildActivity(LoginDisplayActivity.class, intent).setup().get();
        TextView nick = profile.findViewById(com.velviria.linghit.login.R.id.linghit_profile_nick_name_tv);
        Await.until(() -> "张三".equals(nick.getText().toString()));
    }

    @Test
    public void onlineUrlConfigChangesTheSupportLinkAndTheHomeUrl() throws Exception {
        ParameterService.put("3001", "yi_sheng_cai_yun_url_config",
                "{\"yi_sheng_cai_yun\":\"https://h5.yscy.example/v2\",\"can_not_watch_result\":\"https://kefu.example/yscy\"}");
        String kefu = WebUrls.Support.kefuUrl;
        try {
            parametersDueAgain();
            open();
            Await.until(() -> ParameterManager.getInstance().getParameter(app, "yi_sheng_cai_yun_url_config", "").contains("v2"));
            // Pause and resume happen after the new config is stored. The support link tapped
            // after them must be the configured one.
            controller.pause().resume();
            // “看不到结果？点此联系客服”只在设了 showNoWatchHint 的页面显示，本应用没有这样的页面：直接点它
            home.findViewById(oms.mmc.fast.web.R.id.can_not_watch_result_tv).performClick();
            Intent support = shadowOf(app).getNextStartedActivity();
            assertEquals(WebBrowserActivity.class.getName(), support.getComponent().getClassName());
            assertEquals("https://kefu.example/yscy", ((WebIntentParams) support.getParcelableExtra("com_velviria_web_intent_params")).url);

            // 下次启动（新的进程）：UrlConfig 回到默认地址，只有保存的在线参数还在，首页打开新地址
            UrlConfig.INSTANCE.yiShengCaiYunUrl = HOME_URL;
            // After a restart the home must load the configured address, which now can come only
            // from the saved parameter.
            app.onCreate();
            open();
            assertEquals("https://h5.yscy.example/v2?channel=kjyx_appzxcs_az_3001", shadowOf(webView()).getLastLoadedUrl());
        } finally {
            // Resets the server parameter and both static URLs so later tests get the defaults.
            ParameterService.put("3001", "yi_sheng_cai_yun_url_config", null);
            UrlConfig.INSTANCE.yiShengCaiYunUrl = HOME_URL;
            WebUrls.Support.kefuUrl = kefu;
        }
    }

    @Test
    public void newerVersionShowsTheUpdateDialogWhoseButtonDownloads() throws Exception {
        // The content of the file does not matter. The test only checks that the file is fetched
        // and that the download notification completes.
        byte[] apk = "yscy 2.0".getBytes("UTF-8");
        LocalServer.FILES_DIR.mkdirs();
        Files.write(new File(LocalServer.FILES_DIR, "yscy2.apk").toPath(), apk);
        // Offers versionCode 2 with a download URL under /files/, which the local server answers
        // with the file just written.
        ParameterService.put("3001", "update_version", "{\"versionCode\":2,\"versionName\":\"2.0\",\"title\":\"发现新版本\","
                + "\"message\":\"更快更稳\",\"url\":\"https://download.yscy.example/files/yscy2.apk\",\"fileName\":\"yscy2.apk\",\"mode\":0}");
        try {
            parametersDueAgain();
            open();
            Await.until(() -> ParameterManager.getInstance().getParameter(app, "update_version", "").contains("2.0"));
            // Five seconds of main-looper time pass before the latest dialog is looked up.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
            Dialog dialog = ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            assertEquals("发现新版本", ((TextView) dialog.findViewById(oms.mmc.version.update.R.id.tv_update_title)).getText().toString());

            dialog.findViewById(oms.mmc.version.update.R.id.tv_update_update).performClick();
            NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
            // The download reports on notification 10086, and its title must turn to the
            // download-done text.
            Await.until(() -> "下载完成".equals(shadowOf(nm).getNotification(10086).extras.getString(Notification.EXTRA_TITLE)));
            assertTrue(requested("GET /files/yscy2.apk"));
        } finally {
            ParameterService.put("3001", "update_version", null);
        }
    }

    @Test
    public void sameVersionShowsNoUpdateDialog() throws Exception {
        open();
        // Waits until the server's default update_version is stored, so a missing dialog cannot
        // come from a missing parameter.
        Await.until(() -> ParameterManager.getInstance().getParameter(app, "update_version", "").contains("versionCode"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog instanceof UpdateDialog);
        }
    }

    @Test
    public void recreatedHomeKeepsItsTabAndPages() throws Exception {
        open();
        tabs().getChildAt(1).performClick();
        // 例如旋转屏幕：首页重建，恢复原来的分页
        controller.recreate();
        home = controller.get();
        // Runs pending main-thread work so the restored pager position is in place before it is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, page());
        assertEquals("运势", title());
        assertTrue(((android.widget.RadioButton) tabs().getChildAt(1)).isChecked());
        Await.until(() -> "示例用户".equals(fortuneUser()));

        tabs().getChildAt(0).performClick();
        assertEquals("一生财运", title());
        // On the home tab, the back press must only show the press-again toast rather than close
        // the home.
        home.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
    }

    /** 网页要选一张图片 */
    static final class ImageChooserParams extends WebChromeClient.FileChooserParams {
        @Override
        public int getMode() {
            return MODE_OPEN;
        }

        @Override
        public String[] getAcceptTypes() {
            return new String[]{"image/*"};
        }

        @Override
        public boolean isCaptureEnabled() {
            return false;
        }

        @Override
        public CharSequence getTitle() {
            return null;
        }

        @Override
        public String getFilenameHint() {
            return null;
        }

        @Override
        public Intent createIntent() {
            return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*");
        }
    }

    /** 选择结果的解析由系统的 WebView 完成，Robolectric 没有它 */
    @Implements(WebChromeClient.FileChooserParams.class)
    public static final class ShadowFileChooserParams {
        @Implementation
        public static Uri[] parseResult(int resultCode, Intent data) {
            // Returns a one-element array with the chosen Uri only for RESULT_OK with data that
            // has a Uri. Any other result gives null.
            return resultCode == Activity.RESULT_OK && data != null && data.getData() != null ? new Uri[]{data.getData()} : null;
        }
    }

    @Test
    @Config(shadows = ShadowFileChooserParams.class)
    public void fileChosenForTheWebTabReachesItsPage() throws Exception {
        open();
        List<Uri> chosen = new ArrayList<>();
        // Calls the web view's chrome client directly, with a callback that collects whatever Uris
        // the home passes back.
        shadowOf(webView()).getWebChromeClient().onShowFileChooser(webView(), uris -> chosen.addAll(Arrays.asList(uris)), new ImageChooserParams());
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        // The home must start the picker for result under request code 132.
        assertEquals(132, request.requestCode);

        // With ShadowFileChooserParams in place, a RESULT_OK with a content Uri must reach the
        // callback as exactly that one Uri.
        shadowOf(home).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/images/7")));
        assertEquals(Arrays.asList(Uri.parse("content://media/images/7")), chosen);
    }

    @Test
    public void backGoesBackInThePageThenAsksOnceMoreThenCloses() throws Exception {
        open();
        // 在网页里打开了下一页
        shadowOf(webView()).pushEntryToHistory(HOME_URL + "?channel=kjyx_appzxcs_az_3001");
        shadowOf(webView()).pushEntryToHistory(HOME_URL + "/detail");
        // The first back press must go back once in the page and show no toast. The second asks to
        // press again without finishing, and the third finishes the home.
        home.onBackPressed();
        assertEquals(1, shadowOf(webView()).getGoBackInvocations());
        assertNull(ShadowToast.getLatestToast());

        home.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        home.onBackPressed();
        assertTrue(home.isFinishing());
    }
}
