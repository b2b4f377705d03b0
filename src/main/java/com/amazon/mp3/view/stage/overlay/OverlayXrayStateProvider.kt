/*
 * Holds the Xray overlay's mutable state in a data class whose fields callers read and assign
 * directly, and reset lets one instance be cleared and reused.
 */
package com.amazon.mp3.view.stage.overlay

import Touch.SwipeablePagesTemplateInterface.v1_0.SwipeablePagesTemplate
import Touch.WidgetsInterface.v1_0.PillNavigatorWidgetItemElement
import com.amazon.music.media.playback.MediaItem

/**
 * Provides and holds the state values for Xray in the overlay.
 */
data class OverlayXrayStateProvider(var pillNavigatorWidgetItemElement: PillNavigatorWidgetItemElement? = null,
                                    var swipeablePagesTemplate: SwipeablePagesTemplate? = null,
                                    var currentPageIndex: Int = 0,
                                    var currentSectionIndex: Int = 0,
                                    var hasUserInteracted: Boolean? = null,
                                    var wasXrayShownInPreview: Boolean? = null,
                                    var mediaItem: MediaItem? = null){

    /**
     * Every field returns to its constructor default, so a reset instance equals a new one under
     * data-class equality. The nullable flags go back to null, not false.
     */
    fun reset() {
        pillNavigatorWidgetItemElement = null
        swipeablePagesTemplate = null
        currentPageIndex = 0
        currentSectionIndex = 0
        hasUserInteracted = null
        wasXrayShownInPreview = null
        mediaItem = null
    }
}
