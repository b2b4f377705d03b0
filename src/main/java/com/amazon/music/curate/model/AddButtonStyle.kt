package com.amazon.music.curate.model

/**
 * How a row's add button is drawn: a full add button, or an inline one.
 */
enum class AddButtonStyle {
    ADD,
    ADD_INLINE
}
