package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

/**
 * GraphQL input type for Queue seed requests. The seed contains information about the initial set of entities to populate
 * the Queue.
 */

public final class QueueSeedInput {
  /**
   * playMode and its raw string playModeEnumValue are separate fields, and equals and hashCode
   * check both, so two seeds with the same enum but different raw strings are not equal.
   */
  private  PlayModeEnum playMode;
  /** Raw string value for playMode. */
  private  String playModeEnumValue;
  private  QueueSeedTypeEnum queueSeedType;
  /** Raw string value for queueSeedType. */
  private  String queueSeedTypeEnumValue;
  /**
   * Each seed field below is compared in equals and hashed in hashCode. When adding a field, put
   * it in equals first. A field hashed but not compared would give equal seeds different hashes.
   */
  private  QueueIdTransferSeedInput queueIdTransfer;
  private  QueueIdHistoricalPlaybackSeedInput queueIdHistoricalPlayback;
  private  PlayableEntitySeedInput playableEntity;
  private  TrackListSeedInput trackList;
  private  LibraryAlbumSeedInput libraryAlbum;
  private  LibraryArtistSeedInput libraryArtist;
  private  StationSeedInput station;
  private  AccountSeedInput account;
  private  SearchSeedInput search;
  private  OpaqueTrackSearchSeedInput opaqueTrackSearch;
  private  SmartLibraryPlaylistSeedInput smartLibraryPlaylist;
  private  VideoChannelSeedInput videoChannel;
  private  SourceDeviceTransferSeedInput sourceDeviceTransfer;
  private  PodcastShowSeedInput podcastShow;
  private  PodcastSavedSeedInput podcastSaved;
  private  PodcastLatestSeedInput podcastLatest;
  private  PodcastJumpBackInSeedInput podcastJumpBackIn;

  /**
   * @return
   *  The play mode to use for the seed.
   */
  public PlayModeEnum getPlayMode() {
    return playMode;
  }

  public String getPlayModeEnumValue() {
    return playModeEnumValue;
  }

  /**
   * @return
   *  The queue seed type.
   */
  public QueueSeedTypeEnum getQueueSeedType() {
    return queueSeedType;
  }

  public String getQueueSeedTypeEnumValue() {
    return queueSeedTypeEnumValue;
  }

  /**
   * @return
   *  Information for transferring a queue.
   */
  public QueueIdTransferSeedInput getQueueIdTransfer() {
    return queueIdTransfer;
  }

  /**
   * @return
   *  Information for obtaining historical playback.
   */
  public QueueIdHistoricalPlaybackSeedInput getQueueIdHistoricalPlayback() {
    return queueIdHistoricalPlayback;
  }

  /**
   * @return
   *  The starting entity and context for the Queue.
   */
  public PlayableEntitySeedInput getPlayableEntity() {
    return playableEntity;
  }

  /**
   * @return
   *  The track list used to create the Queue.
   */
  public TrackListSeedInput getTrackList() {
    return trackList;
  }

  /**
   * @return
   *  The library album seed used to create the Queue.
   */
  public LibraryAlbumSeedInput getLibraryAlbum() {
    return libraryAlbum;
  }

  /**
   * @return
   *  The library artist seed used to create the Queue.
   */
  public LibraryArtistSeedInput getLibraryArtist() {
    return libraryArtist;
  }

  /**
   * @return
   *  The station seed used to create the Queue.
   */
  public StationSeedInput getStation() {
    return station;
  }

  /**
   * @return
   *  The account seed used to create the Queue.
   */
  public AccountSeedInput getAccount() {
    return account;
  }

  /**
   * @return
   *  The search seed used to create the Queue.
   */
  public SearchSeedInput getSearch() {
    return search;
  }

  /**
   * @return
   *  The opaque track search seed used to create the Queue.
   */
  public OpaqueTrackSearchSeedInput getOpaqueTrackSearch() {
    return opaqueTrackSearch;
  }

  /**
   * @return
   *  The smart library playlist seed used to create the Queue.
   */
  public SmartLibraryPlaylistSeedInput getSmartLibraryPlaylist() {
    return smartLibraryPlaylist;
  }

  /**
   * @return
   *  The video channel seed used to create the Queue.
   */
  public VideoChannelSeedInput getVideoChannel() {
    return videoChannel;
  }

  /**
   * @return
   *  The source device transfer seed used to create the Queue.
   */
  public SourceDeviceTransferSeedInput getSourceDeviceTransfer() {
    return sourceDeviceTransfer;
  }

  /**
   * @return
   *  The Podcast Show seed used to create the Queue.
   */
  public PodcastShowSeedInput getPodcastShow() {
    return podcastShow;
  }

  /**
   * @return
   *  The Podcast Saved seed used to create the Queue.
   */
  public PodcastSavedSeedInput getPodcastSaved() {
    return podcastSaved;
  }

  /**
   * @return
   *  The Podcast Latest seed used to create the Queue.
   */
  public PodcastLatestSeedInput getPodcastLatest() {
    return podcastLatest;
  }

  /**
   * @return
   *  The Podcast Jump Back In seed used to create the Queue.
   */
  public PodcastJumpBackInSeedInput getPodcastJumpBackIn() {
    return podcastJumpBackIn;
  }

  /**
   * This needs an exact class match, so instances of other classes are never equal.
   * ObjectsCompat.equals treats two null fields as equal, so seeds that set different seed kinds
   * differ only through their non-null fields.
   */
  @Override
  public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    }
    if(obj == null || QueueSeedInput.class != obj.getClass()) {
      return false;
    }
    QueueSeedInput other = (QueueSeedInput) obj;
    return
                              ObjectsCompat.equals(getPlayMode(), other.getPlayMode()) &&
                    ObjectsCompat.equals(getPlayModeEnumValue(), other.getPlayModeEnumValue()) &&
                    ObjectsCompat.equals(getQueueSeedType(), other.getQueueSeedType()) &&
                    ObjectsCompat.equals(getQueueSeedTypeEnumValue(), other.getQueueSeedTypeEnumValue()) &&
                    ObjectsCompat.equals(getQueueIdTransfer(), other.getQueueIdTransfer()) &&
                    ObjectsCompat.equals(getQueueIdHistoricalPlayback(), other.getQueueIdHistoricalPlayback()) &&
                    ObjectsCompat.equals(getPlayableEntity(), other.getPlayableEntity()) &&
                    ObjectsCompat.equals(getTrackList(), other.getTrackList()) &&
                    ObjectsCompat.equals(getLibraryAlbum(), other.getLibraryAlbum()) &&
                    ObjectsCompat.equals(getLibraryArtist(), other.getLibraryArtist()) &&
                    ObjectsCompat.equals(getStation(), other.getStation()) &&
                    ObjectsCompat.equals(getAccount(), other.getAccount()) &&
                    ObjectsCompat.equals(getSearch(), other.getSearch()) &&
                    ObjectsCompat.equals(getOpaqueTrackSearch(), other.getOpaqueTrackSearch()) &&
                    ObjectsCompat.equals(getSmartLibraryPlaylist(), other.getSmartLibraryPlaylist()) &&
                    ObjectsCompat.equals(getVideoChannel(), other.getVideoChannel()) &&
                    ObjectsCompat.equals(getSourceDeviceTransfer(), other.getSourceDeviceTransfer()) &&
                                                      ObjectsCompat.equals(getPodcastShow(), other.getPodcastShow()) &&
                    ObjectsCompat.equals(getPodcastSaved(), other.getPodcastSaved()) &&
                    ObjectsCompat.equals(getPodcastLatest(), other.getPodcastLatest()) &&
                    ObjectsCompat.equals(getPodcastJumpBackIn(), other.getPodcastJumpBackIn());
  }

  /**
   * The hash comes from one string built from every field's toString, with null appended as
   * "null". It matches equals only if each field type's toString is the same for equal values. A
   * type that keeps Object's default toString would give equal seeds different hashes.
   */
  @Override
  public int hashCode() {
    return new StringBuilder()
      .append(getPlayMode())
      .append(getPlayModeEnumValue())
      .append(getQueueSeedType())
      .append(getQueueSeedTypeEnumValue())
      .append(getQueueIdTransfer())
      .append(getQueueIdHistoricalPlayback())
      .append(getPlayableEntity())
      .append(getTrackList())
      .append(getLibraryAlbum())
      .append(getLibraryArtist())
      .append(getStation())
      .append(getAccount())
      .append(getSearch())
      .append(getOpaqueTrackSearch())
      .append(getSmartLibraryPlaylist())
      .append(getVideoChannel())
      .append(getSourceDeviceTransfer())
                                    .append(getPodcastShow())
      .append(getPodcastSaved())
      .append(getPodcastLatest())
      .append(getPodcastJumpBackIn())
      .toString()
      .hashCode();
  }

  public interface BuildStep {
  }

  public interface QueueSeedTypeStep {
  }


  public static class Builder implements QueueSeedTypeStep, BuildStep {
  }

  /**
   * CopyOfBuilder is an inner (non-static) class, so creating one needs an enclosing
   * QueueSeedInput instance.
   */
  public final class CopyOfBuilder extends Builder {
  }
}
