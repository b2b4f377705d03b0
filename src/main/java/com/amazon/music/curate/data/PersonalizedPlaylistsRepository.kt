/*
 * Serves personalized playlists from the local PlaylistDB as a live paged list of rows, and lets
 * the caller clear that cache. Each row carries its playlist's expiry time. When the front item
 * loads, PersonalizedPlaylistsBoundaryCallback checks that time and requests fresh data from the
 * service if it has passed. Clicks go to the caller's callbacks, and context menus go to the
 * overflow provider taken from Configuration.
 */
package com.amazon.music.curate.data

import android.content.Context
import android.view.View
import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.amazon.music.curate.R
import com.amazon.music.curate.data.database.PlaylistDB
import com.amazon.music.curate.model.Playlist
import com.amazon.music.curate.model.VisualModel
import com.amazon.music.curate.model.VisualRowItem
import com.amazon.music.curate.provider.Configuration
import com.amazon.music.curate.provider.OverflowMenuProvider
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import rx.android.schedulers.AndroidSchedulers

class PersonalizedPlaylistsRepository (private val context: Context,
                                       private val configuration: Configuration,
                                       private val cache: PlaylistDB,
                                       private val service: PlaylistService) {

    /**
     * This is read once at construction; the !! throws NullPointerException if the configuration
     * has no provider.
     */
    private val overflowMenuProvider: OverflowMenuProvider = configuration.overflowMenuProvider!!
    fun getPersonalizedPlaylists(onClickAction: (Playlist) -> Unit,
                                 onMoreClickAction: (View) -> Unit): LiveData<PagedList<VisualModel>> {
        // The expiry time is copied onto each row so the boundary callback can compare it with the
        // current time in seconds; a null expiry counts as not expired.
        val dataSourceFactory = cache.getPersonalizedPlaylists().map<VisualModel> { playlist ->
            VisualRowItem.Builder(playlist.id, playlist.artworkUrl, playlist.title)
                    .secondaryText(context.resources.getString(R.string.playlist_label))
                    .onClick {
                        onClickAction.invoke(playlist)
                    }
                    .onMoreClick { view ->
                        onMoreClickAction.invoke(view)

                    }
                    .onShowContextMenu { menu, inflater ->
                        overflowMenuProvider.showOverflowMenu(playlist, menu, inflater)
                    }
                    .expiryTime(playlist.expiryTime)
                    .build()

        }

        // A new callback is created on every call, so each returned LiveData gets its own.
        val boundaryCallback = PersonalizedPlaylistsBoundaryCallback(service, cache)
        // Int keys come from the database factory, and with PAGE_SIZE of 1 each load fetches a
        // single row.
        return LivePagedListBuilder<Int, VisualModel>(dataSourceFactory, PAGE_SIZE)
            .setBoundaryCallback(boundaryCallback).build()
    }

    fun deletePersonalizedPlaylists() {
        // The deletion result is observed on the main thread, and success or failure is logged.
        cache.deletePersonalizedPlaylists().observeOn(AndroidSchedulers.mainThread())
                .subscribe({ LOG.debug("deletePersonalizedPlaylists successful")},
                        { e -> LOG.error("deletePersonalizedPlaylists failed", e) })
    }

    companion object {
        private val LOG: Logger = LoggerFactory.getLogger(
            PersonalizedPlaylistsRepository::class.java.simpleName
        )
        private const val PAGE_SIZE = 1
    }
}
