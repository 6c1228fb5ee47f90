/*
 * Checks where the welcome screen goes on start-up, depending on what an earlier login left in
 * UserPrefs_. With nothing saved it opens login and finishes itself. With a saved phone, password
 * and student it logs in again and opens the main screen. With a saved password the test expects
 * to be refused, it falls back to login.
 */
package com.renvenia;

import com.renvenia.activity.LoginActivity_;
import com.renvenia.activity.MainActivity_;
import com.renvenia.activity.WelcomeActivity_;
import com.renvenia.prefs.UserPrefs_;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class StartTest extends AppTestCase {
    @Test
    public void welcomeWithNothingSavedOpensLogin() {
        WelcomeActivity_ welcome = Robolectric.buildActivity(WelcomeActivity_.class).setup().get();
        AppTestSupport.idleFor(1000);
        assertEquals(LoginActivity_.class.getName(),
                shadowOf(welcome).getNextStartedActivity().getComponent().getClassName());
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void savedSessionLogsInAgainWithTheSavedStudent() throws Exception {
        // The assertions below expect entityId 1002 to make 李小红 the current student, out of the
        // guardian's two.
        save(AppTestSupport.GUARDIAN_PASSWORD).entityId().put(1002);
        WelcomeActivity_ welcome = Robolectric.buildActivity(WelcomeActivity_.class).setup().get();
        MainActivity_ main = AppTestSupport.next(welcome, MainActivity_.class);
        assertEquals("李小红", MainApp.getInstance().currentStudent.getName());
        assertEquals(2, MainApp.getInstance().students.size());
        // The main screen's text is polled until it shows 育才中学, not read once.
        AppTestSupport.waitFor(() -> AppTestSupport.shownText(main.getWindow().getDecorView()).contains("育才中学"));
    }

    @Test
    public void failedAutoLoginOpensLogin() throws Exception {
        // The test expects this saved password to be refused, so the welcome screen falls back to
        // login.
        save("654321");
        AppTestSupport.next(Robolectric.buildActivity(WelcomeActivity_.class).setup().get(), LoginActivity_.class);
    }

    /** What an earlier login on this phone leaves saved. */
    private static UserPrefs_ save(String password) {
        UserPrefs_ prefs = new UserPrefs_(RuntimeEnvironment.getApplication());
        prefs.sessionId().put("ended-session");
        prefs.phone().put(AppTestSupport.GUARDIAN_PHONE);
        prefs.password().put(password);
        return prefs;
    }
}
