/*
 * Decides whether the track download button shows on list rows and horizontal tiles, and handles
 * taps on it. Only TableRowItemModel and HorizontalTileModel are supported: the private helpers
 * pull the download state and track metadata from those two types and return null for anything
 * else, which makes the public methods do nothing or return false. A tap queues an
 * add-and-download task for the track's asin once the content access check allows a download. It
 * then reports a DOWNLOAD_TRACK_BUTTON tap metric tied to the model's view id and the page type
 * given at construction.
 */
package com.amazon.mp3.providers

import androidx.fragment.app.FragmentActivity

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.artist.view.PrimeItemsTransformationUtil
import com.amazon.mp3.capability.FeatureFlagsProvider
import com.amazon.mp3.library.fragment.AddAndDownloadTrackTask
import com.amazon.mp3.util.ContentAccessUtil
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.models.DownloadStateModel
import com.amazon.music.views.library.models.HorizontalTileModel
import com.amazon.music.views.library.models.TableRowItemModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.models.base.LibraryAddableModel
import com.amazon.music.views.library.providers.TrackDownloadButtonProvider

import org.slf4j.Logger
import org.slf4j.LoggerFactory

internal class DefaultTrackDownloadButtonProvider(
    private val activity: FragmentActivity,
    private val pageType: PageType?
) : TrackDownloadButtonProvider {

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(DefaultTrackDownloadButtonProvider::class.java)
    }

    /**
     * Nothing happens for a model that is not LibraryAddableModel, or when its track metadata or
     * asin is missing.
     */
    override fun onDownload(model: BaseViewModel) {
        if (model !is LibraryAddableModel) {
            logger.warn("NoOp - Unsupported BaseViewModel.")
            return
        }
        getTrackMetadata(model)?.asin?.let { asin ->
            val applicationContext = AmazonApplication.getApplication().applicationContext
            val track = PrimeItemsTransformationUtil.convertToPrimeTrack(model.metadata as TrackMetadata)
            // Both the download task and the metric depend on this check, so when it refuses, the
            // tap has no further effect.
            if (ContentAccessUtil.canContinueCatalogAction(activity,track, ContentAccessUtil.ContentAccessOperation.DOWNLOAD)) {
                AddAndDownloadTrackTask(applicationContext, asin,
                    true, true, null).execute()
                val event = UiClickEvent.builder(ActionType.DOWNLOAD_TRACK_BUTTON)
                    .withInteractionType(InteractionType.TAP)
                    .withEntityId(asin)
                    .withEntityIdType(EntityIdType.ASIN)
                    .withEventTime(System.currentTimeMillis())
                    .withBlockRef(model.viewId)
                    .withPageType(if (PageType.DETAIL_ARTIST == pageType) PageType.CLOUD_LIBRARY_ARTISTS else pageType)
                    .build()

                MetricsHolder.getManager().handleEvent(event)
            }
        }
    }

    /**
     * Shows the icon only when the feature is on and the track is not queuing, downloading or
     * already downloaded. For example, a TableRowItemModel in the DOWNLOADED state returns false,
     * and a model with no download state model returns false before the feature check runs.
     */
    override fun shouldShowDownloadIcon(model: BaseViewModel): Boolean {
        val downloadState = getDownloadStateModel(model) ?: return false
        return (isFeatureEnabled(model) && (downloadState.downloadState != DownloadStateModel.DownloadState.QUEUING)
                && (downloadState.downloadState != DownloadStateModel.DownloadState.DOWNLOADED)
                && (downloadState.downloadState != DownloadStateModel.DownloadState.DOWNLOADING))
    }

    /**
     * Each supported model type is gated by its own capability, so rows and tiles can be switched
     * on separately.
     */
    override fun isFeatureEnabled(model: BaseViewModel): Boolean {
        return when (model) {
            is TableRowItemModel -> AmazonApplication.getCapabilities()
                .isDownloadTrackButtonEnabled()
            is HorizontalTileModel -> AmazonApplication.getCapabilities().isTrackDownloadFeatureAvailable()
            else -> false
        }
    }

    private fun getDownloadStateModel(model: BaseViewModel): DownloadStateModel? {
        return when (model) {
            is TableRowItemModel -> model.downloadStateModel
            is HorizontalTileModel -> model.downloadStateModel
            else -> null
        }
    }

    /**
     * Uses safe casts, so a row or tile holding non-track metadata yields null instead of failing.
     */
    private fun getTrackMetadata(model: BaseViewModel): TrackMetadata? {
        return if (model is TableRowItemModel) {
            (model.metadata as? TrackMetadata)
        } else if(model is HorizontalTileModel) {
            (model.metadata as? TrackMetadata)
        } else null
    }
}
