/*
 * Builds a styled modal dialog frame inside a FrameLayout. The constructor inflates the layout
 * into this view, sizes the inner container from the screen size, and applies fonts, margins,
 * button and icon styles and a translucent background from the StyleSheet. Callers then fill the
 * dialog through the setters, each of which also shows or hides its view. setPrimaryButton and
 * setSecondaryButton make their buttons visible, and setButtonOrientation reads that visibility to
 * pick chain weights and the gap between the buttons, so it should run after the buttons are set.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.amazon.music.views.library.R
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.AlphaKey
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.music.views.library.styles.keys.ScreenSizeKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.amazon.ui.foundations.views.BaseButton

/**
 * The StyleSheet drives all styling at construction and is kept for the spacing lookup in
 * setButtonOrientation.
 */
class BauhausDialogContainerView(
        context: Context,
        private val styleSheet: StyleSheet
) : FrameLayout(context) {

    /**
     * Each lazy lookup resolves on first access, which here always comes after init has inflated
     * the layout into this view; reading one before the inflate would find no view and fail on the
     * non-null type.
     */
    private val dialogContainer: LinearLayout by lazy {
        findViewById<LinearLayout>(R.id.dialog_container)
    }
    private val closeButton: BaseButton by lazy { findViewById<BaseButton>(R.id.close_button) }

    private val titleContainer: LinearLayout by lazy {
        findViewById<LinearLayout>(R.id.title_container)
    }
    private val titleView: TextView by lazy { findViewById<TextView>(R.id.title) }
    private val iconView: BaseButton by lazy { findViewById<BaseButton>(R.id.icon) }

    private val messageView: TextView by lazy { findViewById<TextView>(R.id.message) }
    private val contentContainer: FrameLayout by lazy { findViewById<FrameLayout>(R.id.content_container) }

    private val bottomButtonContainer: ConstraintLayout by lazy {
        findViewById<ConstraintLayout>(R.id.bottom_button_container)
    }
    private val primaryButton: BaseButton by lazy {
        findViewById<BaseButton>(R.id.button1)
    }
    private val secondaryButton: BaseButton by lazy {
        findViewById<BaseButton>(R.id.secondary_button)
    }

    /**
     * The three candidate dialog widths come from dimension resources, read once at construction;
     * setDialogWidth picks one of them.
     */
    private val smallWidth: Int = resources.getDimensionPixelSize(R.dimen.dialog_small_width)
    private val mediumWidth: Int = resources.getDimensionPixelSize(R.dimen.dialog_medium_width)
    private val largeWidth: Int = resources.getDimensionPixelSize(R.dimen.dialog_large_width)
    /**
     * Both bottom buttons get this minimum width, so a short label still yields a button at least
     * this wide.
     */
    private val minButtonWidth: Int = resources.getDimensionPixelSize(R.dimen.spacer_96)

    init {
        // Passing this as the root attaches the layout's children directly to this FrameLayout;
        // every step below depends on those views existing.
        LayoutInflater.from(context).inflate(R.layout.dmmviewlibrary_dialog_container_layout, this)

        primaryButton.button.minWidth = minButtonWidth
        secondaryButton.button.minWidth = minButtonWidth

        setDialogWidth()
        initStyleSheet()
        initBackground()
    }

    /**
     * A null content leaves the current content in place, while a non-null view replaces
     * everything in the container.
     */
    fun setContent(content: View?) {
        content?.let {
            contentContainer.removeAllViews()
            contentContainer.addView(it)
        }
    }

    /**
     * Starts from a clone of the container's current constraints, so constraints not set here are
     * kept, then writes the result back with applyTo.
     */
    fun setButtonOrientation(orientation: Orientation) {
        ConstraintSet().apply {
            clone(bottomButtonContainer)

            // The small gap is used only when both buttons are showing; with one button there is
            // nothing to separate, so no margin is added.
            val buttonMarginSmall = if (secondaryButton.visibility == View.VISIBLE && primaryButton.visibility == View.VISIBLE) {
                styleSheet.getSpacerInPixels(SpacerKey.SMALL)
            } else {
                null
            }

            // Secondary then primary are packed left to right. For example, if only the primary is
            // visible the weights are [0, 1], so the hidden secondary gets no weight in the chain.
            if (orientation == Orientation.HORIZONTAL) {
                val views = arrayOf(secondaryButton, primaryButton)
                // Hidden buttons get zero weight in the chain
                val weights = views.map { if (it.visibility == View.VISIBLE) 1F else 0F }.toFloatArray()
                val ids = views.map { it.id }.toIntArray()

                createHorizontalChain(
                        ConstraintSet.PARENT_ID, ConstraintSet.LEFT,
                        ConstraintSet.PARENT_ID, ConstraintSet.RIGHT,
                        ids,
                        weights, ConstraintSet.CHAIN_PACKED
                )

                // The right margin on the secondary button creates the gap between it and the
                // primary.
                buttonMarginSmall?.let {
                    setMargin(secondaryButton.id, ConstraintSet.RIGHT, it)
                }
            } else {
                // Vertical mode stacks the primary above the secondary, with both stretched
                // between the container's left and right edges; the primary's bottom is tied to
                // the secondary's top using the gap, or 0 when only one button shows.
                connect(primaryButton.id, ConstraintSet.TOP, bottomButtonContainer.id, ConstraintSet.TOP)
                connect(primaryButton.id, ConstraintSet.RIGHT, bottomButtonContainer.id, ConstraintSet.RIGHT)
                connect(primaryButton.id, ConstraintSet.LEFT, bottomButtonContainer.id, ConstraintSet.LEFT)
                connect(secondaryButton.id, ConstraintSet.BOTTOM, bottomButtonContainer.id, ConstraintSet.BOTTOM)
                connect(secondaryButton.id, ConstraintSet.RIGHT, bottomButtonContainer.id, ConstraintSet.RIGHT)
                connect(secondaryButton.id, ConstraintSet.LEFT, bottomButtonContainer.id, ConstraintSet.LEFT)
                connect(primaryButton.id, ConstraintSet.BOTTOM, secondaryButton.id, ConstraintSet.TOP, buttonMarginSmall ?: 0)
            }

            applyTo(bottomButtonContainer)
        }
    }

    /**
     * With a null listener the close button becomes INVISIBLE rather than GONE, so it still holds
     * its space in the layout.
     */
    fun setOnCloseButtonClickListener(listener: View.OnClickListener?) {
        closeButton.setOnClickListener(listener)
        closeButton.visibility = if (listener == null) View.INVISIBLE else View.VISIBLE
    }

    /**
     * alignment is given to TextView.textAlignment, so it takes a View.TEXT_ALIGNMENT_* value;
     * null or empty text hides the title.
     */
    fun setTitle(text: CharSequence?, alignment: Int) {
        titleView.text = text
        titleView.textAlignment = alignment
        titleView.visibility = if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
    }

    /**
     * The icon reuses a BaseButton as a static image, so the click handling on its inner button is
     * turned off.
     */
    fun setIcon(drawable: Drawable?) {
        when {
            drawable != null -> {
                iconView.setIcon(drawable)
                iconView.button.isClickable = false
                iconView.visibility = View.VISIBLE
            }
            else -> iconView.visibility = View.GONE
        }
    }

    fun setMessage(text: CharSequence?) {
        messageView.text = text
        messageView.visibility = if (TextUtils.isEmpty(text)) View.GONE else View.VISIBLE
    }

    fun setPrimaryButton(text: CharSequence?, onClickListener: View.OnClickListener) {
        // A null label becomes an empty string, and the button is shown even then.
        primaryButton.setText(text?.toString() ?: "")
        primaryButton.setOnClickListener(onClickListener)
        primaryButton.visibility = View.VISIBLE
    }

    fun setSecondaryButton(text: CharSequence?, onClickListener: View.OnClickListener) {
        secondaryButton.setText(text?.toString() ?: "")
        secondaryButton.setOnClickListener(onClickListener)
        secondaryButton.visibility = View.VISIBLE
    }

    /**
     * Each style lookup can return null, and a null result leaves that view with its layout
     * defaults. Title, message, content and button areas each get a BASE top margin and no right
     * margin. The primary button gets the solid style and the secondary gets the outline style.
     */
    private fun initStyleSheet() {
        styleSheet.getFontStyle(FontStyleKey.HEADLINE_4)?.also {
            FontUtil.applyFontStyle(titleView, it)
        }
        setMargins(titleContainer, styleSheet, null, SpacerKey.BASE)

        styleSheet.getFontStyle(FontStyleKey.PRIMARY)?.also {
            FontUtil.applyFontStyle(messageView, it)
        }
        setMargins(messageView, styleSheet, null, SpacerKey.BASE)
        setMargins(contentContainer, styleSheet, null, SpacerKey.BASE)
        setMargins(bottomButtonContainer, styleSheet, null, SpacerKey.BASE)

        styleSheet.getButtonBuilder(ButtonSizeKey.MEDIUM, ButtonStyleKey.SOLID)?.apply {
            applyStyle(primaryButton)
        }
        styleSheet.getButtonBuilder(ButtonSizeKey.MEDIUM, ButtonStyleKey.OUTLINE)?.apply {
            applyStyle(secondaryButton)
        }

        // The close icon is styled only if the drawable loads and both the icon builder and
        // withIcon return non-null.
        AppCompatResources.getDrawable(context, R.drawable.ic_action_cancel)?.let { drawable ->
            closeButton.apply {
                styleSheet.getIconBuilder(IconSizeKey.SMALL, IconStyleKey.GLASS)?.apply {
                    withIcon(drawable)?.apply {
                        applyStyle(closeButton)
                    }
                }
            }
        }
    }

    /**
     * The width is chosen from the smaller screen dimension: XSMALL maps to the small width, SMALL
     * to the medium width, and every other key to the large width, with the height left as
     * wrap-content.
     */
    private fun setDialogWidth() {
        val width = when (getScreenSizeKey(styleSheet)) {
            ScreenSizeKey.XSMALL -> smallWidth
            ScreenSizeKey.SMALL -> mediumWidth
            else -> largeWidth
        }

        LayoutParamUtils.setLayoutMargins(
                dialogContainer,
                width,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                false
        )
    }

    /**
     * Returns whichever key is declared earlier in ScreenSizeKey, and the width key on a tie. For
     * example, a height ordinal of 1 and a width ordinal of 3 gives 1 >= 3 false, so the height
     * key is returned.
     */
    private fun getScreenSizeKey(styleSheet: StyleSheet): ScreenSizeKey {
        val heightScreenSizeKey = styleSheet.getHeightScreenSizeKey()
        val widthScreenSizeKey = styleSheet.getWidthScreenSizeKey()
        return if (heightScreenSizeKey.ordinal >= widthScreenSizeKey.ordinal) {
            widthScreenSizeKey
        } else {
            heightScreenSizeKey
        }
    }

    private fun initBackground() {
        // A missing colour falls back to 0, which is a fully transparent ARGB value; the content
        // area is cleared so it shows whatever lies behind it.
        setBackgroundColor(styleSheet.getColor(ColorKey.COLOR_SECONDARY, AlphaKey.GLASS_6) ?: 0)
        contentContainer.setBackgroundColor(Color.TRANSPARENT)
    }

    /**
     * A null spacer key gives a margin of 0. The cast requires the parent to supply
     * MarginLayoutParams and throws otherwise. The end margin is set equal to the right margin and
     * the start margin to 0, so layout-direction-aware margins agree with the absolute ones.
     */
    private fun setMargins(view: View, styleSheet: StyleSheet, rightMarginSpacerKey: SpacerKey?, topMarginSpacerKey: SpacerKey?) {
        val topMargin = topMarginSpacerKey?.let { styleSheet.getSpacerInPixels(it) } ?: 0
        val rightMargin = rightMarginSpacerKey?.let { styleSheet.getSpacerInPixels(it) } ?: 0
        (view.layoutParams as ViewGroup.MarginLayoutParams).apply {
            setMargins(0, topMargin, rightMargin, 0)
            marginStart = 0
            marginEnd = rightMargin
            view.requestLayout()
        }
    }
}
