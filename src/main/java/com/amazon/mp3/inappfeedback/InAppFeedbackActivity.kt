/*
 * Shows a feedback web page in a full-screen WebView and closes when the user is done. onCreate
 * reads the feedback id from the launching intent and records a page-view metric. It then loads a
 * URL that InAppFeedbackHandler.getWebViewUrl builds from account, device, app and locale details,
 * and registers a JavaScript bridge named "android" for the page to call. Both the native close
 * button and a submit from the page go through InAppFeedbackHandler.handleFinishActivityActions,
 * which records a click metric and finishes the activity. A submit also stores a toast message,
 * which onStop shows once the screen is no longer visible.
 */
package com.amazon.mp3.inappfeedback

import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.View
import android.webkit.JavascriptInterface
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.account.DeviceAttributes
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.language.preference.AppDisplayLanguageSetting
import com.amazon.mp3.language.preference.locale.AppLocales
import com.amazon.mp3.util.BauhausToastUtils
import com.amazon.mp3.util.UserSubscriptionUtil
import com.amazon.music.media.playback.util.AndroidUtils

class InAppFeedbackActivity : AppCompatActivity() {
    /**
     * Assigned only as a side effect of getInAppFeedbackReactServiceBaseUrl; onCreate works with
     * its own local of the same name.
     */
    private lateinit var baseUrl: String
    private lateinit var loadingSpinner: ProgressBar
    /**
     * Null when the intent has no "feedbackId" extra; getWebViewUrl then returns the bare base URL
     * with no query parameters.
     */
    private var feedbackId: String? = null
    /**
     * Stays null until the page calls the submit bridge, so onStop shows a toast only after a
     * submit.
     */
    private var toastMessage: String? = null

    private val LOAD_FEEDBACK_URL_BETA =
        "https://feedback.beta.us-east-1.amfeedbackrendering.music.amazon.dev/"
    private val LOAD_FEEDBACK_URL_PROD =
        "https://feedback.prod.us-east-1.amfeedbackrendering.music.amazon.dev/"
    private val FEEDBACK_ID_KEY = "feedbackId"
    /**
     * Compared in dp, not pixels, by getCloseButtonId.
     */
    private val MAX_WIDTH_FOR_MOBILE_RENDERING = 479
    private val ANDROID_KEY = "android"
    private val DEFAULT_TOAST_MESSAGE = "Thanks for your feedback!"

    private val CLOSE_BUTTON_ACTION_TYPE = "selectClose"
    private val SUBMIT_BUTTON_ACTION_TYPE = "selectSubmit"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.in_app_feedback_view)

        // This must be assigned before the page can finish loading, because onPageFinished hides
        // it and reading an unset lateinit property throws.
        this.loadingSpinner = findViewById(R.id.in_app_feedback_page_loading_spinner)
        val webView = getWebViewClient()

        this.feedbackId = intent.getStringExtra(FEEDBACK_ID_KEY)

        InAppFeedbackHandler.emitUiPageViewMetrics(feedbackId)

        val baseUrl = getInAppFeedbackReactServiceBaseUrl()
        val deviceAttributes = DeviceAttributes(this@InAppFeedbackActivity)
        val displayLanguage: String = AppDisplayLanguageSetting.getDisplayLanguage(this)
        // If the display language matches no AppLocales value, the safe call yields null and
        // toString() turns it into the text "null", which is sent as clientLocale.
        val clientLocale = AppLocales.fromValue(displayLanguage)?.entryValue.toString()

        val customerId = AccountDetailUtil.get(this@InAppFeedbackActivity).customerId
        val homeMarketPlaceId = AccountDetailUtil.get(this@InAppFeedbackActivity).homeMarketPlaceId
        val deviceId = deviceAttributes.deviceId
        val deviceType = deviceAttributes.deviceType
        val deviceModel = Build.MODEL
        val deviceManufacturer = Build.MANUFACTURER
        val osVersion = Build.VERSION.RELEASE
        val appVersion = deviceAttributes.appVersion
        val subscriptions = UserSubscriptionUtil.getSubscription().type.toString()

        webView.loadUrl(
            InAppFeedbackHandler.getWebViewUrl(
                baseUrl,
                feedbackId,
                customerId,
                homeMarketPlaceId,
                deviceId,
                deviceType,
                deviceModel,
                deviceManufacturer,
                osVersion,
                appVersion,
                subscriptions,
                clientLocale
            )
        )
        // The page reaches this object as window.android and calls handleSubmitButtonActions on
        // it.
        webView.addJavascriptInterface(AMFeedbackReactAppInterface(this), ANDROID_KEY)

        // Only the button chosen by screen width is made visible; the other keeps its layout
        // visibility.
        findViewById<ImageButton>(getCloseButtonId()).apply {
            this.visibility = View.VISIBLE
            this.setOnClickListener {
                InAppFeedbackHandler.handleFinishActivityActions(
                    CLOSE_BUTTON_ACTION_TYPE,
                    feedbackId,
                    this@InAppFeedbackActivity
                )
            }
        }
    }

    override fun onStop() {
        super.onStop();
        // onStop also runs after finish(), so this is where a submit's toast appears. The toast is
        // attached to the activity that AndroidUtils.getCurrentActivity returns, not to this one,
        // which is stopping.
        toastMessage?.let {
            BauhausToastUtils.showTextToast(
                AndroidUtils.getCurrentActivity(),
                it,
                Toast.LENGTH_LONG
            )
        }
    }

    // Exposed to the feedback web page as the "android" JavaScript object.
    private class AMFeedbackReactAppInterface(private val activity: InAppFeedbackActivity) {
        /**
         * Called from page JavaScript through the bridge, which runs on a WebView thread rather
         * than the UI thread.
         */
        @JavascriptInterface
        fun handleSubmitButtonActions(eventName: String, toastMessage: String?) {
            // If the page passes null, the default thank-you text is used instead.
            activity.toastMessage = toastMessage ?: activity.DEFAULT_TOAST_MESSAGE
            InAppFeedbackHandler.handleFinishActivityActions(
                activity.SUBMIT_BUTTON_ACTION_TYPE,
                activity.feedbackId,
                activity
            )
        }
    }

    /**
     * Despite its name, this returns the layout's WebView. It installs the spinner-hiding client,
     * enables JavaScript (which both the page and the bridge need) and sets a black background.
     */
    private fun getWebViewClient(): WebView {
        return findViewById<WebView>(R.id.in_app_feedback_web_view).apply {
            this.webViewClient = createWebViewClient()
            this.settings.javaScriptEnabled = true
            this.setBackgroundColor(Color.BLACK)
        }
    }

    private fun createWebViewClient(): WebViewClient {
        return object : WebViewClient() {
            override fun onPageFinished(view: WebView?, url: String?) {
                super.onPageFinished(view, url)
                this@InAppFeedbackActivity.loadingSpinner.visibility = View.GONE
            }
        }
    }

    /**
     * Picks the beta or production base URL from AmazonApplication.BETA and also stores it in the
     * baseUrl field.
     */
    private fun getInAppFeedbackReactServiceBaseUrl(): String {
        return if (AmazonApplication.BETA) {
            LOAD_FEEDBACK_URL_BETA
        } else {
            LOAD_FEEDBACK_URL_PROD
        }.also {
            this.baseUrl = it
        }
    }

    // Screens at least MAX_WIDTH_FOR_MOBILE_RENDERING dp wide show the close button on the left.
    private fun getCloseButtonId(): Int {
        // Density is a float, so the width in dp is exact. For example, 1080 px at density 2.625
        // is about 411 dp, which is below 479, so the right button is used. 1920 px at density 2.0
        // is 960 dp, which selects the left button.
        return when (this.resources.displayMetrics.widthPixels / resources.displayMetrics.density >= MAX_WIDTH_FOR_MOBILE_RENDERING) {
            true -> R.id.in_app_feedback_image_button_left
            else -> R.id.in_app_feedback_image_button_right
        }
    }

}
