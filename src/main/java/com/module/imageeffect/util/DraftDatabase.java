/*
 * Declares the Room database holding the draft_list table and exposes its DraftDao;
 * Companion.createDatabase builds a new instance backed by the draft_effect database file on each
 * call, using the application context.
 */
package com.module.imageeffect.util;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

public abstract class DraftDatabase extends RoomDatabase {
    public static final String DRAFT_TABLE = "draft_list";

    private static final String DRAFT_DB = "draft_effect";

    public static final Companion Companion = new Companion();

    public abstract DraftDao dao();

    public static final class Companion {
        private Companion() {
        }

        public final DraftDatabase createDatabase(Context context) {
            return Room.databaseBuilder(context.getApplicationContext(), DraftDatabase.class, DraftDatabase.DRAFT_DB).build();
        }
    }
}
