/*
 * Immutable value holding one widget: title, presentation view type, a nullable browsable flag, an
 * initial entity count, its AutoMediaItem entities and an optional WidgetContext.
 */
package com.amazon.music.media.auto.provider.data

import Touch.SyncInterface.v1_0.WidgetContext

import com.amazon.music.media.auto.provider.AutoMediaItem
import com.amazon.music.media.auto.ui.PresentationViewType

data class AutoWidgetItem(
    val title: String,
    val secondaryPresentationViewType: PresentationViewType,
    val isBrowsable: Boolean?,
    val initialEntityCount: Int,
    val entities: List<AutoMediaItem>,
    val widgetContext: WidgetContext?
)
