/*
 * Builds a download Group for the tracks behind one playlist tracks URI. The cursor-taking
 * generate walks each row and skips tracks whose download state and redownload check say they are
 * already on the device. It filters the rest by catalog status and asks PrimePlaylistItemGenerator
 * for one Item per remaining track. When no Item comes out, it throws CannotGenerateGroupException
 * with a reason chosen from its counters; otherwise it attaches the playlist's title, description
 * and image as notification info. The cursor it is given is closed in a finally block, whether it
 * returns or throws.
 */
package com.amazon.mp3.download.generator;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.amazon.mp3.download.helper.RedownloadStateResolver;
import com.amazon.mp3.library.item.DeluxeContentUtil;
import com.amazon.mp3.prime.ContentCatalogStatus;
import com.amazon.mp3.util.ContentAccessUtil;
import com.amazon.mp3.util.ContentEncodingDecoder;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.Log;
import com.amazon.music.contentEncoding.ContentEncoding;
import com.amazon.music.downloads.Group;
import com.amazon.music.downloads.Item;
import com.amazon.music.downloads.PriorityInfo;
import com.amazon.music.downloads.notification.NotificationInfo;
import com.amazon.music.externalstorage.StorageLocationFileManager;

import java.util.List;

public class PrimePlaylistGroupGenerator {
    private static final String TAG = PrimePlaylistGroupGenerator.class.getSimpleName();

    /**
     * The same selection and arguments are applied to every query made by generate(PriorityInfo,
     * Integer), and they are computed once when the class loads.
     */
    private static final String SELECTION = DeluxeContentUtil.getNonDeluxeSelection();
    private static final String[] SELECTION_ARGS = DeluxeContentUtil.getNonDeluxeSelectionArgs();

    /**
     * Queried for the tracks, and also set as the URI of the built Group each time an item is
     * added.
     */
    private final Uri tracksUri;

    private final Context mContext;
    private final String mTitle;
    private final String mDescription;
    private final String mImageUri;
    private final StorageLocationFileManager mStorageLocationFileManager;

    public PrimePlaylistGroupGenerator(final Uri tracksUri, final Context context, final String title,
            final String description, final String imageUri, final StorageLocationFileManager storageLocationFileManager) {
        this.tracksUri = tracksUri;
        // Only the application context is kept, so the generator holds no reference to the
        // activity or service context it was handed.
        mContext = context.getApplicationContext();
        mTitle = title;
        mDescription = description;
        mImageUri = imageUri;
        mStorageLocationFileManager = storageLocationFileManager;
    }

    /**
     * Queries tracksUri with the item generator's projection, then passes the cursor to the other
     * overload, which takes ownership of it and closes it. A null cursor from the query becomes a
     * NoTracks failure there.
     */
    public Group generate(final PriorityInfo priority, final Integer originalDownloadState)
            throws CannotGenerateGroupException {
        final Cursor priorityCursor = mContext.getContentResolver().query(
                tracksUri,
                PrimePlaylistItemGenerator.PROJECTION,
                SELECTION,
                SELECTION_ARGS,
                null);
        return generate(priorityCursor, priority, originalDownloadState);
    }

    /**
     * Rows are read with moveToNext, so the cursor must be positioned before its first row. The
     * caller gives up the cursor: it is closed in the finally block whether a Group is returned or
     * an exception is thrown.
     */
    public Group generate(final Cursor cursor, final PriorityInfo priority, final Integer originalDownloadState)
            throws CannotGenerateGroupException {
        try {
            if (null == cursor) {
                throw new CannotGenerateGroupException(CannotGenerateGroupException.Reason.NoTracks);
            }

            final Group.Builder builder = new Group.Builder();

            // Indices are looked up once by column name before the loop, so the cursor's column
            // order does not matter.
            final int asinNdx = cursor.getColumnIndex("asin");
            final int titleNdx = cursor.getColumnIndex("title");
            final int downloadStateNdx = cursor.getColumnIndex("download_state");
            final int artistNdx = cursor.getColumnIndex("artist");
            final int albumNdx = cursor.getColumnIndex("album");
            final int albumArtistNdx = cursor.getColumnIndex("album_artist");
            final int trackNumNdx = cursor.getColumnIndex("track_num");
            final int catalogStatusNdx = cursor.getColumnIndex("catalog_status");
            final int contentEncodingNdx = cursor.getColumnIndex("content_encoding");

            final RedownloadStateResolver redownloadStateResolver = new RedownloadStateResolver(mContext);
            // skipped counts rows judged already downloaded, added counts items built, and total
            // counts every row. Rows refused by catalog status, or whose generator returned null,
            // raise neither skipped nor added, and that gap is what selects AccessDenied below.
            int skipped = 0;
            int added = 0;
            int total = 0;

            while (cursor.moveToNext()) {
                total++;
                final String asin = cursor.getString(asinNdx);
                final String title = cursor.getString(titleNdx);
                final String artist = cursor.getString(artistNdx);
                final String albumArtist = cursor.getString(albumArtistNdx);
                final String album = cursor.getString(albumNdx);
                final String trackNum = cursor.getString(trackNumNdx);

                final int downloadState = cursor.getInt(downloadStateNdx);
                final ContentCatalogStatus catalogStatus =
                        ContentCatalogStatus.fromValue(cursor.getInt(catalogStatusNdx));
                final List<ContentEncoding> contentEncodingList =
                        ContentEncodingDecoder.stringtoContentEncoding(cursor.getString(contentEncodingNdx));

                // download state 0 marks a track that is already downloaded; it is skipped unless it needs a redownload
                if (downloadState != 0
                        || redownloadStateResolver.shouldRedownloadTrack(asin, true, contentEncodingList)) {
                    // Tracks flagged as previously in the catalog are passed over without logging,
                    // as are tracks whose status yields an unavailable reason for the DOWNLOAD
                    // operation.
                    if (!catalogStatus.isPreviouslyCatalog()) {
                        if (null == ContentAccessUtil.getCatalogContentStatusUnavailableReason(
                                catalogStatus, ContentAccessUtil.ContentAccessOperation.DOWNLOAD)) {
                            // A fresh item generator is built per track. It returns null when
                            // device or Prime authorization is missing, and such a track is simply
                            // left out of the group.
                            final Item item = new PrimePlaylistItemGenerator(mContext, mTitle,
                                    mStorageLocationFileManager)
                                    .generate(
                                            asin,
                                            title,
                                            album,
                                            albumArtist,
                                            artist,
                                            trackNum,
                                            catalogStatus,
                                            priority,
                                            originalDownloadState);
                            if (null != item) {
                                added++;
                                // Items are keyed by the track's asin behind a fixed prefix.
                                builder.addItem("primeplaylist:" + asin, item);
                                builder.setUri(tracksUri);
                                Log.verbose(TAG, "Track added to the playlist / asin: %s, title: %s",
                                        asin, title);
                            }
                        }
                    }
                } else {
                    skipped++;
                }
            }

            // Example: 5 rows with 2 already downloaded and 3 refused for catalog status gives
            // total 5, skipped 2, added 0. Neither check below matches, so AccessDenied is thrown.
            // 5 rows that are all downloaded give AlreadyDownloaded, and an empty cursor gives
            // NoTracks.
            if (added == 0) {
                Log.debug(TAG, "0 tracks to download for PrimePlaylist tracksUri %s out of total track count %s",
                        tracksUri, total);
                if (total == 0) {
                    throw new CannotGenerateGroupException(CannotGenerateGroupException.Reason.NoTracks);
                } else if (skipped == total) {
                    throw new CannotGenerateGroupException(CannotGenerateGroupException.Reason.AlreadyDownloaded);
                }
                throw new CannotGenerateGroupException(CannotGenerateGroupException.Reason.AccessDenied);
            }

            Log.verbose(TAG, "%d tracks have been added to Download Group for PrimePlaylist tracksUri %s" +
                    " out of total track count %s", added, tracksUri, total);
            // The group notification carries the playlist title, description and image, while each
            // item's own notification carries its track title.
            builder.setNotificationInfo(new NotificationInfo(mTitle, mDescription, mImageUri));
            return builder.build();
        } finally {
            // Runs on every exit path, including the NoTracks throw for a null cursor, so callers
            // never close the cursor themselves.
            DbUtil.closeCursor(cursor);
        }
    }
}
