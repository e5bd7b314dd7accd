/*
 * Collects analytics events as JSON objects in memory and posts them to a server in batches over
 * HTTP. Callers' threads add events through addEvent. A batch is sent when the queue plus
 * pageBuilders plus one slot for pendingObject passes CACHE_SIZE, or when the scheduled FlushTask
 * fires. flush joins the queued objects into newline-separated text and hands it to upload. upload
 * stores that text in the "logStr" preference before sending, and UploadCallback blanks it on
 * success. One shared instance is created lazily by getInstance; its constructor reads app and
 * device metadata once and starts the timer.
 */
package com.velviria.analytics;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.velviria.analytics.core.manager.AnalyticsManager;
import com.velviria.analytics.event.ClickEvent;
import com.velviria.analytics.event.PageEvent;
import com.velviria.analytics.event.UserInfoEvent;
import com.velviria.analytics.util.AppConfig;
import com.velviria.analytics.util.DeviceInfo;
import com.velviria.base.http.HttpClient;
import com.velviria.base.http.HttpEngine;
import com.velviria.base.http.HttpRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import oms.mmc.util.DebugConfig;

import org.json.JSONObject;

/**
 * 数据采集
 */
public class DataCollector {
    /*超过10条上传*/
    private static final int CACHE_SIZE = 10;
    /**
     * Seconds. Used both as the delay before the first scheduled flush and as the period between
     * flushes.
     */
    private static final long pollInterval = 60;
    /**
     * Declared volatile so that the double-checked getInstance never hands out a reference to a
     * half-constructed collector.
     */
    private static volatile DataCollector instance = null;
    private boolean enabled = true;

    /* 缓存待上传的事件 */
    private List<JSONObject> pendingEvents;
    /* flush时与缓存事件一并上传 */
    public JSONObject pendingObject;

    public ArrayMap<String, Boolean> uploadFlags;

    /**
     * Its size counts toward the flush threshold in addEvent, along with the queued events.
     */
    public ArrayMap<String, PageEvent.Builder> pageBuilders;
    public ScheduledExecutorService scheduler;

    private HttpEngine httpClient;
    private String appVersion;
    private String packageName;
    private String channel;
    private String language;
    private String userId;
    private String appId;


    /**
     * Private so instances only come from getInstance. It needs AnalyticsManager.context, which APP
     * sets at startup.
     */
    private DataCollector() {
        AnalyticsManager.INSTANCE.init();
        Context mContext = AnalyticsManager.context;
        pendingEvents = new ArrayList<>();
        uploadFlags = new ArrayMap<>();
        pageBuilders = new ArrayMap<>();

        httpClient = HttpClient.create(mContext);
        DeviceInfo.init();
        // The metadata read here is fixed for the collector's lifetime and attached unchanged to
        // every upload request.
        appVersion = DeviceInfo.getAppVersion();
        packageName = mContext.getPackageName();
        DeviceInfo.init();
        channel = DeviceInfo.getChannel();
        language = Locale.getDefault().getLanguage();
        DeviceInfo.init();
        userId = DeviceInfo.getUserId();
        appId = AppConfig.getInstance().getAppId();

        /* 定时上传缓存 */
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // The first flush runs 60 s after construction and then every 60 s on one background
        // thread, so runs never overlap. If a run throws, the executor suppresses all later runs.
        scheduler.scheduleAtFixedRate(new FlushTask(this), pollInterval, pollInterval, TimeUnit.SECONDS);
    }

    /**
     * Double-checked locking: the unsynchronized check avoids the lock once the instance exists,
     * and the second check stops two racing threads from both constructing one.
     */
    public static DataCollector getInstance() {
        if (instance == null) {
            synchronized (DataCollector.class) {
                if (instance == null) {
                    instance = new DataCollector();
                }
            }
        }
        return instance;
    }

    private static void printMap(Map<String, String> map) {
        for (Map.Entry<String, String> entry : map.entrySet()) {
            System.out.println(entry.getKey() + "===" + entry.getValue());
        }
    }

    public static UserInfoEvent.Builder newUserInfoBuilder() {
        return new UserInfoEvent.Builder();
    }

    public static PageEvent.Builder newPageBuilder() {
        return new PageEvent.Builder();
    }

    /**
     * Unlike the other factories, this returns the event itself; callers put fields on it and then
     * call track.
     */
    public static ClickEvent newClickBuilder() {
        return new ClickEvent();
    }

    public static PageEvent.Builder newUserScanBuilder() {
        return new PageEvent.Builder();
    }

    /**
     * Returns without saving or sending when disabled or when the payload is null or empty, which
     * is the case when flush runs with nothing queued. Before sending, each payload overwrites the
     * single saved "logStr" copy.
     */
    public final void upload(String payload) {
        if (!enabled || TextUtils.isEmpty(payload)) return;
        /* 发送服务器 */
        String url = null;

        //暂时保存
        AppConfig.getInstance().prefs.edit().putString("logStr", payload).apply();

        String dockType = AppConfig.getInstance().prefs.getString("depository_name", "");

        // A stored value beginning with "http" is used as the whole URL. Anything else, including
        // the empty default, becomes the app_name query on the endpoint picked by
        // DebugConfig.debug.
        if (dockType.startsWith("http")) { //以http开始，则直接作为上传地址
            url = dockType;
        } else {                    //按dockType拼接上传地址
            if (!DebugConfig.debug) {
                url = "https://reports.example/v3/reports/big-data?app_name=" + dockType;
            } else {
                url = "http://sandbox.reports.example/v3/reports/big-data?app_name=" + dockType;
            }
        }

        HttpRequest.Builder builder = new HttpRequest.Builder(url);
        builder.method = 2;
        builder.contentType = "application/json";
        // The batch text travels as the "content" parameter, and the remaining parameters carry
        // the constructor's metadata.
        HttpRequest request = builder.addParam("content", payload)
                .addParam("mmc_code_tag", "1.0.1")
                .addParam("mmc_operate_tag", appVersion)
                .addParam("mmc_package", packageName)
                .addParam("mmc_channel", channel)
                .addParam("mmc_appid", appId)
                .addParam("mmc_lang", language)
                .addParam("mmc_platform", "Android")
                .addParam("mmc_devicesn", userId)
                .build();
        if (DebugConfig.debug) {
            printMap(request.params.map);
        }
        // A new callback is created for each request. When reached from flush, this call runs
        // while the collector's lock is still held.
        httpClient.send(request, new UploadCallback(this));
    }

    /**
     * 暂时缓存events，数量超过上限时上传
     *
     * @param object 数据
     */
    public final synchronized void addEvent(JSONObject object) {
        // Synchronized with flush: callers' threads add while FlushTask flushes on the scheduler
        // thread.
        pendingEvents.add(object);
        // With no page builders, the 9th event gives 9+0+1=10, which does not flush, and the 10th
        // gives 11, which does. With 3 page builders, the 7th event already flushes (7+3+1=11).
        boolean overload = pendingEvents.size() + pageBuilders.size() + 1 > CACHE_SIZE; //extra 1 for pendingObject
        if (overload) {
            flush();
        }
    }

    /**
     * Appends pendingObject to the batch, if set, and clears it. The list is emptied before upload
     * is called, so a batch that upload skips is not queued again.
     */
    public final synchronized void flush() {
        if (pendingObject != null && !TextUtils.isEmpty(pendingObject.toString())) {
            pendingEvents.add(pendingObject);
            pendingObject = null;
        }

        // For example, two events {"a":1} and {"b":2} become "{"a":1}\n{"b":2}\n". With nothing
        // queued the text is empty and upload returns at once.
        StringBuilder builder = new StringBuilder();
        for (JSONObject object : pendingEvents) {
            builder.append(object.toString()).append("\n");
        }
        pendingEvents.clear();

        upload(builder.toString());
    }

}
