/*
 * Receives each upload's result. On success it blanks the "logStr" copy that upload saved; errors
 * only reach the base callback, so the saved copy remains.
 */
package com.velviria.analytics;

import com.velviria.analytics.util.AppConfig;
import com.velviria.base.http.HttpCallback;
import com.velviria.base.http.error.HttpError;

final class UploadCallback extends HttpCallback {
    final DataCollector collector;

    UploadCallback(DataCollector dataCollector) {
        collector = dataCollector;
    }

    @Override
    public final void onError(HttpError error) {
        super.onError(error);
    }

    @Override
    public final void onSuccess(Object obj) {
        super.onSuccess((String) obj);
        // 上传成功，清除暂存的数据
        AppConfig.getInstance().prefs.edit().putString("logStr", "").apply();
    }
}
