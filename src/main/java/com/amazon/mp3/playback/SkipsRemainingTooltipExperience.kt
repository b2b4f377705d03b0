/*
 * Decides whether the skip-limit tooltip may appear, which text it shows and which metrics it
 * emits, all based on the inherited tooltipSkipsRemaining count, of which only 1 and 3 qualify.
 * The nested Builder supplies the view cap, and during construction that cap replaces the
 * inherited maxNumTooltipViews. createTooltipExperience pairs the Builder with a fresh
 * SkipTooltipExperience.Builder for the base class. View and dismiss events go out as flex events
 * through MetricsLogger, and the view event is keyed by both the count and the player container.
 */
package com.amazon.mp3.playback

import android.content.Context
import android.view.View
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.service.metrics.MetricsLogger
import com.amazon.mp3.util.Log
import com.amazon.mp3.view.TooltipDisplayer
import com.amazon.mp3.view.TooltipView
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContainerType

class SkipsRemainingTooltipExperience(
    context: Context,
    builder: Builder,
    tooltipExperienceBuilder: SkipTooltipExperience.Builder
) : SkipTooltipExperience(context, tooltipExperienceBuilder, SKIPS_REMAINING_TOOLTIP_EXPERIENCE_NAME) {
    companion object {
        private val TAG = SkipsRemainingTooltipExperience::class.java.simpleName

        private const val SKIPS_REMAINING_TOOLTIP_EXPERIENCE_NAME = "skips_remaining_tooltip_experience"

        private const val viewFlexEventThreeSkipsRemainingNowPlaying = "threeSkipsRemainingTooltipNowPlayingViewEvent"
        private const val viewFlexEventThreeSkipsRemainingMiniPlayer = "threeSkipsRemainingTooltipMiniPlayerViewEvent"
        private const val viewFlexEventOneSkipRemainingNowPlaying = "oneSkipRemainingTooltipNowPlayingViewEvent"
        private const val viewFlexEventOneSkipRemainingMiniPlayer = "oneSkipRemainingTooltipMiniPlayerViewEvent"
        private const val dismissFlexEvent = "skipsRemainingTooltipDismissEvent"
    }

    /**
     * The initializer runs before the init block, so this default is replaced at once by
     * builder.mNumViews; with an untouched Builder both values are 1.
     */
    override var maxNumTooltipViews = Builder.MAX_NUM_TOOLTIP_VIEWS

    init {
        this.maxNumTooltipViews = builder.mNumViews
    }

    override fun canPresentTooltip(): Boolean {
        // Any other count, for example 2 or 0, suppresses the tooltip.
        return tooltipSkipsRemaining == 1 || tooltipSkipsRemaining == 3
    }

    override fun updateTooltipText() {
        // Counts other than 1 and 3 leave tooltipTextResId at whatever value it already holds.
        when (tooltipSkipsRemaining) {
            1 -> tooltipTextResId = R.string.dmusic_now_playing_skip_limit_one_remaining_tooltip
            3 -> tooltipTextResId = R.string.dmusic_now_playing_skip_limit_three_remaining_tooltip
        }
    }

    override fun trackTooltipViewFlexEvent(containerType: ContainerType) {
        // Only the full player and the mini player have event ids, so any other container is
        // logged and nothing is sent.
        if (containerType != ContainerType.NOW_PLAYING && containerType != ContainerType.MINI_TRANSPORT) {
            Log.info(TAG, "Invalid containerType for view event")
            return
        }

        // The id depends on count and container: count 3 in NOW_PLAYING gives
        // threeSkipsRemainingTooltipNowPlayingViewEvent, while count 2 leaves it null and the
        // event is skipped below.
        var flexEventId: String? = null
        when (tooltipSkipsRemaining) {
            1 -> flexEventId = if (containerType == ContainerType.MINI_TRANSPORT)
                viewFlexEventOneSkipRemainingMiniPlayer
            else
                viewFlexEventOneSkipRemainingNowPlaying
            3 -> flexEventId = if (containerType == ContainerType.MINI_TRANSPORT)
                viewFlexEventThreeSkipsRemainingMiniPlayer
            else
                viewFlexEventThreeSkipsRemainingNowPlaying
        }

        if (flexEventId == null) {
            Log.info(TAG, "Unable to send flex event for tooltip viewed")
            return
        }

        val flexEvent = FlexEvent.builder(flexEventId)
                .withEmitterId("em_200")
                .build()
        Log.info(TAG, "Sending flex event for tooltip viewed")
        MetricsLogger.sendEvent(flexEvent)
    }

    override fun trackTooltipDismissFlexEvent() {
        // Unlike the view event, the dismiss event id does not depend on the count or the
        // container.
        Log.info(TAG, "Sending flex event for tooltip clicked")
        val flexEvent = FlexEvent.builder(dismissFlexEvent)
                .withEmitterId("em_200")
                .build()
        MetricsLogger.sendEvent(flexEvent)
    }

    open class Builder {
        companion object {
            val MAX_NUM_TOOLTIP_VIEWS = 1
        }

        var mNumViews = MAX_NUM_TOOLTIP_VIEWS
        private var mRootView: View? = null
        private var tooltip: TooltipDisplayer? = null

        /**
         * rootView must contain a view with id TooltipDisplayerContainer; the builder is returned
         * so that calls can chain.
         */
        fun setRootView(rootView: View): Builder {
            mRootView = rootView
            tooltip = TooltipDisplayer(rootView.findViewById<TooltipView>(R.id.TooltipDisplayerContainer))

            return this
        }

        fun createTooltipExperience(context: Context): SkipsRemainingTooltipExperience {
            val tooltipExperienceBuilder = SkipTooltipExperience.Builder()

            return SkipsRemainingTooltipExperience(context, this, tooltipExperienceBuilder)
        }
    }
}
