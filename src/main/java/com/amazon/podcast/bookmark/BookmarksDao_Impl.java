/*
 * Stores playback bookmarks in the SQLite table bookmarks through Room and reads them back as
 * Bookmark objects. Writes go through a single upsert that runs inside a transaction. Reads come
 * in two kinds: synchronous ones return a list, a row or null on the calling thread, and LiveData
 * ones re-run their query whenever Room reports a change to the bookmarks table. Every read binds
 * its arguments into a pooled RoomSQLiteQuery, looks up all thirteen column indices once, and then
 * copies each row into a new Bookmark in constructor order. Synchronous reads return the pooled
 * statement in a finally block, while LiveData reads keep it until their callable is finalized,
 * because that query can run many times.
 */
package com.amazon.podcast.bookmark;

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
 * Room DAO implementation for the bookmarks table, written the way Room generates it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class BookmarksDao_Impl implements BookmarksDao {
  // Every method reads and writes through this database. Its invalidation tracker drives the
  // LiveData reads, and its transaction calls wrap insert.
  private final RoomDatabase __db;

  // Built once in the constructor and shared by every insert. It takes its SQL from createQuery
  // and its per-row values from bind, so those two must agree on column order.
  private final EntityInsertionAdapter<Bookmark> __insertionAdapterOfBookmark;

  // Runs no SQL. It only keeps the database and sets up the insertion adapter, whose statement is
  // prepared when the first insert happens.
  public BookmarksDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfBookmark = new EntityInsertionAdapter<Bookmark>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that a new row which conflicts on a unique or primary-key constraint
        // deletes the old row first. Saving a bookmark that already exists therefore overwrites
        // its progress and updatedTime instead of throwing. The thirteen columns are listed in the
        // same order as the 1-based placeholder indices that bind fills.
        return "INSERT OR REPLACE INTO `bookmarks` (`id`,`podcastId`,`podcastTitle`,`title`,`image`,`podcastImage`,`publishDate`,`description`,`authors`,`seasonNumber`,`totalDurationMilliseconds`,`progressMilliseconds`,`updatedTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Bookmark value) {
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
        if (value.getPodcastTitle() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPodcastTitle());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTitle());
        }
        if (value.getImage() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getImage());
        }
        if (value.getPodcastImage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getPodcastImage());
        }
        if (value.getPublishDate() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPublishDate());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getDescription());
        }
        if (value.getAuthors() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getAuthors());
        }
        if (value.getSeasonNumber() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSeasonNumber());
        }
        // Positions 11 to 13 are the duration, the progress and the update time. They are bound as
        // longs with no null branch, unlike the ten String columns above.
        stmt.bindLong(11, value.getTotalDurationMilliseconds());
        stmt.bindLong(12, value.getProgressMilliseconds());
        stmt.bindLong(13, value.getUpdatedTime());
      }
    };
  }

  @Override
  public void insert(final Bookmark bookmark) {
    // Room's check that this blocking call is not made from inside a suspending coroutine
    // transaction. It runs before the transaction is opened.
    __db.assertNotSuspendingTransaction();
    // Wrapping even a single row in begin and end makes the write atomic. It also lets Room tell
    // table observers about the change once the transaction closes, which is what re-runs the
    // LiveData queries below.
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookmark.insert(bookmark);
      // This must follow the insert. If insert throws, this line is skipped, and endTransaction
      // then rolls the row back instead of committing it.
      __db.setTransactionSuccessful();
    } finally {
      // Placed in finally so the transaction is always closed, whether it commits or rolls back.
      // Otherwise a failed insert would leave the database locked in an open transaction.
      __db.endTransaction();
    }
  }

  @Override
  public LiveData<List<Bookmark>> getAll(final Long lowerBoundProgressMilliseconds, final Integer upperBoundProgressPercentage) {
    // Keeps rows past a minimum progress and under a maximum percent played, newest first. With
    // integer values (as bindLong writes) SQLite divides integers and truncates. Example with
    // bounds 5_000 and 95: a row with progress 120_000 of 3_600_000 gives 12_000_000 / 3_600_000 =
    // 3 and is kept, while progress 3_500_000 gives 97 and is dropped. A row whose total is 0
    // divides by zero, which SQLite turns into NULL, so it never passes.
    final String _sql = "SELECT * FROM bookmarks WHERE progressMilliseconds > ? AND (((progressMilliseconds) * 100) / totalDurationMilliseconds) < ? ORDER BY updatedTime DESC";
    // Takes a statement from Room's shared pool, sized for the two ? parameters. It must be
    // released back to the pool when no longer needed; here that happens in finalize below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null bound is bound as SQL NULL. Any comparison with NULL gives NULL, which the WHERE
    // clause treats as false, so a null lower or upper bound makes the result empty.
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
    // Creates the LiveData but runs no SQL yet. The callable runs on Room's background executor
    // when the LiveData becomes active and again after each invalidation of the listed table. The
    // false argument means the callable is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"bookmarks"}, false, new Callable<List<Bookmark>>() {
      @Override
      public List<Bookmark> call() throws Exception {
        // The false argument asks for no in-memory copy of the cursor, and the null argument means
        // the query has no cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are resolved once per run, not once per row. The OrThrow lookup throws
          // IllegalArgumentException if SELECT * lacks one of the thirteen columns, which turns a
          // schema mismatch into a failure right away.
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
          // Sized from the row count so the list does not have to grow while rows are copied. An
          // empty result gives an empty list, not null.
          final List<Bookmark> _result = new ArrayList<Bookmark>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Bookmark _item;
            final String _tmpId;
            // Each String column is checked with isNull first, so a stored NULL becomes a null
            // field instead of whatever getString would return for it.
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
            // The numeric columns are read with no isNull check. For a NULL field, Android's
            // cursor window returns 0 from getLong.
            final long _tmpTotalDurationMilliseconds = _cursor.getLong(_cursorIndexOfTotalDurationMilliseconds);
            final long _tmpProgressMilliseconds = _cursor.getLong(_cursorIndexOfProgressMilliseconds);
            final long _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
            // Arguments are positional in the order of the Bookmark constructor. Swapping two of
            // the ten String values would still compile and would quietly mix up fields.
            _item = new Bookmark(_tmpId,_tmpPodcastId,_tmpPodcastTitle,_tmpTitle,_tmpImage,_tmpPodcastImage,_tmpPublishDate,_tmpDescription,_tmpAuthors,_tmpSeasonNumber,_tmpTotalDurationMilliseconds,_tmpProgressMilliseconds,_tmpUpdatedTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement stays bound so that the next
          // invalidation can run the same query again.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Bookmark>> getAll(final Set<String> ids) {
    // The SQL depends on the set's size, so it is built here instead of being a constant. A null
    // set throws NullPointerException at the size() call below.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM bookmarks WHERE id IN (");
    final int _inputSizeids = ids.size();
    // Adds one ? per id, separated by commas; three ids give IN (?,?,?). An empty set gives IN (),
    // which SQLite accepts as always false, so the LiveData emits an empty list.
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeids);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // The pooled statement is sized to the same count as the placeholders, so every ? has a slot
    // to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSizeids);
    int _argIndex = 1;
    // Ids are bound in the set's iteration order, one index for each placeholder. A null element
    // is bound as NULL, which IN never matches. The query has no ORDER BY, so the order of the
    // result is not tied to the order of the set.
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Arguments are fixed at this point. Changing the set after this call does not change what the
    // LiveData queries; only a new call does.
    return __db.getInvalidationTracker().createLiveData(new String[] {"bookmarks"}, false, new Callable<List<Bookmark>>() {
      @Override
      public List<Bookmark> call() throws Exception {
        // Runs on each activation and each bookmarks change, the same way as the progress-filtered
        // LiveData above.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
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
          // Holds one Bookmark per matching row, and at most one per distinct id in the set if ids
          // are unique in the table.
          final List<Bookmark> _result = new ArrayList<Bookmark>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Bookmark _item;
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
            final long _tmpTotalDurationMilliseconds = _cursor.getLong(_cursorIndexOfTotalDurationMilliseconds);
            final long _tmpProgressMilliseconds = _cursor.getLong(_cursorIndexOfProgressMilliseconds);
            final long _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
            _item = new Bookmark(_tmpId,_tmpPodcastId,_tmpPodcastTitle,_tmpTitle,_tmpImage,_tmpPodcastImage,_tmpPublishDate,_tmpDescription,_tmpAuthors,_tmpSeasonNumber,_tmpTotalDurationMilliseconds,_tmpProgressMilliseconds,_tmpUpdatedTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor closes after each run, while the statement lives on for re-runs.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the statement to Room's pool only once the LiveData's callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public List<Bookmark> getAllList(final Set<String> ids) {
    // Uses the same IN-list construction as the LiveData version above. This one queries right
    // away on the calling thread and returns a plain list.
    final StringBuilder _stringBuilder = StringUtil.newStringBuilder();
    _stringBuilder.append("SELECT * FROM bookmarks WHERE id IN (");
    final int _inputSizeids = ids.size();
    StringUtil.appendPlaceholders(_stringBuilder, _inputSizeids);
    _stringBuilder.append(")");
    final String _sql = _stringBuilder.toString();
    // An empty set gives IN () here too, which makes the returned list empty.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, _inputSizeids);
    int _argIndex = 1;
    // The binding order follows the set's iteration order. Null elements bind NULL and match
    // nothing.
    for (String _item : ids) {
      if (_item == null) {
        _statement.bindNull(_argIndex);
      } else {
        _statement.bindString(_argIndex, _item);
      }
      _argIndex ++;
    }
    // Rejects calls made inside a suspending coroutine transaction. Unless the database was built
    // to allow it, Room also refuses to run this query on the main thread.
    __db.assertNotSuspendingTransaction();
    // The cursor is read fully before the method returns, so the caller gets a detached list with
    // no open database resources.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      // Never null; it is empty when no id matches.
      final List<Bookmark> _result = new ArrayList<Bookmark>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Bookmark _item;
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
        final long _tmpTotalDurationMilliseconds = _cursor.getLong(_cursorIndexOfTotalDurationMilliseconds);
        final long _tmpProgressMilliseconds = _cursor.getLong(_cursorIndexOfProgressMilliseconds);
        final long _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
        _item = new Bookmark(_tmpId,_tmpPodcastId,_tmpPodcastTitle,_tmpTitle,_tmpImage,_tmpPodcastImage,_tmpPublishDate,_tmpDescription,_tmpAuthors,_tmpSeasonNumber,_tmpTotalDurationMilliseconds,_tmpProgressMilliseconds,_tmpUpdatedTime);
        _result.add(_item);
      }
      // The row order is whatever SQLite returns, because the SQL has no ORDER BY.
      return _result;
    } finally {
      // The cursor is closed before the statement is released, and both happen whether the method
      // returns or throws.
      _cursor.close();
      // Safe to release here because, unlike the LiveData reads, this statement is never run
      // again.
      _statement.release();
    }
  }

  @Override
  public Bookmark get(final String id) {
    // Looks up a single row by exact id, with no progress filter.
    final String _sql = "SELECT * FROM bookmarks WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, and id = NULL is never true, so the method returns null without
    // matching any row.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex ++;
    // Blocking call guard, as in getAllList. The result is computed on the calling thread.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are looked up even when the cursor is empty, so a missing column throws
      // before the row check.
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
      final Bookmark _result;
      // Only the first row, if any, is copied. Any further rows with the same id would be ignored.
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
        final long _tmpTotalDurationMilliseconds = _cursor.getLong(_cursorIndexOfTotalDurationMilliseconds);
        final long _tmpProgressMilliseconds = _cursor.getLong(_cursorIndexOfProgressMilliseconds);
        final long _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
        _result = new Bookmark(_tmpId,_tmpPodcastId,_tmpPodcastTitle,_tmpTitle,_tmpImage,_tmpPodcastImage,_tmpPublishDate,_tmpDescription,_tmpAuthors,_tmpSeasonNumber,_tmpTotalDurationMilliseconds,_tmpProgressMilliseconds,_tmpUpdatedTime);
      } else {
        // Null means no row matched. Callers must handle it before dereferencing the result.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // The statement goes back to the pool after the cursor closes, on both the return and the
      // exception path.
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Bookmark>> getAllUniquePodcastEntries(final Long lowerBoundProgressMilliseconds, final Integer upperBoundProgressPercentage, final Long uptoNDaysInMilliseconds) {
    // Applies the same progress filters as getAll plus a minimum updatedTime, then collapses the
    // result to one row per podcastId. WHERE runs before GROUP BY, so only qualifying rows are
    // grouped. HAVING MAX(updatedTime) drops a group whose newest time is 0 or NULL. Rows with a
    // NULL podcastId form a single group. Example: two qualifying rows for one podcastId, with
    // updatedTime 1_000 and 2_000, produce one output row.
    final String _sql = "SELECT * FROM bookmarks WHERE progressMilliseconds > ? AND (((progressMilliseconds) * 100) / totalDurationMilliseconds) < ? AND updatedTime >= ? GROUP BY podcastId HAVING MAX(updatedTime) ORDER BY updatedTime DESC";
    // Three parameters: the progress floor, the percent ceiling and the updatedTime floor, in that
    // order.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // A null progress floor binds NULL and empties the result, as in getAll.
    if (lowerBoundProgressMilliseconds == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, lowerBoundProgressMilliseconds);
    }
    _argIndex ++;
    // The percent ceiling is compared with the truncated integer percentage. A ceiling of 100
    // keeps rows at up to 99 percent.
    if (upperBoundProgressPercentage == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, upperBoundProgressPercentage);
    }
    _argIndex ++;
    // The third argument is compared directly with updatedTime (updatedTime >= ?), so it must use
    // the same units and origin as stored updatedTime values. A null binds NULL and matches no
    // row.
    if (uptoNDaysInMilliseconds == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, uptoNDaysInMilliseconds);
    }
    _argIndex ++;
    // Watches only the bookmarks table. Any insert there re-runs the grouping, even one for an
    // unrelated podcast.
    return __db.getInvalidationTracker().createLiveData(new String[] {"bookmarks"}, false, new Callable<List<Bookmark>>() {
      @Override
      public List<Bookmark> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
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
          // At most one entry per podcastId, sorted newest first by updatedTime.
          final List<Bookmark> _result = new ArrayList<Bookmark>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Bookmark _item;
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
            final long _tmpTotalDurationMilliseconds = _cursor.getLong(_cursorIndexOfTotalDurationMilliseconds);
            final long _tmpProgressMilliseconds = _cursor.getLong(_cursorIndexOfProgressMilliseconds);
            final long _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
            // Built the same way as in the other reads; the grouping changes only which rows reach
            // this point.
            _item = new Bookmark(_tmpId,_tmpPodcastId,_tmpPodcastTitle,_tmpTitle,_tmpImage,_tmpPodcastImage,_tmpPublishDate,_tmpDescription,_tmpAuthors,_tmpSeasonNumber,_tmpTotalDurationMilliseconds,_tmpProgressMilliseconds,_tmpUpdatedTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // The cursor is closed for each run; the statement stays bound for the next
          // invalidation.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the statement to the pool only after the callable is collected.
        _statement.release();
      }
    });
  }

  @Override
  public Bookmark getData(final String id, final Long lowerBoundProgressMilliseconds, final Integer upperBoundProgressPercentage) {
    // Combines the id match with getAll's two progress filters, so one row is returned only if
    // that bookmark is also in range. Example with bounds 0 and 95: a bookmark whose progress is 0
    // fails 0 > 0 and yields null, even though the row exists.
    final String _sql = "SELECT * FROM bookmarks WHERE id = ? AND progressMilliseconds > ? AND (((progressMilliseconds) * 100) / totalDurationMilliseconds) < ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    // Parameters are bound in the order the ? marks appear: id, then the floor, then the ceiling.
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
    // A ceiling bound as NULL fails every row. A row whose total duration is 0 gives a NULL
    // percentage and also fails.
    if (upperBoundProgressPercentage == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, upperBoundProgressPercentage);
    }
    _argIndex ++;
    // Blocking call that runs on the caller's thread, with the same guard as get.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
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
      final Bookmark _result;
      // Only the first matching row, if any, is copied.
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
        final long _tmpTotalDurationMilliseconds = _cursor.getLong(_cursorIndexOfTotalDurationMilliseconds);
        final long _tmpProgressMilliseconds = _cursor.getLong(_cursorIndexOfProgressMilliseconds);
        final long _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
        _result = new Bookmark(_tmpId,_tmpPodcastId,_tmpPodcastTitle,_tmpTitle,_tmpImage,_tmpPodcastImage,_tmpPublishDate,_tmpDescription,_tmpAuthors,_tmpSeasonNumber,_tmpTotalDurationMilliseconds,_tmpProgressMilliseconds,_tmpUpdatedTime);
      } else {
        // Null covers both a missing id and an id whose progress is out of range. Callers cannot
        // tell the two cases apart from the result alone.
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Released after the cursor closes, on every exit path.
      _statement.release();
    }
  }

  @Override
  public LiveData<Bookmark> getLiveData(final String id) {
    // The same lookup as get, but observed. Rows are fetched on Room's executor, not here.
    final String _sql = "SELECT * FROM bookmarks WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, so the LiveData always emits null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex ++;
    // Re-runs after any change to the bookmarks table, not only changes to this id. Observers can
    // therefore receive the same Bookmark value again.
    return __db.getInvalidationTracker().createLiveData(new String[] {"bookmarks"}, false, new Callable<Bookmark>() {
      @Override
      public Bookmark call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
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
          final Bookmark _result;
          // Copies only the first row. When there is none, null is emitted, for example after the
          // row is replaced by an insert that removes it.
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
            final long _tmpTotalDurationMilliseconds = _cursor.getLong(_cursorIndexOfTotalDurationMilliseconds);
            final long _tmpProgressMilliseconds = _cursor.getLong(_cursorIndexOfProgressMilliseconds);
            final long _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
            _result = new Bookmark(_tmpId,_tmpPodcastId,_tmpPodcastTitle,_tmpTitle,_tmpImage,_tmpPodcastImage,_tmpPublishDate,_tmpDescription,_tmpAuthors,_tmpSeasonNumber,_tmpTotalDurationMilliseconds,_tmpProgressMilliseconds,_tmpUpdatedTime);
          } else {
            // Observers get null while no row with this id exists, and a Bookmark once one is
            // inserted.
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor closes here; the statement is reused by the next emission.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the single-parameter statement to Room's pool once the LiveData's callable is no
        // longer reachable.
        _statement.release();
      }
    });
  }

  // Every column is read and written as a String or a long, so this DAO needs no type converters
  // and the list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
