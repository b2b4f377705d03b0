package com.amazon.mp3.configuration

import androidx.annotation.VisibleForTesting
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.environment.MusicTerritory
import com.amazon.music.marketplace.Marketplace
import com.amazon.music.voice.util.AlexaLocales
import java.util.HashMap
import java.util.Locale

object AlexaLocaleProvider {
    private val DELIMITER = "_"

    /**
     * This map defines the relation between countries/marketplaces and languages
     * It provides a Locale to define these relationships
     */
    private val ALEXA_LOCALE_MAP: MutableMap<String, Locale> = HashMap()

    @JvmStatic
    fun getLocale(): Locale {
        // The language is the English display name of the device's default language, the same form
        // used for the language keys built in init; any other form would never match a
        // language-specific entry.
        return getLocaleFromTerritoryOrMarketplace(AccountDetailUtil.getMusicTerritoryOfResidence(),
                AccountDetailUtil.get().homeMarketPlace,
                Locale.getDefault().getDisplayLanguage(Locale.US))
    }

    /**
     * Sets a locale in the mapping from territory or marketplace to its associated locale
     *
     * @param territoryOrMarketplaceKey the key for the locale as a MusicTerritory value or Marketplace id
     * @param languageKey the display name of a language, may be null
     * @param locale the locale associated with the territory or marketplace
     */
    private fun setAlexaLocale(territoryOrMarketplaceKey: String, languageKey: String?, locale: Locale) {
        // A key is either the territory or marketplace key alone, or that key, an underscore and
        // the language name; getAlexaLocale builds keys the same way, so both must change
        // together.
        val key = if (languageKey != null) territoryOrMarketplaceKey + DELIMITER + languageKey else territoryOrMarketplaceKey
        ALEXA_LOCALE_MAP[key] = locale
    }

    /**
     * Gets the locale associated with the territory or marketplace. Country specific locales with languageKey
     * may be fetched by providing the languageKey parameter
     *
     * @param territoryOrMarketplaceKey the key for the locale as a MusicTerritory value or Marketplace id
     * @param languageKey may be null, the display name of a language
     * @return locale if found, null if not found
     */
    private fun getAlexaLocale(territoryOrMarketplaceKey: String?, languageKey: String?): Locale? {
        if (territoryOrMarketplaceKey == null) {
            return null
        }

        val key = if (languageKey != null) territoryOrMarketplaceKey + DELIMITER + languageKey else territoryOrMarketplaceKey
        return ALEXA_LOCALE_MAP[key]
    }

    /**
     * Helper method to provide a locale to use with Alexa given a country and marketplace
     * The order of checks is:
     * 1. territory + language
     * 2. territory
     * 3. marketplace + language
     * 4. marketplace
     * 5. ALEXA_US_LOCALE
     *
     * @param territory from which the user resides
     * @param marketplace from which to get the default locale if the territory is not found
     * @param defaultLanguage that is a possible key to get the locale from ALEXA_LOCALE_MAP if the provided territory and marketplace have languages stored for them
     * @return a locale for the territory or the marketplace if the territory is null or does not have an entry in ALEXA_LOCALE_MAP
     */
    @VisibleForTesting
    internal fun getLocaleFromTerritoryOrMarketplace(
            territory: String?,
            marketplace: Marketplace?,
            defaultLanguage: String?): Locale {
        // A null territory yields null from both territory lookups, so resolution moves on to the
        // marketplace.
        var locale = getAlexaLocale(territory, defaultLanguage)
        if (locale != null) {
            return locale
        }

        locale = getAlexaLocale(territory, null)
        if (locale != null) {
            return locale
        }

        // Without a marketplace, the marketplace lookups are skipped and ALEXA_US_LOCALE is
        // returned.
        if (marketplace == null) {
            return AlexaLocales.ALEXA_US_LOCALE
        }


        locale = getAlexaLocale(marketplace.id, defaultLanguage)
        if (locale != null) {
            return locale
        }

        locale = getAlexaLocale(marketplace.id, null)
        if (locale == null) {
            locale = AlexaLocales.ALEXA_US_LOCALE
        }

        return locale
    }

    init {
        /**
         * VUI ALEXA LANGUAGE MAP = Territory -> Language -> Locale
         * This map is navigated via a getter that first looks up territory and language, then territory only, and then marketplace
         */

        // Language specific entries, keyed by territory and the English display name of the language
        setAlexaLocale(MusicTerritory.CANADA.value, AlexaLocales.ALEXA_CA_FR_LOCALE.getDisplayLanguage(Locale.US), AlexaLocales.ALEXA_CA_FR_LOCALE)

        setAlexaLocale(MusicTerritory.US.value, AlexaLocales.ALEXA_ES_US_LOCALE.getDisplayLanguage(Locale.US), AlexaLocales.ALEXA_ES_US_LOCALE)

        // This is read once, when the object initializes; the map is not rebuilt, so a later
        // change to the capability has no effect on the Hindi entry.
        if (AmazonApplication.getCapabilities().isAOMHindiSupportEnabled) {
            setAlexaLocale(MusicTerritory.INDIA.value, AlexaLocales.ALEXA_HI_IN_LOCALE.getDisplayLanguage(Locale.US), AlexaLocales.ALEXA_HI_IN_LOCALE)
        }

        // Default entries per territory or marketplace; if nothing matches, ALEXA_US_LOCALE is used
        setAlexaLocale(MusicTerritory.US.value, null, AlexaLocales.ALEXA_US_LOCALE)

        setAlexaLocale(MusicTerritory.CANADA.value, null, AlexaLocales.ALEXA_CA_LOCALE)

        setAlexaLocale(MusicTerritory.INDIA.value, null, AlexaLocales.ALEXA_IN_LOCALE)

        setAlexaLocale(MusicTerritory.UK.value, null, AlexaLocales.ALEXA_UK_LOCALE)

        setAlexaLocale(MusicTerritory.GERMANY.value, null, AlexaLocales.ALEXA_DE_LOCALE)

        setAlexaLocale(MusicTerritory.JAPAN.value, null, AlexaLocales.ALEXA_JP_LOCALE)

        // New Zealand has no entry of its own and shares ALEXA_AU_LOCALE with Australia.
        setAlexaLocale(MusicTerritory.NEW_ZEALAND.value, null, AlexaLocales.ALEXA_AU_LOCALE)
        setAlexaLocale(MusicTerritory.AUSTRALIA.value, null, AlexaLocales.ALEXA_AU_LOCALE)

        setAlexaLocale(MusicTerritory.FRANCE.value, null, AlexaLocales.ALEXA_FR_LOCALE)

        setAlexaLocale(MusicTerritory.ITALY.value, null, AlexaLocales.ALEXA_IT_LOCALE)

        setAlexaLocale(MusicTerritory.SPAIN.value, null, AlexaLocales.ALEXA_ES_LOCALE)

        setAlexaLocale(MusicTerritory.MEXICO.value, null, AlexaLocales.ALEXA_MX_LOCALE)

        setAlexaLocale(MusicTerritory.BRAZIL.value, null, AlexaLocales.ALEXA_BR_LOCALE)

        // Ireland reuses ALEXA_UK_LOCALE.
        setAlexaLocale(MusicTerritory.IRELAND.value, null, AlexaLocales.ALEXA_UK_LOCALE)

        setAlexaLocale(MusicTerritory.NETHERLANDS.value, null, AlexaLocales.ALEXA_NL_LOCALE)

        // These territories have no locale of their own and resolve to ALEXA_ES_US_LOCALE.
        setAlexaLocale(MusicTerritory.COLUMBIA.value, null, AlexaLocales.ALEXA_ES_US_LOCALE)
        setAlexaLocale(MusicTerritory.COSTA_RICA.value, null, AlexaLocales.ALEXA_ES_US_LOCALE)
        setAlexaLocale(MusicTerritory.CHILE.value, null, AlexaLocales.ALEXA_ES_US_LOCALE)
        setAlexaLocale(MusicTerritory.ARGENTINA.value, null, AlexaLocales.ALEXA_ES_US_LOCALE)
        setAlexaLocale(MusicTerritory.PERU.value, null, AlexaLocales.ALEXA_ES_US_LOCALE)

        // Marketplace ids share this map with territory values, so a marketplace id equal to a
        // territory value would replace that territory's entry.
        setAlexaLocale(Marketplace.ROW_NA.id, null, AlexaLocales.ALEXA_ES_US_LOCALE)
    }
}
