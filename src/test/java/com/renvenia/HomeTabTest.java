/*
 * Robolectric tests that drive the home tab of the logged-in main screen against backend data that
 * the tests edit, and check page contents, detail screens, the picture viewer, searches and the
 * failure rules. The helpers reach each home page through the pager's adapter and wait on visible
 * text with AppTestSupport.waitFor. They learn which screen a tap asked for by reading the next
 * started intent from the activity's shadow. Tests that add messages to the first student's data
 * remove them with dropMessages at their end, and tests that change Meta.sessionId or the proxy
 * port set them back, because later tests read the same data and settings.
 */
package com.renvenia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.renvenia.activity.BigImageActivity_;
import com.renvenia.activity.CommentDetailActivity_;
import com.renvenia.activity.LoginActivity_;
import com.renvenia.activity.MainActivity_;
import com.renvenia.activity.NoticeDetailActivity_;
import com.renvenia.activity.ScoreDetailActivity_;
import com.renvenia.activity.SearchActivity_;
import com.renvenia.activity.SearchMessageActivity_;
import com.renvenia.activity.WelcomeActivity_;
import com.renvenia.activity.WorkDetailActivity_;
import com.renvenia.config.Meta;
import com.renvenia.domain.HomepageMonthMsg;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;


import static com.renvenia.AppTestSupport.idleFor;
import static com.renvenia.AppTestSupport.next;
import static com.renvenia.AppTestSupport.openMain;
import static com.renvenia.AppTestSupport.settle;
import static com.renvenia.AppTestSupport.shownText;
import static com.renvenia.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab after logging in: its pages, details, picture viewer and searches, and their rules. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HomeTabTest extends AppTestCase {
    /**
     * Indexed by page number, so TABS[i] is the tab that shows page(main, i): 0 newest, 1
     * homework, 2 messages, 3 scores.
     */
    static final int[] TABS = {R.id.rl_new, R.id.rl_homework, R.id.rl_message, R.id.rl_score};
    /**
     * HEADERS[i] and LISTS[i] pair up: clicking a section's header folds or unfolds the list at
     * the same index on the homework and messages pages.
     */
    static final int[] HEADERS = {R.id.rl_latest, R.id.rl_latest1, R.id.rl_latest2, R.id.rl_latest3, R.id.rl_latest4, R.id.rl_latest5};
    /**
     * Same order as HEADERS, one list per category section, six in all.
     */
    static final int[] LISTS = {R.id.lv_lastest, R.id.lv_lastest1, R.id.lv_lastest2, R.id.lv_lastest3, R.id.lv_lastest4, R.id.lv_lastest5};
    /**
     * The toast text the app shows when a request cannot reach the server; the unreachable-server
     * test compares toasts against it.
     */
    static final String NO_NETWORK = "网络连接失败，请检查网络";
    /** Home page i: 0 newest, 1 homework, 2 messages, 3 scores. */
    static View page(MainActivity_ main, int i) {
        // The text is read from the view of the fragment that getItem returns, so these tests
        // count on getItem handing back the fragment the pager actually shows.
        return ((FragmentPagerAdapter) ((ViewPager) main.findViewById(R.id.vp_content)).getAdapter()).getItem(i).getView();
    }

    /** Taps the page's tab and waits until the page shows the text. */
    static View open(MainActivity_ main, int i, String text) throws Exception {
        main.findViewById(TABS[i]).performClick();
        // Waiting on the page's own text rather than the window's keeps text on other pages or
        // tabs from satisfying the wait too early.
        waitShown(page(main, i), text);
        // Looked up again after the wait, so the caller gets the page's view as it stands once
        // loaded.
        return page(main, i);
    }

    static void waitShown(View view, String text) throws Exception {
        // shownText joins the visible texts with line breaks, as the expected strings in these
        // tests show, so one check can span several views.
        waitFor(() -> shownText(view).contains(text));
    }

    static String text(Activity activity) {
        // Uses the decor view, so the title bar and every visible view of the screen are part of
        // the text.
        return shownText(activity.getWindow().getDecorView());
    }

    static void pull(View page) {
        // The scores page refreshes through its lv_score list, and the other pages through
        // pullableScrollView; setRefreshing starts the same reload a pull by hand would.
        View list = page.findViewById(R.id.lv_score);
        ((PullToRefreshBase<?>) (list != null ? list : page.findViewById(R.id.pullableScrollView))).setRefreshing();
    }

    static void tapRow(ListView list, String title) {
        // getView is called with no view to reuse, so every row is built afresh from the adapter's
        // data.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Matching the title followed by a line break keeps a short title from matching a
            // longer one: "数学" matches a row starting "数学\n" but not one starting "数学作业\n". The
            // first match is clicked.
            if (shownText(list.getAdapter().getView(i, null, list)).startsWith(title + "\n")) {
                shadowOf(list).performItemClick(i);
                return;
            }
        }
        // Fails the test when no row starts with the title.
        throw new AssertionError("no row " + title);
    }

    /** The screen the app was asked for last, with its extras, or null. */
    static String started(Activity from) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call sees the
        // next request and returns null once none are left.
        Intent intent = shadowOf(from).getNextStartedActivity();
        // The class name is cut to its last segment and followed by the extras' text, for example
        // "WorkDetailActivity_ Bundle[{entityId=2009, msgType=0}]", so one string holds both the
        // screen and its arguments.
        return intent == null ? null : intent.getComponent().getShortClassName().replaceAll(".*\\.", "") + " " + intent.getExtras();
    }

    /** Taps the row on a page and returns the detail it opens, once it shows the row's title. */
    static <T extends Activity> T openRow(MainActivity_ main, int page, int list, String row, Class<T> type) throws Exception {
        // The newest page loads as soon as the main screen opens, so it needs no tab tap; the
        // other pages are opened through their tab and wait for the row.
        View view = page == 0 ? page(main, 0) : open(main, page, row);
        waitShown(view, row);
        tapRow((ListView) view.findViewById(list), row);
        T detail = next(main, type);
        // The detail screen loads its content after it starts, so the wait lasts until its text
        // holds the row's title.
        waitFor(() -> text(detail).contains(row));
        return detail;
    }

    /** Logs in, lets the step run before the main screen opens, and opens it. */
    static MainActivity_ openMainAfter(Runnable step) throws Exception {
        LoginActivity_ login = AppTestSupport.openLogin();
        AppTestSupport.logIn(login, AppTestSupport.GUARDIAN_PHONE, AppTestSupport.GUARDIAN_PASSWORD);
        // Waits until login has asked for the main screen but before that screen is built, so the
        // step's changes are in place for the main screen's first requests.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        step.run();
        return next(login, MainActivity_.class);
    }

    static boolean shown(MainActivity_ main, int id) {
        return main.findViewById(id).getVisibility() == View.VISIBLE;
    }

    static JsonArray messages() {
        // The first student's message list in the backend data; adding to it or removing from it
        // changes what the server answers from then on.
        return backend.data().getAsJsonArray("students").get(0).getAsJsonObject().getAsJsonArray("messages");
    }

    static JsonObject message(int id) {
        for (JsonElement e : messages()) {
            // Finds the message by entityId and fails the test when none has it.
            if (e.getAsJsonObject().get("entityId").getAsInt() == id) return e.getAsJsonObject();
        }
        throw new AssertionError();
    }

    static void addMessage(int id, int type, String category, String title, String createdAt) {
        // The lenient JSON with single quotes and bare keys is accepted by Gson's JsonParser.
        // msgType picks the detail screen a row opens, and category names the section the row goes
        // in.
        messages().add(JsonParser.parseString(String.format("{entityId:%d,msgType:%d,category:'%s',title:'%s',editor:'赵老师',"
                + "createdAt:'%s',content:'',read:false,pictures:[]}", id, type, category, title, createdAt)));
    }

    static void dropMessages(int fromId) {
        // Goes from the end, so removing an entry does not shift the ones still to be checked;
        // every message whose entityId is fromId or more is removed.
        for (int i = messages().size() - 1; i >= 0; i--) {
            if (messages().get(i).getAsJsonObject().get("entityId").getAsInt() >= fromId) messages().remove(i);
        }
    }

    /** The picture the server sent has come into the view (Glide decodes it as RGB 565). */
    static void assertPicture(int rgb, ImageView view) throws Exception {
        // Glide puts the picture in as a TransitionDrawable, and layer 1 is the loaded image.
        waitFor(() -> view.getDrawable() instanceof TransitionDrawable);
        Drawable loaded = ((TransitionDrawable) view.getDrawable()).getDrawable(1);
        // The image is drawn into an 8 by 8 bitmap and only its centre pixel (4, 4) is read, so
        // the checks need single-colour pictures.
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        loaded.setBounds(0, 0, 8, 8);
        loaded.draw(new Canvas(bitmap));
        // Shifts 0, 8 and 16 pick blue, green and red in turn, and alpha is never checked. The
        // tolerance of 8 absorbs RGB 565 rounding: red 0xF2 (242) keeps 5 bits (30) and comes back
        // as about 247, 5 away.
        for (int shift = 0; shift < 24; shift += 8) {
            assertTrue(Math.abs((rgb >> shift & 0xFF) - (bitmap.getPixel(4, 4) >> shift & 0xFF)) <= 8);
        }
    }

    /** The viewer's dots: 'o' the picked one, '.' the others. */
    static String dots(BigImageActivity_ viewer) {
        ViewGroup dots = (ViewGroup) viewer.findViewById(R.id.ll_dot_layout);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < dots.getChildCount(); i++) {
            // Each dot is told apart by the drawable resource it was made from; bg_oval_green
            // marks the picked picture.
            int res = shadowOf(((ImageView) dots.getChildAt(i)).getDrawable()).getCreatedFromResId();
            out.append(res == R.drawable.bg_oval_green ? 'o' : '.');
        }
        return out.toString();
    }

    /** The page a pager shows. */
    static View current(View pager) {
        // Lets any pager scroll finish before the child lined up with scrollX is taken as the
        // shown page.
        idleFor(500);
        for (int i = 0; i < ((ViewGroup) pager).getChildCount(); i++) {
            if (((ViewGroup) pager).getChildAt(i).getLeft() == pager.getScrollX()) return ((ViewGroup) pager).getChildAt(i);
        }
        // Fails when no child lines up with the scroll position.
        throw new AssertionError();
    }

    static ImageView shownPicture(BigImageActivity_ viewer) {
        // Each child of the viewer's pager is the ImageView of one picture.
        return (ImageView) current(viewer.findViewById(R.id.vp_content));
    }

    static void search(Activity screen, String words) {
        ((EditText) screen.findViewById(R.id.et_search)).setText(words);
        // Searches with the search button; the homework search test uses the keyboard's search
        // action instead.
        screen.findViewById(R.id.tv_search).performClick();
    }

    // ---- the pages

    @Test
    public void newestPageLoadsWhenTheMainScreenOpens() throws Exception {
        MainActivity_ main = openMain();
        View newest = page(main, 0);
        // The newest page shows its first row before the test reads the page's text and counts.
        waitShown(newest, "国庆节放假通知\n2016-09-20 09:00\n教务处");
        // The page begins with the four tile labels and the section heading before the message
        // rows.
        assertTrue(shownText(newest).startsWith("一卡通充值\n定位\n考勤\n通讯录\n最新消息\n"));
        // Ten rows in the newest list and three banner dots, one for each banner picture.
        assertEquals(10, ((ListView) newest.findViewById(R.id.lv_msg_list)).getAdapter().getCount());
        assertEquals(3, ((ViewGroup) newest.findViewById(R.id.ll_dot_layout)).getChildCount());
        // The red dots on the homework, message and score tabs are shown once the newest page has
        // loaded.
        assertTrue(shown(main, R.id.iv_homework) && shown(main, R.id.iv_message) && shown(main, R.id.iv_score));
        HomepageMonthMsg month = MainApp.getInstance().monthMsg;
        // The month counts are kept on the app object in the order notice, comment, work.
        assertEquals("3 2 4", month.getNotice() + " " + month.getComment() + " " + month.getWork());

        ViewPager banner = (ViewPager) newest.findViewById(R.id.vp_content_pager);
        // Jumping with no animation lets current find the first banner page at once.
        banner.setCurrentItem(0, false);
        current(banner).performClick();
        assertTrue(shadowOf(main).getNextStartedActivity().getStringExtra("h5_url").endsWith("/files/news-1.html"));
        AdapterView<?> tiles = (AdapterView<?>) newest.findViewById(R.id.gv_homepage);
        StringBuilder opened = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            shadowOf(tiles).performItemClick(i);
            // The extras are cut off, leaving each screen's short class name and a space, so the
            // four tile taps build one string.
            opened.append(started(main).replaceAll(" .*", " "));
        }
        assertEquals("OneCartoonRechargeActivity_ StudentLocationActivity_ AttendanceActivity_ ContactListActivity_ ", opened.toString());
    }

    @Test
    public void homeworkPageLoadsWhenShownAndOpensAHomework() throws Exception {
        MainActivity_ main = openMain();
        View homework = open(main, 1, "语文作业\n背诵《古诗两首》");
        assertTrue(shownText(homework).contains("数学作业\n口算练习第三页\n2016-09-19 15:00\n刘老师\n未读\n英语作业\n"));
        tapRow((ListView) homework.findViewById(R.id.lv_lastest1), "口算练习第三页");
        // A row on the homework page opens the homework detail with msgType 0, while the same kind
        // of row on the newest list passes 2.
        assertEquals("WorkDetailActivity_ Bundle[{entityId=2009, msgType=0}]", started(main));

        // A type 2 message is added to the backend, and a pull must bring it into the homework
        // page.
        addMessage(2902, 2, "科学作业", "观察月亮", "2016-09-20 12:00");
        pull(homework);
        waitShown(homework, "科学作业\n观察月亮\n");
        // Removes the added message so later tests see the original data.
        dropMessages(2902);
    }

    @Test
    public void messagesPageLoadsWhenShownAndOpensAMessage() throws Exception {
        MainActivity_ main = openMain();
        View messages = open(main, 2, "学校通知\n国庆节放假通知");
        // (?s) lets .* cross line breaks, so the categories are checked in order with any rows
        // between them.
        assertTrue(shownText(messages).matches("(?s).*班级通知\n家长会通知\n.*老师评语\n本周表现评语\n.*"));
        tapRow((ListView) messages.findViewById(R.id.lv_lastest2), "开学第一周评语");
        assertEquals("CommentDetailActivity_ Bundle[{entityId=2006, msgType=3}]", started(main));
    }

    @Test
    public void scoresPageLoadsWhenShownAndOpensACourse() throws Exception {
        MainActivity_ main = openMain();
        View scores = open(main, 3, "语文\n第二单元测验\n2016-09-19\n88\n");
        // The pull-to-refresh view wraps the ListView that holds the adapter.
        ListView list = (ListView) ((PullToRefreshBase<?>) scores.findViewById(R.id.lv_score)).getRefreshableView();
        assertEquals(3, list.getAdapter().getCount());
        // Row 0 is passed as the view to reuse for row 2. Row 2 must show only its one score, so
        // the adapter has to clear what row 0 left in the reused view.
        View reused = list.getAdapter().getView(2, list.getAdapter().getView(0, null, list), list); // three scores, then one
        assertEquals("英语\nUnit 1 测验\n2016-09-14\nA\n", shownText(reused));
        tapRow(list, "数学");
        ScoreDetailActivity_ detail = next(main, ScoreDetailActivity_.class);
        waitFor(() -> text(detail).contains("阶段考试"));
        // The course detail groups the scores by exam kind, each heading followed by that kind's
        // exams.
        assertEquals("数学\n单元测验\n第一单元测验\n2016-09-13\n95\n阶段考试\n开学摸底考试\n2016-09-05\n97\n", text(detail));
    }

    // ---- details, pictures, searches

    @Test
    public void noticeDetailShowsTheNoticeAndOpensItsPicture() throws Exception {
        MainActivity_ main = openMain();
        NoticeDetailActivity_ notice = openRow(main, 0, R.id.lv_msg_list, "国庆节放假通知", NoticeDetailActivity_.class);
        assertEquals("通知详情\n李小明\n国庆节放假通知\n发布人：教务处\n2016-09-20 09:00\n10月1日至7日放假，10月8日正常上课。\n", text(notice));
        // The notice's one picture is loaded into the first picture view.
        assertPicture(0xF2C94C, (ImageView) notice.findViewById(R.id.iv_notice));
        // With one picture the second picture view stays hidden.
        assertEquals(View.GONE, notice.findViewById(R.id.iv_notice1).getVisibility());
        notice.findViewById(R.id.iv_notice).performClick();
        // One picture gives a single dot in the viewer, which is also the picked one.
        assertEquals("o", dots(next(notice, BigImageActivity_.class)));
    }

    @Test
    public void homeworkDetailShowsTheHomeworkAndItsAnswer() throws Exception {
        MainActivity_ main = openMain();
        WorkDetailActivity_ work = openRow(main, 1, R.id.lv_lastest, "背诵《古诗两首》", WorkDetailActivity_.class);
        assertEquals("作业详情\n李小明\n背诵《古诗两首》\n语文\n发布人：王老师\n2016-09-19 16:30\n背诵课文中的两首古诗，并默写一遍。\n"
                + "作业答案\n默写时注意“遥”“瀑”两个字。\n", text(work));
        // The homework's picture goes to iv_work and its answer picture to iv_answer; tapping the
        // answer shows the answer picture in the viewer.
        assertPicture(0xEB5757, (ImageView) work.findViewById(R.id.iv_work));
        work.findViewById(R.id.iv_answer).performClick();
        assertPicture(0x6FCF97, shownPicture(next(work, BigImageActivity_.class)));
        // A homework with no answer shows no answer section at all.
        assertFalse(text(openRow(main, 1, R.id.lv_lastest, "生字抄写", WorkDetailActivity_.class)).contains("作业答案"));
    }

    @Test
    public void commentDetailShowsItsCommentsAndAddsOne() throws Exception {
        JsonArray pictures = message(2005).getAsJsonArray("pictures");
        // Adding two pictures to message 2005 before the screen opens makes the comment detail
        // show its second picture view.
        pictures.add("http://203.0.113.10:8080/backend/files/hw-3.png");
        pictures.add("http://203.0.113.10:8080/backend/files/hw-4.png");
        MainActivity_ main = openMain();
        CommentDetailActivity_ comment = openRow(main, 2, R.id.lv_lastest2, "本周表现评语", CommentDetailActivity_.class);
        waitFor(() -> text(comment).contains("谢谢老师，会督促孩子练字。"));
        assertEquals("评语详情\n李小明\n本周表现评语\n发布人：张老师\n2016-09-16 17:00\n上课认真，发言积极，书写还需更工整。\n评论\n"
                + "李建国\n2016-09-16 20:11\n谢谢老师，会督促孩子练字。\n发送\n", text(comment));
        ((EditText) comment.findViewById(R.id.et_leave_message)).setText("  孩子最近很努力  ");
        comment.findViewById(R.id.tv_send_message).performClick();
        waitFor(() -> text(comment).endsWith("\n孩子最近很努力\n发送\n"));
        // The new comment carries the time it was sent, so only its date and time pattern is
        // checked.
        assertTrue(text(comment).matches("(?s).*谢谢老师，会督促孩子练字。\n李建国\n[-0-9]{10} [0-9:]{5}\n孩子最近很努力\n发送\n"));
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());

        comment.findViewById(R.id.iv_notice1).performClick();
        // The second picture's tap still opens the viewer on the first dot.
        assertEquals("o.", dots(next(comment, BigImageActivity_.class)));
        // Index 1 is removed before index 0, so the second index still points at the right
        // picture; this puts message 2005 back as it was.
        pictures.remove(1);
        pictures.remove(0);
    }

    @Test
    public void pictureViewerPagesThroughThePicturesWithDots() throws Exception {
        MainActivity_ main = openMain();
        NoticeDetailActivity_ notice = openRow(main, 2, R.id.lv_lastest, "秋季运动会报名", NoticeDetailActivity_.class);
        // The second picture view becomes visible only after the notice has loaded its two
        // pictures.
        waitFor(() -> notice.findViewById(R.id.iv_notice1).getVisibility() == View.VISIBLE);
        notice.findViewById(R.id.iv_notice1).performClick();
        BigImageActivity_ viewer = next(notice, BigImageActivity_.class);
        // The viewer opens on the first of the two pictures.
        assertEquals("o.", dots(viewer));
        assertPicture(0x9B51E0, shownPicture(viewer));
        ((ViewPager) viewer.findViewById(R.id.vp_content)).setCurrentItem(1, false);
        assertEquals(".o", dots(viewer));
        assertPicture(0x56CCF2, shownPicture(viewer));
    }

    @Test
    public void homeworkSearchFindsByTitleAndOpensTheHomework() throws Exception {
        MainActivity_ main = openMain();
        open(main, 1, "语文作业");
        main.findViewById(R.id.iv_search).performClick();
        SearchActivity_ search = next(main, SearchActivity_.class);
        EditText words = (EditText) search.findViewById(R.id.et_search);
        words.setText("练");
        // The keyboard's search action sends the search with no button tap; a single character
        // matches any title that contains it.
        words.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> text(search).equals("练\n搜索\n口算练习第三页\n2016-09-19 15:00\n刘老师\n未读\n"));
        shadowOf((ListView) search.findViewById(R.id.lv_search)).performItemClick(0);
        // A search result opens the homework detail with the same msgType 0 as a row on the
        // homework page.
        assertEquals("WorkDetailActivity_ Bundle[{entityId=2009, msgType=0}]", started(search));
    }

    @Test
    public void messageSearchFindsByTitleAndOpensTheMessage() throws Exception {
        MainActivity_ main = openMain();
        open(main, 2, "学校通知");
        main.findViewById(R.id.iv_search).performClick();
        SearchMessageActivity_ search = next(main, SearchMessageActivity_.class);
        search(search, "通知");
        ListView results = (ListView) search.findViewById(R.id.lv_search);
        // Two message titles contain the searched word.
        assertEquals(2, results.getAdapter().getCount());
        tapRow(results, "家长会通知");
        assertEquals("NoticeDetailActivity_ Bundle[{entityId=2003, msgType=1}]", started(search));
        // A second search on the same screen refills the same list, so results is read again by
        // tapRow.
        search(search, "第一周");
        tapRow(results, "开学第一周评语");
        assertEquals("CommentDetailActivity_ Bundle[{entityId=2006, msgType=3}]", started(search));
    }

    // ---- rules

    /** After leaving the app with back twice and starting it again, the new main screen loads its pages again. */
    @Test
    public void pagesLoadAgainWhenTheAppIsStartedAgain() throws Exception {
        MainActivity_ main = openMain();
        waitShown(page(main, 0), "国庆节放假通知");
        open(main, 1, "语文作业");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // Two back presses are needed; after the second the main screen is finishing.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertTrue(main.isFinishing());
        // A new welcome screen leads to a new main screen, which must load its pages again and not
        // rely on state left by the first one.
        WelcomeActivity_ welcome = Robolectric.buildActivity(WelcomeActivity_.class).setup().get();
        MainActivity_ again = next(welcome, MainActivity_.class);
        waitShown(page(again, 0), "国庆节放假通知");
        open(again, 1, "语文作业");
    }

    /** The home tab's view built again has its five pages, and they load again. */
    @Test
    public void aRebuiltHomeViewHasItsPagesAndLoadsThem() throws Exception {
        MainActivity_ main = openMain();
        waitShown(page(main, 0), "国庆节放假通知");
        open(main, 1, "语文作业");
        FragmentManager fragments = main.getSupportFragmentManager();
        Fragment home = fragments.findFragmentById(R.id.center_layout);
        // Detaching and attaching the home fragment destroys and rebuilds its view;
        // executePendingTransactions runs each step at once, so the detach is done before the
        // attach.
        fragments.beginTransaction().detach(home).commit();
        fragments.executePendingTransactions();
        fragments.beginTransaction().attach(home).commit();
        fragments.executePendingTransactions();
        // The rebuilt pager's adapter has five pages, while the page helper only uses the first
        // four.
        assertEquals(5, ((ViewPager) main.findViewById(R.id.vp_content)).getAdapter().getCount());
        waitFor(() -> shownText(page(main, 1)).contains("语文作业")); // the page that was shown
        open(main, 0, "国庆节放假通知");
    }

    /** Newest and message rows open the notice (1), homework (2) or comment (3) detail; another type opens nothing. */
    @Test
    public void aMessagesTypeChoosesItsDetailScreen() throws Exception {
        // msgType 4 has no detail screen, and its July date puts it last on the newest list.
        addMessage(2903, 4, "班级通知", "第四种消息", "2016-08-31 08:00");
        MainActivity_ main = openMain();
        ListView newest = (ListView) page(main, 0).findViewById(R.id.lv_msg_list);
        waitShown(newest, "第四种消息");
        StringBuilder opened = new StringBuilder();
        for (String row : new String[] {"国庆节放假通知", "背诵《古诗两首》", "本周表现评语", "第四种消息"}) {
            tapRow(newest, row);
            // A row of type 4 asks for no screen, so started gives null there.
            opened.append(started(main)).append('\n');
        }
        View messages = open(main, 2, "第四种消息");
        tapRow((ListView) messages.findViewById(R.id.lv_lastest), "秋季运动会报名");
        // The first of these taps asks for the notice and the second asks for nothing, so one
        // started call returns the notice.
        tapRow((ListView) messages.findViewById(R.id.lv_lastest1), "第四种消息");
        opened.append(started(main)).append('\n');
        assertEquals("NoticeDetailActivity_ Bundle[{entityId=2001, msgType=1}]\n"
                + "WorkDetailActivity_ Bundle[{entityId=2007, msgType=2}]\n"
                + "CommentDetailActivity_ Bundle[{entityId=2005, msgType=3}]\n"
                + "null\nNoticeDetailActivity_ Bundle[{entityId=2002, msgType=1}]\n", opened.toString());
        // Nothing else is left in the queue, which shows that the type 4 row on the messages page
        // started nothing either.
        assertNull(started(main));
        dropMessages(2903);
    }

    /** Six categories fill six sections; a header folds its list and unfolds it; a pull unfolds them all. */
    @Test
    public void categoriesAreShownAndFold() throws Exception {
        // Each entry is the msgType digit followed by a category. Three new homework categories
        // join the three existing ones, and three new message categories join the existing three,
        // giving six sections on each page.
        String[] more = {"2科学作业", "2美术作业", "2音乐作业", "1年级通知", "3家长留言", "1食堂通知"};
        for (int i = 0; i < more.length; i++) {
            // charAt(0) - '0' turns the digit into its number; for "3家长留言" that is type 3 in
            // category 家长留言, with the title 家长留言一.
            addMessage(2910 + i, more[i].charAt(0) - '0', more[i].substring(1), more[i].substring(1) + "一", "2016-07-0" + (i + 1) + " 08:00");
        }
        MainActivity_ main = openMain();
        for (int p = 1; p <= 2; p++) {
            View page = open(main, p, p == 1 ? "音乐作业\n音乐作业一" : "食堂通知\n食堂通知一");
            for (int i = 0; i < 6; i++) {
                page.findViewById(HEADERS[i]).performClick();
                assertEquals(View.GONE, page.findViewById(LISTS[i]).getVisibility());
            }
            // A second click on a folded header unfolds its list again.
            page.findViewById(HEADERS[4]).performClick();
            assertEquals(View.VISIBLE, page.findViewById(LISTS[4]).getVisibility());
            pull(page);
            // A pull unfolds every section; the first list is waited on, and then all six are
            // checked.
            waitFor(() -> page.findViewById(LISTS[0]).getVisibility() == View.VISIBLE);
            for (int i = 0; i < 6; i++) {
                assertEquals(View.VISIBLE, page.findViewById(LISTS[i]).getVisibility());
                page.findViewById(HEADERS[i]).performClick();
                assertEquals(View.GONE, page.findViewById(LISTS[i]).getVisibility());
            }
        }
        dropMessages(2910);
    }

    /** Opening the homework, messages or scores page clears its own red dot only. */
    @Test
    public void openingAPageClearsItsRedDot() throws Exception {
        MainActivity_ main = openMain();
        // The score dot is waited on, so all three red dots are shown before any page is opened.
        waitFor(() -> shown(main, R.id.iv_score));
        int[] dots = {R.id.iv_homework, R.id.iv_message, R.id.iv_score};
        String[] texts = {"语文作业", "学校通知", "语文"};
        for (int p = 1; p <= 3; p++) {
            open(main, p, texts[p - 1]);
            // Leaves time for the request that clears the opened page's dot.
            settle(300);
            for (int d = 0; d < 3; d++) {
                // The pages and dots have the same order, so after page p the dots with index p or
                // more are still shown; after page 2, the homework and message dots are hidden and
                // the score dot is not.
                assertEquals("page " + p + " dot " + d, d >= p, shown(main, dots[d]));
            }
        }
        // Once each page has been opened, all three unread counts are zero.
        assertEquals("HomepageMsgMark{work=0, message=0, score=0}", MainApp.getInstance().msgMark.toString());
    }

    /** An empty or blank comment is refused before anything is sent. */
    @Test
    public void anEmptyCommentIsRefused() throws Exception {
        MainActivity_ main = openMain();
        CommentDetailActivity_ comment = openRow(main, 0, R.id.lv_msg_list, "本周表现评语", CommentDetailActivity_.class);
        int comments = message(2005).getAsJsonArray("comments").size();
        for (String words : new String[] {"", "   "}) {
            // Reset so the toast checked is the one from this attempt, not an earlier one.
            ShadowToast.reset();
            ((EditText) comment.findViewById(R.id.et_leave_message)).setText(words);
            comment.findViewById(R.id.tv_send_message).performClick();
            settle(500);
            assertEquals("发送信息不能为空！", ShadowToast.getTextOfLatestToast());
        }
        // The backend still has the same number of comments, so nothing was sent.
        assertEquals(comments, message(2005).getAsJsonArray("comments").size());
    }

    /** Words no title holds show the empty note and no rows; no words ask for some. */
    @Test
    public void aSearchWithNoMatchShowsNothingFound() throws Exception {
        MainActivity_ main = openMain();
        open(main, 1, "语文作业");
        open(main, 2, "学校通知");
        // The search screens are built directly rather than through the search icon on each page.
        Activity[] screens = {Robolectric.buildActivity(SearchActivity_.class).setup().get(),
                Robolectric.buildActivity(SearchMessageActivity_.class).setup().get()};
        String[] matching = {"古诗", "评语"};
        for (int i = 0; i < 2; i++) {
            search(screens[i], matching[i]);
            // Words that match leave the empty note hidden.
            assertEquals(View.GONE, screens[i].findViewById(R.id.tv_empty).getVisibility());
            search(screens[i], "物理");
            assertEquals(View.VISIBLE, screens[i].findViewById(R.id.tv_empty).getVisibility());
            assertEquals(0, ((ListView) screens[i].findViewById(R.id.lv_search)).getAdapter().getCount());
            // Blank words ask for input with a toast rather than running a search.
            search(screens[i], "  ");
            settle(100);
            assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        }
        // The homework search screen's empty note is the last text on it.
        assertTrue(text(screens[0]).endsWith("没有找到相关作业\n"));
    }

    /** With the session ended (status 2) every page and detail shows what it can and the server's word; pages load once shown again. */
    @Test
    public void aStatusOtherThanOneLeavesThePagesUsable() throws Exception {
        // A one-slot array lets the lambda store the original session id, because a lambda can
        // only assign to captured arrays and not to locals.
        String[] session = new String[1];
        MainActivity_ main = openMainAfter(() -> {
            session[0] = Meta.sessionId;
            Meta.sessionId = "ended";
        });
        View newest = page(main, 0);
        // With the session ended, the banner shows a single dot, not the three it shows when
        // logged in.
        waitFor(() -> ((ViewGroup) newest.findViewById(R.id.ll_dot_layout)).getChildCount() == 1);
        assertFalse(shown(main, R.id.iv_homework));
        for (int p = 1; p <= 3; p++) {
            main.findViewById(TABS[p]).performClick();
            settle(1500);
            // Each of the three pages stays empty and the server's message comes up as a toast.
            assertEquals("", shownText(page(main, p)));
            assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
        }
        // The notice detail is built with the intent's entityId and msgType, as a row tap would
        // give it.
        Activity notice = Robolectric.buildActivity(NoticeDetailActivity_.class,
                NoticeDetailActivity_.intent(main).entityId(2001).msgType(1).get()).setup().get();
        waitFor(() -> "加载有误".equals(ShadowToast.getTextOfLatestToast()));
        // The detail shows a load error toast but stays open.
        assertFalse(notice.isFinishing());
        Meta.sessionId = session[0];
        String[] texts = {"国庆节放假通知", "语文作业", "学校通知", "语文"};
        for (int p = 0; p <= 3; p++) {
            // Each page loads when its tab is tapped again, with no pull needed.
            open(main, p, texts[p]); // shown again, with no pull
        }
    }

    /** With no server a page says so, and loads when shown or pulled once it is back. */
    @Test
    public void anUnreachableServerLeavesThePagesUsable() throws Exception {
        // The HTTP proxy port is saved, so it can be put back both in the test and in the finally
        // block.
        String port = System.getProperty("http.proxyPort");
        try {
            // Port 1 is set during login's step, so the main screen's first requests cannot reach
            // the server.
            MainActivity_ main = openMainAfter(() -> AppTestSupport.proxyPort("1"));
            waitFor(() -> NO_NETWORK.equals(ShadowToast.getTextOfLatestToast()));
            // The count is kept so the next check waits for a new toast, not the one already
            // shown.
            int toasts = ShadowToast.shownToastCount();
            main.findViewById(R.id.rl_homework).performClick();
            waitFor(() -> ShadowToast.shownToastCount() > toasts);
            assertEquals(NO_NETWORK, ShadowToast.getTextOfLatestToast());
            AppTestSupport.proxyPort(port);
            open(main, 2, "学校通知");
            open(main, 1, "语文作业");
            pull(page(main, 0));
            waitShown(page(main, 0), "国庆节放假通知");
        } finally {
            // Put back even when the test fails, so later tests reach the server.
            AppTestSupport.proxyPort(port);
        }
    }
}
