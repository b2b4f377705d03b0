/*
 * Makes one non-caching playback-resources request for a title's feature content with download
 * consumption and immediate usage, asking only for playback URLs. It reduces the reply to a
 * wrapper of distinct audio track ids plus an optional playback error. A service error yields an
 * empty track list with the error set; otherwise the error is null.
 */
package com.amazon.video.sdk.download

import android.content.Context

import com.amazon.atvplaybackdevice.types.ConsumptionType
import com.amazon.atvplaybackdevice.types.Resource
import com.amazon.atvplaybackdevice.types.ResourceUsage
import com.amazon.atvplaybackdevice.types.VideoMaterialType
import com.amazon.atvplaybackresource.PRSException
import com.amazon.avod.media.service.GetPlaybackResourcesServiceClient
import com.amazon.avod.prs.GetPlaybackResourcesFactory
import com.amazon.avod.prs.GetPlaybackResourcesPlayerRequest
import com.amazon.avod.util.DLog
import com.amazon.bolthttp.BoltException
import com.amazon.video.sdk.player.ContentConfig
import com.amazon.video.sdk.player.error.PlaybackErrorImpl
import com.google.common.collect.ImmutableList
import com.google.common.collect.Sets

class DownloadGetDownloadRequestResources {

    companion object {
        /**
         * A BoltException from the request propagates to the caller, while an error inside the
         * reply is returned through the wrapper's status instead.
         */
        @Throws(BoltException::class)
        fun getDownloadPRSResources(config: ContentConfig, context: Context): DownloadGetDownloadRequestResourcesWrapper {
            val playbackResourcesWrapper = GetPlaybackResourcesFactory.createNonCachingInstance(GetPlaybackResourcesPlayerRequest())
                .get(
                    config.titleId,
                    VideoMaterialType.Feature,
                    ConsumptionType.Download,
                    ResourceUsage.ImmediateConsumption,
                    Sets.newHashSet(Resource.PlaybackUrls),
                    config.sessionContext,
                    null)
            // The reply's optional error is read as a PRSException, and its error code is mapped
            // to a content error whose external code becomes the status.
            val prsException = playbackResourcesWrapper.error.orNull() as PRSException?
            if (prsException != null) {
                val errorDetails = GetPlaybackResourcesServiceClient.toContentError(prsException.errorCode?.orNull())
                DLog.errorf("DownloadFeature: Cannot make initial PRS call, %s", errorDetails.toReportableString())
                // On error no track ids are reported, so callers get an empty list rather than
                // null.
                val audioStreamsLockedToStereo = ImmutableList.of<String>()
                val status = PlaybackErrorImpl(errorDetails.externalCode, context)
                return DownloadGetDownloadRequestResourcesWrapper(audioStreamsLockedToStereo, status)
            } else {
                val playbackResources = playbackResourcesWrapper.getPlaybackResources().orNull()
                // Each step is null-safe, so a reply missing resources, URLs or metadata leaves
                // the track ids null.
                val audioVideoUrls = playbackResources?.getAudioVideoUrls()?.orNull()
                val audioTrackMetadataList = audioVideoUrls?.getAudioTrackMetadataList()
                // distinct keeps the first occurrence, so metadata with ids a, b, a yields a, b.
                val audioTrackIds = audioTrackMetadataList?.map { audioTrackMetadata -> audioTrackMetadata.getAudioTrackId() }?.distinct()

                // Null and empty both map to an empty immutable list with no error.
                return if (audioTrackIds.isNullOrEmpty()) {
                    val emptyTrackList = ImmutableList.of<String>()
                    DownloadGetDownloadRequestResourcesWrapper(emptyTrackList, null)
                } else {
                    val trackList = ImmutableList.copyOf(audioTrackIds)
                    DownloadGetDownloadRequestResourcesWrapper(trackList, null)
                }
            }

        }
    }

}
