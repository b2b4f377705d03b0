/*
 * Builds a download Group from the tracks behind one content URI, turning each qualifying row into
 * a download Item. The query-based generate reads rows with the ItemGenerator column projection,
 * the non-deluxe selection and album track order, then hands the cursor to the cursor-based
 * generate, which owns and closes it. Each row is either skipped or converted: rows whose luid is
 * an ASIN go through PrimePlaylistItemGenerator, all others through ItemGenerator. The
 * constructor's title, description and image URI become the group's notification, and null is
 * returned when no item was produced.
 */
package com.amazon.mp3.download.generator;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.download.helper.RedownloadStateResolver;
import com.amazon.mp3.library.item.DeluxeContentUtil;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.prime.ContentCatalogStatus;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.mp3.prime.PrimePlaylistUtil;
import com.amazon.mp3.util.ContentEncodingDecoder;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.music.contentEncoding.ContentEncoding;
import com.amazon.music.downloads.Group;
import com.amazon.music.downloads.Item;
import com.amazon.music.downloads.PriorityInfo;
import com.amazon.music.downloads.notification.NotificationInfo;
import com.amazon.music.externalstorage.StorageLocationFileManager;

import java.util.List;

public class GroupGenerator {

    private static final String TAG = "GroupGenerator";

    /**
     * The selection and its arguments are taken as a pair from DeluxeContentUtil, so the
     * placeholders in one match the values in the other; they must be changed together.
     */
    private static final String SELECTION = DeluxeContentUtil.getNonDeluxeSelection();
    private static final String[] SELECTION_ARGS = DeluxeContentUtil.getNonDeluxeSelectionArgs();
    // Order the tracks as they are ordered within their album
    private static final String SORT_ORDER = CirrusMediaSource.getAlbumTrackSortOrder();

    private final Uri mTracksUri;
    private final String mTitle;
    private final String mDescription;
    private final String mImageUri;
    private final Context mContext;
    private final StorageLocationFileManager mStorageLocationFileManager;

    public GroupGenerator(Context context, Uri tracksUri, String title, String description, String imageUri,
                          final StorageLocationFileManager storageLocationFileManager) {
        // The application context is kept because it is not tied to the lifetime of the caller's
        // activity; it is also handed to every item generator created below.
        mContext = context.getApplicationContext();
        mTracksUri = tracksUri;
        mTitle = title;
        mDescription = description;
        mImageUri = imageUri;
        mStorageLocationFileManager = storageLocationFileManager;
        Log.verbose(TAG, "Group Generator Created for: tracksUri = %s, title = %s, description = %s," +
                " imageUri = %s", tracksUri, title, description, imageUri);
    }

    /**
     * Queries the tracks URI and delegates to the cursor overload. A null cursor is only logged
     * and still passed on, which makes the result null; the log line reads priorityInfo, so it
     * must not be null.
     */
    public Group generate(boolean downloadCatalogTracks, PriorityInfo priorityInfo, Integer originalDownloadState) {
        Cursor cursor = mContext.getContentResolver().query(
                mTracksUri, com.amazon.mp3.download.generator.ItemGenerator.PROJECTION, SELECTION, SELECTION_ARGS,
                SORT_ORDER);

        if(cursor == null) {
            Log.error(TAG, "Cannot retrieve cursor for parameters: trackUri = %s, " +
                    "downloadNonAddedPrimeTracks = %s, priorityInfo.priority = %s, priorityInfo.reason = %s",
                    mTracksUri, downloadCatalogTracks, priorityInfo.getPriority(), priorityInfo.getReason());
        }

        return generate(cursor, downloadCatalogTracks, priorityInfo, originalDownloadState);
    }

    /**
     * Takes ownership of the cursor and closes it on every path. The cursor must expose the
     * columns looked up below, as the ItemGenerator projection does. Returns null for a null
     * cursor or when no row yields an item, otherwise a group keyed by track id.
     */
    public Group generate(Cursor cursor, boolean downloadCatalogTracks, PriorityInfo priorityInfo,
                             Integer originalDownloadState) {
        if(cursor != null) {
            try {
                Item item;
                String id;
                int numberOfTracksAdded = 0;
                Group.Builder builder = new Group.Builder();
                String luid;
                String asin;
                String album;
                String albumArtist;
                String artist;
                String discNum;
                String trackNum;
                String title;
                String extension;
                ContentCatalogStatus catalogStatus;
                ContentOwnershipStatus ownershipStatus;
                boolean isPurchased;
                boolean isUploaded;

                // Column positions are looked up once and reused for every row.
                int luidColIndex = cursor.getColumnIndex("luid");
                int asinColIndex = cursor.getColumnIndex("asin");
                int titleColIndex = cursor.getColumnIndex("title");
                int downloadStateColIndex = cursor.getColumnIndex("download_state");
                int primeStatusColIndex = cursor.getColumnIndex("prime_status");
                int ownershipStatusColIndex = cursor.getColumnIndex("ownership_status");
                int extensionColIndex = cursor.getColumnIndex("extension");
                int artistColIndex = cursor.getColumnIndex("artist");
                int albumColIndex = cursor.getColumnIndex("album");
                int albumAsinColIndex = cursor.getColumnIndex("album_asin");
                int albumArtistColIndex = cursor.getColumnIndex("album_artist");
                int discNumColIndex = cursor.getColumnIndex("disc_num");
                int trackNumColIndex = cursor.getColumnIndex("track_num");
                cursor.getColumnIndex("playlist_track_status");
                int purchasedColIndex = cursor.getColumnIndex("purchased");
                int uploadedColIndex = cursor.getColumnIndex("uploaded");
                int contentEncodingColIndex = cursor.getColumnIndex("content_encoding");
                int downloadState;
                List<ContentEncoding> contentEncodingValue;
                // One resolver and one free-tier decision serve all rows of this call.
                RedownloadStateResolver redownloadStateResolver = new RedownloadStateResolver(mContext);
                Log.verbose(TAG, "Number of rows returned by Cursor = %d", cursor.getCount());

                // True only when isNightwingOnly holds and the capability allows free-tier
                // playlist editing; only then does the ownership filter below apply.
                boolean freeTierPlaylistEditingEnabled = UserSubscriptionUtil.isNightwingOnly() &&
                        AmazonApplication.getCapabilities().isFreeTierUserPlaylistEditingEnabled();


                while (cursor.moveToNext()) {

                    luid = cursor.getString(luidColIndex);
                    asin = cursor.getString(asinColIndex);
                    title = cursor.getString(titleColIndex);
                    extension = cursor.getString(extensionColIndex);
                    artist = cursor.getString(artistColIndex);
                    albumArtist = cursor.getString(albumArtistColIndex);
                    album = cursor.getString(albumColIndex);
                    String albumAsin = cursor.getString(albumAsinColIndex);
                    discNum = cursor.getString(discNumColIndex);
                    trackNum = cursor.getString(trackNumColIndex);
                    downloadState = cursor.getInt(downloadStateColIndex);
                    contentEncodingValue = ContentEncodingDecoder.stringtoContentEncoding(cursor.getString(contentEncodingColIndex));
                    catalogStatus = ContentCatalogStatus.fromValue(cursor.getInt(primeStatusColIndex));
                    ownershipStatus = ContentOwnershipStatus.fromValue(cursor.getInt(ownershipStatusColIndex));
                    // A NULL or any value other than 1 counts as false, so 0 and NULL give the
                    // same answer; uploaded is read the same way.
                    isPurchased = !(cursor.isNull(purchasedColIndex)) &&
                                  (cursor.getInt(purchasedColIndex) == 1);
                    isUploaded = !(cursor.isNull(uploadedColIndex)) &&
                                  (cursor.getInt(uploadedColIndex) == 1);

                    // Rows whose download_state is 0 survive only when the resolver asks for a
                    // redownload. Its second argument is true only for tracks that are neither
                    // purchased nor uploaded; for example purchased 1 and uploaded 0 pass false.
                    if(downloadState == 0
                       && !redownloadStateResolver.shouldRedownloadTrack(asin, (!isPurchased) && (!isUploaded), contentEncodingValue)) {
                       continue;
                    }

                    //In the case of free tier playlist editing, exclude stations and ignore tracks that are not 'OWNED'
                    //downloading non Owned tracks is prohibited for free tier customers
                    if(freeTierPlaylistEditingEnabled && !(ownershipStatus.equals(ContentOwnershipStatus.OWNED)) && (!isPurchased)){
                       // Uploaded rows get no exemption here: a track that is uploaded but neither
                       // OWNED nor purchased is skipped as well.
                       continue;
                    }

                    // create a item generator
                    ItemGenerator itemGenerator = new ItemGenerator(mContext, mStorageLocationFileManager);

                    // create a prime playlist item generator
                    PrimePlaylistItemGenerator primeItemGenerator = new PrimePlaylistItemGenerator(mContext,  mTitle, mStorageLocationFileManager);

                    // If the downloading track is not from Prime playlist
                    if (!PrimePlaylistUtil.isAsin(luid)) {
                        // The added-or-owned flag is true when any of purchased, uploaded or OWNED
                        // holds; a catalog track with none of them passes false, which keeps its
                        // catalog classification and leaves Purchased out of its directory.
                        item = itemGenerator.generate(asin, luid, title, album, albumAsin, albumArtist, artist, discNum, trackNum, extension,
                                catalogStatus, ownershipStatus, downloadCatalogTracks,
                                isPurchased || isUploaded || ownershipStatus == ContentOwnershipStatus.OWNED,
                                priorityInfo, originalDownloadState);
                    } else {
                        // Rows whose luid is itself an ASIN go to the prime playlist generator,
                        // which takes the group title and does not receive luid, album ASIN, disc
                        // number, extension, ownership status or the catalog-download flag.
                        item = primeItemGenerator.generate(asin, title, album, albumArtist, artist, trackNum, catalogStatus,
                                priorityInfo, originalDownloadState);
                    }

                    // A null item means the generator rejected the row; it is logged and left out
                    // of the group rather than ending the loop.
                    if (item != null) {
                        //if the asin is empty (temporary luid), use the luid as the key.
                        id = TextUtils.isEmpty(asin) ? luid : asin;
                        builder.addItem(id, item);
                        // The counter grows once per added item, even if two rows produce the same
                        // key.
                        numberOfTracksAdded++;
                        Log.verbose(TAG, "Track added to the album / luid: %s, title: %s", luid, title);
                    } else {
                        Log.error(TAG, "Could not find track to be added to the album / luid: %s, title: %s, " +
                                "album = %s, albumArtist = %s, artist = %s, discNum = %s, trackNum = %s, " +
                                "extension = %s, catalogStatus = %s, ownershipStatus = %s, downloadNonAddedPrimeTracks = %s, " +
                                "isPurchased = %s, isUploaded = %s, originalDownloadState = %s", luid, title, album, albumArtist,
                                artist, discNum, trackNum, extension, catalogStatus, ownershipStatus, downloadCatalogTracks,
                                isPurchased, isUploaded, originalDownloadState);
                    }
                }
                Log.verbose(TAG, "%d tracks have been added", numberOfTracksAdded);
                // An empty group is never built: when every row was skipped or rejected the caller
                // gets null.
                if (numberOfTracksAdded == 0) {
                    return null;
                } else {
                    // The group URI is the tracks URI used for the query, and its notification
                    // uses the constructor's title, description and image URI rather than any
                    // track's.
                    builder.setUri(mTracksUri);
                    builder.setNotificationInfo(new NotificationInfo(mTitle, mDescription, mImageUri));
                    return builder.build();
                }
            } finally {
                // The finally block closes the cursor even when item generation throws.
                DbUtil.closeCursor(cursor);
            }
        } else {
            DbUtil.closeCursor(cursor);
        }

        // Reached only when the cursor was null.
        return null;
    }
}
