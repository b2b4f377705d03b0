/*
 * Binds refinement filter row items on top of `RefinementRowItemBinder`'s `bind`, adding an
 * optional resource id and a toggle click. Each click flips the view's selection, stores the
 * resulting state in the model through `setActive`, and then passes the model content to the
 * optional click provider.
 */
package com.amazon.music.views.library.binders

import android.content.Context
import com.amazon.music.views.library.models.FilterItemModel
import com.amazon.music.views.library.models.RefinementFilterRowItemModel
import com.amazon.music.views.library.providers.SimpleClickListenerProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.RefinementFilterRowItemView
import kotlin.reflect.KClass

class RefinementFilterRowItemBinder(
    private val styleSheet: StyleSheet,
    private val clickListenerProvider: SimpleClickListenerProvider?,
) : RefinementRowItemBinder<FilterItemModel, RefinementFilterRowItemView, RefinementFilterRowItemModel>() {

    override fun createView(context: Context): RefinementFilterRowItemView {
        return RefinementFilterRowItemView(context, styleSheet)
    }

    override fun bind(view: RefinementFilterRowItemView, model: RefinementFilterRowItemModel) {
        super.bind(view, model)
        // The model's view id is turned into an int resource id, and the step is skipped when it
        // is null.
        model.getViewId()?.let { view.setResourceId(it.toInt()) }
        view.setOnClickListener {
            // The model takes its active state from the view's flip result, and `setActive` runs
            // before the provider is called.
            model.setActive(view.flipSelection())
            clickListenerProvider?.onClick(model.content)
        }
    }

    override fun getModelClass(): KClass<RefinementFilterRowItemModel> {
        return RefinementFilterRowItemModel::class
    }
}
