package com.amazon.mp3.catalog.fragment.datasource.dao

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.catalog.fragment.viewmodel.FetchType
import com.amazon.mp3.library.refinement.Refinable
import com.amazon.mp3.library.refinement.datasource.DatabaseSource
import com.amazon.mp3.library.refinement.datasource.DatabaseSourcePaged
import com.amazon.mp3.library.refinement.datasource.ListSource
import com.amazon.mp3.library.refinement.datasource.RefinableDataSource
import com.amazon.mp3.library.refinement.filter.Filter
import com.amazon.mp3.library.refinement.query.ListQuery
import com.amazon.mp3.library.refinement.sort.Sort
import com.amazon.mp3.library.refinement.sort.SortOrder
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.extensions.toString
import com.amazon.mp3.view.refinements.DefaultRefinementDataProvider
import com.amazon.music.metrics.mts.event.definition.latency.LatencyEventDescriptor
import com.amazon.music.metrics.mts.event.definition.latency.LatencyTracker
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.LatencyTrackingLeg
import com.amazon.music.metrics.mts.event.types.pagelatencyinfo.PageLoadLatencyCode
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.models.PageGridViewModel
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.runBlocking

/**
 * Abstract base class for page view model DAOs that support refinable data sources.
 * 
 * This class provides common functionality for DAOs that work with refinable data sources,
 * including filtering, sorting, pagination, and data source management.
 * 
 * @param R The type of refinable items (must extend Refinable)
 * @param D The type of data source (must extend RefinableDataSource<R, *>)
 */
abstract class RefinablePageViewModelDao<R : Refinable, D : RefinableDataSource<R, *>>(
    protected open val pageLoadLatencyCode: PageLoadLatencyCode?,
    private val shouldAddPlaceHolders: Boolean = false,
    private val shouldUsePagination: Boolean = AmazonApplication.getCapabilities().shouldEnablePaginationForBauhausPages(),
) : PageViewModelDao {

    // Placeholder item for pagination
    protected open val placeHolder: R? = null

    /**
     * Controls whether to use online or offline data source.
     * Defaults to true (online).
     */
    var useOnlineSource = true

    /**
     * Gets the appropriate data source based on the useOnlineSource flag.
     */
    val dataSource: Deferred<D>?
        get() = if (!useOnlineSource && offlineDataSource != null) {
            offlineDataSource
        } else {
            // The online source is also used when useOnlineSource is false but there is no offline
            // source.
            onlineDataSource
        }

    /**
     * Gets the online data source.
     */
    protected abstract val onlineDataSource: Deferred<D>?

    /**
     * Gets the offline data source.
     */
    protected abstract val offlineDataSource: Deferred<D>?

    /**
     * Converter function to convert list of items to PageGridViewModel.
     */
    protected abstract val pageModelConverter: (items: List<R>, pageIndex: Int) -> PageGridViewModel

    /**
     * Adds a filter to the data source.
     */
    suspend fun <F : Filter<R, *, D>> addFilter(filter: F, ) {
        // Refinements go to both the online and the offline source, so switching useOnlineSource
        // later keeps the same filters. Sources whose Deferred is null are skipped.
        onlineDataSource?.await()?.let { dataSource ->
            filter.apply(dataSource)
            Log.debug(TAG, "${dataSource.javaClass.simpleName} -> addFilter: ${filter.javaClass.simpleName}")
        }
        offlineDataSource?.await()?.let { dataSource ->
            filter.apply(dataSource, )
            Log.debug(TAG, "${dataSource.javaClass.simpleName} -> addFilter: ${filter.javaClass.simpleName}")
        }
    }

    /**
     * Removes a filter from the data source.
     */
    suspend fun <F : Filter<R, *, D>> removeFilter(filter: F, ) {
        onlineDataSource?.await()?.let { dataSource ->
            filter.remove(dataSource)
            Log.debug(TAG, "${dataSource.javaClass.simpleName} -> removeFilter: ${filter.javaClass.simpleName}")
        }
        offlineDataSource?.await()?.let { dataSource ->
            filter.remove(dataSource, )
            Log.debug(TAG, "${dataSource.javaClass.simpleName} -> removeFilter: ${filter.javaClass.simpleName}")
        }
    }

    /**
     * Adds a sort to the datasource.
     */
    suspend fun <S : Sort<R, D>> addSort(sort: S, ) {
        onlineDataSource?.await()?.let { dataSource ->
            sort.apply(dataSource)
            Log.debug(TAG, "${dataSource.javaClass.simpleName} -> add sort ${sort.javaClass.simpleName}")
        }
        offlineDataSource?.await()?.let { dataSource ->
            sort.apply(dataSource, )
            Log.debug(TAG, "${dataSource.javaClass.simpleName} -> add sort ${sort.javaClass.simpleName}")
        }
    }

    /**
     * Clears all sorts from the data source.
     */
    suspend fun clearSort() {
        clearSort(onlineDataSource)
        clearSort(offlineDataSource)
    }

    private suspend fun clearSort(dataSource: Deferred<D>?) {
        // A DatabaseSource has its sort cleared by replacing the query with an empty sort map,
        // which keeps its filters. Sources of any other type are left unchanged.
        when (val ds = dataSource?.await()) {
            is DatabaseSource<*> -> {
                ds.updateQuery { it.copy(sortOrder = emptyMap()) }
                Log.debug(TAG, "${ds.javaClass.simpleName} -> clear sort")
            }
            is ListSource<*> -> {
                ds.clearSort()
                Log.debug(TAG, "${ds.javaClass.simpleName} -> clear sort")
            }
        }
    }

    suspend fun reset() {
        reset(onlineDataSource, )
        reset(offlineDataSource, )
    }

    /**
     * Resets filters and sort for the data source.
     */
    private suspend fun reset(dataSource: Deferred<D>?) {
        // A DatabaseSource resets its whole query in one call. A ListSource needs filters and sort
        // cleared separately.
        when (val ds = dataSource?.await()) {
            is DatabaseSource<*> -> {
                Log.debug(TAG, "${ds.javaClass.simpleName} -> reset")
                ds.resetQuery()
            }
            is ListSource<*> -> {
                ds.clearFilters()
                Log.debug(TAG, "${ds.javaClass.simpleName} -> reset")
                ds.clearSort()
            }
        }
    }

    /**
     * Fetches items for the view model using paged, sorted, and/or filtered data source.
     */
    override fun fetchViewModelItems(
        pageIndex: Int,
        pageSize: Int,
        fetchType: FetchType,
        nextPageToken: String?
    ): Single<PageGridViewModel> {
        return Single.create<PageGridViewModel> { emitter ->
            try {
                // runBlocking blocks the subscribing thread until the data source is ready and
                // queried. subscribeOn(Schedulers.io()) below keeps that thread off the caller's.
                runBlocking {
                    // The response leg starts before the data source is awaited, so its time
                    // includes source creation as well as the query.
                    startTrackingResponseLatency()
                    when (val dataSource = dataSource?.await()) {
                        is DatabaseSourcePaged<*> -> {
                            // Paging is used only when the total row count exceeds one page. For
                            // example, 40 rows with pageSize 50 are read by a single unpaged
                            // query.
                            val usesPagination = shouldUsePagination && dataSource.count() > pageSize
                            val database = createResponseFromDatabase(usesPagination, dataSource, pageIndex, pageSize, fetchType)
                            Log.debug(TAG, "${dataSource.javaClass.simpleName} -> result = ${database.toString("\n")}")
                            startTrackingProcessingLatency()
                            emitter.onSuccess(pageModelConverter(database, pageIndex))
                        }
                        is DatabaseSource<*> -> {
                            val database = createResponseFromDatabase(false, dataSource, pageIndex, pageSize, fetchType)

                            Log.debug(TAG, "${dataSource.javaClass.simpleName} -> result = ${database.toString("\n")}")
                            startTrackingProcessingLatency()
                            emitter.onSuccess(pageModelConverter(database, pageIndex))
                        }
                        is ListSource<*> -> {
                            val list = (dataSource as ListSource<R>).query(ListQuery(pageIndex, pageSize))
                            startTrackingProcessingLatency()
                            Log.debug(TAG, "${dataSource.javaClass.simpleName} -> result = ${list.toString("\n")}")
                            emitter.onSuccess(pageModelConverter(list, pageIndex))
                        }
                        else -> {
                            startTrackingProcessingLatency()
                            // A missing data source, or one of an unhandled type, produces an
                            // empty page rather than an error.
                            emitter.onSuccess(pageModelConverter(emptyList(), pageIndex, ))
                        }
                    }
                }
            } catch (exception: Exception) {
                // Make sure Single is still active (in case the request was canceled)
                if (!emitter.isDisposed) {
                    emitter.onError(exception)
                }
            }
        }.subscribeOn(Schedulers.io())
    }

    /**
     * Handles paginated database response.
     */
    private fun handlePaginatedDatabaseResponse(
        dataSource: D, pageIndex: Int, pageSize: Int,
        usesPagination: Boolean, dao: RefinablePageViewModelDao<R, D>, fetchType: FetchType
    ): List<R> {
        // The result is made mutable so placeholders can be appended, and a read-only copy is
        // returned.
        val database = (dataSource as DatabaseSourcePaged<R>).query(pageIndex, pageSize).toMutableList()
        val count = dataSource.count()
        // Placeholders are appended only to the first page of a paged INIT, FILTER or SORT fetch,
        // and only when this DAO defines a placeholder. They pad the list to the full row count.
        // For example, with count 120 and 50 rows returned, 70 copies of the placeholder are
        // added, giving 120 items.
        if (usesPagination && dao.shouldAddPlaceHolders && dao.shouldAddPlaceholders(fetchType) && dao.placeHolder != null && pageIndex == 0 && count > database.size) {
            dao.placeHolder?.let { placeHolder -> database.addAll(List(count - database.size) { placeHolder }) }
        }
        return database.toList()
    }

    /**
     * Handles non-paginated database response.
     */
    private fun handleNonPaginatedDatabaseResponse(dataSource: D): List<R> {
        return (dataSource as DatabaseSource<R>).query()
    }

    /**
     * Creates response from database source.
     */
    internal fun createResponseFromDatabase(
        usesPagination: Boolean, dataSource: D, pageIndex: Int, pageSize: Int,
        fetchType: FetchType
    ): List<R> {
        return if (usesPagination) {
            handlePaginatedDatabaseResponse(dataSource, pageIndex, pageSize, usesPagination, this@RefinablePageViewModelDao, fetchType)
        } else {
            handleNonPaginatedDatabaseResponse(dataSource)
        }
    }

    /**
     * Determines whether placeholders should be added based on fetch type.
     */
    private fun shouldAddPlaceholders(fetchType: FetchType): Boolean {
        // Any other fetch type never receives placeholder padding.
        return (fetchType == FetchType.INIT
                || fetchType == FetchType.FILTER
                || fetchType == FetchType.SORT)
    }

    /**
     * Starts tracking response latency.
     */
    protected fun startTrackingResponseLatency() {
        pageLoadLatencyCode?.let {
            LatencyTracker.track(LatencyEventDescriptor(LatencyTrackingLeg.RESPONSE, it))
        }
    }

    /**
     * Starts tracking processing latency.
     */
    protected fun startTrackingProcessingLatency() {
        pageLoadLatencyCode?.let {
            LatencyTracker.track(LatencyEventDescriptor(LatencyTrackingLeg.PROCESSING, it))
        }
    }

    /**
     * Gets the default sort column for the given page type.
     */
    protected fun getDefaultSortColumn(pageType: PageType): MutableMap<String, SortOrder> {
        return mutableMapOf<String, SortOrder>().also {
            // The map is empty when no default refinement exists for the page type, and otherwise
            // it holds exactly one column.
            DefaultRefinementDataProvider.getDefaultRefinementData(pageType)?.let { defaultSort ->
                it[defaultSort.sortColumn] = defaultSort.sortOrder
            }
        }
    }

    /**
     * Clears any listeners attached to this DAO.
     */
    open fun clearListeners() {
        // Default implementation does nothing
    }

    companion object {
        val TAG = RefinablePageViewModelDao::class.java.simpleName
    }
}
