package oms.mmc.android.fast.framwork.widget.adapter.listener;

/**
 * 吸顶监听，由适配器交给每个模板
 */
public interface StickyListener {
}
