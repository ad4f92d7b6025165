package com.instabug.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;

import com.instabug.library.internal.cache.IssueCache;
import com.instabug.library.internal.cache.IssueCallback;
import com.instabug.library.internal.cache.IssueDatabase;
import com.instabug.library.internal.cache.SingletonIssueCache;
import com.instabug.library.internal.cache.database.DatabaseHelper;
import com.instabug.library.internal.cache.database.DatabaseManager;
import com.instabug.library.issue.Issue;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Crash reporting as AppContext starts it (job 18). */
@RunWith(RobolectricTestRunner.class)
public class CrashReportTest {

    private static final BlockingQueue<Throwable> passedOn = new LinkedBlockingQueue<>();
    private static final Thread.UncaughtExceptionHandler previous = (thread, throwable) -> passedOn.add(throwable);
    private static Thread.UncaughtExceptionHandler outside;

    /** The handler that is the default when AppContext starts. */
    @BeforeClass
    public static void setPreviousHandler() {
        outside = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(previous);
    }

    @After
    public void resetHandler() {
        Thread.setDefaultUncaughtExceptionHandler(previous);
    }

    @AfterClass
    public static void restoreHandler() {
        Thread.setDefaultUncaughtExceptionHandler(outside);
    }

    @Test
    public void uncaughtExceptionIsStoredAndPassedOn() throws Exception {
        RuntimeException crash = new IllegalStateException("crashed on a thread");
        new Thread(() -> { throw crash; }).start();

        assertSame(crash, passedOn.poll(5, TimeUnit.SECONDS));
        ArrayList<Issue> issues = SingletonIssueCache.getInstance(null).getAllIssues();
        assertTrue(issues.get(issues.size() - 1).getMessage().contains("IllegalStateException: crashed on a thread"));
    }

    @Test
    public void cachedIssueIsUploadedReportedAndDeleted() {
        IssueCache cache = SingletonIssueCache.getInstance(null);
        List<Issue> reported = new ArrayList<>();
        cache.saveIssue(new Issue("bug", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)), new IssueCallback() {
            @Override
            public void onIssueSuccess(Issue issue) {
                reported.add(issue);
            }

            @Override
            public void onIssueFailure(String message) {
                fail(message);
            }
        });

        await(() -> !reported.isEmpty());
        Issue issue = reported.get(0);
        assertTrue(issue.isFinished());
        assertEquals(1, issue.getIssueState() & issue.getUploadState() & issue.getRetryState());
        await(() -> !new File(issue.getScreenshotPath()).exists()
                && ((ArrayList<Issue>) cache.getAllIssues()).stream().noneMatch(i -> i.getId() == issue.getId()));
    }

    @Test
    public void deleteAndUpdateAnswerFalseForAMissingRow() {
        IssueDatabase database = new IssueDatabase(new DatabaseManager(DatabaseHelper.getInstance(RuntimeEnvironment.getApplication())));
        Issue missing = new Issue("never stored", null);

        assertFalse(database.deleteIssue(missing));
        assertFalse(database.updateIssue(missing));
    }

    private static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 5000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
    }
}
