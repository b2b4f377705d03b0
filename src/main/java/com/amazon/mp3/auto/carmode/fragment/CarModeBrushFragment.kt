package com.amazon.mp3.auto.carmode.fragment

import com.amazon.mp3.auto.carmode.fragment.viewmodel.CarModeBrushViewModel
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType

/**
 * Car mode landing page listing the customer's presets. Back leaves car mode.
 */
class CarModeBrushFragment : CarModePageFragment() {
    override val pageType = PageType.CAR_MODE_PRESET_LIST
    override val playbackPageType = PlaybackPageType.CAR_MODE_PRESET_LIST
    override val exitsOnBack = true

    override fun loadPage() = viewModel.getPage(CarModeBrushViewModel.PRESET_PAGE_URI)
}
