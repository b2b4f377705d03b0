/*
 * Implements FollowsDao on top of one RoomDatabase. Writes go through a single insertion adapter,
 * which binds a Follow's eight fields into an INSERT OR REPLACE statement inside a transaction.
 * Each read binds its arguments into a pooled RoomSQLiteQuery, runs it, and maps each row back
 * into a Follow, looking up column indexes by name. The three LiveData reads hand their query to
 * the invalidation tracker, which reruns it after writes to the follows table. The blocking get
 * runs its query at once on the caller's thread and releases the statement itself.
 */
package com.amazon.podcast.follow;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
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
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Room DAO implementation for the follows table, written the way Room generates it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FollowsDao_Impl implements FollowsDao {
  // Every read and write goes through this database, which also supplies the invalidation tracker
  // behind the LiveData reads.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insert, so the statement text and the bind
  // logic stay in one place.
  private final EntityInsertionAdapter<Follow> __insertionAdapterOfFollow;

  public FollowsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The adapter supplies only the SQL and how to bind one Follow; EntityInsertionAdapter
    // prepares and executes the statement.
    this.__insertionAdapterOfFollow = new EntityInsertionAdapter<Follow>(__db) {
      @Override
      public String createQuery() {
        // Column order here fixes bind indexes 1 to 8 in bind below, so adding or reordering a
        // column means changing both together. OR REPLACE makes an insert whose key already exists
        // overwrite that row instead of failing.
        return "INSERT OR REPLACE INTO `follows` (`id`,`title`,`image`,`description`,`publisher`,`followed`,`updatedTime`,`podcastShowVariantId`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Follow value) {
        // Each nullable text field is checked first so that a missing value is stored as SQL NULL;
        // the same pattern repeats for indexes 2 to 5 and 8.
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
        if (value.getImage() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getImage());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDescription());
        }
        if (value.getPublisher() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPublisher());
        }
        // SQLite has no boolean type, so followed is stored as 1 or 0; the readers turn any
        // nonzero value back into true.
        final int _tmp6 = value.isFollowed() ? 1 : 0;
        stmt.bindLong(6, _tmp6);
        // updatedTime is a primitive long and so needs no null check; getAll(boolean) sorts newest
        // first on this column.
        stmt.bindLong(7, value.getUpdatedTime());
        if (value.getPodcastShowVariantId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPodcastShowVariantId());
        }
      }
    };
  }

  @Override
  public void insert(final Follow follow) {
    // Room's check that this blocking call is not being made from within a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // The single insert runs in its own transaction. If the adapter throws,
    // setTransactionSuccessful is skipped and the endTransaction in finally rolls the write back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfFollow.insert(follow);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Follow>> getAll(final boolean status) {
    // This is the same query as the annotation on the interface. The boolean is bound as 1 or 0 to
    // match how insert stores followed, so true selects followed rows.
    final String _sql = "SELECT * FROM follows WHERE followed = ? ORDER BY updatedTime DESC";
    // Acquires a pooled statement sized for one argument; the callable below keeps using it and
    // releases it only in its finalize.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, status ? 1 : 0);
    _argIndex ++;
    // Observes the follows table, so after a write to it the callable reruns and the LiveData
    // emits a fresh list. The false flag means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"follows"}, false, new Callable<List<Follow>>() {
      @Override
      public List<Follow> call() throws Exception {
        // Runs on each refresh and reuses the statement bound above, so the status argument stays
        // the same for the life of this LiveData.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Indexes are looked up by name because SELECT * gives no fixed column order; a missing
          // column throws rather than reading the wrong field.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
          final int _cursorIndexOfFollowed = CursorUtil.getColumnIndexOrThrow(_cursor, "followed");
          final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
          final int _cursorIndexOfPodcastShowVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastShowVariantId");
          // Sized to the row count. With no matching rows the loop never runs, and an empty list,
          // not null, is emitted.
          final List<Follow> _result = new ArrayList<Follow>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Follow _item;
            final String _tmpId;
            // Any text column may hold NULL, so each one is checked with isNull and otherwise read
            // with getString.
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
            // Reverses the 1/0 encoding from insert: any nonzero value reads as true.
            final boolean _tmpFollowed = _cursor.getInt(_cursorIndexOfFollowed) != 0;
            final long _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
            final String _tmpPodcastShowVariantId;
            if (_cursor.isNull(_cursorIndexOfPodcastShowVariantId)) {
              _tmpPodcastShowVariantId = null;
            } else {
              _tmpPodcastShowVariantId = _cursor.getString(_cursorIndexOfPodcastShowVariantId);
            }
            // Arguments are passed in the same order as the insert's columns. Swapping two
            // adjacent String values would still compile but would mix up fields.
            _item = new Follow(_tmpId,_tmpTitle,_tmpImage,_tmpDescription,_tmpPublisher,_tmpFollowed,_tmpUpdatedTime,_tmpPodcastShowVariantId);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closed in finally so the cursor is released even when a column lookup or row mapping
          // throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled statement is returned only when this callable is finalized, because every
        // refresh of the LiveData reuses it.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Follow>> getAll(final Set<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM follows WHERE id IN (");
    // An empty set gives zero placeholders and zero bound arguments.
    final int _inputSizeids = ids.size();
    // Adds one placeholder per id, so the SQL text changes with the set size; for example, three
    // ids give IN (?,?,?) and three bound arguments.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeids);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The argument count matches the placeholders appended above. The strings are bound now, so
    // later changes to the caller's set do not affect this LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSizeids);
    int _argIndex = 1;
    // Binds in the set's iteration order, which does not matter for IN. A null element is bound as
    // NULL, and no id equals NULL under SQL comparison.
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Same table observation as getAll(boolean): the id set stays fixed while the returned rows
    // follow later inserts.
    return __db.getInvalidationTracker().createLiveData(new String[] {"follows"}, false, new Callable<List<Follow>>() {
      @Override
      public List<Follow> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
          final int _cursorIndexOfFollowed = CursorUtil.getColumnIndexOrThrow(_cursor, "followed");
          final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
          final int _cursorIndexOfPodcastShowVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastShowVariantId");
          // Rows come back in whatever order SQLite returns them, because this query has no ORDER
          // BY.
          final List<Follow> _result = new ArrayList<Follow>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Follow _item;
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
            final String _tmpPodcastShowVariantId;
            if (_cursor.isNull(_cursorIndexOfPodcastShowVariantId)) {
              _tmpPodcastShowVariantId = null;
            } else {
              _tmpPodcastShowVariantId = _cursor.getString(_cursorIndexOfPodcastShowVariantId);
            }
            _item = new Follow(_tmpId,_tmpTitle,_tmpImage,_tmpDescription,_tmpPublisher,_tmpFollowed,_tmpUpdatedTime,_tmpPodcastShowVariantId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Same deferred release as in getAll(boolean), since each refresh reuses the bound
        // statement.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Follow> getLiveData(final String id) {
    // The id is matched exactly. A null id is bound as NULL, and id = NULL is never true in SQL,
    // so in that case the LiveData always holds null.
    final String _sql = "SELECT * FROM follows WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex ++;
    // Invalidation is per table, so a write to any follows row reruns this query, and observers
    // may see the same Follow emitted again.
    return __db.getInvalidationTracker().createLiveData(new String[] {"follows"}, false, new Callable<Follow>() {
      @Override
      public Follow call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
          final int _cursorIndexOfFollowed = CursorUtil.getColumnIndexOrThrow(_cursor, "followed");
          final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
          final int _cursorIndexOfPodcastShowVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastShowVariantId");
          final Follow _result;
          // Only the first row is read. When no row matches, for example for an id that was never
          // inserted, the emitted value is null, and observers must handle that.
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
            final String _tmpPodcastShowVariantId;
            if (_cursor.isNull(_cursorIndexOfPodcastShowVariantId)) {
              _tmpPodcastShowVariantId = null;
            } else {
              _tmpPodcastShowVariantId = _cursor.getString(_cursorIndexOfPodcastShowVariantId);
            }
            _result = new Follow(_tmpId,_tmpTitle,_tmpImage,_tmpDescription,_tmpPublisher,_tmpFollowed,_tmpUpdatedTime,_tmpPodcastShowVariantId);
          } else {
            _result = null;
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

  // One-shot read on the calling thread; unlike getLiveData, it does not track later changes.
  @Override
  public Follow get(final String id) {
    final String _sql = "SELECT * FROM follows WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex ++;
    // Same check as in insert, because this is also a blocking database call.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfImage = CursorUtil.getColumnIndexOrThrow(_cursor, "image");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final int _cursorIndexOfPublisher = CursorUtil.getColumnIndexOrThrow(_cursor, "publisher");
      final int _cursorIndexOfFollowed = CursorUtil.getColumnIndexOrThrow(_cursor, "followed");
      final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
      final int _cursorIndexOfPodcastShowVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastShowVariantId");
      final Follow _result;
      // Returns null when no row matches; otherwise it maps the first row with the same column
      // handling as the LiveData reads.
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
        final String _tmpPodcastShowVariantId;
        if (_cursor.isNull(_cursorIndexOfPodcastShowVariantId)) {
          _tmpPodcastShowVariantId = null;
        } else {
          _tmpPodcastShowVariantId = _cursor.getString(_cursorIndexOfPodcastShowVariantId);
        }
        _result = new Follow(_tmpId,_tmpTitle,_tmpImage,_tmpDescription,_tmpPublisher,_tmpFollowed,_tmpUpdatedTime,_tmpPodcastShowVariantId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike the LiveData reads, the statement is released here at once because it serves only
      // this one query. The release happens after the cursor is closed.
      _statement.release();
    }
  }

  // The empty list reflects that every column maps to a String, boolean or long directly, with no
  // type converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
