package com.amazon.mp3.fragment.contextmenu

/**
 * Sends the metric of a context menu item click; returns true when it has handled the click.
 */
interface ContextMenuMetricHandler {
    fun handleSendMetricEvent(event: ContextMenuItemClickEvent): Boolean
}
