package oms.mmc.android.fast.framwork.widget.rv.base;

/**
 * 基础契约接口
 */
public interface BaseContract {
}
