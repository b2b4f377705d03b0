/*
 * Supplies pages of user playlists to the base PlaylistsBoundaryCallback by requesting them from
 * PlaylistService. For each token, getNextPage subscribes to the service observable and moves
 * delivery to the Android main thread. It then reports each response's next token and playlists
 * through the caller's onCompleted, or calls onError once on failure.
 */
package com.amazon.music.curate.data

import com.amazon.music.curate.data.database.PlaylistDB
import com.amazon.music.curate.model.Playlist

import org.slf4j.LoggerFactory

import rx.Observer
import rx.android.schedulers.AndroidSchedulers

class UserPlaylistsBoundaryCallback(
    private val service: PlaylistService,
    private val localDB: PlaylistDB
) : PlaylistsBoundaryCallback(service, localDB) {
    companion object {
        private val LOG = LoggerFactory.getLogger(UserPlaylistsBoundaryCallback::class.java.simpleName)
    }

    override fun getNextPage(token: String?, onCompleted: (String?, List<Playlist>) -> Unit, onError: () -> Unit) {
        service.getUserPlaylists(token)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(object : Observer<GetUserPlaylistsResponse> {
                // The stream's own completion is ignored, because results are handed to the caller
                // from onNext instead.
                override fun onCompleted() {
                    // No-OP
                }

                override fun onError(e: Throwable?) {
                    LOG.warn("Failed to retrieve playlists", e)
                    onError.invoke()
                }

                override fun onNext(response: GetUserPlaylistsResponse?) {
                    LOG.debug("Adding ${response!!.playlists.size} playlists to cache. Next token is ${response.token}")
                    // The token is returned together with the playlists so the base callback can
                    // ask for the following page.
                    onCompleted.invoke(response.token, response.playlists)
                }
            })
    }
}
