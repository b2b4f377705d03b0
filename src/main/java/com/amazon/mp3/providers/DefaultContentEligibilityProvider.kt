/*
 * Decides two display flags for library views: whether to show an upsell and whether to badge
 * station artwork. Public methods take a BaseViewModel and pass only the handled model types to
 * typed private overloads. Any other model type gets false. The upsell needs a Prime-only user,
 * Hawkfire-only content and the unlimited feature; the badge needs a Nightwing-only user and a
 * tile with unowned track metadata.
 */
package com.amazon.mp3.providers

import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.search.SearchItemUtils
import com.amazon.music.views.library.metadata.TrackMetadata
import com.amazon.music.views.library.models.HorizontalTileModel
import com.amazon.music.views.library.models.TableRowItemModel
import com.amazon.music.views.library.models.base.BaseViewModel
import com.amazon.music.views.library.providers.ContentEligibilityProvider

class DefaultContentEligibilityProvider : ContentEligibilityProvider {
    override fun shouldDisplayHawkfireUpsell(model: BaseViewModel): Boolean {
        if (model is HorizontalTileModel) {
            // The cast selects the private HorizontalTileModel overload rather than calling this
            // method again.
            return shouldDisplayHawkfireUpsell(model as HorizontalTileModel)
        } else if(model is TableRowItemModel) {
            return shouldDisplayHawkfireUpsell(model as TableRowItemModel)
        }

        return false
    }

    override fun shouldBadgeStationArtwork(model: BaseViewModel): Boolean {
        if (model is HorizontalTileModel) {
            return shouldBadgeStationArtwork(model as HorizontalTileModel)
        }

        return false
    }

    private fun shouldDisplayHawkfireUpsell(model: HorizontalTileModel): Boolean {
        val userIsPrimeOnly: Boolean = SearchItemUtils.userIsPrimeOnly()
        // The tile and row overloads share the same rule and differ only in the model type whose
        // metadata they pass.
        val isContentUnlimitedOnly: Boolean = SearchItemUtils.isContentHawkfireOnly(model.metadata)

        return userIsPrimeOnly && isContentUnlimitedOnly && Feature.unlimited.isEnabled
    }

    private fun shouldDisplayHawkfireUpsell(model: TableRowItemModel): Boolean {
        val userIsPrimeOnly: Boolean = SearchItemUtils.userIsPrimeOnly()
        val isContentUnlimitedOnly: Boolean = SearchItemUtils.isContentHawkfireOnly(model.metadata)

        return userIsPrimeOnly && isContentUnlimitedOnly && Feature.unlimited.isEnabled
    }

    private fun shouldBadgeStationArtwork(model: HorizontalTileModel): Boolean {
        val userIsNightwingOnly: Boolean = SearchItemUtils.userIsNightwingOnly()

        // Track metadata is the only thing treated as a station here; every other metadata type is
        // never badged.
        val isStation: Boolean = model.metadata is TrackMetadata
        // A null isOwned counts as not owned, so such a tile is badged for a Nightwing-only user.
        val isOwned: Boolean = if (isStation) (model.metadata as TrackMetadata).isOwned ?: false else false

        return userIsNightwingOnly && isStation && !isOwned
    }
}
