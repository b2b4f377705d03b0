/*
 * Tracks whether a content model is in the user's library and keeps that flag in step with the
 * track, album or playlist metadata it wraps. When a newer model state arrives through
 * checkForChanges, its isInLibrary is copied in through updateLibraryState. That method writes
 * only on a real change and then notifies position 0 unless told not to. Equality and hash add
 * isInLibrary and enableAdd to the base comparison.
 */
package com.amazon.music.views.library.models.base

import com.amazon.music.views.library.metadata.AlbumMetadata
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.metadata.PlaylistMetadata
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.models.ArtworkFrameModel

// **LibraryAddable elements are elements that can be added to a users library.**
abstract class LibraryAddableModel(
    val viewId: String? = null,
    artworkFrameModel: ArtworkFrameModel? = null,
    contentType: Int,
    metadata: ContentMetadata,
    isInLibrary: Boolean = false,
    val isSuggestion: Boolean = false,
    var enableAdd: Boolean = false,
    var isLiked: Boolean = false) :
    BaseViewContentModel(
        viewId,
        metadata,
        contentType,
        artworkFrameModel
    ) {

    /**
     * The setter is private so that changes go through updateLibraryState, which also updates the
     * metadata flag.
     */
    var isInLibrary: Boolean = isInLibrary
        private set

    /**
     * Only true notifies, so both null and false skip it. Example: a model at false called with
     * (true, null) gets true in both the model and its metadata, but notifyChanged is not called.
     */
    fun updateLibraryState(isInLibrary: Boolean, shouldNotify: Boolean? = true) {
        if(this.isInLibrary != isInLibrary) {
            this.isInLibrary = isInLibrary

            // Any other metadata type keeps its own flag unchanged.
            when(val metadataType = metadata) {
                is TrackMetadata -> metadataType.isInLibrary = isInLibrary
                is AlbumMetadata -> metadataType.isInLibrary = isInLibrary
                is PlaylistMetadata -> metadataType.isInLibrary = isInLibrary
            }

            if(shouldNotify == true) {
                notifyChanged(0)
            }
        }
    }

    fun notifyChangedLibraryState() {
        notifyChanged(0)
    }

    override fun checkForChanges(newModelState: BaseViewModel) {
        super.checkForChanges(newModelState)

        // Updates isInLibrary for all LibraryAddableModel implementations.
        (newModelState as? LibraryAddableModel)?.let {
            // This uses the default shouldNotify, so a changed flag triggers notifyChanged(0).
            updateLibraryState(it.isInLibrary)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false
        if (!super.equals(other)) return false

        other as LibraryAddableModel

        // isSuggestion and isLiked are not compared, so models that differ only in those are
        // equal.
        if (isInLibrary != other.isInLibrary) return false
        if (enableAdd != other.enableAdd) return false

        return true
    }

    override fun hashCode(): Int {
        var result = super.hashCode()
        result = 31 * result + isInLibrary.hashCode()
        result = 31 * result + enableAdd.hashCode()
        return result
    }

}
