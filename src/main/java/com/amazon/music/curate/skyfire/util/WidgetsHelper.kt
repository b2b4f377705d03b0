/*
 * Turns a widgets template into suggestion rows for the views library. convertToModels and
 * getSuggestionsHeader both read only the first widget and require it to be a
 * DescriptiveListingElement. Each listing item becomes a track row whose metadata is taken from
 * the context map of the item's first add-selected action. getMaximumItems caps the number of
 * suggestions at a fixed count.
 */
package com.amazon.music.curate.skyfire.util

import DrateNo.v1_0.ImmutableTriggerExternalActionMethod

import Touch.WidgetsInterface.v1_0.DescriptiveListingElement
import Touch.WidgetsInterface.v1_0.HorizontalItemElement
import Touch.WidgetsTemplateInterface.v1_0.WidgetsTemplate

import android.net.Uri

import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.models.ArtworkFrameModel
import com.amazon.music.views.library.models.VisualRowItemModel
import com.amazon.music.views.library.models.base.BaseViewModel

import java.util.ArrayList

class WidgetsHelper {
    companion object {
        /**
         * Returned by getMaximumItems whatever template is passed.
         */
        private const val MAXIMUM_SUGGESTIONS = 6
        /** The content type of tracks in the views library (its song placeholder). */
        private const val TRACK_CONTENT_TYPE = 2
        /**
         * Keys into the context map of each item's add-selected action; a missing key gives null
         * in the built model.
         */
        private const val ASIN = "asin"
        private const val ARTWORK_URL = "artworkUrl"
        private const val ALBUM_ASIN = "albumAsin"
        private const val ALBUM_NAME = "albumName"
        private const val ALBUM_ARTIST_NAME = "albumArtistName"
        private const val ARTIST_ASIN = "artistAsin"
        private const val IS_EXPLICIT = "isExplicit"
        private const val PLAYLIST_ID = "playlistId"
        private const val TRACK_DURATION = "trackDuration"
        private const val HD_AVAILABLE = "hdAvailable"
        private const val UHD_AVAILABLE = "uhdAvailable"
        private const val ATMOS_AVAILABLE = "atmosAvailable"
        private const val RA360_AVAILABLE = "ra360Available"
        private const val IMMERSIVE = "immersive"

        /**
         * An empty widgets list throws IndexOutOfBoundsException, and a first widget of another
         * type throws ClassCastException. The items keep their listing order.
         */
        @JvmStatic
        fun convertToModels(widgetTemplate: WidgetsTemplate): List<BaseViewModel> {
            // Parsing the first widget as descriptive listing
            val suggestionsList = widgetTemplate.widgets()[0] as DescriptiveListingElement
            return suggestionsList.items().mapTo(ArrayList<BaseViewModel>(), { horizontalTile: HorizontalItemElement ->
                val selectMethod: ImmutableTriggerExternalActionMethod =
                    horizontalTile.onAddSelected()[0] as ImmutableTriggerExternalActionMethod
                val contextMap: Map<String, String> = selectMethod.context()
                VisualRowItemModel(
                    primaryText = horizontalTile.primaryText(),
                    secondaryText1 = horizontalTile.secondaryText(),
                    rowImage = ArtworkFrameModel(imageUrl = contextMap[ARTWORK_URL], contentType = TRACK_CONTENT_TYPE),
                    contentType = TRACK_CONTENT_TYPE,
                    metadata = TrackMetadata(
                        null,
                        uri = Uri.EMPTY,
                        asin = contextMap[ASIN],
                        title = horizontalTile.primaryText(),
                        imageUrl = contextMap[ARTWORK_URL],
                        albumAsin = contextMap[ALBUM_ASIN],
                        albumTitle = contextMap[ALBUM_NAME],
                        albumArtistTitle = contextMap[ALBUM_ARTIST_NAME],
                        artistAsin = contextMap[ARTIST_ASIN],
                        isExplicit = java.lang.Boolean.parseBoolean(contextMap[IS_EXPLICIT]),
                        assetType = "AUDIO"
                    ),
                    isSuggestion = true,
                    enableAdd = true
                )
            })
        }

        /**
         * Fails in the same way as convertToModels when the first widget is missing or of another
         * type.
         */
        @JvmStatic
        fun getSuggestionsHeader(widgetTemplate: WidgetsTemplate): String? =
            (widgetTemplate.widgets()[0] as DescriptiveListingElement).primaryHeader()

        /**
         * The template is ignored and may be null; the result is always 6.
         */
        @JvmStatic
        fun getMaximumItems(widgetTemplate: WidgetsTemplate?): Int = MAXIMUM_SUGGESTIONS

    }
}
