/*
 * Runs the coupon list through paging, pull-to-refresh and selection on a fixed 360x640 dp screen.
 * The test opens the pay screen with coupons enabled and starts MMCPrizeActivity from the intent
 * that screen launched. It counts coupon-list requests on the local server. runUntil advances the
 * main looper's clock and also gives background threads real time, so delayed tasks and network
 * replies can both complete. The picked coupon is then handed back to the pay screen, which must
 * quote a new price.
 */
package oms.mmc.pay.prize;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import mmc.server.LocalServer;
import mmc.server.PayService;
import oms.mmc.R;
import oms.mmc.pay.MMCPayActivity;
import oms.mmc.pay.MMCPayActivityTest;
import oms.mmc.pay.PayIntentParams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp")
public class MMCPrizeActivityTest {

    /** 让主线程的时间走动（延迟任务与界面布局），直到条件成立 */
    private static void runUntil(BooleanSupplier condition) throws InterruptedException {
        // Allows at most 200 rounds of 50 ms looper time plus 25 ms of sleep, about 5 seconds of
        // real time, before the final assert fails.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    private static int prizeListRequests() {
        synchronized (LocalServer.REQUESTS) {
            return (int) LocalServer.REQUESTS.stream().filter(r -> r.equals("POST /pay/prize/list")).count();
        }
    }

    private static void drag(View view, int action, float y) {
        long now = SystemClock.uptimeMillis();
        // x stays fixed at 100 and only y changes, so the gesture is a vertical drag.
        MotionEvent event = MotionEvent.obtain(now, now, action, 100, y, 0);
        view.dispatchTouchEvent(event);
        event.recycle();
    }

    @Test
    public void loadsCouponsPageByPageAndReturnsThePickedOne() throws Exception {
        LocalServer.start();
        PayIntentParams params = MMCPayActivityTest.params();
        params.enablePrize = true;
        params.userid = "user-1";
        params.userToken = "token-1";
        MMCPayActivity payActivity = MMCPayActivityTest.open(params);
        View prizeButton = payActivity.findViewById(R.id.com_velviria_prize_button);
        assertEquals(View.VISIBLE, prizeButton.getVisibility());
        prizeButton.performClick();
        ShadowActivity.IntentForResult started = shadowOf(payActivity).getNextStartedActivityForResult();

        int requests = prizeListRequests();
        MMCPrizeActivity activity = Robolectric.buildActivity(MMCPrizeActivity.class, started.intent).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.lingji_prize_listview);
        // 第一页 5 张，这个屏幕上第一页的底部可见，于是接着加载第二页 2 张
        runUntil(() -> activity.adapter.getCount() == 7);
        // Two requests were made, one for each page.
        assertEquals(requests + 2, prizeListRequests());
        assertEquals("八字精批优惠券", ((PrizeEntity) list.getAdapter().getItem(0)).name);

        // 回到顶部，下拉刷新重新加载第一页
        list.setSelection(0);
        // The pull below starts from the top, so the test waits until the list can no longer
        // scroll up.
        runUntil(() -> list.getFirstVisiblePosition() == 0 && !list.canScrollVertically(-1));
        View refresh = activity.findViewById(R.id.lingji_prize_rotate_header);
        // 第一页的答复未到时（占住服务器）用户滚到列表末尾
        synchronized (PayService.class) {
            // The down, move and up events drag the refresh header 290 pixels. Scrolling to item 6
            // while the first page is held back would otherwise ask for the next page.
            drag(refresh, MotionEvent.ACTION_DOWN, 10);
            drag(refresh, MotionEvent.ACTION_MOVE, 60);
            drag(refresh, MotionEvent.ACTION_MOVE, 300);
            drag(refresh, MotionEvent.ACTION_UP, 300);
            list.setSelection(6);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        runUntil(() -> prizeListRequests() >= requests + 4 && !activity.refreshLayout.isRefreshing()
                && activity.adapter.getCount() == 7);
        // 刷新时第一页未到不加载下一页：第一页、第二页各一次，顶部收起
        assertEquals(requests + 4, prizeListRequests());
        // After the refresh the order is p1 to p7, so the reloaded first page replaced the old
        // items instead of being appended.
        for (int i = 0; i < 7; i++) {
            assertEquals("p" + (i + 1), ((PrizeEntity) list.getAdapter().getItem(i)).prizeId);
        }

        // 选一张可用的券，支付界面带着它重新询价
        list.performItemClick(null, 0, 0);
        assertTrue(activity.isFinishing());
        // 88888 is the result code for a picked coupon; the "prize" extra carries its id.
        assertEquals(88888, shadowOf(activity).getResultCode());
        Intent result = shadowOf(activity).getResultIntent();
        assertEquals("p1", result.getStringExtra("prize"));
        // Hands the result to the pay screen as if returned from the coupon screen. The expected
        // 32.30 is 38.00 at 85 percent, and the coupon button shows the coupon's name with its
        // discount.
        shadowOf(payActivity).receiveResult(started.intent, 88888, result);
        TextView money = (TextView) payActivity.findViewById(R.id.com_velviria_pay_duct_money);
        runUntil(() -> money.getText().toString().contains("32.30"));
        assertEquals("八字精批优惠券85折", ((TextView) prizeButton).getText().toString());
    }
}
