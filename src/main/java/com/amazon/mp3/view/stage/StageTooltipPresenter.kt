/*
 * Tracks stage portrait tooltip dialogs and uses a shared preferences flag per tooltip type to
 * decide whether a type still counts as presentable. dismissAllToolTips closes only dialogs whose
 * type has no stored flag. onDestroy dismisses the separate dialog and disposes the Rx
 * subscription.
 */
package com.amazon.mp3.view.stage

import android.content.Context
import android.content.SharedPreferences
import com.amazon.mp3.activity.settings.SettingsUtil
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.views.ToolTipDialog
import io.reactivex.disposables.Disposable

/**
 * A tooltip presenter for stage portrait tooltips. A tooltip type that is recorded as shown
 * in the preferences is not presented again.
 */
class StageTooltipPresenter(
    context: Context,
    private val styleSheet: StyleSheet?,
) {

    /**
     * Each constant's name is the preferences key for its shown flag.
     */
    enum class StageTooltipType {
        CASTING_TOOLTIP,
        AUDIO_QUALITY_TOOLTIP
    }

    /**
     * Pairs each dialog with its type so dismissal can check that type's flag.
     */
    private var toolTips: MutableList<Pair<ToolTipDialog, StageTooltipType>> = mutableListOf()
    private var bauhausTooltip: ToolTipDialog? = null
    private var tooltipDisposable: Disposable? = null

    private val tooltipShownPrefs: SharedPreferences by lazy { SettingsUtil.getPrefs(context) }
    private fun canPresentTooltip(tooltipType: StageTooltipType): Boolean {
        return canPresentExperience(tooltipType)
    }

    private fun canPresentExperience(tooltipType: StageTooltipType): Boolean {
        // A missing key defaults to false, so a type never recorded counts as presentable.
        return !tooltipShownPrefs.getBoolean(tooltipType.name, false)
    }

    fun dismissAllToolTips() {
        toolTips.forEach { toolTipPair ->
            if(canPresentTooltip(toolTipPair.second)) {
                toolTipPair.first.dismiss()
            }
        }
    }

    fun onDestroy() {
        // Both references are nulled after cleanup, so a second onDestroy call does nothing.
        bauhausTooltip?.dismiss()
        bauhausTooltip = null
        tooltipDisposable?.dispose()
        tooltipDisposable = null
    }

    companion object {
        private val TAG = StageTooltipPresenter::class.java.simpleName
    }
}
