/*
 * Supplies the filter action bar with page details for a library list by inspecting the items in
 * the RecyclerView's UniversalAdapter. The refinement filters and the filter button's target come
 * from the first ExposedRefinementListModel among those items. Page components move into the top
 * app bar once that item sits under the action bar. The title appears only after
 * setDisplayTitle(true); artwork and content metadata are always null, and the filter and context
 * buttons are never shown.
 */
package com.amazon.mp3.catalog.fragment.provider

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.amazon.mp3.actionbar.BaseViewsFilterActionBarManager
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.models.ExposedRefinementListModel
import com.amazon.music.views.library.models.FilterModel
import com.amazon.music.views.library.recyclerview.adapters.UniversalAdapter

class InfoProviderLibraryImpl(val actionBarHeight: Int, private val recyclerView: RecyclerView?) :
    BaseViewsFilterActionBarManager.InfoProvider {
    /**
     * Returned as is by getTitle, and shown only when displayTitle is true.
     */
    var titleText: String? = null
    private var displayTitle = false

    fun setDisplayTitle(displayTitle: Boolean) {
        this.displayTitle = displayTitle
    }

    override fun shouldDisplayPageComponentsInTopAppBar(actionBarHeight: Int): Boolean {
        // Without a recycler view or a LinearLayoutManager, page components stay out of the app
        // bar.
        val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager ?: return false

        val refinementPosition = findPositionOfRefinementList()
        // A null position, which happens when there is no UniversalAdapter, also yields false.
        return refinementPosition?.let {
            BaseViewsFilterActionBarManager.isTargetViewUnderActionBarView(
                it,
                actionBarHeight,
                layoutManager
            )
        } ?: false
    }

    override fun getRefinementFilterModels(): List<FilterModel> {
        val refinementListModel = getRefinementListModel()
        return refinementListModel?.filterModels ?: emptyList()
    }

    override fun getFilterButtonClickDestination(): Int? {
        val adapter = recyclerView?.adapter as? UniversalAdapter
        // Yields null without a UniversalAdapter or an item list. If the list has no refinement
        // model, indexOfFirst gives -1.
        val dataModels = adapter?.items as? List<*> ?: return null

        return dataModels.indexOfFirst { it is ExposedRefinementListModel }
    }

    override fun getRefinementListModel(): ExposedRefinementListModel? {
        val adapter = recyclerView?.adapter as? UniversalAdapter
        val dataModels = adapter?.items as? List<*> ?: return null

        // When several refinement models are present, only the first one counts.
        return dataModels.find { it is ExposedRefinementListModel } as? ExposedRefinementListModel
    }

    override fun shouldDisplayFilterAndContextButtons(): Boolean {
        return false
    }

    override fun shouldDisplayTitle(): Boolean {
        return displayTitle
    }

    override fun getTitle(): String? {
        return titleText
    }

    override fun getContentMetadata(): ContentMetadata? {
        return null
    }

    private fun findPositionOfRefinementList(): Int? {
        val adapter = recyclerView?.adapter as? UniversalAdapter
        return (adapter?.items as? List<*>)?.indexOfFirst { it is ExposedRefinementListModel }
    }

    override fun getArtworkUrl(): String? {
        return null
    }
}
