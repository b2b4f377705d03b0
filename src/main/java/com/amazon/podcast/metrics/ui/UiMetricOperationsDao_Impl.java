/*
 * Stores UI metric operation records in the SQLite table ui_metric_operations through Room and
 * reads them back. insert writes one record through a cached INSERT OR REPLACE statement,
 * getUnProcessed returns every row whose isProcessed flag is 0, updateToProcessing sets that flag
 * to 1 for chosen operationIds, and deleteIds removes rows by operationId. All methods share the
 * one RoomDatabase passed to the constructor, and each write runs inside its own transaction. The
 * code itself does not enforce any order of calls, but a row flagged by updateToProcessing no
 * longer appears in getUnProcessed results.
 */
package com.amazon.podcast.metrics.ui;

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

/**
 * Implements UiMetricOperationsDao. Each instance holds statements compiled against the single
 * database it was built with, so an instance cannot be reused for another database.
 */
public final class UiMetricOperationsDao_Impl implements UiMetricOperationsDao {
  /**
   * Every query and write in this class goes through this database, which also owns the
   * transactions that the write methods open and close.
   */
  private final RoomDatabase __db;

  /**
   * Keeps the compiled insert statement so it can be reused across calls. Room calls bind for each
   * entity to fill the 24 placeholders before execution.
   */
  private final EntityInsertionAdapter<UiMetricOperations> __insertionAdapterOfUiMetricOperations;

  /**
   * Reusable compiled statement that deletes every row in the table, with no arguments to bind.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public UiMetricOperationsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUiMetricOperations = new EntityInsertionAdapter<UiMetricOperations>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a record that conflicts with an existing row on a unique or primary key
        // overwrite that row instead of failing. The column order here fixes placeholder positions
        // 1 to 24, and bind must use the same positions.
        return "INSERT OR REPLACE INTO `ui_metric_operations` (`operationId`,`id`,`signalType`,`metricsPreset`,`pageType`,`contentSrc`,`containerType`,`entityType`,`entityIdType`,`entityId`,`detailPageItemId`,`detailPageItemIdType`,`refMarker`,`actionType`,`interactionType`,`contentName`,`containerIndex`,`entityPos`,`firstViewableIndex`,`lastViewableIndex`,`updatedTime`,`isProcessed`,`numItemsAccessible`,`containerInstId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UiMetricOperations value) {
        // Each nullable String column is bound as SQL NULL when the getter returns null, rather
        // than passing null to bindString.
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
        if (value.getSignalType() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSignalType());
        }
        if (value.getMetricsPreset() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getMetricsPreset());
        }
        if (value.getPageType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPageType());
        }
        if (value.getContentSrc() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getContentSrc());
        }
        if (value.getContainerType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getContainerType());
        }
        if (value.getEntityType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getEntityType());
        }
        if (value.getEntityIdType() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getEntityIdType());
        }
        if (value.getEntityId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getEntityId());
        }
        if (value.getDetailPageItemId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getDetailPageItemId());
        }
        if (value.getDetailPageItemIdType() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getDetailPageItemIdType());
        }
        if (value.getRefMarker() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getRefMarker());
        }
        if (value.getActionType() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getActionType());
        }
        if (value.getInteractionType() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getInteractionType());
        }
        if (value.getContentName() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getContentName());
        }
        // The int fields are widened to long because SQLite integers are bound through bindLong.
        // They need no null check because the getters return primitives.
        stmt.bindLong(17, value.getContainerIndex());
        stmt.bindLong(18, value.getEntityPos());
        stmt.bindLong(19, value.getFirstViewableIndex());
        stmt.bindLong(20, value.getLastViewableIndex());
        stmt.bindLong(21, value.getUpdatedTime());
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 or 0. getUnProcessed filters on
        // isProcessed == 0, so only records inserted with false are returned by it.
        _tmp = value.isProcessed() ? 1 : 0;
        stmt.bindLong(22, _tmp);
        stmt.bindLong(23, value.getNumItemsAccessible());
        // containerInstId is the last column in the INSERT list, so it binds at position 24, after
        // the numeric columns.
        if (value.getContainerInstId() == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.getContainerInstId());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM ui_metric_operations";
        return _query;
      }
    };
  }

  @Override
  public void insert(final UiMetricOperations uiMetric) {
    // Room check that rejects this blocking call when it is made inside a suspending transaction.
    // It runs before the transaction begins.
    __db.assertNotSuspendingTransaction();
    // If insert or bind throws, setTransactionSuccessful is skipped, and endTransaction in the
    // finally block rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUiMetricOperations.insert(uiMetric);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<UiMetricOperations> getUnProcessed() {
    final String _sql = "SELECT * FROM ui_metric_operations WHERE isProcessed == 0";
    // The query has no placeholders, so a pooled statement is acquired with zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument asks Room not to copy the cursor into memory first, and the null leaves
    // the query without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved once by name, before the row loop. getColumnIndexOrThrow
      // throws if a column is missing, so a schema mismatch fails before any row is read.
      final int _cursorIndexOfOperationId = CursorUtil.getColumnIndexOrThrow(_cursor, "operationId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfSignalType = CursorUtil.getColumnIndexOrThrow(_cursor, "signalType");
      final int _cursorIndexOfMetricsPreset = CursorUtil.getColumnIndexOrThrow(_cursor, "metricsPreset");
      final int _cursorIndexOfPageType = CursorUtil.getColumnIndexOrThrow(_cursor, "pageType");
      final int _cursorIndexOfContentSrc = CursorUtil.getColumnIndexOrThrow(_cursor, "contentSrc");
      final int _cursorIndexOfContainerType = CursorUtil.getColumnIndexOrThrow(_cursor, "containerType");
      final int _cursorIndexOfEntityType = CursorUtil.getColumnIndexOrThrow(_cursor, "entityType");
      final int _cursorIndexOfEntityIdType = CursorUtil.getColumnIndexOrThrow(_cursor, "entityIdType");
      final int _cursorIndexOfEntityId = CursorUtil.getColumnIndexOrThrow(_cursor, "entityId");
      final int _cursorIndexOfDetailPageItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "detailPageItemId");
      final int _cursorIndexOfDetailPageItemIdType = CursorUtil.getColumnIndexOrThrow(_cursor, "detailPageItemIdType");
      final int _cursorIndexOfRefMarker = CursorUtil.getColumnIndexOrThrow(_cursor, "refMarker");
      final int _cursorIndexOfActionType = CursorUtil.getColumnIndexOrThrow(_cursor, "actionType");
      final int _cursorIndexOfInteractionType = CursorUtil.getColumnIndexOrThrow(_cursor, "interactionType");
      final int _cursorIndexOfContentName = CursorUtil.getColumnIndexOrThrow(_cursor, "contentName");
      final int _cursorIndexOfContainerIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "containerIndex");
      final int _cursorIndexOfEntityPos = CursorUtil.getColumnIndexOrThrow(_cursor, "entityPos");
      final int _cursorIndexOfFirstViewableIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "firstViewableIndex");
      final int _cursorIndexOfLastViewableIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "lastViewableIndex");
      final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
      final int _cursorIndexOfIsProcessed = CursorUtil.getColumnIndexOrThrow(_cursor, "isProcessed");
      final int _cursorIndexOfNumItemsAccessible = CursorUtil.getColumnIndexOrThrow(_cursor, "numItemsAccessible");
      final int _cursorIndexOfContainerInstId = CursorUtil.getColumnIndexOrThrow(_cursor, "containerInstId");
      // The list is presized to the row count. With no matching rows the loop never runs, and the
      // method returns an empty list, not null.
      final List<UiMetricOperations> _result = new ArrayList<UiMetricOperations>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UiMetricOperations _item;
        final String _tmpOperationId;
        // Each text column maps SQL NULL back to a Java null, mirroring the NULL binding used in
        // insert.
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
        final String _tmpSignalType;
        if (_cursor.isNull(_cursorIndexOfSignalType)) {
          _tmpSignalType = null;
        } else {
          _tmpSignalType = _cursor.getString(_cursorIndexOfSignalType);
        }
        final String _tmpMetricsPreset;
        if (_cursor.isNull(_cursorIndexOfMetricsPreset)) {
          _tmpMetricsPreset = null;
        } else {
          _tmpMetricsPreset = _cursor.getString(_cursorIndexOfMetricsPreset);
        }
        final String _tmpPageType;
        if (_cursor.isNull(_cursorIndexOfPageType)) {
          _tmpPageType = null;
        } else {
          _tmpPageType = _cursor.getString(_cursorIndexOfPageType);
        }
        final String _tmpContentSrc;
        if (_cursor.isNull(_cursorIndexOfContentSrc)) {
          _tmpContentSrc = null;
        } else {
          _tmpContentSrc = _cursor.getString(_cursorIndexOfContentSrc);
        }
        final String _tmpContainerType;
        if (_cursor.isNull(_cursorIndexOfContainerType)) {
          _tmpContainerType = null;
        } else {
          _tmpContainerType = _cursor.getString(_cursorIndexOfContainerType);
        }
        final String _tmpEntityType;
        if (_cursor.isNull(_cursorIndexOfEntityType)) {
          _tmpEntityType = null;
        } else {
          _tmpEntityType = _cursor.getString(_cursorIndexOfEntityType);
        }
        final String _tmpEntityIdType;
        if (_cursor.isNull(_cursorIndexOfEntityIdType)) {
          _tmpEntityIdType = null;
        } else {
          _tmpEntityIdType = _cursor.getString(_cursorIndexOfEntityIdType);
        }
        final String _tmpEntityId;
        if (_cursor.isNull(_cursorIndexOfEntityId)) {
          _tmpEntityId = null;
        } else {
          _tmpEntityId = _cursor.getString(_cursorIndexOfEntityId);
        }
        final String _tmpDetailPageItemId;
        if (_cursor.isNull(_cursorIndexOfDetailPageItemId)) {
          _tmpDetailPageItemId = null;
        } else {
          _tmpDetailPageItemId = _cursor.getString(_cursorIndexOfDetailPageItemId);
        }
        final String _tmpDetailPageItemIdType;
        if (_cursor.isNull(_cursorIndexOfDetailPageItemIdType)) {
          _tmpDetailPageItemIdType = null;
        } else {
          _tmpDetailPageItemIdType = _cursor.getString(_cursorIndexOfDetailPageItemIdType);
        }
        final String _tmpRefMarker;
        if (_cursor.isNull(_cursorIndexOfRefMarker)) {
          _tmpRefMarker = null;
        } else {
          _tmpRefMarker = _cursor.getString(_cursorIndexOfRefMarker);
        }
        final String _tmpActionType;
        if (_cursor.isNull(_cursorIndexOfActionType)) {
          _tmpActionType = null;
        } else {
          _tmpActionType = _cursor.getString(_cursorIndexOfActionType);
        }
        final String _tmpInteractionType;
        if (_cursor.isNull(_cursorIndexOfInteractionType)) {
          _tmpInteractionType = null;
        } else {
          _tmpInteractionType = _cursor.getString(_cursorIndexOfInteractionType);
        }
        final String _tmpContentName;
        if (_cursor.isNull(_cursorIndexOfContentName)) {
          _tmpContentName = null;
        } else {
          _tmpContentName = _cursor.getString(_cursorIndexOfContentName);
        }
        final int _tmpContainerIndex;
        // Integer columns are read directly with getInt because the entity fields are primitives
        // and have no null state.
        _tmpContainerIndex = _cursor.getInt(_cursorIndexOfContainerIndex);
        final int _tmpEntityPos;
        _tmpEntityPos = _cursor.getInt(_cursorIndexOfEntityPos);
        final int _tmpFirstViewableIndex;
        _tmpFirstViewableIndex = _cursor.getInt(_cursorIndexOfFirstViewableIndex);
        final int _tmpLastViewableIndex;
        _tmpLastViewableIndex = _cursor.getInt(_cursorIndexOfLastViewableIndex);
        final long _tmpUpdatedTime;
        // updatedTime is read as a long, matching the bindLong used when it was written, so large
        // values keep full precision.
        _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
        final boolean _tmpIsProcessed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfIsProcessed);
        // Any non-zero value counts as processed. A row written with 1 reads back as true, and the
        // WHERE clause has already limited results to 0.
        _tmpIsProcessed = _tmp != 0;
        final int _tmpNumItemsAccessible;
        _tmpNumItemsAccessible = _cursor.getInt(_cursorIndexOfNumItemsAccessible);
        final String _tmpContainerInstId;
        if (_cursor.isNull(_cursorIndexOfContainerInstId)) {
          _tmpContainerInstId = null;
        } else {
          _tmpContainerInstId = _cursor.getString(_cursorIndexOfContainerInstId);
        }
        // The arguments follow the entity constructor order, which is the same as the table column
        // order. Reordering either side would silently swap same-typed fields.
        _item = new UiMetricOperations(_tmpOperationId,_tmpId,_tmpSignalType,_tmpMetricsPreset,_tmpPageType,_tmpContentSrc,_tmpContainerType,_tmpEntityType,_tmpEntityIdType,_tmpEntityId,_tmpDetailPageItemId,_tmpDetailPageItemIdType,_tmpRefMarker,_tmpActionType,_tmpInteractionType,_tmpContentName,_tmpContainerIndex,_tmpEntityPos,_tmpFirstViewableIndex,_tmpLastViewableIndex,_tmpUpdatedTime,_tmpIsProcessed,_tmpNumItemsAccessible,_tmpContainerInstId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement happen even when reading throws. release
      // returns the statement acquired from Room's shared pool.
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * The SQL is built per call because the number of placeholders equals the list size, so three
   * ids give "IN (?,?,?)". That varying size is why this statement is compiled each time rather
   * than cached.
   */
  @Override
  public void deleteIds(final List<String> operationIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM ui_metric_operations WHERE operationId IN (");
    final int _inputSize = operationIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // SQLite bind positions start at 1, so the first id goes to placeholder 1.
    int _argIndex = 1;
    for (String _item : operationIds) {
      // A null id is bound as NULL. Under SQL comparison rules, operationId IN (NULL) is never
      // true, so that entry deletes nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // Compiling and binding happen outside the transaction; only the execution is wrapped, and it
    // rolls back if executeUpdateDelete throws.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Follows the same placeholder-per-id pattern as deleteIds but sets isProcessed to 1, which
   * removes the matched rows from getUnProcessed results. Ids with no matching row are ignored.
   */
  @Override
  public void updateToProcessing(final List<String> operationIds) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("UPDATE ui_metric_operations SET isProcessed = 1 WHERE operationId IN (");
    final int _inputSize = operationIds.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : operationIds) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The update commits only if executeUpdateDelete returns normally. Otherwise endTransaction
    // rolls it back, leaving every listed row's flag unchanged.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Every column maps to a String, int, long or boolean that Room binds natively, so no type
   * converters are needed and the list is empty.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
