package com.renvenia;

import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.renvenia.activity.LoginActivity_;
import com.renvenia.activity.MainActivity_;
import com.renvenia.activity.ScoreDetailActivity_;
import com.renvenia.activity.WelcomeActivity_;
import com.renvenia.config.Meta;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.backend.StandInBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab's pages as a user reaches them after logging in (jobs 13 to 16), and their rules. */
@RunWith(RobolectricTestRunner.class)
public class HomePagesTest {
    static final int[] TABS = {R.id.rl_new, R.id.rl_homework, R.id.rl_message, R.id.rl_score};
    static final int[] HEADERS = {R.id.rl_latest, R.id.rl_latest1, R.id.rl_latest2, R.id.rl_latest3, R.id.rl_latest4, R.id.rl_latest5};
    static final int[] LISTS = {R.id.lv_lastest, R.id.lv_lastest1, R.id.lv_lastest2, R.id.lv_lastest3, R.id.lv_lastest4, R.id.lv_lastest5};
    private static StandInBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppTestSupport.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** Home page i (0 newest, 1 homework, 2 messages, 3 scores) of the main screen. */
    static View page(MainActivity_ main, int i) {
        ViewPager pager = (ViewPager) main.findViewById(R.id.vp_content);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
    }

    /** Taps the page's tab and waits until the page shows the text. */
    static View open(MainActivity_ main, int i, String text) throws Exception {
        main.findViewById(TABS[i]).performClick();
        View page = page(main, i);
        waitShown(page, text);
        return page;
    }

    static void waitShown(View view, String text) throws Exception {
        AppTestSupport.waitFor(() -> AppTestSupport.shownText(view).contains(text));
    }

    static void pull(View page) {
        ((PullToRefreshBase<?>) page.findViewById(page.findViewById(R.id.lv_score) != null ? R.id.lv_score
                : R.id.pullableScrollView)).setRefreshing();
    }

    /** Taps the row of the list that shows the title. */
    static void tapRow(ListView list, String title) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (AppTestSupport.shownText((ViewGroup) list.getAdapter().getView(i, null, list)).startsWith(title + "\n")) {
                shadowOf(list).performItemClick(i);
                return;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The screen the app asked for last, or null. */
    static String started(MainActivity_ main) {
        Intent intent = shadowOf(main).getNextStartedActivity();
        return intent == null ? null : intent.getComponent().getShortClassName().replaceAll(".*\\.", "")
                + " " + intent.getExtras();
    }

    static JsonArray messages() {
        return backend.data().getAsJsonArray("students").get(0).getAsJsonObject().getAsJsonArray("messages");
    }

    static JsonObject message(int id, int type, String category, String title, String createdAt) {
        JsonObject m = new JsonObject();
        m.addProperty("entityId", id);
        m.addProperty("msgType", type);
        m.addProperty("category", category);
        m.addProperty("title", title);
        m.addProperty("editor", "赵老师");
        m.addProperty("createdAt", createdAt);
        m.addProperty("content", title);
        m.addProperty("read", false);
        m.add("pictures", new JsonArray());
        messages().add(m);
        return m;
    }

    static void drop(int fromId) {
        for (int i = messages().size() - 1; i >= 0; i--) {
            if (messages().get(i).getAsJsonObject().get("entityId").getAsInt() >= fromId) messages().remove(i);
        }
    }

    static boolean shown(MainActivity_ main, int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void newestPageLoadsWhenTheMainScreenOpens() throws Exception {
        MainActivity_ main = AppTestSupport.openMain();
        View newest = page(main, 0);
        waitShown(newest, "国庆节放假通知\n2016-09-20 09:00\n教务处");
        assertTrue(AppTestSupport.shownText(newest).startsWith("一卡通充值\n定位\n考勤\n通讯录\n最新消息\n"));
        assertEquals(10, ((ListView) newest.findViewById(R.id.lv_msg_list)).getAdapter().getCount());
        assertEquals(3, ((ViewGroup) newest.findViewById(R.id.ll_dot_layout)).getChildCount());
        assertTrue(shown(main, R.id.iv_homework) && shown(main, R.id.iv_message) && shown(main, R.id.iv_score));
        assertEquals(3, MainApp.getInstance().monthMsg.getNotice());
        assertEquals(2, MainApp.getInstance().monthMsg.getComment());
        assertEquals(4, MainApp.getInstance().monthMsg.getWork());

        ViewPager banner = (ViewPager) newest.findViewById(R.id.vp_content_pager);
        banner.setCurrentItem(0, false);
        AppTestSupport.settle(100);
        for (int i = 0; i < banner.getChildCount(); i++) {
            if (banner.getChildAt(i).getLeft() == banner.getScrollX()) banner.getChildAt(i).performClick();
        }
        Intent web = shadowOf(main).getNextStartedActivity();
        assertTrue(web.getStringExtra("h5_url").endsWith("/files/news-1.html"));
        AdapterView<?> tiles = (AdapterView<?>) newest.findViewById(R.id.gv_homepage);
        StringBuilder opened = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            shadowOf(tiles).performItemClick(i);
            opened.append(started(main).replaceAll(" .*", "")).append(' ');
        }
        assertEquals("OneCartoonRechargeActivity_ StudentLocationActivity_ AttendanceActivity_ ContactListActivity_ ",
                opened.toString());

        message(2901, 1, "学校通知", "期中考试安排", "2016-09-20 11:00");
        pull(newest);
        waitShown(newest, "最新消息\n期中考试安排\n");
        drop(2901);
    }

    @Test
    public void homeworkPageLoadsWhenShownAndOpensAHomework() throws Exception {
        MainActivity_ main = AppTestSupport.openMain();
        View homework = open(main, 1, "语文作业\n背诵《古诗两首》");
        assertTrue(AppTestSupport.shownText(homework).contains("数学作业\n口算练习第三页\n2016-09-19 15:00\n刘老师\n"));
        assertTrue(AppTestSupport.shownText(homework).contains("英语作业\nUnit 1 单词听写\n"));
        tapRow((ListView) homework.findViewById(R.id.lv_lastest1), "口算练习第三页");
        assertEquals("WorkDetailActivity_ Bundle[{entityId=2009, msgType=0}]", started(main));

        message(2902, 2, "科学作业", "观察月亮", "2016-09-20 12:00");
        pull(homework);
        waitShown(homework, "科学作业\n观察月亮\n");
        drop(2902);
    }

    @Test
    public void messagesPageLoadsWhenShownAndOpensAMessage() throws Exception {
        MainActivity_ main = AppTestSupport.openMain();
        View messages = open(main, 2, "学校通知\n国庆节放假通知");
        assertTrue(AppTestSupport.shownText(messages).contains("班级通知\n家长会通知\n"));
        assertTrue(AppTestSupport.shownText(messages).contains("老师评语\n本周表现评语\n"));
        tapRow((ListView) messages.findViewById(R.id.lv_lastest2), "开学第一周评语");
        assertEquals("CommentDetailActivity_ Bundle[{entityId=2006, msgType=3}]", started(main));
    }

    @Test
    public void scoresPageLoadsWhenShownAndOpensACourse() throws Exception {
        MainActivity_ main = AppTestSupport.openMain();
        View scores = open(main, 3, "语文\n第二单元测验\n2016-09-19\n88\n");
        ListView list = ((PullToRefreshBase<ListView>) scores.findViewById(R.id.lv_score)).getRefreshableView();
        assertEquals(3, list.getAdapter().getCount());
        tapRow(list, "数学");
        ScoreDetailActivity_ detail = AppTestSupport.next(main, ScoreDetailActivity_.class);
        waitShown(detail.getWindow().getDecorView(), "阶段考试");
        assertEquals("数学\n单元测验\n第一单元测验\n2016-09-13\n95\n阶段考试\n开学摸底考试\n2016-09-05\n97\n",
                AppTestSupport.shownText(detail.getWindow().getDecorView()));

        JsonArray chinese = backend.data().getAsJsonArray("students").get(0).getAsJsonObject()
                .getAsJsonArray("scores").get(0).getAsJsonObject().getAsJsonArray("list");
        JsonObject test = chinese.get(0).getAsJsonObject().deepCopy();
        test.addProperty("title", "第三单元测验");
        test.addProperty("createdAt", "2016-09-20");
        chinese.add(test);
        pull(scores);
        waitShown(scores, "语文\n第三单元测验\n");
        chinese.remove(chinese.size() - 1);
    }

    /** After leaving the app with back twice and starting it again, the new main screen loads its pages again. */
    @Test
    public void pagesLoadAgainWhenTheAppIsStartedAgain() throws Exception {
        MainActivity_ main = AppTestSupport.openMain();
        waitShown(page(main, 0), "国庆节放假通知");
        open(main, 1, "语文作业");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
        WelcomeActivity_ welcome = Robolectric.buildActivity(WelcomeActivity_.class).setup().get();
        MainActivity_ again = AppTestSupport.next(welcome, MainActivity_.class);
        waitShown(page(again, 0), "国庆节放假通知");
        open(again, 1, "语文作业");
    }

    /** Newest rows and message rows open the notice (1), homework (2) or comment (3) detail; another type opens nothing. */
    @Test
    public void aMessagesTypeChoosesItsDetailScreen() throws Exception {
        message(2903, 4, "班级通知", "第四种消息", "2016-08-31 08:00");
        MainActivity_ main = AppTestSupport.openMain();
        ListView newest = (ListView) page(main, 0).findViewById(R.id.lv_msg_list);
        waitShown(newest, "第四种消息");
        String[] rows = {"国庆节放假通知", "背诵《古诗两首》", "本周表现评语", "第四种消息"};
        StringBuilder opened = new StringBuilder();
        for (String row : rows) {
            tapRow(newest, row);
            opened.append(started(main)).append('\n');
        }
        View messages = open(main, 2, "第四种消息");
        tapRow((ListView) messages.findViewById(R.id.lv_lastest), "秋季运动会报名");
        tapRow((ListView) messages.findViewById(R.id.lv_lastest1), "第四种消息");
        opened.append(started(main)).append('\n');
        assertEquals("NoticeDetailActivity_ Bundle[{entityId=2001, msgType=1}]\n"
                + "WorkDetailActivity_ Bundle[{entityId=2007, msgType=2}]\n"
                + "CommentDetailActivity_ Bundle[{entityId=2005, msgType=3}]\n"
                + "null\nNoticeDetailActivity_ Bundle[{entityId=2002, msgType=1}]\n", opened.toString());
        assertNull(started(main));
        drop(2903);
    }

    /** Six categories fill six sections; a header folds its list and unfolds it; a pull unfolds them all. */
    @Test
    public void categoriesAreShownAndFold() throws Exception {
        String[][] more = {{"2", "科学作业"}, {"2", "美术作业"}, {"2", "音乐作业"}, {"1", "年级通知"}, {"3", "家长留言"}, {"1", "食堂通知"}};
        for (int i = 0; i < more.length; i++) {
            message(2910 + i, Integer.parseInt(more[i][0]), more[i][1], more[i][1] + "一", "2016-07-0" + (i + 1) + " 08:00");
        }
        MainActivity_ main = AppTestSupport.openMain();
        for (int p = 1; p <= 2; p++) {
            View page = open(main, p, p == 1 ? "音乐作业\n音乐作业一" : "食堂通知\n食堂通知一");
            for (int i = 0; i < 6; i++) {
                page.findViewById(HEADERS[i]).performClick();
                assertEquals(View.GONE, page.findViewById(LISTS[i]).getVisibility());
            }
            page.findViewById(HEADERS[4]).performClick();
            assertEquals(View.VISIBLE, page.findViewById(LISTS[4]).getVisibility());
            pull(page);
            AppTestSupport.waitFor(() -> page.findViewById(LISTS[0]).getVisibility() == View.VISIBLE);
            for (int i = 0; i < 6; i++) {
                assertEquals(View.VISIBLE, page.findViewById(LISTS[i]).getVisibility());
                page.findViewById(HEADERS[i]).performClick();
                assertEquals(View.GONE, page.findViewById(LISTS[i]).getVisibility());
            }
        }
        drop(2910);
    }

    /** Opening the homework, messages or scores page clears its own red dot only. */
    @Test
    public void openingAPageClearsItsRedDot() throws Exception {
        MainActivity_ main = AppTestSupport.openMain();
        AppTestSupport.waitFor(() -> shown(main, R.id.iv_score));
        int[] dots = {R.id.iv_homework, R.id.iv_message, R.id.iv_score};
        String[] texts = {"语文作业", "学校通知", "语文"};
        for (int p = 1; p <= 3; p++) {
            open(main, p, texts[p - 1]);
            AppTestSupport.settle(300);
            for (int d = 0; d < 3; d++) {
                assertEquals("page " + p + " dot " + d, d >= p, shown(main, dots[d]));
            }
        }
        assertEquals("HomepageMsgMark{work=0, message=0, score=0}", MainApp.getInstance().msgMark.toString());
    }

    /** With the session ended (status 2) every page shows what it can and loads once it is pulled again. */
    @Test
    public void aStatusOtherThanOneLeavesThePagesUsable() throws Exception {
        LoginActivity_ login = AppTestSupport.openLogin();
        AppTestSupport.logIn(login, AppTestSupport.GUARDIAN_PHONE, AppTestSupport.GUARDIAN_PASSWORD);
        AppTestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        String session = Meta.sessionId;
        Meta.sessionId = "ended";
        MainActivity_ main = AppTestSupport.next(login, MainActivity_.class);
        View newest = page(main, 0);
        AppTestSupport.waitFor(() -> ((ViewGroup) newest.findViewById(R.id.ll_dot_layout)).getChildCount() == 1);
        assertTrue(((ViewPager) newest.findViewById(R.id.vp_content_pager)).getAdapter() != null);
        assertFalse(shown(main, R.id.iv_homework));
        for (int p = 1; p <= 3; p++) {
            main.findViewById(TABS[p]).performClick();
            AppTestSupport.settle(1500);
            assertEquals("", AppTestSupport.shownText(page(main, p)));
        }
        Meta.sessionId = session;
        String[] texts = {"国庆节放假通知", "语文作业", "学校通知", "语文"};
        for (int p = 3; p >= 0; p--) {
            main.findViewById(TABS[p]).performClick();
            pull(page(main, p));
            waitShown(page(main, p), texts[p]);
        }
    }

    /** With no server a page says so and loads when it is shown again once the server is back. */
    @Test
    public void anUnreachableServerLeavesThePagesUsable() throws Exception {
        String port = System.getProperty("http.proxyPort");
        LoginActivity_ login = AppTestSupport.openLogin();
        AppTestSupport.logIn(login, AppTestSupport.GUARDIAN_PHONE, AppTestSupport.GUARDIAN_PASSWORD);
        AppTestSupport.waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        System.setProperty("http.proxyPort", "1");
        try {
            MainActivity_ main = AppTestSupport.next(login, MainActivity_.class);
            AppTestSupport.waitFor(() -> "网络连接失败，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
            int toasts = ShadowToast.shownToastCount();
            main.findViewById(R.id.rl_homework).performClick();
            AppTestSupport.waitFor(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals("网络连接失败，请检查网络", ShadowToast.getTextOfLatestToast());
            System.setProperty("http.proxyPort", port);
            open(main, 2, "学校通知");
            open(main, 1, "语文作业");
            pull(page(main, 0));
            waitShown(page(main, 0), "国庆节放假通知");
        } finally {
            System.setProperty("http.proxyPort", port);
        }
    }
}
