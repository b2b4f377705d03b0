/*
 * Maps the rendering-type strings of Brush blocks to converter instances, and builds other
 * converters on demand for particular sections. One shared map is filled once in init with single
 * instances, so every lookup of a key returns the same object, and several keys share one
 * instance. getParentConverter handles a few keys as special cases; for any other key that is
 * registered in the map it returns the section grid converter, not the mapped one. getConverter is
 * the raw map lookup, and the remaining getters build a new converter on each call.
 */
package com.amazon.mp3.brush.converters

import android.content.Context

import com.amazon.mp3.baseviews.model.configuration.ModelConfiguration
import com.amazon.mp3.cache.AlbumCache
import com.amazon.mp3.eligibility.CachedCapabilityActionProviderImpl
import com.amazon.mp3.recentlyplayed.views.RecentsVerticalTileConverter
import com.amazon.music.find.converter.BrushSearchResponseMessageConverter
import com.amazon.music.find.model.FindRenderingType
import com.amazon.music.freetier.featuregating.FMPMFeatureGating
import com.amazon.music.views.library.converter.BaseContainerModelConverter
import com.amazon.music.views.library.converter.BaseModelConverter
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.musicensembleservice.brush.Block
import com.amazon.musicensembleservice.brush.Entity

object BrushConverterFactory {
    /**
     * Keys are either rendering-type names or internal keys such as "carouselKey". The map is
     * written only in init, so later calls only read it.
     */
    private val converterMap: MutableMap<String, BaseModelConverter<*>>

    init {
        // Each converter is built once here and reused by every lookup for the life of the object,
        // so any state a converter keeps is shared by all callers.
        val mSectionGridConverter: BrushSectionGridConverter = BrushSectionGridConverter()
        val mVerticalTileConverter: BrushVerticalTileConverter = BrushVerticalTileConverter()
        val mHorizontalTileConverter: BrushHorizontalTileConverter =
            BrushHorizontalTileConverter()
        val mPlaybackContainerHorizontalTileConverter =
            BrushPlaybackContainerHorizontalTileConverter()
        val mNavigationButtonConverter: BrushNavigationButtonConverter =
            BrushNavigationButtonConverter()
        val mButtonNavigatorConverter: BrushButtonNavigatorConverter =
            BrushButtonNavigatorConverter()
        val mBarkerConverter: BrushFeaturedBarkerConverter = BrushFeaturedBarkerConverter()
        val mCarouselConverter: BrushCarouselConverter = BrushCarouselConverter()
        val mTextDescriptionConverter = BrushMessageConverter()
        val mShovelerConverter: BrushShovelerConverter = BrushShovelerConverter()
        val brushFeaturedPlayConverter = BrushFeaturedPlayConverter()
        val brushFeaturedShovelerConverter = BrushFeaturedHorizontalConverter()
        val brushLivestreamFeaturedBarkerConverter = BrushLivestreamBarkerConverter()
        val brushCompactHorizontalGridConverter =
            BrushCompactHorizontalConverter()
        val linkNavigatorTextDescriptionConverter: BrushSearchResponseMessageConverter =
            BrushSearchResponseMessageConverter()
        val mPodcastTileConverter: BrushPodcastTileConverter =
            BrushPodcastTileConverter()
        val mPlaybackContainerConverter = BrushPlaybackContainerConverter()
        val mVideoStoryTileConverter = VideoStoryTileConverter()
        converterMap = HashMap()
        converterMap["carouselKey"] = mCarouselConverter
        converterMap["sectionGridKey"] =
            mSectionGridConverter
        converterMap["shovelerKey"] = mShovelerConverter
        // "pillNavigatorKey" shares the shoveler instance, so getParentConverter("PILL_NAVIGATOR")
        // yields the shoveler converter while getConverter("PILL_NAVIGATOR") yields the navigation
        // button converter registered further down.
        converterMap["pillNavigatorKey"] =
            mShovelerConverter
        converterMap["VISUAL_SHOWCASE"] =
            mVerticalTileConverter
        converterMap["VISUAL_LISTING"] =
            mVerticalTileConverter
        converterMap["VISUAL_SHOVELER"] =
            mVerticalTileConverter
        converterMap["VISUAL_SHOVELER_COMPACT"] =
            mVerticalTileConverter
        converterMap["VISUAL_SHOVELER_LARGE"] =
            mVerticalTileConverter
        converterMap["DESCRIPTIVE_SHOWCASE"] =
            mHorizontalTileConverter
        converterMap["DESCRIPTIVE_LISTING"] =
            mHorizontalTileConverter
        converterMap["DESCRIPTIVE_SHOVELER"] =
            mHorizontalTileConverter
        // The FindRenderingType constant names are used as keys, so these entries follow whatever
        // those constants are named.
        converterMap[FindRenderingType.COMPACT_DESCRIPTIVE_SHOWCASE.name] =
            brushCompactHorizontalGridConverter
        converterMap["PLAYBACK_CONTAINER_MULTI_ITEM"] =
            mPlaybackContainerHorizontalTileConverter
        converterMap["BUTTON_NAVIGATOR"] =
            mButtonNavigatorConverter
        converterMap["LINK_NAVIGATOR"] =
            mNavigationButtonConverter
        converterMap[FindRenderingType.COMPACT_LINK_NAVIGATOR.name] =
            mNavigationButtonConverter
        converterMap[FindRenderingType.COMPACT_LINK_NAVIGATOR_LEGACY.name] =
            mNavigationButtonConverter
        converterMap[FindRenderingType.LINK_TEXT_DESCRIPTION.name] =
            linkNavigatorTextDescriptionConverter
        converterMap["PILL_NAVIGATOR"] =
            mNavigationButtonConverter
        converterMap["FEATURED_CAROUSEL"] = mBarkerConverter
        converterMap["FEATURED_BANNER"] = mBarkerConverter
        converterMap["FEATURED_CARD"] = mBarkerConverter
        converterMap["TEXT_DESCRIPTION"] =
            mTextDescriptionConverter
        converterMap["FEATURED_PLAY"] =
            brushFeaturedPlayConverter
        converterMap["FEATURED_SHOVELER"] =
            brushFeaturedShovelerConverter
        converterMap["LIVE_STREAM_BARKER"] =
            brushLivestreamFeaturedBarkerConverter
        converterMap["podcast-view"] = mPodcastTileConverter
        converterMap["playbackContainerKey"] =
            mPlaybackContainerConverter
        converterMap["videoStoryTileKey"] =
            mVideoStoryTileConverter
    }

    /**
     * Delegates using the block's renderingType; the context matters only when that type is
     * "PRESETS_SHOVELER".
     */
    fun getParentConverter(data: Block, context: Context?): BaseModelConverter<*>? {
        return getParentConverter(data.renderingType, context)
    }

    fun getAlbumConverter(
        data: Block,
        modelConfiguration: ModelConfiguration?,
        cachedActionProviderImpl: CachedCapabilityActionProviderImpl?,
        context: Context?,
        cache: AlbumCache?
    ): BaseModelConverter<*>? {
        var converter: BaseModelConverter<*>? = null
        // Album detail blocks get a new BrushAlbumDetailSectionConverter on every call, built from
        // the configuration, provider and cache; the context is ignored on that path.
        if (BrushAlbumDetailSectionConverter.isAlbumDetailUseCase(data)) {
            converter = BrushAlbumDetailSectionConverter(
                modelConfiguration,
                cachedActionProviderImpl,
                cache
            )
        } else {
            // Any other block falls back to the rendering-type lookup, so the result may be null
            // for an unknown type.
            converter = getParentConverter(data.renderingType, context)
        }
        return converter
    }

    /**
     * Provides the parent converter for the given rendering type.
     *
     * @param key the rendering type of the block
     * @param context used by converters that need one
     * @return the converter, or null if the rendering type is unknown
     */
    fun getParentConverter(
        key: String,
        context: Context?
    ): BaseModelConverter<*>? {
        // Special cases map several rendering types onto shared instances: "PILL_NAVIGATOR" and
        // every shoveler variant, including "FEATURED_SHOVELER", go to the shoveler converter, and
        // "FEATURED_CAROUSEL" goes to the carousel converter. "PRESETS_SHOVELER" builds a new
        // converter and throws if the context is null. The casts throw if the map ever holds
        // another type under these keys.
        when (key) {
            "PILL_NAVIGATOR" -> return getConverter(
                "pillNavigatorKey"
            ) as BrushShovelerConverter
            "FEATURED_CAROUSEL" -> return getConverter(
                "carouselKey"
            ) as BrushCarouselConverter
            "PRESETS_SHOVELER" -> return getPresetShovelerConverter(
                context!!
            )
            "VISUAL_SHOVELER", "VISUAL_SHOVELER_COMPACT", "VISUAL_SHOVELER_LARGE", "DESCRIPTIVE_SHOVELER", "FEATURED_SHOVELER" -> return getConverter(
                "shovelerKey"
            ) as BrushShovelerConverter
            "PLAYBACK_CONTAINER_MULTI_ITEM" -> return if (FMPMFeatureGating.PLAYBACK_CONTAINER.isEnabled) {
                // With the feature gate on, the dedicated playback container converter is returned
                // instead of the horizontal tile converter registered for this type.
                getConverter("playbackContainerKey") as BrushPlaybackContainerConverter
            } else {
                // With the gate off, the result is the generic section grid converter.
                getConverter(
                    "sectionGridKey"
                )
            }
            "FEATURED_PLAY" -> return getConverter(
                key
            ) as BrushFeaturedPlayConverter
            else -> {
                // The map is used only as a membership test. For example, "VISUAL_LISTING" is
                // registered, to the vertical tile converter, yet this returns the section grid
                // converter, while an unregistered key such as "UNKNOWN" returns null.
                return if (getConverter(key) != null) {
                    // Generic types are erased at runtime, so the cast only checks that the object
                    // is a BaseContainerModelConverter; the Block type argument is not verified.
                    @Suppress("UNCHECKED_CAST")
                    getConverter(
                        "sectionGridKey"
                    ) as BaseContainerModelConverter<Block>
                } else null
            }
        }
    }

    /**
     * Returns the exact mapped instance with no fallback and no special cases, unlike
     * getParentConverter.
     */
    fun getConverter(key: String): BaseModelConverter<*>? {
        return converterMap[key]
    }

    /**
     * Provides [BaseModelConverter] responsible for Recently Played section.
     * Only layout types 1 and 5 have one.
     */
    fun getRecentlyPlayedConverter(
        layoutType: Int,
        context: Context
    ): BaseModelConverter<*>? {
        // A new RecentsVerticalTileConverter is created on each matching call; every other layout
        // type yields null.
        if (layoutType == 1 || layoutType == 5) {
            return RecentsVerticalTileConverter(context)
        }
        return null
    }

    /**
     * Provides [BaseModelConverter] responsible for Customer Profile.
     */
    fun getCustomerProfileConverter(context: Context): BaseModelConverter<*>? {
        // A new converter is built on every call, so nothing is shared between customer profile
        // screens.
        return BrushCustomerProfileConverter(context)
    }

    /**
     * Provides [BaseModelConverter] responsible for Detail Header.
     *
     * @param context            used to build the view model
     * @param modelConfiguration the model configuration for the collection
     * @param albumCache         the album cache
     * @return the configured SingleBaseModelConverter for Detail Header Section
     */
    fun getDetailHeaderConverter(
        context: Context,
        modelConfiguration: ModelConfiguration? = null,
        albumCache: AlbumCache? = null
    ): SingleBaseModelConverter<Entity> {
        // The configuration and cache default to null, so callers may pass only a context.
        return BrushDetailHeaderConverter(context, modelConfiguration, albumCache)
    }

    /**
     * Provides [BaseModelConverter] responsible for Facets and Refinements.
     */
    fun getRefinementsConverter(modelConfiguration: ModelConfiguration?): SingleBaseModelConverter<Entity> {
        return BrushRefinementsConverter(modelConfiguration)
    }

    /**
     * Provide the BaseModelConverter responsible for Rows in DescriptivePlain variant
     *
     * @param modelConfiguration   the model configuration for the collection.
     * @param parentConfiguration  the model configuration for the parent layout.
     * @param albumCache           the album cache.
     * @return convert object conforming to the BaseModelConverter<T> interface.
     */
    fun getDescriptiveRowItemConverter(
        modelConfiguration: ModelConfiguration?,
        parentConfiguration: ModelConfiguration?,
        albumCache: AlbumCache?
    ): BaseModelConverter<*> {
        return BrushDescriptiveRowItemConverter(
            modelConfiguration,
            parentConfiguration,
            albumCache
        )
    }

    /**
     * Provides the converter for the presets shoveler.
     */
    fun getPresetShovelerConverter(context: Context): BaseContainerModelConverter<Block> {
        // Built fresh on each call and never stored in the map, which is why "PRESETS_SHOVELER"
        // has no map entry.
        return BrushPresetShovelerConverter(context)
    }

    fun getSimpleHorizontalTileConverter(context: Context): BrushSimpleHorizontalTileConverter {
        return BrushSimpleHorizontalTileConverter(context)
    }

    /**
     * Returns the detailed subclass under the simple tile type, so callers can use either
     * converter through the same type.
     */
    fun getSearchSimpleHorizontalTileConverter(context: Context): BrushSimpleHorizontalTileConverter {
        return BrushDetailedSimpleHorizontalTileConverter(context)
    }
}
