/*
 * Shows the final onboarding page, which the user can dismiss with the close button or the system
 * back button. Both routes report PageType.ALEXA_ONBOARDING_SUCCESS to the view model shared with
 * the hosting activity, which decides what happens next. The hint text takes the headline font
 * once the style sheet is available.
 */
package com.amazon.mp3.voice.onboarding.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.addCallback
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.voice.onboarding.AlexaOnboardingViewModel
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.ui.foundations.utils.FontUtil

class AlexaOnboardingSuccessFragment : DialogFragment() {

    private val viewModel: AlexaOnboardingViewModel by activityViewModels()
    private lateinit var closeButton: ImageButton
    private lateinit var hintText: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_alexa_onboarding_success, container, false)
        
        closeButton = view.findViewById(R.id.alexa_success_close_button)
        hintText = view.findViewById(R.id.alexa_success_hint_text)
        closeButton.setOnClickListener {
            viewModel.onCloseButtonClicked(PageType.ALEXA_ONBOARDING_SUCCESS)
        }

        // Tied to the view lifecycle, so the callback is dropped when this page's view is
        // destroyed. While it is registered, it takes the back press instead of the activity's
        // default handling.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner) {
            viewModel.onBackButtonPressed(PageType.ALEXA_ONBOARDING_SUCCESS)
        }

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)
        // hintText was bound in onCreateView, which runs first. If the style sheet has no
        // HEADLINE_4 style, the text keeps its layout font.
        StyleSheetProvider.getStyleSheet().observe(viewLifecycleOwner, Observer { styleSheet ->
            styleSheet.getFontStyle(FontStyleKey.HEADLINE_4)?.let {
                FontUtil.applyFontStyle(hintText, it)
            }
        })
    }

}
