/*
 * Asks the user to confirm in a prime dialog, then unfollows a playlist on an io thread and
 * handles the result on the main thread. isRemote chooses the work: the remote path deletes
 * through the MC2 API when a luid exists and then cleans up the prime playlist database,
 * downloads, the followed setting and content observers; the local path clears the collection from
 * now playing and deletes the offline copy. The result drives an accessibility announcement, the
 * optional callback and, after a remote success only, a catalog playlist removal.
 */
package com.amazon.mp3.detailpages.playlist.actions

import android.text.TextUtils
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.activity.settings.SettingsUtil
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.library.dialog.DeletePlaylistUtil
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource
import com.amazon.mp3.playback.PlayStateMutationReason
import com.amazon.mp3.playback.activity.NowPlayingUtil
import com.amazon.mp3.playlist.api.MC2PlaylistApi
import com.amazon.mp3.playlist.db.PrimePlaylistDatabaseManager
import com.amazon.mp3.prime.PrimePlaylistUtil
import com.amazon.mp3.util.AccessibilityUtil
import com.amazon.mp3.util.BauhausToastUtils
import com.amazon.mp3.util.Log
import com.amazon.music.curate.data.PlaylistIntentReceiverService
import kotlin.jvm.JvmOverloads
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PlaylistUnfollowAction(
    private val activity: FragmentActivity,
    private val playlistAsin: String?,
    private val playlistLuid: String?,
    private val isRemote: Boolean
) {

    @JvmOverloads
    fun unfollowPlaylist(onFinished: ((Boolean) -> Unit)? = null) {
        val resources = activity.resources
        val successMessageForAccessibility = resources.getString(
            if (isRemote) R.string.playlist_removed_content_description else R.string.playlist_removed_from_device_content_description
        )
        val failureMessageForAccessibility =
            resources.getString(R.string.removal_fail_content_description)

        DeletePlaylistUtil.createBauhausPrimeDialog(activity, isRemote) { dialog, _ ->
                BauhausToastUtils.showTextToast(
                    activity,
                    com.amazon.music.find.R.string.dmusic_stop_following_toast_message,
                    Toast.LENGTH_LONG
                )

                // An exception thrown here, such as the one for an empty asin, reaches the error
                // handler, which logs and reports false but announces nothing.
                Observable.create(Observable.OnSubscribe<Boolean> { subscriber ->
                    subscriber.onNext(
                        if (isRemote) unfollowOnlinePlaylist() else unfollowOfflinePlaylist()
                    )
                    subscriber.onCompleted()
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { deletedSuccefully ->
                        if (deletedSuccefully) {
                            // The catalog playlist is removed only after a successful unfollow.
                            if (isRemote) removeCatalogPlaylist()
                        }
                        // The announced message and onFinished follow deletedSuccefully.
                        announceDeleteJobFinished(
                            deletedSuccefully,
                            successMessageForAccessibility,
                            failureMessageForAccessibility
                        )
                        onFinished?.invoke(deletedSuccefully)
                    },
                    { e ->
                        Log.error(TAG, "An error happened when unfollowing a playlist, exception message: ${e.message}")
                        onFinished?.invoke(false)
                    }
                )
            }
            .show()
    }

    private fun unfollowOnlinePlaylist(): Boolean {
        var success = true
        val luid: String? = playlistLuid
        val asin: String? = playlistAsin
        val ctx = activity.applicationContext

        if (TextUtils.isEmpty(asin)) {
            throw IllegalStateException("prime playlist asin is null or empty!")
        }

        // An empty or null luid skips the API call and goes straight to local cleanup; with a
        // luid, cleanup runs only when the delete returns true.
        if (luid.isNullOrEmpty() || MC2PlaylistApi().deletePlaylist(ctx, luid!!)) {
            PrimePlaylistDatabaseManager(ctx).unfollow(asin!!)
            PrimePlaylistUtil.cancelPrimePlaylistDownload(ctx, asin)
            PrimePlaylistUtil.deleteOfflinePrimePlaylist(ctx, "localPrimePlaylist-$luid")

            // Re-establish the hasFollowedPrimePlaylists setting based solely upon whether or
            // not we have any playlists locally
            val hasFollowedPrimePlaylists: Boolean =
                PrimePlaylistDatabaseManager().hasPrimePlaylists("cirrus")
            // Recomputed from the "cirrus" prime playlists left in the database rather than just
            // cleared, so it stays true while other followed playlists remain.
            SettingsUtil.setHasFollowedPrimePlaylists(ctx, hasFollowedPrimePlaylists)
            // Tells observers of the cirrus notification uri to reload, so lists drop the
            // unfollowed playlist.
            ctx?.contentResolver?.notifyChange(CirrusMediaSource.NOTIFICATION_URI, null)
        } else {
            success = false
            Log.error(TAG, "Error unfollowing playlist (API call)")
        }
        return success
    }

    /**
     * Always returns true. The now playing collection built from the "cirrus-local" uri for the
     * asin is cleared before the offline copy is deleted.
     */
    fun unfollowOfflinePlaylist(): Boolean {
        val collectionUri = MediaProvider.PrimePlaylists.getContentUri(
            "cirrus-local",
            playlistAsin
        )
        NowPlayingUtil.clearCollection(AmazonApplication.getContext(), collectionUri, PlayStateMutationReason.DELETING_TRACKS)
        PrimePlaylistUtil.deleteOfflinePrimePlaylist(activity.applicationContext, playlistLuid)
        return true
    }

    private fun announceDeleteJobFinished(
        isSucceed: Boolean,
        successMsg: String,
        failMsg: String
    ) {
        if (isSucceed) {
            AccessibilityUtil.announceForAccessibility(activity, successMsg)
        } else {
            AccessibilityUtil.announceForAccessibility(activity, failMsg)
        }
    }

    private fun removeCatalogPlaylist() {
        // Without an application context the catalog removal is skipped silently.
        val context = activity.applicationContext ?: return

        // Emits the asin on an io thread and processes it on the main thread; a null asin is
        // dropped by the let below.
        Observable.create(Observable.OnSubscribe<String> {
            subscriber -> subscriber.onNext(playlistAsin)
            subscriber.onCompleted()
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { asin ->
                asin?.let {
                    PlaylistIntentReceiverService.processRemoveCatalogPlaylist(context, asin)
                }
            }
    }

    companion object {
        private val TAG = PlaylistUnfollowAction::class.simpleName
    }
}
