package com.amazon.music.views.library.providers

import com.amazon.music.views.library.models.EmptyStateButtonType

/**
 * Handles the button of an empty page.
 */
interface EmptyStateActionProvider {
    fun onEmptyStateButtonClicked(buttonType: EmptyStateButtonType)
}
