package oms.mmc.web;

/**
 * 网页通过 MMCWKEventClient.postMessage 调用的接口
 */
public interface JsServiceApi {

    /**
     * Runs on the UI thread. The message is the page's string, passed on unchanged.
     */
    void postMessage(String message);
}
