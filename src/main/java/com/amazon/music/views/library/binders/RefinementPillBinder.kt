/*
 * Binds refinement pills and updates them on state changes. `bind` sets the pill's list type,
 * falling back to FILTER when there is no parent list, then sets content, focus, click handling
 * and view id. On payload 11, `handleStateChange` refreshes the view from the model content. In
 * NAVIGATION lists, when this pill's item is selected, it also deselects every other pill in the
 * parent list and pushes each change into that pill's model.
 */
package com.amazon.music.views.library.binders

import android.content.Context
import com.amazon.music.views.library.models.RefinementPillModel
import com.amazon.music.views.library.models.enums.RefinementListType
import com.amazon.music.views.library.providers.RefinementClickListenerProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.RefinementPillView
import kotlin.reflect.KClass

class RefinementPillBinder(
    private val styleSheet: StyleSheet,
    private val clickListenerProvider: RefinementClickListenerProvider,
) : UniversalBinder<RefinementPillView, RefinementPillModel>, BaseStateChangeBinder<RefinementPillView, RefinementPillModel> {

    override fun createView(context: Context): RefinementPillView {
        return RefinementPillView(context, styleSheet)
    }

    override fun bind(view: RefinementPillView, model: RefinementPillModel) {
        view.refinementListType = model.parentRefinementListModel?.refinementListType ?: RefinementListType.FILTER
        // The click lambda captures both this model and this view, and hands both to the provider.
        view.setView(model.content, model.isFocused) {
            clickListenerProvider.onClick(model, view)
        }

        model.viewId?.let {
            // The view id is applied only when the model carries one.
            view.id = it.toInt()
        }
    }

    override fun handleStateChange(
        view: RefinementPillView,
        model: RefinementPillModel,
        payload: Any,
    ) {
        // Payloads other than 11 are ignored.
        when (payload) {
            // Payload code for an updated model
            11 ->
                model.content?.let {
                    view.updateViewFilterModel(it, model.isFocused)

                    // This check relies on `refinementListType` having been set by an earlier
                    // `bind` on this view.
                    if (view.refinementListType == RefinementListType.NAVIGATION) {
                        model.content?.let { pillItemModel ->
                            if (
                                pillItemModel
                                    .getItemModel()
                                    ?.selected == true
                            ) {
                                model.parentRefinementListModel
                                    ?.refinementList
                                    ?.let {
                                        // The `!=` comparison uses `equals()`, so this model and
                                        // any sibling equal to it are left unchanged.
                                        it.forEach { pillModel ->
                                            if (pillModel != model) {
                                                pillModel.content?.let {
                                                    // The sibling's item is marked unselected first and
                                                    // then handed to `updateFilterModel`, so that pill's
                                                    // model receives the cleared state.
                                                    it.getItemModel()?.selected = false
                                                    pillModel.updateFilterModel(it)
                                                }
                                            }
                                        }
                                    }
                            }
                        }
                    }
                }
        }
    }

    override fun getModelClass(): KClass<RefinementPillModel> {
        return RefinementPillModel::class
    }
}
