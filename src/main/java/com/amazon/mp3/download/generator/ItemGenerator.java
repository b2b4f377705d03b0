/*
 * Turns one track's metadata into a download Item, or null when the track must not be downloaded.
 * The Uri overload reads the metadata from a single-row query using PROJECTION and forwards to the
 * field overload, which runs a chain of checks: local luids, catalog versus owned status, empty
 * identifiers, expired catalog content, device authorization, Prime authorization and the
 * subscription's Hawkfire rule. Only past all of them are the notification, destination path and
 * directory, ownership flag and priority put into an Item.Builder. A static flag shared by all
 * instances records a declined device authorization so the next item does not ask again.
 */
package com.amazon.mp3.download.generator;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.amazon.digitalmusicplayback.DownloadPriority;
import com.amazon.digitalmusicplayback.DownloadReason;
import com.amazon.mp3.download.ImageCacheUri;
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory;
import com.amazon.mp3.library.item.CatalogContent;
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource;
import com.amazon.mp3.prime.ContentCatalogStatus;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.mp3.prime.DeviceAuthorizationManager;
import com.amazon.mp3.util.IdGenerator;
import com.amazon.mp3.util.Log;
import com.amazon.mp3.util.PrimeContentUtil;
import com.amazon.mp3.util.UserSubscriptionUtil;
import com.amazon.music.downloads.Item;
import com.amazon.music.downloads.PriorityInfo;
import com.amazon.music.downloads.notification.NotificationInfo;
import com.amazon.music.externalstorage.StorageLocationFileManager;
import com.amazon.music.subscription.UserSubscription;

import java.util.Objects;

/**
 * getHarleyTrackDestinationUri and getTrackDestinationDirectory are protected, so a subclass can
 * change where files go while reusing the checks in generate.
 */
public class ItemGenerator {
    private final static String TAG = "ItemGenerator";
    /**
     * GroupGenerator queries with this projection and reads its columns by name, so a column
     * dropped here breaks both that loop and the Uri overload below.
     */
    public final static String[] PROJECTION = {
            "luid",
            "asin",
            "title",
            "album",
            "album_asin",
            "artist",
            "album_artist",
            "disc_num",
            "track_num",
            "download_state",
            "prime_status",
            "purchased",
            "uploaded",
            "ownership_status",
            "extension",
            "is_explicit",
            "content_encoding",
            "is_exclusion_tagged",
    };

    /**
     * Static, so a decline seen by one instance also affects every other instance.
     */
    private static boolean sIsDeviceAuthDeclined = false;

    protected final Context mContext;
    protected final StorageLocationFileManager mStorageLocationFileManager;

    public ItemGenerator(Context context, StorageLocationFileManager storageLocationFileManager) {
        mContext = context.getApplicationContext();
        mStorageLocationFileManager = storageLocationFileManager;
    }

    /**
     * Reads one track through its URI and forwards to the field overload. A null URI or a null or
     * empty cursor gives null; a local track URI is only logged and still queried. Only the first
     * row is read, and the added-or-owned flag is derived the same way as in GroupGenerator.
     */
    public Item generate(Uri trackUri, boolean downloadCatalogTracks, PriorityInfo priorityInfo, Integer originalDownloadState) {

        // If the given track Uri is null, return right away
        if (trackUri == null) {
            return null;
        }

        if (CirrusMediaSource.matchLocal(trackUri)) {
            String errMsg = "The ItemGenerator is called for a local track: " + trackUri;
            Log.warning(TAG, errMsg);
        }

        final Cursor cursor = mContext.getContentResolver()
                .query(trackUri, PROJECTION, null, null, null);

        if (cursor == null) {
            Log.error(TAG, "cursor returned null");
            return null;
        }

        if (cursor.moveToFirst()) {
            final String luid = cursor.getString(cursor.getColumnIndex("luid"));
            String asin = cursor.getString(cursor.getColumnIndex("asin"));
            String title = cursor.getString(cursor.getColumnIndex("title"));
            final String extension = cursor.getString(cursor.getColumnIndex("extension"));
            String artist = cursor.getString(cursor.getColumnIndex("artist"));
            String albumArtist = cursor.getString(cursor.getColumnIndex("album_artist"));
            String album = cursor.getString(cursor.getColumnIndex("album"));
            String albumAsin = cursor.getString(cursor.getColumnIndex("album_asin"));
            String discNum = cursor.getString(cursor.getColumnIndex("disc_num"));
            String trackNum = cursor.getString(cursor.getColumnIndex("track_num"));
            ContentCatalogStatus catalogStatus = ContentCatalogStatus
                        .fromValue(cursor.getInt(cursor.getColumnIndex("prime_status")));
            ContentOwnershipStatus ownershipStatus = ContentOwnershipStatus
                        .fromValue(cursor.getInt(cursor.getColumnIndex("ownership_status")));
            final int isPurchasedIndex = cursor.getColumnIndex("purchased");
            // NULL or any value other than 1 counts as not purchased, and likewise for uploaded.
            final boolean isPurchased = !(cursor.isNull(isPurchasedIndex)) &&
                                  (cursor.getInt(isPurchasedIndex) == 1);
            final int isUploadedIndex = cursor.getColumnIndex("uploaded");
            final boolean isUploaded = !(cursor.isNull(isUploadedIndex)) &&
                                  (cursor.getInt(isUploadedIndex) == 1);

            // The cursor is closed before forwarding, since every value needed has been copied
            // into locals.
            cursor.close();

            return generate(asin, luid, title, album, albumAsin, albumArtist, artist, discNum, trackNum, extension,
                    catalogStatus, ownershipStatus, downloadCatalogTracks,
                    isPurchased || isUploaded || ownershipStatus == ContentOwnershipStatus.OWNED,
                    priorityInfo, originalDownloadState);
        } else {
            cursor.close();
            Log.error(TAG, "cursor had size zero");
            return null;
        }
    }

    /**
     * Runs its checks in a fixed order and returns null at the first that fails, so a later check
     * can rely on earlier ones; for example the asin check below runs only for catalog tracks,
     * because owned tracks were already required to carry a luid.
     */
    public Item generate(String asin, String luid, String title, String album, String albumAsin,
                         String albumArtist, String artist, String discNum, String trackNum, String extension,
                         ContentCatalogStatus catalogStatus, ContentOwnershipStatus ownershipStatus,
                         boolean downloadCatalogTracks, boolean isAddedOrOwned, PriorityInfo priorityInfo,
                         Integer originalDownloadState) {

        boolean isDownloadableCatalogTrack = PrimeContentUtil.isTrackDownloadableCatalogContent(catalogStatus, ownershipStatus);
        if (luid != null && IdGenerator.isPrimeLuid(luid)) {
            Log.debug(TAG, "Keeping temporary prime luid: " + luid + " to be updated by the library sync.");
        }

        // Luids made by LocalLuidGenerator start with local- and are rejected here even when every
        // other check would pass.
        if (luid != null && LocalLuidGenerator.isLocalLuid(luid)) {
            String errMsg = "The ItemGenerator is called for a local track: " + luid;
            Log.warning(TAG, errMsg);

            // Return null once such error is logged because we do not want to handle local tracks for now
            return null;
        }

        // Example: a catalog-downloadable track that was purchased arrives with isAddedOrOwned
        // true, so it is handled as owned, skips the asin, expiry, Prime and Hawkfire checks below
        // and is built with setIsOwned(true).
        if (isDownloadableCatalogTrack && isAddedOrOwned) {
            Log.warning(TAG, "Owned track is incorrectly tagged as a Prime or Hawkfire download");
            Log.debug(TAG, "Track with luid: %s and asin: %s is not a Prime or Hawkfire track", luid, asin);

            // Set as a non-catalog song so that it can still be downloaded.
            // It must have been added to the library or be actually "owned," otherwise we wouldn't be here
            isDownloadableCatalogTrack = false;
        }

        // This test reads the raw statuses, not the reclassified flag, and returns null unless the
        // caller set downloadCatalogTracks.
        if (PrimeContentUtil.isCatalogNonAdded(catalogStatus, ownershipStatus) && !downloadCatalogTracks) {
            Log.info(TAG, "not downloading a non-added catalog track");
            return null;
        }

        // Owned tracks are identified by luid and catalog tracks by asin, so each path rejects
        // only the identifier it needs.
        if (!isDownloadableCatalogTrack && TextUtils.isEmpty(luid)) {
            Log.warning(TAG, "Cannot download with empty luid");
            return null;
        }

        if (isDownloadableCatalogTrack) {
            if (TextUtils.isEmpty(asin)) {
                Log.warning(TAG, "Cannot download with empty asin");
                return null;
            }

            if (catalogStatus.isPreviouslyCatalog()) {
                Log.warning(TAG, "Cannot download expired content");
                return null;
            }
        }

        final DeviceAuthorizationManager deviceAuth = DeviceAuthorizationManager.getInstance();

        // Skip the authorization request if it was declined for the previous item.
        if (!deviceAuth.isAuthorized() && !sIsDeviceAuthDeclined && !deviceAuth.authorizeDevice()) {
            sIsDeviceAuthDeclined = true;
            Log.warning(TAG, "device not authorized");
            return null;
        }
        // The flag is cleared whenever the check above does not return.
        sIsDeviceAuthDeclined = false;

        if (isDownloadableCatalogTrack) {
            // The offline-access request runs only when Prime authorization is missing or due for
            // refresh, and the calling thread then blocks on the listener's monitor until the
            // listener stops asking to wait.
            if (!deviceAuth.isPrimeAuthorized() || deviceAuth.shouldRefreshPrimeAuthorization()) {
                final DownloadAvailabilityStateListener listener = new DownloadAvailabilityStateListener(mContext);
                PrimeContentUtil.checkOfflineAccess(getCatalogContent(catalogStatus), listener);

                // We'll need to block until the catalog authorization request finishes processing.
                synchronized (listener) {
                    // The loop rechecks shouldWait after every wake-up, because wait() can return
                    // early. An interrupt ends the wait and no item is built.
                    while (listener.shouldWait()) {
                        try {
                            listener.wait();
                        } catch (InterruptedException e) {
                            Thread.currentThread().interrupt();
                            return null;
                        }
                    }
                }
            }

            // Authorization is checked again after the wait, because the request may have finished
            // without granting it.
            if (!deviceAuth.isPrimeAuthorized()) {
                Log.warning(TAG, "cannot download prime content");
                return null;
            }
        }
        UserSubscription userSubscription = UserSubscriptionUtil.getUserSubscription();

        // Hawkfire is compared by getValue; catalog tracks with that status need a subscription
        // for which isHawkfireAllDevices holds, while owned tracks skip this check.
        if (isDownloadableCatalogTrack && catalogStatus.getValue() == ContentCatalogStatus.HAWKFIRE.getValue()
                && !userSubscription.isHawkfireAllDevices()) {

            Log.warning(TAG, "cannot download hawkfire content. ASIN:" + asin + "  ownershipStatus: "
                    + ownershipStatus.getValue() + "  catalogStatus: " + catalogStatus.getValue());
            return null;
        }

        // The artwork URI is built from an album id derived from album ASIN and album name, not
        // from the track itself.
        long albumId = IdGenerator.generateAlbumId(albumAsin, album);
        Uri imageUri = ImageCacheUri.generateUri(ImageLoaderFactory.ItemType.ALBUM.intValue(), albumId);

        NotificationInfo notificationInfo = new NotificationInfo(title, album, imageUri.toString());

        // Path and directory depend on isAddedOrOwned; added or owned tracks go under the
        // Purchased subdirectory.
        String harleyPath = getHarleyTrackDestinationUri(title, asin, trackNum, luid, extension, isAddedOrOwned);
        String directoryPath = getTrackDestinationDirectory(isAddedOrOwned);

        Item.Builder builder = new Item.Builder();
        builder.addAsin(asin);
        builder.addLuid(luid);
        // Owned is the negation of the catalog flag, so reclassified tracks count as owned.
        builder.setIsOwned(!isDownloadableCatalogTrack);
        builder.addDestinationUri(harleyPath);
        builder.addDestinationDirectory(directoryPath);
        builder.addNotificationInfo(notificationInfo);
        builder.setOriginalDownloadState(originalDownloadState);

        // Original states 6 and 7 replace the caller's priority with BACKFILL and NEWDRMDOWNLOAD;
        // any other value, or null, keeps priorityInfo as given.
        if(originalDownloadState != null &&
                (originalDownloadState.intValue() == 6 ||
                 originalDownloadState.intValue() == 7)) {
            // These original download states are queued with backfill priority
            priorityInfo = new PriorityInfo(DownloadPriority.BACKFILL.name(),
                    DownloadReason.NEWDRMDOWNLOAD.name());
        }

        builder.addPriorityInfo(priorityInfo);

        return builder.build();
    }

    /**
     * requireNonNull turns a null path from FileNameGenerator into a NullPointerException instead
     * of an Item with no destination.
     */
    protected String getHarleyTrackDestinationUri(final String title, final String asin, final String trackNum,
                                                  final String luid, final String extension,
                                                  final boolean isAddedOrOwned) {
        return Objects.requireNonNull(FileNameGenerator.generateHarleyPath(trackNum, asin, title, luid, extension,
                isAddedOrOwned, mStorageLocationFileManager));
    }

    /**
     * Example: with a base path P, owned or added tracks get P, the separator, then Purchased; all
     * others get P unchanged.
     */
    protected String getTrackDestinationDirectory(final boolean isAddedOrOwned) {
        String directoryPath = FileNameGenerator.generateDirectoryPath(mStorageLocationFileManager);
        if (isAddedOrOwned) {
            directoryPath += FileNameGenerator.DIR_SEPARATOR + "Purchased";
        }
        return directoryPath;
    }

    /**
     * Wraps one status as CatalogContent for the offline-access request: isAnyCatalog is true only
     * for a Hawkfire status, the all-previously, all-owned and explicit queries are false, and the
     * source is cirrus.
     */
    static CatalogContent getCatalogContent(final ContentCatalogStatus catalogStatus) {
        return new CatalogContent() {
            @Override
            public boolean isAnyCatalog() {
                return catalogStatus.isHawkfire();
            }

            @Override
            public boolean isAllPreviouslyCatalog() {
                return false;
            }

            @Override
            public boolean isAllOwned() {
                return false;
            }

            @Override
            public boolean isExplicit() {
                return false;
            }

            @Override
            public ContentCatalogStatus getMaxNonPreviousContentCatalogStatus() {
                return catalogStatus;
            }

            @Override
            public String getSource() {
                return "cirrus";
            }

            @Override
            public String getItemTypeName() {
                // Only the status is known here, not the kind of item it belongs to.
                return null;
            }
        };
    }
}
