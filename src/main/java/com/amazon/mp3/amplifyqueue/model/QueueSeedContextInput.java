/*
 * Holds an immutable set of seed values for a queue's playback context: a play mode, a seed type,
 * a list of seed contexts and one optional slot for each kind of seed source. Within this file,
 * instances come only from the nested Builder, because the constructor is private. builder() hands
 * out a Builder typed as QueueSeedTypeStep, so callers must set the seed type and then the
 * seed-context list before the optional setters and build() become reachable. build() passes the
 * builder's current fields straight to the constructor, which stores them as given. equals
 * compares every field null-safely, and hashCode hashes one string built from all of them.
 */
package com.amazon.mp3.amplifyqueue.model;

import java.util.List;
import java.util.Objects;

/** This defines the seed values used to initialize an Amplify Queue's playback context */
public final class QueueSeedContextInput {

  private final PlayModeEnum playMode;

  /**
   * The raw string form is stored independently of the playMode enum, and nothing in this class
   * checks that the two agree.
   */
  private final String playModeEnumValue;

  /**
   * This is set only through Builder.queueSeedType, which rejects null, so an instance produced
   * through the staged builder() chain always carries a seed type.
   */
  private final QueueSeedTypeEnum queueSeedType;

  private final String queueSeedTypeEnumValue;

  private final QueueIdTransferSeedContextInput queueIdTransfer;

  private final QueueIdHistoricalPlaybackSeedContextInput queueIdHistoricalPlayback;

  private final PlayableEntitySeedContextInput playableEntity;

  private final TrackListSeedContextInput trackList;

  private final LibraryAlbumSeedContextInput libraryAlbum;

  private final LibraryArtistSeedContextInput libraryArtist;

  private final StationSeedContextInput station;

  private final AccountSeedContextInput account;

  private final SearchSeedContextInput search;

  private final OpaqueTrackSearchSeedContextInput opaqueTrackSearch;

  private final SmartLibraryPlaylistSeedContextInput smartLibraryPlaylist;

  /**
   * This is the only list-valued field, and it holds the exact reference passed to
   * Builder.seedContext. Any later change the caller makes to that list shows through
   * getSeedContext and also changes the results of equals and hashCode.
   */
  private final List<SeedContextInput> seedContext;

  private final VideoChannelSeedContextInput videoChannel;

  private final SourceDeviceTransferSeedContextInput sourceDeviceTransfer;

  private final PodcastShowSeedContextInput podcastShow;

  private final PodcastSavedSeedContextInput podcastSaved;

  private final PodcastLatestSeedContextInput podcastLatest;

  private final PodcastJumpBackInSeedContextInput podcastJumpBackIn;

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

  public QueueIdTransferSeedContextInput getQueueIdTransfer() {
    return queueIdTransfer;
  }

  public QueueIdHistoricalPlaybackSeedContextInput getQueueIdHistoricalPlayback() {
    return queueIdHistoricalPlayback;
  }

  public PlayableEntitySeedContextInput getPlayableEntity() {
    return playableEntity;
  }

  public TrackListSeedContextInput getTrackList() {
    return trackList;
  }

  public LibraryAlbumSeedContextInput getLibraryAlbum() {
    return libraryAlbum;
  }

  public LibraryArtistSeedContextInput getLibraryArtist() {
    return libraryArtist;
  }

  public StationSeedContextInput getStation() {
    return station;
  }

  public AccountSeedContextInput getAccount() {
    return account;
  }

  public SearchSeedContextInput getSearch() {
    return search;
  }

  public OpaqueTrackSearchSeedContextInput getOpaqueTrackSearch() {
    return opaqueTrackSearch;
  }

  public SmartLibraryPlaylistSeedContextInput getSmartLibraryPlaylist() {
    return smartLibraryPlaylist;
  }

  /**
   * Returns the stored list itself, not a copy, so a caller that modifies it changes this
   * otherwise immutable object.
   */
  public List<SeedContextInput> getSeedContext() {
    return seedContext;
  }

  public VideoChannelSeedContextInput getVideoChannel() {
    return videoChannel;
  }

  public SourceDeviceTransferSeedContextInput getSourceDeviceTransfer() {
    return sourceDeviceTransfer;
  }

  public PodcastShowSeedContextInput getPodcastShow() {
    return podcastShow;
  }

  public PodcastSavedSeedContextInput getPodcastSaved() {
    return podcastSaved;
  }

  public PodcastLatestSeedContextInput getPodcastLatest() {
    return podcastLatest;
  }

  public PodcastJumpBackInSeedContextInput getPodcastJumpBackIn() {
    return podcastJumpBackIn;
  }

  /**
   * Assigns each argument as given, with no null checks of its own. The non-null guarantees for
   * queueSeedType and seedContext therefore come only from the builder setters that feed build().
   */
  private QueueSeedContextInput(
      PlayModeEnum playMode,
      String playModeEnumValue,
      QueueSeedTypeEnum queueSeedType,
      String queueSeedTypeEnumValue,
      QueueIdTransferSeedContextInput queueIdTransfer,
      QueueIdHistoricalPlaybackSeedContextInput queueIdHistoricalPlayback,
      PlayableEntitySeedContextInput playableEntity,
      TrackListSeedContextInput trackList,
      LibraryAlbumSeedContextInput libraryAlbum,
      LibraryArtistSeedContextInput libraryArtist,
      StationSeedContextInput station,
      AccountSeedContextInput account,
      SearchSeedContextInput search,
      OpaqueTrackSearchSeedContextInput opaqueTrackSearch,
      SmartLibraryPlaylistSeedContextInput smartLibraryPlaylist,
      List<SeedContextInput> seedContext,
      VideoChannelSeedContextInput videoChannel,
      SourceDeviceTransferSeedContextInput sourceDeviceTransfer,
      PodcastShowSeedContextInput podcastShow,
      PodcastSavedSeedContextInput podcastSaved,
      PodcastLatestSeedContextInput podcastLatest,
      PodcastJumpBackInSeedContextInput podcastJumpBackIn) {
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
    this.station = station;
    this.account = account;
    this.search = search;
    this.opaqueTrackSearch = opaqueTrackSearch;
    this.smartLibraryPlaylist = smartLibraryPlaylist;
    this.seedContext = seedContext;
    this.videoChannel = videoChannel;
    this.sourceDeviceTransfer = sourceDeviceTransfer;
    this.podcastShow = podcastShow;
    this.podcastSaved = podcastSaved;
    this.podcastLatest = podcastLatest;
    this.podcastJumpBackIn = podcastJumpBackIn;
  }

  /**
   * Two instances are equal only when they have the same runtime class and all 22 fields are
   * pairwise equal, with two nulls counting as equal.
   */
  @Override
  public boolean equals(Object obj) {
    // This identity short-cut skips the field-by-field walk when an object is compared with
    // itself.
    if (obj == this) {
      return true;
    }
    // Null or any other class yields false. Because this class is final, a matching getClass()
    // means obj is a QueueSeedContextInput, so the cast below cannot fail.
    if (obj == null || getClass() != obj.getClass()) {
      return false;
    }
    QueueSeedContextInput that = (QueueSeedContextInput) obj;
    // Each term is a null-safe form of a.equals(b): when this side is null the other side must be
    // null too, otherwise equals is called on this side. The && chain stops at the first field
    // that differs. seedContext is compared with List.equals, which matches elements pairwise in
    // order, so the same seeds in a different order make the instances unequal.
    return ((this.playMode == null)
            ? (that.playMode == null)
            : this.playMode.equals(that.playMode))
        && ((this.playModeEnumValue == null)
            ? (that.playModeEnumValue == null)
            : this.playModeEnumValue.equals(that.playModeEnumValue))
        && ((this.queueSeedType == null)
            ? (that.queueSeedType == null)
            : this.queueSeedType.equals(that.queueSeedType))
        && ((this.queueSeedTypeEnumValue == null)
            ? (that.queueSeedTypeEnumValue == null)
            : this.queueSeedTypeEnumValue.equals(that.queueSeedTypeEnumValue))
        && ((this.queueIdTransfer == null)
            ? (that.queueIdTransfer == null)
            : this.queueIdTransfer.equals(that.queueIdTransfer))
        && ((this.queueIdHistoricalPlayback == null)
            ? (that.queueIdHistoricalPlayback == null)
            : this.queueIdHistoricalPlayback.equals(that.queueIdHistoricalPlayback))
        && ((this.playableEntity == null)
            ? (that.playableEntity == null)
            : this.playableEntity.equals(that.playableEntity))
        && ((this.trackList == null)
            ? (that.trackList == null)
            : this.trackList.equals(that.trackList))
        && ((this.libraryAlbum == null)
            ? (that.libraryAlbum == null)
            : this.libraryAlbum.equals(that.libraryAlbum))
        && ((this.libraryArtist == null)
            ? (that.libraryArtist == null)
            : this.libraryArtist.equals(that.libraryArtist))
        && ((this.station == null) ? (that.station == null) : this.station.equals(that.station))
        && ((this.account == null) ? (that.account == null) : this.account.equals(that.account))
        && ((this.search == null) ? (that.search == null) : this.search.equals(that.search))
        && ((this.opaqueTrackSearch == null)
            ? (that.opaqueTrackSearch == null)
            : this.opaqueTrackSearch.equals(that.opaqueTrackSearch))
        && ((this.smartLibraryPlaylist == null)
            ? (that.smartLibraryPlaylist == null)
            : this.smartLibraryPlaylist.equals(that.smartLibraryPlaylist))
        && ((this.seedContext == null)
            ? (that.seedContext == null)
            : this.seedContext.equals(that.seedContext))
        && ((this.videoChannel == null)
            ? (that.videoChannel == null)
            : this.videoChannel.equals(that.videoChannel))
        && ((this.sourceDeviceTransfer == null)
            ? (that.sourceDeviceTransfer == null)
            : this.sourceDeviceTransfer.equals(that.sourceDeviceTransfer))
        && ((this.podcastShow == null)
            ? (that.podcastShow == null)
            : this.podcastShow.equals(that.podcastShow))
        && ((this.podcastSaved == null)
            ? (that.podcastSaved == null)
            : this.podcastSaved.equals(that.podcastSaved))
        && ((this.podcastLatest == null)
            ? (that.podcastLatest == null)
            : this.podcastLatest.equals(that.podcastLatest))
        && ((this.podcastJumpBackIn == null)
            ? (that.podcastJumpBackIn == null)
            : this.podcastJumpBackIn.equals(that.podcastJumpBackIn));
  }

  /**
   * The second operand is a String, so every + below is string concatenation, turning a null field
   * into the text "null" and any other field into its toString(). For example, an instance with
   * all fields null hashes "null" repeated 22 times. The equals/hashCode contract holds only while
   * equal field values render the same toString() text.
   */
  @Override
  public int hashCode() {
    // Hash of the concatenated string forms of all fields
    return (getPlayMode()
            + getPlayModeEnumValue()
            + getQueueSeedType()
            + getQueueSeedTypeEnumValue()
            + getQueueIdTransfer()
            + getQueueIdHistoricalPlayback()
            + getPlayableEntity()
            + getTrackList()
            + getLibraryAlbum()
            + getLibraryArtist()
            + getStation()
            + getAccount()
            + getSearch()
            + getOpaqueTrackSearch()
            + getSmartLibraryPlaylist()
            + getSeedContext()
            + getVideoChannel()
            + getSourceDeviceTransfer()
            + getPodcastShow()
            + getPodcastSaved()
            + getPodcastLatest()
            + getPodcastJumpBackIn())
        .hashCode();
  }

  /**
   * Creates a builder for {@link QueueSeedContextInput}
   *
   * @return the builder
   */
  public static QueueSeedTypeStep builder() {
    // The returned Builder is typed as QueueSeedTypeStep, so the compiler allows
    // queueSeedType(...) first, then seedContext(...), and only then the optional setters and
    // build(). For example: builder().queueSeedType(t).seedContext(list).station(s).build().
    return new Builder();
  }

  /**
   * A single mutable object implements all three step interfaces, and every setter returns this,
   * so the staged chain is one instance seen through narrower types. Creating it with new
   * Builder() exposes every method at once, which bypasses the staged order and lets build() run
   * with a null seed type or list.
   */
  public static class Builder implements QueueSeedTypeStep, SeedContextStep, BuildStep {

    private PlayModeEnum playMode;

    private String playModeEnumValue;

    private QueueSeedTypeEnum queueSeedType;

    /**
     * Builder fields start null and keep the last value set. build() passes whatever they hold at
     * that moment, including null for any optional source that was never set.
     */
    private List<SeedContextInput> seedContext;

    private String queueSeedTypeEnumValue;

    private QueueIdTransferSeedContextInput queueIdTransfer;

    private QueueIdHistoricalPlaybackSeedContextInput queueIdHistoricalPlayback;

    private PlayableEntitySeedContextInput playableEntity;

    private TrackListSeedContextInput trackList;

    private LibraryAlbumSeedContextInput libraryAlbum;

    private LibraryArtistSeedContextInput libraryArtist;

    private StationSeedContextInput station;

    private AccountSeedContextInput account;

    private SearchSeedContextInput search;

    private OpaqueTrackSearchSeedContextInput opaqueTrackSearch;

    private SmartLibraryPlaylistSeedContextInput smartLibraryPlaylist;

    private VideoChannelSeedContextInput videoChannel;

    private SourceDeviceTransferSeedContextInput sourceDeviceTransfer;

    private PodcastShowSeedContextInput podcastShow;

    private PodcastSavedSeedContextInput podcastSaved;

    private PodcastLatestSeedContextInput podcastLatest;

    private PodcastJumpBackInSeedContextInput podcastJumpBackIn;

    /**
     * This is the second required step, and it throws NullPointerException on a null list before
     * storing anything. An empty list passes the check. The list is kept by reference, so the
     * built instance shares it with the caller.
     */
    @Override
    public BuildStep seedContext(List<SeedContextInput> seedContext) {
      Objects.requireNonNull(seedContext);
      this.seedContext = seedContext;
      return this;
    }

    /**
     * Each call creates a new instance from the fields' current values, so calling it twice gives
     * two distinct but equal objects sharing one seedContext list. The argument order must match
     * the constructor's parameter order exactly: the two String parameters share a type, so
     * swapping them would still compile but silently exchange the values.
     */
    @Override
    public QueueSeedContextInput build() {
      return new QueueSeedContextInput(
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
          station,
          account,
          search,
          opaqueTrackSearch,
          smartLibraryPlaylist,
          seedContext,
          videoChannel,
          sourceDeviceTransfer,
          podcastShow,
          podcastSaved,
          podcastLatest,
          podcastJumpBackIn);
    }

    /**
     * The optional setters, this one included, accept null, which clears a value set earlier. For
     * any field, the last call before build() wins.
     */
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
    public BuildStep queueIdTransfer(QueueIdTransferSeedContextInput queueIdTransfer) {
      this.queueIdTransfer = queueIdTransfer;
      return this;
    }

    @Override
    public BuildStep queueIdHistoricalPlayback(
        QueueIdHistoricalPlaybackSeedContextInput queueIdHistoricalPlayback) {
      this.queueIdHistoricalPlayback = queueIdHistoricalPlayback;
      return this;
    }

    @Override
    public BuildStep playableEntity(PlayableEntitySeedContextInput playableEntity) {
      this.playableEntity = playableEntity;
      return this;
    }

    @Override
    public BuildStep trackList(TrackListSeedContextInput trackList) {
      this.trackList = trackList;
      return this;
    }

    @Override
    public BuildStep libraryAlbum(LibraryAlbumSeedContextInput libraryAlbum) {
      this.libraryAlbum = libraryAlbum;
      return this;
    }

    @Override
    public BuildStep libraryArtist(LibraryArtistSeedContextInput libraryArtist) {
      this.libraryArtist = libraryArtist;
      return this;
    }

    @Override
    public BuildStep station(StationSeedContextInput station) {
      this.station = station;
      return this;
    }

    @Override
    public BuildStep account(AccountSeedContextInput account) {
      this.account = account;
      return this;
    }

    @Override
    public BuildStep search(SearchSeedContextInput search) {
      this.search = search;
      return this;
    }

    @Override
    public BuildStep opaqueTrackSearch(OpaqueTrackSearchSeedContextInput opaqueTrackSearch) {
      this.opaqueTrackSearch = opaqueTrackSearch;
      return this;
    }

    @Override
    public BuildStep smartLibraryPlaylist(
        SmartLibraryPlaylistSeedContextInput smartLibraryPlaylist) {
      this.smartLibraryPlaylist = smartLibraryPlaylist;
      return this;
    }

    @Override
    public BuildStep videoChannel(VideoChannelSeedContextInput videoChannel) {
      this.videoChannel = videoChannel;
      return this;
    }

    @Override
    public BuildStep sourceDeviceTransfer(
        SourceDeviceTransferSeedContextInput sourceDeviceTransfer) {
      this.sourceDeviceTransfer = sourceDeviceTransfer;
      return this;
    }

    /** Define the source of the seed data. */
    @Override
    public SeedContextStep queueSeedType(QueueSeedTypeEnum queueSeedType) {
      // This is the first required step, so a null seed type fails here with NullPointerException
      // instead of surfacing later. The method returns this typed as SeedContextStep, so
      // seedContext(...) is the only next call the compiler permits.
      Objects.requireNonNull(queueSeedType);
      this.queueSeedType = queueSeedType;
      return this;
    }
  }

  /**
   * This is an inner (non-static) subclass, so constructing one needs an enclosing
   * QueueSeedContextInput. Each override calls the Builder method and casts the result; the cast
   * holds because each Builder setter returns this, which is the CopyOfBuilder itself. The
   * narrower return types keep every setter, including the two required ones, visible at each
   * point of a chain.
   */
  public final class CopyOfBuilder extends Builder {

    @Override
    public CopyOfBuilder queueSeedType(QueueSeedTypeEnum queueSeedType) {
      // Builder's null check on the seed type still runs before the cast, so null is rejected here
      // as well.
      return (CopyOfBuilder) super.queueSeedType(queueSeedType);
    }

    @Override
    public CopyOfBuilder seedContext(List<SeedContextInput> seedContext) {
      // The list passes through Builder's null check and is stored by reference, exactly as with
      // the plain builder.
      return (CopyOfBuilder) super.seedContext(seedContext);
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
    public CopyOfBuilder queueIdTransfer(QueueIdTransferSeedContextInput queueIdTransfer) {
      return (CopyOfBuilder) super.queueIdTransfer(queueIdTransfer);
    }

    @Override
    public CopyOfBuilder queueIdHistoricalPlayback(
        QueueIdHistoricalPlaybackSeedContextInput queueIdHistoricalPlayback) {
      return (CopyOfBuilder) super.queueIdHistoricalPlayback(queueIdHistoricalPlayback);
    }

    @Override
    public CopyOfBuilder playableEntity(PlayableEntitySeedContextInput playableEntity) {
      return (CopyOfBuilder) super.playableEntity(playableEntity);
    }

    @Override
    public CopyOfBuilder trackList(TrackListSeedContextInput trackList) {
      return (CopyOfBuilder) super.trackList(trackList);
    }

    @Override
    public CopyOfBuilder libraryAlbum(LibraryAlbumSeedContextInput libraryAlbum) {
      return (CopyOfBuilder) super.libraryAlbum(libraryAlbum);
    }

    @Override
    public CopyOfBuilder libraryArtist(LibraryArtistSeedContextInput libraryArtist) {
      return (CopyOfBuilder) super.libraryArtist(libraryArtist);
    }

    @Override
    public CopyOfBuilder station(StationSeedContextInput station) {
      return (CopyOfBuilder) super.station(station);
    }

    @Override
    public CopyOfBuilder account(AccountSeedContextInput account) {
      return (CopyOfBuilder) super.account(account);
    }

    @Override
    public CopyOfBuilder search(SearchSeedContextInput search) {
      return (CopyOfBuilder) super.search(search);
    }

    @Override
    public CopyOfBuilder opaqueTrackSearch(OpaqueTrackSearchSeedContextInput opaqueTrackSearch) {
      return (CopyOfBuilder) super.opaqueTrackSearch(opaqueTrackSearch);
    }

    @Override
    public CopyOfBuilder smartLibraryPlaylist(
        SmartLibraryPlaylistSeedContextInput smartLibraryPlaylist) {
      return (CopyOfBuilder) super.smartLibraryPlaylist(smartLibraryPlaylist);
    }

    @Override
    public CopyOfBuilder videoChannel(VideoChannelSeedContextInput videoChannel) {
      return (CopyOfBuilder) super.videoChannel(videoChannel);
    }

    @Override
    public CopyOfBuilder sourceDeviceTransfer(
        SourceDeviceTransferSeedContextInput sourceDeviceTransfer) {
      return (CopyOfBuilder) super.sourceDeviceTransfer(sourceDeviceTransfer);
    }
  }

  /**
   * This is the entry stage returned by builder(). Its sole method leads to SeedContextStep, which
   * is what forces the seed type to be the first required call.
   */
  public interface QueueSeedTypeStep {
    /** Define the source of the seed data. */
    SeedContextStep queueSeedType(QueueSeedTypeEnum queueSeedType);
  }

  /**
   * This is the final stage, reachable only after seedContext(...). Every method here except
   * build() returns BuildStep again, so optional setters can be chained in any order, and
   * repeated, before build().
   */
  public interface BuildStep {
    /**
     * This may be called at any point in this stage, whether or not any optional source was set.
     */
    QueueSeedContextInput build();

    BuildStep playModeEnumValue(String playModeEnumValue);

    BuildStep queueSeedTypeEnumValue(String queueSeedTypeEnumValue);

    BuildStep queueIdTransfer(QueueIdTransferSeedContextInput queueIdTransfer);

    BuildStep queueIdHistoricalPlayback(
        QueueIdHistoricalPlaybackSeedContextInput queueIdHistoricalPlayback);

    BuildStep playableEntity(PlayableEntitySeedContextInput playableEntity);

    BuildStep trackList(TrackListSeedContextInput trackList);

    BuildStep libraryAlbum(LibraryAlbumSeedContextInput libraryAlbum);

    BuildStep libraryArtist(LibraryArtistSeedContextInput libraryArtist);

    BuildStep station(StationSeedContextInput station);

    BuildStep account(AccountSeedContextInput account);

    BuildStep search(SearchSeedContextInput search);

    BuildStep opaqueTrackSearch(OpaqueTrackSearchSeedContextInput opaqueTrackSearch);

    BuildStep smartLibraryPlaylist(SmartLibraryPlaylistSeedContextInput smartLibraryPlaylist);

    BuildStep videoChannel(VideoChannelSeedContextInput videoChannel);

    BuildStep sourceDeviceTransfer(SourceDeviceTransferSeedContextInput sourceDeviceTransfer);
  }

  /**
   * This middle stage exposes only seedContext(...), which returns BuildStep. The list must
   * therefore be supplied before any optional setter or build() can be reached.
   */
  public interface SeedContextStep {
    /** Seed context for an Amplify queue */
    BuildStep seedContext(List<SeedContextInput> seedContext);
  }
}
