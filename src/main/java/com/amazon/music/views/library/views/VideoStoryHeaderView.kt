/*
 * Shows a page header whose artwork sits beneath a metadata block and, on the small widget size,
 * resizes as the user drags vertically. A drag changes overlappedHeight within [-EPIC spacer,
 * +EPIC spacer]. That value sets the metadata container's negative top margin and is mapped
 * linearly to an artwork height between minArtworkHeight and maxArtworkHeight. The cached
 * originalBitmap is then redrawn with a gradient whose stops follow the overlap. On release, an
 * animation returns overlappedHeight to its maximum. init() runs from the constructor and again
 * after every configuration change.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.Gravity
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.TextureView
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.Animation
import android.view.animation.DecelerateInterpolator
import android.view.animation.Transformation
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.amazon.music.imageloader.ImageLoader
import com.amazon.music.views.library.R
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.CornerSizeKey
import com.amazon.music.views.library.styles.keys.ScreenSizeKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.ui.foundations.styles.GradientStyle

class VideoStoryHeaderView(
        context: Context, styleSheet: StyleSheet, override var isSonicRushEnabled: Boolean,
        override var shouldShowDownloadTextButton: Boolean): PageHeaderView(context, styleSheet) {

    enum class SIZE { SMALL, MEDIUM, LARGE }
    enum class SHAPE { SQUARE, RECTANGLE }

    override val labelBadgeView: TextView by lazy { findViewById(R.id.label_badge) }
    override val labelTextView: TextView by lazy { findViewById(R.id.label_text) }
    override val headlineTextView: PageHeaderHeadlineTextView by lazy { findViewById(R.id.Title) }
    override val primaryTextView: TextView by lazy { findViewById(R.id.primary_text) }
    override val secondaryTextView: TextView by lazy { findViewById(R.id.secondary_text) }
    override val tertiaryTextView: TextView by lazy { findViewById(R.id.Subtitle) }
    override val textView4: TextView by lazy { findViewById(R.id.text4) }
    override val badgeIconContainer: LinearLayout by lazy { findViewById(R.id.badge_container) }
    override val actionIconContainer: LinearLayout by lazy { findViewById(R.id.action_icon_container) }
    override val rightActionIconContainer: LinearLayout by lazy { findViewById(R.id.right_action_icon) }
    override val actionIcons: RelativeLayout by lazy { findViewById(R.id.action_icons) }

    val artworkImageView by lazy { findViewById<TransparentGradientImageView>(R.id.collection_artwork) }

    private val metadataContainer: LinearLayout by lazy { findViewById(R.id.artwork_metadata_container) }
    /**
     * Width-to-height ratio of the artwork, either 1 or 16/9; the width is the height times this
     * value.
     */
    private var artworkRatio = 1f
    /**
     * Bounds of the drag range: init() sets max to the EPIC spacer and min to its negative, and
     * both stay 0 otherwise.
     */
    private var maxOverlappedHeight = 0
    private var minOverlappedHeight = 0
    /**
     * Raw Y of the ACTION_DOWN and the overlap at that moment; each move is measured against this
     * baseline.
     */
    private var baseY = 0
    private var baseOverlappedHeight = 0
    private var overlappedHeight = 0
    /**
     * Property initializers run before the init block, so these read the dimension resources for a
     * square tile during construction.
     */
    private var minArtworkHeight = getArtworkHeight(SIZE.SMALL, SHAPE.SQUARE)
    private var maxArtworkHeight = getArtworkHeight(SIZE.LARGE, SHAPE.SQUARE)
    private var widgetSize = SIZE.SMALL
    private var imageShape = SHAPE.SQUARE
    private var artworkHeight = minArtworkHeight
    /**
     * Bitmap from the image loader or placeholder, kept so a later overlap change can rebuild the
     * gradient.
     */
    private var originalBitmap: Bitmap? = null

    /**
     * Min height uses the current widget size, but the max always uses the LARGE size for the new
     * shape before it is capped to the parent width.
     */
    private fun setArtworkRatio(value: Float) {
        this.artworkRatio = value
        minArtworkHeight = getArtworkHeight(widgetSize, getImageShape())
        setMaxArtworkHeight(getArtworkHeight(SIZE.LARGE, getImageShape()))
    }

    /**
     * Example: a parent 1080 px wide with ratio 16/9 gives a cap of (1080 / 1.777…).toInt() = 607,
     * so a larger requested value becomes 607.
     */
    private fun setMaxArtworkHeight(value: Int) {
        // With nullable bounds, a null cap (the parent is not a View or has no width yet) leaves
        // the height without an upper limit. Otherwise the height is capped at the parent width
        // divided by the ratio.
        maxArtworkHeight = (value).coerceIn(0, getMaxAllowedArtworkHeightForAspectRatio()?.takeIf { it > 0 })
    }

    /**
     * Exact float equality holds only for the value setIs16x9Tile(true) stores, since 16f / 9 and
     * 16 / 9f are the same float; any other ratio counts as square.
     */
    private fun getImageShape(): SHAPE {
        return if (artworkRatio == 16 / 9f) {
            SHAPE.RECTANGLE
        } else {
            SHAPE.SQUARE
        }
    }

    private fun setArtworkHeight(value: Int) {
        artworkHeight = value
        updateArtworkSize(artworkHeight)
    }

    /**
     * Does nothing while the flag is on. Otherwise the negative top margin pulls the metadata up
     * over the artwork by the given amount, and the artwork and gradient follow.
     */
    private fun setOverlappedHeight(value: Int) {
        if (isSonicRushEnabled) {
            return
        }

        overlappedHeight = value
        setMargins(metadataContainer, top = -overlappedHeight)
        setArtworkHeight(getArtworkSizeForOverlappedHeight(value))
        originalBitmap?.let {
            updateArtworkGradientEffect(it)
        }
    }

    /**
     * Resets the defaults before delegating to init(), which recomputes them from the style sheet.
     */
    init {
        widgetSize = SIZE.SMALL
        imageShape = SHAPE.SQUARE
        artworkHeight = minArtworkHeight
        init()
    }

    override fun init() {
        // The layout is inflated only when the artwork view is missing, so a second call from
        // onConfigurationChanged reuses the existing views.
        widgetSize = getWidgetSize()
        minArtworkHeight = getArtworkHeight(widgetSize, getImageShape())
        if (findViewById<View>(R.id.collection_artwork) == null) {
            LayoutInflater.from(context).inflate(R.layout.dmmviewlibrary_video_story_header_layout, this)
        }
        initPageView()
        artworkImageView.initStyleSheet(styleSheet)
        styleSheet.getGridSize()?.let {
            val spacing = it.columnSpace + it.marginSpace
            setMargins(metadataContainer, right = spacing)
        }
        setTextGravity(Gravity.START)

        // Starting at the top of the drag range maps to hRatio 0, so the artwork begins at
        // minArtworkHeight.
        if (widgetSize == SIZE.SMALL && !isSonicRushEnabled) {
            styleSheet.getSpacerInPixels(SpacerKey.EPIC)?.toInt()?.let {
                setOverlappedHeight(it)
                maxOverlappedHeight = it
                minOverlappedHeight = -it
            }
            setTextGravity(Gravity.CENTER_HORIZONTAL)
        } else {
            styleSheet.getGridSize()?.let {
                val spacing = it.columnSpace + it.marginSpace
                setMargins(metadataContainer, right = spacing)
            }
            setTextGravity(Gravity.START)
            // 210 is passed to styleSheet.getImageSize as the requested size for the fixed,
            // non-draggable layout.
            setArtworkHeight(210)
        }
    }

    val imageLoaderCallback = object : ImageLoader.ImageLoaderCallback {
        override fun onPrepareLoad(drawable: Drawable?) {
            // no-op
        }

        // The post puts the gradient work on the view's UI thread; null bitmaps are ignored and
        // leave the cached one unchanged.
        override fun onBitmapLoaded(bitmap: Bitmap?) {
            post {
                if(bitmap != null) {
                    updateArtworkGradientEffect(bitmap)
                    originalBitmap = bitmap
                }
            }
        }
    }

    /**
     * With zero height the gradient geometry is meaningless, so a one-shot layout listener defers
     * the work until after the next layout pass.
     */
    private fun updateArtworkGradientEffect(bitmap: Bitmap) {
        if (artworkHeight == 0) {
            artworkImageView.getViewTreeObserver()
                    .addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            artworkImageView.getViewTreeObserver().removeOnGlobalLayoutListener(this)
                            setupArtworkGradient(bitmap)
                        }
                    })
        } else {
            setupArtworkGradient(bitmap)
        }
    }

    private fun setupArtworkGradient(bitmap: Bitmap) {
        val gradientStyle = getGradientStyle()
        val stops = gradientStyle.positions.toFloatArray()
        val colors = gradientStyle.colors.toIntArray()
        // The target width is artworkHeight * artworkRatio and the height is artworkHeight,
        // matching the size set by updateArtworkSize.
        artworkImageView.applyTransparentGradientToBottom(
                bitmap,
                stops,
                colors,
                artworkHeight * artworkRatio,
                artworkHeight.toFloat(),
                true
        )
        artworkImageView.invalidate()
    }

    /**
     * Example: artworkHeight 300, overlap 60, EPIC 60 gives overlap 0.2 and threshold 0.4, so
     * positions [0, 0.6, 0.8, 1] with colors [W, W, T, T]. With overlap -30 the overlap ratio is
     * negative, so the third stop is dropped: [0, 0.9, 1] with [W, W, T].
     */
    private fun getGradientStyle(): GradientStyle {
        return if (widgetSize == SIZE.SMALL && !isSonicRushEnabled) {
            val overlapPercentage = overlappedHeight.toFloat() / artworkHeight
            val separatorOffset = styleSheet.getSpacerInPixels(SpacerKey.EPIC)?.toInt() ?: 0
            val thresholdPercentage = (overlappedHeight + separatorOffset).toFloat() / artworkHeight

            val colors = buildList {
                add(Color.WHITE)
                add(Color.WHITE)
                add(Color.TRANSPARENT)
                // The color and position lists grow or shrink together, so their lengths always
                // match.
                if (overlapPercentage >= 0) {
                    add(Color.TRANSPARENT)
                }
            }

            val positions = buildList {
                add(0f)
                add(1f - thresholdPercentage)
                if (overlapPercentage >= 0) {
                    add(1f - overlapPercentage)
                }
                add(1f)
            }

            GradientStyle(colors, positions, false)
        } else {
            GradientStyle(
                    colors = listOf(Color.WHITE, Color.WHITE),
                    positions = listOf(0f, 1f),
                    false
            )
        }
    }

    /**
     * Each button is built only when its drawable, the builder and the built result are all
     * non-null.
     */
    fun initPageView() {
        headlineTextView.initStyleSheet(styleSheet,
                minimumHeadlineFontStyleKey, maximumHeadlineFontStyleKey)

        initViewStyling()

        setMargins(actionIcons, top = 0)

        addDrawable?.let {
            followButton = iconButtonBuilder?.withIcon(it)?.build(context)
        }
        favoriteDrawable?.let {
            favoriteButton = iconButtonBuilder?.withIcon(it)?.build(context)
        }
    }

    /**
     * Only the small widget size takes over drags; other sizes pass every event straight through.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (null == ev) {
            return super.dispatchTouchEvent(ev)
        }
        if (widgetSize != SIZE.SMALL) {
            return super.dispatchTouchEvent(ev)
        }
        when (ev.action) {
            // Stops any snap-back animation, records the baseline, and keeps the parent from
            // stealing the gesture.
            MotionEvent.ACTION_DOWN -> {
                clearAnimation()
                baseY = ev.rawY.toInt()
                baseOverlappedHeight = overlappedHeight
                parent?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_MOVE -> {
                // If the list can still scroll up, it is not at its top, so the move goes back to
                // the list's own scrolling.
                if (parent is RecyclerView) {
                    if ((parent as RecyclerView).canScrollVertically(-1)) {
                        parent?.requestDisallowInterceptTouchEvent(false)
                        return super.dispatchTouchEvent(ev)
                    }
                    calculateOverlappedHeight(ev)
                } else {
                    calculateOverlappedHeight(ev)
                }
                // The move is consumed here to resize the artwork
                return true
            }
            // Animates from the current overlap to maxOverlappedHeight over 500 ms. Example: base
            // 20, max 60 at interpolatedTime 0.5 gives 40.
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                baseOverlappedHeight = overlappedHeight
                val animation = object : Animation() {
                    override fun applyTransformation(
                            interpolatedTime: Float, t: Transformation?
                    ) {
                        val h = baseOverlappedHeight +
                                (maxOverlappedHeight - baseOverlappedHeight) * interpolatedTime
                        setOverlappedHeight(h.toInt())
                    }
                }
                animation.duration = 500
                animation.interpolator = DecelerateInterpolator()
                startAnimation(animation)

                parent?.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Claiming ACTION_DOWN on the small size makes sure the later moves and the up event of the
     * gesture are delivered to this view.
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        return (widgetSize == SIZE.SMALL && event?.action == MotionEvent.ACTION_DOWN)
                || super.onTouchEvent(event)
    }

    /**
     * Screen width may have changed, so the widget size, margins and artwork size are worked out
     * again.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        init()
    }

    /**
     * Cancels running animations, then caches the placeholder and applies the gradient to it, but
     * only if the placeholder resource is a BitmapDrawable.
     */
    override fun clear() {
        artworkImageView.animate().cancel()
        clearAnimation()
        val drawable = resources.getDrawable(R.drawable.placeholder_sm, null)
        originalBitmap = (drawable as? BitmapDrawable)?.bitmap
        if (drawable is BitmapDrawable) {
            updateArtworkGradientEffect(drawable.bitmap)
        }
        super.clear()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        artworkImageView.animate().cancel()
        clearAnimation()
    }

    /**
     * Dragging down raises rawY and lowers the overlap, which enlarges the artwork. Example: base
     * 60, a 100 px drag down gives -40, inside [-60, 60]. Going 20 px or more past the top bound
     * hands the gesture back to the parent.
     */
    private fun calculateOverlappedHeight(ev: MotionEvent) {
        val diff = ev.rawY.toInt() - baseY
        var h = baseOverlappedHeight - diff
        if (h >= maxOverlappedHeight + 20) {
            parent?.requestDisallowInterceptTouchEvent(false)
        }
        h = h.coerceIn(minOverlappedHeight, maxOverlappedHeight)
        setOverlappedHeight(h)
    }

    /**
     * The height is reset to the new minimum so the tile shape takes effect immediately.
     */
    fun setIs16x9Tile(is16x9Tile: Boolean) {
        if (is16x9Tile) {
            setArtworkRatio(16f / 9)
        } else {
            setArtworkRatio(1f)
        }
        setArtworkHeight(minArtworkHeight)
    }


    /**
     * calculate artwork size according to overlapped height
     */
    private fun getArtworkSizeForOverlappedHeight(overlappedHeight: Int): Int {
        // total is twice maxOverlappedHeight and is 0 until init() sets the range. Example: max
        // 60, overlap 0 gives hRatio 0.5; with heights 200 and 400 that yields 300. Overlap 60
        // gives 200, and -60 gives 400.
        val total = (maxOverlappedHeight - (-maxOverlappedHeight)).toFloat()
        if (total == 0f) {
            return minArtworkHeight
        }
        val hRatio: Float = (maxOverlappedHeight - overlappedHeight) / total
        return ((maxArtworkHeight - minArtworkHeight) * hRatio).toInt() + minArtworkHeight
    }

    private fun updateArtworkSize(size: Int) {
        // Nothing changes when the style sheet has no image size for this value.
        val imageSize = styleSheet.getImageSize(size) ?: return
        styleSheet.getCornerSize(CornerSizeKey.MEDIUM)?.let {
            artworkImageView.cornerRadius = it.toInt()
        }

        // The cast type depends on the mode because the artwork sits in a RelativeLayout in the
        // draggable layout and in a ConstraintLayout otherwise; a mismatch skips resizing.
        val params = if (widgetSize == SIZE.SMALL && !isSonicRushEnabled) {
            artworkImageView.layoutParams as? RelativeLayout.LayoutParams
        } else {
            artworkImageView.layoutParams as? ConstraintLayout.LayoutParams
        } ?: return

        params.width = (imageSize.size * artworkRatio).toInt()
        params.height = imageSize.size

        artworkImageView.requestLayout()
    }

    /**
     * Applies the same alignment to the containers and every text line, so centered or start
     * alignment stays consistent across the block.
     */
    private fun setTextGravity(gravity: Int) {
        metadataContainer.gravity = gravity
        findViewById<LinearLayout>(R.id.text_container).gravity = gravity
        labelTextView.gravity = gravity
        headlineTextView.gravity = gravity
        primaryTextView.gravity = gravity
        secondaryTextView.gravity = gravity
        tertiaryTextView.gravity = gravity
    }

    private fun getArtworkHeight(size: SIZE, shape: SHAPE): Int {
        return when (shape) {
            SHAPE.SQUARE -> getArtworkHeightForSquare(size)
            SHAPE.RECTANGLE -> getArtworkHeightForRectangle(size)
        }
    }

    private fun getArtworkHeightForSquare(size: SIZE): Int {
        return when (size) {
            SIZE.SMALL -> resources
                .getDimensionPixelSize(R.dimen.collection_detail_header_artwork_size_small_square)
            SIZE.MEDIUM -> resources
                .getDimensionPixelSize(R.dimen.collection_detail_header_artwork_size_medium_square)
            SIZE.LARGE -> resources
                .getDimensionPixelSize(R.dimen.collection_detail_header_artwork_size_large_square)
        }
    }

    private fun getArtworkHeightForRectangle(size: SIZE): Int {
        return when (size) {
            SIZE.SMALL -> resources
                .getDimensionPixelSize(R.dimen.collection_detail_header_artwork_size_small_rectangle)
            SIZE.MEDIUM -> resources
                .getDimensionPixelSize(R.dimen.collection_detail_header_artwork_size_medium_rectangle)
            SIZE.LARGE -> resources
                .getDimensionPixelSize(R.dimen.collection_detail_header_artwork_size_large_rectangle)
        }
    }

    /**
     * With the flag on, SMALL and MEDIUM screens move up to the MEDIUM widget. Any key not listed,
     * including ones added later, falls to LARGE.
     */
    private fun getWidgetSize(): SIZE {
        return when (styleSheet.getWidthScreenSizeKey()) {
            ScreenSizeKey.XSMALL -> SIZE.SMALL
            ScreenSizeKey.SMALL -> {
                if (isSonicRushEnabled) {
                    SIZE.MEDIUM
                } else {
                    SIZE.SMALL
                }
            }
            ScreenSizeKey.MEDIUM -> {
                if (isSonicRushEnabled) {
                    SIZE.MEDIUM
                } else {
                    SIZE.SMALL
                }
            }
            ScreenSizeKey.LARGE -> SIZE.MEDIUM
            ScreenSizeKey.XLARGE -> SIZE.MEDIUM
            else -> SIZE.LARGE
        }
    }

    /**
     * Null when the artwork's parent is not a View, which leaves the max artwork height uncapped.
     */
    private fun getMaxAllowedArtworkHeightForAspectRatio(): Int? {
        return (artworkImageView.parent as? View)?.let {
            (it.width / artworkRatio).toInt()
        }
    }

    companion object {
    }

    val videoStoryTextureView by lazy { findViewById<TextureView>(R.id.video_story_texture_header_view) }

    /**
     * LinkMovementMethod lets clickable spans in the text respond to taps, and the transparent
     * highlight hides the tap color.
     */
    fun setCuratedByLink(curatedByLink: SpannableString) {
        primaryTextView.text = curatedByLink
        primaryTextView.movementMethod = LinkMovementMethod.getInstance()
        primaryTextView.highlightColor = Color.TRANSPARENT
    }
}
