/*
 * Turns a tap on a download button into an action chosen by the current download state. It starts
 * a download or shows a blocking upsell, cancels a running download, or offers a retry after an
 * error. Subclasses call handleDownloadBtnClick with the state and options. It first resolves a
 * tracks URI from the content URI, then on the UI thread shows a network error dialog when offline
 * and the download settings dialog when it applies, and then acts on the state. Starts and cancels
 * send a tap metric tagged with this page type and the ASIN.
 */
package com.amazon.mp3.detailpages.actions

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.amazon.mp3.download.MusicDownloader
import com.amazon.mp3.library.dialog.NetworkErrorDialog
import com.amazon.mp3.library.fragment.DownloadSettingDialogFragment
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.playback.state.ContentPlaybackUtils
import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellInformation
import com.amazon.mp3.service.metrics.MetricsLogger
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.music.downloads.notification.NotificationInfo
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.skyfire.platform.Log
import com.amazon.music.views.library.models.DownloadStateModel.DownloadState

abstract class BaseDownloadAction(
    protected val activity: FragmentActivity,
    private val pageType: PageType,
    protected val contentUri: Uri
) {

    protected fun handleDownloadBtnClick(
        downloadState: DownloadState,
        notificationInfo: NotificationInfo,
        downloadNonAddedPrimeTracks: Boolean,
        shouldBlockDownload: Boolean,
        upsellInfo: UpsellInformation?,
        asin: String?
    ) {
        // When no tracks URI can be resolved, the click does nothing beyond the error log.
        val uri: Uri? = ContentPlaybackUtils.appendTracksIfNeeded(contentUri)
        if (uri == null) {
            Log.error(TAG, "Download task failed because a null tracks uri got with the group uri: $contentUri")
            return
        }

        // Check internet connectivity
        activity.runOnUiThread {
            // runOnUiThread runs this block at once when called on the UI thread, otherwise it
            // queues it, so from another thread the state handling below may run first. Being
            // offline shows the dialog but does not stop the steps below.
            if (!ConnectivityUtil.hasAnyInternetConnection(activity.applicationContext)) {
                NetworkErrorDialog.create(
                    activity,
                    object : NetworkErrorDialog.INetworkErrorDialogHandler {
                        // Retry reruns the whole handler with the same arguments, so the URI
                        // check, dialogs and state handling all repeat.
                        override fun onRetryConnection() {
                            handleDownloadBtnClick(
                                downloadState,
                                notificationInfo,
                                downloadNonAddedPrimeTracks,
                                shouldBlockDownload,
                                upsellInfo,
                                asin
                            )
                        }

                        override fun onConnectionErrorDialogCancel() {}
                        override fun onDialogDismiss() {}
                    }
                ).show()
            }

            // The settings dialog appears only for items not yet downloaded, and only when the
            // fragment reports it should be shown.
            if (downloadState == DownloadState.AVAILABLE_FOR_DOWNLOAD
                && DownloadSettingDialogFragment.shouldShowDownloadSettingsDialogFragment(activity)
            ) {
                DownloadSettingDialogFragment.showSettingsDialog(activity, uri.toString(), uri, notificationInfo, downloadNonAddedPrimeTracks)
            }
        }
        when (downloadState) {
            DownloadState.AVAILABLE_FOR_DOWNLOAD, DownloadState.REDOWNLOAD -> {
                // When blocked, the upsell replaces the download and no metric is sent.
                if (shouldBlockDownload) {
                    UpsellUtil.showBlockingUpsell(activity, upsellInfo)
                } else {
                    MusicDownloader.getInstance(activity).download(
                        uri.toString(),
                        uri,
                        notificationInfo,
                        downloadNonAddedPrimeTracks,
                        true
                    )
                    // User playlists also log a playlist-download metric keyed by the luid read
                    // from the tracks URI.
                    if (MediaProvider.UdoPlaylists.isUdoPlaylist(contentUri)) {
                        MetricsLogger.userPlaylistDownloaded(MediaProvider.Playlists.getPlaylistLuid(uri))
                    }
                    sendUiClickMetric(asin, ActionType.DOWNLOAD_ALL)
                }
            }
            // Cancels by the same URI string that the download branch uses as its key.
            DownloadState.DOWNLOADING -> {
                MusicDownloader.getInstance(activity).cancel(uri.toString())
                sendUiClickMetric(asin, ActionType.DOWNLOAD_CANCEL_ALL)
            }
            // Both error states only offer the retry dialog and send no metric.
            DownloadState.ERROR_DOWNLOADING, DownloadState.ERROR_DOWNLOAD_RETURN -> {
                MusicDownloader.showRetryDialog(activity, uri, uri.toString())
            }
            else -> {}
        }
    }

    /**
     * Builds a tap event for this page type, using the current time and the ASIN as entity id,
     * then passes it to the metrics manager.
     */
    private fun sendUiClickMetric(asin: String?, actionType: ActionType) {
        val builder = UiClickEvent.builder(actionType)
            .withInteractionType(InteractionType.TAP)
            .withPageType(pageType)
            .withEventTime(System.currentTimeMillis())
            .withEntityId(asin)
            .withEntityIdType(EntityIdType.ASIN)
        MetricsHolder.getManager().handleEvent(builder.build())
    }

    companion object {
        private val TAG = BaseDownloadAction::class.java.simpleName
    }

}
