/*
 * A ConstraintLayout that inflates a ribbon with a message, a localized "learn more" link, a
 * dismiss button and album art. Child views are looked up lazily on first use, after the layout
 * has been inflated in init. initViewStyling must run first: it stores the style sheet, styles the
 * button and text, and makes the ribbon visible. setRibbonText hides the ribbon, waits one layout
 * pass to count the wrapped lines, then either keeps a single line with a colored link span or
 * splits the text across the top view and a bottom row, and finally shows the ribbon again.
 * setRoundedBackground reads the stored style sheet, so it must run after initViewStyling.
 */
package com.amazon.mp3.view

import android.content.Context
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TableLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.amazon.mp3.automotiveOS.R
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.views.BaseButton

class StageContextualRibbon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * The parent of the text area, not this view, gets the layered rounded background in
     * setRoundedBackground.
     */
    private val backgroundView by lazy {
        ribbonMessageView.parent as ConstraintLayout
    }

    private val ribbonMessageView by lazy {
        findViewById<LinearLayout>(R.id.ribbon_text_area)
    }

    private val ribbonMessageTop by lazy {
        findViewById<TextView>(R.id.ribbon_text_area_top)
    }

    private val ribbonMessageBottomLayout by lazy {
        findViewById<TableLayout>(R.id.ribbon_text_area_bottom_layout)
    }

    private val ribbonMessageBottomLeft by lazy {
        findViewById<TextView>(R.id.ribbon_text_area_bottom_1)
    }

    private val ribbonMessageBottomUpsell by lazy {
        findViewById<TextView>(R.id.ribbon_text_area_bottom_2)
    }

    private val ribbonDismissButton by lazy {
        findViewById<BaseButton>(R.id.ribbon_dismiss)
    }

    private val albumArtwork by lazy {
        findViewById<ImageView>(R.id.ribbon_album_art)
    }

    /**
     * Assigned only by initViewStyling; setRoundedBackground reads it, so calling that first
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var styleSheet: StyleSheet

    private val TAG = StageContextualRibbon::class.java.simpleName

    /**
     * Resolved once at construction; setRibbonText both appends this text and searches for it to
     * decide where to split.
     */
    private val sLearnMore = context.getString(R.string.dmusic_nps_stage_contextual_clarity_ribbon_learn_more)

    private var dismissIconResource: Int = com.amazon.music.find.R.drawable.ic_action_cancel2

    init {
        View.inflate(context, R.layout.stage_contextual_ribbon, this)
    }

    fun initViewStyling(styleSheet: StyleSheet) {
        this.styleSheet = styleSheet
        val ribbonIconButtonSize = styleSheet.getIconSize(IconSizeKey.SMALL)
        val ribbonIconButtonStyle = styleSheet.getIconStyle(IconStyleKey.PRIMARY)

        // If either the small icon size or the primary icon style is missing, nothing is styled
        // and the ribbon's visibility is left unchanged.
        if (ribbonIconButtonSize != null && ribbonIconButtonStyle != null) {
            // Set styling for the ribbon dismiss button
            val dismissButton = ribbonDismissButton
            // The safe-call chain skips button styling when any step yields null, leaving the
            // button as the layout defines it.
            context?.resources?.getDrawable(dismissIconResource)?.let { dismissIcon ->
                BaseButton.StyleBuilder()
                    .withSize(ribbonIconButtonSize)
                    .withStyle(ribbonIconButtonStyle)
                    .withIcon(dismissIcon)
                    .applyStyle(dismissButton)
            }

            // Set styling programmatically
            val backgroundDrawable = GradientDrawable()
            backgroundDrawable.shape = GradientDrawable.RECTANGLE
            val backgroundColor = styleSheet.getColor(ColorKey.COLOR_SECONDARY)
            // Without a secondary color the rectangle has no fill.
            if (backgroundColor != null) {
                backgroundDrawable.setColor(backgroundColor.toInt())
            }

            val ribbonTextStyle = styleSheet.getFontStyle(FontStyleKey.PRIMARY)
            if (ribbonTextStyle != null) {
                FontUtil.applyFontStyle(ribbonMessageTop, ribbonTextStyle)
            }

            val ribbonTextColor = styleSheet.getColor(ColorKey.COLOR_PRIMARY)
            if (ribbonTextColor != null) {
                ribbonMessageTop.setTextColor(ribbonTextColor.toInt())
            }

            val bottomTextFontStyle = styleSheet.getFontStyle(FontStyleKey.PRIMARY)
            if (bottomTextFontStyle != null) {
                FontUtil.applyFontStyle(ribbonMessageBottomLeft, bottomTextFontStyle)
            }

            val bottomTextColor = styleSheet.getColor(ColorKey.COLOR_PRIMARY)
            if (bottomTextColor != null) {
                ribbonMessageBottomLeft.setTextColor(bottomTextColor.toInt())
            }

            val bottomTextLearnMoreStyle = styleSheet.getFontStyle(FontStyleKey.PRIMARY)
            if (bottomTextLearnMoreStyle != null) {
                FontUtil.applyFontStyle(ribbonMessageBottomUpsell, bottomTextLearnMoreStyle)
            }

            // This flat background stays until setRoundedBackground clears it and paints the inner
            // container instead.
            background = backgroundDrawable
            // The ribbon becomes visible only on the path where the icon styling was available.
            visibility = View.VISIBLE
        }
    }

    fun setRibbonText(ribbonText: String, onClickListener: OnClickListener?) {
        // Kept hidden until the posted measurement below has arranged the text, so the unsplit
        // text never flashes on screen.
        visibility = View.GONE
        val initialText = "$ribbonText $sLearnMore"
        ribbonMessageTop.text = initialText

        // Posting defers the work until after layout, when lineCount and layout hold values for
        // the new text.
        ribbonMessageView.post {
            if (ribbonMessageTop.lineCount > 1) {
                // Offset just past the last visible character of the first wrapped line.
                val lineVisibleEnd: Int = ribbonMessageTop.layout.getLineVisibleEnd(0)
                // Make sure not to cut the "Learn more" off, if that is seen at the first line of the ribbon
                val learnMoreLocation: Int = initialText.lastIndexOf(sLearnMore)
                // Takes the earlier of the first line's end and the link's start. For example, if
                // the link starts at 30 and the first line ends at 25, the index is 25 and the
                // rest of ribbonText goes below. If the first line ends at 33, the index is 30 and
                // only the link moves down. The index therefore never exceeds ribbonText.length,
                // so the substring below stays in range.
                val index = if (lineVisibleEnd < learnMoreLocation) {
                    lineVisibleEnd
                } else {
                    learnMoreLocation
                }
                ribbonMessageTop.text = initialText.substring(0, index)

                // When the whole message fits on the first line, the bottom-left view is cleared
                // and only the link appears below.
                if (index == learnMoreLocation) {
                    ribbonMessageBottomLeft.text = null
                } else {
                    ribbonMessageBottomLeft.text = ribbonText.substring(index).trimStart()
                }

                // A leading space separates the link from leftover text only when there is
                // leftover text; null text reads as empty here.
                if (ribbonMessageBottomLeft.text.isEmpty()) {
                    ribbonMessageBottomUpsell.text = sLearnMore
                } else {
                    ribbonMessageBottomUpsell.text = " $sLearnMore"
                }
                ribbonMessageBottomUpsell.setTextColor(this.resources.getColor(com.amazon.music.find.R.color.prime_blue))
                // In the split layout, the entire bottom link view is the click target.
                ribbonMessageBottomUpsell.setOnClickListener(onClickListener)
                ribbonMessageBottomUpsell.linksClickable = true
                ribbonMessageBottomUpsell.isClickable = true

                ribbonMessageBottomLayout.visibility = View.VISIBLE
            } else {
                // Single-line case: the bottom row is hidden and the link stays inline, colored by
                // a span over its last characters.
                ribbonMessageBottomLayout.visibility = View.GONE

                val learnMoreString = SpannableString(initialText)
                // The link text was appended last, so it occupies the final sLearnMore.length
                // characters.
                val startIndex = initialText.length - sLearnMore.length
                learnMoreString.setSpan(
                    ForegroundColorSpan(this.resources.getColor(com.amazon.music.find.R.color.prime_blue)),
                    startIndex,
                    initialText.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                learnMoreString.setSpan(onClickListener, startIndex, initialText.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                ribbonMessageTop.text = learnMoreString
                ribbonMessageTop.setOnClickListener(onClickListener)
                ribbonMessageTop.linksClickable = true
                ribbonMessageTop.isClickable = true
                ribbonMessageTop.movementMethod = LinkMovementMethod.getInstance()
            }

            // Runs in both branches, so the ribbon reappears only after its text has been
            // arranged.
            visibility = View.VISIBLE
        }
    }

    fun setRibbonClickListener(onClickListener: OnClickListener?) {
        ribbonMessageView.setOnClickListener(onClickListener)
    }

    fun setDismissButtonClickListener(onClickListener: OnClickListener?) {
        ribbonDismissButton.setOnClickListener(onClickListener)
    }

    fun setRibbonTextAlignment(textAlignment: Int) {
        // Applied to the container; child text views that inherit text alignment resolve it from
        // here.
        ribbonMessageView.setTextAlignment(textAlignment);
    }

    /**
     * Builds a two-layer drawable: a fill with rounded corners in the secondary color, with the
     * outline drawable drawn on top.
     */
    fun setRoundedBackground() {
        val roundedCornerRadius = resources.getDimension(R.dimen.bauhaus_ribbon_border_radius)

        val backgroundDrawable = GradientDrawable()
        backgroundDrawable.cornerRadius = roundedCornerRadius
        val backgroundColor = styleSheet.getColor(ColorKey.COLOR_SECONDARY)
        if (backgroundColor != null) {
            backgroundDrawable.setColor(backgroundColor.toInt())
        }

        val ribbonOutline = ContextCompat.getDrawable(context, R.drawable.ribbon_background)
        // If the outline drawable cannot be loaded, nothing changes and the flat background from
        // initViewStyling remains.
        if (ribbonOutline != null) {
            val layers = arrayOf(backgroundDrawable, ribbonOutline)
            val layerList = LayerDrawable(layers)

            // Clears this view's own rectangle so that only the rounded inner background shows.
            background = null
            backgroundView.background = layerList
        }
    }

    fun setAlbumArtwork(imageTarget: Drawable) {
        albumArtwork.setImageDrawable(imageTarget)
    }
}
