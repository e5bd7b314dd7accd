package com.velviria.base.http;

import com.velviria.base.http.error.HttpError;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class ResponseHandler implements Callback {
    final HttpClient client;
    final HttpCallback callback;

    ResponseHandler(HttpClient client, HttpCallback callback) {
        this.client = client;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        client.deliver(callback, null, new HttpError(0, e.getMessage()));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        String body = response.body().string();
        if (response.isSuccessful()) {
            client.deliver(callback, body, null);
        } else {
            client.deliver(callback, null, new HttpError(response.code(), body));
        }
    }
}
