/*
 * Implements DraftDao on top of a RoomDatabase, mapping DraftBean objects to rows of the
 * draft_list table with eight columns. Three statement adapters are built once in the constructor
 * and reused: insertion, deletion by id, and full-row update by id. Each write method runs inside
 * its own transaction on the shared database. The two readers run a SELECT, map rows into
 * DraftBean objects column by column, and close the cursor and release the pooled query in a
 * finally block.
 */
package com.module.imageeffect.util;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class DraftDao_Impl implements DraftDao {
    /**
     * The database every adapter and query runs against; its transaction calls bracket each write
     * below.
     */
    private final RoomDatabase __db;
    private final EntityInsertionAdapter<DraftBean> __insertionAdapterOfDraftBean;
    private final EntityDeletionOrUpdateAdapter<DraftBean> __deletionAdapterOfDraftBean;
    private final EntityDeletionOrUpdateAdapter<DraftBean> __updateAdapterOfDraftBean;

    public DraftDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfDraftBean = new EntityInsertionAdapter<DraftBean>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement,
                DraftBean value) {
                // Positions 1 to 8 follow the column order of the INSERT in createQuery, and a
                // null string field is bound as SQL NULL rather than skipped, since every
                // placeholder needs a value; changing the column list means renumbering these
                // binds.
                statement.bindLong(1, value.getId());
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }
                if (value.getPath() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getPath());
                }
                if (value.getPath2() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getPath2());
                }
                if (value.getExtra() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getExtra());
                }
                if (value.getFunType() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getFunType());
                }
                statement.bindLong(7, value.getMediaType());
                statement.bindLong(8, value.getTimeStamp());
            }

            @Override
            public String createQuery() {
                // nullif(?, 0) sends NULL instead of an id of 0, so a bean built with id 0 does
                // not store the literal key 0; OR ABORT makes a constraint violation throw, which
                // skips setTransactionSuccessful in insert and so rolls the transaction back.
                return "INSERT OR ABORT INTO `draft_list` (`id`,`name`,`path`,`path2`,`extra`,`funType`,`mediaType`,`timeStamp`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
            }
        };
        this.__deletionAdapterOfDraftBean = new EntityDeletionOrUpdateAdapter<DraftBean>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement,
                DraftBean value) {
                // Only the id is bound, so the other fields of the bean are ignored: a bean with a
                // matching id but stale content still removes the row.
                statement.bindLong(1, value.getId());
            }

            @Override
            public String createQuery() {
                return "DELETE FROM `draft_list` WHERE `id` = ?";
            }
        };
        this.__updateAdapterOfDraftBean = new EntityDeletionOrUpdateAdapter<DraftBean>(__db) {
            @Override
            public void bind(SupportSQLiteStatement statement,
                DraftBean value) {
                // The SET values reuse positions 1 to 8 in the same order as the insert, and
                // position 9 binds the id again for the WHERE clause, so the row keyed by the
                // bean's id keeps that id and has every other column replaced, nulls included; if
                // no row has that id nothing changes.
                statement.bindLong(1, value.getId());
                if (value.getName() == null) {
                    statement.bindNull(2);
                } else {
                    statement.bindString(2, value.getName());
                }
                if (value.getPath() == null) {
                    statement.bindNull(3);
                } else {
                    statement.bindString(3, value.getPath());
                }
                if (value.getPath2() == null) {
                    statement.bindNull(4);
                } else {
                    statement.bindString(4, value.getPath2());
                }
                if (value.getExtra() == null) {
                    statement.bindNull(5);
                } else {
                    statement.bindString(5, value.getExtra());
                }
                if (value.getFunType() == null) {
                    statement.bindNull(6);
                } else {
                    statement.bindString(6, value.getFunType());
                }
                statement.bindLong(7, value.getMediaType());
                statement.bindLong(8, value.getTimeStamp());
                statement.bindLong(9, value.getId());
            }

            @Override
            public String createQuery() {
                return "UPDATE OR ABORT `draft_list` SET `id` = ?,`name` = ?,`path` = ?,`path2` = ?,`extra` = ?,`funType` = ?,`mediaType` = ?,`timeStamp` = ? WHERE `id` = ?";
            }
        };
    }

    /**
     * Returns an empty list because every DraftBean field maps to a plain integer or text column
     * with no type converter.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }

    @Override
    public void insert(final DraftBean bean) {
        // Room throws here if this blocking call is made from inside a suspending transaction.
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            __insertionAdapterOfDraftBean.insert(bean);
            // Reached only when the insert did not throw; endTransaction in the finally block then
            // commits, or rolls back when this line was skipped.
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int delete(final DraftBean bean) {
        __db.assertNotSuspendingTransaction();
        // handle returns the count of rows the DELETE affected, for example 0 when no row has the
        // bean's id; the count is returned after the transaction is marked successful.
        int _total = 0;
        __db.beginTransaction();
        try {
            _total +=__deletionAdapterOfDraftBean.handle(bean);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public int deleteAll(final List<DraftBean> list) {
        __db.assertNotSuspendingTransaction();
        int _total = 0;
        __db.beginTransaction();
        try {
            // handleMultiple runs the same DELETE once per bean and adds up the affected counts
            // inside this one transaction, so an exception part way through leaves none of the
            // list deleted; an empty list returns 0.
            _total +=__deletionAdapterOfDraftBean.handleMultiple(list);
            __db.setTransactionSuccessful();
            return _total;
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void update(final DraftBean bean) {
        __db.assertNotSuspendingTransaction();
        __db.beginTransaction();
        try {
            // The affected-row count from handle is discarded, so callers cannot tell whether a
            // row with this id existed.
            __updateAdapterOfDraftBean.handle(bean);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public DraftBean queryById(final int id) {
        final String _sql = "SELECT * FROM draft_list WHERE id= ?";
        // acquire hands out a pooled query sized for one argument, which the finally block gives
        // back with release; the int id is bound as a long at position 1.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        _statement.bindLong(_argIndex, id);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Each lookup throws if the result lacks that column, so a schema that drops or
            // renames a column fails here rather than returning partial beans.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfPath2 = CursorUtil.getColumnIndexOrThrow(_cursor, "path2");
            final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
            final int _cursorIndexOfFunType = CursorUtil.getColumnIndexOrThrow(_cursor, "funType");
            final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            final DraftBean _result;
            // Only the first row is read; when no row matches, the method returns null rather than
            // throwing, so callers must check for null.
            if(_cursor.moveToFirst()) {
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpName;
                // Text columns are checked with isNull first so SQL NULL becomes Java null;
                // mediaType and timeStamp below are read without a null check.
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpPath;
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _tmpPath = null;
                } else {
                    _tmpPath = _cursor.getString(_cursorIndexOfPath);
                }
                final String _tmpPath2;
                if (_cursor.isNull(_cursorIndexOfPath2)) {
                    _tmpPath2 = null;
                } else {
                    _tmpPath2 = _cursor.getString(_cursorIndexOfPath2);
                }
                final String _tmpExtra;
                if (_cursor.isNull(_cursorIndexOfExtra)) {
                    _tmpExtra = null;
                } else {
                    _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
                }
                final String _tmpFunType;
                if (_cursor.isNull(_cursorIndexOfFunType)) {
                    _tmpFunType = null;
                } else {
                    _tmpFunType = _cursor.getString(_cursorIndexOfFunType);
                }
                final int _tmpMediaType;
                _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
                final long _tmpTimeStamp;
                _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                _result = new DraftBean(_tmpId,_tmpName,_tmpPath,_tmpPath2,_tmpExtra,_tmpFunType,_tmpMediaType,_tmpTimeStamp);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            // Runs even when mapping throws, so neither the cursor nor the pooled statement leaks;
            // the statement must not be used after release.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<DraftBean> getDraftList() {
        // There is no ORDER BY, so rows come back in whatever order SQLite yields them; callers
        // wanting a particular order, such as by timeStamp, must sort the list themselves.
        final String _sql = "SELECT * FROM draft_list";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
            final int _cursorIndexOfPath = CursorUtil.getColumnIndexOrThrow(_cursor, "path");
            final int _cursorIndexOfPath2 = CursorUtil.getColumnIndexOrThrow(_cursor, "path2");
            final int _cursorIndexOfExtra = CursorUtil.getColumnIndexOrThrow(_cursor, "extra");
            final int _cursorIndexOfFunType = CursorUtil.getColumnIndexOrThrow(_cursor, "funType");
            final int _cursorIndexOfMediaType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaType");
            final int _cursorIndexOfTimeStamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timeStamp");
            // Presized to the row count; an empty table yields an empty list, never null.
            final List<DraftBean> _result = new ArrayList<DraftBean>(_cursor.getCount());
            // The cursor starts before the first row, so this loop visits each row once, for
            // example three rows give three beans in the list.
            while(_cursor.moveToNext()) {
                final DraftBean _item;
                final int _tmpId;
                _tmpId = _cursor.getInt(_cursorIndexOfId);
                final String _tmpName;
                if (_cursor.isNull(_cursorIndexOfName)) {
                    _tmpName = null;
                } else {
                    _tmpName = _cursor.getString(_cursorIndexOfName);
                }
                final String _tmpPath;
                if (_cursor.isNull(_cursorIndexOfPath)) {
                    _tmpPath = null;
                } else {
                    _tmpPath = _cursor.getString(_cursorIndexOfPath);
                }
                final String _tmpPath2;
                if (_cursor.isNull(_cursorIndexOfPath2)) {
                    _tmpPath2 = null;
                } else {
                    _tmpPath2 = _cursor.getString(_cursorIndexOfPath2);
                }
                final String _tmpExtra;
                if (_cursor.isNull(_cursorIndexOfExtra)) {
                    _tmpExtra = null;
                } else {
                    _tmpExtra = _cursor.getString(_cursorIndexOfExtra);
                }
                final String _tmpFunType;
                if (_cursor.isNull(_cursorIndexOfFunType)) {
                    _tmpFunType = null;
                } else {
                    _tmpFunType = _cursor.getString(_cursorIndexOfFunType);
                }
                final int _tmpMediaType;
                _tmpMediaType = _cursor.getInt(_cursorIndexOfMediaType);
                final long _tmpTimeStamp;
                _tmpTimeStamp = _cursor.getLong(_cursorIndexOfTimeStamp);
                _item = new DraftBean(_tmpId,_tmpName,_tmpPath,_tmpPath2,_tmpExtra,_tmpFunType,_tmpMediaType,_tmpTimeStamp);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
