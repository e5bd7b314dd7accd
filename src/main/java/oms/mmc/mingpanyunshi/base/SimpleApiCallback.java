/*
 * Each ApiCallback method for Result is a no-op, so a subclass overrides only the callbacks it
 * needs.
 */
package oms.mmc.mingpanyunshi.base;

import oms.mmc.mingpanyunshi.bean.Result;

/**
 * 空实现的接口回调，按需覆写
 */
public class SimpleApiCallback implements ApiCallback<Result> {

    @Override
    public void onApiStart(String msgTag) {
    }

    @Override
    public void onApiSuccess(Result data, String msgTag) {
    }

    @Override
    public void onApiFailure(Throwable error, int errorCode, String msg, String msgTag) {
    }
}
