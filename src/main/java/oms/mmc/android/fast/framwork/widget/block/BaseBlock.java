/*
 * A reusable UI section tied to a FragmentActivity rather than to a Fragment. The constructor runs
 * a fixed chain of hooks to build a root view, wraps that root in a DefaultViewFinder, and can
 * attach it to a parent. It then queues a task on a delegate fragment held for the activity, so
 * teardown follows the activity's destroy. Every view helper forwards to that finder. The
 * argument, toast and fragment helpers forward to delegates that are built on first call and then
 * reused. setBundle therefore has to run before the first argument read, because the arguments
 * delegate is built once from whatever bundle is stored then.
 */
package oms.mmc.android.fast.framwork.widget.block;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

import mmc.image.ImageLoadListener;
import mmc.image.ImageLoader;

import oms.mmc.android.fast.framwork.base.FragmentOperator;
import oms.mmc.android.fast.framwork.base.FrameworkHost;
import oms.mmc.android.fast.framwork.util.ArgumentsDelegate;
import oms.mmc.android.fast.framwork.util.ArgumentsDelegateFactory;
import oms.mmc.android.fast.framwork.util.DefaultViewFinder;
import oms.mmc.android.fast.framwork.util.SupportFragmentOperator;
import oms.mmc.android.fast.framwork.util.ToastHelper;
import oms.mmc.android.fast.framwork.util.ToastOperator;
import oms.mmc.android.fast.framwork.util.ViewFinder;
import oms.mmc.factory.wait.api.WaitDialogProvider;
import oms.mmc.lifecycle.dispatch.BaseDelegateFragment;
import oms.mmc.lifecycle.dispatch.DelegateFragmentManager;
import oms.mmc.lifecycle.dispatch.StatusTask;
import oms.mmc.lifecycle.dispatch.base.IDelegateFragment;

/**
 * 显示模块
 *
 */

public abstract class BaseBlock implements FrameworkHost, ArgumentsDelegate, ToastOperator, ViewFinder {

    /**
     * Read only when the arguments delegate is first created, so a later setBundle does not reach
     * a delegate that already exists.
     */
    private Bundle mBundle; // Fragment的原始参数
    private ArgumentsDelegate mArgumentsDelegateHelper; // 参数代理

    /**
     * Null until the first toast call or until setToastOperator injects one; once non-null it is
     * never replaced by the lazy default.
     */
    private ToastOperator mToastOperator; // Toast代理
    /**
     * Null until the first fragment call or setFragmentOperator; the lazy path also binds it to
     * the activity's support FragmentManager.
     */
    private FragmentOperator mFragmentOperator; // Fragment处理

    private FragmentActivity mActivity; // 宿主
    private WaitDialogProvider mWaitDialogProvider; // 等待对话框提供者
    /**
     * Assigned only after onCreate and onLayoutBefore return, so getRoot gives null inside those
     * two hooks.
     */
    private View mRoot; // 根视图
    /**
     * Wraps mRoot; every view helper below goes through it, so they are usable only once the
     * constructor has set it.
     */
    private ViewFinder mViewFinder; // 在根视图中查找控件

    public BaseBlock(FragmentActivity activity, WaitDialogProvider waitDialogProvider) {
        // Passes a null parent, so the root is not attached anywhere and the caller must place
        // getRoot() itself; onLayoutView also receives a null container.
        this(activity, waitDialogProvider, null);
    }

    /**
     * 依次调用onCreate、onLayoutBefore、onLayoutView、onFindView、onLayoutAfter；parent不为null时把根视图加入parent。
     * 宿主Activity销毁时调用onDestroy
     */
    public BaseBlock(FragmentActivity activity, WaitDialogProvider waitDialogProvider, ViewGroup parent) {
        mActivity = activity;
        mWaitDialogProvider = waitDialogProvider;
        // These hooks run inside the superclass constructor, before a subclass's own field
        // initializers have executed, so hook code must not rely on fields the subclass sets in
        // their declarations or in its constructor.
        onCreate();
        onLayoutBefore();
        // The inflater comes from the activity, and parent is handed through as the container for
        // the subclass's inflate call.
        mRoot = onLayoutView(LayoutInflater.from(activity), parent);
        mViewFinder = new DefaultViewFinder(mRoot);
        // onFindView gets the same finder that getViewFinder returns later, so lookups made here
        // search the new root.
        onFindView(mViewFinder);
        onLayoutAfter();
        // The root is added only after onLayoutAfter, so all hooks finish before the view enters
        // the parent's hierarchy.
        if (parent != null) {
            parent.addView(mRoot);
        }
        // Gets this activity's ActivityLifecycleDelegateFragment through the
        // DelegateFragmentManager singleton; its proxy lifecycle is where this block's teardown
        // gets queued.
        BaseDelegateFragment delegateFragment = DelegateFragmentManager.getInstance().getDelegateFragment(activity, ActivityLifecycleDelegateFragment.class);
        // Registration comes last, so a hook or inflation that throws earlier leaves no destroy
        // task queued for this block.
        delegateFragment.getProxyLifecycle().addTask(new StatusTask(delegateFragment, IDelegateFragment.Status.DESTROY, new BlockDestroyTask(this)));
    }

    /**
     * First hook; no root or finder exists yet, so view helpers cannot be used here.
     */
    protected abstract void onCreate();

    /**
     * 宿主Activity销毁时调用
     */
    protected abstract void onDestroy();

    public void onLayoutBefore() {
    }

    /**
     * Must return the block's root view: the constructor wraps the result in DefaultViewFinder and
     * adds it to the parent when one was given.
     */
    public abstract View onLayoutView(LayoutInflater inflater, ViewGroup container);

    /**
     * Called right after the finder wraps the new root, which makes it the place to look up and
     * keep child views.
     */
    public void onFindView(ViewFinder viewFinder) {
    }

    /**
     * Runs after view lookup and before the root is added to the parent.
     */
    public void onLayoutAfter() {
    }

    public View getRoot() {
        return mRoot;
    }

    @Override
    public ViewFinder getViewFinder() {
        return mViewFinder;
    }

    @Override
    public <T extends View> T findView(int viewId) {
        return mViewFinder.findView(viewId);
    }

    /**
     * The host activity. Toast and fragment helpers are built from it on first use.
     */
    public FragmentActivity getActivity() {
        return mActivity;
    }

    public void setBundle(Bundle bundle) {
        // A null argument is stored as an empty Bundle, so this setter never hands null to the
        // arguments delegate.
        mBundle = bundle == null ? new Bundle() : bundle;
    }

    /**
     * 确保ArgumentsDelegate被初始化
     */
    public void ensureInitArgumentsDelegate() {
        // Built at most once. If setBundle was never called, ArgumentsDelegateFactory.create
        // receives null, and a setBundle made after this point leaves the existing delegate
        // untouched.
        if (mArgumentsDelegateHelper == null) {
            mArgumentsDelegateHelper = ArgumentsDelegateFactory.create(mBundle);
        }
    }

    public void ensureInitToastOperator() {
        if (mToastOperator == null) {
            // ToastHelper is built from the host activity, so toasts use the activity as their
            // context.
            mToastOperator = new ToastHelper(getActivity());
        }
    }

    public void ensureInitFragmentOperator() {
        if (mFragmentOperator == null) {
            mFragmentOperator = new SupportFragmentOperator(getActivity());
            // Uses the activity's support FragmentManager, so every fragment call below acts on
            // fragments of the activity itself, not on the children of some fragment.
            mFragmentOperator.setFragmentManager(getActivity().getSupportFragmentManager());
        }
    }

    @Override
    public Bundle getExtras() {
        // Whichever arguments call comes first creates the delegate from the bundle stored at that
        // moment.
        ensureInitArgumentsDelegate();
        return mArgumentsDelegateHelper.getExtras();
    }

    @Override
    public void setExtras(Bundle bundle) {
        ensureInitArgumentsDelegate();
        mArgumentsDelegateHelper.setExtras(bundle);
    }

    @Override
    public Bundle createArgs() {
        // Goes through the fragment operator rather than the arguments delegate, so it neither
        // reads nor changes mBundle.
        ensureInitFragmentOperator();
        return mFragmentOperator.createArgs();
    }

    public <T extends Fragment> T createFragment(Class<T> clazz) {
        ensureInitFragmentOperator();
        // The same as the two-argument form with a null bundle.
        return mFragmentOperator.createFragment(clazz, null);
    }

    @Override
    public <T extends Fragment> T createFragment(Class<T> clazz, Bundle bundle) {
        ensureInitFragmentOperator();
        return mFragmentOperator.createFragment(clazz, bundle);
    }

    @Override
    public Fragment addFragment(Fragment fragment, int containerViewId) {
        ensureInitFragmentOperator();
        // The operator performs the add on the activity's FragmentManager; the container id
        // therefore names a view in the activity's layout.
        return mFragmentOperator.addFragment(fragment, containerViewId);
    }

    @Override
    public void hideFragment(Fragment fragment) {
        ensureInitFragmentOperator();
        mFragmentOperator.hideFragment(fragment);
    }

    @Override
    public void hideAllFragments() {
        ensureInitFragmentOperator();
        mFragmentOperator.hideAllFragments();
    }

    @Override
    public void removeFragment(Fragment fragment) {
        ensureInitFragmentOperator();
        mFragmentOperator.removeFragment(fragment);
    }

    @Override
    public boolean isExistFragment() {
        ensureInitFragmentOperator();
        return mFragmentOperator.isExistFragment();
    }

    @Override
    public void removeFragments() {
        ensureInitFragmentOperator();
        mFragmentOperator.removeFragments();
    }

    @Override
    public void removeAllFragments() {
        ensureInitFragmentOperator();
        // Like every fragment helper, it first makes sure the operator exists, so any of them may
        // be the call that builds it.
        mFragmentOperator.removeAllFragments();
    }

    @Override
    public Fragment findFragment(Class<? extends Fragment> fragmentClazz) {
        ensureInitFragmentOperator();
        return mFragmentOperator.findFragment(fragmentClazz);
    }

    @Override
    public void showFragment(Fragment fragment) {
        ensureInitFragmentOperator();
        mFragmentOperator.showFragment(fragment);
    }

    @Override
    public void hideShowFragment(Fragment hide, Fragment show) {
        ensureInitFragmentOperator();
        mFragmentOperator.hideShowFragment(hide, show);
    }

    @Override
    public Fragment replaceFragment(Fragment replacedFragment, int containerViewId) {
        ensureInitFragmentOperator();
        return mFragmentOperator.replaceFragment(replacedFragment, containerViewId);
    }

    @Override
    public boolean intentBoolean(String key) {
        ensureInitArgumentsDelegate();
        // Each intent accessor ensures the delegate first, so any of them may be the call that
        // creates it from mBundle; after that, all read the same delegate.
        return mArgumentsDelegateHelper.intentBoolean(key);
    }

    @Override
    public boolean intentBoolean(String key, boolean defaultValue) {
        ensureInitArgumentsDelegate();
        return mArgumentsDelegateHelper.intentBoolean(key, defaultValue);
    }

    @Override
    public int intentInt(String key) {
        ensureInitArgumentsDelegate();
        return mArgumentsDelegateHelper.intentInt(key);
    }

    @Override
    public int intentInt(String key, int defaultValue) {
        ensureInitArgumentsDelegate();
        return mArgumentsDelegateHelper.intentInt(key, defaultValue);
    }

    @Override
    public float intentFloat(String key) {
        ensureInitArgumentsDelegate();
        return mArgumentsDelegateHelper.intentFloat(key);
    }

    @Override
    public float intentFloat(String key, float defaultValue) {
        ensureInitArgumentsDelegate();
        return mArgumentsDelegateHelper.intentFloat(key, defaultValue);
    }

    @Override
    public <T extends Parcelable> T intentParcelable(String key) {
        ensureInitArgumentsDelegate();
        return mArgumentsDelegateHelper.intentParcelable(key);
    }

    @Override
    public <T extends Parcelable> T intentParcelable(String key, Parcelable defaultValue) {
        ensureInitArgumentsDelegate();
        return mArgumentsDelegateHelper.intentParcelable(key, defaultValue);
    }

    @Override
    public Serializable intentSerializable(String key) {
        ensureInitArgumentsDelegate();
        return mArgumentsDelegateHelper.intentSerializable(key);
    }

    @Override
    public Serializable intentSerializable(String key, Serializable defaultValue) {
        ensureInitArgumentsDelegate();
        return mArgumentsDelegateHelper.intentSerializable(key, defaultValue);
    }

    @Override
    public String intentStr(String key) {
        ensureInitArgumentsDelegate();
        return mArgumentsDelegateHelper.intentStr(key);
    }

    @Override
    public String intentStr(String key, String defaultValue) {
        ensureInitArgumentsDelegate();
        return mArgumentsDelegateHelper.intentStr(key, defaultValue);
    }

    @Override
    public void toast(CharSequence text) {
        ensureInitToastOperator();
        // All toast variants share one lazily built operator. One injected earlier through
        // setToastOperator is used in place of ToastHelper.
        mToastOperator.toast(text);
    }

    @Override
    public void toast(CharSequence text, int duration) {
        ensureInitToastOperator();
        mToastOperator.toast(text, duration);
    }

    @Override
    public void toast(int resourcesId) {
        ensureInitToastOperator();
        mToastOperator.toast(resourcesId);
    }

    @Override
    public void toast(int resourcesId, int duration) {
        ensureInitToastOperator();
        mToastOperator.toast(resourcesId, duration);
    }

    @Override
    public void toastLong(CharSequence text) {
        ensureInitToastOperator();
        mToastOperator.toastLong(text);
    }

    @Override
    public void toastLong(int resourcesId) {
        ensureInitToastOperator();
        mToastOperator.toastLong(resourcesId);
    }

    @Override
    public View findAndSetOnClick(int viewId, View.OnClickListener onClickListener) {
        // View helpers reach the finder through getViewFinder, which returns null until the
        // constructor has assigned it.
        return getViewFinder().findAndSetOnClick(viewId, onClickListener);
    }

    public View findAndSetOnLongClick(int viewId, View.OnLongClickListener onLongClickListener) {
        // Unlike findAndSetOnClick, this searches the finder's root view directly and sets the
        // listener only when a view is found. An unknown id simply returns null.
        View view = getRootView().findViewById(viewId);
        if (view != null) {
            view.setOnLongClickListener(onLongClickListener);
        }
        return view;
    }

    @Override
    public CharSequence getViewText(int viewId) {
        return getViewFinder().getViewText(viewId);
    }

    @Override
    public CharSequence getViewText(TextView textView) {
        return getViewFinder().getViewText(textView);
    }

    @Override
    public void setViewText(CharSequence text, int viewId) {
        getViewFinder().setViewText(text, viewId);
    }

    @Override
    public void setViewText(CharSequence text, TextView textView) {
        getViewFinder().setViewText(text, textView);
    }

    @Override
    public void setGone(int... viewIds) {
        getViewFinder().setGone(viewIds);
    }

    @Override
    public void setGone(View... views) {
        getViewFinder().setGone(views);
    }

    @Override
    public void setVisible(View... views) {
        getViewFinder().setVisible(views);
    }

    @Override
    public void setVisible(int... viewsIds) {
        getViewFinder().setVisible(viewsIds);
    }

    @Override
    public void setInVisible(int... viewsIds) {
        getViewFinder().setInVisible(viewsIds);
    }

    @Override
    public void setInVisible(View... views) {
        getViewFinder().setInVisible(views);
    }

    @Override
    public void setTextWithDefault(CharSequence text, CharSequence defaultValue, int viewId) {
        getViewFinder().setTextWithDefault(text, defaultValue, viewId);
    }

    @Override
    public void setTextWithDefault(CharSequence text, CharSequence defaultValue, TextView textView) {
        getViewFinder().setTextWithDefault(text, defaultValue, textView);
    }

    @Override
    public boolean isEmpty(CharSequence text) {
        return getViewFinder().isEmpty(text);
    }

    @Override
    public boolean isNotEmpty(CharSequence text) {
        return getViewFinder().isNotEmpty(text);
    }

    @Override
    public boolean viewTextIsEmpty(int viewId, boolean isTrim) {
        // isTrim chooses whether surrounding whitespace is removed before the emptiness check.
        return getViewFinder().viewTextIsEmpty(viewId, isTrim);
    }

    @Override
    public boolean viewTextIsEmpty(TextView textView, boolean isTrim) {
        return getViewFinder().viewTextIsEmpty(textView, isTrim);
    }

    public boolean viewTextIsEmptyWithTrim(int viewId) {
        // Shortcut for viewTextIsEmpty with isTrim set to true, so text made only of whitespace is
        // judged after trimming.
        return getViewFinder().viewTextIsEmpty(viewId, true);
    }

    public boolean viewTextIsEmptyWithTrim(TextView textView) {
        // The same trimmed check for a TextView the caller already holds, skipping the id lookup.
        return getViewFinder().viewTextIsEmpty(textView, true);
    }

    @Override
    public boolean viewTextIsNotEmpty(int viewId) {
        return getViewFinder().viewTextIsNotEmpty(viewId);
    }

    @Override
    public boolean viewTextIsNotEmpty(TextView textView) {
        return getViewFinder().viewTextIsNotEmpty(textView);
    }

    @Override
    public CharSequence getViewTextWithTrim(int view) {
        return getViewFinder().getViewTextWithTrim(view);
    }

    @Override
    public CharSequence getViewTextWithTrim(TextView textView) {
        return getViewFinder().getViewTextWithTrim(textView);
    }

    @Override
    public CharSequence getTextWithDefault(int viewId, CharSequence defaultValue) {
        return getViewFinder().getTextWithDefault(viewId, defaultValue);
    }

    @Override
    public CharSequence getTextWithDefault(TextView textView, CharSequence defaultValue) {
        return getViewFinder().getTextWithDefault(textView, defaultValue);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l, int... ids) {
        getViewFinder().setOnClickListener(l, ids);
    }

    @Override
    public void setOnClickListener(View.OnClickListener l, View... views) {
        getViewFinder().setOnClickListener(l, views);
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener l, int... ids) {
        getViewFinder().setOnLongClickListener(l, ids);
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener l, View... views) {
        getViewFinder().setOnLongClickListener(l, views);
    }

    @Override
    public void loadFileImage(String path, ImageView iv, int defaultResId) {
        getViewFinder().loadFileImage(path, iv, defaultResId);
    }

    @Override
    public void loadUrlImage(String url, ImageView iv, int defaultResId) {
        getViewFinder().loadUrlImage(url, iv, defaultResId);
    }

    @Override
    public void loadUrlImageToCorner(String url, ImageView iv, int defaultResId) {
        getViewFinder().loadUrlImageToCorner(url, iv, defaultResId);
    }

    @Override
    public void loadUrlImageToRound(String url, ImageView iv, int defaultResId) {
        getViewFinder().loadUrlImageToRound(url, iv, defaultResId);
    }

    @Override
    public void loadDrawableResId(ImageView imageView, int drawableId) {
        getViewFinder().loadDrawableResId(imageView, drawableId);
    }

    @Override
    public void loadDrawableResId(int viewId, int drawableId) {
        getViewFinder().loadDrawableResId(viewId, drawableId);
    }

    @Override
    public void loadImageToBitmap(String imageUrl, ImageLoadListener imageLoadingListener) {
        getViewFinder().loadImageToBitmap(imageUrl, imageLoadingListener);
    }

    @Override
    public View getRootView() {
        // Taken from the finder rather than from mRoot; findAndSetOnLongClick relies on it.
        return getViewFinder().getRootView();
    }

    @Override
    public ImageLoader getImageLoader() {
        // The image loader comes from the finder, so the image-loading helpers above and this
        // accessor share it.
        return getViewFinder().getImageLoader();
    }

    @Override
    public void clearImageMemoryCache() {
        getViewFinder().clearImageMemoryCache();
    }


    /**
     * An operator injected before the first fragment call replaces the lazy default, and one
     * injected later overwrites the existing one. Either way, no setFragmentManager call is made
     * on it here, so the caller must set it up.
     */
    protected void setFragmentOperator(FragmentOperator fragmentOperator) {
        mFragmentOperator = fragmentOperator;
    }

    protected void setToastOperator(ToastOperator toastOperator) {
        // ensureInitToastOperator keeps whatever is set here. Setting null makes the next toast
        // call build a new ToastHelper.
        this.mToastOperator = toastOperator;
    }
}
