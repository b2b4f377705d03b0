/*
 * Reads and writes the search_entity table through the Room database passed in. Each row is an
 * entity a profile opened, keyed by entity id, id type and profile. Writes use an
 * insert-or-replace adapter and five prepared statements that the constructor sets up once for
 * reuse. Reads build a RoomSQLiteQuery, bind arguments in placeholder order, and map each cursor
 * row through readRow. Every write runs in its own transaction, committed only if the statement
 * returns without throwing. One shared converter turns enum and properties values to and from
 * strings, so filter values bind as the same strings put stored.
 */
package com.amazon.music.find.data.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.amazon.music.find.data.database.entities.SearchEntityData;
import com.amazon.music.platform.find.common.EntityIdType;
import com.amazon.music.platform.find.common.EntityType;
import com.amazon.music.platform.find.service.common.EntityProperties;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

/**
 * Room DAO for the search_entity rows: the entities a customer opened from search, per profile.
 * Enum and property columns go through {@link SearchTypeConverters}.
 */
public final class SearchEntityDao_Impl implements SearchEntityDao {

    /**
     * Database that supplies transactions, compiled statements and cursors for every method here.
     */
    private final RoomDatabase db;

    /**
     * The single converter used in both directions. The strings bind writes are the strings
     * readRow parses and the strings the entity_type and entity_id_type filters compare against.
     */
    private final SearchTypeConverters __searchTypeConverters = new SearchTypeConverters();

    /**
     * Runs an INSERT OR REPLACE. A row with the same entity_id, entity_id_type and profile_id is
     * replaced whole, including its timestamp and did_navigate_from_search flag.
     */
    private final EntityInsertionAdapter<SearchEntityData> insertionAdapterOfSearchEntityData;

    /**
     * Each SharedSQLiteStatement compiles its SQL once and hands that statement out on acquire.
     * Every caller releases it in a finally block so the next call can reuse it.
     */
    private final SharedSQLiteStatement preparedStmtOfDeleteExpired;
    private final SharedSQLiteStatement preparedStmtOfResetNavigationFromSearch;
    private final SharedSQLiteStatement preparedStmtOfSyncDefaultProfileHistory;
    private final SharedSQLiteStatement preparedStmtOfUpdateSearchEntityLastAccessTime;
    /**
     * This second last-access statement matches on entity id and id type. The first one matches on
     * content_url.
     */
    private final SharedSQLiteStatement preparedStmtOfUpdateSearchEntityLastAccessTime_1;

    /**
     * Only SQL text is set up here. Each statement is compiled when first acquired.
     */
    public SearchEntityDao_Impl(RoomDatabase db) {
        this.db = db;
        this.insertionAdapterOfSearchEntityData = new EntityInsertionAdapter<SearchEntityData>(db) {
            @Override
            public String createQuery() {
                // The column order here fixes the bind indexes used below: 1 is title and 10 is
                // profile_id.
                return "INSERT OR REPLACE INTO `search_entity` (`title`,`entity_id`,`entity_id_type`,`entity_type`,`image_url`,`entity_property`,`timestamp`,`did_navigate_from_search`,`content_url`,`profile_id`) VALUES (?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, SearchEntityData value) {
                // A null field binds SQL NULL. title, entity_id, entity_id_type, entity_type,
                // image_url and profile_id are NOT NULL with no default, so a NULL in any of them
                // makes SQLite reject the insert with a constraint error.
                if (value.getTitle() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getTitle());
                }
                if (value.getEntityId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getEntityId());
                }
                // The converter's string for the id type goes into column 3. A null result binds
                // NULL.
                final String _tmp3 = __searchTypeConverters.toString(value.getEntityIdType());
                if (_tmp3 == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, _tmp3);
                }
                final String _tmp4 = __searchTypeConverters.toString(value.getEntityType());
                if (_tmp4 == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, _tmp4);
                }
                if (value.getImageUrl() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getImageUrl());
                }
                // entity_property is nullable in the schema, so a null converter result is stored
                // as NULL and is not rejected.
                final String _tmp6 = __searchTypeConverters.toString(value.getEntityProperties());
                if (_tmp6 == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, _tmp6);
                }
                // The timestamp is stored as given. Later reads, the expiry cutoff and the
                // last-access updates compare against it in the same units.
                stmt.bindLong(7, value.getTimestamp());
                // SQLite has no boolean type, so true is stored as 1 and false as 0. readRow
                // treats any non-zero value as true.
                stmt.bindLong(8, value.getDidNavigateFromSearch() ? 1 : 0);
                if (value.getContentUrl() == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, value.getContentUrl());
                }
                if (value.getPid() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, value.getPid());
                }
            }
        };
        this.preparedStmtOfDeleteExpired = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "delete from search_entity where timestamp < ?";
            }
        };
        this.preparedStmtOfResetNavigationFromSearch = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "update search_entity set did_navigate_from_search = ? where profile_id = ?";
            }
        };
        this.preparedStmtOfSyncDefaultProfileHistory = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "update search_entity set profile_id = ? where profile_id = 'undefined'";
            }
        };
        this.preparedStmtOfUpdateSearchEntityLastAccessTime = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "update search_entity set timestamp = ? where content_url = ? and profile_id = ? and did_navigate_from_search";
            }
        };
        this.preparedStmtOfUpdateSearchEntityLastAccessTime_1 = new SharedSQLiteStatement(db) {
            @Override
            public String createQuery() {
                return "update search_entity set timestamp = ? where entity_id = ? and entity_id_type = ? and profile_id = ? and did_navigate_from_search";
            }
        };
    }

    @Override
    public void put(final SearchEntityData searchEntityData) {
        // Fails fast inside a suspending transaction. If a caller's transaction is already open,
        // this insert joins it and becomes permanent only when the caller commits.
        this.db.assertNotSuspendingTransaction();
        this.db.beginTransaction();
        try {
            this.insertionAdapterOfSearchEntityData.insert(searchEntityData);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public void update(final SearchEntityData searchEntityData) {
        // Runs SearchEntityDao's own update body inside one transaction, so every statement it
        // issues either commits together or, if it throws, none take effect.
        this.db.beginTransaction();
        try {
            SearchEntityDao.super.update(searchEntityData);
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    @Override
    public List<SearchEntityData> getAll(final String profileId) {
        final String _sql = "select * from search_entity where profile_id = ?";
        // Takes a pooled query sized for one argument. The release in the finally block returns it
        // to the pool.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (profileId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, profileId);
        }
        _argIndex++;
        this.db.assertNotSuspendingTransaction();
        // Passing false runs the query on the cursor directly rather than a copy, with no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            // Indexes are looked up once by name, so the column order of select * doesn't matter.
            // A column missing from the result throws here.
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_id");
            final int _cursorIndexOfEntityIdType = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_id_type");
            final int _cursorIndexOfEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_type");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
            final int _cursorIndexOfEntityProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_property");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfDidNavigateFromSearch = CursorUtil.getColumnIndexOrThrow(_cursor, "did_navigate_from_search");
            final int _cursorIndexOfContentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "content_url");
            final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
            // The cursor's row count sizes the list up front, so adding rows never grows it.
            final List<SearchEntityData> _result = new ArrayList<SearchEntityData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(readRow(_cursor, _cursorIndexOfTitle, _cursorIndexOfEntityId, _cursorIndexOfEntityIdType, _cursorIndexOfEntityType, _cursorIndexOfImageUrl, _cursorIndexOfEntityProperties, _cursorIndexOfTimestamp, _cursorIndexOfDidNavigateFromSearch, _cursorIndexOfContentUrl, _cursorIndexOfPid));
            }
            return _result;
        } finally {
            // The cursor is closed and the query released even if converting a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<SearchEntityData> getRecentSearchEntities(final String profileId, final int count, final long lastModifiedAt) {
        final String _sql = "select * from search_entity where profile_id = ? and timestamp > ? order by timestamp desc limit ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (profileId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, profileId);
        }
        _argIndex++;
        // Arguments are bound in placeholder order: profile at 1, lastModifiedAt at 2, count at 3.
        _statement.bindLong(_argIndex, lastModifiedAt);
        _argIndex++;
        _statement.bindLong(_argIndex, count);
        _argIndex++;
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_id");
            final int _cursorIndexOfEntityIdType = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_id_type");
            final int _cursorIndexOfEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_type");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
            final int _cursorIndexOfEntityProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_property");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfDidNavigateFromSearch = CursorUtil.getColumnIndexOrThrow(_cursor, "did_navigate_from_search");
            final int _cursorIndexOfContentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "content_url");
            final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
            final List<SearchEntityData> _result = new ArrayList<SearchEntityData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(readRow(_cursor, _cursorIndexOfTitle, _cursorIndexOfEntityId, _cursorIndexOfEntityIdType, _cursorIndexOfEntityType, _cursorIndexOfImageUrl, _cursorIndexOfEntityProperties, _cursorIndexOfTimestamp, _cursorIndexOfDidNavigateFromSearch, _cursorIndexOfContentUrl, _cursorIndexOfPid));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<SearchEntityData> getRecentSearchEntitiesFromSearch(final String profileId, final int count) {
        final String _sql = "select * from search_entity where profile_id = ? and did_navigate_from_search order by timestamp desc limit ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
        int _argIndex = 1;
        if (profileId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, profileId);
        }
        _argIndex++;
        // count takes index 2 because this query has no timestamp argument.
        _statement.bindLong(_argIndex, count);
        _argIndex++;
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_id");
            final int _cursorIndexOfEntityIdType = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_id_type");
            final int _cursorIndexOfEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_type");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
            final int _cursorIndexOfEntityProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_property");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfDidNavigateFromSearch = CursorUtil.getColumnIndexOrThrow(_cursor, "did_navigate_from_search");
            final int _cursorIndexOfContentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "content_url");
            final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
            final List<SearchEntityData> _result = new ArrayList<SearchEntityData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(readRow(_cursor, _cursorIndexOfTitle, _cursorIndexOfEntityId, _cursorIndexOfEntityIdType, _cursorIndexOfEntityType, _cursorIndexOfImageUrl, _cursorIndexOfEntityProperties, _cursorIndexOfTimestamp, _cursorIndexOfDidNavigateFromSearch, _cursorIndexOfContentUrl, _cursorIndexOfPid));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<SearchEntityData> getRecentSearchEntities(final String profileId, final int count, final long lastModifiedAt, final Set<? extends EntityType> entityTypes) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("select * from search_entity where profile_id = ? and timestamp > ? and entity_type in (");
        // A null set throws here, before any query is built or run.
        final int _inputSize = entityTypes.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") order by timestamp desc limit ?");
        final String _sql = _stringBuilder.toString();
        // The argument count is the three fixed placeholders plus one per type.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3 + _inputSize);
        int _argIndex = 1;
        if (profileId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, profileId);
        }
        _argIndex++;
        _statement.bindLong(_argIndex, lastModifiedAt);
        _argIndex++;
        for (EntityType _item : entityTypes) {
            final String _tmpItem = __searchTypeConverters.toString(_item);
            if (_tmpItem == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _tmpItem);
            }
            _argIndex++;
        }
        // After the loop, _argIndex points just past the last type, which is where the LIMIT
        // placeholder sits.
        _statement.bindLong(_argIndex, count);
        _argIndex++;
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_id");
            final int _cursorIndexOfEntityIdType = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_id_type");
            final int _cursorIndexOfEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_type");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
            final int _cursorIndexOfEntityProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_property");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfDidNavigateFromSearch = CursorUtil.getColumnIndexOrThrow(_cursor, "did_navigate_from_search");
            final int _cursorIndexOfContentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "content_url");
            final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
            final List<SearchEntityData> _result = new ArrayList<SearchEntityData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(readRow(_cursor, _cursorIndexOfTitle, _cursorIndexOfEntityId, _cursorIndexOfEntityIdType, _cursorIndexOfEntityType, _cursorIndexOfImageUrl, _cursorIndexOfEntityProperties, _cursorIndexOfTimestamp, _cursorIndexOfDidNavigateFromSearch, _cursorIndexOfContentUrl, _cursorIndexOfPid));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<SearchEntityData> getRecentSearchEntitiesFromSearch(final String profileId, final int count, final Set<? extends EntityType> entityTypes) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("select * from search_entity where profile_id = ? and did_navigate_from_search and entity_type in (");
        final int _inputSize = entityTypes.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(") order by timestamp desc limit ?");
        final String _sql = _stringBuilder.toString();
        // Two fixed placeholders plus one per type.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2 + _inputSize);
        int _argIndex = 1;
        if (profileId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, profileId);
        }
        _argIndex++;
        for (EntityType _item : entityTypes) {
            final String _tmpItem = __searchTypeConverters.toString(_item);
            if (_tmpItem == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _tmpItem);
            }
            _argIndex++;
        }
        _statement.bindLong(_argIndex, count);
        _argIndex++;
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_id");
            final int _cursorIndexOfEntityIdType = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_id_type");
            final int _cursorIndexOfEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_type");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
            final int _cursorIndexOfEntityProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_property");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfDidNavigateFromSearch = CursorUtil.getColumnIndexOrThrow(_cursor, "did_navigate_from_search");
            final int _cursorIndexOfContentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "content_url");
            final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
            final List<SearchEntityData> _result = new ArrayList<SearchEntityData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(readRow(_cursor, _cursorIndexOfTitle, _cursorIndexOfEntityId, _cursorIndexOfEntityIdType, _cursorIndexOfEntityType, _cursorIndexOfImageUrl, _cursorIndexOfEntityProperties, _cursorIndexOfTimestamp, _cursorIndexOfDidNavigateFromSearch, _cursorIndexOfContentUrl, _cursorIndexOfPid));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public SearchEntityData getSearchEntity(final String profileId, final String entityId, final EntityIdType entityIdType) {
        final String _sql = "select * from search_entity where entity_id = ? and entity_id_type = ? and profile_id = ?";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (entityId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, entityId);
        }
        _argIndex++;
        // The id type is turned into the same string put stored, so the match holds only if the
        // converter maps both ways consistently.
        final String _tmpEntityIdType = __searchTypeConverters.toString(entityIdType);
        if (_tmpEntityIdType == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, _tmpEntityIdType);
        }
        _argIndex++;
        if (profileId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, profileId);
        }
        _argIndex++;
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_id");
            final int _cursorIndexOfEntityIdType = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_id_type");
            final int _cursorIndexOfEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_type");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
            final int _cursorIndexOfEntityProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_property");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfDidNavigateFromSearch = CursorUtil.getColumnIndexOrThrow(_cursor, "did_navigate_from_search");
            final int _cursorIndexOfContentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "content_url");
            final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
            final SearchEntityData _result;
            // moveToFirst is false on an empty cursor, so a missing entity returns null instead of
            // throwing.
            if (_cursor.moveToFirst()) {
                _result = readRow(_cursor, _cursorIndexOfTitle, _cursorIndexOfEntityId, _cursorIndexOfEntityIdType, _cursorIndexOfEntityType, _cursorIndexOfImageUrl, _cursorIndexOfEntityProperties, _cursorIndexOfTimestamp, _cursorIndexOfDidNavigateFromSearch, _cursorIndexOfContentUrl, _cursorIndexOfPid);
            } else {
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public List<SearchEntityData> getExactMatches(final String profileId, final List<String> titles) {
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("select * from search_entity where profile_id = ? and title in (");
        final int _inputSize = titles.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1 + _inputSize);
        int _argIndex = 1;
        if (profileId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, profileId);
        }
        _argIndex++;
        // A null title binds NULL, which matches no row.
        for (String _item : titles) {
            if (_item == null) {
                _statement.bindNull(_argIndex);
            } else {
                _statement.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        this.db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(db, _statement, false, null);
        try {
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_id");
            final int _cursorIndexOfEntityIdType = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_id_type");
            final int _cursorIndexOfEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_type");
            final int _cursorIndexOfImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "image_url");
            final int _cursorIndexOfEntityProperties = CursorUtil.getColumnIndexOrThrow(_cursor, "entity_property");
            final int _cursorIndexOfTimestamp = CursorUtil.getColumnIndexOrThrow(_cursor, "timestamp");
            final int _cursorIndexOfDidNavigateFromSearch = CursorUtil.getColumnIndexOrThrow(_cursor, "did_navigate_from_search");
            final int _cursorIndexOfContentUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "content_url");
            final int _cursorIndexOfPid = CursorUtil.getColumnIndexOrThrow(_cursor, "profile_id");
            final List<SearchEntityData> _result = new ArrayList<SearchEntityData>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                _result.add(readRow(_cursor, _cursorIndexOfTitle, _cursorIndexOfEntityId, _cursorIndexOfEntityIdType, _cursorIndexOfEntityType, _cursorIndexOfImageUrl, _cursorIndexOfEntityProperties, _cursorIndexOfTimestamp, _cursorIndexOfDidNavigateFromSearch, _cursorIndexOfContentUrl, _cursorIndexOfPid));
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteExpired(final long timestamp) {
        this.db.assertNotSuspendingTransaction();
        // The shared statement is acquired and bound before the transaction. It is released after
        // endTransaction so it can be reused whether or not the delete succeeded.
        final SupportSQLiteStatement _stmt = this.preparedStmtOfDeleteExpired.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex++;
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
    public void resetNavigationFromSearch(final String profileId, final boolean to) {
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.preparedStmtOfResetNavigationFromSearch.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, to ? 1 : 0);
        _argIndex++;
        if (profileId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, profileId);
        }
        _argIndex++;
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.preparedStmtOfResetNavigationFromSearch.release(_stmt);
        }
    }

    @Override
    public void syncDefaultProfileHistory(final String defaultProfileId) {
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.preparedStmtOfSyncDefaultProfileHistory.acquire();
        int _argIndex = 1;
        if (defaultProfileId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, defaultProfileId);
        }
        _argIndex++;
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
    public void updateSearchEntityLastAccessTime(final String profileId, final String contentUrl, final long timestamp) {
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.preparedStmtOfUpdateSearchEntityLastAccessTime.acquire();
        int _argIndex = 1;
        // Binding order follows the SQL: timestamp at 1, contentUrl at 2, profile at 3.
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex++;
        if (contentUrl == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, contentUrl);
        }
        _argIndex++;
        if (profileId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, profileId);
        }
        _argIndex++;
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.preparedStmtOfUpdateSearchEntityLastAccessTime.release(_stmt);
        }
    }

    @Override
    public void updateSearchEntityLastAccessTime(final String profileId, final String entityId, final EntityIdType entityIdType, final long timestamp) {
        this.db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.preparedStmtOfUpdateSearchEntityLastAccessTime_1.acquire();
        int _argIndex = 1;
        _stmt.bindLong(_argIndex, timestamp);
        _argIndex++;
        if (entityId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, entityId);
        }
        _argIndex++;
        // The id type goes through the same converter as put, so the string compared is the stored
        // form.
        final String _tmpEntityIdType = __searchTypeConverters.toString(entityIdType);
        if (_tmpEntityIdType == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, _tmpEntityIdType);
        }
        _argIndex++;
        if (profileId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, profileId);
        }
        _argIndex++;
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
            this.preparedStmtOfUpdateSearchEntityLastAccessTime_1.release(_stmt);
        }
    }

    @Override
    public void removeByEntityType(final String profileId, final List<? extends EntityType> entityTypes) {
        this.db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("delete from search_entity where profile_id = ? and entity_type in (");
        final int _inputSize = entityTypes.size();
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final SupportSQLiteStatement _stmt = this.db.compileStatement(_stringBuilder.toString());
        int _argIndex = 1;
        if (profileId == null) {
            _stmt.bindNull(_argIndex);
        } else {
            _stmt.bindString(_argIndex, profileId);
        }
        // Type placeholders start at 2 because the profile id holds index 1.
        _argIndex = 2;
        for (EntityType _item : entityTypes) {
            final String _tmpItem = __searchTypeConverters.toString(_item);
            if (_tmpItem == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _tmpItem);
            }
            _argIndex++;
        }
        // The delete runs in its own transaction, so either all matching rows are removed or none
        // are.
        this.db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }

    /**
     * Builds one SearchEntityData from the cursor's current row, using the column indexes the
     * caller resolved once per query. The enum columns are read with getString without a null
     * check because the schema declares them NOT NULL. A NULL entity_property is passed to the
     * converter as null.
     */
    private SearchEntityData readRow(final Cursor _cursor, final int _cursorIndexOfTitle,
            final int _cursorIndexOfEntityId, final int _cursorIndexOfEntityIdType,
            final int _cursorIndexOfEntityType, final int _cursorIndexOfImageUrl,
            final int _cursorIndexOfEntityProperties, final int _cursorIndexOfTimestamp,
            final int _cursorIndexOfDidNavigateFromSearch, final int _cursorIndexOfContentUrl,
            final int _cursorIndexOfPid) {
        final String _tmpTitle = _cursor.isNull(_cursorIndexOfTitle) ? null : _cursor.getString(_cursorIndexOfTitle);
        final String _tmpEntityId = _cursor.isNull(_cursorIndexOfEntityId) ? null : _cursor.getString(_cursorIndexOfEntityId);
        final EntityIdType _tmpEntityIdType = __searchTypeConverters.toEntityIdType(_cursor.getString(_cursorIndexOfEntityIdType));
        final EntityType _tmpEntityType = __searchTypeConverters.toEntityType(_cursor.getString(_cursorIndexOfEntityType));
        final String _tmpImageUrl = _cursor.isNull(_cursorIndexOfImageUrl) ? null : _cursor.getString(_cursorIndexOfImageUrl);
        final EntityProperties _tmpEntityProperties = __searchTypeConverters.toEntityProperties(
                _cursor.isNull(_cursorIndexOfEntityProperties) ? null : _cursor.getString(_cursorIndexOfEntityProperties));
        final long _tmpTimestamp = _cursor.getLong(_cursorIndexOfTimestamp);
        // Any non-zero stored value counts as true, matching the 1/0 form that bind writes.
        final boolean _tmpDidNavigateFromSearch = _cursor.getInt(_cursorIndexOfDidNavigateFromSearch) != 0;
        final String _tmpContentUrl = _cursor.isNull(_cursorIndexOfContentUrl) ? null : _cursor.getString(_cursorIndexOfContentUrl);
        final String _tmpPid = _cursor.isNull(_cursorIndexOfPid) ? null : _cursor.getString(_cursorIndexOfPid);
        return new SearchEntityData(_tmpTitle, _tmpEntityId, _tmpEntityIdType, _tmpEntityType, _tmpImageUrl,
                _tmpEntityProperties, _tmpTimestamp, _tmpDidNavigateFromSearch, _tmpContentUrl, _tmpPid);
    }

    /**
     * Returns an empty list because this DAO builds its converter in its own field, so the
     * database has none to supply.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.<Class<?>>emptyList();
    }
}
