/*
 * Pairs the links found for an item with the best playback attributes available for it.
 */
package com.amazon.music.media.playback;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

public class MediaLinks {
  /**
   * Shared empty result with an immutable empty list and UNKNOWN attributes; the constructor keeps
   * the given list without copying it.
   */
  public static final MediaLinks EMPTY =
          new MediaLinks(Collections.emptyList(), PlaybackAttributes.UNKNOWN);

  private final List<MediaLink> links;
  private final PlaybackAttributes bestAvailablePlaybackAttributes;

  public MediaLinks(@NonNull List<MediaLink> links,
                    @NonNull PlaybackAttributes bestAvailablePlaybackAttributes) {
    this.links = links;
    this.bestAvailablePlaybackAttributes = bestAvailablePlaybackAttributes;
  }

  @NonNull
  public List<MediaLink> getLinks() {
    return links;
  }

  @NonNull
  public PlaybackAttributes getBestAvailablePlaybackAttributes() {
    return bestAvailablePlaybackAttributes;
  }

}
