/*
 * Binds a ButtonNavigatorModel to a BaseButton. It sets the icon, applies a sized style with the
 * model's width, sets margins from spacer keys, sets the text, routes clicks to the URI click
 * provider using the model's target, and finally sets the enabled state.
 */
package com.amazon.music.views.library.binders

import android.content.Context
import android.view.ViewGroup

import com.amazon.music.views.library.models.ButtonNavigatorModel
import com.amazon.music.views.library.providers.BrushUriClickListenerProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.ui.foundations.views.BaseButton

import kotlin.reflect.KClass

class ButtonNavigatorBinder (
        private val styleSheet: StyleSheet,
        private val brushUriClickListenerProvider: BrushUriClickListenerProvider,
        ): UniversalBinder<BaseButton, ButtonNavigatorModel>  {
            override fun createView(context: Context): BaseButton = BaseButton(context)

            override fun bind(view: BaseButton, model: ButtonNavigatorModel) {
                // A null icon leaves whatever icon the view already shows.
                model.icon?.let { view.setIcon(it) }

                // When no builder exists for the size and style keys, styling is skipped.
                styleSheet.getButtonBuilder(model.buttonSizeKey, model.buttonStyleKey)
                    ?.withWidth(model.width)
                    ?.applyStyle(view)


                // Each missing spacer key gives a margin of 0, and the side spacer is used for
                // both left and right. For example, a side spacer of 16px, a top spacer of 8px and
                // no bottom spacer give margins of (16, 8, 16, 0).
                val horizontalMarginPx = model.sideMarginSpacer?.let {
                    styleSheet.getSpacerInPixels(it)
                } ?: 0

                val topMarginPx = model.topMarginSpacer?.let {
                    styleSheet.getSpacerInPixels(it)
                } ?: 0

                val bottomMarginPx = model.bottomMarginSpacer?.let {
                    styleSheet.getSpacerInPixels(it)
                } ?: 0

                // Margins are applied only when the view already has MarginLayoutParams. Assigning
                // the params back to layoutParams makes the view request a new layout with them.
                val params = view.layoutParams as? ViewGroup.MarginLayoutParams
                params?.setMargins(
                    horizontalMarginPx,
                    topMarginPx,
                    horizontalMarginPx,
                    bottomMarginPx
                )
                if (params != null) {
                    view.layoutParams = params
                }

                // A null text leaves the view's current text in place.
                model.text?.let {
                    view.setText(it)
                }

                // Without a target, any earlier click listener is cleared and the button is not clickable.
                model.target?.let { target ->
                    view.isClickable = true
                    view.setOnClickListener{
                        brushUriClickListenerProvider.onClick(
                            target,
                            model.viewReferenceId,
                            model.targetType
                        )
                    }
                } ?: run {
                    view.setOnClickListener(null)
                    view.isClickable = false
                }

                // The enabled state is set on its own, separate from clickability.
                view.isEnabled = model.isEnabled
            }

            override fun getModelClass(): KClass<ButtonNavigatorModel> = ButtonNavigatorModel::class
        }
