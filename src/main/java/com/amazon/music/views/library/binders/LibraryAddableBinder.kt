package com.amazon.music.views.library.binders

import android.util.Log
import android.view.View
import com.amazon.music.subscription.UserSubscription
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.models.HorizontalTileModel
import com.amazon.music.views.library.models.base.LibraryAddableModel
import com.amazon.music.views.library.providers.ContentEligibilityProvider
import com.amazon.music.views.library.providers.RowButtonOnClickProvider
import com.amazon.music.views.library.providers.TrackDownloadButtonProvider
import com.amazon.music.views.library.views.LibraryAddableView
import rx.Observable
import rx.Subscriber
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers
import java.util.WeakHashMap

/**
 * LibraryAddableBinder will enable the kebab that allows adding to library. It also passes
 * the click action on to the provided row button click provider.
 *
 */
abstract class LibraryAddableBinder<V : LibraryAddableView, M : LibraryAddableModel> (
    userSubscription: UserSubscription,
    private val contentEligibilityProvider: ContentEligibilityProvider?,
    private val rowButtonOnClickProvider: RowButtonOnClickProvider?,
    private val trackDownloadButtonProvider: TrackDownloadButtonProvider?
) : BaseStateChangeBinder<V, M> {

    /**
     * Read once when the binder is created, so later binds do not pick up a change in the
     * subscription.
     */
    private val isNightwingOnly = userSubscription.isNightwingOnly

    /**
     * The model most recently bound to each view, so a late background result for an earlier
     * model is not applied to a reused view.
     */
    private val latestModels = WeakHashMap<V, M>()

    override fun handleStateChange(view: V, model: M, payload: Any) {
        // Only payload 0 rebinds the library state, and not for models that
        // display a playback icon or have the download feature enabled.
        if (payload == 0 && !shouldDisplayPlaybackIcon(model) &&
            !isDownloadFeatureEnabled(model)) {
            bindLibraryState(view, model)
        }
    }

    protected fun shouldShowDownloadButton(model: M): Boolean {
        // With no download provider, the download button is never shown and the add or like checks
        // go ahead.
        return this.trackDownloadButtonProvider?.shouldShowDownloadIcon(model) ?: false
    }

    protected fun isDownloadFeatureEnabled(model: M): Boolean {
        return this.trackDownloadButtonProvider?.isFeatureEnabled(model) ?: false
    }

    protected fun shouldDisplayPlaybackIcon(model: M): Boolean {
        // Models other than HorizontalTileModel never count as showing a playback icon.
        return (model as? HorizontalTileModel)?.shouldDisplayPlaybackIcon ?: false
    }

    protected fun shouldHidePlayTypeIconBasedOnTag(model: M): Boolean {
        // Returns true when the tags contain the upsell no-play-icon tag
        val tags = model.metadata.tags
        return tags?.contains("upsell-tag-no-playicon-widget") ?: false
    }

    /**
     * The main logic to decide if the kebab will show the contextual menu when pressed.
     * @param model The library addable model object that will be used to decide what to do when
     *              the kebab was pressed.
     * @return True if the current entity should show the kebab which associates with the option menu
     *         False if the current entity will not show the kebab.
     */
    private fun shouldShowAddOrLikeButton(model: M): Boolean {
        // When the download button is shown, the row button is not shown
        if (shouldShowDownloadButton(model)) {
            return false
        }

        val shouldNotBadgeBasedOnProvider = this.contentEligibilityProvider?.shouldBadgeStationArtwork(model)
        // Fallback in case the contentEligibilityProvider is not configured.
        // The library kebab is not shown for Tracks in nightwing mode.
        val isTrackInNightwingMode = this.isNightwingOnly && model.metadata is TrackMetadata
        // The provider's answer wins whenever it is non-null. The Nightwing track check applies
        // only when the provider is absent or returns null. For example, a provider returning
        // false for a track in Nightwing-only mode still allows the kebab.
        val shouldNotBadgeStationArtwork = shouldNotBadgeBasedOnProvider
                ?: isTrackInNightwingMode

        val isLikesProvider = this.rowButtonOnClickProvider?.isLikesProvider() ?: false

        // The upsell kebab never counts when the row button is a likes button.
        val shouldShowHawkfireUpsellKebab = (contentEligibilityProvider?.shouldDisplayHawkfireUpsell(model) ?: false) && !isLikesProvider

        val shouldDisplayRowButton = this.rowButtonOnClickProvider?.shouldDisplayRowButton(model) ?: false
        // A likes provider ignores enableAdd and the station badge check, so only the upsell and
        // row button checks decide.
        return if (isLikesProvider) !shouldShowHawkfireUpsellKebab && shouldDisplayRowButton else {
            model.enableAdd && !shouldNotBadgeStationArtwork && !shouldShowHawkfireUpsellKebab && shouldDisplayRowButton
        }
    }

    private fun updateRowButton(view: V, model: M, shouldShowAddOrLikeButton: Boolean) {
        if (shouldShowAddOrLikeButton) {
            view.showRowButton(shouldShowAddOrLikeButton)
            // Suggestions get a visible row button, but this bind sets no click listener or like
            // styling for them.
            if (!model.isSuggestion) {
                view.setRowButtonOnClickListener(
                    View.OnClickListener {
                        this.rowButtonOnClickProvider
                            ?.onClickAction(model, view)
                    }
                )
                if (this.rowButtonOnClickProvider?.isLikesProvider() == true) {
                    view.restyleLikeIcons(model.isLiked)
                }
            }
        } else {
            // When the decision is false, the button is disabled, not just left unbound.
            view.disableRowButtonIcon()
        }
    }

    protected fun bindLibraryStateSynchronously(view: V, model: M) {
        // Same decision as bindLibraryState, but it runs and updates the view on the caller's
        // thread.
        latestModels[view] = model
        updateRowButton(view, model, shouldShowAddOrLikeButton(model))
    }

    /**
     * Computes shouldShowAddOrLikeButton(model) on a background thread
     * and updates the row button on the main thread.
     **/
    protected fun bindLibraryState(view: V, model: M) {
        // The decision runs on the computation scheduler, so the providers it calls must tolerate
        // a background thread. The view is then updated on the main thread.
        latestModels[view] = model
        Observable.create { subscriber: Subscriber<in Boolean> ->
            subscriber.onNext(shouldShowAddOrLikeButton(model))
            subscriber.onCompleted()
        }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { shouldShowAddOrLikeButton ->
                    if (latestModels[view] === model) {
                        updateRowButton(view, model, shouldShowAddOrLikeButton)
                    }
                },
                { e ->
                    Log.e(TAG, "An error happened when binding library state. The error is: ${e.message}")
                }
            )
    }

    companion object {
        private val TAG = LibraryAddableBinder::class.simpleName
    }
}
