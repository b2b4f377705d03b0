/*
 * Animates poll views without keeping any state. animateFade runs a ViewPropertyAnimator on alpha,
 * taking its duration and start delay from integer resources picked by the view's
 * PollViewAnimationType. animateProgress drives a ProgressBar's progress with an ObjectAnimator.
 * Both use the context's easeInOutSteepInterpolator, and a quick flag shortens the timing.
 */
package com.amazon.music.views.library.views.poll

import android.animation.ObjectAnimator
import android.view.View
import android.widget.ProgressBar
import com.amazon.music.views.library.R

object FanPollAnimator : PollAnimator {
  override fun animateFade(
    view: View,
    animationConfiguration: FadeAnimationConfiguration
  ) {
    val animationType = animationConfiguration.animationType
    // Skips a fade only when the view already sits at the target alpha; a view resting at any
    // other alpha is still animated.
    if (animationType == FadeAnimationType.FadeIn && view.alpha == 1.0f ||
      animationType == FadeAnimationType.FadeOut && view.alpha == 0.0f) {
      return
    }
    val durationResourceId: Int
    val startDelayResourceId: Int
    // Every branch sets both ids. Quick mode only shortens the Highlighter duration, and
    // Highlighter has no delay.
    when (animationConfiguration.pollViewAnimationType) {
      PollViewAnimationType.Highlighter -> {
        durationResourceId = if (!animationConfiguration.shouldAnimateQuickly) {
          R.integer.poll_choice_highlighter_fade_duration_milliseconds
        } else {
          R.integer.poll_choice_quick_animation_time_milliseconds
        }
        startDelayResourceId = R.integer.value_zero
      }
      PollViewAnimationType.Footer -> {
        durationResourceId = R.integer.poll_footer_animation_duration_milliseconds
        startDelayResourceId = R.integer.poll_footer_animation_offset_milliseconds
      }
      PollViewAnimationType.PercentageText -> {
        durationResourceId = R.integer.poll_choice_text_fade_duration_milliseconds
        startDelayResourceId = R.integer.poll_choice_text_fade_offset_milliseconds
      }
    }
    val targetAlpha = when (animationConfiguration.animationType) {
      FadeAnimationType.FadeIn -> 1.0f
      FadeAnimationType.FadeOut -> 0.0f
    }
    val resources = view.context.resources
    // The delay is the resource value times startOffsetMultiplier, truncated to a Long: a 100 ms
    // offset with multiplier 1.5 waits 150 ms.
    view.animate()
      .alpha(targetAlpha)
      .setInterpolator(view.context.easeInOutSteepInterpolator())
      .setDuration(resources.getInteger(durationResourceId).toLong())
      .setStartDelay((resources.getInteger(startDelayResourceId) * animationConfiguration.startOffsetMultiplier).toLong())
  }

  override fun animateProgress(progressBar: ProgressBar, percentage: Int, shouldAnimateQuickly: Boolean) {
    val resources = progressBar.context.resources
    // With a single value, the animation runs from the bar's current progress to percentage; quick
    // mode uses the shared quick duration and no delay.
    with(ObjectAnimator.ofInt(progressBar, "progress", percentage)) {
      duration = if (!shouldAnimateQuickly) {
        resources.getInteger(R.integer.poll_choice_progress_duration_milliseconds).toLong()
      } else {
        resources.getInteger(R.integer.poll_choice_quick_animation_time_milliseconds).toLong()
      }
      startDelay = if (!shouldAnimateQuickly) {
        resources.getInteger(R.integer.poll_choice_progress_offset_milliseconds).toLong()
      } else {
        0L
      }
      interpolator = progressBar.context.easeInOutSteepInterpolator()
      start()
    }
  }
}
