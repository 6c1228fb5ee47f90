/*
 * Drives the scan flow end to end by handing the scan screen's camera synthetic preview frames,
 * then checks which screen the decoded text opens and what that screen shows. Each test reaches
 * the scan, binding or registration screen either through taps or by building the activity
 * directly with an intent. Screen-text assertions compare the full text gathered from the window's
 * view tree, so any change in wording or order breaks them. Several tests also check the backend's
 * data, read through the inherited backend field.
 */
package com.renvenia;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.EditText;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.renvenia.activity.BindingStudentActivity_;
import com.renvenia.activity.LoginActivity_;
import com.renvenia.activity.MainActivity_;
import com.renvenia.activity.ScanActivity;
import com.renvenia.activity.ScanActivity_;
import com.renvenia.activity.ScanRegisterActivity_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;


import static com.renvenia.AppTestSupport.next;
import static com.renvenia.AppTestSupport.settle;
import static com.renvenia.AppTestSupport.shownText;
import static com.renvenia.AppTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Scanning a QR code, binding the student it names, and registering a guardian from the login screen. */
public class ScanJobsTest extends AppTestCase {
    /**
     * A well-formed code that the backend has no student for; the binding and registration screens
     * both answer it with an error toast and a hidden main layout.
     */
    private static final String NO_STUDENT = "RVSTU-9999-0000";
    /** Hands the scan screen's camera one NV21 preview frame: a QR code of the text, or nothing when text is null. */
    static void frame(ScanActivity_ scan, String text) throws Exception {
        // The camera lives in a private field of ScanActivity, not of the generated subclass, so
        // the field is looked up on the superclass.
        Field field = ScanActivity.class.getDeclaredField("camera");
        field.setAccessible(true);
        Camera camera = (Camera) field.get(scan);
        // The frame must match the preview size the camera reports, because the scan code decodes
        // the buffer using those dimensions.
        Camera.Size size = camera.getParameters().getPreviewSize();
        int w = size.width, h = size.height;
        // NV21 is a full-size luma plane followed by a half-size interleaved chroma plane. For
        // example, a 640×480 preview needs 640*480*3/2 = 460800 bytes.
        byte[] nv21 = new byte[w * h * 3 / 2];
        // A luma of 255 makes the whole frame white, so only the code's dark modules carry any
        // contrast.
        Arrays.fill(nv21, 0, w * h, (byte) 255);
        // A chroma of 128 is neutral in both components, which keeps the frame grey-scale.
        Arrays.fill(nv21, w * h, nv21.length, (byte) 128);
        if (text != null) {
            // The code is drawn as an h×h square so that it fits the preview height. This assumes
            // the preview is at least as wide as it is tall.
            BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, h, h);
            for (int y = 0; y < h; y++) {
                for (int x = 0; x < h; x++) {
                    if (code.get(x, y)) {
                        // The (w - h) / 2 offset centres the square horizontally. With 640×480,
                        // column x of the code lands at 80 + x in its row, and each dark module
                        // gets a luma of 0.
                        nv21[y * w + (w - h) / 2 + x] = 0;
                    }
                }
            }
        }
        // Robolectric's shadow camera delivers the buffer to whatever preview callback the scan
        // screen registered, exactly as a real frame would arrive.
        shadowOf(camera).invokePreviewCallback(nv21);
    }

    /**
     * setup() takes the activity through create, start and resume and makes it visible, so its
     * views are laid out and its start-up requests are sent.
     */
    static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Clicking only queues the follow-up work; the one-second settle lets its requests and UI
     * updates complete before the caller asserts.
     */
    static void tap(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        settle(1000);
    }

    static String toast() throws Exception {
        // This waits for any toast at all, so callers reset ShadowToast first; otherwise a toast
        // left over from an earlier step would satisfy the wait at once.
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        // The short settle lets a toast that replaces the first one arrive, so the value returned
        // is the last toast shown.
        settle(300);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void scanFromMineTabBindsTheStudentThenLogsOut() throws Exception {
        MainActivity_ main = AppTestSupport.openMain();
        settle(1000);
        // The scan icon sits on the mine tab, so that tab has to be shown before the icon can be
        // clicked.
        tap(main, R.id.ll_tab_mine);
        main.findViewById(R.id.iv_scan).performClick();
        ScanActivity_ scan = next(main, ScanActivity_.class);
        assertEquals("扫一扫\n将二维码放入框内，即可自动扫描\n", shownText(scan.getWindow().getDecorView()));
        // Feeding a frame from the mine tab opens the binding screen, which loads the student
        // named by the code.
        frame(scan, "RVSTU-1003-5D81");
        BindingStudentActivity_ bind = next(scan, BindingStudentActivity_.class);
        // The student's details arrive asynchronously, so the full-text assertion waits until the
        // name appears.
        waitFor(() -> shownText(bind.getWindow().getDecorView()).contains("王乐乐"));
        assertEquals("学生信息\n姓名\n王乐乐\n学校\n阳光实验小学\n班级\n三年级一班\n学号\n20140307\n绑定该学生\n",
                shownText(bind.getWindow().getDecorView()));
        // getLocationInWindow fills in x then y. A y above 0 means the layout leaves room for the
        // status bar set up by the test support.
        int[] header = new int[2];
        bind.findViewById(R.id.iv_back).getLocationInWindow(header);
        assertTrue("the header stays below the status bar", header[1] > 0);

        // Binding ends the session: the test expects the login screen, a logout toast, both the
        // binding and main screens finishing, and an emptied student list.
        bind.findViewById(R.id.btn_binding).performClick();
        LoginActivity_ login = next(bind, LoginActivity_.class);
        assertEquals("退出成功", ShadowToast.getTextOfLatestToast());
        assertTrue(bind.isFinishing() && main.isFinishing());
        assertTrue(MainApp.getInstance().students.isEmpty());

        // After logging in again, the mine tab lists the bound student after the two students the
        // guardian already had.
        AppTestSupport.logIn(login, AppTestSupport.GUARDIAN_PHONE, AppTestSupport.GUARDIAN_PASSWORD);
        MainActivity_ again = next(login, MainActivity_.class);
        settle(1000);
        tap(again, R.id.ll_tab_mine);
        assertTrue(shownText(again.getWindow().getDecorView()).contains("李小明\n三年级二班\n李小红\n初一(3)班\n王乐乐\n三年级一班\n"));
    }

    @Test
    public void scanFromLoginRegistersAGuardianWhoCanLogIn() throws Exception {
        // Registration starts from the login screen's scan link, so no one is logged in while the
        // code is scanned.
        LoginActivity_ login = AppTestSupport.openLogin();
        login.findViewById(R.id.tv_scan_register).performClick();
        ScanActivity_ scan = next(login, ScanActivity_.class);
        frame(scan, "RVSTU-1001-7F3A");
        ScanRegisterActivity_ register = next(scan, ScanRegisterActivity_.class);
        waitFor(() -> shownText(register.getWindow().getDecorView()).contains("李小明"));
        assertEquals("家长注册\n姓名\n李小明\n学校\n阳光实验小学\n班级\n三年级二班\n学号\n20140321\n填写家长信息\n手机号\n姓名\n注册\n",
                shownText(register.getWindow().getDecorView()));

        ((EditText) register.findViewById(R.id.et_register_phone)).setText("13912345678");
        ((EditText) register.findViewById(R.id.et_user_name)).setText("李妈妈");
        register.findViewById(R.id.btn_binding).performClick();
        // A successful registration closes the registration screen, so its finishing marks the
        // moment the toast can be read.
        waitFor(register::isFinishing);
        assertEquals("注册成功，初始密码为手机号后六位", ShadowToast.getTextOfLatestToast());

        // The toast says the initial password is the phone number's last six digits: 13912345678
        // gives 345678.
        AppTestSupport.logIn(login, "13912345678", "345678");
        next(login, MainActivity_.class);
        assertEquals("李妈妈", MainApp.getInstance().loginMsg.getName());
        assertEquals("李小明", MainApp.getInstance().currentStudent.getName());
        // The new guardian has exactly the one student whose code was scanned, and that student
        // becomes the current one.
        assertEquals(1, MainApp.getInstance().students.size());
    }

    @Test
    public void onlyAFrameWithACodeEndsTheScanAndIsBindingStuPicksTheScreen() throws Exception {
        LoginActivity_ login = AppTestSupport.openLogin();
        // Indexed by the isBindingStu flag: false opens registration (index 0) and true opens
        // binding (index 1).
        Class<?>[] screens = {ScanRegisterActivity_.class, BindingStudentActivity_.class};
        for (boolean binding : new boolean[]{false, true}) {
            // Each pass builds a fresh scan screen whose intent carries only the isBindingStu
            // flag.
            ScanActivity_ scan = open(ScanActivity_.class, ScanActivity_.intent(login).isBindingStu(binding).get());
            // A blank frame contains no decodable code, so the scan must start nothing and stay
            // open.
            frame(scan, null);
            settle(200);
            assertNull(shadowOf(scan).getNextStartedActivity());
            assertFalse(scan.isFinishing());
            frame(scan, "RVSTU-1002-B29C");
            Intent started = shadowOf(scan).getNextStartedActivity();
            // The scan starts exactly one screen, chosen by the flag alone.
            assertEquals(screens[binding ? 1 : 0].getName(), started.getComponent().getClassName());
            // The decoded text is passed through unchanged as the studentMsg extra; the next
            // screen does its own lookup.
            assertEquals("RVSTU-1002-B29C", started.getStringExtra("studentMsg"));
            assertTrue(scan.isFinishing());
        }
    }

    @Test
    public void aCodeThatNamesNoStudentShowsNoStudent() throws Exception {
        MainActivity_ main = AppTestSupport.openMain();
        // Resetting here makes the toast() helper wait for the toast raised by this screen's own
        // lookup.
        ShadowToast.reset();
        Activity bind = open(BindingStudentActivity_.class, BindingStudentActivity_.intent(main).studentMsg(NO_STUDENT).get());
        assertEquals("无效的二维码，未找到学生", toast());
        assertEquals(View.GONE, bind.findViewById(R.id.binding_student_main_layout).getVisibility());
        ShadowToast.reset();
        Activity register = open(ScanRegisterActivity_.class, ScanRegisterActivity_.intent(main).studentMsg(NO_STUDENT).get());
        assertEquals("无效的二维码，未找到学生", toast());
        assertEquals(View.GONE, register.findViewById(R.id.scan_register_main_layout).getVisibility());
    }

    @Test
    public void registerRefusesAnEmptyPhoneOrName() throws Exception {
        LoginActivity_ login = AppTestSupport.openLogin();
        ScanRegisterActivity_ register = open(ScanRegisterActivity_.class,
                ScanRegisterActivity_.intent(login).studentMsg("RVSTU-1002-B29C").get());
        waitFor(() -> shownText(register.getWindow().getDecorView()).contains("李小红"));
        // The count is taken before any attempt so that the last assertion can prove no guardian
        // was added.
        int guardians = backend.data().getAsJsonArray("guardians").size();
        // Each case is {phone, name, expected toast}. A phone of only spaces counts as empty, and
        // so does a name of one space, so the input is checked after trimming.
        String[][] cases = {{"", "李妈妈", "手机号不能为空"}, {"   ", "李妈妈", "手机号不能为空"}, {"13912345678", " ", "姓名不能为空"}};
        for (String[] c : cases) {
            ShadowToast.reset();
            ((EditText) register.findViewById(R.id.et_register_phone)).setText(c[0]);
            ((EditText) register.findViewById(R.id.et_user_name)).setText(c[1]);
            // tap settles for a second, which gives any request a refused form might wrongly send
            // time to reach the backend.
            tap(register, R.id.btn_binding);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
        }
        // The unchanged guardian count and the still-open screen together show that a refused form
        // neither calls the server nor closes.
        assertEquals(guardians, backend.data().getAsJsonArray("guardians").size());
        assertFalse(register.isFinishing());
    }
}
