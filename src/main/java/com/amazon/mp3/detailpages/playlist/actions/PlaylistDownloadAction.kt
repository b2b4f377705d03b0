/*
 * Handles a Download button click on a playlist page and routes it to either the catalog path or
 * the library path; both end in the inherited handleDownloadBtnClick of BaseDownloadAction. For
 * catalog playlists, getPlaylist loads the playlist on an io thread. The playlist is then checked
 * for offline access and an "UPSELL" capability outcome, and it may be followed through
 * PlaylistFollowAction before the download starts. Library playlists either get a blocking upsell
 * or, when online, go to the download settings dialog or straight to download. The caller's follow
 * callback is kept until the follow finishes or fails, and then it is cleared along with
 * pendingFollowingAction.
 */
package com.amazon.mp3.detailpages.playlist.actions

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.detailpages.actions.BaseDownloadAction
import com.amazon.mp3.download.ImageCacheUri
import com.amazon.mp3.library.cache.image.loader.ImageLoaderFactory
import com.amazon.mp3.library.dialog.NetworkErrorDialog
import com.amazon.mp3.library.fragment.DownloadSettingDialogFragment
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.util.PlaylistUtil
import com.amazon.mp3.playback.state.ContentPlaybackUtils
import com.amazon.mp3.playlist.CatalogPlaylist
import com.amazon.mp3.prime.ContentUnavailableReason
import com.amazon.mp3.prime.upsell.nightwing.UpsellUtil
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellReason
import com.amazon.mp3.prime.upsell.nightwing.model.UpsellSourceEntity
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.PrimeContentUtil
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.downloads.notification.NotificationInfo
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.platform.Outcome
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.providers.CapabilityActionProvider
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.models.DownloadStateModel
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * Handles downloading catalog and library playlist.
 */
class PlaylistDownloadAction(
    activity: FragmentActivity,
    contentUri: Uri,
    pageType: PageType,
    private val isCatalog: Boolean
) : BaseDownloadAction(activity, pageType, contentUri) {

    // Looked up from the registered provider instances; null when none is registered
    private val capabilityActionProvider = Providers.providerInstances.get(
        getOriginalClassName(CapabilityActionProvider::class)!!
    ) as? CapabilityActionProvider
    /**
     * Holds the catalog playlist lookup subscription. It is set back to null inside the
     * offline-access callback or in the error handler.
     */
    private var disposable: Disposable? = null

    /** The playlist follow action in progress, if any. */
    private var pendingFollowingAction: PlaylistFollowAction? = null

    /**
     * Set on every click, even while an earlier follow is still pending. Only
     * onFollowPlaylistFinished and onFollowPlaylistFailed read and clear it.
     */
    private var followActionCallback: PlaylistFollowAction.Callback? = null

    /**
     * Executes when the user clicks the Download button.
     */
    fun handleDownloadBtnClick(
        metadata: PlaylistMetadata?,
        shouldBlockDownload: Boolean,
        downloadState: DownloadStateModel.DownloadState,
        followActionCallback: PlaylistFollowAction.Callback?
    ) {
        // Stored before branching so that a follow started later on the catalog path reports to
        // this click's callback.
        this.followActionCallback = followActionCallback
        if (isCatalog) {
            handleDownloadBtnClickForCatalogPlaylist(metadata, downloadState, shouldBlockDownload)
        } else {
            handleDownloadBtnClickForLibraryPlaylist(shouldBlockDownload, downloadState)
        }
    }

    /**
     * Reports the failure to the stored callback, then drops both the pending follow and the
     * callback. No download is started on this path.
     */
    internal fun onFollowPlaylistFailed(message: String?) {
        followActionCallback?.onFollowPlaylistFailed(message)
        pendingFollowingAction = null
        followActionCallback = null
    }

    /**
     * On the catalog path this runs after the download has already been requested, so the callback
     * sees the follow and the download request together.
     */
    internal fun onFollowPlaylistFinished(luid: String) {
        followActionCallback?.onFollowPlaylistFinished(luid)
        pendingFollowingAction = null
        followActionCallback = null
    }

    private fun handleDownloadBtnClickForCatalogPlaylist(
        metadata: PlaylistMetadata?,
        downloadState: DownloadStateModel.DownloadState,
        shouldBlockDownload: Boolean
    ) {
        // Nightwing-only users get a blocking upsell keyed by the metadata asin, which may be
        // null, and no playlist is loaded. shouldBlockDownload is not consulted on this branch.
        if (UserSubscriptionUtil.isNightwingOnly()) {
            val upsellInfo = UpsellUtil.getUpsellInformation(
                metadata?.asin,
                UpsellReason.DOWNLOAD_CONTENT,
                UpsellSourceEntity.PLAYLIST
            )
            UpsellUtil.showBlockingUpsell(activity, upsellInfo)
            return
        }
        // Calls the overload with the reordered parameters, which performs the asynchronous
        // lookup.
        handleDownloadBtnClickForCatalogPlaylist(downloadState, shouldBlockDownload, metadata)
    }

    private fun handleDownloadBtnClickForLibraryPlaylist(
        shouldBlockDownload: Boolean,
        downloadState: DownloadStateModel.DownloadState
    ) {
        // The library path blocks using the caller's flag alone, and keys the upsell by the
        // playlist id parsed from contentUri.
        if (shouldBlockDownload) {
            val playlistId = PlaylistUtil.getPlaylistId(
                contentUri
            ).toString()
            UpsellUtil.showBlockingUpsell(
                activity,
                playlistId,
                UpsellReason.DOWNLOAD_CONTENT,
                UpsellSourceEntity.PLAYLIST
            )
        } else {
            val playlistName: String? = PlaylistUtil.getPlaylistName(activity, contentUri)
            // Smart playlists and user playlists use different item types, so the thumbnail cache
            // uri differs for the same id.
            val itemType = if (MediaProvider.SmartPlaylists.isSmartPlaylist(contentUri)) ImageLoaderFactory.ItemType.PLAYLIST_SMART else ImageLoaderFactory.ItemType.PLAYLIST_UDO
            val thumbnailUri = ImageCacheUri.generateUri(
                itemType.intValue(),
                MediaProvider.Playlists.getPlaylistId(contentUri)
            )
            val notificationInfo = NotificationInfo(playlistName, null, thumbnailUri.toString())
            // The request id is contentUri with tracks appended if needed.
            // downloadNonAddedPrimeTracks is always false here, and notificationInfo is never
            // null.
            handleDownloadBtnClickForLibraryPlaylist(
                ContentPlaybackUtils.appendTracksIfNeeded(contentUri).toString(),
                false,
                notificationInfo,
                downloadState,
                shouldBlockDownload
            )
        }
    }

    private fun handleDownloadBtnClickForLibraryPlaylist(
        requestId: String,
        downloadNonAddedPrimeTracks: Boolean,
        notificationInfo: NotificationInfo?,
        downloadState: DownloadStateModel.DownloadState,
        shouldBlockDownload: Boolean
    ) {
        // Recomputes the same uri used for the request id, because the settings dialog takes it as
        // a separate argument.
        val uri = ContentPlaybackUtils.appendTracksIfNeeded(contentUri)
        if (!ConnectivityUtil.hasAnyInternetConnection(activity.applicationContext)) {
            // no internet connection, we should show the network error dialog
            val listener = object : NetworkErrorDialog.INetworkErrorDialogHandler {
                override fun onDialogDismiss() {
                    // nothing to do
                }

                override fun onConnectionErrorDialogCancel() {
                    // nothing to do
                }

                // Retry re-enters this method with the same arguments, so connectivity is checked
                // again and the dialog can reappear.
                override fun onRetryConnection() {
                    handleDownloadBtnClickForLibraryPlaylist(
                        requestId, downloadNonAddedPrimeTracks,
                        notificationInfo, downloadState,
                        shouldBlockDownload
                    )
                }
            }
            val dialog = NetworkErrorDialog.create(activity, listener)
            dialog.show()
        } else {
            // When the settings dialog is shown, it takes over the download request and this
            // method does nothing more.
            if (DownloadSettingDialogFragment.shouldShowDownloadSettingsDialogFragment(activity)) {
                DownloadSettingDialogFragment.showSettingsDialog(
                    activity,
                    requestId,
                    uri,
                    notificationInfo,
                    downloadNonAddedPrimeTracks
                )
            } else {
                // A null notificationInfo silently skips the download; callers in this class
                // always pass one.
                notificationInfo?.let {
                    handleDownloadBtnClick(
                        downloadState,
                        it, downloadNonAddedPrimeTracks,
                        shouldBlockDownload,
                        null,
                        null
                    )
                }
            }
        }
    }

    private fun handleDownloadBtnClickForCatalogPlaylist(
        downloadState: DownloadStateModel.DownloadState,
        shouldBlockDownload: Boolean,
        metadata: PlaylistMetadata?
    ) {
        // No observeOn is applied, so the success and error callbacks run on the io scheduler
        // thread rather than the main thread.
        disposable = getPlaylist()
            .subscribe({ playlist: CatalogPlaylist ->
                PrimeContentUtil.checkOfflineAccess(playlist) { hasOfflineEntitlement: Boolean, offlineUnavailableReason: ContentUnavailableReason? ->
                    var downloadUnavailableReason: Any? = null
                    // Without a registered provider the reason stays null, which never equals the
                    // NotDownloadable outcome, so the follow-or-download branch runs.
                    if (capabilityActionProvider != null) {
                        downloadUnavailableReason = capabilityActionProvider.canPerform<com.amazon.music.platform.playback.capabilities.UpsellReason>(
                            "UPSELL",
                            playlist
                        )
                    }

                    // Only a successful NotDownloadable outcome blocks the download. Any other
                    // outcome, including a failure, lets it proceed.
                    if (downloadUnavailableReason == Outcome.Success(com.amazon.music.platform.playback.capabilities.UpsellReason.NotDownloadable)) {
                        UpsellUtil.showBlockingUpsell(
                            activity,
                            metadata?.asin,
                            UpsellReason.DOWNLOAD_CONTENT,
                            UpsellSourceEntity.PLAYLIST
                        )
                    } else {
                        val followingAction = PlaylistFollowAction(activity, metadata)
                        // When the playlist can be followed, the download waits for the follow to
                        // succeed; if the follow fails, nothing is downloaded.
                        if (followingAction.canFollowPlaylist()) {
                            followingAction.setListener(object : PlaylistFollowAction.Callback {
                                override fun onFollowPlaylistFinished(luid: String) {
                                    // The download is requested first, then the owner's callback
                                    // is notified and the shared state cleared.
                                    handleDownloadBtnClick(playlist, downloadState, shouldBlockDownload)
                                    this@PlaylistDownloadAction.onFollowPlaylistFinished(luid)
                                }

                                override fun onFollowPlaylistFailed(message: String?) {
                                    this@PlaylistDownloadAction.onFollowPlaylistFailed(message)
                                }
                            })
                            followingAction.followPlaylist(playlist.asin)
                            // Kept only while the follow is in flight; either follow result sets
                            // it back to null.
                            pendingFollowingAction = followingAction
                        } else {
                            handleDownloadBtnClick(
                                playlist,
                                downloadState,
                                shouldBlockDownload
                            )
                        }
                    }
                    // Cleared inside the offline-access callback rather than on completion, so it
                    // stays set until that check reports.
                    disposable = null
                }
            }) { throwable: Throwable ->
                Log.error(TAG, "An error was happened when downloading a catalog playlist: " + throwable.message)
                // Errors are only logged; the user sees no dialog or upsell.
                disposable = null
            }
    }

    /**
     * Builds the notification from the playlist title and an asin-keyed prime thumbnail. It passes
     * the asin as the final argument and never downloads non-added prime tracks.
     */
    internal fun handleDownloadBtnClick(
        playlist: CatalogPlaylist, downloadState: DownloadStateModel.DownloadState,
        shouldBlockDownload: Boolean
    ) {
        val thumbnailUri =
            ImageCacheUri.generateUri(ImageLoaderFactory.ItemType.PRIME_PLAYLIST_THUMBNAIL.intValue(), playlist.asin)
        val notificationInfo = NotificationInfo(playlist.title, null, thumbnailUri.toString())
        handleDownloadBtnClick(
            downloadState,
            notificationInfo,
            false,
            shouldBlockDownload,
            null,
            playlist.asin
        )
    }

    /**
     * A cold observable: each subscription runs the lookup again on the io scheduler. In RxJava 2,
     * an exception thrown by the lookup or a null result goes to the subscriber's error handler.
     */
    private fun getPlaylist(): Observable<CatalogPlaylist> {
        return Observable.create { subscriber: ObservableEmitter<CatalogPlaylist> ->
            subscriber.onNext(
                AmazonApplication.getLibraryItemFactory().getCatalogPlaylist(contentUri)
            )
            subscriber.onComplete()
        }
            .subscribeOn(Schedulers.io())
    }

    companion object {
        private val TAG = PlaylistDownloadAction::class.simpleName
    }
}
