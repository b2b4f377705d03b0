/*
 * Shows the onboarding screen that explains the microphone permission and forwards positive,
 * negative and back presses to the activity-scoped AlexaOnboardingViewModel, each tagged with the
 * ALEXA_EXPLAIN_PERMISSION page type. onCreateView binds the views, decides whether the settings
 * message is visible and registers the handlers. onViewCreated then restyles the views on each
 * style sheet emission. The positive button label is chosen from the settings message visibility,
 * so that visibility must be set in onCreateView before styling runs.
 */
package com.amazon.mp3.voice.onboarding.view

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.voice.onboarding.AlexaOnboardingUIUtil
import com.amazon.mp3.voice.onboarding.AlexaOnboardingViewModel
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.ui.foundations.utils.FontUtil

class AlexaExplainPermissionFragment : Fragment() {

    private val viewModel: AlexaOnboardingViewModel by activityViewModels()

    private lateinit var titleTextView: TextView
    private lateinit var onboardingImageView: ImageView
    private lateinit var message: TextView
    private lateinit var settingsMessage: TextView
    private lateinit var positiveButton: OnboardingPositiveButton
    private lateinit var negativeButton: OnboardingNegativeButton

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = inflater.inflate(R.layout.fragment_alexa_explain_permission, container, false)
        titleTextView = view.findViewById(R.id.alexa_explain_permission_title)
        onboardingImageView = view.findViewById(R.id.alexa_onboarding_image)
        message = view.findViewById(R.id.alexa_explain_permission_message)
        settingsMessage = view.findViewById(R.id.alexa_explain_permission_settings_message)
        positiveButton = view.findViewById(R.id.alexa_explain_permission_positive_button)
        negativeButton = view.findViewById(R.id.alexa_explain_permission_negative_button)

        // shouldShowRequestPermissionRationale is false both before the first request and after a
        // permanent denial, and in those cases the settings message is shown. After an ordinary
        // denial it returns true and the message is hidden.
        settingsMessage.visibility = if (shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
            View.GONE
        } else {
            View.VISIBLE
        }

        positiveButton.setOnClickListener {
            viewModel.onPositiveButtonClicked(PageType.ALEXA_EXPLAIN_PERMISSION)
        }

        negativeButton.setOnClickListener {
            viewModel.onNegativeButtonClicked(PageType.ALEXA_EXPLAIN_PERMISSION)
        }

        // The callback is registered against viewLifecycleOwner, so it is removed when the view is
        // destroyed and forwards back presses only while this view exists.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            viewModel.onBackButtonPressed(PageType.ALEXA_EXPLAIN_PERMISSION)
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every style sheet emission while the view is alive, reapplying the title, image
        // size, fonts and button setup.
        StyleSheetProvider.getStyleSheet().observe(viewLifecycleOwner) {
            AlexaOnboardingUIUtil.setOnboardingTitle(titleTextView, resources, it)
            AlexaOnboardingUIUtil.setOnboardingImageSize(onboardingImageView, resources)

            it.getFontStyle(FontStyleKey.PRIMARY)?.let { fontStyle ->
                FontUtil.applyFontStyle(message, fontStyle)
                FontUtil.applyFontStyle(settingsMessage, fontStyle)
            }

            // A visible settings message gives the go-to-settings label and a hidden one gives the
            // continue label. Either way, a click calls the same onPositiveButtonClicked.
            val positiveButtonText = if (settingsMessage.visibility == View.VISIBLE) {
                getString(com.amazon.mp3.automotiveOS.R.string.dmusic_button_goto_settings)
            } else {
                getString(com.amazon.mp3.automotiveOS.R.string.dmusic_button_continue)
            }
            this.positiveButton.initButton(it, positiveButtonText)

            val negativeButtonText = getString(com.amazon.mp3.automotiveOS.R.string.dmusic_button_cancel)
            this.negativeButton.initButton(it, negativeButtonText)
        }
    }
}
