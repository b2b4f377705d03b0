/*
 * Each constant pairs a MusicTerritory with its primary locale and its full locale list, and in
 * every entry that list starts with the primary locale. fromValue maps a territory code to its
 * constant by scanning all entries. INGatedLocales derives the locales to hold back from INDIA's
 * list only.
 */
package com.amazon.mp3.language.preference.locale

import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.environment.MusicTerritory

/**
 * The app display languages offered in each music territory. [primaryLocale] is the bootstrap
 * language of the territory; [INGatedLocales] lists the locales offered only behind a gate (the
 * Indian languages other than English while AOM Hindi support is off).
 */
enum class AppLocaleProvider(
    val territory: MusicTerritory,
    val primaryLocale: AppLocales,
    val locales: List<AppLocales>
) {
    US(MusicTerritory.US, AppLocales.EN_US_LOCALE, listOf(AppLocales.EN_US_LOCALE, AppLocales.ES_US_LOCALE)),
    UK(MusicTerritory.UK, AppLocales.EN_GB_LOCALE, listOf(AppLocales.EN_GB_LOCALE)),
    /**
     * Several territories share a primary locale: IRELAND and NETHERLANDS reuse EN_GB, and BELGIUM
     * reuses FR_FR, so a locale alone does not identify a territory.
     */
    IRELAND(MusicTerritory.IRELAND, AppLocales.EN_GB_LOCALE, listOf(AppLocales.EN_GB_LOCALE)),
    GERMANY(MusicTerritory.GERMANY, AppLocales.DE_DE_LOCALE, listOf(AppLocales.DE_DE_LOCALE, AppLocales.EN_GB_LOCALE)),
    FRANCE(MusicTerritory.FRANCE, AppLocales.FR_FR_LOCALE, listOf(AppLocales.FR_FR_LOCALE, AppLocales.EN_GB_LOCALE)),
    BELGIUM(MusicTerritory.BELGIUM, AppLocales.FR_FR_LOCALE, listOf(AppLocales.FR_FR_LOCALE, AppLocales.EN_GB_LOCALE)),
    NETHERLANDS(MusicTerritory.NETHERLANDS, AppLocales.EN_GB_LOCALE, listOf(AppLocales.EN_GB_LOCALE)),
    ITALY(MusicTerritory.ITALY, AppLocales.IT_IT_LOCALE, listOf(AppLocales.IT_IT_LOCALE, AppLocales.EN_GB_LOCALE)),
    SPAIN(MusicTerritory.SPAIN, AppLocales.ES_ES_LOCALE, listOf(AppLocales.ES_ES_LOCALE, AppLocales.EN_GB_LOCALE)),
    /**
     * JAPAN, BRAZIL and the Latin American entries offer EN_US as their second language, while the
     * European entries offer EN_GB.
     */
    JAPAN(MusicTerritory.JAPAN, AppLocales.JA_JP_LOCALE, listOf(AppLocales.JA_JP_LOCALE, AppLocales.EN_US_LOCALE)),
    /**
     * INDIA is the only entry with more than two locales, and its nine are the only ones
     * INGatedLocales can return.
     */
    INDIA(
        MusicTerritory.INDIA, AppLocales.EN_IN_LOCALE, listOf(
            AppLocales.EN_IN_LOCALE, AppLocales.HI_IN_LOCALE, AppLocales.BN_IN_LOCALE, AppLocales.KN_IN_LOCALE,
            AppLocales.ML_IN_LOCALE, AppLocales.MR_IN_LOCALE, AppLocales.PA_IN_LOCALE, AppLocales.TA_IN_LOCALE,
            AppLocales.TE_IN_LOCALE
        )
    ),
    CANADA(MusicTerritory.CANADA, AppLocales.EN_CA_LOCALE, listOf(AppLocales.EN_CA_LOCALE, AppLocales.FR_CA_LOCALE)),
    BRAZIL(MusicTerritory.BRAZIL, AppLocales.PT_BR_LOCALE, listOf(AppLocales.PT_BR_LOCALE, AppLocales.EN_US_LOCALE)),
    MEXICO(MusicTerritory.MEXICO, AppLocales.ES_MX_LOCALE, listOf(AppLocales.ES_MX_LOCALE, AppLocales.EN_US_LOCALE)),
    COLUMBIA(MusicTerritory.COLUMBIA, AppLocales.ES_MX_LOCALE, listOf(AppLocales.ES_MX_LOCALE, AppLocales.EN_US_LOCALE)),
    CHILE(MusicTerritory.CHILE, AppLocales.ES_MX_LOCALE, listOf(AppLocales.ES_MX_LOCALE, AppLocales.EN_US_LOCALE)),
    COSTA_RICA(MusicTerritory.COSTA_RICA, AppLocales.ES_MX_LOCALE, listOf(AppLocales.ES_MX_LOCALE, AppLocales.EN_US_LOCALE)),
    ARGENTINA(MusicTerritory.ARGENTINA, AppLocales.ES_MX_LOCALE, listOf(AppLocales.ES_MX_LOCALE, AppLocales.EN_US_LOCALE)),
    PERU(MusicTerritory.PERU, AppLocales.ES_MX_LOCALE, listOf(AppLocales.ES_MX_LOCALE, AppLocales.EN_US_LOCALE)),
    /**
     * AUSTRALIA and NEW_ZEALAND offer only EN_AU, just as UK, IRELAND and NETHERLANDS offer only
     * EN_GB, so these lists hold no second language.
     */
    AUSTRALIA(MusicTerritory.AUSTRALIA, AppLocales.EN_AU_LOCALE, listOf(AppLocales.EN_AU_LOCALE)),
    NEW_ZEALAND(MusicTerritory.NEW_ZEALAND, AppLocales.EN_AU_LOCALE, listOf(AppLocales.EN_AU_LOCALE));

    /** Read on every access, so a change of the capability shows at once. */
    val INGatedLocales: List<AppLocales>
        get() = if (this == INDIA && !AmazonApplication.getCapabilities().isAOMHindiSupportEnabled) {
            // The list minus one element drops EN_IN: with the capability off, the eight locales
            // HI_IN through TE_IN are gated and EN_IN stays offered.
            locales - AppLocales.EN_IN_LOCALE
        } else {
            // Every other territory, and INDIA with the capability on, gates nothing.
            emptyList()
        }

    /**
     * fromValue compares codes with ==, which is equals on strings, so the match is
     * case-sensitive: "US" finds US but "us" finds no entry.
     */
    companion object {
        /** The provider of a music territory code such as "US" or "GB"; null for unknown codes. */
        @JvmStatic
        fun fromValue(musicTerritory: String?): AppLocaleProvider? =
            values().firstOrNull { it.territory.value == musicTerritory }
    }
}
