package com.amazon.mp3.catalog.fragment.viewmodel

import androidx.lifecycle.MutableLiveData
import com.amazon.mp3.catalog.fragment.adapter.BaseViewsDiffUtilFactory
import com.amazon.mp3.playback.state.PageStateManager
import com.amazon.music.views.library.models.ErrorModel
import com.amazon.music.views.library.models.PageGridViewModel

/**
 * PageViewModelProvider is work as a view model provider for pages.
 * It provides methods - refresh and fetchMorePage to refresh and fetch more data if a page is able
 * to support pagination
 */
interface PageViewModelProvider : NetworkStateProvider, LibraryStateObserver{
    /**
     * Mutable live data is exposed, so holders can post to it as well as observe it.
     */
    fun getPageModelLiveData(): MutableLiveData<PageGridViewModel>
    fun getErrorLiveData(): MutableLiveData<ErrorModel>
    fun hasPageData(): Boolean
    fun refresh()
    /**
     * Fetch more
     */
    fun fetchMorePage(pageIndex: Int, pageSize: Int)

    /**
     * Initialize the model if needed
     */
    fun fetchInitPage(pageSize: Int)

    /*
    * Fetch updates for the given page.
     */
    fun fetchUpdates(pageSize: Int, diffUtilFactory: BaseViewsDiffUtilFactory, fetchType: FetchType? = null)

    /*
    * Get the PageStateManager for the data repository
     */
    fun getPageStateManager(): PageStateManager
}
