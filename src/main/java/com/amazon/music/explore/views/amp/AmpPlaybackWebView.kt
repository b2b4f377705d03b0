/*
 * Sets up a WebView for in-page media: a hardware layer, JavaScript, scripted window opening,
 * autoplay without a user gesture, a black background and an extra user-agent token. It loads a
 * URL only when that URL is not already the current page.
 */
package com.amazon.music.explore.views.amp

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.webkit.WebView

import com.amazon.music.explore.R

class AmpPlaybackWebView(
        context: Context, attrs: AttributeSet? = null)
    : WebView(context, attrs) {

    init {
        setLayerType(View.LAYER_TYPE_HARDWARE, null)
        settings.javaScriptEnabled = true
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.loadWithOverviewMode = true
        settings.mediaPlaybackRequiresUserGesture = false
        settings.userAgentString = settings.userAgentString + "AmazonMusic";
        setBackgroundColor(resources.getColor(R.color.black))
    }

    override fun onPause() {
        super.onPause()
    }

    fun bindWithUrl(url: String) {
        // originalUrl belongs to the current history entry, so binding the same URL again does not
        // reload the page.
        if (originalUrl != null && originalUrl == url) return
        loadUrl(url)
    }

    fun setDebug(isDebug: Boolean) {
        // This setting is static, so it applies to every WebView in the process.
        setWebContentsDebuggingEnabled(isDebug)
    }
}
