/*
 * Builds a button view from a layout that holds a main MaterialButton and a smaller badge
 * MaterialButton, both blanked to transparent tints until a style is applied. StyleBuilder gathers
 * optional size, style, icon, text and badge settings, and applyStyle pushes them onto a view in a
 * fixed order before calling updateState and updateBadgeState. The setters only store default or
 * active values, and updateState and updateBadgeState turn them into visible colors, icons and
 * text. Toggling isActive swaps the default and active trio of style, icon and text, and
 * re-applies the badge each time.
 */
package com.amazon.ui.foundations.views

import android.content.Context
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.amazon.ui.foundations.R
import com.amazon.ui.foundations.styles.BadgeQuadrant
import com.amazon.ui.foundations.styles.ButtonSize
import com.amazon.ui.foundations.styles.ButtonStyle
import com.amazon.ui.foundations.styles.StatefulStyle
import com.amazon.ui.foundations.utils.ColorUtil
import com.amazon.ui.foundations.utils.LayoutParamUtils
import com.amazon.ui.foundations.utils.setRightIcon
import com.google.android.material.button.MaterialButton

/**
 * Button view made of a [MaterialButton] with an optional badge button.
 */
open class BaseButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Both lookups resolve lazily on first access, which init makes right after inflating the
     * layout.
     */
    val button: MaterialButton by lazy { findViewById(R.id.button) }
    val badge: MaterialButton by lazy { findViewById(R.id.badge) }

    private var defaultStyle: ButtonStyle? = null
    private var activeStyle: ButtonStyle? = null
    /**
     * Written by updateButtonStyle and read by updateIcon to wrap the icon on a colored oval, so a
     * style must be applied before the icon for the wrap to happen.
     */
    private var iconStatefulStyle: StatefulStyle? = null
    /**
     * Badge counterpart of iconStatefulStyle, written by updateBadgeButtonStyle and read by
     * updateBadgeIcon.
     */
    private var badgeIconStatefulStyle: StatefulStyle? = null
    /**
     * Written only by setBadgeQuadrant, which also moves the badge.
     */
    private var badgeQuadrant: BadgeQuadrant? = null

    private var defaultIcon: Drawable? = null
    private var activeIcon: Drawable? = null
    private var defaultText: String? = null
    private var activeText: String? = null
    /**
     * While true, every icon update also calls setRightIcon.
     */
    private var useRightIcon = false
    /**
     * Lets updateState pass a null icon to updateIcon, so a state with no icon clears the icon
     * instead of keeping the previous one.
     */
    private var iconInOneStateOnly = false

    private var defaultBadgeButtonStyle: ButtonStyle? = null
    private var defaultBadgeIcon: Drawable? = null

    /**
     * A single shared list that blanks ripple, icon tint and background on both buttons until a
     * style supplies real colors.
     */
    private val transparent = ColorUtil.getColorStateList(0)

    /**
     * Null entries are skipped by updateState. If only an active style is set, activating changes
     * the colors but keeps the default icon and text. The badge is re-applied from its defaults
     * and hidden if its style or icon is missing.
     */
    var isActive: Boolean = false
        set(value) {
            field = value
            updateState(
                if (value) activeStyle else defaultStyle,
                if (value) activeIcon else defaultIcon,
                if (value) activeText else defaultText
            )
            updateBadgeState(defaultBadgeButtonStyle, defaultBadgeIcon)
        }

    init {
        // Attaches the layout to this view, and it must run before button or badge is touched.
        inflate(context, R.layout.base_button_layout, this)

        button.apply {
            // With a fully transparent tint, ADD leaves the icon pixels unchanged, so the icon
            // shows its own colors.
            iconTintMode = PorterDuff.Mode.ADD // default
            rippleColor = transparent
            iconTint = transparent
            backgroundTintList = transparent
            // It takes this view's id (setId, setOnClickListener): only this view keeps state under that id.
            isSaveEnabled = false
        }

        badge.apply {
            iconTintMode = PorterDuff.Mode.ADD // default
            rippleColor = transparent
            iconTint = transparent
            backgroundTintList = transparent
        }
    }

    /**
     * The style is applied first because it may set iconStatefulStyle, which updateIcon then uses
     * to wrap the icon. A null style or text leaves the current value in place.
     */
    fun updateState(
        buttonStyle: ButtonStyle? = null,
        icon: Drawable? = null,
        text: String? = null
    ) {
        buttonStyle?.let { updateButtonStyle(it) }
        if (icon != null || iconInOneStateOnly) {
            updateIcon(icon)
        }
        text?.let { updateText(it) }
    }

    /**
     * The badge shows only when both a style and an icon are given, and any other call hides it
     * with GONE, so it takes no space.
     */
    fun updateBadgeState(buttonStyle: ButtonStyle? = null, icon: Drawable? = null) {
        if (buttonStyle != null && icon != null) {
            badge.visibility = View.VISIBLE
            updateBadgeButtonStyle(buttonStyle)
            updateBadgeIcon(icon)
        } else {
            badge.visibility = View.GONE
        }
    }

    /**
     * Only stores the style, which becomes visible at the next updateState call from applyStyle or
     * isActive.
     */
    private fun setButtonStyle(buttonStyle: ButtonStyle) {
        defaultStyle = buttonStyle
    }

    /**
     * Stores the default and shows it at once, whatever isActive is. A null icon clears the
     * button's icon.
     */
    fun setIcon(icon: Drawable?) {
        defaultIcon = icon
        updateIcon(icon)
    }

    fun setText(text: String) {
        defaultText = text
        updateText(text)
    }

    /**
     * Active values are only stored here and appear once isActive is set to true.
     */
    fun setActiveStyle(activeStyle: ButtonStyle) {
        this.activeStyle = activeStyle
    }

    fun setActiveIcon(activeIcon: Drawable) {
        this.activeIcon = activeIcon
    }

    fun setActiveText(activeText: String) {
        this.activeText = activeText
    }

    private fun setButtonSize(buttonSize: ButtonSize) {
        // Without a text size and with a known width the button is laid out as an
        // icon-only button with the icon centered; otherwise text attributes and padding apply.
        val height = buttonSize.height
        // A missing width falls back to the height, making an icon-only button square.
        val width = buttonSize.width ?: height
        val stripText = buttonSize.textSize == null

        val paddingHorizontal = buttonSize.paddingHorizontal
        val paddingVertical = buttonSize.paddingVertical ?: 0
        val marginHorizontal = buttonSize.marginHorizontal ?: 0
        val marginVertical = buttonSize.marginVertical ?: 0
        val iconSize = buttonSize.iconSize ?: 0

        height?.let { button.setHeight(it) }

        if (stripText && width != null) {
            // Centers the icon horizontally, for example a width of 48 and an icon size of 24 give
            // 12 on each side.
            val horizontalPadding = (width - iconSize) / 2
            button.setWidth(width)
            button.setPaddingRelative(horizontalPadding, 0, horizontalPadding, 0)
        } else {
            setTextAttribute(buttonSize)
            // The icon's left padding is used only when an icon size is also given, and otherwise
            // the horizontal padding applies on both sides.
            val paddingLeft =
                buttonSize.iconPaddingLeft?.takeIf { buttonSize.iconSize != null }

            button.setPaddingRelative(
                paddingLeft ?: paddingHorizontal,
                paddingVertical,
                paddingHorizontal,
                paddingVertical
            )

            button.iconPadding = buttonSize.iconPaddingRight ?: 0
        }

        // Without an explicit radius, half the height gives pill ends, for example a height of 40
        // gives 20. With no height the radius is 0.
        button.cornerRadius = buttonSize.cornerRadius ?: (height?.div(2) ?: 0)
        // The cast below throws unless the inflated button's parent is a ConstraintLayout.
        button.iconSize = iconSize
        (button.layoutParams as ConstraintLayout.LayoutParams).setMargins(
            marginHorizontal,
            marginVertical,
            marginHorizontal,
            marginVertical
        )
    }

    /**
     * The text size is read as raw pixels, so ButtonSize values must already be pixels.
     */
    private fun setTextAttribute(buttonSize: ButtonSize) {
        val textTextSize = buttonSize.textSize
        if (textTextSize != null) {
            button.setTextSize(TypedValue.COMPLEX_UNIT_PX, textTextSize.toFloat())
        }
        // The typeface is assigned as is, including null.
        button.typeface = buttonSize.textTypeface
        button.isAllCaps = buttonSize.textAllCaps ?: false

        // Forces zero letter spacing, replacing any spacing from the MaterialButton theme.
        button.letterSpacing = 0F
    }

    private fun updateButtonStyle(buttonStyle: ButtonStyle) {
        val colorStateList = buttonStyle.statefulStyle.getColorStateList()
        val iconStatefulStyle = buttonStyle.iconStatefulStyle
        button.strokeColor = buttonStyle.innerBorderColor
        button.strokeWidth = buttonStyle.innerBorderSize ?: 0

        button.setTextColor(colorStateList)
        // An icon stateful style clears the tint, so the color filter set in getIconWithBackground
        // is not overridden. Without one, the icon follows the text colors.
        if (iconStatefulStyle != null) {
            button.iconTint = null
            this.iconStatefulStyle = iconStatefulStyle
        } else {
            button.iconTint = colorStateList
        }

        // Without a foreground color, ADD adds the tint to the icon's pixels. With one, SRC_IN
        // paints the icon's shape entirely in the tint.
        if (buttonStyle.statefulStyle.color == null) {
            button.iconTintMode = PorterDuff.Mode.ADD
        } else {
            button.iconTintMode = PorterDuff.Mode.SRC_IN
        }
        button.backgroundTintList = buttonStyle.statefulStyle.getBackgroundColorStateList()
    }

    /**
     * Mirrors updateButtonStyle for the badge and stores badgeIconStatefulStyle for
     * updateBadgeIcon.
     */
    private fun updateBadgeButtonStyle(buttonStyle: ButtonStyle) {
        val colorStateList = buttonStyle.statefulStyle.getColorStateList()
        val iconStatefulStyle = buttonStyle.iconStatefulStyle
        badge.strokeColor = buttonStyle.innerBorderColor
        badge.strokeWidth = buttonStyle.innerBorderSize ?: 0

        badge.setTextColor(colorStateList)
        if (iconStatefulStyle != null) {
            badge.iconTint = null
            this.badgeIconStatefulStyle = iconStatefulStyle
        } else {
            badge.iconTint = colorStateList
        }

        if (buttonStyle.statefulStyle.color == null) {
            badge.iconTintMode = PorterDuff.Mode.ADD
        } else {
            badge.iconTintMode = PorterDuff.Mode.SRC_IN
        }
        badge.backgroundTintList = buttonStyle.statefulStyle.getBackgroundColorStateList()
    }

    private fun updateIcon(icon: Drawable?) {
        // The icon is wrapped only when a stateful style exists and the icon is non-null.
        // Otherwise the raw icon, or null, is set.
        button.icon = iconStatefulStyle?.takeIf { icon != null }?.let {
            getIconWithBackground(icon, it)
        } ?: icon
        if (useRightIcon) button.setRightIcon()
    }

    private fun updateBadgeIcon(icon: Drawable?) {
        badge.icon = badgeIconStatefulStyle?.let {
            getIconWithBackground(icon, it)
        } ?: icon
    }

    /**
     * LayerDrawable draws in array order, so the oval sits beneath the icon. The icon takes only
     * the default color of the state list, so its color does not change with pressed or disabled
     * states, and the filter is set on the drawable instance passed in.
     */
    private fun getIconWithBackground(icon: Drawable?, iconStatefulStyle: StatefulStyle): Drawable {
        val background = GradientDrawable().apply {
            shape = GradientDrawable.OVAL
            color = iconStatefulStyle.getBackgroundColorStateList()
        }
        icon?.setColorFilter(
            iconStatefulStyle.getColorStateList().defaultColor,
            PorterDuff.Mode.SRC_IN
        )
        return LayerDrawable(arrayOf(background, icon))
    }

    private fun updateText(text: String) {
        button.text = text
    }

    /**
     * Overrides the radius derived in setButtonSize, and applyStyle calls it after setButtonSize,
     * so this value wins.
     */
    fun setCornerRadius(radius: Int) {
        button.cornerRadius = radius
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Forwarded only to the inner button so its color states follow, and the badge keeps its
        // own enabled state.
        button.isEnabled = enabled
    }

    override fun setOnClickListener(listener: OnClickListener?) {
        super.setOnClickListener(listener)
        // The button and badge get the same listener because they sit on top of the container and
        // take the touches.
        button.setOnClickListener(listener)
        badge.setOnClickListener(listener)
        // The inner button takes this view's id, so a listener that checks the clicked view's id
        // sees the same value for either view.
        button.id = id
        button.contentDescription = contentDescription
    }

    override fun setOnTouchListener(l: OnTouchListener?) {
        super.setOnTouchListener(l)
        // Only the inner button gets the touch listener, not the badge.
        button.setOnTouchListener(l)
    }

    /**
     * Takes effect at the next icon update and is never reset on the view.
     */
    fun setIconPositionRight() {
        useRightIcon = true
    }

    fun setIconInOneStateOnly() {
        iconInOneStateOnly = true
    }

    fun setupWidth(width: Int) {
        // Passes the same width, with WRAP_CONTENT, to LayoutParamUtils for both the inner button
        // and this view.
        LayoutParamUtils.setLayoutMargins(button, width, LayoutParams.WRAP_CONTENT, true)
        LayoutParamUtils.setLayoutMargins(this, width, LayoutParams.WRAP_CONTENT, true)
    }

    /**
     * Holds optional settings without touching any view until build or applyStyle runs, so one
     * builder can style many buttons.
     */
    class StyleBuilder {
        private var builderButtonSize: ButtonSize? = null
        private var builderButtonStyle: ButtonStyle? = null
        private var builderIcon: Drawable? = null
        private var builderText: String? = null
        private var builderCornerRadius: Int? = null
        private var builderRightIcon: Boolean? = false
        private var builderIconInOneStateOnly: Boolean? = false
        private var builderActiveStyle: ButtonStyle? = null
        private var builderActiveIcon: Drawable? = null
        private var builderActiveText: String? = null
        private var builderWidth: Int? = null
        private var builderBadgeButtonSize: ButtonSize? = null
        private var builderBadgeButtonStyle: ButtonStyle? = null
        private var builderBadgeIcon: Drawable? = null
        private var builderBadgeQuadrant: BadgeQuadrant? = null

        fun withSize(size: ButtonSize) = apply {
            builderButtonSize = size
        }

        fun withStyle(style: ButtonStyle) = apply {
            builderButtonStyle = style
        }

        fun withIcon(icon: Drawable) = apply {
            builderIcon = icon
        }

        fun withText(text: String) = apply {
            builderText = text
        }

        fun withCornerRadius(radius: Int) = apply {
            builderCornerRadius = radius
        }

        fun withIconRight() = apply {
            builderRightIcon = true
        }

        fun withIconInOneStateOnly() = apply {
            builderIconInOneStateOnly = true
        }

        fun withActiveStyle(activeStyle: ButtonStyle) = apply {
            builderActiveStyle = activeStyle
        }

        fun withActiveIcon(activeIcon: Drawable) = apply {
            builderActiveIcon = activeIcon
        }

        fun withActiveText(activeText: String) = apply {
            builderActiveText = activeText
        }

        fun withWidth(width: Int) = apply {
            builderWidth = width
        }

        fun withBadgeButtonSize(badgeButtonSize: ButtonSize) = apply {
            builderBadgeButtonSize = badgeButtonSize
        }

        fun withBadgeButtonStyle(badgeButtonStyle: ButtonStyle) = apply {
            builderBadgeButtonStyle = badgeButtonStyle
        }

        fun withBadgeIcon(badgeIcon: Drawable) = apply {
            builderBadgeIcon = badgeIcon
        }

        fun withBadgeQuadrant(badgeQuadrant: BadgeQuadrant) = apply {
            builderBadgeQuadrant = badgeQuadrant
        }

        /**
         * The view is created with only a context, without XML attributes, and then styled.
         */
        fun build(context: Context): BaseButton = BaseButton(context).also {
            applyStyle(it)
        }

        /**
         * The order matters. setIcon and setText run before any style has been applied, so the
         * final updateState re-applies the style and then the icon, which wraps it with the stored
         * icon stateful style and honors right placement. Settings the builder lacks are left as
         * the view already had them, and the default trio is shown whatever isActive is.
         */
        fun applyStyle(view: BaseButton) {
            builderButtonSize?.let { view.setButtonSize(it) }
            builderButtonStyle?.let { view.setButtonStyle(it) }
            builderIcon?.let { view.setIcon(it) }
            builderText?.let { view.setText(it) }
            builderCornerRadius?.let { view.setCornerRadius(it) }
            if (builderRightIcon == true) {
                view.setIconPositionRight()
            }
            if (builderIconInOneStateOnly == true) {
                view.setIconInOneStateOnly()
            }
            builderActiveStyle?.let { view.setActiveStyle(it) }
            builderActiveIcon?.let { view.setActiveIcon(it) }
            builderActiveText?.let { view.setActiveText(it) }
            builderWidth?.let { view.setupWidth(it) }

            builderBadgeButtonSize?.let { view.setBadgeButtonSize(it) }
            builderBadgeButtonStyle?.let { view.setBadgeButtonStyle(it) }
            builderBadgeIcon?.let { view.setBadgeIcon(it) }
            // Always called, so an unset quadrant resets the badge to the lower right.
            view.setBadgeQuadrant(builderBadgeQuadrant)

            view.updateState(builderButtonStyle, builderIcon, builderText)
            view.updateBadgeState(builderBadgeButtonStyle, builderBadgeIcon)
        }

        /**
         * Rebuilds through the with methods, so the copy is independent but shares the same
         * drawable and style objects.
         */
        fun copy(): StyleBuilder = StyleBuilder().also { copy ->
            builderButtonSize?.let { copy.withSize(it) }
            builderButtonStyle?.let { copy.withStyle(it) }
            builderIcon?.let { copy.withIcon(it) }
            builderText?.let { copy.withText(it) }
            builderCornerRadius?.let { copy.withCornerRadius(it) }
            if (builderRightIcon == true) {
                copy.withIconRight()
            }
            if (builderIconInOneStateOnly == true) {
                copy.withIconInOneStateOnly()
            }
            builderActiveStyle?.let { copy.withActiveStyle(it) }
            builderActiveIcon?.let { copy.withActiveIcon(it) }
            builderActiveText?.let { copy.withActiveText(it) }
            builderWidth?.let { copy.withWidth(it) }

            builderBadgeButtonSize?.let { copy.withBadgeButtonSize(it) }
            builderBadgeButtonStyle?.let { copy.withBadgeButtonStyle(it) }
            builderBadgeIcon?.let { copy.withBadgeIcon(it) }
            builderBadgeQuadrant?.let { copy.withBadgeQuadrant(it) }
        }
    }

    override fun setId(id: Int) {
        super.setId(id)
        // Keeps the inner button's id matched to this view's id.
        button.id = id
    }

    override fun setContentDescription(contentDescription: CharSequence?) {
        super.setContentDescription(contentDescription)
        try {
            button.contentDescription = contentDescription
        } catch (e: Exception) {
            // The inner button may not be available yet while the view is being constructed
        }
    }

    /**
     * The badge is always laid out icon-only, for example a height of 20 and an icon size of 12
     * give a 20 by 20 badge with 4 pixels of padding on each side.
     */
    private fun setBadgeButtonSize(buttonSize: ButtonSize) {
        val height = buttonSize.height
        val width = buttonSize.width ?: height
        val iconSize = buttonSize.iconSize ?: 0

        height?.let { badge.setHeight(it) }
        width?.let {
            val horizontalPadding = (it - iconSize) / 2
            badge.setWidth(it)
            badge.setPaddingRelative(horizontalPadding, 0, horizontalPadding, 0)
        }

        badge.cornerRadius = buttonSize.cornerRadius ?: (height?.div(2) ?: 0)
        badge.iconSize = iconSize
    }

    private fun setBadgeButtonStyle(badgeButtonStyle: ButtonStyle) {
        defaultBadgeButtonStyle = badgeButtonStyle
    }

    /**
     * Shows the icon at once without changing visibility, which only updateBadgeState controls.
     */
    fun setBadgeIcon(badgeIcon: Drawable?) {
        defaultBadgeIcon = badgeIcon
        updateBadgeIcon(badgeIcon)
    }

    fun setBadgeQuadrant(badgeQuadrant: BadgeQuadrant?) {
        this.badgeQuadrant = badgeQuadrant

        val layoutParams = badge.layoutParams as ConstraintLayout.LayoutParams
        // A bias of 0 pushes the badge to the start or top of its constraint span, and 1 pushes it
        // to the end or bottom. Null uses the lower right position.
        when (badgeQuadrant) {
            BadgeQuadrant.UPPER_LEFT -> {
                layoutParams.horizontalBias = 0f
                layoutParams.verticalBias = 0f
            }

            BadgeQuadrant.UPPER_RIGHT -> {
                layoutParams.horizontalBias = 1f
                layoutParams.verticalBias = 0f
            }

            BadgeQuadrant.LOWER_LEFT -> {
                layoutParams.horizontalBias = 0f
                layoutParams.verticalBias = 1f
            }

            BadgeQuadrant.LOWER_RIGHT, null -> {
                layoutParams.horizontalBias = 1f
                layoutParams.verticalBias = 1f
            }

            else -> {
                // Any other quadrant keeps the current bias
            }
        }
    }
}
