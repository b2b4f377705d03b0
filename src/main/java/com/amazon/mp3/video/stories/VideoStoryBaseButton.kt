/*
 * Wraps BaseButton so the caller sets its view id at construction, and forwards the line limit and
 * ellipsize settings to its inner button.
 */
package com.amazon.mp3.video.stories

import android.content.Context
import android.text.TextUtils

import androidx.annotation.IdRes

import com.amazon.ui.foundations.views.BaseButton

class VideoStoryBaseButton(context: Context, @IdRes buttonId: Int) : BaseButton(context) {
    init {
        setId(buttonId)
    }

    fun setMaxLines(maxLines: Int) {
        button.maxLines = maxLines
    }

    fun setEllipsize(truncateAt: TextUtils.TruncateAt) {
        button.ellipsize = truncateAt
    }
}
