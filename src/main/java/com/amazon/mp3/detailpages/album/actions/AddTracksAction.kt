/*
 * Adds prime tracks by asin to the local Cirrus database inside an RxJava 1 Observable that emits
 * the number of rows written and then completes. After the insert it notifies observers of
 * CirrusMediaSource.NOTIFICATION_URI and queues the same asins with AddRemovePrimeManager. The
 * work runs only when subscribed, on the subscribing thread.
 */
package com.amazon.mp3.detailpages.album.actions

import android.content.Context
import android.os.Handler
import android.os.HandlerThread

import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource
import com.amazon.mp3.library.service.sync.SyncService
import com.amazon.mp3.prime.cta.AddRemovePrimeManager
import com.amazon.mp3.util.PrimeContentUtil

import rx.Observable

class AddTracksAction(private val context: Context, private val asins: List<String>) {

    fun addTracks(): Observable<Int> {
        // The database is opened when addTracks is called, not when the Observable is subscribed.
        val writableDatabase = CirrusDatabase.getWritableDatabase(context)
        val observable: Observable<Int> = Observable.create { subscriber ->
            try {
                val rowsAffected = PrimeContentUtil.addPrimeTracksInDb(writableDatabase, asins)
                context.contentResolver.notifyChange(CirrusMediaSource.NOTIFICATION_URI, null)
                AddRemovePrimeManager.getInstance(context).queueTracksToAdd(asins)
                // When no row was written, one sync starts immediately and a second sync with a
                // different argument runs 4000 ms later on a temporary HandlerThread, which quits
                // itself after that post.
                if (rowsAffected == 0) {
                    SyncService.startSync(context, 1024)
                    val handlerThread = HandlerThread("BackgroundHandlerThread")
                    handlerThread.start()
                    val handler = Handler(handlerThread.looper)
                    handler.postDelayed(Runnable {
                        SyncService.startSync(context, 18)
                        handlerThread.quit()
                    }, 4000L)
                }
                subscriber.onNext(rowsAffected)
                subscriber.onCompleted()
            } catch (e: Exception) {
                // An exception thrown before onNext ends the stream with onError, so no count is
                // emitted.
                subscriber.onError(e)
            }
        }
        return observable
    }
    companion object {
        private val TAG = AddTracksAction::class.java.simpleName
    }
}
