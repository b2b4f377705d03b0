package com.amazon.mp3.auto.carmode.fragment

import com.amazon.mp3.auto.carmode.fragment.viewmodel.CarModeBrushViewModel
import com.amazon.music.metrics.mts.event.types.PlaybackPageType
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType

/**
 * Car mode detail page of one widget of a landing page; its arguments name the widget.
 */
class CarModeDetailFragment : CarModePageFragment() {
    override val pageType = PageType.CAR_MODE_DETAIL
    override val playbackPageType = PlaybackPageType.CAR_MODE_DETAIL

    override fun loadPage() = viewModel.getPage(
        CarModeBrushViewModel.DETAIL_PAGE_URI, widgetId = arguments?.getString(EXTRA_WIDGET_ID))
}
