/*
 * Exposes a fragment's ProxyLifecycle; Status, whose only value is DESTROY, keys its tasks.
 */
package oms.mmc.lifecycle.dispatch.base;

import oms.mmc.lifecycle.dispatch.ProxyLifecycle;

/**
 * 代理宿主生命周期的Fragment
 */
public interface IDelegateFragment {

    ProxyLifecycle getProxyLifecycle();

    /**
     * 宿主的生命周期状态
     */
    enum Status {
        DESTROY
    }
}
