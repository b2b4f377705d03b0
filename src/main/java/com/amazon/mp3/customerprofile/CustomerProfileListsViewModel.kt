/*
 * Loads profile lists page by page through BaseAndroidViewModel, and passes on a request for a
 * later page only when the last loaded page has a next-page token. The first page is always
 * requested.
 */
package com.amazon.mp3.customerprofile

import android.app.Application

import com.amazon.mp3.catalog.fragment.datasource.repository.PageDataRepository
import com.amazon.mp3.catalog.fragment.viewmodel.BaseAndroidViewModel
import com.amazon.music.views.library.models.PageGridViewModel

import org.apache.commons.lang3.StringUtils

class CustomerProfileListsViewModel(application: Application,
                                    pageDataRepo: PageDataRepository,
                                    usePagination: Boolean
) : BaseAndroidViewModel(application, pageDataRepo, usePagination) {

    companion object;

    /**
     * Example: pageIndex 0 always fetches. With pageIndex 2, a null or empty nextPageToken, or no
     * page data yet, means nothing is fetched.
     */
    override fun fetchMorePage(pageIndex: Int, pageSize: Int) {
        val pageGridViewModel = pageData.value
        val currentPageIndex = pageGridViewModel?.pageIndex
        // Only fetch beyond the first page when a next-page token exists.
        if (!StringUtils.isEmpty(pageGridViewModel?.nextPageToken) || isFirstPage(pageIndex)) {
            super.fetchMorePage(pageIndex, pageSize)
        }
    }

    /**
     * A null index counts as the first page.
     */
    private fun isFirstPage(pageIndex: Int?): Boolean {
        return pageIndex == null || pageIndex == 0
    }
}
