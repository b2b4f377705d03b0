/*
 * Callback for a collapse button, reporting the adapter position of the clicked row.
 */
package com.amazon.music.views.library.providers

interface CollapseButtonOnClickListenerProvider {
    fun onCollapseButtonClicked(adapterPosition: Int)
}
