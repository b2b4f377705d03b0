/*
 * Shows the Alexa terms-of-use onboarding screen. onCreateView inflates the layout and binds its
 * views. It fills in the terms text for the saved locale and territory. It also sends agree,
 * decline and back presses to the onboarding view model, each tagged with the terms-of-use page
 * type. onViewCreated then styles the title, image, text and buttons each time the style sheet
 * LiveData emits, which relies on the lateinit views having been bound in onCreateView.
 */
package com.amazon.mp3.voice.onboarding.view

import android.os.Bundle
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.activity.addCallback
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import com.amazon.mp3.account.details.AccountDetailUtil
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.voice.onboarding.AlexaOnboardingUIUtil
import com.amazon.mp3.voice.onboarding.AlexaOnboardingViewModel
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.voice.util.AlexaLocaleUtil
import com.amazon.music.voice.util.AlexaTOUUtil
import com.amazon.ui.foundations.utils.FontUtil

class AlexaTOUFragment : Fragment() {

    /**
     * Obtained through activityViewModels, so this fragment uses the same view model instance as
     * other fragments of the host activity that request it the same way.
     */
    private val viewModel by activityViewModels<AlexaOnboardingViewModel>()
    private lateinit var titleTextView: TextView
    private lateinit var onboardingImageView: ImageView
    private lateinit var touTextView: TextView
    private lateinit var positiveButton: OnboardingPositiveButton
    private lateinit var negativeButton: OnboardingNegativeButton

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(R.layout.fragment_alexa_tou, container, false)

        titleTextView = view.findViewById(R.id.alexa_tou_title)

        onboardingImageView = view.findViewById(R.id.alexa_onboarding_image)

        touTextView = view.findViewById(R.id.alexa_tou_text)

        positiveButton = view.findViewById(R.id.alexa_tou_positive_button)
        negativeButton = view.findViewById(R.id.alexa_tou_negative_button)

        // Without a link movement method, link spans in the terms text would show but would not
        // respond to taps.
        touTextView.movementMethod = LinkMovementMethod()
        touTextView.text = AlexaTOUUtil.getTOUForLocale(
            AlexaLocaleUtil.getSavedLocale(context),
            AccountDetailUtil.getMusicTerritoryOfResidence()
        )

        positiveButton.setOnClickListener {
            viewModel.onPositiveButtonClicked(PageType.ALEXA_TOU)
        }
        negativeButton.setOnClickListener {
            viewModel.onNegativeButtonClicked(PageType.ALEXA_TOU)
        }

        // Bound to viewLifecycleOwner, so the callback is removed when the view is destroyed.
        // While it is registered, it takes the back press in place of the default back behavior.
        activity?.onBackPressedDispatcher
            ?.addCallback(viewLifecycleOwner) {
                viewModel.onBackButtonPressed(PageType.ALEXA_TOU)
            }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs on every style sheet emission, so the styling below is reapplied whenever the style
        // sheet changes while the view exists.
        StyleSheetProvider.getStyleSheet().observe(viewLifecycleOwner) { styleSheet ->
            AlexaOnboardingUIUtil.setOnboardingTitle(titleTextView, resources, styleSheet)
            AlexaOnboardingUIUtil.setOnboardingImageSize(onboardingImageView, resources)
            // Uses the INDEX font style with all caps turned off. If the sheet has no such style,
            // the terms text keeps its layout font.
            styleSheet.getFontStyle(FontStyleKey.INDEX)?.copy(allCaps = false)?.also {
                FontUtil.applyFontStyle(touTextView, it)
            }
            positiveButton.initButton(styleSheet, getString(R.string.dmusic_button_agree_and_continue))
            negativeButton.initButton(styleSheet, getString(R.string.dmusic_button_maybe_later))
        }
    }

}
