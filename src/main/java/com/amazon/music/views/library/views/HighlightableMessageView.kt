/*
 * Shows a centered message with an optional call-to-action button below it, inside a row sized for
 * a RecyclerView. Construction inflates the layout. Styling, margins, button look and button text
 * are then applied through separate calls from the caller, each reading sizes, colors or fonts
 * from the style sheet. The button stays hidden or shown only through setButton and
 * setButtonVisibility.
 */
package com.amazon.music.views.library.views

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.amazon.music.views.library.R
import com.amazon.music.views.library.models.HighlightableMessageModel
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.ColorKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.music.views.library.utils.StringUIUtils
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.views.BaseButton

class HighlightableMessageView(context: Context, private val styleSheet: StyleSheet) :
    MessageView(context) {

    private val button: BaseButton by lazy { findViewById(R.id.message_view_button) }

    init {
        // RecyclerView layout params: full parent width, height of the content.
        layoutParams = RecyclerView.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The lazy button lookup depends on this inflation having happened.
        LayoutInflater.from(context).inflate(R.layout.dmmviewlibrary_empty_state_view, this)
    }

    fun setButtonVisibility(visible: Boolean) {
        button.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Only views with margin layout params are changed; any other view is left untouched without
     * error.
     */
    private fun initTopMargin(viewToModify: View, topMargin: Int) {
        (viewToModify.layoutParams as? ViewGroup.MarginLayoutParams)?.let { layoutParams ->
            layoutParams.topMargin = topMargin
            viewToModify.requestLayout()
        }
    }

    /**
     * Sets a LARGE spacer below, a HUGE spacer above only when the model is empty (0 above
     * otherwise), and zeroes the side margins; a non-empty model therefore sits flush with the
     * item above.
     */
    fun initMargin(view: View, model: HighlightableMessageModel) {
        val topMargin =
            styleSheet.getSpacerInPixels(SpacerKey.HUGE) ?: 0
        val bottomMargin =
            styleSheet.getSpacerInPixels(SpacerKey.LARGE) ?: 0
        (view.layoutParams as? ViewGroup.MarginLayoutParams)?.let { layoutParams ->
            layoutParams.bottomMargin = bottomMargin
            layoutParams.topMargin = if (!model.isEmpty) 0 else topMargin
            layoutParams.leftMargin = 0
            layoutParams.rightMargin = 0
            view.requestLayout()
        }
    }

    fun initStyling() {
        styleSheet.getColor(ColorKey.COLOR_PRIMARY)?.let {
            mMessageText.setTextColor(it.toInt())
        }
        // Lifting the width cap lets the text span the full view so centered alignment applies
        // across it.
        mMessageText.maxWidth = Int.MAX_VALUE
        mMessageText.gravity = Gravity.CENTER
        mMessageText.textAlignment = View.TEXT_ALIGNMENT_CENTER

        styleSheet.getFontStyle(FontStyleKey.PRIMARY)?.let { fontStyle ->
            FontUtil.applyFontStyle(mMessageText, fontStyle)
        }
        mMessageText.setPadding(0, 0, 0, 0)
        // Side padding is marginSpace plus three columnSpace units; for example marginSpace 16 and
        // columnSpace 24 give 16 + 72 = 88 on each side, and a missing grid size gives 0.
        setPadding(
            (styleSheet.getGridSize()?.marginSpace ?: 0) + 3 * (styleSheet.getGridSize()?.columnSpace ?: 0),
            0,
            (styleSheet.getGridSize()?.marginSpace ?: 0) + 3 * (styleSheet.getGridSize()?.columnSpace ?: 0),
            0
        )
    }

    fun setButtonStyle(buttonSize: ButtonSizeKey, buttonStyle: ButtonStyleKey) {
        // If the sheet has no builder for this size and style pair, the button keeps its current
        // look.
        styleSheet.getButtonBuilder(buttonSize, buttonStyle)?.applyStyle(button)
    }

    fun setMessage(text: String, stringToHighlight: String?, colorKey: Int?) {
        if (stringToHighlight == null || colorKey == null) {
            mMessageText.text = text
        }
        mMessageText.text =
            StringUIUtils.highlightedMessage(text, stringToHighlight, colorKey)
    }

    /**
     * A spacer missing from the sheet yields a zero top margin.
     */
    fun setButtonTopMargin(spacerKey: SpacerKey) = initTopMargin(
        button, styleSheet.getSpacerInPixels(spacerKey) ?: 0
    )

    /**
     * Setting the text also shows the button.
     */
    fun setButton(buttonString: String) {
        button.setText(buttonString)
        setButtonVisibility(true)
    }

    fun setButtonClickListener(onClickListener: OnClickListener) = button.setOnClickListener(onClickListener)
}
