/*
 * Finds views under one root view and offers shortcuts for text, visibility, click listeners and
 * image loading. The id-based methods look the view up with findViewById under rootView and
 * delegate to the matching view-based overload. The image methods take the Context from the root
 * view and pass through to an ImageLoader that is created on first use and kept for this finder.
 */
package oms.mmc.android.fast.framwork.util;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import mmc.image.ImageLoadListener;
import mmc.image.ImageLoader;

/**
 * 以一个根视图为范围的ViewFinder，图片经mmc.image加载
 */
public final class DefaultViewFinder implements ViewFinder {

    private final View rootView;
    private ImageLoader imageLoader;

    public DefaultViewFinder(View rootView) {
        this.rootView = rootView;
    }

    @Override
    public <T extends View> T findView(int viewId) {
        // The cast is unchecked: a wrong expected type fails with ClassCastException at the
        // caller's assignment, and a missing id gives null.
        return (T) rootView.findViewById(viewId);
    }

    @Override
    public View getRootView() {
        return rootView;
    }

    @Override
    public ViewFinder getViewFinder() {
        return this;
    }

    @Override
    public View findAndSetOnClick(int viewId, View.OnClickListener listener) {
        View view = findView(viewId);
        // Unlike the other id-based helpers, this one tolerates a missing view and returns null.
        if (view != null) {
            view.setOnClickListener(listener);
        }
        return view;
    }

    @Override
    public CharSequence getViewText(int viewId) {
        // Casts the found view to TextView; the id of a non-text view fails with
        // ClassCastException.
        return getViewText((TextView) findView(viewId));
    }

    @Override
    public CharSequence getViewText(TextView textView) {
        return textView.getText();
    }

    @Override
    public void setViewText(CharSequence text, int viewId) {
        setViewText(text, (TextView) findView(viewId));
    }

    @Override
    public void setViewText(CharSequence text, TextView textView) {
        textView.setText(text);
    }

    @Override
    public void setTextWithDefault(CharSequence text, CharSequence defaultText, int viewId) {
        setTextWithDefault(text, defaultText, (TextView) findView(viewId));
    }

    @Override
    public void setTextWithDefault(CharSequence text, CharSequence defaultText, TextView textView) {
        // Empty means null or zero length, as TextUtils.isEmpty defines it. A string of spaces
        // counts as text, e.g. " " is shown instead of the default.
        textView.setText(isEmpty(text) ? defaultText : text);
    }

    @Override
    public CharSequence getTextWithDefault(int viewId, CharSequence defaultText) {
        return getTextWithDefault((TextView) findView(viewId), defaultText);
    }

    @Override
    public CharSequence getTextWithDefault(TextView textView, CharSequence defaultText) {
        // Tests the untrimmed text, so whitespace-only text is returned rather than the default.
        return viewTextIsEmpty(textView, false) ? defaultText : textView.getText();
    }

    @Override
    public CharSequence getViewTextWithTrim(int viewId) {
        return getViewTextWithTrim((TextView) findView(viewId));
    }

    @Override
    public CharSequence getViewTextWithTrim(TextView textView) {
        // Converts the text to a String before trimming, so any spans in it are dropped.
        return textView.getText().toString().trim();
    }

    @Override
    public void setGone(int... viewIds) {
        for (int viewId : viewIds) {
            // Each id must exist under the root. A missing one throws NullPointerException and
            // leaves the later ids unchanged.
            findView(viewId).setVisibility(View.GONE);
        }
    }

    @Override
    public void setGone(View... views) {
        for (View view : views) {
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public void setVisible(int... viewIds) {
        for (int viewId : viewIds) {
            // Same precondition as setGone: every id must resolve to a view.
            findView(viewId).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setVisible(View... views) {
        for (View view : views) {
            view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setInVisible(int... viewIds) {
        for (int viewId : viewIds) {
            findView(viewId).setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void setInVisible(View... views) {
        for (View view : views) {
            view.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    @Override
    public boolean isNotEmpty(CharSequence text) {
        // Negation of isEmpty, so null counts as empty.
        return !TextUtils.isEmpty(text);
    }

    @Override
    public boolean viewTextIsEmpty(int viewId, boolean isTrim) {
        return viewTextIsEmpty((TextView) findView(viewId), isTrim);
    }

    @Override
    public boolean viewTextIsEmpty(TextView textView, boolean isTrim) {
        // With isTrim, "  " trims to "" and counts as empty; without it, the same text is not
        // empty.
        return isEmpty(isTrim ? getViewTextWithTrim(textView) : textView.getText());
    }

    @Override
    public boolean viewTextIsNotEmpty(int viewId) {
        // Always tests the untrimmed text.
        return !viewTextIsEmpty(viewId, false);
    }

    @Override
    public boolean viewTextIsNotEmpty(TextView textView) {
        return !viewTextIsEmpty(textView, false);
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener, int... viewIds) {
        for (int viewId : viewIds) {
            findView(viewId).setOnClickListener(listener);
        }
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener, View... views) {
        for (View view : views) {
            view.setOnClickListener(listener);
        }
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener listener, int... viewIds) {
        for (int viewId : viewIds) {
            findView(viewId).setOnLongClickListener(listener);
        }
    }

    @Override
    public void setOnLongClickListener(View.OnLongClickListener listener, View... views) {
        for (View view : views) {
            view.setOnLongClickListener(listener);
        }
    }

    @Override
    public void loadUrlImage(String url, ImageView imageView, int defaultResId) {
        // The root view's Context is used, so callers need no separate context argument.
        getImageLoader().loadUrlImage(rootView.getContext(), imageView, url, defaultResId);
    }

    @Override
    public void loadUrlImageToRound(String url, ImageView imageView, int defaultResId) {
        getImageLoader().loadUrlImageToRound(rootView.getContext(), imageView, url, defaultResId);
    }

    @Override
    public void loadUrlImageToCorner(String url, ImageView imageView, int defaultResId) {
        getImageLoader().loadUrlImageToCorner(rootView.getContext(), imageView, url, defaultResId);
    }

    @Override
    public void loadFileImage(String path, ImageView imageView, int defaultResId) {
        // File images decode synchronously on the calling thread, unlike URL images, which load
        // through HttpClient.
        getImageLoader().loadFileImage(rootView.getContext(), imageView, path, defaultResId);
    }

    @Override
    public void loadDrawableResId(int viewId, int drawableResId) {
        loadDrawableResId((ImageView) findView(viewId), drawableResId);
    }

    @Override
    public void loadDrawableResId(ImageView imageView, int drawableResId) {
        // Sets the resource directly, bypassing ImageLoader and its placeholder handling.
        imageView.setImageResource(drawableResId);
    }

    @Override
    public void loadImageToBitmap(String url, ImageLoadListener listener) {
        // The listener gets the raw Bitmap and must display it itself.
        getImageLoader().loadImageToBitmap(rootView.getContext(), url, listener);
    }

    @Override
    public ImageLoader getImageLoader() {
        // Created lazily once per finder and reused by every image method here.
        if (imageLoader == null) {
            imageLoader = new ImageLoader();
        }
        return imageLoader;
    }

    @Override
    public void clearImageMemoryCache() {
        // ImageLoader不保留内存缓存，没有可清除的
    }
}
