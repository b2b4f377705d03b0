/*
 * Turns podcast episodes into play-overlay PodcastTileModels and places them into a container
 * model supplied at construction. getChildrenModels builds one tile per episode, and convert then
 * sets the container's models to the non-null children and returns that same container instance.
 * The companion functions match tags so a page's saved-episodes, jump-back-in and progress
 * shovelers can be found.
 */
package com.amazon.mp3.brush.converters

import com.amazon.mp3.playback.state.ContentPlaybackUtils
import com.amazon.music.views.library.converter.BaseContainerModelConverter
import com.amazon.music.views.library.metadata.NavigationMetadata
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.PodcastTileModel
import com.amazon.music.views.library.models.base.BaseViewContainerModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.podcast.PodcastEpisode
import com.amazon.podcast.Podcast

/**
 * The held container is changed in place by each convert call and returned rather than copied.
 */
class BrushPodcastEpisodeConverter(private val containerModel: BaseViewContainerModel<BaseViewModel>) : BaseContainerModelConverter<List<PodcastEpisode>> {
    override fun convert(data: List<PodcastEpisode>, children: List<BaseViewModel?>?): BaseViewContainerModel<*> {
        // When children is null, the container keeps whatever models it already had.
        children?.let {
            containerModel.models = it.filterNotNull()
        }
        return containerModel
    }

    /**
     * Produces one tile per episode, in input order.
     */
    override fun getChildrenModels(data: List<PodcastEpisode>): List<BaseViewModel> = data.map { podcastEpisode ->
        val podcastEpisodeVariantId = if (Podcast.getFeatureGatePreferences().isRedhoodPlusMetricsEnabled()) {
            // With the Redhood Plus metrics gate on, the variant id falls back to the episode id;
            // with it off, the tile's view id is null.
            podcastEpisode.podcastEpisodeVariantId ?: podcastEpisode.episodeId
        } else {
            null
        }

        // Each tile navigates through the barker URI with the episode deeplink as target, and a
        // missing deeplink becomes an empty string.
        PodcastTileModel(
            null,
            podcastEpisode.title,
            null,
            imageUrl = podcastEpisode.image,
            contentType = 2,
            metadata = NavigationMetadata(
                viewId = podcastEpisodeVariantId,
                uri = ContentPlaybackUtils.getBarkerUri(),
                target = podcastEpisode.deeplink.orEmpty(),
            ),
            showPlayOverlay = true,
            totalDurationMilliseconds = podcastEpisode.totalDurationMilliseconds,
            totalDurationText = podcastEpisode.totalDurationText,
            progress = podcastEpisode.progress,
            remainingDurationText = podcastEpisode.remainingDurationText,
        )
    }

    companion object {
        /**
         * Null tags count as no match.
         */
        fun containsPodcastSavedEpisodesTag(tags: List<String>?) = tags?.contains("podcast-saved-episodes") == true

        fun containsPodcastJumpBackInTag(tags: List<String>?) = tags?.contains("podcast-jump-back-in-episodes") == true

        /**
         * Returns the page's container models carrying the saved-episodes tag, or an empty list
         * when none match; models that are not containers are ignored.
         */
        fun containsPodcastSavedEpisodesShoveler(pageModel: PageGridViewModel): List<BaseViewModel> {
            return pageModel.models
                .filterIsInstance<BaseViewContainerModel<*>>()
                .filter { containsPodcastSavedEpisodesTag(it.tags) }
        }

        fun containsPodcastJumpBackInShoveler(pageModel: PageGridViewModel): List<BaseViewModel> {
            return pageModel.models
                .filterIsInstance<BaseViewContainerModel<*>>()
                .filter { containsPodcastJumpBackInTag(it.tags) }
        }

        fun containsPodcastEpisodeProgressTag(tags: List<String>?) = tags?.contains("podcast-episode-progress") == true
    }
}
