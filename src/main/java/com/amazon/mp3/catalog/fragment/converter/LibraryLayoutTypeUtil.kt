package com.amazon.mp3.catalog.fragment.converter

import com.amazon.music.views.library.converter.SingleBaseModelConverter

/**
 * The layout code of a library page or section, from the converter that builds its items (the
 * codes of BrushLayoutTypeUtils: 0 descriptive list, 1 visual list, 2 grid of tiles).
 */
object LibraryLayoutTypeUtil {

    /**
     * Rows (and a page with no item converter, which lists tracks) are lists; tiles are a grid.
     */
    fun getLayoutType(contentConverter: SingleBaseModelConverter<*>?): Int = when (contentConverter) {
        null, is LibraryVisualRowItemConverter, is LibraryCollapsibleRowItemConverter -> 1
        is LibraryDescriptiveRowItemConverter -> 0
        else -> 2
    }
}
