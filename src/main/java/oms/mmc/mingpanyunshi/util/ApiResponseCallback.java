/*
 * Adapts an OkGo string callback to ApiCallback. onStart reports the start, and a fresh or cached
 * body is parsed by Gson into the target class and handed to onApiSuccess. Network errors and
 * parse failures go to onApiFailure. Each report carries methodTag, so the receiver can tell which
 * API call it belongs to, and a null callback means nothing is reported.
 */
package oms.mmc.mingpanyunshi.util;

import com.google.gson.Gson;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import oms.mmc.mingpanyunshi.base.ApiCallback;

final class ApiResponseCallback extends StringCallback {

    final ApiCallback callback;
    final String methodTag;
    final Class clazz;

    ApiResponseCallback(ApiCallback callback,String methodTag,Class clazz) {
        this.callback = callback;
        this.methodTag = methodTag;
        this.clazz = clazz;
    }

    @Override
    public final void onCacheSuccess(Response<String> response) {
        // Cached bodies take the same parse-and-report path as fresh ones, so a cache hit looks
        // like a normal success to the callback.
        super.onCacheSuccess(response);
        onSuccess(response);
    }


    @Override
    public final void onError(Response<String> response) {
        super.onError(response);

        // The failure code passed here is always 0, and the text comes from the response's
        // message.
        if (callback != null)
            callback.onApiFailure(response.exception, 0, response.message(), methodTag);

    }

    @Override
    public final void onStart(Request<String, ? extends Request> request) {
        super.onStart(request);

        if (callback != null)
            callback.onApiStart(methodTag);
    }


    @Override
    public final void onSuccess(Response<String> response) {
        if (callback != null) {
            try {
                Gson gson = new Gson();
                Object data = gson.fromJson(response.body, clazz);
                callback.onApiSuccess(data, methodTag);
            } catch (Exception e) {
                callback.onApiFailure(response.exception,0,response.message(),methodTag);
            }
        }
    }
}
