/*
 * Supplies the add-to-library row button for search result tiles: it decides which tiles show the
 * button and, on a click, adds track tiles to the library. A click flows from onClickAction
 * through a metadata check into addTrackToLibrary. That method animates the button, marks the
 * track as being added, starts a background add task, logs a metric and calls the injected click
 * handler. The map of in-flight tracks links the click to the task's completion callback, which
 * finds the track by asin, requests its refreshed library state and then drops it.
 */
package com.amazon.mp3.find.view

import androidx.fragment.app.FragmentActivity

import com.amazon.mp3.animation.AddButtonAnimation
import com.amazon.mp3.artist.view.PrimeItemsTransformationUtil
import com.amazon.mp3.library.fragment.AddAndDownloadTask
import com.amazon.mp3.library.fragment.AddAndDownloadTrackTask
import com.amazon.mp3.library.provider.LibraryStateProvider
import com.amazon.mp3.prime.browse.metadata.PrimeTrack
import com.amazon.mp3.service.metrics.MetricsLogger
import com.amazon.mp3.util.ContentAccessUtil
import com.amazon.music.metrics.mts.event.types.LinkType
import com.amazon.music.metrics.mts.event.types.SelectionSourceType
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.models.HorizontalTileModel
import com.amazon.music.views.library.models.SimpleHorizontalTileModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.models.base.LibraryAddableModel
import com.amazon.music.views.library.models.enums.HorizontalTileType
import com.amazon.music.views.library.providers.RowButtonOnClickProvider
import com.amazon.music.views.library.views.AddButtonPresenter

import org.slf4j.Logger
import org.slf4j.LoggerFactory

class SearchAddToLibraryProvider(
        private val mActivity: FragmentActivity,
        private val mLibraryStateProvider: LibraryStateProvider,
        private val mAddToLibraryClickHandler: (ContentMetadata) -> Unit) : RowButtonOnClickProvider {

    private var mAddAndDownloadTask: AddAndDownloadTask? = null
    /**
     * Holds tracks between the click and task completion, keyed by asin, because the completion
     * callback receives only the asin.
     */
    private val mAddingTrackMap: HashMap<String, PrimeTrack> = HashMap()

    /**
     * A HorizontalTileModel shows the button whenever it is not in the library. A
     * SimpleHorizontalTileModel shows it only if it is FEATURED and not in the library. So a
     * non-FEATURED simple tile that is missing from the library still gets false, and any other
     * model type also gets false.
     */
    override fun shouldDisplayRowButton(model: BaseViewModel): Boolean {
        if (model is HorizontalTileModel) {
            return !model.isInLibrary
        } else if (model is SimpleHorizontalTileModel) {
            return if (model.horizontalTileType != HorizontalTileType.FEATURED) {
                false
            } else {
                !model.isInLibrary
            }
        }
        return false
    }

    override fun onClickAction(model: BaseViewModel,
                               addButtonPresenter: AddButtonPresenter) {
        if (model is HorizontalTileModel) {
            addTrackFromMetadataToLibrary(model as LibraryAddableModel, addButtonPresenter)
        } else if (model is SimpleHorizontalTileModel) {
            addTrackFromMetadataToLibrary(model as LibraryAddableModel, addButtonPresenter)
        }
    }

    private fun addTrackFromMetadataToLibrary(model: LibraryAddableModel,
                                              addButtonPresenter: AddButtonPresenter) {
        // Only track metadata is acted on, so clicks on tiles with any other metadata do nothing.
        if (model.metadata is TrackMetadata) {
            addTrackToLibrary(
                model,
                addButtonPresenter)
        }
    }

    private fun addTrackToLibrary(model: LibraryAddableModel,
                                  addButtonPresenter: AddButtonPresenter) {
        val trackItem =
            PrimeItemsTransformationUtil.convertToPrimeTrack(model.metadata as TrackMetadata)
        // Both checks must pass; otherwise there is no animation, task, metric or handler call.
        if (mLibraryStateProvider.contentIsNotInLibrary(trackItem) &&
            ContentAccessUtil.canContinueCatalogAction(
                mActivity,
                trackItem,
                ContentAccessUtil.ContentAccessOperation.INTERACT
            )
        ) {
            AddButtonAnimation.startAnimation(
                mActivity,
                addButtonPresenter.rowButtonContainerView,
                addButtonPresenter.rowButtonView,
                addButtonPresenter.rowButtonClickedImageView,
                null,
                false
            )
            mLibraryStateProvider.setAddingToLibrary(trackItem)
            // Adding the same asin again before the first task finishes replaces the earlier
            // entry.
            mAddingTrackMap[trackItem.asin!!] = trackItem
            // Once the track task finishes, refresh the library state of the added track
            mAddAndDownloadTask = AddAndDownloadTrackTask(
                mActivity,
                trackItem.asin,
                false,
                true
            ) { asin, _ ->
                mAddingTrackMap[asin]?.let { mLibraryStateProvider.requestState(it) }
                // Removing the entry after the state request keeps the map limited to tracks whose
                // task is still running.
                mAddingTrackMap.remove(asin)
            }.apply {
                execute()
            }

            MetricsLogger.clickedAddPrimeContent(
                LinkType.TRACK,
                trackItem.asin,
                SelectionSourceType.SONGS,
                null)

            // The handler runs as soon as the task starts, not when it completes.
            mAddToLibraryClickHandler(model.metadata)
        }
    }

    override fun isLikesProvider(): Boolean {
        return false
    }

    companion object {
        private val logger: Logger = LoggerFactory.getLogger(SearchAddToLibraryProvider::class.java.name)
    }
}
