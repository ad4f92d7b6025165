/*
 * Holder with final fields for the shared services that ServiceContainer builds once: the
 * screenshot manager, settings, both issue caches, the crash reporter and the local database. Each
 * getter returns the instance given to the constructor, so every caller sees the same objects.
 */
package com.instabug.library.internal.services;

import com.instabug.library.Settings;
import com.instabug.library.internal.cache.AsyncIssueCache;
import com.instabug.library.internal.cache.IssueCache;
import com.instabug.library.internal.cache.ScreenshotManager;
import com.instabug.library.internal.cache.database.DatabaseHelper;
import com.instabug.library.internal.persistence.LocalDatabase;
import com.instabug.library.issue.CrashReporter;

public final class ServiceBundle {

    private final ScreenshotManager screenshotManager;
    private final CrashReporter crashReporter;
    private final Settings settings;
    /**
     * In ServiceContainer this is the SingletonIssueCache whose store is the IssueUploader.
     */
    private final IssueCache issueCache;
    /**
     * The same AsyncIssueCache that ServiceContainer passes to the IssueUploader, so both paths
     * write to one IssueDatabase.
     */
    private final AsyncIssueCache asyncIssueCache;
    private final LocalDatabase database;

    /**
     * dbHelper is accepted but no field keeps it, because the issue database reaches it through
     * the DatabaseManager built in ServiceContainer.
     */
    public ServiceBundle(DatabaseHelper dbHelper,
                         ScreenshotManager screenshotManager,
                         Settings settings,
                         AsyncIssueCache cache,
                         IssueCache issueCache,
                         CrashReporter crashReporter,
                         LocalDatabase database) {
        this.screenshotManager = screenshotManager;
        this.crashReporter = crashReporter;
        this.settings = settings;
        this.issueCache = issueCache;
        this.asyncIssueCache = cache;
        this.database = database;
    }

    public LocalDatabase getLocalDatabase() {
        return database;
    }

    public ScreenshotManager getScreenshotManager() {
        return screenshotManager;
    }

    public Settings getSettings() {
        return settings;
    }

    public CrashReporter getCrashReporter() {
        return crashReporter;
    }

    public IssueCache getIssueCache() {
        return issueCache;
    }

    public AsyncIssueCache getAsyncIssueCache() {
        return asyncIssueCache;
    }
}
