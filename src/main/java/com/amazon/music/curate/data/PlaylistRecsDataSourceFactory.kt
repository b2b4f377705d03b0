/*
 * Builds a one-page list of recommended tracks for a playlist, each row with an add button.
 * Recommendations come from a cache, or from the service when the cache has none, and the service
 * result then fills the cache. Add taps feed an Rx stream that batches them per second and appends
 * them to the playlist in the database. It then drops them from the cached recs and invalidates
 * the source, so the paging library creates a fresh source that reloads the shorter list.
 */
package com.amazon.music.curate.data

import androidx.paging.DataSource
import androidx.paging.PageKeyedDataSource
import com.amazon.music.curate.data.database.PlaylistDB
import com.amazon.music.curate.data.database.RecsCache
import com.amazon.music.curate.model.AddButtonStyle
import com.amazon.music.curate.model.Playlist
import com.amazon.music.curate.model.Track
import com.amazon.music.curate.model.VisualModel
import com.amazon.music.curate.model.VisualRowItem
import com.amazon.music.curate.provider.SubscriptionProvider
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import org.slf4j.LoggerFactory
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.concurrent.TimeUnit

/**
 * Each created source reads and writes recs under playlistId; onRecAdded runs on the main thread
 * after each saved batch of added tracks.
 */
internal class PlaylistRecsDataSourceFactory(
        private val recsCache: RecsCache,
        private val cache: PlaylistDB,
        private val service: PlaylistService,
        private val subscriptionProvider: SubscriptionProvider,
        private val onRecAdded: () -> Unit,
        private val playlistId: String) :
        DataSource.Factory<String, VisualModel>() {
    /**
     * The paging library calls this again after every invalidation, so each source owns its own
     * add stream and subscription.
     */
    override fun create(): DataSource<String, VisualModel> {
        return object : PageKeyedDataSource<String, VisualModel>() {

            /**
             * Set inside the stream's create block when the subscription starts, before the
             * emitter is stored, so it is ready before any track reaches the append step.
             */
            private lateinit var playlist: Playlist
            /**
             * Emitter of the add stream; it stays null until the stream is subscribed on the io
             * scheduler, and the safe calls drop any taps made before then.
             */
            private var appendSubscriber: Subscriber<in Track>? = null

            init {
                // Added tracks are batched per second, appended to the playlist, then removed from the recs
                 val subscription = Observable.create<Track> {
                    // Runs on an io thread because of subscribeOn below.
                    this.playlist = cache.getPlaylist(playlistId)
                     appendSubscriber = it

                }.buffer(1, TimeUnit.SECONDS)
                         .filter { items ->
                         !items.isEmpty()
                     }
                         .map { items ->
                         cache.appendTracksToPlaylist(playlist.id, items)
                         // Passes the same batch on so the main-thread step removes exactly these
                         // tracks from the recs, e.g. three taps within one second give one
                         // insert, one removal and one invalidation.
                         items
                     }
                         .subscribeOn(Schedulers.io())
                         .observeOn(AndroidSchedulers.mainThread())
                         .subscribe({
                                        // Ends this source's stream after its first saved batch;
                                        // the replacement source built after invalidation opens a
                                        // new one.
                                        appendSubscriber?.onCompleted()
                                        recsCache.removeRecs(playlistId, it)
                                        LOG.debug("Invalidating data source")
                                        // Invalidation unsubscribes this stream through the
                                        // callback below and makes the paging library call create
                                        // again, whose loadInitial reads the trimmed cache.
                                        invalidate()
                                        onRecAdded()
                                    }, {
                                        LOG.error("Failed to insert track", it)
                                        // A fresh source gets a new add stream, so later taps are
                                        // handled again.
                                        if (appendSubscriber != null) {
                                            invalidate()
                                        }
                                    })
                // Ties the stream's lifetime to this source, so an invalidated source stops saving
                // taps.
                addInvalidatedCallback { subscription.unsubscribe() }
            }

            override fun loadInitial(params: LoadInitialParams<String>,
                                     callback: LoadInitialCallback<String, VisualModel>) {
                try {
                    var recs = recsCache.getRecs(playlistId)
                    // An empty cached entry counts as missing, so once every rec has been added a
                    // fresh set is fetched.
                    if (recs == null || recs.tracks.isEmpty()) {
                        try {
                            // Deduplicated by asin before caching, e.g. two service entries with
                            // the same asin become one row.
                            recs = RecsCache.Entry(service.getUserPlaylistRecs(playlistId, subscriptionProvider.getContentSubscriptionMode()).tracks
                                .distinctBy { it.asin }
                                .toMutableList(), RecsCache.Type.RECOMMENDATIONS)
                            recsCache.putRecs(playlistId, recs)
                        } catch (e: ServiceException) {
                            // After this failure recs stays null or empty, and an empty list is
                            // delivered below.
                            LOG.error("Failed to get recs from service", e)
                        }
                    }
                    // Null previous and next keys make the whole list one page, so the paging
                    // library asks for no more pages.
                    callback.onResult(recs
                                              ?.tracks
                                              ?.mapIndexed { i, track ->
                                                  VisualRowItem.Builder(track.asin, track.albumImageUrl, track.title)
                                                          .secondaryText(track.artistName)
                                                          .addButton(VisualRowItem.AddButton(
                                                                  AddButtonStyle.ADD_INLINE) {
                                                              // The tap is reported with the row's index i, e.g.
                                                              // the third row reports position 2.
                                                              val event = UiClickEvent.builder(
                                                                      ActionType.ADD_TO_PLAYLIST)
                                                                      .withPageType(PageType.DETAIL_USER_PLAYLIST_SEE_MORE_RECS)
                                                                      .withEntityId(track.asin)
                                                                      .withEntityIdType(EntityIdType.ASIN)
                                                                      .withInteractionType(
                                                                              InteractionType.TAP)
                                                                      .withEntityPos(i)
                                                                      .build()
                                                              MetricsHolder.getManager().handleEvent(event)
                                                              // Rows of an invalidated source can still be on
                                                              // screen, and their taps are skipped so they do not
                                                              // reach the old stream.
                                                              if (!isInvalid) {
                                                                  appendSubscriber?.onNext(track)
                                                              }
                                                          })
                                                          .build()
                                              } ?: listOf(), null, null)

                } catch (e: ServiceException) {
                    LOG.error("Failed to load recs for playlist $playlistId", e)
                }
            }

            override fun loadBefore(params: LoadParams<String>,
                                    callback: LoadCallback<String, VisualModel>) {
                TODO("not implemented")
            }

            override fun loadAfter(params: LoadParams<String>,
                                   callback: LoadCallback<String, VisualModel>) {
                TODO("not implemented")
            }
        }
    }

    companion object {
        val LOG = LoggerFactory.getLogger(PlaylistRecsDataSourceFactory::class.java.simpleName)
    }
}
