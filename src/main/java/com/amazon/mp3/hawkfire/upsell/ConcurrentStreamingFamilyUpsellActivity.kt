/*
 * Builds a dialog activity with an upgrade button and a take-over button, and sends a UI metric
 * when the dialog is built and for each choice. createDialog inflates the shared vertical button
 * layout. A feature flag decides which button view takes which role. The buttons are styled from
 * the dynamic style sheet when one is loaded, and the upgrade label is chosen from subscription
 * state. Accepting the upgrade returns RESULT_OK to the caller, and taking over asks the playback
 * controller to resolve max concurrency; both of these, and a cancellation, finish the activity.
 */
package com.amazon.mp3.hawkfire.upsell

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import com.amazon.mp3.activity.DialogActivity
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.featuregate.Feature
import com.amazon.mp3.playback.playbackcontrol.ActionValidatedPlaybackController
import com.amazon.mp3.playback.playbackcontrol.PlaybackControllerProvider
import com.amazon.mp3.service.metrics.MetricsLogger
import com.amazon.mp3.util.BauhausDialogBuilder
import com.amazon.mp3.util.UniqueCodeUtil
import com.amazon.mp3.util.UserSubscriptionUtil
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

class ConcurrentStreamingFamilyUpsellActivity : DialogActivity() {
    override fun createDialog(): Dialog {
        val message = getString(R.string.dmusic_amu_individual_sonic_rush_concurrency_streaming_header)
        val dialogBuilder = BauhausDialogBuilder(this)
        dialogBuilder.setTitle(message)
        dialogBuilder.setMessage(R.string.dmusic_amu_individual_sonic_rush_concurrency_streaming_subheader)
        val view: View =
            LayoutInflater.from(this).inflate(R.layout.bauhaus_vertical_container_layout, null)
        val styleSheet =
            DynamicMessageStyleSheetLoader.getInstance().styleSheet
        // This is true when the feature flag is enabled: the upgrade role then uses the
        // primary_button view styled SOLID, and take-over uses secondary_button styled
        // GLASS_OUTLINE. When the flag is off, both the ids and the styles swap, so the upgrade
        // text lands in secondary_button with GLASS_OUTLINE and take-over lands in primary_button
        // with SOLID.
        val isConcurrentUpsellIxButtonSwitcherDisabled: Boolean =
            Feature.concurrency_upsell_button_switcher.isEnabled()
        val primaryButtonId =
            if (isConcurrentUpsellIxButtonSwitcherDisabled) com.amazon.music.find.R.id.primary_button else com.amazon.music.find.R.id.secondary_button
        val secondaryButtonId =
            if (isConcurrentUpsellIxButtonSwitcherDisabled) com.amazon.music.find.R.id.secondary_button else com.amazon.music.find.R.id.primary_button
        val primaryButton = view.findViewById<BaseButton>(primaryButtonId)
        val secondaryButton = view.findViewById<BaseButton>(secondaryButtonId)
        // Without a loaded style sheet, both buttons keep the layout's own look; a null builder
        // for one style likewise skips only that button, and text and listeners still apply.
        if (styleSheet != null) {
            val primaryButtonStyle: ButtonStyleKey = if (isConcurrentUpsellIxButtonSwitcherDisabled)
                ButtonStyleKey.SOLID
            else
                ButtonStyleKey.GLASS_OUTLINE
            val secondaryButtonStyle: ButtonStyleKey = if (isConcurrentUpsellIxButtonSwitcherDisabled)
                ButtonStyleKey.GLASS_OUTLINE
            else
                ButtonStyleKey.SOLID
            val builder1 = styleSheet.getButtonBuilder(ButtonSizeKey.MEDIUM, primaryButtonStyle)
            if (builder1 != null) {
                builder1.applyStyle(primaryButton)
            }
            val buttonBuilder = styleSheet.getButtonBuilder(ButtonSizeKey.MEDIUM, secondaryButtonStyle)
            if (buttonBuilder != null) {
                buttonBuilder.applyStyle(secondaryButton)
            }
        }
        // The && short-circuits, so getInstance is reached only once the singleton reports it is
        // initialized; before that, free-trial eligibility counts as false.
        val isFreeTrialEligible = (SubscriptionManagerSingleton.isInitialized()
                && SubscriptionManagerSingleton.getInstance().hasFreeTrial())
        val upgradeButtonString: String
        // Label precedence: when isHawkfire() is true the upgrade text wins even if a free trial
        // exists; otherwise a trial-eligible user gets the free-trial text, and everyone else gets
        // the non-trial text.
        if (UserSubscriptionUtil.isHawkfire()) {
            upgradeButtonString = getString(R.string.dmusic_amu_individual_sonic_rush_concurrency_streaming_upgrade_btn)
        } else if (isFreeTrialEligible) {
            upgradeButtonString = getString(R.string.dmusic_amu_individual_sonic_rush_concurrency_streaming_free_trial_eligible_btn)
        } else {
            upgradeButtonString = getString(R.string.dmusic_amu_individual_sonic_rush_concurrency_streaming_non_free_trial_eligible_btn)
        }
        primaryButton.setText(upgradeButtonString)
        val takeOverButtonString = getString(R.string.dmusic_amu_individual_sonic_rush_concurrency_streaming_takeover_btn)
        secondaryButton.setText(takeOverButtonString)
        primaryButton.setOnClickListener {
            // Only this path sets RESULT_OK, passing back the launching intent; take-over and
            // cancel finish without setting a result, so the caller receives the activity default.
            setResult(RESULT_OK, intent)
            MetricsLogger.emitUiClickMetricForUpsell(
                ActionType.CONCURRENCY_UPSELL_DUAL_OPTION_DIALOG_ACCEPT_UPSELL,
                ContentName.CONCURRENCY_UPSELL_DUAL_OPTION_DIALOG.metricValue
            )
            finish()
        }
        // The controller is fetched once while the dialog is built, and the take-over click reuses
        // that instance.
        val controller: ActionValidatedPlaybackController =
            PlaybackControllerProvider.getController(ControlSource.APP_UI)
        secondaryButton.setOnClickListener {
            // Resolves max concurrency through the controller, with the flag set true and the
            // current clock time; the activity then closes without returning a result.
            controller.resolveMaxConcurrency("", true, Clock.now())
            MetricsLogger.emitUiClickMetricForUpsell(
                ActionType.CONCURRENCY_UPSELL_DUAL_OPTION_DIALOG_TAKE_OVER,
                ContentName.CONCURRENCY_UPSELL_DUAL_OPTION_DIALOG.metricValue
            )
            finish()
        }

        // This view event is sent each time createDialog runs, not when a button is pressed.
        MetricsLogger.sendUpsellContentViewEvent(ContainerType.DIALOG, ContentName.CONCURRENCY_UPSELL_DUAL_OPTION_DIALOG)
        dialogBuilder.setView(view)
        return dialogBuilder.create()
    }

    /**
     * Runs on dialog cancellation and records a dismiss metric separate from the two button
     * metrics, then closes the activity.
     */
    override fun onDialogCancel() {
        MetricsLogger.emitUiClickMetricForUpsell(ActionType.CONCURRENCY_UPSELL_DUAL_OPTION_DIALOG_DISMISS,
            ContentName.CONCURRENCY_UPSELL_DUAL_OPTION_DIALOG.metricValue)
        finish()
    }

    companion object {
        @JvmField
        val REQUEST_CODE: Int = UniqueCodeUtil.nextUniqueCode()

        @JvmStatic
        fun getIntent(context: Context): Intent {
            return Intent(context, ConcurrentStreamingFamilyUpsellActivity::class.java)
        }
    }
}
