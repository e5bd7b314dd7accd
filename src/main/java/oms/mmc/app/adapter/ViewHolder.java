/*
 * Row view cache for list adapters. The constructor inflates the layout without attaching it to
 * the parent and stores this holder as the item view's tag, so a recycled view can return its
 * holder. getView looks up each id once and keeps the result in a SparseArray.
 */
package oms.mmc.app.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * 列表条目的 View 缓存，保存在条目 View 的 tag 中
 */
public class ViewHolder {

	public int position;
	public View itemView;
	private final SparseArray<View> views = new SparseArray<View>();

	public ViewHolder(Context context, ViewGroup parent, int layoutResId, int position) {
		this.position = position;
		itemView = LayoutInflater.from(context).inflate(layoutResId, parent, false);
		itemView.setTag(this);
	}

	public View getView(int id) {
		View view = views.get(id);
		// A null entry means the id was never looked up. An id missing from the layout stores
		// null, so it is searched again on every call.
		if (view == null) {
			view = itemView.findViewById(id);
			views.put(id, view);
		}
		return view;
	}

	/**
	 * Throws ClassCastException if the view for this id is not a TextView.
	 */
	public void setText(int id, CharSequence text) {
		((TextView) getView(id)).setText(text);
	}
}
