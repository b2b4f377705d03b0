/*
 * Holds the details of one played track (album, artist, identifiers, device, duration, lyrics and
 * entitlement flags, play timestamp and content encodings) as nullable fields that are set only
 * through the nested Builder. Callers chain Builder setters in any order and then call build,
 * which hands the collected values to the private constructor in one fixed positional order. The
 * built track has getters and no setters. Any field never given to the Builder stays null, so the
 * boxed Boolean, Integer and Long getters return null rather than false or zero.
 */
package com.amazon.music.recents.model;

import androidx.annotation.Nullable;

import com.amazon.music.contentEncoding.ContentEncoding;

import java.util.List;

/**
 * The constructor is private, so instances can come only from Builder.build. No field is final,
 * but nothing in this class assigns them after construction.
 */
public final class RecentlyPlayedTrack {
  /**
   * Every field uses a reference or boxed type, so null can mark a value that was never supplied,
   * as distinct from false, zero or an empty string.
   */
  @Nullable private String albumAsin;
  @Nullable private String albumName;
  @Nullable private String artistAsin;
  @Nullable private String artistName;
  @Nullable private String asin;
  @Nullable private String deviceId;
  @Nullable private String deviceType;
  @Nullable private String displayName;
  /**
   * Whole seconds as an Integer. A caller showing 215 as 3:35 (215 / 60 = 3, 215 % 60 = 35) must
   * first check for null, since unboxing null throws.
   */
  @Nullable private Integer durationSeconds;
  @Nullable private Boolean hasLyrics;
  @Nullable private String image;
  @Nullable private Boolean isInLibrary;
  @Nullable private Boolean isInstantImport;
  @Nullable private Boolean isPrime;
  @Nullable private Boolean isPurchased;
  @Nullable private Boolean isMusicSubscription;
  @Nullable private Boolean isUploaded;
  @Nullable private String marketPlaceId;
  @Nullable private String objectId;
  @Nullable private Long timestamp;
  @Nullable private Boolean isExplicit;
  @Nullable private String uid;
  @Nullable private Boolean isFree;
  @Nullable private Boolean isFreeOnDemandPlayable;
  /**
   * Holds the caller's list reference as given, with no copy. Changes made to that list after
   * build show through getContentEncodings, and null stays distinct from an empty list.
   */
  @Nullable private List<ContentEncoding> contentEncodings;
  @Nullable private Boolean isSonicRush;
  @Nullable private Boolean isSonicRushOnDemandPlayable;

  /**
   * The parameter order must match the argument order in Builder.build exactly. Most neighbouring
   * parameters share the type String or Boolean, so a swap still compiles and quietly puts values
   * into the wrong fields.
   */
  private RecentlyPlayedTrack(
      @Nullable final String albumAsin,
      @Nullable final String albumName,
      @Nullable final String artistAsin,
      @Nullable final String artistName,
      @Nullable final String asin,
      @Nullable final String deviceId,
      @Nullable final String deviceType,
      @Nullable final String displayName,
      @Nullable final Integer durationSeconds,
      @Nullable final Boolean hasLyrics,
      @Nullable final String image,
      @Nullable final Boolean isInLibrary,
      @Nullable final Boolean isInstantImport,
      @Nullable final Boolean isPrime,
      @Nullable final Boolean isPurchased,
      @Nullable final Boolean isMusicSubscription,
      @Nullable final Boolean isUploaded,
      @Nullable final String marketPlaceId,
      @Nullable final String objectId,
      @Nullable final Long timestamp,
      @Nullable final Boolean isExplicit,
      @Nullable final String uid,
      @Nullable final Boolean isFree,
      @Nullable final Boolean isFreeOnDemandPlayable,
      @Nullable final List<ContentEncoding> contentEncodings,
      @Nullable final Boolean isSonicRush,
      @Nullable final Boolean isSonicRushOnDemandPlayable) {
    this.albumAsin = albumAsin;
    this.albumName = albumName;
    this.artistAsin = artistAsin;
    this.artistName = artistName;
    this.asin = asin;
    this.deviceId = deviceId;
    this.deviceType = deviceType;
    this.displayName = displayName;
    this.durationSeconds = durationSeconds;
    this.hasLyrics = hasLyrics;
    this.image = image;
    this.isInLibrary = isInLibrary;
    this.isInstantImport = isInstantImport;
    this.isPrime = isPrime;
    this.isPurchased = isPurchased;
    this.isMusicSubscription = isMusicSubscription;
    this.isUploaded = isUploaded;
    this.marketPlaceId = marketPlaceId;
    this.objectId = objectId;
    this.timestamp = timestamp;
    this.isExplicit = isExplicit;
    this.uid = uid;
    this.isFree = isFree;
    this.isFreeOnDemandPlayable = isFreeOnDemandPlayable;
    this.contentEncodings = contentEncodings;
    this.isSonicRush = isSonicRush;
    this.isSonicRushOnDemandPlayable = isSonicRushOnDemandPlayable;
  }

  /**
   * Optional: A unique identifier of the album of the track.
   */
  @Nullable
  public String getAlbumAsin() {
    return albumAsin;
  }

  /**
   * The name of the album being played.
   */
  @Nullable
  public String getAlbumName() {
    return albumName;
  }

  /**
   * Optional: A unique identifier of the artist of this track.
   */
  @Nullable
  public String getArtistAsin() {
    return artistAsin;
  }

  /**
   * The name of the artist being played.
   */
  @Nullable
  public String getArtistName() {
    return artistName;
  }

  /**
   * The Amazon Standard Identification Number for this track.
   */
  @Nullable
  public String getAsin() {
    // Backed by the value given to Builder.trackAsin, since the Builder has no method named asin.
    return asin;
  }

  /**
   * A display name for this track.
   */
  @Nullable
  public String getDisplayName() {
    return displayName;
  }

  /**
   * The amount of time this track runs for, in seconds.
   */
  @Nullable
  public Integer getDurationSeconds() {
    // Returns null when no duration was set; zero is a distinct, explicitly set value.
    return durationSeconds;
  }

  /**
   * If the song has lyrics.
   */
  @Nullable
  public Boolean getHasLyrics() {
    // Returns null when unset. Unboxing it directly, as in if (track.getHasLyrics()), then throws
    // NullPointerException; Boolean.TRUE.equals(track.getHasLyrics()) treats null as false
    // instead.
    return hasLyrics;
  }

  /**
   * Returns the image string exactly as set on the Builder, or null; nothing here checks its form.
   */
  @Nullable
  public String getImage() {
    return image;
  }

  /**
   * This field indicates whether or not this track is in the customer's music library.
   */
  @Nullable
  public Boolean getInLibrary() {
    // Reads the isInLibrary field even though the getter is named getInLibrary; null means the
    // value was never set, not that the track is absent.
    return isInLibrary;
  }

  /**
   * Boolean indicating if this title is a Prime track.
   */
  @Nullable
  public Boolean isPrime() {
    // Like the other Boolean getters, this may return null, so direct unboxing in a condition can
    // throw NullPointerException.
    return isPrime;
  }

  /**
   * This field indicates whether or not this track has been purchased.
   */
  @Nullable
  public Boolean isPurchased() {
    return isPurchased;
  }

  /**
   * This field indicates whether or not this track is part of the customer's music
   * subscription.
   */
  @Nullable
  public Boolean isMusicSubscription() {
    return isMusicSubscription;
  }

  /**
   * Returns the objectId given to the Builder unchanged, or null if none was set.
   */
  @Nullable
  public String getObjectId() {
    return objectId;
  }

  /**
   * The time that this track was played.
   */
  @Nullable
  public Long getTimestamp() {
    // A null result means no timestamp was supplied; nothing here fixes a unit or converts the
    // value.
    return timestamp;
  }

  @Nullable
  public Boolean getExplicit() {
    // Reads the isExplicit field, set through Builder.isExplicit; null means unknown rather than
    // not explicit.
    return isExplicit;
  }

  /**
   * Indicates if the track is free.
   */
  @Nullable
  public Boolean isFree() {
    return isFree;
  }

  /**
   * Indicates if the free track can be played on demand.
   */
  @Nullable
  public Boolean isFreeOnDemandPlayable() {
    // Stored independently of isFree, with nothing tying the two, so this can be true while isFree
    // is false or null.
    return isFreeOnDemandPlayable;
  }

  /**
   * The content encodings for this track.
   */
  @Nullable
  public List<ContentEncoding> getContentEncodings() {
    return contentEncodings;
  }

  /**
   * This field indicates whether or not this track is a SonicRush track.
   */
  @Nullable
  public Boolean isSonicRush() {
    return isSonicRush;
  }

  @Nullable
  public Boolean isSonicRushOnDemandPlayable() {
    // Set on its own through Builder.isSonicRushOnDemandPlayable, with no check against the
    // isSonicRush value.
    return isSonicRushOnDemandPlayable;
  }


  /**
   * Collects values in mutable fields that mirror the track's own. Each setter stores its
   * argument, null included, and returns this same Builder so calls can be chained; a later call
   * for the same field overwrites the earlier one. build resets nothing, so one Builder can
   * produce several tracks, each taking the values held at that moment.
   */
  public static final class Builder {

    @Nullable private String albumAsin;
    @Nullable private String albumName;
    @Nullable private String artistAsin;
    @Nullable private String artistName;
    @Nullable private String asin;
    @Nullable private String deviceId;
    @Nullable private String deviceType;
    @Nullable private String displayName;
    @Nullable private Integer durationSeconds;
    @Nullable private Boolean hasLyrics;
    @Nullable private String image;
    @Nullable private Boolean isInLibrary;
    @Nullable private Boolean isInstantImport;
    @Nullable private Boolean isPrime;
    @Nullable private Boolean isPurchased;
    @Nullable private Boolean isMusicSubscription;
    @Nullable private Boolean isUploaded;
    @Nullable private String marketPlaceId;
    @Nullable private String objectId;
    @Nullable private Long timestamp;
    @Nullable private Boolean isExplicit;
    @Nullable private String uid;
    @Nullable private Boolean isFree;
    @Nullable private Boolean isFreeOnDemandPlayable;
    @Nullable private List<ContentEncoding> contentEncodings;
    @Nullable private Boolean isSonicRush;
    @Nullable private Boolean isSonicRushOnDemandPlayable;

    public final Builder albumAsin(@Nullable String albumAsin) {
      this.albumAsin = albumAsin;
      return this;
    }

    public final Builder albumName(@Nullable String albumName) {
      this.albumName = albumName;
      return this;
    }

    public final Builder artistAsin(@Nullable String artistAsin) {
      this.artistAsin = artistAsin;
      return this;
    }

    public final Builder artistName(@Nullable String artistName) {
      this.artistName = artistName;
      return this;
    }

    /**
     * Fills the field named asin, which getAsin returns; it is the only setter whose name differs
     * from its field.
     */
    public final Builder trackAsin(@Nullable String asin) {
      this.asin = asin;
      return this;
    }

    public final Builder deviceId(@Nullable String deviceId) {
      this.deviceId = deviceId;
      return this;
    }

    public final Builder deviceType(@Nullable String deviceType) {
      this.deviceType = deviceType;
      return this;
    }

    public final Builder displayName(@Nullable String displayName) {
      this.displayName = displayName;
      return this;
    }

    /**
     * Accepts any Integer, including null, zero or a negative value; no range is enforced here or
     * in build.
     */
    public final Builder durationSeconds(@Nullable Integer durationSeconds) {
      this.durationSeconds = durationSeconds;
      return this;
    }

    public final Builder hasLyrics(@Nullable Boolean hasLyrics) {
      this.hasLyrics = hasLyrics;
      return this;
    }

    public final Builder image(@Nullable String image) {
      this.image = image;
      return this;
    }

    public final Builder isInLibrary(@Nullable Boolean isInLibrary) {
      this.isInLibrary = isInLibrary;
      return this;
    }

    public final Builder isInstantImport(@Nullable Boolean isInstantImport) {
      this.isInstantImport = isInstantImport;
      return this;
    }

    public final Builder isPrime(@Nullable Boolean isPrime) {
      this.isPrime = isPrime;
      return this;
    }
    
    public final Builder isPurchased(@Nullable Boolean isPurchased) {
      this.isPurchased = isPurchased;
      return this;
    }

    public final Builder isMusicSubscription(@Nullable Boolean isMusicSubscription) {
      this.isMusicSubscription = isMusicSubscription;
      return this;
    }

    public final Builder isUploaded(@Nullable Boolean isUploaded) {
      this.isUploaded = isUploaded;
      return this;
    }

    public final Builder marketPlaceId(@Nullable String marketPlaceId) {
      this.marketPlaceId = marketPlaceId;
      return this;
    }

    public final Builder objectId(@Nullable String objectId) {
      this.objectId = objectId;
      return this;
    }

    /**
     * Takes the value as given, with no unit conversion or bound check.
     */
    public final Builder timestamp(@Nullable Long timestamp) {
      this.timestamp = timestamp;
      return this;
    }

    public final Builder isExplicit(@Nullable Boolean isExplicit) {
      this.isExplicit = isExplicit;
      return this;
    }

    public final Builder uid(@Nullable String uid) {
      this.uid = uid;
      return this;
    }

    public final Builder isFree(@Nullable Boolean isFree) {
      this.isFree = isFree;
      return this;
    }

    public final Builder isFreeOnDemandPlayable(@Nullable Boolean isFreeOnDemandPlayable) {
      this.isFreeOnDemandPlayable = isFreeOnDemandPlayable;
      return this;
    }

    public final Builder isSonicRush(@Nullable Boolean isSonicRush) {
      this.isSonicRush = isSonicRush;
      return this;
    }

    public final Builder isSonicRushOnDemandPlayable(@Nullable Boolean isSonicRushOnDemandPlayable) {
      this.isSonicRushOnDemandPlayable = isSonicRushOnDemandPlayable;
      return this;
    }

    /**
     * Keeps the list reference itself, so calling build twice on this Builder gives two tracks
     * that share one list.
     */
    public final Builder contentEncodings(@Nullable List<ContentEncoding> contentEncodings) {
      this.contentEncodings = contentEncodings;
      return this;
    }

    /**
     * Passes all 27 fields positionally in the constructor's declared order. It checks nothing, so
     * a Builder on which no setter was called yields a track whose getters all return null.
     */
    public final RecentlyPlayedTrack build() {
      return new RecentlyPlayedTrack(albumAsin, albumName, artistAsin, artistName, asin, deviceId,
          deviceType, displayName, durationSeconds, hasLyrics, image, isInLibrary, isInstantImport,
          isPrime, isPurchased, isMusicSubscription, isUploaded, marketPlaceId, objectId,
          timestamp, isExplicit, uid, isFree, isFreeOnDemandPlayable, contentEncodings, isSonicRush,
          isSonicRushOnDemandPlayable);
    }
  }

}
