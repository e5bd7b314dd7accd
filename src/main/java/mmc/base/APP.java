/*
 * Application start-up that fills the shared singletons before any activity runs: analytics and
 * report settings, the restored login session, the web tab setup, the fortune module's user info,
 * the HTTP client and push. Order matters here. The saved token and user are restored before
 * refreshTokenIfNeeded runs and before the user is handed to YunShiAgent. The URL override stored
 * at an earlier run is applied to UrlConfig before the tab config and WebParams read
 * yiShengCaiYunUrl. FastWebAgent receives its params, listener and page list here, and
 * MainActivity later reads that list.
 */
package mmc.base;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.SPCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.velviria.analytics.core.lifecycle.ActivityLifecycleTracker;
import com.velviria.analytics.core.manager.AnalyticsManager;
import com.velviria.analytics.core.manager.ReportManager;
import com.velviria.analytics.util.AppConfig;
import com.velviria.core.action.messagehandle.DefaultMessageHandler;
import com.velviria.core.action.messagehandle.MessageHandlerHolder;
import com.velviria.linghit.login.http.LinghitUserInFo;
import com.velviria.linghit.login.manager.LoginSession;
import com.velviria.linghit.login.http.LoginApi;
import com.velviria.linghit.login.http.LoginResponseParser;
import com.velviria.push.core.PushManager;
import com.velviria.push.core.util.DeviceUtils;
import com.umeng.message.PushAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import mmc.base.config.UrlConfig;
import mmc.base.login.AppLoginAction;
import mmc.base.util.AnalyzeSettings;
import oms.mmc.app.MMCApplication;
import oms.mmc.fast.web.base.FastWebAgent;
import oms.mmc.fast.web.base.WebParams;
import oms.mmc.fast.web.page.FragmentPageConfig;
import oms.mmc.fast.web.page.PageConfig;
import oms.mmc.fast.web.page.UrlPageConfig;
import oms.mmc.fast.web.util.AppContext;
import oms.mmc.fast.web.util.FeedbackLauncher;
import oms.mmc.mingpanyunshi.agen.NoShareAdYunShiHandler;
import oms.mmc.mingpanyunshi.agen.YunShiAgent;
import oms.mmc.mingpanyunshi.bean.YunShiUserInfo;
import oms.mmc.mingpanyunshi.ui.fragment.DestinyAnalyzeFragment;
import oms.mmc.mingpanyunshi.util.YunShiConstant;
import oms.mmc.onlineparams.ParameterManager;
import oms.mmc.util.DebugConfig;

public class APP extends MMCApplication {

    @Override
    public void onCreate() {
        super.onCreate();

        ReportManager.INSTANCE.init();
        AnalyticsManager.INSTANCE.init();
        // The analytics manager is given the application context rather than an activity, so the
        // reference outlives any single screen.
        AnalyticsManager.context = getApplicationContext();

        // Both preference values are rewritten on every start; apply() queues the write without
        // blocking start-up.
        AppConfig.getInstance().prefs.edit().putString("app_id", "F01").apply();
        AppConfig.getInstance().prefs.edit().putString("depository_name", "https://reports.example/v3/reports/big-data?app_name=yiqiwen_android").apply();

        // 设置ActivityLifeCycleCallbacks
        ((Application) getApplicationContext()).registerActivityLifecycleCallbacks(new ActivityLifecycleTracker());

        // The login action must be set here, before anything reads it: the account and login
        // buttons and LoginStateReceiver all call into session.loginAction.
        LoginSession.getInstance().loginAction = new AppLoginAction();
        LoginSession session = LoginSession.getInstance();
        LoginApi.disableSandbox();

        // 设置token
        String json = LoginSession.getSavedLoginKey(this);
        // With no saved key the token is left as it is; the same rule holds for the saved user
        // below.
        if (!TextUtils.isEmpty(json)) {
            session.token = LoginResponseParser.parseTokenModel(json);
        }

        String jsonUser = LoginSession.getSavedLoginUser(this);

        if (!TextUtils.isEmpty(jsonUser)) {
            session.userInfo = LoginResponseParser.parseUserInfo(jsonUser);
        }

        // SDCard缓存文件，已存在时清空其中的文件
        File cacheDir = getExternalFilesDir(null);
        // The login cache folder sits in the app's external files directory and is handed to the
        // session; an existing folder has its files deleted, so each run starts empty.
        File userFile = new File(cacheDir, "linghit_login");
        session.cacheDir = userFile;
        if (!userFile.exists()) {
            userFile.mkdirs();
        } else {
            File[] files = userFile.listFiles();
            for (File file : files) {
                file.delete();
            }
        }

        // This runs only after the token was restored above, so the check sees the saved token.
        session.refreshTokenIfNeeded(this);


        YscyWebHandler handler = new YscyWebHandler();
        // The URL config fetched at an earlier start is applied before the tabs take their URLs.
        String urlConfig = ParameterManager.getInstance().getParameter(this, handler.getUrlConfigKey(), "");
        // getParameter returns the empty default when no config was fetched yet, and the built-in
        // URLs are then kept.
        if (!TextUtils.isEmpty(urlConfig)) {
            handler.applyUrlConfig(urlConfig);
        }

        ArrayList<PageConfig> pageConfigs = new ArrayList<>();
        // This first page config is the home tab; MainActivity takes index 0 of pageConfigs for
        // the top bar title.
        UrlPageConfig pageConfig = new UrlPageConfig(R.drawable.selector_fragment1, R.string.yscy_main_bottom_tab_title_liu_dao_lun_hui,
                R.color.yscy_btn_bottom_tab_color_selector, UrlConfig.INSTANCE.yiShengCaiYunUrl);
        pageConfigs.add(pageConfig);

        boolean showYunShiTab = AnalyzeSettings.showYunShiTab(this);
        FragmentPageConfig sourceFragmentPageConfig = new FragmentPageConfig(R.drawable.selector_fragment2, R.string.yscy_main_bottom_tab_title_yun_shi,
                R.color.yscy_btn_bottom_tab_color_selector, DestinyAnalyzeFragment.class, showYunShiTab);

        pageConfigs.add(sourceFragmentPageConfig);
        // The id 3001 used as the tag recurs as the id given to YunShiAgent, to OkGo, to the
        // update check and to the online parameter fetch.
        WebParams params = new WebParams.Builder((byte) 0)
                .tag("3001")
                .title(getResources().getString(R.string.app_name_yi_sheng_cai_yun))
                .url(UrlConfig.INSTANCE.yiShengCaiYunUrl)
                .channel("kjyx_appzxcs_az_3001")
                .build();


        // The holder must be filled before it is read back two lines below and passed to the web
        // config and feedback setup.
        AppContext.Holder.getInstance().context = getApplicationContext();
        FastWebAgent agent = FastWebAgent.getInstance();
        agent.config = params;
        agent.eventListener = handler;
        agent.pageConfigs = pageConfigs;
        Context context = AppContext.Holder.getInstance().context;
        oms.mmc.fast.web.util.AppConfig.init(context);
        FeedbackLauncher.open(context);

        YunShiAgent.init(this, "3001", new NoShareAdYunShiHandler());

        // Only a user restored from storage is passed to the fortune module at start;
        // LoginStateReceiver does the same after a later login.
        if (LoginSession.getInstance().userInfo != null) {
            LinghitUserInFo loginModel = LoginSession.getInstance().userInfo;
            YunShiConstant.UserGender gender = YunShiConstant.UserGender.mapping(loginModel.getGender());
            YunShiAgent.getInstance().setYunShiUserInfo(new YunShiUserInfo(loginModel.getNickName(), gender, "" + loginModel.getBirthday()));
        }

        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("MMCHttp");
        // Logs full request and response bodies in a debug build only.
        loggingInterceptor.setPrintLevel(DebugConfig.debug ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);
        loggingInterceptor.colorLevel = Level.INFO;
        builder.addInterceptor(loggingInterceptor);

        // Each of the three timeouts is 60000 ms, that is 60 seconds.
        builder.readTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.writeTimeout(60000L, TimeUnit.MILLISECONDS);
        builder.connectTimeout(60000L, TimeUnit.MILLISECONDS);

        // Cookies go to OkGo's shared-preferences store, so they persist across restarts.
        builder.cookieJar(new CookieJarImpl(new SPCookieStore(this)));

        OkGo okGo = OkGo.getInstance();
        okGo.context = this;

        // setOkHttpClient returns the OkGo instance, and the cache mode and other settings are
        // applied to that returned object.
        OkGo configuredOkGo = okGo.setOkHttpClient(builder.build());
        configuredOkGo.cacheMode = CacheMode.NO_CACHE;
        configuredOkGo.d().setChannelAndAppId(DeviceUtils.getDeviceId(this), "3001").retryCount = 3;


        // A single handler instance is assigned through the chained assignment to both PushManager
        // and MessageHandlerHolder.
        PushManager.getInstance().dispatchInit(getApplicationContext());
        // 设置动作监听
        MessageHandlerHolder.handler = PushManager.getInstance().actionHandler = new DefaultMessageHandler();

        final PushAgent pushAgent = PushAgent.getInstance(getApplicationContext());
        // Push debug mode follows the same DebugConfig.debug flag that controls HTTP body logging.
        pushAgent.setDebugMode(DebugConfig.debug);

    }

}
