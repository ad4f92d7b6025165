/*
 * Application subclass that holds process-wide state and starts app services at launch. The
 * constructor stores the instance, so getContext can serve code that has no Context of its own.
 * onCreate initializes the blog API client, analytics, bug reporting, a Realm instance kept in a
 * static field, and Parse. It then schedules an hourly broadcast to AlarmReceiver. getRealm
 * returns null until onCreate has run, unless setRealm was called first.
 */
package com.dorneto.bloggerplus;

import android.app.AlarmManager;
import android.app.Application;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.flurry.android.FlurryAgent;
import com.parse.Parse;
import com.dorneto.bloggerplus.data.BloggerAPI;
import com.dorneto.bloggerplus.service.AlarmReceiver;

import io.realm.Realm;

public class AppContext extends Application {

    public static Realm realm;
    private static AppContext instance;

    public static Context getContext() {
        return instance;
    }

    public static void setRealm(Realm realm) {
        AppContext.realm = realm;
    }

    public static Realm getRealm() {
        return realm;
    }

    public AppContext() {
        instance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        BloggerAPI.init(this);

        //setup flurry
        new FlurryAgent.Builder().withLogEnabled(false)
                .build(this, "YOUR_FLURRY_API_KEY");

        //setup instabug
        com.instabug.library.Instabug.initialize(this, "YOUR_INSTABUG_TOKEN")
                .setInvocationEvent(com.instabug.library.InvocationEvent.NONE);

        // Opened on the main thread; a Realm instance may only be used on the thread that opened
        // it.
        realm = Realm.getInstance(this);

        // Enable Local Datastore.
        Parse.enableLocalDatastore(this);
        Parse.initialize(this, "YOUR_PARSE_APP_ID", "YOUR_PARSE_CLIENT_KEY");

        // The followed feeds are checked by AlarmReceiver every hour.
        ((AlarmManager) getSystemService(ALARM_SERVICE)).setInexactRepeating(AlarmManager.RTC, System.currentTimeMillis() + AlarmManager.INTERVAL_HOUR, AlarmManager.INTERVAL_HOUR,
                PendingIntent.getBroadcast(this, 0, new Intent(this, AlarmReceiver.class), PendingIntent.FLAG_IMMUTABLE));

    }
}
