/*
 * Contract for loading page grid models by uri and for checking and clearing what is cached per
 * uri, with every result wrapped in an RxJava 3 Observable.
 */
package com.amazon.mp3.catalog.fragment.datasource.repository

import com.amazon.music.views.library.models.PageGridViewModel
import io.reactivex.rxjava3.core.Observable

interface PageModelDataRepository {

    /**
     * The next page is chosen by nextPageToken, and browseId narrows the request.
     */
    fun fetchPageFromNetworkWithBrowseId(
        uri: String,
        nextPageToken: String?,
        browseId: String?
    ): Observable<PageGridViewModel>

    /**
     * The refinements map keys to lists of selected values, and it may be null.
     */
    fun fetchPageFromNetworkWithRefinements(
        uri: String,
        nextPageToken: String?,
        refinementLists: Map<String, List<String>>?
    ): Observable<PageGridViewModel>

    /**
     * The getCached flag lets the caller ask for the cached copy of the first page.
     */
    fun fetchInitPageGridData(
        uri: String,
        nextPageToken: String?,
        isArtistUpsell: Boolean,
        getCached: Boolean,
        refinementLists: Map<String, List<String>>?
    ): Observable<PageGridViewModel>

    /**
     * The nextPageToken here is non-null, unlike in the initial fetch.
     */
    fun fetchMorePageGridData(
        pageIndex: Int,
        nextPageToken: String,
        isArtistUpsell: Boolean,
        uri: String,
        refinementLists: Map<String, List<String>>?
    ): Observable<PageGridViewModel>

    /**
     * Emits whether the page data stored for uri is out of date.
     */
    fun isPageGridDataExpired(uri: String): Observable<Boolean>

    fun invalidateCachedPageGridData(uri: String): Observable<Boolean>
}
