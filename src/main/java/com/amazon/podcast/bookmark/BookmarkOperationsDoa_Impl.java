/*
 * Carries out each BookmarkOperationsDoa query on the RoomDatabase passed in. Inserts go through
 * one insertion adapter that binds the fifteen columns by position, reads walk a cursor and
 * rebuild each BookmarkOperations through its full constructor, and the delete and flag updates
 * build an IN list with one placeholder per operationId. Every write runs in its own transaction
 * that commits only when the statement finishes without throwing, and every method first checks
 * that it is not being called inside a suspending transaction.
 */
package com.amazon.podcast.bookmark;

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
public final class BookmarkOperationsDoa_Impl implements BookmarkOperationsDoa {
  // Shared by all methods for statements, cursors and transactions.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insert, so the INSERT text is not rebuilt
  // per call.
  private final EntityInsertionAdapter<BookmarkOperations> __insertionAdapterOfBookmarkOperations;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BookmarkOperationsDoa_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookmarkOperations = new EntityInsertionAdapter<BookmarkOperations>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes the placeholder positions used in bind, operationId at 1 through
        // isProcessed at 15; OR REPLACE overwrites a row whose operationId already exists.
        return "INSERT OR REPLACE INTO `bookmark_operations` (`operationId`,`id`,`podcastId`,`podcastTitle`,`title`,`image`,`podcastImage`,`publishDate`,`description`,`authors`,`seasonNumber`,`totalDurationMilliseconds`,`progressMilliseconds`,`updatedTime`,`isProcessed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookmarkOperations value) {
        // Each string is checked first so a null value is bound as SQL NULL instead of being
        // passed to bindString.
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
        if (value.getSeasonNumber() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getSeasonNumber());
        }
        // Primitive longs cannot be null, so they are bound directly.
        stmt.bindLong(12, value.getTotalDurationMilliseconds());
        stmt.bindLong(13, value.getProgressMilliseconds());
        stmt.bindLong(14, value.getUpdatedTime());
        // SQLite has no boolean type, so true is stored as 1 and false as 0, the value
        // getUnProcessed filters on.
        final int _tmp;
        _tmp = value.isProcessed() ? 1 : 0;
        stmt.bindLong(15, _tmp);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM bookmark_operations";
        return _query;
      }
    };
  }

  @Override
  public void insert(final BookmarkOperations bookmark) {
    // Room's check that this blocking call is not made from within a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // If insert throws, setTransactionSuccessful is skipped and endTransaction in finally rolls
    // the insert back; otherwise it commits.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookmarkOperations.insert(bookmark);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<BookmarkOperations> getUnProcessed() {
    final String _sql = "SELECT * FROM bookmark_operations WHERE isProcessed == 0";
    // Takes a pooled query object with zero bind arguments, as this SQL has none; release in
    // finally hands it back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query on the database without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are looked up by column name once before the loop, so the mapping does not depend
      // on column order; a missing column throws here.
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
      final int _cursorIndexOfTotalDurationMilliseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDurationMilliseconds");
      final int _cursorIndexOfProgressMilliseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "progressMilliseconds");
      final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
      final int _cursorIndexOfIsProcessed = CursorUtil.getColumnIndexOrThrow(_cursor, "isProcessed");
      // Sized to the row count; with no unprocessed rows the loop never runs and an empty list,
      // not null, is returned.
      final List<BookmarkOperations> _result = new ArrayList<BookmarkOperations>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BookmarkOperations _item;
        final String _tmpOperationId;
        // A SQL NULL becomes a Java null rather than an empty string; the same pattern repeats for
        // each text column.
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
        // Longs need no null branch because the entity fields are primitives.
        final long _tmpTotalDurationMilliseconds;
        _tmpTotalDurationMilliseconds = _cursor.getLong(_cursorIndexOfTotalDurationMilliseconds);
        final long _tmpProgressMilliseconds;
        _tmpProgressMilliseconds = _cursor.getLong(_cursorIndexOfProgressMilliseconds);
        final long _tmpUpdatedTime;
        _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
        final boolean _tmpIsProcessed;
        final int _tmp;
        // Any nonzero integer reads as true, so a stored 1 gives true and only 0 gives false.
        _tmp = _cursor.getInt(_cursorIndexOfIsProcessed);
        _tmpIsProcessed = _tmp != 0;
        // Arguments follow the constructor's order, which matches the column order of the INSERT.
        _item = new BookmarkOperations(_tmpOperationId,_tmpId,_tmpPodcastId,_tmpPodcastTitle,_tmpTitle,_tmpImage,_tmpPodcastImage,_tmpPublishDate,_tmpDescription,_tmpAuthors,_tmpSeasonNumber,_tmpTotalDurationMilliseconds,_tmpProgressMilliseconds,_tmpUpdatedTime,_tmpIsProcessed);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping a row throws, so the cursor is closed and the query returned to the
      // pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteIds(final List<String> ids) {
    __db.assertNotSuspendingTransaction();
    // Builds the IN list with one placeholder per id; for ids a, b and c the SQL ends in IN
    // (?,?,?).
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM bookmark_operations WHERE operationId IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // Compiled on each call rather than held like the insert adapter, because the placeholder
    // count changes with the list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    // SQLite parameters start at 1, and ids are bound in the list's iteration order.
    int _argIndex = 1;
    for (String _item : ids) {
      // A null entry binds NULL, which an IN comparison never matches, so it affects no row.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Only execution runs in the transaction; building and binding happen before it opens.
    __db.beginTransaction();
    try {
      // The affected-row count is discarded, so ids with no matching row are ignored without
      // error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateToProcessing(final List<String> ids) {
    __db.assertNotSuspendingTransaction();
    StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // Same placeholder, binding and transaction steps as deleteIds; setting isProcessed to 1 keeps
    // these rows out of later getUnProcessed results while leaving them in the table.
    _stringBuilder.append("UPDATE bookmark_operations SET isProcessed = 1 WHERE operationId IN (");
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

  // Empty because every column maps directly to a String, long or boolean with no type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
