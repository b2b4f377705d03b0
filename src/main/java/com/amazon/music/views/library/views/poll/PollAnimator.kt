/*
 * Contract for poll fade and progress-bar animations; FanPollAnimator is one implementation.
 */
package com.amazon.music.views.library.views.poll

import android.view.View
import android.widget.ProgressBar

interface PollAnimator {
  fun animateFade(view: View, animationConfiguration: FadeAnimationConfiguration)
  fun animateProgress(progressBar: ProgressBar, percentage: Int, shouldAnimateQuickly: Boolean)
}
