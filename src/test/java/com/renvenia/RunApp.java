package com.renvenia;

import android.app.Activity;

import com.renvenia.activity.LoginActivity_;
import com.renvenia.activity.MainActivity_;
import com.renvenia.activity.WelcomeActivity_;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import standin.backend.StandInBackend;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app on its host against the stand-in backend, as a person would: the welcome screen,
 * logging in as the data's guardian, the main screen. Prints what each screen shows and saves
 * screenshots under target/screens. Run with: mvn -B -ntp test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RunApp {

    @Test
    public void startLogInAndShowTheMainScreen() throws Exception {
        StandInBackend backend = AppTestSupport.startBackend();
        try {
            AppTestSupport.giveTheHostAStatusBar();
            WelcomeActivity_ welcome = Robolectric.buildActivity(WelcomeActivity_.class).setup().get();
            show(welcome, "1-welcome");
            AppTestSupport.idleFor(1000);
            LoginActivity_ login = AppTestSupport.next(welcome, LoginActivity_.class);
            AppTestSupport.logIn(login, AppTestSupport.GUARDIAN_PHONE, AppTestSupport.GUARDIAN_PASSWORD);
            show(login, "2-login");
            MainActivity_ main = AppTestSupport.next(login, MainActivity_.class);
            AppTestSupport.settle(3000);
            show(main, "3-main");
        } finally {
            backend.stop();
        }
    }

    private static void show(Activity activity, String name) throws Exception {
        System.out.println("== " + name + " (" + activity.getClass().getSimpleName() + ") ==");
        System.out.print(AppTestSupport.shownText(activity.getWindow().getDecorView()));
        System.out.println("screenshot: " + AppTestSupport.screenshot(activity, name));
    }
}
