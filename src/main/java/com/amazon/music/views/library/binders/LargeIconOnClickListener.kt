package com.amazon.music.views.library.binders

import android.content.Context
import com.amazon.music.views.library.metadata.ContentMetadata

/**
 * An action icon listener told whether the click came from the large form of the icon.
 */
interface LargeIconOnClickListener : ActionIconOnClickListener {
    fun onClick(context: Context, contentMetadata: ContentMetadata?, isLargeIcon: Boolean)

    override fun onClick(context: Context, contentMetadata: ContentMetadata?) {
        onClick(context, contentMetadata, false)
    }
}
