/*
 * Creates a fragment through Fragment.instantiate, which uses the class's public no-argument
 * constructor and sets args on the new instance. The result is then cast to the requested type.
 */
package oms.mmc.android.fast.framwork.util;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * 按类创建Fragment并设置参数
 */
public final class FragmentFactory {

    public static <T extends Fragment> T newInstance(Context context, Class<T> clazz, Bundle args) {
        return (T) Fragment.instantiate(context, clazz.getName(), args);
    }
}
