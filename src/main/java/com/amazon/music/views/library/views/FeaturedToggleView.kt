/*
 * Builds a styled row with primary and label text, artwork images, a commentary indicator and a
 * toggle button, inflated from a layout with margins taken from the style sheet. One flag,
 * toggleActive, drives all on/off state: setToggleActive changes the primary text font, the
 * indicator and the button together, and updateToggle flips it. Init inflates the layout first,
 * then styles the children, so the lazy child lookups resolve against the inflated views.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.amazon.music.views.library.R
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.ui.foundations.styles.ButtonSize
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.amazon.ui.foundations.views.BaseButton
import com.amazon.ui.foundations.views.BaseImage

class FeaturedToggleView(
    context: Context,
    val styleSheet: StyleSheet
) : ConstraintLayout(context) {

    private val primaryTextView by lazy { findViewById<TextView>(R.id.primary_text) }
    private val labelTextView by lazy { findViewById<TextView>(R.id.label_text) }
    private val commentaryIndicatorView by lazy { findViewById<CommentaryIndicatorView>(R.id.commentary_indicator) }
    private val artworkContainerView by lazy { findViewById<RelativeLayout>(R.id.artwork_container) }
    val toggleButton by lazy { findViewById<BaseButton>(R.id.toggle_button) }
    val primaryImageView by lazy { findViewById<BaseImage>(R.id.primary_image) }
    val secondaryImageView by lazy { findViewById<BaseImage>(R.id.secondary_image) }

    /**
     * Starts false, so init styles the text, button and indicator for the inactive state.
     */
    private var toggleActive = false

    init {
        inflate(context, R.layout.dmmviewlibrary_featured_toggle_view_layout, this)
        LayoutParamUtils.setLayoutMargins(
            this,
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            top = 0,
            right = styleSheet.getSpacerInPixels(SpacerKey.MEDIUM),
            bottom = styleSheet.getSpacerInPixels(SpacerKey.MEDIUM),
            left = styleSheet.getSpacerInPixels(SpacerKey.MEDIUM))
        applyStyling()
    }

    fun isToggleActive(): Boolean = toggleActive

    fun setToggleActive(value: Boolean) {
        // Setting the same value again skips the restyle and the child updates; updateToggle
        // always passes the opposite value, so it never stops here.
        if (toggleActive == value) return
        toggleActive = value
        updateStyling()
        commentaryIndicatorView.setToggleActive(toggleActive)
        toggleButton.isActive = toggleActive
    }

    private fun applyStyling() {
        styleSheet.getFontStyle(FontStyleKey.LABEL)?.let { FontUtil.applyFontStyle(labelTextView, it) }
        // If the MEDIUM icon size or its iconSize is missing, the button keeps its default look.
        styleSheet.getIconSize(IconSizeKey.MEDIUM)?.let { buttonSize ->
            buttonSize.iconSize?.let {
                // The size is cut to whole pixels and used for both button and icon, e.g. 24.7
                // becomes 24.0.
                val specifiedButtonSize = ButtonSize(it.toInt().toFloat(), iconSize = it.toInt().toFloat())
                // If either drawable cannot be loaded, return@let skips styling the button
                // entirely, so it never gets only one of the two icons.
                val inactiveIcon = ResourcesCompat.getDrawable(resources, R.drawable.ic_action_toggleoff,
                    null) ?: return@let
                val activeIcon = ResourcesCompat.getDrawable(resources, R.drawable.ic_action_toggleon,
                    null) ?: return@let
                BaseButton.StyleBuilder()
                    .withSize(specifiedButtonSize)
                    .withIcon(inactiveIcon)
                    .withActiveIcon(activeIcon)
                    .applyStyle(toggleButton)
            }
        }
        // Applies the primary text font for the current state, which is inactive during init.
        updateStyling()
    }

    private fun updateStyling() {
        // Active uses PRIMARY_2 and inactive uses SECONDARY; if the style sheet has no style for
        // the key, the font stays as it was.
        val fontStyle = if (toggleActive) FontStyleKey.PRIMARY_2 else FontStyleKey.SECONDARY
        styleSheet.getFontStyle(fontStyle)?.let { FontUtil.applyFontStyle(primaryTextView, it) }
    }

    fun configureTexts(primaryText: String, labelText: String) {
        primaryTextView.text = primaryText
        labelTextView.text = labelText
    }

    fun updateToggle() {
        setToggleActive(!toggleActive)
    }

    fun configureIcons(activeDrawable: Int, inactiveDrawable: Int) {
        commentaryIndicatorView.configureIcons(activeDrawable, inactiveDrawable)
        // Re-applies the current state so the indicator shows one of the new icons at once, not
        // only after the next toggle.
        commentaryIndicatorView.setToggleActive(toggleActive)
    }

    fun hideArtworkContainerView() {
        artworkContainerView.visibility = GONE
    }
}
