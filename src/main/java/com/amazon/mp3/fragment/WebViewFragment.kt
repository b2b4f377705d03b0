/*
 * Loads the URL of a WebTarget argument into the base class's WebView after signing in its
 * cookies. initWebView turns on JavaScript, then fetches MAP cookies; on success an
 * application-context cookie is set on the URL's top private domain and the page loads only if
 * that set succeeds. Any failure along the way (no target, cookie fetch error, no domain, cookie
 * not set) is reported through mWebEventPublisher instead of loading the page.
 */
package com.amazon.mp3.fragment

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import com.amazon.mp3.store.html5.bridge.JavascriptBridge
import com.amazon.mp3.store.html5.bridge.Message
import com.amazon.mp3.store.html5.map.ApplicationContextCookie
import com.amazon.mp3.store.html5.map.MAPCookiesCallback
import com.amazon.mp3.store.html5.map.MAPCookiesUtil
import com.amazon.mp3.util.Log
import com.amazon.mp3.web.webtarget.WebTarget
import com.google.common.net.InternetDomainName
import java.net.URL

abstract class WebViewFragment: BaseWebFragment() {
    private val TAG = WebViewFragment::class.java.simpleName

    /**
     * Subclasses can override this so the log lines here carry their own tag.
     */
    protected open fun getTAG(): String {
        return TAG
    }

    override fun initWebView() {
        super.initWebView()
        val settings = mWebView.settings
        settings.javaScriptEnabled = true
        mWebView.overScrollMode = View.OVER_SCROLL_NEVER
        // This static call turns WebView debugging off for every WebView in the process, not only
        // this one.
        WebView.setWebContentsDebuggingEnabled(false)

        loadWebView()
    }

    private fun loadWebView() {
        // requireArguments throws when the fragment has no arguments at all, while a missing
        // target key gives null and is reported below.
        val webTarget = requireArguments().getSerializable("com.amazon.mp3.extra.WebTargetKey.EXTRA_WEB_TARGET") as WebTarget?
        if (webTarget == null) {
            mWebEventPublisher.onError(Exception("Cannot call webView loader fragment without a webTarget."))
            return
        }

        val url = webTarget.url
        injectCookiesAndLoadWebViewUrl(url)
    }

    /**
     * The callback carries the URL through the asynchronous fetch so the cookie can be set for its
     * domain once MAP reports success.
     */
    inner class CookiesCallback(
        context: Context?, private val urlString: String, private val callback: (Boolean) -> Unit
    ) : MAPCookiesCallback(context) {

        override fun onError(errorBundle: Bundle) {
            super.onError(errorBundle)
            onCookiesError()
        }

        override fun onSuccess(successBundle: Bundle) {
            super.onSuccess(successBundle)
            Log.warning(getTAG(), "Cookies injected succesfully")
            setContextCookiesForWebViewURL(urlString, callback)
        }
    }

    private fun injectCookiesAndLoadWebViewUrl(urlString: String) {
        // The lambda receives the result of the final setCookie call: true loads the page and
        // false publishes an error.
        MAPCookiesUtil.fetchCookies(CookiesCallback(application.applicationContext, urlString) { injectCookiesStatus ->
            when (injectCookiesStatus) {
                true -> mWebView.loadUrl(urlString)
                false -> mWebEventPublisher.onError(Exception("Cannot call webView loader fragment without a webTarget."))
            }
        }, true)
    }

    protected fun onCookiesError() {
        mWebEventPublisher.onError(Exception("onCookiesError in CookieConsentFragment"))
    }

    private fun setContextCookiesForWebViewURL(webViewURL: String, callback: (Boolean) -> Unit) {
        val webViewDomain = extractTopPrivateDomainFromURL(webViewURL)
        if (webViewDomain == null) {
            mWebEventPublisher.onError(Exception("Failed to fetch the WebView's domain for the given URL"))
            return
        }

        val cookieString = ApplicationContextCookie().cookieString
        val cookieManager = CookieManager.getInstance()

        // Posting to the main looper makes setCookie run on the main thread, whatever thread
        // delivered the MAP success.
        Handler(Looper.getMainLooper()).post {
            cookieManager.setCookie(webViewDomain, cookieString) { callbackValue ->
                callback(callbackValue)
            }
        }
    }

    private fun extractTopPrivateDomainFromURL(webViewURL: String): String? {
        return try {
            val url = URL(webViewURL)
            val host = url.host
            val domain = InternetDomainName.from(host)
            val topPrivateDomain = domain.topPrivateDomain().toString()
            ".$topPrivateDomain"
        } catch (e : Exception) {
            // Malformed URLs, invalid hosts and hosts with no top private domain (such as an IP
            // address) all end here as null.
            null
        }
    }

    override fun createJavascriptBridge(): JavascriptBridge {
        return JavascriptBridge("DMSubsJSBridge")
    }

    /**
     * Messages arriving through the bridge are ignored.
     */
    override fun handleMessage(message: Message) {}
}
