/*
 * A generic ListView adapter base that keeps its own list of items, answers count, item and id
 * queries from it, and builds each row by getting a ViewHolder for layoutId and passing it with
 * the item to the subclass's convert. Every method that changes the list then calls
 * notifyDataSetChanged so the list redraws. getCurData hands out the live list, so outside edits
 * to it need refreshData afterward.
 */
package oms.mmc.mingpanyunshi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.mingpanyunshi.adapter.base.ViewHolder;

/**
 * 一个简便的适用于listView的适配器抽象类
 *
 * @param <T> 数据项类型
 */
public abstract class CommonAdapter<T>
        extends BaseAdapter {
    protected Context mContext;
    protected List<T> mDatas;
    protected LayoutInflater mInflater;
    protected int layoutId;

    public CommonAdapter(Context p_ctx) {
        this(p_ctx, null, 0);
    }

    public CommonAdapter(Context p_ctx, int p_layoutId) {
        this(p_ctx, null, p_layoutId);
    }

    /**
     * Copies p_data into a new ArrayList, so later changes to the caller's list do not reach the
     * adapter; null gives an empty list. The shorter constructors pass layoutId 0 through
     * unchanged.
     */
    public CommonAdapter(Context p_ctx, List<T> p_data, int p_layoutId) {
        mContext = p_ctx;
        mInflater = LayoutInflater.from(p_ctx);
        if (p_data == null) {
            mDatas = new ArrayList<T>();
        } else {
            mDatas = new ArrayList<T>(p_data);
        }
        layoutId = p_layoutId;
    }

    /**
     * Appends at the end; a null list makes addAll throw before any notify happens.
     */
    public void addData(List<T> p_Data) {
        mDatas.addAll(p_Data);
        notifyDataSetChanged();
    }

    /**
     * p_posi must lie in 0..size, so for 3 items 3 appends at the end and 4 throws
     * IndexOutOfBoundsException.
     */
    public void addItem(T p_Data, int p_posi) {
        mDatas.add(p_posi, p_Data);
        notifyDataSetChanged();
    }

    public abstract void convert(ViewHolder holder, T t);

    /**
     * Removes by index, not by object, shifting later items down by one.
     */
    public void delItem(int p_posi) {
        mDatas.remove(p_posi);
        notifyDataSetChanged();
    }

    public int getCount() {
        return mDatas.size();
    }

    public List<T> getCurData() {
        return mDatas;
    }

    public T getItem(int position) {
        return mDatas.get(position);
    }

    /**
     * Ids are plain positions, so an item's id changes when items before it are added or removed.
     */
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup p_Group) {
        // The recycled convertView and the position go to ViewHolder.get, and the holder's view is
        // what the list shows for this row.
        ViewHolder holder = ViewHolder.get(mContext, convertView, p_Group, layoutId, position);
        convert(holder, getItem(position));
        return holder.getConvertView();
    }

    public void refreshData() {
        notifyDataSetChanged();
    }

    /**
     * Clears and refills the same list object, so a list obtained from getCurData stays valid and
     * sees the new contents.
     */
    public void setData(List<T> p_Data) {
        mDatas.clear();
        mDatas.addAll(p_Data);
        notifyDataSetChanged();
    }
}
