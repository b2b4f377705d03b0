package com.amazon.mp3.catalog.fragment.converter

import com.amazon.music.views.library.converter.SingleBaseModelConverter

/**
 * The layout code of a library page or section, from the converter that builds its items (the
 * codes of GridLayoutUtils.setLayoutManager: 1 the vertical item grid of tiles, 2 a plain list).
 */
object LibraryLayoutTypeUtil {

    /**
     * Rows (and a page with no item converter, which lists tracks) are lists; tiles are a grid.
     */
    fun getLayoutType(contentConverter: SingleBaseModelConverter<*>?): Int = when (contentConverter) {
        null, is LibraryVisualRowItemConverter, is LibraryCollapsibleRowItemConverter, is LibraryDescriptiveRowItemConverter -> 2
        else -> 1
    }
}
