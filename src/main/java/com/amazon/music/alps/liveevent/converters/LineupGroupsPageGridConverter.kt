/*
 * Wraps the lineup-groups section in a single page grid. getChildrenModels asks the section
 * converter for its children, turns them into one section model, and returns a list holding that
 * section or nothing. convert then builds a first-page grid with no title and no next page token.
 */
package com.amazon.music.alps.liveevent.converters

import com.amazon.music.platform.graphql.generated.fragment.LiveEvent
import com.amazon.music.views.library.converter.BaseContainerModelConverter
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.base.BaseViewContainerModel
import com.amazon.music.views.library.models.base.BaseViewModel

class LineupGroupsPageGridConverter(
    private val lineupGroupsSectionConverter: LineupGroupsSectionConverter
) : BaseContainerModelConverter<LiveEvent> {

    override fun convert(
        data: LiveEvent,
        children: MutableList<out BaseViewModel>?
    ): BaseViewContainerModel<out BaseViewModel>? {
        // An empty list means the section converter produced nothing, so no grid is built and null
        // is returned.
        return children?.takeIf { it.isNotEmpty() }?.let { items ->
            PageGridViewModel(
                models = items,
                tileType = 2,
                pageIndex = 0,
                nextPageToken = null,
                title = null
            )
        }
    }

    override fun getChildrenModels(data: LiveEvent): MutableList<out BaseViewModel> {
        return mutableListOf<BaseViewModel>().apply {
            // The section converter's own two steps are run here in order: its children first,
            // then its convert on those children.
            val children = lineupGroupsSectionConverter.getChildrenModels(data)
            lineupGroupsSectionConverter.convert(data, children)?.let {
                add(it)
            }
        }
    }
}
