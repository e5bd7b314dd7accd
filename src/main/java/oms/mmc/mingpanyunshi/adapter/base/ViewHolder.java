/*
 * Inflates a list row once, stores this holder as the row's tag, and caches each child view by id,
 * so later binds skip findViewById.
 */
package oms.mmc.mingpanyunshi.adapter.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * ListView 条目的 ViewHolder：复用 convertView，缓存找到的子视图
 */
public class ViewHolder {

    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;

    private ViewHolder(Context context, ViewGroup parent, int layoutId) {
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        mConvertView.setTag(this);
    }

    /**
     * A null convertView means a new row to inflate. Otherwise the holder is read back from the
     * tag the constructor set, so convertView must be a row this class made. layoutId only matters
     * when inflating.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            return new ViewHolder(context, parent, layoutId);
        }
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return mConvertView;
    }

    /**
     * The view is looked up once per id and reused after that; returning this lets calls chain.
     */
    public ViewHolder setText(int viewId, String text) {
        View view = mViews.get(viewId);
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        ((TextView) view).setText(text);
        return this;
    }
}
