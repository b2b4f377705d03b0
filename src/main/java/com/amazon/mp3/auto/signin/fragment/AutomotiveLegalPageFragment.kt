/*
 * Shows a legal policies page in a WebView as one step of the automotive sign-in flow, with a back
 * button that returns to the code-based sign-in fragment. onCreateView inflates the layout and
 * subscribes to the style sheet stream to style the back button. It then sets up the WebView so it
 * stays on its first URL, and loads the URI the parent activity builds from the registered
 * configuration provider. onViewCreated wires the back button, and onDestroyView ends the style
 * subscription.
 */
package com.amazon.mp3.auto.signin.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.fragment.app.Fragment
import com.amazon.mp3.auto.signin.AutomotiveSignInFlowLauncherActivity
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.music.featuregating.configuration.Configuration
import com.amazon.music.platform.locator.Providers
import com.amazon.music.platform.locator.getOriginalClassName
import com.amazon.music.platform.providers.ConfigurationProvider
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.ui.foundations.views.BaseButton
import rx.Subscription
import rx.functions.Action1

class AutomotiveLegalPageFragment() : Fragment() {
    /**
     * Set only by the secondary constructor; when the no-argument constructor is used, this stays
     * null and both page loading and back navigation are skipped.
     */
    private var parent: AutomotiveSignInFlowLauncherActivity? = null
    private var subscription: Subscription? = null
    private lateinit var root: View
    lateinit var legalPageWebView: WebView
    private var backButton: BaseButton? = null

    constructor(activity: AutomotiveSignInFlowLauncherActivity) : this() {
        this.parent = activity
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        root = inflater.inflate(R.layout.automotive_legal_page, container, false)

        // @{ Instantiate and Customize WebView View
        legalPageWebView = root.findViewById(R.id.legal_page)

        backButton = root.findViewById(R.id.sign_in_back_button)
        // Kept so onDestroyView can unsubscribe; every style sheet emitted restyles the back
        // button.
        subscription = StyleSheetProvider.getStyleSheetObservable()
            .subscribe(Action1 {
                if (null != backButton) {
                    //bind back button
                    it.getButtonBuilder(ButtonSizeKey.LARGE, ButtonStyleKey.OUTLINE)
                        ?.let {
                            // If no builder exists for this size and style, the button is left
                            // unstyled.
                            it.withText(getString(R.string.dmusic_automotive_back_sign_in_button))?.applyStyle(backButton!!)
                        }
                }
            })

        legalPageWebView.apply {
            // Necessary for JS loading
            settings.javaScriptEnabled = true

            // Support for local storage used in common libraries
            settings.domStorageEnabled = true
            webViewClient = object : WebViewClient() {

                // Keeps the page on its original URL by blocking navigation elsewhere
                override fun shouldOverrideUrlLoading(webView: WebView, webResourceRequest: WebResourceRequest): Boolean {
                    val originalUrl = Uri.parse(webView.originalUrl)
                    // Returning true cancels the load, so any link to a URL different from the
                    // page's original URL is ignored and the page stays put; a request for the
                    // same URL proceeds.
                    return originalUrl != webResourceRequest.url
                }
            }
            this@AutomotiveLegalPageFragment.parent?.let { activity ->
                val provider = Providers.providerInstances.get(ConfigurationProvider::class.getOriginalClassName()!!) as? ConfigurationProvider
                val uri = activity.getLegalPoliciesUri(provider as? Configuration)
                // A null URI leaves the WebView blank.
                uri?.let { legalPageWebView.loadUrl(it) }
            }
        }
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        backButton?.isEnabled = true

        backButton?.setOnClickListener {
            parent?.let { activity ->
                activity.switchFragment(this@AutomotiveLegalPageFragment, activity.getCodeBasedSignInFragment())
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops style sheet emissions from restyling a button whose view has been destroyed.
        subscription?.unsubscribe()
    }
}
