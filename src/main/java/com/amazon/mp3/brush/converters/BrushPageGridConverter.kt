/*
 * Builds a PageGridViewModel for a Page in two steps. First, getChildrenModels converts the page's
 * own entity, such as a customer profile or an artist header, and then each block through a
 * converter picked by BrushConverterFactory. Second, convert wraps those children with the page
 * header, filters and next-page token. Pages detected as see-more pages go to
 * BrushPageSeeMoreConverter in both steps. The artist header is held in a field between entity and
 * block conversion, so the entity must be converted before the blocks.
 */
package com.amazon.mp3.brush.converters

import android.content.Context
import com.amazon.mp3.util.Log
import com.amazon.music.views.library.converter.BaseContainerModelConverter
import com.amazon.music.views.library.converter.BaseModelConverter
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.ArtistDetailHeaderModel
import com.amazon.music.views.library.models.HorizontalTileModel
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.SectionGridViewModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.musicensembleservice.brush.Album
import com.amazon.musicensembleservice.brush.Artist
import com.amazon.musicensembleservice.brush.Block
import com.amazon.musicensembleservice.brush.CustomerProfile
import com.amazon.musicensembleservice.brush.Entity
import com.amazon.musicensembleservice.brush.Page

open class BrushPageGridConverter(val mContext: Context) : BaseContainerModelConverter<Page> {
    private val TAG = BrushPageGridConverter::class.java.simpleName
    /**
     * Created on first use and shared by both convert and getChildrenModels.
     */
    private val mSeeMoreConverter: BrushPageSeeMoreConverter by lazy { BrushPageSeeMoreConverter() }

    /**
     * Set only when the page entity is an Artist whose header converts to an
     * ArtistDetailHeaderModel. It keeps its value across later calls on this instance and is
     * guarded with isInitialized before it is read.
     */
    private lateinit var artistDetailHeaderModel: ArtistDetailHeaderModel

    override fun convert(data: Page, children: List<BaseViewModel>?): PageGridViewModel? {
        val content = data.content
        val blocks = content?.blocks
        // This check runs before the header and empty-children checks, so a see-more page skips
        // both.
        if (mSeeMoreConverter.isSeeMorePage(blocks, children)) {
            return mSeeMoreConverter.convert(data, children)
        }
        val header = data.header
        // The header is converted even when the method then returns null for empty children.
        val headerModel = if (header == null) null else BrushHeaderConverter.convert(header)
        // Null or empty children produce no grid at all.
        if (children.isNullOrEmpty()) {
            return null
        }
        // The tile type is always 2 and the page index always 0. The next-page token is read from
        // the page content.
        return PageGridViewModel(
                viewId = data.blockRef,
                title = data.title,
                models = children,
                tileType = 2,
                pageIndex = 0,
                nextPageToken = data.content?.nextToken,
                filters = BrushFilterConverter.convert(data.filters),
                header = headerModel
        )
    }

    /**
     * The factory picks the converter from the block and context. It may return null, and
     * convertBlock then logs the block and skips it.
     */
    protected open fun getConverter(block: Block): BaseModelConverter<*>? {
        return BrushConverterFactory.getParentConverter(block, mContext);
    }

    /**
     * Only CustomerProfile and Artist entities add a model. Any other entity type adds nothing.
     */
    protected open fun convertEntity(entity: Entity, sectionModels: ArrayList<BaseViewModel>) {
        if (entity is CustomerProfile) {
            val converter: BaseModelConverter<*>? = BrushConverterFactory.getCustomerProfileConverter(mContext)
            @Suppress("UNCHECKED_CAST")
            sectionModels.add(
                (converter as SingleBaseModelConverter<CustomerProfile>).convert(entity)!!
            )
        } else if (entity is Artist) {
            val detailHeaderConverter = BrushConverterFactory.getDetailHeaderConverter(mContext)
            val detailHeaderModel = detailHeaderConverter.convert(entity)!!
            // keep the header so a popular songs section can fill in its metadata
            if (detailHeaderModel is ArtistDetailHeaderModel) {
                artistDetailHeaderModel = detailHeaderModel
            }
            sectionModels.add(detailHeaderModel)
        }
    }

    /**
     * Checks run in order. A preset shoveler adds its child models directly, a container converter
     * adds one wrapping model, a single converter converts one entity, and anything else is
     * logged.
     */
    protected open fun convertBlock(entity: Entity?, block: Block, converter: BaseModelConverter<*>?, sectionModels: ArrayList<BaseViewModel>) {
        if (converter is BrushPresetShovelerConverter) {
            val presetShovelerModels = converter.getChildrenModels(block)
            if (presetShovelerModels != null) {
                sectionModels.addAll(presetShovelerModels)
            }
        } else if (converter is BaseContainerModelConverter<*>) {
            @Suppress("UNCHECKED_CAST")
            val baseConverter = converter as BaseContainerModelConverter<Block>
            // The same converter first builds the block's children and then receives them back to
            // build the wrapping model.
            val model = baseConverter.convert(block, baseConverter.getChildrenModels(block))
            if (model != null) {
                sectionModels.add(model)
            }

            //add header model to artist detail view
            if (model is SectionGridViewModel) {
                // For a block tagged as popular songs, the first tile's metadata list is copied
                // onto the artist header kept from convertEntity. This only happens when that
                // header was set earlier.
                if (containsPopularSongsTag(block.tags)) {
                    if (model.models[0] is HorizontalTileModel && ::artistDetailHeaderModel.isInitialized) {
                        artistDetailHeaderModel.metadataList = (model.models[0] as HorizontalTileModel).metadataList
                    }
                }
            }
        } else if (converter is SingleBaseModelConverter<*>) {
            @Suppress("UNCHECKED_CAST")
            val baseConverter = converter as SingleBaseModelConverter<Entity>
            // Only the first entity in the block's content is converted.
            val model = baseConverter.convert(block.content.entities.first())
            if (model != null) {
                sectionModels.add(model)
            }
        } else {
            // Also reached when getConverter returned null. The block contributes nothing.
            Log.error(TAG, "Could not find converter to match RenderingType: " + block.renderingType)
        }
    }

    override fun getChildrenModels(data: Page): List<BaseViewModel>? {
        val content = data.content
        val entity = data.entity
        val blocks = content?.blocks
        val sectionModels = ArrayList<BaseViewModel>()

        // The entity is converted before the null-blocks check, so when blocks are null those
        // entity models are discarded and null is returned.
        entity?.let {
            convertEntity(it, sectionModels)
        }
        if (blocks == null) {
            return null
        }

        // See-more pages are delegated here unless the entity is an Album. Album pages with
        // see-more blocks still go through the block loop below.
        if (mSeeMoreConverter.isSeeMorePage(blocks) && entity !is Album) {
            return mSeeMoreConverter.getChildrenModels(data)
        }

        for (block in blocks) {
            // Blocks without a rendering type are logged by title and skipped. The remaining
            // blocks keep their order.
            if (block.renderingType != null) {
                val converter = getConverter(block)
                convertBlock(entity, block, converter, sectionModels)
            } else {
                Log.error(TAG, "RenderingType is null: " + block.title)
            }
        }
        // The list may be empty, for example when every block was skipped. convert then returns
        // null for it.
        return sectionModels
    }

    /**
     * Matches by substring, so a tag like "artist-popular-songs-v2" also counts. Null tags return
     * false.
     */
    fun containsPopularSongsTag(tags: List<String>?): Boolean {
        tags?.let {
            for (tag in it) {
                if (tag.contains("artist-popular-songs")) {
                    return true
                }
            }
        }
        return false
    }
}
