package com.amazon.mp3.find.view

import com.amazon.music.find.viewmodels.BasePageGridViewModel
import com.amazon.music.metrics.mts.event.types.uiinteraction.PageType

/** The page type the view model reports its UI events under, read as a property. */
val BasePageGridViewModel.uiPageType: PageType
    get() = getUiPageType()
