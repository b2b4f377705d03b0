/*
 * Inflates color_options_view into this ConstraintLayout and passes the result to findViews during
 * construction; the annotated lateinit fields throw UninitializedPropertyAccessException if read
 * before they are assigned.
 */
package com.amazon.music.explore.widgets.views

import android.content.Context
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.amazon.music.explore.R
import com.amazon.music.skyfire.ui.ktx.inflateThis
import com.amazon.music.skyfire.ui.utils.ViewFinder
import com.amazon.music.skyfire.ui.utils.findViews

class ColorOptionsView(context: Context) : ConstraintLayout(context) {
    @ViewFinder.AView
    lateinit var colorContainer : LinearLayout
    @ViewFinder.AView
    lateinit var text : TextView

    init {
        findViews(inflateThis(R.layout.color_options_view))
    }
}
