/*
 * A ConstraintLayout that inflates the stage overlay buttons layout into itself and styles the
 * lyrics overlay button from a StyleSheet. initViewStyling stores the stylesheet, may widen the
 * button row, and applies text, icon style and content description to the lyrics button.
 * initViewStylingForButton reuses the stored stylesheet for other buttons, so it must run after
 * initViewStyling.
 */
package com.amazon.mp3.view.stage

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.util.ScreenUtil
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.ui.foundations.views.BaseButton

class StageOverlayButtonsLayout @JvmOverloads constructor(context: Context,
                                                          attrs: AttributeSet? = null,
                                                          defStyleAttr: Int = 0) :
ConstraintLayout(context, attrs, defStyleAttr) {

    private lateinit var styleSheet: StyleSheet

    /**
     * Looked up on first access. The layout is already inflated by init at that point.
     */
    val lyricsOverlayButton: BaseButton by lazy {
        findViewById(R.id.lyricsOverlayButton)
    }

    val overlayButtonsLinearLayout: LinearLayout by lazy {
        findViewById(R.id.overlay_button_layout)
    }

    init {
        View.inflate(context, R.layout.stage_overlay_buttons_layout, this)
    }

    fun initViewStyling(styleSheet: StyleSheet) {
        this.styleSheet = styleSheet

        // The fixed width is applied unless the screen is landscape and narrower than 1280 px. For
        // example, landscape at 1024 px keeps the layout's own width, while portrait at any width
        // gets the dimen width.
        if (!ScreenUtil.isLandscape() || context.resources.displayMetrics.widthPixels >=
            SMALL_SCREEN_THRESHOLD_HEIGHT_PIXELS) {
            val overlayButtonLayout = findViewById<LinearLayout>(R.id.overlay_button_layout)
            val overlayLayoutParams = overlayButtonLayout.layoutParams
            val width = context.resources.getDimension(R.dimen.stage_overlay_button_layout_width)
                .toInt()
            overlayLayoutParams.width = width
            overlayButtonLayout.layoutParams = overlayLayoutParams
        }

        val lyricsOverlayButtonStyleBuilder =
            styleSheet.getButtonBuilder(
                ButtonSizeKey.SMALL_NOT_ALL_CAPS,
                ButtonStyleKey.GLASS
            )
        val lyricsOverlayButtonIconStyle =
            styleSheet.getIconStyle(IconStyleKey.SECONDARY_GLASS)

        lyricsOverlayButton.setContentDescription(
            context?.resources
                ?.getString(R.string.non_active_lyrics_pill_description)
        )
        // If the stylesheet has no builder for this size and style, the button keeps only its
        // content description. The icon style is added only when one exists.
        lyricsOverlayButtonStyleBuilder?.apply {
            withText(this@StageOverlayButtonsLayout.resources.getString(
                R.string.dmusic_stage_lyrics_overlay))
            lyricsOverlayButtonIconStyle?.let { withActiveStyle(it) }
            applyStyle(lyricsOverlayButton)
        }
    }

    /**
     * Applies the same small glass style as the lyrics button, but without text. The lateinit
     * styleSheet throws if initViewStyling has not been called yet.
     */
    fun initViewStylingForButton(button: BaseButton) {
        val styleBuilder = styleSheet.getButtonBuilder(
            ButtonSizeKey.SMALL_NOT_ALL_CAPS,
            ButtonStyleKey.GLASS
        )
        val iconStyle = styleSheet.getIconStyle(IconStyleKey.SECONDARY_GLASS)

        styleBuilder?.apply {
            iconStyle?.let { withActiveStyle(it) }
            applyStyle(button)
        }
    }

    /**
     * Pixel threshold compared against the display width in initViewStyling.
     */
    private val SMALL_SCREEN_THRESHOLD_HEIGHT_PIXELS = 1280f
}
