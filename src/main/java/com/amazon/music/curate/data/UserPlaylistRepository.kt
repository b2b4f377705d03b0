/*
 * Builds paged, observable data for a single user playlist's detail view and removes playlists
 * from the configured cache. getUserPlaylist passes the playlist id, the session id and every UI
 * callback into a PlaylistDetailDataSourceFactory. It then pages that factory through
 * LivePagedListBuilder and returns the paged list together with the factory's data source and
 * recs-loaded live data.
 */
package com.amazon.music.curate.data

import android.content.Context
import android.view.View

import androidx.paging.LivePagedListBuilder

import com.amazon.music.curate.model.Playlist
import com.amazon.music.curate.model.Track
import com.amazon.music.curate.provider.Configuration

import org.slf4j.LoggerFactory

class UserPlaylistRepository(private val configuration: Configuration,
                             private val context: Context) {

    companion object {
        private const val PAGE_SIZE = 20

        private val LOG = LoggerFactory.getLogger(UserPlaylistRepository::class.java.simpleName)
    }

    fun removeUserPlaylist(userPlaylistId: String) =
            configuration.cache!!.removePlaylist(userPlaylistId)

    fun getUserPlaylist(userPlaylistId: String,
                        onSeeMoreClickAction: (String) -> Unit,
                        onMoreClickAction: (View) -> Unit,
                        onPlayButtonClick: (Playlist, List<Track>, Int) -> Unit,
                        onShuffleButtonClick: (Playlist, List<Track>) -> Unit,
                        onDownloadButtonClick: (Playlist) -> Unit,
                        onShareButtonClick: (Playlist) -> Unit,
                        onStationButtonClick: (List<Track>) -> Unit,
                        onEditButtonClick: (Playlist) -> Unit,
                        onGetFragmentSessionId: () -> String?,
                        fragmentSessionId: String?
    ): PlaylistLiveData {

        LOG.debug("getUserPlaylist($userPlaylistId)")

        // The factory receives both the current fragmentSessionId and a callback to read it again
        // later.
        val dataSourceFactory = PlaylistDetailDataSourceFactory(
                configuration,
                context,
                userPlaylistId,
                fragmentSessionId,
                onGetFragmentSessionId,
                onSeeMoreClickAction,
                onMoreClickAction,
                onPlayButtonClick,
                onShuffleButtonClick,
                onDownloadButtonClick,
                onShareButtonClick,
                onStationButtonClick,
                onEditButtonClick)

        // The paged list loads PAGE_SIZE (20) items per page, and loading starts only once the
        // returned LiveData is observed.
        val pagedListLiveData = LivePagedListBuilder(
                dataSourceFactory,
                PAGE_SIZE
        ).build()

        // The factory's extra LiveData are bundled with the list so callers can observe data
        // source and recommendation state alongside the pages.
        return PlaylistLiveData(pagedListLiveData, dataSourceFactory.dataSourceLiveData,
                dataSourceFactory.recsLoadedLiveData)
    }


}
