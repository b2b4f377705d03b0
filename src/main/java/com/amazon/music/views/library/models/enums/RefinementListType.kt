package com.amazon.music.views.library.models.enums

/**
 * Whether a refinement list filters the page or navigates to another one.
 */
enum class RefinementListType {
    FILTER,
    NAVIGATION
}
