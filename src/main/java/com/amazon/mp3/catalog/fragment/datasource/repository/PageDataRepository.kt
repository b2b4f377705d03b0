/*
 * Base repository that hands page requests straight to its PageViewModelDao. Subclasses reuse the
 * same dao and cast it to a narrower type for their own operations.
 */
package com.amazon.mp3.catalog.fragment.datasource.repository

import com.amazon.mp3.catalog.fragment.datasource.dao.PageViewModelDao
import com.amazon.mp3.catalog.fragment.viewmodel.FetchType
import com.amazon.music.views.library.models.PageGridViewModel
import io.reactivex.Single

/**
 * PageDataRepository is the base class for other repositories.
 */

open class PageDataRepository(modelDao: PageViewModelDao) {

    protected var modelDao: PageViewModelDao = modelDao
        /**
         * Only this class can reassign the dao; subclasses can read it but not replace it.
         */
        private set

    /**
     * Subclasses override this to change how a page is loaded.
     */
    open fun fetchPageViewModels(
        pageIndex: Int,
        pageSize: Int,
        fetchType: FetchType,
        nextPageToken: String? = null
    ) : Single<PageGridViewModel> = modelDao.fetchViewModelItems(pageIndex, pageSize, fetchType, nextPageToken)
}
