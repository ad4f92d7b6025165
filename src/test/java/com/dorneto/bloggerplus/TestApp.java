package com.dorneto.bloggerplus;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.android.volley.RequestQueue;
import com.dorneto.bloggerplus.activities.MainActivity;
import com.dorneto.bloggerplus.data.BloggerAPI;
import com.dorneto.bloggerplus.data.rest.RestService;
import com.parse.Parse;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Set;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin;

import stubserver.StubServer;

/**
 * Test support: the stub server and the host setting, Google accounts with their Blogger tokens,
 * MainActivity started through AppContext, the account picker answered, and the main looper run
 * until Volley's answers have come back. As a Robolectric plugin (META-INF/services) it undoes
 * Parse's set-up before each test, as AppContext sets it up once a process, and drops the event bus
 * with the screens a test left registered.
 */
public class TestApp implements TestEnvironmentLifecyclePlugin {
    public static final String SCOPE = "oauth2:https://www.googleapis.com/auth/blogger";

    @Override
    public void onSetupApplicationState() {
        try {
            Method destroy = Parse.class.getDeclaredMethod("destroy");
            destroy.setAccessible(true);
            destroy.invoke(null);
            Field bus = EventBus.class.getDeclaredField("defaultInstance");
            bus.setAccessible(true);
            bus.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts the stub server with stubs/data/blogger.json. */
    public static StubServer startServer() throws Exception {
        return startServer(new File("stubs/data/blogger.json"));
    }

    /**
     * Starts the stub server and points the host setting at it. Robolectric made AppContext before
     * the test could set it, so the request queue is made again, as AppContext.onCreate does.
     */
    public static StubServer startServer(File data) throws Exception {
        StubServer server = StubServer.start(data);
        System.setProperty("bloggerplus.host", server.url());
        BloggerAPI.init(RuntimeEnvironment.getApplication());
        return server;
    }

    /** A "com.google" account whose Blogger token is token (null: the token is refused). */
    public static void addAccount(String email, String token) {
        AccountManager manager = AccountManager.get(RuntimeEnvironment.getApplication());
        Account account = new Account(email, "com.google");
        shadowOf(manager).addAccount(account);
        if (token != null)
            manager.setAuthToken(account, SCOPE, token);
    }

    public static MainActivity startMainActivity() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    /** Answers the account picker that sign-in started with email (null: the pick is cancelled). */
    public static void pickAccount(Activity activity, String email) {
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, email == null ? Activity.RESULT_CANCELED : Activity.RESULT_OK,
                new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, email));
        idle();
    }

    /** Starts the app and signs in with email, whose blog list is then on screen. */
    public static MainActivity signIn(String email) {
        MainActivity activity = startMainActivity();
        pickAccount(activity, email);
        return activity;
    }

    /** Runs the main looper until no request is in flight. */
    public static void idle() {
        await(() -> inFlight().isEmpty());
    }

    /** Runs the main looper until done holds (at most 10 seconds). */
    public static void await(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean())
                return;
            if (System.currentTimeMillis() > end)
                throw new AssertionError("timed out");
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    static Set<?> inFlight() {
        try {
            Field queue = RestService.class.getDeclaredField("queue");
            queue.setAccessible(true);
            Field current = RequestQueue.class.getDeclaredField("mCurrentRequests");
            current.setAccessible(true);
            Set<?> requests = (Set<?>) current.get(queue.get(null));
            synchronized (requests) {
                return Set.copyOf(requests);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
