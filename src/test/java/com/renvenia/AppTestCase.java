package com.renvenia;

import android.os.Looper;

import de.greenrobot.event.EventBus;

import org.androidannotations.api.BackgroundExecutor;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.concurrent.ThreadPoolExecutor;

import standin.backend.StandInBackend;

import static org.robolectric.Shadows.shadowOf;

/** A test class of the app: the stand-in backend runs for the whole class, and each test starts as a new process. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {
    protected static StandInBackend backend;

    @BeforeClass
    public static void startBackend() throws Exception {
        backend = AppTestSupport.startBackend();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    /** No screen of an earlier test is left on the event bus, as in a new process. */
    @Before
    public void newProcess() throws Exception {
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /**
     * The app's requests that are still running end with the test, and their answers are handled
     * then, as when the process ends: none is left to land while the next test sets up.
     */
    @After
    public void endBackgroundWork() throws Exception {
        ThreadPoolExecutor work = (ThreadPoolExecutor) BackgroundExecutor.DEFAULT_EXECUTOR;
        AppTestSupport.waitFor(() -> work.getActiveCount() == 0 && work.getQueue().isEmpty()
                && shadowOf(Looper.getMainLooper()).isIdle());
    }
}
