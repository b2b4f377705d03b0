/*
 * Groups an image's optional background colour, outline and shadow. The companion invoke takes the
 * style sheet's two values and builds a style without a shadow.
 */
package com.amazon.ui.foundations.styles

data class ImageStyle(
        private val backgroundColor: Int? = null,
        val outlineStyle: OutlineStyle? = null,
        val shadowStyle: ShadowStyle? = null
) {
    companion object {
        /** The style sheet's form: background colour and outline. */
        operator fun invoke(defaultBackgroundColor: Int?, defaultOutlineStyle: OutlineStyle?) =
                ImageStyle(defaultBackgroundColor, defaultOutlineStyle)
    }
}
