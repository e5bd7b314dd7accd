/*
 * Public way to create an ArgumentsDelegateHelper, whose class and constructor are
 * package-private.
 */
package oms.mmc.android.fast.framwork.util;

import android.os.Bundle;

/**
 * 创建参数代理，bundle为null时代理一个空Bundle
 */
public final class ArgumentsDelegateFactory {

    public static ArgumentsDelegate create(Bundle bundle) {
        return new ArgumentsDelegateHelper(bundle == null ? new Bundle() : bundle);
    }
}
