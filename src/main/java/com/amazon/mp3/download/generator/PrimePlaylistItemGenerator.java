/*
 * Turns one playlist track into a download Item, but only after the device and the Prime
 * entitlement are authorized. The Uri overload reads the track's metadata from the
 * PrimePlaylistTracks table by asin and then delegates to the field-based overload.
 * PrimePlaylistGroupGenerator calls that field-based overload directly, with values from its own
 * cursor. It computes the destination path and directory and may block the calling thread while an
 * offline-access check runs. Whenever authorization is missing it returns null instead of
 * throwing, and a static flag carries a failed device authorization from one call to the next.
 */
package com.amazon.mp3.download.generator;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.prime.ContentCatalogStatus;
import com.amazon.mp3.prime.DeviceAuthorizationManager;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.PrimeContentUtil;
import com.amazon.music.downloads.Item;
import com.amazon.music.downloads.PriorityInfo;
import com.amazon.music.downloads.notification.NotificationInfo;
import com.amazon.music.externalstorage.StorageLocationFileManager;

public class PrimePlaylistItemGenerator {
    private static final String TAG = PrimePlaylistItemGenerator.class.getSimpleName();
    /**
     * Static, so it is shared by every instance and every caller. See the field-based generate for
     * how it is set and cleared.
     */
    private static boolean sIsDeviceAuthDeclined;
    /**
     * PrimePlaylistGroupGenerator also uses this as its query projection. These column names must
     * therefore exist both in PrimePlaylistTracks and in the tracks URI that class queries.
     */
    public static final String PROJECTION[] = new String[] {
        "asin",
        "title",
        "album",
        "artist",
        "album_artist",
        "track_num",
        "download_state",
        "catalog_status",
    };

    protected final Context mContext;
    private final String mPlaylistName;
    protected final StorageLocationFileManager mStorageLocationFileManager;

    public PrimePlaylistItemGenerator(Context context, String playlistName,
            StorageLocationFileManager storageLocationFileManager) {
        mContext = context.getApplicationContext();
        mPlaylistName = playlistName;
        mStorageLocationFileManager = storageLocationFileManager;
    }

    /**
     * Only the first row matching the asin is used. Returns null when the query gives no cursor,
     * when no row matches, or when the row is marked previously catalog; otherwise returns the
     * result of the field-based generate.
     */
    public Item generate(Uri trackUri,
            final PriorityInfo priority, final Integer originalDownloadState) {
        String asin = MediaProvider.Tracks.getPrimeAdditionalTrackAsin(trackUri);

        SQLiteDatabase db = CirrusDatabase.getWritableDatabase(mContext.getApplicationContext());
        Cursor trackInfo = db.query("PrimePlaylistTracks",
                PROJECTION,
                "asin = ?",
                new String[] { asin },
                null, null, null);
        if (null == trackInfo) {
            return null;
        }

        String title = null;
        String artist = null;
        String albumArtist = null;
        String album = null;
        String trackNum = null;
        ContentCatalogStatus catalogStatus = null;
        boolean found = false;
        if (trackInfo.moveToFirst()) {
            found = true;
            int column = trackInfo.getColumnIndex("title");
            title = trackInfo.getString(column);
            column = trackInfo.getColumnIndex("artist");
            artist = trackInfo.getString(column);
            column = trackInfo.getColumnIndex("album_artist");
            albumArtist = trackInfo.getString(column);
            column = trackInfo.getColumnIndex("album");
            album = trackInfo.getString(column);
            column = trackInfo.getColumnIndex("track_num");
            trackNum = trackInfo.getString(column);
            column = trackInfo.getColumnIndex("catalog_status");
            int catalogStatusInt = trackInfo.getInt(column);
            catalogStatus = ContentCatalogStatus.fromValue(catalogStatusInt);
        }
        // Closed before delegating, since the needed values have already been copied into locals.
        trackInfo.close();

        // found is checked first because catalogStatus stays null when no row matched.
        if (found && !catalogStatus.isPreviouslyCatalog()) {
            return generate(asin, title, album, albumArtist, artist, trackNum, catalogStatus, priority,
                    originalDownloadState);
        }

        return null;
    }

    /**
     * May block the calling thread until the offline-access check answers. Returns null when
     * device authorization fails, when the wait is interrupted, or when Prime authorization is
     * still missing after the check.
     */
    public Item generate(final String asin,
                         final String title,
                         final String album,
                         final String albumArtist,
                         final String artist,
                         final String trackNumber,
                         final ContentCatalogStatus catalogStatus,
                         final PriorityInfo priority,
                         final Integer originalDownloadState) {
        final NotificationInfo notificationInfo = new NotificationInfo(
                title,
                mPlaylistName,
                null);

        // Paths are computed before the authorization checks, so they are built even for calls
        // that end up returning null.
        String destinationUri = getTrackDestinationUri(asin, title, album, albumArtist, artist, trackNumber);
        String destinationDirectory = getTrackDestinationDirectory();
        DeviceAuthorizationManager instance = DeviceAuthorizationManager.getInstance();
        // Trace: the device is unauthorized, the flag is clear and authorizeDevice fails, so the
        // flag is set and null returned. On the next call, if the device is still unauthorized,
        // the flag short-circuits the condition and authorizeDevice is not attempted. The else
        // branch then clears the flag and the method goes on to the Prime checks. An already
        // authorized device also takes the else branch.
        if (!instance.isAuthorized() && !sIsDeviceAuthDeclined && !instance.authorizeDevice()) {
            // remember the failed attempt so that following items don't retry the authorization
            sIsDeviceAuthDeclined = true;
            Log.warning(TAG, "device not authorized");
            return null;
        } else {
            sIsDeviceAuthDeclined = false;
        }
        // The offline-access check runs when Prime authorization is absent or due for a refresh.
        // The listener is handed to that check and is also the object waited on below.
        if (!instance.isPrimeAuthorized() || instance.shouldRefreshPrimeAuthorization()) {
            DownloadAvailabilityStateListener downloadAvailabilityListener = new DownloadAvailabilityStateListener(
                    mContext);
            PrimeContentUtil.checkOfflineAccess(ItemGenerator.getCatalogContent(catalogStatus), downloadAvailabilityListener);
            // block until the offline access check has answered
            // wait() must be called while holding the listener's monitor. shouldWait is
            // checked again after every wake-up, which also covers spurious wake-ups.
            synchronized (downloadAvailabilityListener) {
                while (downloadAvailabilityListener.shouldWait()) {
                    try {
                        downloadAvailabilityListener.wait();
                    } catch (InterruptedException e) {
                        // Restores the interrupt status cleared by the catch, so code further up
                        // can still see it, and gives up on this item.
                        Thread.currentThread().interrupt();
                        return null;
                    }
                }
            }
        }
        // Checked again after the wait, because the offline-access check may leave Prime
        // authorization missing.
        if (!instance.isPrimeAuthorized()) {
            Log.warning(TAG, "cannot download prime content");
            return null;
        }
        final Item.Builder builder = new Item.Builder();

        builder.addAsin(asin);
        // Items built here have no luid and are marked as not owned.
        builder.addLuid(null);
        builder.setIsOwned(false);
        builder.addDestinationUri(destinationUri);
        builder.addDestinationDirectory(destinationDirectory);
        builder.addNotificationInfo(notificationInfo);
        builder.setOriginalDownloadState(originalDownloadState);
        builder.addPriorityInfo(priority);

        return builder.build();
    }

    /**
     * Protected so subclasses can change where files go. The directory comes from the storage
     * location manager alone and does not depend on the track.
     */
    protected String getTrackDestinationDirectory() {
        return FileNameGenerator.generateDirectoryPath(mStorageLocationFileManager);
    }

    protected String getTrackDestinationUri(final String asin,
            final String title,
            final String album,
            final String albumArtist,
            final String artist,
            final String trackNumber) {
        return FileNameGenerator.generatePath(mContext,
                album,
                artist,
                albumArtist,
                asin,
                title,
                null,
                trackNumber,
                null,
                true,
                true,
                mStorageLocationFileManager);
    }


}
