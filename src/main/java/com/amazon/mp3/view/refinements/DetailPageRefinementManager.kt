package com.amazon.mp3.view.refinements

import android.view.View
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.amazon.mp3.actionbar.BaseViewsFilterActionBarManager
import com.amazon.mp3.catalog.fragment.AbstractBaseViewsFragment
import com.amazon.mp3.catalog.fragment.viewmodel.BaseViewsRefinementManager
import com.amazon.music.views.library.models.FilterCollectionModel
import com.amazon.music.views.library.models.FilterModel
import com.amazon.music.views.library.models.RefinementPillModel
import com.amazon.music.views.library.providers.RefinementCallback
import com.amazon.music.views.library.styles.StyleSheet

/**
 *  Refinement manager for detail pages.
 *
 *  It handles refinement callback events by updating the [BaseViewsRefinementManager] and the
 *  [BaseViewsFilterActionBarManager], forwards the events to an optional additional callback handler
 *  and shows the refinement overflow for the sort and audio quality collections.
 *
 *  [DetailPageRefinementManager] is lifecycle aware and releases its references when destroyed.
 */
class DetailPageRefinementManager(
    private var onSelectedRefinementListUpdatedListener: () -> Unit
): RefinementCallback, DefaultLifecycleObserver {

    var refinementsManager: BaseViewsRefinementManager? = null
    var refinementOverflowManager: BaseViewsRefinementOverflowManager? = null
        /**
         * Only initializeOverflowManager assigns this.
         */
        private set

    var additionalCallbackHandler: RefinementCallback? = null
    var actionBarManager: BaseViewsFilterActionBarManager? = null

    /**
     * RefinementCallback to handle nested filter item click events
     *
     * @param filterModel data model of the clicked item
     */
    override fun onChildFilterClick(filterModel: FilterModel) {
        additionalCallbackHandler?.onChildFilterClick(filterModel)
    }

    /**
     * RefinementCallback to handle filter item click events
     *
     * @param model data model of the clicked item
     */
    override fun onClick(model: RefinementPillModel, view: View?) {
        // Pills without content return before anything is forwarded to additionalCallbackHandler.
        val content = model.content ?: return
        if (content.isCollection()) {
            val collection = content.collectionModel ?: return
            // Handle collection pill style
            if (collection.title == RefinementFilterType.getDisplayName(RefinementFilterType.SORT) ||
                collection.title == RefinementFilterType.getDisplayName(RefinementFilterType.AUDIO_QUALITY)) {
                // Collections are recognised by display title, so only Sort and Audio Quality open
                // an overflow, and nothing shows until initializeOverflowManager has run. The
                // trailing block pushes every non-null filter into the selected set.
                refinementOverflowManager?.showRefinementOverflow(
                    collection, view, SingleSelectRefinementOverflowSession(collection)
                ) {
                    collection.filters
                        .filterNotNull()
                        .forEach { filter ->
                            refinementsManager?.updateSelectedFilterSet(filter)
                        }
                    onSelectedRefinementListUpdatedListener()
                    model.updateFilterModel(collection)
                }
            }
        } else {
            // Handle item pill style
            val item = content.itemModel ?: return
            // The listener is asked with the proposed new state. Returning true vetoes the toggle
            // and also skips forwarding to additionalCallbackHandler, while a null manager or
            // listener lets the toggle go ahead.
            refinementsManager?.changedListener?.shouldOverrideSelectionChange(item.title, !item.selected)?.let { isOverridden ->
                if (isOverridden) {
                    return
                }
            }
            // The item is toggled first so the pill model and the selected set both see the new
            // state before the listener fires.
            item.selected = !item.selected
            model.updateFilterModel(item)
            refinementsManager?.updateSelectedFilterSet(item)
            onSelectedRefinementListUpdatedListener()
        }

        additionalCallbackHandler?.onClick(model, view)
    }

    /**
     * RefinementCallback to handle filter collection reset event
     *
     * @param model data model of the reset collection
     */
    override fun onFiltersReset(model: FilterCollectionModel) {
        additionalCallbackHandler?.onFiltersReset(model)
    }

    /**
     * RefinementCallback to handle whole widget reset event
     */
    override fun onFiltersReset() {
        // A veto cancels the whole reset, including forwarding and the list-updated notification.
        if (refinementsManager?.changedListener?.shouldOverrideResetFilters() == true) {
            return
        }
        refinementsManager?.resetRefinementFilters()
        actionBarManager?.refreshActionBarFilters()
        actionBarManager?.shouldShowExposedRefinementList()

        additionalCallbackHandler?.onFiltersReset()
        onSelectedRefinementListUpdatedListener()
    }

    /**
     * Initialize the overflowManager. The initialization must be called explicitly.
     */
    fun initializeOverflowManager(fragment: AbstractBaseViewsFragment, styleSheet: StyleSheet) {
        refinementOverflowManager = BaseViewsRefinementOverflowManager(fragment, styleSheet, this)
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        refinementsManager = null
        actionBarManager = null
        additionalCallbackHandler = null
        refinementOverflowManager = null
        // The listener is swapped for a no-op rather than nulled, so a callback arriving after
        // destroy does nothing and the captured listener is released.
        onSelectedRefinementListUpdatedListener = {}
    }
}
