/*
 * Builds a BrushViewModel for a ViewModelProvider from the page URI, paging token, upsell flag,
 * refinement switch, active filter model id and refinement lists given when the factory is
 * constructed.
 */
package com.amazon.mp3.catalog.fragment.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

open class BrushViewModelFactory(
    protected val application: Application,
    protected val uri: String,
    protected val nextPageToken: String?,
    protected val isArtistUpsell: Boolean,
    protected val supportRefinements: Boolean = false,
    activeFilterModelBrowseId: String? = null,
    protected val refinementLists: Map<String, List<String>>? = null,
) :
    ViewModelProvider.Factory {
    protected val activeFilterModel: String? = activeFilterModelBrowseId

    @Suppress("unchecked_cast")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // modelClass is not consulted: every call returns a new BrushViewModel made from the
        // stored arguments, cast to the requested type.
        return BrushViewModel(application, uri, nextPageToken, isArtistUpsell, supportRefinements, activeFilterModel, refinementLists) as T
    }
}
