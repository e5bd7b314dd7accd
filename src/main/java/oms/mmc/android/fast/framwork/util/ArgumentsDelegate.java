/*
 * Typed read access to an arguments Bundle that can be replaced. Each type has a one-argument form
 * that uses the Bundle's own default and a two-argument form that takes a caller default.
 * ArgumentsDelegateHelper implements it and ArgumentsDelegateFactory creates it.
 */
package oms.mmc.android.fast.framwork.util;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 读取参数Bundle中的值，取不到时返回默认值
 */
public interface ArgumentsDelegate {

    Bundle getExtras();

    void setExtras(Bundle bundle);

    boolean intentBoolean(String key);

    boolean intentBoolean(String key, boolean defaultValue);

    int intentInt(String key);

    int intentInt(String key, int defaultValue);

    float intentFloat(String key);

    float intentFloat(String key, float defaultValue);

    <T extends Parcelable> T intentParcelable(String key);

    <T extends Parcelable> T intentParcelable(String key, Parcelable defaultValue);

    Serializable intentSerializable(String key);

    Serializable intentSerializable(String key, Serializable defaultValue);

    String intentStr(String key);

    String intentStr(String key, String defaultValue);
}
