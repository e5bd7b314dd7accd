/*
 * Bundles fragment management, argument reading and toasts behind one object, and passes every
 * view, text, visibility, listener and image call on to the object returned by getViewFinder().
 * The fragment, argument and toast helpers live in fields and are built lazily. Each forwarding
 * method first calls its ensureInit method, which creates a default helper only when the field is
 * still null. A subclass can therefore inject its own helper through the protected setters before
 * first use. Default fragment and toast helpers are built from getActivity(), and the default
 * argument helper from whatever Bundle setBundle stored before the first argument read.
 */
package oms.mmc.android.fast.framwork.widget.rv.base;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

import mmc.image.ImageLoadListener;
import mmc.image.ImageLoader;

import oms.mmc.android.fast.framwork.base.FragmentOperator;
import oms.mmc.android.fast.framwork.base.FrameworkHost;
import oms.mmc.android.fast.framwork.util.ArgumentsDelegate;
import oms.mmc.android.fast.framwork.util.ArgumentsDelegateFactory;
import oms.mmc.android.fast.framwork.util.SupportFragmentOperator;
import oms.mmc.android.fast.framwork.util.ToastHelper;
import oms.mmc.android.fast.framwork.util.ToastOperator;
import oms.mmc.android.fast.framwork.util.ViewFinder;

/**
 * Subclasses must supply the host activity. No reference to the view finder is kept here, so every
 * view method asks getViewFinder() again on each call and depends on it returning a usable finder
 * every time.
 */
public abstract class BaseViewDelegate
        implements FrameworkHost, ArgumentsDelegate, ToastOperator, ViewFinder {
    /**
     * Read only once, when the argument delegate is first built. A Bundle set after that point
     * does not reach an existing delegate.
     */
    private Bundle mBundle;
    /**
     * Null until it is injected or created by ensureInitFragmentOperator. From then on the same
     * helper serves every fragment call.
     */
    private FragmentOperator mFragmentOperator;
    private ArgumentsDelegate mArgumentsDelegateHelper;
    private ToastOperator mToastOperator;

    /**
     * Must return a non-null activity whenever a default fragment or toast helper has to be built.
     * Building the fragment helper calls it twice, once for the helper and once for its
     * FragmentManager.
     */
    public abstract FragmentActivity getActivity();

    /**
     * A null argument becomes a fresh empty Bundle, so a delegate built afterwards never receives
     * null from here. The call must come before the first argument method to have any effect.
     */
    public void setBundle(Bundle bundle) {
        mBundle = bundle == null ? new Bundle() : bundle;
    }

    /**
     * Setting a helper before the first fragment call means no default SupportFragmentOperator is
     * ever created. Setting one later replaces whatever helper was in use, including a default
     * one.
     */
    protected void setFragmentOperator(FragmentOperator fragmentOperator) {
        mFragmentOperator = fragmentOperator;
    }

    protected void setToastOperator(ToastOperator toastOperator) {
        mToastOperator = toastOperator;
    }

    /**
     * Safe to call repeatedly, since it builds only while the field is null. The default operator
     * wraps the activity and is handed that activity's support FragmentManager, so its
     * transactions run against the activity's fragments.
     */
    public void ensureInitFragmentOperator() {
        if (mFragmentOperator == null) {
            mFragmentOperator = new SupportFragmentOperator(getActivity());
            mFragmentOperator.setFragmentManager(getActivity().getSupportFragmentManager());
        }
    }

    /**
     * Built from mBundle as it stands at this moment. If setBundle has not been called yet,
     * mBundle is still null when it is passed to the factory.
     */
    public void ensureInitArgumentsDelegate() {
        if (mArgumentsDelegateHelper == null) {
            mArgumentsDelegateHelper = ArgumentsDelegateFactory.create(mBundle);
        }
    }

    /**
     * The default toast helper is tied to the activity returned at first use and is kept after
     * that.
     */
    public void ensureInitToastOperator() {
        if (mToastOperator == null) {
            mToastOperator = new ToastHelper(getActivity());
        }
    }

    /**
     * Every fragment method below follows the same pattern: make sure the helper exists, then
     * forward the arguments unchanged and return whatever the helper returns.
     */
    @Override
    public void hideAllFragments() {
        ensureInitFragmentOperator();
        mFragmentOperator.hideAllFragments();
    }

    @Override
    public boolean isExistFragment() {
        ensureInitFragmentOperator();
        return mFragmentOperator.isExistFragment();
    }

    @Override
    public Fragment findFragment(Class<? extends Fragment> clazz) {
        ensureInitFragmentOperator();
        return mFragmentOperator.findFragment(clazz);
    }

    @Override
    public void hideFragment(Fragment fragment) {
        ensureInitFragmentOperator();
        mFragmentOperator.hideFragment(fragment);
    }

    @Override
    public void hideShowFragment(Fragment hideFragment, Fragment showFragment) {
        ensureInitFragmentOperator();
        mFragmentOperator.hideShowFragment(hideFragment, showFragment);
    }

    @Override
    public void removeFragment(Fragment fragment) {
        ensureInitFragmentOperator();
        mFragmentOperator.removeFragment(fragment);
    }

    @Override
    public void removeFragments() {
        ensureInitFragmentOperator();
        mFragmentOperator.removeFragments();
    }

    @Override
    public void removeAllFragments() {
        ensureInitFragmentOperator();
        mFragmentOperator.removeAllFragments();
    }

    @Override
    public void showFragment(Fragment fragment) {
        ensureInitFragmentOperator();
        mFragmentOperator.showFragment(fragment);
    }

    @Override
    public Fragment replaceFragment(Fragment fragment, int containerViewId) {
        ensureInitFragmentOperator();
        return mFragmentOperator.replaceFragment(fragment, containerViewId);
    }

    @Override
    public Fragment addFragment(Fragment fragment, int containerViewId) {
        ensureInitFragmentOperator();
        return mFragmentOperator.addFragment(fragment, containerViewId);
    }

    /**
     * Argument bundles for new fragments come from the fragment helper, not from the argument
     * delegate that serves the intent readers below.
     */
    @Override
    public Bundle createArgs() {
        ensureInitFragmentOperator();
        return mFragmentOperator.createArgs();
    }

    @Override
    public <T extends Fragment> T createFragment(Class<T> clazz, Bundle args) {
        ensureInitFragmentOperator();
        return mFragmentOperator.createFragment(clazz, args);
    }

    /**
     * Convenience overload that passes null as the argument Bundle. How a fragment without
     * arguments gets created is left to the fragment helper.
     */
    public <T extends Fragment> T createFragment(Class<T> clazz) {
        ensureInitFragmentOperator();
        return mFragmentOperator.createFragment(clazz, null);
    }

    /**
     * Argument readers first build the delegate if needed, then forward the call. Overloads that
     * take default_value pass the fallback through unchanged; the others rely on the delegate's
     * own fallback.
     */
    @Override
    public Bundle getExtras() {
        ensureInitArgumentsDelegate();
        return mArgumentsDelegateHelper.getExtras();
    }

    @Override
    public boolean intentBoolean(String key) {
        ensureInitArgumentsDelegate();
        return mArgumentsDelegateHelper.intentBoolean(key);
    }

    @Override
    public boolean intentBoolean(String key, boolean default_value) {
        ensureInitArgumentsDelegate();
        return mArgumentsDelegateHelper.intentBoolean(key, default_value);
    }

    @Override
    public float intentFloat(String key) {
        ensureInitArgumentsDelegate();
        return mArgumentsDelegateHelper.intentFloat(key);
    }

    @Override
    public float intentFloat(String key, float default_value) {
        ensureInitArgumentsDelegate();
        return mArgumentsDelegateHelper.intentFloat(key,default_value);
    }

    @Override
    public int intentInt(String key) {
        ensureInitArgumentsDelegate();
        return mArgumentsDelegateHelper.intentInt(key);
    }

    @Override
    public int intentInt(String key, int default_value) {
        ensureInitArgumentsDelegate();
        return mArgumentsDelegateHelper.intentInt(key,default_value);
    }

    /**
     * The explicit type witness makes the delegate's generic result come back typed as the
     * caller's T.
     */
    @Override
    public <T extends Parcelable> T intentParcelable(String key) {
        ensureInitArgumentsDelegate();
        return mArgumentsDelegateHelper.<T>intentParcelable(key);
    }

    @Override
    public <T extends Parcelable> T intentParcelable(String key, Parcelable default_value) {
        ensureInitArgumentsDelegate();
        return mArgumentsDelegateHelper.<T>intentParcelable(key,default_value);
    }

    @Override
    public Serializable intentSerializable(String key) {
        ensureInitArgumentsDelegate();
        return mArgumentsDelegateHelper.intentSerializable(key);
    }

    @Override
    public Serializable intentSerializable(String key, Serializable default_value) {
        ensureInitArgumentsDelegate();
        return mArgumentsDelegateHelper.intentSerializable(key,default_value);
    }

    @Override
    public String intentStr(String key) {
        ensureInitArgumentsDelegate();
        return mArgumentsDelegateHelper.intentStr(key);
    }

    @Override
    public String intentStr(String key, String default_value) {
        ensureInitArgumentsDelegate();
        return mArgumentsDelegateHelper.intentStr(key,default_value);
    }

    /**
     * Replaces the extras inside the delegate and leaves mBundle as it is. A later setBundle
     * therefore neither sees nor undoes this change.
     */
    @Override
    public void setExtras(Bundle bundle) {
        ensureInitArgumentsDelegate();
        mArgumentsDelegateHelper.setExtras(bundle);
    }

    /**
     * The first toast of any kind creates the default ToastHelper. Every later toast reuses that
     * helper or the one injected through setToastOperator.
     */
    @Override
    public void toast(CharSequence msg) {
        ensureInitToastOperator();
        mToastOperator.toast(msg);
    }

    @Override
    public void toast(int msg) {
        ensureInitToastOperator();
        mToastOperator.toast(msg);
    }

    @Override
    public void toastLong(CharSequence msg) {
        ensureInitToastOperator();
        mToastOperator.toastLong(msg);
    }

    @Override
    public void toastLong(int msg) {
        ensureInitToastOperator();
        mToastOperator.toastLong(msg);
    }

    /**
     * The duration value is passed through unchanged to the toast helper.
     */
    @Override
    public void toast(CharSequence msg, int duration) {
        ensureInitToastOperator();
        mToastOperator.toast(msg, duration);
    }

    @Override
    public void toast(int msg, int duration) {
        ensureInitToastOperator();
        mToastOperator.toast(msg, duration);
    }

    /**
     * From here on, view helpers hold no state of their own. Each one resolves the finder afresh
     * and forwards its arguments in the same order.
     */
    @Override
    public View getRootView() {
        return getViewFinder().getRootView();
    }

    @Override
    public View findAndSetOnClick(int viewId, View.OnClickListener listener) {
        return getViewFinder().findAndSetOnClick(viewId, listener);
    }

    /**
     * Unlike its neighbours, this method searches getRootView() itself instead of asking the
     * finder. For an id missing from the layout it returns null and attaches no listener, so
     * callers must check the result before using it.
     */
    public View findAndSetOnLongClick(int viewId, View.OnLongClickListener listener) {
        View view = getRootView().findViewById(viewId);
        if (view != null) {
            view.setOnLongClickListener(listener);
        }
        return view;
    }

    @Override
    public boolean viewTextIsEmpty(int textViewId, boolean isTrim) {
        return getViewFinder().viewTextIsEmpty(textViewId, isTrim);
    }

    @Override
    public boolean viewTextIsEmpty(TextView textView, boolean isTrim) {
        return getViewFinder().viewTextIsEmpty(textView, isTrim);
    }

    /**
     * Shorthand that fixes isTrim to true for the id form; the overload below does the same for a
     * TextView.
     */
    public boolean viewTextIsEmptyWithTrim(int textViewId) {
        return getViewFinder().viewTextIsEmpty(textViewId, true);
    }

    public boolean viewTextIsEmptyWithTrim(TextView textView) {
        return getViewFinder().viewTextIsEmpty(textView, true);
    }

    @Override
    public boolean viewTextIsNotEmpty(int textViewId) {
        return getViewFinder().viewTextIsNotEmpty(textViewId);
    }

    @Override
    public boolean viewTextIsNotEmpty(TextView textView) {
        return getViewFinder().viewTextIsNotEmpty(textView);
    }

    @Override
    public CharSequence getViewText(int textViewId) {
        return getViewFinder().getViewText(textViewId);
    }

    @Override
    public CharSequence getViewText(TextView textView) {
        return getViewFinder().getViewText(textView);
    }

    @Override
    public CharSequence getViewTextWithTrim(int textViewId) {
        return getViewFinder().getViewTextWithTrim(textViewId);
    }

    @Override
    public CharSequence getViewTextWithTrim(TextView textView) {
        return getViewFinder().getViewTextWithTrim(textView);
    }

    /**
     * Argument order is the new text, then the default, then the target. getTextWithDefault below
     * puts the target first, so swapping the two calls by pattern would not compile or would mix
     * up values.
     */
    @Override
    public void setTextWithDefault(CharSequence newText, CharSequence defaultText, int textViewId) {
        getViewFinder().setTextWithDefault(newText, defaultText, textViewId);
    }

    @Override
    public void setTextWithDefault(CharSequence newText, CharSequence defaultText, TextView textView) {
        getViewFinder().setTextWithDefault(newText, defaultText, textView);
    }

    @Override
    public CharSequence getTextWithDefault(int textViewId, CharSequence defaultText) {
        return getViewFinder().getTextWithDefault(textViewId, defaultText);
    }

    @Override
    public CharSequence getTextWithDefault(TextView textView, CharSequence defaultText) {
        return getViewFinder().getTextWithDefault(textView, defaultText);
    }

    /**
     * The text comes first and the view id or view second, matching setTextWithDefault.
     */
    @Override
    public void setViewText(CharSequence text, int viewId) {
        getViewFinder().setViewText(text, viewId);
    }

    @Override
    public void setViewText(CharSequence text, TextView textView) {
        getViewFinder().setViewText(text, textView);
    }


    /**
     * The image loaders forward a URL or file path, the target ImageView and a fallback drawable
     * id unchanged. The round and corner variants differ only in which finder method they call.
     */
    @Override
    public void loadUrlImage(String url, ImageView imgView, int errorDrawableId) {
        getViewFinder().loadUrlImage(url, imgView, errorDrawableId);
    }

    @Override
    public void loadUrlImageToRound(String url, ImageView imgView, int errorDrawableId) {
        getViewFinder().loadUrlImageToRound(url, imgView, errorDrawableId);
    }

    @Override
    public void loadUrlImageToCorner(String url, ImageView imgView, int errorDrawableId) {
        getViewFinder().loadUrlImageToCorner(url, imgView, errorDrawableId);
    }

    @Override
    public void loadFileImage(String imgPath, ImageView imgView, int errorDrawableId) {
        getViewFinder().loadFileImage(imgPath, imgView, errorDrawableId);
    }

    @Override
    public void loadDrawableResId(int imgViewId, int drawableResId) {
        getViewFinder().loadDrawableResId(imgViewId, drawableResId);
    }

    @Override
    public void loadDrawableResId(ImageView imgView, int drawableResId) {
        getViewFinder().loadDrawableResId(imgView, drawableResId);
    }

    @Override
    public boolean isEmpty(CharSequence content) {
        return getViewFinder().isEmpty(content);
    }

    @Override
    public boolean isNotEmpty(CharSequence content) {
        return getViewFinder().isNotEmpty(content);
    }

    /**
     * Visibility helpers accept any number of ids or views. A call with no arguments passes an
     * empty array to the finder.
     */
    @Override
    public void setGone(View... views) {
        getViewFinder().setGone(views);
    }

    @Override
    public void setGone(int... viewIds) {
        getViewFinder().setGone(viewIds);
    }

    @Override
    public void setInVisible(int... viewIds) {
        getViewFinder().setInVisible(viewIds);
    }

    @Override
    public void setInVisible(View... views) {
        getViewFinder().setInVisible(views);
    }

    /**
     * The listener comes first so the ids or views can sit in the trailing varargs position.
     */
    @Override
    public void setOnClickListener(View.OnClickListener listener, int... viewIds) {
        getViewFinder().setOnClickListener(listener, viewIds);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener, View... views) {
        getViewFinder().setOnClickListener(listener, views);
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener listener, int... viewIds) {
        getViewFinder().setOnLongClickListener(listener, viewIds);
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener listener, View... views) {
        getViewFinder().setOnLongClickListener(listener, views);
    }

    @Override
    public void setVisible(View... views) {
        getViewFinder().setVisible(views);
    }

    @Override
    public void setVisible(int... viewIds) {
        getViewFinder().setVisible(viewIds);
    }

    /**
     * Clearing the cache and handing out the ImageLoader both go through the finder, so all image
     * work shares whatever loader it holds.
     */
    @Override
    public void clearImageMemoryCache() {
        getViewFinder().clearImageMemoryCache();
    }

    @Override
    public ImageLoader getImageLoader() {
        return getViewFinder().getImageLoader();
    }

    /**
     * Nothing is returned; the loaded bitmap reaches the caller only through imgLoadListener.
     */
    @Override
    public void loadImageToBitmap(String url, ImageLoadListener imgLoadListener) {
        getViewFinder().loadImageToBitmap(url, imgLoadListener);
    }
}
