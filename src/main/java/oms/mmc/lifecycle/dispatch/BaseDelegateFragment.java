/*
 * Headless fragment added to a host activity that exposes a ProxyLifecycle and tells it DESTROY
 * when the fragment is destroyed. It also keeps pending tasks in a public map.
 */
package oms.mmc.lifecycle.dispatch;

import android.support.v4.app.Fragment;

import java.util.HashMap;

import oms.mmc.lifecycle.dispatch.base.IDelegateFragment;

/**
 * 无界面的Fragment，加到宿主Activity上，在宿主的生命周期中执行登记的任务
 */
public class BaseDelegateFragment extends Fragment implements IDelegateFragment {

    /**
     * 还未执行的任务，以任务的hashCode为键
     */
    public HashMap<Integer, Runnable> taskMap = new HashMap<>();
    /**
     * Created along with the fragment, so getProxyLifecycle never returns null.
     */
    private final ProxyLifecycle proxyLifecycle = new ProxyLifecycle();

    @Override
    public ProxyLifecycle getProxyLifecycle() {
        return proxyLifecycle;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The framework's onDestroy runs before listeners hear DESTROY.
        proxyLifecycle.dispatch(Status.DESTROY);
    }
}
