/*
 * Base for featured containers that show a barker image: subclasses supply the barker, and
 * setImage puts a bitmap into it and then restyles it for the current screen width. The width is a
 * whole number of grid columns plus the gaps between them. Both the column count and the scaling
 * factor come from the screen-size key, and the border and corners come from the style sheet.
 */
package com.amazon.music.skyfire.ui.widgets.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.amazon.music.skyfire.ui.R
import com.amazon.music.skyfire.ui.ktx.columnWidth
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.CornerSizeKey
import com.amazon.music.views.library.styles.keys.ScreenSizeKey
import com.amazon.ui.foundations.styles.ImageSize
import com.amazon.ui.foundations.styles.ImageStyle
import com.amazon.ui.foundations.styles.OutlineStyle
import com.amazon.ui.foundations.views.BaseImage

/** Container layout for a single view. */
abstract class FeaturedView(context: Context, val styleSheet: StyleSheet) :
    ConstraintLayout(context) {

    abstract val barker: BaseImage

    /**
     * Shows both the barker and its inner image, then reapplies the styling on every call, so a
     * new screen size is picked up on the next image.
     */
    fun setImage(bitmap: Bitmap) {
        barker.apply {
            setImage(BitmapDrawable(barker.context.resources, bitmap))
            visibility = VISIBLE
            getImage().visibility = VISIBLE
        }
        resetBarkerProperties()
    }

    private fun resetBarkerProperties() {
        val screenSizeKey = styleSheet.getWidthScreenSizeKey(context)
        val imageWidth = getBannerWidth(screenSizeKey)
        // Holds the ratio from screenSizeToAspectRatio, not a pixel count.
        val imageHeight = screenSizeToAspectRatio(screenSizeKey)

        val borderColor = ContextCompat.getColor(context, R.color.primary_glass_2)

        barker.apply {
            setScalingFactor(imageHeight)
            setImageStyle(ImageStyle(Color.WHITE, OutlineStyle(borderColor, 1)))
            setImageSize(ImageSize(imageWidth))
            getImage().scaleType = ImageView.ScaleType.CENTER_CROP
            // The corner radius is applied only when the style sheet defines a MEDIUM size, and
            // the float is truncated to an Int.
            styleSheet.getCornerSize(CornerSizeKey.MEDIUM)?.also { applyCornerRadius(it.toInt()) }
        }
    }

    /**
     * With 12 columns the width is 12 column widths plus 11 column spaces. Returns 0 when the
     * style sheet has no grid size.
     */
    private fun getBannerWidth(screenSize: ScreenSizeKey): Int {
        val context = context ?: return 0
        val gridSize = styleSheet.getGridSize(context) ?: return 0
        val columnCount = screenSize.toColumnCount()
        return (styleSheet.columnWidth(context) * columnCount) +
            gridSize.columnSpace * (columnCount - 1)
    }

    /**
     * Branches are tested in order, so a key that is at least XLARGE3 gets 8 even though it may
     * also compare as at least XLARGE2. Any smaller key gets 12.
     */
    protected open fun ScreenSizeKey.toColumnCount(): Int {
        return when {
            this >= ScreenSizeKey.XLARGE3 -> 8
            this >= ScreenSizeKey.XLARGE2 -> 10
            else -> 12
        }
    }

    /**
     * LARGE and larger keys get 4.0, and smaller keys get 16/9 (about 1.78); the result is passed
     * to setScalingFactor.
     */
    protected open fun screenSizeToAspectRatio(screenSize: ScreenSizeKey): Float {
        return if (screenSize >= ScreenSizeKey.LARGE) 4.0f else 16f / 9f
    }
}
