/*
 * Fills a HeaderView from a HeaderModel: bind first sets padding according to which optional text
 * lines are present, then sets each non-null text, then builds button rows. Each button is created
 * and bound through the shared ButtonBinder, and its model's changedObservable is observed with
 * lifecycleOwner so later changes reach buttonBinder.handleStateChange on that same button. Only
 * the first two rows of actionButtonRows are shown, and further rows are ignored.
 */
package com.amazon.music.views.library.binders

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.amazon.music.views.library.models.ButtonModel
import com.amazon.music.views.library.models.HeaderModel
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.music.views.library.views.HeaderView
import com.amazon.ui.foundations.views.BaseButton
import kotlin.reflect.KClass

class HeaderBinder(
    private val context: Context,
    private val styleSheet: StyleSheet,
    private val buttonBinder: ButtonBinder,
    private val lifecycleOwner: LifecycleOwner
) : UniversalBinder<HeaderView, HeaderModel> {

    override fun createView(context: Context): HeaderView {
        return HeaderView(context, styleSheet)
    }

    override fun bind(view: HeaderView, model: HeaderModel) {
        // Padding is set before the texts, using the model's nulls, so it never depends on what
        // the view showed earlier.
        setLayout(view, model)
        model.labelText?.let { view.setLabel(it, model.labelFontStyle) }
        model.headerText?.let { view.setHeadline(it, model.headerFontStyle) }
        model.primaryText?.let { view.setPrimaryText(it) }
        model.secondaryText?.let { view.setSecondaryText(it) }
        model.tertiaryText?.let { view.setTertiaryText(it) }
        // A null or empty list adds no buttons, and one row adds only row 1.
        model.actionButtonRows?.let { rows ->
            if (rows.isNotEmpty()) {
                view.addButtonRow1(
                    rows[0].mapNotNull { createBaseButton(it) }
                )
                // Only rows[0] and rows[1] are ever read, so a third row never appears.
                if (rows.size > 1) {
                    view.addButtonRow2(
                        rows[1].mapNotNull { createBaseButton(it) }
                    )
                }
            }
        }
    }

    // Bottom padding of each text line is only applied when another text line follows it.
    private fun setLayout(view: HeaderView, model: HeaderModel) {
        // Side padding is marginSpace plus columnSpace, each counted as 0 when missing; for
        // example 16 + 8 gives 24 pixels on the left and right.
        val horizontalPadding = (styleSheet.getGridSize(context)?.marginSpace ?: 0) +
            (styleSheet.getGridSize(context)?.columnSpace ?: 0)

        val microPadding = styleSheet.getSpacerInPixels(SpacerKey.MICRO)?: 0
        val topPadding = styleSheet.getSpacerInPixels(SpacerKey.LARGE)?: 0
        // With an image the top padding is twice the EPIC spacer, so EPIC 32 gives 64; without one
        // it is LARGE, and the bottom is LARGE in both cases.
        val imageTopPadding = (styleSheet.getSpacerInPixels(SpacerKey.EPIC)?: 0) * 2
        view.setPadding(
            horizontalPadding,
            if (model.imageUrl != null) imageTopPadding else topPadding,
            horizontalPadding,
            topPadding
        )
        model.labelText?.let{ view.setLabelPadding(0, 0, 0, microPadding) }
        model.headerText?.let {
            // The headline gets MICRO below it if any of primary, secondary or tertiary text is
            // present.
            view.setHeaderTextPadding(
                0, 0, 0,
                if (model.primaryText != null || model.secondaryText != null || model.tertiaryText != null) microPadding
                else 0
            )
        }
        model.primaryText?.let {
            view.setPrimaryTextPadding(
                0, 0, 0,
                if (model.secondaryText != null || model.tertiaryText != null) microPadding
                else 0
            )
        }
        model.secondaryText?.let {
            view.setSecondaryTextPadding(
                0, 0, 0,
                if (model.tertiaryText != null) microPadding
                else 0
            )
        }
    }

    private fun createBaseButton(model: ButtonModel): BaseButton?{
        val button = buttonBinder.createView(context)
        buttonBinder.bind(button, model)
        // Each bind builds new buttons and registers a new observer for each one.
        observeModelChanges(model, button)
        return button
    }

    private fun observeModelChanges(model: ButtonModel, view: BaseButton){
        model.changedObservable.observe(lifecycleOwner){ payload ->
            buttonBinder.handleStateChange(view, model, payload)
        }
    }


    override fun getModelClass(): KClass<HeaderModel> =
            HeaderModel::class

}
