/*
 * Binds a live stream barker element into a wide card sized from the screen. The card width is the
 * display width minus two margin spaces and two column spaces, and the background height is that
 * width divided by the feature barker aspect ratio fraction. The view's layout params are assigned
 * before loadBackgroundImage runs, because that method reads their width. The background image and
 * source logo load asynchronously and are applied on the view's thread when their callbacks fire.
 * Each bind also sets the text, margins and click dispatch, and emits the element's onViewed
 * event.
 */
package com.amazon.music.skyfire.ui.widgets.binders

import Touch.WidgetsInterface.v1_0.LiveStreamBarkerElement
import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import com.amazon.music.imageloader.ImageLoader
import com.amazon.music.picassoimageloader.PicassoImageLoader
import com.amazon.music.skyfire.ui.R
import com.amazon.music.skyfire.ui.utils.ScreenUtils
import com.amazon.music.skyfire.ui.utils.OnViewedTrigger
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.BlurStyleKey
import com.amazon.music.views.library.styles.keys.CornerSizeKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.music.views.library.views.LivestreamBarkerView
import com.amazon.ui.foundations.utils.BitmapEffectUtils
import com.squareup.picasso.Picasso

class LiveStreamBarkerBinder : ElementBinder<LiveStreamBarkerElement, LivestreamBarkerView>() {

    /**
     * Built once on first use and tagged with the binder's context; both image loads go through
     * it.
     */
    private val imageLoader by lazy {
        PicassoImageLoader.builder(context, Picasso.get())
            .withTag(context)
            .build()
    }

    override fun createView(parent: ViewGroup?): LivestreamBarkerView {
        return LivestreamBarkerView(context, styleSheet)
    }

    override fun bind(element: LiveStreamBarkerElement, view: LivestreamBarkerView) {
        // Reuses the view's existing margin params or creates new ones. Either way it starts from
        // MATCH_PARENT width and WRAP_CONTENT height.
        var layoutParams: ViewGroup.MarginLayoutParams? =
            view.layoutParams as ViewGroup.MarginLayoutParams?
        if (layoutParams == null) {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        } else {
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }

        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val displayMetrics = DisplayMetrics()
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        // A missing grid size counts as zero spacing. For example, a 1080 px display with margin
        // 16 and column 8 gives 1080 - 32 - 16 = 1032 px, and a ratio of 2 would give a 516 px
        // height.
        val marginSpace = styleSheet.getGridSize(context)?.marginSpace ?: 0
        val columnSpace = styleSheet.getGridSize(context)?.columnSpace ?: 0
        val gridSize = displayMetrics.widthPixels.toFloat() - marginSpace * 2 - columnSpace * 2
        val height = (gridSize / context.resources.getFraction(R.fraction.feature_barker_aspect_ratio, 1, 1)).toInt()
        // Replaces the MATCH_PARENT width with the computed pixel width; the height stays
        // WRAP_CONTENT.
        layoutParams.width = gridSize.toInt()
        // The fixed height goes on the background image view, not on the card, so the card wraps
        // around it.
        view.getBackgroundImageView().apply {
            this.layoutParams.height = height
        }
        // Must be assigned before loadBackgroundImage, which takes its grid size from
        // view.layoutParams.width.
        view.layoutParams = layoutParams
        loadBackgroundImage(context, styleSheet, imageLoader, view, element)

        // The artist artwork is hidden and the source logo shown in its place.
        view.getArtistArtworkImageView().visibility = View.GONE
        view.getSourceLogoImageView().apply {
            visibility = View.VISIBLE

            loadSourceLogoImage(
                styleSheet,
                imageLoader,
                this,
                element.wordmark()
            )
        }
        view.setSourceLogoMargins()
        view.setViewerCount(element.viewers())
        view.setPrimaryTitle(element.primaryText())
        view.setSecondaryTitle(element.secondaryText())
        view.setTertiaryTitle(element.tertiaryText() ?: "")

        // The gradient uses the same computed width as the card.
        view.setLiveContentGradient(gridSize.toInt())

        // Runs after the params are assigned, since setMargins casts and edits view.layoutParams.
        setMargins(view)

        view.setOnClickListener {
            methodsDispatcher.dispatchMethods(ownerId, element.onItemSelected())
        }

        // Fires on every bind, including rebinding the same element.
        OnViewedTrigger.emitOnViewed(dispatcherContext, element.onViewed())
    }

    /**
     * Side margins are spacer_giant in landscape and spacer_medium otherwise; the top margin is
     * always spacer_large. The bottom margin is left as it was.
     */
    private fun setMargins(view: LivestreamBarkerView) {
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        val horizontalMargins = if (ScreenUtils.isLandscape(view.context)) {
            view.resources.getDimensionPixelSize(R.dimen.spacer_giant)
        } else {
            view.resources.getDimensionPixelSize(R.dimen.spacer_medium)
        }
        params.apply {
            leftMargin = horizontalMargins
            rightMargin = horizontalMargins
            topMargin = view.resources.getDimensionPixelSize(R.dimen.spacer_large)
        }
        view.layoutParams = params
    }

    private fun loadSourceLogoImage(
        styleSheet: StyleSheet,
        loader: ImageLoader,
        sourceLogo: ImageView,
        url: String
    ) {
        // The logo height is the SMALL spacer in pixels, or 0 if it is undefined.
        val logoHeight = (styleSheet.getSpacerInPixels(SpacerKey.SMALL) ?: 0).toFloat()
        loader.loadImage(
            url,
            object : ImageLoader.ImageLoaderCallback {
                override fun onBitmapLoaded(bitmap: Bitmap?) {
                    sourceLogo.post {
                        bitmap?.let {
                            // Keeps the bitmap's aspect ratio. A 200x50 bitmap at a height of 24
                            // gives a width of 200 / 50 * 24 = 96.
                            val logoWidth = it.width.toFloat() / it.height * logoHeight
                            sourceLogo.setImageBitmap(
                                BitmapEffectUtils.getScaledBitmap(
                                    it, logoWidth, logoHeight
                                )
                            )
                        }
                    }
                }

                // No placeholder is shown while loading.
                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                }
            }
        )
    }

    private fun loadBackgroundImage(
        context: Context,
        styleSheet: StyleSheet,
        loader: ImageLoader,
        view: LivestreamBarkerView,
        element: LiveStreamBarkerElement
    ) {
        // This is the card width computed in bind, because bind assigns the params before calling
        // here.
        val gridSize = view.layoutParams.width
        val imageUrl = element.thumbnailImage()
        // Drops this URL from Picasso's memory cache, so each bind fetches the image again.
        Picasso.get().invalidate(imageUrl)
        // The image size is only set when the style sheet returns one for this width.
        val imageSize = styleSheet.getImageSize(gridSize)
        if (imageSize != null) {
            view.getBackgroundImageView().setImageSize(imageSize)
        }

        // Uses the same aspect fraction that bind used to fix the background height.
        view.getBackgroundImageView().setScalingFactor(
            context.resources.getFraction(
                R.fraction.feature_barker_aspect_ratio, 1, 1
            )
        )
        loader.loadImage(
            imageUrl,
            object : ImageLoader.ImageLoaderCallback {
                override fun onBitmapLoaded(bitmap: Bitmap?) {
                    view.post {
                        // If the view is not laid out yet, or the bitmap is null, the image is
                        // skipped and not retried here.
                        if (view.getWidth() > 0 && view.getHeight() > 0 && bitmap != null) {
                            view.getBackgroundImageView().setImage(
                                BitmapDrawable(context.resources, bitmap)
                            )
                            // The blurred backdrop is only applied in landscape, and only when
                            // BLUR_2 is defined.
                            if (context.resources.configuration.orientation ==
                                Configuration.ORIENTATION_LANDSCAPE
                            ) {
                                styleSheet.getBlurStyle(BlurStyleKey.BLUR_2)?.toFloat()
                                    ?.let {
                                        view.getBackgroundImageView().setBlurBitmapBackground(
                                            bitmap,
                                            it
                                        )
                                    }
                            }
                            // Corners are rounded only after an image has been set, and only if
                            // MEDIUM is defined.
                            styleSheet.getCornerSize(CornerSizeKey.MEDIUM)?.toInt()?.let {
                                view.getBackgroundImageView().applyCornerRadius(it)
                            }
                        }
                    }
                }

                override fun onPrepareLoad(placeHolderDrawable: Drawable?) {
                }
            }
        )
    }
}
