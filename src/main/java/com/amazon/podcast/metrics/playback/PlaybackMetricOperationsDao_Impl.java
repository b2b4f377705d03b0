/*
 * Stores playback metric records in the SQLite table playback_metric_operations through a
 * RoomDatabase and reads them back. Writes go through an insertion adapter that binds 26 values by
 * position, and reads map each row back into a PlaybackMetricOperations object. The processed flag
 * ties the methods together: getUnProcessed returns rows stored with processed 0,
 * updateToProcessing sets it to 1 for the given operationIds, and deleteIds removes rows by
 * operationId. Each write runs in its own transaction, and each of the four DAO methods first
 * asserts that it is not running inside a suspending transaction.
 */
package com.amazon.podcast.metrics.playback;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlaybackMetricOperationsDao_Impl implements PlaybackMetricOperationsDao {
    /**
     * Database that every statement here is compiled against and whose transactions wrap each
     * write.
     */
    private final RoomDatabase __db;

    /**
     * Holds the insert SQL and the binding logic, so insert only has to pass the entity and manage
     * the transaction.
     */
    private final EntityInsertionAdapter<PlaybackMetricOperations> __insertionAdapterOfPlaybackMetricOperations;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public PlaybackMetricOperationsDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        // The adapter calls createQuery once to build the statement, then calls bind for each
        // entity before executing it.
        this.__insertionAdapterOfPlaybackMetricOperations = new EntityInsertionAdapter<PlaybackMetricOperations>(__db) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE deletes any existing row that clashes on a primary-key or
                // unique column and inserts the new one, so inserting the same record twice leaves
                // one row. The 26 placeholders map by position to the column list: placeholder 1
                // is operationId and placeholder 26 is selectionSourceSessionId.
                return "INSERT OR REPLACE INTO `playback_metric_operations` (`operationId`,`id`,`mediaId`,`mediaCollectionType`,`playbackSignalType`,`metricsPreset`,`playbackRequestedAtMillisecocnds`,`playbackStartedAtMillisecocnds`,`isMediaDownloaded`,`currentProgressMilliseconds`,`currentPlaybackSpeed`,`playbackStartOffsetMilliseconds`,`initialPlaybackStartDelayMilliseconds`,`rebufferDurationMilliseconds`,`rebufferCount`,`updatedTime`,`ingressSource`,`audioUri`,`errorException`,`mediaTitle`,`mediaCollectionId`,`mediaSubTitle`,`processed`,`playbackInstanceId`,`playbackEngineType`,`selectionSourceSessionId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            // Binding indices are 1-based and must follow the column order in createQuery;
            // swapping two bind calls would silently store values in the wrong columns. Each
            // nullable String becomes SQL NULL instead of throwing.
            @Override
            public void bind(SupportSQLiteStatement stmt, PlaybackMetricOperations value) {
                if (value.getOperationId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getOperationId());
                }
                if (value.getId() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getId());
                }
                if (value.getMediaId() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getMediaId());
                }
                if (value.getMediaCollectionType() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getMediaCollectionType());
                }
                if (value.getPlaybackSignalType() == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, value.getPlaybackSignalType());
                }
                if (value.getMetricsPreset() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getMetricsPreset());
                }
                // Primitive long fields cannot be null, so they are bound directly with no null
                // check.
                stmt.bindLong(7, value.getPlaybackRequestedAtMillisecocnds());
                stmt.bindLong(8, value.getPlaybackStartedAtMillisecocnds());
                final int _tmp;
                // SQLite has no boolean type, so true is stored as 1 and false as 0;
                // getUnProcessed turns any nonzero value back into true.
                _tmp = value.isMediaDownloaded() ? 1 : 0;
                stmt.bindLong(9, _tmp);
                stmt.bindLong(10, value.getCurrentProgressMilliseconds());
                // The float speed is widened to double for binding; for example 1.25f is stored as
                // 1.25 and read back exactly by getFloat in getUnProcessed.
                stmt.bindDouble(11, value.getCurrentPlaybackSpeed());
                stmt.bindLong(12, value.getPlaybackStartOffsetMilliseconds());
                stmt.bindLong(13, value.getInitialPlaybackStartDelayMilliseconds());
                stmt.bindLong(14, value.getRebufferDurationMilliseconds());
                stmt.bindLong(15, value.getRebufferCount());
                stmt.bindLong(16, value.getUpdatedTime());
                if (value.getIngressSource() == null) {
                    stmt.bindNull(17);
                } else {
                    stmt.bindString(17, value.getIngressSource());
                }
                if (value.getAudioUri() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, value.getAudioUri());
                }
                if (value.getErrorException() == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, value.getErrorException());
                }
                if (value.getMediaTitle() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, value.getMediaTitle());
                }
                if (value.getMediaCollectionId() == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, value.getMediaCollectionId());
                }
                if (value.getMediaSubTitle() == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, value.getMediaSubTitle());
                }
                final int _tmp_1;
                // processed is stored as 0 or 1, and getUnProcessed filters on processed == 0, so
                // a record inserted with processed true is never returned by that query.
                _tmp_1 = value.isProcessed() ? 1 : 0;
                stmt.bindLong(23, _tmp_1);
                if (value.getPlaybackInstanceId() == null) {
                    stmt.bindNull(24);
                } else {
                    stmt.bindString(24, value.getPlaybackInstanceId());
                }
                if (value.getPlaybackEngineType() == null) {
                    stmt.bindNull(25);
                } else {
                    stmt.bindString(25, value.getPlaybackEngineType());
                }
                if (value.getSelectionSourceSessionId() == null) {
                    stmt.bindNull(26);
                } else {
                    stmt.bindString(26, value.getSelectionSourceSessionId());
                }
            }
        };
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                final String _query = "DELETE FROM playback_metric_operations";
                return _query;
            }
        };
    }

    @Override
    public void insert(final PlaybackMetricOperations playbackMetric) {
        // Rejects a blocking call made from inside a suspending transaction before any work
        // begins.
        __db.assertNotSuspendingTransaction();
        // If the adapter throws, endTransaction runs without setTransactionSuccessful and the
        // insert is rolled back.
        __db.beginTransaction();
        try {
            __insertionAdapterOfPlaybackMetricOperations.insert(playbackMetric);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public List<PlaybackMetricOperations> getUnProcessed() {
        // Selects rows whose processed flag was stored as false; rows marked by updateToProcessing
        // are excluded.
        final String _sql = "SELECT * FROM playback_metric_operations WHERE processed == 0";
        // Acquires a query with zero bind arguments; it must be released in the finally block so
        // it can be reused.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        __db.assertNotSuspendingTransaction();
        // Runs the query with no cursor copy and no cancellation signal; the cursor must be closed
        // in the finally block.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            // Column indices are looked up by name once before the loop rather than for each row;
            // getColumnIndexOrThrow throws if a column is missing, so a schema mismatch fails
            // before any row is read.
            final int _cursorIndexOfOperationId = CursorUtil.getColumnIndexOrThrow(_cursor, "operationId");
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
            final int _cursorIndexOfMediaId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaId");
            final int _cursorIndexOfMediaCollectionType = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaCollectionType");
            final int _cursorIndexOfPlaybackSignalType = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackSignalType");
            final int _cursorIndexOfMetricsPreset = CursorUtil.getColumnIndexOrThrow(_cursor, "metricsPreset");
            final int _cursorIndexOfPlaybackRequestedAtMillisecocnds = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackRequestedAtMillisecocnds");
            final int _cursorIndexOfPlaybackStartedAtMillisecocnds = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackStartedAtMillisecocnds");
            final int _cursorIndexOfIsMediaDownloaded = CursorUtil.getColumnIndexOrThrow(_cursor, "isMediaDownloaded");
            final int _cursorIndexOfCurrentProgressMilliseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "currentProgressMilliseconds");
            final int _cursorIndexOfCurrentPlaybackSpeed = CursorUtil.getColumnIndexOrThrow(_cursor, "currentPlaybackSpeed");
            final int _cursorIndexOfPlaybackStartOffsetMilliseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackStartOffsetMilliseconds");
            final int _cursorIndexOfInitialPlaybackStartDelayMilliseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "initialPlaybackStartDelayMilliseconds");
            final int _cursorIndexOfRebufferDurationMilliseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "rebufferDurationMilliseconds");
            final int _cursorIndexOfRebufferCount = CursorUtil.getColumnIndexOrThrow(_cursor, "rebufferCount");
            final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
            final int _cursorIndexOfIngressSource = CursorUtil.getColumnIndexOrThrow(_cursor, "ingressSource");
            final int _cursorIndexOfAudioUri = CursorUtil.getColumnIndexOrThrow(_cursor, "audioUri");
            final int _cursorIndexOfErrorException = CursorUtil.getColumnIndexOrThrow(_cursor, "errorException");
            final int _cursorIndexOfMediaTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaTitle");
            final int _cursorIndexOfMediaCollectionId = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaCollectionId");
            final int _cursorIndexOfMediaSubTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "mediaSubTitle");
            final int _cursorIndexOfProcessed = CursorUtil.getColumnIndexOrThrow(_cursor, "processed");
            final int _cursorIndexOfPlaybackInstanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackInstanceId");
            final int _cursorIndexOfPlaybackEngineType = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackEngineType");
            final int _cursorIndexOfSelectionSourceSessionId = CursorUtil.getColumnIndexOrThrow(_cursor, "selectionSourceSessionId");
            // Sizing the list to the cursor's row count avoids regrowth; with no matching rows the
            // loop never runs and an empty list is returned, never null.
            final List<PlaybackMetricOperations> _result = new ArrayList<PlaybackMetricOperations>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final PlaybackMetricOperations _item;
                final String _tmpOperationId;
                // Each String column is checked with isNull so that SQL NULL maps back to a Java
                // null, mirroring the bindNull calls in the insertion adapter.
                if (_cursor.isNull(_cursorIndexOfOperationId)) {
                    _tmpOperationId = null;
                } else {
                    _tmpOperationId = _cursor.getString(_cursorIndexOfOperationId);
                }
                final String _tmpId;
                if (_cursor.isNull(_cursorIndexOfId)) {
                    _tmpId = null;
                } else {
                    _tmpId = _cursor.getString(_cursorIndexOfId);
                }
                final String _tmpMediaId;
                if (_cursor.isNull(_cursorIndexOfMediaId)) {
                    _tmpMediaId = null;
                } else {
                    _tmpMediaId = _cursor.getString(_cursorIndexOfMediaId);
                }
                final String _tmpMediaCollectionType;
                if (_cursor.isNull(_cursorIndexOfMediaCollectionType)) {
                    _tmpMediaCollectionType = null;
                } else {
                    _tmpMediaCollectionType = _cursor.getString(_cursorIndexOfMediaCollectionType);
                }
                final String _tmpPlaybackSignalType;
                if (_cursor.isNull(_cursorIndexOfPlaybackSignalType)) {
                    _tmpPlaybackSignalType = null;
                } else {
                    _tmpPlaybackSignalType = _cursor.getString(_cursorIndexOfPlaybackSignalType);
                }
                final String _tmpMetricsPreset;
                if (_cursor.isNull(_cursorIndexOfMetricsPreset)) {
                    _tmpMetricsPreset = null;
                } else {
                    _tmpMetricsPreset = _cursor.getString(_cursorIndexOfMetricsPreset);
                }
                // Long columns are read without a null check; getLong on a SQL NULL yields 0.
                final long _tmpPlaybackRequestedAtMillisecocnds;
                _tmpPlaybackRequestedAtMillisecocnds = _cursor.getLong(_cursorIndexOfPlaybackRequestedAtMillisecocnds);
                final long _tmpPlaybackStartedAtMillisecocnds;
                _tmpPlaybackStartedAtMillisecocnds = _cursor.getLong(_cursorIndexOfPlaybackStartedAtMillisecocnds);
                final boolean _tmpIsMediaDownloaded;
                final int _tmp;
                _tmp = _cursor.getInt(_cursorIndexOfIsMediaDownloaded);
                // Any nonzero stored value reads as true, so 1 gives true and 0 gives false.
                _tmpIsMediaDownloaded = _tmp != 0;
                final long _tmpCurrentProgressMilliseconds;
                _tmpCurrentProgressMilliseconds = _cursor.getLong(_cursorIndexOfCurrentProgressMilliseconds);
                final float _tmpCurrentPlaybackSpeed;
                // Read as float to match the entity field; the stored double is narrowed back.
                _tmpCurrentPlaybackSpeed = _cursor.getFloat(_cursorIndexOfCurrentPlaybackSpeed);
                final long _tmpPlaybackStartOffsetMilliseconds;
                _tmpPlaybackStartOffsetMilliseconds = _cursor.getLong(_cursorIndexOfPlaybackStartOffsetMilliseconds);
                final long _tmpInitialPlaybackStartDelayMilliseconds;
                _tmpInitialPlaybackStartDelayMilliseconds = _cursor.getLong(_cursorIndexOfInitialPlaybackStartDelayMilliseconds);
                final long _tmpRebufferDurationMilliseconds;
                _tmpRebufferDurationMilliseconds = _cursor.getLong(_cursorIndexOfRebufferDurationMilliseconds);
                final int _tmpRebufferCount;
                _tmpRebufferCount = _cursor.getInt(_cursorIndexOfRebufferCount);
                final long _tmpUpdatedTime;
                _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
                final String _tmpIngressSource;
                if (_cursor.isNull(_cursorIndexOfIngressSource)) {
                    _tmpIngressSource = null;
                } else {
                    _tmpIngressSource = _cursor.getString(_cursorIndexOfIngressSource);
                }
                final String _tmpAudioUri;
                if (_cursor.isNull(_cursorIndexOfAudioUri)) {
                    _tmpAudioUri = null;
                } else {
                    _tmpAudioUri = _cursor.getString(_cursorIndexOfAudioUri);
                }
                final String _tmpErrorException;
                if (_cursor.isNull(_cursorIndexOfErrorException)) {
                    _tmpErrorException = null;
                } else {
                    _tmpErrorException = _cursor.getString(_cursorIndexOfErrorException);
                }
                final String _tmpMediaTitle;
                if (_cursor.isNull(_cursorIndexOfMediaTitle)) {
                    _tmpMediaTitle = null;
                } else {
                    _tmpMediaTitle = _cursor.getString(_cursorIndexOfMediaTitle);
                }
                final String _tmpMediaCollectionId;
                if (_cursor.isNull(_cursorIndexOfMediaCollectionId)) {
                    _tmpMediaCollectionId = null;
                } else {
                    _tmpMediaCollectionId = _cursor.getString(_cursorIndexOfMediaCollectionId);
                }
                final String _tmpMediaSubTitle;
                if (_cursor.isNull(_cursorIndexOfMediaSubTitle)) {
                    _tmpMediaSubTitle = null;
                } else {
                    _tmpMediaSubTitle = _cursor.getString(_cursorIndexOfMediaSubTitle);
                }
                final boolean _tmpProcessed;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfProcessed);
                // Rows returned by this query were filtered on processed == 0, so this value is
                // false here.
                _tmpProcessed = _tmp_1 != 0;
                final String _tmpPlaybackInstanceId;
                if (_cursor.isNull(_cursorIndexOfPlaybackInstanceId)) {
                    _tmpPlaybackInstanceId = null;
                } else {
                    _tmpPlaybackInstanceId = _cursor.getString(_cursorIndexOfPlaybackInstanceId);
                }
                final String _tmpPlaybackEngineType;
                if (_cursor.isNull(_cursorIndexOfPlaybackEngineType)) {
                    _tmpPlaybackEngineType = null;
                } else {
                    _tmpPlaybackEngineType = _cursor.getString(_cursorIndexOfPlaybackEngineType);
                }
                final String _tmpSelectionSourceSessionId;
                if (_cursor.isNull(_cursorIndexOfSelectionSourceSessionId)) {
                    _tmpSelectionSourceSessionId = null;
                } else {
                    _tmpSelectionSourceSessionId = _cursor.getString(_cursorIndexOfSelectionSourceSessionId);
                }
                // Arguments must match the entity constructor's parameter order, not the column
                // order: errorException is passed after mediaSubTitle here, although it comes
                // before mediaTitle in the column list.
                _item = new PlaybackMetricOperations(_tmpOperationId,_tmpId,_tmpMediaId,_tmpMediaCollectionType,_tmpPlaybackSignalType,_tmpMetricsPreset,_tmpPlaybackRequestedAtMillisecocnds,_tmpPlaybackStartedAtMillisecocnds,_tmpIsMediaDownloaded,_tmpCurrentProgressMilliseconds,_tmpCurrentPlaybackSpeed,_tmpPlaybackStartOffsetMilliseconds,_tmpInitialPlaybackStartDelayMilliseconds,_tmpRebufferDurationMilliseconds,_tmpRebufferCount,_tmpUpdatedTime,_tmpIngressSource,_tmpAudioUri,_tmpMediaTitle,_tmpMediaCollectionId,_tmpMediaSubTitle,_tmpErrorException,_tmpProcessed,_tmpPlaybackInstanceId,_tmpPlaybackEngineType,_tmpSelectionSourceSessionId);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the statement run even if mapping a row throws.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public void deleteIds(final List<String> ops) {
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("DELETE FROM playback_metric_operations WHERE operationId IN (");
        final int _inputSize = ops.size();
        // Appends one placeholder per element separated by commas; for a list of 3 ids the SQL
        // becomes DELETE FROM playback_metric_operations WHERE operationId IN (?,?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        // Bind indices start at 1 and advance once per element, so the third id is bound to the
        // third placeholder.
        int _argIndex = 1;
        for (String _item : ops) {
            // A null id is bound as SQL NULL, which matches no row because comparing a value with
            // NULL is never true.
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // The delete runs inside a transaction; if it throws, endTransaction rolls it back without
        // marking it successful.
        __db.beginTransaction();
        try {
            // Ids not present in the table are ignored, and the affected-row count is discarded.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void updateToProcessing(final List<String> ops) {
        __db.assertNotSuspendingTransaction();
        final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
        _stringBuilder.append("UPDATE playback_metric_operations SET processed = 1 WHERE operationId IN (");
        final int _inputSize = ops.size();
        // Builds one placeholder per id; for example, two ids produce UPDATE
        // playback_metric_operations SET processed = 1 WHERE operationId IN (?,?).
        StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
        _stringBuilder.append(")");
        final String _sql = _stringBuilder.toString();
        final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
        // Ids are bound in list order starting at index 1; a null entry binds SQL NULL and updates
        // nothing.
        int _argIndex = 1;
        for (String _item : ops) {
            if (_item == null) {
                _stmt.bindNull(_argIndex);
            } else {
                _stmt.bindString(_argIndex, _item);
            }
            _argIndex++;
        }
        // Wrapping the update in a transaction makes all matching rows flip to processed together
        // or not at all.
        __db.beginTransaction();
        try {
            // Rows that are already marked stay at 1, so calling this twice with the same ids has
            // the same effect as calling it once.
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    /**
     * Returns an empty list because every column maps to a String, a long, an int, a float/double,
     * or a boolean stored as 0 or 1, so no type converter is needed.
     */
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
