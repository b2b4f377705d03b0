/*
 * Skill paths as constants, each holding its own name prefixed with a slash.
 */
package com.amazon.music.skyfire.ui.utils

enum class SkyFireSkillPath(val path: String) {
    showMerchAll ("/showMerchAll"),
    showMerchDetail  ("/showMerchDetail"),
    showMerchShop ("/showMerchShop"),
    showLiveEventDetail ("/showLiveEventDetail"),
    showFind ("/showFind"),
    showFindContent ("/showFindContent"),
    showReleasesDetail ("/showReleasesDetail"),
    showSearchResults ("/showSearchResults"),
    showCatalogArtist ("/showCatalogArtist"),
    showTrackDetails ("/showTrackDetails")
}
