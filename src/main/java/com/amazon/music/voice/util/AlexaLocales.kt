/*
 * Holds shared Locale constants, one for each language and country pair, exposed to Java as static
 * fields through @JvmField. Locale is immutable, so callers share these instances.
 */
package com.amazon.music.voice.util

import java.util.Locale

/**
 * The locales Alexa's voice service is set to, per marketplace and language.
 */
object AlexaLocales {
    /**
     * Each constant takes the language code, then the country code; ES_US, CA_FR and HI_IN add a
     * second language for the same countries as US, CA and IN.
     */
    @JvmField val ALEXA_US_LOCALE: Locale = Locale("en", "US")
    @JvmField val ALEXA_ES_US_LOCALE: Locale = Locale("es", "US")
    @JvmField val ALEXA_CA_LOCALE: Locale = Locale("en", "CA")
    @JvmField val ALEXA_CA_FR_LOCALE: Locale = Locale("fr", "CA")
    @JvmField val ALEXA_UK_LOCALE: Locale = Locale("en", "GB")
    @JvmField val ALEXA_IN_LOCALE: Locale = Locale("en", "IN")
    @JvmField val ALEXA_HI_IN_LOCALE: Locale = Locale("hi", "IN")
    @JvmField val ALEXA_AU_LOCALE: Locale = Locale("en", "AU")
    @JvmField val ALEXA_DE_LOCALE: Locale = Locale("de", "DE")
    @JvmField val ALEXA_FR_LOCALE: Locale = Locale("fr", "FR")
    @JvmField val ALEXA_IT_LOCALE: Locale = Locale("it", "IT")
    @JvmField val ALEXA_ES_LOCALE: Locale = Locale("es", "ES")
    @JvmField val ALEXA_MX_LOCALE: Locale = Locale("es", "MX")
    @JvmField val ALEXA_BR_LOCALE: Locale = Locale("pt", "BR")
    @JvmField val ALEXA_JP_LOCALE: Locale = Locale("ja", "JP")
    @JvmField val ALEXA_NL_LOCALE: Locale = Locale("nl", "NL")
}
