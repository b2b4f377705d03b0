package com.amazon.mp3.catalog.fragment.viewmodel

import android.app.Application

import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.catalog.fragment.datasource.repository.EditablePageDataRepository
import com.amazon.mp3.detailpages.BaseViewsDragDropManager
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.playback.playbackcontrol.ActionValidatedPlaybackController
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.mp3.util.Log
import com.amazon.music.media.playback.ChangeReason
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.OnPlayStateChangedListener
import com.amazon.music.views.library.models.EnhanceButtonTextRowItemModel
import com.amazon.music.views.library.models.PageGridViewModel
import com.amazon.music.views.library.models.TextRowItemModel
import com.amazon.music.views.library.models.VisualRowItemModel
import com.amazon.music.views.library.models.base.BaseViewModel

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import kotlin.math.max
import kotlin.math.min

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/**
 * Specific view model for Play queue
 * - Fetch play queue data from data source
 * - Building play queue data
 */
class PlayQueueViewModel(application: Application, editablePageDataRepository: EditablePageDataRepository, initEqualizer: Boolean) :
    BaseAndroidViewModel(application, editablePageDataRepository, false, initEqualizer),
    EditableViewModelProvider,
    OnPlayStateChangedListener,
    BaseViewsDragDropManager.Listener {

    private val TAG = PlayQueueViewModel::class.java.simpleName

    /*
     * start index which is the value of rowNumber of first VisualRowItemModel item
     * The original index needs to plus start index when reordering items or deleting items
     * as the rowNumber in the data model may not start from 0
     */
    private var startIndex: Int = 0

    /**
     * With a SupervisorJob, a failed deletion does not cancel other launched deletions.
     */
    private val viewModelJob = SupervisorJob()

    private val defaultScope = CoroutineScope(Dispatchers.Default + viewModelJob)

    private val playbackController: ActionValidatedPlaybackController by lazy {
        PlaybackControllerProvider.getController(ControlSource.APP_UI)
    }

    private var dataPageModel: PageGridViewModel? = null

    private val dragDropManager = BaseViewsDragDropManager(this)

    /** Text of previous label */
    private val previousHeaderString: String =
        application.resources.getString(R.string.dmusic_now_playing_queue_previous_song)

    /** Text of upcoming label */
    private val upcomingHeaderString: String =
        application.resources.getString(R.string.dmusic_now_playing_queue_upcoming_song)

    /** Upcoming text model used for displaying the button and text that triggers enhanced playback */
    val enhanceButtonTextRowItemModel: EnhanceButtonTextRowItemModel =
        EnhanceButtonTextRowItemModel(text = upcomingHeaderString)

    /**
     * Reading this here forces the lazy controller during construction.
     */
    private var currentTrackIndex: Int = playbackController.currentIndex

    // Car mode play queue is displayed without header rows
    private var isCarModePlayQueue: Boolean = false

    init {
        // Removed again in onCleared.
        playbackController.addOnPlayStateChangedListener(this)
    }

    fun setCarModePlayQueue(isCarModePlayQueue: Boolean) {
        this.isCarModePlayQueue = isCarModePlayQueue
    }

    private fun setDataPageModel(dataPageModel: PageGridViewModel?) {
        this.dataPageModel = dataPageModel
        // Use the row number of first model as start index
        val start = (dataPageModel?.models?.getOrNull(0) as? VisualRowItemModel)?.rowNumber ?: 0
        // Data positions are relative to the loaded page, so this offset converts them to
        // repository indices. For example, if the first row has rowNumber 20, position 3 becomes
        // 23.
        startIndex = start
    }

    override fun onPageResult(pageModel: PageGridViewModel?) {
        setDataPageModel(pageModel)
        pageData.postValue(
            getDisplayedPageModel(
                pageModel,
                getCurrentPlayingTrackIndex()
            )
        )
    }

    override fun onPageError(error: Throwable, pageIndex: Int) {
        Log.error(TAG, "Error trying to load PlayQueue page at index $pageIndex: ${error.message}")
    }

    fun fetchMorePage(originalPageData: PageGridViewModel, pageIndex: Int, pageSize: Int) {
        // Pages at or before the already merged page index are ignored.
        if (pageIndex <= originalPageData.pageIndex) {
            return
        }

        // map runs on the main thread after observeOn. A null dataPageModel throws there and
        // reaches onPageError through subscribe.
        val disposable = pageDataRepository.fetchPageViewModels(pageIndex, pageSize, FetchType.MORE)
            .subscribeOn(Schedulers.from(executorService))
            .observeOn(AndroidSchedulers.mainThread())
            .map { newPageData ->
                dataPageModel?.let { mergePageData(it, newPageData, pageIndex) }
                    ?: throw NullPointerException("OriginalPageData should not be null")
            }
            .subscribe { morePageData, error ->
                if (error == null) {
                    onPageResult(morePageData)
                } else {
                    onPageError(error, pageIndex)
                }
            }
        compositeDisposable.add(disposable)
    }

    override fun reorderModel(from: Int, to: Int) {
        // The local model is reordered first, then the repository, using indices offset by
        // startIndex. For example, from 2 to 5 with startIndex 10 becomes 12 to 15.
        dragDropManager.reorderModel(from, to, dataPageModel)
        Log.info(TAG, "Reorder the track from ${startIndex + from} to ${startIndex + to}")
        (pageDataRepository as EditablePageDataRepository).reorderModel(
            startIndex + from,
            startIndex + to
        )
    }

    /**
     * Called when the models reordered in the dragDropManager
     */
    override fun onModelsReordered(from: Int, to: Int, newDataModel: PageGridViewModel) {
        val rangeStart = min(from, to)
        val rangeEnd = max(from, to)
        // When the playing track lies inside the moved range, nothing is posted here. The display
        // then refreshes only if onPlayStateChanged sees the controller index change. For example,
        // moving 5 to 2 with current 3 skips the post.
        if (currentTrackIndex !in rangeStart..rangeEnd) {
            pageData.postValue(
                getDisplayedPageModel(
                    dataPageModel,
                    getCurrentPlayingTrackIndex()
                )
            )
        }
    }

    override fun deleteModel(index: Int) {
        // This runs on Dispatchers.Default, so the results go out with postValue.
        defaultScope.launch {
            synchronized(this@PlayQueueViewModel) {
                val dataList =
                    dataPageModel?.models?.toMutableList() ?: return@launch // The list should not be null
                if (index < 0 || index >= dataList.size) {
                    return@launch
                }
                val dataListSize = dataList.size
                // 'isDeletingCurrentIndex' is used for displaying play queue and move track position
                val isDeletingCurrentIndex = index <= currentTrackIndex && currentTrackIndex < dataListSize
                dataList.removeAt(index)
                // Update the row number for each model
                updateIndexes(dataList, index, dataList.size)
                // Update the models of the data page
                dataPageModel?.updateModels(dataList)
                // Update the current playing position if a track at or before it is deleted
                val newIndex = if (isDeletingCurrentIndex) {
                    // The playing track moves back by one
                    getCurrentPlayingTrackIndex() - 1
                } else {
                    getCurrentPlayingTrackIndex()
                }
                pageData.postValue(getDisplayedPageModel(dataPageModel, newIndex))

                // The repository is updated after the local list is posted, using the index offset
                // by startIndex.
                Log.info(TAG, "Delete the track in ${startIndex + index}")
                (pageDataRepository as EditablePageDataRepository).deleteModel(startIndex + index)
            }
        }
    }

    private fun updateIndexes(dataList: List<BaseViewModel>, start: Int, end: Int) {
        for (i in start until end) {
            (dataList[i] as? VisualRowItemModel)?.updateRowNumber(startIndex + i)
        }
    }

    override fun clearModels() {
        // Playback is stopped before the repository is cleared.
        playbackController.stop(ChangeReason.SOURCE_MODIFIED)
        (pageDataRepository as EditablePageDataRepository).clearModels()
    }

    companion object {
        private const val INVALID_INDEX = -1
    }

    /**
     * Used by drag and drop library to update display data
     */
    override fun onItemMoved(fromIndex: Int, toIndex: Int) {
        // Display positions include header rows and omit the playing track, so they must be mapped
        // back to data positions before reordering.
        val fromIndexInDataList = findPositionInDataList(fromIndex)
        val toIndexInDataList = findPositionInDataList(toIndex)
        if (fromIndexInDataList == INVALID_INDEX || toIndexInDataList == INVALID_INDEX) {
            Log.error(TAG, "dataFromIndex and dataToIndex should not be invalid")
            return
        }
        reorderModel(fromIndexInDataList, toIndexInDataList)
    }

    /**
     * Used by drag and drop library to check if a particular position can receive movement of another item.
     */
    override fun shouldMoveItem(model: Any, targetModel: Any): Boolean {
        // Items cannot be moved onto the Previous songs header
        return (targetModel !is TextRowItemModel) ||
            targetModel.text != previousHeaderString
    }

    override fun onCleared() {
        super.onCleared()
        playbackController.removeOnPlayStateChangedListener(this)
        viewModelJob.cancel()
    }

    override fun onPlayStateChanged() {
        // Only react when the playing index has changed
        if (getCurrentPlayingTrackIndex() != currentTrackIndex) {
            // update text on enhanced button
            enhanceButtonTextRowItemModel.updateModel()
            // update track position on text headers
            if (!isCarModePlayQueue) {
                pageData.postValue(
                    getDisplayedPageModel(
                        dataPageModel,
                        getCurrentPlayingTrackIndex()
                    )
                )
            }
            // Cached only after posting, so each index change is handled once. In car mode the
            // cache still updates even though nothing is posted.
            currentTrackIndex = getCurrentPlayingTrackIndex()
        }
    }

    fun getUpcomingHeaderPosition(): Int? {
        val currentList =
            pageData.value?.models ?: return null
        // Returns -1 if no Upcoming header is shown, and null before any page is posted.
        return currentList.indexOfFirst {
            it is TextRowItemModel && it.text == upcomingHeaderString
        }
    }

    /**
     * Return displayed page model for playqueue page
     * Steps:
     * - In car mode, return page model directly
     * - Check boundaries of the currently playing track's playqueue index
     * - Add text rows for Previous Songs and Upcoming
     * - Remove the currently playing track from the list
     */
    private fun getDisplayedPageModel(pageGridViewModel: PageGridViewModel?, currentIndex: Int): PageGridViewModel? {
        // 'Car mode play queue' is displayed directly without text rows
        if (isCarModePlayQueue) {
            // In car mode the model is returned unchanged, even when it is null.
            return pageGridViewModel
        }
        pageGridViewModel ?: return null
        val thisList = pageGridViewModel.models.toMutableList()

        // Headers are added before the playing row is removed, and Upcoming goes in at
        // currentIndex + 1 before Previous shifts everything at index 0. For example, with five
        // tracks and current 2, the result is [Previous, t0, t1, Upcoming, t3, t4].
        addTextRowItemModels(thisList, currentIndex)
        removeCurrentPlayingVisualRowItem(thisList, currentIndex)

        // Copies with the new list, so dataPageModel keeps its list without headers.
        return pageGridViewModel.copy(models = thisList)
    }

    private fun addTextRowItemModels(thisList: MutableList<BaseViewModel>, currentIndex: Int) {
        // An index outside the loaded rows, such as -1, adds no headers.
        if (currentIndex !in thisList.indices) {
            return
        }

        // Add 'From upcoming' title to the list
        if (currentIndex < thisList.indices.last) {
            // If enhancement feature is enabled, show button that turns on enhanced playback instead of the
            //  standard "Upcoming" text label
            val upcomingTextRowItemModel = if (Feature.is_enhanced_playback_enabled.isEnabled()) {
                enhanceButtonTextRowItemModel
            } else {
                TextRowItemModel(text = upcomingHeaderString)
            }
            // Skipped when the playing track is the last row.
            thisList.add(currentIndex + 1, upcomingTextRowItemModel)
        }

        // Add 'From previous songs' title to the list
        if (currentIndex > 0) {
            val previousTextRowItemModel = TextRowItemModel(text = previousHeaderString)
            // Added only when at least one track precedes the playing one.
            thisList.add(0, previousTextRowItemModel)
        }
    }

    private fun removeCurrentPlayingVisualRowItem(thisList: MutableList<BaseViewModel>, currentIndex: Int) {
        if (currentIndex !in thisList.indices) {
            return
        }
        // Remove the current playing track
        val currentPlayingItem = dataPageModel?.models?.get(currentIndex)
        if (currentPlayingItem is VisualRowItemModel) {
            // Matched by rowNumber, because the inserted headers have shifted list positions away
            // from data positions.
            val position = findPositionForVisualRowItemModel(thisList, currentPlayingItem)
            if (position in thisList.indices) {
                thisList.removeAt(position)
            }
        }
    }

    /**
     * Return the current play queue index from the playback controller.
     */
    private fun getCurrentPlayingTrackIndex(): Int {
        return playbackController.getCurrentIndex()
    }

    private fun findPositionInDataList(displayIndex: Int): Int {
        // The list should not be null
        val currentList =
            pageData.value?.models ?: return INVALID_INDEX
        // Get model from display data list
        val item = currentList[displayIndex] ?: return INVALID_INDEX

        // The Upcoming header maps to the playing track's index and Previous maps to 0, so a drop
        // on a header lands at those data positions.
        val index = when (item) {
            is VisualRowItemModel -> {
                findPositionForVisualRowItemModel(
                    dataPageModel?.models ?: return INVALID_INDEX,
                    item
                )
            }
            is TextRowItemModel -> {
                when (item.text) {
                    upcomingHeaderString -> {
                        currentTrackIndex
                    }
                    previousHeaderString -> {
                        0
                    }
                    else -> {
                        // other TextRowItemModels are not data models
                        INVALID_INDEX
                    }
                }
            }
            else -> {
                // Other model types have no position in the data list
                INVALID_INDEX
            }
        }
        return index
    }

    private fun findPositionForVisualRowItemModel(
        searchList: List<BaseViewModel>,
        targetModel: VisualRowItemModel
    ): Int {
        // Assumes row numbers are unique within the list. This returns -1, equal to INVALID_INDEX,
        // when there is no match.
        return searchList.indexOfFirst {
            (it as? VisualRowItemModel)?.rowNumber == targetModel.rowNumber
        }
    }
}
