package com.amazon.music.curate.data

import com.amazon.music.curate.data.database.PlaylistDB
import com.amazon.music.curate.model.Playlist
import com.amazon.music.curate.model.VisualModel
import com.amazon.music.curate.model.VisualRowItem
import java.util.concurrent.TimeUnit
import org.slf4j.Logger
import org.slf4j.LoggerFactory
import rx.Observer
import rx.android.schedulers.AndroidSchedulers

/**
 * This class will handle communication with our backend, manage expiry in cache, and
 * find items that need to be refreshed when they expire.
 */
internal class PersonalizedPlaylistsBoundaryCallback(private val service: PlaylistService,
                                                     private val localDB: PlaylistDB) :
        PlaylistsBoundaryCallback(service, localDB) {

    override fun onItemAtEndLoaded(itemAtEnd: VisualModel) {
        LOG.debug("onItemAtEndLoaded")
    }

    /**
     * @param itemAtFront the item at the front of the PagedList
     */
    override fun onItemAtFrontLoaded(itemAtFront: VisualModel) {
        LOG.debug("onItemAtFrontLoaded")
        // Only row items carry an expiry. Any other model at the front never triggers a refresh.
        if (itemAtFront is VisualRowItem && isItemExpired(itemAtFront.expiryTime)) {
            requestAndSaveData()
        }
    }


    override fun getNextPage(token: String?, onCompleted: (String?, List<Playlist>) -> Unit, onError: () -> Unit) {
        // Results are observed on the main thread, so both onCompleted and onError run there.
        this.service.getPersonalizedPlaylists().observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<GetPersonalizedPlaylistsResponse> {
                    override fun onNext(response: GetPersonalizedPlaylistsResponse?) {
                        LOG.debug("Adding ${response!!.playlists.size} playlists to cache")
                        // A null token is passed on, so no further page token follows this
                        // response.
                        onCompleted(null, response.playlists)
                    }

                    override fun onError(e: Throwable?) {
                        LOG.warn("Failed to retrieve playlists", e)
                        onError.invoke()
                    }

                    // Completion needs no work because onNext already handed over the playlists.
                    override fun onCompleted() {}
                })
    }

    /**
     * Whenever we store data in the cache, we need to compute an "expiration" which will be modeled
     * as time in seconds. If the time since 1970 is greater than that, then the data
     * is expired. If the expiration is never set (or not set for this particular playlist), then we will
     * use Long.MAX_VALUE.
     */
    private fun isItemExpired(itemExpiryTime: Long?): Boolean {
        // A missing expiry counts as never expiring. Example: an expiry of 1000 with now at 1001
        // seconds is expired, but at 1000 it is not, because the check is strictly less than.
        return itemExpiryTime?.let {
            it < TimeUnit.MILLISECONDS.toSeconds(System.currentTimeMillis())
        } ?: false
    }

    companion object {
        private val LOG: Logger = LoggerFactory.getLogger(PersonalizedPlaylistsBoundaryCallback::class.java.simpleName)
    }
}
