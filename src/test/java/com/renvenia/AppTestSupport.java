package com.renvenia;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.renvenia.activity.LoginActivity_;
import com.renvenia.activity.MainActivity_;
import com.renvenia.activity.WelcomeActivity_;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.time.Duration;
import java.util.concurrent.Callable;

import standin.backend.StandInBackend;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** Shared steps of the app's tests: the stand-in backend behind the JVM's proxy, and waiting for the app. */
public final class AppTestSupport {
    public static final String GUARDIAN_PHONE = "13800138000";
    public static final String GUARDIAN_PASSWORD = "123456";

    private AppTestSupport() {
    }

    /**
     * Starts the stand-in backend on a free loopback port, points the app's HTTP and HTTPS traffic at
     * it and makes the JVM trust its certificate.
     */
    public static StandInBackend startBackend() throws Exception {
        StandInBackend backend = StandInBackend.start("stubs/backend/data.json", 0);
        System.setProperty("javax.net.ssl.trustStore", StandInBackend.TRUST_STORE);
        System.setProperty("javax.net.ssl.trustStorePassword", StandInBackend.PASSWORD);
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyHost", "127.0.0.1");
        proxyPort(String.valueOf(backend.port()));
        return backend;
    }

    /** Points the app's HTTP and HTTPS traffic at the proxy on this port. */
    public static void proxyPort(String port) {
        System.setProperty("http.proxyPort", port);
        System.setProperty("https.proxyPort", port);
    }

    /** Starts the app by its launcher with nothing saved: the welcome screen opens the login screen. */
    public static LoginActivity_ openLogin() throws Exception {
        giveTheHostAStatusBar();
        WelcomeActivity_ welcome = Robolectric.buildActivity(WelcomeActivity_.class).setup().get();
        idleFor(1000);
        return next(welcome, LoginActivity_.class);
    }

    /**
     * Robolectric's display has no status bar unless told so; a phone has one. Then the screens'
     * content stays below the bar that BaseActivity tints.
     */
    public static void giveTheHostAStatusBar() throws Exception {
        Class<?> systemUi = Class.forName("org.robolectric.shadows.SystemUi");
        Method display = systemUi.getDeclaredMethod("systemUiForDefaultDisplay");
        Method behaviour = systemUi.getDeclaredMethod("setStatusBarBehavior",
                Class.forName("org.robolectric.shadows.SystemUi$StatusBarBehavior"));
        Field standard = systemUi.getDeclaredField("STANDARD_STATUS_BAR");
        display.setAccessible(true);
        behaviour.setAccessible(true);
        standard.setAccessible(true);
        behaviour.invoke(display.invoke(null), standard.get(null));
    }

    /** Types phone and password into the login screen and taps the button. */
    public static void logIn(LoginActivity_ login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /** Starts the app and logs in as the data's guardian: the main screen with the home tab. */
    public static MainActivity_ openMain() throws Exception {
        LoginActivity_ login = openLogin();
        logIn(login, GUARDIAN_PHONE, GUARDIAN_PASSWORD);
        return next(login, MainActivity_.class);
    }

    /** Runs the main looper and lets the app's background requests finish until the condition holds. */
    public static void waitFor(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        fail("the app did not get there in time");
    }

    /** Runs the main looper and background work for a while, for steps that must lead nowhere. */
    public static void settle(long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
    }

    /** Lets delayed posts on the main looper run. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Waits for the activity to start another one, and builds that one from the intent. */
    public static <T extends Activity> T next(Activity from, Class<T> type) throws Exception {
        final Activity source = from;
        final Intent[] found = new Intent[1];
        waitFor(() -> (found[0] = shadowOf(source).getNextStartedActivity()) != null);
        assertNotNull(found[0]);
        if (!type.getName().equals(found[0].getComponent().getClassName())) {
            fail("opened " + found[0].getComponent().getClassName() + " instead of " + type.getName());
        }
        ActivityController<T> controller = Robolectric.buildActivity(type, found[0]);
        return controller.setup().get();
    }

    /** The texts a person sees on the screen, top to bottom, one line each. */
    public static String shownText(View view) {
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(root.getWidth(), 1), Math.max(root.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** Points the app's HTTP and HTTPS traffic at a closed port, a server out of reach; returns the port to restore. */
    public static String cutOff() throws Exception {
        String port = System.getProperty("http.proxyPort");
        try (java.net.ServerSocket closed = new java.net.ServerSocket(0)) {
            proxyPort(String.valueOf(closed.getLocalPort()));
        }
        return port;
    }
}
