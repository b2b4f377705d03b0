/*
 * Handles taps on the add-to-library row button for track and album content: it decides whether
 * the button shows, plays the add animation, starts a background add task and logs metrics. A
 * track add converts the model's metadata to a PrimeTrack and does nothing unless the catalog
 * access check allows interaction. It then marks the track as adding in libraryStateProvider and
 * keeps it in mAddingTrackMap until the task's completion callback requests fresh state, updates
 * the model and notifies the listener. An album add builds a minimal PrimeAlbum from its ASIN and
 * starts a task with no completion callback. Callers set selectionSourceType and selectionSourceId
 * before clicks so that track metrics carry them.
 */
package com.amazon.mp3.providers

import androidx.fragment.app.FragmentActivity

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.animation.AddButtonAnimation
import com.amazon.mp3.artist.view.PrimeItemsTransformationUtil
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.fragment.contextmenu.OnAddLibraryContentListener
import com.amazon.mp3.library.fragment.AddAndDownloadAlbumTask
import com.amazon.mp3.library.fragment.AddAndDownloadTask
import com.amazon.mp3.library.fragment.AddAndDownloadTrackTask
import com.amazon.mp3.library.provider.LibraryStateProvider
import com.amazon.mp3.prime.browse.metadata.PrimeAlbum
import com.amazon.mp3.prime.browse.metadata.PrimeTrack
import com.amazon.mp3.service.metrics.MetricsLogger
import com.amazon.mp3.util.ContentAccessUtil
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.types.LinkType
import com.amazon.music.metrics.mts.event.types.SelectionSourceType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.EntityIdType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.models.HorizontalTileModel
import com.amazon.music.views.library.models.SimpleHorizontalTileModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.models.base.LibraryAddableModel
import com.amazon.music.views.library.models.enums.HorizontalTileType
import com.amazon.music.views.library.providers.RowButtonOnClickProvider
import com.amazon.music.views.library.views.AddButtonPresenter

/**
 * RowButton onclick provider for Prime contents.
 * Note, this provider is not responsible to provide station onclick handler.
 */
class DefaultAddToLibraryProvider @JvmOverloads constructor (
    private val mActivity: FragmentActivity,
    var libraryStateProvider: LibraryStateProvider? = null,
    private val onAddLibraryContentListener: OnAddLibraryContentListener? = null

) : RowButtonOnClickProvider {
    /**
     * Holds only the latest track task, and each track add replaces it; album tasks are never
     * stored here.
     */
    private var mAddAndDownloadTask: AddAndDownloadTask? = null
    /**
     * Keyed by ASIN because the completion callback receives only the ASIN and needs the
     * PrimeTrack back to request its state. A second add of the same ASIN replaces the earlier
     * entry, and the callback removes the entry.
     */
    private val mAddingTrackMap: MutableMap<String?, PrimeTrack> = HashMap()
    /**
     * Read only on the track path, where it goes to clickedAddPrimeContent together with
     * selectionSourceId.
     */
    var selectionSourceType = SelectionSourceType.SONGS
    var selectionSourceId: String? = null
    override fun isLikesProvider(): Boolean {
        return false
    }

    /**
     * A library-addable model shows the button only when it is not yet in the library and the
     * add-to-library feature gate is on. A simple horizontal tile shows it only when it is
     * FEATURED and not in the library. Any other model hides the button.
     */
    override fun shouldDisplayRowButton(model: BaseViewModel): Boolean {
        return if (model is LibraryAddableModel) {
            !model.isInLibrary && Feature.should_show_add_to_library_button.isEnabled(true)
        } else if (model is SimpleHorizontalTileModel) {
            model.horizontalTileType == HorizontalTileType.FEATURED && !model.isInLibrary
        } else false
    }

    /**
     * Dispatches on the model type, then on the metadata type. A library-addable model whose
     * metadata is neither track nor album does nothing. Both horizontal-tile branches can reach
     * only the track path.
     */
    override fun onClickAction(model: BaseViewModel, presenter: AddButtonPresenter) {
        if (model is LibraryAddableModel) {
            val addableModel = model
            val metadata = addableModel.metadata
            if (metadata is TrackMetadata) {
                addTrackToLibrary(addableModel, presenter)
            } else if (metadata is AlbumMetadata) {
                addAlbumTracksToLibrary(addableModel, presenter)
            }
        } else if (model is HorizontalTileModel) {
            addTrackFromMetadataToLibrary(model as LibraryAddableModel, presenter)
        } else if (model is SimpleHorizontalTileModel) {
            addTrackFromMetadataToLibrary(model as LibraryAddableModel, presenter)
        }
    }

    private fun addTrackFromMetadataToLibrary(
        addableModel: LibraryAddableModel,
        presenter: AddButtonPresenter
    ) {
        // Tiles whose metadata is not a track are ignored, so a tile never starts an album add.
        if (addableModel.metadata is TrackMetadata) addTrackToLibrary(addableModel, presenter)
    }

    private fun addTrackToLibrary(addableModel: LibraryAddableModel, presenter: AddButtonPresenter) {
        val primeTrack =
            PrimeItemsTransformationUtil.convertToPrimeTrack(addableModel.metadata as TrackMetadata)
        // The animation, state change, task and both metrics all run only when this check passes;
        // otherwise the tap has no effect.
        if (ContentAccessUtil.canContinueCatalogAction(
                mActivity,
                primeTrack,
                ContentAccessUtil.ContentAccessOperation.INTERACT
            )
        ) {
            AddButtonAnimation.startAnimation(
                mActivity,
                presenter.rowButtonContainerView,
                presenter.rowButtonView,
                presenter.rowButtonClickedImageView,
                null,
                false
            )
            // Marks the track as pending before the task starts; the callback's requestState then
            // replaces this pending state.
            libraryStateProvider?.setAddingToLibrary(primeTrack)
            primeTrack?.let {
                it.asin?.let { asin ->
                    mAddingTrackMap.put(asin, it)
                }
            }

            // Completion callback: it requests fresh state for the stored track, drops the map
            // entry, marks the model as in the library and passes the track URI, if any, to the
            // listener.
            mAddAndDownloadTask =
                AddAndDownloadTrackTask(mActivity, primeTrack!!.asin, false, true) { asin, _ ->
                    mAddingTrackMap[asin]?.let { libraryStateProvider?.requestState(it) }
                    mAddingTrackMap.remove(asin)
                    addableModel.updateLibraryState(true, false)
                    (addableModel.metadata as? TrackMetadata)?.uri?.let {
                        onAddLibraryContentListener?.onAddContentComplete(it)
                    }
                }
            // Executed after the map entry is stored, so the callback can always look the track
            // up.
            mAddAndDownloadTask?.execute()

            // Each track add produces two metrics: this add-prime-content log with the selection
            // source, and a UI click event below.
            MetricsLogger.clickedAddPrimeContent(
                LinkType.TRACK,
                primeTrack.asin,
                selectionSourceType,
                selectionSourceId
            )
            sendMetricEvent(
                ActionType.ADD_TRACK_TO_LIBRARY,
                primeTrack.asin!!,
                addableModel.metadata.viewId
            )
        }
    }

    private fun addAlbumTracksToLibrary(
        addableModel: LibraryAddableModel,
        presenter: AddButtonPresenter
    ) {
        // The album animation runs with no access check and before the ASIN is read, so it plays
        // even when no task starts.
        AddButtonAnimation.startAnimation(
            mActivity,
            presenter.rowButtonContainerView,
            presenter.rowButtonView,
            presenter.rowButtonClickedImageView,
            null,
            false
        )

        val metadata: AlbumMetadata? = addableModel.metadata as? AlbumMetadata
        metadata?.let {
            it.asin?.let { asin ->
                val primeAlbum = PrimeAlbum(
                    null, asin, null,
                    null, null, 0, null, null
                )
                AddAndDownloadAlbumTask(
                    AmazonApplication.getApplication().applicationContext,
                    primeAlbum, false
                ).execute()
                sendMetricEvent(
                    ActionType.ADD_ALBUM_TO_LIBRARY, asin, addableModel.metadata.viewId
                )
            }
        }
    }

    /**
     * A null action sends nothing. Otherwise it sends a TAP click event stamped with the current
     * time, with the ASIN as entity id and the model's viewId as block ref.
     */
    private fun sendMetricEvent(action: ActionType?, asin: String, blockViewRef: String?) {
        if (action != null) {
            val event = UiClickEvent.builder(action)
                .withInteractionType(InteractionType.TAP)
                .withEventTime(System.currentTimeMillis())
                .withEntityId(asin)
                .withEntityIdType(EntityIdType.ASIN)
                .withBlockRef(blockViewRef)
                .build()
            MetricsHolder.getManager().handleEvent(event)
        }
    }

}
