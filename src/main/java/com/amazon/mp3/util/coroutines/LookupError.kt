/*
 * Models a lookup failure as one of two singleton cases and turns it into a dialog on the current
 * activity, with a retry action supplied by the caller. handleError picks the network dialog for
 * NetworkError and a generic retry/cancel dialog for any other case. Nothing is shown if there is
 * no current activity or it is finishing or destroyed.
 */
package com.amazon.mp3.util.coroutines

import android.app.Activity
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.library.dialog.NetworkErrorDialog
import com.amazon.mp3.util.BauhausDialogBuilder
import com.amazon.mp3.util.extensions.isAvailable
import com.amazon.music.media.playback.util.AndroidUtils

sealed class LookupError {
    object NetworkError : LookupError()

    object UnknownError : LookupError()

    /**
     * JvmOverloads lets Java callers omit retry, and the default does nothing, so Retry then only
     * closes the dialog.
     */
    @JvmOverloads
    fun handleError(retry: () -> Unit = {}) =
        AndroidUtils.getCurrentActivity().let {
            if (it.isAvailable()) {
                when (this) {
                    is NetworkError -> showNetworkErrorDialog(it, retry)
                    else -> showErrorDialog(it, retry)
                }
            }
        }

    private fun showErrorDialog(
        activity: Activity,
        retry: () -> Unit
    ) = BauhausDialogBuilder(activity)
        .setTitle(R.string.dmusic_streaming_device_exception_notification_title)
        .setMessage(R.string.dmusic_recent_playback_error)
        .setNegativeButton(R.string.dmusic_button_cancel) { _, _ -> /* no-op */ }
        .setPositiveButton(R.string.dmusic_button_retry) { _, _ -> retry() }
        .create()
        .show()

    @Suppress("EmptyFunctionBlock")
    private fun showNetworkErrorDialog(
        activity: Activity,
        retry: () -> Unit
    ) = NetworkErrorDialog.create(
        activity, object : NetworkErrorDialog.INetworkErrorDialogHandler {
            // Only retry is forwarded to the caller, while cancel and dismiss do nothing.
            override fun onRetryConnection() =
                retry()

            override fun onConnectionErrorDialogCancel() {

            }

            override fun onDialogDismiss() {

            }
        }
    ).show()
}
