/*
 * Renders the header of a collection detail page. It inflates one of three layouts, sizes the
 * artwork from dimension resources and the style sheet, and on small screens lets a vertical drag
 * change how far the metadata block overlaps the artwork. dispatchTouchEvent feeds finger movement
 * to calculateOverlappedHeight, which clamps the overlap and passes it to setOverlappedHeight.
 * That method shifts the metadata container's bottom margin, maps the overlap linearly onto an
 * artwork height, and redraws the bottom gradient on the last loaded bitmap. On release, an
 * animation snaps the overlap back to its maximum. The constructor runs init() once, and every
 * configuration change runs it again.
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
import android.view.View
import android.view.ViewGroup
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

/**
 * A customized layout that will be used for headers in Collection Detail Pages.
 */
class CollectionDetailHeaderView(context: Context,
                                 styleSheet : StyleSheet,
                                  override var isSonicRushEnabled: Boolean = false,
                                 override var shouldShowDownloadTextButton: Boolean = false): PageHeaderView(context, styleSheet) {

    /**
     * Each view is looked up on first access and then cached, so the first access must come after
     * init() has inflated the layout into this view.
     */
    override val labelBadgeView : TextView by lazy { findViewById(R.id.label_badge) }
    override val labelTextView : TextView by lazy { findViewById(R.id.label_text) }
    override val headlineTextView : PageHeaderHeadlineTextView by lazy { findViewById(R.id.Title) }
    override val primaryTextView : TextView by lazy { findViewById(R.id.primary_text) }
    override val secondaryTextView : TextView by lazy { findViewById(R.id.secondary_text) }
    override val tertiaryTextView : TextView by lazy { findViewById(R.id.Subtitle) }
    override val textView4 : TextView by lazy { findViewById(R.id.text4) }
    override val badgeIconContainer : LinearLayout by lazy { findViewById(R.id.badge_container) }
    override val actionIconContainer : LinearLayout by lazy { findViewById(R.id.action_icon_container) }
    override val rightActionIconContainer : LinearLayout by lazy { findViewById(R.id.right_action_icon) }
    override val actionIcons : RelativeLayout by lazy { findViewById(R.id.action_icons) }
    override val textButtonContainer : LinearLayout by lazy { findViewById(R.id.text_button_container) }
    val artworkImageView : TransparentGradientImageView by lazy { findViewById(R.id.collection_artwork) }
    private val metadataContainer : LinearLayout by lazy { findViewById(R.id.metadata_container) }

    /**
     * Width divided by height of the artwork: 1 for square tiles, 16/9 for wide ones. The artwork
     * width is always its height times this ratio.
     */
    private var artworkRatio: Float = 1.0f
    /**
     * The overlap range is mapped linearly onto the artwork heights from minArtworkHeight to
     * maxArtworkHeight.
     */
    private var minArtworkHeight = 0
    private var maxArtworkHeight = 0
    private var widgetSize: SIZE = SIZE.SMALL
    private var imageShape : SHAPE = SHAPE.SQUARE
    private var originalBitmap : Bitmap? = null
    private var isLayoutInflated = false
    /**
     * overlappedHeight is applied as a negative bottom margin on the metadata container, so larger
     * values pull the metadata further up over the artwork.
     */
    private var artworkHeight = 0
    private var overlappedHeight = 0
    /**
     * baseY and baseOverlappedHeight are captured at ACTION_DOWN, and each later move is measured
     * against them.
     */
    private var baseY = 0
    private var baseOverlappedHeight = 0
    private var maxOverlappedHeight = 0
    private var minOverlappedHeight = 0

    companion object {
        /**
         * Extra pixels the overlap may exceed its maximum before the parent is allowed to
         * intercept the drag again.
         */
        private const val EPIC_SPACER_ROUNDING_ERROR = 20
    }

    /**
     * These defaults are assigned after the field initializers above have run, so the first init()
     * sees a small, square configuration.
     */
    init {
        // set default values
        artworkRatio = 1.0f
        widgetSize = SIZE.SMALL
        imageShape = SHAPE.SQUARE
        minArtworkHeight = getArtworkHeight(widgetSize, imageShape)
        maxArtworkHeight = getArtworkHeight(SIZE.LARGE, imageShape)
        artworkHeight = minArtworkHeight
        init()
    }

    private val currentImageShape: SHAPE
        get() = when (artworkRatio) {
            // This is an exact float comparison, so only the 16f/9 value passed by setIs16x9Tile
            // selects RECTANGLE.
            16f/9 -> SHAPE.RECTANGLE
            else -> SHAPE.SQUARE
        }

    /**
     * Any screen key not listed maps to LARGE. Sonic Rush promotes small and medium screens from
     * SMALL to MEDIUM.
     */
    private val widgetSizeForScreen: SIZE
        get() = when (styleSheet.getWidthScreenSizeKey()) {
            ScreenSizeKey.XSMALL -> SIZE.SMALL
            ScreenSizeKey.SMALL, ScreenSizeKey.MEDIUM -> if (isSonicRushEnabled) SIZE.MEDIUM else SIZE.SMALL
            ScreenSizeKey.LARGE, ScreenSizeKey.XLARGE -> SIZE.MEDIUM
            else-> SIZE.LARGE
        }

    /**
     * This is the height at which the artwork would fill its parent's width, e.g. a 1080 px wide
     * parent with ratio 16/9 gives 607. It is null when the parent is not a View.
     */
    private val maxAllowedArtworkHeightForAspectRatio: Int?
        get() {
            return (artworkImageView.parent as? View)?.run {
                (this.width / artworkRatio).toInt()
            }
        }

    /**
     * Both height bounds depend on the shape, so changing the ratio recomputes them. The new
     * maximum is clamped to the parent width.
     */
    private fun setArtworkRatio(value: Float) {
        artworkRatio = value
        minArtworkHeight = getArtworkHeight(widgetSize, currentImageShape)
        setMaxArtworkHeight(getArtworkHeight(SIZE.LARGE, currentImageShape))
    }

    /**
     * For example, a large square height of 900 px in a 720 px wide parent becomes 720.
     */
    private fun setMaxArtworkHeight(value: Int) {
        // a missing upper bound, or a parent not laid out yet (width 0), leaves the value
        // unbounded above
        maxArtworkHeight = value.coerceIn(0, maxAllowedArtworkHeightForAspectRatio?.takeIf { it > 0 })
    }

    private fun setArtworkHeight(value: Int) {
        artworkHeight = value
        updateArtworkSize(artworkHeight)
    }

    /**
     * The order matters: the artwork height must be updated before the gradient is redrawn,
     * because the gradient reads artworkHeight.
     */
    private fun setOverlappedHeight(value : Int) {
        if (isSonicRushEnabled) return // Overlap is not applied for Sonic Rush
        overlappedHeight = value
        setMargins(metadataContainer, bottom = - overlappedHeight)
        setArtworkHeight(getArtworkSizeForOverlappedHeight(overlappedHeight))
        originalBitmap?.run{ updateArtworkGradientEffect(this) }
    }

     /**
      * Recomputes the widget size from the current screen. The layout is inflated only on the
      * first call, so a later call reuses the views already added to this view.
      */
     override fun init() {
        widgetSize = widgetSizeForScreen
        minArtworkHeight = getArtworkHeight(widgetSize, currentImageShape)
        val layoutRes = if (isSonicRushEnabled && !isTabletDevice()) {
            R.layout.dmmviewlibrary_collection_detail_header_layout_sr
        } else if (isTabletDevice()) {
            R.layout.dmmviewlibrary_collection_detail_header_layout_large
        } else {
            R.layout.dmmviewlibrary_collection_detail_header_layout
        }
        if (!isLayoutInflated) {
            LayoutInflater.from(context).inflate(layoutRes, this)
            isLayoutInflated = true
        }
        super.init()
        artworkImageView.initStyleSheet(styleSheet)

        if (widgetSize == SIZE.SMALL && !isSonicRushEnabled) {
            styleSheet.getSpacerInPixels(SpacerKey.EPIC)?.let {
                val spacerHeight = it.toInt()
                // On the first init, maxOverlappedHeight is still 0 when this runs, so
                // getArtworkSizeForOverlappedHeight returns minArtworkHeight. That matches an
                // overlap equal to the maximum, which is the starting state.
                setOverlappedHeight(spacerHeight)
                // the overlap range is bounded by the spacer size in both directions
                maxOverlappedHeight = spacerHeight
                minOverlappedHeight = -spacerHeight
            }
            setTextGravity(Gravity.CENTER_HORIZONTAL)
        } else {
            // Wider layouts get no drag overlap, and the right margin of the metadata comes from
            // the grid column spacing.
            styleSheet.getGridSize()?.let { setMargins(metadataContainer, left = 0, right = it.columnSpace) }
            setTextGravity(Gravity.START)
            // overlappedHeight is 0 here unless an earlier small configuration set it.
            setArtworkHeight(getArtworkSizeForOverlappedHeight(overlappedHeight))
        }
    }

    /**
     * Only the SMALL widget handles drags itself. Null events and other sizes fall through to
     * normal dispatch at the end.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        // override dispatchTouchEvent() to stop event from dispatching down to its child views
        ev?.let { ev -> if (widgetSize == SIZE.SMALL) {
            return when (ev.action) {
                MotionEvent.ACTION_DOWN -> {
                    clearAnimation()
                    baseY = ev.rawY.toInt()
                    baseOverlappedHeight = overlappedHeight
                    // tell the parent to stop intercepting this event
                    parent?.requestDisallowInterceptTouchEvent(true)
                    // Children still receive the down event, so taps on them keep working.
                    super.dispatchTouchEvent(ev)
                }
                MotionEvent.ACTION_MOVE -> {
                    // check if we should let list view scrolls instead.
                    val needToInterceptTouchEventFromListView = parent != null && parent is RecyclerView && (parent as RecyclerView).canScrollVertically(-1)
                    if (needToInterceptTouchEventFromListView) {
                        // we are in the middle of list, let the list view scrolls the content
                        // let the parent intercept this event again
                        parent?.requestDisallowInterceptTouchEvent(false)
                        super.dispatchTouchEvent(ev)
                    } else {
                        // The move is consumed here and not dispatched to children.
                        calculateOverlappedHeight(ev)
                        true
                    }
                }
                MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                    baseOverlappedHeight = overlappedHeight
                    // add snapping effect to metadata to collapse back to original position
                    val t = object : Animation() {
                        override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                            // Interpolates from the overlap at release up to maxOverlappedHeight
                            // over 500 ms. This collapses the artwork back to its minimum height.
                            setOverlappedHeight((baseOverlappedHeight + interpolatedTime * (maxOverlappedHeight - baseOverlappedHeight)).toInt())
                        }
                    }
                    val duration = 500L
                    t.duration = duration
                    t.interpolator = DecelerateInterpolator()
                    startAnimation(t)
                    parent?.requestDisallowInterceptTouchEvent(false)
                    super.dispatchTouchEvent(ev)
                }
                else -> super.dispatchTouchEvent(ev)
            }
        }
        }
        // Reached for a null event or a widget size other than SMALL.
        return super.dispatchTouchEvent(ev)
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Claiming ACTION_DOWN on the SMALL widget keeps the rest of the gesture (moves and up)
        // delivered to this view, even when no child takes it.
        return (widgetSize.equals(SIZE.SMALL) && event?.action == MotionEvent.ACTION_DOWN) || super.onTouchEvent(event)
    }

     override fun onConfigurationChanged(newConfig: Configuration) {
         super.onConfigurationChanged(newConfig)
         // Re-runs init() so the widget size, margins, gravity and artwork height follow the new
         // screen size.
         init()
     }

     override fun clear() {
         artworkImageView.animate().cancel()
         clearAnimation()
         // If the placeholder is not a BitmapDrawable, bitmap is null. No gradient is applied and
         // originalBitmap is cleared.
         val bitmap = (resources.getDrawable(R.drawable.placeholder_sm, null) as? BitmapDrawable)?.bitmap
         bitmap?.run{ updateArtworkGradientEffect(this) }
         // Stored so that later overlap changes redraw the gradient on the placeholder instead of
         // the previous artwork.
         originalBitmap = bitmap
         super.clear()
     }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        artworkImageView.animate().cancel()
        clearAnimation()
    }

    /**
     * Dragging down makes the offset positive and reduces the overlap, which enlarges the artwork.
     * For example, a base of 64 and a 30 px downward move gives 34.
     */
    private fun calculateOverlappedHeight(motionEvent: MotionEvent) {
        // work out metadata offset
        val offset: Int = motionEvent.rawY.toInt() - baseY
        val updatedOverlappedHeight: Int = baseOverlappedHeight - offset

        // let parent know to stop intercepting event if we have exceeded the max
        if (updatedOverlappedHeight >= maxOverlappedHeight + EPIC_SPACER_ROUNDING_ERROR) {
            parent?.requestDisallowInterceptTouchEvent(false)
        }

        // The value is clamped to the spacer range in both directions, e.g. [-64, 64] for a 64 px
        // spacer.
        setOverlappedHeight(updatedOverlappedHeight.coerceIn(minOverlappedHeight, maxOverlappedHeight))
    }

    /**
     * Resets the artwork to the minimum height for the new shape, regardless of the current
     * overlap.
     */
    fun setIs16x9Tile(is16x9Tile: Boolean) {
        setArtworkRatio(if (is16x9Tile) 16f/9 else 1f)
        setArtworkHeight(minArtworkHeight)
    }

    private fun getArtworkSizeForOverlappedHeight(overlappedHeight: Int) : Int {
        // The metadata range is twice maxOverlappedHeight, because the minimum overlap is the
        // negated maximum.
        val rangeMetadata = (maxOverlappedHeight - (- maxOverlappedHeight)).toFloat()
        if (rangeMetadata == 0f) return this.minArtworkHeight // no ratio
        val rangeArtwork = maxArtworkHeight - minArtworkHeight
        // For example, with max overlap 64, min height 200 and max height 400: an overlap of 64
        // gives 200, 0 gives 300, and -64 gives 400.
        return (rangeArtwork * (-(overlappedHeight - maxOverlappedHeight) / rangeMetadata)).toInt() + minArtworkHeight
    }

    private fun updateArtworkSize(artworkHeight: Int) {
        // The style sheet turns the requested height into an image size. If it returns null, the
        // artwork keeps its current size.
        styleSheet.getImageSize(artworkHeight)?.run imageSize@{
            styleSheet.getCornerSize(CornerSizeKey.MEDIUM)?.run {
                artworkImageView.cornerRadius = this.toInt()
            }
            // The small, non-Sonic Rush layout places the artwork in a RelativeLayout and the
            // others in a ConstraintLayout. If the params are of another type, they are left
            // unchanged.
            val layoutParams: ViewGroup.MarginLayoutParams? = if ((widgetSize == SIZE.SMALL) && !isSonicRushEnabled) {
                artworkImageView.layoutParams as? RelativeLayout.LayoutParams
            } else {
                artworkImageView.layoutParams as? ConstraintLayout.LayoutParams
            }
            layoutParams?.run {
                // For example, a size of 300 with ratio 16/9 gives a width of 533 px.
                this.width = (this@imageSize.size * artworkRatio).toInt()
                this.height = this@imageSize.size
                artworkImageView.requestLayout()
            }
        }
    }

    private fun setTextGravity(gravity: Int){
        metadataContainer.gravity = gravity
        // text_container is looked up again on each call, because this delegate is local to the
        // method.
        val metaContainer: LinearLayout by lazy { findViewById(R.id.text_container) }
        metaContainer.gravity = gravity
        labelTextView.setGravity(gravity)
        headlineTextView.setGravity(gravity)
        primaryTextView.setGravity(gravity)
        secondaryTextView.setGravity(gravity)
        tertiaryTextView.setGravity(gravity)
    }

    private fun updateArtworkGradientEffect(bitmap: Bitmap) {
        // A zero height means no size is known yet, so the gradient waits for the next layout
        // pass. The listener removes itself so it fires only once.
        if (artworkHeight == 0) {
            artworkImageView.viewTreeObserver.addOnGlobalLayoutListener(
                object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        artworkImageView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        setupArtworkGradient(bitmap)
                    }
                }
            )
        } else {
            setupArtworkGradient(bitmap)
        }
    }

    private fun setupArtworkGradient(bitmap: Bitmap) {
        val gradientStyle = getGradientStyle()
        val positions = gradientStyle.positions.toFloatArray()
        val colors = gradientStyle.colors.toIntArray()
        // The gradient spans the artwork's full computed size: artworkHeight times the ratio by
        // artworkHeight.
        artworkImageView.applyTransparentGradientToBottom(bitmap,
            positions,
            colors,
            artworkHeight * artworkRatio,
            artworkHeight.toFloat(), true)
        artworkImageView.invalidate()
    }

    private fun getGradientStyle() : GradientStyle {
        return if ((widgetSize == SIZE.SMALL) && !isSonicRushEnabled) {
            // calculate percentage for overlap and spacer for the gradient style
            val overlapRatio = overlappedHeight.toFloat() / artworkHeight
            val gradSpacerHeight = styleSheet.getSpacerInPixels(SpacerKey.EPIC)?.toInt() ?: 0
            val spacerRatio = (overlappedHeight + gradSpacerHeight).toFloat() / artworkHeight

            val gradientColors: List<Int>
            val gradientPositions: List<Float>

            if (overlapRatio >= 0f) {
                // overlap up to artwork item
                gradientColors = listOf(
                    Color.WHITE, Color.WHITE, Color.TRANSPARENT, Color.TRANSPARENT
                )
                // With the example values this gives 0, 0.48, 0.8, 1: white down to 0.48, fading
                // to transparent by 0.8.
                gradientPositions = listOf(0f, 1 - spacerRatio, 1 - overlapRatio, 1f)
            } else {
                // overlap starts at spacer
                gradientColors = listOf(
                    Color.WHITE, Color.WHITE, Color.TRANSPARENT
                )
                // A negative overlap has no transparent band at the bottom. For example, an
                // overlap of -20 gives positions 0, 0.78, 1.
                gradientPositions = listOf(0f, 1 - spacerRatio, 1f)
            }
            GradientStyle(gradientColors, gradientPositions, false)
        } else {
            // Without the overlap there is a plain white-to-white gradient over the whole image.
            GradientStyle(listOf(Color.WHITE, Color.WHITE), listOf(0f, 1f), false)
        }
    }

    val imageLoaderCallback: ImageLoader.ImageLoaderCallback = object: ImageLoader.ImageLoaderCallback {
        override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}

        override fun onBitmapLoaded(bitmap: Bitmap?) {
            // The work is posted to this view's message queue so the view changes run on its
            // thread. Null bitmaps are ignored.
            post {
                bitmap?.let {
                    updateArtworkGradientEffect(it)
                    // Kept so that later overlap changes can redraw the gradient on this bitmap.
                    originalBitmap = it
                }
            }
        }
    }

    /**
     * Chooses the dimension resource by shape, then by size. In both lookups, LARGE falls to the
     * else branch.
     */
    private fun getArtworkHeight(widgetSize: SIZE, imageShape: SHAPE): Int {
        return when (imageShape) {
            SHAPE.SQUARE -> getArtworkHeightForSquare(widgetSize)
            SHAPE.RECTANGLE -> getArtworkHeightForRectangle(widgetSize)
        }
    }

    private fun getArtworkHeightForSquare(widgetSize: SIZE): Int {
        return when(widgetSize) {
            SIZE.SMALL -> resources.getDimensionPixelSize(R.dimen.collection_detail_header_artwork_size_small_square)
            SIZE.MEDIUM -> resources.getDimensionPixelSize(R.dimen.collection_detail_header_artwork_size_medium_square)
            else -> resources.getDimensionPixelSize(R.dimen.collection_detail_header_artwork_size_large_square)
        }
    }

    private fun getArtworkHeightForRectangle(widgetSize: SIZE): Int {
        return when(widgetSize) {
            SIZE.SMALL -> resources.getDimensionPixelSize(R.dimen.collection_detail_header_artwork_size_small_rectangle)
            SIZE.MEDIUM -> resources.getDimensionPixelSize(R.dimen.collection_detail_header_artwork_size_medium_rectangle)
            else -> resources.getDimensionPixelSize(R.dimen.collection_detail_header_artwork_size_large_rectangle)
        }
    }

    fun setCuratedByLink(curatedByLink: SpannableString) {
        primaryTextView.apply {
            text = curatedByLink
            // LinkMovementMethod makes clickable spans in the text respond to taps. The
            // transparent highlight hides the pressed-link colour.
            movementMethod = LinkMovementMethod.getInstance()
            highlightColor = Color.TRANSPARENT
        }
    }

    enum class SIZE { SMALL, MEDIUM, LARGE }
    enum class SHAPE { SQUARE, RECTANGLE }
}
