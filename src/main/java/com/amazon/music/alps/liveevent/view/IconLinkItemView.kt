/*
 * Inflates an icon-and-link layout into this constraint layout and exposes its image and text
 * children to callers.
 */
package com.amazon.music.alps.liveevent.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout

import com.amazon.music.alps.R

class IconLinkItemView(
        context: Context,
) : ConstraintLayout(context) {
    init {
        View.inflate(context, R.layout.icon_link_view,this)
    }

    /**
     * Resolved on first read, which comes after init has inflated the layout, so the id is found.
     */
    val icon: ImageView by lazy {
        findViewById(R.id.icon)
    }

    val link: TextView by lazy {
        findViewById(R.id.link)
    }
}
