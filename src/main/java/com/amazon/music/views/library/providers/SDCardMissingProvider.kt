package com.amazon.music.views.library.providers

import com.amazon.music.views.library.metadata.ContentMetadata

/**
 * Handles a click on the icon a row shows when its content is on an SD card that is missing.
 */
interface SDCardMissingProvider {
    fun onSDCardMissingIconClicked(metadata: ContentMetadata?)
}
