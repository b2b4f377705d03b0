/*
 * Keeps an in-memory set of media items that the player treats as being in the user's library, and
 * answers library and offline-availability questions for playback. Adding an item queues an add
 * job and removing one queues a delete job on a shared job queue. In both cases the set changes
 * and listeners are notified right away, without waiting for the job to finish. Delete results are
 * announced later through accessibility. updateLibrary reads a track's row through the content
 * resolver, moves the item into or out of the set and reports its download state. getInstance
 * hands out one shared instance, so every caller sees the same set.
 */
package com.amazon.mp3.playback.harley;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.amazon.mp3.activity.NetworkErrorDialogActivity;
import com.amazon.mp3.automotiveOS.R;
import com.amazon.mp3.download.MusicDownloader;
import com.amazon.mp3.library.fragment.OnItemFinishedAddingListener;
import com.amazon.mp3.library.item.AbstractItem;
import com.amazon.mp3.library.item.MusicTrack;
import com.amazon.mp3.library.job.AddPrimeTrackJob;
import com.amazon.mp3.library.job.DeletePrimeTrackJob;
import com.amazon.mp3.library.job.DeleteTrackJob;
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase;
import com.amazon.mp3.library.provider.source.nowplaying.MediaItemHelper;
import com.amazon.mp3.prime.ContentOwnershipStatus;
import com.amazon.mp3.prime.ContentUnavailableReason;
import com.amazon.mp3.service.job.Job;
import com.amazon.mp3.service.job.JobQueue;
import com.amazon.mp3.util.AccessibilityUtil;
import com.amazon.mp3.util.BauhausToastUtils;
import com.amazon.mp3.util.ConnectivityUtil;
import com.amazon.mp3.util.ContentAccessUtil;
import com.amazon.mp3.util.DbUtil;
import com.amazon.mp3.util.EligibilityUtil;
import com.amazon.mp3.util.Log;
import com.amazon.music.ContentAccessType;
import com.amazon.music.downloads.DownloadState;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaItemId;
import com.amazon.music.media.playback.impl.AbstractLibraryAccessProvider;
import com.amazon.music.platform.providers.EntityEligibilitiesProvider;

import java.util.HashSet;
import java.util.Set;

/**
 * The music player retrieves the songs that user has in his library for sharing
 * and adding songs to playlist.
 */
public class LibraryAccessProviderImpl extends AbstractLibraryAccessProvider
        implements OnItemFinishedAddingListener {

    private static final String TAG = LibraryAccessProviderImpl.class.getSimpleName();

    /**
     * Holds the shared instance; the context passed to the first getInstance call is kept for its
     * whole lifetime.
     */
    private static LibraryAccessProviderImpl sLibraryAccessProvider;

    /**
     * Membership depends on MediaItem equality and hashing. The set starts empty in each process
     * and is filled only by addToLibrary and updateLibrary.
     */
    private final Set<MediaItem> mLibrary = new HashSet<>();
    private final Context mContext;
    private final JobQueue mJobQueue;

    private LibraryAccessProviderImpl(final Context context) {
        mContext = context;
        mJobQueue = new JobQueue(context);
    }

    /**
     * Get an instance of this class (singleton)
     * @return instance
     */
    public static LibraryAccessProviderImpl getInstance(final Context context) {
        // Later calls return the existing instance and ignore the context they pass.
        if (sLibraryAccessProvider == null) {
            sLibraryAccessProvider = new LibraryAccessProviderImpl(context);
        }
        return sLibraryAccessProvider;
    }


    @Override
    public boolean isInLibrary(final MediaItem mediaItem) {
        // Only items that passed through addToLibrary or updateLibrary count, so an owned track
        // that was never refreshed here reports false.
        return mLibrary.contains(mediaItem);
    }

    @Override
    public boolean canAddToLibrary(final MediaItem mediaItem) {
        //Let's only consider the MediaItem being a valid candidate only when it has an associated ASIN.
        return MediaItemHelper.getAsin(mediaItem) != null && !isInLibrary(mediaItem);
    }

    @Override
    public void addToLibrary(final MediaItem mediaItem) {
        // Rejects items without an ASIN and items already in the set, so a repeated add is only
        // logged.
        if (!canAddToLibrary(mediaItem)) {
            Log.debug(TAG, "Could not add item to library, MediaItem or ASIN is null or track is already in the library. %s",
                    MediaItemHelper.getAsin(mediaItem));
            return;
        }
        // With no connection, nothing is queued, the set is unchanged and the network error dialog
        // is started instead.
        if (ConnectivityUtil.hasAnyInternetConnection()) {
            String asin = MediaItemHelper.getAsin(mediaItem);
            AddPrimeTrackJob job = new AddPrimeTrackJob(mContext, asin);
            mJobQueue.addJob(job);

            String addedToLibrary = mContext.getResources().getString(
                    R.string.dmusic_prime_song_added_to_library);
            BauhausToastUtils.showDefaultToast(mContext, addedToLibrary, Toast.LENGTH_SHORT);

            // The item enters the set as soon as the job is queued, before it runs, so isInLibrary
            // returns true even if the add later fails.
            addToMap(mediaItem);

            notifyLibraryChanged();
        } else {
            mContext.startActivity(NetworkErrorDialogActivity.getStartIntent(mContext));
        }
    }

    private void addToMap(final MediaItem mediaItem) {
        mLibrary.add(mediaItem);
    }

    @Override
    public void removeFromLibrary(final MediaItem mediaItem) {
        if (mediaItem == null) {
            Log.debug(TAG, "tried to remove MediaItem that was null");
            return;
        }
        // Both messages are resolved up front so the job callbacks below can use them when the job
        // finishes.
        final String trackDeletedMessage =
                mContext.getString(R.string.song_removed_content_description);
        final String trackDeleteFailed =
                mContext.getString(R.string.removal_fail_content_description);
        Uri uri = null;
        Job job = null;

        SQLiteDatabase db = CirrusDatabase.getWritableDatabase(mContext);
        String asin = MediaItemHelper.getAsin(mediaItem);


        // Items whose access types include PRIME are deleted by ASIN against the writable
        // database. All others are deleted by their content URI.
        if(mediaItem.getMediaAccessInfo().getContentAccessTypes().contains(ContentAccessType.PRIME)){
            job = new DeletePrimeTrackJob(db, asin) {
                // Calls the base handling first, then announces success or failure from the result
                // code.
                protected void onFinished(int resultCode, Bundle resultData) {
                    super.onFinished(resultCode, resultData);
                    announceDeleteJobFinished(resultCode,
                            trackDeletedMessage,
                            trackDeleteFailed);
                };
            };
        }else{
            uri = MediaItemHelper.getContentUri(mediaItem);

            job = new DeleteTrackJob(uri){
                protected void onFinished(int resultCode, Bundle resultData) {
                    super.onFinished(resultCode, resultData);
                    announceDeleteJobFinished(resultCode,
                            trackDeletedMessage,
                            trackDeleteFailed);
                };
            };
        }

        BauhausToastUtils.showDefaultToast(mContext, R.string.dmusic_track_toast_deleting_track_cloud, Toast.LENGTH_LONG);

        mJobQueue.addJob(job);

        // As with adding, the item leaves the set and listeners are notified immediately after
        // queuing, before the delete result is known.
        removeFromMap(mediaItem);
        notifyLibraryChanged();
    }

    @Override
    public boolean isAvailableOffline(final MediaItem mediaItem) {
        if (mediaItem == null)
            return false;

        // The local URI id and the ASIN id are both checked, and either one being offline is
        // enough; for example, no local URI but a downloaded ASIN returns true.
        boolean found = false;

        if (mediaItem.getMediaItemId(MediaItemId.Type.LOCAL_URI) != null) {
            found = MusicDownloader.getInstance(mContext).isTrackAvailableOffline(
                    mediaItem.getMediaItemId(MediaItemId.Type.LOCAL_URI).getId(), false);
        }

        // Check the ASIN item id as well
        if (mediaItem.getMediaItemId(MediaItemId.Type.ASIN) != null) {
            // The OR keeps a true result from the local URI check.
            found |= MusicDownloader.getInstance(mContext).isTrackAvailableOffline(
                    mediaItem.getMediaItemId(MediaItemId.Type.ASIN).getId(), true);
        }

        return found;
    }

    @Override
    public void updateLibraryWithItem(MediaItem libraryItem) {
        // The download state that updateLibrary returns is discarded here.
        updateLibrary(libraryItem);
    }

    /**
     * Determines if a track is available for offline playback.
     *
     * @param item the track to check
     * @param requireEligibility true if this method should check entity eligibility.  This should
     *                           be true only in cases where we are about to play a track.
     * @return true if the track can be played offline
     */
    public boolean isAvailableOffline(final AbstractItem item, final boolean requireEligibility) {

        // Any offline asset unavailable reason returns false before eligibility is considered.
        ContentUnavailableReason offlineAssetUnavailableReason = ContentAccessUtil.getOfflineAssetUnavailableReason(item);
        if (offlineAssetUnavailableReason != null) {
            return false;
        }

        // Eligibility is checked only when requested and only for items that provide entity
        // eligibilities. Otherwise, passing the asset check is enough.
        if (requireEligibility && item instanceof EntityEligibilitiesProvider) {
            EligibilityUtil eligibilityUtil = new EligibilityUtil();
            ContentUnavailableReason reason = eligibilityUtil.getContentUnavailableReason(item, ContentAccessUtil.ContentAccessOperation.PLAY_OFFLINE);
            return reason == null;
        }

        return true;
    }

    private void removeFromMap(final MediaItem mediaItem) {
        mLibrary.remove(mediaItem);
    }

    private void announceDeleteJobFinished(int resultCode,
                                           String successMsg,
                                           String failMsg){
        // Only result code 1 counts as success; any other code announces the failure message.
        if(1 == resultCode){
            AccessibilityUtil.announceForAccessibility(mContext, successMsg);
        }else{
            AccessibilityUtil.announceForAccessibility(mContext, failMsg);
        }
    }

    public DownloadState updateLibrary(final MediaItem mediaItem) {
        final String[] projection = { "download_state",
                "ownership_status",
                "playlist_track_status" };
        Uri trackUri;
        Cursor cursor = null;
        // Stays -1 when there is no context, no content URI or no row, which maps to UNKNOWN.
        int downloadStateValue = -1;

        // The URI is assigned inside the condition, so the query runs only when the item has a
        // content URI.
        if (mContext != null && (trackUri = MediaItemHelper.getContentUri(mediaItem)) != null) {

            cursor = mContext.getContentResolver().query(trackUri, projection, null, null, null);

            if (cursor != null && cursor.moveToFirst()) {
                downloadStateValue = cursor.getInt(cursor.getColumnIndex("download_state"));
                final int ownershipStatus = cursor.getInt(cursor.getColumnIndex("ownership_status"));
                final int playListTrackStatus = cursor.getInt(cursor.getColumnIndex("playlist_track_status"));

                // The item is in the library when its playlist status marks a catalog track in the
                // library, or its ownership is OWNED or ADDED. For example, ADDED ownership
                // qualifies whatever the playlist status. Any other row removes it.
                if ((playListTrackStatus == MusicTrack.PlaylistTrackStatus.CATALOG_TRACK_IN_LIBRARY.getValue())
                        || (ownershipStatus == ContentOwnershipStatus.OWNED.getValue())
                        || (ownershipStatus == ContentOwnershipStatus.ADDED.getValue()) ) {
                    addToMap(mediaItem);
                }
                else {
                    removeFromMap(mediaItem);
                }
            }
        }

        // Reached on every path, including when no query ran and the cursor is still null.
        DbUtil.closeCursor(cursor);

        return convertValueToDownloadState(downloadStateValue);
    }

    private DownloadState convertValueToDownloadState(int downloadStateValue) {
        // Maps the stored values 0 to 4 to states, so 4 becomes DOWNLOADING. Any other value,
        // including the -1 sentinel, becomes UNKNOWN.
        switch (downloadStateValue) {
            case 0:
                return DownloadState.DOWNLOADED;
            case 1:
                return DownloadState.QUEUED;
            case 2:
                return DownloadState.ERROR;
            case 3:
                return DownloadState.PAUSED_USER;
            case 4:
                return DownloadState.DOWNLOADING;
            default:
                return DownloadState.UNKNOWN;
        }
    }

    @Override
    public void onItemAdded(String contentId, boolean shouldBeDownloaded) {
        // No implementation necessary
    }
}
