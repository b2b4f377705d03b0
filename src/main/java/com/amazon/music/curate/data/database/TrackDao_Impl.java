/*
 * Stores Track rows, with a batch upsert and a delete that clears the whole table. The insertion
 * adapter binds each Track field to its column, turning the badge list into text through
 * BadgeConverter and the library flag into 1 or 0. That is the layout the join queries in
 * PlaylistTrackDao_Impl read back. Both writes run in their own transaction.
 */
package com.amazon.music.curate.data.database;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.amazon.music.curate.model.Track;

import java.util.Collections;
import java.util.List;

@SuppressWarnings(value = {"unchecked", "deprecation"})
public final class TrackDao_Impl implements TrackDao {
    private final RoomDatabase __db;

    // Turns a Track's badge list into the text stored in the badges column (bind index 5).
    private final BadgeConverter __badgeConverter = new BadgeConverter();

    // Upserts Track rows, so putting a track again with the same key replaces the stored row
    // instead of failing.
    private final EntityInsertionAdapter<Track> __insertionAdapterOfTrack;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAllTracks;

    public TrackDao_Impl(final RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfTrack = new EntityInsertionAdapter<Track>(__db) {
            @Override
            public String createQuery() {
                // The twelve columns must stay in the same order as the bind indexes 1 to 12 below
                // and the column names read in PlaylistTrackDao_Impl.
                return "INSERT OR REPLACE INTO `Track` (`asin`,`title`,`artist_name`,`artwork_url`,`badges`,`artist_asin`,`album_asin`,`album_name`,`is_in_library`,`duration`,`marketplace`,`entry_id`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(final SupportSQLiteStatement stmt, final Track value) {
                if (value.getAsin() == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.getAsin());
                }
                if (value.getTitle() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.getTitle());
                }
                if (value.getArtistName() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.getArtistName());
                }
                if (value.getAlbumImageUrl() == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.getAlbumImageUrl());
                }
                // The converter's result is bound as text, or as SQL NULL when it returns null.
                final String _tmp = __badgeConverter.toString(value.getBadges());
                if (_tmp == null) {
                    stmt.bindNull(5);
                } else {
                    stmt.bindString(5, _tmp);
                }
                if (value.getArtistAsin() == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.getArtistAsin());
                }
                if (value.getAlbumAsin() == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, value.getAlbumAsin());
                }
                if (value.getAlbumName() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, value.getAlbumName());
                }
                // Stored as 1 or 0. The readers treat any non-zero value as true.
                final int _tmp_1 = value.isInLibrary() ? 1 : 0;
                stmt.bindLong(9, _tmp_1);
                // Duration is always bound as an integer, with no null case.
                stmt.bindLong(10, value.getDuration());
                if (value.getMarketplace() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, value.getMarketplace());
                }
                if (value.getEntryId() == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, value.getEntryId());
                }
            }
        };
        this.__preparedStmtOfDeleteAllTracks = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                // Removes every row in Track. The playlist queries use an inner join, so
                // afterwards they return no tracks until the tracks are put again.
                return "Delete from Track";
            }
        };
    }

    @Override
    public void putTracks(final List<Track> tracks) {
        this.__db.assertNotSuspendingTransaction();
        // All tracks in the list commit together. A failure in any insert skips
        // setTransactionSuccessful, and the whole batch rolls back.
        this.__db.beginTransaction();
        try {
            this.__insertionAdapterOfTrack.insert(tracks);
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
        }
    }

    @Override
    public void deleteAllTracks() {
        this.__db.assertNotSuspendingTransaction();
        // The shared statement is taken before the transaction and released in finally, so it is
        // returned even if the delete throws.
        final SupportSQLiteStatement _stmt = this.__preparedStmtOfDeleteAllTracks.acquire();
        this.__db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            this.__db.setTransactionSuccessful();
        } finally {
            this.__db.endTransaction();
            this.__preparedStmtOfDeleteAllTracks.release(_stmt);
        }
    }

    // No converter classes are reported as required. BadgeConverter is instantiated directly.
    public static List<Class<?>> getRequiredConverters() {
        return Collections.emptyList();
    }
}
