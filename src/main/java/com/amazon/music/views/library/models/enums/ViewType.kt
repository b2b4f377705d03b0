package com.amazon.music.views.library.models.enums

/**
 * Style of a pill cell: the clear pill resets the page, the generic one applies its target.
 */
enum class ViewType {
    GENERIC,
    CLEAR
}
