/*
 * Robolectric tests of HomeWorkActivity, whose ViewPager holds an all tab and a corrected tab of
 * homework lists, and of HomeWorkDetailsActivity, which a class chip opens. Screens are started
 * from the intents the app records: openHomework launches from a plain activity, and started()
 * checks the next intent, builds its activity and keeps the controller in opened. tearDown
 * destroys the screens that are still alive, in reverse order. Rows are read by binding fresh view
 * holders through item(). The web pages the app opens are fetched over HTTP from the test backend,
 * and the expected counts depend on what earlier tests changed there.
 */
package com.brirono.weilaiketang_teacher.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.brirono.weilaiketang_teacher.R;
import com.brirono.weilaiketang_teacher.TestBackend;
import com.brirono.weilaiketang_teacher.net.TeacherApi;
import com.brirono.weilaiketang_teacher.ui.homework.HomeWorkActivity;
import com.brirono.weilaiketang_teacher.ui.homework.HomeWorkDetailsActivity;
import com.brirono.weilaiketang_teacher.ui.webview.WebviewActivity;
import com.flyco.tablayout.SlidingTabLayout;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/**
 * Issue 6: the homework list (two tabs, paging, class filter, delete) and one class's correction detail
 * with its marking and report pages, against the backend stand-in (seed-homework.json). The stand-in keeps
 * its state between the tests of this class, so they run in name order: the deletes come after the list
 * tests, and the markings of homework 301 after the detail test.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class HomeworkTest {
    /**
     * The list endpoint's path: job3 mounts a failing handler on it, and job10 holds requests to
     * it, keyed without the leading slash.
     */
    private static final String LIST = "/appteacher/api/getHomeworkList";
    /**
     * Controllers built by started(), kept in opening order.
     */
    private final List<ActivityController<?>> opened = new ArrayList<>();

    @Before
    public void setUp() {
        TestBackend.start();
        TestBackend.signIn();
    }

    @After
    public void tearDown() {
        // Runs posted main-looper work before the screens are destroyed.
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = opened.size() - 1; i >= 0; i--) {
            // Skips screens a test already destroyed, as job9 and job10 do.
            if (!opened.get(i).get().isDestroyed()) opened.get(i).pause().stop().destroy();
        }
    }

    // ---- jobs ----

    @Test
    public void job1_allTabListsPageOneWithClassChips() {
        RecyclerView list = list(openHomework(), 0);
        // The all tab's first page holds five homework.
        TestBackend.waitFor(() -> titles(list).size() == 5);

        assertEquals(Arrays.asList("一元一次方程练习", "有理数混合运算", "几何初步作业", "整式的加减", "数轴与绝对值"), titles(list));
        View card = item(list, 0);
        assertEquals("布置时间：2026-12-01 08:00", text(card, R.id.info_top));
        assertEquals("截止时间：2026-12-03 20:00", text(card, R.id.info_bottom));
        RecyclerView chips = card.findViewById(R.id.send_classes);
        // The first homework went to two classes; each class is shown as a chip with its own
        // marking count and submission count.
        assertEquals(2, chips.getAdapter().getItemCount());
        View chip = item(chips, 0);
        assertEquals("七年级1班", text(chip, R.id.itme_send_class_receive_name));
        assertEquals("批阅 1/3", text(chip, R.id.itme_send_class_piyue));
        assertEquals("3/4已交", text(chip, R.id.info));
        assertEquals("七年级2班", text(item(chips, 1), R.id.itme_send_class_receive_name));
    }

    @Test
    public void job2_correctedTabListsCompletedHomework() {
        HomeWorkActivity activity = openHomework();
        TestBackend.waitFor(() -> titles(list(activity, 0)).size() == 5);

        ((View) ((SlidingTabLayout) activity.findViewById(R.id.tablayout)).getTitleView(1).getParent()).performClick();

        // Clicking the parent of tab 1's title view selects that tab, whose list holds only the
        // three completed homework.
        TestBackend.waitFor(() -> titles(list(activity, 1)).equals(Arrays.asList("有理数混合运算", "整式的加减", "期中复习卷")));
    }

    @Test
    public void job3_loadMoreAppendsAndPullRefreshReloadsPageOne() {
        HomeWorkActivity activity = openHomework();
        RecyclerView list = list(activity, 0);
        TestBackend.waitFor(() -> titles(list).size() == 5);
        // Mounts a handler on the list path that answers 500 with no body (length -1), so the next
        // load fails and toasts. The handler is removed once the toast appears.
        HttpServer http = TestBackend.start().http();
        http.createContext(LIST, ex -> {
            ex.sendResponseHeaders(500, -1);
            ex.close();
        });
        list.scrollBy(0, 10000);                                            // a load-more that fails
        TestBackend.waitFor(() -> ShadowToast.getLatestToast() != null);
        http.removeContext(LIST);

        // The list growing from 5 to 7 rows shows that the two page-2 rows were appended after the
        // page-1 rows.
        loadMore(list);                                                     // the next one asks for page 2
        TestBackend.waitFor(() -> titles(list).size() == 7);
        assertEquals(Arrays.asList("代数式求值", "期中复习卷"), titles(list).subList(5, 7));

        list.scrollToPosition(0);
        // pull() drags from the top, so this waits until the list cannot scroll further up.
        TestBackend.waitFor(() -> !list.canScrollVertically(-1));
        pull(list);
        // The refresh replaces the seven rows with page one's five.
        TestBackend.waitFor(() -> titles(list).size() == 5);
        assertEquals("一元一次方程练习", titles(list).get(0));
    }

    @Test
    public void job4_choosingAClassReloadsTheVisibleTab() {
        HomeWorkActivity activity = openHomework();
        RecyclerView list = list(activity, 0);
        TestBackend.waitFor(() -> titles(list).size() == 5);

        activity.findViewById(R.id.tv_chose_class).performClick();
        // The popup lists the teacher's three classes.
        assertEquals(Arrays.asList("七年级1班", "七年级2班", "七年级培优班"), popupTexts());
        pick(1);

        // Picking the second class reloads the visible tab with only that class's three homework.
        TestBackend.waitFor(() -> titles(list).equals(Arrays.asList("一元一次方程练习", "整式的加减", "代数式求值")));

        pull(list);                                                         // a refresh keeps the class
        // Waits for any rows to appear, then checks that the class filter survived the refresh.
        TestBackend.waitFor(() -> titles(list).size() > 0);
        assertEquals(Arrays.asList("一元一次方程练习", "整式的加减", "代数式求值"), titles(list));
    }

    @Test
    public void job5_deleteRemovesOnServerAndReloads() {
        RecyclerView list = list(openHomework(), 0);
        TestBackend.waitFor(() -> titles(list).size() == 5);
        // Loads page 2, so the list holds all seven rows.
        list.scrollBy(0, 10000);
        TestBackend.waitFor(() -> titles(list).size() == 7);

        // Deletes the fifth row, the last one on page one.
        item(list, 4).findViewById(R.id.delete).performClick();

        // The reload shows page one again. It now ends with the homework that used to open page 2,
        // which moved up to fill the gap.
        TestBackend.waitFor(() -> titles(list).equals(
                Arrays.asList("一元一次方程练习", "有理数混合运算", "几何初步作业", "整式的加减", "代数式求值")));
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        // The next load-more asks for page 2, which now holds only the last homework, giving six
        // rows.
        loadMore(list);                                                     // page 2 again, not 3
        TestBackend.waitFor(() -> titles(list).size() == 6);
        assertEquals("期中复习卷", titles(list).get(5));
    }

    @Test
    public void job5b_deletingHomeworkGoneFromServerShowsReasonAndReloads() {
        RecyclerView list = list(openHomework(), 0);
        TestBackend.waitFor(() -> titles(list).size() == 5);
        // deleted meanwhile on another device
        TeacherApi.deleteHomework("306").blockingFirst();

        // Because job5 ran first, row 4 is now the homework deleted through TeacherApi just above.
        // The app's delete is therefore refused with a reason toast, and the list still reloads.
        item(list, 4).findViewById(R.id.delete).performClick();

        TestBackend.waitFor(() -> titles(list).equals(
                Arrays.asList("一元一次方程练习", "有理数混合运算", "几何初步作业", "整式的加减", "期中复习卷")));
        assertEquals("作业不存在", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void job6_classChipOpensCorrectionDetailAndSwitchesClass() {
        // openDetail returns only after the detail has filled its headers.
        HomeWorkDetailsActivity detail = openDetail().get();

        assertEquals("一元一次方程练习", text(detail, R.id.tv_homework_title));
        assertEquals("未提交学生（1人）", text(detail, R.id.tv_notijiao_stu));
        assertEquals(Arrays.asList("孙浩然"), texts(detail.findViewById(R.id.tijiao_rec), R.id.name));
        assertEquals("未批阅学生（2人）", text(detail, R.id.tv_unpiyue_stu));
        assertEquals(Arrays.asList("陈子轩", "赵一诺"), texts(detail.findViewById(R.id.piyue_rec), R.id.name));
        RecyclerView answers = detail.findViewById(R.id.stu_answer_rec);
        View first = item(answers, 0);
        // Each answer row shows its 1-based index, the student's name, its rate, its submit time
        // and its marking state.
        assertEquals(Arrays.asList("1", "林小雨", "85%", "12-01 19:20", "已批阅"), Arrays.asList(text(first, R.id.item_answer_index),
                text(first, R.id.title), text(first, R.id.rate), text(first, R.id.time), text(first, R.id.piyue)));
        // Only the first of the three answers is marked, which matches the two unmarked students
        // counted above.
        assertEquals(Arrays.asList("已批阅", "批阅", "批阅"), texts(answers, R.id.piyue));

        detail.findViewById(R.id.tv_chose_class).performClick();
        assertEquals(Arrays.asList("七年级1班", "七年级2班"), popupTexts());
        // Picking the popup's second class reloads the detail for that class.
        pick(1);

        // The not-submitted header changing from 1 to 3 signals that the reload has landed.
        TestBackend.waitFor(() -> text(detail, R.id.tv_notijiao_stu).equals("未提交学生（3人）"));
        assertEquals("未批阅学生（0人）", text(detail, R.id.tv_unpiyue_stu));
        assertEquals(Arrays.asList("周雨桐"), texts(answers, R.id.title));
    }

    @Test
    public void job7_rowOpensMarkingPageAndReturnReloads() throws Exception {
        ActivityController<HomeWorkDetailsActivity> controller = openDetail();
        HomeWorkDetailsActivity detail = controller.get();
        RecyclerView answers = detail.findViewById(R.id.stu_answer_rec);

        // Row 2 is an unmarked answer; tapping it opens the marking web page.
        item(answers, 2).findViewById(R.id.holder_lp).performClick();
        TestBackend.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
        WebviewActivity web = started(detail, WebviewActivity.class).get();
        // The shadow WebView records the loaded URL without rendering the page, so the test
        // fetches the page itself below.
        String url = shadowOf(webView(web.getWindow().getDecorView())).getLastLoadedUrl();
        assertEquals(TeacherApi.buildMarkingUrl(9003), url);
        String page = http("GET", url, null);
        assertTrue(page, page.contains("赵一诺") && page.contains("未批阅"));
        http("POST", url, "marked=1"); // the page's 批阅完成 button

        // Cycles the detail through stop and restart, as when returning from the web page. The
        // checks below expect a reload that drops the unmarked count from 2 to 1.
        controller.pause().stop().restart().resume();

        TestBackend.waitFor(() -> text(detail, R.id.tv_unpiyue_stu).equals("未批阅学生（1人）"));
        assertEquals("已批阅", text(item(answers, 2), R.id.piyue));
    }

    @Test
    public void job8_questionMarkingAndReportOpenTheirPages() throws Exception {
        HomeWorkDetailsActivity detail = openDetail().get();
        // Both the bottom and the top question-marking buttons must open this URL.
        String byQuestion = TeacherApi.buildQuestionMarkingUrl(301, 4011, 1);

        detail.findViewById(R.id.tv_ti_piyue).performClick();
        assertEquals(byQuestion, webUrl(detail));
        // Ties the literal id used on the next line to the generated tv_top_ti_piyue id.
        assertEquals(R.id.tv_top_ti_piyue, 2131296788);
        // The second entry point to question marking, looked up by that literal.
        detail.findViewById(2131296788).performClick();
        assertEquals(byQuestion, webUrl(detail));
        // The fetched page names the class and shows question 1 of 5.
        assertTrue(http("GET", byQuestion, null).contains("七年级1班 第1题 / 共5题"));

        detail.findViewById(R.id.tv_home_report).performClick();
        String report = webUrl(detail);
        assertEquals(TeacherApi.buildHomeworkReportUrl(4011), report);
        assertTrue(http("GET", report, null).contains("已交 3/4"));
    }

    @Test
    public void job9_backClosesScreensAndLeavingDetailRefreshesList() throws Exception {
        HomeWorkActivity home = openHomework();
        RecyclerView list = list(home, 0);
        ActivityController<HomeWorkDetailsActivity> controller = openDetail(home);
        HomeWorkDetailsActivity detail = controller.get();
        // job7 already marked answer 9003, so the first chip reads 2/3 instead of the seeded 1/3.
        assertEquals("批阅 2/3", text(item(item(list, 0).findViewById(R.id.send_classes), 0), R.id.itme_send_class_piyue));
        // Marks answer 9002 directly, as the web page's button would.
        http("POST", TeacherApi.buildMarkingUrl(9002), "marked=1");

        detail.findViewById(R.id.tv_homework_back).performClick();
        assertTrue(detail.isFinishing());
        // Once the detail is destroyed, the list is expected to refresh so that the chip reaches
        // 3/3.
        controller.pause().stop().destroy();

        TestBackend.waitFor(() -> text(item(item(list, 0).findViewById(R.id.send_classes), 0), R.id.itme_send_class_piyue)
                .equals("批阅 3/3"));
        home.findViewById(R.id.tv_homework_back).performClick();
        assertTrue(home.isFinishing());
    }

    @Test
    public void job10_closingTheListDropsItsPendingLoad() {
        CountDownLatch release = new CountDownLatch(1);
        // Holds the first list request; the key is LIST without its leading slash.
        CountDownLatch asked = TestBackend.start().hold(LIST.substring(1), release);
        RecyclerView list = list(openHomework(), 0);
        TestBackend.waitFor(() -> asked.getCount() == 0);
        // Here opened holds only the homework screen, because openHomework's plain host activity
        // is never added to it.
        opened.get(0).pause().stop().destroy();
        release.countDown();
        // Gives the released reply time to arrive and be handled.
        TestBackend.idleAbout(2000);
        // The empty adapter shows that the late page was dropped.
        assertEquals(0, list.getAdapter().getItemCount());
    }

    // ---- helpers ----

    /** opens the homework screen the way the app does (HomeWorkActivity.launch) */
    private HomeWorkActivity openHomework() {
        // A plain host to launch from. launch only records an intent, which started() then builds
        // into the screen.
        Activity from = Robolectric.setupActivity(Activity.class);
        HomeWorkActivity.launch(from);
        return started(from, HomeWorkActivity.class).get();
    }

    /** drags the list down from its top: a pull to refresh */
    private static void pull(RecyclerView list) {
        // The RecyclerView's parent receives the gesture: down at y 20, then a move to y 220, a
        // 200 px drag over 100 ms.
        View pull = (View) list.getParent();
        long t = SystemClock.uptimeMillis();
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 20, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 50, 220, 0));
        pull.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 220, 0));
    }

    /** scrolls the list from its top to its end, which asks for the next page */
    private static void loadMore(RecyclerView list) {
        list.scrollToPosition(0);
        // Returning to the top first gives the large scroll below a known starting point from
        // which to reach the end.
        TestBackend.waitFor(() -> !list.canScrollVertically(-1));
        list.scrollBy(0, 10000);
    }

    /** from the all tab, taps the first class chip of homework 301 and waits for its detail */
    private ActivityController<HomeWorkDetailsActivity> openDetail() {
        return openDetail(openHomework());
    }

    private ActivityController<HomeWorkDetailsActivity> openDetail(HomeWorkActivity home) {
        RecyclerView list = list(home, 0);
        // The chip can only be tapped once page one has rows.
        TestBackend.waitFor(() -> titles(list).size() > 0);
        item(item(list, 0).findViewById(R.id.send_classes), 0).performClick();
        ActivityController<HomeWorkDetailsActivity> controller = started(home, HomeWorkDetailsActivity.class);
        // An empty not-submitted header means the detail has not loaded yet.
        TestBackend.waitFor(() -> text(controller.get(), R.id.tv_notijiao_stu).length() > 0);
        return controller;
    }

    private <T extends Activity> ActivityController<T> started(Activity from, Class<T> type) {
        // Consumes the next started intent and builds the activity from that same intent, so its
        // extras reach the screen.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        opened.add(controller);
        return controller;
    }

    /** the url of the WebviewActivity the screen just started */
    private static String webUrl(Activity from) {
        // Peeks first, so the intent is consumed only once it exists.
        TestBackend.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(WebviewActivity.class.getName(), intent.getComponent().getClassName());
        // The URL arrives in the web_extra_url extra.
        return intent.getStringExtra("web_extra_url");
    }

    private static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        // Depth-first search of the view tree; the first WebView found is returned, or null if
        // there is none.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            WebView w = webView(((ViewGroup) v).getChildAt(i));
            if (w != null) return w;
        }
        return null;
    }

    private static RecyclerView list(HomeWorkActivity activity, int tab) {
        // FragmentPagerAdapter tags its pages android:switcher:<pager id>:<position>. The page's
        // list view is a container whose first child is the RecyclerView.
        View page = activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.view_pager + ":" + tab).getView();
        return (RecyclerView) ((ViewGroup) page.findViewById(R.id.list)).getChildAt(0);
    }

    /** item pos of a list as its adapter binds it, laid out at a tablet's width */
    private static View item(RecyclerView list, int pos) {
        RecyclerView.Adapter adapter = list.getAdapter();
        // A fresh holder is created and bound off screen, so any position can be read whether or
        // not it is laid out. It is measured 800 px wide with unbounded height.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(pos));
        adapter.bindViewHolder(holder, pos);
        View v = holder.itemView;
        v.measure(View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        v.layout(0, 0, v.getMeasuredWidth(), v.getMeasuredHeight());
        return v;
    }

    /** the homework titles the list shows (the footer shown for an empty list has none) */
    private static List<String> titles(RecyclerView list) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            // View type 0 marks homework rows; other types, such as the footer of an empty list,
            // have no title and are skipped.
            if (list.getAdapter().getItemViewType(i) == 0) titles.add(text(item(list, i), R.id.title));
        }
        return titles;
    }

    private static List<String> texts(RecyclerView list, int id) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) texts.add(text(item(list, i), id));
        return texts;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static RecyclerView popupList() {
        // The latest popup the application shadow recorded, which must still be showing.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return (RecyclerView) popup.getContentView();
    }

    private static List<String> popupTexts() {
        return texts(popupList(), R.id.item_class_title);
    }

    /** taps row pos of the class popup */
    private static void pick(int pos) {
        RecyclerView rows = popupList();
        // The popup's list is not laid out in the test, so it is measured within 400 by 600 px and
        // laid out from its top. After that, child pos is row pos.
        rows.measure(View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.AT_MOST));
        rows.layout(0, 0, rows.getMeasuredWidth(), rows.getMeasuredHeight());
        rows.getChildAt(pos).performClick();
    }

    private static String http(String method, String url, String form) throws Exception {
        // A plain HttpURLConnection call. A form sets doOutput and sends an urlencoded UTF-8 body.
        // The reply body is read as UTF-8, and getInputStream throws on an error status.
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        c.setRequestMethod(method);
        if (form != null) {
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            try (OutputStream out = c.getOutputStream()) {
                out.write(form.getBytes(StandardCharsets.UTF_8));
            }
        }
        return new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
    }
}
