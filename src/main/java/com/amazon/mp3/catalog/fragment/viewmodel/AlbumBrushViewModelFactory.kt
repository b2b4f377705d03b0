/*
 * Builds AlbumBrushViewModel instances through the ViewModel factory API. It passes on the base
 * factory's page arguments and adds the album ASIN.
 */
package com.amazon.mp3.catalog.fragment.viewmodel

import android.app.Application

import androidx.lifecycle.ViewModel

@Suppress("unchecked_cast")
class AlbumBrushViewModelFactory(
    application: Application,
    uri: String,
    nextPageToken: String?,
    isArtistUpsell: Boolean,
    supportRefinements: Boolean = false,
    activeFilterModelBrowseId: String? = null,
    refinementLists: Map<String, List<String>>? = null,
    private val albumAsin: String?
) : BrushViewModelFactory(application, uri, nextPageToken, isArtistUpsell, supportRefinements, activeFilterModelBrowseId, refinementLists) {

    /**
     * Ignores modelClass and always returns an AlbumBrushViewModel. The cast to T is unchecked,
     * which the class-level suppression covers. The base factory's activeFilterModel fills the
     * browse ID argument.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        return AlbumBrushViewModel(
            application,
            uri,
            nextPageToken,
            isArtistUpsell,
            supportRefinements,
            activeFilterModel,
            refinementLists,
            albumAsin
        ) as T
    }
}
