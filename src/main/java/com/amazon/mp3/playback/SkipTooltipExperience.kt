/*
 * Abstract base for a one-time skip tooltip that, once shown, is normally not presented again.
 * showTooltip runs the subclass's eligibility check on a computation thread and delivers the
 * result to the main thread. The capability and style-sheet gates come next. The view state is
 * then stored in fields, and a debounced runnable is posted that, one second later, builds a
 * ToolTipDialog anchored to the next button. The dialog is dismissed after ten seconds unless it
 * is closed sooner, and either way of closing it disables further presentation. Subclasses supply
 * the eligibility check, the text resource and the metrics events.
 */
package com.amazon.mp3.playback

import android.content.Context
import android.os.Handler
import android.view.View
import android.view.WindowManager
import com.amazon.mp3.AmazonApplication
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.OneTimeExperience
import com.amazon.mp3.util.RunnableDebouncer
import com.amazon.mp3.util.ScreenUtil
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContainerType
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.ToolTipDialog
import rx.Observable
import rx.Subscription
import rx.android.schedulers.AndroidSchedulers
import rx.schedulers.Schedulers

/**
 * Abstraction to provide a skip tooltip
 */
@Suppress("LateinitUsage")
abstract class SkipTooltipExperience : OneTimeExperience {
    enum class TooltipType {
        SKIPS_REMAINING,
        EDUCATIONAL,
    }

    open class Builder {
        /**
         * Defaults to MAX_NUM_TOOLTIP_VIEWS, which is 1; the constructor copies it into
         * maxNumTooltipViews.
         */
        var mNumViews: Int = MAX_NUM_TOOLTIP_VIEWS
        companion object {
            val MAX_NUM_TOOLTIP_VIEWS: Int = 1
        }
    }
    /**
     * The Handler is built on first use, so it takes the looper of the thread that first touches
     * the debouncer.
     */
    private val mRunnableDebouncer: RunnableDebouncer by lazy { RunnableDebouncer(Handler()) }

    open var tooltipTextResId: Int? = null
    /**
     * Set only by the seven-argument showTooltip; a null argument leaves the previous value in
     * place.
     */
    protected var tooltipSkipsRemaining: Int? = null
        private set
    protected var bauhausTooltip: ToolTipDialog? = null

    private var tooltipSubscription: Subscription? = null
    private var skipsRemainingTooltipTimeout: Int = 0

    // bauhaus
    open var maxNumTooltipViews: Int = Builder.MAX_NUM_TOOLTIP_VIEWS
    /**
     * These four fields feed showTooltipRunnable. startShowBauhausTooltip assigns them before it
     * posts that runnable, so the runnable never reads an uninitialized lateinit.
     */
    private lateinit var rootView: View
    private lateinit var styleSheet: StyleSheet
    private var isMiniPlayer: Boolean = false
    private var inImmersiveMode: Boolean = false

    constructor(context: Context, builder: Builder, experienceName: String) : super(experienceName, context) {
        maxNumTooltipViews = builder.mNumViews
    }

    open fun showTooltip(
        rootView: View,
        hasRotatedOrientation: Boolean,
        fragmentIsInitializing: Boolean,
        styleSheet: StyleSheet,
        skipsRemaining: Int?,
        isMiniPlayer: Boolean,
        inImmersiveMode: Boolean,
    ) {
        // The presenter passes 0 for the educational tooltip, so its stored count becomes 0.
        skipsRemaining?.let { tooltipSkipsRemaining = skipsRemaining }

        tooltipSubscription = Observable
            .create<Boolean> { subscriber ->
                incrementNumTooltipViews(hasRotatedOrientation, fragmentIsInitializing)

                // incrementNumTooltipViews runs first, so any count it updates is already visible
                // to canPresentTooltip in the same call.
                subscriber.onNext(canPresentTooltip())
                subscriber.onCompleted()
            }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { isReadToPresentTooltip ->
                    if (isReadToPresentTooltip == true) {
                        // Only an emitted true leads on to the four-argument overload; false or an
                        // error shows nothing.
                        showTooltip(rootView, styleSheet, isMiniPlayer, inImmersiveMode)
                    }
                },
                {
                    Log.error(TAG, it.toString())
                },
            )
    }

    /**
     * Show a Bauhaus tooltip
     */
    open fun showTooltip(
        rootView: View,
        styleSheet: StyleSheet,
        isMiniPlayer: Boolean,
        inImmersiveMode: Boolean,
    ) {
        // If either gate fails, nothing is stored and no show runnable is posted.
        if (AmazonApplication.getCapabilities().isBauhausInAppMessagingEnabled && styleSheet.isInitCompleted()) {
            startShowBauhausTooltip(rootView, styleSheet, isMiniPlayer, inImmersiveMode)
        }
    }

    /**
     * Starts a delayed call to showBauhausTooltip
     */
    protected fun startShowBauhausTooltip(
        rootView: View,
        styleSheet: StyleSheet,
        isMiniPlayer: Boolean,
        inImmersiveMode: Boolean,
    ) {
        // updateTooltipText runs first so a subclass can set tooltipTextResId; if that stays null,
        // no show is scheduled.
        updateTooltipText()
        this.rootView = rootView
        this.styleSheet = styleSheet
        this.isMiniPlayer = isMiniPlayer
        this.inImmersiveMode = inImmersiveMode
        this.tooltipTextResId?.let {
            mRunnableDebouncer.postDelayed(showTooltipRunnable, 1000)
        }
    }

    /**
     * Show a Bauhaus tooltip
     */
    private fun showBauhausTooltip(
        rootView: View,
        styleSheet: StyleSheet,
        isMiniPlayer: Boolean,
        inImmersiveMode: Boolean,
    ) {
        // The listener is cleared before a previous dialog is dismissed. Replacing the dialog
        // therefore does not trigger onTooltipDismissed, which would disable the experience.
        bauhausTooltip?.setOnDismissListener(null)
        bauhausTooltip?.dismiss()
        val anchorView = if (isMiniPlayer) {
            rootView.findViewById<View>(R.id.MiniPlayerNextButton)
        } else {
            rootView.findViewById<View>(R.id.PersistentPlayerNextButton)
        }
        // The mini player always uses TOP. The full player uses TOP in landscape and BOTTOM in
        // portrait.
        val position = when {
            isMiniPlayer -> ToolTipDialog.Position.TOP
            ScreenUtil.isLandscape() -> ToolTipDialog.Position.TOP
            else -> ToolTipDialog.Position.BOTTOM
        }
        val containerType = if (isMiniPlayer) ContainerType.MINI_TRANSPORT else ContainerType.NOW_PLAYING

        this.tooltipTextResId?.let { text ->
            bauhausTooltip =
                ToolTipDialog(anchorView.context, styleSheet)
                    .setPosition(position)
                    .setAnchorView(anchorView)
                    .setText(text)

            bauhausTooltip?.let {
                it.setOnDismissListener { onTooltipDismissed() }
                // Any pending auto-dismiss is cancelled before the new dialog appears, and a fresh
                // 10000 ms timer is then posted for it.
                removeSkipTooltipDismissTimer()
                it.show()

                mRunnableDebouncer.postDelayed(dismissTooltipRunnable, 10000)
                // The flag is added in immersive mode and cleared otherwise, because the same
                // dialog type is reused in both modes.
                if (inImmersiveMode) {
                    it.window?.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
                } else {
                    it.window?.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN)
                }
                trackTooltipViewFlexEvent(containerType)
            }
        }
    }

    /**
     * Dismisses the tooltip and, if requested, prevents it from appearing again.
     */
    fun dismissTooltip(dismissPermanently: Boolean) {
        // Presentation is disabled only when a dialog existed; if none was ever built,
        // dismissPermanently has no effect.
        if (dismissTooltip()) {
            if (dismissPermanently) {
                disableExperiencePresentation()
            }
        }
    }

    /**
     * Dismiss the tooltip if it exists.
     * @return true if the tooltip is dismissed, false otherwise
     */
    private fun dismissTooltip(): Boolean {
        // bauhausTooltip is not set back to null after a dismiss, so later calls still return true
        // and dismiss the same dialog again.
        if (bauhausTooltip == null) {
            return false
        } else {
            bauhausTooltip?.setOnDismissListener(null)
            bauhausTooltip?.dismiss()
            removeSkipTooltipDismissTimer()
            tooltipSubscription?.unsubscribe()
            tooltipSubscription = null
            return true
        }
    }

    private fun removeSkipTooltipDismissTimer() {
        mRunnableDebouncer.remove(dismissTooltipRunnable)
        skipsRemainingTooltipTimeout = 0
    }

    /**
     * Both pending runnables are removed before the dialog is dismissed, so a delayed show cannot
     * rebuild the dialog after destruction.
     */
    override fun onDestroy() {
        super.onDestroy()
        mRunnableDebouncer.remove(showTooltipRunnable)
        mRunnableDebouncer.remove(dismissTooltipRunnable)
        tooltipSubscription?.unsubscribe()
        dismissTooltip()
    }

    /**
     * Reached through the dialog's dismiss listener. Closing the tooltip by any path that keeps
     * the listener records the dismiss event and disables the experience.
     */
    private fun onTooltipDismissed() {
        trackTooltipDismissFlexEvent()
        disableExperiencePresentation()
    }

    private val showTooltipRunnable: Runnable =
        Runnable {
            showBauhausTooltip(rootView, styleSheet, isMiniPlayer, inImmersiveMode)
        }

    private val dismissTooltipRunnable: Runnable =
        Runnable {
            // When the ten-second timer fires after the dialog has already closed, nothing
            // happens; otherwise the dismissal is permanent.
            if (isTooltipShowing()) {
                dismissTooltip(dismissPermanently = true)
            }
        }

    /**
     * Returns whether the tooltip is showing.
     * @return true if the tooltip is showing, false otherwise
     */
    fun isTooltipShowing(): Boolean = bauhausTooltip?.isShowing ?: false

    abstract fun canPresentTooltip(): Boolean

    /**
     * No-op by default; subclasses may override it to count views, using the rotation and
     * initialization flags to decide whether a call should count.
     */
    open fun incrementNumTooltipViews(
        hasRotatedOrientation: Boolean,
        fragmentIsInitializing: Boolean,
    ) {
    }

    // Update tooltip skips remaining text
    abstract fun updateTooltipText()

    abstract fun trackTooltipViewFlexEvent(containerType: ContainerType)

    abstract fun trackTooltipDismissFlexEvent()

    companion object {
        private val TAG = SkipTooltipExperience::class.java.simpleName
    }
}
