package com.amazon.music.media.auto.ui

/**
 * How a tab shows its widgets: each widget as a browsable node of its own (EXPANDED_AS_NODES), or
 * all widgets' items flattened into the tab (FLATTENED).
 */
enum class WidgetsExpandType {
    EXPANDED_AS_NODES,
    FLATTENED
}
