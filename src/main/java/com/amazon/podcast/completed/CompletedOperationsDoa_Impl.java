/*
 * Room data access for the completed_operations table, which holds one row per queued change to an
 * item's completed state. insert stores a row built by the insertion adapter. getUnProcessed maps
 * every row whose isProcessed is 0 back into CompletedOperations objects. updateToProcessing sets
 * isProcessed to 1 for a list of operationIds, and deleteIds removes rows by operationId. Each of
 * the three write methods runs its statement inside its own transaction on the shared
 * RoomDatabase. A row therefore moves from unprocessed, to processed, to removed when callers run
 * getUnProcessed, updateToProcessing and deleteIds in that order.
 */
package com.amazon.podcast.completed;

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
public final class CompletedOperationsDoa_Impl implements CompletedOperationsDoa {
  // Database that every statement here is compiled against and every transaction runs on.
  private final RoomDatabase __db;

  // Binds one CompletedOperations to the 14-placeholder insert below and is reused for every
  // insert call.
  private final EntityInsertionAdapter<CompletedOperations> __insertionAdapterOfCompletedOperations;

  // Statement that empties the whole table; Room keeps one compiled copy and hands it out on each
  // acquire.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CompletedOperationsDoa_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCompletedOperations = new EntityInsertionAdapter<CompletedOperations>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a row that collides with an existing one on a unique or primary key
        // replaces that row instead of raising an error. Placeholders are 1-based and follow the
        // column list, so bind index 1 is operationId and 14 is isProcessed.
        return "INSERT OR REPLACE INTO `completed_operations` (`operationId`,`id`,`podcastId`,`podcastTitle`,`title`,`image`,`podcastImage`,`publishDate`,`description`,`authors`,`seasonNumber`,`completed`,`updatedTime`,`isProcessed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompletedOperations value) {
        // A null String is bound as SQL NULL explicitly instead of being passed to bindString; the
        // ten string columns after this one use the same pattern.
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
        if (value.getPodcastTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPodcastTitle());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTitle());
        }
        if (value.getImage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getImage());
        }
        if (value.getPodcastImage() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPodcastImage());
        }
        if (value.getPublishDate() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPublishDate());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getDescription());
        }
        if (value.getAuthors() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getAuthors());
        }
        // seasonNumber is stored as text, for example "3";
        // convertOperationsToCompletedWriteElement parses it back to an Integer.
        if (value.getSeasonNumber() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSeasonNumber());
        }
        // SQLite has no boolean type, so completed is stored as 1 for true and 0 for false;
        // getUnProcessed reads any non-zero value back as true.
        final int _tmp;
        _tmp = value.isCompleted() ? 1 : 0;
        stmt.bindLong(12, _tmp);
        // updatedTime is a primitive long, so it has no null branch.
        stmt.bindLong(13, value.getUpdatedTime());
        final int _tmp_1;
        // Rows queued by writeToOperations carry false here, stored as 0, which is what
        // getUnProcessed selects on.
        _tmp_1 = value.isProcessed() ? 1 : 0;
        stmt.bindLong(14, _tmp_1);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM completed_operations";
        return _query;
      }
    };
  }

  @Override
  public void insert(final CompletedOperations completed) {
    // Room throws here when the calling thread is inside a coroutine-based transaction, where this
    // blocking call is not allowed.
    __db.assertNotSuspendingTransaction();
    // The row is committed only if setTransactionSuccessful runs; if the adapter throws,
    // endTransaction in finally rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCompletedOperations.insert(completed);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<CompletedOperations> getUnProcessed() {
    // Selects only rows not yet handed out; SQLite treats == the same as =.
    final String _sql = "SELECT * FROM completed_operations WHERE isProcessed == 0";
    // The query has no bind arguments, hence a count of 0.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by column name once, before the loop, so the mapping does not depend
      // on the column order of SELECT *; a missing column throws before any row is read.
      final int _cursorIndexOfOperationId = CursorUtil.getColumnIndexOrThrow(_cursor, "operationId");
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPodcastId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastId");
      final int _cursorIndexOfPodcastTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastTitle");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfPodcastImage = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastImage");
      final int _cursorIndexOfPublishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "publishDate");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfAuthors = CursorUtil.getColumnIndexOrThrow(_cursor, "authors");
      final int _cursorIndexOfSeasonNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "seasonNumber");
      final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
      final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
      final int _cursorIndexOfIsProcessed = CursorUtil.getColumnIndexOrThrow(_cursor, "isProcessed");
      // An empty result gives an empty list, never null; getCount only sets the initial capacity.
      final List<CompletedOperations> _result = new ArrayList<CompletedOperations>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CompletedOperations _item;
        final String _tmpOperationId;
        // A NULL column becomes a null field, mirroring the null checks in bind above.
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
        final String _tmpPodcastTitle;
        if (_cursor.isNull(_cursorIndexOfPodcastTitle)) {
          _tmpPodcastTitle = null;
        } else {
          _tmpPodcastTitle = _cursor.getString(_cursorIndexOfPodcastTitle);
        }
        final String _tmpTitle;
        if (_cursor.isNull(_cursorIndexOfTitle)) {
          _tmpTitle = null;
        } else {
          _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
        }
        final String _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
        }
        final String _tmpPodcastImage;
        if (_cursor.isNull(_cursorIndexOfPodcastImage)) {
          _tmpPodcastImage = null;
        } else {
          _tmpPodcastImage = _cursor.getString(_cursorIndexOfPodcastImage);
        }
        final String _tmpPublishDate;
        if (_cursor.isNull(_cursorIndexOfPublishDate)) {
          _tmpPublishDate = null;
        } else {
          _tmpPublishDate = _cursor.getString(_cursorIndexOfPublishDate);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpAuthors;
        if (_cursor.isNull(_cursorIndexOfAuthors)) {
          _tmpAuthors = null;
        } else {
          _tmpAuthors = _cursor.getString(_cursorIndexOfAuthors);
        }
        final String _tmpSeasonNumber;
        if (_cursor.isNull(_cursorIndexOfSeasonNumber)) {
          _tmpSeasonNumber = null;
        } else {
          _tmpSeasonNumber = _cursor.getString(_cursorIndexOfSeasonNumber);
        }
        final boolean _tmpCompleted;
        final int _tmp;
        // Any non-zero stored value reads as true, for example 1 gives true and 0 gives false.
        _tmp = _cursor.getInt(_cursorIndexOfCompleted);
        _tmpCompleted = _tmp != 0;
        final long _tmpUpdatedTime;
        _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
        final boolean _tmpIsProcessed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsProcessed);
        _tmpIsProcessed = _tmp_1 != 0;
        // Arguments are passed by position and most are Strings, so they must follow the
        // constructor's parameter order exactly; a swap would still compile but would put values
        // into the wrong fields.
        _item = new CompletedOperations(_tmpOperationId,_tmpId,_tmpPodcastId,_tmpPodcastTitle,_tmpTitle,_tmpImage,_tmpPodcastImage,_tmpPublishDate,_tmpDescription,_tmpAuthors,_tmpSeasonNumber,_tmpCompleted,_tmpUpdatedTime,_tmpIsProcessed);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping throws, so the cursor is closed and the pooled query is returned to
      // Room.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteIds(final List<String> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // A list cannot be bound to a single parameter, so one placeholder is appended per id: three
    // ids give "IN (?,?,?)".
    _stringBuilder.append("DELETE FROM completed_operations WHERE operationId IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // Bind indexes start at 1 and follow list order; a null id binds NULL, which matches no row
    // because NULL IN (...) is never true.
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    // The statement is compiled and bound before the transaction starts; only its execution is
    // inside it.
    __db.beginTransaction();
    try {
      // Ids with no matching row are skipped without error; the returned count of deleted rows is
      // not used.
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
    // Once marked, the rows no longer appear in getUnProcessed, so the next read of client state
    // does not send them again.
    _stringBuilder.append("UPDATE completed_operations SET isProcessed = 1 WHERE operationId IN (");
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
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      // Rows already at isProcessed = 1 or missing from the table are left as they are.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // All columns map directly to String, long or boolean, so no type converters are required.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
