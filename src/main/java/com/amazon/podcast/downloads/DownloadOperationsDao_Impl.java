/*
 * Stores and reads download operation rows in the download_operations SQLite table through Room.
 * The constructor prepares two pieces against the RoomDatabase held in __db: an insert-or-replace
 * adapter for whole DownloadOperations objects and a statement that deletes every row.
 * getUnProcessed reads back every row whose isProcessed flag is 0. deleteIds and
 * updateToProcessing each build an IN (...) statement sized to the list they are given. The
 * adapter's bind order, the column names looked up in getUnProcessed and the DownloadOperations
 * constructor's argument order must all agree on the same seventeen columns.
 */
package com.amazon.podcast.downloads;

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
public final class DownloadOperationsDao_Impl implements DownloadOperationsDao {
  // Every query and statement in this class is compiled against this database, and its
  // transactions wrap the two list-based writes.
  private final RoomDatabase __db;

  // Turns one DownloadOperations into an INSERT OR REPLACE, so a row that clashes with an existing
  // one on a key or unique constraint replaces it instead of failing.
  private final EntityInsertionAdapter<DownloadOperations> __insertionAdapterOfDownloadOperations;

  // Held as a SharedSQLiteStatement, so the compiled DELETE can be reused across calls instead of
  // being compiled again each time.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DownloadOperationsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownloadOperations = new EntityInsertionAdapter<DownloadOperations>(__db) {
      @Override
      public String createQuery() {
        // The seventeen placeholders follow the column list in order, so bind must fill positions
        // 1 to 17 in exactly this sequence.
        return "INSERT OR REPLACE INTO `download_operations` (`operationId`,`id`,`podcastId`,`podcastTitle`,`title`,`image`,`podcastImage`,`publishDate`,`description`,`authors`,`seasonNumber`,`durationMilliseconds`,`explicit`,`state`,`localAudioUrl`,`updatedTime`,`isProcessed`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DownloadOperations value) {
        // Each nullable string getter is checked first, so that a null field becomes SQL NULL
        // rather than being passed to bindString.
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
        // Duration is a primitive long that cannot be null, so it is bound directly.
        stmt.bindLong(12, value.getDurationMilliseconds());
        final int _tmp;
        // Booleans are stored as integers, so explicit true becomes 1 and false becomes 0.
        // getUnProcessed turns any nonzero value back into true.
        _tmp = value.isExplicit() ? 1 : 0;
        stmt.bindLong(13, _tmp);
        if (value.getState() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getState());
        }
        // The getter is named getLocalAudioUri, but the value is written to the column named
        // localAudioUrl.
        if (value.getLocalAudioUri() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getLocalAudioUri());
        }
        stmt.bindLong(16, value.getUpdatedTime());
        final int _tmp_1;
        // Written as 1 or 0. These are the values that getUnProcessed's == 0 filter reads and that
        // updateToProcessing's SET isProcessed = 1 writes.
        _tmp_1 = value.isProcessed() ? 1 : 0;
        stmt.bindLong(17, _tmp_1);
      }
    };
    // Has no WHERE clause, so it removes every row in the table.
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM download_operations";
        return _query;
      }
    };
  }

  // Returns no converters because every mapped field is a String, a long or a boolean, and these
  // bind directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }

  @Override
  public List<DownloadOperations> getUnProcessed() {
    // Only rows still flagged 0 are returned. Rows that updateToProcessing has set to 1 no longer
    // appear here.
    final String _sql = "SELECT * FROM download_operations WHERE isProcessed == 0";
    // The query takes no arguments. The pooled statement acquired here must be released, which the
    // finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. If a column is missing,
      // getColumnIndexOrThrow throws instead of reading the wrong position.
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
      final int _cursorIndexOfDurationMilliseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMilliseconds");
      final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      // The column localAudioUrl feeds the constructor argument that the adapter reads back
      // through getLocalAudioUri.
      final int _cursorIndexOfLocalAudioUri = CursorUtil.getColumnIndexOrThrow(_cursor, "localAudioUrl");
      final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
      final int _cursorIndexOfIsProcessed = CursorUtil.getColumnIndexOrThrow(_cursor, "isProcessed");
      // The list is sized to the row count. An empty result gives an empty list, never null.
      final List<DownloadOperations> _result = new ArrayList<DownloadOperations>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DownloadOperations _item;
        final String _tmpOperationId;
        // Each text column is checked for NULL, so a stored NULL comes back as a Java null.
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
        final long _tmpDurationMilliseconds;
        _tmpDurationMilliseconds = _cursor.getLong(_cursorIndexOfDurationMilliseconds);
        final boolean _tmpExplicit;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfExplicit);
        // Any nonzero integer reads as true, so a stored 1 gives true and 0 gives false.
        _tmpExplicit = _tmp != 0;
        final String _tmpState;
        if (_cursor.isNull(_cursorIndexOfState)) {
          _tmpState = null;
        } else {
          _tmpState = _cursor.getString(_cursorIndexOfState);
        }
        final String _tmpLocalAudioUri;
        if (_cursor.isNull(_cursorIndexOfLocalAudioUri)) {
          _tmpLocalAudioUri = null;
        } else {
          _tmpLocalAudioUri = _cursor.getString(_cursorIndexOfLocalAudioUri);
        }
        final long _tmpUpdatedTime;
        _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
        final boolean _tmpIsProcessed;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfIsProcessed);
        _tmpIsProcessed = _tmp_1 != 0;
        // The arguments are passed in table column order. This must match the DownloadOperations
        // constructor's parameter order, or fields will land in the wrong properties.
        _item = new DownloadOperations(_tmpOperationId,_tmpId,_tmpPodcastId,_tmpPodcastTitle,_tmpTitle,_tmpImage,_tmpPodcastImage,_tmpPublishDate,_tmpDescription,_tmpAuthors,_tmpSeasonNumber,_tmpDurationMilliseconds,_tmpExplicit,_tmpState,_tmpLocalAudioUri,_tmpUpdatedTime,_tmpIsProcessed);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if a column lookup throws, so the cursor is always closed and the statement
      // always returned to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteIds(final List<String> ids) {
    __db.assertNotSuspendingTransaction();
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    // With three ids, appendPlaceholders gives "IN (?,?,?)". An empty list gives "IN ()", which
    // SQLite accepts as an empty set, so nothing is deleted.
    _stringBuilder.append("DELETE FROM download_operations WHERE operationId IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // A new statement is compiled on each call because the number of placeholders changes with the
    // list size.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    // Bind positions start at 1 and follow list order. A null id is bound as NULL, and NULL never
    // matches through IN.
    for (String _item : ids) {
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // If setTransactionSuccessful is reached, endTransaction commits. If executeUpdateDelete
    // throws, that call is skipped and endTransaction rolls the change back.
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
    // Marks the listed operations so that getUnProcessed stops returning them. Ids with no
    // matching row are ignored without error.
    _stringBuilder.append("UPDATE download_operations SET isProcessed = 1 WHERE operationId IN (");
    final int _inputSize = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSize);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The statement is compiled per call because its placeholder count depends on ids.size().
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
    // Same commit-or-rollback pattern as deleteIds: the flag change is committed only if the
    // update finishes without throwing.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }
}
