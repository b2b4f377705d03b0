package com.amazon.mp3.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.LayerDrawable
import android.util.AttributeSet
import android.view.View
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.amazon.mp3.automotiveOS.R
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.CornerSizeKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.views.BaseButton

@SuppressLint("UseCompatLoadingForDrawables")
class BauhausRibbon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    /**
     * Assumes the bauhaus_ribbon layout nests the text area directly inside a ConstraintLayout.
     * Any other parent makes this cast throw on first use.
     */
    private val backgroundView by lazy {
        ribbonMessageView.parent as ConstraintLayout
    }
    private val ribbonMessageView by lazy {
        findViewById<TextView>(R.id.ribbon_text_area)
    }
    private val ribbonDismissButton by lazy {
        findViewById<BaseButton>(R.id.ribbon_dismiss)
    }
    private val ribbonNavigationButton by lazy {
        findViewById<BaseButton>(R.id.ribbon_navigation_icon)
    }
    /**
     * Assigned only by initViewStyling. Calling setRoundedBackground before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var styleSheet: StyleSheet
    private var dismissIconResource = com.amazon.music.find.R.drawable.ic_action_cancel2
    private var navigationIconResource = com.amazon.music.find.R.drawable.ic_chevron_right


    /**
     * Inflates into this view, so the lazy findViewById lookups above resolve against the inflated
     * children the first time they are read.
     */
    init {
        inflate(context, R.layout.bauhaus_ribbon, this)
    }

    /**
     * Sets the ribbon text and navigation styles per the given styleSheet
     * @param styleSheet Style Sheet to set the ribbon style,
     * @param textBasedNavigationButton Whether the navigation button is styled as a text button
     */
    @JvmOverloads
    fun initViewStyling(styleSheet: StyleSheet, textBasedNavigationButton: Boolean = false) {
        this.styleSheet = styleSheet
        // Set up the dismiss/navigation button styles and dismiss icon
        val buttonSizeIcon = styleSheet.getIconSize(IconSizeKey.SMALL)
        val buttonStyleIcon = styleSheet.getIconStyle(IconStyleKey.PRIMARY)
        // If either icon size or icon style is missing, nothing is styled: no background, no text
        // style, and visibility is left unchanged.
        if (buttonSizeIcon != null && buttonStyleIcon != null) {
            // Set up the Bauhaus button you can use as a Dismiss button
            context?.resources?.getDrawable(dismissIconResource)?.let {
                BaseButton.StyleBuilder()
                    .withSize(buttonSizeIcon!!)
                    .withStyle(buttonStyleIcon!!)
                    .withIcon(it)
                    .applyStyle(ribbonDismissButton)
            }
            
            // Set up the Bauhaus 'button' you can use as a "navigation Button"
            if(textBasedNavigationButton) {
                val buttonStyleSolid = styleSheet.getButtonStyle(ButtonStyleKey.SOLID)
                val buttonSizeSmall = styleSheet.getButtonSize(ButtonSizeKey.SMALL)
                val cornerSizeRound = styleSheet.getCornerSize(CornerSizeKey.ROUND)
                // If any one of the three text-button styles is missing, the navigation button
                // falls back to the icon styling used for the dismiss button.
                if ((buttonStyleSolid == null) || (buttonSizeSmall == null) || (cornerSizeRound == null)) {
                    // Fall back to setting an icon based navigation button
                    context?.resources?.getDrawable(navigationIconResource)?.let {
                        BaseButton.StyleBuilder()
                            .withSize(buttonSizeIcon!!)
                            .withStyle(buttonStyleIcon!!)
                            .withIcon(it)
                            .applyStyle(ribbonNavigationButton)
                    }
                } else {
                    BaseButton.StyleBuilder()
                        .withSize(buttonSizeSmall!!)
                        .withStyle(buttonStyleSolid!!)
                        .withCornerRadius(cornerSizeRound!!)
                        .applyStyle(ribbonNavigationButton)
                }
            } else {
                context?.resources?.getDrawable(navigationIconResource)?.let {
                    BaseButton.StyleBuilder()
                        .withSize(buttonSizeIcon!!)
                        .withStyle(buttonStyleIcon!!)
                        .withIcon(it)
                        .applyStyle(ribbonNavigationButton)
                }
            }
            
            
            // Set up the overall ribbon style.
            val backgroundDrawable = GradientDrawable().apply { shape = GradientDrawable.RECTANGLE }
            styleSheet.getColor(ColorKey.COLOR_SECONDARY)?.let {
                backgroundDrawable.setColor(it.toInt())
            }
            styleSheet.getFontStyle(FontStyleKey.PRIMARY)?.let { fontStyle ->
                FontUtil.applyFontStyle(
                    ribbonMessageView,
                    fontStyle
                )
            }
            styleSheet.getColor(ColorKey.COLOR_PRIMARY)?.let {
                ribbonMessageView.setTextColor(it.toInt())
            }
            background = backgroundDrawable
            // The ribbon is shown only after a complete styling pass.
            visibility = View.VISIBLE
        }
    }

    /**
     * Set the text shown to the user in the ribbon
     * @param resourceID Resource ID of the string to show the user
     */
    fun setRibbonText(resourceID: Int) {
        ribbonMessageView.text = context.getString(resourceID)
    }

    /**
     * Set the text shown to the user in the ribbon
     * @param text String to show the user
     */
    fun setRibbonText(text: String) {
        ribbonMessageView.text = text
    }

    /**
     * Set the click behavior on the ribbon text
     * @param onClickListener OnClickLister for the ribbon text
     */
    fun setRibbonClickListener(onClickListener: OnClickListener?) {
        ribbonMessageView.setOnClickListener(onClickListener)
    }

    /**
     * Set the click behavior on the ribbon dismiss control
     * @param onClickListener OnClickLister for the ribbon dismiss control
     */
    fun setDismissButtonClickListener(onClickListener: OnClickListener?) {
        ribbonDismissButton.setOnClickListener(onClickListener)
    }

    /**
     * Set the click behavior on the ribbon navigation control
     * @param onClickListener OnClickLister for the ribbon navigation control
     */
    fun setNavigationButtonClickListener(onClickListener: OnClickListener?) {
        ribbonNavigationButton.setOnClickListener(onClickListener)
    }

    /**
     * Set the text alignment of the ribbon message
     * @param textAlignment Value TEXT_ALIGNMENT* in {@link View}
     */
    fun setRibbonTextAlignment(textAlignment: Int) {
        ribbonMessageView.textAlignment = textAlignment
    }

    /**
     * Set the ribbon text style using the provided font style key
     * @param styleSheet Style Sheet to set the ribbon style,
     * @param fontStyleKey FontStyle key to use when setting the ribbon style
     */
    fun setRibbonTextStyle(styleSheet: StyleSheet, fontStyleKey: FontStyleKey) {
        // This style sheet is used only for this call and is not stored, so setRoundedBackground
        // still reads the one from initViewStyling.
        styleSheet.getFontStyle(fontStyleKey)?.let { fontStyle ->
            FontUtil.applyFontStyle(
                ribbonMessageView,
                fontStyle
            )
        }
        styleSheet.getColor(ColorKey.COLOR_PRIMARY)?.let {
            ribbonMessageView.setTextColor(it.toInt())
        }
    }

    /**
     * Set the icon of the dismiss control.   If passing in null the control is hidden.
     * @param iconResource Resource ID for a Drawable
     */
    fun setRibbonDismissIcon(@DrawableRes iconResource: Int?) {
        // The previous dismissIconResource is kept, so a later initViewStyling applies the last
        // non-null icon and not null.
        if (iconResource == null) {
            ribbonDismissButton.apply {
                visibility = View.GONE
                setIcon(null)
            }
        } else {
            // Stored so a later initViewStyling builds the dismiss button with this icon.
            dismissIconResource = iconResource
            ribbonDismissButton.apply {
                setIcon(ContextCompat.getDrawable(context, dismissIconResource))
                visibility = View.VISIBLE
            }
        }
    }
    /**
     * Set the icon of the ribbon navigation control.   If passing in null the control is hidden.
     * @param iconResource Resource ID for a Drawable
     */
    fun setRibbonNavigationIcon(@DrawableRes iconResource: Int?) {
        if(iconResource == null) {
            ribbonNavigationButton.apply {
                visibility = View.GONE
                setIcon(null)
            }
            // Once the navigation button is gone, the text's end constraint falls back to
            // goneEndMargin. The margin is left set when the button is shown again;
            // ConstraintLayout applies goneEndMargin only while the target is GONE.
            updateMarginEnd()
        } else {
            // Stored so the icon fallback in initViewStyling uses this icon.
            navigationIconResource = iconResource
            ribbonNavigationButton.apply {
                setIcon(ContextCompat.getDrawable(context, navigationIconResource))
                visibility = View.VISIBLE
            }
        }
    }
    /**
     * Set the text shown to the user in the ribbon navigation button.
     * If passing in null the button is hidden.
     * @param textResource Resource ID of the string to show the user
     */
    fun setRibbonNavigationText(textResource: Int?) {
        if(textResource == null) {
            // Only hides the button. The previous text stays and shows again on the next non-null
            // call.
            ribbonNavigationButton.visibility = View.GONE
            updateMarginEnd()
        } else {
            val navButtonText = context.resources.getString(textResource)
            ribbonNavigationButton.apply {
                setText(navButtonText)
                visibility = View.VISIBLE
            }
        }
    }

    fun setRoundedBackground() {
        val backgroundDrawable = GradientDrawable().apply {
            cornerRadius = resources.getDimension(R.dimen.bauhaus_ribbon_border_radius)
        }
        styleSheet.getColor(ColorKey.COLOR_SECONDARY)?.let {
            backgroundDrawable.setColor(it.toInt())
        }
        // If ribbon_background cannot be loaded, both backgrounds are left as they were. The clip
        // layer is drawn over the rounded color layer.
        ContextCompat.getDrawable(context, R.drawable.ribbon_background)?.let { clipDrawable ->
            val layeredDrawable = LayerDrawable(arrayOf(backgroundDrawable, clipDrawable))
            // Clear this view's own background; the layered one goes on the inner container
            background = null
            backgroundView.background = layeredDrawable
        }
    }


    /** Sets the ribbon text's end margin used while the navigation button is gone */
    private fun updateMarginEnd() {
        // Assumes the text view's parent is a ConstraintLayout. Reassigning layoutParams makes the
        // new margin take effect on the next layout.
        with(ribbonMessageView.layoutParams as LayoutParams) {
            goneEndMargin = resources.getDimension(R.dimen.bauhaus_spacer_small).toInt()
            this@BauhausRibbon.ribbonMessageView.layoutParams = this
        }
    }
}
