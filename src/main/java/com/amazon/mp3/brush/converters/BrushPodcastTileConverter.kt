/*
 * Maps brush Entity objects to VerticalItemModel tile models for podcasts. convert checks the
 * runtime type and sends each PodcastShow or PodcastEpisode to its own builder. Any other entity
 * returns null. Each builder first fills a PodcastMetadata with a deeplink and catalog ids, then
 * wraps it with titles, image, variant ids, upsells, playback mode and content traits. The
 * companion helper checks a tag list for the "podcast-view" tag.
 */
package com.amazon.mp3.brush.converters

import android.net.Uri

import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.metadata.PodcastMetadata
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.musicensembleservice.brush.Entity
import com.amazon.musicensembleservice.brush.PodcastEpisode
import com.amazon.musicensembleservice.brush.PodcastShow
import com.amazon.podcast.deeplinks.Deeplinks
import com.amazon.podcast.views.verticalItemView.VerticalItemModel

class BrushPodcastTileConverter : SingleBaseModelConverter<Entity> {
    override fun convert(data: Entity): BaseViewModel? {
        return when (data) {
            is PodcastShow -> {
                convertPodcastShow(data)
            }
            is PodcastEpisode -> {
                convertPodcastEpisode(data)
            }
            else -> {
                // Entities that are neither shows nor episodes produce no model, so callers
                // receive null for them.
                null
            }
        }
    }

    /**
     * Returns a VerticalItemModel containing the given PodcastShow
     * @param item PodcastShow entity to convert to VerticalItemModel
     * @return VerticalItemModel containing given PodcastShow entity
     */
    private fun convertPodcastShow(item: PodcastShow): VerticalItemModel {
        // The show's own catalog id is used three ways: as the metadata id, as the metadata's last
        // argument, and as the tile id. The image url is read null-safely, so a show without an
        // image gives a null url. Duration is fixed at 0, and the availability date is an empty
        // string.
        return VerticalItemModel(
            item.blockRef,
            PodcastMetadata(
                item.blockRef,
                Uri.EMPTY,
                emptyList(),
                item.catalogId,
                "",
                Deeplinks.podcast(item.catalogId, item.title),
                "",
                "",
                "",
                item.catalogId
            ),
            12,
            item.catalogId,
            "",
            item.title,
            item.secondaryTitle,
            0,
            item.image?.url,
            false,
            "",
            item.podcastShowVariantId,
            item.availableUpsells,
            item.playbackMode,
            item.contentTraits,
            "",
            false)
    }

    /**
     * Returns a VerticalItemModel containing the given PodcastEpisode
     * @param item PodcastEpisode entity to convert to VerticalItemModel
     * @return VerticalItemModel containing given PodcastEpisode entity
     */
    private fun convertPodcastEpisode(item: PodcastEpisode): VerticalItemModel {
        // Here the metadata's last argument and the tile's parent id are the show's catalog id,
        // not the episode's. The deeplink combines both ids and both titles. durationSeconds is
        // widened to Long, and availabilityDate is formatted through
        // BrushConverterUtils.convertDate.
        return VerticalItemModel(
            item.blockRef,
            PodcastMetadata(
                item.blockRef,
                Uri.EMPTY,
                emptyList(),
                item.catalogId,
                "",
                Deeplinks.episode(
                    item.podcastShowCatalogId,
                    item.catalogId,
                    item.podcastShowTitle,
                    item.title
                ),
                "",
                "",
                "",
                item.podcastShowCatalogId
            ),
            11,
            item.catalogId,
            item.podcastShowCatalogId,
            item.title,
            item.secondaryTitle,
            item.durationSeconds.toLong(),
            item.image.url,
            false,
            item.podcastEpisodeVariantId,
            item.podcastShowVariantId,
            item.availableUpsells,
            item.playbackMode,
            item.contentTraits,
            BrushConverterUtils.convertDate(item.availabilityDate),
            false
        )
    }

    companion object {
        fun containsPodcastViewTag(tags: List<String?>?): Boolean {
            // A null list gives false. contains needs an element exactly equal to "podcast-view",
            // so a tag like "podcast-view-2" does not match.
            return tags?.contains("podcast-view") ?: false
        }
    }
}
