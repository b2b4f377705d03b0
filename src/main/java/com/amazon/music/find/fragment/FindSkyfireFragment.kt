/*
 * The fragment turns a gallery page into a search landing screen with two treatments, chosen by
 * whether the "SKILL_PATH" argument equals "/showFindContent". The landing treatment styles the
 * action bar's search bar and may add an Alexa button and tooltip. The see-more treatment hides
 * the search bar and shows a back button instead. On resume, and on the HANDLE_ERROR action, it
 * swaps between the fetched template and a locally built offline template, then calls rebind so
 * the views match. It tells which mode is showing by comparing the search bar's query hint with
 * the offline hint string.
 */
package com.amazon.music.find.fragment

import DrateNo.v1_0.ImmutableTriggerExternalActionMethod

import ValdeRen.v1_0.ImmutableSingleThreadedQueue

import Touch.GalleryTemplateInterface.v1_0.GalleryTemplate
import Touch.GalleryTemplateInterface.v1_0.ImmutableGalleryTemplate
import Touch.WidgetsInterface.v1_0.ImmutableNavigationBarElement
import Touch.WidgetsInterface.v1_0.ImmutableSearchBarElement
import Touch.WidgetsInterface.v1_0.SearchBarElement

import android.os.Bundle
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.amazon.music.find.R
import com.amazon.music.find.providers.SearchFeaturesProvider
import com.amazon.music.find.view.FindSearchBarView
import com.amazon.music.find.viewmodels.SearchExperienceMode
import com.amazon.music.skyfire.ui.fragment.GalleryFragment
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.music.views.library.views.presentation.ActionBarOverlayable
import com.amazon.music.views.library.views.presentation.TooltipExperienceDecorator
import com.amazon.music.views.library.views.presentation.TranslucentActionBarDecorator

/**
 * Find page, based on the Skyfire gallery framework.
 */
class FindSkyfireFragment : GalleryFragment() {
    /**
     * Created only while styling the landing bar with Alexa enabled and a context available; it is
     * released in onDestroyView.
     */
    private var alexaTooltipExperience: TooltipExperienceDecorator? = null
    /**
     * This must be assigned before onResume or any styling runs, otherwise reading it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var searchFeaturesProvider: SearchFeaturesProvider
    /**
     * This is null when the action bar has no search bar or it is another view type, and styling
     * then skips the search bar steps.
     */
    private val findSearchBarView: FindSearchBarView?
        get() = actionBarView.searchBar as? FindSearchBarView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setIsActionBarOverlay(false)
    }

    override fun onDestroyView() {
        alexaTooltipExperience?.onDestroy()

        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()

        // Update template if network connection changed.
        val wasOffline = isInOfflineModeOrUndefined(template.value)
        // With the offline flag set and a template that is not already offline, the offline
        // template is installed. With it clear and a template that is null or shows the offline
        // hint, the template is reset and fetched again. If the mode has not changed, nothing
        // happens.
        if (searchFeaturesProvider.isOffline) {
            if (!wasOffline) {
                overrideViewModelTemplate(getOfflineTemplate())
                rebind()
            }
        } else if (wasOffline) {
            resetTemplate()
            fetchInitialMethods()
            rebind()
        }
    }

    override fun onContentScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // Intentionally does nothing.
    }

    override fun onTriggerExternalAction(action: String, args: Map<String, String>) {
        if ("HANDLE_ERROR" == action) {
            onHandleError()
        } else {
            super.onTriggerExternalAction(action, args)
        }
    }

    override fun onCreateActionBar(): TranslucentActionBarDecorator {
        // The second argument is true for the landing treatment and false for see-more.
        return chromeProvider.createTranslucentActionBarDecorator(requireActivity(), !isSeeMoreTreatment)
    }

    override fun onStyleActionBar() {
        if (isSeeMoreTreatment) {
            styleFindSeeMoreActionBar()
        } else {
            styleFindLandingActionBar()
        }
    }

    override fun onConfigureActionBar(template: GalleryTemplate) {
        super.onConfigureActionBar(template)

        // In see-more the search bar is hidden, so only the base configuration applies and no
        // element is bound.
        if (isSeeMoreTreatment) {
            return
        }

        // Bind search bar.
        bindSearchBarElement(template.navigationBarElement()?.searchBarElement())
    }

    // Handles the HANDLE_ERROR external action.
    private fun onHandleError() {
        // On landing while offline, the offline template replaces the error state. While online,
        // the error state is set and the search bar is rebound with the online hint, so search
        // stays reachable. See-more only sets the error state, and rebind runs in every branch.
        if (!isSeeMoreTreatment) {
            if (searchFeaturesProvider.isOffline) {
                overrideViewModelTemplate(getOfflineTemplate())
            } else {
                setInErrorState(true)
                bindSearchBarElement(getSearchBarElement(false))
            }
        } else {
            setInErrorState(true)
        }

        rebind()
    }

    // Toggles the action bar overlay on the hosting activity, if it supports it.
    private fun setIsActionBarOverlay(isActionBarOverlay: Boolean = false) {
        val overlayable = activity as? ActionBarOverlayable?
        overlayable?.setActionBarOverlay(isActionBarOverlay)
    }

    private fun bindSearchBarElement(searchBarElement: SearchBarElement?) {
        val searchView = actionBarView.searchBar as? FindSearchBarView?
        if (searchView != null && searchBarElement != null) {
            elementBindingProvider.bind(searchBarElement, searchView)
        }
    }

    private fun styleFindLandingActionBar() {
        val styleSheet = getStyleSheet() ?: return

        findSearchBarView?.let { findSearchBarView ->
            val isAlexaVisible = searchFeaturesProvider.isAlexaSearchFindBrowseEnabled

            // Setup search bar.
            findSearchBarView.styleFindSearchBarView(styleSheet)
            findSearchBarView.disableSearchViewKeyboard()
            findSearchBarView.showBackButton(false)
            findSearchBarView.showAlexaButton(isAlexaVisible)

            // Setup Alexa toolbar tooltip
            alexaTooltipExperience = when (isAlexaVisible) {
                false -> null
                true -> context
                    ?.let { chromeProvider.createTooltipExperienceDecorator(it) }
            }

            // Show the tooltip on the search bar.
            alexaTooltipExperience?.showTooltip(findSearchBarView, styleSheet)
        }

        // Setup actionbar space.
        val outerSpacing = styleSheet.getSpacerInPixels(SpacerKey.MEDIUM)
        // The medium spacer is applied to all four sides.
        actionBarView.setSearchBarMargins(outerSpacing, outerSpacing, outerSpacing, outerSpacing)
        actionBarView.addTopMargin()
        actionBarView.setBackButtonVisible(false)
        // The feed button is hidden when searchFeaturesProvider reports Fire OS.
        actionBarView.setFeedButtonVisible(!searchFeaturesProvider.isFireOS)
    }

    private fun styleFindSeeMoreActionBar() {
        actionBarView.setBackButtonVisible(true)
        actionBarView.setFeedButtonVisible(false)

        findSearchBarView?.let { findSearchBarView ->
            // Hide search bar.
            findSearchBarView.visibility = View.GONE
            findSearchBarView.disableSearchViewKeyboard()
        }
    }

    private val isSeeMoreTreatment: Boolean
        // True when opened with the "/showFindContent" skill path.
        get() = "/showFindContent" == arguments?.get("SKILL_PATH")

    private fun getOfflineTemplate(): GalleryTemplate {
        // The offline template has no widgets and a blank header, so its only content is the
        // search bar. Its offline hint is the marker that isInOfflineModeOrUndefined looks for.
        return ImmutableGalleryTemplate.builder()
            .widgetElements(emptyList())
            .navigationBarElement(
                ImmutableNavigationBarElement.builder().primaryHeader("")
                    .searchBarElement(getSearchBarElement(true))
                    .build(),
            )
            .build()
    }

    private fun getSearchBarElement(isOffline: Boolean): SearchBarElement {
        val queryHint = getQueryHint(isOffline)
        // A single OPEN_SEARCH action in search-history mode, queued on "ST_HTTP", serves both
        // input selection and query changes.
        val onInputSelectedActions = listOf(
            ImmutableTriggerExternalActionMethod.builder()
                .name("OPEN_SEARCH")
                .putContext("MODE", SearchExperienceMode.SEARCH_HISTORY.name)
                .queue(ImmutableSingleThreadedQueue.builder().id("ST_HTTP").build())
                .build(),
        )
        return ImmutableSearchBarElement.builder()
            .queryHint(queryHint)
            .addAllOnInputSelected(onInputSelectedActions)
            .addAllOnQueryChanged(onInputSelectedActions)
            .build()
    }

    private fun getQueryHint(isOffline: Boolean): String? {
        // This returns null when the fragment is detached.
        return context?.getString(if (isOffline) R.string.search_view_offline_query_hint else R.string.dmusic_prime_search_prime_query_hint)
    }

    private fun isInOfflineModeOrUndefined(template: GalleryTemplate?): Boolean {
        // With no context, hint is null, so a template whose search bar or hint is missing also
        // compares equal and counts as offline.
        val hint = context?.getString(R.string.search_view_offline_query_hint)

        return when (template) {
            // If template is null, return true
            null -> true
            else -> template.navigationBarElement()?.searchBarElement()?.queryHint() == hint
        }
    }
}
