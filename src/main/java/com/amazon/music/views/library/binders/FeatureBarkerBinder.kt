/*
 * Sizes and fills a feature barker view from a model, then loads its background image
 * asynchronously. bind takes the screen width, subtracts grid margins and column spacing on both
 * sides, and scales the result by a fill fraction unless fullScreen is set; the height then
 * follows from the aspect-ratio fraction. When the model has a target, clicks go to the brush URI
 * provider. The context captured in createView is used by bind and by the image callback, so
 * createView must run first. A loaded bitmap gets a gradient overlay when main text exists and is
 * otherwise shown as is.
 */
package com.amazon.music.views.library.binders

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import com.amazon.music.imageloader.ImageLoader
import com.amazon.music.msautils.MsaUrl
import com.amazon.music.views.library.R
import com.amazon.music.views.library.ktx.setHorizontalMargin
import com.amazon.music.views.library.models.FeatureBarkerModel
import com.amazon.music.views.library.providers.BrushUriClickListenerProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.CornerSizeKey
import com.amazon.music.views.library.styles.keys.GradientStyleKey
import com.amazon.music.views.library.views.FeatureBarkerView
import com.amazon.ui.foundations.utils.BitmapEffectUtils
import kotlin.reflect.KClass

/**
 * Binding logic for the [FeatureBarkerView].
 */
class FeatureBarkerBinder(
    private val styleSheet: StyleSheet,
    private val imageLoader: ImageLoader,
    private val artworkFrameBinder: ArtworkFrameBinder,
    private val brushUriClickListenerProvider: BrushUriClickListenerProvider,
    private val fullScreen: Boolean,
    private val hideBackgroundImageShadow: Boolean = false,
) : UniversalBinder<FeatureBarkerView, FeatureBarkerModel> {

    /**
     * Assigned only in createView; calling bind before createView throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var context: Context
    var position: Int = 0
    var numItemsAccessible: Int = 1
    lateinit var containerBlockRef: String

    override fun createView(context: Context): FeatureBarkerView {
        this.context = context
        return FeatureBarkerView(
            context,
            styleSheet
        )
    }

    override fun getModelClass(): KClass<FeatureBarkerModel> = FeatureBarkerModel::class

    override fun bind(view: FeatureBarkerView, model: FeatureBarkerModel) {
        // Existing layout params are reused and must be MarginLayoutParams, or the cast throws; a
        // view with no params gets new ones.
        val layoutParams = (view.layoutParams as ViewGroup.MarginLayoutParams?)?.apply {
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        } ?: ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        // The full display width drives the item width, not the parent's width.
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(metrics)

        val pageWidthScaleValue = TypedValue()
        // The margins and column spacing on both sides are subtracted before scaling the width.
        context.resources.getValue(
            R.dimen.carousel_item_fill_percent, pageWidthScaleValue, true
        )
        val carouselItemScaleFactor = pageWidthScaleValue.float
        val widthScaleFactor = if (fullScreen) {
            1.0f
        } else {
            carouselItemScaleFactor
        }
        val marginSize = styleSheet.getGridSize(context)?.marginSpace ?: 0
        val columnSize = styleSheet.getGridSize(context)?.columnSpace ?: 0
        // Example: widthPixels 1080, margin 48, column 16 and scale 0.9 give (1080 - 96 - 32) *
        // 0.9 = 856.8, truncated to 856; an aspect fraction of 2.0 then gives a height of 428.
        val rvItemWidth = ((metrics.widthPixels - marginSize * 2 - columnSize * 2) * widthScaleFactor).toInt()
        val rvItemHeight =
            (rvItemWidth / context.resources.getFraction(R.fraction.feature_barker_aspect_ratio, 1, 1)).toInt()

        layoutParams.width = rvItemWidth
        layoutParams.height = rvItemHeight
        val background16x9 = use16x9Background()
        view.initViewMargins(background16x9, layoutParams.width, layoutParams.height)
        // Clickability and the listener are reset on every bind so that a model without a target
        // does not keep a handler from an earlier bind.
        view.isEnabled = true
        view.isClickable = false
        view.setOnClickListener(null)

        view.layoutParams = layoutParams

        // The artwork frame is bound only when its model is present, and its listener is cleared
        // when there is no target.
        model.artworkFrameModel?.let {
            val artworkFrameView = view.getImageArtView()
            artworkFrameBinder.bind(artworkFrameView, it)
            if (model.target != null) {
                artworkFrameView.setOnClickListener {
                    brushUriClickListenerProvider.onClick(model.target, model.viewId)
                }
            } else {
                artworkFrameView.setOnClickListener(null)
            }
        }

        if (model.target != null) {
            view.isClickable = true
            view.setOnClickListener {
                brushUriClickListenerProvider.onClick(model.target, model.viewId)
            }
        }

        // This must run after the layout params are assigned, because loadBackgroundImage reads
        // view.layoutParams.width as its maximum width.
        loadBackgroundImage(view, model, background16x9)

        // Null texts become empty strings, so text from a previous bind is overwritten.
        view.mainText = model.mainText ?: ""
        view.subText = model.subText ?: ""
        // A null altDescription leaves the existing contentDescription unchanged.
        model.altDescription?.let {
            view.contentDescription = model.altDescription
        }

        if (model.insetHorizontally) {
            view.setHorizontalMargin(styleSheet.horizontalInsetWidth(context))
        }
    }

    // Barkers with an aspect ratio below this threshold use the 16:9 background.
    private fun use16x9Background() = context.resources.getFraction(
        R.fraction.feature_barker_aspect_ratio,
        1,
        1
    ) < 2.8888888f

    private fun loadBackgroundImage(
        view: FeatureBarkerView,
        model: FeatureBarkerModel,
        use16x9Background: Boolean
    ) {
        // This equals the rvItemWidth computed in bind; it selects the image size and the width
        // that the URL is scaled to.
        val maxWidth = view.layoutParams.width
        val showOverlay = model.mainText != null
        // The 16:9 URL is used only when the flag is set and that URL exists; otherwise the 4:1
        // URL is used, even when it is null.
        val backgroundImageUrl = if (use16x9Background && model.backgroundImageUrl16x9 != null) {
            model.backgroundImageUrl16x9
        } else {
            model.backgroundImageUrl4x1
        }

        // With no URL nothing is loaded, and the background view keeps whatever image it already
        // had.
        backgroundImageUrl ?: return

        styleSheet.getImageSize(maxWidth)?.let {
            view.getBackgroundImageView().setImageSize(it)
        }

        view.getBackgroundImageView().setScalingFactor(
            context.resources.getFraction(R.fraction.feature_barker_aspect_ratio, 1, 1))

        styleSheet.getCornerSize(CornerSizeKey.MEDIUM)?.let {
            view.getBackgroundImageView().applyCornerRadius(it.toInt())
        }

        if (hideBackgroundImageShadow) {
            view.getBackgroundImageView().findViewById<View>(R.id.image_shadow)?.visibility = View.GONE
        }

        val loaderCallback = object : ImageLoader.ImageLoaderCallback {
            override fun onBitmapLoaded(bitmap: Bitmap?) {
                // Posting defers the work until after layout; a view that still has zero size, or
                // a null bitmap, results in no image being set.
                view.post {
                    if (view.width > 0 && view.height > 0 && bitmap != null) {
                        if (showOverlay) {
                            val gradientStyle = styleSheet.getGradientStyle(GradientStyleKey.FEATURE_BARKER)
                            val positions = gradientStyle?.positions?.toFloatArray()
                            // For the 4:1 background the style's colors are reversed, while the
                            // positions stay in their original order.
                            val colors = if (use16x9Background) {
                                gradientStyle?.colors?.toIntArray()
                            } else {
                                // reverse the gradient colors
                                gradientStyle?.colors?.toIntArray()?.reversedArray()
                            }

                            // If the gradient style lacks positions or colors, no image is set at
                            // all, even though a bitmap was loaded.
                            if (positions != null && colors != null) {
                                val gradientDrawable =
                                    BitmapEffectUtils.getGradientOverlayDrawable(
                                        context,
                                        bitmap,
                                        !use16x9Background,
                                        positions,
                                        colors
                                    ) as BitmapDrawable

                                // The overlay is cast to BitmapDrawable so its gravity can be
                                // pinned to the top.
                                gradientDrawable.gravity = Gravity.TOP

                                view.getBackgroundImageView().setImage(gradientDrawable)
                            }
                        } else {
                            view.getBackgroundImageView().setImage(
                                BitmapDrawable(
                                    context.resources,
                                    bitmap
                                )
                            )
                        }
                    }
                }
            }

            // Placeholders are ignored, so the previous image stays visible while loading.
            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
        }

        // The request URL is scaled to maxWidth so the fetched bitmap matches the item width.
        imageLoader.loadImage(
            MsaUrl
                .with(backgroundImageUrl)
                .scaleToWidth(maxWidth)
                .toUrl(),
            loaderCallback
        )
    }
}
