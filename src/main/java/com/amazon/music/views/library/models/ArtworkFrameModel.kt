package com.amazon.music.views.library.models

import android.graphics.drawable.Drawable
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.styles.keys.IconStyleKey

/**
 * Represents the model for an ArtworkFrame.
 * @param viewId The unique identifier of the view.
 * @param imageUrl The URL of the image to be displayed on the ArtworkFrame.
 * @param contentType The type of content represented by the ArtworkFrame.
 * @param sashImageResource The resource ID for the sash image.
 * @param playState The play state associated with the ArtworkFrame.
 * @param playIconType The type of play icon to be displayed on the ArtworkFrame.
 * @param metadata The metadata associated with the ArtworkFrame.
 * @param resourceId The resource ID associated with the ArtworkFrame.
 * @param imageSize The size of the image to be displayed on the ArtworkFrame.
 * @param imageDrawable The image drawable to be displayed on the ArtworkFrame.
 * @param imageDescription The description of the image to be displayed on the ArtworkFrame.
 * @param playIconStyleKey Style Key for the playIcon.
 */
class ArtworkFrameModel @JvmOverloads constructor(val viewId: String? = null,
                                                  val imageUrl: String? = null,
                                                  val contentType: Int? = null,
                                                  val sashImageResource: Int? = null,
                                                  playState: Int? = null,
                                                  val playIconType: Int? = null,
                                                  val metadata: ContentMetadata? = null,
                                                  val resourceId: Int? = null,
                                                  val imageSize: Int? = null,
                                                  val imageDrawable: Drawable? = null,
                                                  val imageDescription: String? = null,
                                                  val playIconStyleKey: IconStyleKey? = null) : BaseViewModel(viewId) {

    /** The play state associated with the ArtworkFrame. */
    var playState = playState
        /**
         * Only updatePlayState changes this after construction.
         */
        private set

    /** Updates the playState of the ArtworkFrame. */
    internal fun updatePlayState(newPlayState: Int) {
        // Unlike the other state updates, this sends no change notification. playState takes part
        // in equals and hashCode, so changing it changes the hash of a model held in a hashed
        // collection.
        this.playState = newPlayState
    }

    /**
     * Indicates whether some other object is "equal to" this one.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        // A null other gives a null class here, so this returns false. Comparing the exact class
        // also keeps subclass instances unequal.
        if (javaClass != other?.javaClass) {
            return false
        }
        // Fields held by BaseViewModel must match as well before the fields below are compared.
        if (!super.equals(other)) {
            return false
        }

        other as ArtworkFrameModel

        if (viewId != other.viewId) {
            return false
        }
        if (imageUrl != other.imageUrl) {
            return false
        }
        if (contentType != other.contentType) {
            return false
        }
        if (sashImageResource != other.sashImageResource) {
            return false
        }
        if (playState != other.playState) {
            return false
        }
        if (playIconType != other.playIconType) {
            return false
        }
        if (metadata != other.metadata) {
            return false
        }
        if (resourceId != other.resourceId) {
            return false
        }
        if (imageSize != other.imageSize) {
            return false
        }
        // Drawable does not override equals, so two drawables compare equal only when they are the
        // same instance.
        if (imageDrawable != other.imageDrawable) {
            return false
        }
        if (imageDescription != other.imageDescription) {
            return false
        }

        return playIconStyleKey == other.playIconStyleKey
    }

    /**
     * Returns a hash code value for the object.
     */
    override fun hashCode(): Int {
        // Uses the same fields as equals, with null counted as 0 and Int fields added directly.
        // Example: with viewId and imageUrl null, contentType 3 and sashImageResource 5, the
        // running value goes 0, 0, 3, then 31 * 3 + 5 = 98 before playState.
        var result = viewId?.hashCode() ?: 0
        result = 31 * result + (imageUrl?.hashCode() ?: 0)
        result = 31 * result + (contentType ?: 0)
        result = 31 * result + (sashImageResource ?: 0)
        result = 31 * result + (playState ?: 0)
        result = 31 * result + (playIconType ?: 0)
        result = 31 * result + (metadata?.hashCode() ?: 0)
        result = 31 * result + (resourceId ?: 0)
        result = 31 * result + (imageSize ?: 0)
        result = 31 * result + (imageDrawable?.hashCode() ?: 0)
        result = 31 * result + (imageDescription?.hashCode() ?: 0)
        result = 31 * result + (playIconStyleKey?.hashCode() ?: 0)

        return result
    }
}
