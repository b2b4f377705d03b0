/*
 * Wires together the converter tree for the recents page. The top-level converter holds a shoveler
 * converter for recently played items, titled from resources, and a section grid of horizontal
 * playlist tiles under the recent activity title.
 */
package com.amazon.mp3.recents.converters

import android.content.Context

import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.recentlyplayed.views.RecentsVerticalTileConverter

class RecentsConverterFactory(private val context: Context) {
    val recentsConverter: RecentsPageGridConverter

    init {
        val playlistConverter = RecentsHorizontalTileConverter(context)
        val shovelerConverter = RecentsVerticalTileConverter(context)

        val dmusic_recent_activity_tab = context.getString(R.string.dmusic_recent_activity_tab)
        val recentsConverter = RecentsSectionGridConverter(
            playlistConverter,
            dmusic_recent_activity_tab
        )
        val dmusic_recently_played = context.getString(R.string.dmusic_recently_played)
        val shovelerModelConverter = RecentsShovelerConverter(
            shovelerConverter,
            dmusic_recently_played
        )
        // The argument order matters: the shoveler converter comes first and the section grid
        // converter second, matching the constructor.
        this.recentsConverter = RecentsPageGridConverter(shovelerModelConverter, recentsConverter)
    }
}
