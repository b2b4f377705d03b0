/*
 * Styles a SectionWidget as a playback container and can undo that styling.
 * bindPlaybackContainerStyle fills the header text, then applies spacing, fonts, colours, the
 * chevron and a visible image and background; reset turns these back off so a reused widget starts
 * plain. styleTopResultsPlaybackContainer is a lighter variant. getGradientImageCallback returns
 * an image-loader callback that paints the loaded artwork into the widget's artwork frame. The
 * class holds no state, so each call acts only on the widget passed in.
 */
package com.amazon.music.views.library.binders

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.view.View

import com.amazon.music.imageloader.ImageLoader
import com.amazon.music.views.library.R
import com.amazon.music.views.library.models.ShovelerModel
import com.amazon.music.views.library.styles.keys.AlphaKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.CornerSizeKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.GradientStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.music.views.library.views.SectionWidget
import com.amazon.ui.foundations.utils.BitmapEffectUtils
import com.amazon.ui.foundations.utils.FontUtil

class PlaybackContainerBinder {

    fun bindPlaybackContainerStyle(view: SectionWidget, model: ShovelerModel) {

        // The model title goes into the subtitle view and the model subtitle into the title view.
        // The styling below matches: the subtitle view gets HEADLINE_4 and the primary colour, and
        // the title view gets SECONDARY and the accent colour. A null field leaves that view's
        // current text as it was.
        val title = model.title
        if (title != null) {
            view.setSubtitle(title)
        }
        val subtitle = model.subtitle
        if (subtitle != null) {
            view.setTitle(subtitle)
        }
        setPlaybackContainerHeaderStyling(view)
    }

    private fun setPlaybackContainerHeaderStyling(view: SectionWidget) {
        val defaultSpacer = view.styleSheet.getSpacerInPixels(SpacerKey.MEDIUM) ?: 0
        view.setPlaybackContainerBodyMargins(defaultSpacer,
            null, defaultSpacer, null)
        view.setPlaybackContainerHeaderMargins(defaultSpacer,
            null, defaultSpacer, null)

        view.showImage(true)
        view.showBackground(true)
        // Header padding is cleared, so the gap above the title comes only from the MEDIUM spacer
        // set as the title's top padding.
        view.headerContainer.setPadding(0, 0, 0, 0)
        view.titleTextView.setPadding(0, view.styleSheet.getSpacerInPixels(SpacerKey.MEDIUM) ?: 0, 0, 0)
        view.styleSheet.getFontStyle(FontStyleKey.HEADLINE_4)?.let { FontUtil.applyFontStyle(view.subtitleTextView, it) }
        view.styleSheet.getFontStyle(FontStyleKey.SECONDARY)?.let { FontUtil.applyFontStyle(view.titleTextView, it) }
        view.styleSheet.getColor(ColorKey.COLOR_ACCENT)?.let { view.titleTextView.setTextColor(it.toInt()) }
        view.styleSheet.getColor(ColorKey.COLOR_PRIMARY)?.let { view.subtitleTextView.setTextColor(it.toInt()) }

        view.seeMoreButton.setIcon(view.context.resources.getDrawable(R.drawable.ic_chevron_right))
        view.setMargins(null, null, 0, null,
            view.seeMoreButton)

        view.seeMoreButton.visibility = View.VISIBLE
    }

    /**
     * Reverts the playback styling. Title padding and the artwork-frame margin that
     * styleTopResultsPlaybackContainer sets return to 0, and the image and background are hidden.
     */
    fun reset(view: SectionWidget) {
        view.initViewStyling()
        view.titleTextView.setPadding(0, 0, 0, 0)
        view.setMargins(null, 0, null, null, view.artworkFrameLayout)
        view.showImage(false)
        view.showBackground(false)
    }

    fun getGradientImageCallback(view: SectionWidget)
            : ImageLoader.ImageLoaderCallback {
        val artworkFrameView = view.artworkFrameLayout

        return object : ImageLoader.ImageLoaderCallback {

            override fun onPrepareLoad(placeHolderDrawable: Drawable?) {}

            override fun onBitmapLoaded(bitmap: Bitmap?) {
                // Read the artwork frame dimensions and apply the effects to the bitmap
                view.post {
                    // Posting to the widget runs this later on its message queue, not inside the
                    // loader callback. The frame size is read at that later point and sizes the
                    // gradient.
                    val height = artworkFrameView.height
                    val width = artworkFrameView.width
                    bitmap?.let { bitmap ->
                        view.styleSheet.getGradientStyle(GradientStyleKey.PLAYBACK_CONTAINER_GRADIENT)
                            ?.let {
                                val positions = it.positions?.toFloatArray()
                                val colors = it.colors?.toIntArray()
                                // Without both positions and colors the gradient is skipped, but
                                // the corner radius below is still applied.
                                if (positions != null && colors != null) {
                                    val color = view.styleSheet.getColor(
                                        ColorKey.COLOR_SECONDARY, AlphaKey.GLASS_2);
                                    // With no COLOR_SECONDARY colour the original bitmap is used.
                                    // Otherwise that colour at GLASS_2 alpha is laid over it
                                    // before the gradient.
                                    val colorOverlayBitmap = if (color != null) {
                                        BitmapEffectUtils.getColorOverlayBitmap(
                                            bitmap, color.toInt()
                                        )
                                    } else {
                                        null
                                    }
                                    view.artworkFrameLayout.applyTransparentGradientToLeft(
                                        colorOverlayBitmap ?: bitmap,
                                        positions, colors,
                                        width.toFloat(), height.toFloat())
                                    view.artworkFrameLayout.invalidate()
                                }
                            }
                        view.styleSheet.getCornerSize(CornerSizeKey.MEDIUM)?.let {
                            view.artworkFrameLayout.cornerRadius = it.toInt()
                        }
                    }
                }
            }
        }
    }

    /**
     * Changes only the artwork margin, the subtitle colour and the image and background
     * visibility. A null colour keeps the current subtitle colour.
     */
    fun styleTopResultsPlaybackContainer(view: SectionWidget, color: Int?) {
        // Update the margins by getting the styleSheet's value
        val spacer = view.styleSheet.getSpacerInPixels(SpacerKey.MINI)
        view.setMargins(
            null,
            spacer ?: 0, null, null,
            view.artworkFrameLayout
        )

        if (color != null) {
            view.subtitleTextView.setTextColor(color)
        }

        view.showImage(true)
        view.showBackground(true)
    }
}
