/*
 * Contract for a helper bound to one root view. Most operations come in pairs: one overload takes
 * a view id to look up under the root, and the other takes the view itself. The visibility and
 * listener methods accept any number of ids or views in one call. Image methods load a URL, a file
 * path or a drawable resource into an ImageView with a fallback resource id, through the mmc.image
 * ImageLoader that getImageLoader exposes.
 */
package oms.mmc.android.fast.framwork.util;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import mmc.image.ImageLoadListener;
import mmc.image.ImageLoader;

/**
 * 在根视图中查找控件，并设置文字、显隐、监听和图片
 */
public interface ViewFinder {

    <T extends View> T findView(int viewId);

    View getRootView();

    /**
     * Lets a holder of this interface hand out the finder it delegates to. BaseTemplate, for
     * example, returns the DefaultViewFinder built on its row root.
     */
    ViewFinder getViewFinder();

    View findAndSetOnClick(int viewId, View.OnClickListener listener);

    CharSequence getViewText(int viewId);

    CharSequence getViewText(TextView textView);

    void setViewText(CharSequence text, int viewId);

    void setViewText(CharSequence text, TextView textView);

    void setTextWithDefault(CharSequence text, CharSequence defaultText, int viewId);

    void setTextWithDefault(CharSequence text, CharSequence defaultText, TextView textView);

    /**
     * The text getters and the emptiness checks come in id and view forms. The Trim variants and
     * the isTrim flag decide whether surrounding whitespace counts as text.
     */
    CharSequence getTextWithDefault(int viewId, CharSequence defaultText);

    CharSequence getTextWithDefault(TextView textView, CharSequence defaultText);

    CharSequence getViewTextWithTrim(int viewId);

    CharSequence getViewTextWithTrim(TextView textView);

    void setGone(int... viewIds);

    void setGone(View... views);

    void setVisible(int... viewIds);

    void setVisible(View... views);

    void setInVisible(int... viewIds);

    void setInVisible(View... views);

    boolean isEmpty(CharSequence text);

    boolean isNotEmpty(CharSequence text);

    boolean viewTextIsEmpty(int viewId, boolean isTrim);

    boolean viewTextIsEmpty(TextView textView, boolean isTrim);

    boolean viewTextIsNotEmpty(int viewId);

    boolean viewTextIsNotEmpty(TextView textView);

    void setOnClickListener(View.OnClickListener listener, int... viewIds);

    void setOnClickListener(View.OnClickListener listener, View... views);

    void setOnLongClickListener(View.OnLongClickListener listener, int... viewIds);

    void setOnLongClickListener(View.OnLongClickListener listener, View... views);

    /**
     * The Round and Corner variants differ from loadUrlImage only in the shape applied to the
     * loaded image. defaultResId is the fallback drawable.
     */
    void loadUrlImage(String url, ImageView imageView, int defaultResId);

    void loadUrlImageToRound(String url, ImageView imageView, int defaultResId);

    void loadUrlImageToCorner(String url, ImageView imageView, int defaultResId);

    void loadFileImage(String path, ImageView imageView, int defaultResId);

    void loadDrawableResId(int viewId, int drawableResId);

    void loadDrawableResId(ImageView imageView, int drawableResId);

    void loadImageToBitmap(String url, ImageLoadListener listener);

    ImageLoader getImageLoader();

    void clearImageMemoryCache();
}
