/*
 * Runs the DAO's three operations against the cache database. It inserts or replaces rows keyed by
 * trigger, deletes every row, and reads the row for one trigger. Column values pass through
 * DynamicMessagingConverters in both directions. Each write runs in its own transaction on the
 * database given to the constructor.
 */
package com.amazon.music.inappmessaging.internal.cache.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.amazon.music.inappmessaging.external.model.Trigger;
import com.amazon.music.inappmessaging.internal.cache.entity.DynamicMessagesPerTrigger;
import com.amazon.music.inappmessaging.internal.model.DynamicMessage;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DynamicMessagingDao_Impl implements DynamicMessagingDao {
  private final RoomDatabase __db;

  // Built once and reused. It binds each entity into the INSERT OR REPLACE statement below.
  private final EntityInsertionAdapter<DynamicMessagesPerTrigger> __insertionAdapterOfDynamicMessagesPerTrigger;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllEntries;

  public DynamicMessagingDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDynamicMessagesPerTrigger = new EntityInsertionAdapter<DynamicMessagesPerTrigger>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE carries out the REPLACE conflict strategy: a row whose trigger already exists
        // overwrites the old row instead of failing.
        return "INSERT OR REPLACE INTO `dynamicMessages` (`trigger`,`dynamicMessages`,`epochTimeToLive`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DynamicMessagesPerTrigger value) {
        // A null trigger is bound as NULL. The NOT NULL trigger column has no default, so SQLite
        // aborts that insert.
        final String _tmp = DynamicMessagingConverters.fromTrigger(value.getTrigger());
        if (_tmp == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, _tmp);
        }
        final String _tmp_1 = DynamicMessagingConverters.fromDynamicMessages(value.getDynamicMessages());
        if (_tmp_1 == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp_1);
        }
        stmt.bindLong(3, value.getEpochTimeToLive());
      }
    };
    this.__preparedStmtOfDeleteAllEntries = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM dynamicMessages";
        return _query;
      }
    };
  }

  @Override
  public void addMessages(final List<DynamicMessagesPerTrigger> messages) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole list is inserted inside one transaction, so a failure partway through leaves
      // none of the batch written. An empty list commits without writing anything.
      __insertionAdapterOfDynamicMessagesPerTrigger.insert(messages);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAllEntries() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is reused across calls. It is released in finally so the next call can
    // acquire it even if the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllEntries.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllEntries.release(_stmt);
    }
  }

  @Override
  public DynamicMessagesPerTrigger getDynamicMessages(final Trigger trigger) {
    final String _sql = "SELECT * FROM dynamicMessages WHERE `trigger` = ?";
    // The pooled query holds one argument and is released in finally together with the cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final String _tmp = DynamicMessagingConverters.fromTrigger(trigger);
    // A null trigger binds NULL. In SQL, = with NULL is never true, so no row matches and the
    // method returns null.
    if (_tmp == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, _tmp);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfTrigger = CursorUtil.getColumnIndexOrThrow(_cursor, "trigger");
      final int _cursorIndexOfDynamicMessages = CursorUtil.getColumnIndexOrThrow(_cursor, "dynamicMessages");
      final int _cursorIndexOfEpochTimeToLive = CursorUtil.getColumnIndexOrThrow(_cursor, "epochTimeToLive");
      final DynamicMessagesPerTrigger _result;
      // Because trigger is the primary key, at most one row comes back. No row yields null.
      if(_cursor.moveToFirst()) {
        final Trigger _tmpTrigger = DynamicMessagingConverters.toTrigger(
            _cursor.isNull(_cursorIndexOfTrigger) ? null : _cursor.getString(_cursorIndexOfTrigger));
        final List<DynamicMessage> _tmpDynamicMessages = DynamicMessagingConverters.toDynamicMessages(
            _cursor.isNull(_cursorIndexOfDynamicMessages) ? null : _cursor.getString(_cursorIndexOfDynamicMessages));
        final long _tmpEpochTimeToLive = _cursor.getLong(_cursorIndexOfEpochTimeToLive);
        _result = new DynamicMessagesPerTrigger(_tmpTrigger, _tmpDynamicMessages, _tmpEpochTimeToLive);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query is returned to its pool even when reading or converting
      // a column throws.
      _cursor.close();
      _statement.release();
    }
  }

  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
