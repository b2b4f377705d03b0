/*
 * Brings the device's audio files into the local part of the library Track table and removes
 * library rows whose files have disappeared. sync() is the entry point. It checks storage
 * permissions and loads the blacklisted local URIs into blacklistSet. It then runs an incremental
 * scan of the device media store (syncLocalTracks, then syncLocalTracksForCursor), compares device
 * and library counts in syncDeletedTracks, and may repeat the scan in full. Each scanned file
 * becomes a Track row; when a cloud track matches it by ASIN or match hash, its cloud fields are
 * copied onto the row. mProgress and mTotalCount are shared across these steps and feed
 * getProgress and getUpdatedResourceCount.
 */
package com.amazon.mp3.library.service.sync;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import com.amazon.mp3.activity.GrantPermissionActivity;
import com.amazon.mp3.activity.settings.SettingsUtil;
import com.amazon.mp3.automaticimport.AutomaticImportManager;
import com.amazon.mp3.download.MusicDownloader;
import com.amazon.mp3.download.generator.LocalLuidGenerator;
import com.amazon.mp3.library.item.AbstractItem;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.item.TrackStatus;
import com.amazon.mp3.library.item.factory.CirrusSourceLibraryItemFactory;
import com.amazon.mp3.library.item.factory.LibraryItemFactory;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.library.provider.source.cirrus.dbutils.LocalTrackUtil;
import com.amazon.mp3.library.provider.source.local.DeleteUtil;
import com.amazon.mp3.library.provider.source.local.LocalMediaSource;
import com.amazon.mp3.library.service.sync.blacklist.database.BlacklistDatabase;
import com.amazon.mp3.library.service.sync.blacklist.entity.LocalUri;
import com.amazon.mp3.library.util.PlaylistUtil;
import com.amazon.mp3.library.util.TrackUtil;
import com.amazon.mp3.lyrics.item.LyricsStatus;
import com.amazon.mp3.permission.DownloadStoragePermissionUtil;
import com.amazon.mp3.playlist.PlaylistConfigurationStorage;
import com.amazon.mp3.prime.ContentCatalogStatus;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.mp3.util.ContentEncodingDecoder;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.IdGenerator;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.MatchHashUtil;
import com.amazon.mp3.util.MimeTypeUtil;
import com.amazon.mp3.util.Profiler;
import com.amazon.mp3.util.StringUtil;
import com.amazon.music.externalstorage.StorageLocation;
import com.amazon.music.externalstorage.StorageLocationPreference;

import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

/**
 * Uses the context, database, transaction helpers, chunk size and prefetch it inherits from
 * TrackSyncOperation; blacklistSet is filled only in sync(), so the other sync methods must run
 * after sync() has started.
 */
public class LocalTrackSyncOperation extends TrackSyncOperation {
    /**
     * A set of permissions required to execute local sync operation
     */
    public static final String[] PERMISSIONS_FOR_LOCAL_SYNC = DownloadStoragePermissionUtil.PERMISSIONS_FOR_DOWNLOAD;
    private static final String TAG = LocalTrackSyncOperation.class.getSimpleName();

    /**
     * SQL LIKE pattern that matches any _data path containing the public music directory name
     * anywhere in it, e.g. "/storage/emulated/0/Music/a.mp3".
     */
    private static final String FOLDER_SEARCH_PATH = "%" +  Environment.DIRECTORY_MUSIC + "%";

    /**
     * Read from the device media store; syncLocalTracksForCursor resolves these names into a
     * parallel index array, so order and position matter there. The repeated names resolve to the
     * same cursor column, so they write the same value to the same key twice.
     */
    private static final String[] LOCAL_STORE_PROJECTION = new String[] {
            "_id",
            "luid",
            "title",
            "album",
            "duration",
            "album_id",
            "album_artist",
            "album_artist_id",
            "artist",
            "artist_id",
            "album_id",
            "track_num",
            "disc_num",
            "date_created",
            "local_uri",
            "size",
            "album_artist"
    };

    /**
     * Used only for the device-wide genre list in createTrackIdToGenreMap.
     */
    private static final String[] LOCAL_GENRE_PROJECTION = {
            "_id",
            "name",
    };

    /**
     * Single-value count projection, read back with DbUtil.intFromCursor.
     */
    private static final String[] COUNT_PROJECTION = new String[] { "COUNT(*)" };

    /**
     * Local URIs the user blacklisted, rebuilt at the start of every sync(); files whose path is
     * in it are neither counted nor imported.
     */
    private Set<String> blacklistSet;

    /**
     * Integer.MIN_VALUE means no non-empty media cursor has been counted yet, which makes
     * getProgress return -1.
     */
    int mTotalCount = Integer.MIN_VALUE;
    /**
     * Counts media rows visited in syncLocalTracksForCursor plus library tracks deleted in
     * syncDeletedTracks; nothing in this class resets it, so it keeps growing across sync() calls
     * on the same instance.
     */
    int mProgress = 0;

    LocalTrackSyncOperation(Context context, SQLiteDatabase db) {
        super(context, db);
    }

    // The sync steps return 0 when no further sync is needed and 1 when a full sync is needed
    @Override
    int sync() throws AccountStatusException {
        // Returns before Profiler.begin, so no matching Profiler.end is needed on this path.
        if(!GrantPermissionActivity.areAllGranted(getContext(), PERMISSIONS_FOR_LOCAL_SYNC)){
            Log.info(TAG, "Unable to continue local sync as permission is not granted");
            return 0;
        }

        Profiler.begin("Local track sync operation");
        int ret;
        // Rebuilt for each run so that URIs removed from the blacklist since the last run are
        // importable again.
        blacklistSet = new HashSet<String>();
        for(LocalUri uri : BlacklistDatabase.getInstance(getContext()).blacklistDao().getAllLocalUris()) {
            blacklistSet.add(uri.getLocalUri());
        }

        // Each later step runs only while ret is still 0; the shown syncLocalTracks and
        // syncLocalPlaylists both return 0, so in practice syncDeletedTracks decides whether a
        // full rescan happens.
        if ((ret = syncLocalTracks(false)) == 0) {
            ret = syncLocalPlaylists();
        }

        if (ret == 0) {
            ret = syncDeletedTracks();
            // if the sync deletion needs receive the sync again, force full update once;
            if (ret == 1) {
                // A result of 1 means the device has more eligible files than the library has
                // local rows, so every file is rescanned with a pivot of -1; the rescan returns 0,
                // which lets the later steps run.
                ret = syncLocalTracks( true );
           }
        }

        // Force playlist art update if needed from incremental track updates
        if (mProgress > 0) {
            // Runs whenever any row was scanned or deleted, even if the overall result is 1; the
            // smart playlist id 2 is passed as it stands.
            Uri playListUri = MediaProvider.SmartPlaylists.getContentUri("cirrus-local", 2L);
            PlaylistUtil.refreshPlaylistArt(playListUri);
        }

        if (ret == 0) {
            // Skipped when no rows were scanned or deleted, so an unchanged device costs no extra
            // queries.
            if (mProgress > 0) {
                //check for sideloaded content only if we synced some tracks
                detectSideloadedContent();
            }
        }

        // Runs only after a fully completed sync, and only while the playlist storage still asks
        // for the migration.
        if(ret == 0 && PlaylistConfigurationStorage.get().shouldMigrateAndUnifyDevicePlaylists()) {
            PlaylistUtil.migrateAndUnifyDevicePlaylists(mContext);
        }

        Profiler.end();
        return ret;
    }

    @Override
    int getProgress() {
        if (mTotalCount == Integer.MIN_VALUE) {
            return -1;
        }
        // Integer percentage; e.g. 37 rows processed out of mTotalCount 200 gives 3700 / 200 = 18.
        return mProgress * 100 / mTotalCount;
    }

    @Override
    int getUpdatedResourceCount() {
        // Same counter as getProgress, so deleted tracks count as updates too.
        return mProgress;
    }

    @Override
    Uri getContentUri() {
        // Observers of the local library URI are notified with this URI.
        return CirrusMediaSource.NOTIFICATION_URI_LOCAL;
    }

    /**
     * Compares eligible media-store files against library local tracks. If there are more files,
     * it returns 1 so the caller runs a full rescan. If there are fewer, it deletes library rows
     * whose files are gone and returns 0. Equal counts change nothing and return 0.
     */
    int syncDeletedTracks() {
        Cursor fullLocalTracksCursor = null;
        Cursor localTracksCursor = null;
        try {
            // Only media rows that have both a modification date and a file path are considered
            // present on the device.
            fullLocalTracksCursor = getContext().getContentResolver().query(LocalMediaSource.LOCAL_TRACKS_URI,
                    new String[] {
                            "luid",
                            "local_uri"
                    },
                    "date_modified is NOT NULL AND _data IS NOT NULL",
                    null, null);

            // In some cases files are eligible but they are unsupported by Music or blacklisted
            // and they should not be added to the local library.
            int count = 0;
            // Counts eligible files by starting from the row count and subtracting unsupported or
            // blacklisted paths; e.g. 120 rows with 3 unsupported and 2 blacklisted gives count
            // 115.
            if (fullLocalTracksCursor != null && fullLocalTracksCursor.moveToFirst()) {
                count = fullLocalTracksCursor.getCount();
                int dataColumn = fullLocalTracksCursor.getColumnIndex("local_uri");
                do {
                    if (MimeTypeUtil.isUnsupported(fullLocalTracksCursor.getString(dataColumn))
                            || blacklistSet.contains(fullLocalTracksCursor.getString(dataColumn))) {
                        count--;
                    }
                } while (fullLocalTracksCursor.moveToNext());
            }

            // Now check to see if one or more or our tracks have been deleted
            localTracksCursor = getContext().getContentResolver().query(CirrusMediaSource.LOCAL_TRACKS_URI,
                    new String[] {
                            "luid",
                            "match_hash",
                            "local_uri"
                    },

                    "prime_status<? OR ownership_status<?",
                    ContentCatalogStatus.NOT_CATALOG_OR_IS_OWNED_ARGS, null);

            // Library rows come from the local tracks query above, filtered by prime_status or
            // ownership_status below the catalog-or-owned arguments. E.g. 115 eligible files
            // against 110 library rows sets the flag, and the method returns 1. A null library
            // cursor always yields false.
            boolean deletedTracks = localTracksCursor != null && count > localTracksCursor.getCount();
            // A null or empty media cursor leaves count at 0, so the device is recorded as having
            // no tracks.
            if (count > 0) {
                SettingsUtil.setHasTracksDevice(getContext(), true);
            } else {
                SettingsUtil.setHasTracksDevice(getContext(), false);
            }

            // only bother to figure out which are deleted if we have deleted tracks
            if (fullLocalTracksCursor != null && localTracksCursor != null && count < localTracksCursor.getCount()) {

                // Candidates for deletion are the library rows whose local_uri is null; match
                // hashes are kept for every row so the deleted rows can be looked up after their
                // Track rows are gone.
                HashSet<String> luidSet = new HashSet<String>(localTracksCursor.getCount());
                Map<String, String> matchHashMap = new HashMap<>();
                if (localTracksCursor.moveToFirst()) {
                    int luidIndex = localTracksCursor.getColumnIndex("luid");
                    int matchIndex = localTracksCursor.getColumnIndex("match_hash");
                    int localUriIndex = localTracksCursor.getColumnIndex("local_uri");

                    do {
                        String luid = localTracksCursor.getString(luidIndex);
                        String localUri = localTracksCursor.getString(localUriIndex);
                        luidSet.add(luid);
                        matchHashMap.put(luid, localTracksCursor.getString(matchIndex));
                        if (localUri != null) {
                            // a local uri means the track is still on local storage
                            luidSet.remove(luid);
                        }
                    } while (localTracksCursor.moveToNext());
                }

                // Every media-store path, including unsupported or blacklisted ones, protects its
                // library row; removing a null luid from the HashSet has no effect.
                if (fullLocalTracksCursor.moveToFirst()) {
                    int dataIndex = fullLocalTracksCursor.getColumnIndex("local_uri");

                    do {
                        String localUri = fullLocalTracksCursor.getString(dataIndex);
                        String luid = TrackSyncUtil.getExistingLocalTrackLuid(getDatabase(), localUri);
                        // physically present in device storage so remove from removal list
                        luidSet.remove(luid);
                    } while (fullLocalTracksCursor.moveToNext());
                }

                // now delete them from the database
                if (luidSet.size() > 0) {
                    // Deletes the stale rows from the local source first. Then, in one
                    // transaction, it sets download_state 5 on every Track row sharing each
                    // deleted track's match hash.
                    DeleteUtil.deleteTracksByLuids("cirrus-local", luidSet);
                    boolean success = false;
                    try {
                        beginTransaction(TAG);

                        // Update the download state of the tracks with a matching match hash
                        ContentValues values = new ContentValues();
                        values.put("download_state", 5);
                        for (String luid : luidSet) {
                            // Each deleted luid counts as progress, which makes sync() refresh
                            // playlist art afterwards.
                            mProgress++;
                            String matchHash = matchHashMap.get(luid);
                            getDatabase().update("Track", values, "match_hash=?", new String[]{matchHash});
                        }
                        success = true;
                    } finally {
                        // success stays false if any update throws, so endTransaction is told the
                        // batch failed.
                        endTransaction(TAG, success);
                    }

                }
            }
            return deletedTracks ? 1 : 0;
        } finally {
            // Both cursors are released whichever return or exception leaves the method.
            DbUtil.closeCursor(fullLocalTracksCursor);
            DbUtil.closeCursor(localTracksCursor);
        }
    }

    /**
     * Imports every row of the media cursor into the Track table and returns true once all rows
     * are processed. A null or empty cursor returns false without opening a transaction. Rows are
     * committed in chunks, so an exception rolls back only the open chunk; chunks already
     * committed stay.
     */
    boolean syncLocalTracksForCursor(final Cursor results) {
        boolean result = false;
        if (results != null && results.moveToFirst()) {
            // Only a non-empty cursor reaches here, so mTotalCount is positive whenever
            // getProgress divides by it.
            mTotalCount = results.getCount();

            Log.debug(TAG, "Number of local tracks being synced: " + mTotalCount);

            final int localUriColumn = results.getColumnIndex("local_uri");

            // Resolved once per cursor; an entry is -1 when the cursor lacks that column, and such
            // columns are skipped per row.
            final int[] columns = new int[LOCAL_STORE_PROJECTION.length];

            int i = 0;
            for (String column : LOCAL_STORE_PROJECTION) {
                columns[i++] = results.getColumnIndex(column);
            }

            // Collect all genres in advance instead of looking them up per track.
            Map<Long, String> trackIdToGenreMap = createTrackIdToGenreMap();

            ContentValues values = new ContentValues();

            // One reusable argument array for the delete statements inside the loop.
            final String[] localUriSelectionArg = new String[1];

            final int chunkSize = getChunkSize();
            final Date lastUpdated = new Date(0);

            // Largest date_created seen, in milliseconds.
            long newestDateModified = 0;
            final SQLiteDatabase db = getDatabase();
            final LocalTrackUtil localTrackUtil = new LocalTrackUtil(db);
            final AutomaticImportManager importManager = new AutomaticImportManager(getContext());

            try {
                // Opened before the loop and reopened after each chunk commit, so a transaction is
                // always open while rows are written.
                beginTransaction(TAG);
                do {
                    // Incremented for every row, including rows skipped below, so progress
                    // reflects rows read rather than rows inserted.
                    mProgress++;
                    String path = results.getString(localUriColumn);

                    // A row is imported only if its path has a supported MIME type, is not
                    // blacklisted, and MusicDownloader reports it available offline.
                    if (!MimeTypeUtil.isUnsupported(path) && !blacklistSet.contains(path) && MusicDownloader.getInstance(getContext()).isTrackAvailableOffline(path, false)) {
                        // The new luid is derived from the path, while existingLuid is the luid of
                        // any library row already linked to that path.
                        String luid = LocalLuidGenerator.generateLocalTrackLuid(path);
                        String existingLuid = TrackSyncUtil.getExistingLocalTrackLuid(db, path);
                        // In a do-while loop, continue jumps to the moveToNext condition, so the
                        // loop moves on to the next row rather than stopping.
                        if(TrackUtil.localTrackRemovedFromOfflineLibrary(getContext(), existingLuid)){
                            continue;
                        }

                        // One ContentValues is reused across rows, so clearing it keeps one row's
                        // fields out of the next.
                        values.clear();

                        String album = "";
                        String artist = "";
                        String albumArtist = "";
                        String title = "";
                        String albumAsin = "";

                        int trackNumber = 0;
                        int discNumber = 0;

                        int columnIndex = 0;
                        for (String column : LOCAL_STORE_PROJECTION) {
                            // Columns are matched by position, so changing the projection may break this
                            final int mediaColumn = columns[columnIndex++];
                            if (mediaColumn == -1 || column.equals("_id")) {
                                continue;
                            }

                            if (column.equals("track_num") || column.equals("disc_num")) {
                                // Splits the raw value as disc * 1000 + track; e.g. 2005 gives
                                // track 5 and disc 2, while 7 gives track 7 and disc 0, which
                                // becomes 1. Both columns take this branch, so the later one in
                                // the projection supplies the final values.
                                trackNumber = results.getInt(mediaColumn) % 1000;
                                values.put("track_num", trackNumber);

                                discNumber = results.getInt(mediaColumn) / 1000;
                                if (discNumber == 0){
                                    discNumber = 1;
                                }
                                values.put("disc_num", discNumber);
                            } else if (column.equals("duration")) {
                                // Local durations are in milliseconds, they are stored in seconds
                                values.put(column, results.getInt(mediaColumn) / 1000);
                            } else if (column.equals("album_id")) {
                                // The media album id is kept as album_art_id; the album_id key is
                                // set later from a generated id.
                                values.put("album_art_id", Long.valueOf(results.getInt(mediaColumn)));
                            } else if (column.equals("date_updated") || column.equals("date_created")) {
                                // Cirrus stores times in milliseconds, local are stored in seconds
                                long time = results.getLong(mediaColumn);
                                // e.g. 1500 seconds becomes 1500000 ms.
                                time *= 1000;
                                values.put(column, time);

                                if (time > newestDateModified) {
                                    newestDateModified = time;
                                }
                            } else if (column.equals("local_uri")) {
                                // skip local uri, it is stored separately
                            } else {
                                // Covers title, album, artist and the luid column; the copied luid
                                // is overwritten at the end of the loop.
                                values.put(column, results.getString(mediaColumn));
                            }

                            // A second pass over the same column keeps plain strings for the match
                            // hash, turning nulls into "" so the normalizers and hash never see
                            // null.
                            if (column.equals("album")) {
                                album = results.getString(mediaColumn);
                                if (album == null) {
                                    album = "";
                                }
                            } else if(column.equals("album_asin")){
                                albumAsin = results.getString(mediaColumn);
                                if (albumAsin == null) {
                                    albumAsin = "";
                                }
                            } else if (column.equals("artist")) {
                                artist = results.getString(mediaColumn);
                                if (artist == null) {
                                    artist = "";
                                }
                            } else if (column.equals("title")) {
                                title = results.getString(mediaColumn);
                                if (title == null) {
                                    title = "";
                                }
                            } else if(column.equals("album_artist")){
                                albumArtist = results.getString(mediaColumn);
                                if(albumArtist == null){
                                    albumArtist = "";
                                }
                            }
                        }

                        // The path-derived luid replaces any luid copied from the cursor.
                        values.put("luid", luid);

                        // Fill an empty artist from the album artist
                        if(TextUtils.isEmpty(artist)){
                            // e.g. artist "" with album artist "X" makes both "X"; if both are
                            // empty they stay "".
                            artist = albumArtist;
                        }

                        // Fill an empty album artist from the artist
                        if(TextUtils.isEmpty(albumArtist)) {
                            albumArtist = artist;
                        }

                        // important to use unnormalized metadata to generate match hash
                        final int matchHash = MatchHashUtil.generateMatchHashForNotNormalizedMetadata(getContext(),
                                title,
                                album,
                                artist,
                                albumArtist,
                                trackNumber,
                                discNumber);

                        // Without automatic import, a file with no matching cloud track is not
                        // inserted but still counts toward mProgress.
                        MusicTrack track = getTrack(path, matchHash);

                        // Skip tracks missing from the cloud library unless automatic import is on
                        if (importManager.isAutomaticImportEnabled() || track != null) {
                            // album/title/artist are all not null because we've already set them to ""
                            String normalizedAlbumName = StringUtil.normalizeAlbumName(album);
                            String sortArtistName = StringUtil.normalizeArtistName(artist);
                            String sortTrackName = StringUtil.normalizeTrackName(title);

                            String sortAlbumArtist = StringUtil.normalizeArtistName(albumArtist);
                            // Ids are generated from names, so tracks with the same artist name
                            // share an artist id.
                            long artistId = IdGenerator.generateArtistId(artist);
                            long albumArtistId = IdGenerator.generateArtistId(albumArtist);

                            // The lookup uses the media-store _id of the row, which is the key
                            // createTrackIdToGenreMap built.
                            String genre = trackIdToGenreMap.get(results.getLong(results.getColumnIndex("_id")));
                            if (genre == null) {
                                //Add "" to the Database instead of NULL to be able to make sorting.
                                genre = "";
                            }
                            long genreId = IdGenerator.generateGenreId(genre);

                            values.put("sort_title", sortTrackName);
                            values.put("sort_album", normalizedAlbumName);
                            values.put("sort_artist", sortArtistName);
                            values.put("sort_album_artist", sortAlbumArtist);
                            values.put("album_artist_id", albumArtistId);
                            values.put("album_artist", albumArtist);
                            values.put("artist_id", artistId);
                            values.put("genre", genre);
                            values.put("genre_id", genreId);
                            // albumAsin is "" here, because the projection has no album_asin
                            // column, so the id depends on the album name.
                            values.put("album_id", IdGenerator.generateAlbumId(albumAsin, album));
                            values.put("match_hash", matchHash);
                            values.put("source", 1);

                            values.put("status", TrackStatus.AVAILABLE.toString());

                            // Overwrites ownership, ASIN, lyrics and download fields when a cloud
                            // match exists; otherwise the local values above stand.
                            updateValuesFromMatchingTrack(values, path, matchHash);

                            // Replacing rather than updating leaves a single Track row and a
                            // single local URI record per path, even if its luid changed.
                            if (existingLuid != null) {
                                localUriSelectionArg[0] = existingLuid;
                                db.delete("Track", "luid=?", localUriSelectionArg);
                                localTrackUtil.deleteTrackLocalUrisByLuids(localUriSelectionArg);
                            }

                            // Passing "_id" as the null-column hack lets the insert go through
                            // even if values were empty.
                            db.insert("Track", "_id", values);

                            // Links the new luid to the file path; only a non-negative row id is
                            // logged.
                            long luidRow = localTrackUtil.insertTrackLocalUri(mContext, luid, /* ddataUri */ null, path);
                            if (luidRow >= 0) {
                                Log.debug(TAG, "Added a track: " + luid + ", " + path);
                            }

                            // Starts fetching data for the generated album id without sending a
                            // change notification.
                            prefetch(values.getAsString("album_id"),  /*notify*/false);

                            //When we get a chunkSize number of documents, commit them to the db
                            if (mProgress % chunkSize == 0) {

                                // Commits the chunk. Because mProgress counts skipped rows too, a
                                // commit happens only when a kept row lands on a multiple; e.g.
                                // with chunk 50, a skipped row 50 delays the commit to a kept row
                                // at 100.
                                endTransaction(TAG, true /* mark successful to control speed */);
                                Log.debug(TAG, "%d items", mProgress);

                                lastUpdated.setTime(newestDateModified);

                                beginTransaction(TAG);

                            }
                        }

                    }
                } while (results.moveToNext());

                // Reached only when every row was processed without an exception.
                lastUpdated.setTime(newestDateModified);

                result = true;
            } finally {
                // result is still false if the loop threw, so the open chunk is ended as failed.
                endTransaction(TAG, result /* mark successful to control speed */);
            }
        }
        return result;
    }

    @VisibleForTesting
    void updateValuesFromMatchingTrack(ContentValues values, String path, int matchHash) {
        MusicTrack musicTrack = getTrack(path, matchHash);
        if (musicTrack == null){
            Log.verbose(TAG, String.format(Locale.US, "A matching Cloud Track was not found: matchHash %s, localUri: %s, values: %s", matchHash, path, values));
            /* No matching track for this file, keep the file state already defined */
            return;
        }
        updateValues(musicTrack, values);

    }

    @VisibleForTesting
    MusicTrack getTrack(final String path, final int matchHash) {
        LibraryItemFactory libraryItemFactory = new CirrusSourceLibraryItemFactory(getContext());
        MusicTrack musicTrack;
        String asin = TrackSyncUtil.getAsinFromTrackLocalUri(path);
        if (asin != null) {
            AbstractItem item = libraryItemFactory.getItem(libraryItemFactory.getUriForAsin(asin));
            musicTrack = item instanceof MusicTrack ? (MusicTrack) item : null;
        } else {
            musicTrack = libraryItemFactory.getTrack("cirrus", matchHash);
        }
        return musicTrack;
    }

    @VisibleForTesting
    void updateValues(final MusicTrack musicTrack, final ContentValues values) {
        if (musicTrack.hasLyrics()) {
            values.put("lyrics_state", LyricsStatus.AVAILABLE.toString());
        } else {
            values.put("lyrics_state", LyricsStatus.NO_LYRICS.toString());
        }

        //If the track is entirely owned, copy its ownership and catalog status.
        //Otherwise default it to owned and non-catalog.
        if(musicTrack.isAllOwned()) {
            values.put("ownership_status", musicTrack.getOwnershipStatus().getValue());
            values.put("prime_status", musicTrack.getContentCatalogStatus().getValue());
        } else {
            values.put("ownership_status", ContentOwnershipStatus.OWNED.getValue());
            values.put("prime_status", ContentCatalogStatus.NON_CATALOG.getValue());
        }
        values.put("asin", musicTrack.getAsin());
        values.put("album_asin", musicTrack.getAlbumAsin());
        values.put("artist_asin", musicTrack.getArtistAsin());
        values.put("is_explicit", musicTrack.isExplicit());
        values.put("content_encoding", ContentEncodingDecoder.contentEncodingToString(musicTrack.getContentEncodings()));
        values.put("download_state", 0);
        values.put("catalog_status_tiers", musicTrack.getCatalogStatusTiers().serialize());
    }

    /**
     * Builds a map from track id to genre name in two phases: all genre ids and names first, then
     * one query per genre for its tracks. A track in several genres keeps the first one found, and
     * HashMap iteration order decides which that is.
     */
    private Map<Long, String> createTrackIdToGenreMap() {

        Map<Long, String> result = new HashMap<>();

        Map<String, String> genreMap = new HashMap<>();

        ContentResolver contentResolver = getContext().getContentResolver();

        // Get all genres on the device
        Cursor cursor = contentResolver.query(LocalMediaSource.BASE_GENRE_URI,
                LOCAL_GENRE_PROJECTION, null, null, null);

        try {
            if (cursor == null) {
                Log.error(TAG, "The cursor is null in createTrackIdToGenreMap");
                // With no genre list, every track later falls back to the empty genre.
                return result;
            }

            int idColumnIndex = cursor.getColumnIndex("_id");
            int nameColumnIndex = cursor.getColumnIndex("name");

            // An empty cursor fails moveToFirst and is immediately after last, so the loop body
            // never runs.
            for (cursor.moveToFirst(); !cursor.isAfterLast(); cursor.moveToNext()) {
                genreMap.put(cursor.getString(idColumnIndex), cursor.getString(nameColumnIndex));
            }
        } finally {
            DbUtil.closeCursor(cursor);
        }

        String[] projection = {"_id"};

        // Map every track id of a genre to the genre name, keeping the first genre found
        for (Map.Entry<String, String> entry : genreMap.entrySet()) {

            final String genreId = entry.getKey();
            // A null genre id cannot build a genre URI, so that genre is skipped.
            if (genreId == null) {
                continue;
            }

            Uri uri = MediaProvider.Genres.getLocalContentUri(genreId);
            Cursor genreCursor = contentResolver.query(uri, projection, null, null, null);

            try {
                if (genreCursor == null) {
                    Log.error(TAG, "The genreCursor is null in createTrackIdToGenreMap");
                    // Returns the partial map, so genres not yet visited contribute nothing.
                    return result;
                }

                int trackIdColumnIndex = genreCursor.getColumnIndex("_id");

                // A new cursor starts before the first row, so moveToNext visits every row,
                // starting from the first.
                while (genreCursor.moveToNext()) {
                    long id = genreCursor.getLong(trackIdColumnIndex);

                    // Keeps the genre recorded first for a track that belongs to several genres.
                    if (result.containsKey(id)) {
                        continue;
                    }

                    result.put(id, entry.getValue());
                }
            } finally {
                DbUtil.closeCursor(genreCursor);
            }
        }

        return result;
    }

    /**
     * Selects media rows modified at or after syncTime, oldest first. The pivot is converted from
     * milliseconds to seconds with truncation: 1500999 ms becomes 1500, and -1 becomes 0, which
     * matches every row with a non-negative date.
     */
    private Cursor getLocalTrackSyncCursor(final long syncTime) {
        Cursor cursor;
        StorageLocation storageLocation = new StorageLocationPreference(getContext())
                .getPreferredStorageLocation();
        // On the SD card location the folder filter is dropped; otherwise only paths matching the
        // music folder pattern are read.
        if(StorageLocation.SDCARD.equals(storageLocation)){
            //When the storage location is the SD card, select tracks in any folder
            cursor = getContext().getContentResolver().query(
                    LocalMediaSource.LOCAL_TRACKS_URI,
                    LOCAL_STORE_PROJECTION,
                    "date_modified >= " + TimeUnit.MILLISECONDS.toSeconds(syncTime) +
                            " AND _data IS NOT NULL", null,
                    "date_modified");
        }else{
            // Otherwise only select tracks in the music folder
            cursor = getContext().getContentResolver().query(
                    LocalMediaSource.LOCAL_TRACKS_URI,
                    LOCAL_STORE_PROJECTION,
                    "_data LIKE ?  AND " +
                            "date_modified >= " + TimeUnit.MILLISECONDS.toSeconds(syncTime) +
                            " AND _data IS NOT NULL", new String[]{FOLDER_SEARCH_PATH},
                    "date_modified");
        }
        return cursor;
    }

    /**
     * Always returns 0. After a run that finished or found nothing, it stores currentTime + 1 as
     * the next pivot; e.g. 1500000 ms is saved as 1500001, which the next query reads as 1500
     * seconds.
     */
    int syncLocalTracks(final boolean syncAll) {
        long currentTime = System.currentTimeMillis();
        long syncTime = getSyncPivotTime(syncAll, currentTime);
        Cursor localCursor = getLocalTrackSyncCursor(syncTime);

        // A null cursor returns without moving the pivot, so the same range is read next time.
        if (localCursor == null) {
            return 0;
        }

        boolean bulkOperationSuccessful = true;
        try {
            // A non-empty cursor marks the device as having tracks. An empty result changes the
            // flag only on a full scan, because an incremental scan says nothing about older
            // files.
            if (localCursor.moveToFirst()) {
                SettingsUtil.setHasTracksDevice(getContext(), true);
                bulkOperationSuccessful = syncLocalTracksForCursor(localCursor);
            }else if (syncAll) {
                // Remember device did not have any music
                SettingsUtil.setHasTracksDevice(getContext(), false);
            }
        } finally {
            DbUtil.closeCursor(localCursor);
        }

        if(bulkOperationSuccessful){
            // bulkOperationSuccessful stays true when the cursor was empty.
            SettingsUtil.setLastLocalUpdatedTime(getContext(), currentTime + 1);
        }

        return 0;
    }

    /**
     * Returns the time of the last local update, or -1 to sync all tracks.
     *
     * @param syncAll Whether to return timestamp = -1 to flag as a "sync all".
     * @param currentTime the current time in milliseconds
     */
    private long getSyncPivotTime(boolean syncAll, long currentTime) {
        // Returns the stored last-update time, or -1 for a full scan; a clock now earlier than
        // that stored time also forces a full scan.
        long lastUpdatedTime = SettingsUtil.getLastLocalUpdatedTime(getContext());
        // A current time earlier than the last update also forces a full sync.
        if (syncAll || currentTime < lastUpdatedTime) {
            // force sync all condition signal for low level local sync code
            lastUpdatedTime = -1;
            // Persisting -1 means that if this scan does not finish, the next run reads -1 and
            // scans everything again.
            SettingsUtil.setLastLocalUpdatedTime(getContext(), -1);
        }
        return lastUpdatedTime;
    }

    private void detectSideloadedContent() {
        final SQLiteDatabase db = getDatabase();
        DbUtil.intFromCursor(
                db.query("Track", COUNT_PROJECTION, "luid LIKE 'local%'", null, null, null, null));
        DbUtil.intFromCursor(
                db.query("Track", COUNT_PROJECTION, "download_state=0",  null, null, null, null));
    }

    int syncLocalPlaylists() {
        // Returning 0 lets sync() continue to the deletion check.
        return 0;
    }

}
