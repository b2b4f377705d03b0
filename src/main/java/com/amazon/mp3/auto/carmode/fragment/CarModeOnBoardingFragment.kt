package com.amazon.mp3.auto.carmode.fragment

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.amazon.mp3.auto.carmode.CarModeAction
import com.amazon.mp3.auto.carmode.CarModeUtility
import com.amazon.mp3.auto.carmode.fragment.viewmodel.CarModeBrushViewModel
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType

/**
 * First-time car mode onboarding, started from the welcome page: shows the presets the customer
 * can set up. Once shown, the welcome page is not offered again; back goes on to the home page.
 */
class CarModeOnBoardingFragment : CarModePageFragment() {
    override val pageType = PageType.CAR_MODE_ONBOARDING
    override val playbackPageType = PlaybackPageType.CAR_MODE_PRESET_LIST

    override fun loadPage() = viewModel.getPage(CarModeBrushViewModel.PRESET_PAGE_URI)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        CarModeUtility.setOnBoardingPreference(requireContext(), false)
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    getNavigationListener()?.navigateTo(CarModeAction.SHOW_HOME_PAGE)
                }
            })
    }
}
