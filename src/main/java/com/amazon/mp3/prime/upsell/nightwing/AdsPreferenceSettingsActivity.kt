package com.amazon.mp3.prime.upsell.nightwing

import android.os.Bundle
import android.view.View
import android.widget.ImageButton
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProviders
import com.amazon.mp3.activity.BaseActivity
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.prime.upsell.nightwing.viewmodel.AdsPreferenceSettingsViewModel
import com.amazon.mp3.util.BauhausToastUtils
import com.amazon.music.metrics.MetricsHolder
import com.amazon.music.metrics.mts.event.definition.uiinteraction.UiClickEvent
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.InteractionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType

/**
 * The activity contains a ad preference settings.
 */
class AdsPreferenceSettingsActivity: BaseActivity() {

     val ADS_PREFS_UPDATE_FAILED = "Update ads preferences failed"

    var viewModel: AdsPreferenceSettingsViewModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.settings_ads_preference_view)
        val rootView = findViewById<View>(R.id.ads_preference_settings)
        // The toolbar id comes from the find module's resources, not this module's R.
        val toolBar = findViewById<View>(com.amazon.music.find.R.id.toolbar) as Toolbar
        initToolBar(toolBar)
        viewModel = ViewModelProviders.of(this).get(
            AdsPreferenceSettingsViewModel::class.java
        )
        // Must run after viewModel is assigned, because the toggle setup dereferences it with !!.
        setUpToggleButton(rootView)
    }

    /**
     * Set up the ads preferences settings toggle button
     */
    private fun setUpToggleButton(rootView : View) {
        val toggleButton = rootView.findViewById<ImageButton>(R.id.ads_preference_toggle_button)
        val progressBar = rootView.findViewById<ProgressBar>(com.amazon.music.find.R.id.loading_spinner)
        toggleButton.isSelected = viewModel!!.ifTargetedAdsEnabled()
        toggleButton.setOnClickListener {
            // Hide toggle button and show the progress bar whiling updating the value
            toggleButton.visibility = View.GONE
            progressBar.visibility = View.VISIBLE
            viewModel!!.toggleAdsPrefSettings({
                // Show toggle button and hide the progress bar when updating successfully.
                progressBar.visibility = View.GONE
                toggleButton.visibility = View.VISIBLE
                // On success the shown state is flipped instead of reread from the view model, and
                // the metric reports the new state.
                toggleButton.isSelected = !toggleButton.isSelected
                sendUICLickEvent(toggleButton.isSelected)
            },{
                BauhausToastUtils.showDefaultToast(this, ADS_PREFS_UPDATE_FAILED, Toast.LENGTH_SHORT)
                // Restore to the previous toggle button status if failed and hide the progress bar
                progressBar.visibility = View.GONE
                toggleButton.visibility = View.VISIBLE
                // On failure the stored preference is reread, so the toggle matches what the view
                // model holds.
                toggleButton.isSelected = viewModel!!.ifTargetedAdsEnabled()
            })
        }
    }

    /**
     * Send UI click event to indicate the result after click the toggle button
     */
    internal fun sendUICLickEvent(isTargetedAdsTurnedOn: Boolean) {
        // Send an on click event to indicate the result
        MetricsHolder.getManager().handleEvent(
            UiClickEvent.builder(if (isTargetedAdsTurnedOn) ActionType.TOGGLE_BEHAVIORAL_ADS_ON
            else ActionType.TOGGLE_BEHAVIORAL_ADS_OFF)
                .withPageType(PageType.BEHAVIORAL_ADS_SETTINGS)
                .withInteractionType(InteractionType.TAP)
                .build()
        )
    }

    private fun initToolBar(toolbar : Toolbar) {
        setSupportActionBar(toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_action_goback)
        supportActionBar?.setTitle(R.string.dmusic_setting_summary_ad_prefs_title)
        // Navigation acts the same as the system back button.
        toolbar.setNavigationOnClickListener { onBackPressed() }
    }
}
