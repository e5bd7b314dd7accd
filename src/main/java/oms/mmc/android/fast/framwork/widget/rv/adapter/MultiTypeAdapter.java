/*
 * Builds one row template per view type and binds items from a data source into them for a
 * RecyclerView. Each item reports its own view type, ItemTemplateDelegate turns that type into a
 * template, and the template is stored on the row view's tag so binding, attach handling and the
 * shared click dispatchers can find it again. List edits go to the list taken from the data
 * source; sticky checks compare view types with the configured sticky type; item click and
 * long-click listeners live in listenerHolder and are attached to row roots when holders are made.
 */
package oms.mmc.android.fast.framwork.widget.rv.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.HashMap;

import oms.mmc.android.fast.framwork.R;
import oms.mmc.android.fast.framwork.base.FragmentOperator;
import oms.mmc.android.fast.framwork.base.IDataSource;
import oms.mmc.android.fast.framwork.util.ItemsHelper;
import oms.mmc.android.fast.framwork.util.SupportFragmentOperator;
import oms.mmc.android.fast.framwork.util.ToastHelper;
import oms.mmc.android.fast.framwork.util.ToastOperator;
import oms.mmc.android.fast.framwork.widget.adapter.ListDataAdapter;
import oms.mmc.android.fast.framwork.widget.adapter.OnItemListeners;
import oms.mmc.android.fast.framwork.widget.adapter.config.StickyConfig;
import oms.mmc.android.fast.framwork.widget.adapter.delegate.InnerClickListener;
import oms.mmc.android.fast.framwork.widget.adapter.delegate.InnerLongClickListener;
import oms.mmc.android.fast.framwork.widget.adapter.delegate.ItemListenerHolder;
import oms.mmc.android.fast.framwork.widget.adapter.delegate.ItemTemplateDelegate;
import oms.mmc.android.fast.framwork.widget.adapter.delegate.RecyclerAttachListener;
import oms.mmc.android.fast.framwork.widget.adapter.listener.StickyListener;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseItemData;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseTemplate;
import oms.mmc.android.fast.framwork.widget.rv.sticky.StickyAdapter;
import oms.mmc.factory.wait.api.WaitDialogProvider;
import oms.mmc.helper.ScrollDispatcher;
import oms.mmc.helper.base.ScrollableAdapterView;
import oms.mmc.helper.widget.ScrollableRecyclerView;

/**
 * 多类型适配器
 */
public final class MultiTypeAdapter extends RecyclerView.Adapter implements ListDataAdapter<BaseItemData>, StickyAdapter, StickyAdapter.HeaderViewCallback {

    private final FragmentOperator fragmentOperator;
    /**
     * Package-visible so ItemClickDispatcher and ItemLongClickDispatcher can read the listener
     * lists at click time.
     */
    ItemListenerHolder listenerHolder;
    private ScrollableRecyclerView recyclerView;
    private Activity activity;
    private IDataSource<BaseItemData> dataProvider;
    private ArrayList<BaseItemData> dataList;
    private StickyListener stickyListener;
    private HashMap<Integer, Class> viewTypeMap;
    private ItemsHelper<BaseItemData> itemsHelper;
    private final ToastOperator toastOperator;
    private WaitDialogProvider waitDialogProvider;
    private final ItemTemplateDelegate itemDelegate;
    /**
     * One instance of each dispatcher is shared by every row; the row is told apart by the
     * template stored in the view's tag.
     */
    private View.OnClickListener clickListener = new ItemClickDispatcher(this);
    private View.OnLongClickListener longClickListener = new ItemLongClickDispatcher(this);
    private ScrollDispatcher scrollDispatcher;
    /**
     * Holds the sticky view type given to the constructor; isStickyItem and isStickyType both ask
     * it.
     */
    private final StickyConfig stickyConfig = new StickyConfig();

    public MultiTypeAdapter(Activity activity, // 基础
                            IDataSource<BaseItemData> dataProvider, ScrollableRecyclerView recyclerView, // UI
                            HashMap<Integer, Class> viewTypeMap, WaitDialogProvider waitDialogProvider, ItemsHelper itemsHelper,
                            int stickyViewType) {
        toastOperator = new ToastHelper(activity);
        fragmentOperator = new SupportFragmentOperator(activity);

        // 基础
        this.recyclerView = recyclerView;
        this.activity = activity;

        this.dataProvider = dataProvider;
        // dataList and the delegate's list are both taken from getListData, so item counts follow
        // setListData edits only when that call returns the same list object.
        this.dataList = dataProvider.getListData();

        // UI
        this.waitDialogProvider = waitDialogProvider;
        this.viewTypeMap = viewTypeMap;
        this.itemsHelper = itemsHelper;

        this.itemDelegate = new ItemTemplateDelegate(this.dataProvider.getListData(), viewTypeMap);

        // -1 turns sticky lookups off in isStickyItem.
        this.stickyConfig.stickyViewType = stickyViewType;
        listenerHolder = new ItemListenerHolder();
        ItemListenerHolder holder = listenerHolder;
        ScrollableAdapterView scrollableView = this.recyclerView;
        holder.addListener(new InnerClickListener(holder));
        holder.addListener(new InnerLongClickListener(holder));
        scrollableView.addOnAttachStateChangeListener(new RecyclerAttachListener(holder, scrollableView));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 创建Template
        BaseTemplate item = this.itemDelegate.createTemplate(viewType);

        // The template gets the sticky listener and, below, the scroll dispatcher current at
        // creation, so ones set later do not reach templates already made.
        item.init(this.activity, this.recyclerView, this.toastOperator, this.waitDialogProvider, fragmentOperator, this.stickyListener, viewType);
        // The holder's item view is tagged with the template next, which onBindViewHolder and the
        // click dispatchers read back.
        BaseTemplate.TemplateViewHolder holder = item.getViewHolder();

        // 设置Tag
        holder.itemView.setTag(R.id.tag_tpl, item);
        item.config(this, this.dataList, this.dataProvider, this.itemsHelper, this.scrollDispatcher);

        // Listeners are only attached when some are registered at creation time; rows created
        // before the first addOnItemClickListener keep no click listener until they are created
        // again.
        if (listenerHolder.clickListeners.size() > 0) {
            item.getRoot().setOnClickListener(this.clickListener);
        }
        if (listenerHolder.longClickListeners.size() > 0) {
            item.getRoot().setOnLongClickListener(this.longClickListener);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BaseTemplate tpl = (BaseTemplate) holder.itemView.getTag(R.id.tag_tpl);
        // The item is looked up through the delegate by adapter position, then handed with its
        // position to the template before render.
        tpl.setBeanPosition(dataList, this.itemDelegate.getItemData(position), position);
        try {
            tpl.render();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onBindHeaderView(View headerView) {
        headerView.getTag(R.id.tag_tpl);
    }

    @Override
    public final void onUnbindHeaderView(View headerView) {
        headerView.getTag(R.id.tag_tpl);
    }

    @Override
    public final boolean isEmpty() {
        return getItemCount() == 0;
    }

    @Override
    public final int getItemCount() {
        // Counted from the delegate's list, not from dataList.
        return this.itemDelegate.dataList.size();
    }

    @Override
    public final int getItemViewType(int position) {
        BaseItemData itemData = this.itemDelegate.getItemData(position);
        // Each item names its own view type; onCreateViewHolder passes that type to the delegate
        // to build a template.
        return itemData.getViewType();
    }

    @Override
    public final boolean isStickyItem(int position) {
        if (this.stickyConfig != null && this.stickyConfig.stickyViewType != -1) {
            int type = getItemViewType(position);
            // Example: with sticky type 5, a row whose item reports view type 5 is checked by
            // stickyConfig.isSticky(5).
            return this.stickyConfig.isSticky(type);
        }
        return false;
    }

    @Override
    public final int getCount() {
        return this.getItemCount();
    }

    @Override
    public final boolean isStickyType(int position) {
        // HeaderFooterAdapter passes a view type here.
        return this.stickyConfig.isSticky(position);
    }

    @Override
    public final void addOnItemClickListener(OnItemListeners.OnItemClickListener listener) {
        listenerHolder.addListener(listener);
    }

    @Override
    public final void addOnItemLongClickListener(OnItemListeners.OnItemLongClickListener listener) {
        listenerHolder.addListener(listener);
    }

    @Override
    public final void setListData(ArrayList<BaseItemData> list, boolean auto, boolean pro) {
        ArrayList<BaseItemData> dataList = this.dataList;
        // Three cases: pro prepends the new items, otherwise auto false replaces the whole list,
        // and auto true appends. Example: list [a, b] with new [c] gives [c, a, b], [c] or [a, b,
        // c].
        if (pro) {
            dataList.addAll(0, list);
        } else if (!auto) {
            dataList.clear();
            dataList.addAll(list);
        } else {
            dataList.addAll(list);
        }
    }

    @Override
    public final void addListData(ArrayList<BaseItemData> list, boolean auto, boolean pro) {
        // Appends to the end of the list whatever the flags.
        this.dataList.addAll(list);
    }

    @Override
    public final void setStickyListener(StickyListener listener) {
        this.stickyListener = listener;
    }

    @Override
    public final void setScrollDispatcher(ScrollDispatcher v) {
        this.scrollDispatcher = v;
    }

    /**
     * On attach, a sticky item in a staggered grid gets full span on its
     * StaggeredGridLayoutManager params.
     */
    @Override
    public final void onViewAttachedToWindow(RecyclerView.ViewHolder holder) {
        // Every holder this adapter creates is a TemplateViewHolder, so the cast holds for its own
        // rows.
        BaseTemplate.TemplateViewHolder templateHolder = (BaseTemplate.TemplateViewHolder) holder;
        super.onViewAttachedToWindow(templateHolder);
        int position = templateHolder.getLayoutPosition();
        ViewGroup.LayoutParams layoutParams = templateHolder.itemView.getLayoutParams();
        // Only rows laid out by a StaggeredGridLayoutManager have these params; other layouts skip
        // the sticky check.
        if (null != layoutParams && layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            if (this.isStickyItem(position)) {
                StaggeredGridLayoutManager.LayoutParams staggeredParams = (StaggeredGridLayoutManager.LayoutParams) layoutParams;
                staggeredParams.setFullSpan(true);
            }
        }
    }
}
