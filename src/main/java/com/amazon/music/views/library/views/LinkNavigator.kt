package com.amazon.music.views.library.views

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.amazon.music.views.library.R
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.AlphaKey
import com.amazon.music.views.library.styles.keys.GridStyleKey
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.music.views.library.styles.keys.TagSizeKey
import com.amazon.music.views.library.styles.keys.TagStyleKey
import com.amazon.ui.foundations.styles.GridStyle
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.amazon.ui.foundations.utils.SpannableUtil
import com.amazon.ui.foundations.views.BaseButton

/**
 * A button styled navigator to provide user with navigation to auxiliary views.
 * Styling is applied through the style sheet.
 *
 * @param context the view's context
 * @param styleSheet the active StyleSheet to use for styling the view
 */
class LinkNavigator(context: Context, val styleSheet: StyleSheet): ConstraintLayout(context) {
    /**
     * Looked up lazily, so it resolves only after init has inflated the layout.
     */
    private val newBadgeView : BaseButton by lazy { findViewById(R.id.nav_new_badge) }
    private var textView: TextView? = null
    private var iconImageview: BaseButton? = null
    private var gridStyle: GridStyle? = null
    private var iconButtonBuilder: BaseButton.StyleBuilder? = null

    init {
        id = R.id.nav_button
        // Must inflate before the findViewById calls below, which would otherwise return null and
        // fail the casts.
        View.inflate(context, R.layout.dmmviewlibrary_nav_button_layout, this)
        textView = findViewById<View>(R.id.nav_button_text) as TextView
        iconImageview = findViewById<View>(R.id.nav_button_icon) as BaseButton
        gridStyle = styleSheet.getGridStyle(GridStyleKey.LIST_ITEM_GRID, context)
        iconButtonBuilder = styleSheet.getIconBuilder(IconSizeKey.SMALL, IconStyleKey.PRIMARY)

        // Runs after the views are found, because it attaches the click listener to the icon.
        initViewLayout()
    }

    /**
     * Sets the specified bitmap as the background of the button.
     * Takes the button background drawable (shape) and layers the bitmap drawable ontop of it.
     *
     * @param bitmap the bitmap to set as the button's background
     */
    fun setButtonBackground(bitmap: Bitmap) {
        val bitmapDrawable = BitmapDrawable(resources, bitmap)
        // LayerDrawable draws in array order, so the bitmap sits on top of the default shape.
        background = LayerDrawable(arrayOf(getDefaultBackgroundDrawable(), bitmapDrawable))
    }

    /**
     * Returns the default background drawable for the button
     */
    private fun getDefaultBackgroundDrawable(): Drawable {
        return resources.getDrawable(R.drawable.navigation_button_background, null)
    }

    /**
     * Sets button text
     *
     * @param text the button text
     */
    fun setText(text: String, deemphasizedText: String?) {
        // The plain text is set first and replaced only when the deemphasized part is non-blank.
        // The content description always uses the main text alone.
        textView!!.text = text
        // A non-blank deemphasized text is shown alongside the emphasized main text
        if (deemphasizedText != null && deemphasizedText.trim().isNotEmpty()) {
            textView!!.text = SpannableUtil.getSpannableWithEmphasis(text, deemphasizedText)
        }
        contentDescription =
            context.getString(R.string.content_description_button_suffix, text)
	}

    override fun setEnabled(isEnabled: Boolean) {
        if (isEnabled) {
            textView?.alpha = 1f
        } else {
            // If the style sheet has no GLASS_3 alpha, the text keeps its current alpha.
            styleSheet.getAlpha(AlphaKey.GLASS_3)?.toFloat()?.let { textView?.alpha = it }
        }
        // Clickability and the icon's enabled state follow the flag, so a disabled navigator
        // ignores taps.
        isClickable = isEnabled
        setIconEnabled(isEnabled)
    }

    /**
     * Sets the visibility of the navigator's icon
     *
     * @param show whether the icon should be visible
     */
    fun setIconVisibility(show: Boolean) {
        if (show) iconImageview!!.visibility = View.VISIBLE else iconImageview!!.visibility = View.GONE
    }

    /**
     * Updates the navigator's icon
     *
     * @param iconDrawable the drawable to replace the current icon with
     * @param activeIconDrawable the drawable to replace the current icon with when in active state
     */
     fun setIconType(iconDrawable: Drawable, activeIconDrawable: Drawable?) {
        // Does nothing without an icon view.
        if (iconImageview == null) return
        // The same builder instance is reused on every call. The active icon is set only when both
        // an active drawable and an ACCENT style exist.
        iconButtonBuilder?.apply {
            withIcon(iconDrawable)
            activeIconDrawable?.let {
                styleSheet.getIconStyle(IconStyleKey.ACCENT)?.let {activeStyle ->
                    withActiveIcon(it)
                    withActiveStyle(activeStyle)
                }
            }
            applyStyle(iconImageview!!)
        }
    }

    /**
     * Sets the Icon as the enabled state of the button
     *
     * @param isEnabled True if icon is to be rendered as enabled, otherwise false for disabled
     */
    private fun setIconEnabled(isEnabled: Boolean) {
        iconImageview?.isEnabled = isEnabled
    }


    /**
     * Sets the active state of the navigator's icon
     *
     * @param isActive True if the icon should be rendered as active, otherwise false
     */
    fun setIconState(isActive: Boolean) {
        iconImageview?.isActive = isActive
    }

    fun setNewBadgeVisibility(shouldShowNewBadge: Boolean) {
        newBadgeView.visibility = if (shouldShowNewBadge) {
            // If no tag builder is available, the badge is still made visible, just without
            // restyling.
            styleSheet.getTagBuilder(TagSizeKey.MEDIUM, TagStyleKey.GLASS_SECONDARY)
                ?.apply {
                    withText(newBadgeView.context.resources.getString(R.string.podcast_new_badge))
                }?.applyStyle(newBadgeView)
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    /**
     * Set height on container
     *
     * @param height button height
     */
    fun setHeight(height: Int) {
        // Width stays MATCH_PARENT, as in initViewLayout.
        LayoutParamUtils.setLayoutMargins(this, ViewGroup.LayoutParams.MATCH_PARENT, height,
            left = null,
            top = null,
            right = null,
            bottom = null)
    }

    /**
     * Initializes the layout for the view
     * Note: this is only called once
     */
    private fun initViewLayout() {
        val buttonHeight = styleSheet.getMediumListItemHeight()

        LayoutParamUtils.setLayoutMargins(this,
            ViewGroup.LayoutParams.MATCH_PARENT,
            buttonHeight,
            left = 0,
            top = 0,
            right = 0,
            bottom = 0)

        // Forwarding the icon's click to the container makes a tap on the icon trigger the
        // navigator's own click listener.
        iconImageview?.setOnClickListener {performClick()}
    }
}
