package oms.mmc.app.helper;

/**
 * 标记：宿主Activity据此确认它持有的Fragment可以接收转交的回调
 */
public interface FragmentCallback {
}
