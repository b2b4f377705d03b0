package com.amazon.music.views.library.models.base

import com.amazon.mp3.library.refinement.Refinable
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.EligibilityMetadata
import com.amazon.music.views.library.metadata.UpdatableContentMetadata
import com.amazon.music.views.library.models.ArtworkFrameModel

/**
 * The base item type for content models rendered within a Recyclerview
 *
 * @property metadata [ContentMetadata] object, metadata for main content
 * @property contentType type of content
 * @property artworkFrameModel [ArtworkFrameModel], object to render play button and play state next to artwork
 */
abstract class BaseViewContentModel(
    viewId: String? = null,
    val metadata: ContentMetadata,
    val contentType: Int,
    val artworkFrameModel: ArtworkFrameModel? = null,
    playState: Int? = null,
) : BaseViewModel(viewId), Refinable, Eligible {

    /**
     * Current play state of the item
     */
    var playState: Int? = playState
        private set

    /**
     * Update the item's playstate to the [newPlayState]. This will call notifyChanged() if the current models state and
     * [newPlayState] differ
     *
     * @param newPlayState the new play state
     */
    open fun updatePlayState(newPlayState: Int) {
        // Returns early only when both this item and its artwork frame already hold the new state.
        // If only the frame lags, both are set again and payload 1 is still sent.
        if (playState == newPlayState &&
            (artworkFrameModel == null || artworkFrameModel.playState == newPlayState)
        ) {
            return
        }

        playState = newPlayState
        artworkFrameModel?.updatePlayState(newPlayState)
        notifyChanged(1)
    }

    /**
     * Attempt to cast the [metadata] object to [EligibilityMetadata]
     */
    override val eligibilityMetadata: EligibilityMetadata?
        get() = metadata as? EligibilityMetadata

    /**
     * If the item is an [EligibilityMetadata], this will update the internal [ContentEligibilityData] object and
     * notifyChanged() with the version flag received from the update function
     *
     * @param eligibilityData the new [ContentEligibilityData] used to check different eligibility flags available
     */
    override fun updateEligibilityData(eligibilityData: ContentEligibilityData) {
        val changedFlag = eligibilityMetadata?.updateEligibilityData(eligibilityData)
        // No flag means nothing changed or the metadata is not EligibilityMetadata, so nothing is
        // notified.
        if (changedFlag != null) {
            notifyChanged(changedFlag)
        }
    }

    override fun checkForChanges(newModelState: BaseViewModel) {
        super.checkForChanges(newModelState)

        (newModelState as? BaseViewContentModel)?.let {
            // A null play state on the new model keeps the current one, so a swap never clears it.
            it.playState?.let { newPlayState ->
                updatePlayState(newPlayState)
            }

            // Only updatable metadata is merged in place; other metadata keeps its old values
            // after a swap.
            if (metadata is UpdatableContentMetadata) {
                metadata.update(it.metadata)
            }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // The exact runtime class must match, so two different subclasses are never equal.
        if (other?.javaClass != javaClass) return false
        if (!super.equals(other)) return false

        other as BaseViewContentModel

        if (metadata != other.metadata) return false
        if (contentType != other.contentType) return false
        if (artworkFrameModel != other.artworkFrameModel) return false
        if (playState != other.playState) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        // Hashes only the base id and metadata, which equals also compares, so equal models hash
        // alike.
        result = 31 * result + metadata.hashCode()
        return result
    }

    override fun areItemsTheSame(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != javaClass) return false

        other as BaseViewContentModel

        // DiffUtil identity: updatable metadata decides for itself. Otherwise both uri and viewId
        // of the metadata must match, whatever the play state.
        return when (metadata) {
            is UpdatableContentMetadata -> {
                metadata.areItemsTheSame(other.metadata)
            }
            else -> {
                metadata.uri == other.metadata.uri && metadata.viewId == other.metadata.viewId
            }
        }
    }
}
