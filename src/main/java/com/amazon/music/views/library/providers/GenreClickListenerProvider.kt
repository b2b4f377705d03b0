package com.amazon.music.views.library.providers

import android.content.Context
import com.amazon.music.views.library.metadata.StationMetadata

/**
 * Handles the station icon of a genre's page header.
 */
interface GenreClickListenerProvider {
    fun onStationActionIconClick(context: Context, stationMetadata: StationMetadata)
}
