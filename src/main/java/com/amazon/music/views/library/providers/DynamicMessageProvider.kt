/*
 * Contract for showing a tooltip anchored to a view, which callers may pass as null.
 */
package com.amazon.music.views.library.providers

import android.view.View

interface DynamicMessageProvider {
    fun showTooltipForView(view: View?)
}
