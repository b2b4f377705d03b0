package com.amazon.music.views.library.models.base

/**
 * The base view container type item. A *view container* in hierarchy holds other view(s) in a collection format like
 * list. This class is responsible for managing those models.
 */
abstract class BaseViewContainerModel<T : BaseViewModel> protected constructor(
    viewId: String?,
    models: List<T>,
    open val tileType: Int = 2,
    tags: List<String>? = null
) : BaseViewModel(viewId, tags) {

    /**
     * Internal storage for the model list given at creation and/or updates
     */
    open var models: List<T> = models

    /**
     * Update the internal model list if the new one is not equal to the current one. On match, this will be a no-op
     *
     * @param models the new list to be set
     */
    fun updateModels(models: List<T>) {
        // List equality compares element by element with each model's own equals, so a new list of
        // equal models is a no-op and emits no payload 5.
        if (this.models == models) {
            return
        }
        this.models = models

        // Payload 5 marks a model-list change; the other notify methods here use 7 to 10.
        notifyChanged(5)
    }

    /**
     * Notify that an artist has been followed.
     */
    fun notifyArtistFollowed() {
        notifyChanged(7)
    }

    /**
     * Notify that the podcast container recyclerview needs to reset its scroll position
     */
    fun notifyPodcastJumpBackInState() {
        notifyChanged(10)
    }

    /**
     * Notify that a podcast has been followed.
     */
    fun notifyPodcastFollowState() {
        notifyChanged(8)
    }

    /**
     * Notify that a podcast has been saved.
     */
    fun notifyPodcastSaveState() {
        notifyChanged(9)
    }
}
