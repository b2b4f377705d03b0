package com.amazon.music.views.library.binders

import android.content.Context

import com.amazon.music.views.library.metadata.StationMetadata
import com.amazon.music.views.library.models.GenreDetailHeaderModel
import com.amazon.music.views.library.providers.ContentEnabilityProvider
import com.amazon.music.views.library.providers.GenreClickListenerProvider
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.GenreDetailHeaderView

import kotlin.reflect.KClass

/**
 * The genre Detail header view binder
 * Responsible to bind header view and station action button
 *
 * Implements [BaseStateChangeBinder] to handle state changes that happen to the header view
 */
class GenreDetailHeaderBinder constructor(
    private val context: Context,
    private val styleSheet: StyleSheet,
    private val genreClickListenerProvider: GenreClickListenerProvider?,
    private val contentEnabilityProvider: ContentEnabilityProvider,
) : BaseStateChangeBinder<GenreDetailHeaderView, GenreDetailHeaderModel> {

    override fun createView(context: Context): GenreDetailHeaderView {
        return GenreDetailHeaderView(context, styleSheet)
    }

    override fun getModelClass(): KClass<GenreDetailHeaderModel> {
        return GenreDetailHeaderModel::class
    }

    /**
     * onStateChanged action button is handled here. State changes with payload 1 update the play state
     * @param view The view that caller wants to handle state changes
     * @param model view model[genreDetailHeaderModel] that will be used to get view state apiclass
     * @param payload The state change payload
     */
    override fun handleStateChange(
        view: GenreDetailHeaderView,
        model: GenreDetailHeaderModel,
        payload: Any
    ) {
        // Only payload 1 with a non-null play state is handled. Other payloads are ignored.
        if (payload == 1 && model.playState != null) {
            val metadata = model.stationMetadata
            // The same station-with-key condition gates the button in setStationIconState, so
            // headers without a station never show the equalizer.
            if (metadata != null && metadata.key != null) {
                view.setPlayStateAndShowStationEquilizerButtonView(model.playState)
            }
        }
    }

    override fun bind(view: GenreDetailHeaderView, model: GenreDetailHeaderModel) {
        // A null title leaves the header text unchanged.
        model.primaryTitle?.let { view.headerText = it }
        setStationIconState(view, model)
    }

    /**
     * Determines the state of the station action button and draws it
     * @param view header view which contains the station action button
     * @param model view model[genreDetailHeaderModel] that will be used to get view state api class
     */
    private fun setStationIconState(view: GenreDetailHeaderView, model: GenreDetailHeaderModel) {
        // With no station metadata or a null key, the station button is not shown, configured or
        // hidden here.
        model.stationMetadata?.let { stationMetadata ->
            stationMetadata.key?.let {
                // set station eligibility
                view.setStationEligibility(contentEnabilityProvider.shouldEnableContent(model.stationMetadata))
                // click behavior on station radio button
                view.setStationButtonClickListener {
                    // The station metadata is read from the model when the click happens. A null
                    // provider makes the click do nothing.
                    genreClickListenerProvider?.onStationActionIconClick(
                        context,
                        model.stationMetadata
                    )
                }

                // The button is shown first. The play state, which may be null, is applied to it
                // afterwards.
                view.setAndShowStationButton(true, model.stationMetadata)
                view.setPlayStateAndShowStationEquilizerButtonView(model.playState)
            }
        }
    }
}
