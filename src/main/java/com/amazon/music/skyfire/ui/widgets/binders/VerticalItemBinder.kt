/*
 * Binds vertical tile elements by resetting the recycled tile, sizing its artwork and then filling
 * artwork, texts, rating, badges, click handlers and an optional follow button. Circle elements
 * get a round, centered layout, and rectangle elements use a different aspect fraction than the
 * rest. A fixed pixel width sizes the artwork at once; MATCH_PARENT or WRAP_CONTENT defers sizing
 * to the first global layout, when the measured width is known. The contentType field holds the
 * bind's round-or-not choice and is read by both updateSize and bindArtwork, so it must be set
 * before either runs.
 */
package com.amazon.music.skyfire.ui.widgets.binders

import Touch.WidgetsInterface.v1_0.ButtonElement
import Touch.WidgetsInterface.v1_0.CircleVerticalItemElement
import Touch.WidgetsInterface.v1_0.ImageResources
import Touch.WidgetsInterface.v1_0.RectangleVerticalItemElement
import Touch.WidgetsInterface.v1_0.TextButtonElement
import Touch.WidgetsInterface.v1_0.VerticalItemElement
import android.view.Gravity
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.amazon.music.skyfire.ui.Constants
import com.amazon.music.skyfire.ui.R
import com.amazon.music.skyfire.ui.ktx.createImageBinder
import com.amazon.music.skyfire.ui.ktx.dispatch
import com.amazon.music.skyfire.ui.ktx.setPlayIcon
import com.amazon.music.views.library.binders.ImageBinder
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.ImageStyleKey
import com.amazon.music.views.library.views.ArtworkFrameView
import com.amazon.music.views.library.views.VerticalTileView
import com.amazon.ui.foundations.styles.ImageSize
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.amazon.ui.foundations.views.BaseButton
import com.squareup.picasso.Picasso

/**
 * Element binder for [VerticalItemElement]s
 */
class VerticalItemBinder : ItemElementBinder<VerticalItemElement, VerticalTileView>() {
    /**
     * Shared by every bind of this binder instance. Each bind resets it to 0 and circle elements
     * set it to 4; both updateSize and the image binder read it, a deferred resize the bind's value.
     */
    private var contentType = 0

    private val imageBinder: ImageBinder by lazy {
        createImageBinder(picasso = Picasso.get(), context = context, styleSheet = styleSheet)
    }

    override fun createView(parent: ViewGroup?): VerticalTileView = VerticalTileView(context, styleSheet)

    /**
     * MATCH_PARENT is not a pixel size, so this overload always takes the after-layout sizing path.
     */
    override fun bind(element: VerticalItemElement, view: VerticalTileView) = bind(element, view, ViewGroup.LayoutParams.MATCH_PARENT)

    override fun bind(element: VerticalItemElement, view: VerticalTileView, width: Int) {
        // Reset
        view.reset()
        // Cleared on every bind because the field is shared across binds of this instance and
        // would otherwise keep a previous circle element's value.
        contentType = 0

        // Change Layout
        if (element is CircleVerticalItemElement) {
            // Round artwork
            contentType = 4
            view.centerTitle(true)
        }

        // Fix image dimension
        val artworkFrameLayout = view.artworkFrameView
        // Rectangle elements read the 16:9 fraction resource, all others the 1:1 one.
        val scalingFactor = getScalingFactor(element, artworkFrameLayout)

        // Precomputed for the fixed-width path; for example a width of 200 with a factor of 1.5
        // gives 300 here and 133 for the height below.
        val rectangleWidth = (width * scalingFactor).toInt()
        val rectangleHeight = (width / scalingFactor).toInt()
        // The layout listener runs after this method returns, when a later bind may already have
        // changed contentType.
        val boundContentType = contentType

        when (width) {
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT -> // Size is known only after layout
                view.post {
                    view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            // Removed on first call; otherwise it would fire on every layout pass,
                            // including the one caused by updateSize replacing the artwork frame's
                            // layout params.
                            view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            if (element is RectangleVerticalItemElement)
                                // Rectangles get the measured width times the factor as artwork
                                // width and the measured width as the height argument; other
                                // shapes keep the measured width and divide it by the factor for
                                // the height.
                                updateSize(view, (view.measuredWidth * scalingFactor).toInt(), view.measuredWidth, boundContentType)
                            else
                                updateSize(view, view.measuredWidth, (view.measuredWidth / scalingFactor).toInt(), boundContentType)
                        }
                    })
                }
            else -> // Fixed width
                if (element is RectangleVerticalItemElement)
                    // With the example above a rectangle gets width 300 and height argument 200,
                    // while a circle or square gets 200 and 133.
                    updateSize(view, rectangleWidth, width)
                else
                    updateSize(view, width, rectangleHeight)
        }

        // Set image style
        styleSheet.getImageStyle(ImageStyleKey.DEFAULT)?.let { artworkFrameLayout.artworkImageView.setImageStyle(it) }
        // The same factor used for the frame size is given to the image view.
        artworkFrameLayout.artworkImageView.setScalingFactor(scalingFactor)

        bindArtwork(artworkFrameLayout, element)

        setPlayStateIconStyle(artworkFrameLayout)

        // Disabled elements still get their click listeners below; only the enabled state changes.
        view.isEnabled = !element.isDisabled()

        view.setTitle(element.primaryText())
        view.setSubtitle(element.secondaryText().orEmpty())
        view.setDetailsText(element.tertiaryText().orEmpty())

        view.setStarRating(element.rating()?.toFloat(), element.reviewCount())
        view.setOnClickListener { dispatcherContext?.dispatch(element.onItemSelected()) }

        // IMMERSIVE BADGE bottomBadges
        val badges = element.bottomBadges()
        // Index 0 feeds the audio quality text and index 1 the immersive badge; getOrNull gives
        // null for a shorter list, which clears that text as the null-list branch does.
        if (badges == null) {
            view.setAudioQualityText(null)
            view.setImmersiveBadgeText(null)
        } else {
            view.setAudioQualityText(badges.getOrNull(0)?.description())
            view.setImmersiveBadgeText(badges.getOrNull(1)?.description())
        }

        // Context Methods
        view.setOnLongClickListener(null)
        if (element.onItemContextSelected().isNotEmpty()) {
            view.setOnLongClickListener {
                dispatcherContext?.dispatch(element.onItemContextSelected())
                true
            }
        }

        // Secondary actions
        element.buttons()?.let { buttons ->
            val followButtonElement = buttons.first()
            val followButtonView = view.findViewById<BaseButton>(R.id.follow_button)
            bindButton(followButtonElement, followButtonView)
        }
    }

    /**
     * The default takes the field, so direct callers get the most recent bind's value; the
     * deferred path passes its captured value instead.
     */
    fun updateSize(view: VerticalTileView, width: Int, height: Int, contentType: Int = this.contentType) {
        if (contentType == 4)
            // Round artwork is sized from the width alone; other shapes take the width plus a
            // corner size the style sheet derives from the height.
            view.artworkFrameView.artworkImageView.setImageSize(ImageSize.getRoundImageSize(width))
        else
            view.artworkFrameView.artworkImageView.setImageSize(ImageSize(width, styleSheet.getImageCornerSize(height)))
        // Only the frame width is fixed; its height wraps the artwork.
        view.artworkFrameView.layoutParams = ConstraintLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Clears what bind sets only conditionally, such as centered title, play icon and rating, so a
     * recycled tile shows nothing from its previous element.
     */
    private fun VerticalTileView.reset() {
        setLabel("")
        setTitle("")
        setSubtitle("")
        setDetailsText("")
        // Reset layout
        centerTitle(false)
        // Remove play icon
        artworkFrameView.setPlayIcon(null)
        // Remove rating
        setStarRating(null)
    }

    private fun bindArtwork(artworkFrameLayout: ArtworkFrameView, element: VerticalItemElement) {
        artworkFrameLayout.initStyle(styleSheet)
        // A null icon resource passes null, which removes the play icon as reset does.
        artworkFrameLayout.setPlayIcon(element.iconResources()?.image())
        artworkFrameLayout.artworkImageView.contentDescription = element.imageDescription()
        // Reads contentType, so it must run after the field is set for this bind.
        imageBinder.bind(
            view = artworkFrameLayout.artworkImageView.getImage(),
            url = element.image(),
            contentType = contentType,
            placeholderId = getPlaceholderId(element.placeholder()?.image())
        )
    }

    private fun setPlayStateIconStyle(artworkFrameLayout: ArtworkFrameView) {
        val iconSize = styleSheet.getButtonSize(ButtonSizeKey.LARGE)?.height
        val fillColor = styleSheet.getColor(ColorKey.COLOR_ACCENT)
        // The notification icon style is applied only when both the size and the accent color
        // exist, while gravity is set every time.
        if (iconSize != null && fillColor != null) {
            artworkFrameLayout.setPlayNotificationIconStyle(iconSize, fillColor)
        }
        artworkFrameLayout.setPlayIconGravity(Gravity.START or Gravity.BOTTOM)
    }

    private fun getScalingFactor(element: VerticalItemElement, artworkFrameLayout: ArtworkFrameView) =
        if (element is RectangleVerticalItemElement) {
            // With 1 as both base and parent base, getFraction returns the resource's fraction
            // unscaled.
            artworkFrameLayout.context.resources.getFraction(R.fraction.aspect_ratio_16_9, 1, 1)
        } else {
            artworkFrameLayout.context.resources.getFraction(R.fraction.aspect_ratio_1_1, 1, 1)
        }

    private fun getPlaceholderId(image: ImageResources.Image?): Int =
        Constants.resMap[image] ?: R.drawable.album_placeholder

    private fun bindButton(element: ButtonElement, button: BaseButton) {
        // A new button binder is created for each bind, sharing this binder's binding provider and
        // fixed to small size and follow-outline style.
        TextButtonBinder().apply {
            buttonSizeKey = ButtonSizeKey.SMALL
            buttonStyleKey = ButtonStyleKey.FOLLOW_OUTLINE
            bindingProvider = this@VerticalItemBinder.bindingProvider
        }.bind(element as TextButtonElement, button)

        // Both sides wrap content, and a small spacer is added on the right.
        LayoutParamUtils.setLayoutMargins(
            button,
            height = ViewGroup.LayoutParams.WRAP_CONTENT,
            width = ViewGroup.LayoutParams.WRAP_CONTENT,
            right = button.resources.getDimensionPixelSize(R.dimen.spacer_small)
        )
    }
}
