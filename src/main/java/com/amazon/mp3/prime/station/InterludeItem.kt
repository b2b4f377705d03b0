/*
 * Adapts a playback MediaItem to the library item type; each override reads its answer straight
 * from the wrapped item.
 */
package com.amazon.mp3.prime.station

import android.net.Uri
import com.amazon.mp3.library.item.MarketplaceDependentItem
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.MediaItemId

class InterludeItem(private val mMediaItem: MediaItem) : MarketplaceDependentItem() {
    override fun getItemTypeName(): String? = mMediaItem.type?.toString()

    override fun isExplicit(): Boolean = mMediaItem.mediaAccessInfo?.isExplicit ?: false

    /**
     * The source argument is ignored; returns null when the item has no URL id.
     */
    override fun getContentUri(source: String): Uri? = mMediaItem.getMediaItemId(MediaItemId.Type.URL)?.uri
}
