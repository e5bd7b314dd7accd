package oms.mmc.lifecycle.dispatch;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

/**
 * 为Activity取得（没有时添加）某类代理Fragment，以类名为tag，每个Activity每类一个
 */
public final class DelegateFragmentManager {

    private static final DelegateFragmentManager instance = new DelegateFragmentManager();

    public static DelegateFragmentManager getInstance() {
        return instance;
    }

    public BaseDelegateFragment getDelegateFragment(FragmentActivity activity, Class<? extends BaseDelegateFragment> clazz) {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(clazz.getName());
        if (fragment == null) {
            fragment = Fragment.instantiate(activity, clazz.getName());
            // 立即提交，返回时Fragment已加入，能收到宿主之后的生命周期
            fm.beginTransaction().add(fragment, clazz.getName()).commitNowAllowingStateLoss();
        }
        return (BaseDelegateFragment) fragment;
    }
}
