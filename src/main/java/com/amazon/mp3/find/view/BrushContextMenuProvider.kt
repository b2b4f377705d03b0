package com.amazon.mp3.find.view

import com.amazon.mp3.providers.MetadataContextMenuHandler

/**
 * The context menu provider of the brush screens: a metadata context menu provider that also
 * builds and handles the Android context menu, which is what MetadataContextMenuHandler is.
 */
typealias BrushContextMenuProvider = MetadataContextMenuHandler
