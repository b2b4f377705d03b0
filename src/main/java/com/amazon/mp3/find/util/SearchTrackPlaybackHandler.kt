/*
 * Supplies the search-specific playback decisions on top of BaseSearchTrackPlaybackHandler:
 * whether the queue is circular, and whether a native or React Native track details page is shown.
 * Each value is recomputed on every read. The inputs are the fragment's current mode, the current
 * track metadata's on-demand eligibility, and capability or feature flags.
 */
package com.amazon.mp3.find.util

import androidx.fragment.app.Fragment

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.find.view.SearchBrushFragment
import com.amazon.mp3.util.EligibilityUtil
import com.amazon.music.find.viewmodels.SearchExperienceMode
import com.amazon.music.freetier.featuregating.FMPMFeatureGating
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.platform.providers.EntityEligibilitiesProvider

import kotlin.jvm.JvmOverloads

/**
 * Handler responsible for managing track playback for search.
 */
class SearchTrackPlaybackHandler @JvmOverloads constructor(
    private val mFragment: Fragment,
    private val pageType: PageType,
    override val playbackPageType: PlaybackPageType
) : BaseSearchTrackPlaybackHandler(mFragment, pageType, playbackPageType) {

    /**
     * True only for a SearchBrushFragment in SEARCH_RESULT or SEE_ALL mode while related-entity
     * search is off. A brush fragment in any other mode gives false.
     */
    override val shouldEnableCircularQueue: Boolean get() {
        return mFragment is SearchBrushFragment &&
                modesSupportingCircularQueue.contains(mFragment.currentMode) &&
                !AmazonApplication.getCapabilities().isRelatedEntitySearchEnabled
    }

    /**
     * False when there is no track metadata. Otherwise it needs the track not to be on demand, and
     * a null eligibility result counts as not on demand. The track-details capability must also be
     * on.
     */
    override val shouldShowTrackDetailsPage: Boolean get() {
        return mTrackMetadata?.let {
            EligibilityUtil().getOnDemand(mTrackMetadata as EntityEligibilitiesProvider) != true &&
                    AmazonApplication.getCapabilities().isShowTrackDetailsEnabled
        } ?: false
    }

    /**
     * Same eligibility test as the native page, but gated by the React Native feature flag
     * instead.
     */
    override val shouldShowReactNativeTrackDetailsPage: Boolean get() {
        return mTrackMetadata?.let {
            EligibilityUtil().getOnDemand(mTrackMetadata as EntityEligibilitiesProvider) != true &&
                    FMPMFeatureGating.SHOW_TRACK_DETAILS_REACT_NATIVE_PAGE.isEnabled
        } ?: false
    }

    companion object {
        /**
         * Modes in which the circular queue may be enabled.
         */
        private val modesSupportingCircularQueue = listOf(
            SearchExperienceMode.SEARCH_RESULT,
            SearchExperienceMode.SEE_ALL
        )
    }
}
