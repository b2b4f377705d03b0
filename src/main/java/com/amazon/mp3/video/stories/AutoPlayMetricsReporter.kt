/*
 * Contract for reporting video story metrics: autoplay duration, IPDMS values, and content views
 * by entity rendering type.
 */
package com.amazon.mp3.video.stories

import com.amazon.mp3.video.stories.metrics.EntityRenderingType

interface AutoPlayMetricsReporter {
    fun reportVideoStoryAutoPlayDurationMetrics(
        autoPlayDuration: Long,
        currentStoryChanged: Boolean = false
    )
    fun reportVideoStoryIPDMSMetrics(
        ipdms: Long
    )
    fun reportVideoStoryContentViewMetrics(
        entityRenderingType: EntityRenderingType
    )
}
