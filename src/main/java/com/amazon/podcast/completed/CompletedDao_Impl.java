/*
 * Stores and reads Completed records in the completions table through Room. insert writes one
 * record with INSERT OR REPLACE inside a transaction, storing the completed boolean as 1 or 0 and
 * updatedTime as an integer. Reads filter on that flag, optionally narrowed by podcastId and then
 * seasonNumber, and return rows with the newest updatedTime first; two more reads look up one
 * record by id and give null when none matches. Each read has a blocking form, which releases its
 * statement when done, and a LiveData form, whose query reruns whenever Room's invalidation
 * tracker reports a change to completions and whose statement is released only when its callable
 * is finalized. Every read turns rows into Completed with the same twelve-column mapping.
 */
package com.amazon.podcast.completed;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO implementation for the completions table, written the way Room generates it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CompletedDao_Impl implements CompletedDao {
  // Database behind every query and transaction in this class; the insertion adapter is built on
  // the same instance.
  private final RoomDatabase __db;

  // Built once in the constructor and reused by every insert; it pairs the INSERT statement with
  // the binding of a Completed to its twelve placeholders.
  private final EntityInsertionAdapter<Completed> __insertionAdapterOfCompleted;

  public CompletedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Room compiles the SQL from createQuery and calls bind once for each entity handed to insert.
    this.__insertionAdapterOfCompleted = new EntityInsertionAdapter<Completed>(__db) {
      @Override
      public String createQuery() {
        // With OR REPLACE, a new row that clashes with an existing one on a unique or primary key
        // replaces it, so insert also serves as update, for example to flip completed or refresh
        // updatedTime. The column list fixes the placeholder numbers 1 to 12.
        return "INSERT OR REPLACE INTO `completions` (`id`,`podcastId`,`podcastTitle`,`title`,`image`,`podcastImage`,`publishDate`,`description`,`authors`,`seasonNumber`,`completed`,`updatedTime`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Completed value) {
        // Each String field is bound as SQL NULL when null and as text otherwise; columns 2 to 10
        // repeat this branch.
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
        // seasonNumber is bound as text, so the season queries below compare it with the text
        // argument they are given.
        if (value.getSeasonNumber() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSeasonNumber());
        }
        // SQLite has no boolean type, so completed is stored as an integer: true binds 1 and false
        // binds 0. Reads turn any nonzero value back into true.
        final int _tmp11 = value.getCompleted() ? 1 : 0;
        stmt.bindLong(11, _tmp11);
        // updatedTime is bound as a 64-bit integer with no null branch; every list query sorts on
        // this column.
        stmt.bindLong(12, value.getUpdatedTime());
      }
    };
  }

  @Override
  public void insert(final Completed completeds) {
    // Room check that throws if this blocking call runs inside a suspending transaction, rather
    // than running it there.
    __db.assertNotSuspendingTransaction();
    // The transaction makes the insert all-or-nothing: setTransactionSuccessful is reached only if
    // the insert returns normally, and endTransaction in finally then commits, or rolls back after
    // an exception, which still propagates to the caller.
    __db.beginTransaction();
    try {
      __insertionAdapterOfCompleted.insert(completeds);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public List<Completed> getAll(final boolean completed) {
    // Uses the same boolean encoding as insert: passing true binds 1 and matches rows stored with
    // completed = 1. For example, rows updated at 300, 100 and 200 come back in the order 300,
    // 200, 100.
    final String _sql = "SELECT * FROM completions WHERE completed = ? ORDER BY updatedTime DESC";
    // Takes a pooled query object sized for one argument; it must be released after use, which the
    // finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, completed ? 1 : 0);
    _argIndex ++;
    __db.assertNotSuspendingTransaction();
    // Runs the query synchronously on the calling thread, with no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the row loop; if any of the twelve
      // names is missing from the result, getColumnIndexOrThrow throws before any row is read.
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
      // Sized to the cursor's row count so the list does not grow while filling; an empty result
      // gives an empty list, never null.
      final List<Completed> _result = new ArrayList<Completed>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Completed _item;
        final String _tmpId;
        // A NULL column becomes a null field; every String column below follows the same
        // check-then-read pattern.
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
        // Any nonzero stored value maps to true: 1 gives true, 0 gives false.
        final boolean _tmpCompleted = _cursor.getInt(_cursorIndexOfCompleted) != 0;
        final long _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
        // Arguments follow the Completed constructor's parameter order, which matches the table's
        // column order here; each row becomes a new Completed.
        _item = new Completed(_tmpId,_tmpPodcastId,_tmpPodcastTitle,_tmpTitle,_tmpImage,_tmpPodcastImage,_tmpPublishDate,_tmpDescription,_tmpAuthors,_tmpSeasonNumber,_tmpCompleted,_tmpUpdatedTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement in finally frees both even when mapping a
      // row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Completed>> getAllLiveData(final boolean completed) {
    // Same query as the blocking getAll, but the statement is bound here once and reused for every
    // recomputation of the LiveData.
    final String _sql = "SELECT * FROM completions WHERE completed = ? ORDER BY updatedTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, completed ? 1 : 0);
    _argIndex ++;
    // Room's invalidation tracker reruns the callable while the LiveData is observed and the
    // completions table is reported changed, pushing a fresh list to observers; the false flag
    // means the query is not wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"completions"}, false, new Callable<List<Completed>>() {
      @Override
      public List<Completed> call() throws Exception {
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
          final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
          final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
          // Rows map exactly as in the blocking getAll, newest updatedTime first; an empty table
          // gives an empty list.
          final List<Completed> _result = new ArrayList<Completed>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Completed _item;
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
            // Same 0/1 decoding of completed as in the blocking reads.
            final boolean _tmpCompleted = _cursor.getInt(_cursorIndexOfCompleted) != 0;
            final long _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
            _item = new Completed(_tmpId,_tmpPodcastId,_tmpPodcastTitle,_tmpTitle,_tmpImage,_tmpPodcastImage,_tmpPublishDate,_tmpDescription,_tmpAuthors,_tmpSeasonNumber,_tmpCompleted,_tmpUpdatedTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed; the statement stays bound because the next recomputation
          // runs it again.
          _cursor.close();
        }
      }

      // The statement goes back to the pool only when this callable is finalized by the garbage
      // collector, after the LiveData and its callable are no longer referenced.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<Completed> getAll(final boolean completed, final String podcastId) {
    // Narrows the completed filter to one podcast; the two placeholders are bound in order, the
    // flag first and then the podcast id.
    final String _sql = "SELECT * FROM completions WHERE completed = ? AND podcastId = ? ORDER BY updatedTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, completed ? 1 : 0);
    _argIndex ++;
    // A null podcastId binds NULL, and in SQL podcastId = NULL is never true, so a null argument
    // returns an empty list rather than rows with no podcast.
    if (podcastId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, podcastId);
    }
    _argIndex ++;
    __db.assertNotSuspendingTransaction();
    // Blocking query on the calling thread; mapping uses the same column lookups and row loop as
    // the other reads.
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
      final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
      final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
      // Each matching row becomes one Completed; for example, two completed episodes of one
      // podcast updated at 200 and 100 come back in that order.
      final List<Completed> _result = new ArrayList<Completed>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Completed _item;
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
        // Same 0/1 decoding of completed as in the other reads.
        final boolean _tmpCompleted = _cursor.getInt(_cursorIndexOfCompleted) != 0;
        final long _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
        _item = new Completed(_tmpId,_tmpPodcastId,_tmpPodcastTitle,_tmpTitle,_tmpImage,_tmpPodcastImage,_tmpPublishDate,_tmpDescription,_tmpAuthors,_tmpSeasonNumber,_tmpCompleted,_tmpUpdatedTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released on every exit, including an exception from
      // the row loop.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Completed>> getAllLiveData(final boolean completed, final String podcastId) {
    // LiveData form of the one-podcast query; bound once and rerun after each change to
    // completions.
    final String _sql = "SELECT * FROM completions WHERE completed = ? AND podcastId = ? ORDER BY updatedTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, completed ? 1 : 0);
    _argIndex ++;
    // A null podcastId matches no rows here too, so the LiveData then emits empty lists.
    if (podcastId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, podcastId);
    }
    _argIndex ++;
    // Any change to the completions table triggers a rerun, even one that touches another podcast,
    // because the tracker watches the whole table.
    return __db.getInvalidationTracker().createLiveData(new String[] {"completions"}, false, new Callable<List<Completed>>() {
      @Override
      public List<Completed> call() throws Exception {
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
          final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
          final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
          final List<Completed> _result = new ArrayList<Completed>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Completed _item;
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
            // 0/1 decoding as elsewhere; the value read matches how insert bound it.
            final boolean _tmpCompleted = _cursor.getInt(_cursorIndexOfCompleted) != 0;
            final long _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
            _item = new Completed(_tmpId,_tmpPodcastId,_tmpPodcastTitle,_tmpTitle,_tmpImage,_tmpPodcastImage,_tmpPublishDate,_tmpDescription,_tmpAuthors,_tmpSeasonNumber,_tmpCompleted,_tmpUpdatedTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Only the cursor is closed on each run; the statement outlives single runs.
          _cursor.close();
        }
      }

      // Releases the shared statement once the callable is collected.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public List<Completed> getAll(final boolean completed, final String podcastId, final String seasonNumber) {
    // Adds a season filter to the podcast filter; the three placeholders are bound in the order
    // completed, podcastId, seasonNumber.
    final String _sql = "SELECT * FROM completions WHERE completed = ? AND podcastId = ? AND seasonNumber = ? ORDER BY updatedTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, completed ? 1 : 0);
    _argIndex ++;
    if (podcastId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, podcastId);
    }
    _argIndex ++;
    // A null seasonNumber binds NULL and, like a null podcastId, makes the query return no rows,
    // including rows whose season is NULL.
    if (seasonNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, seasonNumber);
    }
    _argIndex ++;
    __db.assertNotSuspendingTransaction();
    // Blocking run on the calling thread.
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
      final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
      final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
      final List<Completed> _result = new ArrayList<Completed>(_cursor.getCount());
      // Row mapping matches the other list queries; no match gives an empty list.
      while(_cursor.moveToNext()) {
        final Completed _item;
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
        // Nonzero means completed, as in every other read.
        final boolean _tmpCompleted = _cursor.getInt(_cursorIndexOfCompleted) != 0;
        final long _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
        _item = new Completed(_tmpId,_tmpPodcastId,_tmpPodcastTitle,_tmpTitle,_tmpImage,_tmpPodcastImage,_tmpPublishDate,_tmpDescription,_tmpAuthors,_tmpSeasonNumber,_tmpCompleted,_tmpUpdatedTime);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Same cleanup as the other blocking reads, run even if mapping throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<List<Completed>> getAllLiveData(final boolean completed, final String podcastId, final String seasonNumber) {
    // LiveData form of the season query, with the statement bound once for all reruns.
    final String _sql = "SELECT * FROM completions WHERE completed = ? AND podcastId = ? AND seasonNumber = ? ORDER BY updatedTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, completed ? 1 : 0);
    _argIndex ++;
    if (podcastId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, podcastId);
    }
    _argIndex ++;
    // A null season binds NULL, so every list emitted for it is empty.
    if (seasonNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, seasonNumber);
    }
    _argIndex ++;
    // Reruns after any change to completions and emits the new list while observed.
    return __db.getInvalidationTracker().createLiveData(new String[] {"completions"}, false, new Callable<List<Completed>>() {
      @Override
      public List<Completed> call() throws Exception {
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
          final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
          final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
          final List<Completed> _result = new ArrayList<Completed>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Completed _item;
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
            // Same decoding of the stored 0/1 flag.
            final boolean _tmpCompleted = _cursor.getInt(_cursorIndexOfCompleted) != 0;
            final long _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
            _item = new Completed(_tmpId,_tmpPodcastId,_tmpPodcastTitle,_tmpTitle,_tmpImage,_tmpPodcastImage,_tmpPublishDate,_tmpDescription,_tmpAuthors,_tmpSeasonNumber,_tmpCompleted,_tmpUpdatedTime);
            _result.add(_item);
          }
          return _result;
        } finally {
          // Cursor only; the statement stays for later runs.
          _cursor.close();
        }
      }

      // The statement is released when the callable is finalized.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<Completed> getLiveData(final String id) {
    // Looks up one record by id as LiveData; the statement is bound once and rerun on each change.
    final String _sql = "SELECT * FROM completions WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL, which matches no row, so the LiveData emits null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex ++;
    // Emits a fresh Completed, or null, after every change to completions, including changes to
    // other records.
    return __db.getInvalidationTracker().createLiveData(new String[] {"completions"}, false, new Callable<Completed>() {
      @Override
      public Completed call() throws Exception {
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
          final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
          final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
          final Completed _result;
          // moveToFirst returns false for an empty result, and the value emitted is then null, so
          // observers must accept null.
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
            // Same 0/1 decoding as in the list reads.
            final boolean _tmpCompleted = _cursor.getInt(_cursorIndexOfCompleted) != 0;
            final long _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
            // Only the first row is mapped; any later rows are not read.
            _result = new Completed(_tmpId,_tmpPodcastId,_tmpPodcastTitle,_tmpTitle,_tmpImage,_tmpPodcastImage,_tmpPublishDate,_tmpDescription,_tmpAuthors,_tmpSeasonNumber,_tmpCompleted,_tmpUpdatedTime);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // The cursor is closed; the statement is kept for later reruns.
          _cursor.close();
        }
      }

      // The statement is released on finalization.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Completed get(final String id) {
    // Blocking form of the id lookup.
    final String _sql = "SELECT * FROM completions WHERE id = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id binds NULL and matches nothing, so the method returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex ++;
    // Throws if called from inside a suspending transaction, as in the other blocking reads.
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
      final int _cursorIndexOfCompleted = CursorUtil.getColumnIndexOrThrow(_cursor, "completed");
      final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
      final Completed _result;
      // An id with no stored row, for example one never inserted, gives an empty cursor and a null
      // result.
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
        // Decodes the stored flag the same way as every other read.
        final boolean _tmpCompleted = _cursor.getInt(_cursorIndexOfCompleted) != 0;
        final long _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
        _result = new Completed(_tmpId,_tmpPodcastId,_tmpPodcastTitle,_tmpTitle,_tmpImage,_tmpPodcastImage,_tmpPublishDate,_tmpDescription,_tmpAuthors,_tmpSeasonNumber,_tmpCompleted,_tmpUpdatedTime);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup runs whether a row was found, missing or failed to map.
      _cursor.close();
      _statement.release();
    }
  }

  // Every column maps to a String, boolean or long field, so no type converters are needed and the
  // list is empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
