/*
 * Inflates a vertical icon-and-link layout and lazily exposes its icon image and link text. The
 * constructor that takes only a context and the one that also takes XML attributes both run the
 * same inflation, so the view can be created in code or declared in a layout file.
 */
package com.amazon.music.alps.liveevent.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.amazon.music.alps.R

class VerticalIconLinkItemView : ConstraintLayout {
    constructor(context: Context) : super(context) {
        init(context)
    }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }
    private fun init(context: Context) {
        View.inflate(context, R.layout.vertical_icon_link_view,this)
    }

    val icon: ImageView by lazy {
        findViewById(R.id.icon)
    }

    val link:TextView by lazy {
        findViewById(R.id.link)
    }
}
