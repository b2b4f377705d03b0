/*
 * Stores and reads podcast episode download records in the SQLite table downloads, mapping its 21
 * columns to a Download object. Writes map columns by position and reads look them up by name.
 * Writes go through one reusable insert adapter or a freshly compiled DELETE, each inside a
 * transaction that commits only after the statement succeeds. Reads come in two kinds: one-shot
 * methods that query on the calling thread and release their pooled statement at once, and
 * LiveData methods that keep their bound statement and rerun it whenever Room's invalidation
 * tracker reports a change to downloads. Every multi-row read orders by updatedTime descending,
 * and getNext and getPrevious step one row older or newer along that same order.
 */
package com.amazon.podcast.downloads;

import android.database.Cursor;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.amazon.podcast.storage.PodcastRoomTypeConverters;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO implementation for the downloads table, written the way Room generates it.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DownloadsDao_Impl implements DownloadsDao {
  // Database handle shared by every method in this class. All queries, transaction control and the
  // invalidation tracker behind the LiveData methods go through it, so the DAO holds no connection
  // of its own and lives only as long as the handle passed in.
  private final RoomDatabase __db;

  // Built once in the constructor and reused for every insert. As a Room EntityInsertionAdapter it
  // keeps one compiled statement for the SQL from createQuery and calls bind on it for each
  // entity, so createQuery and bind must agree column by column.
  private final EntityInsertionAdapter<Download> __insertionAdapterOfDownload;

  // Only wires the database and builds the adapter; no SQL runs here, so the first database access
  // happens when one of the methods below is called.
  public DownloadsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDownload = new EntityInsertionAdapter<Download>(__db) {
      @Override
      public String createQuery() {
        // With INSERT OR REPLACE, a new row that breaks a uniqueness constraint on downloads makes
        // SQLite delete the old conflicting row and insert this one, so the insert overwrites
        // instead of failing. The 21 column names appear in the same order as the placeholder
        // indexes used in bind. Adding, removing or reordering a name here without changing bind
        // shifts every later value into the wrong column. The audio column is spelled
        // localAudioUrl even though the entity getter says Uri.
        return "INSERT OR REPLACE INTO `downloads` (`id`,`podcastId`,`podcastTitle`,`title`,`image`,`podcastImage`,`publishDate`,`description`,`authors`,`seasonNumber`,`durationMilliseconds`,`explicit`,`state`,`localAudioUrl`,`updatedTime`,`playbackMode`,`contentTraits`,`availableUpsells`,`availabilityDate`,`podcastShowVariantId`,`podcastEpisodeVariantId`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Download value) {
        // Each nullable String field follows the same pattern: a Java null becomes SQL NULL
        // through bindNull, and any other value is bound as text at its fixed position. Index 1 is
        // id, the first name in createQuery's column list.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          // bindString is reached only after the null check because Android's statement binding
          // rejects a null String argument with an IllegalArgumentException. A NULL column has to
          // be requested explicitly with bindNull.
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
          // The publish date is stored as whatever text getPublishDate returns; nothing here
          // parses or normalises it, so the readers hand back exactly the same string.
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
        // seasonNumber is kept as text at index 10. getAll(podcastId, seasonNumber) and its
        // LiveData twin filter by equality against this stored value, so the season string written
        // here must match the one later passed as a filter.
        if (value.getSeasonNumber() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSeasonNumber());
        }
        // Duration and updatedTime (index 15) are primitive longs bound without a null check. A
        // Download written through this adapter therefore always stores a number, never NULL, in
        // these two columns.
        stmt.bindLong(11, value.getDurationMilliseconds());
        // SQLite has no boolean type, so explicit is stored as 1 for true and 0 for false. The
        // readers turn it back with != 0, which means any non-zero integer found in the column
        // reads as true.
        final int _tmp12 = value.isExplicit() ? 1 : 0;
        stmt.bindLong(12, _tmp12);
        if (value.getState() == null) {
          stmt.bindNull(13);
        } else {
          // state is bound as the exact text that deleteAllContainingState later compares against
          // with equality. Any difference in case or spacing puts the row outside such a delete.
          stmt.bindString(13, value.getState());
        }
        // The getter is named Uri but the column is localAudioUrl at index 14. The readers look
        // the column up under that same spelling, so renaming one side alone makes every read fail
        // with a missing-column exception.
        if (value.getLocalAudioUri() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getLocalAudioUri());
        }
        // updatedTime drives every ORDER BY in this class and the stepping done by getNext and
        // getPrevious. The value written here decides where the row sits in the newest-first lists
        // and which rows are its neighbours.
        stmt.bindLong(15, value.getUpdatedTime());
        if (value.getPlaybackMode() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getPlaybackMode());
        }
        // A List has no SQLite column type, so PodcastRoomTypeConverters.fromList turns
        // contentTraits into a single string before binding, and the readers reverse it with
        // fromString. If the converter yields null, the column is stored as NULL.
        final String _tmp17 = PodcastRoomTypeConverters.fromList(value.getContentTraits());
        if (_tmp17 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, _tmp17);
        }
        // availableUpsells goes through the same list-to-string conversion as contentTraits and
        // lands at index 18. The read side must use the matching fromString for the round trip to
        // hold.
        final String _tmp18 = PodcastRoomTypeConverters.fromList(value.getAvailableUpsells());
        if (_tmp18 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, _tmp18);
        }
        if (value.getAvailabilityDate() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getAvailabilityDate());
        }
        if (value.getPodcastShowVariantId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getPodcastShowVariantId());
        }
        // podcastEpisodeVariantId is the 21st and last placeholder, matching the 21 question marks
        // in createQuery. A new column needs a new index here and an extra placeholder there.
        if (value.getPodcastEpisodeVariantId() == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindString(21, value.getPodcastEpisodeVariantId());
        }
      }
    };
  }

  // Writes one Download inside its own transaction: begin, execute, mark successful, then end in
  // finally. If the insert throws, setTransactionSuccessful is skipped and endTransaction rolls
  // the write back, while the exception still reaches the caller.
  @Override
  public void insert(final Download download) {
    // This is Room's check against calling a blocking DAO method from inside a suspending
    // transaction on the current thread. It throws in that case instead of running the write.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter binds all 21 values through bind above and executes the INSERT OR REPLACE. A
      // conflicting row is replaced as a whole, so a Download with some fields unset writes NULL
      // or zero into those columns rather than keeping the old values.
      __insertionAdapterOfDownload.insert(download);
      // Without this mark endTransaction would roll the insert back. It must stay after the insert
      // and before the finally block.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Looks up one download by id on the calling thread and returns it, or null when no row matches.
  // A null id is bound as SQL NULL, and NULL = NULL is never true in SQL, so get(null) returns
  // null even if a row with a NULL id exists.
  @Override
  public Download get(final String id) {
    final String _sql = "SELECT * FROM downloads WHERE id = ?";
    // acquire takes a statement object from Room's shared pool sized for one argument. The finally
    // block below releases it back to the pool, and the object must not be used after that.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite placeholders are numbered from 1, not 0, so the single id parameter binds at index 1.
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex ++;
    __db.assertNotSuspendingTransaction();
    // DBUtil.query runs the statement without copying the cursor (false) and without a
    // cancellation signal (null). The cursor therefore stays backed by the database until it is
    // closed in finally.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before any row is read. getColumnIndexOrThrow
      // throws IllegalArgumentException when the result lacks a column, so a schema mismatch fails
      // at once instead of filling fields from the wrong columns.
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
      // The lookup uses the stored column name localAudioUrl, the same spelling as in the INSERT,
      // even though the local and the Download field say Uri.
      final int _cursorIndexOfLocalAudioUri = CursorUtil.getColumnIndexOrThrow(_cursor, "localAudioUrl");
      final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
      final int _cursorIndexOfPlaybackMode = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackMode");
      final int _cursorIndexOfContentTraits = CursorUtil.getColumnIndexOrThrow(_cursor, "contentTraits");
      final int _cursorIndexOfAvailableUpsells = CursorUtil.getColumnIndexOrThrow(_cursor, "availableUpsells");
      final int _cursorIndexOfAvailabilityDate = CursorUtil.getColumnIndexOrThrow(_cursor, "availabilityDate");
      final int _cursorIndexOfPodcastShowVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastShowVariantId");
      final int _cursorIndexOfPodcastEpisodeVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastEpisodeVariantId");
      final Download _result;
      // Only the first row of the result is mapped. When the query returns no row, moveToFirst is
      // false and the method returns null, so every caller has to handle a missing download.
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
        // Primitive columns are read without an isNull check, because bind always stores numbers
        // there; getLong returns the stored integer directly.
        final long _tmpDurationMilliseconds = _cursor.getLong(_cursorIndexOfDurationMilliseconds);
        // This reverses the 1/0 encoding from bind: 0 reads as false, and 1 or any other non-zero
        // integer reads as true.
        final boolean _tmpExplicit = _cursor.getInt(_cursorIndexOfExplicit) != 0;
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
        // updatedTime comes back as the same long that was bound. A caller can pass it to getNext
        // or getPrevious to step to the neighbouring download.
        final long _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
        final String _tmpPlaybackMode;
        if (_cursor.isNull(_cursorIndexOfPlaybackMode)) {
          _tmpPlaybackMode = null;
        } else {
          _tmpPlaybackMode = _cursor.getString(_cursorIndexOfPlaybackMode);
        }
        final List<String> _tmpContentTraits;
        final String _tmpContentTraitsJson;
        if (_cursor.isNull(_cursorIndexOfContentTraits)) {
          _tmpContentTraitsJson = null;
        } else {
          _tmpContentTraitsJson = _cursor.getString(_cursorIndexOfContentTraits);
        }
        // The stored string, or null when the column is NULL, goes to fromString to rebuild the
        // list. What fromString returns for null decides whether callers see an empty list or null
        // when contentTraits was never stored.
        _tmpContentTraits = PodcastRoomTypeConverters.fromString(_tmpContentTraitsJson);
        final List<String> _tmpAvailableUpsells;
        final String _tmpAvailableUpsellsJson;
        if (_cursor.isNull(_cursorIndexOfAvailableUpsells)) {
          _tmpAvailableUpsellsJson = null;
        } else {
          _tmpAvailableUpsellsJson = _cursor.getString(_cursorIndexOfAvailableUpsells);
        }
        // availableUpsells is rebuilt the same way. It reads its own column index, so the two list
        // fields cannot be swapped as long as the names in the lookups stay correct.
        _tmpAvailableUpsells = PodcastRoomTypeConverters.fromString(_tmpAvailableUpsellsJson);
        final String _tmpAvailabilityDate;
        if (_cursor.isNull(_cursorIndexOfAvailabilityDate)) {
          _tmpAvailabilityDate = null;
        } else {
          _tmpAvailabilityDate = _cursor.getString(_cursorIndexOfAvailabilityDate);
        }
        final String _tmpPodcastShowVariantId;
        if (_cursor.isNull(_cursorIndexOfPodcastShowVariantId)) {
          _tmpPodcastShowVariantId = null;
        } else {
          _tmpPodcastShowVariantId = _cursor.getString(_cursorIndexOfPodcastShowVariantId);
        }
        final String _tmpPodcastEpisodeVariantId;
        if (_cursor.isNull(_cursorIndexOfPodcastEpisodeVariantId)) {
          _tmpPodcastEpisodeVariantId = null;
        } else {
          _tmpPodcastEpisodeVariantId = _cursor.getString(_cursorIndexOfPodcastEpisodeVariantId);
        }
        // The constructor arguments follow the same 21-column order as the INSERT. Every value is
        // read into a final local first, so the Download is built in a single call after all
        // columns are decoded.
        _result = new Download(_tmpId,_tmpPodcastId,_tmpPodcastTitle,_tmpTitle,_tmpImage,_tmpPodcastImage,_tmpPublishDate,_tmpDescription,_tmpAuthors,_tmpSeasonNumber,_tmpDurationMilliseconds,_tmpExplicit,_tmpState,_tmpLocalAudioUri,_tmpUpdatedTime,_tmpPlaybackMode,_tmpContentTraits,_tmpAvailableUpsells,_tmpAvailabilityDate,_tmpPodcastShowVariantId,_tmpPodcastEpisodeVariantId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed before the pooled statement is released. Both steps run even if
      // mapping throws, so a schema error leaks neither the cursor nor the pool slot.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a LiveData that loads the download with this id and reloads it whenever anything in
  // the downloads table changes, not only this row. Observers may therefore get an equal value
  // again after unrelated inserts or deletes. It emits null when no row matches, including when id
  // is null.
  @Override
  public LiveData<Download> getLiveData(final String id) {
    final String _sql = "SELECT * FROM downloads WHERE id = ?";
    // The statement is acquired and bound once here and reused on every rerun of call. That is why
    // it is released in finalize rather than right after the query.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    _argIndex ++;
    // createLiveData registers the downloads table with Room's invalidation tracker, and false
    // means the query does not run inside a transaction. The Callable runs on Room's query
    // executor each time the LiveData becomes active or the table is invalidated, not on the
    // thread that called getLiveData.
    return __db.getInvalidationTracker().createLiveData(new String[] {"downloads"}, false, new Callable<Download>() {
      @Override
      public Download call() throws Exception {
        // Each rerun opens a new cursor over the same bound statement. The id bound above stays
        // fixed for the life of this LiveData, so watching a different download needs another call
        // to getLiveData.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Column indices are looked up again on every run because each run has a fresh cursor. A
          // missing column throws inside call, on Room's executor, instead of at the getLiveData
          // call site.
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
          final int _cursorIndexOfLocalAudioUri = CursorUtil.getColumnIndexOrThrow(_cursor, "localAudioUrl");
          final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
          final int _cursorIndexOfPlaybackMode = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackMode");
          final int _cursorIndexOfContentTraits = CursorUtil.getColumnIndexOrThrow(_cursor, "contentTraits");
          final int _cursorIndexOfAvailableUpsells = CursorUtil.getColumnIndexOrThrow(_cursor, "availableUpsells");
          final int _cursorIndexOfAvailabilityDate = CursorUtil.getColumnIndexOrThrow(_cursor, "availabilityDate");
          final int _cursorIndexOfPodcastShowVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastShowVariantId");
          final int _cursorIndexOfPodcastEpisodeVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastEpisodeVariantId");
          final Download _result;
          // As in get, only the first matching row is mapped and an empty result yields null. The
          // LiveData passes that null on to observers as its value.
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
            final long _tmpDurationMilliseconds = _cursor.getLong(_cursorIndexOfDurationMilliseconds);
            // explicit is decoded the same way as in get, so a LiveData observer and a one-shot
            // read of the same row always agree on the flag.
            final boolean _tmpExplicit = _cursor.getInt(_cursorIndexOfExplicit) != 0;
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
            final long _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
            final String _tmpPlaybackMode;
            if (_cursor.isNull(_cursorIndexOfPlaybackMode)) {
              _tmpPlaybackMode = null;
            } else {
              _tmpPlaybackMode = _cursor.getString(_cursorIndexOfPlaybackMode);
            }
            final List<String> _tmpContentTraits;
            final String _tmpContentTraitsJson;
            if (_cursor.isNull(_cursorIndexOfContentTraits)) {
              _tmpContentTraitsJson = null;
            } else {
              _tmpContentTraitsJson = _cursor.getString(_cursorIndexOfContentTraits);
            }
            _tmpContentTraits = PodcastRoomTypeConverters.fromString(_tmpContentTraitsJson);
            final List<String> _tmpAvailableUpsells;
            final String _tmpAvailableUpsellsJson;
            if (_cursor.isNull(_cursorIndexOfAvailableUpsells)) {
              _tmpAvailableUpsellsJson = null;
            } else {
              _tmpAvailableUpsellsJson = _cursor.getString(_cursorIndexOfAvailableUpsells);
            }
            _tmpAvailableUpsells = PodcastRoomTypeConverters.fromString(_tmpAvailableUpsellsJson);
            final String _tmpAvailabilityDate;
            if (_cursor.isNull(_cursorIndexOfAvailabilityDate)) {
              _tmpAvailabilityDate = null;
            } else {
              _tmpAvailabilityDate = _cursor.getString(_cursorIndexOfAvailabilityDate);
            }
            final String _tmpPodcastShowVariantId;
            if (_cursor.isNull(_cursorIndexOfPodcastShowVariantId)) {
              _tmpPodcastShowVariantId = null;
            } else {
              _tmpPodcastShowVariantId = _cursor.getString(_cursorIndexOfPodcastShowVariantId);
            }
            final String _tmpPodcastEpisodeVariantId;
            if (_cursor.isNull(_cursorIndexOfPodcastEpisodeVariantId)) {
              _tmpPodcastEpisodeVariantId = null;
            } else {
              _tmpPodcastEpisodeVariantId = _cursor.getString(_cursorIndexOfPodcastEpisodeVariantId);
            }
            _result = new Download(_tmpId,_tmpPodcastId,_tmpPodcastTitle,_tmpTitle,_tmpImage,_tmpPodcastImage,_tmpPublishDate,_tmpDescription,_tmpAuthors,_tmpSeasonNumber,_tmpDurationMilliseconds,_tmpExplicit,_tmpState,_tmpLocalAudioUri,_tmpUpdatedTime,_tmpPlaybackMode,_tmpContentTraits,_tmpAvailableUpsells,_tmpAvailabilityDate,_tmpPodcastShowVariantId,_tmpPodcastEpisodeVariantId);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed after each run; the statement has to survive for the next
          // invalidation.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // finalize returns the pooled statement only when this Callable is garbage-collected,
        // which cannot happen while the LiveData holding it is still referenced. Until then the
        // statement stays out of the pool.
        _statement.release();
      }
    });
  }

  // Reads every download on the calling thread, newest updatedTime first. The result is never
  // null: an empty table gives an empty ArrayList.
  @Override
  public List<Download> getAll() {
    // Rows with equal updatedTime have no tiebreaker in this ORDER BY. Their relative order in the
    // list is whatever SQLite returns and can differ between calls.
    final String _sql = "SELECT * FROM downloads ORDER BY updatedTime DESC";
    // The statement has no placeholders, so it is acquired with an argument count of 0 and nothing
    // is bound before querying.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    // Same Room check as in insert: this blocking read is refused inside a suspending transaction
    // on this thread.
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
      final int _cursorIndexOfDurationMilliseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMilliseconds");
      final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfLocalAudioUri = CursorUtil.getColumnIndexOrThrow(_cursor, "localAudioUrl");
      final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
      final int _cursorIndexOfPlaybackMode = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackMode");
      final int _cursorIndexOfContentTraits = CursorUtil.getColumnIndexOrThrow(_cursor, "contentTraits");
      final int _cursorIndexOfAvailableUpsells = CursorUtil.getColumnIndexOrThrow(_cursor, "availableUpsells");
      final int _cursorIndexOfAvailabilityDate = CursorUtil.getColumnIndexOrThrow(_cursor, "availabilityDate");
      final int _cursorIndexOfPodcastShowVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastShowVariantId");
      final int _cursorIndexOfPodcastEpisodeVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastEpisodeVariantId");
      // Capacity is preset to the cursor's row count so the list does not resize while filling.
      // With 0 rows the loop body never runs and the empty list is returned.
      final List<Download> _result = new ArrayList<Download>(_cursor.getCount());
      // The cursor starts before the first row, so the first moveToNext lands on row 0 and the
      // loop stops after the last row. Items keep the ORDER BY sequence; for example, updatedTimes
      // 300, 200 and 100 are added in that order.
      while(_cursor.moveToNext()) {
        final Download _item;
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
        final long _tmpDurationMilliseconds = _cursor.getLong(_cursorIndexOfDurationMilliseconds);
        final boolean _tmpExplicit = _cursor.getInt(_cursorIndexOfExplicit) != 0;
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
        // Each item carries its updatedTime, which is the key the list is sorted by and the value
        // getNext and getPrevious use to find neighbours.
        final long _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
        final String _tmpPlaybackMode;
        if (_cursor.isNull(_cursorIndexOfPlaybackMode)) {
          _tmpPlaybackMode = null;
        } else {
          _tmpPlaybackMode = _cursor.getString(_cursorIndexOfPlaybackMode);
        }
        final List<String> _tmpContentTraits;
        final String _tmpContentTraitsJson;
        if (_cursor.isNull(_cursorIndexOfContentTraits)) {
          _tmpContentTraitsJson = null;
        } else {
          _tmpContentTraitsJson = _cursor.getString(_cursorIndexOfContentTraits);
        }
        _tmpContentTraits = PodcastRoomTypeConverters.fromString(_tmpContentTraitsJson);
        final List<String> _tmpAvailableUpsells;
        final String _tmpAvailableUpsellsJson;
        if (_cursor.isNull(_cursorIndexOfAvailableUpsells)) {
          _tmpAvailableUpsellsJson = null;
        } else {
          _tmpAvailableUpsellsJson = _cursor.getString(_cursorIndexOfAvailableUpsells);
        }
        _tmpAvailableUpsells = PodcastRoomTypeConverters.fromString(_tmpAvailableUpsellsJson);
        final String _tmpAvailabilityDate;
        if (_cursor.isNull(_cursorIndexOfAvailabilityDate)) {
          _tmpAvailabilityDate = null;
        } else {
          _tmpAvailabilityDate = _cursor.getString(_cursorIndexOfAvailabilityDate);
        }
        final String _tmpPodcastShowVariantId;
        if (_cursor.isNull(_cursorIndexOfPodcastShowVariantId)) {
          _tmpPodcastShowVariantId = null;
        } else {
          _tmpPodcastShowVariantId = _cursor.getString(_cursorIndexOfPodcastShowVariantId);
        }
        final String _tmpPodcastEpisodeVariantId;
        if (_cursor.isNull(_cursorIndexOfPodcastEpisodeVariantId)) {
          _tmpPodcastEpisodeVariantId = null;
        } else {
          _tmpPodcastEpisodeVariantId = _cursor.getString(_cursorIndexOfPodcastEpisodeVariantId);
        }
        // Each row becomes its own Download built from this iteration's locals and is appended at
        // the end, so the list index matches the cursor position.
        _item = new Download(_tmpId,_tmpPodcastId,_tmpPodcastTitle,_tmpTitle,_tmpImage,_tmpPodcastImage,_tmpPublishDate,_tmpDescription,_tmpAuthors,_tmpSeasonNumber,_tmpDurationMilliseconds,_tmpExplicit,_tmpState,_tmpLocalAudioUri,_tmpUpdatedTime,_tmpPlaybackMode,_tmpContentTraits,_tmpAvailableUpsells,_tmpAvailabilityDate,_tmpPodcastShowVariantId,_tmpPodcastEpisodeVariantId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor and the pooled statement are freed in finally, so an exception while mapping
      // any row still returns the statement to the pool.
      _cursor.close();
      _statement.release();
    }
  }

  // Observable form of getAll: every change to downloads reruns the whole SELECT and posts a new
  // list. Each emission is a complete list object with all rows, not a delta from the previous
  // one.
  @Override
  public LiveData<List<Download>> getAllLiveData() {
    final String _sql = "SELECT * FROM downloads ORDER BY updatedTime DESC";
    // Even without parameters the statement comes from the pool and is held for the LiveData's
    // life. Only finalize releases it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    int _argIndex = 1;
    // The table name here must cover every table the query reads. The SELECT uses only downloads,
    // so changes to other tables never trigger a reload of this list.
    return __db.getInvalidationTracker().createLiveData(new String[] {"downloads"}, false, new Callable<List<Download>>() {
      @Override
      public List<Download> call() throws Exception {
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
          final int _cursorIndexOfDurationMilliseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMilliseconds");
          final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfLocalAudioUri = CursorUtil.getColumnIndexOrThrow(_cursor, "localAudioUrl");
          final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
          final int _cursorIndexOfPlaybackMode = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackMode");
          final int _cursorIndexOfContentTraits = CursorUtil.getColumnIndexOrThrow(_cursor, "contentTraits");
          final int _cursorIndexOfAvailableUpsells = CursorUtil.getColumnIndexOrThrow(_cursor, "availableUpsells");
          final int _cursorIndexOfAvailabilityDate = CursorUtil.getColumnIndexOrThrow(_cursor, "availabilityDate");
          final int _cursorIndexOfPodcastShowVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastShowVariantId");
          final int _cursorIndexOfPodcastEpisodeVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastEpisodeVariantId");
          // An empty table emits an empty list rather than null, so observers can render the list
          // without a null check.
          final List<Download> _result = new ArrayList<Download>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Download _item;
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
            final long _tmpDurationMilliseconds = _cursor.getLong(_cursorIndexOfDurationMilliseconds);
            final boolean _tmpExplicit = _cursor.getInt(_cursorIndexOfExplicit) != 0;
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
            // updatedTime is read for each row exactly as in getAll, so a list from this LiveData
            // and one from getAll match whenever no write happens between them.
            final long _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
            final String _tmpPlaybackMode;
            if (_cursor.isNull(_cursorIndexOfPlaybackMode)) {
              _tmpPlaybackMode = null;
            } else {
              _tmpPlaybackMode = _cursor.getString(_cursorIndexOfPlaybackMode);
            }
            final List<String> _tmpContentTraits;
            final String _tmpContentTraitsJson;
            if (_cursor.isNull(_cursorIndexOfContentTraits)) {
              _tmpContentTraitsJson = null;
            } else {
              _tmpContentTraitsJson = _cursor.getString(_cursorIndexOfContentTraits);
            }
            _tmpContentTraits = PodcastRoomTypeConverters.fromString(_tmpContentTraitsJson);
            final List<String> _tmpAvailableUpsells;
            final String _tmpAvailableUpsellsJson;
            if (_cursor.isNull(_cursorIndexOfAvailableUpsells)) {
              _tmpAvailableUpsellsJson = null;
            } else {
              _tmpAvailableUpsellsJson = _cursor.getString(_cursorIndexOfAvailableUpsells);
            }
            _tmpAvailableUpsells = PodcastRoomTypeConverters.fromString(_tmpAvailableUpsellsJson);
            final String _tmpAvailabilityDate;
            if (_cursor.isNull(_cursorIndexOfAvailabilityDate)) {
              _tmpAvailabilityDate = null;
            } else {
              _tmpAvailabilityDate = _cursor.getString(_cursorIndexOfAvailabilityDate);
            }
            final String _tmpPodcastShowVariantId;
            if (_cursor.isNull(_cursorIndexOfPodcastShowVariantId)) {
              _tmpPodcastShowVariantId = null;
            } else {
              _tmpPodcastShowVariantId = _cursor.getString(_cursorIndexOfPodcastShowVariantId);
            }
            final String _tmpPodcastEpisodeVariantId;
            if (_cursor.isNull(_cursorIndexOfPodcastEpisodeVariantId)) {
              _tmpPodcastEpisodeVariantId = null;
            } else {
              _tmpPodcastEpisodeVariantId = _cursor.getString(_cursorIndexOfPodcastEpisodeVariantId);
            }
            _item = new Download(_tmpId,_tmpPodcastId,_tmpPodcastTitle,_tmpTitle,_tmpImage,_tmpPodcastImage,_tmpPublishDate,_tmpDescription,_tmpAuthors,_tmpSeasonNumber,_tmpDurationMilliseconds,_tmpExplicit,_tmpState,_tmpLocalAudioUri,_tmpUpdatedTime,_tmpPlaybackMode,_tmpContentTraits,_tmpAvailableUpsells,_tmpAvailabilityDate,_tmpPodcastShowVariantId,_tmpPodcastEpisodeVariantId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the parameterless statement once the Callable is collected; the LiveData
        // instance has to become unreachable before the pool slot comes back.
        _statement.release();
      }
    });
  }

  // Downloads of one podcast, newest first. A null podcastId binds NULL and matches nothing,
  // because podcastId = NULL is never true in SQL; the result is an empty list, not the rows whose
  // podcastId is NULL.
  @Override
  public List<Download> getAll(final String podcastId) {
    final String _sql = "SELECT * FROM downloads WHERE podcastId = ? ORDER BY updatedTime DESC";
    // One placeholder, so the pool slot is sized 1 and podcastId binds at index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (podcastId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, podcastId);
    }
    _argIndex ++;
    // Blocking read, so the same suspending-transaction check as in the other one-shot methods
    // applies.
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
      final int _cursorIndexOfDurationMilliseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMilliseconds");
      final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfLocalAudioUri = CursorUtil.getColumnIndexOrThrow(_cursor, "localAudioUrl");
      final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
      final int _cursorIndexOfPlaybackMode = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackMode");
      final int _cursorIndexOfContentTraits = CursorUtil.getColumnIndexOrThrow(_cursor, "contentTraits");
      final int _cursorIndexOfAvailableUpsells = CursorUtil.getColumnIndexOrThrow(_cursor, "availableUpsells");
      final int _cursorIndexOfAvailabilityDate = CursorUtil.getColumnIndexOrThrow(_cursor, "availabilityDate");
      final int _cursorIndexOfPodcastShowVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastShowVariantId");
      final int _cursorIndexOfPodcastEpisodeVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastEpisodeVariantId");
      // The list is sized to the number of matching rows. A podcast with no downloads yields an
      // empty list, never null.
      final List<Download> _result = new ArrayList<Download>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Download _item;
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
        final long _tmpDurationMilliseconds = _cursor.getLong(_cursorIndexOfDurationMilliseconds);
        final boolean _tmpExplicit = _cursor.getInt(_cursorIndexOfExplicit) != 0;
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
        final long _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
        final String _tmpPlaybackMode;
        if (_cursor.isNull(_cursorIndexOfPlaybackMode)) {
          _tmpPlaybackMode = null;
        } else {
          _tmpPlaybackMode = _cursor.getString(_cursorIndexOfPlaybackMode);
        }
        final List<String> _tmpContentTraits;
        final String _tmpContentTraitsJson;
        if (_cursor.isNull(_cursorIndexOfContentTraits)) {
          _tmpContentTraitsJson = null;
        } else {
          _tmpContentTraitsJson = _cursor.getString(_cursorIndexOfContentTraits);
        }
        _tmpContentTraits = PodcastRoomTypeConverters.fromString(_tmpContentTraitsJson);
        final List<String> _tmpAvailableUpsells;
        final String _tmpAvailableUpsellsJson;
        if (_cursor.isNull(_cursorIndexOfAvailableUpsells)) {
          _tmpAvailableUpsellsJson = null;
        } else {
          _tmpAvailableUpsellsJson = _cursor.getString(_cursorIndexOfAvailableUpsells);
        }
        _tmpAvailableUpsells = PodcastRoomTypeConverters.fromString(_tmpAvailableUpsellsJson);
        final String _tmpAvailabilityDate;
        if (_cursor.isNull(_cursorIndexOfAvailabilityDate)) {
          _tmpAvailabilityDate = null;
        } else {
          _tmpAvailabilityDate = _cursor.getString(_cursorIndexOfAvailabilityDate);
        }
        final String _tmpPodcastShowVariantId;
        if (_cursor.isNull(_cursorIndexOfPodcastShowVariantId)) {
          _tmpPodcastShowVariantId = null;
        } else {
          _tmpPodcastShowVariantId = _cursor.getString(_cursorIndexOfPodcastShowVariantId);
        }
        final String _tmpPodcastEpisodeVariantId;
        if (_cursor.isNull(_cursorIndexOfPodcastEpisodeVariantId)) {
          _tmpPodcastEpisodeVariantId = null;
        } else {
          _tmpPodcastEpisodeVariantId = _cursor.getString(_cursorIndexOfPodcastEpisodeVariantId);
        }
        // Every item returned here has podcastId equal to the argument, since the WHERE clause
        // compares exactly. Apart from that, the items are built the same way as in getAll.
        _item = new Download(_tmpId,_tmpPodcastId,_tmpPodcastTitle,_tmpTitle,_tmpImage,_tmpPodcastImage,_tmpPublishDate,_tmpDescription,_tmpAuthors,_tmpSeasonNumber,_tmpDurationMilliseconds,_tmpExplicit,_tmpState,_tmpLocalAudioUri,_tmpUpdatedTime,_tmpPlaybackMode,_tmpContentTraits,_tmpAvailableUpsells,_tmpAvailabilityDate,_tmpPodcastShowVariantId,_tmpPodcastEpisodeVariantId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and statement are freed in finally, in that order, just as in the other one-shot
      // reads.
      _cursor.close();
      _statement.release();
    }
  }

  // Observable per-podcast list. The podcastId bound here is fixed for the life of the returned
  // LiveData. The tracker watches the whole table, so a change to any podcast's downloads reruns
  // this query and posts a fresh list.
  @Override
  public LiveData<List<Download>> getAllLiveData(final String podcastId) {
    final String _sql = "SELECT * FROM downloads WHERE podcastId = ? ORDER BY updatedTime DESC";
    // The statement is bound once here and reused on every rerun, so the filter cannot be changed
    // later through this LiveData.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (podcastId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, podcastId);
    }
    _argIndex ++;
    // The tracker is told only about downloads, matching the single table the filtered SELECT
    // reads.
    return __db.getInvalidationTracker().createLiveData(new String[] {"downloads"}, false, new Callable<List<Download>>() {
      @Override
      public List<Download> call() throws Exception {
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
          final int _cursorIndexOfDurationMilliseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMilliseconds");
          final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfLocalAudioUri = CursorUtil.getColumnIndexOrThrow(_cursor, "localAudioUrl");
          final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
          final int _cursorIndexOfPlaybackMode = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackMode");
          final int _cursorIndexOfContentTraits = CursorUtil.getColumnIndexOrThrow(_cursor, "contentTraits");
          final int _cursorIndexOfAvailableUpsells = CursorUtil.getColumnIndexOrThrow(_cursor, "availableUpsells");
          final int _cursorIndexOfAvailabilityDate = CursorUtil.getColumnIndexOrThrow(_cursor, "availabilityDate");
          final int _cursorIndexOfPodcastShowVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastShowVariantId");
          final int _cursorIndexOfPodcastEpisodeVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastEpisodeVariantId");
          // A podcast with no downloads emits an empty list, and it keeps doing so until a
          // matching row is inserted.
          final List<Download> _result = new ArrayList<Download>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Download _item;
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
            final long _tmpDurationMilliseconds = _cursor.getLong(_cursorIndexOfDurationMilliseconds);
            final boolean _tmpExplicit = _cursor.getInt(_cursorIndexOfExplicit) != 0;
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
            final long _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
            final String _tmpPlaybackMode;
            if (_cursor.isNull(_cursorIndexOfPlaybackMode)) {
              _tmpPlaybackMode = null;
            } else {
              _tmpPlaybackMode = _cursor.getString(_cursorIndexOfPlaybackMode);
            }
            final List<String> _tmpContentTraits;
            final String _tmpContentTraitsJson;
            if (_cursor.isNull(_cursorIndexOfContentTraits)) {
              _tmpContentTraitsJson = null;
            } else {
              _tmpContentTraitsJson = _cursor.getString(_cursorIndexOfContentTraits);
            }
            _tmpContentTraits = PodcastRoomTypeConverters.fromString(_tmpContentTraitsJson);
            final List<String> _tmpAvailableUpsells;
            final String _tmpAvailableUpsellsJson;
            if (_cursor.isNull(_cursorIndexOfAvailableUpsells)) {
              _tmpAvailableUpsellsJson = null;
            } else {
              _tmpAvailableUpsellsJson = _cursor.getString(_cursorIndexOfAvailableUpsells);
            }
            _tmpAvailableUpsells = PodcastRoomTypeConverters.fromString(_tmpAvailableUpsellsJson);
            final String _tmpAvailabilityDate;
            if (_cursor.isNull(_cursorIndexOfAvailabilityDate)) {
              _tmpAvailabilityDate = null;
            } else {
              _tmpAvailabilityDate = _cursor.getString(_cursorIndexOfAvailabilityDate);
            }
            final String _tmpPodcastShowVariantId;
            if (_cursor.isNull(_cursorIndexOfPodcastShowVariantId)) {
              _tmpPodcastShowVariantId = null;
            } else {
              _tmpPodcastShowVariantId = _cursor.getString(_cursorIndexOfPodcastShowVariantId);
            }
            final String _tmpPodcastEpisodeVariantId;
            if (_cursor.isNull(_cursorIndexOfPodcastEpisodeVariantId)) {
              _tmpPodcastEpisodeVariantId = null;
            } else {
              _tmpPodcastEpisodeVariantId = _cursor.getString(_cursorIndexOfPodcastEpisodeVariantId);
            }
            _item = new Download(_tmpId,_tmpPodcastId,_tmpPodcastTitle,_tmpTitle,_tmpImage,_tmpPodcastImage,_tmpPublishDate,_tmpDescription,_tmpAuthors,_tmpSeasonNumber,_tmpDurationMilliseconds,_tmpExplicit,_tmpState,_tmpLocalAudioUri,_tmpUpdatedTime,_tmpPlaybackMode,_tmpContentTraits,_tmpAvailableUpsells,_tmpAvailabilityDate,_tmpPodcastShowVariantId,_tmpPodcastEpisodeVariantId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Returns the podcast-filtered statement to the pool when the Callable is collected, just
        // as the other LiveData queries do.
        _statement.release();
      }
    });
  }

  // Downloads of one podcast and one season, newest first. Both filters are exact equality against
  // the bound values. If either argument is null, the AND condition is never true and the list is
  // empty, so rows whose season is unset cannot be selected through this method.
  @Override
  public List<Download> getAll(final String podcastId, final String seasonNumber) {
    final String _sql = "SELECT * FROM downloads WHERE podcastId = ? AND seasonNumber = ? ORDER BY updatedTime DESC";
    // Pool slot for two arguments. The two bind blocks below fill placeholders 1 and 2 in the
    // order they appear in the SQL: podcastId, then seasonNumber.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (podcastId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, podcastId);
    }
    // _argIndex moves to 2 so that seasonNumber binds to the second placeholder. Swapping the two
    // bind blocks would apply the podcast id to the season filter and return the wrong rows.
    _argIndex ++;
    if (seasonNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, seasonNumber);
    }
    _argIndex ++;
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
      final int _cursorIndexOfDurationMilliseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMilliseconds");
      final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfLocalAudioUri = CursorUtil.getColumnIndexOrThrow(_cursor, "localAudioUrl");
      final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
      final int _cursorIndexOfPlaybackMode = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackMode");
      final int _cursorIndexOfContentTraits = CursorUtil.getColumnIndexOrThrow(_cursor, "contentTraits");
      final int _cursorIndexOfAvailableUpsells = CursorUtil.getColumnIndexOrThrow(_cursor, "availableUpsells");
      final int _cursorIndexOfAvailabilityDate = CursorUtil.getColumnIndexOrThrow(_cursor, "availabilityDate");
      final int _cursorIndexOfPodcastShowVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastShowVariantId");
      final int _cursorIndexOfPodcastEpisodeVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastEpisodeVariantId");
      // Rows that match both filters are collected in updatedTime order; no matching rows gives an
      // empty list.
      final List<Download> _result = new ArrayList<Download>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Download _item;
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
        final long _tmpDurationMilliseconds = _cursor.getLong(_cursorIndexOfDurationMilliseconds);
        final boolean _tmpExplicit = _cursor.getInt(_cursorIndexOfExplicit) != 0;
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
        final long _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
        final String _tmpPlaybackMode;
        if (_cursor.isNull(_cursorIndexOfPlaybackMode)) {
          _tmpPlaybackMode = null;
        } else {
          _tmpPlaybackMode = _cursor.getString(_cursorIndexOfPlaybackMode);
        }
        final List<String> _tmpContentTraits;
        final String _tmpContentTraitsJson;
        if (_cursor.isNull(_cursorIndexOfContentTraits)) {
          _tmpContentTraitsJson = null;
        } else {
          _tmpContentTraitsJson = _cursor.getString(_cursorIndexOfContentTraits);
        }
        _tmpContentTraits = PodcastRoomTypeConverters.fromString(_tmpContentTraitsJson);
        final List<String> _tmpAvailableUpsells;
        final String _tmpAvailableUpsellsJson;
        if (_cursor.isNull(_cursorIndexOfAvailableUpsells)) {
          _tmpAvailableUpsellsJson = null;
        } else {
          _tmpAvailableUpsellsJson = _cursor.getString(_cursorIndexOfAvailableUpsells);
        }
        _tmpAvailableUpsells = PodcastRoomTypeConverters.fromString(_tmpAvailableUpsellsJson);
        final String _tmpAvailabilityDate;
        if (_cursor.isNull(_cursorIndexOfAvailabilityDate)) {
          _tmpAvailabilityDate = null;
        } else {
          _tmpAvailabilityDate = _cursor.getString(_cursorIndexOfAvailabilityDate);
        }
        final String _tmpPodcastShowVariantId;
        if (_cursor.isNull(_cursorIndexOfPodcastShowVariantId)) {
          _tmpPodcastShowVariantId = null;
        } else {
          _tmpPodcastShowVariantId = _cursor.getString(_cursorIndexOfPodcastShowVariantId);
        }
        final String _tmpPodcastEpisodeVariantId;
        if (_cursor.isNull(_cursorIndexOfPodcastEpisodeVariantId)) {
          _tmpPodcastEpisodeVariantId = null;
        } else {
          _tmpPodcastEpisodeVariantId = _cursor.getString(_cursorIndexOfPodcastEpisodeVariantId);
        }
        // Each item here has both podcastId and seasonNumber equal to the arguments.
        _item = new Download(_tmpId,_tmpPodcastId,_tmpPodcastTitle,_tmpTitle,_tmpImage,_tmpPodcastImage,_tmpPublishDate,_tmpDescription,_tmpAuthors,_tmpSeasonNumber,_tmpDurationMilliseconds,_tmpExplicit,_tmpState,_tmpLocalAudioUri,_tmpUpdatedTime,_tmpPlaybackMode,_tmpContentTraits,_tmpAvailableUpsells,_tmpAvailabilityDate,_tmpPodcastShowVariantId,_tmpPodcastEpisodeVariantId);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The two-argument statement goes back to the pool in finally, like the other one-shot
      // reads.
      _cursor.close();
      _statement.release();
    }
  }

  // Observable version of the podcast-and-season filter. Both arguments are fixed when this method
  // runs, and any write to downloads reruns the query.
  @Override
  public LiveData<List<Download>> getAllLiveData(final String podcastId, final String seasonNumber) {
    final String _sql = "SELECT * FROM downloads WHERE podcastId = ? AND seasonNumber = ? ORDER BY updatedTime DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (podcastId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, podcastId);
    }
    _argIndex ++;
    // seasonNumber again binds at index 2. The order must match the SQL, exactly as in the
    // one-shot version.
    if (seasonNumber == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, seasonNumber);
    }
    _argIndex ++;
    // Same registration as the other LiveData queries: the downloads table only, and no
    // transaction around the query.
    return __db.getInvalidationTracker().createLiveData(new String[] {"downloads"}, false, new Callable<List<Download>>() {
      @Override
      public List<Download> call() throws Exception {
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
          final int _cursorIndexOfDurationMilliseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMilliseconds");
          final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
          final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
          final int _cursorIndexOfLocalAudioUri = CursorUtil.getColumnIndexOrThrow(_cursor, "localAudioUrl");
          final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
          final int _cursorIndexOfPlaybackMode = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackMode");
          final int _cursorIndexOfContentTraits = CursorUtil.getColumnIndexOrThrow(_cursor, "contentTraits");
          final int _cursorIndexOfAvailableUpsells = CursorUtil.getColumnIndexOrThrow(_cursor, "availableUpsells");
          final int _cursorIndexOfAvailabilityDate = CursorUtil.getColumnIndexOrThrow(_cursor, "availabilityDate");
          final int _cursorIndexOfPodcastShowVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastShowVariantId");
          final int _cursorIndexOfPodcastEpisodeVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastEpisodeVariantId");
          // An empty match, including one caused by a null argument, emits an empty list on each
          // rerun.
          final List<Download> _result = new ArrayList<Download>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Download _item;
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
            final long _tmpDurationMilliseconds = _cursor.getLong(_cursorIndexOfDurationMilliseconds);
            final boolean _tmpExplicit = _cursor.getInt(_cursorIndexOfExplicit) != 0;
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
            final long _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
            final String _tmpPlaybackMode;
            if (_cursor.isNull(_cursorIndexOfPlaybackMode)) {
              _tmpPlaybackMode = null;
            } else {
              _tmpPlaybackMode = _cursor.getString(_cursorIndexOfPlaybackMode);
            }
            final List<String> _tmpContentTraits;
            final String _tmpContentTraitsJson;
            if (_cursor.isNull(_cursorIndexOfContentTraits)) {
              _tmpContentTraitsJson = null;
            } else {
              _tmpContentTraitsJson = _cursor.getString(_cursorIndexOfContentTraits);
            }
            _tmpContentTraits = PodcastRoomTypeConverters.fromString(_tmpContentTraitsJson);
            final List<String> _tmpAvailableUpsells;
            final String _tmpAvailableUpsellsJson;
            if (_cursor.isNull(_cursorIndexOfAvailableUpsells)) {
              _tmpAvailableUpsellsJson = null;
            } else {
              _tmpAvailableUpsellsJson = _cursor.getString(_cursorIndexOfAvailableUpsells);
            }
            _tmpAvailableUpsells = PodcastRoomTypeConverters.fromString(_tmpAvailableUpsellsJson);
            final String _tmpAvailabilityDate;
            if (_cursor.isNull(_cursorIndexOfAvailabilityDate)) {
              _tmpAvailabilityDate = null;
            } else {
              _tmpAvailabilityDate = _cursor.getString(_cursorIndexOfAvailabilityDate);
            }
            final String _tmpPodcastShowVariantId;
            if (_cursor.isNull(_cursorIndexOfPodcastShowVariantId)) {
              _tmpPodcastShowVariantId = null;
            } else {
              _tmpPodcastShowVariantId = _cursor.getString(_cursorIndexOfPodcastShowVariantId);
            }
            final String _tmpPodcastEpisodeVariantId;
            if (_cursor.isNull(_cursorIndexOfPodcastEpisodeVariantId)) {
              _tmpPodcastEpisodeVariantId = null;
            } else {
              _tmpPodcastEpisodeVariantId = _cursor.getString(_cursorIndexOfPodcastEpisodeVariantId);
            }
            _item = new Download(_tmpId,_tmpPodcastId,_tmpPodcastTitle,_tmpTitle,_tmpImage,_tmpPodcastImage,_tmpPublishDate,_tmpDescription,_tmpAuthors,_tmpSeasonNumber,_tmpDurationMilliseconds,_tmpExplicit,_tmpState,_tmpLocalAudioUri,_tmpUpdatedTime,_tmpPlaybackMode,_tmpContentTraits,_tmpAvailableUpsells,_tmpAvailabilityDate,_tmpPodcastShowVariantId,_tmpPodcastEpisodeVariantId);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // Releases the two-argument statement only when the Callable is collected.
        _statement.release();
      }
    });
  }

  // Returns the download with the largest updatedTime strictly below updateTime, or null if there
  // is none. The lists here run newest first, so this is the row that follows a given row in them.
  // With rows at 100, 200 and 300: getNext(300) gives 200, getNext(200) gives 100, and
  // getNext(100) gives null.
  @Override
  public Download getNext(final long updateTime) {
    // The strict < skips every row whose updatedTime equals updateTime, including the current row
    // when its own time is passed in. Two rows saved with the same time cannot reach each other
    // this way: with A and B at 200 and C at 100, getNext(200) jumps straight to C.
    final String _sql = "SELECT * FROM downloads WHERE updatedTime < ? ORDER BY updatedTime DESC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // updateTime is bound as an integer, as bind stores updatedTime with bindLong, so the
    // comparison in the WHERE clause is numeric.
    _statement.bindLong(_argIndex, updateTime);
    _argIndex ++;
    // Blocking single-row read, guarded by the same suspending-transaction check as the other
    // one-shot methods.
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
      final int _cursorIndexOfDurationMilliseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMilliseconds");
      final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfLocalAudioUri = CursorUtil.getColumnIndexOrThrow(_cursor, "localAudioUrl");
      final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
      final int _cursorIndexOfPlaybackMode = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackMode");
      final int _cursorIndexOfContentTraits = CursorUtil.getColumnIndexOrThrow(_cursor, "contentTraits");
      final int _cursorIndexOfAvailableUpsells = CursorUtil.getColumnIndexOrThrow(_cursor, "availableUpsells");
      final int _cursorIndexOfAvailabilityDate = CursorUtil.getColumnIndexOrThrow(_cursor, "availabilityDate");
      final int _cursorIndexOfPodcastShowVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastShowVariantId");
      final int _cursorIndexOfPodcastEpisodeVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastEpisodeVariantId");
      final Download _result;
      // LIMIT 1 allows at most one row. When moveToFirst is false, no older download exists and
      // the method returns null, which is the end of a walk toward older items.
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
        final long _tmpDurationMilliseconds = _cursor.getLong(_cursorIndexOfDurationMilliseconds);
        final boolean _tmpExplicit = _cursor.getInt(_cursorIndexOfExplicit) != 0;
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
        // The returned updatedTime can be passed to the next getNext call to keep walking toward
        // older downloads until null comes back.
        final long _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
        final String _tmpPlaybackMode;
        if (_cursor.isNull(_cursorIndexOfPlaybackMode)) {
          _tmpPlaybackMode = null;
        } else {
          _tmpPlaybackMode = _cursor.getString(_cursorIndexOfPlaybackMode);
        }
        final List<String> _tmpContentTraits;
        final String _tmpContentTraitsJson;
        if (_cursor.isNull(_cursorIndexOfContentTraits)) {
          _tmpContentTraitsJson = null;
        } else {
          _tmpContentTraitsJson = _cursor.getString(_cursorIndexOfContentTraits);
        }
        _tmpContentTraits = PodcastRoomTypeConverters.fromString(_tmpContentTraitsJson);
        final List<String> _tmpAvailableUpsells;
        final String _tmpAvailableUpsellsJson;
        if (_cursor.isNull(_cursorIndexOfAvailableUpsells)) {
          _tmpAvailableUpsellsJson = null;
        } else {
          _tmpAvailableUpsellsJson = _cursor.getString(_cursorIndexOfAvailableUpsells);
        }
        _tmpAvailableUpsells = PodcastRoomTypeConverters.fromString(_tmpAvailableUpsellsJson);
        final String _tmpAvailabilityDate;
        if (_cursor.isNull(_cursorIndexOfAvailabilityDate)) {
          _tmpAvailabilityDate = null;
        } else {
          _tmpAvailabilityDate = _cursor.getString(_cursorIndexOfAvailabilityDate);
        }
        final String _tmpPodcastShowVariantId;
        if (_cursor.isNull(_cursorIndexOfPodcastShowVariantId)) {
          _tmpPodcastShowVariantId = null;
        } else {
          _tmpPodcastShowVariantId = _cursor.getString(_cursorIndexOfPodcastShowVariantId);
        }
        final String _tmpPodcastEpisodeVariantId;
        if (_cursor.isNull(_cursorIndexOfPodcastEpisodeVariantId)) {
          _tmpPodcastEpisodeVariantId = null;
        } else {
          _tmpPodcastEpisodeVariantId = _cursor.getString(_cursorIndexOfPodcastEpisodeVariantId);
        }
        _result = new Download(_tmpId,_tmpPodcastId,_tmpPodcastTitle,_tmpTitle,_tmpImage,_tmpPodcastImage,_tmpPublishDate,_tmpDescription,_tmpAuthors,_tmpSeasonNumber,_tmpDurationMilliseconds,_tmpExplicit,_tmpState,_tmpLocalAudioUri,_tmpUpdatedTime,_tmpPlaybackMode,_tmpContentTraits,_tmpAvailableUpsells,_tmpAvailabilityDate,_tmpPodcastShowVariantId,_tmpPodcastEpisodeVariantId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The single-row cursor and its pool slot are freed in finally whether or not a row was
      // found.
      _cursor.close();
      _statement.release();
    }
  }

  // Mirror of getNext: returns the smallest updatedTime strictly above updateTime, or null. With
  // rows at 100, 200 and 300: getPrevious(100) gives 200, getPrevious(200) gives 300, and
  // getPrevious(300) gives null. This moves toward the head of the newest-first lists.
  @Override
  public Download getPrevious(final long updateTime) {
    // ASC is needed so that LIMIT 1 keeps the closest newer row. With DESC it would return the
    // newest row overall, for example 300 instead of 200 for getPrevious(100). Rows whose time
    // equals updateTime are skipped here too.
    final String _sql = "SELECT * FROM downloads WHERE updatedTime > ? ORDER BY updatedTime ASC LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Bound as a long so the > comparison against the integer updatedTime column is numeric.
    _statement.bindLong(_argIndex, updateTime);
    _argIndex ++;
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
      final int _cursorIndexOfDurationMilliseconds = CursorUtil.getColumnIndexOrThrow(_cursor, "durationMilliseconds");
      final int _cursorIndexOfExplicit = CursorUtil.getColumnIndexOrThrow(_cursor, "explicit");
      final int _cursorIndexOfState = CursorUtil.getColumnIndexOrThrow(_cursor, "state");
      final int _cursorIndexOfLocalAudioUri = CursorUtil.getColumnIndexOrThrow(_cursor, "localAudioUrl");
      final int _cursorIndexOfUpdatedTime = CursorUtil.getColumnIndexOrThrow(_cursor, "updatedTime");
      final int _cursorIndexOfPlaybackMode = CursorUtil.getColumnIndexOrThrow(_cursor, "playbackMode");
      final int _cursorIndexOfContentTraits = CursorUtil.getColumnIndexOrThrow(_cursor, "contentTraits");
      final int _cursorIndexOfAvailableUpsells = CursorUtil.getColumnIndexOrThrow(_cursor, "availableUpsells");
      final int _cursorIndexOfAvailabilityDate = CursorUtil.getColumnIndexOrThrow(_cursor, "availabilityDate");
      final int _cursorIndexOfPodcastShowVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastShowVariantId");
      final int _cursorIndexOfPodcastEpisodeVariantId = CursorUtil.getColumnIndexOrThrow(_cursor, "podcastEpisodeVariantId");
      final Download _result;
      // No newer row means moveToFirst is false and the result is null. A caller walking toward
      // newer items stops there.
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
        final long _tmpDurationMilliseconds = _cursor.getLong(_cursorIndexOfDurationMilliseconds);
        final boolean _tmpExplicit = _cursor.getInt(_cursorIndexOfExplicit) != 0;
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
        // Feeding this updatedTime back into getPrevious continues the walk toward newer
        // downloads.
        final long _tmpUpdatedTime = _cursor.getLong(_cursorIndexOfUpdatedTime);
        final String _tmpPlaybackMode;
        if (_cursor.isNull(_cursorIndexOfPlaybackMode)) {
          _tmpPlaybackMode = null;
        } else {
          _tmpPlaybackMode = _cursor.getString(_cursorIndexOfPlaybackMode);
        }
        final List<String> _tmpContentTraits;
        final String _tmpContentTraitsJson;
        if (_cursor.isNull(_cursorIndexOfContentTraits)) {
          _tmpContentTraitsJson = null;
        } else {
          _tmpContentTraitsJson = _cursor.getString(_cursorIndexOfContentTraits);
        }
        _tmpContentTraits = PodcastRoomTypeConverters.fromString(_tmpContentTraitsJson);
        final List<String> _tmpAvailableUpsells;
        final String _tmpAvailableUpsellsJson;
        if (_cursor.isNull(_cursorIndexOfAvailableUpsells)) {
          _tmpAvailableUpsellsJson = null;
        } else {
          _tmpAvailableUpsellsJson = _cursor.getString(_cursorIndexOfAvailableUpsells);
        }
        _tmpAvailableUpsells = PodcastRoomTypeConverters.fromString(_tmpAvailableUpsellsJson);
        final String _tmpAvailabilityDate;
        if (_cursor.isNull(_cursorIndexOfAvailabilityDate)) {
          _tmpAvailabilityDate = null;
        } else {
          _tmpAvailabilityDate = _cursor.getString(_cursorIndexOfAvailabilityDate);
        }
        final String _tmpPodcastShowVariantId;
        if (_cursor.isNull(_cursorIndexOfPodcastShowVariantId)) {
          _tmpPodcastShowVariantId = null;
        } else {
          _tmpPodcastShowVariantId = _cursor.getString(_cursorIndexOfPodcastShowVariantId);
        }
        final String _tmpPodcastEpisodeVariantId;
        if (_cursor.isNull(_cursorIndexOfPodcastEpisodeVariantId)) {
          _tmpPodcastEpisodeVariantId = null;
        } else {
          _tmpPodcastEpisodeVariantId = _cursor.getString(_cursorIndexOfPodcastEpisodeVariantId);
        }
        _result = new Download(_tmpId,_tmpPodcastId,_tmpPodcastTitle,_tmpTitle,_tmpImage,_tmpPodcastImage,_tmpPublishDate,_tmpDescription,_tmpAuthors,_tmpSeasonNumber,_tmpDurationMilliseconds,_tmpExplicit,_tmpState,_tmpLocalAudioUri,_tmpUpdatedTime,_tmpPlaybackMode,_tmpContentTraits,_tmpAvailableUpsells,_tmpAvailabilityDate,_tmpPodcastShowVariantId,_tmpPodcastEpisodeVariantId);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the statement released in finally, as in getNext.
      _cursor.close();
      _statement.release();
    }
  }

  // Removes the row with this id inside a transaction. Unlike the reads, it compiles a fresh
  // statement on each call instead of using the query pool, and closes that statement in finally.
  // A null id matches no row.
  @Override
  public void delete(final String id) {
    __db.assertNotSuspendingTransaction();
    // Same blocking-call guard as insert, checked before the statement is compiled.
    final String _sql = "DELETE FROM downloads WHERE id = ?";
    // compileStatement prepares the DELETE against the open database. The statement belongs to
    // this call only and is closed by closeStatement.
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    _argIndex ++;
    // The transaction begins only after binding, so a failure while binding never leaves a
    // transaction open.
    __db.beginTransaction();
    try {
      // The count of removed rows that executeUpdateDelete returns is not passed back. The method
      // behaves the same whether or not the id existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits if the transaction was marked successful and rolls back otherwise.
      // The statement is closed after it in the same finally, so both steps run even when the
      // delete throws.
      __db.endTransaction();
      closeStatement(_stmt);
    }
  }

  // Deletes every row whose state equals the given string, using one statement in one transaction,
  // so either all matching rows go or none do. The match is whole-value equality, not substring: a
  // state of A does not remove rows whose state is AB. A null state matches no rows.
  @Override
  public void deleteAllContainingState(final String state) {
    __db.assertNotSuspendingTransaction();
    final String _sql = "DELETE FROM downloads WHERE state = ?";
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql);
    int _argIndex = 1;
    if (state == null) {
      _stmt.bindNull(_argIndex);
    } else {
      // The state is bound as text, the same way bind stores it at index 13, so the comparison is
      // an exact text match.
      _stmt.bindString(_argIndex, state);
    }
    _argIndex ++;
    __db.beginTransaction();
    try {
      // All matching rows are removed by this single execution, whatever their podcast or
      // updatedTime.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Same cleanup order as delete: end the transaction, then close the compiled statement.
      __db.endTransaction();
      closeStatement(_stmt);
    }
  }

  // Closes a compiled statement and swallows the IOException that close declares. Cleanup in a
  // finally block therefore cannot replace an exception already thrown by the delete, and a failed
  // close passes silently.
  private static void closeStatement(SupportSQLiteStatement stmt) {
    try {
      stmt.close();
    } catch (IOException ignored) {
    }
  }

  // Tells Room that this DAO needs no converter instances supplied at runtime. The list
  // conversions in this class call PodcastRoomTypeConverters through static methods, which need no
  // instance.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
