/*
 * Builds a follow-up dialog activity that offers to take over playback or cancel. createDialog
 * inflates the shared vertical button layout, labels primary_button as take-over and
 * secondary_button as cancel, and styles them SOLID and BORDERLESS when the dynamic style sheet is
 * loaded. Each click is wired to a metric followed by finish. No path here sets an activity
 * result, and apart from metrics the only side effect is the take-over call to the playback
 * controller.
 */
package com.amazon.mp3.hawkfire.upsell

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import com.amazon.mp3.activity.DialogActivity
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.playback.playbackcontrol.ActionValidatedPlaybackController
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.mp3.service.metrics.MetricsLogger
import com.amazon.mp3.util.BauhausDialogBuilder
import com.amazon.mp3.util.UniqueCodeUtil
import com.amazon.music.inappmessaging.external.DynamicMessageStyleSheetLoader
import com.amazon.music.media.playback.ControlSource
import com.amazon.music.media.playback.util.Clock
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContainerType
import com.amazon.music.metrics.mts.event.types.uiinteraction.ContentName
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.ui.foundations.views.BaseButton
import kotlin.jvm.JvmField
import kotlin.jvm.JvmStatic

class ConcurrentStreamingTakeOverActivity : DialogActivity() {
    override fun createDialog(): Dialog {
        val message = getString(R.string.dmusic_amu_individual_sonic_rush_concurrency_streaming_header)
        val dialogBuilder = BauhausDialogBuilder(this)
        dialogBuilder.setTitle(message)
        dialogBuilder.setMessage(R.string.dmusic_amu_individual_sonic_rush_concurrency_streaming_subheader)
        val view: View =
            LayoutInflater.from(this).inflate(R.layout.bauhaus_vertical_container_layout, null)
        val styleSheet =
            DynamicMessageStyleSheetLoader.getInstance().styleSheet
        // Button roles here are fixed rather than flag-driven: primary_button always takes over
        // and secondary_button always cancels.
        val primaryButton = view.findViewById<BaseButton>(com.amazon.music.find.R.id.primary_button)
        primaryButton.setText(getString(R.string.dmusic_amu_individual_sonic_rush_concurrency_streaming_takeover_btn))
        val secondaryButton = view.findViewById<BaseButton>(com.amazon.music.find.R.id.secondary_button)
        secondaryButton.setText(getString(R.string.dmusic_button_cancel))
        // If the style sheet is missing, or the builder for either style is null, that button
        // keeps its layout styling while its text and listener still apply.
        if (styleSheet != null) {
            val primaryButtonBuilder =
                styleSheet.getButtonBuilder(ButtonSizeKey.MEDIUM, ButtonStyleKey.SOLID)
            if (primaryButtonBuilder != null) {
                primaryButtonBuilder.applyStyle(primaryButton)
            }
            val secondaryButtonBuilder =
                styleSheet.getButtonBuilder(ButtonSizeKey.MEDIUM, ButtonStyleKey.BORDERLESS)
            if (secondaryButtonBuilder != null) {
                secondaryButtonBuilder.applyStyle(secondaryButton)
            }
        }
        // Fetched before the listeners are wired, so the take-over click uses this same APP_UI
        // controller instance.
        val controller: ActionValidatedPlaybackController =
            PlaybackControllerProvider.getController(ControlSource.APP_UI)
        primaryButton.setOnClickListener {
            // The controller resolves max concurrency with the flag true and the current time,
            // matching the take-over button in the two-option dialog.
            controller.resolveMaxConcurrency("", true, Clock.now())
            MetricsLogger.emitUiClickMetricForUpsell(
                ActionType.CONCURRENCY_UPSELL_FOLLOW_UP_DIALOG_TAKE_OVER,
                ContentName.CONCURRENCY_UPSELL_FOLLOW_UP_DIALOG.metricValue
            )
            finish()
        }
        // Cancel only logs and closes; nothing goes to the playback controller and no result is
        // set.
        secondaryButton.setOnClickListener {
            MetricsLogger.emitUiClickMetricForUpsell(
                ActionType.CONCURRENCY_UPSELL_FOLLOW_UP_DIALOG_CANCEL,
                ContentName.CONCURRENCY_UPSELL_FOLLOW_UP_DIALOG.metricValue
            )
            finish()
        }
        // Sent each time createDialog runs, marking the follow-up dialog as viewed in a DIALOG
        // container.
        MetricsLogger.sendUpsellContentViewEvent(ContainerType.DIALOG, ContentName.CONCURRENCY_UPSELL_FOLLOW_UP_DIALOG)
        dialogBuilder.setView(view)
        return dialogBuilder.create()
    }

    /**
     * Logs a dismiss action distinct from the cancel button's action, so a dialog cancellation and
     * a button cancel can be told apart in metrics.
     */
    override fun onDialogCancel() {
        MetricsLogger.emitUiClickMetricForUpsell(ActionType.CONCURRENCY_UPSELL_FOLLOW_UP_DIALOG_DISMISS,
            ContentName.CONCURRENCY_UPSELL_FOLLOW_UP_DIALOG.metricValue)
        finish()
    }

    companion object {
        @JvmField
        val REQUEST_CODE: Int = UniqueCodeUtil.nextUniqueCode()

        @JvmStatic
        fun getIntent(context: Context): Intent {
            return Intent(context, ConcurrentStreamingTakeOverActivity::class.java)
        }
    }
}
