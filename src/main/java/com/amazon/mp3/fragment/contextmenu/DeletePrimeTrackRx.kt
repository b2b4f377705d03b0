package com.amazon.mp3.fragment.contextmenu

import android.content.Context

import com.amazon.mp3.download.MusicDownloader
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource
import com.amazon.mp3.prime.cta.AddRemovePrimeManager
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.PrimeContentUtil
import com.amazon.mp3.util.StringUtil

import io.reactivex.Single
import io.reactivex.schedulers.Schedulers

/**
 * Rx Wrapper for deleting locally stored prime tracks
 */
class DeletePrimeTrackRx {
    private val TAG = DeletePrimeTrackRx::class.java.simpleName
    /**
     * Cancels any download of the track with the given asin, marks it as not downloaded,
     * copies it as a catalog track and queues it for removal from the cloud.
     *
     * @return true if the track was queued for deletion, false otherwise
     */
    fun deleteTrack(context: Context, asin: String): Single<Boolean> {
        // The blank-ASIN and no-row paths emit false instead of an error. An exception thrown
        // inside this block reaches subscribers as onError. The work runs on the io scheduler.
        return Single.create<Boolean> { emitter ->
            // Blank asin - just return false
            if (StringUtil.isNullOrWhiteSpaces(asin)) {
                emitter.onSuccess(false)
                return@create
            }
            // The download is cancelled before the row update, so it stays cancelled even if the
            // update then fails and false is emitted.
            MusicDownloader.getInstance(context).cancel(asin)
            // mark as not downloaded in Cirrus
            val asinList = ArrayList<String>()
            asinList.add(asin)
            val db = CirrusDatabase.getWritableDatabase(context)
            val rowsAffected = PrimeContentUtil.markPrimeLibraryTracksAsNotDownloaded(db, asinList)
            // Zero rows means no prime library track matched. Nothing is copied, notified or
            // queued in that case.
            if (rowsAffected == 0) {
                Log.error(TAG, "Unable to update track %s for deletion", asin)
                emitter.onSuccess(false)
                return@create
            }
            PrimeContentUtil.copyAsCatalogTrackAndUpdatePlaylist(db, asinList)

            // notify observers of the library change
            context.contentResolver.notifyChange(CirrusMediaSource.NOTIFICATION_URI, null)
            // Cloud removal is queued only after the local database changes have been made.
            AddRemovePrimeManager.getInstance(context).queueTrackToRemove(asin)
            Log.info(TAG, "Put the track with asin: %s into deletion queue from cloud", asin)
            emitter.onSuccess(true)
        }.subscribeOn(Schedulers.io())
    }
}
