package com.amazon.music.media.playback.sequencer.impl;

import android.net.Uri;

import com.amazon.music.media.playback.MediaCollectionInfo;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaItemId;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.access.MediaAccessInfo;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;

/**
 * Simple implementation of a MediaItem with pre-loaded metadata information.
 */
public final class PodcastMediaItem extends MediaItem {

    private Uri artworkUri;

    private String subtitle;

    /**
     * Constructs the object.
     *
     * @param mediaContentUri  String containing the MediaContent uri of this {@link MediaItem}.
     * @param title            String containing the title of this {@link MediaItem}.
     * @param subtitle         String containing the subtitle of this {@link MediaItem}.
     * @param artworkUri       Uri of the artwork of this {@link MediaItem}, returned as its image uri.
     * @param mediaAccessInfo  The media access information.
     * @param duration         The duration.
     * @param mediaCollection  The media collection holding this media item.
     */
    public PodcastMediaItem(String mediaContentUri, String title, String subtitle, Uri artworkUri,
            MediaAccessInfo mediaAccessInfo, long duration, MediaCollectionInfo mediaCollection) {
        // The id is URL-typed from the content URI, and the link and image providers come from the
        // global Playback config, which must already be set up when this is constructed.
        super(new MediaItemId(MediaItemId.Type.URL, mediaContentUri), title, duration, MediaItem.Type.PODCAST_CONTENT,
                mediaAccessInfo, null, Playback.getInstance().getPlaybackConfig().getMediaLinkProvider(),
                Playback.getInstance().getPlaybackConfig().getMediaItemImageUriProvider(), PlaybackPageType.UNKNOWN, false, mediaCollection);
        this.artworkUri = artworkUri;
        this.subtitle = subtitle;
    }

    @Override
    public Uri getMediaItemImageUri(int width, int height) {
        // Width and height are ignored; the same artwork Uri is returned for every size, including
        // null if none was given.
        return artworkUri;
    }

    public String getSubtitle() {
        return subtitle;
    }
}
