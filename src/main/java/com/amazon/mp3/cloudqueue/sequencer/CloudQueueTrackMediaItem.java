package com.amazon.mp3.cloudqueue.sequencer;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.amazon.music.media.playback.MediaCollectionInfo;
import com.amazon.music.media.playback.MediaItem;
import com.amazon.music.media.playback.MediaItemId;
import com.amazon.music.media.playback.Playback;
import com.amazon.music.media.playback.access.MediaAccessInfo;
import com.amazon.music.metrics.mts.event.types.PlaybackPageType;

/**
 * Queue item for a free-tier track of a play queue service (MPQS) queue, streamed from the URL the
 * service gives. The URL is the item's primary id; the queue entity reference is kept as its
 * MPQS id.
 */
public class CloudQueueTrackMediaItem extends MediaItem {
  @NonNull
  private final String artistName;
  @Nullable
  private final Uri imageUri;

  public CloudQueueTrackMediaItem(@NonNull final String audioUrl,
                                  @Nullable final String entityReference,
                                  final String title,
                                  @Nullable final String artistName,
                                  final long durationMillis,
                                  @Nullable final String imageUrl,
                                  final MediaAccessInfo accessInfo,
                                  final MediaCollectionInfo collectionInfo,
                                  final PlaybackPageType playbackPageType) {
    // Link and image providers come from the Playback singleton, whose config must be set
    // before construction.
    super(new MediaItemId(MediaItemId.Type.URL, audioUrl),
        title,
        durationMillis,
        Type.NIGHTWING_CONTENT,
        accessInfo,
        null,
        Playback.getInstance().getPlaybackConfig().getMediaLinkProvider(),
        Playback.getInstance().getPlaybackConfig().getMediaItemImageUriProvider(),
        playbackPageType,
        false,
        collectionInfo);
    if (entityReference != null) {
      addMediaItemId(new MediaItemId(MediaItemId.Type.MPQS, entityReference));
    }
    this.artistName = artistName != null ? artistName : "";
    this.imageUri = imageUrl != null && !imageUrl.isEmpty() ? Uri.parse(imageUrl) : null;
  }

  @NonNull
  @Override
  public String getArtistName() {
    return artistName;
  }

  /**
   * Every size gets the same artwork; without one the image provider answers.
   */
  @Override
  protected Uri getMediaItemImageUri(final int width, final int height) {
    return imageUri != null ? imageUri : super.getMediaItemImageUri(width, height);
  }
}
