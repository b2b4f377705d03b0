/*
 * Implements BlacklistDao on a RoomDatabase. A prepared insertion adapter writes LocalUri entities
 * inside a transaction, and getAllLocalUris maps every local_uris row back to a LocalUri. The
 * adapters are built once in the constructor and reused on each call. Both DAO methods assert that
 * they are not inside a suspending transaction before touching the database.
 */
package com.amazon.mp3.library.service.sync.blacklist.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.amazon.mp3.library.service.sync.blacklist.entity.LocalUri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class BlacklistDao_Impl implements BlacklistDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LocalUri> __insertionAdapterOfLocalUri;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BlacklistDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLocalUri = new EntityInsertionAdapter<LocalUri>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a uid of 0 into NULL, so an entity whose uid was never set is inserted
        // without an explicit key. Any other uid replaces the row that has that key.
        return "INSERT OR REPLACE INTO `local_uris` (`uid`,`local_uri`) VALUES (nullif(?, 0),?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LocalUri value) {
        stmt.bindLong(1, value.getUid());
        // A null local URI is bound as SQL NULL instead of being passed to bindString.
        if (value.getLocalUri() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLocalUri());
        }
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM local_uris";
        return _query;
      }
    };
  }

  @Override
  public void insert(final LocalUri uri) {
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls the write
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLocalUri.insert(uri);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<LocalUri> getAllLocalUris() {
    final String _sql = "SELECT * FROM local_uris";
    // Pooled query object with no bind arguments; it is returned to the pool in the finally block
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, and a missing column throws here instead of reading the
      // wrong data.
      final int _cursorIndexOfUid = CursorUtil.getColumnIndexOrThrow(_cursor, "uid");
      final int _cursorIndexOfLocalUri = CursorUtil.getColumnIndexOrThrow(_cursor, "local_uri");
      final List<LocalUri> _result = new ArrayList<LocalUri>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final LocalUri _item;
        final String _tmpLocalUri;
        if (_cursor.isNull(_cursorIndexOfLocalUri)) {
          _tmpLocalUri = null;
        } else {
          _tmpLocalUri = _cursor.getString(_cursorIndexOfLocalUri);
        }
        // uid is not a constructor argument, so it is set after the object is created.
        _item = new LocalUri(_tmpLocalUri);
        final long _tmpUid;
        _tmpUid = _cursor.getLong(_cursorIndexOfUid);
        _item.setUid(_tmpUid);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled statement released even when reading throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because this DAO uses no type converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
