package com.amazon.mp3.catalog.fragment.provider

import android.content.Context
import android.content.Intent
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import com.amazon.mp3.account.credentials.AccountCredentialUtil
import com.amazon.mp3.activity.MusicLauncherActivity
import com.amazon.mp3.activity.NetworkErrorDialogActivity
import com.amazon.mp3.activity.settings.LastViewedScreenUtil
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.download.MusicDownloaderKt
import com.amazon.mp3.fragment.contextmenu.RemoveLibraryContentProvider
import com.amazon.mp3.library.item.AbstractItem
import com.amazon.mp3.library.item.Album
import com.amazon.mp3.library.item.MusicTrack
import com.amazon.mp3.library.item.Playlist
import com.amazon.mp3.library.item.factory.CirrusSourceLibraryItemFactory
import com.amazon.mp3.playlist.CatalogPlaylist
import com.amazon.mp3.prime.ContentUnavailableReason
import com.amazon.mp3.prime.ContentUnavailableReason.ASSET_IS_PRE_WIDEVINE
import com.amazon.mp3.prime.ContentUnavailableReason.CUSTOMER_DATA_NOT_READY
import com.amazon.mp3.prime.ContentUnavailableReason.DEVICE_NOT_PRIME_AUTHORIZED
import com.amazon.mp3.prime.ContentUnavailableReason.DOWNLOAD_CORRUPTED
import com.amazon.mp3.prime.ContentUnavailableReason.FILE_DOES_NOT_EXIST
import com.amazon.mp3.prime.ContentUnavailableReason.FILE_DOES_NOT_EXIST_ON_DISK
import com.amazon.mp3.prime.ContentUnavailableReason.NOT_AVAILABLE_OFFLINE
import com.amazon.mp3.prime.ContentUnavailableReason.NO_NETWORK
import com.amazon.mp3.util.BauhausToastUtils.showTextToast
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.ConnectivityUtil.checkConnectivityAndShowDialog
import com.amazon.mp3.util.ContentAccessUtil
import com.amazon.mp3.util.ContentAccessUtil.ContentAccessOperation
import com.amazon.mp3.util.ContentEnabilityDialogUtil.getDialogForDisabledReason
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.PrimeContentUtil
import com.amazon.mp3.util.extensions.showDialogFragment
import com.amazon.music.media.playback.util.AndroidUtils
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.metadata.UserPlaylistMetadata
import com.amazon.music.views.library.providers.ContentEnabilityProvider

/**
 * Responsible for supplying information about content eligibility
 */
open class LibraryContentEnabilityProvider(
    protected val context: Context,
    private val activity: FragmentActivity?
) : ContentEnabilityProvider {

    private val TAG = LibraryContentEnabilityProvider::class.java.simpleName

    /**
     * {@inheritDoc}
     */
    override fun isContentAccessAvailable(metadata: ContentMetadata): Boolean {
        // The lookup runs before the type check, so every branch uses it. A null item disables
        // album and playlist metadata and non-suggested tracks.
        val contentItem = CirrusSourceLibraryItemFactory(context).getItem(metadata.uri)
        var isContentEnabled = true

        if (metadata is TrackMetadata) {
            // Suggested tracks are always enabled, before the container is looked at.
            if (metadata.isSuggestion) return true
            val trackMediaItem = contentItem as? MusicTrack

            // If this track is coming from an album or playlist and the album or playlist is not eligible
            // then the track should not be available
            val containerUri = metadata.containerMetadata?.uri
            // This must run before the check below, which reads these fields. If the item is not a
            // MusicTrack, trackMediaItem is null and the check returns false.
            trackMediaItem?.setParentEligibilities(
                CirrusSourceLibraryItemFactory(context).getItem(containerUri))
            trackMediaItem?.collectionUri = containerUri
            isContentEnabled = isContentAccessAvailable(trackMediaItem)
        } else if (metadata is AlbumMetadata || metadata is PlaylistMetadata || metadata is UserPlaylistMetadata) {
            isContentEnabled = isContentAccessAvailable(contentItem)
        }
        // Metadata other than tracks, albums and playlists keeps the default and counts as
        // enabled.
        return isContentEnabled
    }

    /**
     * Checks if content is available for playback / navigation to detail view.
     * If false, then the custom disabled item layout is inflated instead.
     *
     * @param contentItem - the content item.
     * @return true if content is available for playback/navigation to detail view, false otherwise.
     */
    fun isContentAccessAvailable(contentItem: AbstractItem?): Boolean =
        contentItem != null &&
                when (contentItem) {
                    is MusicTrack, is Album, is Playlist, is CatalogPlaylist -> {
                        // A null item is unavailable. Item types other than these four are always
                        // available.
                        isContentAvailableOnClick(contentItem)
                    }
                    else -> true
                }

    /**
     * {@inheritDoc}
     */
    override fun handleContentAccessUnavailable(metadata: ContentMetadata) {
        val contentItem = CirrusSourceLibraryItemFactory(context).getItem(metadata.uri)
        contentItem?.let {
            handleContentAccessUnavailable(it)
        }
    }

    /**
     * Shared functionality for handling enability related events
     *
     * @param item - the content item trying to be accessed
     */
    open fun handleContentAccessUnavailable(item: AbstractItem) {
        // This is the raw reason, without the filtering in getContentUnavailableReason. NO_NETWORK
        // and remote pre-Widevine reasons therefore reach the generic dialog below.
        val enabilityReason = ContentAccessUtil.getPlayCatalogContentUnavailableReason(item)
        when {
            // When no reason is known, fall back to the connectivity check and its dialog.
            enabilityReason == null -> checkConnectivityAndShowDialog(activity)
            enabilityReason === DEVICE_NOT_PRIME_AUTHORIZED -> {
                tryToResolveDeviceNotAuthorized(item)
            }
            enabilityReason === FILE_DOES_NOT_EXIST_ON_DISK -> {
                // The toast shows only for download state 0. Other states give no feedback.
                if (item.getDownloadState() == 0) {
                    showTextToast(
                        activity,
                        context.getString(R.string.sd_card_not_found_toast),
                        Toast.LENGTH_LONG
                    )
                }
            }
            enabilityReason === FILE_DOES_NOT_EXIST ||
            enabilityReason === DOWNLOAD_CORRUPTED -> {
                val asin = item.asin
                // A redownload needs the asin; without it only a warning is logged. The dialog is
                // hosted on the current foreground activity, not on the one held here.
                if (asin != null) {
                    MusicDownloaderKt.showQueueInvalidTrackRedownloadDialog(asin, AndroidUtils.getCurrentActivity())
                } else {
                    Log.warning(
                        TAG,
                        "Corrupted item cannot be redownloaded. Asin is null for contentItem of type"
                    )
                }
            }
            enabilityReason === CUSTOMER_DATA_NOT_READY -> {
                checkConnectivityAndShowDialog(activity)
            }
            else -> {
                // Every remaining reason, including NO_NETWORK and NOT_AVAILABLE_OFFLINE, gets the
                // reason-specific dialog.
                showContentEnabilityDialog(enabilityReason, item)
            }
        }
    }

    /**
     * Returns the reason a library item is unavailable or null.
     *
     * @param contentItem - the item
     * @return a {@link ContentUnavailableReason} or null.
     */
    private fun getContentUnavailableReason(contentItem: AbstractItem): ContentUnavailableReason? {
        val enabilityReason = ContentAccessUtil.getPlayCatalogContentUnavailableReason(contentItem)
        // A remote pre-Widevine asset and a missing network never disable the item here.
        if (enabilityReason === ASSET_IS_PRE_WIDEVINE && contentItem.isRemote()
            || enabilityReason === NO_NETWORK) {
            return null
        }

        val isAlbumOrPlaylist = contentItem is Album || contentItem is Playlist
        val isUnavailableOffline = (isAlbumOrPlaylist || contentItem is CatalogPlaylist)
                && enabilityReason === NOT_AVAILABLE_OFFLINE
        // Tracks are blocked by any reason. Albums and playlists are blocked only by
        // NOT_AVAILABLE_OFFLINE, so other reasons leave them enabled.
        return if (contentItem is MusicTrack || isUnavailableOffline) {
            enabilityReason
        } else {
            null
        }
    }

    /**
     * Checks if an item is available for playback on click.
     *
     * @param contentItem - a common library item.
     * @return true if the item is available on click.
     */
    protected open fun isContentAvailableOnClick(contentItem: AbstractItem): Boolean {
        // If the viewed source is local or the item itself is local, the test switches to offline
        // availability.
        val isLocalSource = LastViewedScreenUtil.isSourceLocal(context) || contentItem.isLocal
        // The reason check is a fallback. An item that fails the availability test is still
        // enabled when no blocking reason is found.
        return !isLocalSource && contentItem.isAvailable ||
                isLocalSource && contentItem.isAvailableOffline ||
                getContentUnavailableReason(contentItem) == null
    }

    /**
     * If the user won't be able to access content due to a device being unauthorized for Prime,
     * this will attempt to automatically resolve the enability problem through a deregistration.
     */
    private fun tryToResolveDeviceNotAuthorized(item: AbstractItem) {
        val credentials = AccountCredentialUtil.get(context)
        // isSignedIn is read only after this sync, so the branch below reflects any change the
        // sync made.
        credentials.synchronizeWithDeviceRegistration(activity, false)

        if (credentials.isSignedIn) {
            // a deregistration occurred, so all the tracks from the list may now be available
            // and we must attempt to detect any changes
            PrimeContentUtil.tryToAutoResolveEnabilityProblem(item) { trackAvailable, reason ->
                if (!trackAvailable && reason != null) {
                    // The dialog appears only when the retry reports the track still unavailable
                    // with a reason. Otherwise nothing is shown.
                    showContentEnabilityDialog(reason, item)
                }
            }
        } else {
            // the device is not signed in, so trigger the sign in flow
            context.startActivity(Intent(context, MusicLauncherActivity::class.java))
        }
    }

    /**
     * Shows the content eligibility dialog.
     *
     * @param reason - the {@link ContentUnavailableReason} for track unavailability
     * @param item   - the item to delete if appropriate
     */
    protected fun showContentEnabilityDialog(
        reason: ContentUnavailableReason,
        item: AbstractItem
    ) {
        // The plain context is used when no activity is held. The dialog is still only displayed
        // when an activity exists.
        val dialog = getDialogForDisabledReason(
            activity ?: context,
            reason,
            { deleteContent(item) },
            item.itemTypeName,
            item,
            ContentAccessOperation.STREAM
        )
        activity?.showDialogFragment(dialog)
    }

    /**
     * Removes track or remote track from the Library either locally or from the Cloud.
     *
     * @param item - the item that needs to be removed.
     */
    private fun deleteContent(item: AbstractItem) {
        // If USER is OFFLINE, then remote tracks cannot be removed from the library
        if (item.isRemote && !ConnectivityUtil.hasAnyInternetConnection()) {
            context.startActivity(NetworkErrorDialogActivity.getStartIntent(context))
            return
        }
        // Only tracks are removed. Other item types reaching this from the dialog are ignored.
        if (item is MusicTrack) {
            val removeProvider = RemoveLibraryContentProvider(activity, null)
            removeProvider.removeTrackFromCloud(item)
        }

    }

    /**
     * Enabling is never refused at this level; availability is judged separately by
     * isContentAccessAvailable.
     */
    override fun shouldEnableContent(metadata: ContentMetadata): Boolean {
        return true
    }
}
