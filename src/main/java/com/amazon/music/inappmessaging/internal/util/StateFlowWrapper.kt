package com.amazon.music.inappmessaging.internal.util

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.flow.StateFlow

/**
 * Lets Java code observe a StateFlow as LiveData.
 */
object StateFlowWrapper {
    @JvmStatic
    fun <T> collectStateFlowLiveData(stateFlow: StateFlow<T>): LiveData<T> = stateFlow.asLiveData()
}
