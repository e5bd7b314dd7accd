/*
 * Tests the recycler-list fragment base class with a data source that counts its loads. Each load
 * returns a title row and a text row marked with the load number, so any assertion shows which
 * load the visible list came from. start attaches the fragment synchronously. rowText idles the
 * main looper before reading a row. Await.until polls while loads run off the main thread and post
 * their results back. A latch can hold the first load on its worker thread, so a later refresh can
 * finish first.
 */
package oms.mmc.android.fast.framwork.base;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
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
import java.util.concurrent.CountDownLatch;

import mmc.server.Await;
import oms.mmc.android.fast.framwork.R;
import oms.mmc.android.fast.framwork.widget.pull.SwipePullRefreshLayout;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseItemData;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseTemplate;
import oms.mmc.android.fast.framwork.widget.rv.base.ItemDataWrapper;
import oms.mmc.helper.widget.ScrollableRecyclerView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BaseFastRecyclerViewListFragmentTest {

    /**
     * Type keys carried by each ItemDataWrapper; onListTypeClassesReady maps them to the two
     * templates.
     */
    static final int TPL_TITLE = 0;
    static final int TPL_TEXT = 1;

    /** 标题行：文字前加“标题：” */
    public static class TitleTpl extends BaseTemplate<ItemDataWrapper> {
        TextView text;

        @Override
        public View onLayoutView(LayoutInflater inflater, ViewGroup parent) {
            text = new TextView(inflater.getContext());
            return text;
        }

        @Override
        protected void onRender(ItemDataWrapper itemData) {
            // The first datum is the string given to ItemDataWrapper, for example "第1次", which
            // renders as "标题：第1次".
            setViewText("标题：" + itemData.getDatas().get(0), text);
        }
    }

    /** 正文行：被点击时显示“已点击” */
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

        @Override
        public void onItemClick(View view, int position) {
            // position is the adapter position of the clicked row, so clicking row 1 shows
            // "已点击第1行".
            setViewText("已点击第" + position + "行", text);
        }
    }

    /** 每次加载返回带加载次数的两行；failFirst时第一次加载出错；firstLoadGate不为null时第一次加载（在firstLoader线程）等它放行 */
    public static class ListFragment extends BaseFastRecyclerViewListFragment<SwipePullRefreshLayout, ScrollableRecyclerView> {
        /**
         * Counts every call to load, including a failing one, so the retry after a failed first
         * load is load 2.
         */
        int loads;
        boolean failFirst;
        CountDownLatch firstLoadGate;
        /**
         * Written on the loading thread and polled from the test thread, hence volatile.
         */
        volatile Thread firstLoader;

        @Override
        public IDataSource<BaseItemData> onListDataSourceReady() {
            // Passes the fragment so load can read the test flags and bump its counter.
            return new CountingDataSource(getActivity(), this);
        }

        @Override
        public HashMap<Integer, Class> onListTypeClassesReady() {
            HashMap<Integer, Class> types = new HashMap<>();
            types.put(TPL_TITLE, TitleTpl.class);
            types.put(TPL_TEXT, TextTpl.class);
            return types;
        }
    }

    static class CountingDataSource extends BaseListDataSource<BaseItemData> {
        final ListFragment fragment;

        CountingDataSource(Activity activity, ListFragment fragment) {
            super(activity);
            this.fragment = fragment;
        }

        @Override
        protected ArrayList<BaseItemData> load(int page, boolean isRefresh) throws Exception {
            // Pre-increment, so the first call sees 1.
            int load = ++fragment.loads;
            // Only load 1 is held; the refresh load, number 2, runs while load 1 waits on the
            // latch.
            if (fragment.firstLoadGate != null && load == 1) {
                // The thread is recorded before waiting, so the test knows load 1 has started and
                // can join it later.
                fragment.firstLoader = Thread.currentThread();
                fragment.firstLoadGate.await();
            }
            // The counter is already bumped, so the failure still uses up number 1.
            if (fragment.failFirst && load == 1) {
                throw new Exception("网络不通");
            }
            ArrayList<BaseItemData> list = new ArrayList<>();
            list.add(new ItemDataWrapper<>(TPL_TITLE, "第" + load + "次"));
            list.add(new ItemDataWrapper<>(TPL_TEXT, "正文" + load));
            return list;
        }
    }

    private ListFragment start(boolean failFirst, CountDownLatch firstLoadGate) {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        ListFragment fragment = new ListFragment();
        fragment.failFirst = failFirst;
        fragment.firstLoadGate = firstLoadGate;
        // commitNow attaches the fragment at once, so its view and scrollable list exist when
        // start returns.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    /** 让列表完成布局，返回某行显示的文字；该行还没有显示时返回null */
    private static String rowText(RecyclerView list, int position) {
        // Idling 20 ms runs pending layout and posted adapter updates; without it the holder
        // lookup can see an unlaid list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(position);
        // Every template's root is a TextView, so the cast holds for any row.
        return holder == null ? null : ((TextView) holder.itemView).getText().toString();
    }

    @Test
    public void showsLoadedRowsThroughTheirTemplatesReloadsOnPullAndPassesClicks() throws Exception {
        ListFragment fragment = start(false, null);
        ScrollableRecyclerView list = fragment.getScrollableView();
        // The first load finishes on another thread and posts to the main looper, so the test
        // polls instead of reading the row once.
        Await.until(() -> "标题：第1次".equals(rowText(list, 0)));
        assertEquals("正文1", rowText(list, 1));

        // 下拉刷新：刷新控件转圈并回调刷新，加载完成后停止转圈
        fragment.getPullRefreshLayoutWrapper().startRefresh();
        Await.until(() -> "标题：第2次".equals(rowText(list, 0)));
        assertEquals("正文2", rowText(list, 1));
        // The refresh spinner must be stopped once the refreshed rows are shown.
        assertFalse(fragment.getPullRefreshLayoutWrapper().isRefreshing());

        // The click goes through the adapter to TextTpl.onItemClick with position 1.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals("已点击第1行", rowText(list, 1));
    }

    @Test
    public void failedFirstLoadShowsErrorViewWhoseRetryLoadsTheList() throws Exception {
        ListFragment fragment = start(true, null);
        View root = fragment.getView();
        // The error view replaces the list's refresh layout, checked next by its absence.
        Await.until(() -> root.findViewById(R.id.base_list_error_refresh) != null);
        assertNull(root.findViewById(R.id.base_list_refresh_layout));
        assertEquals("加载失败了", ((TextView) root.findViewById(R.id.base_list_error_tip)).getText().toString());

        root.findViewById(R.id.base_list_error_refresh).performClick();
        // Retry runs load 2, so the title reads 第2次 and the error view is gone.
        Await.until(() -> "标题：第2次".equals(rowText(fragment.getScrollableView(), 0)));
        assertNull(root.findViewById(R.id.base_list_error_refresh));
    }

    @Test
    public void anOlderLoadFinishingLastDoesNotReplaceTheNewerList() throws Exception {
        CountDownLatch firstLoadGate = new CountDownLatch(1);
        ListFragment fragment = start(false, firstLoadGate);
        ScrollableRecyclerView list = fragment.getScrollableView();
        // Waits until load 1 is parked on the latch, so the refresh really overlaps it.
        Await.until(() -> fragment.firstLoader != null);

        // 第一次加载还没返回时下拉刷新，第二次先完成
        fragment.getPullRefreshLayoutWrapper().startRefresh();
        Await.until(() -> "标题：第2次".equals(rowText(list, 0)));
        // Releases load 1 only after load 2's rows are shown, so the older result arrives last.
        firstLoadGate.countDown();
        fragment.firstLoader.join();
        // rowText idles first, so any result load 1 posted is handled before the row is read.
        assertEquals("标题：第2次", rowText(list, 0));
    }
}
