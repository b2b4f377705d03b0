/*
 * Stores and reads Playlist rows in a SQLite table through one RoomDatabase. Writes go through an
 * insert-or-replace adapter that binds eighteen columns in a fixed order, plus two reusable delete
 * statements; each write runs in its own transaction. Reads share one row-to-object mapping,
 * repeated in each query: columns are found by name, NULL text and number cells become null, and
 * flag columns stored as 0/1 integers become nullable Booleans. Paged reads return factories of
 * limit/offset data sources tied to the Playlist table. Single reads return a Playlist or null,
 * either directly or as LiveData that re-queries when the table changes.
 */
package com.amazon.music.curate.data.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.paging.DataSource;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.paging.LimitOffsetDataSource;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.amazon.music.curate.model.Playlist;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Implements PlaylistDao on a single RoomDatabase. The writers are built once in the constructor
 * and reused by every call. Each read method builds its own query statement when it is called.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class PlaylistDao_Impl implements PlaylistDao {
  // Every statement, transaction, cursor query and invalidation-tracker call below goes through
  // this database, which is fixed at construction.
  private final RoomDatabase __db;

  // Writer used by putPlaylists. Because the SQL is INSERT OR REPLACE, a row that collides with a
  // stored row on a unique or primary key replaces it instead of making the insert fail.
  private final EntityInsertionAdapter<Playlist> __insertionAdapterOfPlaylist;

  // Reusable delete-by-id statement. deletePlaylist pairs acquire with release so the compiled
  // statement can be handed to the next caller.
  private final SharedSQLiteStatement __preparedStmtOfDeletePlaylist;

  // Reusable statement with no parameters that removes every row flagged as personalized.
  // deletePersonalizedPlaylists acquires and releases it around its transaction.
  private final SharedSQLiteStatement __preparedStmtOfDeletePersonalizedPlaylists;

  // Only builds the three writers and keeps the database; no SQL is executed here.
  public PlaylistDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPlaylist = new EntityInsertionAdapter<Playlist>(__db) {
      @Override
      public String createQuery() {
        // The column order in this INSERT fixes placeholder indices 1 to 18, and bind must follow
        // it exactly. A new column needs an entry here and a bind call at the same position, or
        // values land in the wrong columns.
        return "INSERT OR REPLACE INTO `Playlist` (`id`,`title`,`artwork_url`,`banner_artwork_url`,`num_songs`,`duration_seconds`,`version`,`expiry_time`,`is_personalized`,`is_followed`,`is_shareable`,`is_prime`,`is_music_unlimited`,`is_nightwing`,`is_nightwing_on_demand`,`can_rename`,`can_edit_content`,`can_remove`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Playlist value) {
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
        if (value.getArtworkUrl() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getArtworkUrl());
        }
        if (value.getBannerArtworkUrl() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBannerArtworkUrl());
        }
        // num_songs and expiry_time come from primitive getters, so they are bound directly with
        // no null branch. The int song count is widened to long by bindLong.
        stmt.bindLong(5, value.getNumSongs());
        if (value.getDurationSeconds() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getDurationSeconds());
        }
        if (value.getVersion() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getVersion());
        }
        stmt.bindLong(8, value.getExpiryTime());
        // Each Boolean flag is stored as 1 for TRUE and 0 for FALSE, and null stays NULL, so all
        // three states survive the round trip. For example, isPersonalized FALSE binds 0 at index
        // 9 and null binds NULL. The read code turns these back into the same Boolean values.
        final Integer _tmp;
        if (value.isPersonalized() == null) {
          _tmp = null;
        } else {
          _tmp = value.isPersonalized() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        // Same three-state mapping for is_followed at index 10. The following blocks repeat it for
        // indices 11 to 15, each reading its own getter.
        final Integer _tmp_1;
        if (value.isFollowed() == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.isFollowed() ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.isShareable() == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.isShareable() ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.isPrime() == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.isPrime() ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_3);
        }
        final Integer _tmp_4;
        if (value.isMusicUnlimited() == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.isMusicUnlimited() ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_4);
        }
        final Integer _tmp_5;
        if (value.isNightwing() == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.isNightwing() ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_5);
        }
        final Integer _tmp_6;
        if (value.isNightwingOnDemand() == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.isNightwingOnDemand() ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp_6);
        }
        // The permission flags use getCan... getters but the same 1/0/NULL encoding, filling the
        // last three placeholders, 16 to 18.
        final Integer _tmp_7;
        if (value.getCanRename() == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.getCanRename() ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindLong(16, _tmp_7);
        }
        final Integer _tmp_8;
        if (value.getCanEditContent() == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = value.getCanEditContent() ? 1 : 0;
        }
        if (_tmp_8 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_8);
        }
        final Integer _tmp_9;
        if (value.getCanRemove() == null) {
          _tmp_9 = null;
        } else {
          _tmp_9 = value.getCanRemove() ? 1 : 0;
        }
        if (_tmp_9 == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindLong(18, _tmp_9);
        }
      }
    };
    // Delete by id. The parentheses around the single placeholder make no difference to SQL, so
    // this matches rows whose id equals the bound value.
    this.__preparedStmtOfDeletePlaylist = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from Playlist where id = (?)";
        return _query;
      }
    };
    // Only an is_personalized value of exactly 1 matches. Rows holding 0 or NULL in that column
    // are kept.
    this.__preparedStmtOfDeletePersonalizedPlaylists = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "Delete from Playlist where is_personalized = 1";
        return _query;
      }
    };
  }

  @Override
  public void putPlaylists(final List<? extends Playlist> playlists) {
    // Room check that this blocking call is not made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter loops over the list and runs bind for each element on the same compiled INSERT
      // statement.
      __insertionAdapterOfPlaylist.insert(playlists);
      // Reached only if every insert returned normally; it marks the transaction for commit.
      __db.setTransactionSuccessful();
    } finally {
      // Commits if the transaction was marked successful and rolls back otherwise. It runs on both
      // the normal and the exception path.
      __db.endTransaction();
    }
  }

  @Override
  public void deletePlaylist(final String playlistId) {
    __db.assertNotSuspendingTransaction();
    // Takes the shared compiled statement. It must be released in the finally block below, or
    // later callers cannot reuse it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePlaylist.acquire();
    if (playlistId == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, playlistId);
    }
    // The parameter is bound before the transaction starts. The delete itself runs inside the
    // transaction so it is rolled back if it throws.
    __db.beginTransaction();
    try {
      // Returns the number of deleted rows. That count is ignored here, so removing an id that is
      // not stored is not reported.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released only after the transaction has ended, on both the success and
      // the failure path.
      __preparedStmtOfDeletePlaylist.release(_stmt);
    }
  }

  @Override
  public void deletePersonalizedPlaylists() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeletePersonalizedPlaylists.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeletePersonalizedPlaylists.release(_stmt);
    }
  }

  @Override
  public DataSource.Factory<Integer, Playlist> getPlaylists() {
    final String _sql = "Select * from Playlist";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The factory can be asked for a new data source many times. Each call to create builds a new
    // LimitOffsetDataSource over the same statement.
    return new DataSource.Factory<Integer, Playlist>() {
      @Override
      public LimitOffsetDataSource<Playlist> create() {
        // The data source pages by wrapping the query with LIMIT and OFFSET. Because it is tied to
        // the "Playlist" table, any change to that table invalidates it, and the paging library
        // then calls create for a fresh one.
        return new LimitOffsetDataSource<Playlist>(__db, _statement, false, true, "Playlist") {
          @Override
          protected List<Playlist> convertRows(Cursor cursor) {
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int _cursorIndexOfArtworkUrl = CursorUtil.getColumnIndexOrThrow(cursor, "artwork_url");
            final int _cursorIndexOfBannerArtworkUrl = CursorUtil.getColumnIndexOrThrow(cursor, "banner_artwork_url");
            final int _cursorIndexOfNumSongs = CursorUtil.getColumnIndexOrThrow(cursor, "num_songs");
            final int _cursorIndexOfDurationSeconds = CursorUtil.getColumnIndexOrThrow(cursor, "duration_seconds");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(cursor, "version");
            final int _cursorIndexOfExpiryTime = CursorUtil.getColumnIndexOrThrow(cursor, "expiry_time");
            final int _cursorIndexOfIsPersonalized = CursorUtil.getColumnIndexOrThrow(cursor, "is_personalized");
            final int _cursorIndexOfIsFollowed = CursorUtil.getColumnIndexOrThrow(cursor, "is_followed");
            final int _cursorIndexOfIsShareable = CursorUtil.getColumnIndexOrThrow(cursor, "is_shareable");
            final int _cursorIndexOfIsPrime = CursorUtil.getColumnIndexOrThrow(cursor, "is_prime");
            final int _cursorIndexOfIsMusicUnlimited = CursorUtil.getColumnIndexOrThrow(cursor, "is_music_unlimited");
            final int _cursorIndexOfIsNightwing = CursorUtil.getColumnIndexOrThrow(cursor, "is_nightwing");
            final int _cursorIndexOfIsNightwingOnDemand = CursorUtil.getColumnIndexOrThrow(cursor, "is_nightwing_on_demand");
            final int _cursorIndexOfCanRename = CursorUtil.getColumnIndexOrThrow(cursor, "can_rename");
            final int _cursorIndexOfCanEditContent = CursorUtil.getColumnIndexOrThrow(cursor, "can_edit_content");
            final int _cursorIndexOfCanRemove = CursorUtil.getColumnIndexOrThrow(cursor, "can_remove");
            // The list is pre-sized to the page's row count. An empty page gives an empty list,
            // not null.
            final List<Playlist> _result = new ArrayList<Playlist>(cursor.getCount());
            // Starting from before the first row, moveToNext visits each row of the page exactly
            // once and stops after the last.
            while(cursor.moveToNext()) {
              final Playlist _item;
              final String _tmpId;
              // The text columns id, title, artwork_url, banner_artwork_url and version follow
              // this pattern: a NULL cell becomes a null String instead of whatever getString
              // would return.
              if (cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = cursor.getString(_cursorIndexOfId);
              }
              final String _tmpTitle;
              if (cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpArtworkUrl;
              if (cursor.isNull(_cursorIndexOfArtworkUrl)) {
                _tmpArtworkUrl = null;
              } else {
                _tmpArtworkUrl = cursor.getString(_cursorIndexOfArtworkUrl);
              }
              final String _tmpBannerArtworkUrl;
              if (cursor.isNull(_cursorIndexOfBannerArtworkUrl)) {
                _tmpBannerArtworkUrl = null;
              } else {
                _tmpBannerArtworkUrl = cursor.getString(_cursorIndexOfBannerArtworkUrl);
              }
              final int _tmpNumSongs;
              // num_songs is read without a null check because Playlist takes it as a primitive
              // int.
              _tmpNumSongs = cursor.getInt(_cursorIndexOfNumSongs);
              // duration_seconds is nullable, so a NULL cell gives a null Integer rather than a
              // number.
              final Integer _tmpDurationSeconds;
              if (cursor.isNull(_cursorIndexOfDurationSeconds)) {
                _tmpDurationSeconds = null;
              } else {
                _tmpDurationSeconds = cursor.getInt(_cursorIndexOfDurationSeconds);
              }
              final String _tmpVersion;
              if (cursor.isNull(_cursorIndexOfVersion)) {
                _tmpVersion = null;
              } else {
                _tmpVersion = cursor.getString(_cursorIndexOfVersion);
              }
              final long _tmpExpiryTime;
              // expiry_time is read as a long with no null check, matching the primitive long
              // passed to the constructor.
              _tmpExpiryTime = cursor.getLong(_cursorIndexOfExpiryTime);
              // Flags are decoded in two steps. A NULL cell gives null. Otherwise 0 gives false
              // and any other integer gives true, so a stored 1, or even 2, reads back as TRUE.
              // This reverses the 1/0/NULL encoding in bind.
              final Boolean _tmpIsPersonalized;
              final Integer _tmp;
              if (cursor.isNull(_cursorIndexOfIsPersonalized)) {
                _tmp = null;
              } else {
                _tmp = cursor.getInt(_cursorIndexOfIsPersonalized);
              }
              if (_tmp == null) {
                _tmpIsPersonalized = null;
              } else {
                _tmpIsPersonalized = _tmp != 0;
              }
              // The remaining nine flag columns repeat the same decoding, each into its own
              // temporary variable, up to can_remove.
              final Boolean _tmpIsFollowed;
              final Integer _tmp_1;
              if (cursor.isNull(_cursorIndexOfIsFollowed)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = cursor.getInt(_cursorIndexOfIsFollowed);
              }
              if (_tmp_1 == null) {
                _tmpIsFollowed = null;
              } else {
                _tmpIsFollowed = _tmp_1 != 0;
              }
              final Boolean _tmpIsShareable;
              final Integer _tmp_2;
              if (cursor.isNull(_cursorIndexOfIsShareable)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = cursor.getInt(_cursorIndexOfIsShareable);
              }
              if (_tmp_2 == null) {
                _tmpIsShareable = null;
              } else {
                _tmpIsShareable = _tmp_2 != 0;
              }
              final Boolean _tmpIsPrime;
              final Integer _tmp_3;
              if (cursor.isNull(_cursorIndexOfIsPrime)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = cursor.getInt(_cursorIndexOfIsPrime);
              }
              if (_tmp_3 == null) {
                _tmpIsPrime = null;
              } else {
                _tmpIsPrime = _tmp_3 != 0;
              }
              final Boolean _tmpIsMusicUnlimited;
              final Integer _tmp_4;
              if (cursor.isNull(_cursorIndexOfIsMusicUnlimited)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = cursor.getInt(_cursorIndexOfIsMusicUnlimited);
              }
              if (_tmp_4 == null) {
                _tmpIsMusicUnlimited = null;
              } else {
                _tmpIsMusicUnlimited = _tmp_4 != 0;
              }
              final Boolean _tmpIsNightwing;
              final Integer _tmp_5;
              if (cursor.isNull(_cursorIndexOfIsNightwing)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = cursor.getInt(_cursorIndexOfIsNightwing);
              }
              if (_tmp_5 == null) {
                _tmpIsNightwing = null;
              } else {
                _tmpIsNightwing = _tmp_5 != 0;
              }
              final Boolean _tmpIsNightwingOnDemand;
              final Integer _tmp_6;
              if (cursor.isNull(_cursorIndexOfIsNightwingOnDemand)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = cursor.getInt(_cursorIndexOfIsNightwingOnDemand);
              }
              if (_tmp_6 == null) {
                _tmpIsNightwingOnDemand = null;
              } else {
                _tmpIsNightwingOnDemand = _tmp_6 != 0;
              }
              final Boolean _tmpCanRename;
              final Integer _tmp_7;
              if (cursor.isNull(_cursorIndexOfCanRename)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = cursor.getInt(_cursorIndexOfCanRename);
              }
              if (_tmp_7 == null) {
                _tmpCanRename = null;
              } else {
                _tmpCanRename = _tmp_7 != 0;
              }
              final Boolean _tmpCanEditContent;
              final Integer _tmp_8;
              if (cursor.isNull(_cursorIndexOfCanEditContent)) {
                _tmp_8 = null;
              } else {
                _tmp_8 = cursor.getInt(_cursorIndexOfCanEditContent);
              }
              if (_tmp_8 == null) {
                _tmpCanEditContent = null;
              } else {
                _tmpCanEditContent = _tmp_8 != 0;
              }
              final Boolean _tmpCanRemove;
              final Integer _tmp_9;
              if (cursor.isNull(_cursorIndexOfCanRemove)) {
                _tmp_9 = null;
              } else {
                _tmp_9 = cursor.getInt(_cursorIndexOfCanRemove);
              }
              if (_tmp_9 == null) {
                _tmpCanRemove = null;
              } else {
                _tmpCanRemove = _tmp_9 != 0;
              }
              // Arguments are positional and follow the column order. If the Playlist
              // constructor's parameter order changes, this call and the three identical calls in
              // the other reads must change with it.
              _item = new Playlist(_tmpId,_tmpTitle,_tmpArtworkUrl,_tmpBannerArtworkUrl,_tmpNumSongs,_tmpDurationSeconds,_tmpVersion,_tmpExpiryTime,_tmpIsPersonalized,_tmpIsFollowed,_tmpIsShareable,_tmpIsPrime,_tmpIsMusicUnlimited,_tmpIsNightwing,_tmpIsNightwingOnDemand,_tmpCanRename,_tmpCanEditContent,_tmpCanRemove);
              _result.add(_item);
            }
            // Returns the page's rows in cursor order.
            return _result;
          }
        };
      }
    };
  }

  @Override
  public DataSource.Factory<Integer, Playlist> getPersonalizedPlaylists() {
    final String _sql = "Select * from Playlist where is_personalized = 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return new DataSource.Factory<Integer, Playlist>() {
      @Override
      public LimitOffsetDataSource<Playlist> create() {
        // This source is tied to the whole Playlist table, so a change to any row, personalized or
        // not, invalidates it.
        return new LimitOffsetDataSource<Playlist>(__db, _statement, false, true, "Playlist") {
          @Override
          protected List<Playlist> convertRows(Cursor cursor) {
            // The column lookup and row decoding below match getPlaylists line for line. A schema
            // change has to be made in all four copies of this mapping in this class.
            final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(cursor, "title");
            final int _cursorIndexOfArtworkUrl = CursorUtil.getColumnIndexOrThrow(cursor, "artwork_url");
            final int _cursorIndexOfBannerArtworkUrl = CursorUtil.getColumnIndexOrThrow(cursor, "banner_artwork_url");
            final int _cursorIndexOfNumSongs = CursorUtil.getColumnIndexOrThrow(cursor, "num_songs");
            final int _cursorIndexOfDurationSeconds = CursorUtil.getColumnIndexOrThrow(cursor, "duration_seconds");
            final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(cursor, "version");
            final int _cursorIndexOfExpiryTime = CursorUtil.getColumnIndexOrThrow(cursor, "expiry_time");
            final int _cursorIndexOfIsPersonalized = CursorUtil.getColumnIndexOrThrow(cursor, "is_personalized");
            final int _cursorIndexOfIsFollowed = CursorUtil.getColumnIndexOrThrow(cursor, "is_followed");
            final int _cursorIndexOfIsShareable = CursorUtil.getColumnIndexOrThrow(cursor, "is_shareable");
            final int _cursorIndexOfIsPrime = CursorUtil.getColumnIndexOrThrow(cursor, "is_prime");
            final int _cursorIndexOfIsMusicUnlimited = CursorUtil.getColumnIndexOrThrow(cursor, "is_music_unlimited");
            final int _cursorIndexOfIsNightwing = CursorUtil.getColumnIndexOrThrow(cursor, "is_nightwing");
            final int _cursorIndexOfIsNightwingOnDemand = CursorUtil.getColumnIndexOrThrow(cursor, "is_nightwing_on_demand");
            final int _cursorIndexOfCanRename = CursorUtil.getColumnIndexOrThrow(cursor, "can_rename");
            final int _cursorIndexOfCanEditContent = CursorUtil.getColumnIndexOrThrow(cursor, "can_edit_content");
            final int _cursorIndexOfCanRemove = CursorUtil.getColumnIndexOrThrow(cursor, "can_remove");
            final List<Playlist> _result = new ArrayList<Playlist>(cursor.getCount());
            while(cursor.moveToNext()) {
              final Playlist _item;
              final String _tmpId;
              if (cursor.isNull(_cursorIndexOfId)) {
                _tmpId = null;
              } else {
                _tmpId = cursor.getString(_cursorIndexOfId);
              }
              final String _tmpTitle;
              if (cursor.isNull(_cursorIndexOfTitle)) {
                _tmpTitle = null;
              } else {
                _tmpTitle = cursor.getString(_cursorIndexOfTitle);
              }
              final String _tmpArtworkUrl;
              if (cursor.isNull(_cursorIndexOfArtworkUrl)) {
                _tmpArtworkUrl = null;
              } else {
                _tmpArtworkUrl = cursor.getString(_cursorIndexOfArtworkUrl);
              }
              final String _tmpBannerArtworkUrl;
              if (cursor.isNull(_cursorIndexOfBannerArtworkUrl)) {
                _tmpBannerArtworkUrl = null;
              } else {
                _tmpBannerArtworkUrl = cursor.getString(_cursorIndexOfBannerArtworkUrl);
              }
              final int _tmpNumSongs;
              _tmpNumSongs = cursor.getInt(_cursorIndexOfNumSongs);
              final Integer _tmpDurationSeconds;
              if (cursor.isNull(_cursorIndexOfDurationSeconds)) {
                _tmpDurationSeconds = null;
              } else {
                _tmpDurationSeconds = cursor.getInt(_cursorIndexOfDurationSeconds);
              }
              final String _tmpVersion;
              if (cursor.isNull(_cursorIndexOfVersion)) {
                _tmpVersion = null;
              } else {
                _tmpVersion = cursor.getString(_cursorIndexOfVersion);
              }
              final long _tmpExpiryTime;
              _tmpExpiryTime = cursor.getLong(_cursorIndexOfExpiryTime);
              final Boolean _tmpIsPersonalized;
              final Integer _tmp;
              if (cursor.isNull(_cursorIndexOfIsPersonalized)) {
                _tmp = null;
              } else {
                _tmp = cursor.getInt(_cursorIndexOfIsPersonalized);
              }
              if (_tmp == null) {
                _tmpIsPersonalized = null;
              } else {
                _tmpIsPersonalized = _tmp != 0;
              }
              final Boolean _tmpIsFollowed;
              final Integer _tmp_1;
              if (cursor.isNull(_cursorIndexOfIsFollowed)) {
                _tmp_1 = null;
              } else {
                _tmp_1 = cursor.getInt(_cursorIndexOfIsFollowed);
              }
              if (_tmp_1 == null) {
                _tmpIsFollowed = null;
              } else {
                _tmpIsFollowed = _tmp_1 != 0;
              }
              final Boolean _tmpIsShareable;
              final Integer _tmp_2;
              if (cursor.isNull(_cursorIndexOfIsShareable)) {
                _tmp_2 = null;
              } else {
                _tmp_2 = cursor.getInt(_cursorIndexOfIsShareable);
              }
              if (_tmp_2 == null) {
                _tmpIsShareable = null;
              } else {
                _tmpIsShareable = _tmp_2 != 0;
              }
              final Boolean _tmpIsPrime;
              final Integer _tmp_3;
              if (cursor.isNull(_cursorIndexOfIsPrime)) {
                _tmp_3 = null;
              } else {
                _tmp_3 = cursor.getInt(_cursorIndexOfIsPrime);
              }
              if (_tmp_3 == null) {
                _tmpIsPrime = null;
              } else {
                _tmpIsPrime = _tmp_3 != 0;
              }
              final Boolean _tmpIsMusicUnlimited;
              final Integer _tmp_4;
              if (cursor.isNull(_cursorIndexOfIsMusicUnlimited)) {
                _tmp_4 = null;
              } else {
                _tmp_4 = cursor.getInt(_cursorIndexOfIsMusicUnlimited);
              }
              if (_tmp_4 == null) {
                _tmpIsMusicUnlimited = null;
              } else {
                _tmpIsMusicUnlimited = _tmp_4 != 0;
              }
              final Boolean _tmpIsNightwing;
              final Integer _tmp_5;
              if (cursor.isNull(_cursorIndexOfIsNightwing)) {
                _tmp_5 = null;
              } else {
                _tmp_5 = cursor.getInt(_cursorIndexOfIsNightwing);
              }
              if (_tmp_5 == null) {
                _tmpIsNightwing = null;
              } else {
                _tmpIsNightwing = _tmp_5 != 0;
              }
              final Boolean _tmpIsNightwingOnDemand;
              final Integer _tmp_6;
              if (cursor.isNull(_cursorIndexOfIsNightwingOnDemand)) {
                _tmp_6 = null;
              } else {
                _tmp_6 = cursor.getInt(_cursorIndexOfIsNightwingOnDemand);
              }
              if (_tmp_6 == null) {
                _tmpIsNightwingOnDemand = null;
              } else {
                _tmpIsNightwingOnDemand = _tmp_6 != 0;
              }
              final Boolean _tmpCanRename;
              final Integer _tmp_7;
              if (cursor.isNull(_cursorIndexOfCanRename)) {
                _tmp_7 = null;
              } else {
                _tmp_7 = cursor.getInt(_cursorIndexOfCanRename);
              }
              if (_tmp_7 == null) {
                _tmpCanRename = null;
              } else {
                _tmpCanRename = _tmp_7 != 0;
              }
              final Boolean _tmpCanEditContent;
              final Integer _tmp_8;
              if (cursor.isNull(_cursorIndexOfCanEditContent)) {
                _tmp_8 = null;
              } else {
                _tmp_8 = cursor.getInt(_cursorIndexOfCanEditContent);
              }
              if (_tmp_8 == null) {
                _tmpCanEditContent = null;
              } else {
                _tmpCanEditContent = _tmp_8 != 0;
              }
              final Boolean _tmpCanRemove;
              final Integer _tmp_9;
              if (cursor.isNull(_cursorIndexOfCanRemove)) {
                _tmp_9 = null;
              } else {
                _tmp_9 = cursor.getInt(_cursorIndexOfCanRemove);
              }
              if (_tmp_9 == null) {
                _tmpCanRemove = null;
              } else {
                _tmpCanRemove = _tmp_9 != 0;
              }
              // Same positional constructor call as in getPlaylists.
              _item = new Playlist(_tmpId,_tmpTitle,_tmpArtworkUrl,_tmpBannerArtworkUrl,_tmpNumSongs,_tmpDurationSeconds,_tmpVersion,_tmpExpiryTime,_tmpIsPersonalized,_tmpIsFollowed,_tmpIsShareable,_tmpIsPrime,_tmpIsMusicUnlimited,_tmpIsNightwing,_tmpIsNightwingOnDemand,_tmpCanRename,_tmpCanEditContent,_tmpCanRemove);
              _result.add(_item);
            }
            return _result;
          }
        };
      }
    };
  }

  @Override
  public Playlist getPlaylist(final String playlistId) {
    final String _sql = "Select * from Playlist where id = (?)";
    // The statement is taken from Room's pool with one argument slot. It is returned in the
    // finally block once the cursor has been read.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (playlistId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, playlistId);
    }
    // This check runs after the argument is bound and before any query is issued.
    __db.assertNotSuspendingTransaction();
    // Runs the query synchronously on the calling thread and returns a cursor that must be closed.
    // The finally block below closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
      final int _cursorIndexOfArtworkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "artwork_url");
      final int _cursorIndexOfBannerArtworkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_artwork_url");
      final int _cursorIndexOfNumSongs = CursorUtil.getColumnIndexOrThrow(_cursor, "num_songs");
      final int _cursorIndexOfDurationSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "duration_seconds");
      final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
      final int _cursorIndexOfExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_time");
      final int _cursorIndexOfIsPersonalized = CursorUtil.getColumnIndexOrThrow(_cursor, "is_personalized");
      final int _cursorIndexOfIsFollowed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_followed");
      final int _cursorIndexOfIsShareable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_shareable");
      final int _cursorIndexOfIsPrime = CursorUtil.getColumnIndexOrThrow(_cursor, "is_prime");
      final int _cursorIndexOfIsMusicUnlimited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_music_unlimited");
      final int _cursorIndexOfIsNightwing = CursorUtil.getColumnIndexOrThrow(_cursor, "is_nightwing");
      final int _cursorIndexOfIsNightwingOnDemand = CursorUtil.getColumnIndexOrThrow(_cursor, "is_nightwing_on_demand");
      final int _cursorIndexOfCanRename = CursorUtil.getColumnIndexOrThrow(_cursor, "can_rename");
      final int _cursorIndexOfCanEditContent = CursorUtil.getColumnIndexOrThrow(_cursor, "can_edit_content");
      final int _cursorIndexOfCanRemove = CursorUtil.getColumnIndexOrThrow(_cursor, "can_remove");
      final Playlist _result;
      // Only the first row is decoded. If several rows shared the id, the rest would be ignored.
      // An empty result gives null.
      if(_cursor.moveToFirst()) {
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
        final String _tmpArtworkUrl;
        if (_cursor.isNull(_cursorIndexOfArtworkUrl)) {
          _tmpArtworkUrl = null;
        } else {
          _tmpArtworkUrl = _cursor.getString(_cursorIndexOfArtworkUrl);
        }
        final String _tmpBannerArtworkUrl;
        if (_cursor.isNull(_cursorIndexOfBannerArtworkUrl)) {
          _tmpBannerArtworkUrl = null;
        } else {
          _tmpBannerArtworkUrl = _cursor.getString(_cursorIndexOfBannerArtworkUrl);
        }
        final int _tmpNumSongs;
        _tmpNumSongs = _cursor.getInt(_cursorIndexOfNumSongs);
        final Integer _tmpDurationSeconds;
        if (_cursor.isNull(_cursorIndexOfDurationSeconds)) {
          _tmpDurationSeconds = null;
        } else {
          _tmpDurationSeconds = _cursor.getInt(_cursorIndexOfDurationSeconds);
        }
        final String _tmpVersion;
        if (_cursor.isNull(_cursorIndexOfVersion)) {
          _tmpVersion = null;
        } else {
          _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
        }
        final long _tmpExpiryTime;
        _tmpExpiryTime = _cursor.getLong(_cursorIndexOfExpiryTime);
        final Boolean _tmpIsPersonalized;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsPersonalized)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsPersonalized);
        }
        if (_tmp == null) {
          _tmpIsPersonalized = null;
        } else {
          _tmpIsPersonalized = _tmp != 0;
        }
        final Boolean _tmpIsFollowed;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsFollowed)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsFollowed);
        }
        if (_tmp_1 == null) {
          _tmpIsFollowed = null;
        } else {
          _tmpIsFollowed = _tmp_1 != 0;
        }
        final Boolean _tmpIsShareable;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsShareable)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsShareable);
        }
        if (_tmp_2 == null) {
          _tmpIsShareable = null;
        } else {
          _tmpIsShareable = _tmp_2 != 0;
        }
        final Boolean _tmpIsPrime;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsPrime)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsPrime);
        }
        if (_tmp_3 == null) {
          _tmpIsPrime = null;
        } else {
          _tmpIsPrime = _tmp_3 != 0;
        }
        final Boolean _tmpIsMusicUnlimited;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfIsMusicUnlimited)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfIsMusicUnlimited);
        }
        if (_tmp_4 == null) {
          _tmpIsMusicUnlimited = null;
        } else {
          _tmpIsMusicUnlimited = _tmp_4 != 0;
        }
        final Boolean _tmpIsNightwing;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfIsNightwing)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsNightwing);
        }
        if (_tmp_5 == null) {
          _tmpIsNightwing = null;
        } else {
          _tmpIsNightwing = _tmp_5 != 0;
        }
        final Boolean _tmpIsNightwingOnDemand;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfIsNightwingOnDemand)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsNightwingOnDemand);
        }
        if (_tmp_6 == null) {
          _tmpIsNightwingOnDemand = null;
        } else {
          _tmpIsNightwingOnDemand = _tmp_6 != 0;
        }
        final Boolean _tmpCanRename;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfCanRename)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfCanRename);
        }
        if (_tmp_7 == null) {
          _tmpCanRename = null;
        } else {
          _tmpCanRename = _tmp_7 != 0;
        }
        final Boolean _tmpCanEditContent;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfCanEditContent)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfCanEditContent);
        }
        if (_tmp_8 == null) {
          _tmpCanEditContent = null;
        } else {
          _tmpCanEditContent = _tmp_8 != 0;
        }
        final Boolean _tmpCanRemove;
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfCanRemove)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfCanRemove);
        }
        if (_tmp_9 == null) {
          _tmpCanRemove = null;
        } else {
          _tmpCanRemove = _tmp_9 != 0;
        }
        // Same positional constructor call as in the paged reads, built from the single row.
        _result = new Playlist(_tmpId,_tmpTitle,_tmpArtworkUrl,_tmpBannerArtworkUrl,_tmpNumSongs,_tmpDurationSeconds,_tmpVersion,_tmpExpiryTime,_tmpIsPersonalized,_tmpIsFollowed,_tmpIsShareable,_tmpIsPrime,_tmpIsMusicUnlimited,_tmpIsNightwing,_tmpIsNightwingOnDemand,_tmpCanRename,_tmpCanEditContent,_tmpCanRemove);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and then the statement is released. Both steps run even if decoding
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LiveData<Playlist> getPlaylistLiveData(final String playlistId) {
    final String _sql = "Select * from Playlist where id = (?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (playlistId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, playlistId);
    }
    // The table list names what is observed, and false means each re-query runs outside a
    // transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"Playlist"}, false, new Callable<Playlist>() {
      @Override
      public Playlist call() throws Exception {
        // Re-runs the query on every refresh and decodes at most the first row, just like
        // getPlaylist.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
          final int _cursorIndexOfArtworkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "artwork_url");
          final int _cursorIndexOfBannerArtworkUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "banner_artwork_url");
          final int _cursorIndexOfNumSongs = CursorUtil.getColumnIndexOrThrow(_cursor, "num_songs");
          final int _cursorIndexOfDurationSeconds = CursorUtil.getColumnIndexOrThrow(_cursor, "duration_seconds");
          final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(_cursor, "version");
          final int _cursorIndexOfExpiryTime = CursorUtil.getColumnIndexOrThrow(_cursor, "expiry_time");
          final int _cursorIndexOfIsPersonalized = CursorUtil.getColumnIndexOrThrow(_cursor, "is_personalized");
          final int _cursorIndexOfIsFollowed = CursorUtil.getColumnIndexOrThrow(_cursor, "is_followed");
          final int _cursorIndexOfIsShareable = CursorUtil.getColumnIndexOrThrow(_cursor, "is_shareable");
          final int _cursorIndexOfIsPrime = CursorUtil.getColumnIndexOrThrow(_cursor, "is_prime");
          final int _cursorIndexOfIsMusicUnlimited = CursorUtil.getColumnIndexOrThrow(_cursor, "is_music_unlimited");
          final int _cursorIndexOfIsNightwing = CursorUtil.getColumnIndexOrThrow(_cursor, "is_nightwing");
          final int _cursorIndexOfIsNightwingOnDemand = CursorUtil.getColumnIndexOrThrow(_cursor, "is_nightwing_on_demand");
          final int _cursorIndexOfCanRename = CursorUtil.getColumnIndexOrThrow(_cursor, "can_rename");
          final int _cursorIndexOfCanEditContent = CursorUtil.getColumnIndexOrThrow(_cursor, "can_edit_content");
          final int _cursorIndexOfCanRemove = CursorUtil.getColumnIndexOrThrow(_cursor, "can_remove");
          final Playlist _result;
          // As in getPlaylist, an empty result yields null, and the LiveData then holds null.
          if(_cursor.moveToFirst()) {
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
            final String _tmpArtworkUrl;
            if (_cursor.isNull(_cursorIndexOfArtworkUrl)) {
              _tmpArtworkUrl = null;
            } else {
              _tmpArtworkUrl = _cursor.getString(_cursorIndexOfArtworkUrl);
            }
            final String _tmpBannerArtworkUrl;
            if (_cursor.isNull(_cursorIndexOfBannerArtworkUrl)) {
              _tmpBannerArtworkUrl = null;
            } else {
              _tmpBannerArtworkUrl = _cursor.getString(_cursorIndexOfBannerArtworkUrl);
            }
            final int _tmpNumSongs;
            _tmpNumSongs = _cursor.getInt(_cursorIndexOfNumSongs);
            final Integer _tmpDurationSeconds;
            if (_cursor.isNull(_cursorIndexOfDurationSeconds)) {
              _tmpDurationSeconds = null;
            } else {
              _tmpDurationSeconds = _cursor.getInt(_cursorIndexOfDurationSeconds);
            }
            final String _tmpVersion;
            if (_cursor.isNull(_cursorIndexOfVersion)) {
              _tmpVersion = null;
            } else {
              _tmpVersion = _cursor.getString(_cursorIndexOfVersion);
            }
            final long _tmpExpiryTime;
            _tmpExpiryTime = _cursor.getLong(_cursorIndexOfExpiryTime);
            final Boolean _tmpIsPersonalized;
            final Integer _tmp;
            if (_cursor.isNull(_cursorIndexOfIsPersonalized)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(_cursorIndexOfIsPersonalized);
            }
            if (_tmp == null) {
              _tmpIsPersonalized = null;
            } else {
              _tmpIsPersonalized = _tmp != 0;
            }
            final Boolean _tmpIsFollowed;
            final Integer _tmp_1;
            if (_cursor.isNull(_cursorIndexOfIsFollowed)) {
              _tmp_1 = null;
            } else {
              _tmp_1 = _cursor.getInt(_cursorIndexOfIsFollowed);
            }
            if (_tmp_1 == null) {
              _tmpIsFollowed = null;
            } else {
              _tmpIsFollowed = _tmp_1 != 0;
            }
            final Boolean _tmpIsShareable;
            final Integer _tmp_2;
            if (_cursor.isNull(_cursorIndexOfIsShareable)) {
              _tmp_2 = null;
            } else {
              _tmp_2 = _cursor.getInt(_cursorIndexOfIsShareable);
            }
            if (_tmp_2 == null) {
              _tmpIsShareable = null;
            } else {
              _tmpIsShareable = _tmp_2 != 0;
            }
            final Boolean _tmpIsPrime;
            final Integer _tmp_3;
            if (_cursor.isNull(_cursorIndexOfIsPrime)) {
              _tmp_3 = null;
            } else {
              _tmp_3 = _cursor.getInt(_cursorIndexOfIsPrime);
            }
            if (_tmp_3 == null) {
              _tmpIsPrime = null;
            } else {
              _tmpIsPrime = _tmp_3 != 0;
            }
            final Boolean _tmpIsMusicUnlimited;
            final Integer _tmp_4;
            if (_cursor.isNull(_cursorIndexOfIsMusicUnlimited)) {
              _tmp_4 = null;
            } else {
              _tmp_4 = _cursor.getInt(_cursorIndexOfIsMusicUnlimited);
            }
            if (_tmp_4 == null) {
              _tmpIsMusicUnlimited = null;
            } else {
              _tmpIsMusicUnlimited = _tmp_4 != 0;
            }
            final Boolean _tmpIsNightwing;
            final Integer _tmp_5;
            if (_cursor.isNull(_cursorIndexOfIsNightwing)) {
              _tmp_5 = null;
            } else {
              _tmp_5 = _cursor.getInt(_cursorIndexOfIsNightwing);
            }
            if (_tmp_5 == null) {
              _tmpIsNightwing = null;
            } else {
              _tmpIsNightwing = _tmp_5 != 0;
            }
            final Boolean _tmpIsNightwingOnDemand;
            final Integer _tmp_6;
            if (_cursor.isNull(_cursorIndexOfIsNightwingOnDemand)) {
              _tmp_6 = null;
            } else {
              _tmp_6 = _cursor.getInt(_cursorIndexOfIsNightwingOnDemand);
            }
            if (_tmp_6 == null) {
              _tmpIsNightwingOnDemand = null;
            } else {
              _tmpIsNightwingOnDemand = _tmp_6 != 0;
            }
            final Boolean _tmpCanRename;
            final Integer _tmp_7;
            if (_cursor.isNull(_cursorIndexOfCanRename)) {
              _tmp_7 = null;
            } else {
              _tmp_7 = _cursor.getInt(_cursorIndexOfCanRename);
            }
            if (_tmp_7 == null) {
              _tmpCanRename = null;
            } else {
              _tmpCanRename = _tmp_7 != 0;
            }
            final Boolean _tmpCanEditContent;
            final Integer _tmp_8;
            if (_cursor.isNull(_cursorIndexOfCanEditContent)) {
              _tmp_8 = null;
            } else {
              _tmp_8 = _cursor.getInt(_cursorIndexOfCanEditContent);
            }
            if (_tmp_8 == null) {
              _tmpCanEditContent = null;
            } else {
              _tmpCanEditContent = _tmp_8 != 0;
            }
            final Boolean _tmpCanRemove;
            final Integer _tmp_9;
            if (_cursor.isNull(_cursorIndexOfCanRemove)) {
              _tmp_9 = null;
            } else {
              _tmp_9 = _cursor.getInt(_cursorIndexOfCanRemove);
            }
            if (_tmp_9 == null) {
              _tmpCanRemove = null;
            } else {
              _tmpCanRemove = _tmp_9 != 0;
            }
            // Same positional constructor call as in the other reads.
            _result = new Playlist(_tmpId,_tmpTitle,_tmpArtworkUrl,_tmpBannerArtworkUrl,_tmpNumSongs,_tmpDurationSeconds,_tmpVersion,_tmpExpiryTime,_tmpIsPersonalized,_tmpIsFollowed,_tmpIsShareable,_tmpIsPrime,_tmpIsMusicUnlimited,_tmpIsNightwing,_tmpIsNightwingOnDemand,_tmpCanRename,_tmpCanEditContent,_tmpCanRemove);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Only the cursor is closed here. The statement has to stay bound because later
          // refreshes run it again.
          _cursor.close();
        }
      }

      // Releases the shared statement only when this callable is finalized by the garbage
      // collector. Until then, every refresh of the LiveData keeps using the same bound statement.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  // Returns an empty list because this class uses no type converters: Boolean flags and nullable
  // numbers are converted inline in bind and in the row-decoding code.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
