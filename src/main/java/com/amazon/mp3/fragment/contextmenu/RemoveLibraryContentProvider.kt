/*
 * Drives the confirm-and-remove flows for albums and tracks, either deleting downloaded copies
 * from the device or removing items from the cloud library. Each public method builds a
 * ConfirmDeleteDialogHolder whose title, message, toast and accessibility string ids depend on the
 * deleteFromDevice flag and the item's ownership, then hands it to ContextMenuDownloadComponent
 * with a per-kind dialog id. Prime or catalog tracks instead get a local AlertDialog whose Yes
 * button runs DeletePrimeTrackRx on a private single-thread executor and reports back on the main
 * thread. Every flow does nothing when no activity was given, and the optional listener is passed
 * along or called on success.
 */
package com.amazon.mp3.fragment.contextmenu

import android.app.Activity
import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.widget.Toast
import androidx.annotation.StringRes
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.dialog.fragment.DeleteTrackErrorDialogFragment
import com.amazon.mp3.fragment.contextmenu.ContextMenuDownloadComponent.ConfirmDeleteDialogHolder
import com.amazon.mp3.library.item.Album
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource
import com.amazon.mp3.playback.state.ContentPlaybackUtils
import com.amazon.mp3.util.AccessibilityUtil
import com.amazon.mp3.util.BauhausToastUtils
import com.amazon.mp3.util.UniqueCodeUtil
import com.amazon.mp3.util.extensions.showDialogFragment
import com.amazon.music.views.library.metadata.AlbumMetadata
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

class RemoveLibraryContentProvider(
    private val activity: Activity?,
    private val removeCompleteListener: OnRemoveLibraryContentListener?
) {
    /**
     * Dialog ids drawn once per instance; all track flows share the first and all album flows the
     * second when calling ContextMenuDownloadComponent.
     */
    private val CONFIRM_DELETE_TRACK_ID = UniqueCodeUtil.nextUniqueCode()
    private val CONFIRM_DELETE_ALBUM_ID = UniqueCodeUtil.nextUniqueCode()
    /**
     * Collects the subscriptions created in removeTrack.
     */
    private val compositeDisposable = CompositeDisposable()
    /**
     * Single worker thread that prime track deletions subscribe on, so they run one after another
     * off the main thread.
     */
    private val executorService: ExecutorService
    private val appContext: Context?

    companion object

    /**
     * Callback for the removal flows; removeTrack calls onRemoveContentComplete with the track's
     * URI after a successful prime deletion.
     */
    interface OnRemoveLibraryContentListener {
        fun onRemoveContentComplete(contentUri: Uri?)
        fun onRemoveContentConfirm()
    }

    init {
        executorService = Executors.newSingleThreadExecutor()
        // Application context used for toasts, accessibility announcements and the prime delete
        // call; it is null when no activity was given, which stops the prime dialog from being
        // built.
        appContext = if (activity == null) null else activity.getApplicationContext()
    }

    /**
     * Synchronized on this instance, like the other remove methods except the AlbumMetadata
     * overload.
     */
    @Synchronized
    fun removeAlbumFromDevice(album: Album) {
        // The default target is the album URI with tracks appended when needed; with true likes
        // and follows enabled it is replaced by the local tracks URI of the id looked up from the
        // album URI and ASIN.
        var contentUri = ContentPlaybackUtils.appendTracksIfNeeded(album.getContentUri())
        if (AmazonApplication.getCapabilities().isTrueLikesAndFollowsEnabled()) {
            val albumOrArtistId = CirrusMediaSource.getAlbumOrArtistIdByAsin(
                appContext, album.getContentUri(), album.getAsin())
            contentUri = MediaProvider.Albums.Tracks.getContentUri("cirrus-local", albumOrArtistId)
        }
        val confirmDeleteDialogHolder = getConfirmDeleteDialogHolder(album, true)
        if (confirmDeleteDialogHolder != null) {
            ContextMenuDownloadComponent.deleteDeviceContent(
                activity, CONFIRM_DELETE_ALBUM_ID, contentUri, confirmDeleteDialogHolder, removeCompleteListener)
        }
    }

    @Synchronized
    fun removeAlbumFromCloud(album: Album) {
        // unplayed is true only for an album the user does not own whose download state is 0; it
        // goes to deleteCloudContent together with the local tracks URI built from the album id.
        val unplayed = album.isNotOwned() && album.getDownloadState() == 0
        val albumId = album.getId()
        val removeTrackUri =
            MediaProvider.Albums.Tracks.getContentUri("cirrus-local", albumId.toLong())
        val confirmDeleteDialogHolder = getConfirmDeleteDialogHolder(album, false)
        if (confirmDeleteDialogHolder != null) {
            ContextMenuDownloadComponent.deleteCloudContent(activity,
                CONFIRM_DELETE_ALBUM_ID,
                ContentPlaybackUtils.appendTracksIfNeeded(album.getContentUri()),
                confirmDeleteDialogHolder,
                unplayed,
                removeTrackUri,
                removeCompleteListener)
        }
    }

    fun removeAlbumFromCloud(metadata: AlbumMetadata) {
        // The same cloud removal built from view metadata: the album id is parsed from
        // metadata.uri, and the holder always uses the remove-from-library title with the metadata
        // title in its message. unplayed needs isOwned to equal false and isDownloaded to equal
        // true.
        val unplayed = metadata.isOwned == false && metadata.isDownloaded == true
        val albumId: Long = MediaProvider.Albums.getAlbumId(metadata.uri)
        val removeAlbumUri = MediaProvider.Albums.Tracks.getContentUri("cirrus-local", albumId)
        val confirmDeleteDialogHolder = getConfirmDeleteDialogHolder(metadata)
        if (confirmDeleteDialogHolder != null) {
            ContextMenuDownloadComponent.deleteCloudContent(activity,
                CONFIRM_DELETE_ALBUM_ID,
                ContentPlaybackUtils.appendTracksIfNeeded(metadata.uri),
                confirmDeleteDialogHolder,
                unplayed,
                removeAlbumUri,
                removeCompleteListener)
        }
    }

    @Synchronized
    fun removeTrackFromCloud(track: MusicTrack) {
        val confirmDeleteDialogHolder = getConfirmDeleteDialogHolder(track, false)
        if (confirmDeleteDialogHolder != null) {
            val contentUri = track.getContentUri()
            // Example: an all-prime track whose URI is null or a track URI gets the local dialog;
            // an all-prime track with any other URI, or a track that is neither all-prime nor
            // all-catalog, goes through deleteCloudContent.
            if ((track.isAllPrime || track.isAllCatalog)
                && (contentUri == null || MediaProvider.Tracks.isTrack(contentUri)) // prime content
            ) {
                // prime tracks are removed through DeletePrimeTrackRx
                val dialog = buildConfirmDeletePrimeTrackDialog(track, confirmDeleteDialogHolder)
                // No dialog appears when the application context or activity is missing.
                if (dialog != null) {
                    dialog.show()
                }
            } else {
                // Non-prime tracks pass unplayed as false and no separate removal URI.
                ContextMenuDownloadComponent.deleteCloudContent(activity,
                    CONFIRM_DELETE_TRACK_ID,
                    track.getContentUri(),
                    confirmDeleteDialogHolder,
                    false,
                    null,
                    removeCompleteListener)
            }
        }
    }

    @Synchronized
    fun removeTrackFromDevice(track: MusicTrack) {
        val confirmDeleteDialogHolder = getConfirmDeleteDialogHolder(track, true)
        if (confirmDeleteDialogHolder != null) {
            ContextMenuDownloadComponent.deleteDeviceContent(activity,
                CONFIRM_DELETE_TRACK_ID,
                track.getContentUri(),
                confirmDeleteDialogHolder,
                removeCompleteListener)
        }
    }

    /**
     * Returns null without an activity, which turns the calling remove method into a no-op. For
     * device deletion the toast, button and first content-description ids are 0, so only the
     * title, message and removed-from-device description vary.
     */
    private fun getConfirmDeleteDialogHolder(
        album: Album, deleteFromDevice: Boolean
    ): ConfirmDeleteDialogHolder<Album>? {
        if (activity == null) {
            return null
        }
        return ConfirmDeleteDialogHolder(album,
            getConfirmRemoveAlbumDialogTitleId(album, deleteFromDevice),
            getConfirmRemoveAlbumDialogMessage(activity, album, deleteFromDevice),
            if (deleteFromDevice) 0 else R.string.dmusic_album_toast_deleting_album_cloud,
            if (deleteFromDevice) 0 else R.string.dmusic_button_yes,
            if (deleteFromDevice) 0 else R.string.dmusic_button_no,
            if (deleteFromDevice) 0 else R.string.album_removed_content_description,
            R.string.album_removed_from_device_content_description)
    }

    private fun getConfirmDeleteDialogHolder(
        metadata: AlbumMetadata
    ): ConfirmDeleteDialogHolder<Album>? {
        if (activity == null) {
            return null
        }
        return ConfirmDeleteDialogHolder<Album>(null,
            R.string.dmusic_context_remove_from_library,
            activity.getString(
                R.string.dmusic_album_confirm_remove_library_msg, metadata.title),
            com.amazon.music.find.R.string.dmusic_stop_following_toast_message,
            R.string.dmusic_button_yes,
            R.string.dmusic_button_no,
            R.string.album_removed_content_description,
            R.string.album_removed_from_device_content_description)
    }

    /**
     * Same layout as the album version, except that the cloud toast id comes from
     * getDeleteContentMessageId.
     */
    private fun getConfirmDeleteDialogHolder(
        track: MusicTrack, deleteFromDevice: Boolean
    ): ConfirmDeleteDialogHolder<MusicTrack>? {
        if (activity == null) {
            return null
        }
        return ConfirmDeleteDialogHolder(track,
            getConfirmRemoveTrackDialogTitleId(track, deleteFromDevice),
            getConfirmRemoveTrackDialogMessage(activity, track, deleteFromDevice),
            if (deleteFromDevice) 0 else getDeleteContentMessageId(track),
            if (deleteFromDevice) 0 else R.string.dmusic_button_yes,
            if (deleteFromDevice) 0 else R.string.dmusic_button_no,
            if (deleteFromDevice) 0 else R.string.song_removed_content_description,
            R.string.song_removed_from_device_content_description)
    }

    @StringRes
    private fun getConfirmRemoveAlbumDialogTitleId(album: Album, deleteFromDevice: Boolean): Int {
        // Device deletion takes precedence over ownership: deleteFromDevice true always gives the
        // delete-device title; otherwise a not-owned album gets remove-from-library and an owned
        // one delete-cloud.
        return if (deleteFromDevice) {
            R.string.dmusic_context_delete_device
        } else if (album.isNotOwned()) {
            R.string.dmusic_context_remove_from_library
        } else {
            R.string.dmusic_context_delete_cloud
        }
    }

    @StringRes
    private fun getDeleteContentMessageId(item: MusicTrack): Int {
        // Checked in order: an offline-available track gets the device toast even on cloud
        // removal; otherwise a not-owned track in the library gets the removing toast; otherwise
        // the deleting-from-cloud toast.
        return if (item.isAvailableOffline) {
            R.string.dmusic_track_toast_deleting_track_device
        } else if (item.isNotOwned && item.isInLibrary) {
            R.string.dmusic_track_toast_removing_track_cloud
        } else {
            R.string.dmusic_track_toast_deleting_track_cloud
        }
    }

    @StringRes
    private fun getConfirmRemoveTrackDialogTitleId(
        track: MusicTrack,
        deleteFromDevice: Boolean
    ): Int {
        return if (deleteFromDevice) {
            R.string.dmusic_playlist_context_remove_download
        } else if (track.isNotOwned()) {
            R.string.dmusic_context_remove_from_library
        } else {
            R.string.dmusic_context_delete_cloud
        }
    }

    private fun getConfirmRemoveAlbumDialogMessage(
        context: Context, album: Album, deleteFromDevice: Boolean
    ): String {
        return if (deleteFromDevice) {
            context.getString(R.string.dmusic_album_confirm_delete_msg)
        } else if (album.isNotOwned()) {
            context.getString(R.string.dmusic_album_confirm_remove_library_msg, album.getTitle())
        } else {
            context.getString(R.string.dmusic_album_confirm_delete_cloud_msg, album.getTitle())
        }
    }

    /**
     * Only the not-owned cloud message inserts the track title; the device message and the owned
     * cloud message take no arguments.
     */
    private fun getConfirmRemoveTrackDialogMessage(
        context: Context, track: MusicTrack, deleteFromDevice: Boolean
    ): String {
        return if (deleteFromDevice) {
            context.getString(R.string.dmusic_track_confirm_delete_msg)
        } else if (track.isNotOwned()) {
            context.getString(R.string.dmusic_track_confirm_remove_cloud_msg, track.getTitle())
        } else {
            context.getString(R.string.dmusic_track_confirm_delete_cloud_msg)
        }
    }

    private fun buildConfirmDeletePrimeTrackDialog(
        track: MusicTrack, confirmDeleteDialogHolder: ConfirmDeleteDialogHolder<MusicTrack>
    ): Dialog? {
        val contentUri = track.getContentUri()
        val asin = track.getAsin()

        // A track with neither a URI nor an ASIN throws; this check runs before the context check,
        // so it throws even without an activity.
        if (contentUri == null && asin == null) {
            throw IllegalArgumentException("invalid track uri or prime asin!")
        }
        if (appContext == null || activity == null) {
            return null
        }
        return AlertDialog.Builder(activity)
            .setTitle(confirmDeleteDialogHolder.mTitleStringId)
            .setMessage(confirmDeleteDialogHolder.mMessageString)
            .setNegativeButton(R.string.dmusic_button_no, null) // dismiss
            .setPositiveButton(R.string.dmusic_button_yes) { _: DialogInterface?, _: Int ->
                BauhausToastUtils.showTextToast(appContext,
                    confirmDeleteDialogHolder.mToastStringId,
                    Toast.LENGTH_LONG)
                removeTrack(appContext, asin, contentUri)
            }
            .create()
    }

    /**
     * Counts as success only when there is no error and the Rx call emitted true. Success
     * announces the removal and passes the track URI to the listener; anything else announces
     * failure and shows the error dialog. Both branches run on the main thread because of
     * observeOn.
     */
    private fun removeTrack(context: Context, asin: String, uri: Uri) {
        val disposable =
            DeletePrimeTrackRx().deleteTrack(context, asin)
                .subscribeOn(Schedulers.from(executorService))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { result, error: Throwable? ->
                    if (error == null && result) {
                        announceDeleteFinished(context, true)
                        if (removeCompleteListener != null) {
                            removeCompleteListener.onRemoveContentComplete(uri)
                        }
                    } else {
                        announceDeleteFinished(context, false)
                        displayTrackDeletionError()
                    }
                }
        // Kept in compositeDisposable so this instance tracks the subscription.
        compositeDisposable.add(disposable)
    }

    /**
     * Speaks either the removed or the removal-failed content description through
     * AccessibilityUtil.
     */
    private fun announceDeleteFinished(context: Context, success: Boolean) {
        AccessibilityUtil.announceForAccessibility(context, context.getString(if (success) R.string.song_removed_content_description else R.string.removal_fail_content_description))
    }

    /**
     * Skipped silently when no activity was given.
     */
    private fun displayTrackDeletionError() {
        val dialog = DeleteTrackErrorDialogFragment()
        if (activity != null) {
            activity.showDialogFragment(dialog)
        }
    }
}
