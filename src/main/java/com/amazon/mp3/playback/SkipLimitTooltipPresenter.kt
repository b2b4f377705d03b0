package com.amazon.mp3.playback

import android.content.Context
import android.view.View
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.cloudqueue.sequencer.CloudQueueSequencer
import com.amazon.mp3.playback.view.MiniPlayerView
import com.amazon.music.media.playback.Playback
import com.amazon.music.media.playback.SequencerPlaybackProvider
import com.amazon.music.views.library.styles.StyleSheet

class SkipLimitTooltipPresenter {
    private var mSkipLimitEducationalTooltipExperience: SkipLimitEducationalTooltipExperience? = null
    private var mSkipsRemainingTooltipExperience: SkipsRemainingTooltipExperience? = null

    /**
     * Construct and initialize a new Experience field for Free Tier users skip limit educational tooltip
     */
    fun setSkipLimitEducationalTooltipExperience(rootView: View, context: Context) {
        mSkipLimitEducationalTooltipExperience = SkipLimitEducationalTooltipExperience.Builder()
            .setRootView(rootView)
            .createTooltipExperience(context)
    }

    /**
     * Construct and initialize a new Experience field for Free Tier users skips remaining tooltip
     */
    fun setSkipsRemainingTooltipExperience(rootView: View, context: Context) {
        mSkipsRemainingTooltipExperience = SkipsRemainingTooltipExperience.Builder()
            .setRootView(rootView)
            .createTooltipExperience(context)
    }

    /**
     * set both the educational and skips remaining tooltip experiences
     * @param rootView view to show the tooltip on
     * @param context Context
     */
    fun setSkipLimitTooltipExperiences(rootView: View, context: Context) {
        setSkipLimitEducationalTooltipExperience(rootView, context)
        setSkipsRemainingTooltipExperience(rootView, context)
    }

    private fun getSkipsRemaining(): Int {
        var skipsRemaining = 0
        // Falls back to 0 when the provider is not a SequencerPlaybackProvider or there is no
        // skipLimitProvider.
        if (Playback.getInstance().playbackProvider is SequencerPlaybackProvider) {
            skipsRemaining = Playback.getInstance().playbackConfig.skipLimitProvider?.count ?: 0
        }
        return skipsRemaining
    }

    /**
     * Shows skip limit tooltip if the current track is eligible for a skip limit tooltip
     */
    fun showSkipTooltip(
        rootView: View,
        styleSheet: StyleSheet,
        inImmersiveMode: Boolean,
        hasRotatedOrientation: Boolean,
        fragmentIsInitializing: Boolean,
    ) {
        // The type is chosen fresh on each call, so it reflects the current capabilities and skip
        // count.
        getTooltipType()?.let { experienceType ->
            val skipsRemaining = getSkipsRemaining()
            when (experienceType) {
                SkipTooltipExperience.TooltipType.EDUCATIONAL ->
                    mSkipLimitEducationalTooltipExperience?.showTooltip(
                        rootView,
                        hasRotatedOrientation,
                        fragmentIsInitializing,
                        styleSheet,
                        skipsRemaining = 0, // num skips remaining not needed for educational skip limit tooltip
                        rootView is MiniPlayerView,
                        inImmersiveMode,
                    )

                SkipTooltipExperience.TooltipType.SKIPS_REMAINING ->
                    mSkipsRemainingTooltipExperience?.showTooltip(
                        rootView,
                        hasRotatedOrientation,
                        fragmentIsInitializing,
                        styleSheet,
                        skipsRemaining,
                        rootView is MiniPlayerView,
                        inImmersiveMode,
                    )
            }
        }
    }

    fun dismissSkipLimitEducationalTooltip() {
        // The educational tooltip is disabled for good once a shown tooltip is dismissed here,
        // while the skips-remaining tooltip below may appear again.
        mSkipLimitEducationalTooltipExperience?.dismissTooltip(dismissPermanently = true)
    }

    fun dismissSkipsRemainingTooltip() {
        mSkipsRemainingTooltipExperience?.dismissTooltip(dismissPermanently = false)
    }

    fun dismissTooltips() {
        dismissSkipLimitEducationalTooltip()
        dismissSkipsRemainingTooltip()
    }

    fun destroyExperiences() {
        mSkipsRemainingTooltipExperience?.onDestroy()
        mSkipLimitEducationalTooltipExperience?.onDestroy()
    }

    /**
     * Determines which skip tooltip, if any, should be presented.
     * The educational tooltip takes precedence when it can be presented; otherwise the skips
     * remaining tooltip is presented when exactly one skip remains.
     */
    fun getTooltipType(): SkipTooltipExperience.TooltipType? {
        // Checked before the sequencer's enforcement check, so the educational tooltip can be
        // returned even when the skip limit and tooltip are not enforced.
        if (AmazonApplication.getCapabilities().isFreeTierSkipLimitEducationalTooltipEnabled &&
            mSkipLimitEducationalTooltipExperience?.canPresentTooltip() == true
        ) {
            return SkipTooltipExperience.TooltipType.EDUCATIONAL
        }

        // The presentation of the skip limit tooltip is shared with skip limit feature.
        // The check translates to: ignore if playback's skip limit and tooltip is not enforced.
        val sequencer = CloudQueueSequencer.getCloudQueueSequencer()
        // Only an explicit false stops here; a null sequencer makes `null == false` evaluate
        // false, so the skips-remaining check still runs.
        if (sequencer?.enforceSkipLimitOrTooltip() == false) {
            return null
        }

        // The skips-remaining tooltip appears only when exactly one skip is left.
        // getSkipsRemaining() returns 0 in its fallback cases, which never matches.
        if (AmazonApplication.getCapabilities().isFreeTierSkipsRemainingTooltipEnabled &&
            mSkipsRemainingTooltipExperience != null &&
            getSkipsRemaining() == 1
        ) {
            return SkipTooltipExperience.TooltipType.SKIPS_REMAINING
        }
        return null
    }

    /**
     * True only after both experiences have been built, for example via
     * setSkipLimitTooltipExperiences.
     */
    val isConfigured: Boolean
        get() = mSkipLimitEducationalTooltipExperience != null && mSkipsRemainingTooltipExperience != null
}
