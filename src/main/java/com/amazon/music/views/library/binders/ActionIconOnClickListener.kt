package com.amazon.music.views.library.binders

import android.content.Context
import com.amazon.music.views.library.metadata.ContentMetadata

/**
 * Handles a click on an action icon (play, shuffle, download, ...) of a page header.
 */
interface ActionIconOnClickListener {
    fun onClick(context: Context, contentMetadata: ContentMetadata?)
}
