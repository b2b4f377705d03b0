/*
 * Runs the bite_bookmarks queries and the replacing insert against a RoomDatabase, mapping each
 * cursor row into a BiteBookmark in one fixed column-to-constructor order. The one-shot reads
 * (getAllList, get, getData) query on the calling thread and release their pooled statement as
 * soon as the cursor closes. The LiveData reads bind their arguments once, then hand a Callable to
 * the database's invalidation tracker, which re-runs that same statement whenever bite_bookmarks
 * changes. For that reason the statement stays alive until the Callable is finalized. The insert
 * runs inside its own transaction through a single insertion adapter built in the constructor.
 */
package com.amazon.podcast.biteBookmark;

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
 * Room DAO implementation for the bite_bookmarks table, written the way Room generates it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BiteBookmarksDao_Impl implements BiteBookmarksDao {
  // Database that every statement runs against. It also supplies the invalidation tracker that
  // drives the LiveData reads.
  private final RoomDatabase __db;

  // Built once and reused by each insert. It holds the INSERT OR REPLACE text and the logic that
  // binds one BiteBookmark into it.
  private final EntityInsertionAdapter<BiteBookmark> __insertionAdapterOfBiteBookmark;

  // Only sets up state. No query runs until a DAO method is called.
  public BiteBookmarksDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBiteBookmark = new EntityInsertionAdapter<BiteBookmark>(__db) {
      @Override
      public String createQuery() {
        // Six placeholders in this column order. bind below must fill positions 1 to 6 in the same
        // order, and the read methods pass columns to the BiteBookmark constructor in that order
        // as well. OR REPLACE overwrites a conflicting row instead of raising a constraint error.
        return "INSERT OR REPLACE INTO `bite_bookmarks` (`id`,`podcastId`,`episodeId`,`totalDurationMilliseconds`,`progressMilliseconds`,`updatedTime`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BiteBookmark value) {
        // bindString cannot take null, so each nullable String field is checked first and bound as
        // SQL NULL when absent. The three text columns all follow this pattern.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getPodcastId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getPodcastId());
        }
        if (value.getEpisodeId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getEpisodeId());
        }
        // Duration, progress and time come from primitive getters, so they are bound directly with
        // no null branch.
        stmt.bindLong(4, value.getTotalDurationMilliseconds());
        stmt.bindLong(5, value.getProgressMilliseconds());
        stmt.bindLong(6, value.getUpdatedTime());
      }
    };
  }

  // Writes one bookmark, overwriting any row it conflicts with.
  @Override
  public void insert(final BiteBookmark biteBookmark) {
    // Room's guard against making this blocking write from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // Wraps the insert in a transaction so the write commits as one unit.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBiteBookmark.insert(biteBookmark);
      // Marks the transaction for commit. If the insert throws, this line is skipped and
      // endTransaction rolls the write back.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and on failure alike, committing only when the transaction was marked
      // successful above.
      __db.endTransaction();
    }
  }

  // Builds and binds the progress-window query once. The returned LiveData re-runs that same
  // statement each time bite_bookmarks is invalidated.
  @Override
  public LiveData<List<BiteBookmark>> getAll(final Long lowerBoundProgressMilliseconds, final Integer upperBoundProgressPercentage) {
    // Both columns are bound and stored as integers, so the percentage uses integer division and
    // truncates. Example: progress 30000 of total 120000 gives 3000000 / 120000 = 25, which passes
    // an upper bound of 90, while 119999 of 120000 gives 99. A row with total 0 divides by zero,
    // which SQLite evaluates to NULL, so that row is left out.
    final String _sql = "SELECT * FROM bite_bookmarks WHERE progressMilliseconds > ? AND (((progressMilliseconds) * 100) / totalDurationMilliseconds) < ? ORDER BY updatedTime DESC";
    // Takes a pooled statement sized for two arguments. Because the LiveData reuses it, it is
    // handed back to the pool only in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null bound is bound as SQL NULL. A comparison against NULL is never true, so the query
    // then matches no rows.
    if (lowerBoundProgressMilliseconds == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, lowerBoundProgressMilliseconds);
    }
    _argIndex ++;
    if (upperBoundProgressPercentage == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, upperBoundProgressPercentage);
    }
    _argIndex ++;
    // Watches only bite_bookmarks, outside a transaction (false). The Callable runs when the
    // LiveData becomes active and again after each change to that table.
    return __db.getInvalidationTracker().createLiveData(new String[] {"bite_bookmarks"}, false, new Callable<List<BiteBookmark>>() {
      @Override
      public List<BiteBookmark> call() throws Exception {
        // Executes the same already-bound statement on every run, without copying the cursor and
        // with no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Resolves each column index by name once per run. A missing column throws instead of
          // silently reading the wrong slot.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPodcastId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastId");
          final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeId");
          final int _cursorIndexOfTotalDurationMilliseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDurationMilliseconds");
          final int _cursorIndexOfProgressMilliseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "progressMilliseconds");
          final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
          // The row count only pre-sizes the list. An empty result returns an empty list, never
          // null.
          final List<BiteBookmark> _result = new ArrayList<BiteBookmark>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BiteBookmark _item;
            final String _tmpId;
            // Each text column is tested with isNull first so that SQL NULL arrives as Java null.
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
            // The numeric columns are read with no null check, straight into primitive constructor
            // arguments.
            final long _tmpTotalDurationMilliseconds = _cursor.getLong(_cursorIndexOfTotalDurationMilliseconds);
            final long _tmpProgressMilliseconds = _cursor.getLong(_cursorIndexOfProgressMilliseconds);
            final long _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
            // Argument order matches the column order of the INSERT statement, so a row written by
            // insert reads back field for field.
            _item = new BiteBookmark(_tmpId,_tmpPodcastId,_tmpEpisodeId,_tmpTotalDurationMilliseconds,_tmpProgressMilliseconds,_tmpUpdatedTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Closes the cursor after every run, even if mapping throws. The statement itself stays
          // bound for the next run.
          _cursor.close();
        }
      }

      // Returns the pooled statement only once the Callable is garbage-collected, because the
      // LiveData may run it any number of times before then.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Same LiveData pattern as above, but the SQL text depends on how many ids are passed, so it is
  // built per call rather than held as a constant.
  @Override
  public LiveData<List<BiteBookmark>> getAll(final Set<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM bite_bookmarks WHERE id IN (");
    // A null set throws a NullPointerException here, before any query is built. For a set of three
    // ids, the statement becomes "... WHERE id IN (?,?,?)" with three arguments.
    final int _inputSizeids = ids.size();
    // Writes one comma-separated "?" per id, so the placeholder count always equals the argument
    // count given to acquire.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeids);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSizeids);
    int _argIndex = 1;
    // Binds ids at positions 1 to n in the set's iteration order. That order does not change which
    // rows IN matches, and a null element is bound as NULL, which matches no row.
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // No ORDER BY here, so observers receive rows in whatever order SQLite returns them.
    return __db.getInvalidationTracker().createLiveData(new String[] {"bite_bookmarks"}, false, new Callable<List<BiteBookmark>>() {
      @Override
      public List<BiteBookmark> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPodcastId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastId");
          final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeId");
          final int _cursorIndexOfTotalDurationMilliseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDurationMilliseconds");
          final int _cursorIndexOfProgressMilliseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "progressMilliseconds");
          final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
          final List<BiteBookmark> _result = new ArrayList<BiteBookmark>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final BiteBookmark _item;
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
            final long _tmpTotalDurationMilliseconds = _cursor.getLong(_cursorIndexOfTotalDurationMilliseconds);
            final long _tmpProgressMilliseconds = _cursor.getLong(_cursorIndexOfProgressMilliseconds);
            final long _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
            _item = new BiteBookmark(_tmpId,_tmpPodcastId,_tmpEpisodeId,_tmpTotalDurationMilliseconds,_tmpProgressMilliseconds,_tmpUpdatedTime);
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

  // Blocking form of getAll(ids). It builds the same IN query but runs it once on the calling
  // thread and returns the list directly.
  @Override
  public List<BiteBookmark> getAllList(final Set<String> ids) {
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM bite_bookmarks WHERE id IN (");
    final int _inputSizeids = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeids);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSizeids);
    int _argIndex = 1;
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Room's guard against running this blocking read inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPodcastId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastId");
      final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeId");
      final int _cursorIndexOfTotalDurationMilliseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDurationMilliseconds");
      final int _cursorIndexOfProgressMilliseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "progressMilliseconds");
      final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
      final List<BiteBookmark> _result = new ArrayList<BiteBookmark>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final BiteBookmark _item;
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
        final long _tmpTotalDurationMilliseconds = _cursor.getLong(_cursorIndexOfTotalDurationMilliseconds);
        final long _tmpProgressMilliseconds = _cursor.getLong(_cursorIndexOfProgressMilliseconds);
        final long _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
        _item = new BiteBookmark(_tmpId,_tmpPodcastId,_tmpEpisodeId,_tmpTotalDurationMilliseconds,_tmpProgressMilliseconds,_tmpUpdatedTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and then the pooled statement are freed after this single run, whether mapping
      // succeeded or threw.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the row with this id, or null when none exists. A null id is bound as NULL and so also
  // yields null.
  @Override
  public BiteBookmark get(final String id) {
    final String _sql = "SELECT * FROM bite_bookmarks WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex ++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPodcastId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastId");
      final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeId");
      final int _cursorIndexOfTotalDurationMilliseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDurationMilliseconds");
      final int _cursorIndexOfProgressMilliseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "progressMilliseconds");
      final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
      final BiteBookmark _result;
      // Only the first row is mapped. Any further rows are ignored.
      if (_cursor.moveToFirst()) {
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
        final long _tmpTotalDurationMilliseconds = _cursor.getLong(_cursorIndexOfTotalDurationMilliseconds);
        final long _tmpProgressMilliseconds = _cursor.getLong(_cursorIndexOfProgressMilliseconds);
        final long _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
        _result = new BiteBookmark(_tmpId,_tmpPodcastId,_tmpEpisodeId,_tmpTotalDurationMilliseconds,_tmpProgressMilliseconds,_tmpUpdatedTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // One-shot check of whether a single bookmark lies inside the progress window. It returns null
  // when the row is missing or fails either bound.
  @Override
  public BiteBookmark getData(final String id, final Long lowerBoundProgressMilliseconds, final Integer upperBoundProgressPercentage) {
    // Example with lower bound 5000 and upper bound 90: a row at progress 3000 fails the first
    // test, and a row at 110000 of 120000 computes 91 and fails the second. Both therefore return
    // null, while 60000 of 120000 (50) is returned.
    final String _sql = "SELECT * FROM bite_bookmarks WHERE id = ? AND progressMilliseconds > ? AND (((progressMilliseconds) * 100) / totalDurationMilliseconds) < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex ++;
    if (lowerBoundProgressMilliseconds == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, lowerBoundProgressMilliseconds);
    }
    _argIndex ++;
    if (upperBoundProgressPercentage == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, upperBoundProgressPercentage);
    }
    _argIndex ++;
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPodcastId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastId");
      final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeId");
      final int _cursorIndexOfTotalDurationMilliseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDurationMilliseconds");
      final int _cursorIndexOfProgressMilliseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "progressMilliseconds");
      final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
      final BiteBookmark _result;
      if (_cursor.moveToFirst()) {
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
        final long _tmpTotalDurationMilliseconds = _cursor.getLong(_cursorIndexOfTotalDurationMilliseconds);
        final long _tmpProgressMilliseconds = _cursor.getLong(_cursorIndexOfProgressMilliseconds);
        final long _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
        _result = new BiteBookmark(_tmpId,_tmpPodcastId,_tmpEpisodeId,_tmpTotalDurationMilliseconds,_tmpProgressMilliseconds,_tmpUpdatedTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // LiveData form of get(id). It emits null while the row is absent and re-queries after any
  // change to bite_bookmarks, including writes to other ids, because the tracker watches the whole
  // table.
  @Override
  public LiveData<BiteBookmark> getLiveData(final String id) {
    final String _sql = "SELECT * FROM bite_bookmarks WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex ++;
    return __db.getInvalidationTracker().createLiveData(new String[] {"bite_bookmarks"}, false, new Callable<BiteBookmark>() {
      @Override
      public BiteBookmark call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPodcastId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastId");
          final int _cursorIndexOfEpisodeId = CursorUtil.getColumnIndexOrThrow(_cursor, "episodeId");
          final int _cursorIndexOfTotalDurationMilliseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "totalDurationMilliseconds");
          final int _cursorIndexOfProgressMilliseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "progressMilliseconds");
          final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
          final BiteBookmark _result;
          // As in get, only the first matching row is mapped.
          if (_cursor.moveToFirst()) {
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
            final long _tmpTotalDurationMilliseconds = _cursor.getLong(_cursorIndexOfTotalDurationMilliseconds);
            final long _tmpProgressMilliseconds = _cursor.getLong(_cursorIndexOfProgressMilliseconds);
            final long _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
            _result = new BiteBookmark(_tmpId,_tmpPodcastId,_tmpEpisodeId,_tmpTotalDurationMilliseconds,_tmpProgressMilliseconds,_tmpUpdatedTime);
          } else {
            // Observers receive this null whenever no row currently has the id.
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

  // Empty list: every column maps straight to a String or long, so no type converters are
  // required.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
