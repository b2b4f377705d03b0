/*
 * Holds an image's size and corner radius.
 */
package com.amazon.ui.foundations.styles

data class ImageSize(
        val size: Int,
        val cornerRadius: Int? = 0) {

    companion object {
        fun getRoundImageSize(size: Int): ImageSize {
            // The radius is half the size, so 48 gives 24 and 49 also gives 24.
            return ImageSize(size, size / 2)
        }
    }
}
