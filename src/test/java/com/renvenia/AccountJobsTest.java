/*
 * Robolectric tests that drive the settings, logout, password, feedback, home-tile and user-centre
 * screens through real taps. They check toasts, started activities, saved preferences and the
 * backend's guardian record. Screens are opened and waited on with helpers imported from
 * AppTestSupport, and cutOff and proxyPort bracket the runs without a network. The private helpers
 * below tap views, fill fields and read back a window's text. Tests that edit the guardian record
 * restore it in a finally block, so later tests still work with the original values.
 */
package com.renvenia;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.google.gson.JsonObject;
import com.renvenia.activity.*;
import com.renvenia.config.Meta;
import com.renvenia.prefs.HomeSelectFucPrefs_;
import com.renvenia.prefs.UserPrefs_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;


import static com.renvenia.AppTestSupport.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowToast.getTextOfLatestToast;

/** Jobs 5 to 12: settings and the screens it leads to, log out, and the user centre. */
public class AccountJobsTest extends AppTestCase {
    /**
     * Toast text the tile screen shows whenever the number of checked tiles is not four. Both
     * refusals in onlyExactlyFourTilesCanBeSaved expect it.
     */
    private static final String FOUR = "必须且只能选择四个功能！";
    /**
     * Compares the whole settings window text, so adding, removing or reordering a row breaks this
     * test. The about screen is only checked to contain its name and version lines. The back arrow
     * must finish the screen rather than start another one.
     */
    @Test
    public void settingsShowsItsRowsAndAboutTheVersion() throws Exception {
        SettingActivity_ settings = open(mineTab(), R.id.rl_setting, SettingActivity_.class);
        assertEquals("设置\n修改密码\n首页功能设置\n意见反馈\n关于我们\n退出登录\n", shown(settings));
        assertTrue(shown(open(settings, R.id.rl_about_us, AboutUsActivity_.class)).contains("家长助手\n当前版本：V2.0.3\n"));
        tap(settings, R.id.iv_back);
        assertTrue(settings.isFinishing());
    }

    /**
     * After logout, both the main screen and the settings screen must finish, and the login screen
     * must be the one started.
     */
    @Test
    public void logOutClearsTheAccountAndOpensLogin() throws Exception {
        MainActivity_ main = mineTab();
        SettingActivity_ settings = open(main, R.id.rl_setting, SettingActivity_.class);
        open(settings, R.id.btn_logout, LoginActivity_.class);
        assertEquals("退出成功", getTextOfLatestToast());
        assertTrue(main.isFinishing() && settings.isFinishing());
        assertTrue(MainApp.getInstance().loginMsg == null && MainApp.getInstance().students.isEmpty());
        UserPrefs_ prefs = new UserPrefs_(settings);
        // Joining the four values and comparing the result with the empty string checks that all
        // four are empty at once. A null would print as "null" and fail the check.
        assertEquals("", Meta.sessionId + prefs.sessionId().get() + prefs.phone().get() + prefs.password().get());
    }

    /**
     * Changes the password to 654321, then proves that a fresh login screen with that password
     * reaches the main screen. The finally block writes GUARDIAN_PASSWORD back into the backend
     * record so the other tests still log in.
     */
    @Test
    public void changedPasswordIsTheOneThatLogsIn() throws Exception {
        try {
            Activity modify = open(settings(), R.id.rl_modify_password, ModifyPasswordActivity_.class);
            password(modify, "123456", "654321", "654321");
            // The screen finishing is the signal awaited here before the toast is checked.
            waitFor(modify::isFinishing);
            assertEquals("密码修改成功", getTextOfLatestToast());
            LoginActivity_ login = Robolectric.buildActivity(LoginActivity_.class).setup().get();
            logIn(login, GUARDIAN_PHONE, "654321");
            next(login, MainActivity_.class);
        } finally {
            guardian().addProperty("password", GUARDIAN_PASSWORD);
        }
    }

    /**
     * The text is typed with spaces around it and is still accepted. The all-space text in
     * emptyOrMismatchedFieldsAreRefusedBeforeAnyRequest is refused.
     */
    @Test
    public void feedbackIsSentAndTheScreenCloses() throws Exception {
        Activity feedback = open(settings(), R.id.rl_feedback, FeedBackActivity_.class);
        type(feedback, R.id.et_feedback_content, "  作业通知很及时  ", R.id.tv_feedback);
        waitFor(feedback::isFinishing);
        assertEquals("感谢您的反馈", getTextOfLatestToast());
    }

    /**
     * One tap unchecks recharge and one checks consumption records, so the count stays at four and
     * the save on the header's right icon succeeds.
     */
    @Test
    public void chosenTilesAreSavedAndTheHomeGridFollows() throws Exception {
        MainActivity_ main = mineTab();
        Activity tiles = open(open(main, R.id.rl_setting, SettingActivity_.class), R.id.rl_home_func,
                HomeSelectFucActivity_.class);
        tap(tiles, R.id.cb_recharge);
        tap(tiles, R.id.cb_consumption_records);
        tap(tiles, R.id.iv_head_right);
        assertTrue(tiles.isFinishing());
        // A freshly built tile screen reads the saved choice, so a checked box here proves the
        // choice was stored.
        Activity again = Robolectric.buildActivity(HomeSelectFucActivity_.class).setup().get();
        assertTrue(((CheckBox) again.findViewById(R.id.cb_consumption_records)).isChecked());
        tap(main, R.id.ll_tab_home);
        // Polled, because the home grid may update only after the tab switch has been handled.
        waitFor(() -> shownText(main.findViewById(R.id.gv_homepage)).equals("定位\n消费记录\n考勤\n通讯录\n"));
    }

    /**
     * Runs cancel, camera and album in turn on one user-centre screen. PhoneMedia is registered
     * under the media authority so that the album result's content URI resolves to it.
     */
    @Test
    public void userCentreShowsThePictureTakenOrPicked() throws Exception {
        Activity centre = userCentre().get();
        assertEquals("个人中心\n头像\n姓名\n李建国\n联系方式\n13800138000\n地区\n", shown(centre));
        Robolectric.setupContentProvider(PhoneMedia.class, "media");
        PopupWindow choose = photoRow(centre, R.id.btn_cancel_photo);
        assertEquals("从相册选择\n拍照\n取消\n", shownText(choose.getContentView()));
        // Cancel must leave the popup hidden.
        assertFalse(choose.isShowing());

        photoRow(centre, R.id.btn_take_photo);
        IntentForResult camera = shadowOf(centre).getNextStartedActivityForResult();
        assertEquals("android.media.action.IMAGE_CAPTURE", camera.intent.getAction());
        // Writes a 200 by 200 picture to the external-storage file the camera result is checked
        // against, before the result is delivered.
        picture(new File(Environment.getExternalStorageDirectory(), "camera.jpg"));
        shadowOf(centre).receiveResult(camera.intent, Activity.RESULT_OK, null);
        // The camera picture is shown at its full 200-pixel width.
        assertEquals(200, photoWidth(centre));

        photoRow(centre, R.id.btn_pick_photo);
        IntentForResult album = shadowOf(centre).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, album.intent.getAction());
        // The provider returns this path in its _data column, so the album result leads to the
        // file written here.
        PhoneMedia.path = picture(new File(centre.getCacheDir(), "picked.png")).getPath();
        shadowOf(centre).receiveResult(album.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        assertEquals(20, photoWidth(centre)); // decoded at a tenth of its size
    }

    /**
     * Changes the name and then the phone through the modify screen, and checks the user centre
     * after it resumes. Both backend fields are put back in the finally block.
     */
    @Test
    public void changedNameAndPhoneShowInTheUserCentre() throws Exception {
        try {
            ActivityController<UserCenterActivity_> centre = userCentre();
            change(centre, R.id.rl_name, "修改名字", "李建华");
            change(centre, R.id.rl_phone, "修改联系方式", "13900139000");
            assertEquals("个人中心\n头像\n姓名\n李建华\n联系方式\n13900139000\n地区\n", shown(centre.get()));
            // The logged-in user kept in MainApp must change as well, not only the text on screen.
            assertEquals("李建华", MainApp.getInstance().loginMsg.getName());
        } finally {
            guardian().addProperty("name", "李建国");
            guardian().addProperty("contactNumber", GUARDIAN_PHONE);
        }
    }

    /**
     * Every case must be refused with its own toast, and refused also checks that nothing finished
     * or started. proxyPort(port) at the end restores what cutOff returned.
     */
    @Test
    public void emptyOrMismatchedFieldsAreRefusedBeforeAnyRequest() throws Exception {
        LoginActivity_ login = openLogin();
        String port = cutOff(); // a request would end in a network error toast
        logIn(login, "", "123456");
        refused(login, "手机号不能为空");
        logIn(login, GUARDIAN_PHONE, " ");
        refused(login, "密码不能为空");
        Activity modify = Robolectric.buildActivity(ModifyPasswordActivity_.class).setup().get();
        // Each row holds the old, new and confirmation passwords, then the expected toast. A
        // single space counts as empty, and 654322 against 654321 is the mismatch case.
        String[][] cases = {{"", "654321", "654321", "原密码不能为空！"}, {"123456", "", "654321", "新密码不能为空！"},
                {"123456", "654321", " ", "确认新密码不能为空！"}, {"123456", "654321", "654322", "新密码不一致！"}};
        for (String[] c : cases) {
            password(modify, c[0], c[1], c[2]);
            refused(modify, c[3]);
        }
        Activity feedback = Robolectric.buildActivity(FeedBackActivity_.class).setup().get();
        type(feedback, R.id.et_feedback_content, "   ", R.id.tv_feedback);
        refused(feedback, "反馈内容不能为空");
        // The modify screen is built from the intent with isModifyName(true), and an empty value
        // must be refused.
        Activity name = Robolectric.buildActivity(ModityUserMsgActivity_.class,
                ModityUserMsgActivity_.intent(login).isModifyName(true).get()).setup().get();
        type(name, R.id.et_modify, "", R.id.tv_submit);
        refused(name, "请输入要修改的内容！");
        proxyPort(port);
    }

    /**
     * Two answers other than success in one test. A wrong old password leaves the password screen
     * open with the generic toast. An ended session on logout leaves the settings screen open with
     * the re-login toast.
     */
    @Test
    public void aStatusOtherThanOneKeepsTheScreen() throws Exception {
        Activity modify = open(settings(), R.id.rl_modify_password, ModifyPasswordActivity_.class);
        password(modify, "111111", "654321", "654321"); // the server answers 0, 原密码错误
        waitFor(() -> "请求异常".equals(getTextOfLatestToast()));
        assertFalse(modify.isFinishing());
        new UserPrefs_(modify).sessionId().put("ended-session"); // the server answers 2
        Activity settings = Robolectric.buildActivity(SettingActivity_.class).setup().get();
        tap(settings, R.id.btn_logout);
        waitFor(() -> "登录已失效，请重新登录".equals(getTextOfLatestToast()));
        // refused runs only after the wait, so its toast check sees the final text and confirms
        // that settings stayed open and started nothing.
        refused(settings, "登录已失效，请重新登录");
    }

    /**
     * With the server unreachable, the feedback screen stays open, shows the network toast and
     * keeps the typed text for another try.
     */
    @Test
    public void anUnreachableServerKeepsTheScreenAndWhatWasTyped() throws Exception {
        // The main screen is opened before cutOff, so that step is not affected by the lost
        // network.
        openMain();
        String port = cutOff();
        Activity feedback = Robolectric.buildActivity(FeedBackActivity_.class).setup().get();
        type(feedback, R.id.et_feedback_content, "作业通知很及时", R.id.tv_feedback);
        waitFor(() -> "网络连接失败，请检查网络".equals(getTextOfLatestToast()));
        refused(feedback, "网络连接失败，请检查网络");
        assertEquals("作业通知很及时", ((EditText) feedback.findViewById(R.id.et_feedback_content)).getText().toString());
        proxyPort(port);
    }

    /**
     * One extra tile makes five and one removed tile makes three, and both saves are refused. The
     * tile preference is still empty afterwards, which shows nothing was saved.
     */
    @Test
    public void onlyExactlyFourTilesCanBeSaved() throws Exception {
        openLogin();
        Activity tiles = Robolectric.buildActivity(HomeSelectFucActivity_.class).setup().get();
        tap(tiles, R.id.cb_share_courseware); // a fifth
        tap(tiles, R.id.iv_head_right);
        refused(tiles, FOUR);
        tap(tiles, R.id.cb_share_courseware);
        tap(tiles, R.id.cb_location); // three
        tap(tiles, R.id.iv_head_right);
        refused(tiles, FOUR);
        assertEquals("", new HomeSelectFucPrefs_(tiles).homeFunctionJson().get());
    }

    /**
     * Lets pending work settle first, then checks the latest toast, that the screen is still open,
     * and that it started no activity. getNextStartedActivity removes the entry it returns, so
     * each call sees only what was started since the previous one.
     */
    private static void refused(Activity screen, String message) throws Exception {
        settle(300);
        assertEquals(message, getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertNull(shadowOf(screen).getNextStartedActivity());
    }


    /**
     * Opens the main screen, switches to the mine tab and waits until the settings row exists,
     * because the tab's content appears only after the tap is handled.
     */
    private static MainActivity_ mineTab() throws Exception {
        MainActivity_ main = openMain();
        tap(main, R.id.ll_tab_mine);
        waitFor(() -> main.findViewById(R.id.rl_setting) != null);
        return main;
    }

    private static SettingActivity_ settings() throws Exception {
        return open(mineTab(), R.id.rl_setting, SettingActivity_.class);
    }

    /**
     * Taps a view and returns the activity that the tap started, typed as the given class.
     */
    private static <T extends Activity> T open(Activity from, int row, Class<T> type) throws Exception {
        tap(from, row);
        return next(from, type);
    }

    /**
     * Builds the user centre from the intent the main screen's user row started. The controller is
     * returned so a test can pause and resume it.
     */
    private static ActivityController<UserCenterActivity_> userCentre() throws Exception {
        MainActivity_ main = mineTab();
        tap(main, R.id.rl_user_info);
        return Robolectric.buildActivity(UserCenterActivity_.class, shadowOf(main).getNextStartedActivity()).setup();
    }

    /** Taps a row of the user centre, types the new value, submits, and comes back. */
    private static void change(ActivityController<UserCenterActivity_> centre, int row, String title, String value)
            throws Exception {
        Activity modify = open(centre.get(), row, ModityUserMsgActivity_.class);
        // Pausing the centre while the modify screen is up, and resuming it at the end, runs the
        // centre through the same steps a return from that screen would, before the caller reads
        // its rows.
        centre.pause();
        assertTrue(shown(modify).startsWith(title));
        type(modify, R.id.et_modify, value, R.id.tv_submit);
        waitFor(modify::isFinishing);
        assertEquals("修改成功", getTextOfLatestToast());
        centre.resume();
    }

    /**
     * performClick runs the click listener synchronously on the test thread. With no null check,
     * an id missing from the screen throws NullPointerException.
     */
    private static void tap(Activity screen, int id) {
        screen.findViewById(id).performClick();
    }

    private static void type(Activity screen, int field, String text, int button) {
        ((EditText) screen.findViewById(field)).setText(text);
        tap(screen, button);
    }

    /**
     * Fills the old and new password fields, then types the confirmation and taps submit through
     * type.
     */
    private static void password(Activity modify, String old, String neu, String again) {
        ((EditText) modify.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) modify.findViewById(R.id.et_new_password)).setText(neu);
        type(modify, R.id.et_ensure_new_password, again, R.id.tv_modify_password);
    }

    /** Taps the photo row and then a button of the choice it shows. */
    private static PopupWindow photoRow(Activity centre, int button) {
        tap(centre, R.id.rl_user_info);
        // The popup is not reachable from the activity, so it is fetched as the latest one the
        // application shadow recorded.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(button).performClick();
        return popup;
    }

    /**
     * Reads the shown bitmap's width, which tells a full-size decode of 200 from a reduced one of
     * 20.
     */
    private static int photoWidth(Activity centre) {
        ImageView photo = (ImageView) centre.findViewById(R.id.iv_user_photo);
        return ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth();
    }

    /**
     * Writes a 200 by 200 PNG whatever the file's extension, and returns the same file so its path
     * can be used.
     */
    private static File picture(File file) throws Exception {
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /**
     * The first guardian in the backend's data. Tests edit this object in place, so a change lasts
     * until it is put back.
     */
    private static JsonObject guardian() {
        return backend.data().getAsJsonArray("guardians").get(0).getAsJsonObject();
    }

    private static String shown(Activity activity) {
        return shownText(activity.getWindow().getDecorView());
    }

    /** The phone's media store as the album and camera use it: one picture, its path in the _data column, the last. */
    public static class PhoneMedia extends android.content.ContentProvider {
        /**
         * Static so a test can set it before the provider is queried. Every instance shares it.
         */
        static String path;

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Every query, whatever its uri, projection or selection, returns this one row. path
            // must therefore be set first, or _data is null.
            MatrixCursor cursor = new MatrixCursor(new String[]{"_id", "_display_name", "_size", "_data"});
            cursor.addRow(new Object[]{7, "picked.png", 1024, path});
            return cursor;
        }

        @Override
        public Bundle call(String method, String arg, Bundle extras) {
            return new Bundle(); // scanning the camera's output file
        }

        /**
         * The remaining overrides are inert: onCreate reports success, getType and insert return
         * null, and delete and update change no rows.
         */
        @Override public boolean onCreate() { return true; }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] args) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] args) { return 0; }
    }
}
