/*
 * Scales a backdrop image to cover a content view, and fades that view's two-color vertical
 * gradient from a start style to an end style as the content scrolls. The content view is the
 * scroll view if given, else the recycler view, else the overlay. Construction runs setup, which
 * defers listener wiring, tinting and matrix work through post calls so that view sizes are laid
 * out first. Scroll events feed resetContentGradient, and each image load feeds
 * resetBackdropMatrix.
 */
package com.amazon.music.alps.util

import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import androidx.core.graphics.ColorUtils
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.amazon.music.alps.liveevent.ktx.setImageUrl
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.AlphaKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.GradientStyleKey
import com.amazon.ui.foundations.styles.GradientStyle
import kotlin.math.max

class FadingBackdropHelper(
    private val backdropView: ImageView,
    private val scrollView: NestedScrollView?,
    private val recyclerView: RecyclerView?,
    private val backdropOverlay: View?,
    private val startGradient: GradientStyle?,
    private val endGradient: GradientStyle?,
    private val backdropTint: Int?
) {

    /**
     * For recycler-backed screens: both gradients and the tint come from the style sheet, with no
     * scroll view or overlay.
     */
    constructor(
        backdropView: ImageView,
        recyclerView: RecyclerView,
        styleSheet: StyleSheet
    ) : this(
        backdropView = backdropView,
        scrollView = null,
        recyclerView = recyclerView,
        backdropOverlay = null,
        startGradient = styleSheet.getGradientStyle(GradientStyleKey.GRADIENT_1),
        endGradient = styleSheet.getGradientStyle(GradientStyleKey.GRADIENT_2),
        backdropTint = styleSheet.getColor(
            ColorKey.COLOR_SECONDARY,
            AlphaKey.GLASS_4
        )
    )

    init {
        setup()
    }

    /**
     * The matrix is recomputed after the image loads because the new bitmap's size determines the
     * scale.
     */
    fun setBackdropURL(url: String) {
        backdropView.setImageUrl(url) {
            resetBackdropMatrix()
        }
    }

    private fun setup() {
        scrollView?.post {
            scrollView.setOnScrollChangeListener { _, _, scrollY, _, _ ->
                resetContentGradient(scrollY)
            }
            resetContentGradient(scrollView.scrollY)
        }

        recyclerView?.post {
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    super.onScrolled(recyclerView, dx, dy)
                    val computeVerticalScrollOffset = recyclerView.computeVerticalScrollOffset()
                    resetContentGradient(computeVerticalScrollOffset)
                }
            })
            resetContentGradient(recyclerView.computeVerticalScrollOffset())
        }

        backdropOverlay?.post {
            // Applies the start colors (fraction 0) once laid out; with no scrolling view, this is
            // the only gradient update.
            resetContentGradient(0)
        }

        // The tint is applied as a color filter, then the matrix is fitted to whatever image is
        // already present.
        backdropView.post {
            if (backdropTint != null) {
                backdropView.setColorFilter(backdropTint)
            }
            resetBackdropMatrix()
        }
    }

    /**
     * If all three views are null this throws, so every matrix or gradient call would fail.
     */
    private fun getContentView() = scrollView ?: recyclerView ?: backdropOverlay
    ?: throw IllegalStateException("No content view provided")

    private fun resetBackdropMatrix() {
        val contentWidth = getContentView().width
        val contentHeight = getContentView().height
        val drawable = backdropView.drawable
        // Only bitmap drawables can be measured; any other drawable leaves the current matrix in
        // place.
        val bitmap = (drawable as? BitmapDrawable)?.bitmap ?: return
        val backdropWidth = bitmap.width
        val backdropHeight = bitmap.height
        if(backdropWidth == 0 || backdropHeight == 0) return

        val matrix = Matrix()
        // The larger ratio makes the image cover both dimensions; a 1000x500 bitmap on a 400x800
        // view gives max(1.6, 0.4) = 1.6.
        val scale = max(
            contentHeight.toFloat() / backdropHeight.toFloat(),
            contentWidth.toFloat() / backdropWidth.toFloat()
        )

        matrix.setScale(scale, scale)

        // Centers the image horizontally while its top edge stays aligned; in the example, dx =
        // (400 - 1600) / 2 = -600, cropping equally from both sides.
        val dx = (contentWidth - backdropWidth.toFloat() * scale) / 2
        matrix.postTranslate(dx, 0f)

        backdropView.imageMatrix = matrix
    }

    private fun resetContentGradient(scrollY: Int) {
        // Without both gradients there is nothing to blend, so the background is left unchanged.
        if (startGradient == null) return
        if (endGradient == null) return
        // The blend reaches the end gradient after scrolling one content-view height; scrollY 300
        // on a 1200-pixel view gives 0.25.
        val fraction: Float = (scrollY.toFloat() / getContentView().height).coerceIn(0f, 1f)

        // only the first two colors of each gradient are blended
        val colors = intArrayOf(
            ColorUtils.blendARGB(
                (startGradient.colors.get(0) as Number).toInt(),
                (endGradient.colors.get(0) as Number).toInt(),
                fraction
            ),
            ColorUtils.blendARGB(
                (startGradient.colors.get(1) as Number).toInt(),
                (endGradient.colors.get(1) as Number).toInt(),
                fraction
            )
        )

        // An existing GradientDrawable only has its colors swapped; any other background is
        // replaced with a new top-to-bottom gradient.
        val background = getContentView().background
        if (background is GradientDrawable) {
            background.colors = colors
        } else {
            getContentView().background = GradientDrawable(
                GradientDrawable.Orientation.TOP_BOTTOM,
                colors
            )
        }
    }
}
