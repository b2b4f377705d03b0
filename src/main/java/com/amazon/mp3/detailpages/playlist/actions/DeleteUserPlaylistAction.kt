/*
 * Confirms and then deletes a user playlist. perform checks connectivity and shows one of two
 * confirmation dialogs. On confirmation, the deletion runs off the main thread and the outcome is
 * reported with a toast. Cloud URIs get a delete dialog and other URIs get a remove download
 * dialog. Both dialogs share one click listener and differ only in their strings and in whether
 * the on-demand playlist limit tracker is updated. The optional success callback runs on the main
 * thread after a successful delete.
 */
package com.amazon.mp3.detailpages.playlist.actions

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.net.Uri
import android.widget.Toast

import androidx.fragment.app.FragmentActivity

import com.amazon.mp3.activity.BaseActivity
import com.amazon.mp3.activity.NetworkErrorDialogActivity
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.download.MusicDownloader
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource
import com.amazon.mp3.library.util.AllAccessUserPlaylistLimitTracker
import com.amazon.mp3.playback.PlayStateMutationReason
import com.amazon.mp3.playback.activity.NowPlayingUtil
import com.amazon.mp3.playback.state.ContentPlaybackUtils
import com.amazon.mp3.util.BauhausDialogBuilder
import com.amazon.mp3.util.BauhausToastUtils
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.UniqueCodeUtil

import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class DeleteUserPlaylistAction (
    private val activity: FragmentActivity,
    private val uri: Uri,
    private val playlistName: String,
    private val playlistLuid: String?
) {
    @JvmOverloads
    fun perform(onDeletePlaylistSucceeded: (() -> Unit)? = null) {
        if (shouldShowNetworkErrorDialog()) {
            showNetworkErrorDialog()
            return
        }
        showDeletePlaylistDialog(onDeletePlaylistSucceeded)
    }

    private fun shouldShowNetworkErrorDialog(): Boolean {
        // Deletion is blocked offline only when the URI's source is "cirrus". Other sources go on
        // to the dialog even without a connection.
        return !ConnectivityUtil.hasAnyInternetConnection() &&
                "cirrus" == MediaProvider.getSource(
                    uri
                )
    }

    private fun showNetworkErrorDialog() {
        activity.startActivity(NetworkErrorDialogActivity.getStartIntent(activity))
    }

    private fun showDeletePlaylistDialog(onDeletePlaylistSucceeded: (() -> Unit)?) {
        // This choice also fixes isDeletingPlaylist: only the cloud path passes true, so only that
        // path updates the limit tracker.
        val builder = if (CirrusMediaSource.matchCloud(uri)) {
            setupDeletePlaylistDialog(onDeletePlaylistSucceeded)
        } else {
            setupDeleteDownloadDialog(onDeletePlaylistSucceeded)
        }
        (activity as? BaseActivity)?.let {
            // The dialog is shown only when the activity is a BaseActivity. For any other
            // FragmentActivity the dialog is built but not displayed.
            it.showFragmentDialog(UniqueCodeUtil.nextUniqueCode(), builder)
        }
    }

    private fun setupDeleteDownloadDialog(onDeletePlaylistSucceeded: (() -> Unit)?): Dialog {
        val builder = BauhausDialogBuilder(activity)
        builder.setTitle(R.string.dmusic_playlist_context_remove_download)
        val contentDeleted = activity.getString(R.string.playlist_removed_from_device_content_description)
        val contentNotDeleted = activity.getString(R.string.removal_fail_content_description)
        val toastMessage = activity.getString(R.string.dmusic_playlist_toast_deleting_playlist_device)
        builder.setPositiveButton(R.string.dmusic_button_remove, positiveButtonClickListener(
            contentDeleted,
            contentNotDeleted,
            toastMessage,
            onDeletePlaylistSucceeded,
            false
        ))
        builder.setNegativeButton(R.string.dmusic_button_cancel, null)
        builder.setMessage(activity.getString(R.string.dmusic_offline_prime_playlist_delete_msg_device))
        return builder.create()
    }

    private fun setupDeletePlaylistDialog(onDeletePlaylistSucceeded: (() -> Unit)?): Dialog {
        val builder = BauhausDialogBuilder(activity)
        builder.setTitle(R.string.dmusic_playlist_confirm_delete_title)
        val contentDeleted = activity.getString(R.string.playlist_removed_content_description)
        val contentNotDeleted = activity.getString(R.string.removal_fail_content_description)
        val toastMessage = activity.getString(R.string.dmusic_playlist_toast_deleting_playlist_cloud)
        builder.setPositiveButton(R.string.dmusic_button_delete,  positiveButtonClickListener(
            contentDeleted,
            contentNotDeleted,
            toastMessage,
            onDeletePlaylistSucceeded,
            true)
        )
        builder.setNegativeButton(R.string.dmusic_button_cancel, null)
        builder.setMessage(activity.getString(R.string.dmusic_prime_playlist_delete_msg_cloud))
        return builder.create()
    }

    private fun positiveButtonClickListener(successMsg: String, failureMessage: String, toastSuccessMessage: String, onDeletePlaylistSucceeded: (() -> Unit)?, isDeletingPlaylist: Boolean): DialogInterface.OnClickListener {
        return DialogInterface.OnClickListener { _, _ ->
            val context: Context = activity.baseContext
            // The delete runs on an IO thread, and the result is observed on the main thread so
            // that the toasts and the callback run there.
            deletePlaylistObservable(context, uri).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe { success ->
                    if (success == true) {
                        // The success callback is invoked before the limit tracker update.
                        BauhausToastUtils.showTextToast(activity.baseContext, toastSuccessMessage, Toast.LENGTH_SHORT)
                        onDeletePlaylistSucceeded?.invoke()
                        if (isDeletingPlaylist) {
                            // Removing only a download leaves the tracked on-demand count
                            // unchanged. A null luid is passed through as is.
                            AllAccessUserPlaylistLimitTracker.removeOnDemandUserPlaylist(playlistLuid)
                        }
                    } else {
                        BauhausToastUtils.showTextToast(activity.baseContext, failureMessage, Toast.LENGTH_SHORT)
                    }
                }
        }
    }

    private fun deletePlaylistObservable(context: Context, playlistUri: Uri): Observable<Boolean> {
        // Wrapping the blocking delete in an Observable lets it run on the subscribeOn scheduler.
        // onErrorReturn turns any thrown exception into false, so the subscriber shows the failure
        // toast instead of receiving an error.
        return Observable.create<Boolean> { subscriber ->
            subscriber.onNext(deletePlaylist(playlistUri, context))
            subscriber.onCompleted()
        }.onErrorReturn { false }
    }

    private fun deletePlaylist(playlistUri: Uri, context: Context): Boolean {
        // The derived URI is used for clearing now playing and for cancelling downloads, while the
        // delete below targets the original playlistUri.
        val uri = ContentPlaybackUtils.appendTracksIfNeeded(playlistUri)
        // Playback of the collection is cleared and its download cancelled before the row delete
        // runs.
        NowPlayingUtil.clearCollection(context, uri, PlayStateMutationReason.DELETING_TRACKS)
        MusicDownloader.getInstance(context).cancel(uri.toString())
        val deletedRows = context.contentResolver.delete(playlistUri,  /* where */null,  /* whereArgs */null)
        // Success means at least one row was deleted. A result of zero rows is reported as
        // failure.
        return deletedRows != 0
    }
}
