/*
 * Wraps the recents smart-playlist tiles in a titled section grid. getChildrenModels converts each
 * item through the child converter. It skips listening history when the feature gate is on and
 * drops null results. convert gives null when nothing is left.
 */
package com.amazon.mp3.recents.converters

import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.recents.data.RecentsPlaylistData
import com.amazon.music.views.library.converter.BaseContainerModelConverter
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.SectionGridViewModel
import com.amazon.music.views.library.models.base.BaseViewModel

class RecentsSectionGridConverter(
    private val childConverter: SingleBaseModelConverter<RecentsPlaylistData>,
    private val title: String,
) : BaseContainerModelConverter<List<RecentsPlaylistData>> {

    override fun convert(
        data: List<RecentsPlaylistData>,
        children: List<BaseViewModel>?,
    ): SectionGridViewModel? {
        return if (children.isNullOrEmpty()) {
            null
        } else {
            SectionGridViewModel(
                title = title,
                children = children,
                layoutType = 2,
            )
        }
    }

    /**
     * For example, with all three playlists and the gate on, id 3 is skipped and at most two
     * models are returned.
     */
    override fun getChildrenModels(data: List<RecentsPlaylistData>): List<BaseViewModel> {
        val modelList: MutableList<BaseViewModel> = ArrayList()

        for (item in data) {
            if (shouldHideSongsHistory(item)) {
                continue
            }

            // A null from the child converter is dropped instead of being added.
            childConverter.convert(item)?.let { modelList.add(it) }
        }
        return modelList
    }

    // Listening history is hidden when the feature gate is on
    private fun shouldHideSongsHistory(item: RecentsPlaylistData) =
        Feature.hide_song_history_library_page.isEnabled() &&
            item.playlistId == 3L
}
