/*
 * Forwards filter, sort, source-choice and reset requests from a page to its view-model DAO, after
 * casting the inherited modelDao to RefinablePageViewModelDao; if that cast fails, each call does
 * nothing and getDataSource returns null.
 */
package com.amazon.mp3.catalog.fragment.datasource.repository

import com.amazon.mp3.catalog.fragment.datasource.dao.RefinablePageViewModelDao
import com.amazon.mp3.library.refinement.Refinable
import com.amazon.mp3.library.refinement.datasource.RefinableDataSource
import com.amazon.mp3.library.refinement.filter.Filter
import com.amazon.mp3.library.refinement.sort.Sort

class RefinablePageDataRepository<R, D>(
    modelDao: RefinablePageViewModelDao<R, D>
) : PageDataRepository(modelDao) where R : Refinable, D : RefinableDataSource<R, *> {
    suspend fun <F : Filter<R, *, D>> addFilter(filter: F) {
        (modelDao as? RefinablePageViewModelDao<R, D>)?.addFilter(filter)
    }

    suspend fun <F : Filter<R, *, D>> removeFilter(filter: F) {
        (modelDao as? RefinablePageViewModelDao<R, D>)?.removeFilter(filter)
    }

    suspend fun <S : Sort<R, D>> setSort(sort: S) {
        // Clears first, so the sort already held is removed before the new one is passed to
        // addSort.
        clearSort()
        (modelDao as? RefinablePageViewModelDao<R, D>)?.addSort(sort)
    }

    suspend fun clearSort() {
        (modelDao as? RefinablePageViewModelDao<R, D>)?.clearSort()
    }

    /**
     * Switches back to the online source before the DAO resets.
     */
    suspend fun reset() {
        (modelDao as? RefinablePageViewModelDao<R, D>)?.useOnlineSource = true
        (modelDao as? RefinablePageViewModelDao<R, D>)?.reset()
    }

    suspend fun getDataSource(): D? {
        // Suspends until the DAO's dataSource deferred completes.
        return (modelDao as? RefinablePageViewModelDao<R, D>)?.dataSource?.await()
    }

    /**
     * Inverts the flag: passing true stores useOnlineSource = false.
     */
    fun shouldUseOfflineSource(useOfflineSource: Boolean) {
        (modelDao as? RefinablePageViewModelDao<R, D>)?.useOnlineSource = !useOfflineSource
    }

    fun clearListeners() {
        (modelDao as? RefinablePageViewModelDao<R, D>)?.clearListeners()
    }
}
