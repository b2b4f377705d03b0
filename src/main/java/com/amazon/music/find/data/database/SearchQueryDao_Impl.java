/*
 * Stores and queries search history rows in the search_query table; each row holds a query string,
 * a timestamp and a profile id. The constructor prepares one insert adapter and three shared write
 * statements against the given RoomDatabase. Each write method acquires its statement, binds the
 * arguments, runs it inside a transaction and releases it afterwards. The two read methods bind a
 * pooled query, walk the cursor and map every row into a SearchQueryData, then close the cursor
 * and return the query to the pool in finally.
 */
package com.amazon.music.find.data.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.amazon.music.find.data.database.entities.SearchQueryData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class SearchQueryDao_Impl implements SearchQueryDao {

    private final RoomDatabase db;

    /**
     * Binds the three values in the same order as the column list in its insert SQL, so changing
     * one means changing the other.
     */
    private final EntityInsertionAdapter<SearchQueryData> insertionAdapterOfSearchQueryData;

    private final SharedSQLiteStatement preparedStmtOfDeleteAll;

    private final SharedSQLiteStatement preparedStmtOfDeleteExpired;

    private final SharedSQLiteStatement preparedStmtOfSyncDefaultProfileHistory;

    public SearchQueryDao_Impl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapterOfSearchQueryData = new EntityInsertionAdapter<SearchQueryData>(db) {
            @Override
            public String createQuery() {
                // OR REPLACE makes an insert that collides with a uniqueness constraint on the
                // table replace the existing row instead of failing.
                return "INSERT OR REPLACE INTO `search_query` (`query`,`timestamp`,`profile_id`) VALUES (?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SearchQueryData value) {
                // Null strings are bound explicitly as SQL NULL; the primitive timestamp needs no
                // such check.
                if (value.getQuery() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getQuery());
                }
                stmt.bindLong(2, value.getTimestamp());
                if (value.getPid() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getPid());
                }
            }
        };
        this.preparedStmtOfDeleteAll = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "delete from search_query where profile_id = ?";
            }
        };
        this.preparedStmtOfDeleteExpired = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "delete from search_query where timestamp < ?";
            }
        };
        this.preparedStmtOfSyncDefaultProfileHistory = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                // Reassigns every row whose profile_id is the literal 'undefined' to the bound id;
                // rows whose profile_id is NULL are not matched.
                return "update search_query set profile_id = ? where profile_id = 'undefined'";
            }
        };
    }

    @Override
    public void put(final SearchQueryData item) {
        this.db.assertNotSuspendingTransaction();
        // The insert only takes effect once setTransactionSuccessful runs; if insert throws,
        // endTransaction rolls the transaction back.
        this.db.beginTransaction();
        try {
            this.insertionAdapterOfSearchQueryData.insert(item);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void deleteAll(final String profileId) {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.preparedStmtOfDeleteAll.acquire();
        // A null id binds NULL, and because "profile_id = NULL" is never true in SQL, the delete
        // then removes no rows.
        if (profileId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, profileId);
        }
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            // Release happens after the transaction ends and inside finally, so the shared
            // statement is returned for reuse even when the update throws.
            this.preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public void deleteExpired(final long timestamp) {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.preparedStmtOfDeleteExpired.acquire();
        // Deletes rows strictly older than the cutoff: with a cutoff of 1000, a row stamped 999 is
        // removed and one stamped 1000 stays.
        _stmt.bindLong(1, timestamp);
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.preparedStmtOfDeleteExpired.release(_stmt);
        }
    }

    @Override
    public void syncDefaultProfileHistory(final String newProfileId) {
        this.db.assertNotSuspendingTransaction();
        SupportSQLiteStatement _stmt = this.preparedStmtOfSyncDefaultProfileHistory.acquire();
        if (newProfileId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, newProfileId);
        }
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.preparedStmtOfSyncDefaultProfileHistory.release(_stmt);
        }
    }

    @Override
    public List<SearchQueryData> getRecentSearchHistory(final String profileId, final int limit) {
        final String _sql = "select * from search_query where profile_id = ? order by timestamp desc limit ?";
        // The 2 is the number of bound arguments. The acquired query comes from a shared pool and
        // must be released exactly once, which the finally block does.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (profileId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, profileId);
        }
        _argIndex = 2;
        // Rows come back newest first, at most limit of them; in SQLite a negative limit means no
        // limit.
        _statement.bindLong(_argIndex, limit);
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            // Columns are looked up by name, so the mapping does not depend on the column order of
            // select *; a missing column throws instead of reading the wrong data.
            int _cursorIndexOfQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "query");
            int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
            // Presized to the row count, so an empty result yields an empty list, never null.
            List<SearchQueryData> _result = new ArrayList<SearchQueryData>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final SearchQueryData _item;
                final String _tmpQuery;
                if (_cursor.isNull(_cursorIndexOfQuery)) {
                    _tmpQuery = null;
                } else {
                    _tmpQuery = _cursor.getString(_cursorIndexOfQuery);
                }
                final long _tmpTimestamp;
                // The timestamp is read without a null check, unlike the two string columns.
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final String _tmpPid;
                if (_cursor.isNull(_cursorIndexOfPid)) {
                    _tmpPid = null;
                } else {
                    _tmpPid = _cursor.getString(_cursorIndexOfPid);
                }
                // Each row becomes a new SearchQueryData, built from query, timestamp and profile
                // id in that constructor order.
                _item = new SearchQueryData(_tmpQuery,_tmpTimestamp,_tmpPid);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<SearchQueryData> getAll(final String profileId) {
        // Returns every row for the profile in no guaranteed order; as with the deletes, a null id
        // matches nothing.
        final String _sql = "select * from search_query where profile_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (profileId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, profileId);
        }
        this.db.assertNotSuspendingTransaction();
        Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            int _cursorIndexOfQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "query");
            int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
            List<SearchQueryData> _result = new ArrayList<SearchQueryData>(_cursor.getCount());
            while(_cursor.moveToNext()) {
                final SearchQueryData _item;
                final String _tmpQuery;
                if (_cursor.isNull(_cursorIndexOfQuery)) {
                    _tmpQuery = null;
                } else {
                    _tmpQuery = _cursor.getString(_cursorIndexOfQuery);
                }
                final long _tmpTimestamp;
                _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
                final String _tmpPid;
                if (_cursor.isNull(_cursorIndexOfPid)) {
                    _tmpPid = null;
                } else {
                    _tmpPid = _cursor.getString(_cursorIndexOfPid);
                }
                _item = new SearchQueryData(_tmpQuery,_tmpTimestamp,_tmpPid);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    /**
     * The DAO uses no type converters, so the list it reports is empty.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.<Class<?>>emptyList();
    }
}
