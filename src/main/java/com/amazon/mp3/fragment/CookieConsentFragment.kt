/*
 * Shows a cookie consent page in a WebView and turns its navigation into consent events. Each
 * history update is checked for marker substrings in the URL, and the matching BasicWebEvent is
 * pushed to mWebEventPublisher. The page stays hidden behind the progress bar until a load
 * finishes, SSL errors cancel the load, and back presses walk the page history first.
 */
package com.amazon.mp3.fragment

import android.net.http.SslError
import android.os.Bundle
import android.view.View
import android.webkit.SslErrorHandler
import android.webkit.WebView
import android.webkit.WebViewClient

import com.amazon.mp3.activity.CookieConsentActivity
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.WebViewUtil
import com.amazon.mp3.web.BasicWebEvent
import com.amazon.mp3.web.webtarget.WebTarget

/**
 * WebViewFragment that displays the cookie consent form.
 */
class CookieConsentFragment: WebViewFragment() {

    override fun getTAG(): String {
       return TAG
    }

    private val TAG = CookieConsentFragment::class.java.simpleName

    private val mConsentAcceptedEvent = BasicWebEvent(CookieConsentActivity.CookieConsentWebEventEnum.CONSENT_ACCEPTED.name)
    private val mConsentDeniedEvent = BasicWebEvent(CookieConsentActivity.CookieConsentWebEventEnum.CONSENT_DENIED.name)
    private val mConsentCustomizedEvent = BasicWebEvent(CookieConsentActivity.CookieConsentWebEventEnum.CONSENT_CUSTOMIZED.name)

    private val CONSENT_ACCEPTED = "Accepted"
    private val CONSENT_DENIED = "Denied"
    private val CONSENT_CUSTOMIZED = "Customize"

    /**
     * Returns false after stepping back one page in the WebView history, and true only when there
     * is no earlier page to go back to.
     */
    override fun onBackPressed(): Boolean {
        if (mWebView.canGoBack()) {
            mWebView.goBack()
            return false
        }
        return true
    }

    override fun createWebViewClient() : WebViewClient {
        return object : WebViewClient() {
            /**
             * The checks run in order and match case-sensitively anywhere in the URL, so at most
             * one event is sent per update. A URL holding both "Denied" and "Customize" publishes
             * only the denied event, and a null URL publishes nothing.
             */
            override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
                super.doUpdateVisitedHistory(view, url, isReload)
                if (url != null && url.contains(CONSENT_ACCEPTED)) {
                    mWebEventPublisher.onNext(mConsentAcceptedEvent)
                } else if (url != null && url.contains(CONSENT_DENIED)) {
                    mWebEventPublisher.onNext(mConsentDeniedEvent)
                } else if (url != null && url.contains(CONSENT_CUSTOMIZED)) {
                    mWebEventPublisher.onNext(mConsentCustomizedEvent)
                }
            }
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
                mProgressBar.visibility = View.GONE
                mWebView.visibility = View.VISIBLE
            }
            override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError) {
                // Cancelling refuses the load with the bad certificate before the error is logged
                // and passed to WebViewUtil.
                handler.cancel()
                Log.warning(getTAG(), "SSL Error: $error")
                WebViewUtil.handleSslError(view.context, view.settings)
            }
        }
    }

    companion object {
        /**
         * Create a new instance of this fragment.
         *
         * @return instance of CookieConsentFragment
         */
        @JvmStatic
        fun newInstance(webTarget: WebTarget): CookieConsentFragment {
            val fragment = CookieConsentFragment()
            val args = Bundle()
            // The target is stored in the arguments bundle, which the framework keeps when it
            // recreates the fragment.
            args.putSerializable("com.amazon.mp3.extra.WebTargetKey.EXTRA_WEB_TARGET", webTarget)
            fragment.arguments = args
            return fragment
        }
    }
}
