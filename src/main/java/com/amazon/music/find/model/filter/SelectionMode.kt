package com.amazon.music.find.model.filter

/**
 * Whether one or several options of a filter can be selected.
 */
enum class SelectionMode {
    SELECTION_MODE_SINGLE,
    SELECTION_MODE_MULTIPLE
}
