/*
 * List adapter that keeps its own copy of the items and builds each row from one layout resource,
 * leaving subclasses to fill rows in bindView.
 */
package oms.mmc.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 根据布局ID创建条目的通用Adapter
 */
public abstract class BaseArrayAdapter<T> extends BaseAdapter {

	protected Context context;
	protected LayoutInflater inflater;

	protected List<T> items;

	protected int layoutResId;

	public BaseArrayAdapter(Context context, int layoutResId) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		this.items = new ArrayList<T>();
		this.layoutResId = layoutResId;
	}

	/**
	 * 替换全部数据
	 */
	public final void setItems(List<T> items) {
		this.items.clear();
		// Items are copied into the adapter's list, so later edits to the caller's list are not
		// shown until the next setItems or addItems; a null list throws.
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	public abstract void bindView(ViewHolder holder, T item);

	/**
	 * 追加数据
	 */
	public final void addItems(List<T> items) {
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public T getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids do not follow items when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder(context, parent, layoutResId, position);
		} else {
			// A recycled row must carry its ViewHolder as its tag; the position is updated because
			// the row may now show another item.
			holder = (ViewHolder) convertView.getTag();
			holder.position = position;
		}

		bindView(holder, getItem(position));
		return holder.itemView;
	}


}
