/*
 * Exercises the home tab's card page, a fragment nested inside the home fragment, together with
 * the screens its rows open, against the backend held by AppTestCase. Helpers find the nested
 * fragments, open a row and return the screen it started, wait for a given toast, and pull the
 * refreshable lists up or down. The first group of tests checks each screen's content with working
 * data. The later group breaks the connection, the stored session or the whole backend and checks
 * how each screen reacts. Tests that cut the connection or change backend data restore it in a
 * finally block, so one failure does not leak into the next test's setup.
 */
package com.renvenia;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.renvenia.activity.AttendanceActivity_;
import com.renvenia.activity.AttendanceDetailActivity_;
import com.renvenia.activity.ConsumptionRecordsActivity_;
import com.renvenia.activity.ErrorAttendanceActivity_;
import com.renvenia.activity.MainActivity_;
import com.renvenia.activity.OneCartoonRechargeActivity_;
import com.renvenia.activity.RechargeHistoryActivity_;
import com.renvenia.activity.StudentLocationActivity_;
import com.renvenia.activity.WebActivity_;
import com.renvenia.fragment.HomeFragment;
import com.renvenia.fragment.OneCartoonFragment;
import com.renvenia.prefs.UserPrefs_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;


import static com.renvenia.AppTestSupport.next;
import static com.renvenia.AppTestSupport.shownText;
import static com.renvenia.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The card page of the home tab and the screens behind its rows. */
public class SchoolCardJobsTest extends AppTestCase {
    /**
     * Returns the first attached fragment of the type and fails the test with the type's name when
     * there is none; getFragments only covers fragments added to this manager, not nested ones.
     */
    static <T> T fragment(FragmentManager fm, Class<T> type) {
        for (Fragment f : fm.getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        // Throwing AssertionError rather than returning null makes a missing page fail at this
        // point instead of as a later null dereference.
        throw new AssertionError("no " + type.getSimpleName());
    }

    /**
     * The card page is a child of the home fragment, so it has to be looked up in the home
     * fragment's child manager rather than the activity's.
     */
    static OneCartoonFragment card(MainActivity_ main) {
        return fragment(fragment(main.getSupportFragmentManager(), HomeFragment.class).getChildFragmentManager(),
                OneCartoonFragment.class);
    }

    /** Taps the home tab's 一卡通 title; the card page comes into view and loads. */
    static OneCartoonFragment showCardPage(MainActivity_ main) {
        // Clicking the card-page title is what makes the page load. Tests that click away to
        // rl_new and back rely on a second click triggering another load.
        fragment(main.getSupportFragmentManager(), HomeFragment.class).getView().findViewById(R.id.rl_one_cartoon).performClick();
        return card(main);
    }

    static TextView balance(OneCartoonFragment card) {
        return (TextView) card.getView().findViewById(R.id.tv_balance);
    }

    /**
     * The balance changing to the expected 56.80 is the only sign used that the card page finished
     * loading, so every caller starts from a loaded page.
     */
    static MainActivity_ mainWithCardPage() throws Exception {
        MainActivity_ main = AppTestSupport.openMain();
        AppTestSupport.settle(1000);
        OneCartoonFragment card = showCardPage(main);
        // balance() runs the lookup again on each poll, so it reads the view the page currently
        // has.
        waitFor(() -> balance(card).getText().toString().equals("56.80"));
        return main;
    }

    /**
     * The row's click starts an activity from the main activity, which is why the started screen
     * is taken from main and not from the fragment.
     */
    static <T extends Activity> T openRow(MainActivity_ main, int row, Class<T> type) throws Exception {
        card(main).getView().findViewById(row).performClick();
        // next returns the activity that main started, as the given type.
        return next(main, type);
    }

    /**
     * Resetting after a match means a later wait for the same text can only be satisfied by a new
     * toast.
     */
    static void toast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
        ShadowToast.reset();
    }

    static PullToRefreshListView list(Activity a, int id) {
        return (PullToRefreshListView) a.findViewById(id);
    }

    /**
     * Before the first page arrives the list has no adapter, which counts as zero rows here.
     */
    static int rows(PullToRefreshListView list) {
        return list.getRefreshableView().getAdapter() == null ? 0 : list.getRefreshableView().getAdapter().getCount();
    }

    /**
     * setRefreshingFromEnd triggers the list's load-more side. The wait ends when that refresh
     * completes, whether or not any rows were added.
     */
    static void pullUp(PullToRefreshListView list) throws Exception {
        list.setRefreshingFromEnd();
        waitFor(() -> !list.isRefreshing());
    }

    /** With no records of the kind left on the server, a pull down empties the list. */
    static void reloadsEmpty(PullToRefreshListView list, String kind) throws Exception {
        // The backend's data is edited in place, so the list's next request sees the change
        // without restarting the server.
        JsonObject student = backend.data().getAsJsonArray("students").get(0).getAsJsonObject();
        // remove returns the original records, which the finally block puts back so the backend
        // data is left as it was found.
        JsonElement records = student.remove(kind);
        try {
            // An empty array stands for a student with no records of this kind, rather than
            // removing the key altogether.
            student.add(kind, new JsonArray());
            list.setRefreshing();
            waitFor(() -> !list.isRefreshing());
            assertEquals(0, rows(list));
        } finally {
            // Restoring happens even when the assertion fails, so one failed test cannot change
            // the data other tests see.
            student.add(kind, records);
        }
    }

    /**
     * The shadow records the last URL passed to the WebView's load call, which is how the tests
     * read what each page was opened with.
     */
    static String loadedUrl(WebActivity_ web) {
        return shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    // ---- one test per screen

    @Test
    public void cardPageShowsTheBalanceInTheServersColourAndOpensItsRows() throws Exception {
        // Starts from a loaded card page, so the balance and rows are already filled in.
        MainActivity_ main = mainWithCardPage();
        OneCartoonFragment card = card(main);
        // The balance's colour is part of the data the server sends, not a fixed style.
        assertEquals(Color.parseColor("#2E7D32"), balance(card).getCurrentTextColor());
        assertTrue(shownText(card.getView()).contains("一卡通余额（元）\n56.80\n一卡通充值\n充值记录\n消费记录\n定位\n考勤"));
        // Only rl_bus shows the coming-soon toast here; every other row is covered by its own test
        // below.
        card.getView().findViewById(R.id.rl_bus).performClick(); // each other row: the tests below
        toast("敬请期待！");
    }

    @Test
    public void rechargeOffersAlipayUnionPayAndWeChat() throws Exception {
        MainActivity_ main = mainWithCardPage();
        OneCartoonRechargeActivity_ recharge = openRow(main, R.id.rl_recharge, OneCartoonRechargeActivity_.class);
        assertTrue(shownText(recharge.getWindow().getDecorView()).startsWith("一卡通充值\n当前学生：\n李小明\n"));
        // fl_weixinpay only shows a toast and starts no screen.
        recharge.findViewById(R.id.fl_weixinpay).performClick();
        toast("暂未开通");

        // fl_yinlian opens the in-app web page, with the card number carried in the URL's query.
        recharge.findViewById(R.id.fl_yinlian).performClick();
        WebActivity_ web = next(recharge, WebActivity_.class);
        assertEquals("http://203.0.113.10:8080/backend/files/unionpay.html?cardNo=88000123", loadedUrl(web));

        // Alipay: a dialog, then the Alipay app if it is installed
        recharge.findViewById(R.id.fl_zhifubao).performClick();
        // fl_zhifubao first shows a confirmation dialog, and only its positive button tries to
        // leave the app.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(shownText(dialog.getWindow().getDecorView()).startsWith("温馨提示\n需要进入支付宝"));
        dialog.findViewById(R.id.btn_alert_positive).performClick();
        // With the payment app's package not installed, confirming starts nothing.
        assertNull(shadowOf(recharge).getNextStartedActivity());

        // Installs the package through ShadowPackageManager so the same click can be repeated with
        // the app present.
        PackageInfo alipay = new PackageInfo();
        alipay.packageName = "com.eg.android.AlipayGphone";
        ShadowPackageManager packages = shadowOf(recharge.getPackageManager());
        packages.installPackage(alipay);
        ComponentName launcher = new ComponentName(alipay.packageName, "com.eg.android.AlipayGphone.AlipayLogin");
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        // The activity is registered with a MAIN/LAUNCHER filter so the package has a launcher
        // activity to start.
        packages.addActivityIfNotPresent(launcher);
        packages.addIntentFilterForActivity(launcher, filter);
        recharge.findViewById(R.id.fl_zhifubao).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_positive).performClick();
        Intent started = shadowOf(recharge).getNextStartedActivity();
        // The started intent names that launcher activity directly.
        assertEquals(launcher, started.getComponent());
        // NEW_TASK is required so the payment app opens in its own task instead of on top of the
        // recharge screen.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void rechargeHistoryPagesToTheEndAndReloads() throws Exception {
        // Record lists load 20 rows per page.
        RechargeHistoryActivity_ history = openRow(mainWithCardPage(), R.id.rl_recharge_history, RechargeHistoryActivity_.class);
        PullToRefreshListView list = list(history, R.id.lv_recharge_history);
        // Waiting for exactly 20 rows means the first page has arrived.
        waitFor(() -> rows(list) == 20);
        assertTrue(shownText(history.getWindow().getDecorView()).startsWith("充值记录\n李小明\n支付宝\n2016-09-20 08:00:00\n50.00\n"));
        // The second page adds the last 7 records, bringing the total to 27.
        pullUp(list);
        assertEquals(27, rows(list));
        pullUp(list);
        // A pull past the end shows the no-more-data toast and adds no rows.
        toast("没有更多数据了");
        assertEquals(27, rows(list));
        // A pull down replaces the list with the first page again, so it drops back from 27 rows
        // to 20.
        list.setRefreshing(); // pull down
        waitFor(() -> !list.isRefreshing());
        assertEquals(20, rows(list));
        // Landing on 27 rather than staying at 20 shows that the reload also reset the page
        // counter.
        pullUp(list); // a reload starts the paging over
        assertEquals(27, rows(list));
        // Finally checks that a reload of a student with no recharges clears the list.
        reloadsEmpty(list, "recharges");
    }

    @Test
    public void consumptionRecordsPageToTheEnd() throws Exception {
        // The same paging as the recharge history, with 26 records in all: 20 on the first page,
        // then 6 more.
        ConsumptionRecordsActivity_ records = openRow(mainWithCardPage(), R.id.rl_consumption_record, ConsumptionRecordsActivity_.class);
        PullToRefreshListView list = list(records, R.id.lv_consumption_records);
        waitFor(() -> rows(list) == 20);
        assertTrue(shownText(records.getWindow().getDecorView()).contains("2016-09-20 17:11:17\n第二食堂\n12.00\n"));
        pullUp(list);
        assertEquals(26, rows(list));
        pullUp(list);
        toast("没有更多数据了");
        assertEquals(26, rows(list));
        // The consumption list reads the swipes records.
        reloadsEmpty(list, "swipes");
    }

    @Test
    public void locationCentresTheMapOnTheStudentWithAnInfoWindow() throws Exception {
        // The map is configured asynchronously, so the info window appearing is the signal that
        // the location has been applied.
        StudentLocationActivity_ location = openRow(mainWithCardPage(), R.id.rl_location, StudentLocationActivity_.class);
        BaiduMap map = ((MapView) location.findViewById(R.id.bmapView)).getMap();
        // The info window is only added once the location has been applied, so the assertions that
        // follow are safe to run once it exists.
        waitFor(() -> map.getInfoWindow() != null);
        assertEquals(39.90872, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(116.39748, map.getMapStatus().target.longitude, 1e-9);
        // Exact comparisons: zoom 18 with no tolerance, and the coordinates to 1e-9.
        assertEquals(18f, map.getMapStatus().zoom, 0f);
        assertEquals(1, map.getMarkers().size());
        // The single marker sits exactly on the centre the map moved to.
        assertEquals(map.getMapStatus().target, map.getMarkers().get(0).getPosition());
        assertEquals("学生：李小明\n地址：北纬39.90872°，东经116.39748°\n精度：30米\n", shownText(map.getInfoWindow().getView()));
    }

    @Test
    public void attendanceWithItsTotalsDayDetailAndAbnormalDays() throws Exception {
        // The attendance screen shows the late, left-early and absent totals above the list of
        // days.
        AttendanceActivity_ attendance = openRow(mainWithCardPage(), R.id.rl_attendance, AttendanceActivity_.class);
        ListView days = (ListView) attendance.findViewById(R.id.lv_attendance_list);
        waitFor(() -> days.getAdapter() != null);
        assertTrue(shownText(attendance.getWindow().getDecorView()).startsWith(
                "考勤\n李小明\n迟到：2\n早退：1\n旷课：1\n异常考勤\n星期\n日期\n状态\n周一\n2016-09-19\n正常\n"));
        // Clicking the second row (position 1) opens that day's detail. Its expected date,
        // 2016-09-16, comes from the second day in the data, not from the first row shown.
        days.performItemClick(days.getChildAt(1), 1, 0);
        AttendanceDetailActivity_ day = next(attendance, AttendanceDetailActivity_.class);
        waitFor(() -> ((ListView) day.findViewById(R.id.lv_attendance_detail_list)).getAdapter() != null);
        assertTrue(shownText(day.getWindow().getDecorView()).contains("2016-09-16考勤\n李小明\n时间\n出入校\n状态\n08:12\n入校\n迟到\n"));
        // The abnormal-attendance link groups days by kind, with --:-- standing for an absence
        // that has no time.
        attendance.findViewById(R.id.ll_error_attendance).performClick();
        ErrorAttendanceActivity_ abnormal = next(attendance, ErrorAttendanceActivity_.class);
        waitFor(() -> ((ListView) abnormal.findViewById(R.id.lv_error_attendance_list)).getAdapter() != null);
        assertEquals("异常考勤\n李小明\n迟到\n2016-09-16\n08:12\n入校\n2016-09-12\n08:20\n入校\n早退\n2016-09-15\n15:10\n离校\n"
                + "旷课\n2016-09-13\n--:--\n入校\n", shownText(abnormal.getWindow().getDecorView()));
    }

    @Test
    public void webPageLoadsTheCardBusinessUrlWithItsParams() throws Exception {
        // The card page must be loaded, because the business row's URL and parameters come from
        // that load.
        MainActivity_ main = mainWithCardPage();
        WebActivity_ web = openRow(main, R.id.rl_business_handling, WebActivity_.class);
        String url = loadedUrl(web);
        // The query follows the card page address, and the loop below checks each parameter
        // separately, so their order does not matter.
        assertTrue(url, url.startsWith("http://203.0.113.10:8080/backend/files/card.html?"));
        // The Width= and Height= entries are checked only by name, since their values depend on
        // the screen.
        for (String param : new String[]{"AppName=SunShineEdu_Parent", "AppVersion=2.0.3", "userId=1", "studentId=1001",
                "sessionId=" + MainApp.getInstance().loginMsg.getSessionId(), "Width=", "Height="}) {
            assertTrue(url + " lacks " + param, url.contains(param));
        }
        // the page's title goes to the header; back closes the page
        WebView view = (WebView) web.findViewById(R.id.web_view);
        // Calling the chrome client directly stands in for the page reporting its title, which the
        // screen copies into its header.
        shadowOf(view).getWebChromeClient().onReceivedTitle(view, "一卡通业务办理");
        assertTrue(shownText(web.getWindow().getDecorView()).startsWith("一卡通业务办理"));
        // iv_back finishes the screen rather than going back in the page's history.
        web.findViewById(R.id.iv_back).performClick();
        assertTrue(web.isFinishing());
    }

    // ---- the rules these screens rest on

    @Test
    public void cardBusinessRowWaitsForItsUrlAndTheCardPageRetriesAfterAFailure() throws Exception {
        // The main screen is opened and settled while the connection works, so that only the card
        // page's own load fails.
        MainActivity_ main = AppTestSupport.openMain();
        AppTestSupport.settle(1000);
        // cutOff returns the current proxy port, which the finally block hands back to proxyPort
        // to restore the connection.
        String port = AppTestSupport.cutOff();
        OneCartoonFragment card;
        try {
            card = showCardPage(main);
            toast("网络连接失败，请检查网络");
            // A failed load leaves the balance showing the -- placeholder.
            assertEquals("--", balance(card).getText().toString());
            // With no URL loaded yet, the business row shows the coming-soon toast instead of
            // opening a page.
            card.getView().findViewById(R.id.rl_business_handling).performClick();
            toast("敬请期待！");
            assertNull(shadowOf(main).getNextStartedActivity());
        } finally {
            // Restoring in finally keeps a failure here from leaving the connection cut for later
            // tests.
            AppTestSupport.proxyPort(port);
        }
        // shown again, the page loads; now the row opens the card URL
        fragment(main.getSupportFragmentManager(), HomeFragment.class).getView().findViewById(R.id.rl_new).performClick();
        // Clicking away to rl_new and back shows the page again, which makes it retry the failed
        // load.
        showCardPage(main);
        // The wait reads the fragment found before the failure, so it only passes if leaving the
        // tab and coming back keeps that same page instance.
        waitFor(() -> balance(card).getText().toString().equals("56.80"));
        card.getView().findViewById(R.id.rl_business_handling).performClick();
        Intent web = shadowOf(main).getNextStartedActivity();
        assertEquals(WebActivity_.class.getName(), web.getComponent().getClassName());
        // The row now passes the URL as h5_url without a query string; the parameters travel
        // separately.
        assertEquals("http://203.0.113.10:8080/backend/files/card.html", web.getStringExtra("h5_url"));
        // The parameters arrive as a serializable HashMap extra keyed by name.
        assertEquals("1001", ((HashMap<?, ?>) web.getSerializableExtra("params")).get("studentId"));
    }

    @Test
    public void aPullUpThatCannotReachTheServerIsRetriedNotSkipped() throws Exception {
        // Opening main logs in, so the list screens built below can load with a session.
        AppTestSupport.openMain();
        Class<?>[] screens = {RechargeHistoryActivity_.class, ConsumptionRecordsActivity_.class};
        int[] lists = {R.id.lv_recharge_history, R.id.lv_consumption_records};
        // Total rows per screen once every page is loaded, matching the paging tests above.
        int[] all = {27, 26};
        for (int i = 0; i < screens.length; i++) {
            // Each screen is built straight from a plain intent with no extras.
            Activity screen = Robolectric.buildActivity(screens[i].asSubclass(Activity.class),
                    new Intent(RuntimeEnvironment.getApplication(), screens[i])).setup().get();
            PullToRefreshListView list = list(screen, lists[i]);
            waitFor(() -> rows(list) == 20);
            // The connection is cut only after the first page has loaded, so only the pull-up
            // request fails.
            String port = AppTestSupport.cutOff();
            try {
                pullUp(list);
                toast("网络连接失败，请检查网络");
                // A failed page leaves the 20 rows already shown in place.
                assertEquals(20, rows(list));
            } finally {
                AppTestSupport.proxyPort(port);
            }
            // Once the connection is back, one pull up reaches the full total, so the failed page
            // was requested again rather than skipped.
            pullUp(list);
            assertEquals(all[i], rows(list));
        }
    }

    @Test
    public void aCardPageAnsweredWithAnotherStatusLoadsWhenShownAgain() throws Exception {
        // The card page is not opened yet, so its first load uses the changed session.
        MainActivity_ main = AppTestSupport.openMain();
        AppTestSupport.settle(1000);
        // UserPrefs_ reads the app's stored preferences, so changing the session here changes what
        // the next request sends.
        UserPrefs_ prefs = new UserPrefs_(main);
        String session = prefs.sessionId().get();
        // An unknown session makes the server answer with the expired-login word instead of card
        // data.
        prefs.sessionId().put("ended");
        OneCartoonFragment card = showCardPage(main);
        // The card page shows the server's expired-login word as a toast.
        toast("登录已失效，请重新登录");
        // The real session is put back before the page is shown again.
        prefs.sessionId().put(session);
        // Moving to rl_new and back to the card page makes it request its data again.
        fragment(main.getSupportFragmentManager(), HomeFragment.class).getView().findViewById(R.id.rl_new).performClick();
        // The balance appearing shows that a page answered with a non-success status still reloads
        // when shown again.
        showCardPage(main);
        waitFor(() -> balance(card).getText().toString().equals("56.80"));
    }

    @Test
    public void aStatusOtherThanOneShowsTheServersWordAndNoData() throws Exception {
        MainActivity_ main = AppTestSupport.openMain();
        AppTestSupport.settle(1000);
        // a new backend knows no session: every call answers status 2
        backend.stop();
        // Reassigns the inherited backend field so the fresh server is the one the rest of the
        // test, and its cleanup, work with.
        backend = AppTestSupport.startBackend();
        // The server's word for any call made with a session it does not know.
        String ended = "登录已失效，请重新登录";

        // The card page shows the server's word and keeps the -- placeholder.
        OneCartoonFragment card = showCardPage(main);
        toast(ended);
        assertEquals("--", balance(card).getText().toString());

        // The history screen is built directly: its first load shows the word and leaves the list
        // empty.
        RechargeHistoryActivity_ history = Robolectric.buildActivity(RechargeHistoryActivity_.class).setup().get();
        toast(ended);
        assertEquals(0, rows(list(history, R.id.lv_recharge_history)));
        // After a failed first load, a pull up reports no more data instead of retrying.
        pullUp(list(history, R.id.lv_recharge_history));
        toast("没有更多数据了");

        OneCartoonRechargeActivity_ recharge = Robolectric.buildActivity(OneCartoonRechargeActivity_.class).setup().get();
        // fl_yinlian requests the page address from the server first, so on a failed status it
        // only shows the word and starts nothing.
        recharge.findViewById(R.id.fl_yinlian).performClick();
        toast(ended);
        assertNull(shadowOf(recharge).getNextStartedActivity());

        // The location screen shows its own generic error toast rather than the server's word, and
        // adds no marker.
        StudentLocationActivity_ location = Robolectric.buildActivity(StudentLocationActivity_.class).setup().get();
        toast("请求异常");
        assertEquals(0, ((MapView) location.findViewById(R.id.bmapView)).getMap().getMarkers().size());

        // Attendance also shows the generic error toast, and its list never gets an adapter.
        AttendanceActivity_ attendance = Robolectric.buildActivity(AttendanceActivity_.class).setup().get();
        toast("请求异常");
        assertNull(((ListView) attendance.findViewById(R.id.lv_attendance_list)).getAdapter());
    }
}
