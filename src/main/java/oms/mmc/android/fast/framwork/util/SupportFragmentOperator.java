/*
 * Runs fragment operations on a support FragmentManager, one separately committed transaction per
 * call, tagging each fragment with its class name so findFragment can look it up by class. The
 * fragments list records only what this object added or replaced. removeFragments therefore
 * touches only those, while hideAllFragments and removeAllFragments act on everything the manager
 * holds. The manager comes from the activity when it is a FragmentActivity, and otherwise it must
 * be supplied through setFragmentManager before any operation.
 */
package oms.mmc.android.fast.framwork.util;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import java.util.ArrayList;

import oms.mmc.android.fast.framwork.base.FragmentOperator;

/**
 * 用support FragmentManager执行Fragment操作，Fragment的tag为类名
 */
public final class SupportFragmentOperator implements FragmentOperator {

    private final Activity activity;
    /**
     * Stays null when the activity is not a FragmentActivity, until setFragmentManager provides
     * one, such as a fragment's child manager.
     */
    private FragmentManager fragmentManager;
    // 经本对象添加的Fragment
    private final ArrayList<Fragment> fragments = new ArrayList<>();

    public SupportFragmentOperator(Activity activity) {
        this.activity = activity;
        if (activity instanceof FragmentActivity) {
            fragmentManager = ((FragmentActivity) activity).getSupportFragmentManager();
        }
    }

    @Override
    public void setFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    @Override
    public Bundle createArgs() {
        return new Bundle();
    }

    @Override
    public <T extends Fragment> T createFragment(Class<T> clazz, Bundle bundle) {
        return FragmentFactory.newInstance(activity, clazz, bundle);
    }

    @Override
    public Fragment addFragment(Fragment fragment, int containerViewId) {
        // commit only schedules the transaction, so findFragment can still return null for this
        // fragment until the manager executes it.
        fragmentManager.beginTransaction().add(containerViewId, fragment, fragment.getClass().getName()).commit();
        fragments.add(fragment);
        return fragment;
    }

    @Override
    public Fragment replaceFragment(Fragment fragment, int containerViewId) {
        fragmentManager.beginTransaction().replace(containerViewId, fragment, fragment.getClass().getName()).commit();
        fragments.add(fragment);
        return fragment;
    }

    @Override
    public void hideFragment(Fragment fragment) {
        fragmentManager.beginTransaction().hide(fragment).commit();
    }

    @Override
    public void showFragment(Fragment fragment) {
        fragmentManager.beginTransaction().show(fragment).commit();
    }

    @Override
    public void hideShowFragment(Fragment hide, Fragment show) {
        fragmentManager.beginTransaction().hide(hide).show(show).commit();
    }

    @Override
    public void hideAllFragments() {
        // Each fragment gets its own hide transaction instead of one combined transaction.
        for (Fragment fragment : fragmentManager.getFragments()) {
            hideFragment(fragment);
        }
    }

    @Override
    public void removeFragment(Fragment fragment) {
        fragmentManager.beginTransaction().remove(fragment).commit();
        fragments.remove(fragment);
    }

    @Override
    public void removeFragments() {
        // Iterates over a copy because removeFragment removes entries from fragments, which would
        // otherwise change the list during the loop.
        for (Fragment fragment : new ArrayList<>(fragments)) {
            removeFragment(fragment);
        }
    }

    @Override
    public void removeAllFragments() {
        // Unlike removeFragments, this removes fragments added by any code, not only those tracked
        // by this object.
        for (Fragment fragment : fragmentManager.getFragments()) {
            removeFragment(fragment);
        }
    }

    @Override
    public boolean isExistFragment() {
        return !fragmentManager.getFragments().isEmpty();
    }

    @Override
    public Fragment findFragment(Class<? extends Fragment> clazz) {
        // Because tags are class names, two added fragments of the same class share one tag. The
        // result is null when none is found or its transaction has not run yet.
        return fragmentManager.findFragmentByTag(clazz.getName());
    }
}
