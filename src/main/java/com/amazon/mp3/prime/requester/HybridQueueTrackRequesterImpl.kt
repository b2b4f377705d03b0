/*
 * Implements HybridQueueTrackRequester with a request method that returns at once. The companion
 * holds a log tag, two sizes read from the app capabilities and a list of now-playing column
 * names.
 */
package com.amazon.mp3.prime.requester

import android.annotation.SuppressLint
import android.content.Context
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.starlight.provider.HybridQueueStateProvider

class HybridQueueTrackRequesterImpl(
        private val mContext: Context,
        private val hybridQueueStateProvider: HybridQueueStateProvider
): HybridQueueTrackRequester {

    /**
     * Nothing is queried or written, and onFinished is never called, so doToggle and asinToSkip
     * have no effect.
     */
    @SuppressLint("CheckResult")
    override fun requestHybridQueueAndUpdateDb(context: Context?, doToggle: Boolean, asinToSkip: String, onFinished: (() -> Unit)?) {
        // no-op
    }

    companion object {
        private val TAG = HybridQueueTrackRequester::class.java.simpleName
        /**
         * Read from the capabilities on first access, not when the companion loads, and fixed
         * after that first read.
         */
        private val BATCH_SIZE by lazy { AmazonApplication.getCapabilities().hybridQueueBatchSize }
        private val LOOKAHEAD_WINDOW_SIZE by lazy { AmazonApplication.getCapabilities().hybridQueueLookaheadWindowSize }
        private val NOW_PLAYING_PROJECTION = arrayOf(
                "_id",
                "uri",
                "udo",
                "shuffle",
                "luid",
                "asin",
                "catalog_playlist_id"
        )
    }
}
