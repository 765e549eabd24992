/*
 * Builds the drafts database's SQLite side: createOpenHelper gives Room a delegate that creates
 * the drafts table and Room's master table, records IDENTITY_HASH, and on each open hands the
 * database to the base class and its invalidation tracker. dao() lazily builds one DraftDao_Impl
 * for all callers.
 */
package com.module.imageeffect.util;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;

/**
 * The draft database as Room's annotation processor would generate it (Room finds it by the _Impl
 * suffix): one table, draft_list, with DraftBean's columns.
 */
public final class DraftDatabase_Impl extends DraftDatabase {
    /**
     * Stored in room_master_table on creation and compared by RoomOpenHelper on every open; a file
     * holding a different hash fails that check.
     */
    private static final String IDENTITY_HASH = "draft-list-1";

    /**
     * volatile so the double-checked creation in dao() publishes a fully built instance to other
     * threads.
     */
    private volatile DraftDao draftDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
        RoomOpenHelper.Delegate delegate = new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase db) {
                // id autoincrements, so inserted rows get their id from SQLite; mediaType and
                // timeStamp are NOT NULL, while the text columns may hold null.
                db.execSQL("CREATE TABLE IF NOT EXISTS `" + DRAFT_TABLE + "` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, "
                    + "`name` TEXT, `path` TEXT, `path2` TEXT, `extra` TEXT, `funType` TEXT, "
                    + "`mediaType` INTEGER NOT NULL, `timeStamp` INTEGER NOT NULL)");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // INSERT OR REPLACE on the fixed key 42 keeps exactly one identity row.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, ?)", new Object[]{IDENTITY_HASH});
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `" + DRAFT_TABLE + "`");
            }

            @Override
            public void onCreate(SupportSQLiteDatabase db) {
            }

            @Override
            public void onOpen(SupportSQLiteDatabase db) {
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        };
        // IDENTITY_HASH goes in as both the current and the legacy hash, so only that one stored
        // value passes.
        SupportSQLiteOpenHelper.Configuration cfg = SupportSQLiteOpenHelper.Configuration.builder(config.context)
            .name(config.name)
            .callback(new RoomOpenHelper(config, delegate, IDENTITY_HASH, IDENTITY_HASH))
            .build();
        return config.sqliteOpenHelperFactory.create(cfg);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        return new InvalidationTracker(this, new HashMap<>(0), new HashMap<>(0), DRAFT_TABLE);
    }

    @Override
    public void clearAllTables() {
        SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
        try {
            // If the DELETE throws, setTransactionSuccessful is skipped and endTransaction in the
            // finally rolls it back.
            beginTransaction();
            db.execSQL("DELETE FROM `" + DRAFT_TABLE + "`");
            setTransactionSuccessful();
        } finally {
            endTransaction();
        }
    }

    @Override
    public DraftDao dao() {
        // The unlocked read keeps later calls cheap; the second check inside the lock keeps two
        // threads from each building an instance.
        if (draftDao == null) {
            synchronized (this) {
                if (draftDao == null) {
                    draftDao = new DraftDao_Impl(this);
                }
            }
        }
        return draftDao;
    }
}
