/*
 * Shows the Car Mode welcome screen and sends the user from it either to the onboarding flow or to
 * the home page. onCreateView inflates the layout, caches the title, the description and three
 * buttons in lateinit fields, and resizes text for some Indian locales. onViewCreated then reads
 * those fields, so it relies on onCreateView having run first. Styling arrives asynchronously from
 * a style-sheet observable, while the close icon, the button labels, a page-view event and the
 * click listeners are set directly. Back press and the remind-later button run the same three
 * steps, while the close button instead passes false to the onboarding preference.
 */
package com.amazon.mp3.auto.carmode.fragment

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import com.amazon.mp3.auto.AutoUiEventUtil
import com.amazon.mp3.auto.carmode.CarModeAction
import com.amazon.mp3.auto.carmode.CarModeConfigs
import com.amazon.mp3.auto.carmode.CarModeNavigation
import com.amazon.mp3.auto.carmode.CarModeUtility
import com.amazon.mp3.automotiveOS.R
import com.amazon.mp3.language.preference.locale.AppLocales
import com.amazon.mp3.styles.StyleSheetProvider
import com.amazon.mp3.util.Log
import com.amazon.music.metrics.mts.event.types.ExperienceMode
import com.amazon.music.metrics.mts.event.types.uiinteraction.ActionType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType
import com.amazon.music.views.library.styles.StyleSheet
import com.amazon.music.views.library.styles.keys.ButtonSizeKey
import com.amazon.music.views.library.styles.keys.ButtonStyleKey
import com.amazon.music.views.library.styles.keys.FontStyleKey
import com.amazon.music.views.library.styles.keys.IconSizeKey
import com.amazon.music.views.library.styles.keys.IconStyleKey
import com.amazon.ui.foundations.utils.FontUtil
import com.amazon.ui.foundations.views.BaseButton
import java.util.Locale

/**
 * Fragment for showing WelcomeScreen in Car Mode
 */
class CarModeWelcomeFragment : CarModeBaseFragment() {
    private val TAG = CarModeWelcomeFragment::class.java.simpleName
    private lateinit var closeButton: BaseButton
    private lateinit var carModeIntroductionTextView: TextView
    private lateinit var onBoardingStartButton: BaseButton
    private lateinit var dismissButton: BaseButton
    private lateinit var titleTextView: TextView
    /**
     * Matched as a substring of the default locale string, so any locale whose text contains
     * upper-case IN, such as hi_IN, qualifies.
     */
    private val INDIA = "IN"

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Every lateinit field below is assigned here, and reading any of them before this runs
        // throws UninitializedPropertyAccessException.
        root = inflater.inflate(R.layout.fragment_car_mode_welcome, container, false)
        closeButton = root.findViewById(com.amazon.music.find.R.id.close_button)
        carModeIntroductionTextView = root.findViewById(R.id.car_mode_introduction)
        onBoardingStartButton = root.findViewById(R.id.onboarding_start_button)
        dismissButton = root.findViewById(R.id.welcome_dismiss_button)
        titleTextView = root.findViewById(R.id.car_mode_welcome_title)
        // Must run after the text views are found, because it resizes them.
        setTextSize()
        return root
    }

    private fun setTextSize() {
        val locale = getLocale()
        // For example, hi_IN passes both tests and gets the sizes below, the
        // AppLocales.EN_IN_LOCALE locale is excluded, and en_US fails the first test and keeps the
        // layout's sizes.
        if (locale.contains(INDIA) && locale != AppLocales.EN_IN_LOCALE.toString()) {
            // getDimension returns a pixel value, which is why the size is applied with
            // COMPLEX_UNIT_PX rather than as sp.
            val carModeIntroductionDimen = resources.getDimension(R.dimen.in_local_car_mode_welcome_description)
            carModeIntroductionTextView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                carModeIntroductionDimen
            )

            val welcomeTitleDimen = resources.getDimension(R.dimen.in_local_car_mode_welcome_title)
            titleTextView.setTextSize(
                TypedValue.COMPLEX_UNIT_PX,
                welcomeTitleDimen
            )
        }
    }

    private fun getLocale(): String {
        // Reads the process-wide default locale, not the locale of the fragment's resource
        // configuration.
        val locale = Locale.getDefault()
        return locale.toString()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        AutoUiEventUtil.sendUiPageViewEvent(PageType.CAR_MODE_ONBOARDING, ExperienceMode.CAR_MODE)
        // The callback is tied to the view lifecycle, so it is removed when the view is destroyed.
        // Because it is created enabled, it takes every back press while the view exists. If the
        // fragment has no activity, nothing is registered.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    // Same three steps as the remind-later button, so a back press is counted as a
                    // remind-later click.
                    CarModeUtility.setUserDismissedOnBoardingStatus(true)
                    CarModeConfigs.incrementRemindMeLaterClicks(requireContext())
                    getNavigationListener()?.navigateTo(CarModeAction.SHOW_HOME_PAGE)
                }
            })

        // Each stylesheet emission reapplies every style, and any lookup that returns null leaves
        // that widget with its layout defaults. On error only a log entry is written.
        subscriptions.add(
            StyleSheetProvider.getStyleSheetObservable().subscribe(
                { styleSheet: StyleSheet ->
                    val headlineFontStyle =
                        styleSheet.getFontStyle(FontStyleKey.BASE_HEADLINE_2)
                    headlineFontStyle?.let {
                        FontUtil.applyFontStyle(titleTextView, it)
                    }
                    val descriptionFontStyle =
                        styleSheet.getFontStyle(FontStyleKey.BASE_T2_BIG_EMBER_RG)
                    descriptionFontStyle?.let {
                        FontUtil.applyFontStyle(carModeIntroductionTextView, it)
                    }
                    // The close button gets an icon style, while the start and dismiss buttons get
                    // solid and glass button styles of the same size.
                    styleSheet.getIconBuilder(IconSizeKey.MEDIUM, IconStyleKey.BASE_GLASS)
                        ?.applyStyle(closeButton)
                    styleSheet.getButtonBuilder(ButtonSizeKey.EPIC, ButtonStyleKey.SOLID)
                        ?.applyStyle(onBoardingStartButton)
                    styleSheet.getButtonBuilder(ButtonSizeKey.EPIC, ButtonStyleKey.BASE_GLASS)
                        ?.applyStyle(dismissButton)
                }
            ) { throwable: Throwable ->
                Log.error(
                    TAG, "Failed to fetch stylesheet. Some widgets will have no styles",
                    throwable
                )
            }
        )
        // Set outside the subscription so the icon and labels appear even when the stylesheet
        // fails to load.
        closeButton.setIcon(ContextCompat.getDrawable(requireContext(), R.drawable.btn_close))
        onBoardingStartButton.setText(
            getString(R.string.dmusic_car_mode_welcome_onboarding_start_button))
        dismissButton.setText(
            getString(R.string.dmusic_car_mode_welcome_remind_later_button))
        registerButtonClickListener()
    }

    private fun registerButtonClickListener() {
        closeButton.setOnClickListener {
            AutoUiEventUtil.sendUiClickEvent(
                ActionType.CAR_MODE_WELCOME_CLOSE,
                PageType.CAR_MODE_ONBOARDING,
                ExperienceMode.CAR_MODE
            )
            // Copied into a local so the null check smart-casts. When the fragment is detached the
            // click event is still sent, but the preference is not written and no navigation
            // happens.
            val context = context
            if (context != null) {
                // Unlike the dismiss path, this leaves the remind-later count unchanged.
                CarModeUtility.setOnBoardingPreference(context, false)
                getNavigationListener()?.navigateTo(CarModeAction.SHOW_HOME_PAGE)
            }
        }

        dismissButton.setOnClickListener { view: View? ->
            AutoUiEventUtil.sendUiClickEvent(
                ActionType.CAR_MODE_ONBOARDING_DISMISS,
                PageType.CAR_MODE_ONBOARDING,
                ExperienceMode.CAR_MODE
            )
            CarModeUtility.setUserDismissedOnBoardingStatus(true)
            // requireContext throws IllegalStateException if the fragment is detached, whereas the
            // close and start listeners check the context first.
            CarModeConfigs.incrementRemindMeLaterClicks(requireContext())
            getNavigationListener()?.navigateTo(CarModeAction.SHOW_HOME_PAGE)
        }

        onBoardingStartButton.setOnClickListener { view: View? ->
            if (context != null) {
                AutoUiEventUtil.sendUiClickEvent(
                    ActionType.CAR_MODE_ONBOARDING_START,
                    PageType.CAR_MODE_ONBOARDING,
                    ExperienceMode.CAR_MODE
                )
                getNavigationListener()?.navigateTo(CarModeAction.SHOW_ON_BOARDING_PAGE)
            }
        }
    }
}
