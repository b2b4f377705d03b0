/*
 * Implements the operations DAO directly on Room's SQLite wrappers. Inserts go through one
 * reusable insertion adapter that binds the eight entity fields to an INSERT OR REPLACE statement.
 * The read pulls every unprocessed row through a cursor into new entity objects. Deletes and
 * processed-flag updates build an IN clause at call time, with one placeholder for each id. Each
 * write runs in its own transaction, and the transaction is marked successful only after the
 * statement has run, so an exception ends it without committing.
 */
package com.amazon.podcast.biteBookmark;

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
public final class BiteBookmarkOperationsDoa_Impl implements BiteBookmarkOperationsDoa {
  // The one database on which every call opens and ends its own transaction.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for each insert. Room compiles its statement from
  // createQuery and fills it through bind.
  private final EntityInsertionAdapter<BiteBookmarkOperations> __insertionAdapterOfBiteBookmarkOperations;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BiteBookmarkOperationsDoa_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBiteBookmarkOperations = new EntityInsertionAdapter<BiteBookmarkOperations>(__db) {
      @Override
      public String createQuery() {
        // The order of the columns here fixes the bind indexes 1 to 8 used in bind.
        return "INSERT OR REPLACE INTO `bite_bookmark_operations` (`operationId`,`id`,`podcastId`,`episodeId`,`totalDurationMilliseconds`,`progressMilliseconds`,`updatedTime`,`isProcessed`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BiteBookmarkOperations value) {
        // Each string is checked before binding so that bindString never receives null; a null is
        // bound as SQL NULL instead.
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
        if (value.getPodcastId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPodcastId());
        }
        if (value.getEpisodeId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getEpisodeId());
        }
        stmt.bindLong(5, value.getTotalDurationMilliseconds());
        stmt.bindLong(6, value.getProgressMilliseconds());
        stmt.bindLong(7, value.getUpdatedTime());
        final int _tmp;
        // SQLite has no boolean type, so the flag is stored as 1 for true and 0 for false. The
        // getUnProcessed filter isProcessed == 0 depends on this.
        _tmp = value.isProcessed() ? 1 : 0;
        stmt.bindLong(8, _tmp);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM bite_bookmark_operations";
        return _query;
      }
    };
  }

  @Override
  public void insert(final BiteBookmarkOperations bookmark) {
    // The check runs before the transaction opens. setTransactionSuccessful is reached only if the
    // insert did not throw, so endTransaction in finally commits on success and rolls back
    // otherwise.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBiteBookmarkOperations.insert(bookmark);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<BiteBookmarkOperations> getUnProcessed() {
    final String _sql = "SELECT * FROM bite_bookmark_operations WHERE isProcessed == 0";
    // The query has no arguments, so it has zero bind slots. The acquired query object comes from
    // a pool and must be released in finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Run with no cancellation signal. The cursor is closed in finally even if mapping a row
    // throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by name once, before the loop, and the lookup throws if the
      // result lacks that column.
      final int _cursorIndexOfOperationId = CursorUtil.getColumnIndexOrThrow(_cursor, "operationId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPodcastId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastId");
      final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeId");
      final int _cursorIndexOfTotalDurationMilliseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDurationMilliseconds");
      final int _cursorIndexOfProgressMilliseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "progressMilliseconds");
      final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
      final int _cursorIndexOfProcessed = CursorUtil.getColumnIndexOrThrow(_cursor, "isProcessed");
      // The list is sized to the row count up front, so filling it needs no resizing.
      final List<BiteBookmarkOperations> _result = new ArrayList<BiteBookmarkOperations>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BiteBookmarkOperations _item;
        final String _tmpOperationId;
        // A NULL string column is passed through as null, not converted to an empty string.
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
        final String _tmpPodcastId;
        if (_cursor.isNull(_cursorIndexOfPodcastId)) {
          _tmpPodcastId = null;
        } else {
          _tmpPodcastId = _cursor.getString(_cursorIndexOfPodcastId);
        }
        final String _tmpEpisodeId;
        if (_cursor.isNull(_cursorIndexOfEpisodeId)) {
          _tmpEpisodeId = null;
        } else {
          _tmpEpisodeId = _cursor.getString(_cursorIndexOfEpisodeId);
        }
        final long _tmpTotalDurationMilliseconds;
        _tmpTotalDurationMilliseconds = _cursor.getLong(_cursorIndexOfTotalDurationMilliseconds);
        final long _tmpProgressMilliseconds;
        _tmpProgressMilliseconds = _cursor.getLong(_cursorIndexOfProgressMilliseconds);
        final long _tmpUpdatedTime;
        _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
        final boolean _tmpProcessed;
        final int _tmp;
        // Any nonzero integer reads as true, so a stored 1 becomes processed and a stored 0
        // becomes not processed.
        _tmp = _cursor.getInt(_cursorIndexOfProcessed);
        _tmpProcessed = _tmp != 0;
        // The arguments follow the constructor's parameter order, which differs from the order in
        // which the cursor indexes were looked up only in name.
        _item = new BiteBookmarkOperations(_tmpOperationId,_tmpId,_tmpPodcastId,_tmpEpisodeId,_tmpTotalDurationMilliseconds,_tmpProgressMilliseconds,_tmpUpdatedTime,_tmpProcessed);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteIds(final List<String> ids) {
    __db.assertNotSuspendingTransaction();
    // The SQL is rebuilt on every call because the number of placeholders depends on ids.size().
    // For example, three ids give "IN (?,?,?)" and bind indexes 1, 2 and 3.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM bite_bookmark_operations WHERE operationId IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // SQLite bind indexes start at 1, so the nth id in iteration order binds to index n.
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The statement is compiled and bound outside the transaction, and only executing it happens
    // inside the transaction.
    __db.beginTransaction();
    try {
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
    // Follows the same placeholder-and-bind steps as deleteIds, but sets isProcessed to 1 for the
    // matching operationIds instead of removing them.
    _stringBuilder.append("UPDATE bite_bookmark_operations SET isProcessed = 1 WHERE operationId IN (");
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

  // Returns no type converters, because every column is a String, a long or a boolean.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
