/*
 * Registry that creates the page converters once and hands them out by key, either a RenderingType
 * name or a fixed string key. getConverter returns the per-entity converter for a rendering type,
 * the way BrushV3CarouselConverter uses it. getParentConverter picks the container converter that
 * wraps those children. Several keys share one instance, so a registered converter serves every
 * caller that asks for any of its keys.
 */
package com.amazon.mp3.brush.v3.converters

import android.content.Context
import com.amazon.music.page.api.model.Page
import com.amazon.music.page.api.model.RenderingType
import com.amazon.music.page.api.model.Widget
import com.amazon.music.views.library.converter.BaseContainerModelConverter
import com.amazon.music.views.library.converter.BaseModelConverter
import com.amazon.music.views.library.converter.SingleBaseModelConverter

object BrushV3ConverterFactory {

    /**
     * Keys are RenderingType names or the string keys carouselKey, sectionGridKey, shovelerKey,
     * simpleShovelerKey, FEATURED_PLAY and previewCardKey. Entries are written only in init.
     */
    private val converterMap: MutableMap<String, BaseModelConverter<*>>

    /**
     * Runs once, on first use of the object; each converter here is constructed a single time and
     * then reused.
     */
    init {
        converterMap = mutableMapOf()
        val chipDataSourceConverter = BrushV3SectionGridConverter()
        val verticalTileConverter = BrushV3VerticalTileConverter()
        val verticalTileBookConverter = BrushV3SimpleVerticalTileConverter()
        val horizontalTileConverter = BrushV3HorizontalTileConverter()
        val navigationButtonConverter = BrushV3NavigationButtonConverter()
        val buttonNavigatorConverter = BrushV3ButtonNavigatorConverter()
        val carModeNavButtonConverter = BrushV3CarModeButtonNavigatorConverter()
        val carModeSingleListConverter = BrushV3CarModeSingleListConverter()
        val barkerConverter = BrushV3FeaturedBarkerConverter()
        val carouselConverter = BrushV3CarouselConverter()
        val shovelerConverter = BrushV3ShovelerConverter()
        val simpleShovelerConverter = BrushV3SimpleShovelerConverter()
        val featuredHorizontalTileConverter = BrushV3FeaturedHorizontalTileConverter()
        val genreDetailHeaderConverter = BrushV3GenreDetailHeaderConverter()
        val baseDetailHeaderConverter = BrushV3BaseDetailHeaderConverter()
        val thumbnailConverter = BrushV3ThumbnailConverter()
        val messageConverter = BrushV3MessageConverter()
        val featurePlayConverter = BrushV3FeaturePlayConverter()
        val previewTileConverter = BrushV3PreviewTileConverter()
        val previewCardConverter = BrushV3PreviewCardConverter()

        // getParentConverter looks up these string keys directly. The RenderingType-name keys
        // below serve getConverter callers and the else branch of getParentConverter.
        converterMap["carouselKey"] = carouselConverter
        converterMap["sectionGridKey"] = chipDataSourceConverter
        converterMap["shovelerKey"] = shovelerConverter
        converterMap["simpleShovelerKey"] = simpleShovelerConverter
        converterMap["FEATURED_PLAY"] = featurePlayConverter
        converterMap["previewCardKey"] = previewCardConverter
        // Children of PREVIEW_CARD use the preview tile converter, but its parent lookup returns
        // the separate preview card converter stored under previewCardKey.
        converterMap[RenderingType.PREVIEW_CARD.name] = previewTileConverter
        converterMap[RenderingType.LINK_NAVIGATOR.name] = navigationButtonConverter
        converterMap[RenderingType.BUTTON_NAVIGATOR.name] = buttonNavigatorConverter
        // PILL_NAVIGATOR reuses the same shoveler instance that is stored under shovelerKey.
        converterMap[RenderingType.PILL_NAVIGATOR.name] = shovelerConverter
        converterMap[RenderingType.THUMBNAIL_NAVIGATOR.name] = thumbnailConverter
        converterMap[RenderingType.THUMBNAIL_SHOWCASE.name] = thumbnailConverter
        converterMap[RenderingType.THUMBNAIL_LISTING.name] = thumbnailConverter
        converterMap[RenderingType.THUMBNAIL_SHOVELER.name] = thumbnailConverter
        converterMap[RenderingType.VISUAL_SHOWCASE.name] = verticalTileConverter
        converterMap[RenderingType.VISUAL_LISTING.name] = verticalTileConverter
        converterMap[RenderingType.VISUAL_SHOVELER.name] = verticalTileConverter
        converterMap[RenderingType.DESCRIPTIVE_SHOWCASE.name] = horizontalTileConverter
        converterMap[RenderingType.DESCRIPTIVE_LISTING.name] = horizontalTileConverter
        converterMap[RenderingType.DESCRIPTIVE_SHOVELER.name] = horizontalTileConverter
        converterMap[RenderingType.FEATURED_BANNER.name] = barkerConverter
        converterMap[RenderingType.FEATURED_CARD.name] = barkerConverter
        converterMap[RenderingType.FEATURED_CAROUSEL.name] = barkerConverter
        converterMap[RenderingType.FEATURED_SHOVELER.name] = featuredHorizontalTileConverter
        converterMap[RenderingType.GENRE_DETAIL_HEADER.name] = genreDetailHeaderConverter
        converterMap[RenderingType.UHD_DETAIL_HEADER.name] = baseDetailHeaderConverter
        converterMap[RenderingType.TEXT_DESCRIPTION.name] = messageConverter
        converterMap[RenderingType.CARMODE_VISUAL_SHOVELER.name] = verticalTileBookConverter
        converterMap[RenderingType.CARMODE_THUMBNAIL_LISTING.name] = verticalTileBookConverter
        converterMap[RenderingType.CARMODE_BUTTON_NAVIGATOR.name] = carModeNavButtonConverter
        converterMap[RenderingType.CARMODE_SINGLE_LIST.name] = carModeSingleListConverter
    }

    /**
     * Maps a widget's rendering type to its container converter. Each cast to a concrete class
     * requires the matching map entry to keep that type, or a ClassCastException is thrown.
     * context is used only by the preset branch.
     */
    fun getParentConverter(key: String, context: Context?): BaseModelConverter<*>? {
        return when(key) {
            RenderingType.FEATURED_CAROUSEL.name -> {
                getConverter("carouselKey") as BrushV3CarouselConverter
            }
            RenderingType.VISUAL_SHOVELER.name -> {
                getConverter("shovelerKey") as BrushV3ShovelerConverter
            }
            // Both car mode types share the simple shoveler parent, while CARMODE_VISUAL_SHOVELER
            // children use the vertical tile book converter.
            RenderingType.CARMODE_VISUAL_SHOVELER.name, RenderingType.CARMODE_BUTTON_NAVIGATOR.name -> {
                getConverter("simpleShovelerKey") as BrushV3SimpleShovelerConverter
            }
            RenderingType.FEATURED_SHOVELER.name -> {
                getConverter("shovelerKey") as BrushV3ShovelerConverter
            }
            RenderingType.DESCRIPTIVE_SHOVELER.name -> {
                getConverter("shovelerKey") as BrushV3ShovelerConverter
            }
            RenderingType.THUMBNAIL_SHOVELER.name -> {
                getConverter("shovelerKey") as BrushV3ShovelerConverter
            }
            RenderingType.CARMODE_SINGLE_LIST.name -> {
                // The literal equals the enum constant's name, so this returns the same car mode
                // single list converter the map holds for the children.
                getConverter("CARMODE_SINGLE_LIST")
            }
            RenderingType.PRESET_SINGLE_ENTITY.name, RenderingType.PRESET_MULTI_ENTITY.name -> {
                // Builds a new converter on each call and passes context through, even when it is
                // null.
                getPresetSimpleHorizontalTileConverter(context)
            }
            "FEATURED_PLAY" -> {
                getConverter("FEATURED_PLAY")
            }
            RenderingType.PREVIEW_CARD.name -> {
                getConverter("previewCardKey")
            }
            else -> {
                // Any other key with a registered child converter gets the section grid converter;
                // VISUAL_LISTING, for example, gets it. An unregistered key returns null, so
                // callers must handle a missing parent converter.
                getConverter(key)?.let {
                    getConverter("sectionGridKey") as BaseContainerModelConverter<Widget>
                }
            }
        }
    }

    fun getConverter(key: String): BaseModelConverter<*>? {
        return converterMap[key]
    }

    /**
     * Unlike the mapped converters, this getter and the next three return a new instance on every
     * call and never touch the map.
     */
    fun getGenreDetailHeaderConverter(): SingleBaseModelConverter<Page> {
        return BrushV3GenreDetailHeaderConverter()
    }

    fun getBaseDetailHeaderConverter(): SingleBaseModelConverter<Page> {
        return BrushV3BaseDetailHeaderConverter()
    }

    fun getGridListHeaderConverter(): SingleBaseModelConverter<Page> {
        return BrushV3GridListHeaderConverter()
    }

    /**
     * The context is forwarded unchanged to the new converter.
     */
    fun getPresetSimpleHorizontalTileConverter(context: Context?): BrushV3SimpleHorizontalTileModelConverter {
        return  BrushV3SimpleHorizontalTileModelConverter(context = context)
    }
}
