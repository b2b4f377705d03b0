/*
 * Builds a row that shows header-style text with an enhance button on its right, styled from the
 * given StyleSheet. Construction inflates the layout first and then styles the text and the
 * button, which gets a sparkle icon and the enhance label. Callers then set the text and control
 * the button's visibility, active and enabled state, and click listener through the small external
 * methods.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Gravity
import android.widget.TextView

import com.amazon.music.views.library.R
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.music.views.library.views.TextRowItemView.TextStyle
import com.amazon.ui.foundations.styles.FontStyle
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.views.BaseButton

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.isVisible

import org.slf4j.LoggerFactory

/**
 * A row view with text and an enhance button displayed to the right of the row.
 */
class EnhanceButtonTextRowItemView(context: Context, val styleSheet: StyleSheet) : ScopedConstraintLayout(context
) {
    companion object {
        private val LOG = LoggerFactory.getLogger(EnhanceButtonTextRowItemView::class.java)
    }

    private val textView: TextView by lazy { findViewById(R.id.text_view) }
    private val enhanceButton: BaseButton by lazy { findViewById(R.id.enhance_button) }
    /**
     * Loaded once on first use; it stays null if the drawable cannot be resolved, and then the
     * button receives no styling at all.
     */
    private val enhanceDrawable: Drawable? by lazy {
        context?.let {
            AppCompatResources.getDrawable(it, R.drawable.ic_sparkle_svg)
        }
    }

    init {
        // Inflation must happen before styling, because the lazy lookups search this view's
        // children and would find nothing if the layout were not inflated yet.
        inflate(context, R.layout.dmmviewlibrary_enhance_button_text_row_item_view_layout, this)
        initViewStyling()
    }

    private fun initViewStyling() {
        textView.gravity = Gravity.START or Gravity.CENTER_VERTICAL

        // Every row starts in the header style; setTextStyle can be called later to replace it.
        this.setTextStyle(TextStyle.HEADER)

        // Figure out the enhance button styling
        val enhanceButtonText = context.resources.getString(R.string.dmusic_button_enhance_playback_text)
        val buttonBuilder = styleSheet.getButtonBuilder(ButtonSizeKey.MEDIUM_WITH_ICON, ButtonStyleKey.GLASS)
        val buttonStyle = styleSheet.getIconStyle(IconStyleKey.SECONDARY_GLASS)

        // Apply styling to the button
        if (buttonBuilder != null && buttonStyle != null) {
            // The icon, label and active style are applied together, and only when the builder,
            // the icon style and the drawable all exist; otherwise the button keeps its layout
            // defaults.
            enhanceDrawable?.apply {
                buttonBuilder.withIcon(this)
                    .withText(enhanceButtonText)
                    .withActiveStyle(buttonStyle)
                    .applyStyle(enhanceButton)
            }
        }
    }

    /**
     * Method for updating the text styling of the text view. This should only be used for
     * customized instances of the view.
     *
     * @param textStyle - TextStyle enum for the selected text styling
     */
    fun setTextStyle(textStyle: TextStyle) {
        // Apply spacing
        val startAndEndPadding = styleSheet.getSpacerInPixels(SpacerKey.BASE) ?: 0
        val topAndBottomPadding = styleSheet.getSpacerInPixels(SpacerKey.SMALL) ?: 0
        // The existing left padding is kept, the right edge gets the BASE spacer, and the top and
        // bottom get the SMALL spacer, with any missing spacer counted as 0.
        textView.setPadding(textView.paddingLeft, topAndBottomPadding, startAndEndPadding, topAndBottomPadding)

        // Apply the font style
        styleSheet.getFontStyle(textStyle.fontStyle)?.let { setFontStyle(it) }
        // A style without a line limit gets Int.MAX_VALUE, which leaves the text unlimited.
        textView.maxLines = textStyle.maxLines ?: Int.MAX_VALUE
    }

    private fun setFontStyle(fontStyle: FontStyle) {
        FontUtil.applyFontStyle(textView, fontStyle)
    }

    // ----------------------------------------
    // External methods
    // ----------------------------------------
    fun setText(text: CharSequence?) {
        textView.text = text
    }

    fun showEnhanceButton(show: Boolean) {
        enhanceButton.isVisible = show
    }

    fun updateEnhancedState(isEnhanced: Boolean?) {
        // A null enhanced state is treated as not active.
        enhanceButton.isActive = isEnhanced ?: false
    }

    fun addEnhanceClickListener(listener: OnClickListener) {
        enhanceButton.setOnClickListener(listener)
    }

    fun setEnhancedButtonEnabled(isEnabled: Boolean) {
        enhanceButton.isEnabled = isEnabled
    }

}
