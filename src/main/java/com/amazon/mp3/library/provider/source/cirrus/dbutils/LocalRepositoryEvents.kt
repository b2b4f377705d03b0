/*
 * Broadcasts repository change events through one shared LiveData; each filter call builds a new
 * mediator that forwards only events whose type is in its allow list.
 */
package com.amazon.mp3.library.provider.source.cirrus.dbutils

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData

// Function which return live data of object type repository event used across the application
object LocalRepositoryEvents {

    private val repositoryUpdateLiveData = MutableLiveData<RepositoryEvent?>()

    fun getFilteredRepositoryUpdateLiveData(repositoryUpdatesEventTypeAllowList: List<RepositoryEventType>): LiveData<RepositoryEvent?> = MediatorLiveData<RepositoryEvent?>().apply {
        addSource(repositoryUpdateLiveData) {
            // A null event yields a null type, which the list cannot contain, so nulls never pass.
            if (repositoryUpdatesEventTypeAllowList.contains(it?.eventType)) value = it
        }
    }

    fun sendEvent(event: RepositoryEvent) {
        repositoryUpdateLiveData.postValue(event)
    }
}
