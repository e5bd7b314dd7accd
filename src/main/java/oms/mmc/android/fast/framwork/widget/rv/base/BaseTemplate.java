/*
 * Per-row view controller for the list. init stores the activity, which must be a
 * FragmentActivity, along with the wait host and the toast and fragment operators. It then runs
 * the creation hooks in a fixed order, inflates the row root with the list as parent, builds a
 * DefaultViewFinder on that root, and wraps the root in a TemplateViewHolder. Binding happens in
 * two steps: setBeanPosition stores the row data and position, and render passes that data to
 * onRender. setBeanPosition must therefore come first, or onRender receives null.
 */
package oms.mmc.android.fast.framwork.widget.rv.base;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import oms.mmc.android.fast.framwork.base.FragmentOperator;
import oms.mmc.android.fast.framwork.base.IDataSource;
import oms.mmc.android.fast.framwork.util.DefaultViewFinder;
import oms.mmc.android.fast.framwork.util.ItemsHelper;
import oms.mmc.android.fast.framwork.util.ToastOperator;
import oms.mmc.android.fast.framwork.util.ViewFinder;
import oms.mmc.android.fast.framwork.widget.adapter.listener.StickyListener;
import oms.mmc.android.fast.framwork.widget.rv.adapter.MultiTypeAdapter;
import oms.mmc.factory.wait.api.WaitDialogProvider;
import oms.mmc.helper.ScrollDispatcher;
import oms.mmc.helper.widget.ScrollableRecyclerView;

/**
 * 列表条目模板：一种viewType对应一个模板类，每行一个模板对象。
 * 创建时依次调用onCreate、onLayoutBefore、onLayoutView、onFindView；每次绑定数据调用onRender。
 */
public abstract class BaseTemplate<T extends BaseItemData> extends BaseViewDelegate {

    private FragmentActivity mActivity;
    private WaitDialogProvider mWaitViewHost;
    private View mRoot;
    private ViewFinder mViewFinder;
    private TemplateViewHolder mViewHolder;

    private T mItemData;
    private int mPosition;

    public void init(Activity activity, ScrollableRecyclerView recyclerView, ToastOperator toastOperator,
                     WaitDialogProvider waitViewHost, FragmentOperator fragmentOperator,
                     StickyListener stickyListener, int viewType) {
        // A plain Activity that is not a FragmentActivity fails here with a ClassCastException.
        mActivity = (FragmentActivity) activity;
        mWaitViewHost = waitViewHost;
        setToastOperator(toastOperator);
        setFragmentOperator(fragmentOperator);
        onCreate();
        onLayoutBefore();
        // The list is passed only as the layout parent. The returned view becomes the root for
        // both the finder and the view holder.
        mRoot = onLayoutView(LayoutInflater.from(activity), recyclerView);
        // The finder exists only from this point on, so findView and getViewFinder return nothing
        // usable from onCreate or onLayoutBefore and throw there.
        mViewFinder = new DefaultViewFinder(mRoot);
        onFindView(mViewFinder);
        // The holder is created last and wraps the same root that onLayoutView returned.
        mViewHolder = new TemplateViewHolder(mRoot);
    }

    /**
     * Does nothing by default. A subclass overrides it to keep the adapter, list data, data
     * source, items helper or scroll dispatcher it needs.
     */
    public void config(MultiTypeAdapter adapter, ArrayList<BaseItemData> listData, IDataSource<BaseItemData> dataSource,
                       ItemsHelper itemsHelper, ScrollDispatcher scrollDispatcher) {
    }

    protected void onCreate() {
    }

    public void onLayoutBefore() {
    }

    public abstract View onLayoutView(LayoutInflater inflater, ViewGroup parent);

    public void onFindView(ViewFinder finder) {
    }

    protected abstract void onRender(T itemData);

    /**
     * 条目被点击
     */
    public void onItemClick(View view, int position) {
    }

    /**
     * 条目被长按
     */
    public void onItemLongClick(View view, int position) {
    }

    /**
     * listData is not used here. The cast is unchecked, so a mismatched item type only fails
     * later, when a subclass's onRender receives it.
     */
    public void setBeanPosition(ArrayList<BaseItemData> listData, BaseItemData itemData, int position) {
        mItemData = (T) itemData;
        mPosition = position;
    }

    public void render() {
        onRender(mItemData);
    }

    public T getItemDataBean() {
        return mItemData;
    }

    public int getPosition() {
        return mPosition;
    }

    public View getRoot() {
        return mRoot;
    }

    public TemplateViewHolder getViewHolder() {
        return mViewHolder;
    }

    @Override
    public FragmentActivity getActivity() {
        return mActivity;
    }

    public WaitDialogProvider getWaitViewHost() {
        return mWaitViewHost;
    }

    @Override
    public ViewFinder getViewFinder() {
        return mViewFinder;
    }

    @Override
    public <V extends View> V findView(int viewId) {
        return mViewFinder.findView(viewId);
    }

    /**
     * Plain RecyclerView holder around the template's root view. It is created once per template
     * in init.
     */
    public static class TemplateViewHolder extends RecyclerView.ViewHolder {

        public TemplateViewHolder(View itemView) {
            super(itemView);
        }
    }
}
