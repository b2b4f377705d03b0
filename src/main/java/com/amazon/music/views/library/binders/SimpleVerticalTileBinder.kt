/*
 * Binds a SimpleVerticalTileModel to a vertical tile view. It first resets the old content, then
 * sizes the artwork frame, styles and binds the artwork, and finally sets the title, enablement
 * and click listeners. Sizing runs at once when a pixel width is given. When the width is a
 * layout-params sentinel, sizing waits for the view's first global layout and uses the measured
 * width. updateSize does the sizing on both paths. State changes are passed on to the
 * ArtworkFrameBinder.
 */
package com.amazon.music.views.library.binders

import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import androidx.annotation.VisibleForTesting
import androidx.constraintlayout.widget.ConstraintLayout

import com.amazon.music.subscription.UserSubscription
import com.amazon.music.views.library.R
import com.amazon.music.views.library.click.ClickListenerFactory
import com.amazon.music.views.library.models.SimpleVerticalTileModel
import com.amazon.music.views.library.providers.ContentEnabilityProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.ImageStyleKey
import com.amazon.music.views.library.views.SimpleVerticalTileView
import com.amazon.ui.foundations.styles.ImageSize

import kotlin.reflect.KClass

/**
 * Binder that handles binding data to [SimpleVerticalTileView].
 * @param styleSheet style sheet instance for default styles.
 * @param clickListenerFactory factory to provide default click listeners for all interactions.
 */
class SimpleVerticalTileBinder(
    private val styleSheet: StyleSheet,
    private val userSubscription: UserSubscription,
    private val artworkFrameBinder: ArtworkFrameBinder,
    private var clickListenerFactory: ClickListenerFactory,
    private val contentEnabilityProvider: ContentEnabilityProvider?
) : BaseStateChangeBinder<SimpleVerticalTileView, SimpleVerticalTileModel> {

    override fun createView(context: Context): SimpleVerticalTileView = SimpleVerticalTileView(context, styleSheet)

    override fun getModelClass(): KClass<SimpleVerticalTileModel> =
            SimpleVerticalTileModel::class

    /**
     * Only payload 1 is handled: it is forwarded to the artwork frame binder when the model has an
     * artwork frame model. Any other payload, or a null artwork model, leaves the view unchanged.
     */
    override fun handleStateChange(view: SimpleVerticalTileView, model: SimpleVerticalTileModel, payload: Any) {
        when (payload) {
            1 -> model.artworkFrameModel?.let { artworkFrameModel ->
                artworkFrameBinder.handleStateChange(view.artworkFrameView, artworkFrameModel, payload)
            }
        }
    }

    /**
     * Lets callers give the artwork width up front so sizing happens during bind. Passing
     * MATCH_PARENT or WRAP_CONTENT instead defers sizing until after layout.
     */
    fun bind(view: SimpleVerticalTileView, model: SimpleVerticalTileModel, targetImageWidthInPixels: Int) {
        bindView(view, model, targetImageWidthInPixels)
    }

    override fun bind(view: SimpleVerticalTileView, model: SimpleVerticalTileModel) {
        // -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so this overload always takes the
        // deferred, layout-driven sizing path in bindView.
        this.bind(view, model, -1)
    }

    private fun bindView(view: SimpleVerticalTileView, model: SimpleVerticalTileModel, targetImageWidthInPixels: Int) {
        // Clearing first matters because the title below is only set when non-null. Without it, a
        // reused view would keep the previous title and play icon.
        clearView(view)
        val artworkFrameView = view.artworkFrameView
        val aspectRatio = artworkFrameView.context.resources.getFraction(R.fraction.aspect_ratio_1_1, 1, 1)
        // Float division by the resource ratio. With the sentinel widths this value is negative,
        // but it is only used on the branch that sizes at once.
        val targetImageHeightInPixels = targetImageWidthInPixels / aspectRatio
        val targetTileHeightInPixels = targetImageWidthInPixels * aspectRatio

        if (targetImageWidthInPixels == ViewGroup.LayoutParams.MATCH_PARENT ||
            targetImageWidthInPixels == ViewGroup.LayoutParams.WRAP_CONTENT
        ) {
            // Size is only known after layout, so wait for the first layout pass
            view.post {
                view.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        // Removing the listener in its first callback makes sizing run once per
                        // bind rather than on every later layout pass.
                        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        // Example: with a ratio of 1.0 and a measured width of 320, updateSize
                        // receives 320 both as the artwork size and as the width used for the
                        // corner size.
                        updateSize(view, model, (view.measuredWidth * aspectRatio).toInt(), view.measuredWidth)
                    }
                })
            }
        } else {
            // The given width becomes the artwork size and the frame's layout width. The
            // ratio-derived height, truncated to Int, is the value the corner size is computed
            // from.
            updateSize(view, model, targetImageWidthInPixels, targetImageHeightInPixels.toInt())
        }

        styleSheet.getImageStyle(ImageStyleKey.DEFAULT)
            ?.let { artworkFrameView.artworkImageView.setImageStyle(it) }
        artworkFrameView.artworkImageView.setScalingFactor(aspectRatio)

        // The model must carry an artwork frame model; the !! throws a NullPointerException
        // otherwise.
        artworkFrameBinder.bind(artworkFrameView, model.artworkFrameModel!!)

        val playIconSize = styleSheet.getButtonSize(ButtonSizeKey.LARGE)?.height
        val playIconColor = styleSheet.getColor(ColorKey.COLOR_ACCENT)
        // The play icon is only restyled when the style sheet supplies both a large button height
        // and an accent colour; otherwise the icon keeps its current style.
        if (playIconSize != null && playIconColor != null) {
            artworkFrameView.setPlayNotificationIconStyle(playIconSize, playIconColor)
        }
        artworkFrameView.setPlayIconGravity(Gravity.START or Gravity.BOTTOM)

        val metadata = model.metadata

        model.title?.let { view.setTitle(it) }

        view.setVisibility(View.VISIBLE)
        // The provider is optional; when it is null, this binder leaves the view's enablement as
        // it was.
        contentEnabilityProvider?.setContentEnabled(view, model)
        artworkFrameView.setPlayIconClickListener(clickListenerFactory.create(metadata))

        // With a list, the click listener receives the whole list and the position of this model's
        // metadata in it; indexOf yields -1 when the metadata is not in the list. Without a list,
        // the click uses the single metadata item.
        model.metadataList?.let { metadataList ->
            view.setOnClickListener(clickListenerFactory.create(metadataList, metadataList.indexOf(model.metadata)))
        } ?: view.setOnClickListener(clickListenerFactory.create(metadata))
    }

    @VisibleForTesting
    internal fun updateSize(
        view: SimpleVerticalTileView,
        model: SimpleVerticalTileModel,
        targetTileHeightInPixels: Int,
        measuredViewWidth: Int
    ) {
        val artworkFrameView = view.artworkFrameView
        // contentType 4 selects a round size built from the target value alone. Any other type, or
        // a null artwork model, gets a size plus a corner size that the style sheet computes from
        // measuredViewWidth.
        val isRound = model.artworkFrameModel?.contentType == 4
        artworkFrameView.setArtworkSize(
            if (isRound) {
                ImageSize.getRoundImageSize(targetTileHeightInPixels)
            } else {
                ImageSize(
                    targetTileHeightInPixels,
                    styleSheet.getImageCornerSize(measuredViewWidth)
                )
            }
        )

        // Replaces the artwork frame's layout params so its width equals targetTileHeightInPixels
        // and its height wraps its content.
        val layoutParams =
            ConstraintLayout.LayoutParams(targetTileHeightInPixels, ViewGroup.LayoutParams.WRAP_CONTENT)
        artworkFrameView.layoutParams = layoutParams
    }

    private fun clearView(view: SimpleVerticalTileView) {
        view.setTitle("")
        view.artworkFrameView.setPlayIcon(null)
    }
}
