package com.amazon.music.views.library.models

/**
 * Gives the text shown on an empty state's button.
 */
interface EmptyStateButtonProvider {
    fun getDisplayString(): String
}
