/*
 * Extension functions that lay out and style the stage toolbar. One pins the audio/video toggle
 * view to every side of its constraint layout, which centres it. Two put a small glass icon on an
 * optional button and set one margin. A plain function applies fonts, sizes and a colour to the
 * header title and subtitle. Each step is skipped when its view, drawable or style value is null,
 * and the functions share no state.
 */
package com.amazon.mp3.view.stage.extensions

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.util.ScreenUtil
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.FontSizeKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.views.BaseButton

fun Toolbar.attachToToolbarLayout(toolBar: ConstraintLayout, activity: Activity) {

    // The view must exist and be a LinearLayout, or the cast throws.
    val id = (toolBar.findViewById<View>(R.id.audioVideoToggleView) as LinearLayout).id
    val constraintSet = ConstraintSet()
    constraintSet.constrainHeight(id, ConstraintSet.WRAP_CONTENT)
    constraintSet.constrainWidth(id, ConstraintSet.WRAP_CONTENT)
    // Pinning both start and end to the parent with zero margins centres the wrap-content view
    // horizontally.
    constraintSet.connect(
        id,
        ConstraintSet.START,
        ConstraintSet.PARENT_ID,
        ConstraintSet.START,
        0
    )
    constraintSet.connect(
        id,
        ConstraintSet.END,
        ConstraintSet.PARENT_ID,
        ConstraintSet.END,
        0
    )
    // The top and bottom pair does the same vertically.
    constraintSet.connect(
        id,
        ConstraintSet.TOP,
        ConstraintSet.PARENT_ID,
        ConstraintSet.TOP,
        0
    )
    constraintSet.connect(
        id,
        ConstraintSet.BOTTOM,
        ConstraintSet.PARENT_ID,
        ConstraintSet.BOTTOM,
        0
    )
    constraintSet.applyTo(toolBar)

}

/**
 * The icon and margin are applied only when both the drawable and the button exist. If the style
 * builder is null, the margin is still set.
 */
fun Toolbar.initAlexaButtonStyle(styleSheet: StyleSheet, alexaButton: BaseButton?, context: Context) {
    val builder = styleSheet.getIconBuilder(IconSizeKey.SMALL, IconStyleKey.GLASS)
    val icon = context.getDrawable(com.amazon.music.curate.R.drawable.ic_alexa_bauhaus)
    if (icon != null) {
        if (alexaButton != null) {
            builder?.withIcon(icon)?.applyStyle(alexaButton)
            // The cast requires margin-capable layout params. Only the end (right) margin is set,
            // to spacer_20, with the fraction truncated.
            val params = alexaButton.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(
                0,
                0,
                resources.getDimension(com.amazon.music.find.R.dimen.spacer_20).toInt(),
                0
            )
            // The params are assigned back so the view takes the new margin.
            alexaButton.layoutParams = params
        }
    }
}

fun Toolbar.initStageBackButtonStyle(styleSheet: StyleSheet, backButton: BaseButton?, context: Context) {
    val builder = styleSheet.getIconBuilder(IconSizeKey.SMALL, IconStyleKey.GLASS)
    val icon = context.getDrawable(com.amazon.music.find.R.drawable.ic_chevron_caretdown)
    if (icon != null) {
        if (backButton != null) {
            builder?.withIcon(icon)?.applyStyle(backButton)
            // A missing spacer counts as 0. For example, LARGE 24 px and SMALL 8 px give a
            // landscape left margin of 32 px.
            val iconSpacingHide = styleSheet.getSpacerInPixels(SpacerKey.LARGE)?.toInt() ?: 0
            val closeSpacingHide = styleSheet.getSpacerInPixels(SpacerKey.SMALL)?.toInt() ?: 0
            // Portrait uses the fixed spacer_20 dimension instead of the style-sheet spacers.
            val leftMargin = when (ScreenUtil.isPortrait()) {
                true -> resources.getDimension(com.amazon.music.find.R.dimen.spacer_20).toInt()
                false -> iconSpacingHide + closeSpacingHide
            }
            val params = backButton.layoutParams as ViewGroup.MarginLayoutParams
            params.setMargins(
                leftMargin,
                0,
                0,
                0
            )
            backButton.layoutParams = params
        }
    }
}

/**
 * Each of the four values is applied only if the style sheet returns it and the target view is
 * non-null.
 */
fun initStageHeaderStyle(styleSheet: StyleSheet, headerTitle: TextView?, headerSubtitle: TextView?) {
    styleSheet.getFontStyle(FontStyleKey.LABEL)?.let {
        if (headerTitle != null) {
            FontUtil.applyFontStyle(headerTitle, it)
        }
    }

    // The style colour is converted to an Int, as setTextColor expects.
    styleSheet.getColor(ColorKey.COLOR_PRIMARY)?.toInt()?.let {
        headerTitle?.setTextColor(it)
    }

    styleSheet.getFontStyle(FontStyleKey.PRIMARY_GLASS)?.let {
        if (headerSubtitle != null) {
            FontUtil.applyFontStyle(headerSubtitle, it)
        }
    }

    // The subtitle size is set after its font style, so it is the last size applied.
    styleSheet.getFontSize(FontSizeKey.BODY_2)?.let {
        if (headerSubtitle != null) {
            FontUtil.applyFontSize(headerSubtitle, it)
        }
    }
}
