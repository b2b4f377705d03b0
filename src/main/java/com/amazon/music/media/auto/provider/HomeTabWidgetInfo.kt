package com.amazon.music.media.auto.provider

import Touch.SyncInterface.v1_0.WidgetContext

import com.amazon.music.media.auto.ui.PresentationViewType

/**
 * Home tab widget model that has attributes required for
 * representing widget as a row in Auto Template
 */
data class HomeTabWidgetInfo(
    val title: String,
    var entities: List<AutoMediaItem>,
    val shouldHaveSeeMoreNode: Boolean,
    val seeMorePresentationViewType: PresentationViewType,
    val widgetContext: WidgetContext?
)
