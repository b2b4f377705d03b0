/*
 * Follows a catalog playlist for the user and keeps the shared PlaylistMetadata in step.
 * followPlaylist first checks connectivity and shows a retryable network error dialog when
 * offline. Otherwise it shows a start toast and, given an asin, starts a background RxJava job and
 * asks PlaylistIntentReceiverService to update the catalog playlist. The job gets a luid from the
 * follow API, records the follow locally and signals the Cirrus notification URI. The subscriber
 * then writes the luid and followed flag into the metadata and calls the listener, while the
 * disposable field marks a job in flight.
 */
package com.amazon.mp3.detailpages.playlist.actions

import android.content.Context
import android.text.TextUtils
import android.widget.Toast
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.activity.settings.SettingsUtil
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.library.dialog.NetworkErrorDialog
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource
import com.amazon.mp3.playlist.api.MC2PlaylistApi
import com.amazon.mp3.playlist.db.PrimePlaylistDatabaseManager
import com.amazon.mp3.util.BauhausToastUtils
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.Log
import com.amazon.music.curate.data.PlaylistIntentReceiverService
import com.amazon.music.views.library.metadata.PlaylistMetadata
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

class PlaylistFollowAction(
    private val context: Context,
    private val metadata: PlaylistMetadata?,
) {
    /**
     * Optional receiver of the outcome; when null, a result shows only through the metadata and
     * the error toast.
     */
    private var listener : Callback? = null
    /**
     * Non-null while a follow job is running, and cleared by both subscriber callbacks, so
     * canFollowPlaylist can refuse overlapping follows.
     */
    private var disposable : Disposable? = null

    interface Callback {
        fun onFollowPlaylistFinished(luid: String)
        fun onFollowPlaylistFailed(message: String?)
    }

    fun setListener(listener : Callback?) {
        this.listener = listener
    }

    /**
     * A null asin, whether passed in or from the metadata, still shows the start toast but starts
     * no work.
     */
    fun followPlaylist(asin : String? = metadata?.asin) {
        if (!ConnectivityUtil.hasAnyInternetConnection(context)) {
            showNetworkErrorDialog(object : NetworkErrorDialog.INetworkErrorDialogHandler {
                override fun onRetryConnection() {
                    // Each retry checks connectivity again: if still offline it reopens a dialog
                    // with this same handler, otherwise it reruns the follow with the captured
                    // asin.
                    if (!ConnectivityUtil.hasAnyInternetConnection(context)) {
                        val errorDialog = NetworkErrorDialog.create(context, this)
                        errorDialog.show()
                    } else {
                        followPlaylist(asin)
                    }
                }

                override fun onConnectionErrorDialogCancel() {
                    // no-op
                }

                override fun onDialogDismiss() {
                    // no-op
                }
            })
        } else {
            val toastMsg = context.getString(R.string.dmusic_start_following_toast_message)
            BauhausToastUtils.showTextToast(context, toastMsg, Toast.LENGTH_SHORT)

            asin?.let {
                followPrimePlaylist(it)
                PlaylistIntentReceiverService.processUpdateCatalogPlaylist(context, it)
            }
        }
    }

    fun canFollowPlaylist(): Boolean {
        // Null metadata counts as not followed, so only a pending job or a known follow blocks a
        // new one.
        return disposable == null && metadata?.isFollowed != true
    }

    private fun followPrimePlaylist(asin: String) {
        disposable = Observable.create(ObservableOnSubscribe<String> { emitter ->
            if (TextUtils.isEmpty(asin)) {
                emitter.onError(IllegalStateException("prime playlist asin not available!"))
                return@ObservableOnSubscribe
            }
            // Runs on the io scheduler, so this network call never blocks the caller; a null luid
            // is reported as a failure.
            val luid = MC2PlaylistApi().followPlaylistByAsin(context, asin)
            if (luid == null) {
                emitter.onError(IllegalStateException("prime playlist luid is null"))
            } else {
                val manager = PrimePlaylistDatabaseManager(context)
                manager.follow(asin, luid)
                SettingsUtil.setHasFollowedPrimePlaylists(context, true)
                // Observers of the Cirrus notification URI are told to reload so the newly
                // followed playlist appears.
                context.contentResolver.notifyChange(CirrusMediaSource.NOTIFICATION_URI, null)
                emitter.onNext(luid)
            }
            // After onError the emitter ignores this, so it only completes the success path.
            emitter.onComplete()
        }).subscribeOn(Schedulers.io())
            .subscribe({
                // There is no observeOn, so these callbacks and the listener run on an io thread.
                metadata?.luid = it
                metadata?.isFollowed = true
                listener?.onFollowPlaylistFinished(it)
                disposable = null
            }, {
                Log.error(TAG, "Error following a prime playlist, error message = ${it.message}")
                listener?.onFollowPlaylistFailed(it.message)
                showErrorToast()
                disposable = null
            })
        // The job can finish on the io thread before the assignment above, which would leave a
        // finished disposable in the field and block future follows; a disposed one is cleared
        // here.
        if (disposable?.isDisposed == true) disposable = null
    }

    private fun showNetworkErrorDialog(handler: NetworkErrorDialog.INetworkErrorDialogHandler) {
        val errorDialog = NetworkErrorDialog.create(context, handler)
        errorDialog.show()
    }

    private fun showErrorToast() {
        // The message is resolved here, while the toast itself is posted to the default handler
        // because this runs from the io-thread error callback.
        val addPrimePlaylist = context.getString(R.string.dmusic_unable_to_add_prime_playlist)
        // show error message through the application's default handler
        AmazonApplication.getDefaultHandler()
            .post {
                BauhausToastUtils.showDefaultToast(
                    context,
                    addPrimePlaylist,
                    Toast.LENGTH_SHORT
                )
            }
    }

    companion object {
        private val TAG = PlaylistFollowAction::class.simpleName
    }
}
