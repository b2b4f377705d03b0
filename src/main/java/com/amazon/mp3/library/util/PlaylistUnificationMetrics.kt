/*
 * Sends playlist-unification counts as flex metric events through MetricsLogger, with one event
 * per call.
 */
package com.amazon.mp3.library.util

import com.amazon.mp3.service.metrics.MetricsLogger
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent

class PlaylistUnificationMetrics {
    companion object {
        fun sendDeviceLibraryPlaylistsCountEvent(devicePlaylistsCount: Int) {
            // The count is converted to a float for the flex number slot.
            val event = FlexEvent.builder("deviceLibraryPlaylistsCount")
                    .withFlexNum1(devicePlaylistsCount.toFloat())
                    .build()
            MetricsLogger.sendEvent(event)
        }

        fun sendAutoMigratedUserPlaylistsCountEvent(migratedPlaylistsCount: Int, notMigratedPlaylistsCount: Int) {
            // The migrated count goes in slot 1 and the not-migrated count in slot 2 of the same
            // event.
            val event = FlexEvent.builder("autoMigratedUserPlaylistsCount")
                    .withFlexNum1(migratedPlaylistsCount.toFloat())
                    .withFlexNum2(notMigratedPlaylistsCount.toFloat())
                    .build()
            MetricsLogger.sendEvent(event)
        }
    }
}
