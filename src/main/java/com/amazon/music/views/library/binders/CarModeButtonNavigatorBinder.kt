/*
 * Binds a car-mode navigator row. It builds the view with the style sheet, sets the title, sends
 * taps on its more button to the see-more provider, and hides the divider on the last item.
 */
package com.amazon.music.views.library.binders

import android.content.Context

import com.amazon.music.views.library.models.CarModeButtonNavigatorModel
import com.amazon.music.views.library.providers.SeeMoreProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.CarModeButtonNavigatorView

import kotlin.reflect.KClass

class CarModeButtonNavigatorBinder(
    private val styleSheet: StyleSheet,
    private val seeMoreProvider: SeeMoreProvider?
) :
    UniversalBinder<CarModeButtonNavigatorView, CarModeButtonNavigatorModel> {

    override fun createView(context: Context): CarModeButtonNavigatorView {
        return CarModeButtonNavigatorView(context, styleSheet)
    }

    override fun bind(view: CarModeButtonNavigatorView, model: CarModeButtonNavigatorModel) {
        view.setTitle(model.text)
        // With no provider the tap does nothing. The third argument is always null here.
        view.setMoreButtonOnClickListener {
            seeMoreProvider?.onSeeMoreClick(model.target, model.viewReferenceId, null)
        }
        // This only ever hides the divider. For other items its visibility is left as it is.
        if (model.isLastItem) {
            view.hideDivider()
        }
    }

    override fun getModelClass(): KClass<CarModeButtonNavigatorModel> {
        return CarModeButtonNavigatorModel::class
    }
}
