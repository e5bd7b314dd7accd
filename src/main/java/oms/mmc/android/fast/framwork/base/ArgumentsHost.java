package oms.mmc.android.fast.framwork.base;

/**
 * 标记接口：持有参数的模块
 */
public interface ArgumentsHost {
}
