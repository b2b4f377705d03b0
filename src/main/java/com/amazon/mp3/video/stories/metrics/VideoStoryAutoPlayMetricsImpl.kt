/*
 * Reports video story autoplay behaviour as flex metrics events through MetricsLogger. Each method
 * builds one FlexEvent named by an AutoPlayMetricsEvent constant and places its arguments into
 * numbered string and number slots, so the slot order defines what each recorded field means.
 */
package com.amazon.mp3.video.stories.metrics

import com.amazon.mp3.service.metrics.MetricsLogger
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent

/**
 * Implementation class for AutoPlay Metrics.
 */
class VideoStoryAutoPlayMetricsImpl {
    /**
     * Used to send IPDMS metrics for a story.
     */
    fun sendIPDMSMetrics(storyId: String, storyIPDMS: Float, pageType: String?) {
        // Story id goes to string slot 1, page type to slot 2 and the IPDMS value to number slot
        // 1; a null page type is handed to the builder unchanged.
        MetricsLogger.sendEvent(
                FlexEvent
                        .builder(AutoPlayMetricsEvent.EVENT_NAME_VIDEO_STORY_AUTOPLAY_IPDMS.metricValue)
                        .withFlexStr1(storyId)
                        .withFlexStr2(pageType)
                        .withFlexNum1(storyIPDMS)
                        .build()
            )
    }

    /**
     * Used to send Autoplay duration metrics.
     */
    fun sendAutoPlayDurationMetrics(
            storyId: String,
            durationValue: Float,
            numberOfAutoPlayLoops: Int,
            pageType: String?
    ) {
        // Uses the same slot layout as the IPDMS event, plus the loop count in number slot 2,
        // converted to Float because the number slots are filled with floats here.
        MetricsLogger.sendEvent(
                FlexEvent
                        .builder(AutoPlayMetricsEvent.EVENT_NAME_VIDEO_STORY_AUTOPLAY_DURATION.metricValue)
                        .withFlexStr1(storyId)
                        .withFlexStr2(pageType)
                        .withFlexNum1(durationValue)
                        .withFlexNum2(numberOfAutoPlayLoops.toFloat())
                        .build()
            )
    }

    /**
     * Used to send content view metrics based on PageType.
     */
    fun sendVideoStoryContentViewMetrics(
            viewId: String,
            renderingType: EntityRenderingType,
            pageType: String?
    ) {
        // Page type moves to string slot 3 here, with the view id in slot 1 and the rendering
        // type's metricValue in slot 2, so slot positions differ from the other two events.
        MetricsLogger.sendEvent(
                FlexEvent
                        .builder(AutoPlayMetricsEvent.EVENT_NAME_VIDEO_STORY_AUTOPLAY_CONTENT_VIEW.metricValue)
                        .withFlexStr1(viewId)
                        .withFlexStr2(renderingType.metricValue)
                        .withFlexStr3(pageType)
                        .build()
        )
    }
}
