/*
 * Immutable description of how a queue is seeded: a play mode and a seed type, each held both as
 * an enum and as a raw string, plus one slot for each kind of seed (queue transfer, historical
 * playback, playable entity, track list, library album and artist, track search, station, search,
 * account, smart playlist, video channel, device transfer, and four podcast kinds). Instances come
 * from builder(), which hands back a QueueSeedTypeStep, so the first chained call must be
 * queueSeedType. That call rejects null and returns a BuildStep, whose setters may then be called
 * in any order before build(). build() passes all 21 values to the private constructor, and equals
 * and hashCode each cover the same 21 values.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.Objects;

@SuppressWarnings("all")
public final class QueueSeed {
  /**
   * All fields are final and assigned once in the constructor, so a built seed's references cannot
   * change; objects they point to are shared with the builder's arguments.
   */
  private final PlayModeEnum playMode;
  /**
   * The raw string is stored independently of playMode; nothing derives one from the other, and
   * both affect equality.
   */
  private final String playModeEnumValue;
  private final QueueSeedTypeEnum queueSeedType;
  private final String queueSeedTypeEnumValue;
  /**
   * Any number of these seed slots, including none, may be non-null, since build() accepts every
   * combination.
   */
  private final QueueIdTransferSeed queueIdTransfer;
  private final QueueIdHistoricalPlaybackSeed queueIdHistoricalPlayback;
  private final PlayableEntitySeed playableEntity;
  private final TrackListSeed trackList;
  private final LibraryAlbumSeed libraryAlbum;
  private final LibraryArtistSeed libraryArtist;
  private final OpaqueTrackSearchSeed opaqueTrackSearch;
  private final StationSeed station;
  private final SearchSeed search;
  private final AccountSeed account;
  private final SmartLibraryPlaylistSeed smartLibraryPlaylist;
  private final VideoChannelSeed videoChannel;
  private final SourceDeviceTransferSeed sourceDeviceTransfer;
  private final PodcastShowSeed podcastShow;
  private final PodcastLatestSeed podcastLatest;
  private final PodcastSavedSeed podcastSaved;
  private final PodcastJumpBackInSeed podcastJumpBackIn;
  public PlayModeEnum getPlayMode() {
      return playMode;
  }
  
  public String getPlayModeEnumValue() {
      return playModeEnumValue;
  }
  
  public QueueSeedTypeEnum getQueueSeedType() {
      return queueSeedType;
  }
  
  public String getQueueSeedTypeEnumValue() {
      return queueSeedTypeEnumValue;
  }
  
  public QueueIdTransferSeed getQueueIdTransfer() {
      return queueIdTransfer;
  }
  
  public QueueIdHistoricalPlaybackSeed getQueueIdHistoricalPlayback() {
      return queueIdHistoricalPlayback;
  }
  
  public PlayableEntitySeed getPlayableEntity() {
      return playableEntity;
  }
  
  public TrackListSeed getTrackList() {
      return trackList;
  }
  
  public LibraryAlbumSeed getLibraryAlbum() {
      return libraryAlbum;
  }
  
  public LibraryArtistSeed getLibraryArtist() {
      return libraryArtist;
  }
  
  public OpaqueTrackSearchSeed getOpaqueTrackSearch() {
      return opaqueTrackSearch;
  }
  
  public StationSeed getStation() {
      return station;
  }
  
  public SearchSeed getSearch() {
      return search;
  }
  
  public AccountSeed getAccount() {
      return account;
  }
  
  public SmartLibraryPlaylistSeed getSmartLibraryPlaylist() {
      return smartLibraryPlaylist;
  }
  
  public VideoChannelSeed getVideoChannel() {
	  return videoChannel;
  }
  
  public SourceDeviceTransferSeed getSourceDeviceTransfer() {
      return sourceDeviceTransfer;
  }
  
  public PodcastShowSeed getPodcastShow() {
      return podcastShow;
  }
  
  public PodcastLatestSeed getPodcastLatest() {
      return podcastLatest;
  }
  
  public PodcastSavedSeed getPodcastSaved() {
      return podcastSaved;
  }
  
  public PodcastJumpBackInSeed getPodcastJumpBackIn() {
      return podcastJumpBackIn;
  }
  
  /**
   * Arguments are positional and must follow the order used in build(). playModeEnumValue and
   * queueSeedTypeEnumValue are both String, so swapping them would still compile but store each
   * value in the wrong field.
   */
  private  QueueSeed(PlayModeEnum playMode, String playModeEnumValue, QueueSeedTypeEnum queueSeedType, String queueSeedTypeEnumValue, QueueIdTransferSeed queueIdTransfer, QueueIdHistoricalPlaybackSeed queueIdHistoricalPlayback, PlayableEntitySeed playableEntity, TrackListSeed trackList, LibraryAlbumSeed libraryAlbum, LibraryArtistSeed libraryArtist, OpaqueTrackSearchSeed opaqueTrackSearch, StationSeed station, SearchSeed search, AccountSeed account, SmartLibraryPlaylistSeed smartLibraryPlaylist, VideoChannelSeed videoChannel,
          SourceDeviceTransferSeed sourceDeviceTransfer, PodcastShowSeed podcastShow,
          PodcastLatestSeed podcastLatest, PodcastSavedSeed podcastSaved, PodcastJumpBackInSeed podcastJumpBackIn) {
    this.playMode = playMode;
    this.playModeEnumValue = playModeEnumValue;
    this.queueSeedType = queueSeedType;
    this.queueSeedTypeEnumValue = queueSeedTypeEnumValue;
    this.queueIdTransfer = queueIdTransfer;
    this.queueIdHistoricalPlayback = queueIdHistoricalPlayback;
    this.playableEntity = playableEntity;
    this.trackList = trackList;
    this.libraryAlbum = libraryAlbum;
    this.libraryArtist = libraryArtist;
    this.opaqueTrackSearch = opaqueTrackSearch;
    this.station = station;
    this.search = search;
    this.account = account;
    this.smartLibraryPlaylist = smartLibraryPlaylist;
    this.videoChannel = videoChannel;
    this.sourceDeviceTransfer = sourceDeviceTransfer;
    this.podcastShow = podcastShow;
    this.podcastLatest = podcastLatest;
    this.podcastSaved = podcastSaved;
    this.podcastJumpBackIn = podcastJumpBackIn;
  }
  
  @Override
   public boolean equals(Object obj) {
    if (this == obj) {
      return true;
    } else if(obj == null || getClass() != obj.getClass()) {
      return false;
    } else {
      QueueSeed queueSeed = (QueueSeed) obj;
      return ObjectsCompat.equals(getPlayMode(), queueSeed.getPlayMode()) &&
              ObjectsCompat.equals(getPlayModeEnumValue(), queueSeed.getPlayModeEnumValue()) &&
              ObjectsCompat.equals(getQueueSeedType(), queueSeed.getQueueSeedType()) &&
              ObjectsCompat.equals(getQueueSeedTypeEnumValue(), queueSeed.getQueueSeedTypeEnumValue()) &&
              ObjectsCompat.equals(getQueueIdTransfer(), queueSeed.getQueueIdTransfer()) &&
              ObjectsCompat.equals(getQueueIdHistoricalPlayback(), queueSeed.getQueueIdHistoricalPlayback()) &&
              ObjectsCompat.equals(getPlayableEntity(), queueSeed.getPlayableEntity()) &&
              ObjectsCompat.equals(getTrackList(), queueSeed.getTrackList()) &&
              ObjectsCompat.equals(getLibraryAlbum(), queueSeed.getLibraryAlbum()) &&
              ObjectsCompat.equals(getLibraryArtist(), queueSeed.getLibraryArtist()) &&
              ObjectsCompat.equals(getOpaqueTrackSearch(), queueSeed.getOpaqueTrackSearch()) &&
              ObjectsCompat.equals(getStation(), queueSeed.getStation()) &&
              ObjectsCompat.equals(getSearch(), queueSeed.getSearch()) &&
              ObjectsCompat.equals(getAccount(), queueSeed.getAccount()) &&
              ObjectsCompat.equals(getSmartLibraryPlaylist(), queueSeed.getSmartLibraryPlaylist()) &&
              ObjectsCompat.equals(getVideoChannel(), queueSeed.getVideoChannel()) &&
              ObjectsCompat.equals(getSourceDeviceTransfer(), queueSeed.getSourceDeviceTransfer()) &&
              ObjectsCompat.equals(getPodcastShow(), queueSeed.getPodcastShow()) &&
              ObjectsCompat.equals(getPodcastLatest(), queueSeed.getPodcastLatest()) &&
              ObjectsCompat.equals(getPodcastSaved(), queueSeed.getPodcastSaved()) &&
              ObjectsCompat.equals(getPodcastJumpBackIn(), queueSeed.getPodcastJumpBackIn());
    }
  }
  
  @Override
   public int hashCode() {
    // Concatenates each field's toString (null appends "null") and hashes the text. Equal seeds
    // hash alike only while every field type's toString gives the same text for equal values.
    // Seeds with playMode null and everything else null produce "null" repeated 21 times, so they
    // share one hash.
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
      .append(getOpaqueTrackSearch())
      .append(getStation())
      .append(getSearch())
      .append(getAccount())
      .append(getSmartLibraryPlaylist())
      .append(getVideoChannel())
      .append(getSourceDeviceTransfer())
      .append(getPodcastShow())
      .append(getPodcastLatest())
      .append(getPodcastSaved())
      .append(getPodcastJumpBackIn())
      .toString()
      .hashCode();
  }
  
  /**
   * The QueueSeedTypeStep return type exposes only queueSeedType at compile time, which forces the
   * seed type to be set before any other setter or build() is reachable through this path.
   */
  public static QueueSeedTypeStep builder() {
      return new Builder();
  }
  

  /**
   * Mutable accumulator for all 21 values. Every setter writes one field and returns this, so
   * chained calls act on the same object. Because the class is public and static, new Builder()
   * also works and skips the queueSeedType step.
   */
  public static class Builder implements QueueSeedTypeStep, BuildStep {
    private PlayModeEnum playMode;
    private String playModeEnumValue;
    private QueueSeedTypeEnum queueSeedType;
    private String queueSeedTypeEnumValue;
    private QueueIdTransferSeed queueIdTransfer;
    private QueueIdHistoricalPlaybackSeed queueIdHistoricalPlayback;
    private PlayableEntitySeed playableEntity;
    private TrackListSeed trackList;
    private LibraryAlbumSeed libraryAlbum;
    private LibraryArtistSeed libraryArtist;
    private OpaqueTrackSearchSeed opaqueTrackSearch;
    private StationSeed station;
    private SearchSeed search;
    private AccountSeed account;
    private SmartLibraryPlaylistSeed smartLibraryPlaylist;
    private VideoChannelSeed videoChannel;
    private SourceDeviceTransferSeed sourceDeviceTransfer;
    private PodcastShowSeed podcastShow;
    private PodcastLatestSeed podcastLatest;
    private PodcastSavedSeed podcastSaved;
    private PodcastJumpBackInSeed podcastJumpBackIn;
    @Override
     public QueueSeed build() {
        
        return new QueueSeed(
         playMode,
         playModeEnumValue,
         queueSeedType,
         queueSeedTypeEnumValue,
         queueIdTransfer,
         queueIdHistoricalPlayback,
         playableEntity,
         trackList,
         libraryAlbum,
         libraryArtist,
         opaqueTrackSearch,
         station,
         search,
         account,
         smartLibraryPlaylist,
         videoChannel,
         sourceDeviceTransfer,
         podcastShow,
         podcastLatest,
         podcastSaved,
         podcastJumpBackIn);
    }
    
    @Override
     public BuildStep queueSeedType(QueueSeedTypeEnum queueSeedType) {
        Objects.requireNonNull(queueSeedType);
        this.queueSeedType = queueSeedType;
        return this;
    }
    
    @Override
     public BuildStep playMode(PlayModeEnum playMode) {
        this.playMode = playMode;
        return this;
    }
    
    @Override
     public BuildStep playModeEnumValue(String playModeEnumValue) {
        this.playModeEnumValue = playModeEnumValue;
        return this;
    }
    
    @Override
     public BuildStep queueSeedTypeEnumValue(String queueSeedTypeEnumValue) {
        this.queueSeedTypeEnumValue = queueSeedTypeEnumValue;
        return this;
    }
    
    @Override
     public BuildStep queueIdTransfer(QueueIdTransferSeed queueIdTransfer) {
        this.queueIdTransfer = queueIdTransfer;
        return this;
    }
    
    @Override
     public BuildStep queueIdHistoricalPlayback(QueueIdHistoricalPlaybackSeed queueIdHistoricalPlayback) {
        this.queueIdHistoricalPlayback = queueIdHistoricalPlayback;
        return this;
    }
    
    @Override
     public BuildStep playableEntity(PlayableEntitySeed playableEntity) {
        this.playableEntity = playableEntity;
        return this;
    }
    
    @Override
     public BuildStep trackList(TrackListSeed trackList) {
        this.trackList = trackList;
        return this;
    }
    
    @Override
     public BuildStep libraryAlbum(LibraryAlbumSeed libraryAlbum) {
        this.libraryAlbum = libraryAlbum;
        return this;
    }
    
    @Override
     public BuildStep libraryArtist(LibraryArtistSeed libraryArtist) {
        this.libraryArtist = libraryArtist;
        return this;
    }
    
    @Override
     public BuildStep opaqueTrackSearch(OpaqueTrackSearchSeed opaqueTrackSearch) {
        this.opaqueTrackSearch = opaqueTrackSearch;
        return this;
    }
    
    @Override
     public BuildStep station(StationSeed station) {
        this.station = station;
        return this;
    }
    
    @Override
     public BuildStep search(SearchSeed search) {
        this.search = search;
        return this;
    }
    
    @Override
     public BuildStep account(AccountSeed account) {
        this.account = account;
        return this;
    }
    
    @Override
     public BuildStep smartLibraryPlaylist(SmartLibraryPlaylistSeed smartLibraryPlaylist) {
        this.smartLibraryPlaylist = smartLibraryPlaylist;
        return this;
    }
    
    @Override
     public BuildStep videoChannel(VideoChannelSeed videoChannel) {
        this.videoChannel = videoChannel;
        return this;
    }
    
    @Override
     public BuildStep sourceDeviceTransfer(SourceDeviceTransferSeed sourceDeviceTransfer) {
        this.sourceDeviceTransfer = sourceDeviceTransfer;
        return this;
    }
    
    @Override
     public BuildStep podcastShow(PodcastShowSeed podcastShow) {
        this.podcastShow = podcastShow;
        return this;
    }
    
    @Override
     public BuildStep podcastLatest(PodcastLatestSeed podcastLatest) {
        this.podcastLatest = podcastLatest;
        return this;
    }
    
    @Override
     public BuildStep podcastSaved(PodcastSavedSeed podcastSaved) {
        this.podcastSaved = podcastSaved;
        return this;
    }
    
    @Override
     public BuildStep podcastJumpBackIn(PodcastJumpBackInSeed podcastJumpBackIn) {
        this.podcastJumpBackIn = podcastJumpBackIn;
        return this;
    }
   
  }
  

  /**
   * First stage of the builder chain. Its single method moves the caller to BuildStep once a
   * non-null type is set.
   */
  public interface QueueSeedTypeStep {
    BuildStep queueSeedType(QueueSeedTypeEnum queueSeedType);
  }
  

  /**
   * Every setter here returns BuildStep, so the chain stays open until build(). queueSeedType is
   * absent, so through this interface the type cannot be changed after the first step.
   */
  public interface BuildStep {
    QueueSeed build();
    BuildStep playMode(PlayModeEnum playMode);
    BuildStep playModeEnumValue(String playModeEnumValue);
    BuildStep queueSeedTypeEnumValue(String queueSeedTypeEnumValue);
    BuildStep queueIdTransfer(QueueIdTransferSeed queueIdTransfer);
    BuildStep queueIdHistoricalPlayback(QueueIdHistoricalPlaybackSeed queueIdHistoricalPlayback);
    BuildStep playableEntity(PlayableEntitySeed playableEntity);
    BuildStep trackList(TrackListSeed trackList);
    BuildStep libraryAlbum(LibraryAlbumSeed libraryAlbum);
    BuildStep libraryArtist(LibraryArtistSeed libraryArtist);
    BuildStep opaqueTrackSearch(OpaqueTrackSearchSeed opaqueTrackSearch);
    BuildStep station(StationSeed station);
    BuildStep search(SearchSeed search);
    BuildStep account(AccountSeed account);
    BuildStep smartLibraryPlaylist(SmartLibraryPlaylistSeed smartLibraryPlaylist);
    BuildStep videoChannel(VideoChannelSeed videoChannel);
    BuildStep sourceDeviceTransfer(SourceDeviceTransferSeed sourceDeviceTransfer);
    BuildStep podcastShow(PodcastShowSeed podcastShow);
    BuildStep podcastLatest(PodcastLatestSeed podcastLatest);
    BuildStep podcastSaved(PodcastSavedSeed podcastSaved);
    BuildStep podcastJumpBackIn(PodcastJumpBackInSeed podcastJumpBackIn);
  }
  

  /**
   * Inner, non-static subclass, so it needs an enclosing QueueSeed instance. Its overrides narrow
   * each return type to CopyOfBuilder so chains keep this type. Only the setters from
   * queueSeedType through smartLibraryPlaylist are overridden.
   */
  public final class CopyOfBuilder extends Builder {
    @Override
     public CopyOfBuilder queueSeedType(QueueSeedTypeEnum queueSeedType) {
      // The cast succeeds because the Builder method returns this, which here is the CopyOfBuilder
      // itself. The superclass's null check on the type still applies.
      return (CopyOfBuilder) super.queueSeedType(queueSeedType);
    }
    
    @Override
     public CopyOfBuilder playMode(PlayModeEnum playMode) {
      // Delegates storage to Builder and only narrows the return type. The same delegate-and-cast
      // form repeats in each override below.
      return (CopyOfBuilder) super.playMode(playMode);
    }
    
    @Override
     public CopyOfBuilder playModeEnumValue(String playModeEnumValue) {
      return (CopyOfBuilder) super.playModeEnumValue(playModeEnumValue);
    }
    
    @Override
     public CopyOfBuilder queueSeedTypeEnumValue(String queueSeedTypeEnumValue) {
      return (CopyOfBuilder) super.queueSeedTypeEnumValue(queueSeedTypeEnumValue);
    }
    
    @Override
     public CopyOfBuilder queueIdTransfer(QueueIdTransferSeed queueIdTransfer) {
      return (CopyOfBuilder) super.queueIdTransfer(queueIdTransfer);
    }
    
    @Override
     public CopyOfBuilder queueIdHistoricalPlayback(QueueIdHistoricalPlaybackSeed queueIdHistoricalPlayback) {
      return (CopyOfBuilder) super.queueIdHistoricalPlayback(queueIdHistoricalPlayback);
    }
    
    @Override
     public CopyOfBuilder playableEntity(PlayableEntitySeed playableEntity) {
      return (CopyOfBuilder) super.playableEntity(playableEntity);
    }
    
    @Override
     public CopyOfBuilder trackList(TrackListSeed trackList) {
      return (CopyOfBuilder) super.trackList(trackList);
    }
    
    @Override
     public CopyOfBuilder libraryAlbum(LibraryAlbumSeed libraryAlbum) {
      return (CopyOfBuilder) super.libraryAlbum(libraryAlbum);
    }
    
    @Override
     public CopyOfBuilder libraryArtist(LibraryArtistSeed libraryArtist) {
      return (CopyOfBuilder) super.libraryArtist(libraryArtist);
    }
    
    @Override
     public CopyOfBuilder opaqueTrackSearch(OpaqueTrackSearchSeed opaqueTrackSearch) {
      return (CopyOfBuilder) super.opaqueTrackSearch(opaqueTrackSearch);
    }
    
    @Override
     public CopyOfBuilder station(StationSeed station) {
      return (CopyOfBuilder) super.station(station);
    }
    
    @Override
     public CopyOfBuilder search(SearchSeed search) {
      return (CopyOfBuilder) super.search(search);
    }
    
    @Override
     public CopyOfBuilder account(AccountSeed account) {
      return (CopyOfBuilder) super.account(account);
    }
    
    @Override
     public CopyOfBuilder smartLibraryPlaylist(SmartLibraryPlaylistSeed smartLibraryPlaylist) {
      // Last narrowed setter. Calls made after it that go through videoChannel or later setters
      // return the plain BuildStep type.
      return (CopyOfBuilder) super.smartLibraryPlaylist(smartLibraryPlaylist);
    }
  }
  
}
