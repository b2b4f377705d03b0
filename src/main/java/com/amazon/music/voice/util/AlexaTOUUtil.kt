package com.amazon.music.voice.util

import android.text.SpannableString
import android.text.Spanned
import android.text.style.URLSpan
import com.amazon.mp3.environment.url.ConfigurableURLs
import com.amazon.mp3.environment.url.EndpointsProvider
import com.amazon.mp3.hawkfire.upsell.UnsupportedMarketplaceException
import com.amazon.mp3.util.Log
import java.util.Locale

/**
 * The Alexa terms of use shown before Alexa is turned on: a link to the Alexa device terms
 * configured for the marketplace, which the terms view opens on a tap.
 */
object AlexaTOUUtil {
    private val TAG = AlexaTOUUtil::class.java.simpleName

    @JvmStatic
    fun getTOUForLocale(locale: Locale?, territory: String?): CharSequence {
        val termsUrl = try {
            EndpointsProvider.get().getConfigurableURLEndPoint(ConfigurableURLs.LEGAL_ALEXA_DEVICE_TERMS)?.toString()
        } catch (ex: UnsupportedMarketplaceException) {
            Log.error(TAG, "No Alexa terms for locale $locale in territory $territory", ex)
            null
        } ?: return ""
        return SpannableString(termsUrl).apply {
            setSpan(URLSpan(termsUrl), 0, termsUrl.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }
}
