/*
 * Writes a playlist's isEnhanced flag to the Cirrus database on an io thread and reports the
 * outcome on the main thread. The target row is the Playlist row whose _id equals the last path
 * segment of playlistUri.
 */
package com.amazon.mp3.detailpages.playlist.actions

import android.content.ContentValues
import android.content.Context
import android.net.Uri
import com.amazon.mp3.library.provider.source.cirrus.CirrusDatabase
import com.amazon.mp3.util.Log
import rx.Observable
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class PlaylistEnhanceAction(
    private val context: Context,
    private val playlistUri: Uri
) {

    fun setEnhanced(isEnhanced: Boolean, onFinished: ((Boolean) -> Unit)?) {
        Observable.create<Boolean> { subscriber ->
            updateEnhancedStateInDB(isEnhanced)
            subscriber.onNext(isEnhanced)
            subscriber.onCompleted()
        }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Reports true even when no row matched or the uri had no id segment, because the
                // update count is never checked.
                onFinished?.invoke(true)
            }, {
                Log.error(
                    TAG,
                    "An error happened when setting the enhanced state on a playlist, exception message: " +
                            it.message
                )
                onFinished?.invoke(false)
            })
    }

    private fun updateEnhancedStateInDB(isEnhanced: Boolean) {
        val values = ContentValues().apply {
            // Stored as the string "1" or "0", not as an integer.
            put("isEnhanced", if (isEnhanced) "1" else "0")
        }

        // A missing or empty last segment skips the write entirely.
        playlistUri.lastPathSegment?.takeIf { s ->
            s.isNotEmpty()
        }?.let {
            val db = CirrusDatabase.getWritableDatabase(context)
            // If update throws, the transaction is never marked successful and endTransaction
            // rolls it back. The error then reaches the subscriber, which calls onFinished(false).
            db.beginTransaction()
            try {
                db.update("Playlist", values, "_id=?", arrayOf(it))
                db.setTransactionSuccessful()
            } finally {
                db.endTransaction()
            }
        }
    }

    companion object {
        private val TAG = PlaylistEnhanceAction::class.simpleName
    }
}
