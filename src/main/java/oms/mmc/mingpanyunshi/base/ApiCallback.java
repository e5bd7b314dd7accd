/*
 * Receives a request's start, its parsed result, or its failure with a code and a message.
 */
package oms.mmc.mingpanyunshi.base;

/**
 * 接口请求回调，msgTag 为发起请求的方法名
 */
public interface ApiCallback<T> {

    void onApiStart(String msgTag);

    void onApiSuccess(T data, String msgTag);

    void onApiFailure(Throwable error, int errorCode, String msg, String msgTag);
}
