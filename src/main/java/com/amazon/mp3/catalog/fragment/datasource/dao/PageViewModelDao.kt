package com.amazon.mp3.catalog.fragment.datasource.dao

import com.amazon.mp3.catalog.fragment.viewmodel.FetchType
import com.amazon.music.views.library.models.PageGridViewModel
import io.reactivex.Single

/**
 * Source of the page grid models that a PageDataRepository hands to its view model, one page
 * per call.
 */
interface PageViewModelDao {

    fun fetchViewModelItems(
        pageIndex: Int,
        pageSize: Int,
        fetchType: FetchType,
        nextPageToken: String? = null
    ): Single<PageGridViewModel>

    /**
     * Number of items a page holds when the caller doesn't ask for another size.
     */
    fun getDefaultPageSize(): Int = DEFAULT_PAGE_SIZE

    companion object {
        const val DEFAULT_PAGE_SIZE = 20
    }
}
