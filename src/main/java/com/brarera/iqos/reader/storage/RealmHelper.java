package com.brarera.iqos.reader.storage;

import android.content.Context;

import io.realm.Realm;
import io.realm.RealmModel;

/**
 * Holds one open Realm for a RealmRepository between open() and closeRealm(), and the app-wide
 * Realm set-up: init once at start, compaction by RealmCompactScheduler.
 */
public class RealmHelper {

    /**
     * Key store alias of the key pair that protects the stored Realm key (AppPreferences).
     */
    public static final String REALM_ALIAS = "realm";

    public final Realm realm;

    public RealmHelper() {
        realm = Realm.getDefaultInstance();
    }

    public static void init(Context context) {
        Realm.init(context);
    }

    /**
     * False while any Realm is still open, so the scheduler tries again later.
     */
    public static boolean compactRealm() {
        return Realm.compactRealm(Realm.getDefaultConfiguration());
    }

    /**
     * Highest "id" stored for the class, 0 for an empty table; callers add 1 for a new row.
     */
    public static int getIdNumber(Class<? extends RealmModel> clazz, Realm realm) {
        Number max = realm.where(clazz).max("id");
        return max == null ? 0 : max.intValue();
    }
}
