/*
 * Adds a prime playlist's tracks to the now playing queue, either to play next or at the end.
 * Playlists already in the library are queued straight from their content URI; others have their
 * tracks fetched through a task, which then queues them.
 */
package com.amazon.mp3.fragment.contextmenu

import android.app.Activity
import com.amazon.mp3.library.item.CatalogContent
import com.amazon.mp3.library.provider.MediaProvider
import com.amazon.mp3.library.provider.StateProvider
import com.amazon.mp3.library.provider.source.nowplaying.NowPlayingQueueUtil
import com.amazon.mp3.prime.browse.metadata.PrimePlaylist
import com.amazon.mp3.task.GetPrimePlaylistTracksTask
import com.amazon.music.find.model.search.SearchItem
import com.amazon.music.metrics.mts.event.types.PlaybackPageType

object PrimePlaylistContextMenuUtil {
    fun <D> addTracksToQueue(activity: Activity?, playlist: D?, playNext: Boolean, playlistStateProvider: StateProvider<PrimePlaylist>?)
            where D : SearchItem, D : CatalogContent {
        if (playlist != null) {
            // With no state provider the library path is taken and the cast is never evaluated;
            // with a provider, the playlist must also be a PrimePlaylist or the cast throws.
            if (playlistStateProvider == null || playlistStateProvider.isInLibrary(playlist as PrimePlaylist)) {
                val uri = MediaProvider.PrimePlaylists.getContentUri("cirrus", playlist.asin)
                NowPlayingQueueUtil.getInstance().addToPlayQueue(uri, playNext)
            } else {
                // playNext picks PLAY_NEXT, otherwise ADD_TO_PLAYQUEUE; the task is built with the
                // activity, which may be null, and a null third argument.
                val task = if (playNext) GetPrimePlaylistTracksTask.Task.PLAY_NEXT else GetPrimePlaylistTracksTask.Task.ADD_TO_PLAYQUEUE
                val browseTask = GetPrimePlaylistTracksTask.createPlaybackTask(
                    activity, playlist.asin, null as String?, PlaybackPageType.PRIME_BROWSE_PLAYLISTS_LIST, task
                )
                browseTask.execute()
            }
        }
    }
}
