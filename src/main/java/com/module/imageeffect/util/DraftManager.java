/*
 * Keeps one process-wide DraftDatabase behind a single lock: initialize builds it only when none
 * is held, getDatabase returns null before that or after release, and release closes it so a later
 * initialize builds a new one.
 */
package com.module.imageeffect.util;

import android.content.Context;

/**
 * Holds the drafts database from ImageEffectModule.init until release.
 */
public final class DraftManager {
    private static DraftDatabase database;

    private DraftManager() {
    }

    public static synchronized void initialize(Context context) {
        if (database == null) {
            database = DraftDatabase.Companion.createDatabase(context);
        }
    }

    public static synchronized DraftDatabase getDatabase() {
        return database;
    }

    public static synchronized void release() {
        if (database != null) {
            database.close();
            database = null;
        }
    }
}
