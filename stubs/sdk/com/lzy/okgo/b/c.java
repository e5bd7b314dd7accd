/*
 * Stand-in for OkGo's JSON callback (com.lzy.okgo, not served), under the short name the callers
 * use: parses the body with Gson into the subclass's type argument, and hands the result on as
 * model.b.
 */
package com.lzy.okgo.b;

import com.google.gson.Gson;
import com.lzy.okgo.callback.AbsCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.model.b;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public abstract class c<T> extends AbsCallback<T> {

    @Override
    public T convertResponse(okhttp3.Response response) throws Throwable {
        Type type = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        return new Gson().fromJson(response.body().charStream(), type);
    }

    @Override
    public void onSuccess(Response<T> response) {
        onSuccess((b<T>) response);
    }

    @Override
    public void onCacheSuccess(Response<T> response) {
        onCacheSuccess((b<T>) response);
    }

    public void onSuccess(b<T> response) {
    }

    public void onCacheSuccess(b<T> response) {
    }
}
