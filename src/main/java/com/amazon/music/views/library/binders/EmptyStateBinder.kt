/*
 * Styles and fills an EmptyStateView from an EmptyStateModel, choosing one of two layouts by
 * button type, and forwards button clicks to an optional EmptyStateActionProvider. bind applies
 * the styling first, then the title and message, then the button.
 */
package com.amazon.music.views.library.binders

import android.content.Context

import com.amazon.music.views.library.models.EmptyStateButtonType
import com.amazon.music.views.library.models.EmptyStateModel
import com.amazon.music.views.library.providers.EmptyStateActionProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.music.views.library.views.EmptyStateView

import kotlin.reflect.KClass

class EmptyStateBinder(
    private val styleSheet: StyleSheet,
    private val emptyStateActionProvider: EmptyStateActionProvider?
) : UniversalBinder<EmptyStateView, EmptyStateModel> {
    override fun getModelClass(): KClass<EmptyStateModel> =
            EmptyStateModel::class

    override fun createView(context: Context): EmptyStateView {
        return EmptyStateView(context, styleSheet)
    }

    override fun bind(view: EmptyStateView, model: EmptyStateModel) {

        // ADDSONGS gets the outline button, a bold title and smaller spacing. Every other type,
        // and a null button type, falls to the else branch with the solid button, headline title
        // and larger spacing.
        when (model.buttonType) {
            is EmptyStateButtonType.ADDSONGS -> {
                view.setButtonStyle(ButtonSizeKey.MEDIUM, ButtonStyleKey.GLASS_OUTLINE)
                view.setTitleFont(FontStyleKey.PRIMARY_BOLD)
                view.setButtonTopMargin(SpacerKey.SMALL)
                view.setPadding(SpacerKey.GIANT)
            }
            else -> {
                view.setButtonStyle(ButtonSizeKey.MEDIUM, ButtonStyleKey.SOLID)
                view.setTitleFont(FontStyleKey.HEADLINE_4)
                view.setButtonTopMargin(SpacerKey.LARGE)
                view.setPadding(SpacerKey.EPIC)
            }
        }

        view.setTitle(model.title)
        view.setMessage(model.message)

        // The button and its click listener are set only when the model has a button type. With no
        // action provider, a click does nothing.
        model.buttonType?.let { buttonType ->
            view.setButton(buttonType)
            view.setEmptyStateButtonClickListener {
                emptyStateActionProvider?.onEmptyStateButtonClicked(buttonType)
            }
        }
    }
}
