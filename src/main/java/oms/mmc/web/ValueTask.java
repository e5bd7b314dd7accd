/*
 * Callable that maps a method name and argument count onto the matching JsApi overload;
 * MMCJsCallJava runs it on the main thread.
 */
package oms.mmc.web;

import java.util.concurrent.Callable;

/**
 * 在UI线程上执行的取值方法，按方法名和参数个数调用 JsApi
 */
final class ValueTask implements Callable<String> {
    final MMCJsCallJava owner;
    final String method;
    final String[] args;

    ValueTask(MMCJsCallJava owner, String method, String... args) {
        this.owner = owner;
        this.method = method;
        this.args = args;
    }

    @Override
    public final String call() {
        JsApi api = owner.mJsCallJavaCallBack;
        // Zero args selects the no-argument overload; otherwise only args[0] is passed on.
        boolean noArg = args.length == 0;
        switch (method) {
        case "getAppInfo":
            return noArg ? api.getAppInfo() : api.getAppInfo(args[0]);
        case "getDeviceInfo":
            return noArg ? api.getDeviceInfo() : api.getDeviceInfo(args[0]);
        case "getUserInfo":
            return noArg ? api.getUserInfo() : api.getUserInfo(args[0]);
        case "getLastUserInfoFromApp":
            return noArg ? api.getLastUserInfoFromApp() : api.getLastUserInfoFromApp(args[0]);
        case "MMCGetCommonParams":
            return noArg ? api.MMCGetCommonParams() : api.MMCGetCommonParams(args[0]);
        default:
            // Any name without a case lands here. One argument calls the single-argument overload;
            // otherwise args[0] and args[1] are passed.
            return args.length == 1 ? api.MMCOnlineGetUserInfo(args[0]) : api.MMCOnlineGetUserInfo(args[0], args[1]);
        }
    }
}
