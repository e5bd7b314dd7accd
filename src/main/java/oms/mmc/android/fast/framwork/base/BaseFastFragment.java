/*
 * Base fragment that builds its view in fixed steps and lazily supplies a wait dialog controller.
 * onCreateView calls onLayoutBefore, asks the subclass for the root view and wraps it in a
 * DefaultViewFinder. It then calls onFindView and onLayoutAfter, so both later hooks can use the
 * finder. The dialog controller is made on first use from the factory returned by
 * onWaitDialogFactoryReady and is kept for later calls.
 */
package oms.mmc.android.fast.framwork.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import oms.mmc.android.fast.framwork.util.DefaultViewFinder;
import oms.mmc.android.fast.framwork.util.ViewFinder;
import oms.mmc.factory.wait.api.WaitDialogControllerProvider;
import oms.mmc.factory.wait.api.WaitDialogProvider;
import oms.mmc.factory.wait.controller.DialogControllerFactory;
import oms.mmc.factory.wait.controller.WaitDialogControllerFactory;

/**
 * Fragment基类：创建视图时依次调用onLayoutBefore、onLayoutView、onFindView、onLayoutAfter，
 * 并提供等待对话框
 */
public abstract class BaseFastFragment extends Fragment implements WaitDialogProvider {

    private ViewFinder mViewFinder;
    private WaitDialogControllerProvider mWaitViewController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        onLayoutBefore();
        View root = onLayoutView(inflater, container);
        // The finder must exist before onFindView runs; getViewFinder returns null until
        // onCreateView has reached this step.
        mViewFinder = new DefaultViewFinder(root);
        onFindView(mViewFinder);
        onLayoutAfter();
        return root;
    }

    public void onLayoutBefore() {
    }

    public abstract View onLayoutView(LayoutInflater inflater, ViewGroup container);

    public void onFindView(ViewFinder finder) {
    }

    public void onLayoutAfter() {
    }

    public ViewFinder getViewFinder() {
        return mViewFinder;
    }

    @Override
    public DialogControllerFactory onWaitDialogFactoryReady() {
        return new WaitDialogControllerFactory();
    }

    @Override
    public WaitDialogControllerProvider getWaitViewController() {
        // Built once and cached. An override of onWaitDialogFactoryReady affects only this first
        // creation, which uses the current activity.
        if (mWaitViewController == null) {
            mWaitViewController = onWaitDialogFactoryReady().madeWaitDialogController(getActivity());
        }
        return mWaitViewController;
    }

    public void showWaitDialog() {
        getWaitViewController().getController().showWaitDialog(getActivity());
    }

    /**
     * 可在任意线程调用
     */
    public void hideWaitDialog() {
        getWaitViewController().getController().hideWaitDialog();
    }
}
