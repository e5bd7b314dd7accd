/*
 * Extends FrameworkHost with a setter for the FragmentManager that its fragment operations use.
 */
package oms.mmc.android.fast.framwork.base;

import android.support.v4.app.FragmentManager;

/**
 * 在一个FragmentManager上执行Fragment操作
 */
public interface FragmentOperator extends FrameworkHost {

    void setFragmentManager(FragmentManager fragmentManager);
}
