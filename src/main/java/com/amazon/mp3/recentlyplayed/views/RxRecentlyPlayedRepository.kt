/*
 * Wraps the recently played query in an Observable that runs on RxJava's io scheduler, emitting
 * the full list once and then completing.
 */
package com.amazon.mp3.recentlyplayed.views

import android.content.Context
import com.amazon.mp3.recentlyplayed.RecentlyPlayedItem
import com.amazon.mp3.recentlyplayed.RecentlyPlayedManager
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

object RxRecentlyPlayedRepository {
    fun fetchRecentlyPlayedItems(context: Context): Observable<List<RecentlyPlayedItem>> {
        // The Observable is cold, so each subscription runs the query again. An exception thrown
        // by the query reaches subscribers as onError.
        return Observable.create<List<RecentlyPlayedItem>> { emitter ->
            emitter.onNext(
                RecentlyPlayedManager.getInstance(context).queryRecentItems()
            )
            emitter.onComplete()
        }.subscribeOn(Schedulers.io())
    }
}
