/*
 * Resolves a media item into its playable links for a requested bit rate; both calls are marked to
 * run on worker threads, not the main thread, and report failures as PlaybackException.
 */
package com.amazon.music.media.playback;

import androidx.annotation.WorkerThread;

import com.amazon.music.media.playback.config.BitRateSelection;

import java.util.List;

public interface MediaLinkProvider {
  @WorkerThread
  MediaLinks getMediaLinks(MediaItem mediaItem, BitRateSelection bitRateSelection) throws PlaybackException;

  @WorkerThread
  MediaLinks getMediaLinks(MediaItem mediaItem,
                           BitRateSelection bitRateSelection,
                           boolean allowLowerQuality,
                           List<MediaLink.Type> acceptedTypes) throws PlaybackException;
}
