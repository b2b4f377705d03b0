/*
 * Notified when the current collection, which may be null, or the item metadata changes.
 */
package com.amazon.music.media.playback;

import javax.annotation.Nullable;

public interface OnMetadataChangedListener {

  void onMediaCollectionInfoChanged(@Nullable MediaCollectionInfo mediaCollectionInfo);

  void onMetadataChanged(MediaItem mediaItem);

}
