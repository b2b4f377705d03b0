package com.amazon.music.views.library.providers

import com.amazon.music.views.library.models.base.BaseViewModel

/**
 * Tells the binders which upsell and station badges an item gets.
 */
interface ContentEligibilityProvider {
    fun shouldDisplayHawkfireUpsell(model: BaseViewModel): Boolean
    fun shouldBadgeStationArtwork(model: BaseViewModel): Boolean
}
