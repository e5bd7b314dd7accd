/*
 * Tests that the footer adapter places footer rows after the data rows. The first test wraps a
 * multi-type adapter over a hand-filled data source in a DataAdapter. It then attaches the default
 * load-more helper and checks its footer tip and spinner in the loading and no-more states. It
 * also checks that inserting a data row moves the footer down one position. The second test fills
 * HeaderFooterAdapter's footer list directly, with no inner adapter. row idles the main looper so
 * layout is done before a row is looked up.
 */
package oms.mmc.android.fast.framwork.widget.rv.adapter;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;

import oms.mmc.android.fast.framwork.R;
import oms.mmc.android.fast.framwork.base.BaseListDataSource;
import oms.mmc.android.fast.framwork.util.DefaultLoadMoreHelper;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseItemData;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseTemplate;
import oms.mmc.android.fast.framwork.widget.rv.base.ItemDataWrapper;
import oms.mmc.helper.widget.ScrollableRecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HeaderFooterAdapterTest {

    /** 显示条目文字的模板 */
    public static class TextTpl extends BaseTemplate<ItemDataWrapper> {
        TextView text;

        @Override
        public View onLayoutView(LayoutInflater inflater, ViewGroup parent) {
            text = new TextView(inflater.getContext());
            return text;
        }

        @Override
        protected void onRender(ItemDataWrapper itemData) {
            setViewText((CharSequence) itemData.getDatas().get(0), text);
        }
    }

    /** 数据由测试直接放入 */
    static class FixedDataSource extends BaseListDataSource<BaseItemData> {
        FixedDataSource(Activity activity) {
            super(activity);
        }

        @Override
        protected ArrayList<BaseItemData> load(int page, boolean isRefresh) {
            // Returns the list the test filled by hand, so nothing is fetched.
            return getListData();
        }
    }

    private static View row(RecyclerView list, int position) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        // The row must be laid out; a missing holder ends in a NullPointerException here rather
        // than a failed assertion.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String footerTip(RecyclerView list, int position) {
        return ((TextView) row(list, position).findViewById(R.id.base_load_more_tip)).getText().toString();
    }

    @Test
    public void footerFollowsDataRowsAndShowsLoadingAndNoMore() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ScrollableRecyclerView list = new ScrollableRecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        FixedDataSource source = new FixedDataSource(activity);
        source.getListData().add(new ItemDataWrapper<>(0, "行1"));
        HashMap<Integer, Class> types = new HashMap<>();
        // Type key 0 in each ItemDataWrapper selects TextTpl.
        types.put(0, TextTpl.class);
        MultiTypeAdapter inner = new MultiTypeAdapter(activity, source, list, types, null, null, -1);
        list.setListAdapter(new DataAdapter<>(inner));

        DefaultLoadMoreHelper footer = new DefaultLoadMoreHelper();
        // After attach the footer sits right after the single data row, at position 1.
        footer.attach(list, null, true);
        assertEquals("行1", ((TextView) row(list, 0)).getText().toString());
        // The footer starts in the loading state, with its tip text and progress view visible.
        assertEquals("正在加载…", footerTip(list, 1));
        assertEquals(View.VISIBLE, row(list, 1).findViewById(R.id.base_load_more_progress).getVisibility());

        ArrayList<BaseItemData> more = new ArrayList<>();
        more.add(new ItemDataWrapper<>(0, "行2"));
        // After this, the data holds 行1 and 行2; notifyItemInserted(1) tells the list that row 1 is
        // new, so the footer moves to position 2.
        inner.setListData(more, true, false);
        inner.notifyItemInserted(1);
        // Three items are two data rows plus one footer.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("行2", ((TextView) row(list, 1)).getText().toString());

        // In the no-more state the tip changes and the progress view is GONE; the footer is now at
        // position 2.
        footer.showNoMore();
        assertEquals("没有更多了", footerTip(list, 2));
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.base_load_more_progress).getVisibility());
    }

    @Test
    public void footerShowsWithoutAnInnerAdapter() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        activity.setContentView(list);
        // With no inner adapter, the single footer is the only item, at position 0.
        HeaderFooterAdapter adapter = new HeaderFooterAdapter();
        TextView footer = new TextView(activity);
        adapter.footers.add(footer);
        list.setAdapter(adapter);
        // assertSame shows the footer view itself is used as the row's item view.
        assertSame(footer, row(list, 0));
    }
}
