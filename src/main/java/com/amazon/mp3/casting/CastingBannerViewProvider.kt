/*
 * Shows a persistent "connected to device" banner above other content while a casting session is
 * active, and collapses and hides it otherwise. The constructor applies styling, may end a session
 * it does not support, draws the initial state without animation, and then registers a connection
 * callback. From then on, casting events arrive through that callback and are marshalled onto the
 * main thread before the banner is bound, expanded or collapsed. The owner must call onDestroy to
 * unregister the callback, and can round-trip the resting state through onSaveInstanceState and
 * getRestingState.
 */
package com.amazon.mp3.casting

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.music.casting.CastingCategory
import com.amazon.music.casting.CastingDevice
import com.amazon.music.casting.CastingException
import com.amazon.music.casting.session.CastingConnectionCallback
import com.amazon.music.casting.session.CastingSessionManager
import com.amazon.music.castingviews.CastingUIMetricsLogger
import com.amazon.music.find.R
import com.amazon.music.metrics.mts.event.types.TerminationReason
import com.amazon.music.platform.data.WeblabTreatment
import com.amazon.music.views.library.binders.PersistentBannerBinder
import com.amazon.music.views.library.models.PersistentBannerModel
import com.amazon.music.views.library.models.PersistentBannerModel.PersistentBannerType
import com.amazon.music.views.library.styles.keys.SpacerKey
import com.amazon.music.views.library.views.PersistentBannerView

class CastingBannerViewProvider(private val context: Context,
                                private val parentView: ViewGroup,
                                private val bannerView: PersistentBannerView,
                                isRestingState: Boolean?) {
    companion object {
        @JvmStatic
        fun getRestingState(bundle: Bundle?): Boolean {
            // Bundle.getBoolean returns false for a missing key, so the true fallback applies only
            // when the whole bundle is null.
            return bundle?.getBoolean("banner_state") ?: true
        }
    }

    /**
     * Built on first access, which is either the first bindBanner call or the onConnected
     * callback. Its text is captured here but is refreshed on every bind.
     */
    private val bannerModel: PersistentBannerModel by lazy {
        PersistentBannerModel(
                text = getBannerMessage(),
                isRestingState = isRestingState,
                onClick =  ::onClick,
                type = PersistentBannerType.ACTIVE
        )
    }

    /**
     * Lazy caches its first result, including null. If no style sheet exists on first access, the
     * bind and destroy calls below do nothing for the life of this provider.
     */
    private val bannerBinder: PersistentBannerBinder? by lazy {
        StyleSheetProvider.getStyleSheet().value?.let {
            PersistentBannerBinder(it)
        }
    }

    private val mCastingConnectionCallback = object : CastingConnectionCallback {
        override fun onConnected(castingDevice: CastingDevice) {
            // Marks the model as no longer resting before it is bound, so a banner that appears
            // for a live connection is drawn in its active state and animates in.
            bannerModel.isRestingState = false
            showOnUiThread(true, true)
        }

        override fun onDisconnected(terminationReason: TerminationReason?) {
            showOnUiThread(false)
        }

        override fun onError(castingException: CastingException) {
            showOnUiThread(false)
        }
    }

    init {
        StyleSheetProvider.getStyleSheet().value?.let {
            bannerView.initViewStyling(it)
        }

        var isCasting = CastingUtil.isCasting()
        val castingSessionManager = CastingSessionManager.getInstance()
        // A session found at startup is kept only when Alexa casting is enabled or the last device
        // is Chromecast. Otherwise it is disconnected and treated as not casting, so the banner
        // starts hidden.
        if (isCasting && !CastingUtil.isAlexaCastingEnabled() && CastingCategory.CHROMECAST != castingSessionManager.lastDevice.getCategory()) {
            castingSessionManager.disconnect(TerminationReason.USER_DISCONNECT)
            isCasting = false
        }

        // Runs even when not casting, so the hide path collapses the banner and sets it to GONE
        // from the start.
        showOnUiThread(isCasting, false)
        CastingSessionManager.getInstance().registerListener(mCastingConnectionCallback)
    }

    fun onDestroy() {
        CastingSessionManager.getInstance().unregisterListener(mCastingConnectionCallback)
        bannerBinder?.onDestroy()
    }

    fun onSaveInstanceState(bundle: Bundle) {
        // A null resting state writes nothing, which leaves the key absent in the saved bundle.
        bannerModel.isRestingState?.let { isRestingState ->
            bundle.putBoolean("banner_state", isRestingState)
        }
    }

    /**
     * Connection callbacks may fire off the main thread. Those calls are posted to the main
     * looper, while calls already on it run synchronously.
     */
    private fun showOnUiThread(show: Boolean, animate: Boolean? = false) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            Handler(Looper.getMainLooper()).post { show(show, animate) }
        } else {
            show(show, animate)
        }
    }

    /**
     * Bind and make the view visible before expanding it, and set it to GONE only after collapsing
     * it, so the height change has a laid-out view to act on.
     */
    private fun show(show: Boolean, animate: Boolean?) {
        if (show) {
            bindBanner()
            bannerView.visibility = View.VISIBLE
        }

        // Under the T3 treatment the banner uses a large custom height, and this branch ignores
        // the caller's animate flag.
        if (AmazonApplication.getCapabilities().getCastingIngressExperimentTreatment() == WeblabTreatment.T3) {
            bannerView.expandCustomHeight(show, SpacerKey.LARGE, false, true, parentView)
        } else {
            bannerView.expandHeight(show, animate, parentView)
        }

        if (!show) {
            bannerView.visibility = View.GONE
        }
    }

    private fun getBannerMessage(): String {
        val deviceName = CastingUtil.getCastingDeviceName(context)
        // Fills the connected-device name into the string resource, so the text follows whichever
        // device the casting utility reports at bind time.
        return context.getString(R.string.casting_connected_to_text, deviceName)
    }

    private fun onClick(persistentBannerModel: PersistentBannerModel) {
        val startIntent = CastingFragment.getStartIntent(context)
        // Logs the header click metric before opening the casting screen.
        CastingUIMetricsLogger.recordCastingHeaderClickMetric()
        context.startActivity(startIntent)
    }

    private fun bindBanner() {
        bannerModel.text = getBannerMessage()
        bannerBinder?.bind(bannerView, bannerModel)
    }
}
