package com.amazon.music.views.library.views.poll

import android.content.Context
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import com.amazon.music.views.library.R

/** The steep ease-in-out curve the poll's fades and progress bars share. */
internal fun Context.easeInOutSteepInterpolator(): Interpolator =
    AnimationUtils.loadInterpolator(this, R.interpolator.ease_in_out_steep)

/** The constant-rate curve of the text shine sweep. */
internal fun linearInterpolator(context: Context): Interpolator =
    AnimationUtils.loadInterpolator(context, R.interpolator.linear_interpolator)
