// Stand-in for Realm's RealmJson interface (Realm has no JVM build), as RealmJsonImpl implements it.
package io.realm.internal;

import android.util.JsonReader;

import io.realm.RealmObject;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public interface RealmJson {
    <E extends RealmObject> void populateUsingJsonObject(E realmObject, JSONObject jsonObject) throws JSONException;

    <E extends RealmObject> void populateUsingJsonStream(E realmObject, JsonReader reader) throws IOException;
}
