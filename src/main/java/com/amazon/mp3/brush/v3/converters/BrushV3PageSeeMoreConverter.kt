/*
 * Turns a Page into a grid view model built from the page's first widget. getChildrenModels hands
 * that widget to the nested section-grid converter. The caller then passes the resulting children
 * to convert, which wraps them in a PageGridViewModel. The tile layout depends on the first
 * entity: video first, then podcast episode, then podcast show, otherwise the default tile.
 * isSeeMorePage is a standalone check on a widget list.
 */
package com.amazon.mp3.brush.v3.converters

import com.amazon.music.page.api.model.AssetType
import com.amazon.music.page.api.model.Entity
import com.amazon.music.page.api.model.Page
import com.amazon.music.page.api.model.Widget
import com.amazon.music.views.library.converter.BaseContainerModelConverter
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.base.BaseViewModel

class BrushV3PageSeeMoreConverter : BaseContainerModelConverter<Page> {

    /**
     * Looked up once, on first use; access fails at that point if the factory returns something
     * that is not a BaseContainerModelConverter.
     */
    private val mNestedModelConverter: BaseContainerModelConverter<Widget> by lazy {
        BrushV3ConverterFactory.getConverter("sectionGridKey") as BaseContainerModelConverter<Widget>
    }

    /**
     * Builds a [PageGridViewModel] from the first widget of the [Page], choosing the tile
     * layout from the type of its first entity.
     */
    override fun convert(data: Page, children: List<BaseViewModel?>?): PageGridViewModel? {
        val widgets: List<Widget>? = data.getContent()?.getWidgets()
        widgets?.let { widgetList ->
            children?.let { childrenModel ->
                if (childrenModel.isNotEmpty()) {
                    // With children present, an empty widget or entity list makes first() throw,
                    // so both need at least one item.
                    val entityList = widgetList.first().getContent()?.getEntities()
                    val firstEntity: Entity? = entityList?.first()
                    val renderingType = widgetList.first().getRenderingType()
                    // The video check runs first, so a video entity gets a 16x9 tile even if it
                    // also has podcast data.
                    val layoutType = if (isVideo(firstEntity)) {
                        BrushLayoutTypeUtils.get16X9TileLayoutType(renderingType)
                    } else {
                        when {
                            (firstEntity?.getPodcastEpisode() != null) -> {
                                BrushLayoutTypeUtils.getPodcastEpisodeTileType(renderingType)
                            }
                            (firstEntity?.getPodcastShow() != null) -> {
                                BrushLayoutTypeUtils.getPodcastShowTileType(renderingType)
                            }
                            else -> {
                                BrushLayoutTypeUtils.getTileLayoutType(renderingType)
                            }
                        }
                    }
                    // Identity and title come from the page, the second ref and the paging token
                    // from its first widget.
                    return PageGridViewModel(
                        data.blockRef,
                        widgetList.first().blockRef,
                        data.title,
                        null,
                        childrenModel.filterNotNull(),
                        layoutType,
                        0,
                        nextPageToken = widgetList.first().content?.nextToken
                    )
                }
            }
        }
        return null
    }


    /**
     * Delegates to the nested converter with the first widget of the page.
     */
    override fun getChildrenModels(data: Page): List<BaseViewModel?>? {
        // Null when the page has no content or no widgets.
        return data.content?.widgets?.firstOrNull()?.let { firstWidget ->
            mNestedModelConverter.getChildrenModels(firstWidget)
        }
    }

    fun isSeeMorePage(widgets: List<Widget>?): Boolean {
        // True only for exactly one widget rendered as a list; a null list gives false because
        // null == 1 is false.
        return widgets?.size == 1
            && BrushLayoutTypeUtils.isListLayoutType(widgets.first().getRenderingType())
    }

    private fun isVideo(entity: Entity?): Boolean {
        entity?.let {
            // Either a VIDEO track or a playlist whose first asset type is VIDEO counts; a null
            // entity returns false.
            return (it.track?.assetType == AssetType.VIDEO) ||
                    (it.playlist?.assetTypes?.firstOrNull() == AssetType.VIDEO)
        }
        return false
    }
}
