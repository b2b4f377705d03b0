/*
 * Converts VideoStory entities into VideoStoryTileModel tiles. Each tile's metadata, artwork frame
 * and story URI are derived from the story. convert accepts any Entity and returns null for
 * anything that is not a VideoStory. convertStory builds one VideoStoryMetadata and shares it
 * between the tile and its artwork frame. getVideoStoriesMetadata runs the same conversion over a
 * list to collect each story's metadata.
 */
package com.amazon.mp3.brush.converters

import android.net.Uri
import com.amazon.music.views.library.converter.SingleBaseModelConverter
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.VideoStoryMetadata
import com.amazon.music.views.library.models.ArtworkFrameModel
import com.amazon.music.views.library.models.VideoStoryTileModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.musicensembleservice.brush.Entity
import com.amazon.musicensembleservice.brush.VideoStory
import okhttp3.HttpUrl.Companion.toHttpUrl
import java.util.concurrent.TimeUnit

open class VideoStoryTileConverter : SingleBaseModelConverter<Entity> {

    override fun convert(data: Entity): BaseViewModel? {
        // Delegates with no stories metadata and tile position 0.
        return convert(data, emptyList())
    }

    open fun convert(data: Entity, asins: List<VideoStoryMetadata>, index: Int = 0): BaseViewModel? {
        if (data is VideoStory) {
            val videoStoryData = convertStory(data, asins, index)
            return videoStoryData
        }
        return null
    }

    private fun convertStory(item: VideoStory, metaDataList: List<VideoStoryMetadata>, index: Int = 0): VideoStoryTileModel? {
        // A story without an asin yields no tile. The asin serves as the content id, the URI path
        // segment and the tile asin.
        val contentId = item.asin ?: return null
        val imageUrl = item.image.url
        // Duration is given in seconds and converted to milliseconds, so 90 becomes 90000, and a
        // null duration becomes 0. isExplicit is true only when parentalControls exists and its
        // flag is set.
        val metadata = VideoStoryMetadata(
            viewId = item.blockRef,
            uri = getUri(contentId),
            asin = contentId,
            title = item.title,
            blockRef = item.blockRef,
            imageUrl = imageUrl,
            supportedTiers = BrushConverterUtils.convertTiers(item.contentTiers),
            isExplicit = item.parentalControls?.isHasExplicitLanguage == true,
            storiesMetadata = metaDataList,
            assetQuality = BrushConverterUtils.convertAssetQuality(item.assetQualities ?: emptyList()),
            duration = TimeUnit.SECONDS.toMillis(item.duration ?: 0).toInt()
        )
        // tilePosition is the caller's index. The default of 0 applies when a story is converted
        // outside a list.
        return VideoStoryTileModel(
            item.blockRef,
            item.primaryTitle,
            item.secondaryTitle,
            artworkFrameModel = createArtworkFrameModel(
                item.blockRef,
                imageUrl,
                14,
                metadata
            ),
            contentType = 7,
            metadata = metadata,
            expirationTime = item.expirationTime,
            asin = contentId,
            label = item.label,
            tilePosition = index
        )
    }

    fun getUri(asin: String): Uri {
        // The path segments are appended to the base URL. addPathSegment percent-encodes the asin,
        // so an asin of a/b becomes the single segment a%2Fb.
        return Uri.parse(
            "https://music.amazon.com".toHttpUrl().newBuilder()
                .addEncodedPathSegment("videos")
                .addPathSegment("story")
                .addPathSegment(asin).build()
                .toUri()
                .toString()
        )
    }

    fun getVideoStoriesMetadata(entityList: List<Entity>): List<VideoStoryMetadata> {
        val metadataList = mutableListOf<VideoStoryMetadata>()
        for (entity in entityList) {
            // Each story here is converted with an empty list, so its own storiesMetadata is
            // empty.
            val videoStoryTileModel = convertStory(entity as VideoStory, emptyList())
            metadataList.add(videoStoryTileModel?.metadata as VideoStoryMetadata)
        }
        return metadataList
    }

    private fun createArtworkFrameModel(
        metricName: String,
        imageUrl: String,
        viewModelContentType: Int?,
        contentMetadata: ContentMetadata
    ) = ArtworkFrameModel(
        viewId = metricName,
        imageUrl = imageUrl,
        contentType = viewModelContentType,
        playIconType = getPlayIconType(viewModelContentType),
        metadata = contentMetadata
    )

    private fun getPlayIconType(viewModelContentType: Int?): Int? {
        // convertStory always passes 14, so the artwork frame built there gets a null play icon
        // type.
        return when (viewModelContentType) {
            3 -> 1
            2 -> 0
            else -> null
        }
    }

    companion object
}
