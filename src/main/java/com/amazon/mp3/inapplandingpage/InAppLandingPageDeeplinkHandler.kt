/*
 * Detects URLs that ask to open inside the app through an openinapp=true query parameter, and
 * hands such URLs to the app's internal deeplink handling, wrapping any failure in
 * InAppLandingPageDeeplinkHandlerException.
 */
package com.amazon.mp3.inapplandingpage

import android.content.Context
import android.net.Uri
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.util.Log
import com.amazon.music.deeplink.DeeplinksManager
import java.net.URI
import java.net.URISyntaxException
import org.apache.http.NameValuePair
import org.apache.http.client.utils.URLEncodedUtils

object InAppLandingPageDeeplinkHandler {
    private val TAG = InAppLandingPageDeeplinkHandler::class.java.simpleName

    @JvmStatic
    fun isInAppUrl(url : String) : Boolean {
        return try {
            // Splits the query into name-value pairs; one pair named openinapp with exactly the
            // value "true" is enough, so a URL with no query gives false.
            val inAppUrlQueryParams : List<NameValuePair> = URLEncodedUtils.parse(URI(url), "UTF-8")
            inAppUrlQueryParams.any { it.name == "openinapp" && it.value == "true" }
        } catch (uriSyntaxException : URISyntaxException) {
            Log.error(TAG, String.format("URL : %s is invalid, cannot parse it into query params", url))
            false

        }
    }

    /**
     * Handle in app url sent through a deeplink
     *
     * @param url the in-app url to open
     * @throws InAppLandingPageDeeplinkHandlerException
     */
    @JvmStatic
    @Throws(InAppLandingPageDeeplinkHandlerException::class)
    fun handleInAppUrl(url : String): Unit {
        try {
            val context : Context = AmazonApplication.getContext()
            DeeplinksManager.get(context).handleInternal(Uri.parse(url))
        } catch (ex : Exception) {
            Log.error(TAG, String.format("Unable to open the following in-app url : %s due to the exception : %s", url, ex))
            throw InAppLandingPageDeeplinkHandlerException(ex)
        }
    }

}
