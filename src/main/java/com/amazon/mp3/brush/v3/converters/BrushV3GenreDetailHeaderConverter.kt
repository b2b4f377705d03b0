/*
 * Builds a genre detail header model from a page. The genre comes from the page entity and the
 * banner from the page's dark-background image. The header widgets are searched for the first
 * station, whose metadata is attached when found. The model's content type is then chosen by
 * whether a station exists.
 */
package com.amazon.mp3.brush.v3.converters

import com.amazon.mp3.brush.converters.BrushConverterUtils
import com.amazon.mp3.playback.state.ContentPlaybackUtils
import com.amazon.music.page.api.model.Header
import com.amazon.music.page.api.model.ImageType
import com.amazon.music.page.api.model.Page
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.metadata.GenreMetadata
import com.amazon.music.views.library.metadata.StationMetadata
import com.amazon.music.views.library.models.GenreDetailHeaderModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.musicensembleservice.brush.ParentalControls

class BrushV3GenreDetailHeaderConverter : SingleBaseModelConverter<Page> {
    override fun convert(data: Page): BaseViewModel? {
        return convertPage(data)
    }

    /**
     * contentType is only used as the key of the station's explicit-language map; the convert
     * override passes none.
     */
    fun convertPage(data: Page, contentType: String? = null): BaseViewModel? {
        return convertGenreHeader(data, contentType)
    }

    private fun convertGenreHeader(data: Page, contentType: String?): GenreDetailHeaderModel {
        val genre = data.entity.genre

        // The first dark-background image serves as both the genre image and the header image;
        // without one both URLs are null.
        val bannerImage = data.images.firstOrNull { it.type == ImageType.DARK_BACKGROUND }
        val accessTypes = BrushConverterUtils.convertTiers(genre.contentTiers)
        val genreMetadata = GenreMetadata(
            viewId = genre.blockRef,
            uri = ContentPlaybackUtils.getGenreUri(),
            stationKey = genre.stationKey,
            browseId = genre.id,
            title = genre.title,
            imageUrl = bannerImage?.src,
            supportedTiers = accessTypes)

        // Looked up before the model is built because its presence decides the content type below.
        val stationMetadata = getStationMetadata(data.header, contentType)

        // The content type is 3 when a station was found in the header and 5 otherwise.
        return GenreDetailHeaderModel(
            viewReferenceId =  genre.blockRef,
            primaryTitle = genre.primaryTitle,
            secondaryTitle = genre.secondaryTitle,
            imageUrl = bannerImage?.src,
            id = genre.id,
            genreMetadata = genreMetadata,
            stationMetadata = stationMetadata,
            contentType = if (stationMetadata != null) 3 else 5,
            playState = null)
    }

    // Builds the metadata of the first station found in the header widgets.
    private fun getStationMetadata(header: Header?, contentType: String?) : StationMetadata? {
        // A page without a header has no station, which makes the header content type 5.
        if (header == null) {
            return null
        }

        val widgets = header.content?.widgets

        if (widgets != null) {
            for (widget in widgets) {
                val entities = widget.content?.entities
                if (entities != null) {
                    for (entity in entities) {
                        val station = entity.station
                        // The first entity carrying a station ends the whole search, so stations
                        // in later entities or widgets are ignored.
                        if (station != null) {
                            // Uses the station's first original-art image; if none exists the
                            // station image URL is null.
                            val sourceImage = station.images.firstOrNull { it.type == ImageType.ORIGINAL_ART }
                            val accessTypes = BrushConverterUtils.convertTiers(station.contentTiers)
                            val parentalControlsMap = mutableMapOf<String, ParentalControls>()
                            // With no contentType the map stays empty and the explicit map is
                            // built from no entries.
                            if (contentType != null) {
                                val parentalControls = ParentalControls()
                                parentalControls.isHasExplicitLanguage =
                                    station.parentalControls.hasExplicitLanguage
                                parentalControlsMap[contentType] = parentalControls
                            }

                            return StationMetadata(
                                viewId = station.blockRef,
                                key = station.stationKey,
                                title = station.title,
                                callToActionTitle = station.callToActionTitle,
                                playingStateTitle = station.playingStateTitle,
                                pausedStateTitle = station.pausedStateTitle,
                                imageUrl = sourceImage?.src,
                                explicitMap = BrushConverterUtils.convertExplicitMap(
                                    parentalControlsMap
                                ),
                                supportedTiers = accessTypes,
                                uri =
                                    ContentPlaybackUtils.getStationUri(
                                        station.stationKey
                                    ),
                            )
                        }
                    }
                }
            }
        }
        // Reached when no widget, or no entity inside one, holds a station.
        return null
    }
}
