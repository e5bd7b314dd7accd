package oms.mmc.android.fast.framwork.widget.rv.base;

/**
 * item基础契约接口.
 */
public interface ItemContract extends BaseContract {
}
