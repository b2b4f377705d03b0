/*
 * Radio-style refinement row in which initViewStyling inflates the layout, applies the primary and
 * secondary fonts, adds vertical margins and builds the radio icons. Selection state lives in the
 * radio button's isActive flag. flipSelection can only turn selection on, never off.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.content.res.AppCompatResources
import com.amazon.music.views.library.R
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.views.BaseButton

class RefinementFilterRowItemView(context: Context,
                                  styleSheet: StyleSheet) :
        RefinementRowItemView(context, styleSheet) {
    override val titleTextView: TextView by lazy { findViewById<TextView>(R.id.title) }
    override val subTitleTextView: TextView by lazy { findViewById<TextView>(R.id.sub_title) }
    private val radioButton: BaseButton by lazy { findViewById<BaseButton>(R.id.radio_button) }

    /**
     * initViewStyling inflates the layout itself, so it has to run before anything reads the lazy
     * views.
     */
    init {
        initViewStyling()
        orientation = LinearLayout.HORIZONTAL
    }

    override fun setIsSelected(isSelected: Boolean) {
        radioButton.isActive = isSelected
    }

    protected fun initViewStyling() {
        // When inflate is given a root to attach to, it returns that root, so view is this row and
        // the margins below go on the row's own layout params.
        val view = LayoutInflater
                .from(context)
                .inflate(R.layout.dmmviewlibrary_refinement_filter_row_item, this)

        styleSheet.getFontStyle(FontStyleKey.PRIMARY)?.let { FontUtil.applyFontStyle(titleTextView, it) }
        styleSheet.getFontStyle(FontStyleKey.SECONDARY)?.let { FontUtil.applyFontStyle(subTitleTextView, it) }

        // The MINI spacer becomes both the top and the bottom margin; nothing is changed if the
        // style sheet has no such spacer.
        val cellPadding = styleSheet.getSpacerInPixels(SpacerKey.MINI)
        cellPadding?.toInt()?.let { padding ->
            // Set cell vertical margin
            val layoutParams = (view.layoutParams as LinearLayout.LayoutParams)
            layoutParams.topMargin = padding
            layoutParams.bottomMargin = padding
            view.requestLayout()
        }

        // The builder gets the unchecked icon as its normal icon, the checked icon as its active
        // icon and the ACCENT style as its active style. Each step is skipped when its drawable,
        // style or builder is null.
        val radioButtonOffDrawable =
                AppCompatResources.getDrawable(context, R.drawable.ic_action_radiouncheck)
        val radioButtonOnDrawable =
                AppCompatResources.getDrawable(context, R.drawable.ic_action_radiocheck)
        val iconStyles = styleSheet.getIconStyle(IconStyleKey.ACCENT)
        val primaryBuilder = styleSheet.getIconBuilder(IconSizeKey.SMALL, IconStyleKey.PRIMARY)
        radioButtonOffDrawable?.let { primaryBuilder?.withIcon(it) }
        radioButtonOnDrawable?.let { primaryBuilder?.withActiveIcon(it) }
        iconStyles?.let { primaryBuilder?.withActiveStyle(it) }
        primaryBuilder?.applyStyle(radioButton)
        // The radio button is non-clickable, so it does not take taps itself and only
        // setIsSelected changes it.
        radioButton.button.isClickable = false
    }

    /**
     * An inactive button is selected and true is returned; an active one is re-set to its current
     * state and that state is returned, so this never deselects.
     */
    fun flipSelection(): Boolean{
        if(!radioButton.isActive){
            setIsSelected(true)
            return true
        }
        setIsSelected(radioButton.isActive)
        return radioButton.isActive
    }

    /**
     * Assigns the view id used to look this row up.
     */
    fun setResourceId(resourceId: Int) {
        this.id = resourceId
    }

}
