package com.amazon.mp3.prime.requester

import android.content.Context

/**
 * Requests the hybrid (audio and video) queue for the playing track and writes it to the
 * database, optionally toggling between the two.
 */
interface HybridQueueTrackRequester {
    fun requestHybridQueueAndUpdateDb(context: Context?, doToggle: Boolean, asinToSkip: String, onFinished: (() -> Unit)?)
}
