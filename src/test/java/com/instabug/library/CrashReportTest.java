/*
 * Runs crash reporting as AppContext starts it, with a recording handler installed as the default
 * beforehand. Two threads throw, and each throwable must reach that recording handler and be
 * stored in the issue cache with its class and message. The main looper is then run until the
 * upload has emptied the cache. A second test checks that the issue database answers false when
 * deleting or updating a row it never stored. The process-wide default handler is saved before the
 * class and put back after it.
 */
package com.instabug.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.instabug.library.internal.cache.IssueCache;
import com.instabug.library.internal.cache.IssueDatabase;
import com.instabug.library.internal.cache.SingletonIssueCache;
import com.instabug.library.internal.cache.database.DatabaseHelper;
import com.instabug.library.internal.cache.database.DatabaseManager;
import com.instabug.library.issue.Issue;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Crash reporting as AppContext starts it. */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    /**
     * A blocking queue, so the test thread can wait for throwables raised on other threads.
     */
    private static final BlockingQueue<Throwable> passedOn = new LinkedBlockingQueue<>();
    /**
     * Records each throwable instead of letting it end the process.
     */
    private static final Thread.UncaughtExceptionHandler previous = (thread, throwable) -> passedOn.add(throwable);
    /**
     * The default handler from before this class, restored in restoreHandler.
     */
    private static Thread.UncaughtExceptionHandler outside;

    /** The handler that is the default when AppContext starts. */
    @BeforeClass
    public static void setPreviousHandler() {
        outside = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(previous);
    }

    @After
    public void resetHandler() {
        // Each app start captures the current default and installs its crash controller, so
        // resetting here keeps the next test's controller passing on to the recorder rather than
        // to an earlier controller.
        Thread.setDefaultUncaughtExceptionHandler(previous);
    }

    @AfterClass
    public static void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(outside);
    }

    @Test
    public void uncaughtExceptionsAreStoredPassedOnThenUploadedAndDeleted() throws Exception {
        RuntimeException first = new IllegalStateException("crashed on a thread");
        RuntimeException second = new IllegalArgumentException("crashed on another");
        new Thread(() -> { throw first; }).start();
        new Thread(() -> { throw second; }).start();

        // Compared as sets because the two threads may finish in either order; each poll waits up
        // to 5 s and gives null on timeout, which breaks the equality.
        assertEquals(Set.of(first, second), Set.of(passedOn.poll(5, TimeUnit.SECONDS), passedOn.poll(5, TimeUnit.SECONDS)));
        IssueCache cache = SingletonIssueCache.getInstance(null);
        List<String> stored = ((ArrayList<Issue>) cache.getAllIssues()).stream().map(Issue::getMessage).collect(Collectors.toList());
        assertTrue(stored.stream().anyMatch(message -> message.contains("IllegalStateException: crashed on a thread")));
        assertTrue(stored.stream().anyMatch(message -> message.contains("IllegalArgumentException: crashed on another")));

        // the main looper runs the upload's steps; each finished crash is deleted from the table
        await(() -> cache.getAllIssues().isEmpty());
    }

    @Test
    public void deleteAndUpdateAnswerFalseForAMissingRow() {
        // The database is built over the app's own helper, and the Issue is never inserted.
        IssueDatabase database = new IssueDatabase(new DatabaseManager(DatabaseHelper.getInstance(RuntimeEnvironment.getApplication())));
        Issue missing = new Issue("never stored", null);

        assertFalse(database.deleteIssue(missing));
        assertFalse(database.updateIssue(missing));
    }

    /**
     * The 5 s deadline is wall-clock time; each pass runs the main looper's queued tasks and
     * yields so the other threads can progress, and the assertion fails with "timed out" at the
     * deadline.
     */
    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }
}
