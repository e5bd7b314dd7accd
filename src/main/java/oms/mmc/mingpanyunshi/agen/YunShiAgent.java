/*
 * Holds module-wide state in a single lazily created instance: the Application and its context, an
 * app ID, the handler, and the current and default user. init must run first; it stores these,
 * makes the handler's default profile the current user, and configures the shared OkGo HTTP
 * client. Other code then reads the state through the getters, and setYunShiUserInfo swaps the
 * current user and broadcasts the change. Until init runs, every getter returns null.
 */
package oms.mmc.mingpanyunshi.agen;

import android.app.Application;
import android.content.Context;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.SPCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;

import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import oms.mmc.mingpanyunshi.bean.YunShiUserInfo;
import oms.mmc.mingpanyunshi.sample.YunShiDefaultUserInfo;
import oms.mmc.mingpanyunshi.util.PackageUtil;
import oms.mmc.mingpanyunshi.util.YunShiBroadcastUtil;

/**
 * 运势控制中心
 */
public class YunShiAgent {
    private IYunShiHandler mHandler;
    /**
     * Current user; it starts as the default profile and resetYunShiUserInfo puts it back.
     */
    private YunShiUserInfo mYunShiUserInfo;
    private Application mApplication;
    private Context mApplicationContext;
    private YunShiDefaultUserInfo mYunShiDefaultUserInfo;
    private String mAppId;

    private YunShiAgent() {

    }

    /**
     * The JVM runs SingleHolder's static initializer once, on the first call here, so the instance
     * is created lazily without locking.
     */
    public static YunShiAgent getInstance() {
        return YunShiAgent.SingleHolder.instance;
    }

    /**
     * 明盘运势初始化方法
     *
     * @param p_Application Application上下文对象
     * @param p_AppId       应用ID
     * @param p_Handler     运势处理器
     */
    public static void init(Application p_Application, String p_AppId, IYunShiHandler p_Handler) {
        YunShiAgent instance = YunShiAgent.getInstance();

        if (p_Application == null) {
            throw new NullPointerException("运势代理类YunShiAgent的init方法的Application不允许传入null，必须传入一个处理器");
        }

        instance.mApplication = p_Application;
        instance.mApplicationContext = p_Application.getApplicationContext();

        instance.mAppId = p_AppId;

        // This check comes after the Application and app ID are stored, so a null handler throws
        // with those two fields already updated.
        if (p_Handler == null) {
            throw new NullPointerException("运势代理类YunShiAgent的init方法的IYunShiHandler不允许传入null，必须传入一个处理器");
        }

        instance.mHandler = p_Handler;

        // The handler is asked once; its profile becomes both the fallback and the starting
        // current user, so calling init again also resets the current user.
        instance.mYunShiDefaultUserInfo = instance.mHandler.getDefaultYunShiUserInfoProfile();

        instance.mYunShiUserInfo = instance.mYunShiDefaultUserInfo;

        // HTTP setup runs last because initMMCHttp reads the application, its context and the app
        // ID through the getters filled above.
        instance.startInit();
    }

    private void initMMCHttp() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        //----------以下为OkHttp参数设置---------
        //log相关
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("MMCHttp");
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);        //log打印级别，决定了log显示的详细程度
        loggingInterceptor.colorLevel = Level.INFO;                       //log颜色级别，决定了log在控制台显示的颜色
        builder.addInterceptor(loggingInterceptor);             //添加OkGo默认debug日志
        //超时时间设置，60秒
        builder.readTimeout(60 * 1000, TimeUnit.MILLISECONDS);   //全局的读取超时时间
        builder.writeTimeout(60 * 1000, TimeUnit.MILLISECONDS);  //全局的写入超时时间
        builder.connectTimeout(60 * 1000, TimeUnit.MILLISECONDS);//全局的连接超时时间
        //自动管理cookie（或者叫session的保持），以后使用的就是同一个sessionid
        builder.cookieJar(new CookieJarImpl(new SPCookieStore(getApplicationContext())));

        OkGo okGo = OkGo.getInstance();
        okGo.context = getApplication();
        // setOkHttpClient returns the OkGo object that the cache mode and channel settings below
        // are applied to.
        OkGo configuredOkGo = okGo.setOkHttpClient(builder.build());

        configuredOkGo.cacheMode = CacheMode.NO_CACHE;                    //全局统一缓存模式：不使用缓存

        //设置渠道与应用ID
        configuredOkGo.d().setChannelAndAppId(PackageUtil.getChannel(getApplicationContext()), getAppId()).retryCount = 3;
    }

    private void startInit() {
        initMMCHttp();
    }

    public String getAppId() {
        return mAppId;
    }

    /**
     * 获得当前Application对象
     *
     * @return 当前Application对象
     */
    public Application getApplication() {
        return mApplication;
    }

    /**
     * 获得当前Application上下文
     *
     * @return 当前Application上下文
     */
    public Context getApplicationContext() {
        return mApplicationContext;
    }

    /**
     * 得到业务处理器对象
     *
     * @return 业务处理器对象
     */
    public IYunShiHandler getHandler() {
        return mHandler;
    }

    /**
     * 获得当前的用户信息，默认是示例用户信息
     *
     * @return 用户对象
     */
    public YunShiUserInfo getYunShiUserInfo() {
        // Falls back to the default when no current user is set; if the handler's default profile
        // was null, both are null and this returns null.
        if (mYunShiUserInfo == null) {
            mYunShiUserInfo = mYunShiDefaultUserInfo;
        }
        return mYunShiUserInfo;
    }

    /**
     * 判断当前运势是否是使用默认用户信息
     *
     * @return 是否为默认用户信息
     */
    public boolean isDefaultYunShiUser() {
        // True for the sample profile or any other YunShiDefaultUserInfo instance, and false when
        // the user is null.
        return getYunShiUserInfo() instanceof YunShiDefaultUserInfo;
    }

    /**
     * Goes through setYunShiUserInfo, so it throws when the default is null, as before init, and
     * otherwise also sends the change broadcast.
     */
    public void resetYunShiUserInfo() {
        setYunShiUserInfo(mYunShiDefaultUserInfo);
    }

    /**
     * 设置当前的用户信息
     *
     * @param p_UserInfo 当前的用户信息
     */
    public void setYunShiUserInfo(YunShiUserInfo p_UserInfo) {
        // Null is rejected before any field changes, so on failure the current user stays as it
        // was and no broadcast is sent.
        if (p_UserInfo == null) {
            throw new NullPointerException("setYunShiUserInfo方法不能传入null的运势用户信息");
        }

        //设置用户信息
        mYunShiUserInfo = p_UserInfo;
        //发送用户的改变的广播
        YunShiBroadcastUtil.sendUserChangeBroadcast();
    }

    private final static class SingleHolder {
        private final static YunShiAgent instance = new YunShiAgent();
    }
}
