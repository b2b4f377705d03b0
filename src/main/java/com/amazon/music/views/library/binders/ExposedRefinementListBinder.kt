/*
 * Binds an ExposedRefinementListModel to an ExposedRefinementListView whose adapter shows
 * refinement pills, reuses that adapter across binds, and reports each render to an optional
 * content-viewed listener. The model also serves as the view's scroll state listener: the view's
 * scroll offset is restored from the model and then tracked by it. handleStateChange redoes this
 * on visibility changes without a full bind.
 */
package com.amazon.music.views.library.binders

import android.content.Context
import android.view.View

import com.amazon.music.uicontentview.ContentViewedListener
import com.amazon.music.views.library.BR
import com.amazon.music.views.library.models.ExposedRefinementListModel
import com.amazon.music.views.library.providers.RefinementClickListenerProvider
import com.amazon.music.views.library.recyclerview.BaseViewModelAdapterProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.ExposedRefinementListView

import kotlin.reflect.KClass

class ExposedRefinementListBinder(
    private val styleSheet: StyleSheet,
    private val refinementClickListenerProvider: RefinementClickListenerProvider,
    private val adapterProvider: BaseViewModelAdapterProvider,
    private val contentViewedListener: ContentViewedListener? = null
) : BaseStateChangeBinder<ExposedRefinementListView, ExposedRefinementListModel> {

    override fun getModelClass(): KClass<ExposedRefinementListModel> =
            ExposedRefinementListModel::class

    override fun createView(context: Context): ExposedRefinementListView {
        return ExposedRefinementListView(context).apply {
            init(styleSheet)
        }
    }

    override fun handleStateChange(view: ExposedRefinementListView, model: ExposedRefinementListModel, payload: Any) {
        // Only a visibility change is handled; other payloads change nothing.
        when (payload) {
            // When the view becomes visible, the saved offset is applied first and the model is
            // attached after it. For any other visibility the listener is removed, so the model
            // stops receiving scroll changes.
            BR.visibility -> {
                if (model.visibility == View.VISIBLE) {
                    /* Set the offset first, then listen to scroll state changes from the RecyclerView.
                     */
                    view.setScrollState(model.scrollOffset)
                    view.scrollStateListener = model
                } else {
                    /* If we're not visible, disconnect the listener
                     */
                    view.scrollStateListener = null
                }
                /* If setting to visible, refresh the adapter so the bound items are up-to-date.
                 */
                if (model.visibility == View.VISIBLE) {
                    view.adapter?.notifyDataSetChanged()
                }
                view.visibility = model.visibility
            }
        }
    }

    override fun bind(view: ExposedRefinementListView, model: ExposedRefinementListModel) {
        view.updateStyle(styleSheet, model.refinementListType)
        // An existing adapter gets the new list, or an empty list if the model has none. The elvis
        // branch runs when the let yields null, as it does when the view has no adapter, and it
        // builds a new adapter only if the model has a list.
        view.adapter?.let {
            adapterProvider.updateItems(it, model.refinementList ?: listOf())
        } ?: model.refinementList?.let {
            view.adapter = adapterProvider.getAdapter(it, RefinementPillBinder(styleSheet, refinementClickListenerProvider))
        }
        // Focus is set from the model, or cleared when the model has none.
        model.focusedModel?.let {
            view.setFocusedState(it)
        } ?: view.clearFocusedState()
        view.setScrollState(model.scrollOffset)
        view.scrollStateListener = model
        view.visibility = model.visibility
        model.viewReferenceId?.let {
            reportContentView(it, model.getFilterModels().size)
        }
    }

    /**
     * Reports the whole filter list as viewable. For example, 5 filters give first index 0, last
     * index 4 and 5 accessible, while 0 filters give last index -1. Nothing is reported without a
     * listener, and bind only reports when the model has a view reference id.
     */
    private fun reportContentView(identifier: String, numItemsAccessible: Int) {
        contentViewedListener?.onItemRendered(identifier, hashMapOf<String, String>().apply {
            put("blockRef", identifier)
            put("firstViewableIndex", 0.toString())
            put("lastViewableIndex", (numItemsAccessible - 1).toString())
            put("numItemsAccessible", numItemsAccessible.toString())
        })
    }
}
