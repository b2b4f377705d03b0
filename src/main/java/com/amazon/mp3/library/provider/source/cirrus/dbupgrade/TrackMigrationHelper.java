/*
 * Moves previously downloaded tracks into the current download layout and returns each track's
 * library content URI. migrateTrack picks a path by track kind. Sideloaded tracks are only looked
 * up by file location. Owned tracks with an ASIN are checked on disk and then looked up. Catalog
 * and cloud-uploaded tracks get a download Item; their file is moved or copied to the Item's
 * destination, the download state is marked DOWNLOADED, and the URI is resolved by
 * getMigratedTrackContentUri. One lazily created TrackDownloadHelper is shared across calls; most
 * failures log and return null, while file problems surface as IOException.
 */
package com.amazon.mp3.library.provider.source.cirrus.dbupgrade;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.amazon.digitalmusicplayback.DownloadPriority;
import com.amazon.digitalmusicplayback.DownloadReason;
import com.amazon.mp3.AmazonApplication;
import com.amazon.mp3.download.generator.CustomStorageItemGenerator;
import com.amazon.mp3.download.generator.CustomStoragePrimePlaylistItemGenerator;
import com.amazon.mp3.download.generator.PrimePlaylistItemGenerator;
import com.amazon.mp3.download.helper.TrackDownloadHelper;
import com.amazon.mp3.download.helper.UdoPlaylistDownloadHelper;
import com.amazon.mp3.external.api.uri.QuerySongByAsin;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.provider.MediaProvider;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.library.util.TrackUtil;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.mp3.util.FileUtil;
import com.amazon.mp3.util.Log;
import com.amazon.music.downloads.DownloadState;
import com.amazon.music.downloads.Item;
import com.amazon.music.downloads.PriorityInfo;
import com.amazon.music.externalstorage.StorageLocation;
import com.amazon.music.externalstorage.StorageLocationFileManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/**
 * Helps to migrate tracks and update the library with the new Music Player.
 */
class TrackMigrationHelper implements TrackMigrator {

    private static final String TAG = TrackMigrationHelper.class.getSimpleName();

    /**
     * Used for database access, item generators, URI lookups and the storage file manager.
     */
    private final Context context;

    /**
     * Null until getTrackDownloadHelper first runs, so code should go through that method rather
     * than read this field directly.
     */
    private TrackDownloadHelper mTrackDownloadHelper;

    /**
     * Constructs the helper with context.
     */
    public TrackMigrationHelper(final Context context) {
        this.context = context;
    }

    /**
     * Migrates the pre-unity track to the new Music Player.
     *
     * @param preUnityTrack The track to migrate.
     * @return Content uri if the tracks is migrated to the Unity Music Player; otherwise null.
     * @throws IOException If the pre-unity track file is not found or we are unable to move it
     *                                    to the designated folder.
     */
    @Override
    public Uri migrateTrack(final PreUnityTrack preUnityTrack) throws IOException {
        Uri trackContentUri;

        // The order of the checks decides the path: a track that is sideloaded never reaches the
        // owned branch, and an owned track with an ASIN never reaches the catalog or cloud
        // branches.
        if (preUnityTrack.isSideloaded()) {
            trackContentUri = migrateSideloadedTrack(preUnityTrack);
        } else if (preUnityTrack.isOwned() && preUnityTrack.asin != null) {
            // An owned file is not moved here; its presence is checked and then its existing
            // library entry is looked up.
            File oldFile = new File(preUnityTrack.localUri);

            // A missing owned file returns null rather than throwing, whereas a missing file on
            // the catalog or cloud paths raises FileNotFoundException from moveTrackFile.
            if (!oldFile.exists()) {
                Log.error(TAG, "The preUnityTrack file is not found: " + oldFile.getAbsolutePath());
                return null;
            }

            // For an owned track with an ASIN this takes the first branch of
            // getMigratedTrackContentUri: lookup by ASIN, then owned ASIN, then file location.
            trackContentUri = getMigratedTrackContentUri(preUnityTrack);
        } else if (preUnityTrack.isCatalogTrack()) {
            trackContentUri = migrateCatalogTrack(preUnityTrack, getTrackDownloadHelper());
        } else if (preUnityTrack.isUploadedToCloud()) {
            trackContentUri = migrateUploadedToCloudTrack(preUnityTrack);
        } else {
            // Reached when none of the kind predicates match; the caller treats the null as not
            // migrated.
            Log.error(TAG, "migrateTrack failed: Unknown track type: " + preUnityTrack);
            trackContentUri = null;
        }

        return trackContentUri;
    }

    /**
     * Migrates the sideloaded track.
     * @return The trackUri for the sideloaded track, if the track already exists in the library;
     *         otherwise null.
     */
    private Uri migrateSideloadedTrack(final PreUnityTrack preUnityTrack) {
        Log.verbose(TAG, "migrateSideloadedTrack: " + preUnityTrack);

        // Stays null when localUri is null, so a sideloaded track without a file path is reported
        // as not migrated.
        Uri trackContentUri = null;

        if (preUnityTrack.localUri != null) {
            Log.verbose(TAG, "Migrating sideloaded track: " + preUnityTrack);

            SQLiteDatabase db = CirrusDatabase.getReadOnlyDatabase(context);

            UdoPlaylistDownloadHelper udoPlaylistDownloadHelper =
                new UdoPlaylistDownloadHelper(context);

            // No file is moved for sideloaded tracks; success depends only on the library already
            // holding a track at the same file location.
            trackContentUri = udoPlaylistDownloadHelper.findLocalTrackByTrackFileLocationUri(db,
                preUnityTrack.localUri);

            if (trackContentUri != null) {
                // The URI counts only if the library item factory can also build a MusicTrack from
                // it; otherwise it is reset to null below.
                MusicTrack track =
                    AmazonApplication.getLibraryItemFactory().getTrack(trackContentUri);

                if (track != null) {
                    Log.verbose(TAG, "The track is migrated: " + track);
                } else {
                    trackContentUri = null;
                }
            } else {
                Log.verbose(TAG, "The track is not found in the library: " + preUnityTrack);
            }
        }

        if (trackContentUri == null) {
            Log.verbose(TAG, "The track is not migrated: " + preUnityTrack);
        }

        return trackContentUri;
    }

    /**
     * Migrates the track uploaded to the cloud.
     * @return The new Unity uri for the migrated track.
     */
    private Uri migrateUploadedToCloudTrack(final PreUnityTrack preUnityTrack)
        throws IOException {

        Log.verbose(TAG, "migrateUploadedToCloudTrack: " + preUnityTrack);

        // Returns early when the track already resolves, which makes repeated migration of the
        // same cloud track a lookup only.
        Uri trackContentUri = getMigratedTrackContentUri(preUnityTrack);

        if (trackContentUri != null) {
            Log.verbose(TAG, "The track is migrated already: "
                                 + preUnityTrack
                                 + ", trackContentUri: " + trackContentUri);
            return trackContentUri;
        }

        // The numeric source is converted to the provider's source id string, which together with
        // the LUID forms the track content URI.
        String cirrusSource =
            MediaProvider.CirrusBaseColumns.Source.convertToSourceId(preUnityTrack.source);
        trackContentUri = MediaProvider.Tracks.getContentUri(cirrusSource, preUnityTrack.luid);

        if (trackContentUri == null) {
            Log.error(TAG, "Unable to create a track uri for " + preUnityTrack);
            return null;
        }

        // The storage location comes from the track's owned flag and localUri, so the Item's
        // destination stays on the storage that held the old file.
        Item item = createItem(trackContentUri, getStorageLocation(preUnityTrack));

        if (item == null) {
            Log.error(TAG, "Could not create an Item for trackUri: "
                               + trackContentUri + ", " + preUnityTrack);
            return null;
        }

        // Uses the lazily created shared helper, so the DOWNLOADED state is recorded in the same
        // helper that later answers isTrackDownloaded.
        Uri migratedTrackContentUri =
            migrateTrackItem(preUnityTrack, getTrackDownloadHelper(), item);

        return migratedTrackContentUri;
    }

    /**
     * Builds a download Item pinned to the given storage location with user-initiated priority and
     * reason; a null result is passed back to callers, which log and return null.
     */
    private Item createItem(Uri trackContentUri, StorageLocation storageLocation) {
        CustomStorageItemGenerator itemGenerator =
            new CustomStorageItemGenerator(context, getStorageLocationFileManager(),
                storageLocation);

        Item item = itemGenerator.generate(trackContentUri,
            false, new PriorityInfo(DownloadPriority.USERINITIATED.name(),
                DownloadReason.USERINITIATED.name()), 5);
        return item;
    }

    /**
     * Migrates the catalog track to the new Music Player.
     */
    private Uri migrateCatalogTrack(final PreUnityTrack preUnityTrack,
                                         TrackDownloadHelper trackDownloadHelper)
        throws IOException {
        Log.verbose(TAG, "migrateCatalogTrack: " + preUnityTrack);

        Uri trackContentUri;

        // If the helper already reports the ASIN as downloaded, nothing is moved and only the
        // existing library URI is resolved.
        if (isPrimeTrackDownloaded(preUnityTrack.asin)) {
            Log.verbose(TAG, "The track is migrated already: "
                                 + preUnityTrack.asin
                                 + ", " + preUnityTrack.title
                                 + ", " + preUnityTrack.artist);

            trackContentUri = getMigratedTrackContentUri(preUnityTrack);
        } else {
            // Prefers an Item built from the collection track and falls back to a prime-playlist
            // Item; see findTrackItemByAsin.
            Item item = findTrackItemByAsin(context, preUnityTrack.asin, preUnityTrack.source,
                getStorageLocation(preUnityTrack));

            if (item == null) {
                Log.error(TAG,
                    "migrateCatalogTrack: Could not create an Item for: " + preUnityTrack);
                return null;
            }

            // Moves the old file to the Item's destination and records it as downloaded; see
            // migrateTrackItem.
            trackContentUri = migrateTrackItem(preUnityTrack, trackDownloadHelper, item);
        }

        return trackContentUri;
    }

    /**
     * Migrates a prime track that was downloaded as part of a prime playlist.
     *
     * @param preUnityTrack       The track to migrate.
     * @param trackDownloadHelper The track download helper.
     * @return Content uri if the tracks is migrated to the Unity Music Player; otherwise null.
     * @throws IOException If the preUnityTrack file is not found or we are unable to move it
     *                     to the designated folder.
     */
    Uri migrateCatalogPlaylistTrack(PreUnityTrack preUnityTrack,
                                    TrackDownloadHelper trackDownloadHelper)
        throws IOException {
        Log.verbose(TAG, "migrateCatalogPlaylistTrack: " + preUnityTrack);

        // Checks the helper passed in; when it already has the ASIN, the prime-playlist URI under
        // the local source is returned without touching any file.
        if (trackDownloadHelper.isTrackDownloaded(preUnityTrack.asin)) {
            Log.verbose(TAG, "The track is migrated already: "
                                 + preUnityTrack.asin
                                 + ", " + preUnityTrack.title
                                 + ", " + preUnityTrack.artist);

            Uri primeAdditionalTrackContentUri =
                MediaProvider.Tracks.getPrimeAdditionalTrackContentUri("cirrus-local",
                    "primeplaylist", preUnityTrack.asin);

            return primeAdditionalTrackContentUri;
        }

        // The Item always targets the prime-playlist location on the old file's storage, never the
        // collection track.
        Item item = findPlaylistTrackItemByAsin(context, preUnityTrack.asin, preUnityTrack.source,
            getStorageLocation(preUnityTrack));

        if (null == item) {
            Log.error(TAG,
                "migrateCatalogPlaylistTrack: Could not create an Item for: "
                    + preUnityTrack);
            return null;
        }

        Uri trackContentUri;
        // Consults the instance's own helper, which can be a different object from the parameter
        // checked above. When it reports the ASIN downloaded, the already migrated local file is
        // copied rather than the old file being moved.
        if (getTrackDownloadHelper().isTrackDownloaded(preUnityTrack.asin)) {
            Uri localTrackContentUri =
                TrackUtil.findLocalTrackContentUriByAsin(context, preUnityTrack.asin);

            MusicTrack track =
                AmazonApplication.getLibraryItemFactory().getTrack(localTrackContentUri);

            if (null == track) {
                Log.error(TAG, "The local track is not found: " + preUnityTrack.asin);
                return null;
            }

            Log.verbose(TAG, "Copying a migrated track to the PrimePlaylist folder: "
                                 + track.getLocalUri() + " => " + item.getDestinationUri());
            // Copies so the existing local track stays in place while a second file appears at the
            // playlist destination.
            FileUtil.copyFile(track.getLocalUri(), item.getDestinationUri(), false);

            // Readability of the destination is the success test for the copy; if it is
            // unreadable, the download state is left unchanged.
            if (!new File(item.getDestinationUri()).canRead()) {
                Log.error(TAG, "Unable to copy the track from: " + track.getLocalUri()
                                   + " to " + item.getDestinationUri());
                return null;
            }

            // Marks the new playlist Item as DOWNLOADED in the helper passed in, before the
            // content URI is resolved.
            updateTrackDownloadState(trackDownloadHelper, item);

            trackContentUri = getMigratedTrackContentUri(preUnityTrack);
            logMigrationStatus(preUnityTrack, item, trackContentUri);

            return trackContentUri;
        }

        // Otherwise the old file itself is moved to the playlist destination.
        trackContentUri = migrateTrackItem(preUnityTrack, trackDownloadHelper, item);

        return trackContentUri;
    }

    /**
     * The file move happens first and the download state is updated only after it succeeds, so a
     * failed move never leaves an Item marked DOWNLOADED. IOException from the move propagates to
     * the caller.
     */
    private Uri migrateTrackItem(final PreUnityTrack preUnityTrack,
                                 TrackDownloadHelper trackDownloadHelper,
                                 final Item item) throws IOException {
        Log.verbose(TAG, "migrateTrackItem: " + preUnityTrack + ", " + item);
        Uri trackContentUri;
        if (item == null) {
            Log.error(TAG, "Item is null");
            return null;
        }

        boolean moved = moveTrackFile(preUnityTrack, item);
        if (moved) {
            updateTrackDownloadState(trackDownloadHelper, item);

            trackContentUri = getMigratedTrackContentUri(preUnityTrack);

            logMigrationStatus(preUnityTrack, item, trackContentUri);
        } else {
            // A false result from moveTrackFile comes from a null localUri or a failed
            // same-directory rename.
            Log.error(TAG, "Unable to move "
                               + preUnityTrack.localUri + " to " + item.getDestinationUri());

            return null;
        }

        return trackContentUri;
    }

    private void logMigrationStatus(final PreUnityTrack preUnityTrack,
                                    final Item item,
                                    final Uri trackContentUri) {
        // A null URI after a successful move is only a warning; the file stays at its new
        // location.
        if (trackContentUri == null) {
            Log.warning(TAG, "Could not migrate track: " + preUnityTrack + ", item: " + item);
        } else {
            Log.verbose(TAG, "The track is migrated: "
                                 + item.getAsin()
                                 + ", " + preUnityTrack.title
                                 + ", " + preUnityTrack.artist
                                 + ", " + item.getDestinationUri()
                                 + ", luid: " + item.getLuid()
                                 + ", Local track content uri: " + trackContentUri);
        }
    }

    private void updateTrackDownloadState(TrackDownloadHelper trackDownloadHelper, Item item) {

        // Prefers the LUID and falls back to the ASIN, so a cloud-uploaded item is keyed by its
        // LUID while a catalog item without a LUID is keyed by its ASIN.
        String id = item.getLuid() != null ? item.getLuid() : item.getAsin();

        trackDownloadHelper.updateDownloadState(id,
            item, DownloadState.DOWNLOADED);
    }

    /*
     * Creates the download item from the collection track if one exists;
     * otherwise from the prime playlist track.
     */
    Item findTrackItemByAsin(Context context, String asin, int source,
                             StorageLocation storageLocation) {

        // Looks for the ASIN in the user's collection first, because a collection track yields an
        // Item placed on the requested storage location.
        Uri trackContentUri =
            new QuerySongByAsin(context).findCollectionUriByAsin(asin);

        Log.verbose(TAG, "findTrackItemByAsin: " + asin + ", source: "
                             + source + ", trackUri: " + trackContentUri);

        Item item;

        if (trackContentUri != null) {
            item = createItem(trackContentUri, storageLocation);
        } else {
            // Not in the collection: builds the prime-playlist URI from the converted source id
            // and the ASIN.
            trackContentUri =
                MediaProvider.Tracks
                    .getPrimeAdditionalTrackContentUri(
                        MediaProvider.CirrusBaseColumns.Source.convertToSourceId(source),
                        "primeplaylist", asin);

            // This generator is not given storageLocation, so in this branch the requested storage
            // location does not affect the Item.
            PrimePlaylistItemGenerator primePlaylistItemGenerator =
                new PrimePlaylistItemGenerator(context, "", getStorageLocationFileManager());

            Log.verbose(TAG, "PrimePlaylistToTrackTable - findTrackItemByAsin: "
                                 + asin + ", source: " + source
                                 + ", trackUri: " + trackContentUri);

            item = primePlaylistItemGenerator
                       .generate(trackContentUri, new PriorityInfo(
                                     DownloadPriority.USERINITIATED.name(),
                                     DownloadReason.USERINITIATED.name()),
                           null);
        }

        Log.verbose(TAG, "findTrackItemByAsin: " + asin + ", source: "
                             + source + ", trackUri: " + trackContentUri + ", item: " + item);

        return item;
    }

    /**
     * Similar to findTrackItemByAsin() except that uses CustomStoragePrimePlaylistItemGenerator
     * with the given storage location instead of PrimePlaylistItemGenerator.
     */
    Item findPlaylistTrackItemByAsin(Context context, String asin, int source,
                                     StorageLocation storageLocation) {

        // Unlike findTrackItemByAsin, there is no collection lookup; the prime-playlist URI is
        // always used.
        Uri primeAdditionalTrackContentUri =
            MediaProvider.Tracks
                .getPrimeAdditionalTrackContentUri(
                    MediaProvider.CirrusBaseColumns.Source.convertToSourceId(source),
                    "primeplaylist", asin);

        CustomStoragePrimePlaylistItemGenerator primePlaylistItemGenerator =
            new CustomStoragePrimePlaylistItemGenerator(context,
            "", getStorageLocationFileManager(), storageLocation);

        Item item = primePlaylistItemGenerator
                        .generate(primeAdditionalTrackContentUri,
                            new PriorityInfo(DownloadPriority.USERINITIATED.name(),
                                DownloadReason.USERINITIATED.name()), null);

        // The destination is read only when an Item exists, so a null Item still logs instead of
        // throwing.
        Log.verbose(TAG, "findPlaylistTrackItemByAsin: "
                             + asin + ", source: " + source
                             + ", trackUri: " + primeAdditionalTrackContentUri
                             + ", item: " + item + ", item destinationUri: "
                             + (item != null ? item.getDestinationUri() : null)
        );

        return item;
    }

    /**
     * Delegates to the lazily created shared helper, not to any helper a caller might pass in.
     */
    boolean isPrimeTrackDownloaded(String asin) {
        return getTrackDownloadHelper()
                   .isTrackDownloaded(asin);
    }

    /**
     * Branches are tested in order and the first match wins. Any non-null ASIN lands in one of the
     * first three: owned goes to the first, and not owned is either in the library (third) or not
     * (second). So the sideloaded and cloud branches are reached only when the ASIN is null.
     */
    Uri getMigratedTrackContentUri(final PreUnityTrack preUnityTrack) {
        Uri trackContentUri;

        // Owned tracks try three lookups in turn: local track by ASIN, owned track by ASIN, then
        // the file location in the read-only database.
        if (preUnityTrack.isOwned() && preUnityTrack.asin != null) {
            Log.verbose(TAG, "findLocalTrackContentUriByAsin (1)");
            trackContentUri = TrackUtil.findLocalTrackContentUriByAsin(context,
                preUnityTrack.asin);

            if (trackContentUri==null) {
                Log.verbose(TAG, "findLocalOwnedTrackContentUriByAsin");
                trackContentUri = TrackUtil.findLocalOwnedTrackContentUriByAsin(context, preUnityTrack.asin);
            }

            if (trackContentUri == null) {
                Log.verbose(TAG, "findLocalTrackByTrackFileLocationUri");
                SQLiteDatabase db = CirrusDatabase.getReadOnlyDatabase(context);

                trackContentUri = TrackUtil.findLocalTrackByTrackFileLocationUri(db,
                    preUnityTrack.localUri);
            }
        } else if (preUnityTrack.asin != null &&
                (preUnityTrack.isPrime() || !preUnityTrack.isInLibrary())) {

            Log.verbose(TAG, "getUriForLocalPrimePlaylistTrack");

            // For a prime or not-in-library track, a local lookup by ASIN is tried first;
            // otherwise the prime-playlist URI under the local source is built rather than looked
            // up.
            trackContentUri =
                TrackUtil.findLocalTrackContentUriByAsin(context, preUnityTrack.asin);
            if (trackContentUri == null) {
                Uri primeAdditionalTrackContentUri =
                    MediaProvider.Tracks
                        .getPrimeAdditionalTrackContentUri("cirrus-local",
                            "primeplaylist", preUnityTrack.asin);
                trackContentUri = primeAdditionalTrackContentUri;
            }
        } else if (preUnityTrack.asin != null && !preUnityTrack.isOwned() &&
                       preUnityTrack.isInLibrary()) {

            Log.verbose(TAG, "findLocalTrackContentUriByAsin");
            // In-library catalog tracks fall back to the downloaded catalog lookup when the plain
            // ASIN lookup finds nothing.
            trackContentUri = TrackUtil.findLocalTrackContentUriByAsin(context,
                preUnityTrack.asin);
            if (trackContentUri == null) {
                Log.verbose(TAG, "findLocalDownloadedCatalogTrackContentUriByAsin");
                trackContentUri =
                    TrackUtil.findLocalDownloadedCatalogTrackContentUriByAsin(context,
                        preUnityTrack.asin);
            }
        } else if (preUnityTrack.isSideloaded()) {
            Log.verbose(TAG, "findLocalTrackByTrackFileLocationUri");

            SQLiteDatabase db = CirrusDatabase.getReadOnlyDatabase(context);
            // Sideloaded tracks without an ASIN are matched only by their file path.
            trackContentUri = TrackUtil.findLocalTrackByTrackFileLocationUri(db,
                preUnityTrack.localUri);
        } else if (preUnityTrack.isUploadedToCloud()) {
            Log.verbose(TAG, "findLocalTrackContentUriByLuid");
            // Cloud-uploaded tracks without an ASIN are matched by LUID.
            trackContentUri = TrackUtil.findLocalTrackContentUriByLuid(context,
                preUnityTrack.luid);
        } else {
            trackContentUri = null;
            Log.error(TAG, "Unknown track type: " + preUnityTrack);
        }

        Log.verbose(TAG, "getMigratedTrackContentUri: " + trackContentUri + ", " + preUnityTrack);

        return trackContentUri;
    }

    /**
     * Returns true when the file is at the destination or needs no move, and false for a null
     * localUri or a failed rename. Throws FileNotFoundException when the source is missing or
     * unreadable, and rethrows copy failures.
     */
    private boolean moveTrackFile(final PreUnityTrack preUnityTrack, Item item)
        throws IOException {

        boolean moved = false;

        // Compares the raw ownership value rather than calling isOwned, and counts owned files as
        // moved without touching the disk or the destination.
        if (preUnityTrack.ownershipStatus == ContentOwnershipStatus.OWNED.getValue()) {
            Log.verbose(TAG, "Owned files are named properly."
                                 + " No need to rename or move them: "
                                 + preUnityTrack.localUri
                                 + ", item: " + item.getDestinationUri());
            moved = true;
        } else if (preUnityTrack.localUri == null) {
            Log.warning(TAG, "The pre-Unity track localUri is null."
                                 + " Unable to migrate the track.");
        } else {
            File newFile = new File(item.getDestinationUri());

            // An existing destination file counts as moved and the source is left as is, so a
            // rerun after a partial migration succeeds.
            if (newFile.exists()) {
                Log.verbose(TAG, "The m4a file exists: "
                                     + newFile.getAbsolutePath());
                moved = true;
            } else {
                File oldFile = new File(preUnityTrack.localUri);

                if (!oldFile.exists()) {
                    throw new FileNotFoundException("The file is not found: "
                                                        + oldFile.getAbsolutePath());
                } else {
                    if (!oldFile.canRead()) {
                        throw new FileNotFoundException("Unable to read: "
                                                            + oldFile.getAbsolutePath());
                    }

                    File oldDir = oldFile.getParentFile();

                    // Same parent directory means only the name changes, so a rename is used;
                    // otherwise the file is copied and the source deleted.
                    if (oldFile.getParentFile().equals(newFile.getParentFile())) {
                        // rename
                        if (!FileUtil.moveFile(
                                preUnityTrack.localUri, item.getDestinationUri())) {
                            Log.error(TAG,
                                "Unable to rename a track: " + preUnityTrack.localUri);
                            return false;
                        }
                    } else {
                        // copy to new location
                        try {
                            FileUtil.copyFile(oldFile, newFile, false);
                            // A failed delete only logs: the copy exists, so the move still counts
                            // and the old file is left behind.
                            if (!oldFile.delete()) {
                                Log.warning(TAG,
                                    "Unable to delete: " + oldFile.getAbsolutePath());
                            }
                        } catch (IOException e) {
                            Log.error(TAG, "Unable to copy the file: "
                                               + oldFile.getAbsolutePath()
                                               + " to " + newFile.getAbsolutePath());
                            throw e;
                        }
                    }

                    // The old directory may now be empty, so empty directories are removed upward
                    // but only up to the private music root of the old file's storage.
                    if (oldDir.exists()) {

                        File musicRootDirectoryForOldFile =
                            FileUtil.getMusicRootDirectoryForFile(oldFile,
                                getStorageLocationFileManager(),
                                StorageLocationFileManager.Visibility.PRIVATE, context);

                        // If no music root is found or it does not exist, no directories are
                        // removed.
                        if (null != musicRootDirectoryForOldFile
                            && musicRootDirectoryForOldFile.exists()) {

                            FileUtil.deleteEmptyDirectoriesUntilRoot(oldDir,
                                musicRootDirectoryForOldFile);
                        }
                    }

                    Log.verbose(TAG, "The track file is migrated: "
                                         + oldFile.getAbsolutePath()
                                         + " -> " + newFile.getAbsolutePath());

                    moved = true;
                }
            }
        }

        return moved;
    }

    private StorageLocation getStorageLocation(PreUnityTrack preUnityTrack) {

        // The helper picks the location from the owned flag and localUri; the result feeds every
        // Item generator here.
        return getTrackDownloadHelper()
                   .getStorageLocationForLocalUri(preUnityTrack.isOwned(), preUnityTrack.localUri);

    }

    /**
     * Created on first use and then reused across calls, keeping the file manager obtained at that
     * moment.
     */
    TrackDownloadHelper getTrackDownloadHelper() {
        if (mTrackDownloadHelper == null) {
            mTrackDownloadHelper = new TrackDownloadHelper(context,
                getStorageLocationFileManager());
        }

        return mTrackDownloadHelper;
    }

    /**
     * Obtained from the provider each time it is called, not cached in a field.
     */
    private StorageLocationFileManager getStorageLocationFileManager() {
        return StorageLocationFileManagerProvider
                   .getInstance(context).getFileManager();
    }

    Context getContext() {
        return context;
    }
}
