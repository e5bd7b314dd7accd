/*
 * Stores a successful parameter response and its request time in shared preferences, which
 * ParameterManager reads to answer lookups and to skip new requests for two hours.
 */
package oms.mmc.onlineparams;

import android.content.Context;

import com.velviria.base.http.HttpCallback;

import oms.mmc.util.AppUtils;
import oms.mmc.util.PreferenceUtils;

/**
 * The manager and context passed in decide where the data goes: the manager gives the preference
 * key and the time to record, and the context gives the preferences to write.
 */
final class ParameterCallback extends HttpCallback {
    final ParameterManager owner;
    final Context context;

    ParameterCallback(ParameterManager owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    @Override
    public final void onSuccess(Object results) {
        // The response is cast straight to String, so a response of any other type throws
        // ClassCastException here.
        String content = (String)results;
        // Nothing is written for a null context or for an Activity that is finishing or destroyed,
        // and the stored time then stays as it was.
        if(!AppUtils.isContextInvalid(this.context)) {
            PreferenceUtils.putValue(this.context, owner.cacheKey, content);
            // The time is stored as a decimal string because fetchParameters reads it back with
            // Long.parseLong.
            PreferenceUtils.putValue(this.context, "openTime", "" + owner.lastOpenTime);
        }

    }
}
