/*
 * Implements CategoryFollowsDao over a Room database, reading and writing rows of the
 * category_follows table (id, title, followed flag, updatedTime) as CategoryFollow objects. The
 * constructor prepares a reusable insert statement and a clear-all statement, and every method
 * works against the same RoomDatabase. Inserts run inside a transaction and replace any clashing
 * row. Reads turn cursor rows into CategoryFollow objects, either once on the calling thread (get)
 * or as LiveData that runs the query again each time the category_follows table is invalidated
 * (getLiveData, getAll).
 */
package com.amazon.podcast.categoryFollow;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CategoryFollowsDao_Impl implements CategoryFollowsDao {
  // Database that every statement and transaction runs against; its invalidation tracker drives
  // the LiveData results.
  private final RoomDatabase __db;

  // Compiles the INSERT OR REPLACE statement once and binds each CategoryFollow into it per call.
  private final EntityInsertionAdapter<CategoryFollow> __insertionAdapterOfCategoryFollow;

  // Holds a statement that deletes every row of category_follows, prepared once and reusable.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CategoryFollowsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCategoryFollow = new EntityInsertionAdapter<CategoryFollow>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE makes a row that clashes with an existing key get deleted and the new one
        // written, so insert also serves as update.
        return "INSERT OR REPLACE INTO `category_follows` (`id`,`title`,`followed`,`updatedTime`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CategoryFollow value) {
        // Placeholders are 1-based and follow the column order of the query; null strings are
        // bound as SQL NULL rather than failing.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        final int _tmp;
        // The flag is stored as an integer, true as 1 and false as 0; reads map any nonzero value
        // back to true.
        _tmp = value.isFollowed() ? 1 : 0;
        stmt.bindLong(3, _tmp);
        stmt.bindLong(4, value.getUpdatedTime());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM category_follows";
        return _query;
      }
    };
  }

  @Override
  public void insert(final CategoryFollow categoryFollow) {
    // Room guard against running this blocking write inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // If the insert throws, setTransactionSuccessful is skipped and endTransaction in the finally
    // block rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCategoryFollow.insert(categoryFollow);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<CategoryFollow> getLiveData(final String id) {
    final String _sql = "SELECT * FROM category_follows WHERE id = ?";
    // Takes a pooled query with one argument slot; it stays bound for the LiveData's whole life
    // because each re-query reuses it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // The Callable runs again whenever category_follows changes; false means the query is not
    // wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"category_follows"}, false, new Callable<CategoryFollow>() {
      @Override
      public CategoryFollow call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfFollowed = CursorUtil.getColumnIndexOrThrow(_cursor, "followed");
          final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
          final CategoryFollow _result;
          // Only the first row is read; an id with no row yields null, so observers receive null.
          if (_cursor.moveToFirst()) {
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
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
            // A stored 1 becomes true and 0 becomes false.
            _tmpFollowed = _tmp != 0;
            final long _tmpUpdatedTime;
            _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
            _result = new CategoryFollow(_tmpId,_tmpTitle,_tmpFollowed,_tmpUpdatedTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The pooled statement goes back only when this Callable is garbage-collected, not after
      // each run, since every re-query needs it still bound.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public CategoryFollow get(final String id) {
    final String _sql = "SELECT * FROM category_follows WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Unlike getLiveData, this runs synchronously on the calling thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfFollowed = CursorUtil.getColumnIndexOrThrow(_cursor, "followed");
      final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
      final CategoryFollow _result;
      // A missing id returns null rather than throwing.
      if (_cursor.moveToFirst()) {
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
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
        _tmpFollowed = _tmp != 0;
        final long _tmpUpdatedTime;
        _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
        _result = new CategoryFollow(_tmpId,_tmpTitle,_tmpFollowed,_tmpUpdatedTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement is used once, so it is released right after, even if reading fails.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<CategoryFollow>> getAll(final boolean status) {
    // Rows whose followed flag equals status, newest updatedTime first.
    final String _sql = "SELECT * FROM category_follows WHERE followed = ? ORDER BY updatedTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    final int _tmp;
    _tmp = status ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    return __db.getInvalidationTracker().createLiveData(new String[] {"category_follows"}, false, new Callable<List<CategoryFollow>>() {
      @Override
      public List<CategoryFollow> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfFollowed = CursorUtil.getColumnIndexOrThrow(_cursor, "followed");
          final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
          // Presized to the row count; no matches give an empty list, never null.
          final List<CategoryFollow> _result = new ArrayList<CategoryFollow>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final CategoryFollow _item;
            final String _tmpId;
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getString(_cursorIndexOfId);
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
            _tmpFollowed = _tmp != 0;
            final long _tmpUpdatedTime;
            _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
            _item = new CategoryFollow(_tmpId,_tmpTitle,_tmpFollowed,_tmpUpdatedTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // No type converters are needed: the columns hold only strings, an integer flag and a long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
