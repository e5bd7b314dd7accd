/*
 * Process-wide singleton that returns the delegate fragment of a given class for an activity,
 * adding it when absent. Lookup first tries the manager's fragment tag, which is the class name.
 * It then checks a record of fragments that were committed but not yet executed, so repeated calls
 * before the transaction runs get the same instance instead of a duplicate. The record is keyed
 * weakly by FragmentManager and holds weak references to the fragments.
 */
package oms.mmc.lifecycle.dispatch;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.WeakHashMap;

/**
 * 为Activity取得（没有时添加）某类代理Fragment，以类名为tag，每个Activity每类一个
 */
public final class DelegateFragmentManager {

    private static final DelegateFragmentManager instance = new DelegateFragmentManager();

    /**
     * 已提交但事务还未执行的代理Fragment（这时findFragmentByTag还找不到），按FragmentManager和tag记录
     */
    private final WeakHashMap<FragmentManager, HashMap<String, WeakReference<Fragment>>> adding = new WeakHashMap<>();

    public static DelegateFragmentManager getInstance() {
        return instance;
    }

    public BaseDelegateFragment getDelegateFragment(FragmentActivity activity, Class<? extends BaseDelegateFragment> clazz) {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(clazz.getName());
        HashMap<String, WeakReference<Fragment>> pending = adding.get(fm);
        // For example, two calls during one onCreate: the first creates and records the fragment,
        // and the second finds no tag yet but gets that same fragment from the pending record.
        if (fragment == null && pending != null && pending.containsKey(clazz.getName())) {
            // The weak reference can already be cleared, which leaves fragment null and leads to a
            // new instance below.
            fragment = pending.get(clazz.getName()).get();
        }
        if (fragment == null) {
            // Fragment.instantiate needs a public no-argument constructor on the delegate class.
            fragment = Fragment.instantiate(activity, clazz.getName());
            // 宿主可能正在执行Fragment事务（如在onCreateView中调用），所以不立即执行；任务保存在返回的对象中
            fm.beginTransaction().add(fragment, clazz.getName()).commitAllowingStateLoss();
            if (pending == null) {
                pending = new HashMap<>();
                adding.put(fm, pending);
            }
            pending.put(clazz.getName(), new WeakReference<>(fragment));
        }
        // Throws ClassCastException if an unrelated fragment already uses this class-name tag.
        return (BaseDelegateFragment) fragment;
    }
}
