/*
 * Builds a feature-play view model from a page widget whose first entity holds a track. convert
 * stores the widget title and the faceted-navigation flag in fields, and convertTrack later reads
 * both, so convert must run before any other path. convertTrackWidget converts every entity, keeps
 * only each result's track metadata, then converts the first entity once more with that list
 * attached. The "based on" title is built from up to three distinct artist names taken from all
 * entities.
 */
package com.amazon.mp3.brush.v3.converters

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.brush.converters.BrushConverterUtils
import com.amazon.mp3.brush.v3.extensions.getOriginalArtOrDefault
import com.amazon.mp3.playback.state.ContentPlaybackUtils
import com.amazon.music.page.api.model.AssetType
import com.amazon.music.page.api.model.Track
import com.amazon.music.page.api.model.Widget
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.models.FeaturePlayModel
import com.amazon.music.views.library.models.base.BaseViewModel
import java.util.concurrent.TimeUnit

class  BrushV3FeaturePlayConverter : SingleBaseModelConverter<Widget> {

    /**
     * Refreshed from the app capabilities on each convert call and passed as the last model
     * argument.
     */
    private var isFacetedNavUX : Boolean = false
    /**
     * Assigned in convert; reading it before the first convert call throws an
     * uninitialized-property error.
     */
    lateinit var title: String
    /**
     * Caps how many distinct artist names getUniqueArtistNames joins into the "based on" title.
     */
    val MAXIMUM_ARTIST_NAMES = 3

    override fun convert(widget: Widget): BaseViewModel? {
        val entities = widget.content.entities
        // first() throws on an empty entity list, so an empty widget never reaches the null
        // branch.
        val returnValue = entities.first()
        title = widget.title
        isFacetedNavUX = AmazonApplication.getCapabilities().isFacetedNavigationEnabled()
        return when {
            returnValue.track != null -> convertTrackWidget(widget)
            else -> null
        }
    }

    private fun convertTrackWidget(widget: Widget) : BaseViewModel? {
        val contentMetadata = mutableListOf<ContentMetadata>()

        for (entity in widget.content.entities) {
            // The intermediate models are discarded and only their metadata is kept, in entity
            // order, so the list ends up with one entry per entity.
            contentMetadata.add((convertTrack(widget, entity.track, contentMetadata) as FeaturePlayModel).metadata)
        }

        // The first entity is converted again so the returned model shows the first track's
        // fields; with three entities the model carries three metadata entries.
        return convertTrack(widget, widget.content.entities.first().track, contentMetadata)
    }

    private fun convertTrack(widget: Widget,
                             item: Track,
                             metadataList : MutableList<ContentMetadata>) : BaseViewModel? {
        // A track without an asin yields no model, since the playback URI and metadata are keyed
        // by it.
        val asin = item.asin ?: return null


        val album = item.album
        item.images?.getOriginalArtOrDefault()
        val artist = item.artists?.firstOrNull()
        // Null when the track has no images.
        val artistImage = item.images?.getOrNull(0)
        // All entities of the widget are scanned for names, not just the track being converted.
        val uniqueArtistNames = getUniqueArtistNames(widget)

        var primaryTitle = item.primaryTitle
        AmazonApplication.getContext()
            ?.resources
            ?.getString(R.string.dmusic_based_on)
            ?.let {
            // The string resource is used as a format pattern filled with the joined names;
            // without a context or resource the track's own primaryTitle stays.
            primaryTitle = String.format(it, uniqueArtistNames)
        }

        // Prefers the first artist's first image and falls back to the track's first image, so the
        // value is null only when neither exists.
        val image: String?
        image = item.artists?.getOrNull(0)?.images?.getOrNull(0)?.src ?: artistImage?.src

        // 7 marks a music video, 2 a standard track
        val trackType = if (AssetType.VIDEO == item.assetType) 7 else 2

        val videoTitle: String? = AmazonApplication.getContext()
            ?.resources
            ?.getString(R.string.dmusic_music_videos)

        // Videos are always marked explicit; the duration arrives in seconds and is stored in
        // milliseconds, so 215 becomes 215000, and a missing asset type is reported as AUDIO.
        val trackMetadata = TrackMetadata(
            item.blockRef,
            ContentPlaybackUtils.getTrackUri(asin),
            asin = asin,
            title = item.title,
            imageUrl = image,
            albumAsin = album?.asin,
            albumTitle = album?.title,
            artistAsin = artist?.asin,
            artistTitle = artist?.name,
            isInLibrary = item.isInLibrary ?: false,
            isOwned = item.isOwned ?: false,
            isExplicit = trackType == 7  || item.parentalControls?.hasExplicitLanguage == true,
            supportedTiers = BrushConverterUtils.convertTiers(item.contentTiers),
            assetType = (item.assetType ?: AssetType.AUDIO).toString(),
            assetQuality = BrushConverterUtils.convertAssetQualityPage(item.assetQualities ?: emptyList()),
            duration = TimeUnit.SECONDS.toMillis(item.duration.longValueExact()).toInt(),
            playmodeEligibility = BrushConverterUtils.convertPlaymodeEligibility(item.playmodeEligibility),
            onDemandTiers = BrushConverterUtils.convertOnDemandTiers(item.contentTiers)
        )

        return FeaturePlayModel(item.blockRef,
                                null,
                                title,
                                primaryTitle,
                                "",
                                "",
                                image,
                                null,
                                2,
            videoTitle,
                                trackMetadata,
                                metadataList,
                                false,
                                null,
                                isFacetedNavUX)
    }

    /**
     * Joins distinct secondary titles in first-seen order with ", " and stops after
     * MAXIMUM_ARTIST_NAMES; for A, B, A, C, D the result is "A, B, C".
     */
    private fun getUniqueArtistNames(widget: Widget): String {
        val artistNames = LinkedHashSet<String>()
        var uniqueArtistNames = ""

        for (entity in widget.content.entities) {
            val artist = entity.track.secondaryTitle
            if (!artistNames.contains(artist)) {
                // The first name goes in without a leading separator; every later one is prefixed
                // with ", ".
                if(uniqueArtistNames == "") {
                    uniqueArtistNames += artist
                } else {
                    uniqueArtistNames += ", $artist"
                }
                artistNames.add(artist)
            }

            // Checked after each entity, so the loop ends as soon as the third distinct name is
            // added and later entities are never read.
            if(artistNames.size >= MAXIMUM_ARTIST_NAMES) {
                break
            }
        }

        return uniqueArtistNames
    }
}
