/*
 * Assembles the recents page as a single page grid. getChildrenModels builds up to two sections: a
 * recently played shoveler first and a playlist section grid second, each added only if its
 * converter returns a model. convert then wraps those sections, or gives null when there are none.
 */
package com.amazon.mp3.recents.converters

import com.amazon.mp3.recents.data.RecentsPageData
import com.amazon.music.views.library.converter.BaseContainerModelConverter
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.base.BaseViewModel

class RecentsPageGridConverter(
    private val shovelerConverter: RecentsShovelerConverter,
    private val sectionGridConverter: RecentsSectionGridConverter,
) : BaseContainerModelConverter<RecentsPageData> {

    override fun convert(
        data: RecentsPageData,
        children: List<BaseViewModel>?,
    ): PageGridViewModel? {
        // No sections means no page at all, rather than an empty grid.
        if (children.isNullOrEmpty()) {
            return null
        }
        // The page is always index 0 with no next-page token, so nothing further is paged in.
        return PageGridViewModel(
            pageIndex = 0,
            tileType = 2,
            models = children,
            nextPageToken = null,
            header = null,
        )
    }

    override fun getChildrenModels(data: RecentsPageData): List<BaseViewModel>? {
        val children: MutableList<BaseViewModel> = ArrayList()
        if (!data.recentlyPlayed.isEmpty()) {
            val shovelerModels = shovelerConverter.getChildrenModels(data.recentlyPlayed)
            val model = shovelerConverter.convert(data.recentlyPlayed, shovelerModels)
            model?.let { children.add(it) }
        }

        // recentsPlaylistsData may be null and is checked here, while recentlyPlayed is used
        // without a null check.
        if (data.recentsPlaylistsData != null && !data.recentsPlaylistsData.isEmpty()) {
            val horizontalTileModels =
                sectionGridConverter.getChildrenModels(data.recentsPlaylistsData)
            val model = sectionGridConverter.convert(data.recentsPlaylistsData, horizontalTileModels)
            model?.let { children.add(it) }
        }

        // An empty list becomes null, and convert treats null and empty the same way.
        return children.ifEmpty { null }
    }
}
