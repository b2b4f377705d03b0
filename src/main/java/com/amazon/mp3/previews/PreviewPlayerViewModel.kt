package com.amazon.mp3.previews

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import com.amazon.mp3.playback.PlayerViewModel

/**
 * A ViewModel for a preview player.
 * Provides observable fields with additional updating function.
 */
class PreviewPlayerViewModel : PlayerViewModel() {
    /**
     * The two lists are index-aligned: entry i is item i's total duration and its played
     * milliseconds.
     */
    private val durationList: MutableLiveData<List<Long>> = MutableLiveData()
    private val progressList: MutableLiveData<List<Long>> = MutableLiveData()

    /**
     * Update the current progress list.
     *
     * This function dispatch update to live data via @postVale
     *
     * @param updatedProgressList duration values of each item `before` and the `current` item
     *
     * @see [androidx.lifecycle.LiveData.postValue]
     */
    fun updateProgressList(updatedProgressList: List<Long>) {
        // postValue can be called from any thread. The value reaches observers on the main thread,
        // and when several posts arrive before delivery, only the latest one is seen.
        progressList.postValue(updatedProgressList)
    }

    /**
     * Update the current duration list.
     *
     * This function dispatch update to live data via @postVale
     *
     * @param updatedDurationList duration values of each item in the player collection
     *
     * @see [androidx.lifecycle.LiveData.postValue]
     */
    fun updateDurationList(updatedDurationList: List<Long>) {
        durationList.postValue(updatedDurationList)
    }

    /**
     * Set the Observer for the current progress list.
     *
     * @param lifecycleOwner The LifecycleOwner which controls the observer
     * @param observer The observer to add
     *
     * @see [androidx.lifecycle.LiveData.observe]
     */
    fun setProgressListObserver(lifecycleOwner: LifecycleOwner, observer: Observer<List<Long>>) {
        // LiveData removes the observer by itself once the owner is destroyed.
        progressList.observe(lifecycleOwner, observer)
    }

    /**
     * Set the Observer for the current duration list.
     *
     * @param lifecycleOwner The LifecycleOwner which controls the observer
     * @param observer The observer to add
     *
     * @see [androidx.lifecycle.LiveData.observe]
     */
    fun setDurationListObserver(lifecycleOwner: LifecycleOwner, observer: Observer<List<Long>>) {
        durationList.observe(lifecycleOwner, observer)
    }
}
