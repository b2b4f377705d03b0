/*
 * Reads and writes the rows that place tracks into playlists, and joins them with stored tracks to
 * return a playlist's tracks in position order. Batch inserts go through one insertion adapter.
 * Each delete uses a statement compiled once, which is acquired, bound, run and released on every
 * call. Reads come two ways: an observable LiveData that re-queries whenever the Track or
 * PlaylistTrack table changes, and a one-shot page query. Every write runs inside its own database
 * transaction, and each read turns the stored badges text back into a Badge list through a shared
 * BadgeConverter.
 */
package com.amazon.music.curate.data.database;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.amazon.music.curate.model.Badge;
import com.amazon.music.curate.model.PlaylistTrack;
import com.amazon.music.curate.model.Track;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

@SuppressWarnings(value = {"unchecked", "deprecation"})
public final class PlaylistTrackDao_Impl extends PlaylistTrackDao {
    // Database that every statement, query and transaction in this class goes through.
    private final RoomDatabase __db;

    // Turns the stored badges text back into a List of Badge for each Track row read by the two
    // queries.
    private final BadgeConverter __badgeConverter = new BadgeConverter();

    // Writes PlaylistTrack rows as INSERT OR REPLACE. A row that conflicts on a key constraint
    // replaces the existing one instead of failing the batch.
    private final EntityInsertionAdapter<PlaylistTrack> __insertionAdapterOfPlaylistTrack;

    private final SharedSQLiteStatement __preparedStmtOfDeletePlaylistTracks;

    private final SharedSQLiteStatement __preparedStmtOfDeletePlaylistTrack;

    public PlaylistTrackDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfPlaylistTrack = new EntityInsertionAdapter<PlaylistTrack>(__db) {
            @Override
            public String createQuery() {
                // The column order here must match the bind indexes 1 to 3 used in bind below.
                return "INSERT OR REPLACE INTO `PlaylistTrack` (`playlist_id`,`track_asin`,`position_in_playlist`) VALUES (?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final PlaylistTrack value) {
                // A null id is bound as SQL NULL explicitly rather than being passed to
                // bindString.
                if (value.getPlaylistId() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getPlaylistId());
                }
                if (value.getTrackAsin() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTrackAsin());
                }
                // Position is always bound as an integer, so it has no null branch.
                stmt.bindLong(3, value.getPositionInPlaylist());
            }
        };
        // Compiled once and reused. Each acquire in deletePlaylistTracks is paired with a release
        // in its finally block so the next call can reuse the statement.
        this.__preparedStmtOfDeletePlaylistTracks = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every entry of one playlist. A NULL id matches no rows, because "= NULL"
                // is never true in SQL.
                return "Delete from PlaylistTrack where PlaylistTrack.playlist_id = (?)";
            }
        };
        this.__preparedStmtOfDeletePlaylistTrack = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes one occurrence of a track. The subquery picks the lowest position at or
                // after the given one where the track appears in that playlist, and the outer
                // delete removes the playlist row at that position. Example: track X at positions
                // 2 and 5, called with position 3, so the subquery yields 5 and the row at 5 goes.
                // If nothing matches, the subquery yields NULL and nothing is deleted.
                return "Delete from PlaylistTrack where playlist_id = ? and position_in_playlist = (select position_in_playlist from PlaylistTrack where playlist_id = ? and track_asin = ? and position_in_playlist >= ? order by position_in_playlist limit 1)";
            }
        };
    }

    @Override
    public void putPlaylistTracks(final List<PlaylistTrack> playlistTracks) {
        // Room check that this blocking call is not made from inside a suspending transaction.
        this.__db.assertNotSuspendingTransaction();
        this.__db.beginTransaction();
        // The whole list commits together. If any insert throws, setTransactionSuccessful is
        // skipped and endTransaction rolls back every row of the batch. An empty list commits
        // nothing.
        try {
            this.__insertionAdapterOfPlaylistTrack.insert(playlistTracks);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void removePlaylistTrackAndUpdateIndices(final String playlistId,
            final String trackAsin, final int positionInPlaylist) {
        // Runs the superclass's removal and index update inside one transaction, so its steps
        // commit together or roll back together if any of them throws.
        this.__db.beginTransaction();
        try {
            PlaylistTrackDao_Impl.super.removePlaylistTrackAndUpdateIndices(playlistId, trackAsin, positionInPlaylist);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deletePlaylistTracks(final String playlistId) {
        this.__db.assertNotSuspendingTransaction();
        // The shared statement is bound before the transaction opens and released in finally, even
        // when the delete throws.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeletePlaylistTracks.acquire();
        if (playlistId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, playlistId);
        }
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeletePlaylistTracks.release(_stmt);
        }
    }

    @Override
    public void deletePlaylistTrack(final String playlistId, final String trackAsin,
            final int positionInPlaylist) {
        this.__db.assertNotSuspendingTransaction();
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeletePlaylistTrack.acquire();
        if (playlistId == null) {
            _stmt.bindNull(1);
        } else {
            _stmt.bindString(1, playlistId);
        }
        // playlistId is bound twice because the SQL names it once in the outer WHERE and once in
        // the subquery. The indexes must follow the order of the "?" marks.
        if (playlistId == null) {
            _stmt.bindNull(2);
        } else {
            _stmt.bindString(2, playlistId);
        }
        if (trackAsin == null) {
            _stmt.bindNull(3);
        } else {
            _stmt.bindString(3, trackAsin);
        }
        // The lower bound for the subquery's position search, so an earlier occurrence of the same
        // track is never the one removed.
        _stmt.bindLong(4, positionInPlaylist);
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeletePlaylistTrack.release(_stmt);
        }
    }

    @Override
    public LiveData<List<Track>> getPlaylistTracksLiveData(final String playlistId) {
        // "Select *" returns the columns of both joined tables, so the values are read by column
        // name below rather than by position. Because of the inner join, a playlist entry with no
        // matching Track row is left out.
        final String _sql = "Select * from Track inner join PlaylistTrack on Track.asin = PlaylistTrack.track_asin where PlaylistTrack.playlist_id = (?) order by PlaylistTrack.position_in_playlist ";
        // Takes a pooled query object sized for one argument. It is held for as long as the
        // LiveData exists, because the callable re-runs it.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        if (playlistId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, playlistId);
        }
        // Watches both joined tables and re-runs the callable after any write to either of them.
        // The false argument means the query is not wrapped in a transaction.
        return this.__db.getInvalidationTracker().createLiveData(new String[]{"Track", "PlaylistTrack"}, false, new Callable<List<Track>>() {
            @Override
            public List<Track> call() throws Exception {
                // Each run opens a fresh cursor on the same bound statement, so a re-query sees
                // the latest rows.
                final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
                try {
                    // The column indexes are looked up on every run. A missing column throws here
                    // instead of yielding wrong fields.
                    final int _cursorIndexOfAsin = CursorUtil.getColumnIndexOrThrow(_cursor, "asin");
                    final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
                    final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_name");
                    final int _cursorIndexOfAlbumImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "artwork_url");
                    final int _cursorIndexOfBadges = CursorUtil.getColumnIndexOrThrow(_cursor, "badges");
                    final int _cursorIndexOfArtistAsin = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_asin");
                    final int _cursorIndexOfAlbumAsin = CursorUtil.getColumnIndexOrThrow(_cursor, "album_asin");
                    final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "album_name");
                    final int _cursorIndexOfIsInLibrary = CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_library");
                    final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
                    final int _cursorIndexOfMarketplace = CursorUtil.getColumnIndexOrThrow(_cursor, "marketplace");
                    final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "entry_id");
                    // Sized from the row count, so a playlist with no tracks yields an empty list,
                    // not null.
                    final List<Track> _result = new ArrayList<Track>(_cursor.getCount());
                    while (_cursor.moveToNext()) {
                        final Track _item;
                        final String _tmpAsin;
                        if (_cursor.isNull(_cursorIndexOfAsin)) {
                            _tmpAsin = null;
                        } else {
                            _tmpAsin = _cursor.getString(_cursorIndexOfAsin);
                        }
                        final String _tmpTitle;
                        if (_cursor.isNull(_cursorIndexOfTitle)) {
                            _tmpTitle = null;
                        } else {
                            _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                        }
                        final String _tmpArtistName;
                        if (_cursor.isNull(_cursorIndexOfArtistName)) {
                            _tmpArtistName = null;
                        } else {
                            _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
                        }
                        final String _tmpAlbumImageUrl;
                        if (_cursor.isNull(_cursorIndexOfAlbumImageUrl)) {
                            _tmpAlbumImageUrl = null;
                        } else {
                            _tmpAlbumImageUrl = _cursor.getString(_cursorIndexOfAlbumImageUrl);
                        }
                        final String _tmp;
                        if (_cursor.isNull(_cursorIndexOfBadges)) {
                            _tmp = null;
                        } else {
                            _tmp = _cursor.getString(_cursorIndexOfBadges);
                        }
                        // The badges text, or null, is handed to the converter as is. Whatever it
                        // returns becomes the Track's badges.
                        final List<Badge> _tmpBadges = __badgeConverter.toBadges(_tmp);
                        final String _tmpArtistAsin;
                        if (_cursor.isNull(_cursorIndexOfArtistAsin)) {
                            _tmpArtistAsin = null;
                        } else {
                            _tmpArtistAsin = _cursor.getString(_cursorIndexOfArtistAsin);
                        }
                        final String _tmpAlbumAsin;
                        if (_cursor.isNull(_cursorIndexOfAlbumAsin)) {
                            _tmpAlbumAsin = null;
                        } else {
                            _tmpAlbumAsin = _cursor.getString(_cursorIndexOfAlbumAsin);
                        }
                        final String _tmpAlbumName;
                        if (_cursor.isNull(_cursorIndexOfAlbumName)) {
                            _tmpAlbumName = null;
                        } else {
                            _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
                        }
                        final boolean _tmpIsInLibrary;
                        final int _tmp_1;
                        // is_in_library is stored as an integer. Any non-zero value reads as true,
                        // for example 1 gives true and 0 gives false.
                        _tmp_1 = _cursor.getInt(_cursorIndexOfIsInLibrary);
                        _tmpIsInLibrary = _tmp_1 != 0;
                        final int _tmpDuration;
                        _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                        final String _tmpMarketplace;
                        if (_cursor.isNull(_cursorIndexOfMarketplace)) {
                            _tmpMarketplace = null;
                        } else {
                            _tmpMarketplace = _cursor.getString(_cursorIndexOfMarketplace);
                        }
                        final String _tmpEntryId;
                        if (_cursor.isNull(_cursorIndexOfEntryId)) {
                            _tmpEntryId = null;
                        } else {
                            _tmpEntryId = _cursor.getString(_cursorIndexOfEntryId);
                        }
                        // The argument order must match the Track constructor. A change to the
                        // Track fields needs this line and the matching bind in TrackDao_Impl
                        // changed together.
                        _item = new Track(_tmpAsin,_tmpTitle,_tmpArtistName,_tmpAlbumImageUrl,_tmpBadges,_tmpArtistAsin,_tmpAlbumAsin,_tmpAlbumName,_tmpIsInLibrary,_tmpDuration,_tmpMarketplace,_tmpEntryId);
                        _result.add(_item);
                    }
                    return _result;
                } finally {
                    // Only the cursor is closed per run. The statement stays alive for later
                    // re-runs.
                    _cursor.close();
                }
            }

            @Override
            protected void finalize() {
                // The pooled statement goes back to the pool only once the callable is collected,
                // since any earlier release would break later re-queries.
                _statement.release();
            }
        });
    }

    @Override
    public List<Track> getTracksForPlaylist(final String playlistId,
            final int numPlaylistTracksToFetch, final int fromTrackIndex) {
        // Pages through a playlist in position order. Example: with numPlaylistTracksToFetch 20
        // and fromTrackIndex 40, it skips the first 40 joined rows and returns rows 41 to 60. The
        // offset counts rows, not position values. A negative limit makes SQLite return all
        // remaining rows.
        final String _sql = "Select * from Track inner join PlaylistTrack on Track.asin = PlaylistTrack.track_asin where PlaylistTrack.playlist_id = (?) order by PlaylistTrack.position_in_playlist limit (?) offset (?)";
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
        int _argIndex = 1;
        if (playlistId == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, playlistId);
        }
        _argIndex = 2;
        _statement.bindLong(_argIndex, numPlaylistTracksToFetch);
        _argIndex = 3;
        _statement.bindLong(_argIndex, fromTrackIndex);
        // The check comes after binding and before the query, which runs at once on the calling
        // thread.
        this.__db.assertNotSuspendingTransaction();
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
            final int _cursorIndexOfAsin = CursorUtil.getColumnIndexOrThrow(_cursor, "asin");
            final int _cursorIndexOfTitle = CursorUtil.getColumnIndexOrThrow(_cursor, "title");
            final int _cursorIndexOfArtistName = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_name");
            final int _cursorIndexOfAlbumImageUrl = CursorUtil.getColumnIndexOrThrow(_cursor, "artwork_url");
            final int _cursorIndexOfBadges = CursorUtil.getColumnIndexOrThrow(_cursor, "badges");
            final int _cursorIndexOfArtistAsin = CursorUtil.getColumnIndexOrThrow(_cursor, "artist_asin");
            final int _cursorIndexOfAlbumAsin = CursorUtil.getColumnIndexOrThrow(_cursor, "album_asin");
            final int _cursorIndexOfAlbumName = CursorUtil.getColumnIndexOrThrow(_cursor, "album_name");
            final int _cursorIndexOfIsInLibrary = CursorUtil.getColumnIndexOrThrow(_cursor, "is_in_library");
            final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
            final int _cursorIndexOfMarketplace = CursorUtil.getColumnIndexOrThrow(_cursor, "marketplace");
            final int _cursorIndexOfEntryId = CursorUtil.getColumnIndexOrThrow(_cursor, "entry_id");
            // The row mapping matches the LiveData query above, and both must follow the Track
            // schema.
            final List<Track> _result = new ArrayList<Track>(_cursor.getCount());
            while (_cursor.moveToNext()) {
                final Track _item;
                final String _tmpAsin;
                if (_cursor.isNull(_cursorIndexOfAsin)) {
                    _tmpAsin = null;
                } else {
                    _tmpAsin = _cursor.getString(_cursorIndexOfAsin);
                }
                final String _tmpTitle;
                if (_cursor.isNull(_cursorIndexOfTitle)) {
                    _tmpTitle = null;
                } else {
                    _tmpTitle = _cursor.getString(_cursorIndexOfTitle);
                }
                final String _tmpArtistName;
                if (_cursor.isNull(_cursorIndexOfArtistName)) {
                    _tmpArtistName = null;
                } else {
                    _tmpArtistName = _cursor.getString(_cursorIndexOfArtistName);
                }
                final String _tmpAlbumImageUrl;
                if (_cursor.isNull(_cursorIndexOfAlbumImageUrl)) {
                    _tmpAlbumImageUrl = null;
                } else {
                    _tmpAlbumImageUrl = _cursor.getString(_cursorIndexOfAlbumImageUrl);
                }
                final String _tmp;
                if (_cursor.isNull(_cursorIndexOfBadges)) {
                    _tmp = null;
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfBadges);
                }
                final List<Badge> _tmpBadges = __badgeConverter.toBadges(_tmp);
                final String _tmpArtistAsin;
                if (_cursor.isNull(_cursorIndexOfArtistAsin)) {
                    _tmpArtistAsin = null;
                } else {
                    _tmpArtistAsin = _cursor.getString(_cursorIndexOfArtistAsin);
                }
                final String _tmpAlbumAsin;
                if (_cursor.isNull(_cursorIndexOfAlbumAsin)) {
                    _tmpAlbumAsin = null;
                } else {
                    _tmpAlbumAsin = _cursor.getString(_cursorIndexOfAlbumAsin);
                }
                final String _tmpAlbumName;
                if (_cursor.isNull(_cursorIndexOfAlbumName)) {
                    _tmpAlbumName = null;
                } else {
                    _tmpAlbumName = _cursor.getString(_cursorIndexOfAlbumName);
                }
                final boolean _tmpIsInLibrary;
                final int _tmp_1;
                _tmp_1 = _cursor.getInt(_cursorIndexOfIsInLibrary);
                _tmpIsInLibrary = _tmp_1 != 0;
                final int _tmpDuration;
                _tmpDuration = _cursor.getInt(_cursorIndexOfDuration);
                final String _tmpMarketplace;
                if (_cursor.isNull(_cursorIndexOfMarketplace)) {
                    _tmpMarketplace = null;
                } else {
                    _tmpMarketplace = _cursor.getString(_cursorIndexOfMarketplace);
                }
                final String _tmpEntryId;
                if (_cursor.isNull(_cursorIndexOfEntryId)) {
                    _tmpEntryId = null;
                } else {
                    _tmpEntryId = _cursor.getString(_cursorIndexOfEntryId);
                }
                _item = new Track(_tmpAsin,_tmpTitle,_tmpArtistName,_tmpAlbumImageUrl,_tmpBadges,_tmpArtistAsin,_tmpAlbumAsin,_tmpAlbumName,_tmpIsInLibrary,_tmpDuration,_tmpMarketplace,_tmpEntryId);
                _result.add(_item);
            }
            return _result;
        } finally {
            _cursor.close();
            // A one-shot query, so the statement is released together with the cursor instead of
            // being kept as in the LiveData path.
            _statement.release();
        }
    }

    // Reports an empty list of required converters. BadgeConverter is created directly as a field
    // instead.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
