/*
 * Exposes recommended tracks for a user playlist as LiveData of paged lists. Each call builds a
 * data source factory over the shared database, recs cache, service and subscription provider. The
 * paging builder makes a new source from that factory whenever the current one is invalidated, as
 * happens after tracks are added.
 */
package com.amazon.music.curate.data

import androidx.lifecycle.LiveData
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import com.amazon.music.curate.data.database.PlaylistDB
import com.amazon.music.curate.data.database.RecsCache
import com.amazon.music.curate.model.VisualModel
import com.amazon.music.curate.provider.SubscriptionProvider
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class PlaylistRecsRepository internal constructor(
        val cache: PlaylistDB,
        val recsCache: RecsCache,
        val service: PlaylistService,
        val subscriptionProvider: SubscriptionProvider
) {

    fun getPlaylistRecs(userPlaylistId: String, onRecAdded: () -> Unit): LiveData<PagedList<VisualModel>> {
        LOG.debug("getPlaylistRecs($userPlaylistId)")

        val dataSourceFactory = PlaylistRecsDataSourceFactory(recsCache, cache, service, subscriptionProvider, onRecAdded, userPlaylistId)

        // The sources ignore the requested load size and return every recommendation in the
        // initial page.
        return LivePagedListBuilder(dataSourceFactory, PAGE_SIZE).build()
    }

    companion object {

        private val LOG: Logger = LoggerFactory.getLogger(PlaylistRecsRepository::class.java.simpleName)
        private const val PAGE_SIZE = 20
    }

}
