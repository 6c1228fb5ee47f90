/*
 * Login tests: the right password fills the app object with the students, the current student and
 * the guardian. Login still works when the HTTP proxy port is broken, which shows it goes over
 * HTTPS. A wrong password shows the server's message and leaves the login screen open.
 */
package com.renvenia;

import com.renvenia.activity.LoginActivity_;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class LoginTest extends AppTestCase {
    @Test
    public void rightPasswordOpensMainWithTheStudents() throws Exception {
        AppTestSupport.openMain();
        assertEquals(2, MainApp.getInstance().students.size());
        assertEquals("李小明", MainApp.getInstance().currentStudent.getName());
        assertEquals("李建国", MainApp.getInstance().loginMsg.getName());
    }

    @Test
    public void theLoginGoesOverHttpsWithNoCleartextWayToTheServer() throws Exception {
        String port = System.getProperty("http.proxyPort");
        System.setProperty("http.proxyPort", "1"); // only the HTTPS proxy leads to the stand-in
        try {
            AppTestSupport.openMain();
            assertEquals("李建国", MainApp.getInstance().loginMsg.getName());
        } finally {
            // Put back even on failure, since later tests need the HTTP proxy.
            System.setProperty("http.proxyPort", port);
        }
    }

    @Test
    public void wrongPasswordStaysWithTheServersMessage() throws Exception {
        LoginActivity_ login = AppTestSupport.openLogin();
        AppTestSupport.logIn(login, AppTestSupport.GUARDIAN_PHONE, "654321");
        AppTestSupport.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("手机号或密码错误", ShadowToast.getTextOfLatestToast());
        // Nothing is started and the login screen stays open.
        assertNull(shadowOf(login).getNextStartedActivity());
        assertFalse(login.isFinishing());
    }
}
