package com.amazon.music.find.viewmodels

import androidx.lifecycle.MutableLiveData
import com.amazon.music.find.service.ExecutionContext

/**
 * What screens call on a find view model, directly or through a wrapper.
 */
interface BaseViewModelLifecycle<T> {
    fun onResume()

    fun onRefresh()

    fun getPageData(): MutableLiveData<T>

    fun completeOperation(executionContext: ExecutionContext)
}
