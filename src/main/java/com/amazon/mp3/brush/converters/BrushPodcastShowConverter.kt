/*
 * Turns followed podcast shows into PodcastTileModels and places them into a container model
 * supplied at construction. convert sets that container's models to the non-null children and
 * returns the same instance. The companion helpers find the followed-shows shoveler on a page by
 * its tag.
 */
package com.amazon.mp3.brush.converters

import com.amazon.mp3.playback.state.ContentPlaybackUtils
import com.amazon.music.views.library.converter.BaseContainerModelConverter
import com.amazon.music.views.library.metadata.NavigationMetadata
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.PodcastTileModel
import com.amazon.music.views.library.models.base.BaseViewContainerModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.podcast.PodcastShow

/**
 * The held container is changed in place by convert; null children leave its models unchanged.
 */
class BrushPodcastShowConverter(private val containerModel: BaseViewContainerModel<BaseViewModel>) : BaseContainerModelConverter<List<PodcastShow>> {

    override fun convert(data: List<PodcastShow>, children: List<BaseViewModel?>?): BaseViewContainerModel<*> {
        children?.let {
            containerModel.models = it.filterNotNull()
        }
        return containerModel
    }

    /**
     * Each tile carries only the show image and barker navigation to its deeplink, with a null
     * view id and an empty target when the deeplink is missing.
     */
    override fun getChildrenModels(data: List<PodcastShow>): List<BaseViewModel> = data.map { podcastShow ->
        PodcastTileModel(
            imageUrl = podcastShow.image,
            contentType = 2,
            metadata = NavigationMetadata(
                viewId = null,
                uri = ContentPlaybackUtils.getBarkerUri(),
                target = podcastShow.deeplink.orEmpty(),
            ),
        )
    }

    companion object {
        /**
         * Null tags count as no match.
         */
        fun containsPodcastShowTag(tags: List<String>?) = tags?.contains("podcast-followed-shows") == true

        /**
         * Returns the matching container models, or an empty list; models that are not containers
         * are skipped.
         */
        fun containsPodcastFollowedShowsShoveler(pageModel: PageGridViewModel): List<BaseViewModel> {
            return pageModel.models
                .filterIsInstance<BaseViewContainerModel<*>>()
                .filter { containsPodcastShowTag(it.tags) }
        }
    }
}
