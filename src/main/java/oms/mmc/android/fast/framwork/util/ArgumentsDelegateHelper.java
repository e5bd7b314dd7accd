/*
 * Implements ArgumentsDelegate by forwarding each read to a held Bundle, which setExtras can swap
 * at any time. For a missing key, the one-argument reads return the Bundle defaults: false, 0,
 * 0.0f or null. Bundle has no default overload for Parcelable and Serializable. For those, the
 * two-argument forms read the value and fall back to the caller's default when it is null.
 */
package oms.mmc.android.fast.framwork.util;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 基于Bundle的参数代理
 */
final class ArgumentsDelegateHelper implements ArgumentsDelegate {

    private Bundle bundle;

    ArgumentsDelegateHelper(Bundle bundle) {
        this.bundle = bundle;
    }

    @Override
    public Bundle getExtras() {
        return bundle;
    }

    @Override
    public void setExtras(Bundle bundle) {
        // A null passed here is stored as is, so every later read throws NullPointerException.
        this.bundle = bundle;
    }

    @Override
    public boolean intentBoolean(String key) {
        return bundle.getBoolean(key);
    }

    @Override
    public boolean intentBoolean(String key, boolean defaultValue) {
        return bundle.getBoolean(key, defaultValue);
    }

    @Override
    public int intentInt(String key) {
        return bundle.getInt(key);
    }

    @Override
    public int intentInt(String key, int defaultValue) {
        return bundle.getInt(key, defaultValue);
    }

    @Override
    public float intentFloat(String key) {
        return bundle.getFloat(key);
    }

    @Override
    public float intentFloat(String key, float defaultValue) {
        return bundle.getFloat(key, defaultValue);
    }

    @Override
    public <T extends Parcelable> T intentParcelable(String key) {
        return bundle.getParcelable(key);
    }

    @Override
    public <T extends Parcelable> T intentParcelable(String key, Parcelable defaultValue) {
        T value = bundle.getParcelable(key);
        // The default is cast to T without a check, so a default of another Parcelable type fails
        // only where the caller uses the result.
        return value != null ? value : (T) defaultValue;
    }

    @Override
    public Serializable intentSerializable(String key) {
        return bundle.getSerializable(key);
    }

    @Override
    public Serializable intentSerializable(String key, Serializable defaultValue) {
        Serializable value = bundle.getSerializable(key);
        return value != null ? value : defaultValue;
    }

    @Override
    public String intentStr(String key) {
        return bundle.getString(key);
    }

    @Override
    public String intentStr(String key, String defaultValue) {
        // Bundle.getString returns the default both when the key is missing and when it maps to
        // null.
        return bundle.getString(key, defaultValue);
    }
}
