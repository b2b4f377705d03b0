/*
 * Maps a locale's country to the music marketplace used before sign-in, falling back to USA
 * whenever the country has no entry. A fixed table is built once when the object is first used,
 * and the single lookup method reads it. Several countries share the same regional marketplace.
 * For example, Canada, Mexico and Brazil all resolve to ROW_NA, while a country that is absent
 * from the table resolves to USA.
 */
package com.amazon.mp3.account.preauth

import com.amazon.music.marketplace.Marketplace
import com.amazon.music.marketplace.MusicTerritory
import java.util.HashMap
import java.util.Locale

object PreAuthUtil {
    /**
     * Keys are MusicTerritory values and are matched exactly and case-sensitively against
     * Locale.country, so a country string only hits an entry when it equals one of these values.
     */
    private val LOCALE_COUNTRY_TO_MARKETPLACE: HashMap<String, Marketplace> =
        object : HashMap<String, Marketplace>() {
            init {
                put(MusicTerritory.US.value, Marketplace.USA)
                put(MusicTerritory.UK.value, Marketplace.UK)
                put(MusicTerritory.GERMANY.value, Marketplace.GERMANY)
                put(MusicTerritory.JAPAN.value, Marketplace.JAPAN)
                put(MusicTerritory.FRANCE.value, Marketplace.FRANCE)
                put(MusicTerritory.ITALY.value, Marketplace.ITALY)
                put(MusicTerritory.SPAIN.value, Marketplace.SPAIN)
                put(MusicTerritory.CANADA.value, Marketplace.ROW_NA)
                put(MusicTerritory.AUSTRALIA.value, Marketplace.ROW_FE)
                put(MusicTerritory.NEW_ZEALAND.value, Marketplace.ROW_FE)
                put(MusicTerritory.MEXICO.value, Marketplace.ROW_NA)
                put(MusicTerritory.BRAZIL.value, Marketplace.ROW_NA)
                // ROE countries will all be mapped to the same marketplace
                put(MusicTerritory.INDIA.value, Marketplace.ROE_EU)
                put(MusicTerritory.SAUDI_ARABIA.value, Marketplace.ROE_EU)
                put(MusicTerritory.EGYPT.value, Marketplace.ROE_EU)
                put(MusicTerritory.UAE.value, Marketplace.ROE_EU)
            }
        }

    /**
     * Use USA as a fallback
     */
    fun getMarketplaceFromLocaleCountry(locale: Locale?): Marketplace {
        // A null locale gives a null key, and HashMap.get(null) finds nothing here, so it returns
        // USA, just as an unknown country does.
        return LOCALE_COUNTRY_TO_MARKETPLACE[locale?.country] ?: Marketplace.USA
    }
}
