/*
 * Inflates a select-item layout into this linear layout and lazily exposes its title text and
 * underline view for callers to update.
 */
package com.amazon.music.alps.liveevent.view

import android.content.Context
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.amazon.music.alps.R
import com.amazon.music.views.library.styles.StyleSheet

class SelectItemView(
        context: Context,
        val styleSheet: StyleSheet,
) : LinearLayout(context) {
    init {
        View.inflate(context, R.layout.select_item_view_layout, this)
    }
    val titleTextView: TextView by lazy {
        findViewById(R.id.select_item_title)
    }
    /**
     * Like the title, it is looked up on first access, after init has inflated the layout.
     */
    val underlineView: View by lazy {
        findViewById(R.id.select_item_underline)
    }
}
