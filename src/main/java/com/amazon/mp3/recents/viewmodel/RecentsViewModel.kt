/*
 * Keeps the recents page model in LiveData, loading it through the use case on an IO thread and
 * publishing it on the main thread. A content observer registered at construction triggers
 * fetchData after library changes, and onCleared detaches the observer and cancels any load in
 * flight.
 */
package com.amazon.mp3.recents.viewmodel

import android.app.Application
import android.database.ContentObserver
import android.os.Handler

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.library.provider.source.cirrus.CirrusMediaSource
import com.amazon.mp3.recents.usecase.RecentsModelUseCase
import com.amazon.mp3.util.Log
import com.amazon.music.views.library.models.PageGridViewModel

import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

class RecentsViewModel(
    application: Application,
    private val useCase: RecentsModelUseCase
) : AndroidViewModel(application) {

    private val pageGridModel = MutableLiveData<PageGridViewModel?>()
    private var subscription: Subscription? = null
    private var cleared = false
    private val changeListener = ChangeListener(AmazonApplication.getBackgroundHandler())

    init {
        getApplication<Application>().contentResolver.registerContentObserver(
            CirrusMediaSource.NOTIFICATION_URI, false, changeListener)
    }

    override fun onCleared() {
        super.onCleared()

        // Setting cleared under the lock that fetchData holds means a delayed refetch either
        // resubscribes first and is then cancelled here, or sees the flag and returns.
        synchronized(this) {
            cleared = true
            subscription?.unsubscribe()
            subscription = null
        }
        getApplication<Application>().contentResolver.unregisterContentObserver(changeListener)
    }

    @Synchronized
    fun fetchData() {
        if (cleared) return
        // Cancelling the previous load keeps an older result from overwriting a newer one.
        subscription?.unsubscribe()
        // A failed load sets the LiveData to null, clearing any earlier page, and logs the error.
        subscription = useCase.getInitPageData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ model -> pageGridModel.value = model }, { e ->
                pageGridModel.value = null
                Log.error(TAG, "Error fetching Recents data: $e")
            })
    }

    fun getPageData(): MutableLiveData<PageGridViewModel?> {
        return pageGridModel
    }

    // Refetches the recents data shortly after the library content changes
    inner class ChangeListener constructor(private val handler: Handler) :
        ContentObserver(handler) {

        override fun onChange(selfChange: Boolean) {
            super.onChange(selfChange)
            // fetchData runs on the background handler's thread after one second, and its lock
            // keeps that call consistent with onCleared on the main thread.
            handler.postDelayed({ fetchData() }, 1000L)
        }
    }

    private val TAG = RecentsViewModel::class.java.simpleName

    companion object
}
