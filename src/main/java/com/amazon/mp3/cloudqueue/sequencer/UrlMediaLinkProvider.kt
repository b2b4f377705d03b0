package com.amazon.mp3.cloudqueue.sequencer

import android.net.Uri
import com.amazon.music.media.playback.MediaItem
import com.amazon.music.media.playback.MediaItemId
import com.amazon.music.media.playback.MediaLink
import com.amazon.music.media.playback.MediaLinkProvider
import com.amazon.music.media.playback.MediaLinks
import com.amazon.music.media.playback.PlaybackAttributes
import com.amazon.music.media.playback.config.BitRateSelection

/**
 * Links an item whose id is a plain URL (an interlude or an ad's audio) to that URL, streamed
 * progressively. An item without a URL id, or a caller that doesn't accept progressive links,
 * gets no links.
 */
class UrlMediaLinkProvider : MediaLinkProvider {

    override fun getMediaLinks(mediaItem: MediaItem, bitRateSelection: BitRateSelection): MediaLinks =
        getMediaLinks(mediaItem, bitRateSelection, true, listOf(MediaLink.Type.PROGRESSIVE))

    override fun getMediaLinks(
        mediaItem: MediaItem,
        bitRateSelection: BitRateSelection,
        allowLowerQuality: Boolean,
        acceptedTypes: List<MediaLink.Type>
    ): MediaLinks {
        val url = MediaItem.getMediaItemIdString(mediaItem, MediaItemId.Type.URL, null)
        if (url.isNullOrEmpty() || !acceptedTypes.contains(MediaLink.Type.PROGRESSIVE)) {
            return MediaLinks.EMPTY
        }
        val link = MediaLink(MediaLink.Type.PROGRESSIVE, bitRateSelection, Uri.parse(url), Long.MAX_VALUE)
        return MediaLinks(listOf(link), PlaybackAttributes.UNKNOWN)
    }
}
