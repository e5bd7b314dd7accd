/*
 * Wraps an inner RecyclerView adapter, placing header views before its rows and footer views after
 * them, and maps wrapper positions to inner ones by subtracting the header count. Headers and
 * footers get synthetic view types near Integer.MIN_VALUE that encode their list index;
 * getItemViewType records each such type, and onCreateViewHolder uses those records to tell them
 * from inner types, so types must be asked for before holders are made. HeaderDataObserver carries
 * inner change notices out with the same offset, and sticky and header-view queries go to the
 * inner adapter.
 */
package oms.mmc.android.fast.framwork.widget.rv.adapter;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

import oms.mmc.android.fast.framwork.widget.rv.sticky.StickyAdapter;

public class HeaderFooterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyAdapter, StickyAdapter.HeaderViewCallback {

    /**
     * Read at long-click time by HeaderLongClickDispatcher; inner rows only get a long-click
     * listener while this is non-null at bind time.
     */
    HeaderLongClickCallback longClickCallback;
    private int headerViewType;
    private RecyclerView.LayoutManager layoutManager;
    private RecyclerView.Adapter innerAdapter;
    private HeaderMarker clickCallback;

    public HeaderFooterAdapter() {
    }

    public HeaderFooterAdapter(RecyclerView.Adapter innerAdapter) {
        setInnerAdapter(innerAdapter);
    }
    ////////////////////////////////////////////设置Header///////////////////////////////////////////////////////////
    private ArrayList<View> headers = new ArrayList<>();
    /**
     * Every header view type returned by getItemViewType is added here, and onCreateViewHolder
     * checks membership before treating a row as a header.
     */
    private ArrayList<Integer> headerTypes = new ArrayList<>();

    public final Integer getHeaderCount() {
        return (headers != null) ? headers.size() : 0;
    }

    public ArrayList<View> footers = new ArrayList<>();
    private ArrayList<Integer> footerTypes = new ArrayList<>();
    private RecyclerView.AdapterDataObserver dataObserver = new HeaderDataObserver(this);

    private Integer getFooterCount() {
        return (footers != null) ? footers.size() : 0;
    }

    @Override
    public final int getItemCount() {
        // Example: 2 headers, 1 footer and 5 inner items give 8 rows; with no inner adapter only
        // headers and footers count.
        return (this.innerAdapter != null) ? (getHeaderCount() + getFooterCount() + this.innerAdapter.getItemCount()) : getHeaderCount() + getFooterCount();
    }

    @Override
    public final long getItemId(int position) {
        int headerCount = getHeaderCount();
        if (this.innerAdapter != null && position >= headerCount) {
            int adjPosition = position - headerCount;
            int adapterCount = this.innerAdapter.getItemCount();
            if (adjPosition < adapterCount) {
                return this.innerAdapter.getItemId(adjPosition);
            }
        }
        return RecyclerView.NO_ID;
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Header and footer rows are made with or without an inner adapter; any other type is an
        // inner row.
        if (this.headerTypes.contains(viewType)) {
            // Header index is the type minus Integer.MIN_VALUE: type MIN_VALUE + 1 picks
            // headers.get(1).
            return new HeaderViewHolder(this.headers.get(viewType - Integer.MIN_VALUE));

        } else if (this.footerTypes.contains(viewType)) {
            // Reverses the footer type from getItemViewType: with 2 headers and 3 inner rows,
            // position 5 has type 2 - Integer.MAX_VALUE, and type - 2 + Integer.MAX_VALUE gives
            // footers.get(0).
            return new HeaderViewHolder(this.footers.get(viewType - getHeaderCount() + Integer.MAX_VALUE));

        } else {
            // Any type not recorded as header or footer is an inner type; this needs a non-null
            // inner adapter.
            return this.innerAdapter.onCreateViewHolder(parent, viewType);
        }
    }

    public void setInnerAdapter(RecyclerView.Adapter adapter) {
        if (null != adapter) {
            if (adapter instanceof RecyclerView.Adapter) {
                if (this.innerAdapter != null) {
                    // The old inner rows are reported removed at the header offset and the
                    // observer is unhooked before the swap, so the wrapper stops getting notices
                    // from the old adapter.
                    notifyItemRangeRemoved(getHeaderCount(), this.innerAdapter.getItemCount());
                    this.innerAdapter.unregisterAdapterDataObserver(this.dataObserver);
                }
                this.innerAdapter = adapter;
                this.innerAdapter.registerAdapterDataObserver(this.dataObserver);
                notifyItemRangeInserted(getHeaderCount(), this.innerAdapter.getItemCount());
            } else {
                throw new RuntimeException("A RecyclerView.Adapter is Need");
            }
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (this.innerAdapter != null) {
            // Inner rows are bound with the header count subtracted; the wrapper position is what
            // the click dispatchers capture.
            if (position >= getHeaderCount() && position < getHeaderCount() + this.innerAdapter.getItemCount()) {
                this.innerAdapter.onBindViewHolder(holder, position - getHeaderCount());
                if (this.clickCallback != null) {
                    holder.itemView.setOnClickListener(new HeaderClickDispatcher(this, holder, position));
                }
                if (this.longClickCallback != null) {
                    holder.itemView.setOnLongClickListener(new HeaderLongClickDispatcher(this, holder, position));
                }
            } else {
                // Header and footer rows have no binding of their own; in a staggered grid they
                // are set to span all columns at a fixed height.
                if (layoutManager != null && layoutManager instanceof StaggeredGridLayoutManager) {
                    StaggeredGridLayoutManager.LayoutParams layoutParams = new StaggeredGridLayoutManager.LayoutParams(
                            StaggeredGridLayoutManager.LayoutParams.MATCH_PARENT, 150);
                    layoutParams.setFullSpan(true);
                    holder.itemView.setLayoutParams(layoutParams);
                }
            }
        }
    }

    @Override
    public final boolean isStickyItem(int position) {
        // Header rows are never sticky, and no row is when isEmpty is true.
        if (this.isEmpty() || (this.getHeaderCount() > 0 && position <= this.getHeaderCount() - 1)) {
            return false;
        }
        if (this.getFooterCount() > 0) {
            int footerCount = this.getFooterCount();
            // Example: 6 rows with 1 footer puts the footer at position 5, which is not sticky.
            int footStartIndex = this.getItemCount() - footerCount;
            if (position >= footStartIndex) {
                return false;
            }
        }
        int convert = this.getItemViewType(position);
        return this.isStickyType(convert);
    }

    @Override
    public final boolean isStickyType(int position) {
        // The argument is a view type, as isStickyItem passes it, and the inner adapter must
        // implement StickyAdapter or this cast fails.
        return ((StickyAdapter) this.innerAdapter).isStickyType(position);
    }

    @Override
    public final int getItemViewType(int position) {
        int headerCount = getHeaderCount();
        // With no inner adapter there are no data rows, only headers and footers.
        int dataCount = (this.innerAdapter != null) ? this.innerAdapter.getItemCount() : 0;
        // 是否是刘海
        if (position < headerCount) {
            // Example: header position 1 gets type Integer.MIN_VALUE + 1; the type is recorded
            // each time it is asked for.
            this.headerViewType = Integer.MIN_VALUE + position;
            this.headerTypes.add(this.headerViewType);
            return this.headerViewType;
            // 正常的View类
        } else if (position >= headerCount && position < headerCount + dataCount) {
            int viewType = this.innerAdapter.getItemViewType(position - headerCount);
            // Inner types must stay above the header type range; with 2 headers a type of
            // MIN_VALUE + 2 or less is rejected.
            if (viewType <= headerCount + Integer.MIN_VALUE) {
                throw new IllegalArgumentException("your adapter's return value of getItemViewType() must > (Integer.MinValue + your headersCount)");
            }
            return viewType;
        } else {
            // Footer type is the row's position past the inner rows minus Integer.MAX_VALUE, which
            // onCreateViewHolder turns back into a footer index.
            int footerViewType = position - dataCount - Integer.MAX_VALUE;
            this.footerTypes.add(footerViewType);
            return footerViewType;
        }
    }

    @Override
    public final void onBindHeaderView(View headerView) {
        if (!isEmpty()) {
            ((StickyAdapter.HeaderViewCallback) this.innerAdapter).onBindHeaderView(headerView);
        }
    }

    @Override
    public final void onUnbindHeaderView(View headerView) {
        if (!isEmpty()) {
            ((StickyAdapter.HeaderViewCallback) this.innerAdapter).onUnbindHeaderView(headerView);
        }
    }

    public boolean isEmpty() {
        // Counts headers and footers too, so a wrapper holding only headers is not empty.
        return this.getItemCount() == 0;
    }

    // ViewHolder
    public final class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }

    }


    // 长按回调接口
    public interface HeaderLongClickCallback {
        boolean onLongClick();
    }


    // Click的回调
    public interface HeaderMarker {
    }
}
