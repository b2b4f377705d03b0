/*
 * Builds a horizontal row entirely in init: a number, a frame stacking square artwork under a
 * centred play icon, and a weighted column of two single-line texts. Spacings and the artwork size
 * are read from the style sheet and resources once, at construction. The setters change only text,
 * visibility, image and listener. A recycled row is refilled by calling them again, and each text
 * setter hides its view when it has nothing to show.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.amazon.music.views.library.R
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.squareup.picasso.Picasso

/**
 * Podcast row: ordinal number, square artwork with an optional play overlay, then title and
 * subtitle. The children are built here. The artwork takes its own click listener, so a tap on it
 * does not reach the row's listener.
 */
class PodcastHorizontalTileView(context: Context, val styleSheet: StyleSheet) : LinearLayout(context) {
    /**
     * Unlike smallSpace this has no fallback, so a missing MINI spacer is passed on as null to the
     * side margins in updateViewWidth.
     */
    private val miniSpace = styleSheet.getSpacerInPixels(SpacerKey.MINI)
    private val smallSpace = styleSheet.getSpacerInPixels(SpacerKey.SMALL) ?: 0
    /**
     * The image view and the Picasso resize use this same square size, so the decoded bitmap
     * matches the view it fills.
     */
    private val imageSize = context.resources.getDimensionPixelSize(R.dimen.artwork_default_dimen)

    private val podcastImageView = ImageView(context)
    private val playOverlay = ImageView(context)
    private val imageContainer = FrameLayout(context)
    private val numberTextView = TextView(context)
    private val titleTextView = TextView(context)
    private val subtitleTextView = TextView(context)
    private val textContainer = LinearLayout(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        playOverlay.setImageResource(R.drawable.ic_play)
        playOverlay.visibility = View.GONE
        imageContainer.addView(podcastImageView, FrameLayout.LayoutParams(imageSize, imageSize))
        // Added after the artwork, so the overlay draws on top of it; it stays hidden until
        // showPlayOverlay(true).
        imageContainer.addView(playOverlay, FrameLayout.LayoutParams(WRAP, WRAP, Gravity.CENTER))
        // Long titles and subtitles stay on one line and end in an ellipsis instead of wrapping.
        for (textView in listOf(titleTextView, subtitleTextView)) {
            textView.maxLines = 1
            textView.ellipsize = TextUtils.TruncateAt.END
        }
        textContainer.orientation = VERTICAL
        textContainer.addView(titleTextView)
        textContainer.addView(subtitleTextView)
        addView(numberTextView, LayoutParams(WRAP, WRAP).apply { marginEnd = smallSpace })
        addView(imageContainer, LayoutParams(WRAP, WRAP))
        // Width 0 with weight 1 gives the text column all the width left after the number and
        // artwork, which is what bounds the text so the ellipsis can appear.
        addView(textContainer, LayoutParams(0, WRAP, 1f).apply { marginStart = smallSpace })
        styleSheet.getFontStyle(FontStyleKey.PRIMARY)?.let {
            FontUtil.applyFontStyle(numberTextView, it)
            FontUtil.applyFontStyle(titleTextView, it)
        }
        styleSheet.getFontStyle(FontStyleKey.SECONDARY)?.let { FontUtil.applyFontStyle(subtitleTextView, it) }
        // The row starts at full width; a caller can set another width later through
        // updateViewWidth.
        updateViewWidth(ViewGroup.LayoutParams.MATCH_PARENT)
    }

    fun updateViewWidth(width: Int) {
        // The arguments ask for the given width, wrap-content height, mini spacing on the left and
        // right, and no spacing above or below.
        LayoutParamUtils.setLayoutMargins(
            this,
            width,
            WRAP,
            overrideParams = true,
            right = miniSpace,
            left = miniSpace,
            top = 0,
            bottom = 0
        )
    }

    /** A null url leaves the artwork empty. */
    fun setPodcastImage(imageUrl: String?) {
        // The image is resized to imageSize square and centre-cropped, so artwork that is not
        // square still fills the square without distortion.
        Picasso.get()
            .load(imageUrl)
            .resize(imageSize, imageSize)
            .centerCrop()
            .into(podcastImageView)
    }

    fun setImageOnClickListener(listener: OnClickListener?) {
        // Set on the container rather than the image view, so taps on the play overlay count as
        // artwork taps too.
        imageContainer.setOnClickListener(listener)
    }

    /** Only a positive number is shown. */
    fun setNumber(number: Int?) {
        // Zero and negative numbers still set the text but hide the view; for example 0 writes "0"
        // and sets GONE, while null clears the text.
        numberTextView.text = number?.toString()
        numberTextView.visibility = if (number != null && number > 0) View.VISIBLE else View.GONE
    }

    fun setTitle(title: String?) = setText(titleTextView, title)

    fun setSubTitle(subTitle: String?) = setText(subtitleTextView, subTitle)

    fun showPlayOverlay(show: Boolean) {
        playOverlay.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun setText(textView: TextView, text: String?) {
        textView.text = text
        // Null or empty hides the view; the row centres vertically, so a row without a subtitle
        // shows its title alone in the middle.
        textView.visibility = if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
    }

    private companion object {
        const val WRAP = ViewGroup.LayoutParams.WRAP_CONTENT
    }
}
