package com.amazon.mp3.auto.carmode.fragment

import com.amazon.mp3.auto.carmode.fragment.viewmodel.CarModeBrushViewModel
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType

/**
 * Car mode home page (car mode V2): the service's car mode home. Back leaves car mode.
 */
class CarModeV2BrushFragment : CarModePageFragment() {
    override val pageType = PageType.CAR_MODE_HOME
    override val playbackPageType = PlaybackPageType.CAR_MODE_HOME
    override val exitsOnBack = true

    override fun loadPage() = viewModel.getPage(CarModeBrushViewModel.HOME_PAGE_URI)
}
