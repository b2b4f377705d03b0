/*
 * Turns a Brush Page into a PageGridViewModel for a see-more grid. getChildrenModels hands the
 * page's first block to the section-grid converter to build the child models. convert then wraps
 * those children with the page's titles and a tile layout chosen from the first entity of that
 * block. The nested converter is fetched from BrushConverterFactory only on first use and kept for
 * the life of the instance. isSeeMorePage separately checks a block list and its children to tell
 * whether the see-more layout applies.
 */
package com.amazon.mp3.brush.converters

import com.amazon.mp3.AmazonApplication
import com.amazon.music.views.library.converter.BaseContainerModelConverter
import com.amazon.music.views.library.models.CollectionDetailHeaderModel
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.musicensembleservice.brush.Block
import com.amazon.musicensembleservice.brush.Entity
import com.amazon.musicensembleservice.brush.LiveStream
import com.amazon.musicensembleservice.brush.Page
import com.amazon.musicensembleservice.brush.Playlist
import com.amazon.musicensembleservice.brush.PodcastEpisode
import com.amazon.musicensembleservice.brush.PodcastShow
import com.amazon.musicensembleservice.brush.Track

class BrushPageSeeMoreConverter : BaseContainerModelConverter<Page> {

    /**
     * Section grid converter used for the nested block of the page.
     */
    private val mNestedModelConverter: BaseContainerModelConverter<Block> by lazy { BrushConverterFactory.getConverter("sectionGridKey") as BaseContainerModelConverter<Block> }

    override fun convert(data: Page, children: List<BaseViewModel>?): PageGridViewModel? {
        val block = data.content?.blocks
        // Null is returned when the page has no block list or no children were built, so an empty
        // page yields no grid.
        if (block == null || children.isNullOrEmpty()) {
            return null
        }
        val blockContent = block[0]
        // The first entity alone picks the layout for the whole grid; a null entity list gives
        // null here, which falls through to the default branch.
        val first = blockContent.content?.entities?.first()
        // Branches are tried in order: a Track with assetType VIDEO takes the 16x9 branch before
        // any podcast check, and a PodcastShow gets its own tile type only when the capability
        // flag is on, otherwise the generic mapping.
        val tileLayoutType = when {
            (first is LiveStream || isVideo(first)) -> BrushLayoutTypeUtils.get16X9TileLayoutType(blockContent.renderingType)
            (first is PodcastEpisode) ->  getPodcastEpisodeTileType(blockContent.renderingType)
            (first is PodcastShow) && AmazonApplication.getCapabilities().isPodcastRedhoodPlusUXEnabled -> getPodcastShowTileType(blockContent.renderingType)
            else -> {
                BrushLayoutTypeUtils.getTileLayoutType(blockContent.renderingType)
            }
        }
        // The next-page token comes from the nested block's content, not the page, so further
        // pages continue that block.
        return PageGridViewModel(
                data.blockRef,
                blockContent.blockRef,
                data.title,
                data.subTitle,
                children,
                tileLayoutType,
                0,
                nextPageToken = blockContent.content?.nextToken)
    }

    /**
     * Children are built only from the first block; null when the page has no content or blocks.
     */
    override fun getChildrenModels(data: Page): List<BaseViewModel>? = data.content?.blocks?.let { mNestedModelConverter.getChildrenModels(it[0]) }

    /**
     * A see-more page has a single list-layout block and no collection header among the children.
     */
    fun isSeeMorePage(blocks: List<Block>?, children: List<BaseViewModel>? = null): Boolean = (children?.any { it is CollectionDetailHeaderModel } != true) && !blocks.isNullOrEmpty() && blocks.size == 1 && BrushLayoutTypeUtils.isListLayoutType(blocks[0].renderingType)

    /**
     * A Track counts as video by its assetType, a Playlist by its first content type; any other
     * entity, including null, is not video.
     */
    private fun isVideo(entity: Entity?): Boolean {
        if (entity is Track && entity.assetType == "VIDEO") {
            return true
        } else if (entity is Playlist && entity.contentTypes?.getOrNull(0) == "VIDEO") {
            return true
        }
        return false
    }

    /**
     * Descriptive listing and list renderings both map to tile type 2; every other rendering
     * defers to the generic mapping.
     */
    private fun getPodcastEpisodeTileType(renderingType: String): Int {
        return if (renderingType == "DESCRIPTIVE_LISTING" ||
                BrushLayoutTypeUtils.isListLayoutType(renderingType)) {
            2
        } else {
            BrushLayoutTypeUtils.getTileLayoutType(renderingType)
        }
    }

    /**
     * Unlike episodes, descriptive listing is not special-cased here; only list renderings get
     * type 2.
     */
    private fun getPodcastShowTileType(renderingType: String): Int {
        return if (BrushLayoutTypeUtils.isListLayoutType(renderingType)) {
            2
        } else {
            return BrushLayoutTypeUtils.getTileLayoutType(renderingType)
        }
    }
}
