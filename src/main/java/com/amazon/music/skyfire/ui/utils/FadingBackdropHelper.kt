/*
 * Loads an image into a backdrop ImageView and keeps a vertical gradient on a content view (scroll
 * view, recycler view or fixed overlay) in step with how far that content has scrolled. Setup is
 * posted from the constructor, so sizes are read from a view's posted callback rather than during
 * construction. Scroll listeners feed the absolute offset into resetContentGradient, and
 * resetBackdropMatrix refits the image to the content view's size. The ADP_BACKGROUND_SCALING
 * gate, read on every call, picks one of two modes. When on, the image uses aspect-aware scaling,
 * a gradient foreground and a gradient that starts transparent. When off, it uses cover scaling, a
 * tint and a gradient that starts from the start gradient.
 */
package com.amazon.music.skyfire.ui.utils

import android.graphics.Color
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import androidx.core.graphics.ColorUtils
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.amazon.music.skyfire.ui.featuregating.FeatureGating
import com.amazon.music.skyfire.ui.ktx.setImageUrl
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.AlphaKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.GradientStyleKey
import com.amazon.ui.foundations.styles.GradientStyle
import kotlin.math.max
import kotlin.math.min

/**
 * Handles setting an image as a background and adds a fading over scroll effect.
 */
class FadingBackdropHelper(
    private val backdropView: ImageView,
    private val scrollView: NestedScrollView?,
    private val recyclerView: RecyclerView?,
    private val backdropOverlay: View?,
    private val startGradient: GradientStyle?,
    private val endGradient: GradientStyle?,
    private val backdropTint: Int?,
    private val bauhausGradientStart: Int?,
    private val bauhausGradientMiddle: Int?
) {

    /**
     * The three style sheet constructors share the same colour mapping: GLASS_1 becomes the tint,
     * and GLASS_2 and GLASS_3 become the start and middle of the foreground gradient.
     */
    constructor(
        backdropView: ImageView,
        scrollView: NestedScrollView,
        styleSheet: StyleSheet
    ) : this(
        backdropView,
        scrollView,
        null,
        null,
        styleSheet.getGradientStyle(GradientStyleKey.GRADIENT_1),
        styleSheet.getGradientStyle(GradientStyleKey.GRADIENT_2),
        styleSheet.getColor(ColorKey.COLOR_SECONDARY, AlphaKey.GLASS_1),
        styleSheet.getColor(ColorKey.COLOR_SECONDARY, AlphaKey.GLASS_2),
        styleSheet.getColor(ColorKey.COLOR_SECONDARY, AlphaKey.GLASS_3)
    )

    constructor(
        backdropView: ImageView,
        recyclerView: RecyclerView,
        styleSheet: StyleSheet
    ) : this(
        backdropView,
        null,
        recyclerView,
        null,
        styleSheet.getGradientStyle(GradientStyleKey.GRADIENT_1),
        styleSheet.getGradientStyle(GradientStyleKey.GRADIENT_2),
        styleSheet.getColor(ColorKey.COLOR_SECONDARY, AlphaKey.GLASS_1),
        styleSheet.getColor(ColorKey.COLOR_SECONDARY, AlphaKey.GLASS_2),
        styleSheet.getColor(ColorKey.COLOR_SECONDARY, AlphaKey.GLASS_3)
    )

    constructor(
        backdropView: ImageView,
        backdropOverlay: View,
        styleSheet: StyleSheet
    ) : this(
        backdropView,
        null,
        null,
        backdropOverlay,
        styleSheet.getGradientStyle(GradientStyleKey.GRADIENT_1),
        styleSheet.getGradientStyle(GradientStyleKey.GRADIENT_2),
        styleSheet.getColor(ColorKey.COLOR_SECONDARY, AlphaKey.GLASS_1),
        styleSheet.getColor(ColorKey.COLOR_SECONDARY, AlphaKey.GLASS_2),
        styleSheet.getColor(ColorKey.COLOR_SECONDARY, AlphaKey.GLASS_3)
    )

    /**
     * Without a style sheet, every gradient and colour is null, so resetContentGradient returns at
     * once and no tint or foreground is set; only the image matrix is applied.
     */
    constructor(
        backdropView: ImageView,
        backdropOverlay: View
    ) : this(
        backdropView,
        null,
        null,
        backdropOverlay,
        null,
        null,
        null,
        null,
        null
    )

    /**
     * Setup runs on construction, so listeners are attached as soon as the helper exists; there is
     * no separate start call.
     */
    init {
        setup()
    }

    /**
     * resetBackdropMatrix is passed as the callback to setImageUrl because the matrix depends on
     * the bitmap's size, which changes with each new image.
     */
    fun setBackdropURL(url: String) {
        backdropView.setImageUrl(url) { resetBackdropMatrix() }
    }

    private fun setup() {
        // Posting defers the listener and the first gradient until the view's queued work has run,
        // so height is not read too early.
        scrollView?.post {
            scrollView.setOnScrollChangeListener(NestedScrollView.OnScrollChangeListener { _, _, scrollY, _, _ -> resetContentGradient(scrollY) })
            resetContentGradient(scrollView.scrollY)
        }

        recyclerView?.post {
            recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    // The total offset is used rather than dy, so the gradient reflects absolute
                    // position and does not drift with accumulated deltas.
                    resetContentGradient(recyclerView.computeVerticalScrollOffset())
                }
            })
            resetContentGradient(recyclerView.computeVerticalScrollOffset())
        }

        backdropOverlay?.post {
            // An overlay never scrolls, so its gradient stays at the zero-scroll colours.
            resetContentGradient(0)
        }

        backdropView.post {
            resetBackdropMatrix()
            if (backgroundScalingEnabled()) {
                applyBackgroundGradient()
            } else {
                applyBackgroundTint()
            }
        }
    }

    /**
     * Precedence is scroll view, then recycler view, then overlay. If all three are null this
     * throws IllegalStateException, and the posted backdrop setup would hit it, so at least one is
     * required.
     */
    private fun getContentView(): View =
        scrollView ?: recyclerView ?: backdropOverlay ?: error("No content view provided")

    private fun resetBackdropMatrix() {
        val viewWidth = getContentView().width.toFloat()
        val viewHeight = getContentView().height.toFloat()
        // Any drawable that is not a bitmap, or no image at all, leaves the current matrix
        // unchanged.
        val drawable = backdropView.drawable as? BitmapDrawable ?: return
        val bmp = drawable.bitmap ?: return
        val bmpWidth = bmp.width
        val bmpHeight = bmp.height

        // This guards the divisions below against a zero-sized bitmap.
        if (bmpWidth == 0 || bmpHeight == 0) return

        val matrix = Matrix()

        // The larger ratio makes the bitmap cover both dimensions. For a 1080x1920 view and a
        // 1000x1000 bitmap, max(1.92, 1.08) = 1.92.
        var scale = max(viewHeight / bmpHeight, viewWidth / bmpWidth)

        if (backgroundScalingEnabled()) {
            scale = scaleImageToFitScreen(viewHeight, viewWidth, bmpWidth, bmpHeight)
        }

        matrix.setScale(scale, scale)
        // This centres the image horizontally and pins it to the top. Continuing the example,
        // (1080 - 1920) / 2 = -420.
        matrix.postTranslate((viewWidth - (bmpWidth * scale)) / 2, 0f)

        backdropView.imageMatrix = matrix
    }

    /**
     * @return The aspect ratio aware scale for the image
     */
    fun scaleImageToFitScreen(
        viewHeight: Float, viewWidth: Float, bmpWidth: Int, bmpHeight: Int
    ): Float {
        // Long views aim to fill 40% of the height and others 50%, but the width is always filled.
        // For 1080x1920 and 1000x1000, max(0.768, 1.08) = 1.08.
        val isLandscape = isLongAspectRatio(viewWidth, viewHeight)
        return max((viewHeight * (if (isLandscape) .4F else .5F)) / bmpHeight, viewWidth / bmpWidth)
    }

    internal fun resetContentGradient(scrollY: Int) {
        var startGradient = startGradient ?: return
        var endGradient = endGradient ?: return

        // This is the fraction of one content height scrolled, clamped to [0, 1]. Scrolling 500 of
        // 2000 gives 0.25. Both gradients need at least two colours, because indices 0 and 1 are
        // read.
        val scrollFactor = (scrollY.toFloat() / getContentView().height).coerceIn(0f, 1f)

        // With the gate on, colours fade in from transparent to the end gradient.
        var colors = intArrayOf(
            ColorUtils.blendARGB(
                Color.TRANSPARENT,
                endGradient.colors[0],
                scrollFactor
            ),
            ColorUtils.blendARGB(
                Color.TRANSPARENT,
                endGradient.colors[1],
                scrollFactor
            )
        )

        if (!backgroundScalingEnabled()) {
            colors = intArrayOf(
                ColorUtils.blendARGB(
                    startGradient.colors[0],
                    endGradient.colors[0],
                    scrollFactor
                ),
                ColorUtils.blendARGB(
                    startGradient.colors[1],
                    endGradient.colors[1],
                    scrollFactor
                )
            )
        }

        // An existing GradientDrawable is reused on each scroll event, keeping its orientation.
        // Any other background is replaced once with a top-to-bottom gradient.
        when (val drawable = this.getContentView().background) {
            is GradientDrawable -> drawable.colors = colors
            else -> this.getContentView().background =
                GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colors)
        }
    }

    /**
     * The gradient is set as the backdrop's foreground so it draws over the image. It is skipped
     * if either colour is null.
     */
    private fun applyBackgroundGradient() {
        val viewWidth = getContentView().width.toFloat()
        val viewHeight = getContentView().height.toFloat()
        val bauhausStart = bauhausGradientStart ?: return
        val bauhausMiddle = bauhausGradientMiddle ?: return
        val gradientArray = getBackgroundGradientArray(viewHeight, viewWidth, bauhausStart, bauhausMiddle)

        backdropView.foreground = GradientDrawable(
            GradientDrawable.Orientation.TOP_BOTTOM,
            gradientArray
        )
    }

    /*
    * Aspect ratio dependent gradient in vertical orientation.
    * Taller views get more black stops, so the middle bauhaus color fades out sooner.
    */
    fun getBackgroundGradientArray(viewHeight: Float, viewWidth: Float, bauhausGradientStart: Int, bauhausGradientMiddle: Int): IntArray {
        // Colours without offsets are spread evenly, so six stops put black from 40% down and five
        // stops from 50%.
        val longGradient = when (isLongAspectRatio(viewWidth, viewHeight)) {
            true -> intArrayOf(
                bauhausGradientStart,
                bauhausGradientMiddle,
                Color.BLACK,
                Color.BLACK,
                Color.BLACK,
                Color.BLACK
            )
            false -> intArrayOf(
                bauhausGradientStart,
                bauhausGradientMiddle,
                Color.BLACK,
                Color.BLACK,
                Color.BLACK
            )
        }

        val squareGradient = intArrayOf(bauhausGradientStart, bauhausGradientMiddle, Color.BLACK)

        // Only views taller than wide use the longer arrays. For example, 1080x1920 gets six
        // stops, 1080x1500 gets five, and 1920x1080 gets three.
        return if (viewHeight > viewWidth) longGradient else squareGradient
    }

    private fun applyBackgroundTint() {
        backdropTint?.let {
            // ImageView applies this colour with SRC_ATOP, tinting the whole image.
            backdropView.setColorFilter(it)
        }
    }

    /**
     * A view is long when its longer side is at least about 5/3 of its shorter side, in either
     * orientation. For 1080x1920, 1152 >= 1079. The -1 lets 600x1000 pass exactly (600 >= 599).
     */
    private fun isLongAspectRatio(viewWidth: Float, viewHeight: Float) =
        ((max(viewWidth, viewHeight) * 3) / 5) >= (min(viewWidth, viewHeight) - 1)

    private fun backgroundScalingEnabled() = FeatureGating.ADP_BACKGROUND_SCALING.isEnabled
}
