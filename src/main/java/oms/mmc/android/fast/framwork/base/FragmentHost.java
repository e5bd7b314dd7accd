package oms.mmc.android.fast.framwork.base;

/**
 * 标记接口：能进行Fragment操作的模块
 */
public interface FragmentHost {
}
