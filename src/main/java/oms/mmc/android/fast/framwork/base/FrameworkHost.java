/*
 * Lists the fragment operations a host offers: creating fragments with arguments; adding,
 * replacing, showing, hiding and removing them; and looking them up by class.
 */
package oms.mmc.android.fast.framwork.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

/**
 * Fragment操作，模块和模板通过它增删显隐Fragment
 */
public interface FrameworkHost {

    Bundle createArgs();

    <T extends Fragment> T createFragment(Class<T> clazz, Bundle bundle);

    Fragment addFragment(Fragment fragment, int containerViewId);

    Fragment replaceFragment(Fragment fragment, int containerViewId);

    void hideFragment(Fragment fragment);

    void showFragment(Fragment fragment);

    void hideShowFragment(Fragment hide, Fragment show);

    void hideAllFragments();

    void removeFragment(Fragment fragment);

    /**
     * 移除经本对象添加的Fragment
     */
    void removeFragments();

    /**
     * 移除FragmentManager中所有的Fragment
     */
    void removeAllFragments();

    boolean isExistFragment();

    Fragment findFragment(Class<? extends Fragment> clazz);
}
