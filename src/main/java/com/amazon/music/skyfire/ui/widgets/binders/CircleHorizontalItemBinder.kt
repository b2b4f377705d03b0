package com.amazon.music.skyfire.ui.widgets.binders

/**
 * Horizontal items with round artwork.
 */
class CircleHorizontalItemBinder : HorizontalItemBinder() {
    override fun contentType(): Int = 4
}
