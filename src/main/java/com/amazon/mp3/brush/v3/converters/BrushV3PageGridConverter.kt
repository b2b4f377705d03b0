/*
 * Builds the view model for a whole Page: getChildrenModels produces the child models, and convert
 * wraps the list it is given, the same pairing used here for container widget converters. Both
 * methods first test the page's widgets against the see-more and car-mode see-more converters and,
 * on a match, hand the page to that converter. Otherwise the children are an optional genre or
 * base-detail header, then an optional refinement list from the page filters, then models for each
 * widget. Each widget's model comes from a converter the factory looks up by the widget's
 * rendering type name.
 */
package com.amazon.mp3.brush.v3.converters

import android.content.Context
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.prime.browse.BrowseContentSelectionProvider
import com.amazon.music.browse.BrowseContentSelector
import com.amazon.music.page.api.model.Entity
import com.amazon.music.page.api.model.Page
import com.amazon.music.page.api.model.Widget
import com.amazon.music.views.library.converter.BaseContainerModelConverter
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.models.ExposedRefinementListModel
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.base.BaseViewModel
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Converter class to create PageGridViewModel.
 */
class BrushV3PageGridConverter(private val mContext: Context) : BaseContainerModelConverter<Page> {

    private val LOG: Logger = LoggerFactory.getLogger(BrushV3PageGridConverter::class.java)
    /**
     * Read once, on first use, from the application capabilities; it decides both whether the
     * genre header can be skipped and whether feature play converters get the whole widget.
     */
    private val isTopVideoRecEnabled: Boolean by lazy { AmazonApplication.getCapabilities().isTopVideoRecEnabled }
    private val mSeeMoreConverter: BrushV3PageSeeMoreConverter by lazy {
        BrushV3PageSeeMoreConverter()
    }

    private val carModeDetailsPageConverter: BrushV3CarModePageSeeMoreConverter by lazy {
        BrushV3CarModePageSeeMoreConverter()
    }

    override fun convert(data: Page, children: List<BaseViewModel>?): PageGridViewModel? {
        val widgets = data.content?.widgets
        // The see-more test runs before the car-mode test, so a page matching both is treated as a
        // see-more page.
        if (mSeeMoreConverter.isSeeMorePage(widgets)) {
            val childList = mutableListOf<BaseViewModel>()
            // On see-more pages the grid list header is put first, ahead of the passed children,
            // before the see-more converter builds the model.
            childList.add(BrushV3ConverterFactory.getGridListHeaderConverter().convert(data) as BaseViewModel)
            children?.let { childList.addAll(it) }
            return mSeeMoreConverter.convert(data, childList)
        } else if (carModeDetailsPageConverter.isSeeMorePage(widgets)) {
            return carModeDetailsPageConverter.convert(data, children)
        }
        val filterList = data.filters
        // This empty check applies only to ordinary pages, because both see-more branches above
        // return without it.
        return if (children.isNullOrEmpty()) {
            null // we will not display the page
        } else {
            // Every ordinary page gets tileType 2 and pageIndex 0.
            PageGridViewModel(
                    data.blockRef,
                    title = data.title,
                    nextPageToken = data.content?.nextToken,
                    filters = BrushV3FilterConverter.convert(filterList),
                    models = children,
                    tileType = 2,
                    pageIndex = 0,
            )
        }
    }

    override fun getChildrenModels(data: Page): List<BaseViewModel> {
        val widgets = data.content?.widgets
        val children = mutableListOf<BaseViewModel>()

        if (mSeeMoreConverter.isSeeMorePage(widgets)) {
            // Null entries from the see-more converter are dropped, while car-mode children below
            // are added exactly as returned.
            mSeeMoreConverter.getChildrenModels(data)?.let { children.addAll(it.filterNotNull()) }
            return children
        } else if (carModeDetailsPageConverter.isSeeMorePage(widgets)) {
            carModeDetailsPageConverter.getChildrenModels(data)?.let { children.addAll(it) }
            return children
        } else if (data.entity != null) {
            // A page that has an entity but no genre gets no header, and the base-detail URI check
            // below is never reached for it.
            if (data.entity.genre != null) {
                val converter = BrushV3ConverterFactory.getGenreDetailHeaderConverter() as BrushV3GenreDetailHeaderConverter
                val browseContentSelector: BrowseContentSelector = BrowseContentSelectionProvider().getBrowseContentSelection(mContext)
                // Add header
                val header = converter.convertPage(data, browseContentSelector.toString()) as BaseViewModel
                if (isTopVideoRecEnabled) {
                    // Skip the header when the first widget is a featured play widget.
                    val firstItemContainsImageTiles = widgets?.first()?.renderingType?.toString() == "FEATURED_PLAY"
                    if (!firstItemContainsImageTiles) {
                        children.add(header)
                    }
                } else children.add(header)
            }
        } else if (isBaseDetailPage(data)) {
            // Reached only when the page has no entity and its uri starts with one of
            // BASE_DETAIL_PAGE_URIS.
            children.add(BrushV3ConverterFactory.getBaseDetailHeaderConverter().convert(data) as BaseViewModel)
        }

        // The refinement list is added after any header and before every widget model, which fixes
        // the order of the children.
        data.filters?.let {
            children.add(ExposedRefinementListModel(null, BrushV3FilterConverter.convertFilterCollectionList(BrushV3FilterConverter.convert(it)), null))
        }

        widgets?.forEach { widget ->
            val renderingType = widget.renderingType
            if (renderingType != null) {
                val converter = BrushV3ConverterFactory.getParentConverter(renderingType.name, mContext)
                // A container converter gets the whole widget plus its own children and adds at
                // most one model per widget.
                if (converter is BaseContainerModelConverter<*>) {
                    val typedConverter = converter as BaseContainerModelConverter<Widget>
                    typedConverter.convert(widget, typedConverter.getChildrenModels(widget))?.let { model ->
                        children.add(model)
                    }
                } else if (converter is SingleBaseModelConverter<*>) {
                    // Feature play converters receive the whole widget only when
                    // isTopVideoRecEnabled; otherwise they fall through to the first-entity path
                    // at the end.
                    if ((converter is BrushV3FeaturePlayConverter && isTopVideoRecEnabled) || converter is BrushV3SimpleHorizontalTileModelConverter) {
                        val typedConverter = converter as SingleBaseModelConverter<Any>
                        typedConverter.convert(widget)?.let { model ->
                            children.add(model)
                        }
                    } else if (converter is BrushV3CarModeSingleListConverter) {
                        // Entities are taken from the current widget. Each entity becomes its own
                        // child.
                        widget.content.entities.forEach { entity ->
                            val typedConverter = converter
                            typedConverter.convert(entity)?.let { children.add(it) }
                        }
                    } else {
                        // Any other single converter sees only the widget's first entity, so later
                        // entities in that widget produce no models.
                        val typedConverter = converter as SingleBaseModelConverter<Entity>
                        typedConverter.convert(widget.content.entities.first())?.let { model ->
                            children.add(model)
                        }
                    }
                } else {
                    // Widgets with no usable converter or no rendering type are logged and
                    // skipped, and the rest of the page still converts.
                    LOG.error("Could not find converter to match RenderingType: ${renderingType.name}")
                }
            } else {
                LOG.error("RenderingType is null: ${widget.title}")
            }
        }
        return children
    }

    private fun isBaseDetailPage(data: Page): Boolean {
        return BASE_DETAIL_PAGE_URIS.any { data.uri.startsWith(it) }
    }

    companion object {
        private val BASE_DETAIL_PAGE_URIS = listOf(
            "uri://uhd",
            "uri://ra360",
            "uri://atmos",
            "uri://playlists",
            "uri://new",
            "uri://popular"
        )
    }
}
