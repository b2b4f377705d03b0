/*
 * Turns a Recents playlist id into a metrics page or action type and sends a page-view or click
 * event through the shared metrics manager. Ids 1, 2 and 3 stand for recently added, recently
 * downloaded and recently played (song history). Any other id is logged as an error and returns
 * early, so no event is sent.
 */
package com.amazon.mp3.recents.metrics

import android.content.Context

import com.amazon.mp3.util.Log
import com.amazon.mp3.util.ScreenUtil
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiPageViewEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType

class RecentsPlaylistsMetricsLogger(private val context: Context) {
    private val TAG = RecentsPlaylistsMetricsLogger::class.java.simpleName

    fun sendUIPageViewMetrics(playlistId: Long) {
        val actionType: PageType = when (playlistId) {
            1L -> PageType.RECENTLY_ADDED_SONGS
            2L -> PageType.RECENTLY_DOWNLOADED_SONGS
            3L -> PageType.RECENTLY_PLAYED_SONGS
            else -> {
                Log.error(TAG, "UiPageView, unknown Recents Playlist selection. playlist ID: $playlistId")
                return
            }
        }

        // The view type is read from the screen through the held context each time an event is
        // sent.
        MetricsHolder.getManager().handleEvent(
            UiPageViewEvent.builder(actionType.metricValue)
                .withViewType(ScreenUtil.getScreenViewType(context))
                .build()
        )
    }

    fun sendUIClickMetrics(playlistId: Long, pageType: PageType?) {
        val actionType: ActionType = when (playlistId) {
            1L -> ActionType.GO_RECENTLY_ADDED
            2L -> ActionType.GO_RECENTLY_DOWNLOADED
            3L -> ActionType.GO_SONG_HISTORY
            else -> {
                Log.error(TAG, "UiClick, Unknown Recents Playlist selection. playlist ID: $playlistId")
                return
            }
        }
        // The page type is optional; when it is null the click event is built without one.
        val builder = UiClickEvent.builder(actionType)
        if (pageType != null) builder.withPageType(pageType)
        MetricsHolder.getManager().handleEvent(builder.build())
    }
}
