package com.amazon.ui.foundations.ktx

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

/** Removes the view from the layout (GONE) when [condition] holds, else shows it. */
fun View.collapseIf(condition: Boolean) {
    visibility = if (condition) View.GONE else View.VISIBLE
}

/** Hides the view but keeps its space (INVISIBLE) when [condition] holds, else shows it. */
fun View.hideIf(condition: Boolean) {
    visibility = if (condition) View.INVISIBLE else View.VISIBLE
}

/** Collapses a text view that has no text to show. */
fun TextView.collapseIfEmpty() = collapseIf(text.isNullOrEmpty())

/**
 * Collapses a container that holds no child views.
 */
fun ViewGroup.collapseIfEmpty() = collapseIf(childCount == 0)
