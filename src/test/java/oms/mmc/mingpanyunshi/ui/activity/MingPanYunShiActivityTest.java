/*
 * Runs MingPanYunShiActivity against a local HTTP server, with YunShiAgent set up around a
 * RecordingHandler so share calls can be inspected. Tests query the same API directly to build
 * expected values and wait with Await.until for loaded text. They check the destiny page cards,
 * the floating button that flips the ViewPager between the two pages, and the title, description
 * and link of each share. That includes how a user name containing reserved URL characters is
 * encoded. texts walks visible text views, and layOut gives the list a fixed size so its rows
 * exist before they are read.
 */
package oms.mmc.mingpanyunshi.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import mmc.server.Await;
import mmc.server.LocalServer;
import mmc.yunshi.R;
import oms.mmc.mingpanyunshi.agen.NoShareAdYunShiHandler;
import oms.mmc.mingpanyunshi.agen.YunShiAgent;
import oms.mmc.mingpanyunshi.bean.YunShiUserInfo;
import oms.mmc.mingpanyunshi.util.YunShiConstant;
import oms.mmc.mingpanyunshi.util.YunShiUIHelper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MingPanYunShiActivityTest {

    /** 记下交给它的分享 */
    static final class RecordingHandler extends NoShareAdYunShiHandler {
        /**
         * Link shares from both pages land in this one list in call order, so indexes follow the
         * order of the share clicks.
         */
        final List<String> shares = new ArrayList<>();
        /**
         * Set by the today/tomorrow share, which passes an image instead of a link; it stays null
         * until that share happens.
         */
        Bitmap bitmap;

        @Override
        public void onShareMingPan(Activity p_Act, String p_TitleNs, String p_Desc, String p_shareUrl) {
            shares.add(p_TitleNs + "|" + p_Desc + "|" + p_shareUrl);
        }

        @Override
        public void onShareYunShiFromTodayAndTomorrow(Activity p_Act, Bitmap p_ShareBitmap) {
            bitmap = p_ShareBitmap;
        }

        @Override
        public void onShareYunShiFromWeekAndMonth(Activity p_Act, String p_TitleNs, String p_Desc, String p_shareUrl) {
            shares.add(p_TitleNs + "|" + p_Desc + "|" + p_shareUrl);
        }
    }

    /** 记下分享卡片被画时是否在UI线程之外 */
    static final class ThreadProbe extends View {
        boolean drawn;
        /**
         * drawn shows the probe was rendered at all. offMainThread is OR-ed on every draw, so a
         * single draw off the main looper is enough to flag it.
         */
        boolean offMainThread;

        ThreadProbe(Context context) {
            super(context);
        }

        @Override
        public void draw(Canvas canvas) {
            super.draw(canvas);
            drawn = true;
            offMainThread |= Looper.myLooper() != Looper.getMainLooper();
        }
    }

    /** 示例用户，URL 编码后 */
    static final String NAME = "%E7%A4%BA%E4%BE%8B%E7%94%A8%E6%88%B7";

    /**
     * Base URL returned by LocalServer.start, used to query the API directly for expected values.
     */
    String server;
    RecordingHandler handler = new RecordingHandler();
    MingPanYunShiActivity activity;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The handler given here is the one reached by the share buttons, which is why the tests
        // read its recorded fields.
        YunShiAgent.init(app, "3001", handler);
        YunShiUIHelper.startMingPanYunShi(app, YunShiUIHelper.JumpType.MING_PAN);
        // startMingPanYunShi builds the launch intent, which Robolectric records instead of
        // starting. That intent is then used to build the activity, so the activity receives the
        // same extras as a real launch.
        Intent intent = shadowOf(app).getNextStartedActivity();
        activity = Robolectric.buildActivity(MingPanYunShiActivity.class, intent).setup().get();
    }

    static void texts(View view, List<String> out) {
        // Only visible TextViews are collected, and a hidden TextView adds nothing. Other views
        // are searched depth-first in child order, so the result follows the on-screen tree order.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    List<String> texts() {
        List<String> out = new ArrayList<>();
        // Walking from the decor view covers the whole window, including the top bar.
        texts(activity.getWindow().getDecorView(), out);
        return out;
    }

    String title() {
        return activity.getTopBarView().getTopTextView().getText().toString();
    }

    /** 点一下悬浮按钮 */
    void tapFloatingButton() {
        View button = activity.findViewById(R.id.can_drag_content);
        // The touch goes to the button's parent, at the button's centre expressed in the parent's
        // coordinates. That way the draggable layout handles the down/up pair itself.
        View layout = (View) button.getParent();
        float x = button.getX() + button.getWidth() / 2f;
        float y = button.getY() + button.getHeight() / 2f;
        // Down and up share the same point and time 0, so no movement is reported between them.
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
        // Idling runs any main-thread work the tap queued before the caller checks the page, title
        // or label.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 本地命盘接口对此用户的回答 */
    JSONObject mingPan(String name, String gender, String birthday) throws Exception {
        // Only the name is URL-encoded; gender and birthday go into the query as given, for
        // example male and 702057600.
        URL url = new URL(server + "/api/v1/mingpan?name=" + URLEncoder.encode(name, "UTF-8") + "&gender=" + gender + "&birthday=" + birthday);
        try (InputStream in = url.openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    static void layOut(View list) {
        // The view is measured exactly 480 wide and at most 8000 tall, then laid out at its
        // measured height. This gives the list room to create its rows so their text can be read.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 480, list.getMeasuredHeight());
    }

    @Test
    public void mingPanShowsProfileAndCardsAndTheFloatingButtonSwitchesPages() throws Exception {
        JSONObject answer = mingPan("示例用户", "male", "702057600");
        // The screen fills in asynchronously from the local server, so this waits for a card title
        // to appear anywhere in the window.
        Await.until(() -> texts().contains("先天总运"));
        View list = activity.findViewById(oms.mmc.android.fast.framwork.R.id.base_list_view);
        layOut(list);
        List<String> texts = new ArrayList<>();
        texts(list, texts);
        assertEquals("命盘", title());
        assertTrue(texts.contains("示例用户"));
        // Each card line is the label, a full-width colon, the score and the suffix, with the
        // score taken from the same API answer. For example, a zong_yun score of 85 must appear as
        // "先天总运：85分".
        assertTrue(texts.contains("先天总运：" + answer.getJSONObject("zong_yun").getInt("score") + "分"));
        assertTrue(texts.contains("先天财运：" + answer.getJSONObject("cai_yun").getInt("score") + "分"));
        assertTrue(texts.contains("先天爱情：" + answer.getJSONObject("ai_qing").getInt("score") + "分"));
        assertTrue(texts.contains("先天事业：" + answer.getJSONObject("shi_ye").getInt("score") + "分"));
        // Unlike the card lines, this profile line uses an ASCII colon followed by the
        // xi_yong_shen text from ming_zhu.
        assertTrue(texts.contains("喜用神:" + answer.getJSONObject("ming_zhu").getJSONObject("xi_yong_shen").getString("xi_yong_shen")));

        ViewPager pager = activity.findViewById(R.id.pager);
        TextView button = activity.findViewById(R.id.can_drag_content);
        assertEquals("看运势", button.getText().toString());
        // One tap moves the pager from item 0 to item 1 and swaps both the title and the button
        // label; a second tap returns.
        tapFloatingButton();
        assertEquals(1, pager.getCurrentItem());
        assertEquals("今日运势", title());
        assertEquals("看命盘", button.getText().toString());
        tapFloatingButton();
        assertEquals(0, pager.getCurrentItem());
        assertEquals("命盘", title());

        // 换了用户，资料行的个性锦囊是新命盘的前六条
        JSONArray teDian = mingPan("李四", "female", "631123200").getJSONObject("ming_zhu").getJSONObject("te_dian").getJSONArray("dec");
        // Changing the user on the agent singleton should make the already open page reload; no
        // new activity is started.
        YunShiAgent.getInstance().setYunShiUserInfo(new YunShiUserInfo("李四", YunShiConstant.UserGender.female, "631123200"));
        Await.until(() -> {
            // The list is laid out again on each poll, because rows bound after the reload only
            // come into existence through a layout pass.
            layOut(list);
            return "李四".equals(((TextView) list.findViewById(R.id.userName)).getText().toString());
        });
        List<String> expected = new ArrayList<>();
        List<String> features = new ArrayList<>();
        // Visible feature views are collected in order, and expected takes dec entries up to six
        // or the array's length, whichever is smaller. For example, with four dec entries both
        // lists should hold four items and two feature views should be hidden.
        for (int id : new int[]{R.id.featureOne, R.id.featureTwo, R.id.featureThree, R.id.featureFour, R.id.featureFive, R.id.featureSix}) {
            TextView feature = list.findViewById(id);
            if (feature.getVisibility() == View.VISIBLE) {
                features.add(feature.getText().toString());
            }
            if (expected.size() < teDian.length()) {
                expected.add(teDian.getString(expected.size()));
            }
        }
        assertEquals(expected, features);
    }

    @Test
    public void shareHandsMingPanLinkTodayImageAndWeekAndMonthLinks() throws Exception {
        // Sharing waits for the destiny cards, because the link is built from the loaded user
        // profile.
        Await.until(() -> texts().contains("先天总运"));
        activity.getTopBarView().getRightButton().performClick();
        assertEquals(1, handler.shares.size());
        // Only the name is percent-encoded in the link, matching NAME; startsWith allows anything
        // after the birthday.
        assertTrue(handler.shares.get(0).startsWith("我的命盘|快来看看你的先天命盘|https://share.yunshi.example/mingpanyunshi/mingpan.html?share=yes&name=" + NAME + "&gender=male&birthday=702057600"));

        tapFloatingButton();
        // On the fortune page the tab layout must have all four tabs before any share is tried.
        Await.until(() -> activity.findViewById(R.id.lingji_common_tablayout) != null
                && ((ViewGroup) activity.findViewById(R.id.lingji_common_tablayout)).getChildCount() == 4);
        // The first tab is selected at this point, and its share hands an image to
        // onShareYunShiFromTodayAndTomorrow instead of a link.
        activity.getTopBarView().getRightButton().performClick();
        // The probe is added to the share card's content right after the share click, so it is
        // drawn only if the card is rendered after that point.
        ThreadProbe probe = new ThreadProbe(activity);
        ((ViewGroup) activity.findViewById(R.id.shareContainer).findViewById(R.id.contentLayout)).addView(probe, 10, 10);
        // Advances main-looper time by 400 ms to release work the share click scheduled with a
        // delay. The bitmap can still arrive later, hence the wait after.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
        Await.until(() -> handler.bitmap != null);
        assertTrue(handler.bitmap.getWidth() > 0 && handler.bitmap.getHeight() > 0);
        // The probe must have been drawn, and only on the main looper; any draw from another
        // looper sets offMainThread for good.
        assertTrue(probe.drawn && !probe.offMainThread);

        SlidingTabLayout tabs = activity.findViewById(R.id.lingji_common_tablayout);
        // Tabs 2 and 3 each share a link through onShareYunShiFromWeekAndMonth. Together with the
        // destiny page's share, that gives three link shares.
        tabs.getChildAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.getTopBarView().getRightButton().performClick();
        tabs.getChildAt(3).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        activity.getTopBarView().getRightButton().performClick();
        assertEquals(3, handler.shares.size());
        for (int i = 1; i < 3; i++) {
            assertTrue(handler.shares.get(i).startsWith("我的运势|快来看看你的本周与本月运势|https://share.yunshi.example/mingpanyunshi/yunshi.html?"));
            // Both week and month links are expected to carry the same user, model_id and
            // nav_index parameters.
            assertTrue(handler.shares.get(i).contains("name=" + NAME + "&gender=male&birthday=702057600&model_id=1&nav_index=4&share=yes"));
        }

        // 名字里的空格、&、=、# 编码后仍是 name 一个参数的值
        YunShiAgent.getInstance().setYunShiUserInfo(new YunShiUserInfo("A B&c=d#e", YunShiConstant.UserGender.male, "702057600"));
        // With a name containing a space, &, = and #, this becomes the fourth share, and only the
        // part after ? is checked.
        activity.getTopBarView().getRightButton().performClick();
        String query = handler.shares.get(3).substring(handler.shares.get(3).indexOf('?') + 1);
        // URLEncoder form encoding turns the space into + and &, = and # into percent escapes, so
        // the name cannot end its parameter early. The query is also expected to begin with
        // mmc_code_tag.
        assertTrue(query.startsWith("mmc_code_tag=") && query.contains("&name=A+B%26c%3Dd%23e&gender=male&"));
        // Splitting on &name= and then on & isolates the value, which must decode back to the
        // exact original name.
        assertEquals("A B&c=d#e", URLDecoder.decode(query.split("&name=")[1].split("&")[0], "UTF-8"));
    }
}
