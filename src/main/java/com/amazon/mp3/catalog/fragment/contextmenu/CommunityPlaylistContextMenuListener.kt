/*
 * Connects the community playlist context menu to playback, playlist state lookups and follow or
 * unfollow actions. One DefaultPlaylistStateProvider serves both the exposed state provider and
 * every status request, so menu state and refreshes go through the same object. Playback needs a
 * live activity, while the follow and unfollow actions get the activity as a parameter.
 */
package com.amazon.mp3.catalog.fragment.contextmenu

import androidx.fragment.app.FragmentActivity
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.detailpages.playlist.actions.PlaylistUnfollowAction
import com.amazon.mp3.fragment.contextmenu.CommunityPlaylistContextMenuProvider
import com.amazon.mp3.library.adapter.DefaultPlaylistStateProvider
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.provider.StateProvider
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource
import com.amazon.mp3.playlist.CatalogPlaylist
import com.amazon.mp3.prime.browse.metadata.PrimePlaylist
import com.amazon.mp3.task.FollowAndDownloadPrimePlaylistTask
import com.amazon.mp3.task.GetPrimePlaylistTracksTask
import com.amazon.mp3.util.PlaybackUtils
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import java.lang.ref.WeakReference

/**
 * Handles context menu actions for Community Playlists.
 */
class CommunityPlaylistContextMenuListener(activity: FragmentActivity) :
    CommunityPlaylistContextMenuProvider.CommunityPlaylistContextMenuProviderListener() {
    /**
     * Held weakly so this listener does not keep the activity alive; a cleared reference turns
     * playback requests into no-ops.
     */
    private val activityWeakReference = WeakReference(activity)
    private val defaultPlaylistStateProvider = DefaultPlaylistStateProvider(activity)

    override val playlistStateProvider: StateProvider<PrimePlaylist>
        get() = defaultPlaylistStateProvider

    override fun startPlaylistPlayback(
        playlist: PrimePlaylist,
        task: GetPrimePlaylistTracksTask.Task,
        isShuffle: Boolean
    ) {
        // If the activity is already gone, the request is dropped without any error.
        activityWeakReference.get()?.let { activity ->
            PlaybackUtils.startCommunityPlaylistPlayback(
                activity,
                playlist,
                playbackPageType,
                task,
                isShuffle
            )
        }
    }

    override fun updatePlaylistStatus(
        playlist: PrimePlaylist,
        listener: StateProvider.Listener<PrimePlaylist>?
    ) {
        // A null listener is passed straight to the provider, so it decides what happens with no
        // callback.
        defaultPlaylistStateProvider.requestState(playlist, listener)
    }

    override fun followAndDownloadPlaylist(
        activity: FragmentActivity,
        playlist: PrimePlaylist,
        isDownload: Boolean
    ) {
        // The follow/download task is started first, and then the playlist's state is requested
        // again so the menu can reflect the change.
        FollowAndDownloadPrimePlaylistTask(activity, playlist, isDownload).execute()
        updatePlaylistStatus(playlist)
    }

    override fun unFollowPlaylist(activity: FragmentActivity, playlist: PrimePlaylist) {
        // Builds the "cirrus" tracks content URI for this playlist and resolves it to a library
        // item. Only a CatalogPlaylist result leads to an unfollow; any other result does nothing.
        val uri =
            MediaProvider.PrimePlaylists.Tracks.getContentUri("cirrus", playlist.playlistId)
        val mediaObject = AmazonApplication.getLibraryItemFactory()
            .getCatalogPlaylist(uri)
        if (mediaObject is CatalogPlaylist) {
            PlaylistUnfollowAction(
                activity,
                mediaObject.asin,
                mediaObject.luid,
                CirrusMediaSource.matchCloud(mediaObject.contentUri)
            ).unfollowPlaylist()
        }
    }

    /**
     * Page type passed to playback started from this menu.
     */
    val playbackPageType: PlaybackPageType
        get() = PlaybackPageType.PRIME_BROWSE_SEARCH
}
