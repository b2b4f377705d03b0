/*
 * Binds one video story tile into a VideoStoryTileView. bindView clears the text, sizes the
 * artwork from the tile width, and fills title, subtitle and label. It then sets enablement, the
 * long-press context menu and click listeners, and registers the tile's texture view with the
 * autoplay provider. When the width is a layout constant rather than pixels, sizing is deferred
 * until after layout. handleStateChange applies partial updates without a full rebind.
 */
package com.amazon.music.views.library.binders

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.constraintlayout.widget.ConstraintLayout
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.subscription.UserSubscription
import com.amazon.music.views.library.R
import com.amazon.music.views.library.click.ClickListenerFactory
import com.amazon.music.views.library.models.VideoStoryTileModel
import com.amazon.music.views.library.providers.ContentEnabilityProvider
import com.amazon.music.views.library.providers.MetadataContextMenuProvider
import com.amazon.music.views.library.providers.VideoStoryAutoPlayViewProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.CornerSizeKey
import com.amazon.music.views.library.styles.keys.ImageStyleKey
import com.amazon.music.views.library.views.ArtworkFrameView
import com.amazon.music.views.library.views.VideoStoryTileView
import com.amazon.ui.foundations.styles.ImageSize
import kotlin.reflect.KClass

class VideoStoryTileBinder(
    private val styleSheet: StyleSheet,
    private val userSubscription: UserSubscription,
    private val artworkFrameBinder: ArtworkFrameBinder,
    private val contextMenuProvider: MetadataContextMenuProvider?,
    private var clickListenerFactory: ClickListenerFactory,
    private val contentEnabilityProvider: ContentEnabilityProvider?,
    private val imageBinder: ImageBinder,
    private val videoStoryAutoPlayViewProvider: VideoStoryAutoPlayViewProvider?
) : BaseStateChangeBinder<VideoStoryTileView, VideoStoryTileModel> {

    override fun createView(context: Context): VideoStoryTileView {
        return VideoStoryTileView(context, styleSheet)
    }

    override fun bind(view: VideoStoryTileView, model: VideoStoryTileModel) {
        // Uses the width the view itself reports as its tile width.
        this.bind(view, model, width = view.getTileWidth())
    }

    override fun getModelClass(): KClass<VideoStoryTileModel> {
        return VideoStoryTileModel::class
    }

    /**
     * Payload 1 forwards the same payload to the artwork frame binder, payload 4 refreshes only
     * the subtitle, and any other payload is ignored; a null artwork model or subtitle leaves the
     * view unchanged.
     */
    override fun handleStateChange(view: VideoStoryTileView, model: VideoStoryTileModel, payload: Any) {
        when (payload) {
            1 -> {
                model.artworkFrameModel?.let {
                    artworkFrameBinder.handleStateChange(view.artworkFrameView, it, payload)
                }
            }

            4 -> {
                model.subTitle?.let {
                    view.setSubtitle(it)
                }
            }
        }
    }

    fun bind(view: VideoStoryTileView, model: VideoStoryTileModel, width: Int) {
        bindView(view, model, width)
    }

    fun bindView(view: VideoStoryTileView, model: VideoStoryTileModel, tileWidth: Int) {
        clearView(view)
        val artworkFrameView: ArtworkFrameView = view.artworkFrameView

        // The height is the width divided by 0.5625 and truncated, so a 360 px tile gives a 640 px
        // image height.
        val artworkImageHeight = (tileWidth / 0.5625f).toInt()
        // WRAP_CONTENT and MATCH_PARENT are negative constants rather than pixel widths, so the
        // measured width has to be awaited.
        if (tileWidth == ViewGroup.LayoutParams.WRAP_CONTENT || tileWidth == ViewGroup.LayoutParams.MATCH_PARENT) {
            // the real width is only known after layout
            view.post {
                view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // The listener removes itself on its first callback, so this deferred
                        // sizing runs once per bind, with the same ratio applied to measuredWidth.
                        view.viewTreeObserver.removeOnGlobalLayoutListener(this)

                        val width = view.measuredWidth
                        updateSize(view, model, width, (width / 0.5625f).toInt())
                    }
                })
            }
        } else {
            updateSize(view, model, tileWidth, artworkImageHeight)
        }

        styleSheet.getImageStyle(ImageStyleKey.DEFAULT)?.let {
            artworkFrameView.artworkImageView.setImageStyle(it)
        }
        // This uses the same 0.5625 factor as the height computation above.
        artworkFrameView.artworkImageView.setScalingFactor(0.5625f)
        model.artworkFrameModel?.let {
            artworkFrameBinder.bind(artworkFrameView, it)
        }
        val metadata = model.metadata

        model.title?.let {
            view.setTitle(it)
        }

        model.subTitle?.let {
            view.setSubtitle(it)
        }

        view.setLabel(model.label)

        view.setVisibility(View.VISIBLE)

        if (contentEnabilityProvider != null) {
            contentEnabilityProvider.setContentEnabled(view, model)
        }

        // Cleared first because views are reused; otherwise a previous model's context menu would
        // stay attached when this one should not show it.
        view.setOnLongClickListener(null)
        contextMenuProvider?.let { contextMenuProvider ->
            if (contextMenuProvider.shouldDisplayContextMenu(metadata)) {
                view.setOnLongClickListener {
                    contextMenuProvider.openContextMenu(
                        view,
                        metadata,
                        InteractionType.LONG_PRESS
                    )
                    // Returning true marks the long press as consumed.
                    true
                }
                contextMenuProvider.updateStateProvider(metadata)
            }
        }

        // The play icon and the whole tile each get their own listener from the factory, both
        // built for the same metadata.
        artworkFrameView.setPlayIconClickListener(clickListenerFactory.create(metadata))
        view.setOnClickListener(clickListenerFactory.create(metadata))
        // The rounded background together with clipToOutline clips the image to the rounded
        // outline.
        view.artworkFrameView.artworkImageView.getImage().setBackgroundResource(R.drawable.rounded_corners_story_tile)
        view.artworkFrameView.artworkImageView.getImage().clipToOutline = true
        // The texture view is registered only when it exists and the model has an asin; a null
        // asin returns from let without registering.
        view.videoStoryTextureView?.let {
            videoStoryAutoPlayViewProvider?.setTextureView(
                model.asin ?: return@let,
                model.tilePosition,
                it
            )
        }
    }

    /**
     * Content type 4 gets a round image size from the width; any other type gets a corner size
     * derived from the height. The artwork frame is fixed to the pixel width with wrapped height,
     * and the medium corner radius is truncated to Int and applied only when the style sheet
     * defines it.
     */
    private fun updateSize(view: VideoStoryTileView, model: VideoStoryTileModel, widthPixels: Int, heightPixels: Int) {
        val artworkFrameView: ArtworkFrameView = view.artworkFrameView

        if (model.artworkFrameModel?.contentType == 4) {
            var size = ImageSize.getRoundImageSize(widthPixels)
            artworkFrameView.artworkImageView.setImageSize(size)
        } else {
            val size = ImageSize(widthPixels, styleSheet.getImageCornerSize(heightPixels))
            artworkFrameView.artworkImageView.setImageSize(size)
        }
        artworkFrameView.setLayoutParams(ConstraintLayout.LayoutParams(widthPixels, ViewGroup.LayoutParams.WRAP_CONTENT))

        val cornerSize = styleSheet.getCornerSize(CornerSizeKey.MEDIUM)
        if (cornerSize != null) {
            val cornerRadius = cornerSize.toInt()
            artworkFrameView.artworkImageView.applyCornerRadius(cornerRadius)
        }
    }

    /**
     * Only the text is reset here; artwork, size and listeners are all overwritten later in
     * bindView.
     */
    private fun clearView(view: VideoStoryTileView) {
        view.setLabel("")
        view.setTitle("")
        view.setSubtitle("")
    }
}
