/*
 * Builds the Recents page data by reading recent items from the recently played manager and
 * playlists from the smart playlists provider. It wraps both in one page object. The reads are
 * done lazily inside an Observable, not when the method is called.
 */
package com.amazon.mp3.recents.repository

import com.amazon.mp3.recentlyplayed.RecentlyPlayedManager
import com.amazon.mp3.recents.RecentsSmartPlaylistsProvider
import com.amazon.mp3.recents.data.RecentsPageData

import rx.Observable
import rx.Subscriber

class RecentsDBRepository(
    private val mRecentlyPlayedManager: RecentlyPlayedManager,
    private val mRecentsSmartPlaylistsProvider: RecentsSmartPlaylistsProvider
) : RecentsRepository {
    override fun fetchRecentsPageGridData(): Observable<RecentsPageData> {
        // The body runs on each subscription, on whatever scheduler the caller subscribes on, and
        // emits exactly one page before completing.
        return Observable.create(Observable.OnSubscribe { subscriber: Subscriber<in RecentsPageData?> ->
            val recentItems =
                mRecentlyPlayedManager.queryRecentItems()
            val playlists =
                mRecentsSmartPlaylistsProvider.fetchRecentsPlaylistsData()
            subscriber.onNext(RecentsPageData(recentItems, playlists))
            subscriber.onCompleted()
        })
    }
}
