/*
 * Keeps one process-wide list of push lifecycles and sends the init and start events to each of
 * them, in list order. getInstance builds the single instance lazily, and the constructor adds the
 * default PushInitializer as the first lifecycle. Callers run dispatchInit before dispatchStart.
 */
package com.velviria.push.core;

import android.content.Context;

import com.velviria.core.action.messagehandle.ActionHandler;
import com.velviria.core.action.messagehandle.DefaultMessageHandler;
import com.velviria.push.core.bizs.push.PushInitializer;
import com.velviria.push.core.bizs.push.PushLifecycle;

import java.util.ArrayList;
import java.util.List;

/**
 * <pre>
 * 推送部件管理类
 * 备注：一般用于管理Push相关操作
 * </pre>
 */
public final class PushManager{

    public static String TAG = "";

    private static final int [] lock = new int[0];
    /**
     * volatile, so a thread that sees a non-null instance in the unlocked check also sees it fully
     * constructed; the second check inside the lock stops two threads that both saw null from
     * building two instances.
     */
    private static volatile PushManager instance;

    public static PushManager getInstance(){
        if (instance == null) {
            synchronized (lock){
                if (instance == null){
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    private PushManager() {
        // Field initializers run before this body, so registrar already holds a PushInitializer
        // when it is added.
        lifecycles.add(registrar);
    }

    //push信息业务类
    public ActionHandler actionHandler = new DefaultMessageHandler();
    //push生命周期类
    public PushLifecycle registrar = new PushInitializer();
    //生命周期集合（注册）
    public List<PushLifecycle> lifecycles = new ArrayList<>();

    /**
     * 推送初始化函数
     * @param context 初始化上下
     */
    public final void dispatchInit(Context context) {
        for (PushLifecycle lifecycle : lifecycles) {
            lifecycle.initialize(context);
        }
    }

    /**
     * 推送接口开启后调用
     * @param context 上下文
     */
    public final void dispatchStart(Context context) {
        for (PushLifecycle lifecycle : lifecycles) {
            lifecycle.onStart(context);
        }
    }

}
