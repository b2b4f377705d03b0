package com.amazon.music.platform.aom.hints

import com.amazon.music.marketplace.Marketplace

/**
 * Names the marketplace the hint service is asked about for a music territory of residence.
 */
class AHSMarketplaceHelper {

    /**
     * @return the marketplace id of the territory's country; the US marketplace for a territory
     * with no marketplace of its own, or none at all
     */
    fun getMarketplace(musicTerritory: String?): String {
        val country = musicTerritory?.uppercase().let { if (it == "GB") "UK" else it }
        return MARKETPLACES.firstOrNull { it.countryCode == country }?.obfuscatedId
            ?: Marketplace.USA.obfuscatedId
    }

    private companion object {
        val MARKETPLACES = listOf(
            Marketplace.USA, Marketplace.UK, Marketplace.GERMANY, Marketplace.FRANCE,
            Marketplace.ITALY, Marketplace.SPAIN, Marketplace.JAPAN
        )
    }
}
