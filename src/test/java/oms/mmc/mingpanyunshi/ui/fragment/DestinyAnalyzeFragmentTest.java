/*
 * Hosts DestinyAnalyzeFragment in a plain FragmentActivity backed by a local HTTP server. It
 * checks the header, the four tabs and each tab's list against API answers fetched directly for
 * the same user. Tab pages come from the ViewPager's adapter and are awaited until their lists
 * have data, then laid out at a fixed width so rows exist. Charts are drawn to bitmaps and checked
 * by counting pixels of a given colour. Later tests swap in another user's fortune, change or
 * reset the agent's user, and point the server at a closed port, checking rebinding, cache use and
 * recovery after a failed load.
 */
package oms.mmc.mingpanyunshi.ui.fragment;

import android.app.Application;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.google.gson.Gson;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import mmc.server.Await;
import mmc.server.LocalServer;
import mmc.yunshi.R;
import oms.mmc.mingpanyunshi.agen.NoShareAdYunShiHandler;
import oms.mmc.mingpanyunshi.agen.YunShiAgent;
import oms.mmc.mingpanyunshi.bean.YunShi;
import oms.mmc.mingpanyunshi.bean.YunShiUserInfo;
import oms.mmc.mingpanyunshi.ui.fragment.adapter.SimpleYunShiFragmentStatePagerAdapter;
import oms.mmc.mingpanyunshi.util.YunShiConstant;
import oms.mmc.mingpanyunshi.widget.dialog.YunShiWaitDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DestinyAnalyzeFragmentTest {

    String server;
    DestinyAnalyzeFragment fragment;

    @Before
    public void setUp() throws Exception {
        server = LocalServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // Each test starts the server and initialises the agent afresh; the fragment itself is
        // created only when a test calls open.
        YunShiAgent.init(app, "3001", new NoShareAdYunShiHandler());
    }

    void open() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        fragment = new DestinyAnalyzeFragment();
        // commitNow attaches the fragment synchronously, so its view exists when open returns,
        // while its data still loads later.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
    }

    /** 本地运势接口对此用户今天的回答 */
    JSONObject expected(String name, String gender, String birthday) throws Exception {
        // Asks the local API about the same user, so expected strings come from the same data the
        // fragment displays.
        URL url = new URL(server + "/api/v1/yunshi?name=" + URLEncoder.encode(name, "UTF-8") + "&gender=" + gender + "&birthday=" + birthday);
        try (InputStream in = url.openStream()) {
            return new JSONObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    static void texts(View view, List<String> out) {
        // Only visible TextViews are collected, in depth-first tree order, so hidden views never
        // match a text check.
        if (view instanceof TextView && view.getVisibility() == View.VISIBLE) {
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        texts(view, out);
        return out;
    }

    /** 第 index 个标签页，等它的列表有了数据后按 480 像素宽排好（屏幕矮时只排得下第一行） */
    View page(int index) throws Exception {
        Fragment page = pageFragment(index);
        // A list holding at most one item counts as not ready; only more than one item is taken to
        // mean the data has been bound.
        Await.until(() -> page.getView() != null && ((RecyclerView) page.getView().findViewById(oms.mmc.android.fast.framwork.R.id.base_list_view)).getAdapter().getItemCount() > 1);
        return layOut(page.getView());
    }

    Fragment pageFragment(int index) throws Exception {
        ViewPager pager = fragment.getView().findViewById(R.id.viewPager);
        Await.until(() -> pager.getAdapter() != null);
        // page relies on this returning the fragment the pager actually attached, since it waits
        // for that fragment's view to be non-null.
        return ((SimpleYunShiFragmentStatePagerAdapter) pager.getAdapter()).getItem(index);
    }

    static View layOut(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        view.layout(0, 0, 480, view.getMeasuredHeight());
        // Returning the view lets callers chain layOut straight into texts or dailyRows.
        return view;
    }

    String header() {
        TextView name = fragment.getView().findViewById(R.id.userName);
        // Returns null while the profile row is not inflated, which is why the waits call equals
        // on the literal rather than on this result.
        return name == null ? null : name.getText().toString();
    }

    static int progress(View page, int id) {
        return ((ProgressBar) page.findViewById(id)).getProgress();
    }

    static String titles(JSONArray items) throws Exception {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < items.length(); i++) {
            titles.add(items.getJSONObject(i).getString("title"));
        }
        return String.join(" ", titles);
    }

    static Bitmap draw(View view) {
        // The view must already be laid out, because createBitmap throws on a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    static int[] drawnPixels(View view) {
        Bitmap bitmap = draw(view);
        int[] out = new int[bitmap.getWidth() * bitmap.getHeight()];
        // Pixels are copied row by row with a stride equal to the width, so two arrays are equal
        // only if every pixel matches.
        bitmap.getPixels(out, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return out;
    }

    /** 画出视图，数出某颜色的像素 */
    static int pixels(View view, String color) {
        Bitmap bitmap = draw(view);
        // Counting needs an exact ARGB match, and a six-digit hex colour parses as fully opaque.
        // So blended or anti-aliased edge pixels are not counted.
        int target = android.graphics.Color.parseColor(color);
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x++) {
            for (int y = 0; y < bitmap.getHeight(); y++) {
                count += bitmap.getPixel(x, y) == target ? 1 : 0;
            }
        }
        return count;
    }

    @Test
    public void showsProfileAndFourTabsForTheSampleUser() throws Exception {
        open();
        Await.until(() -> "示例用户".equals(header()));
        // By the time the header shows the name, the wait dialog used during loading should exist
        // and already be hidden.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof YunShiWaitDialog);
        assertFalse(dialog.isShowing());
        JSONObject answer = expected("示例用户", "male", "702057600");
        assertTrue(((TextView) fragment.getView().findViewById(R.id.birthday)).getText().toString().equals(answer.getJSONObject("self").getString("solar")));

        SlidingTabLayout tabs = fragment.getView().findViewById(R.id.lingji_common_tablayout);
        // The tabs' visible texts, read in tree order, must be exactly these four labels.
        assertEquals(List.of("今日", "明日", "本周", "本月"), texts(tabs));
        assertTrue(texts(page(0)).contains(answer.getJSONObject("today").getString("zhen_yan")));
        assertTrue(texts(page(1)).contains(answer.getJSONObject("tomorrow").getString("zhen_yan")));
        assertTrue(texts(page(2)).contains(answer.getJSONObject("week").getString("zong_ping")));
        // The month check looks for the content of the second yun_shi entry.
        assertTrue(texts(page(3)).contains(answer.getJSONObject("month").getJSONArray("yun_shi").getJSONObject(1).getString("content")));
    }

    @Test
    public void todayAndTomorrowShowScoresProverbEvaluationAndLuckyItems() throws Exception {
        open();
        JSONObject answer = expected("示例用户", "male", "702057600");
        String[] keys = {"today", "tomorrow"};
        for (int i = 0; i < 2; i++) {
            JSONObject day = answer.getJSONObject(keys[i]);
            View page = page(i);
            // Advances main-looper time by three seconds so the progress bars reach their final
            // values before they are read.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            assertEquals(day.getInt("score_today"), progress(page, R.id.lingji_destiny_zhengti_progress));
            assertEquals(day.getInt("score_wealth"), progress(page, R.id.lingji_destiny_money_progress));
            assertEquals(day.getInt("score_career"), progress(page, R.id.lingji_destiny_work_progress));
            assertEquals(day.getInt("score_emotion"), progress(page, R.id.lingji_destiny_love_progress));
            List<String> texts = texts(page);
            assertTrue(texts.contains(day.getInt("score_wealth") + "分"));
            assertTrue(texts.contains(day.getString("zhen_yan")));
            assertTrue(texts.contains(day.getString("commentary")));
            // Lucky and unlucky items each appear as one line of their titles joined by spaces,
            // which is the string titles builds.
            assertTrue(texts.contains(titles(answer.getJSONObject("yi").getJSONArray(keys[i]))));
            assertTrue(texts.contains(titles(answer.getJSONObject("ji").getJSONArray(keys[i]))));
            assertTrue(texts.contains("幸运颜色：" + day.getString("color")));
            assertTrue(texts.contains("幸运数字：" + day.getString("num")));
            // The wealth and romance directions come from separate objects, each keyed by today or
            // tomorrow.
            assertTrue(texts.contains("财神方位：" + answer.getJSONObject("cai_shen").getJSONObject(keys[i]).getString("fang_wei")));
            assertTrue(texts.contains("桃花方位：" + answer.getJSONObject("tao_hua").getJSONObject(keys[i]).getString("fang_wei")));
            assertTrue(texts.contains("幸运食物：" + day.getString("food")));
        }
    }

    @Test
    public void weekShowsLineChartSeriesDailyRowsWithTodayAndAssessments() throws Exception {
        open();
        JSONObject week = expected("示例用户", "male", "702057600").getJSONObject("week");
        View page = page(2);
        View chart = page.findViewById(R.id.lingji_destiny_analyze_broken_line_chart);
        // By default the chart should show the #8943C9 series and none of the #FF669B one.
        // Clicking the love check swaps them.
        assertTrue(pixels(chart, "#8943C9") > 0);
        assertEquals(0, pixels(chart, "#FF669B"));
        page.findViewById(R.id.lingji_destiny_analyze_check_love).performClick();
        assertTrue(pixels(chart, "#FF669B") > 0);
        assertEquals(0, pixels(chart, "#8943C9"));

        // The full weekday name in the Chinese locale, for the JVM's current date, must be the
        // only row with a visible 今天 marker.
        String today = new SimpleDateFormat("EEEE", Locale.CHINA).format(new Date());
        List<String> todayRows = new ArrayList<>();
        List<String> texts = texts(page);
        for (int i = 0; i < 7; i++) {
            assertTrue(texts.contains(week.getJSONArray("weekly_resume").getJSONObject(i).getString("dec")));
        }
        ViewGroup list = page.findViewById(oms.mmc.android.fast.framwork.R.id.base_list_view);
        List<View> markers = new ArrayList<>();
        // The raw cast lets findViewsWithText, which takes an ArrayList, fill a list typed as
        // List.
        list.findViewsWithText((ArrayList<View>) (List) markers, "今天", View.FIND_VIEWS_WITH_TEXT);
        for (View marker : markers) {
            if (marker.getVisibility() == View.VISIBLE) {
                // The row name is read through the marker's parent, so the marker and the name
                // view must share a parent.
                todayRows.add(((TextView) ((View) marker.getParent()).findViewById(R.id.name)).getText().toString());
            }
        }
        assertEquals(List.of(today), todayRows);
        assertTrue(texts.containsAll(List.of("整体运势", "爱情运势", "事业运势", "财运运势")));
    }

    @Test
    public void monthShowsRadarChartAndLabelCards() throws Exception {
        open();
        JSONObject month = expected("示例用户", "male", "702057600").getJSONObject("month");
        View page = page(3);
        assertTrue(pixels(page.findViewById(R.id.polygonView), "#2EC9FF") > 0);
        List<String> texts = texts(page);
        for (int i = 0; i < 3; i++) {
            JSONObject card = month.getJSONArray("yun_shi").getJSONObject(i);
            assertTrue(texts.contains("本月" + card.getString("title")));
            assertTrue(texts.contains("幸运日：" + card.getString("lucky_days")));
        }
    }

    /** 周列表里每日简评各行的内容 */
    static List<String> dailyRows(View page) {
        // Rows are the children of everyDayZhenYanLayout's first child, and each row's desc view
        // holds one day's text.
        ViewGroup rows = (ViewGroup) ((ViewGroup) page.findViewById(R.id.everyDayZhenYanLayout)).getChildAt(0);
        List<String> decs = new ArrayList<>();
        for (int i = 0; i < rows.getChildCount(); i++) {
            decs.add(((TextView) rows.getChildAt(i).findViewById(R.id.desc)).getText().toString());
        }
        return decs;
    }

    /** 今日页与本周页的列表换上另一个用户的运势重新加载，各行显示新的数据 */
    @Test
    public void pagesBoundAgainWithAnotherFortuneShowIt() throws Exception {
        open();
        JSONObject answer = expected("李四", "female", "631123200");
        // Gson maps the second user's raw answer onto YunShi, the type the page fragments keep in
        // mYunShi.
        YunShi other = new Gson().fromJson(answer.toString(), YunShi.class);
        // The page first loads for the sample user; the two lines after this one then give its
        // fragment the other fortune and refresh the list.
        View today = page(0);
        ((TodayDestinyAnalyzeFragment) pageFragment(0)).mYunShi = other;
        ((TodayDestinyAnalyzeFragment) pageFragment(0)).getListHelper().refresh();
        JSONObject day = answer.getJSONObject("today");
        List<String> shown = List.of(titles(answer.getJSONObject("yi").getJSONArray("today")), titles(answer.getJSONObject("ji").getJSONArray("today")),
                "幸运颜色：" + day.getString("color"), day.getInt("score_wealth") + "分");
        // The page is laid out again on every poll, so rebound rows exist before their text is
        // read.
        Await.until(() -> texts(layOut(today)).containsAll(shown));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(day.getInt("score_today"), progress(today, R.id.lingji_destiny_zhengti_progress));
        assertEquals(day.getInt("score_emotion"), progress(today, R.id.lingji_destiny_love_progress));

        View week = page(2);
        View chart = week.findViewById(R.id.lingji_destiny_analyze_broken_line_chart);
        drawnPixels(chart); // 第一次画完画笔才是之后每次的粗细
        // This second drawing of the chart is the baseline compared after the rebind.
        int[] drawn = drawnPixels(chart);
        ((CurrentWeekDestinyAnalyzeFragment) pageFragment(2)).mYunShi = other;
        ((CurrentWeekDestinyAnalyzeFragment) pageFragment(2)).getListHelper().refresh();
        List<String> decs = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            decs.add(answer.getJSONObject("week").getJSONArray("weekly_resume").getJSONObject(i).getString("dec"));
        }
        // The week page passes once its seven daily rows show the other user's descriptions, in
        // order.
        Await.until(() -> dailyRows(layOut(week)).equals(decs));
        // Differing pixels show that the chart also redrew from the new week data, not only the
        // rows.
        assertFalse(Arrays.equals(drawn, drawnPixels(chart)));
    }

    private int requestsFor(String name) throws Exception {
        // The server keeps the request lines it received, and counting the yunshi requests
        // carrying this encoded name tells how many loads went over the network.
        String query = "name=" + URLEncoder.encode(name, "UTF-8");
        // The count is taken while holding the list's monitor.
        synchronized (LocalServer.REQUESTS) {
            return (int) LocalServer.REQUESTS.stream().filter(r -> r.startsWith("GET /api/v1/yunshi") && r.contains(query)).count();
        }
    }

    @Test
    public void userChangeReloadsAndResetGoesBackToTheSampleUserFromCache() throws Exception {
        open();
        Await.until(() -> "示例用户".equals(header()));
        int sampleRequests = requestsFor("示例用户");
        YunShiAgent.getInstance().setYunShiUserInfo(new YunShiUserInfo("李四", YunShiConstant.UserGender.female, "631123200"));
        Await.until(() -> "李四".equals(header()));
        // After the switch the user info layout has a single child, so the profile row is replaced
        // rather than a second one added.
        assertEquals(1, ((ViewGroup) fragment.getView().findViewById(R.id.userInfoLayout)).getChildCount());
        assertTrue(texts(page(0)).contains(expected("李四", "female", "631123200").getJSONObject("today").getString("zhen_yan")));

        // Resetting goes back to the sample user, and the unchanged request count shows its data
        // came from a cache rather than a new request.
        YunShiAgent.getInstance().resetYunShiUserInfo();
        Await.until(() -> "示例用户".equals(header()));
        assertEquals(sampleRequests, requestsFor("示例用户"));
    }

    @Test
    public void failedLoadHidesTheDialogAndALaterUserChangeLoads() throws Exception {
        // Binding to port 0 gets a free port, which is closed again before use. The server address
        // points at a port nobody listens on, so the first load fails.
        java.net.ServerSocket socket = new java.net.ServerSocket(0);
        System.setProperty("mmc.server", "http://127.0.0.1:" + socket.getLocalPort());
        socket.close();
        open();
        // Even after the failed load, the wait dialog ends up hidden and no profile row is added.
        Await.until(() -> ShadowDialog.getLatestDialog() instanceof YunShiWaitDialog && !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(0, ((ViewGroup) fragment.getView().findViewById(R.id.userInfoLayout)).getChildCount());

        // A fresh server is started, and a later user change then triggers a load that fills the
        // header and all four tabs.
        LocalServer.start();
        YunShiAgent.getInstance().setYunShiUserInfo(new YunShiUserInfo("李四", YunShiConstant.UserGender.female, "631123200"));
        Await.until(() -> "李四".equals(header()));
        assertEquals(4, ((ViewGroup) fragment.getView().findViewById(R.id.lingji_common_tablayout)).getChildCount());
    }
}
