package com.amazon.mp3.playlist

import android.content.Context

import com.amazon.mp3.playlist.db.PrimePlaylistDatabaseManager
import com.amazon.mp3.prime.PrimePlaylistUtil

import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import rx.subscriptions.CompositeSubscription

/**
 * Provides methods to start and stop the fetching of an entity playlist, along with the inclusion of a listener to be
 * notified when the fetch has completed.
 */
object EntityPlaylistProvider {
    private val TAG = EntityPlaylistProvider::class.java.simpleName
    /**
     * One subscription is shared by every caller, so stop() cancels all in-progress fetches, not
     * just one fragment's.
     */
    private var compositeSubscription = CompositeSubscription()

    /**
     * Begins fetching of an entity playlist on an IO thread. Then, on the main thread, the listener is notified with
     * the fetched CatalogPlaylist or with the error that occurred.
     */
    fun startPlaylistFetch(
        context: Context?, entityId: String?, entityType: PlaylistSeedEntityType?,
        fetchListener: EntityPlaylistFetchListener
    ) {
        compositeSubscription.add(
            Observable.create<CatalogPlaylist> { subscriber: Subscriber<in CatalogPlaylist> ->
                try {
                    val primePlaylistDatabaseManager =
                        PrimePlaylistDatabaseManager(context?.applicationContext)
                    val catalogPlaylist = PrimePlaylistUtil.fetchEntityPlaylist(
                        primePlaylistDatabaseManager, 0, entityId, entityType
                    )
                    subscriber.onNext(catalogPlaylist)
                } catch (e: Exception) {
                    subscriber.onError(e)
                }
                // This also runs after onError. The subscriber built by subscribe ignores events
                // after the first terminal one, so the listener is told once, through either
                // onNext or onError.
                subscriber.onCompleted()
            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(
                { playlist -> fetchListener.onEntityPlaylistFetchCompleted(playlist) },
                { error -> fetchListener.onEntityPlaylistFetchError(error) }
            )
        )
    }

    /**
     * Unsubscribes from any in-progress playlist fetch processes so that they do not continue after the user has left
     * the fetch page.
     */
    fun stop() {
        // An unsubscribed CompositeSubscription unsubscribes anything added to it right away. It
        // is therefore replaced so that later fetches can still run.
        if (compositeSubscription != null && !compositeSubscription.isUnsubscribed()) {
            compositeSubscription.unsubscribe()
            compositeSubscription = CompositeSubscription()
        }
    }
}
