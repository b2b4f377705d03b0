/*
 * Wraps an HTTPS audio URL as a playable MediaItem, identified by that URL. Its access info is
 * fixed: online only, not available offline and not castable. The link and image providers come
 * from the global Playback configuration, and the artwork Uri is parsed once, at construction.
 */
package com.amazon.mp3.explore.playback;

import android.net.Uri;

import com.amazon.music.ContentAccessType;
import com.amazon.music.media.playback.MediaCollectionInfo;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaItemId;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.access.MediaAccessInfo;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;

/**
 * <p>Media item for audio streamed from an HTTPS URL.</p>
 */
public class HttpsMediaItem extends MediaItem {
	private Uri imageUri;

        /**
         * Playback.getInstance() must already hold a playback config, because the media link and
         * image Uri providers are read from it here.
         */
        public HttpsMediaItem(String contentUrl, long durationMills, String title, String artworkURL, MediaCollectionInfo mediaCollectionInfo, PlaybackPageType playbackPageType) {
            super(new MediaItemId(MediaItemId.Type.URL, contentUrl),
                title,
                durationMills,
                Type.HTTPS_CONTENT,
                new MediaAccessInfo.Builder().withAllowedOnline(true).withAvailableOffline(false).withCastable(false).withExplicit(false).withContentAccessType(ContentAccessType.NIGHTWING).build(),
                null,
                Playback.getInstance().getPlaybackConfig().getMediaLinkProvider(),
                Playback.getInstance().getPlaybackConfig().getMediaItemImageUriProvider(),
                playbackPageType,
                false,
                mediaCollectionInfo);
            imageUri = Uri.parse(artworkURL);
        }

    /**
     * Width and height are ignored: every size request returns the same artwork Uri parsed in the
     * constructor.
     */
    @Override
    protected Uri getMediaItemImageUri(final int width, final int height) {
        return imageUri;
    }

}
