/*
 * Lazily creates and holds the library's shared objects for one Application. getComponents wires
 * the issue pipeline once: the database helper feeds DatabaseManager, then IssueDatabase, then
 * AsyncIssueCache. That cache, the network service and the screenshot manager go into an
 * IssueUploader, which becomes the store behind SingletonIssueCache. The core, the network holder
 * and the bundle are each built on first request and reused after that, while sensor detectors and
 * exception controllers are built new on each call.
 */
package com.instabug.library.internal.services;

import android.app.Application;
import android.content.Context;
import android.hardware.SensorManager;

import com.instabug.library.LibraryCore;
import com.instabug.library.Settings;
import com.instabug.library.internal.cache.AsyncIssueCache;
import com.instabug.library.internal.cache.IssueCache;
import com.instabug.library.internal.cache.IssueDatabase;
import com.instabug.library.internal.cache.IssueUploader;
import com.instabug.library.internal.cache.ScreenshotManager;
import com.instabug.library.internal.cache.SingletonIssueCache;
import com.instabug.library.internal.cache.database.DatabaseHelper;
import com.instabug.library.internal.cache.database.DatabaseManager;
import com.instabug.library.internal.persistence.LocalDatabase;
import com.instabug.library.internal.sensor.motion.energy.EnergyProvider;
import com.instabug.library.issue.CrashReporter;
import com.instabug.library.upload.UploadRunner;
import com.instabug.library.util.DetectionListener;
import com.instabug.library.util.SensorDetector;
import com.instabug.library.util.crash.ExceptionController;

public final class ServiceContainer {

    private LibraryCore core;
    private ServiceBundle components;
    private NetworkHolder networkHolder;
    private final Application application;

    public ServiceContainer(Application application) {
        this.application = application;
    }

    public LibraryCore getCore() {
        if (core == null) {
            core = new LibraryCore();
        }
        return core;
    }

    /**
     * Creates a new detector on every call, bound to the system SensorManager and to a fresh
     * EnergyProvider.
     */
    public SensorDetector createSensorDetector(DetectionListener listener) {
        EnergyProvider energyProvider = new EnergyProvider();
        SensorManager sensorManager = (SensorManager) application.getSystemService(Context.SENSOR_SERVICE);
        return new SensorDetector(energyProvider, listener, sensorManager);
    }

    public ServiceBundle getComponents() {
        if (components == null) {
            // Fetched first so that the uploader below shares the one ApiService held by this
            // container's NetworkHolder.
            NetworkHolder networkHolder = getNetworkHolder();
            LibraryCore core = getCore();

            DatabaseHelper dbHelper = DatabaseHelper.getInstance(application);
            ScreenshotManager screenshotManager = new ScreenshotManager(application);
            Settings settings = new Settings();
            LocalDatabase database = new LocalDatabase(application);
            DatabaseManager databaseManager = new DatabaseManager(dbHelper);
            IssueDatabase issueDatabase = new IssueDatabase(databaseManager);
            AsyncIssueCache asyncIssueCache = new AsyncIssueCache(issueDatabase);
            IssueUploader uploader = new IssueUploader(asyncIssueCache, networkHolder.getService(), screenshotManager);
            // IssueUploader serves as the IssueStore here. Because the cache is a singleton, a
            // second container in the same process would get back the first uploader, not this
            // one.
            IssueCache issueCache = SingletonIssueCache.getInstance(uploader);
            CrashReporter crashReporter = CrashReporter.create(settings, core, database);
            components = new ServiceBundle(dbHelper, screenshotManager, settings, asyncIssueCache, issueCache, crashReporter, database);
        }
        return components;
    }

    public NetworkHolder getNetworkHolder() {
        if (networkHolder == null) {
            networkHolder = new NetworkHolder(application);
        }
        return networkHolder;
    }

    public ExceptionController createExceptionController() {
        AsyncIssueCache cache = getComponents().getAsyncIssueCache();
        UploadRunner uploadRunner = new UploadRunner(cache);
        // The default handler is read at call time, so the delegate forwards to whatever handler
        // was installed before this controller was created.
        Thread.UncaughtExceptionHandler originalHandler = Thread.getDefaultUncaughtExceptionHandler();
        UncaughtExceptionDelegate delegate = new UncaughtExceptionDelegate(this, originalHandler);

        // getComponents returns the cached bundle here, so the controller and uploadRunner share
        // one AsyncIssueCache.
        return new ExceptionController(uploadRunner, getComponents(), delegate);
    }
}
