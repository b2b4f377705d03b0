package com.amazon.mp3.baseviews.model.configuration

import com.amazon.mp3.eligibility.CachedCapabilityActionProviderImpl
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.util.EligibilityUtil
import com.amazon.music.platform.providers.EntityEligibilitiesProvider

import kotlin.jvm.JvmOverloads

/**
 * Which entries the now playing context menu shows for the playing track.
 */
class PlayerModelConfiguration @JvmOverloads constructor(
    cachedActionProviderImpl: CachedCapabilityActionProviderImpl? = null
) : ModelConfiguration(cachedActionProviderImpl) {

    /**
     * Download is offered when the track's offline capability says it can be downloaded; an
     * unknown capability offers no download.
     */
    fun shouldShowContextMenuDownloadButton(entity: EntityEligibilitiesProvider?): Boolean =
        entity != null && EligibilityUtil(cachedActionProviderImpl).getIsDownloadable(entity)

    fun shouldShowContextMenuViewPlayQueueButton(): Boolean = Feature.display_queue_view.isEnabled()
}
