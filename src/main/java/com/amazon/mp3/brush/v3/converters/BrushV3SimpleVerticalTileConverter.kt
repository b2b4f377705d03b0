/*
 * Turns page entities into the small vertical tiles of car mode. Podcast shows and episodes are
 * caught first and built directly through podcastTile, which wraps their ids, titles, artwork and
 * two deep links in PodcastMetadata. Every other entity goes through one shared
 * BrushV3VerticalTileConverter, and its result is copied down to the simple model.
 */
package com.amazon.mp3.brush.v3.converters

import com.amazon.mp3.playback.state.ContentPlaybackUtils
import com.amazon.music.page.api.model.Entity
import com.amazon.music.page.api.model.PodcastEpisode
import com.amazon.music.page.api.model.PodcastShow
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.metadata.PodcastMetadata
import com.amazon.music.views.library.models.ArtworkFrameModel
import com.amazon.music.views.library.models.SimpleVerticalTileModel
import com.amazon.music.views.library.models.VerticalTileModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.podcast.deeplinks.Deeplinks

/**
 * Car mode tiles: the entity is converted as a vertical tile, then reduced to a
 * [SimpleVerticalTileModel] holding only its title, artwork, content type and metadata. Entities
 * that give no vertical tile (video stories, missing ids) give no model; podcast shows and episodes get
 * tiles of their own.
 */
class BrushV3SimpleVerticalTileConverter : SingleBaseModelConverter<Entity> {

    private val verticalTileConverter = BrushV3VerticalTileConverter()

    override fun convert(data: Entity): BaseViewModel? {
        // Show is tested before episode, so an entity carrying both becomes a show tile; only
        // entities with neither reach the vertical tile path.
        data.podcastShow?.let { return convertPodcastShow(it) }
        data.podcastEpisode?.let { return convertPodcastEpisode(it) }
        // A null result, or a model of another type, ends the conversion here with null.
        val tile = verticalTileConverter.convert(data) as? VerticalTileModel ?: return null
        // Tiles without an artwork frame are dropped rather than shown without artwork.
        val artworkFrameModel = tile.artworkFrameModel ?: return null
        return SimpleVerticalTileModel(
            viewId = tile.viewReferenceId,
            title = tile.title,
            artworkFrameModel = artworkFrameModel,
            contentType = tile.contentType,
            metadata = tile.metadata,
            metadataList = tile.metadataList
        )
    }

    /** A podcast show's tile plays the show (its featured episode), an episode's plays the episode. */
    private fun convertPodcastShow(item: PodcastShow): SimpleVerticalTileModel {
        // The show's catalog id fills both the catalogId and the show id of the metadata, and both
        // deep links are built from that id and the show title.
        val target = Deeplinks.top1RecommenderShowPlay(item.catalogId, item.title)
        return podcastTile(item.blockRef, item.title, item.subtitle, item.image?.src, item.catalogId, item.catalogId, target,
            Deeplinks.podcast(item.catalogId, item.title), 12)
    }

    private fun convertPodcastEpisode(item: PodcastEpisode): SimpleVerticalTileModel {
        val showId = item.podcastShowCatalogId
        // Unlike a show tile, the metadata's catalog id is the episode's own, while its show id
        // and both deep links also carry the parent show's id and title.
        val target = Deeplinks.top1RecommenderEpisodePlay(showId, item.catalogId, item.podcastShowTitle, item.title)
        return podcastTile(item.blockRef, item.title, item.subtitle, item.image?.src, item.catalogId, showId, target,
            Deeplinks.episode(showId, item.catalogId, item.podcastShowTitle, item.title), 11)
    }

    private fun podcastTile(
        viewId: String?, title: String?, subTitle: String?, imageUrl: String?, catalogId: String, showId: String?,
        target: String, backgroundTarget: String, contentType: Int
    ): SimpleVerticalTileModel {
        // target is the play deep link and backgroundTarget the second one; the uri is taken from
        // ContentPlaybackUtils.getBarkerUri for every podcast tile, not from the item.
        val metadata = PodcastMetadata(
            viewId = viewId, uri = ContentPlaybackUtils.getBarkerUri(), catalogId = catalogId, target = target,
            backgroundTarget = backgroundTarget, title = title, subTitle = subTitle, imageUrl = imageUrl,
            podcastShowCatalogId = showId
        )
        // The view id, image and content type are reused for the artwork frame, so 12 for shows
        // and 11 for episodes reach both the frame and the tile.
        return SimpleVerticalTileModel(viewId, title, ArtworkFrameModel(viewId, imageUrl, contentType), contentType, metadata)
    }
}
