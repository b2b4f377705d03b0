/*
 * Styles a MultiStateButtonView's inner button from the model's size and style keys, sets margins
 * and a click handler, then shows either the primary or the secondary text. Later state changes
 * with payload 5 only swap the text and keep the style, margins and listener from the full bind.
 */
package com.amazon.music.views.library.binders

import android.content.Context
import androidx.constraintlayout.widget.ConstraintLayout
import com.amazon.music.views.library.models.MultiStateButtonModel
import com.amazon.music.views.library.providers.MultiStateButtonClickListenerProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.MultiStateButtonView
import com.amazon.ui.foundations.views.BaseButton

/**
 * A binder that sets up a [MultiStateButtonView], with a [BaseButton] inside using the designated Button Size and Style provided by the [MultiStateButtonModel].
 */

class MultiStateButtonBinder(
    private val styleSheet: StyleSheet,
    private val clickListenerProvider: MultiStateButtonClickListenerProvider
) : BaseStateChangeBinder<MultiStateButtonView, MultiStateButtonModel> {
    override fun getModelClass() = MultiStateButtonModel::class

    override fun createView(context: Context) = MultiStateButtonView(context)

    override fun bind(view: MultiStateButtonView, model: MultiStateButtonModel) {

        // No style is applied when the style sheet has no builder for this size and style pair.
        val styleBuilder = styleSheet.getButtonBuilder(model.buttonSizeKey, model.buttonStyleKey)
        styleBuilder?.applyStyle(view.button)

        // apply the margins given by the model's spacers
        val sideMargin = model.sideMarginSpacer?.let { styleSheet.getSpacerInPixels(it) } ?: 0
        // A missing spacer gives a zero margin; margins are set only for ConstraintLayout params,
        // and the bottom margin is always zero.
        val topMargin = model.topMarginSpacer?.let { styleSheet.getSpacerInPixels(it) } ?: 0
        (view.layoutParams as? ConstraintLayout.LayoutParams)?.setMargins(sideMargin, topMargin, sideMargin, 0)

        // The provider receives both the model and the clicked button.
        view.button.setOnClickListener { clickListenerProvider.onClick(model, it) }

        bindText(view, model)
        view.isEnabled = model.isEnabled
    }

    /**
     * Only payload 5 is handled, by rebinding the text; any other payload changes nothing.
     */
    override fun handleStateChange(view: MultiStateButtonView, model: MultiStateButtonModel, payload: Any) {
        when (payload ){
            5 -> bindText(view, model)
        }
    }

    private fun bindText(view: MultiStateButtonView, model: MultiStateButtonModel) {
        val text = if (model.showPrimary) model.primaryText else model.secondaryText
        view.button.setText(text)
    }

}
