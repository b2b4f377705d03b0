/*
 * Sizes a livestream barker card from the screen width and resource values, then fills its
 * background, artist artwork, source logo and titles from the model. The instance binder captures
 * the Context in createView and forwards everything to the static bindWithView, so createView must
 * run before bind. bindWithView sets the card's layout params before loading the background,
 * because loadBackgroundImage reads their width to choose an image size. Both image loads finish
 * later through ImageLoader callbacks that post their work to the target view.
 */
package com.amazon.music.views.library.binders

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup.MarginLayoutParams
import android.view.WindowManager
import android.widget.ImageView
import com.amazon.music.imageloader.ImageLoader
import com.amazon.music.views.library.R
import com.amazon.music.views.library.click.ClickListenerFactory
import com.amazon.music.views.library.models.LivestreamBarkerModel
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.BlurStyleKey
import com.amazon.music.views.library.styles.keys.CornerSizeKey
import com.amazon.music.views.library.styles.keys.ScreenSizeKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.music.views.library.views.LivestreamBarkerView
import com.amazon.ui.foundations.styles.ImageSize
import com.amazon.ui.foundations.utils.BitmapEffectUtils
import com.squareup.picasso.Picasso

/**
 * A standard binder for to display [LivestreamBarkerModel] data in a [LivestreamBarkerView]
 */
class LivestreamBarkerBinder(
        private val styleSheet: StyleSheet,
        private val imageLoader: ImageLoader,
        private val clickListenerFactory: ClickListenerFactory,
        private val fullScreen: Boolean
) : UniversalBinder<LivestreamBarkerView, LivestreamBarkerModel> {
    override fun getModelClass() = LivestreamBarkerModel::class

    private var numItemsAccessible = 1
    /**
     * Set only by createView and read by bind; calling bind before createView makes this lateinit
     * access throw UninitializedPropertyAccessException.
     */
    private lateinit var context: Context

    override fun createView(context: Context): LivestreamBarkerView {
        this.context = context
        return LivestreamBarkerView(context, styleSheet)
    }

    override fun bind(view: LivestreamBarkerView, model: LivestreamBarkerModel) {
        bindWithView(context, styleSheet, imageLoader, clickListenerFactory, fullScreen, view, model)
    }

    companion object {
        /**
         * Threshold for the barker aspect ratio fraction in use16x9Background, which returns true
         * only for ratios below it.
         */
        private const val EMPTY_FLOAT: Float = 2.8888888F

        /**
         * Static entry point that takes every dependency as an argument, so it works without a
         * binder instance; it resets click listeners and titles on each call so a reused view does
         * not keep an earlier model's values.
         */
        @JvmStatic
        fun bindWithView(context: Context,
                         styleSheet: StyleSheet,
                         imageLoader: ImageLoader,
                         clickListenerFactory: ClickListenerFactory,
                         fullScreen: Boolean,
                         view: LivestreamBarkerView,
                         model: LivestreamBarkerModel) {
            // The view's existing params must be MarginLayoutParams or null; null is replaced by a
            // new MATCH_PARENT by WRAP_CONTENT set.
            val layoutParams = view.layoutParams as MarginLayoutParams?
                    ?: MarginLayoutParams(MarginLayoutParams.MATCH_PARENT, MarginLayoutParams.WRAP_CONTENT)
            layoutParams.width = MarginLayoutParams.MATCH_PARENT
            layoutParams.height = MarginLayoutParams.WRAP_CONTENT

            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val displayMetrics = DisplayMetrics()
            wm.defaultDisplay.getMetrics(displayMetrics)
            val tv = TypedValue()
            // Reads the fill percent as a raw float resource; fullScreen overrides it to 1 so the
            // card spans the whole usable width.
            context.resources.getValue(R.dimen.carousel_item_fill_percent, tv, true)
            var itemPercent = tv.float
            if(fullScreen) itemPercent = 1f
            val margin = styleSheet.getGridSize(context)?.marginSpace ?: 0
            val colSpace = styleSheet.getGridSize(context)?.columnSpace ?: 0
            // Width left after two side margins and two column spaces, scaled by itemPercent; for
            // example a 1080 px screen, margin 16, column space 8 and percent 0.9 gives (1080 - 32
            // - 16) * 0.9 = 928 after truncation.
            val itemWidth = ((displayMetrics.widthPixels.toFloat() - margin * 2 - colSpace * 2) * itemPercent).toInt()
            // Height is the width divided by the aspect ratio fraction; with a fraction of 2, a
            // 928 px width gives a 464 px image height.
            val desiredImageHeight = (itemWidth.toFloat() / context.resources.getFraction(R.fraction.feature_barker_aspect_ratio, 1, 1)).toInt()
            layoutParams.width = itemWidth

            // Apply height change to background image view
            val backgroundViewLayoutParams = view.getBackgroundImageView().layoutParams
            backgroundViewLayoutParams.height = desiredImageHeight

            val usingGradientImage = use16x9Background(context)

            // Clear any click listener from an earlier bind first; the card becomes clickable
            // again only when the model has metadata.
            view.isEnabled = true
            view.isClickable = false
            view.setOnClickListener(null)
            // Assigned before loadBackgroundImage, which reads layoutParams.width as the size used
            // to pick the background ImageSize.
            view.layoutParams = layoutParams
            if (model.metadata != null) {
                view.isClickable = true
                view.setOnClickListener(clickListenerFactory.create(model.metadata))
            }

            loadBackgroundImage(context, styleSheet, imageLoader, view, model, usingGradientImage)

            val imageBinder = ImageBinder(context, styleSheet, imageLoader)

            val artistArtworkImageView = view.getArtistArtworkImageView()
            if (model.artistMetadata != null) {
                // Screen size keys above MEDIUM get the larger artwork default dimension as the
                // artwork margin offset; MEDIUM and below use spacer_40.
                val screenSizeKey = styleSheet.getScreenSizeKey(displayMetrics.widthPixels)
                val offset = if (screenSizeKey > ScreenSizeKey.MEDIUM)
                    context.resources.getDimension(R.dimen.artwork_default_dimen)
                else context.resources.getDimension(R.dimen.spacer_40)
                view.setArtistArtworkMargins(offset.toInt())
                // The artwork stays visible and clickable even without an image URL; only the
                // image load is skipped.
                if (model.artistMetadata.imageUrl != null) {
                    loadArtistImage(model.artistMetadata.imageUrl, artistArtworkImageView, imageBinder)
                }
                artistArtworkImageView.visibility = View.VISIBLE
                artistArtworkImageView.setOnClickListener(clickListenerFactory.create(model.artistMetadata))
            } else {
                artistArtworkImageView.visibility = View.GONE
            }

            val sourceLogo = view.getSourceLogoImageView()
            if (model.sourceLogoUrl != null) {
                sourceLogo.visibility = View.VISIBLE
                loadSourceLogoImage(styleSheet, imageLoader, sourceLogo, model.sourceLogoUrl)
                view.setSourceLogoMargins()
            } else {
                sourceLogo.visibility = View.GONE
            }

            val viewerCount = model.viewerCount
            if (viewerCount != null) view.setViewerCount(viewerCount)

            // Null titles are bound as empty strings so a reused view does not keep text from an
            // earlier model.
            if (model.primaryTitle != null) view.setPrimaryTitle(model.primaryTitle) else view.setPrimaryTitle("")
            if (model.secondaryTitle != null) view.setSecondaryTitle(model.secondaryTitle) else view.setSecondaryTitle("")
            if (model.tertiaryTitle != null) view.setTertiaryTitle(model.tertiaryTitle) else view.setTertiaryTitle("")

            // The gradient is sized by the computed card width, not the measured view width, which
            // may not be known yet.
            view.setLiveContentGradient(itemWidth)
        }

        /**
         * Method to load the artist image
         *
         * @param artistImageUrl the url for the image
         * @param artistImage    the ImageView to load the image in
         * @param imageBinder    binder class to set the imageView to a circular cropping shape and load the image
         */
        private fun loadArtistImage(artistImageUrl: String, artistImage: ImageView, imageBinder: ImageBinder) {
            imageBinder.bind(artistImage, artistImageUrl, 4)
        }

        private fun loadSourceLogoImage(styleSheet: StyleSheet, imageLoader: ImageLoader, sourceLogo: ImageView, url: String) {
            // Logo height comes from the SMALL spacer, or 0 when the style sheet has none; the
            // width is derived per bitmap below.
            val logoSize = styleSheet.getSpacerInPixels(SpacerKey.SMALL)?.toFloat() ?: 0F
            imageLoader.loadImage(url, object : ImageLoader.ImageLoaderCallback {
                override fun onBitmapLoaded(bitmap: Bitmap?) {
                    // Posting runs the scaling and assignment on the logo view's UI thread; a null
                    // bitmap leaves the logo unchanged.
                    sourceLogo.post {
                        bitmap?.let {
                            // Keeps the bitmap's aspect ratio at the target height; a 200 by 100
                            // bitmap with a 24 px logo size becomes 48 by 24.
                            val logoWidth = it.width.toFloat() / it.height * logoSize
                            val scaledBitmap = BitmapEffectUtils.getScaledBitmap(bitmap, logoWidth, logoSize)
                            sourceLogo.setImageBitmap(scaledBitmap)
                        }
                    }
                }

                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {

                }
            })
        }

        private fun use16x9Background(context: Context): Boolean {
            val aspectRatio = context.resources.getFraction(R.fraction.feature_barker_aspect_ratio, 1, 1)
            return aspectRatio < EMPTY_FLOAT
        }

        private fun loadBackgroundImage(context: Context,
                                        styleSheet: StyleSheet,
                                        imageLoader: ImageLoader,
                                        view: LivestreamBarkerView,
                                        model: LivestreamBarkerModel,
                                        usingGradientImage: Boolean) {
            // Uses the card width set in bindWithView, so the layout params must already hold
            // itemWidth when this runs.
            val imageSize = view.layoutParams.width
            val url: String? = model.imageUrl
            // clear previous image for picasso
            Picasso.get().invalidate(url)

            // When the style sheet maps this width to no ImageSize, the image view keeps its
            // current size setting.
            val itemImageSize: ImageSize? = styleSheet.getImageSize(imageSize)
            if (itemImageSize != null) view.getBackgroundImageView().setImageSize(itemImageSize)
            val aspectRatio = context.resources.getFraction(R.fraction.feature_barker_aspect_ratio, 1, 1)
            view.getBackgroundImageView().setScalingFactor(aspectRatio)

            imageLoader.loadImage(url, object : ImageLoader.ImageLoaderCallback {
                override fun onBitmapLoaded(bitmap: Bitmap?) {
                    view.post {
                        // The posted block runs after pending layout; the image is set only if the
                        // view has a nonzero size and a bitmap arrived, otherwise the result is
                        // dropped.
                        if (view.width > 0 && view.height > 0 && bitmap != null) {
                            view.getBackgroundImageView().setImage(BitmapDrawable(context.resources, bitmap))
                            // in landscape orientation a blurred copy of the image fills the background
                            if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                val radius = styleSheet.getBlurStyle(BlurStyleKey.BLUR_2)
                                if (radius != null) view.getBackgroundImageView().setBlurBitmapBackground(bitmap, radius.toFloat())
                            }
                            // Corner rounding is applied after the image is set and is skipped
                            // when the style sheet defines no MEDIUM corner size.
                            val cornerRadius = styleSheet.getCornerSize(CornerSizeKey.MEDIUM)
                            if (cornerRadius != null) view.getBackgroundImageView().applyCornerRadius(cornerRadius.toInt())
                        }
                    }
                }

                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}
            })
        }
    }
}
