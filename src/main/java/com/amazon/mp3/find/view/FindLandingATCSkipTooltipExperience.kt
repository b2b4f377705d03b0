package com.amazon.mp3.find.view

import android.content.Context
import android.view.View
import android.widget.SearchView

import androidx.appcompat.widget.AppCompatImageView

import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.util.Log
import com.amazon.mp3.util.OneTimeExperience
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.ToolTipDialog
import com.amazon.music.views.library.views.presentation.TooltipExperienceDecorator

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

/**
 * One-time tooltip on the find landing page, anchored below the search view's magnifier icon.
 * Once the tooltip is dismissed, it is not presented again.
 */
internal class FindLandingATCSkipTooltipExperience(context: Context) : OneTimeExperience(
    "find_landing_tooltip_experience", context
), TooltipExperienceDecorator {

    private var bauhausTooltip: ToolTipDialog? = null
    private var tooltipDisposable: Disposable? = null
    private var styleSheet: StyleSheet? = null

    override fun dismissTooltip(dismissPermanently: Boolean) {
        TODO("Not yet implemented")
    }

    /**
     * Checks off the main thread whether the experience may still be presented and, if so,
     * shows the tooltip on the main thread.
     */
    override fun showTooltip(view: View, styleSheet: StyleSheet?) {
        this.styleSheet = styleSheet
        // Only the latest subscription is kept; onDestroy disposes it so a pending check cannot
        // show the tooltip after teardown.
        tooltipDisposable = Observable.create { emitter: ObservableEmitter<Boolean> ->
            emitter.onNext(canPresentExperience())
            emitter.onComplete()
        }
            .subscribeOn(Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { result: Boolean? ->
                    if (result != null && result) {
                        show(view, styleSheet)
                    }
                },
                { error: Throwable ->
                    Log.error(TAG, error.toString())
                }
            )
    }

    private fun show(actionBar: View, styleSheet: StyleSheet?) {
        // Without a style sheet no dialog is built, so nothing is shown and the experience stays
        // presentable.
        if (styleSheet == null) {
            return
        }

        // if the dialog is already showing, dismiss
        bauhausTooltip?.dismiss()
        bauhausTooltip = ToolTipDialog(actionBar.context, styleSheet)
            .setPosition(ToolTipDialog.Position.BOTTOM)
            .setAnchorPoint(getOffsetX(actionBar), getOffsetY(actionBar))
            .setText(R.string.find_first_time_ATC_skip_tooltip)
        // Any dismissal, including a tap on the tooltip itself, disables the experience, so it is
        // not shown again.
        bauhausTooltip?.setOnDismissListener { disableExperiencePresentation() }
        bauhausTooltip?.setToolTipClickListener { view -> bauhausTooltip?.dismiss() }
        bauhausTooltip?.show()
    }

    /**
     * Clears both the dialog and any pending check before the base class tears down.
     */
    override fun onDestroy() {
        bauhausTooltip?.dismiss()
        bauhausTooltip = null
        tooltipDisposable?.dispose()
        tooltipDisposable = null
        super.onDestroy()
    }

    /**
     * X Axis offset on where to anchor the dialog
     *
     * @return the x axis offset
     */
    private fun getOffsetX(actionBar: View?): Int {
        val searchView: SearchView = actionBar!!.findViewById(R.id.search_view)
        // The magnifier icon is a framework view, so its id is resolved by name at runtime.
        val image: AppCompatImageView = searchView.findViewById(searchView.context.resources.getIdentifier("android:id/search_mag_icon", null, null))
        // Centers the anchor on the icon: action bar left 0, icon left 40, icon right 88 gives 0 +
        // 40 + 24 = 64.
        return actionBar.left + image.left + (image.right - image.left) / 2
    }

    /**
     * Y Axis offset on where to anchor the dialog
     *
     * @return the y axis offset
     */
    private fun getOffsetY(actionBar: View?): Int {
        val searchView: SearchView = actionBar!!.findViewById(R.id.search_view)
        // The anchor sits at the search view's bottom edge, shifted by the action bar's top.
        return actionBar.top + searchView.bottom
    }

    companion object {
        private val TAG = FindLandingATCSkipTooltipExperience::class.java.simpleName
    }
}
