/*
 * Shows a skip-limit educational tooltip through the SkipTooltipExperience base class, with its
 * own experience name, preference key, view limit and fixed text. Eligibility depends only on the
 * base experience still being presentable and on a stored view count, with no subscription or
 * playlist checks. Views and dismissals are reported as flex events, and the view event's name
 * depends on the screen where the tooltip appeared.
 */
package com.amazon.mp3.playback

import android.content.Context
import android.view.View
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.service.metrics.MetricsLogger
import com.amazon.mp3.util.Log
import com.amazon.mp3.view.TooltipDisplayer
import com.amazon.music.metrics.mts.event.definition.flex.FlexEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContainerType

class SkipLimitEducationalTooltipExperience(
  context: Context,
  builder: Builder,
  tooltipExperienceBuilder: SkipTooltipExperience.Builder
) : SkipTooltipExperience(context, tooltipExperienceBuilder, SKIP_LIMIT_EDUCATIONAL_TOOLTIP_EXPERIENCE_NAME) {

  /**
   * Taken from the builder, which defaults to 1.
   */
  override var maxNumTooltipViews: Int = builder.mNumViews

  /**
   * Uses the same counting rule as the playlist tooltip. With a limit of 1, the stored count goes
   * 1 then 2, so only the first counted view leaves the tooltip eligible. Rotations and calls
   * after initialization are not counted.
   */
  public override fun incrementNumTooltipViews(hasRotatedOrientation: Boolean, fragmentIsInitializing: Boolean) {
    var numTooltipViews = getNumTooltipViews()

    // Only increment the number of tooltip views when the orientation is
    // the same as when the page was first created.
    if (!hasRotatedOrientation && fragmentIsInitializing && numTooltipViews <= maxNumTooltipViews) {
      numTooltipViews++

      val editor = prefs.edit()
      editor.putInt(NUM_TOOLTIP_VIEWS, numTooltipViews)
      editor.apply()
    }
  }

  /**
   * A missing key reads as 0.
   */
  private fun getNumTooltipViews() = prefs.getInt(NUM_TOOLTIP_VIEWS, 0)

  fun isEligibleByTooltipViews(numTooltipViews: Int): Boolean {
    return numTooltipViews <= maxNumTooltipViews
  }

  public override fun canPresentTooltip(): Boolean {
    val numTooltipViews = getNumTooltipViews()
    return canPresentExperience() && isEligibleByTooltipViews(numTooltipViews)
  }

  public override fun trackTooltipViewFlexEvent(containerType: ContainerType) {
    when (containerType) {
      // Only the now-playing screen and the mini player have event names. Any other container is
      // only logged, and nothing is sent.
      ContainerType.NOW_PLAYING, ContainerType.MINI_TRANSPORT -> {
        Log.info(TAG, "Sending flex event for tooltip viewed")
        val event = FlexEvent.builder(if (containerType == ContainerType.MINI_TRANSPORT)
          viewFlexEventMiniPlayer
        else
            viewFlexEventNowPlaying)
          .withEmitterId("em_200")
          .build()
        MetricsLogger.sendEvent(event)
      }
      else -> Log.info(TAG, "Invalid containerType for view event")
    }
  }

  public override fun trackTooltipDismissFlexEvent() {
    Log.info(TAG, "Sending flex event for tooltip clicked")
    val event = FlexEvent.builder(dismissFlexEvent)
      .withEmitterId("em_200")
      .build()
    MetricsLogger.sendEvent(event)
  }

  /**
   * The text is fixed, which is why updateTooltipText has nothing to do.
   */
  override var tooltipTextResId: Int? = R.string.dmusic_now_playing_skip_limit_educational_tooltip

  public override fun updateTooltipText() {}

  class Builder {
    private var tooltip: TooltipDisplayer? = null
    private var mRootView: View? = null
    /**
     * Public so callers can change the limit before calling createTooltipExperience; it is read
     * once, when the experience's property is initialised.
     */
    var mNumViews: Int = MAX_NUM_TOOLTIP_VIEWS

    fun setRootView(rootView: View) : Builder {
      mRootView = rootView
      tooltip = TooltipDisplayer(rootView.findViewById(R.id.TooltipDisplayerContainer))
      return this
    }

    fun createTooltipExperience(context: Context) : SkipLimitEducationalTooltipExperience {
      val builder = SkipTooltipExperience.Builder()
      return SkipLimitEducationalTooltipExperience(context, this, builder)
    }

    companion object {
      val MAX_NUM_TOOLTIP_VIEWS = 1
    }
  }

  companion object {
    private val TAG = SkipLimitEducationalTooltipExperience::class.java.simpleName

    private const val SKIP_LIMIT_EDUCATIONAL_TOOLTIP_EXPERIENCE_NAME = "skip_limit_educational_tooltip_experience"

    /**
     * Preference key separate from the playlist tooltip's, so the two counts do not interfere.
     */
    private const val NUM_TOOLTIP_VIEWS = "num_skip_limit_educational_tooltip_views"

    private const val viewFlexEventNowPlaying = "skipLimitEducationalTooltipNowPlayingViewEvent"

    private const val viewFlexEventMiniPlayer = "skipLimitEducationalTooltipMiniPlayerViewEvent";

    private const val dismissFlexEvent = "skipLimitEducationalTooltipDismissEvent"
  }
}
