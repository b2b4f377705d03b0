/*
 * Defines the fixed set of locales the app offers, pairing each entry with a Locale value and a
 * display-name string resource. A companion map built once from every entry lets callers turn a
 * Locale back into its entry by equality, while fromValue turns an entry name into its entry. Both
 * lookups return null instead of throwing when nothing matches.
 */
package com.amazon.mp3.language.preference.locale

import com.amazon.mp3.automotiveOS.R
import java.util.Locale

/**
 * This locale is supported by Amazon Music
 *
 */
enum class AppLocales(
    /**
     * The [Locale] this entry stands for.
     */
    val entryValue: Locale,
) {
    /**
     * US Locale
     */
    EN_US_LOCALE(
        entryValue = Locale(Locale.ENGLISH.language, Locale.US.country)
    ),

    /**
     * UK Locale
     */
    EN_GB_LOCALE(
        entryValue = Locale(Locale.ENGLISH.language, Locale.UK.country)
    ),

    /**
     * Canada Locale
     */
    EN_CA_LOCALE(
        entryValue = Locale(Locale.ENGLISH.language, Locale.CANADA.country)
    ),

    /**
     * Australia Locale
     */
    EN_AU_LOCALE(
        entryValue = Locale(Locale.ENGLISH.language, "AU")
    ),

    /**
     * Spanish(Spain) Locale
     */
    ES_ES_LOCALE(
        entryValue = Locale("es", "ES")
    ),

    /**
     * Spanish(US) Locale
     */
    ES_US_LOCALE(
        entryValue = Locale("es", "US")
    ),

    /**
     * Spanish(Mexico) Locale
     */
    ES_MX_LOCALE(
        entryValue = Locale("es", "MX")
    ),

    /**
     * German(Germany) Locale
     */
    DE_DE_LOCALE(
        entryValue = Locale("de", "DE")
    ),

    /**
     * French(France) Locale
     */
    FR_FR_LOCALE(
        entryValue = Locale("fr", "FR")
    ),

    /**
     * French(Canada) Locale
     */
    FR_CA_LOCALE(
        entryValue = Locale("fr", "CA")
    ),

    /**
     * Italian(Italy) Locale
     */
    IT_IT_LOCALE(
        entryValue = Locale("it", "IT")
    ),

    /**
     * Brazilian Portuguese(Brazil) Locale
     */
    PT_BR_LOCALE(
        entryValue = Locale("pt", "BR")
    ),

    /**
     * Japanese(Japan) Locale
     */
    JA_JP_LOCALE(
        entryValue = Locale("ja", "JP")
    ),

    /**
     * Indian English(India) Locale
     */
    EN_IN_LOCALE(
        entryValue = Locale(Locale.ENGLISH.language, Locale("en", "IN").country)
    ),

    /**
     * Indian Hindi(India) Locale
     */
    HI_IN_LOCALE(
        entryValue = Locale("hi", "IN")
    ),

    /**
     * Indian Bengali(India) Locale
     */
    BN_IN_LOCALE(
        entryValue = Locale("bn", "IN")
    ),

    /**
     * Indian Kannada(India) Locale
     */
    KN_IN_LOCALE(
        entryValue = Locale("kn", "IN")
    ),

    /**
     * Indian Malayalam(India) Locale
     */
    ML_IN_LOCALE(
        entryValue = Locale("ml", "IN")
    ),

    /**
     * Indian Marathi(India) Locale
     */
    MR_IN_LOCALE(
        entryValue = Locale("mr", "IN")
    ),

    /**
     * Indian Punjabi(India) Locale
     */
    PA_IN_LOCALE(
        entryValue = Locale("pa", "IN")
    ),

    /**
     * Indian Tamil(India) Locale
     */
    TA_IN_LOCALE(
        entryValue = Locale("ta", "IN")
    ),

    /**
     * Indian Telugu(India) Locale
     */
    TE_IN_LOCALE(
        entryValue = Locale("te", "IN")
    ),
    /**
     * The semicolon ends the entry list so members can follow; a new entry goes above it and also
     * needs its own branch in entryResourceId.
     */
    ;

    /**
     * String resource id with the display name of this locale.
     */
    val entryResourceId: Int
        get() = when (this) {
            // The when has no else branch, so it must name every entry; adding an entry without a
            // branch here fails to compile. The branch order differs from declaration order, which
            // has no effect.
            EN_US_LOCALE -> R.string.en_US
            ES_US_LOCALE -> R.string.es_US
            EN_GB_LOCALE -> R.string.en_GB
            EN_CA_LOCALE -> R.string.en_CA
            EN_AU_LOCALE -> R.string.en_AU
            ES_ES_LOCALE -> R.string.es_ES
            ES_MX_LOCALE -> R.string.es_MX
            FR_CA_LOCALE -> R.string.fr_CA
            DE_DE_LOCALE -> R.string.de_DE
            FR_FR_LOCALE -> R.string.fr_FR
            IT_IT_LOCALE -> R.string.it_IT
            PT_BR_LOCALE -> R.string.pt_BR
            JA_JP_LOCALE -> R.string.ja_JP
            EN_IN_LOCALE -> R.string.en_IN
            HI_IN_LOCALE -> R.string.hi_IN
            BN_IN_LOCALE -> R.string.bn_IN
            KN_IN_LOCALE -> R.string.kn_IN
            PA_IN_LOCALE -> R.string.pa_IN
            ML_IN_LOCALE -> R.string.ml_IN
            MR_IN_LOCALE -> R.string.mr_IN
            TA_IN_LOCALE -> R.string.ta_IN
            TE_IN_LOCALE -> R.string.te_IN
        }

    companion object {
        /**
         * Keys compare by Locale equality, so Locale("en", "US") finds EN_US_LOCALE but
         * Locale("en") with no country finds nothing. If two entries shared a Locale, the later
         * one would overwrite the earlier; every pair listed here is distinct.
         */
        private val localeAndAppLocaleMap = hashMapOf<Locale, AppLocales>().apply {
            // values() runs when the companion is first initialized, by which time every entry and
            // its entryValue already exist.
            values().forEach { locale ->
                put(locale.entryValue, locale)
            }
        }

        /**
         * JvmStatic lets Java callers write AppLocales.getAppLocale without going through
         * Companion.
         */
        @JvmStatic
        fun getAppLocale(locale: Locale): AppLocales? = localeAndAppLocaleMap.get(locale)

        @JvmStatic
        fun fromValue(locale: String): AppLocales? =
            try {
                // valueOf matches the exact, case-sensitive entry name, so "EN_US_LOCALE" works,
                // while "en_US" or "en-US" throws and ends up as null.
                AppLocales.valueOf(locale)
            } catch (e: Exception) {
                // Every exception becomes null, so callers must handle a null result for any
                // unknown name.
                null
            }
    }
}
