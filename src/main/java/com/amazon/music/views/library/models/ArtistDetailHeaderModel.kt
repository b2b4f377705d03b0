package com.amazon.music.views.library.models

import com.amazon.music.views.library.metadata.ArtistMetadata
import com.amazon.music.views.library.metadata.ContentMetadata
import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * Represents a detail header model for an artist.
 *
 * @property viewReferenceId The view reference ID for the detail header.
 * @property labelText The label text of the detail header.
 * @property headlineTitle The title of the detail header.
 * @property overrideTitleCaps Set to true if headline title cannot be in all CAPS else set to false.
 * @property secondaryTitle The secondary title of the detail header.
 * @property secondaryTextViewId The secondary text view ID.
 * @property heroImageUrl The URL of the hero image for the detail header.
 * @property imageUrl The URL of the primary image for the detail header.
 * @property name The name of the artist.
 * @property isFollowing The following state of the artist.
 * @property metadata The artist metadata associated with the detail header.
 * @property actionIcons The list of page header action icon models.
 * @property metadataList The list of content metadata associated with the detail header.
 */
class ArtistDetailHeaderModel(viewReferenceId: String? = null,
                              override val labelText: String? = null,
                              override var headlineTitle: String? = null,
                              override val overrideTitleCaps: Boolean = false,
                              override var secondaryTitle: String? = null,
                              override val secondaryTextViewId: Int? = null,
                              val heroImageUrl: String? = null,
                              val imageUrl: String? = null,
                              val name: String? = null,
                              isFollowing: Boolean,
                              override val metadata: ArtistMetadata,
                              override var actionIcons: List<PageHeaderActionIconModel>,
                              var metadataList: List<ContentMetadata>? = null) : PageHeaderModel(viewReferenceId) {

    /** The following state of the artist. */
    var isFollowing = isFollowing
        /**
         * Writes go through updateFollowState, so each real change of isFollowing is paired with a
         * change notification.
         */
        private set

    /**
     * Updates the following state of the page header.
     *
     * @param isFollowed The new following state.
     */
    override fun updateFollowState(isFollowed: Boolean) {
        // Setting the same value again is a no-op, with no assignment and no notification, so
        // repeated refreshes with an unchanged follow state fire nothing.
        if (this.isFollowing != isFollowed) {
            this.isFollowing = isFollowed
            // Binding id of the following state
            notifyChanged(2)
        }
    }

    /**
     * Checks for changes to this View Model dataset and informs the listener(s).
     *
     * @param newModelState The new state of this View Model dataset.
     */
    override fun checkForChanges(newModelState: BaseViewModel) {
        // The base checks run first. The follow state is then copied only when the new state is
        // also an ArtistDetailHeaderModel; any other model type leaves it untouched.
        super.checkForChanges(newModelState = newModelState)

        (newModelState as? ArtistDetailHeaderModel)?.let {
            // Goes through updateFollowState so the unchanged-value guard applies here too.
            updateFollowState(isFollowed = it.isFollowing)
        }
    }
}
