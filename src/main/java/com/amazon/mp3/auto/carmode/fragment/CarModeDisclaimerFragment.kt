/*
 * Shows the car mode disclaimer page: a title, scrollable content text and one confirm button.
 * Views are bound in onCreateView because onViewCreated styles them and attaches listeners to
 * them. Styles come from the shared style sheet stream, and the content text comes from
 * CarModeUtility. Pressing back exits car mode with the user-exit flag. Confirming records the
 * disclaimer preference, then asks the host to show the home page, and each step sends a UI
 * metrics event.
 */
package com.amazon.mp3.auto.carmode.fragment

import android.content.Context
import android.os.Bundle
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.activity.OnBackPressedCallback

import com.amazon.mp3.auto.AutoUiEventUtil
import com.amazon.mp3.auto.carmode.CarModeAction
import com.amazon.mp3.auto.carmode.CarModeUtility
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.util.Log
import com.amazon.music.metrics.mts.event.types.ExperienceMode
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.views.BaseButton

/** Carmode Disclaimer Fragment
 *
 * Show content and buttons for the Carmode disclaimer page.
 */

class CarModeDisclaimerFragment : CarModeBaseFragment() {

    private val TAG = CarModeDisclaimerFragment::class.java.simpleName

    private lateinit var positiveButton: BaseButton

    private lateinit var disclaimerTitleTextView: TextView
    private lateinit var disclaimerContentTextView: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The inflated layout is stored in the base class root field so that the lookups below
        // search within it.
        root = inflater.inflate(
            R.layout.fragment_car_mode_disclaimer,
            container,
            false
        )!!

        disclaimerTitleTextView = root.findViewById(R.id.car_mode_disclaimer_title)
        disclaimerContentTextView = root.findViewById(R.id.car_mode_disclaimer_content)
        positiveButton = root.findViewById(R.id.presets_ingress_dismiss_button)

        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AutoUiEventUtil.sendUiPageViewEvent(PageType.CAR_MODE_DISCLAIMER,
            ExperienceMode.CAR_MODE)

        // The callback is bound to viewLifecycleOwner, so it is removed when this view is
        // destroyed. It builds the same user-exit bundle that handleExitClick builds.
        activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                val data = Bundle()
                data.putBoolean("carModeUserExit", true)
                getNavigationListener()?.navigateTo(CarModeAction.EXIT_CAR_MODE, data)
            }
        })

        // Each emitted style sheet restyles the button and both text views. If the style sheet has
        // no builder or font style for a key, that widget keeps its current look. The subscription
        // goes into the base bag, which is released in onDestroy.
        subscriptions.add(StyleSheetProvider.getStyleSheetObservable()
            .subscribe({ styleSheet ->
                styleSheet.getButtonBuilder(
                    ButtonSizeKey.LARGE,
                    ButtonStyleKey.SOLID
                )?.withText(getString(R.string.dmusic_button_ok))?.applyStyle(positiveButton)

                styleSheet.getFontStyle(FontStyleKey.HEADLINE_3)?.apply {
                    FontUtil.applyFontStyle(disclaimerTitleTextView, this)
                }

                styleSheet.getFontStyle(FontStyleKey.PRIMARY_T1_BIG_EMBER_RG)?.apply {
                    FontUtil.applyFontStyle(disclaimerContentTextView, this)
                }
            }, { throwable ->
                Log.error(TAG, "Failed to fetch stylesheet. Some widgets will have no styles", throwable)
                // On error the button still gets its OK label, because on success the label is set
                // only through the builder's withText.
                positiveButton.setText(getString(R.string.dmusic_button_ok))
                })
        )

        // With no context attached, the content text is left as inflated.
        context?.let {
            disclaimerContentTextView.text = CarModeUtility.getDisclaimer(it)
        }

        // The movement method lets long disclaimer text scroll inside the TextView.
        disclaimerContentTextView.movementMethod = ScrollingMovementMethod()

        positiveButton.setOnClickListener {
            // requireContext throws if the fragment is detached at click time.
            handleDisclaimerDismiss(requireContext())
        }
    }

    /**
     * When the user acknowledges the disclaimer, update the Settings to indicate
     * the disclaimer has been shown, then navigate to the home page.
     */
    private fun handleDisclaimerDismiss(context: Context) {
        AutoUiEventUtil.sendUiClickEvent(
            ActionType.CAR_MODE_DISCLAIMER_DISMISS,
            PageType.CAR_MODE_DISCLAIMER,
            ExperienceMode.CAR_MODE
        )
        // The preference is saved before navigating, so it is recorded even when no navigation
        // listener is set.
        CarModeUtility.setDisclaimerPreference(context)
        getNavigationListener()?.navigateTo(CarModeAction.SHOW_HOME_PAGE)
    }
}
