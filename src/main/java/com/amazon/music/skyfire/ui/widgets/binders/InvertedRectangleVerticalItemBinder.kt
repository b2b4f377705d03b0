/*
 * Binds a vertical item element into a portrait video story tile. It clears the old text, sizes
 * the artwork from the given width with height = width / 0.5625, and styles and loads the image.
 * It then fills in the text and wires click and long-click to dispatch the element's actions. When
 * the width is a layout flag rather than pixels, sizing waits until the view has been measured
 * once. The image binder is built on first use and shared by every later bind of this binder.
 */
package com.amazon.music.skyfire.ui.widgets.binders

import Touch.WidgetsInterface.v1_0.ImageResources
import Touch.WidgetsInterface.v1_0.VerticalItemElement
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.amazon.music.skyfire.ui.Constants
import com.amazon.music.skyfire.ui.ktx.createImageBinder
import com.amazon.music.skyfire.ui.ktx.dispatch
import com.amazon.music.views.library.R
import com.amazon.music.views.library.styles.keys.CornerSizeKey
import com.amazon.music.views.library.styles.keys.ImageStyleKey
import com.amazon.music.views.library.views.ArtworkFrameView
import com.amazon.music.views.library.views.VideoStoryTileView
import com.amazon.ui.foundations.styles.ImageSize
import com.squareup.picasso.Picasso

class InvertedRectangleVerticalItemBinder : ItemElementBinder<VerticalItemElement, VideoStoryTileView>() {

    /**
     * Created lazily on first access, then reused for each artwork load in bindArtwork.
     */
    private val imageBinder by lazy {
        createImageBinder(Picasso.get(), context, styleSheet)
    }

    override fun createView(parent: ViewGroup?): VideoStoryTileView {
        return VideoStoryTileView(context, styleSheet)
    }

    override fun bind(element: VerticalItemElement, view: VideoStoryTileView) {
        // With no explicit width, the tile's own width drives the sizing below.
        bind(element, view, view.getTileWidth())
    }

    override fun bind(element: VerticalItemElement, view: VideoStoryTileView, width: Int) {
        // Blanks label, title and subtitle before the new element's values are set.
        clearView(view)

        val artworkFrameView = view.artworkFrameView
        // Portrait tile: height is width stretched by the 9:16 ratio
        val slidesHeight = (width / 0.5625f).toInt()
        // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are flags, not pixels, so sizing waits for the
        // measured width. A fixed width of 360 gives 360 / 0.5625 = 640 px.
        if (width == ViewGroup.LayoutParams.MATCH_PARENT || width == ViewGroup.LayoutParams.WRAP_CONTENT) {
            // The listener removes itself on its first call, so updateSize runs once per bind
            // instead of on every later layout pass.
            view.post {
                view.viewTreeObserver.addOnGlobalLayoutListener(object :
                    ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        updateSize(view, view.measuredWidth, (view.measuredWidth / 0.5625f).toInt())
                    }
                })
            }
        } else {
            updateSize(view, width, slidesHeight)
        }

        styleSheet.getImageStyle(ImageStyleKey.DEFAULT)?.let { style ->
            artworkFrameView.artworkImageView.setImageStyle(style)
        }

        // Same 0.5625 ratio as the tile height, so the image matches the portrait frame.
        artworkFrameView.artworkImageView.setScalingFactor(0.5625f)
        // The rounded background plus clipToOutline clips the image to the rounded shape.
        view.artworkFrameView.artworkImageView.getImage().setBackgroundResource(R.drawable.rounded_corners_story_tile)
        view.artworkFrameView.artworkImageView.getImage().setClipToOutline(true)

        // A radius is applied only if the style sheet defines a MEDIUM corner size.
        styleSheet.getCornerSize(CornerSizeKey.MEDIUM)?.toInt()?.let {
            artworkFrameView.artworkImageView.applyCornerRadius(it)
        }

        bindArtwork(artworkFrameView, element)
        view.isEnabled = !element.isDisabled()

        view.setTitle(element.primaryText())
        view.setSubtitle(element.secondaryText() ?: "")
        view.setLabel(element.label())

        view.setOnClickListener {
            dispatcherContext?.dispatch(element.onItemSelected())
        }

        // Without context actions the listener is cleared, so a reused view does not keep a
        // previous element's long-press. Returning true consumes the long press.
        if (element.onItemContextSelected().isNotEmpty()) {
            view.setOnLongClickListener {
                dispatcherContext?.dispatch(element.onItemContextSelected())
                true
            }
        } else {
            view.setOnLongClickListener(null)
        }
    }

    /**
     * The width becomes the image width, and the height goes through styleSheet.getImageCornerSize
     * to form the second ImageSize argument. The frame is fixed to that width with wrapped height.
     */
    fun updateSize(view: VideoStoryTileView, width: Int, height: Int) {
        val artworkFrameView = view.artworkFrameView
        val size = ImageSize(
            width,
            styleSheet.getImageCornerSize(height)
        )
        artworkFrameView.artworkImageView.setImageSize(size)
        artworkFrameView.layoutParams = ConstraintLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    private fun clearView(view: VideoStoryTileView) {
        view.setLabel("")
        view.setTitle("")
        view.setSubtitle("")
    }

    /**
     * Resets the frame style, removes any play icon, sets the accessibility description and loads
     * the element image into the artwork image view.
     */
    private fun bindArtwork(artworkFrameLayout: ArtworkFrameView, element: VerticalItemElement) {
        artworkFrameLayout.initStyle(styleSheet)
        artworkFrameLayout.setPlayIcon(null)
        artworkFrameLayout.artworkImageView.contentDescription = element.imageDescription()

        imageBinder.bind(
            artworkFrameLayout.artworkImageView.getImage(),
            element.image(),
            14,
            getPlaceholderId(element.placeholder()?.image())
        )
    }

    /**
     * Falls back to the album placeholder when the image is null or has no entry in
     * Constants.resMap.
     */
    private fun getPlaceholderId(image: ImageResources.Image?): Int {
        return Constants.resMap[image] ?: com.amazon.music.skyfire.ui.R.drawable.album_placeholder
    }
}
