/*
 * Drives the app from its launcher through login into the main screen, with the test backend
 * answering through the JVM proxy, and checks the update check, push broadcasts, loading dialogs
 * and toasts. The tests change the backend's shared data object through newer, and the @After
 * method resets it so that no later test is offered an update. alertOnScreen picks out the update
 * alert by its positive button, and notification reads the notification with id 0. Download tests
 * run DownloadAppService directly and wait until it stops itself.
 */
package com.renvenia;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.renvenia.activity.LoginActivity_;
import com.renvenia.activity.MainActivity_;
import com.renvenia.activity.WelcomeActivity_;
import com.renvenia.net.DownloadAppService;
import com.renvenia.view.LoadData_changeView_Dialog;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.List;


import static cn.jpush.android.api.JPushInterface.*;
import static com.renvenia.AppTestSupport.*;
import static java.util.stream.Collectors.toList;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** Jobs 3, 4, 36 and 37: the main screen and its update check, push messages, loading dialogs and toasts. */
public class AppJobsTest extends AppTestCase {
    /**
     * The download address the update data is expected to hand the service; the failing-download
     * test derives a file the server lacks from it by swapping the version.
     */
    private static final String APK = "http://203.0.113.10:8080/backend/files/renvenia-2.0.3.apk";
    @After
    public void noUpdate() {
        // Resets both fields newer sets, forced to false and the latest version to the one in the
        // APK name, so the class-wide backend data offers nothing to the next test.
        newer(false).addProperty("latestVersion", "2.0.3");
    }

    @Test
    public void newerVersionIsDownloadedAndOfferedForInstall() throws Exception {
        newer(false);
        // Mounted external storage is the case where the download goes to shared storage;
        // downloadFails covers the app-private directory instead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        openMain();
        // The optional update lists the title, the release notes, then its two buttons, later and
        // upgrade now.
        Dialog dialog = alert();
        assertEquals("提示\n1. 新增消费记录查询\n2. 修复已知问题\n以后再说\n现在升级\n", shown(dialog));
        dialog.findViewById(R.id.btn_alert_positive).performClick();
        // The positive button starts the service through the application, so the intent is read
        // from the application's shadow, not the activity's.
        Intent start = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(APK, start.getStringExtra("apkUrl"));
        DownloadAppService service = Robolectric.buildService(DownloadAppService.class, start).create().get();
        service.onStartCommand(start, 0, 1); // called as is, so the download's answer waits for the looper
        // The progress notification is ongoing while the download runs; once it finishes the
        // notification is gone.
        assertEquals(Notification.FLAG_ONGOING_EVENT, notification().flags); // the progress
        // A one-element array lets the lambda hand back the started intent, since a captured local
        // must be effectively final.
        Intent[] install = new Intent[1];
        waitFor(() -> (install[0] = shadowOf(service).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        assertEquals(24576, new File(install[0].getData().getPath()).length());
        assertNull(notification());
        // The service ends itself once it has offered the install.
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void tabsSwitchBackTwiceExitsAndAStartAfterThatLoadsAgain() throws Exception {
        MainActivity_ main = openMain();
        // The tabs and their expected texts are paired by index; each click must show that tab's
        // heading and drop the home tab's news before the next click.
        int[] tabs = {R.id.ll_tab_yucai, R.id.ll_tab_campus, R.id.ll_tab_mine};
        String[] texts = {"育才天地\n教育资讯\n", "智慧校园\n校纪校规\n", "我的孩子\n"};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            // Copied into a local so the lambda captures a fixed value and not the loop counter.
            String text = texts[i];
            waitFor(() -> shown(main).contains(text) && !shown(main).contains("最新消息"));
        }
        main.findViewById(R.id.ll_homework).performClick(); // the mine tab's shortcut posts HomepageIndexEvent
        waitFor(() -> shown(main).contains("国庆节放假通知") && !shown(main).contains("我的孩子"));
        // With the reset data the backend reports the current version, so no dialog with a
        // positive button is showing.
        assertNull("no update offered for the current version", alertOnScreen());
        // The first back press only warns by toast and leaves the activity running; the second
        // finishes it.
        back(main);
        assertEquals("再按一次退出程序", getTextOfLatestToast());
        assertFalse(main.isFinishing());
        back(main);
        assertTrue(main.isFinishing());

        WelcomeActivity_ again = Robolectric.buildActivity(WelcomeActivity_.class).setup().get(); // same process
        // A second launch goes to the main screen directly, not to login, and the home tab must
        // load its news again after the exit.
        MainActivity_ next = next(again, MainActivity_.class);
        waitFor(() -> shown(next).contains("国庆节放假通知"));
        next.findViewById(R.id.ll_tab_mine).performClick();
        waitFor(() -> shown(next).contains("我的孩子\n点击切换学生\n李小明\n三年级二班\n李小红\n初一(3)班\n通讯录"));
    }

    @Test
    public void cancellingAForcedUpdateExits() throws Exception {
        newer(true);
        MainActivity_ main = openMain();
        Dialog forced = alert();
        // A forced update labels its buttons cancel and upgrade instead of later and upgrade now.
        assertEquals("提示\n1. 新增消费记录查询\n2. 修复已知问题\n取消\n升级\n", shown(forced));
        // Back on the dialog itself must not dismiss it, so the only way out is one of the
        // buttons.
        forced.onBackPressed();
        assertTrue("back does not skip it", forced.isShowing());
        forced.findViewById(R.id.btn_alert_negative).performClick();
        assertTrue(main.isFinishing());
        // Cancelling starts no download service.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
    }

    @Test
    public void aDownloadThatFailsSaysSoAndOffersNothing() throws Exception {
        openLogin();
        downloadFails(APK.replace("2.0.3", "9.9.9")); // a file the server doesn't have
        // cutOff returns the working port, so the same URL can be retried with the proxy
        // unreachable.
        String port = cutOff();
        downloadFails(APK);
        // Restores the proxy so the rest of the class reaches the backend again.
        proxyPort(port);
    }

    @Test
    public void pushBroadcastsAreReadForTheirExtras() throws Exception {
        openLogin();
        // Each intent carries the app's package as category, and push lets the receiver run before
        // the next one is sent.
        push(new Intent(ACTION_REGISTRATION_ID).putExtra(EXTRA_REGISTRATION_ID, "rid0a1b"));
        push(new Intent(ACTION_MESSAGE_RECEIVED).putExtra(EXTRA_MESSAGE, "新作业").putExtra(EXTRA_EXTRA, "{}"));
        push(new Intent(ACTION_NOTIFICATION_RECEIVED).putExtra(EXTRA_NOTIFICATION_ID, 12)
                .putExtra(EXTRA_NOTIFICATION_TITLE, "家长会通知").putExtra(EXTRA_ALERT, "周五下午三点")
                .putExtra(EXTRA_EXTRA, "{\"msg_protocol\":\"notice\"}"));
        push(new Intent(ACTION_NOTIFICATION_OPENED).putExtra(EXTRA_NOTIFICATION_ID, 12)); // no extra to open
        // Collects every message logged under the app's tag, so the checks below do not depend on
        // the order the broadcasts were handled in.
        List<String> logged = ShadowLog.getLogsForTag("renvenia").stream().map(i -> i.msg).collect(toList());
        assertTrue(logged.contains("along receive regId callback rid0a1b"));
        assertTrue(logged.contains("along push action " + ACTION_MESSAGE_RECEIVED + "_{}"));
        // The logged message joins the action, notification id, title and alert with underscores.
        assertTrue(logged.contains("ReceiveMessageEvent:" + ACTION_NOTIFICATION_RECEIVED + "_12_家长会通知_周五下午三点"));
        // The opened notification carries no EXTRA_EXTRA, which is logged as missing data.
        assertTrue(logged.contains("along push data is null??"));
    }

    @Test
    public void loadingDialogsShowWhileWaitingAndToastsTellTheOutcome() throws Exception {
        LoginActivity_ login = openLogin();
        logIn(login, GUARDIAN_PHONE, "000000");
        waitFor(() -> "手机号或密码错误".equals(getTextOfLatestToast()));
        // The first dialog ever shown is the loading dialog of the failed login.
        Dialog loading = ShadowDialog.getShownDialogs().get(0);
        assertTrue(loading instanceof LoadData_changeView_Dialog);
        assertEquals("加载中...\n", shown(loading));
        // It was dismissed once the wrong-password answer came back.
        assertFalse(loading.isShowing());

        logIn(login, GUARDIAN_PHONE, GUARDIAN_PASSWORD);
        MainActivity_ main = next(login, MainActivity_.class);
        waitFor(() -> shown(main).contains("国庆节放假通知"));
        // Gives the home page's remaining requests time to answer and close their own loading
        // dialogs.
        settle(300);
        assertTrue("the home page's own", ShadowDialog.getShownDialogs().size() > 1);
        // Every dialog shown so far, the login's and the home page's, must have been dismissed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
        ViewGroup decor = (ViewGroup) main.getWindow().getDecorView();
        View statusBar = decor.getChildAt(decor.getChildCount() - 1); // the tint BaseActivity adds
        // The last child of the decor is the tint view, coloured with the app's style colour.
        assertEquals(main.getResources().getColor(R.color.app_style_color),
                ((ColorDrawable) statusBar.getBackground()).getColor());
        // The content starts exactly at the bar's bottom edge, which needs the status bar that
        // openLogin gives the display.
        assertEquals(statusBar.getHeight(), main.findViewById(R.id.center_layout).getTop());
        main.findViewById(R.id.ll_tab_campus).performClick();
        // The campus fragment's view is created only after the tab is shown, so the row may not
        // exist right after the click.
        waitFor(() -> main.findViewById(R.id.rl_realtime_classroom) != null);
        main.findViewById(R.id.rl_realtime_classroom).performClick();
        waitFor(() -> "敬请期待！".equals(getTextOfLatestToast())); // a fragment's
    }

    /** Starts the download as MainActivity.doUpdate does on a phone without an SD card. */
    private static void downloadFails(String url) throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // Built with the same extras the main screen passes, with the download directory inside
        // the app's private storage.
        Intent start = new Intent(app, DownloadAppService.class).putExtra("apkname", "家长助手").putExtra("apkUrl", url)
                .putExtra("updateDir", app.getDir("MeiCai", Context.MODE_PRIVATE).getPath() + "/");
        DownloadAppService service = Robolectric.buildService(DownloadAppService.class, start).create().get();
        service.onStartCommand(start, 0, 1); // called as is, so the download's answer waits for the looper
        // On failure the service stops itself as it does on success, so waiting for that also
        // waits for the failure notification.
        waitFor(() -> shadowOf(service).isStoppedBySelf());
        // The notification's RemoteViews are inflated to read the text the user would see.
        TextView text = (TextView) notification().contentView.apply(app, null).findViewById(R.id.textview_notice);
        assertEquals("下载失败。", text.getText().toString());
        // The failure notification clears when tapped, instead of staying ongoing like the
        // progress.
        assertEquals(Notification.FLAG_AUTO_CANCEL, notification().flags);
        assertNull(shadowOf(service).getNextStartedActivity());
    }

    private static void push(Intent intent) throws Exception {
        RuntimeEnvironment.getApplication().sendBroadcast(intent.addCategory("com.renvenia"));
        // The broadcast is handled on the main looper; 100 ms of settling lets the receiver run
        // and log.
        settle(100);
    }

    private static JsonObject newer(boolean forced) {
        // Mutates the backend's data in place; the change stays for every later request until
        // noUpdate resets it.
        JsonObject update = backend.data().getAsJsonObject("update");
        update.addProperty("latestVersion", "2.1.0");
        update.addProperty("forced", forced);
        // Returned so the caller can override further fields, as noUpdate does.
        return update;
    }

    private static Notification notification() {
        Context app = RuntimeEnvironment.getApplication();
        // Both the progress and the outcome are posted under id 0, so this returns the latest of
        // them or null once cancelled.
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(0);
    }

    private static Dialog alert() throws Exception {
        waitFor(() -> alertOnScreen() != null);
        // Looked up again, since the lambda cannot return the dialog it found.
        return alertOnScreen();
    }

    /** The update dialog (MCAlertDialog) on screen, if any. */
    private static Dialog alertOnScreen() {
        // getShownDialogs keeps dialogs that were dismissed, so only those still showing count.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // The positive button tells the update alert apart from the loading dialogs; the first
            // match wins and null means none.
            if (dialog.isShowing() && dialog.findViewById(R.id.btn_alert_positive) != null) {
                return dialog;
            }
        }
        return null;
    }

    private static String shown(Activity activity) {
        return shownText(activity.getWindow().getDecorView());
    }

    private static String shown(Dialog dialog) {
        return shownText(dialog.getWindow().getDecorView());
    }

    private static void back(Activity activity) throws Exception {
        // A whole press, down then up, is dispatched, and the settle afterwards lets the toast or
        // the finish take effect.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        settle(100);
    }
}
