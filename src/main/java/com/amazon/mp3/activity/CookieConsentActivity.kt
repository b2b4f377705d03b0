/*
 * Shows the cookie consent web page in a fragment and turns its web events into consent decisions.
 * getStartIntent packs a BasicWebTarget for the legalese URL into the intent. onCreate sets up the
 * JS bridge publisher, then init reads the target and installs a new fragment wired to that
 * publisher; onNewIntent repeats this with the new intent. Accept and deny events send a consent
 * string to CookieConsentManager and then finish with RESULT_OK whether the update succeeds or
 * fails. A customize event finishes the same way and then opens the preference page.
 */
package com.amazon.mp3.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.cookieconsent.CookieConsentManager
import com.amazon.mp3.environment.url.ConfigurableURLs
import com.amazon.mp3.fragment.CookieConsentFragment
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.UniqueCodeUtil
import com.amazon.mp3.web.WebEvent
import com.amazon.mp3.web.webtarget.BasicWebTarget
import com.amazon.mp3.web.webtarget.WebTarget

class CookieConsentActivity : BaseWebActivity() {
    /**
     * Web event ids sent from the cookie consent page; matched by name in handleWebEvent.
     */
    enum class CookieConsentWebEventEnum {
        CONSENT_ACCEPTED, CONSENT_DENIED, CONSENT_CUSTOMIZED
    }

    private lateinit var mFragment: CookieConsentFragment
    /**
     * Tag used when the fragment replaces the container's contents.
     */
    private val TAG_WEB_FRAGMENT = "CookieConsentActivity.TAG_WEB_FRAGMENT"
    private val TAG = CookieConsentActivity::class.java.simpleName

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setupNewFragment hands mWebEventPublisher to the fragment, so the bridge is set up
        // before init.
        setupPublisherForJSBridge()
        init()
    }

    override fun init() {
        // With no connection the error is reported, but the fragment is still loaded below.
        if (!ConnectivityUtil.hasAnyInternetConnection()) {
            handleNetworkError()
        }
        onReceivedIntent(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Stores the new intent so later getIntent calls return it.
        setIntent(intent)
        onReceivedIntent(intent)
    }

    override fun onBackPressed() {
        // Back presses go entirely to the fragment; the default activity back handling is not
        // called.
        mFragment.onBackPressed()
    }

    override fun handleWebEvent(webEvent: WebEvent) {
        // Event ids are compared with the enum constant names; any other id is ignored.
        if (CookieConsentWebEventEnum.CONSENT_ACCEPTED.name == webEvent.id()) {
            handleUpdateCookiePreference("ACCEPT-ALL")
        } else if (CookieConsentWebEventEnum.CONSENT_DENIED.name == webEvent.id()) {
            handleUpdateCookiePreference("REJECT-ALL")
        } else if (CookieConsentWebEventEnum.CONSENT_CUSTOMIZED.name == webEvent.id()) {
            // Marks the screen as shown, sets RESULT_OK and finishes before the preference page is
            // started.
            onConsentFlowCompletion()
            // Launch the cookie preference center
            handleManageCookiePreference()
        }
    }

    private fun onReceivedIntent(intent: Intent) {
        // The intent must carry this extra, as getStartIntent does; if it is missing, the cast
        // throws.
        val target = intent.getSerializableExtra(
            "com.amazon.mp3.extra.WebTargetKey.EXTRA_WEB_TARGET"
        ) as WebTarget
        setupNewFragment(target)
    }

    private fun setupNewFragment(target: WebTarget) {
        mFragment = CookieConsentFragment.newInstance(target)
        mFragment.setPublisher(mWebEventPublisher)
        // replace drops any earlier fragment, so mFragment and the container always hold the
        // newest one.
        supportFragmentManager.beginTransaction().replace(R.id.FragmentContainer, mFragment, TAG_WEB_FRAGMENT).commit()
    }

    private fun onConsentFlowCompletion() {
        CookieConsentManager.instance.markCookieConsentScreenAsShownToUser()
        setResult(RESULT_OK)
        finish()
    }

    private fun handleManageCookiePreference() {
        // This local URL hides the companion's legalese URL.
        val URL = ConfigurableURLs.COOKIE_CONSENT_PREFERENCE_URL.value
        if (URL != null) {
            val url: String = URL.toString()
            val intent = URLDisplayActivity.getStartIntent(applicationContext, url)
            startActivity(intent)
        } else {
            Log.error(TAG, "URL no found for COOKIE_CONSENT_PREFERENCE_URL.")
        }
    }

    private fun handleUpdateCookiePreference(consent: String) {
        // Success and failure both finish the flow, so a failed update still marks the screen as
        // shown and returns RESULT_OK.
        CookieConsentManager.instance.cookieConsentUpdate(consent, {
            onConsentFlowCompletion()
        },
            { error ->
                Log.error(
                    TAG,
                    "Failed to update cookie consent preferences for the user, error: ",
                    error
                )
                onConsentFlowCompletion()
            })
    }

    companion object {
        @JvmStatic
        val REQUEST_CODE = UniqueCodeUtil.nextUniqueCode()

        /**
         * Read once when the companion is initialized; a null becomes an empty string, and later
         * changes in the manager are not seen.
         */
        private val URL: String = CookieConsentManager.instance.cookieConsentLegaleseUrl ?: ""

        @JvmStatic
        fun getStartIntent(
            context: Context
        ): Intent {
            // The key must match the one onReceivedIntent reads.
            return BaseWebActivity.getTargetStartEvent(
                context,
                CookieConsentActivity::class.java,
                BasicWebTarget(URL),
                "com.amazon.mp3.extra.WebTargetKey.EXTRA_WEB_TARGET"
            )
        }
    }
}
