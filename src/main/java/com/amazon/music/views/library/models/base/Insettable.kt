package com.amazon.music.views.library.models.base

/**
 * A model whose view can be inset horizontally, e.g. rows placed inside a section.
 */
interface Insettable {
    var insetHorizontally: Boolean
}
