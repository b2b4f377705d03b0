/*
 * Holds the widget types offered to car browsing clients and a mutable count of entities per
 * widget. resetWidgetAndEntitiesCount derives that count from the car media app's browse column
 * setting, then lets the latest sub-device type override it.
 */
package com.amazon.music.media.auto

import Touch.SyncInterface.v1_0.WidgetContext

import android.content.Context

import com.amazon.music.media.auto.provider.SubDeviceType
import com.amazon.music.media.auto.provider.SubDeviceTypeProvider

/** Media browser service constants. */
object AutoBrowserConstants {
    private val TAG = AutoBrowserConstants::class.java.simpleName

    /**
     * Stays 6 until resetWidgetAndEntitiesCount rewrites it.
     */
    var NUMBER_OF_ENTITIES_PER_WIDGET = 6

    val SUPPORTED_WIDGET_TYPES_NAVIAPP = listOf(
        WidgetContext.SHOVELER_RECENTLY_PLAYED,
        WidgetContext.SHOVELER_PLAYLISTS,
        WidgetContext.SHOVELER_MADE_FOR_YOU
    )

    val SUPPORTED_WIDGET_TYPES = listOf(
        WidgetContext.SHOVELER_PLAYLISTS,
        WidgetContext.SHOVELER_ARTISTS,
        WidgetContext.SHOVELER_LIBRARY_TRACKS,
        WidgetContext.SHOVELER_ALBUMS,
        WidgetContext.SHOVELER_MY_PRESETS,
        WidgetContext.SHOVELER_PODCASTS,
        WidgetContext.SHOVELER_MADE_FOR_YOU,
        WidgetContext.SHOVELER_RECENTLY_PLAYED
    )

    fun resetWidgetAndEntitiesCount(context: Context) {
        val subDeviceType = SubDeviceTypeProvider.getLatestSubDeviceType()
        var maxElements = 6
        // Determine the per-grid value
        try {
            val pm = context.packageManager
            val res = pm.getResourcesForApplication("com.android.car.media")
            val id = res.getIdentifier("num_browse_columns", "integer", "com.android.car.media")
            // Two rows of columns, with the column count clamped to 2..8: 3 columns give 6, and 10
            // give 16.
            maxElements = res.getInteger(id).coerceIn(2, 8) * 2
        } catch (e: Exception) {
            maxElements = 6
        }
        // Runs after the resource lookup, so these device types override its result.
        when (subDeviceType) {
            SubDeviceType.GOOGLE_ASSISTANT -> maxElements = 20
            SubDeviceType.WAZE_ANDROID -> maxElements = 4
            else -> {}
        }
        NUMBER_OF_ENTITIES_PER_WIDGET = maxElements
    }
}
