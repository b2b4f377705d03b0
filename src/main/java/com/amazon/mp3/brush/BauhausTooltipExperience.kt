/*
 * Shows a tooltip dialog anchored to a view a limited number of times, keeping a view count in the
 * one-time-experience preferences under tooltipStateKey. showTooltip checks canPresentExperience
 * on a computation thread. If that check passes, it builds and shows the dialog on the main thread
 * and sends a content-view metrics event. dismissTooltip closes a created dialog and increments
 * the stored count. It disables the experience on a permanent dismissal or once the count reaches
 * maxNumPageView. Optional item-touch listeners on the page and header RecyclerViews fire
 * ContainerCallbacks on the first drag or release, then detach themselves.
 */
package com.amazon.mp3.brush

import android.content.Context
import android.view.MotionEvent
import android.view.View
import android.view.Window
import android.view.WindowManager
import androidx.core.content.edit
import androidx.recyclerview.widget.RecyclerView
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.service.metrics.MetricsLogger
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.OneTimeExperience
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiContentViewEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContainerType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.ToolTipDialog
import com.amazon.music.views.library.views.presentation.TooltipExperienceDecorator
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * The OneTimeExperience key is "$tooltipStateKey-name", while the view count is stored under
 * tooltipStateKey itself. For a key of "home", the experience uses "home-name" and the count uses
 * "home".
 */
class BauhausTooltipExperience(
    private val tooltipStateKey: String,
    private val tooltipText: String,
    private val styleSheet: StyleSheet,
    context: Context,
    private val pageType: PageType,
    private val metricsContentName: String,
    private val pageContainer: RecyclerView?,
    private val headerContainer: RecyclerView?,
    private var containerCallbacks: ContainerCallbacks? = null,
    private val containerIndex: String,
    private val maxNumPageView: Int = 2,
    private val updatePageViewOnShowAndDisableToolTip: Boolean = false,
    private val tooltipPosition: ToolTipDialog.Position = ToolTipDialog.Position.BOTTOM,
) : OneTimeExperience("$tooltipStateKey-name", context), TooltipExperienceDecorator {

    interface ContainerCallbacks {
        fun pageContainerCallback()
        fun headerContainerCallback()
    }

    private var bauhausTooltip: ToolTipDialog? = null
    private var tooltipDisposable: Disposable? = null

    /**
     * Prefix for the metrics content name, read lazily, so resources are touched only when the
     * first tooltip is tracked.
     */
    private val TOOL_TIP_METRICS_CONTENT_NAME_PREFIX by lazy { context.resources.getString(R.string.dmusic_tooltip) ?: TOOL_TIP_PREFIX }
    internal val TOOL_TIP_PREFIX = "ToolTip"

    /**
     * Listeners are built only if both the container and the callbacks are non-null at
     * construction. Callbacks set later through setContainerCallbacks create no listeners, but
     * existing listeners use them because the lambda reads the field when it fires.
     */
    private var pageContainerTouchListener: RecyclerView.OnItemTouchListener? =
        if (pageContainer != null && containerCallbacks != null) {
            attachOnTouchListener { containerCallbacks!!.pageContainerCallback() }
        } else {
            null
        }
    private var headerContainerTouchListener: RecyclerView.OnItemTouchListener? =
        if (headerContainer != null && containerCallbacks != null) {
            attachOnTouchListener { containerCallbacks!!.headerContainerCallback() }
        } else {
            null
        }

    /**
     * Registration runs after both listener fields are assigned, because each listener removes
     * both fields from their containers when it fires.
     */
    init {
        pageContainerTouchListener?.let {
            pageContainer?.addOnItemTouchListener(it)
        }
        headerContainerTouchListener?.let {
            headerContainer?.addOnItemTouchListener(it)
        }
    }

    fun setContainerCallbacks(callbacks: ContainerCallbacks) {
        containerCallbacks = callbacks
    }

    /**
     * Always returns false, so the RecyclerView still receives and scrolls with the gesture. On
     * the first ACTION_MOVE or ACTION_UP, the callback runs and both listeners are removed, so a
     * gesture on either container detaches both.
     */
    private fun attachOnTouchListener(callback: () -> Unit) = object : RecyclerView.OnItemTouchListener {
        override fun onInterceptTouchEvent(rv: RecyclerView, e: MotionEvent): Boolean {
            if (e.action == MotionEvent.ACTION_UP || e.action == MotionEvent.ACTION_MOVE) {
                if (e.action == MotionEvent.ACTION_UP) {
                    callback()
                } else {
                    callback()
                }
                pageContainerTouchListener?.let {
                    pageContainer?.removeOnItemTouchListener(
                        it
                    )
                }
                headerContainerTouchListener?.let {
                    headerContainer?.removeOnItemTouchListener(
                        it
                    )
                }
            }
            return false
        }

        override fun onTouchEvent(rv: RecyclerView, e: MotionEvent) {}

        override fun onRequestDisallowInterceptTouchEvent(disallowIntercept: Boolean) {}
    }

    /**
     * Disposing the pending availability check stops a late result from showing a dialog after
     * destruction.
     */
    override fun onDestroy() {
        bauhausTooltip?.dismiss()
        bauhausTooltip = null
        tooltipDisposable?.dispose()
        tooltipDisposable = null
        super.onDestroy()
    }

    /**
     * canPresentTooltip is emitted once. Only a true result leads to show on the main thread, and
     * errors are just logged.
     */
    override fun showTooltip(view: View, styleSheet: StyleSheet?) {
        tooltipDisposable = Observable.create<Boolean> {
            it.onNext(canPresentTooltip())
            it.onComplete()
        }.subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { success ->
                    if (success) {
                        show(view)
                    }
                },
                { error ->
                    Log.error(TAG, error.toString())
                }
            )
    }

    /**
     * Hiding goes through dismissExperience directly, so it neither increments the view count nor
     * disables the experience.
     */
    fun setVisibility(show: Boolean, view: View, styleSheet: StyleSheet?) {
        if (show) {
            showTooltip(view, styleSheet)
        } else {
            dismissExperience()
        }
    }

    /**
     * With updatePageViewOnShowAndDisableToolTip set, the view is counted at show time. The new
     * dialog is already in bauhausTooltip, so dismissTooltip(false) counts it before show(). With
     * maxNumPageView 2, the second show reaches 2 and disables the experience.
     */
    private fun show(view: View) {
        bauhausTooltip = ToolTipDialog(view.context, styleSheet)
            .setPosition(tooltipPosition)
            .setAnchorView(view)
            .setText(tooltipText)
        if (updatePageViewOnShowAndDisableToolTip) {
            dismissTooltip(false)
        }
        bauhausTooltip?.show()
        trackTooltipContentView("$TOOL_TIP_METRICS_CONTENT_NAME_PREFIX-$metricsContentName") // track the contentView of the tooltip
        // The flags replace the window's existing flags. This makes the tooltip neither touchable
        // nor focusable, so touches reach the content beneath it.
        val window: Window? = bauhausTooltip?.window
        val wlp: WindowManager.LayoutParams? = window?.attributes
        wlp?.flags = WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH or
            WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE or
            WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
        window?.attributes = wlp
    }

    fun canPresentTooltip(): Boolean {
        if (!canPresentExperience()) {
            return false
        }
        return true
    }

    /**
     * Reads 0 when nothing has been stored yet.
     */
    private fun getNumTooltipViews() = prefs.getInt(tooltipStateKey, 0)

    /**
     * Returns without counting when no dialog has ever been created. With maxNumPageView 2, the
     * first dismissal stores 1 and leaves the experience enabled. The second stores 2 and disables
     * it.
     */
    override fun dismissTooltip(dismissPermanently: Boolean) {
        if (!dismissExperience()) {
            return
        }
        incrementTooltipViewCount()
        val numTooltipViews = getNumTooltipViews()
        if (dismissPermanently ||
            numTooltipViews >= maxNumPageView
        ) {
            disableExperiencePresentation()
        }
    }

    /**
     * bauhausTooltip is never reset to null here, so this returns true for any dialog created
     * earlier, even one already dismissed.
     */
    private fun dismissExperience(): Boolean {
        bauhausTooltip ?: return false
        bauhausTooltip?.dismiss()
        return true
    }

    private fun incrementTooltipViewCount() {
        val numTooltipViews = getNumTooltipViews()
        prefs.edit {
            putInt(tooltipStateKey, numTooltipViews + 1)
        }
    }

    private fun trackTooltipContentView(contentName: String) {
        Log.info(TAG, "Sending Content View Event for $contentName")
        val contentInfo = getContentInfo(contentName)
        MetricsLogger.sendEvent(
            UiContentViewEvent.builder()
                .withPageType(pageType.metricValue)
                .withContentInfo(contentInfo)
                .build()
        )
    }

    /**
     * A single entry describing the tooltip as a dialog container with one accessible item,
     * stamped in epoch milliseconds at send time.
     */
    private fun getContentInfo(tooltipContentName: String): ArrayList<Map<String, String>> {
        return arrayListOf(
            hashMapOf(
                "contentSrc" to "client",
                "contentName" to tooltipContentName,
                "containerIndex" to containerIndex,
                "containerType" to ContainerType.DIALOG.toString(),
                "numItemsAccessible" to "1",
                "impressionTimestamp" to System.currentTimeMillis().toString()
            )
        )
    }

    companion object {
        private val TAG: String = BauhausTooltipExperience::class.java.simpleName
    }
}
