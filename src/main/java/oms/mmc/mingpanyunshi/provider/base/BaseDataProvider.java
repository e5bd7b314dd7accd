/*
 * Keeps the Context it was given so that subclasses can reach it as mContext.
 */
package oms.mmc.mingpanyunshi.provider.base;

import android.content.Context;

/**
 * 数据提供者的基类
 */
public class BaseDataProvider {

    protected final Context mContext;

    public BaseDataProvider(Context context) {
        mContext = context;
    }
}
