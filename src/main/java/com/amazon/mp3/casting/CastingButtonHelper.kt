/*
 * Keeps one casting button in step with the casting session while holding it only through a weak
 * reference. Setting a button wires its click handler to open the casting screen and record a
 * metric, then refreshVisibility decides whether to show it. When the button is shown, its state
 * is synced and a connection callback is registered that flips it on connect and disconnect. The
 * owner must call unregisterListeners to drop that callback.
 */
package com.amazon.mp3.casting

import android.content.Context
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.activity.MusicHomeActivity
import com.amazon.mp3.playback.activity.NowPlayingFragmentActivity
import com.amazon.mp3.playback.activity.NowPlayingUtil
import com.amazon.mp3.util.ChildUserUtil
import com.amazon.music.casting.CastingDevice
import com.amazon.music.casting.CastingException
import com.amazon.music.casting.session.CastingConnectionCallback
import com.amazon.music.casting.session.CastingSessionManager
import com.amazon.music.castingviews.CastingUIMetricsLogger
import com.amazon.music.castingviews.CastingUIMetricsLogger.ContentName
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.Playback
import com.amazon.music.metrics.mts.event.types.TerminationReason
import java.lang.ref.WeakReference

/**
 * Class that coordinates casting button state updates
 */
class CastingButtonHelper @JvmOverloads constructor(castingButton: WeakReference<CastingButton?>? = null) {
    /**
     * Starts as null. The constructor argument is stored only through the init block at the end of
     * the class.
     */
    private var castingButton: WeakReference<CastingButton?>? = null
    private val castingManager: CastingSessionManager = CastingSessionManager.getInstance()

    /**
     * The callback reaches the button through the weak reference, so updates are silently dropped
     * once the button is collected. Errors change nothing.
     */
    private val mCallback: CastingConnectionCallback = object : CastingConnectionCallback {
        override fun onConnected(device: CastingDevice) {
            getCastingButton()?.get()?.updateButton(true)
        }

        override fun onDisconnected(endReason: TerminationReason?) {
            getCastingButton()?.get()?.updateButton(false)
        }

        override fun onError(e: CastingException) {
        }
    }

    fun getCastingButton(): WeakReference<CastingButton?>? {
        return castingButton
    }

    fun setCastingButton(castingButton: WeakReference<CastingButton?>?) {
        this.castingButton = castingButton
        castingButton?.get()?.setOnCastingButtonClickListener(View.OnClickListener { view ->
            val context = view.context
            val intent = CastingFragment.getStartIntent(context)
            // A click from a context that maps to no content name still opens the casting screen
            // but records no metric.
            val contentName = getContentName(context)
            if (contentName != null) {
                CastingUIMetricsLogger.recordCastingButtonClickMetric(contentName)
            }
            context.startActivity(intent)
        })
        // Called on every set, including a null or cleared reference, in which case the show calls
        // below do nothing.
        refreshVisibility()
    }

    fun refreshVisibility() {
        val mediaPlayer = Playback.getInstance().getPlaybackController(ControlSource.APP_UI).currentMediaItem
        // The button is hidden when casting is unavailable, nothing is loaded in the app UI
        // controller, a video is playing, or the user is a child account. In each of those cases
        // no listener is registered.
        if (!CastingUtil.isCastingAvailable() || mediaPlayer == null || NowPlayingUtil.isVideoPlaying() || ChildUserUtil.isChildUser(AmazonApplication.getApplication().applicationContext)) {
            castingButton?.get()?.show(false)
        } else {
            // The current casting state is applied before the listener is registered and the
            // button is shown, so it never appears with a stale icon.
            castingButton?.get()?.updateButton(CastingUtil.isCasting())
            castingManager.registerListener(mCallback)
            castingButton?.get()?.show(true)
        }
    }

    fun unregisterListeners() {
        castingManager.unregisterListener(mCallback)
    }

    private fun getContentName(originalContext: Context?): ContentName? {
        var context = originalContext
        // Unwraps only one level of the appcompat ContextThemeWrapper before checking the activity
        // type.
        context = if (context is ContextThemeWrapper) {
            context.baseContext
        } else {
            context
        }
        return if (context is NowPlayingFragmentActivity) {
            ContentName.NOW_PLAYING
        } else if (context is MusicHomeActivity) {
            ContentName.ACTION_BAR
        } else {
            null
        }
    }

    /**
     * Placed after the property initializers because setCastingButton may register mCallback,
     * which must already be assigned by then.
     */
    init {
        setCastingButton(castingButton)
    }
}
