/*
 * Implements CategoryFollowOperationsDoa against SQLite through Room's helper classes. Inserts go
 * through a prebuilt INSERT OR REPLACE statement, and getUnProcessed maps each cursor row back
 * into a CategoryFollowOperations. deleteIds and updateToProcessing build an IN clause with one
 * placeholder per id, bind the ids and run the statement in a transaction. Each of the four
 * interface methods first asserts that it is not inside a suspending transaction.
 */
package com.amazon.podcast.categoryFollow;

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

@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryFollowOperationsDoa_Impl implements CategoryFollowOperationsDoa {
  // Database that owns every statement and transaction below.
  private final RoomDatabase __db;

  // Reusable insert statement; bind fills its six placeholders in column order.
  private final EntityInsertionAdapter<CategoryFollowOperations> __insertionAdapterOfCategoryFollowOperations;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CategoryFollowOperationsDoa_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategoryFollowOperations = new EntityInsertionAdapter<CategoryFollowOperations>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR REPLACE carries out the REPLACE conflict rule: a row with an existing
        // operationId is removed and the new one inserted.
        return "INSERT OR REPLACE INTO `category_follow_operations` (`operationId`,`elementId`,`title`,`followed`,`updatedTime`,`isProcessed`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryFollowOperations value) {
        // Each string is null-checked so that a null becomes SQL NULL instead of being passed to
        // bindString.
        if (value.getOperationId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getOperationId());
        }
        if (value.getElementId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getElementId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTitle());
        }
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 or 0; isProcessed is stored the
        // same way at index 6.
        _tmp = value.isFollowed() ? 1 : 0;
        stmt.bindLong(4, _tmp);
        // The timestamp is bound as a 64-bit integer at index 5.
        stmt.bindLong(5, value.getUpdatedTime());
        final int _tmp_1;
        _tmp_1 = value.isProcessed() ? 1 : 0;
        stmt.bindLong(6, _tmp_1);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM category_follow_operations";
        return _query;
      }
    };
  }

  @Override
  public void insert(final CategoryFollowOperations categoryFollowOperations) {
    __db.assertNotSuspendingTransaction();
    // The insert runs in its own transaction; without setTransactionSuccessful before
    // endTransaction, the insert would be rolled back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCategoryFollowOperations.insert(categoryFollowOperations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CategoryFollowOperations> getUnProcessed() {
    final String _sql = "SELECT * FROM category_follow_operations WHERE isProcessed == 0";
    // The query has no parameters, so it is acquired with zero arguments; the finally block
    // releases it for reuse.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument asks for the live cursor rather than a copied one; no cancellation signal
    // is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up once by name, so the loop does not depend on the column order
      // of SELECT *; a missing column throws.
      final int _cursorIndexOfOperationId = CursorUtil.getColumnIndexOrThrow(_cursor, "operationId");
      final int _cursorIndexOfElementId = CursorUtil.getColumnIndexOrThrow(_cursor, "elementId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfFollowed = CursorUtil.getColumnIndexOrThrow(_cursor, "followed");
      final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
      final int _cursorIndexOfIsProcessed = CursorUtil.getColumnIndexOrThrow(_cursor, "isProcessed");
      // The list is presized to the row count; with no unprocessed rows the method returns an
      // empty list, not null.
      final List<CategoryFollowOperations> _result = new ArrayList<CategoryFollowOperations>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CategoryFollowOperations _item;
        final String _tmpOperationId;
        // String columns are read null-safely; a NULL cell passes null into the constructor.
        if (_cursor.isNull(_cursorIndexOfOperationId)) {
          _tmpOperationId = null;
        } else {
          _tmpOperationId = _cursor.getString(_cursorIndexOfOperationId);
        }
        final String _tmpElementId;
        if (_cursor.isNull(_cursorIndexOfElementId)) {
          _tmpElementId = null;
        } else {
          _tmpElementId = _cursor.getString(_cursorIndexOfElementId);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final boolean _tmpFollowed;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfFollowed);
        // Any non-zero integer reads back as true, e.g. 1 gives true and 0 gives false.
        _tmpFollowed = _tmp != 0;
        final long _tmpUpdatedTime;
        _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
        final boolean _tmpIsProcessed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsProcessed);
        _tmpIsProcessed = _tmp_1 != 0;
        _item = new CategoryFollowOperations(_tmpOperationId,_tmpElementId,_tmpTitle,_tmpFollowed,_tmpUpdatedTime,_tmpIsProcessed);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and statement are freed even if a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteIds(final List<String> ids) {
    __db.assertNotSuspendingTransaction();
    // The SQL is built on each call because the IN list length varies: ids [a, b, c] give "...
    // WHERE operationId IN (?,?,?)".
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM category_follow_operations WHERE operationId IN (");
    final int _inputSize = ids.size();
    // An empty ids list gives IN (), which SQLite accepts and which matches no rows.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // SQLite parameters are 1-based, so binding starts at 1 and moves up one per id, in the same
    // order as the placeholders.
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Only the execution sits inside the transaction; compiling and binding happen before it.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the number of affected rows, which is not used here.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateToProcessing(final List<String> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Same IN-list construction as deleteIds, but the rows are flagged with isProcessed = 1 rather
    // than removed, so getUnProcessed stops returning them.
    _stringBuilder.append("UPDATE category_follow_operations SET isProcessed = 1 WHERE operationId IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // No type converters are needed, because every column is a String, boolean or long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
