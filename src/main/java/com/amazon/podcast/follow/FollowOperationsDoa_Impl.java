/*
 * Implements the follow_operations DAO on a RoomDatabase with SQL statements built in code. insert
 * binds a FollowOperations to a prepared INSERT OR REPLACE through an insertion adapter.
 * getUnProcessed walks a cursor and rebuilds one FollowOperations per row. deleteIds and
 * updateToProcessing build an IN clause with one placeholder per id and run it. Each of the three
 * writes runs inside its own transaction, and all four DAO methods first assert that the caller is
 * not inside a suspending transaction.
 */
package com.amazon.podcast.follow;

import android.database.Cursor;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.room.util.StringUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Room DAO implementation for the follow_operations table, written the way Room generates it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FollowOperationsDoa_Impl implements FollowOperationsDoa {
  private final RoomDatabase __db;

  // Built once per DAO instance and reused for every insert.
  private final EntityInsertionAdapter<FollowOperations> __insertionAdapterOfFollowOperations;

  public FollowOperationsDoa_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfFollowOperations = new EntityInsertionAdapter<FollowOperations>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indexes 1 to 10 used in bind, so adding or moving a
        // column means changing both. OR REPLACE makes a row with an existing operationId replace
        // the stored one.
        return "INSERT OR REPLACE INTO `follow_operations` (`operationId`,`elementId`,`title`,`image`,`description`,`publisher`,`followed`,`updatedTime`,`isProcessed`,`podcastShowVariantId`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, FollowOperations value) {
        // The null checks remain because @NonNull is not enforced at run time; a null value is
        // bound as SQL NULL instead of being handed to bindString.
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
        if (value.getImage() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getImage());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDescription());
        }
        if (value.getPublisher() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPublisher());
        }
        // Booleans are stored as 1 or 0 and read back in getUnProcessed as getInt != 0.
        final int _tmp7 = value.isFollowed() ? 1 : 0;
        stmt.bindLong(7, _tmp7);
        stmt.bindLong(8, value.getUpdatedTime());
        final int _tmp9 = value.isProcessed() ? 1 : 0;
        stmt.bindLong(9, _tmp9);
        if (value.getPodcastShowVariantId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPodcastShowVariantId());
        }
      }
    };
  }

  @Override
  public void insert(final FollowOperations followOperations) {
    __db.assertNotSuspendingTransaction();
    // If the adapter throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the insert back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFollowOperations.insert(followOperations);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<FollowOperations> getUnProcessed() {
    final String _sql = "SELECT * FROM follow_operations WHERE isProcessed == 0";
    // Acquired with zero arguments because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are resolved by name once before the loop; a missing column throws
      // IllegalArgumentException here, before any row is read.
      final int _cursorIndexOfOperationId = CursorUtil.getColumnIndexOrThrow(_cursor, "operationId");
      final int _cursorIndexOfElementId = CursorUtil.getColumnIndexOrThrow(_cursor, "elementId");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
      final int _cursorIndexOfFollowed = CursorUtil.getColumnIndexOrThrow(_cursor, "followed");
      final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
      final int _cursorIndexOfIsProcessed = CursorUtil.getColumnIndexOrThrow(_cursor, "isProcessed");
      final int _cursorIndexOfPodcastShowVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastShowVariantId");
      // Sized from the cursor's row count; with no unprocessed rows the loop never runs and an
      // empty list is returned, not null.
      final List<FollowOperations> _result = new ArrayList<FollowOperations>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final FollowOperations _item;
        final String _tmpOperationId;
        // A NULL column becomes a null field, even though the matching getter is marked @NonNull.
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
        final String _tmpImage;
        if (_cursor.isNull(_cursorIndexOfImage)) {
          _tmpImage = null;
        } else {
          _tmpImage = _cursor.getString(_cursorIndexOfImage);
        }
        final String _tmpDescription;
        if (_cursor.isNull(_cursorIndexOfDescription)) {
          _tmpDescription = null;
        } else {
          _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
        }
        final String _tmpPublisher;
        if (_cursor.isNull(_cursorIndexOfPublisher)) {
          _tmpPublisher = null;
        } else {
          _tmpPublisher = _cursor.getString(_cursorIndexOfPublisher);
        }
        final boolean _tmpFollowed = _cursor.getInt(_cursorIndexOfFollowed) != 0;
        final long _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
        final boolean _tmpIsProcessed = _cursor.getInt(_cursorIndexOfIsProcessed) != 0;
        final String _tmpPodcastShowVariantId;
        if (_cursor.isNull(_cursorIndexOfPodcastShowVariantId)) {
          _tmpPodcastShowVariantId = null;
        } else {
          _tmpPodcastShowVariantId = _cursor.getString(_cursorIndexOfPodcastShowVariantId);
        }
        _item = new FollowOperations(_tmpOperationId,_tmpElementId,_tmpTitle,_tmpImage,_tmpDescription,_tmpPublisher,_tmpFollowed,_tmpUpdatedTime,_tmpIsProcessed,_tmpPodcastShowVariantId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The finally block closes the cursor and returns the statement to Room's pool even when
      // reading a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteIds(final List<String> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("DELETE FROM follow_operations WHERE operationId IN (");
    // One placeholder per id: the list ["a", "b", "c"] gives "IN (?,?,?)", bound at indexes 1 to
    // 3.
    final int _inputSizeids = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeids);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled on every call because its text depends on the list length.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Ids are bound in list order starting at index 1; a null id binds NULL, which matches no row
    // in an IN comparison.
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // The transaction starts only after the statement is built and bound, so a failure while
    // binding leaves no transaction open.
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
    // Built the same way as in deleteIds; only the statement text differs.
    _stringBuilder.append("UPDATE follow_operations SET isProcessed = 1 WHERE operationId IN (");
    final int _inputSizeids = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeids);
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
      // The count of changed rows is not used, so ids with no matching row are passed over without
      // notice.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns an empty list because every column is a string, a long or a boolean and needs no type
  // converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
