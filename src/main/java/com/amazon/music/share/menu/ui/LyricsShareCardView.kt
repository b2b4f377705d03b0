/*
 * Builds one lyrics share card as a fixed-size view and fills it from a LyricsShareCard. The
 * constructor inflates the card layout into this view, sizes it from dimension resources and looks
 * up the child views that the bind steps write to. bindData first sets the background, which is
 * either a bitmap with an optional blur overlay or a vertical gradient. It then styles and fills
 * the first lyrics line, and also the second one when the card has one.
 */
package com.amazon.music.share.menu.ui

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.text.Layout
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.amazon.music.share.R
import com.amazon.music.share.menu.data.LyricsShareCard
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.FontSizeKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.ui.foundations.utils.FontUtil

/** This view represents a lyrics share card */
class LyricsShareCardView(context: Context, val styleSheet: StyleSheet?) :
    ConstraintLayout(context) {

    /**
     * These are all assigned in init, so bindData and the helpers can use them at any time after
     * construction.
     */
    private lateinit var mainView: View
    private lateinit var lyricsLine1: TextView
    private lateinit var lyricsLine2: TextView
    private lateinit var cardBackground: ImageView
    private lateinit var cardView: CardView

    init {
        // Because the root passed is this view, the call attaches the layout here and returns this
        // view, so the size set below applies to the card itself.
        mainView = inflate(context, R.layout.lyrics_share_sheet_share_card, this)
        mainView.layoutParams = getMainViewLayoutParams()

        lyricsLine1 = mainView.findViewById(R.id.lyrics_line1)
        lyricsLine2 = mainView.findViewById(R.id.lyrics_line2)
        cardBackground = mainView.findViewById(R.id.card_background)
        cardView = mainView.findViewById(R.id.card_view)
    }

    /**
     * Applies data to the share card.
     *
     * @param card - The share card data
     */
    fun bindData(card: LyricsShareCard) {
        bindBackground(card)
        bindLyrics(card.lyrics, card.fontColor)
    }

    //  Set either a background image or a gradient style as the background of the card
    private fun bindBackground(card: LyricsShareCard) {
        // A bitmap takes precedence over a gradient; when the card has neither, the background
        // image is left as it was.
        if (card.lyricsShareCardBackground.backgroundBitmap != null) {
            card.lyricsShareCardBackground.backgroundBitmap?.let { cardBackground.setImageBitmap(it) }
            // The blur drawable is set as the foreground, so it is drawn over the album art
            // bitmap.
            if (card.lyricsShareCardBackground.isBlurAlbumArtBackground) {
                cardBackground.foreground =
                  ResourcesCompat.getDrawable(
                    resources,
                    R.drawable.lyrics_share_card_blur_album_art_background,
                    null)
            }
        } else {

            // Colors run from top to bottom in list order, so two colors fade from the first at
            // the top to the second at the bottom.
            card.lyricsShareCardBackground.gradientStyle?.let { gradientStyle ->
                val gradientDrawable =
                    GradientDrawable(
                        GradientDrawable.Orientation.TOP_BOTTOM,
                        gradientStyle.colors.toIntArray())
                // The corner radius is given here because the gradient would otherwise fill the
                // image with square corners.
                gradientDrawable.cornerRadius =
                    resources.getDimension(R.dimen.lyrics_share_card_corner_radius)
                cardBackground.setImageDrawable(gradientDrawable)
            }
        }
    }

    /**
     * The lyrics list must hold at least one line, since index 0 throws on an empty list; lines
     * after the second are not shown.
     */
    private fun bindLyrics(lyricsLines: List<String>, fontColor: Int?) {
        bindLyricsLineView(lyricsLine1, lyricsLines[0], fontColor)

        // The top margin is applied only when a second line exists, so a single line gets no
        // spacing below it.
        lyricsLines.getOrNull(1)?.let { nextLine ->
            applyTopMargin(
                lyricsLine2,
                resources.getDimension(R.dimen.lyrics_card_lyrics_margin).toInt())
            bindLyricsLineView(lyricsLine2, nextLine, fontColor)
        }
    }

    private fun getMainViewLayoutParams(): LayoutParams {
        // Get share card's width and aspect ratio from shared values
        val dimenRatio =
            ResourcesCompat.getFloat(context.resources, R.dimen.lyrics_share_card_dimen_ratio)
        // Height is width times ratio, truncated; for example, a width of 300 px and a ratio of
        // 1.25 give a height of 375 px.
        val dimenWidth = context.resources.getDimension(R.dimen.lyrics_share_card_width).toInt()
        return LayoutParams(dimenWidth, (dimenWidth * dimenRatio).toInt())
    }

    private fun bindLyricsLineView(lyricsLineView: TextView, lyricsLine: String, fontColor: Int?) {
        // The font style and size are applied only when the style sheet supplies them; otherwise
        // the layout's text settings remain.
        styleSheet?.getFontStyle(FontStyleKey.LYRICS_XRAY)?.let {
            FontUtil.applyFontStyle(lyricsLineView, it)
        }
        styleSheet?.getFontSize(FontSizeKey.BODY_3)?.let { FontUtil.applyFontSize(lyricsLineView, it) }
        lyricsLineView.text = lyricsLine
        lyricsLineView.textAlignment = View.TEXT_ALIGNMENT_CENTER

        // With no line limit, long lyrics wrap onto as many lines as they need rather than being
        // cut to one line.
        lyricsLineView.maxLines = Int.MAX_VALUE
        lyricsLineView.ellipsize = TextUtils.TruncateAt.END
        lyricsLineView.isSingleLine = false
        if (fontColor != null) {
            lyricsLineView.setTextColor(fontColor)
        }

        // High-quality line breaking is set only on Android Q and later; older versions keep their
        // default strategy.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            lyricsLineView.breakStrategy = Layout.BREAK_STRATEGY_HIGH_QUALITY
        }
    }

    private fun applyTopMargin(view: View, marginTop: Int) {
        // The cast requires the view's parent to give it MarginLayoutParams. Reassigning the
        // params makes the view lay out again with the new margin.
        val params = view.layoutParams as ViewGroup.MarginLayoutParams
        params.topMargin = marginTop
        view.layoutParams = params
    }
}
