/*
 * Handles a voice search from the media session. A blank query, or a search with no usable result,
 * puts the session into an error state; otherwise the first result goes to the automotive playback
 * handler. The search runs in an IO coroutine because LegacyVoiceSearchBrowserImpl.search blocks,
 * and playback is started back on the main dispatcher. The play flag only decides whether playback
 * starts; searching and error reporting happen either way.
 */
package com.amazon.mp3.auto.googleAssistant

import android.content.Context
import android.os.Bundle
import android.support.v4.media.session.MediaSessionCompat
import android.support.v4.media.session.PlaybackStateCompat
import com.amazon.mp3.auto.playback.AutomotivePlaybackHandler
import com.amazon.mp3.auto.provider.LegacyVoiceSearchBrowserImpl
import com.amazon.mp3.util.Log
import com.amazon.music.media.playback.config.OnMediaSearchHandler
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Answers the media session's play-from-search requests with the catalog search and plays the
 * best result. A query with no playable result sets the session's error state.
 */
class LegacyVoiceSearchHandler(
    private val context: Context,
    private val searchBrowser: LegacyVoiceSearchBrowserImpl,
    private val mediaSession: MediaSessionCompat?
) : OnMediaSearchHandler {

    /**
     * Each onMediaSearch call launches one coroutine in this scope, and nothing in this class
     * cancels it.
     */
    private val searchScope = CoroutineScope(Dispatchers.IO)
    /**
     * Plays the chosen item, with the automotive browse home given as both the UI page type and
     * the playback page type.
     */
    private val playbackHandler = AutomotivePlaybackHandler(
        context, PageType.AUTOMOTIVE_OS_BROWSE_HOME, PlaybackPageType.AUTOMOTIVE_OS_BROWSE_HOME)

    override fun onMediaSearch(query: String?, extras: Bundle?, play: Boolean) {
        Log.debug(TAG, "onMediaSearch play=$play query=$query")
        // A null, empty or whitespace-only query, such as "  ", goes straight to the error state
        // and starts no coroutine.
        if (query.isNullOrBlank()) {
            onNoResult("Empty voice query")
            return
        }
        searchScope.launch {
            // A search that throws is logged and treated like one with no results, so it also ends
            // in onNoResult.
            val results = try {
                searchBrowser.search(query)
            } catch (e: Exception) {
                Log.error(TAG, "Voice search failed: $e")
                null
            }
            // A null list (search not configured, or it failed) and an empty list both give null
            // here; otherwise the first item is taken as the best match.
            val best = results?.firstOrNull()
            if (best == null) {
                onNoResult("No playable result for the voice query")
                return@launch
            }
            // A prepare-only request searches but starts nothing.
            if (play) {
                // Playback is started on the main thread with only the single best item.
                withContext(Dispatchers.Main) { playbackHandler.handleMediaBrowseRequest(best) }
            }
        }
    }

    private fun onNoResult(message: String) {
        Log.warning(TAG, message)
        mediaSession?.setPlaybackState(
            PlaybackStateCompat.Builder()
                .setState(PlaybackStateCompat.STATE_ERROR, PlaybackStateCompat.PLAYBACK_POSITION_UNKNOWN, 0f)
                .setErrorMessage(PlaybackStateCompat.ERROR_CODE_NOT_SUPPORTED, message)
                .build()
        )
    }

    companion object {
        private val TAG = LegacyVoiceSearchHandler::class.java.simpleName
    }
}
