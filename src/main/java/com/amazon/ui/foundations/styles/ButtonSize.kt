package com.amazon.ui.foundations.styles

import android.graphics.Typeface

/**
 * Data class defining the size attribute values of a button.
 *
 * @param cornerRadius Default is 50% of [height]
 */
data class ButtonSize(
    val height: Int? = null,
    val width: Int? = null,
    val paddingHorizontal: Int,
    val paddingVertical: Int? = null,
    val marginHorizontal: Int? = null,
    val marginVertical: Int? = null,
    val minWidth: Int? = null,
    val cornerRadius: Int? = height?.div(2),
    val textSize: Int? = null,
    val textTypeface: Typeface? = null,
    val textAllCaps: Boolean? = false,
    val iconSize: Int? = null,
    val iconPaddingLeft: Int? = null, //This adds additional padding to the immediate left of the icon.
    val iconPaddingRight: Int? = null //This adds additional padding to the immediate right of the icon.
) {
    /**
     * Any parameter that could potentially be non-integer is made a floating-point parameter.
     * The constructor converts it to integer by truncating decimal points.
     */
    constructor(
        height: Float,
        width: Float? = null,
        paddingHorizontal: Float,
        textSize: Float,
        textTypeface: Typeface,
        textAllCaps: Boolean? = false,
        iconSize: Float? = null,
        iconPaddingLeft: Float? = null,
        iconPaddingRight: Float? = null
    ) :
            this(
                height.toInt(),
                width?.toInt(),
                paddingHorizontal.toInt(),
                cornerRadius = null,
                textSize = textSize.toInt(),
                textTypeface = textTypeface,
                textAllCaps = textAllCaps,
                iconSize = iconSize?.toInt(),
                iconPaddingLeft = iconPaddingLeft?.toInt(),
                iconPaddingRight = iconPaddingRight?.toInt()
            )

    /**
     * Constructor for circular buttons with an icon.
     */
    constructor(
        height: Float,
        width: Float? = height,
        iconSize: Float
    ) : this(
        height.toInt(),
        width?.toInt(),
        0,
        cornerRadius = (height.toInt() / 2),
        iconSize = iconSize.toInt()
    )

    companion object {
        /**
         * The style sheet's form for tags: text sized by its font. A button keeps one horizontal and
         * one vertical padding, so the start and top paddings are taken.
         */
        operator fun invoke(
            topPadding: Int,
            bottomPadding: Int,
            startPadding: Int,
            endPadding: Int,
            textSize: Int?,
            typeface: Typeface?,
            allCaps: Boolean?,
            iconSize: Int? = null
        ) = ButtonSize(
            paddingHorizontal = startPadding,
            paddingVertical = topPadding,
            textSize = textSize,
            textTypeface = typeface,
            textAllCaps = allCaps,
            iconSize = iconSize
        )
    }
}
