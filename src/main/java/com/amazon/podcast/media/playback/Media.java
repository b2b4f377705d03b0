/*
 * Holds the media most recently set from a SetMediaMethod: its metadata, events, controls and
 * actions elements, a PodcastMediaMetadata derived from the metadata, a media URI and a
 * started-playing flag. setMedia and clear replace this state and then post the new metadata and
 * controls to registered listeners through the foreground handler. Listeners therefore run later
 * on that handler, never inside the setMedia or clear call.
 */
package com.amazon.podcast.media.playback;

import Podcast.MelviVo.v1_0.MediaActionsElement;
import Podcast.MelviVo.v1_0.MediaControlsElement;
import Podcast.MelviVo.v1_0.MediaEventsElement;
import Podcast.MelviVo.v1_0.MediaMetadataElement;
import Podcast.MelviVo.v1_0.SetMediaMethod;

import com.amazon.podcast.Handlers;
import com.amazon.podcast.external.car.PodcastMediaMetadata;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 *  Represents media that can be played. Note that this may differ from what is currently
 *  playing/cued à la carousal auto-playing the next media on playback completion.
 */
public final class Media {

  public interface MediaMetadataCallback {
    /**
     * Called when metadata has changed.
     *
     * @param mediaMetadataElement The new metadata.  Null indicates the media was cleared.
     */
    void onMediaMetadataChange(final MediaMetadataElement mediaMetadataElement);
  }

  public interface MediaControlsCallback {
    /**
     * Called when controls have changed.
     *
     * @param mediaControlsElement The new controls.  Null indicates the media was cleared.
     */
    void onMediaControlsChange(final MediaControlsElement mediaControlsElement);
  }

  public interface PodcastMediaMetadataCallback {
    void onPodcastMediaMetadataChange(final PodcastMediaMetadata podcastMediaMetadata);
  }

  /**
   * Copy-on-write sets let a listener add or remove listeners while a posted runnable iterates,
   * without a ConcurrentModificationException. The loop sees the set as it was when iteration
   * began, and adding the same callback twice has no effect.
   */
  private final Set<MediaMetadataCallback> mediaMetadataCallbacks  = new CopyOnWriteArraySet<>();
  private final Set<MediaControlsCallback> mediaControlsCallbacks  = new CopyOnWriteArraySet<>();
  private final Set<PodcastMediaMetadataCallback> podcastMediaMetadataCallbacks  = new CopyOnWriteArraySet<>();

  /**
   * setMedia replaces all five media elements together and clear nulls them together, so each
   * getter reflects the latest call of either.
   */
  private MediaMetadataElement mediaMetadataElement;
  private MediaEventsElement mediaEventsElement;
  private MediaControlsElement mediaControlsElement;
  private MediaActionsElement mediaActionsElement;
  private PodcastMediaMetadata podcastMediaMetadata;

  private String mediaUri;
  /**
   * Set only by startedPlaying and reset only by clear, so setMedia alone does not reset it for
   * new media.
   */
  private boolean isPlaying = false;

  public void addMediaMetadataCallback(final MediaMetadataCallback callback) {
    this.mediaMetadataCallbacks.add(callback);
  }

  public void removeMediaMetadataCallback(final MediaMetadataCallback callback) {
    this.mediaMetadataCallbacks.remove(callback);
  }

  public void addMediaControlsCallback(final MediaControlsCallback callback) {
    this.mediaControlsCallbacks.add(callback);
  }

  public void removeMediaControlsCallback(final MediaControlsCallback callback) {
    this.mediaControlsCallbacks.remove(callback);
  }

  /**
   * Returns null whenever no metadata is held, for example after clear or after a SetMediaMethod
   * without metadata.
   */
  public String mediaId() {
    return this.mediaMetadataElement == null ? null : this.mediaMetadataElement.getMediaId();
  }

  public String mediaCollectionId() {
    return this.mediaMetadataElement == null ? null : this.mediaMetadataElement.getMediaCollectionId();
  }

  public MediaMetadataElement getMediaMetadataElement() {
    return this.mediaMetadataElement;
  }

  public MediaEventsElement getMediaEventsElement() {
    return this.mediaEventsElement;
  }

  public MediaControlsElement getMediaControlsElement() {
    return this.mediaControlsElement;
  }

  public MediaActionsElement getMediaActionsElement() {
    return this.mediaActionsElement;
  }

  public PodcastMediaMetadata getPodcastMediaMetadata() {
    return this.podcastMediaMetadata;
  }

  /**
   * Clears the media state and tells both listener kinds that the media is gone by posting null.
   * mediaUri is kept. The posted runnables carry the null values, so resetting isPlaying and
   * podcastMediaMetadata after posting changes nothing for listeners.
   */
  public void clear() {
    this.mediaMetadataElement = null;
    this.mediaActionsElement = null;
    this.mediaControlsElement = null;
    this.mediaEventsElement = null;
    this.postMetadataUpdate(null, null);
    this.postControlsUpdate(null);
    this.isPlaying = false;
    this.podcastMediaMetadata = null;
  }

  public String getMediaUri() {
    return this.mediaUri;
  }

  void setMediaUri(final String uri) {
    this.mediaUri = uri;
  }

  /**
   * The car metadata is derived before posting so both metadata listener kinds receive matching
   * data. If the method has no metadata, listeners receive null just as they do after clear.
   * Controls are posted as a separate runnable.
   */
  void setMedia(final SetMediaMethod method) {
    this.mediaMetadataElement = method.getMetadata();
    this.mediaEventsElement   = method.getEvents();
    this.mediaControlsElement = method.getControls();
    this.mediaActionsElement  = method.getActions();
    this.podcastMediaMetadata = convertToPodcastMediaMetadata(mediaMetadataElement);
    this.postMetadataUpdate(this.mediaMetadataElement, podcastMediaMetadata);
    this.postControlsUpdate(this.mediaControlsElement);
  }

  /**
   * Copies seven metadata fields into the constructor in that order; null input gives null so
   * cleared media maps to cleared car metadata.
   */
  private PodcastMediaMetadata convertToPodcastMediaMetadata(MediaMetadataElement mediaMetadataElement) {
    if (mediaMetadataElement == null) {
      return null;
    }
    return new PodcastMediaMetadata(
        mediaMetadataElement.getPodcastDeeplink(),
        mediaMetadataElement.getMediaCollectionId(),
        mediaMetadataElement.getMediaId(),
        mediaMetadataElement.getSubtitle(),
        mediaMetadataElement.getTitle(),
        mediaMetadataElement.getArtwork(),
        mediaMetadataElement.getDurationSeconds());
  }

  private void postMetadataUpdate(final MediaMetadataElement element, final PodcastMediaMetadata podcastMediaMetadata) {
    // Sets are checked at post time, so a listener added after this check but before a later
    // update only sees later changes.
    if (this.mediaMetadataCallbacks.isEmpty() && this.podcastMediaMetadataCallbacks.isEmpty()) {
      return;
    }

    // The runnable delivers the parameters captured here, not the fields, so a newer setMedia
    // before it runs cannot alter what this update reports.
    Handlers.INSTANCE.getForeground().post(new Runnable() {
      @Override
      public void run() {
        for (final MediaMetadataCallback callback : Media.this.mediaMetadataCallbacks) {
          callback.onMediaMetadataChange(element);
        }
        for (final PodcastMediaMetadataCallback callback : Media.this.podcastMediaMetadataCallbacks) {
          callback.onPodcastMediaMetadataChange(podcastMediaMetadata);
        }
      }
    });
  }

  private void postControlsUpdate(final MediaControlsElement element) {
    if (this.mediaControlsCallbacks.isEmpty()) {
      return;
    }

    Handlers.INSTANCE.getForeground().post(new Runnable() {
      @Override
      public void run() {
        for (final MediaControlsCallback callback : Media.this.mediaControlsCallbacks) {
          callback.onMediaControlsChange(element);
        }
      }
    });
  }

  public void startedPlaying() {
    this.isPlaying = true;
  }

  public boolean hasStartedPlaying() {
    return this.isPlaying;
  }

}
