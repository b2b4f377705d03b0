/*
 * Describes one queue entity as data exposed through getters: identity, display text, artwork,
 * album and artist details, playback and metrics settings, ownership flags and parental controls.
 * Equality and hashing cover all twenty-nine fields in declaration order. The nested step
 * interfaces, Builder and CopyOfBuilder set out the typed stages of construction.
 */
package com.amazon.mp3.amplifyqueue.model;

import androidx.core.util.ObjectsCompat;

import java.util.List;

public final class GenericQueueEntity {
  private String entityReferenceId;

  private String identifier;

  /**
   * Stored alongside identifierTypeEnumValue, and equals compares both, so a matching enum with a
   * different raw string still makes two entities unequal.
   */
  private QueueEntityIdTypeEnum identifierType;

  private String identifierTypeEnumValue;

  /**
   * Follows the same rule as identifierType: the enum and its raw string value must both match.
   */
  private QueueEntitySubtypeEnum queueEntitySubtype;

  private String queueEntitySubtypeEnumValue;

  /**
   * Compared with Double.equals, so NaN matches NaN but 0.0 and -0.0 do not match; hashCode
   * appends text such as "1500.0".
   */
  private Double durationInMs;

  private String title;

  private String subTitle;

  private ImageMetadata imageMetadata;

  private RatingEnum rating;

  private TrackAlbum album;

  private String concatenatedArtistName;

  /**
   * Compared with List.equals, so the same artists in a different order make two entities unequal.
   */
  private List<TrackArtist> artists;

  /**
   * This and the other Boolean flags are boxed, so null, TRUE and FALSE are three separate values
   * for equality, and null does not match FALSE.
   */
  private Boolean hasLyrics;

  private CuePoints cuePoints;

  private QueueEntityCapability capabilities;

  private PlaybackAssetSource playbackAssetSource;

  /**
   * Here this is a list of MetricsContextTuple values compared in order, unlike EntityReference,
   * where metricsContext is a single String.
   */
  private List<MetricsContextTuple> metricsContext;

  private ClientMetricsInfo clientMetricsInfo;

  private MetricsSpecEnum metricsSpec;

  private List<ContentEncodingEnum> availableContentEncodings;

  private String playableAsin;

  private List<String> libraryObjectIds;

  private Boolean isPurchased;

  private Boolean isInstantImport;

  private Boolean isUploaded;

  private ParentalControls parentalControls;

  /**
   * Elements are matched with FixedSizeImage.equals, which compares file format, height, width and
   * URL.
   */
  private List<FixedSizeImage> backgroundArtistImages;

  public String getEntityReferenceId() {
    return entityReferenceId;
  }

  public String getIdentifier() {
    return identifier;
  }

  public QueueEntityIdTypeEnum getIdentifierType() {
    return identifierType;
  }

  public String getIdentifierTypeEnumValue() {
    return identifierTypeEnumValue;
  }

  public QueueEntitySubtypeEnum getQueueEntitySubtype() {
    return queueEntitySubtype;
  }

  public String getQueueEntitySubtypeEnumValue() {
    return queueEntitySubtypeEnumValue;
  }

  public Double getDurationInMs() {
    return durationInMs;
  }

  public String getTitle() {
    return title;
  }

  public String getSubTitle() {
    return subTitle;
  }

  public ImageMetadata getImageMetadata() {
    return imageMetadata;
  }

  public RatingEnum getRating() {
    return rating;
  }

  public TrackAlbum getAlbum() {
    return album;
  }

  public String getConcatenatedArtistName() {
    return concatenatedArtistName;
  }

  public List<TrackArtist> getArtists() {
    return artists;
  }

  public Boolean getHasLyrics() {
    return hasLyrics;
  }

  public CuePoints getCuePoints() {
    return cuePoints;
  }

  public QueueEntityCapability getCapabilities() {
    return capabilities;
  }

  public PlaybackAssetSource getPlaybackAssetSource() {
    return playbackAssetSource;
  }

  public List<MetricsContextTuple> getMetricsContext() {
    return metricsContext;
  }

  public ClientMetricsInfo getClientMetricsInfo() {
    return clientMetricsInfo;
  }

  public MetricsSpecEnum getMetricsSpec() {
    return metricsSpec;
  }

  public List<ContentEncodingEnum> getAvailableContentEncodings() {
    return availableContentEncodings;
  }

  public String getPlayableAsin() {
    return playableAsin;
  }

  public List<String> getLibraryObjectIds() {
    return libraryObjectIds;
  }

  public Boolean getIsPurchased() {
    return isPurchased;
  }

  public Boolean getIsInstantImport() {
    return isInstantImport;
  }

  public Boolean getIsUploaded() {
    return isUploaded;
  }

  public ParentalControls getParentalControls() {
    return parentalControls;
  }

  public List<FixedSizeImage> getBackgroundArtistImages() {
    return backgroundArtistImages;
  }

  @Override
  public boolean equals(Object obj) {
    if (this == obj) return true;
    // Because the class is final, the getClass check matches only other GenericQueueEntity
    // instances.
    if (obj == null || getClass() != obj.getClass()) return false;
    GenericQueueEntity that = (GenericQueueEntity) obj;
    // Stops at the first field that differs. ObjectsCompat.equals treats two nulls as equal and
    // treats null against a value as different.
    return ObjectsCompat.equals(getEntityReferenceId(), that.getEntityReferenceId()) &&
        ObjectsCompat.equals(getIdentifier(), that.getIdentifier()) &&
        ObjectsCompat.equals(getIdentifierType(), that.getIdentifierType()) &&
        ObjectsCompat.equals(getIdentifierTypeEnumValue(), that.getIdentifierTypeEnumValue()) &&
        ObjectsCompat.equals(getQueueEntitySubtype(), that.getQueueEntitySubtype()) &&
        ObjectsCompat.equals(getQueueEntitySubtypeEnumValue(), that.getQueueEntitySubtypeEnumValue()) &&
        ObjectsCompat.equals(getDurationInMs(), that.getDurationInMs()) &&
        ObjectsCompat.equals(getTitle(), that.getTitle()) &&
        ObjectsCompat.equals(getSubTitle(), that.getSubTitle()) &&
        ObjectsCompat.equals(getImageMetadata(), that.getImageMetadata()) &&
        ObjectsCompat.equals(getRating(), that.getRating()) &&
        ObjectsCompat.equals(getAlbum(), that.getAlbum()) &&
        ObjectsCompat.equals(getConcatenatedArtistName(), that.getConcatenatedArtistName()) &&
        ObjectsCompat.equals(getArtists(), that.getArtists()) &&
        ObjectsCompat.equals(getHasLyrics(), that.getHasLyrics()) &&
        ObjectsCompat.equals(getCuePoints(), that.getCuePoints()) &&
        ObjectsCompat.equals(getCapabilities(), that.getCapabilities()) &&
        ObjectsCompat.equals(getPlaybackAssetSource(), that.getPlaybackAssetSource()) &&
        ObjectsCompat.equals(getMetricsContext(), that.getMetricsContext()) &&
        ObjectsCompat.equals(getClientMetricsInfo(), that.getClientMetricsInfo()) &&
        ObjectsCompat.equals(getMetricsSpec(), that.getMetricsSpec()) &&
        ObjectsCompat.equals(getAvailableContentEncodings(), that.getAvailableContentEncodings()) &&
        ObjectsCompat.equals(getPlayableAsin(), that.getPlayableAsin()) &&
        ObjectsCompat.equals(getLibraryObjectIds(), that.getLibraryObjectIds()) &&
        ObjectsCompat.equals(getIsPurchased(), that.getIsPurchased()) &&
        ObjectsCompat.equals(getIsInstantImport(), that.getIsInstantImport()) &&
        ObjectsCompat.equals(getIsUploaded(), that.getIsUploaded()) &&
        ObjectsCompat.equals(getParentalControls(), that.getParentalControls()) &&
        ObjectsCompat.equals(getBackgroundArtistImages(), that.getBackgroundArtistImages());
  }

  @Override
  public int hashCode() {
    // Joins the text of every field, with nulls written as "null", and hashes the result. Distinct
    // entities can collide: title "ab" with subTitle "c" gives the same text as title "a" with
    // subTitle "bc", and equals then tells them apart.
    return new StringBuilder()
      .append(getEntityReferenceId())
      .append(getIdentifier())
      .append(getIdentifierType())
      .append(getIdentifierTypeEnumValue())
      .append(getQueueEntitySubtype())
      .append(getQueueEntitySubtypeEnumValue())
      .append(getDurationInMs())
      .append(getTitle())
      .append(getSubTitle())
      .append(getImageMetadata())
      .append(getRating())
      .append(getAlbum())
      .append(getConcatenatedArtistName())
      .append(getArtists())
      .append(getHasLyrics())
      .append(getCuePoints())
      .append(getCapabilities())
      .append(getPlaybackAssetSource())
      .append(getMetricsContext())
      .append(getClientMetricsInfo())
      .append(getMetricsSpec())
      .append(getAvailableContentEncodings())
      .append(getPlayableAsin())
      .append(getLibraryObjectIds())
      .append(getIsPurchased())
      .append(getIsInstantImport())
      .append(getIsUploaded())
      .append(getParentalControls())
      .append(getBackgroundArtistImages())
      .toString()
      .hashCode();
  }

  /**
   * A single Builder object implements every step interface, so one instance can be handed out
   * typed as any stage of construction.
   */
  public static class Builder implements EntityReferenceIdStep, IdentifierStep, IdentifierTypeStep, TitleStep, ImageMetadataStep, ArtistsStep, CapabilitiesStep, MetricsContextStep, AvailableContentEncodingsStep, LibraryObjectIdsStep, BackgroundArtistImagesStep, BuildStep {
  }

  public interface EntityReferenceIdStep {
  }

  public interface IdentifierStep {
  }

  public interface IdentifierTypeStep {
  }

  public interface TitleStep {
  }

  public interface ImageMetadataStep {
  }

  public interface ArtistsStep {
  }

  public interface CapabilitiesStep {
  }

  public interface MetricsContextStep {
  }

  public interface AvailableContentEncodingsStep {
  }

  public interface LibraryObjectIdsStep {
  }

  public interface BackgroundArtistImagesStep {
  }

  /**
   * BuildStep is the final stage type; in EntityReference and FixedSizeImage, build() and the
   * optional setters sit on this stage.
   */
  public interface BuildStep {
  }

  /**
   * CopyOfBuilder is a non-static inner class, so it can only be created through an existing
   * GenericQueueEntity, as in entity.new CopyOfBuilder().
   */
  public final class CopyOfBuilder extends Builder {
  }

}
