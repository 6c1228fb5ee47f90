package com.renvenia;

import de.greenrobot.event.EventBus;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import standin.backend.StandInBackend;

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
}
