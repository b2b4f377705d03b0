/*
 * Shows a web page inside a fragment, under a toolbar whose only control is a close button.
 * Callers build the start intent with getStartIntent, which passes the URL through
 * WebViewUtil.addLocaleToUrlString and wraps it in a BasicWebTarget stored as a serializable
 * extra. Both onCreate (through init) and onNewIntent read that extra back and replace the
 * container's fragment with a new URLDisplayFragment for it. Back presses go to the fragment's own
 * history first and leave the activity only when the fragment cannot go back.
 */
package com.amazon.mp3.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.fragment.URLDisplayFragment
import com.amazon.mp3.util.ConnectivityUtil
import com.amazon.mp3.util.WebViewUtil
import com.amazon.mp3.web.WebEvent
import com.amazon.mp3.web.webtarget.BasicWebTarget
import com.amazon.mp3.web.webtarget.WebTarget
import kotlin.jvm.JvmStatic

/**
 * This activity is used for displaying links to the web.
 */
class URLDisplayActivity : BaseWebActivity() {

    /**
     * Tag under which the current web fragment sits in the fragment container.
     */
    private val TAG_WEB_FRAGMENT = "URLDisplayActivity.TAG_WEB_FRAGMENT"

    // Constant ---------------------------------------------------------------
    companion object {

        @JvmStatic
        fun getStartIntent(context: Context, urlString: String): Intent {
            // The extra key passed here must equal the one onReceivedIntent reads, or the non-null
            // cast there throws.
            val basicWebTarget = BasicWebTarget(WebViewUtil.addLocaleToUrlString(urlString))
            return BaseWebActivity.getTargetStartEvent(
            context, URLDisplayActivity::class.java, basicWebTarget,
            "com.amazon.mp3.extra.WebTargetKey.EXTRA_WEB_TARGET")
        }
    }

    // Private member variables -----------------------------------------------
    private lateinit var mFragment: URLDisplayFragment
    private lateinit var mToolbar: Toolbar

    // Activity ---------------------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.url_display)
        setupActionBar()
        init()
    }

    /**
     * Web events need no handling in this activity.
     */
    override fun handleWebEvent(event: WebEvent) {
    }

    // Private methods --------------------------------------------------------
    /**
     * Setups the action bar so the user can use the default home button for
     * exiting the activity.
     */
    private fun setupActionBar() {
        mToolbar = findViewById<View>(com.amazon.music.find.R.id.toolbar) as Toolbar
        setSupportActionBar(mToolbar)
        mToolbar.setNavigationIcon(R.drawable.btn_close)
        mToolbar.setNavigationContentDescription(R.string.close_button_content_description)
        mToolbar.setNavigationOnClickListener {
            finish()
        }
        // An empty title keeps the toolbar from showing the activity label next to the close icon.
        this.title = ""
    }

    // BaseWebActivity --------------------------------------------------------
    protected override fun init() {
        // Without a connection the network error handling runs, but the intent is still processed
        // and a fragment is still created.
        if (!ConnectivityUtil.hasAnyInternetConnection()) {
            handleNetworkError()
        }
        // Runs during onCreate, so mFragment is set before any back press can reach onBackPressed.
        onReceivedIntent(intent)
    }

    // Activity ---------------------------------------------------------------
    override fun onBackPressed() {
        if (mFragment.canGoBack()) {
            mFragment.onBackPressed()
        } else {
            super.onBackPressed()
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Storing the new intent makes later reads of intent see the newest target rather than the
        // launch one.
        this.intent = intent
        onReceivedIntent(intent)
    }

    private fun onReceivedIntent(intent: Intent) {
        // The non-null cast throws if the extra is missing or is not a WebTarget.
        val webTarget = intent.getSerializableExtra("com.amazon.mp3.extra.WebTargetKey.EXTRA_WEB_TARGET") as WebTarget
        setupNewFragment(webTarget)
    }

    /**
     * Setup the new fragment with the passed in WebTarget
     * @param newWebTarget
     */
    private fun setupNewFragment(newWebTarget: WebTarget) {
        mFragment = URLDisplayFragment.newInstance(newWebTarget)
        // Shares the inherited mWebEventPublisher with the new fragment; each new target gets a
        // fresh fragment, so this is repeated every time.
        mFragment.publisher = mWebEventPublisher

        // replace removes whatever fragment the container held, so only the latest target is ever
        // shown.
        supportFragmentManager.beginTransaction()
            .replace(R.id.FragmentContainer, mFragment, TAG_WEB_FRAGMENT).commit()
    }
}
