/*
 * Binds a FeaturePlayModel to a FeaturePlayView: bind clears old state, picks a layout variant,
 * wires click listeners, starts image loads, fills in texts and play state, and reports the block
 * as viewed. Each image load runs through an ImageLoader callback that posts its work to the view,
 * so the view's width and height are read on the UI thread when that work runs. Styled loads tint
 * the bitmap and draw gradient overlays taken from the StyleSheet. New-UX loads instead make a
 * greyscale copy on a background coroutine. handleStateChange changes only the play state, so a
 * play or pause does not need a full rebind.
 */
package com.amazon.music.views.library.binders

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import com.amazon.music.imageloader.ImageLoader
import com.amazon.music.imageloader.ImageLoader.ImageLoaderCallback
import com.amazon.music.imageloader.ImageLoader.TransformationType
import com.amazon.music.uicontentview.ContentViewedListener
import com.amazon.music.views.library.R
import com.amazon.music.views.library.click.ClickListenerFactory
import com.amazon.music.views.library.models.FeaturePlayModel
import com.amazon.music.views.library.providers.FeaturedPlayMusicProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.AlphaKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.GradientStyleKey
import com.amazon.music.views.library.utils.MediaUtil
import com.amazon.music.views.library.views.FeaturePlayView
import com.amazon.ui.foundations.utils.BitmapEffectUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.slf4j.LoggerFactory
import kotlin.reflect.KClass

/**
 * When playIconOnClickMusicProvider is null, the play-button and background click lambdas still
 * get installed but do nothing, because of the safe call. isSonicRushEnabled is only passed on to
 * the view.
 */
class FeaturePlayBinder(private val styleSheet: StyleSheet,
                        private val imageLoader: ImageLoader,
                        private val playIconOnClickMusicProvider: FeaturedPlayMusicProvider?,
                        private val clickListenerFactory: ClickListenerFactory,
                        private val contentViewedListener: ContentViewedListener,
                        private val isSonicRushEnabled: Boolean) : BaseStateChangeBinder<FeaturePlayView, FeaturePlayModel> {
    private var context: Context? = null

    override fun createView(context: Context): FeaturePlayView {
        this.context = context
        return FeaturePlayView(context, styleSheet, isSonicRushEnabled = isSonicRushEnabled)
    }
    /**
     * Reported as numItemsAccessible, because this block always shows a single item.
     */
    private val ITEMS_IN_WIDGET = 1
    /**
     * Any payload other than the Int 1 is ignored. A null playState is also ignored, which leaves
     * the state from the last bind on screen.
     */
    override fun handleStateChange(view: FeaturePlayView, model: FeaturePlayModel, payload: Any) {

        if (payload == 1 && model.playState != null) {
            // Podcasts and music use separate state setters, so the check here must match the one
            // in bind.
            if (MediaUtil.isPodcastEntity(model.contentType)) {
                view.setPodcastPlayState(model.playState)
            } else {
                view.setPlayState(model.playState)
            }
        }
    }

    override fun bind(view: FeaturePlayView, model: FeaturePlayModel) {
        // isNewUX is checked first, so a model with both flags true gets VIDEO_LEFT_ALIGNED.
        view.initView(when {
            model.isNewUX -> FeaturePlayView.ViewType.VIDEO_LEFT_ALIGNED
            model.isFacetedNavUX -> FeaturePlayView.ViewType.MUSIC_FACETED_NAVIGATION
            else -> FeaturePlayView.ViewType.MUSIC_LEFT_ALIGNED
        })

        // Any existing layout params must be MarginLayoutParams or null, or this cast throws
        // ClassCastException. Existing params keep their margins and only get their size forced to
        // full width and wrapped height.
        var layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams?
        if (layoutParams == null) {
            layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT)
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        // Clears listeners and clickable flags set by an earlier bind. Without this, a model with
        // no metadata would keep acting on clicks meant for the previous model.
        resetView(view)
        view.layoutParams = layoutParams

        // With no metadata, no listener is installed, so the view stays disabled and not clickable
        // after the reset.
        if (model.metadata != null) {

            if (MediaUtil.isPodcastEntity(model.contentType)) {
                // Only podcasts are enabled here. For other content, setOnClickListener below
                // makes the view clickable anyway.
                view.isEnabled = true
                view.isClickable = true
            }
            // A metadata list is handed to the click factory starting at index 0. Otherwise the
            // play button starts playback of the single metadata item through the provider.
            if (model.metadataList != null) {
                view.setPlayMusicClickListener(clickListenerFactory.create(model.metadataList, 0))
            } else {
                view.setPlayMusicClickListener { playIconOnClickMusicProvider?.startPlayback(model.metadata) }
            }

            // not allow podcast play action calls through background clicking, only through the intended control
            if (!MediaUtil.isPodcastEntity(model.contentType)) {
                view.setBackgroundPlayMusicClickListener { playIconOnClickMusicProvider?.startPlayback(model.metadata) }
            }

            // Tapping the view itself uses the factory's listener for the metadata, which is
            // separate from the play-button listener.
            view.setOnClickListener(clickListenerFactory.create(model.metadata))
        }

        // On narrow screens, faceted navigation gets only the hero image and no blurred background
        // layer. On wide screens, the background layer is skipped only for the new UX.
        if (!view.isWideScreen()) {
            if (model.isFacetedNavUX) {
                loadHeroImageForSmallAndMidScreenLeftAligned(view, model)
            } else {
                loadHeroImageForSmallAndMidScreenLeftAligned(view, model)
                loadHeroBackgroundImageForSmallAndMidScreenLeftAligned(view, model)
            }
        } else {
            loadHeroImageForWideScreen(view, model)
            if (!model.isNewUX) {
                loadBackgroundImageForWideScreen(view, model)
            }
        }
        view.setPlayButton()
        view.setEqualizer()
        view.setLabelText(model.label)
        view.setTitle(model.title)
        // Line breaks in the primary text are flattened to spaces; see screenSizeAwarePrimaryText.
        val primaryText = screenSizeAwarePrimaryText(model)
        view.setPrimaryText(primaryText)
        view.setSecondaryText(model.secondaryText)
        view.setTertiaryText(model.tertiaryText)

        // Unlike handleStateChange, this also passes a null playState to the view.
        if (MediaUtil.isPodcastEntity(model.contentType)) {
            view.setPodcastPlayState(model.playState)
        } else {
            view.setPlayState(model.playState)
        }

        // Reported on every bind that has a reference id, so rebinding the same model reports it
        // again.
        model.viewReferenceId?.let {
            reportContentView(it, ITEMS_IN_WIDGET)
        }

    }

    /**
     * Restores the defaults that bind relies on before it re-adds listeners. It covers both the
     * root view and the hero image.
     */
    fun resetView(view: FeaturePlayView) {
        view.background = null
        view.isClickable = false
        view.isEnabled = false
        view.setOnClickListener(null)
        view.heroImageView.setOnClickListener(null)
        view.heroImageView.isClickable = false
    }

    private val ZERO_INDEX = "0"

    /**
     * Builds the schema passed to onItemRendered. With one item, the first and last viewable index
     * are both "0". For example, id "x" with count 1 gives blockRef=x, firstViewableIndex=0,
     * lastViewableIndex=0, numItemsAccessible=1.
     */
    private fun reportContentView(identifier: String, numItemsAccessible: Int) {
        val schema = HashMap<String, String>()
        schema["blockRef"] = identifier
        schema["firstViewableIndex"] = ZERO_INDEX
        schema["lastViewableIndex"] = ZERO_INDEX
        schema["numItemsAccessible"] = numItemsAccessible.toString()
        contentViewedListener.onItemRendered(identifier, schema)
    }


    /**
     * Does nothing when imageUrl is null. Otherwise the hero image gets a tinted, top-and-bottom
     * gradient version of the bitmap, or a greyscale one for the new UX.
     */
    private fun loadHeroImageForSmallAndMidScreenLeftAligned(view: FeaturePlayView, model: FeaturePlayModel) {
        val heroImageUrl = model.imageUrl ?: return

        imageLoader.loadImage(heroImageUrl, object : ImageLoaderCallback {

            override fun onBitmapLoaded(bitmap: Bitmap?) {
                // Posting defers the work to the UI thread after layout, so view.width and
                // view.height below are the measured sizes.
                view.post {
                    // For the new UX, the hero view is hidden and the video background views are
                    // set up even when the bitmap failed to load.
                    if (model.isNewUX) {
                        view.heroImageView.visibility = View.INVISIBLE
                        view.setBackgroundViewsForVideos()
                    }
                    if (bitmap != null) {
                        try {
                            if (model.isNewUX) {
                                applyGreyScaleAndSetBitmap(view, bitmap)
                            } else {
                                // These are the view's full width and height; no padding is
                                // subtracted.
                                val widthWithoutPadding = view.width
                                val heightWithoutPadding = view.height

                                // get positions and colors for the overlay (top + bottom)
                                val bottomGradientStyle = styleSheet.getGradientStyle(GradientStyleKey.FEATURED_PLAY_HERO_BOTTOM)
                                val bottomPositions = bottomGradientStyle?.positions?.toFloatArray()
                                val bottomColors = bottomGradientStyle?.colors?.toIntArray()
                                val topGradientStyle = styleSheet.getGradientStyle(GradientStyleKey.FEATURED_PLAY_HERO_TOP)
                                val topPositions = topGradientStyle?.positions?.toFloatArray()
                                val topColors = topGradientStyle?.colors?.toIntArray()
                                // All four gradient arrays must be present. If any style is
                                // missing, the hero image is left unchanged.
                                if (topPositions != null && bottomPositions != null && bottomColors != null && topColors != null) {
                                    // The bottom overlay covers what is left below the cropped
                                    // hero height. For example, a 600px view with a 400px
                                    // dimension gives 200. A view shorter than the dimension gives
                                    // a negative value, which is passed on as is.
                                    val bottomOverlayHeightCropped = heightWithoutPadding - view.context.resources.getDimension(R.dimen.feature_play_hero_image_height_cropped).toInt()

                                    // If the stylesheet has no secondary colour at GLASS_2 alpha,
                                    // the untinted bitmap is used.
                                    val topOverlayBitmapFilter = styleSheet.getColor(ColorKey.COLOR_SECONDARY, AlphaKey.GLASS_2)
                                    var bitmapToApplyGradient = if (topOverlayBitmapFilter != null) {
                                        BitmapEffectUtils.getColorOverlayBitmap(bitmap, topOverlayBitmapFilter)
                                    } else null

                                    // faceted navigation starts the top gradient at the 64 spacer
                                    val topOverlayHeight = if (model.isFacetedNavUX) {
                                        view.context.resources.getDimension(R.dimen.spacer_64).toInt()
                                    } else {
                                        view.context.resources.getDimension(R.dimen.feature_play_hero_image_top_gradient).toInt()
                                    }

                                    view.heroImageView.applyTransparentGradientToTopAndBottom(bitmapToApplyGradient ?: bitmap,
                                            topPositions, bottomPositions, topColors, bottomColors,
                                            widthWithoutPadding.toFloat(), bottomOverlayHeightCropped.toFloat(), topOverlayHeight)
                                    view.heroImageView.invalidate()
                                }
                            }
                        } catch(ex: Exception) {
                            // Errors while building or drawing the overlay are logged and not
                            // rethrown, so the view keeps whatever image it had.
                            LOG.error(ex.message, ex)
                        }
                    }
                }
            }

            override fun onPrepareLoad(_placeHolderDrawable: Drawable?) {
            }
        })
    }

    /**
     * Loads the same URL with the loader's Blur2 transformation for the backdrop behind the hero
     * image. Unlike the hero load, it has no faceted or new-UX branches.
     */
    private fun loadHeroBackgroundImageForSmallAndMidScreenLeftAligned(view: FeaturePlayView, model: FeaturePlayModel) {
        val heroImageUrl = model.imageUrl ?: return
        imageLoader.loadImage(heroImageUrl, object : ImageLoaderCallback {
            override fun onBitmapLoaded(bitmap: Bitmap?) {
                view.post {
                    if (bitmap != null) {
                        try {
                            val widthWithoutPadding = view.width
                            val heightWithoutPadding = view.height

                            // get positions and colors for the overlay (top + bottom)
                            val topGradientStyle = styleSheet.getGradientStyle(GradientStyleKey.FEATURED_PLAY_HERO_BACKGROUND_TOP)
                            val topPositions = topGradientStyle?.positions?.toFloatArray()
                            val topColors = topGradientStyle?.colors?.toIntArray()
                            val bottomGradientStyle = styleSheet.getGradientStyle(GradientStyleKey.FEATURED_PLAY_HERO_BACKGROUND_BOTTOM)
                            val bottomPositions = bottomGradientStyle?.positions?.toFloatArray()
                            val bottomColors = bottomGradientStyle?.colors?.toIntArray()

                            if (topPositions != null && bottomPositions != null && bottomColors != null && topColors != null) {
                                // The backdrop is made visible only once all gradient styles are
                                // found. When a style is missing it keeps its earlier visibility.
                                view.heroImageBackgroundView.visibility = View.VISIBLE
                                val bottomOverlayHeightCropped = heightWithoutPadding - view.context.resources.getDimension(R.dimen.feature_play_hero_image_height_cropped).toInt()
                                val topOverlayBitmapFilter = styleSheet.getColor(ColorKey.COLOR_SECONDARY, AlphaKey.GLASS_2)
                                var bitmapToApplyGradient = if (topOverlayBitmapFilter != null) {
                                    BitmapEffectUtils.getColorOverlayBitmap(bitmap, topOverlayBitmapFilter)
                                } else null

                                // Uses its own top-gradient dimension, separate from the hero
                                // image's.
                                val topOverlayHeight = view.context.resources.getDimension(R.dimen.feature_play_hero_image_background_top_gradient).toInt()
                                view.heroImageBackgroundView.applyTransparentGradientToTopAndBottom(bitmapToApplyGradient ?: bitmap,
                                        topPositions, bottomPositions, topColors, bottomColors,
                                        widthWithoutPadding.toFloat(), bottomOverlayHeightCropped.toFloat(), topOverlayHeight)
                                view.heroImageBackgroundView.invalidate()
                            }
                        } catch(ex: Exception) {
                            LOG.error(ex.message, ex)
                        }
                    }
                }
            }

            override fun onPrepareLoad(_placeHolderDrawable: Drawable?) {}

        }, TransformationType.Blur2)
    }

    /**
     * On wide screens the hero image covers half the view width. For example, a 1200px-wide view
     * gives a 600px image width at full view height.
     */
    private fun loadHeroImageForWideScreen(view: FeaturePlayView, model: FeaturePlayModel) {
        val heroImageUrl = model.imageUrl ?: return
        imageLoader.loadImage(heroImageUrl, object : ImageLoaderCallback {
            override fun onBitmapLoaded(bitmap: Bitmap?) {
                view.post {
                    val imageWidth = view.width / 2
                    val imageHeight = view.height
                    if (model.isNewUX) {
                        // Same new-UX setup as the narrow-screen hero load, with the two calls in
                        // the opposite order.
                        view.setBackgroundViewsForVideos()
                        view.heroImageView.visibility = View.INVISIBLE
                    }
                    if (bitmap != null) {
                        try {
                            // get positions and colors for the overlay (bottom)
                            val bottomGradientStyle = styleSheet.getGradientStyle(GradientStyleKey.FEATURED_PLAY_HERO_BOTTOM)
                            val bottomPositions = bottomGradientStyle?.positions?.toFloatArray()
                            val bottomColors = bottomGradientStyle?.colors?.toIntArray()

                            if (model.isNewUX) {
                                applyGreyScaleAndSetBitmap(view, bitmap)
                            } else {
                                // Only the bottom gradient is required here. The left edge fade is
                                // left to applyTransparentGradientToLeftAndBottom.
                                if (bottomPositions != null && bottomColors != null) {
                                    val topOverlayBitmapFilter = styleSheet.getColor(ColorKey.COLOR_SECONDARY, AlphaKey.GLASS_2)
                                    var bitmapToApplyGradient = if (topOverlayBitmapFilter != null) {
                                        BitmapEffectUtils.getColorOverlayBitmap(bitmap, topOverlayBitmapFilter)
                                    } else null

                                    view.heroImageView.applyTransparentGradientToLeftAndBottom(
                                            bitmapToApplyGradient ?: bitmap, bottomPositions, bottomColors,
                                            imageWidth.toFloat(), imageHeight.toFloat())
                                    view.heroImageView.invalidate()
                                }
                            }

                        } catch(ex: Exception) {
                            LOG.error(ex.message, ex)
                        }
                    }
                }
            }

            override fun onPrepareLoad(_placeHolderDrawable: Drawable?) {}
        })
    }

    /**
     * Fills the optional full-size background image with a blurred copy of the artwork. It is
     * skipped when imageUrl is null.
     */
    private fun loadBackgroundImageForWideScreen(view: FeaturePlayView, model: FeaturePlayModel) {
        val heroImageUrl = model.imageUrl ?: return
        imageLoader.loadImage(heroImageUrl, object : ImageLoaderCallback {
            override fun onBitmapLoaded(bitmap: Bitmap?) {
                view.post {
                    val backgroundImageWidth = view.width
                    val backgroundImageHeight = view.height
                    if (bitmap != null) {
                        try {
                            val bottomGradientStyle = styleSheet.getGradientStyle(GradientStyleKey.FEATURED_PLAY_BACKGROUND)
                            val positions = bottomGradientStyle?.positions?.toFloatArray()
                            val colors = bottomGradientStyle?.colors?.toIntArray()

                            if (positions != null && colors != null) {
                                // Uses the stronger GLASS_4 alpha for the tint, where the hero
                                // layers use GLASS_2.
                                val bitmapFilter = styleSheet.getColor(ColorKey.COLOR_SECONDARY, AlphaKey.GLASS_4)
                                val bitmapToApplyGradient = if (bitmapFilter != null) {
                                    BitmapEffectUtils.getColorOverlayBitmap(bitmap, bitmapFilter)
                                } else null

                                // backgroundImageView may be null; in that case the drawing and
                                // invalidate are skipped.
                                view.backgroundImageView?.applyTransparentGradientToBottom(
                                        bitmapToApplyGradient ?: bitmap, positions, colors,
                                        backgroundImageWidth.toFloat(), backgroundImageHeight.toFloat())
                                view.backgroundImageView?.invalidate()
                            }

                        } catch(ex: Exception) {
                            LOG.error(ex.message, ex)
                        }
                    }
                }
            }

            override fun onPrepareLoad(_placeHolderDrawable: Drawable?) {}
        }, TransformationType.Blur2)
    }

    /**
     * The greyscale conversion runs on Dispatchers.Default, and only setImageBitmap runs on Main.
     * The GlobalScope job is not tied to the view, so it sets the bitmap whenever it finishes,
     * even after a rebind.
     */
    fun applyGreyScaleAndSetBitmap(view: FeaturePlayView, bitmap: Bitmap) {
        GlobalScope.launch(Dispatchers.Default) {
            val bitmapToApplyGrayScale = applyGreyScaleFilter(bitmap)
            withContext(Dispatchers.Main) {
                view.heroImageView.setImageBitmap(bitmapToApplyGrayScale)
            }
        }
    }

    /**
     * Returns a new ARGB_8888 bitmap the same size as the input and leaves the input unchanged.
     * The crop takes width × height from (0,0) of the scaled bitmap, so Bitmap.createBitmap throws
     * if the scaled copy is smaller than the original.
     */
    fun applyGreyScaleFilter(bitmap: Bitmap): Bitmap {
        val scaledBitmap = BitmapEffectUtils.getScaledBitmap(bitmap, bitmap.width.toFloat(), bitmap.height.toFloat())
        val xcoordinate = 0
        val ycoordinate = 0
        val width = bitmap.width
        val height = bitmap.height
        val cropedBitmap = Bitmap.createBitmap(scaledBitmap, xcoordinate, ycoordinate, width, height)
        val grayscale = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(grayscale)
        val paint = Paint()
        val colorMatrix = ColorMatrix()
        // Saturation 0 maps each pixel's colour channels to a single grey level and leaves alpha
        // as it is.
        colorMatrix.setSaturation(0f)
        val colorMatrixFilter = ColorMatrixColorFilter(colorMatrix)
        paint.colorFilter = colorMatrixFilter
        canvas.drawBitmap(cropedBitmap, 0f, 0f, paint)

        return grayscale

    }
    /**
     * Replaces every line break with a space. For example, "Top\nHits" becomes "Top Hits", and a
     * null primaryText stays null.
     */
    private fun screenSizeAwarePrimaryText(model: FeaturePlayModel) = model.primaryText?.replace("\n", " ")

    /**
     * Returns the model type this binder accepts.
     */
    override fun getModelClass(): KClass<FeaturePlayModel> {
        return FeaturePlayModel::class
    }

    /**
     * Shared by every image callback to log the exceptions they catch.
     */
    internal val LOG = LoggerFactory.getLogger(FeaturePlayBinder::class.java)
}
