package com.amazon.music.views.library.views

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.FrameLayout
import com.amazon.music.views.library.R
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.amazon.ui.foundations.views.BaseButton

/**
 * Custom Pill Cell View
 *
 * @param context Context
 * @param styleSheet StyleSheet?
 */
class PillCellView(
    context: Context,
    val styleSheet: StyleSheet?
) : FrameLayout(context) {

    private val baseButton: BaseButton by lazy {
        findViewById(R.id.pill_button)
    }

    init {
        // Inflate view
        inflate(context, R.layout.dmmviewlibrary_pill_navigator_layout, this)
        // Every pill gets this same id. If several sit in one parent, a lookup by id returns only
        // the first.
        id = R.id.nav_button
        // Apply Button style
        initStyle()
    }

    constructor(context: Context) : this(context, null)

    /**
     * Utilized to set layout margin on pill button
     */
    fun setMargins(height: Int, width: Int, left: Int? = null, top: Int? = null, right: Int? = null, bottom: Int? = null) {
        LayoutParamUtils.setLayoutMargins(this, width, height, left = left, top = top, right = right, bottom = bottom)
    }

    /**
     * Utilized to set text on pill button
     */
    fun setText(title: String) {
        baseButton.setText(title)
    }

    /**
     * Utilized to set icon
     */
    fun setIcon(image: Drawable) {
        baseButton.setIcon(image)
        // Once an icon is set, the button keeps the LARGE_WITH_ICON size. Nothing here switches it
        // back to LARGE.
        updateStyle(ButtonSizeKey.LARGE_WITH_ICON, ButtonStyleKey.GLASS)
    }

    /**
     * Apply styles onto view
     */
    private fun initStyle() {
        // With no style sheet the button keeps its layout defaults, but the single-line and
        // visibility settings below still apply.
        styleSheet?.getButtonBuilder(ButtonSizeKey.LARGE, ButtonStyleKey.GLASS)?.applyStyle(baseButton)
        baseButton.button.maxLines = 1
        baseButton.button.visibility = View.VISIBLE
        baseButton.setOnClickListener {
            // Clicks go to this cell's own listener, so callers attach the listener to the cell,
            // not to the inner button.
            performClick() // In order for parent to listen to click events
        }
    }

    /**
     * Update View Styling
     * @param buttonSize ButtonSizeKey
     * @param buttonStyle ButtonStyleKey
     */
    private fun updateStyle(
        buttonSize: ButtonSizeKey,
        buttonStyle: ButtonStyleKey
    ) {
        // Update styling based on interaction
        styleSheet?.getButtonBuilder(buttonSize, buttonStyle)?.applyStyle(baseButton)
    }
}
