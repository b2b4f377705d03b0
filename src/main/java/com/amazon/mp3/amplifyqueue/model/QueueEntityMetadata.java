/*
 * Holds the metadata for one queue item as an immutable Amplify Model, indexed by customerId,
 * queueId and its own id. Instances come only from Builder.build(), because the constructor is
 * private. builder() returns a chain of step interfaces that requires customerId, queueId,
 * identifier, identifierType, artists, availableContentEncodings, createdAt and updatedAt, in that
 * order, before the optional setters and build() can be reached. The static QueryField constants
 * name each stored field for query predicates. copyOfBuilder() fills a builder with every current
 * value so that a changed copy can be built; equals, hashCode and toString each cover all
 * twenty-four fields.
 */
package com.amazon.mp3.amplifyqueue.model;

import static com.amplifyframework.core.model.query.predicate.QueryField.field;

import androidx.core.util.ObjectsCompat;

import com.amplifyframework.core.model.Model;
import com.amplifyframework.core.model.annotations.Index;
import com.amplifyframework.core.model.annotations.ModelConfig;
import com.amplifyframework.core.model.annotations.ModelField;
import com.amplifyframework.core.model.query.predicate.QueryField;
import com.amplifyframework.core.model.temporal.Temporal;

import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * The plural name is the same string as the model name. The index lists customerId, queueId and id
 * in that order, and its name is the literal string given here.
 */
@ModelConfig(pluralName = "QueueEntityMetadata")
@Index(name = "undefined", fields = {"customerId","queueId","id"})
public final class QueueEntityMetadata implements Model {
  // Each QueryField pairs the model name with one field name for use in predicates such as
  // ID.eq(value). The field strings must match the Java field names declared below, or a predicate
  // will refer to a field the model does not have.
  public static final QueryField ID = field("QueueEntityMetadata", "id");
  public static final QueryField CUSTOMER_ID = field("QueueEntityMetadata", "customerId");
  public static final QueryField QUEUE_ID = field("QueueEntityMetadata", "queueId");
  public static final QueryField IDENTIFIER = field("QueueEntityMetadata", "identifier");
  public static final QueryField IDENTIFIER_TYPE = field("QueueEntityMetadata", "identifierType");
  public static final QueryField IDENTIFIER_TYPE_ENUM_VALUE = field("QueueEntityMetadata", "identifierTypeEnumValue");
  public static final QueryField QUEUE_ENTITY_SUBTYPE = field("QueueEntityMetadata", "queueEntitySubtype");
  public static final QueryField QUEUE_ENTITY_SUBTYPE_ENUM_VALUE = field("QueueEntityMetadata", "queueEntitySubtypeEnumValue");
  public static final QueryField DURATION_IN_MS = field("QueueEntityMetadata", "durationInMs");
  public static final QueryField TITLE = field("QueueEntityMetadata", "title");
  public static final QueryField SUB_TITLE = field("QueueEntityMetadata", "subTitle");
  public static final QueryField IMAGE_METADATA = field("QueueEntityMetadata", "imageMetadata");
  public static final QueryField PARENTAL_CONTROLS = field("QueueEntityMetadata", "parentalControls");
  public static final QueryField ALBUM = field("QueueEntityMetadata", "album");
  public static final QueryField CONCATENATED_ARTIST_NAME = field("QueueEntityMetadata", "concatenatedArtistName");
  public static final QueryField ARTISTS = field("QueueEntityMetadata", "artists");
  public static final QueryField HAS_LYRICS = field("QueueEntityMetadata", "hasLyrics");
  public static final QueryField CUE_POINTS = field("QueueEntityMetadata", "cuePoints");
  public static final QueryField PLAYBACK_ASSET_SOURCE = field("QueueEntityMetadata", "playbackAssetSource");
  public static final QueryField RATING = field("QueueEntityMetadata", "rating");
  public static final QueryField AVAILABLE_CONTENT_ENCODINGS = field("QueueEntityMetadata", "availableContentEncodings");
  public static final QueryField PLAYABLE_ASIN = field("QueueEntityMetadata", "playableAsin");
  // createdAt and updatedAt are ordinary required values here. The builder demands both, and
  // nothing in this class fills them in automatically.
  public static final QueryField CREATED_AT = field("QueueEntityMetadata", "createdAt");
  public static final QueryField UPDATED_AT = field("QueueEntityMetadata", "updatedAt");
  // The schema requires id, but the builder treats it as optional: build() supplies a random UUID
  // when none was set.
  private final @ModelField(targetType="ID", isRequired = true) String id;
  private final @ModelField(targetType="ID", isRequired = true) String customerId;
  private final @ModelField(targetType="ID", isRequired = true) String queueId;
  private final @ModelField(targetType="ID", isRequired = true) String identifier;
  // identifierType is required, while the String identifierTypeEnumValue beside it is optional.
  // Neither is derived from the other anywhere in this class, so each must be set on its own.
  private final @ModelField(targetType="QueueEntityIdTypeEnum", isRequired = true) QueueEntityIdTypeEnum identifierType;
  private final @ModelField(targetType="String") String identifierTypeEnumValue;
  // The subtype enum and the String queueEntitySubtypeEnumValue are both optional. Like the
  // identifier pair, they are stored independently of each other.
  private final @ModelField(targetType="QueueEntitySubtypeEnum") QueueEntitySubtypeEnum queueEntitySubtype;
  private final @ModelField(targetType="String") String queueEntitySubtypeEnumValue;
  // The schema type Float is held in a Java Double. Null means no duration was supplied.
  private final @ModelField(targetType="Float") Double durationInMs;
  private final @ModelField(targetType="String") String title;
  private final @ModelField(targetType="String") String subTitle;
  private final @ModelField(targetType="ImageMetadata") ImageMetadata imageMetadata;
  private final @ModelField(targetType="ParentalControls") ParentalControls parentalControls;
  private final @ModelField(targetType="TrackAlbum") TrackAlbum album;
  private final @ModelField(targetType="String") String concatenatedArtistName;
  // Both lists, this one and availableContentEncodings, are required. The builder checks only that
  // the list reference is non-null, so an empty list passes. The reference passed in is stored as
  // it is; no copy is made along the way.
  private final @ModelField(targetType="TrackArtist", isRequired = true) List<TrackArtist> artists;
  private final @ModelField(targetType="Boolean") Boolean hasLyrics;
  private final @ModelField(targetType="CuePoints") CuePoints cuePoints;
  private final @ModelField(targetType="PlaybackAssetSource") PlaybackAssetSource playbackAssetSource;
  private final @ModelField(targetType="RatingEnum") RatingEnum rating;
  private final @ModelField(targetType="ContentEncodingEnum", isRequired = true) List<ContentEncodingEnum> availableContentEncodings;
  private final @ModelField(targetType="String") String playableAsin;
  // AWSDateTime values are held as Amplify Temporal.DateTime objects.
  private final @ModelField(targetType="AWSDateTime", isRequired = true) Temporal.DateTime createdAt;
  private final @ModelField(targetType="AWSDateTime", isRequired = true) Temporal.DateTime updatedAt;
  public String getId() {
      return id;
  }
  
  public String getCustomerId() {
      return customerId;
  }
  
  public String getQueueId() {
      return queueId;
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
  
  public ParentalControls getParentalControls() {
      return parentalControls;
  }
  
  public TrackAlbum getAlbum() {
      return album;
  }
  
  public String getConcatenatedArtistName() {
      return concatenatedArtistName;
  }
  
  // Returns the same list object the builder was given, not a copy, so a change made through this
  // reference is seen by the record too.
  public List<TrackArtist> getArtists() {
      return artists;
  }
  
  // hasLyrics is a boxed Boolean, so it can be null as well as true or false. Unboxing it into a
  // boolean without a null check throws NullPointerException.
  public Boolean getHasLyrics() {
      return hasLyrics;
  }
  
  public CuePoints getCuePoints() {
      return cuePoints;
  }
  
  public PlaybackAssetSource getPlaybackAssetSource() {
      return playbackAssetSource;
  }
  
  public RatingEnum getRating() {
      return rating;
  }
  
  public List<ContentEncodingEnum> getAvailableContentEncodings() {
      return availableContentEncodings;
  }
  
  public String getPlayableAsin() {
      return playableAsin;
  }
  
  public Temporal.DateTime getCreatedAt() {
      return createdAt;
  }
  
  public Temporal.DateTime getUpdatedAt() {
      return updatedAt;
  }
  
  // Only Builder.build() calls this constructor. It performs no checks of its own, so every
  // non-null rule must already have been enforced by the step setters.
  private QueueEntityMetadata(String id, String customerId, String queueId, String identifier, QueueEntityIdTypeEnum identifierType, String identifierTypeEnumValue, QueueEntitySubtypeEnum queueEntitySubtype, String queueEntitySubtypeEnumValue, Double durationInMs, String title, String subTitle, ImageMetadata imageMetadata, ParentalControls parentalControls, TrackAlbum album, String concatenatedArtistName, List<TrackArtist> artists, Boolean hasLyrics, CuePoints cuePoints, PlaybackAssetSource playbackAssetSource, RatingEnum rating, List<ContentEncodingEnum> availableContentEncodings, String playableAsin, Temporal.DateTime createdAt, Temporal.DateTime updatedAt) {
    this.id = id;
    this.customerId = customerId;
    this.queueId = queueId;
    this.identifier = identifier;
    this.identifierType = identifierType;
    this.identifierTypeEnumValue = identifierTypeEnumValue;
    this.queueEntitySubtype = queueEntitySubtype;
    this.queueEntitySubtypeEnumValue = queueEntitySubtypeEnumValue;
    this.durationInMs = durationInMs;
    this.title = title;
    this.subTitle = subTitle;
    this.imageMetadata = imageMetadata;
    this.parentalControls = parentalControls;
    this.album = album;
    this.concatenatedArtistName = concatenatedArtistName;
    this.artists = artists;
    this.hasLyrics = hasLyrics;
    this.cuePoints = cuePoints;
    this.playbackAssetSource = playbackAssetSource;
    this.rating = rating;
    this.availableContentEncodings = availableContentEncodings;
    this.playableAsin = playableAsin;
    this.createdAt = createdAt;
    this.updatedAt = updatedAt;
  }
  
  @Override
   public boolean equals(Object obj) {
      if (this == obj) {
        return true;
      } else if(obj == null || getClass() != obj.getClass()) {
        return false;
      } else {
        QueueEntityMetadata queueEntityMetadata = (QueueEntityMetadata) obj;
        // ObjectsCompat.equals treats two nulls as equal, so optional fields left unset on both
        // sides match. The && chain stops at the first differing field. Lists compare element by
        // element in order, so the same two artists listed in reverse order make two records
        // unequal.
        return ObjectsCompat.equals(getId(), queueEntityMetadata.getId()) &&
                ObjectsCompat.equals(getCustomerId(), queueEntityMetadata.getCustomerId()) &&
                ObjectsCompat.equals(getQueueId(), queueEntityMetadata.getQueueId()) &&
                ObjectsCompat.equals(getIdentifier(), queueEntityMetadata.getIdentifier()) &&
                ObjectsCompat.equals(getIdentifierType(), queueEntityMetadata.getIdentifierType()) &&
                ObjectsCompat.equals(getIdentifierTypeEnumValue(), queueEntityMetadata.getIdentifierTypeEnumValue()) &&
                ObjectsCompat.equals(getQueueEntitySubtype(), queueEntityMetadata.getQueueEntitySubtype()) &&
                ObjectsCompat.equals(getQueueEntitySubtypeEnumValue(), queueEntityMetadata.getQueueEntitySubtypeEnumValue()) &&
                ObjectsCompat.equals(getDurationInMs(), queueEntityMetadata.getDurationInMs()) &&
                ObjectsCompat.equals(getTitle(), queueEntityMetadata.getTitle()) &&
                ObjectsCompat.equals(getSubTitle(), queueEntityMetadata.getSubTitle()) &&
                ObjectsCompat.equals(getImageMetadata(), queueEntityMetadata.getImageMetadata()) &&
                ObjectsCompat.equals(getParentalControls(), queueEntityMetadata.getParentalControls()) &&
                ObjectsCompat.equals(getAlbum(), queueEntityMetadata.getAlbum()) &&
                ObjectsCompat.equals(getConcatenatedArtistName(), queueEntityMetadata.getConcatenatedArtistName()) &&
                ObjectsCompat.equals(getArtists(), queueEntityMetadata.getArtists()) &&
                ObjectsCompat.equals(getHasLyrics(), queueEntityMetadata.getHasLyrics()) &&
                ObjectsCompat.equals(getCuePoints(), queueEntityMetadata.getCuePoints()) &&
                ObjectsCompat.equals(getPlaybackAssetSource(), queueEntityMetadata.getPlaybackAssetSource()) &&
                ObjectsCompat.equals(getRating(), queueEntityMetadata.getRating()) &&
                ObjectsCompat.equals(getAvailableContentEncodings(), queueEntityMetadata.getAvailableContentEncodings()) &&
                ObjectsCompat.equals(getPlayableAsin(), queueEntityMetadata.getPlayableAsin()) &&
                ObjectsCompat.equals(getCreatedAt(), queueEntityMetadata.getCreatedAt()) &&
                ObjectsCompat.equals(getUpdatedAt(), queueEntityMetadata.getUpdatedAt());
      }
   }
  
  @Override
   public int hashCode() {
    // Hashes the concatenated string forms of all fields, with null fields appended as the text
    // null. There is no separator, so title "ab" with subTitle "c" and title "a" with subTitle
    // "bc" produce the same text and the same hash. Such a collision is permitted, since only
    // equal objects are required to share a hash.
    return new StringBuilder()
      .append(getId())
      .append(getCustomerId())
      .append(getQueueId())
      .append(getIdentifier())
      .append(getIdentifierType())
      .append(getIdentifierTypeEnumValue())
      .append(getQueueEntitySubtype())
      .append(getQueueEntitySubtypeEnumValue())
      .append(getDurationInMs())
      .append(getTitle())
      .append(getSubTitle())
      .append(getImageMetadata())
      .append(getParentalControls())
      .append(getAlbum())
      .append(getConcatenatedArtistName())
      .append(getArtists())
      .append(getHasLyrics())
      .append(getCuePoints())
      .append(getPlaybackAssetSource())
      .append(getRating())
      .append(getAvailableContentEncodings())
      .append(getPlayableAsin())
      .append(getCreatedAt())
      .append(getUpdatedAt())
      .toString()
      .hashCode();
  }
  
  @Override
   public String toString() {
    // String.valueOf turns a null field into the text null instead of throwing. Every field is
    // separated by ", " except the last, which is followed directly by the closing brace.
    return new StringBuilder()
      .append("QueueEntityMetadata {")
      .append("id=" + String.valueOf(getId()) + ", ")
      .append("customerId=" + String.valueOf(getCustomerId()) + ", ")
      .append("queueId=" + String.valueOf(getQueueId()) + ", ")
      .append("identifier=" + String.valueOf(getIdentifier()) + ", ")
      .append("identifierType=" + String.valueOf(getIdentifierType()) + ", ")
      .append("identifierTypeEnumValue=" + String.valueOf(getIdentifierTypeEnumValue()) + ", ")
      .append("queueEntitySubtype=" + String.valueOf(getQueueEntitySubtype()) + ", ")
      .append("queueEntitySubtypeEnumValue=" + String.valueOf(getQueueEntitySubtypeEnumValue()) + ", ")
      .append("durationInMs=" + String.valueOf(getDurationInMs()) + ", ")
      .append("title=" + String.valueOf(getTitle()) + ", ")
      .append("subTitle=" + String.valueOf(getSubTitle()) + ", ")
      .append("imageMetadata=" + String.valueOf(getImageMetadata()) + ", ")
      .append("parentalControls=" + String.valueOf(getParentalControls()) + ", ")
      .append("album=" + String.valueOf(getAlbum()) + ", ")
      .append("concatenatedArtistName=" + String.valueOf(getConcatenatedArtistName()) + ", ")
      .append("artists=" + String.valueOf(getArtists()) + ", ")
      .append("hasLyrics=" + String.valueOf(getHasLyrics()) + ", ")
      .append("cuePoints=" + String.valueOf(getCuePoints()) + ", ")
      .append("playbackAssetSource=" + String.valueOf(getPlaybackAssetSource()) + ", ")
      .append("rating=" + String.valueOf(getRating()) + ", ")
      .append("availableContentEncodings=" + String.valueOf(getAvailableContentEncodings()) + ", ")
      .append("playableAsin=" + String.valueOf(getPlayableAsin()) + ", ")
      .append("createdAt=" + String.valueOf(getCreatedAt()) + ", ")
      .append("updatedAt=" + String.valueOf(getUpdatedAt()))
      .append("}")
      .toString();
  }
  
  // Returns a new Builder typed as its first step, so the compiler offers only customerId(). Each
  // later step interface exposes one setter and returns the next step, ending at BuildStep.
  public static CustomerIdStep builder() {
      return new Builder();
  }
  
  // Passes every field, id included, into a new CopyOfBuilder. Because id is already set, build()
  // reuses it, and the result equals this record unless a setter is called first.
  public CopyOfBuilder copyOfBuilder() {
    return new CopyOfBuilder(id,
      customerId,
      queueId,
      identifier,
      identifierType,
      identifierTypeEnumValue,
      queueEntitySubtype,
      queueEntitySubtypeEnumValue,
      durationInMs,
      title,
      subTitle,
      imageMetadata,
      parentalControls,
      album,
      concatenatedArtistName,
      artists,
      hasLyrics,
      cuePoints,
      playbackAssetSource,
      rating,
      availableContentEncodings,
      playableAsin,
      createdAt,
      updatedAt);
  }
  // These interfaces fix the required order: customerId, queueId, identifier, identifierType,
  // artists, availableContentEncodings, createdAt, updatedAt. Changing what one step returns
  // changes the call order that every caller must follow.
  public interface CustomerIdStep {
    QueueIdStep customerId(String customerId);
  }
  

  public interface QueueIdStep {
    IdentifierStep queueId(String queueId);
  }
  

  public interface IdentifierStep {
    IdentifierTypeStep identifier(String identifier);
  }
  

  public interface IdentifierTypeStep {
    ArtistsStep identifierType(QueueEntityIdTypeEnum identifierType);
  }
  

  public interface ArtistsStep {
    AvailableContentEncodingsStep artists(List<TrackArtist> artists);
  }
  

  public interface AvailableContentEncodingsStep {
    CreatedAtStep availableContentEncodings(List<ContentEncodingEnum> availableContentEncodings);
  }
  

  public interface CreatedAtStep {
    UpdatedAtStep createdAt(Temporal.DateTime createdAt);
  }
  

  public interface UpdatedAtStep {
    BuildStep updatedAt(Temporal.DateTime updatedAt);
  }
  

  // This step is reached only after all eight required values are set. It offers build() plus
  // setters for id and every optional field. Each setter returns BuildStep, so they can be chained
  // in any order and repeated, with the last value taking effect.
  public interface BuildStep {
    QueueEntityMetadata build();
    BuildStep id(String id);
    BuildStep identifierTypeEnumValue(String identifierTypeEnumValue);
    BuildStep queueEntitySubtype(QueueEntitySubtypeEnum queueEntitySubtype);
    BuildStep queueEntitySubtypeEnumValue(String queueEntitySubtypeEnumValue);
    BuildStep durationInMs(Double durationInMs);
    BuildStep title(String title);
    BuildStep subTitle(String subTitle);
    BuildStep imageMetadata(ImageMetadata imageMetadata);
    BuildStep parentalControls(ParentalControls parentalControls);
    BuildStep album(TrackAlbum album);
    BuildStep concatenatedArtistName(String concatenatedArtistName);
    BuildStep hasLyrics(Boolean hasLyrics);
    BuildStep cuePoints(CuePoints cuePoints);
    BuildStep playbackAssetSource(PlaybackAssetSource playbackAssetSource);
    BuildStep rating(RatingEnum rating);
    BuildStep playableAsin(String playableAsin);
  }
  

  // A single mutable object implements every step interface, and each setter returns this, typed
  // as the next step. The order is enforced only through the return type of builder(). A Builder
  // created with new Builder() exposes build() immediately, and build() does not re-check the
  // required fields.
  public static class Builder implements CustomerIdStep, QueueIdStep, IdentifierStep, IdentifierTypeStep, ArtistsStep, AvailableContentEncodingsStep, CreatedAtStep, UpdatedAtStep, BuildStep {
    private String id;
    private String customerId;
    private String queueId;
    private String identifier;
    private QueueEntityIdTypeEnum identifierType;
    private List<TrackArtist> artists;
    private List<ContentEncodingEnum> availableContentEncodings;
    private Temporal.DateTime createdAt;
    private Temporal.DateTime updatedAt;
    private String identifierTypeEnumValue;
    private QueueEntitySubtypeEnum queueEntitySubtype;
    private String queueEntitySubtypeEnumValue;
    private Double durationInMs;
    private String title;
    private String subTitle;
    private ImageMetadata imageMetadata;
    private ParentalControls parentalControls;
    private TrackAlbum album;
    private String concatenatedArtistName;
    private Boolean hasLyrics;
    private CuePoints cuePoints;
    private PlaybackAssetSource playbackAssetSource;
    private RatingEnum rating;
    private String playableAsin;
    /**
     * Starts with every field null; the required fields are then filled by the step setters.
     */
    public Builder() {
      
    }
    
    /**
     * Private, and used only by CopyOfBuilder, so that a builder can start from an existing
     * record's values without running the setters' null checks again.
     */
    private Builder(String id, String customerId, String queueId, String identifier, QueueEntityIdTypeEnum identifierType, String identifierTypeEnumValue, QueueEntitySubtypeEnum queueEntitySubtype, String queueEntitySubtypeEnumValue, Double durationInMs, String title, String subTitle, ImageMetadata imageMetadata, ParentalControls parentalControls, TrackAlbum album, String concatenatedArtistName, List<TrackArtist> artists, Boolean hasLyrics, CuePoints cuePoints, PlaybackAssetSource playbackAssetSource, RatingEnum rating, List<ContentEncodingEnum> availableContentEncodings, String playableAsin, Temporal.DateTime createdAt, Temporal.DateTime updatedAt) {
      this.id = id;
      this.customerId = customerId;
      this.queueId = queueId;
      this.identifier = identifier;
      this.identifierType = identifierType;
      this.identifierTypeEnumValue = identifierTypeEnumValue;
      this.queueEntitySubtype = queueEntitySubtype;
      this.queueEntitySubtypeEnumValue = queueEntitySubtypeEnumValue;
      this.durationInMs = durationInMs;
      this.title = title;
      this.subTitle = subTitle;
      this.imageMetadata = imageMetadata;
      this.parentalControls = parentalControls;
      this.album = album;
      this.concatenatedArtistName = concatenatedArtistName;
      this.artists = artists;
      this.hasLyrics = hasLyrics;
      this.cuePoints = cuePoints;
      this.playbackAssetSource = playbackAssetSource;
      this.rating = rating;
      this.availableContentEncodings = availableContentEncodings;
      this.playableAsin = playableAsin;
      this.createdAt = createdAt;
      this.updatedAt = updatedAt;
    }
    
    @Override
     public QueueEntityMetadata build() {
        // A missing id becomes a new random UUID string on each call. Calling build() twice on a
        // builder without an id therefore yields two records with different ids. An id that was
        // set, as it is by copyOfBuilder, is reused.
        String id = this.id != null ? this.id : UUID.randomUUID().toString();
        
        // Fields are passed positionally, in the same order as the constructor's parameters. Two
        // adjacent String arguments swapped by mistake would still compile and would silently
        // exchange those fields.
        return new QueueEntityMetadata(
          id,
          customerId,
          queueId,
          identifier,
          identifierType,
          identifierTypeEnumValue,
          queueEntitySubtype,
          queueEntitySubtypeEnumValue,
          durationInMs,
          title,
          subTitle,
          imageMetadata,
          parentalControls,
          album,
          concatenatedArtistName,
          artists,
          hasLyrics,
          cuePoints,
          playbackAssetSource,
          rating,
          availableContentEncodings,
          playableAsin,
          createdAt,
          updatedAt);
    }
    
    @Override
     public QueueIdStep customerId(String customerId) {
        // Objects.requireNonNull throws NullPointerException on null, so a required value cannot
        // be skipped by passing null. An empty string still passes the check.
        Objects.requireNonNull(customerId);
        this.customerId = customerId;
        return this;
    }
    
    @Override
     public IdentifierStep queueId(String queueId) {
        Objects.requireNonNull(queueId);
        this.queueId = queueId;
        return this;
    }
    
    @Override
     public IdentifierTypeStep identifier(String identifier) {
        Objects.requireNonNull(identifier);
        this.identifier = identifier;
        return this;
    }
    
    @Override
     public ArtistsStep identifierType(QueueEntityIdTypeEnum identifierType) {
        Objects.requireNonNull(identifierType);
        this.identifierType = identifierType;
        return this;
    }
    
    @Override
     public AvailableContentEncodingsStep artists(List<TrackArtist> artists) {
        // Checks only the list reference. An empty list or null elements are accepted, and the
        // caller's own list object is what gets stored.
        Objects.requireNonNull(artists);
        this.artists = artists;
        return this;
    }
    
    @Override
     public CreatedAtStep availableContentEncodings(List<ContentEncodingEnum> availableContentEncodings) {
        Objects.requireNonNull(availableContentEncodings);
        this.availableContentEncodings = availableContentEncodings;
        return this;
    }
    
    @Override
     public UpdatedAtStep createdAt(Temporal.DateTime createdAt) {
        // Neither timestamp is compared with the other, so createdAt may be later than updatedAt
        // as far as this builder is concerned.
        Objects.requireNonNull(createdAt);
        this.createdAt = createdAt;
        return this;
    }
    
    @Override
     public BuildStep updatedAt(Temporal.DateTime updatedAt) {
        Objects.requireNonNull(updatedAt);
        this.updatedAt = updatedAt;
        return this;
    }
    
    /**
     * WARNING: Do not set ID when creating a new object. Leave this blank and one will be auto generated for you.
     * This should only be set when referring to an already existing object.
     * @param id id
     * @return Current Builder instance, for fluent method chaining
     */
    public BuildStep id(String id) {
        // Unlike the required setters, this accepts null, which simply leaves build() to generate
        // a fresh id.
        this.id = id;
        return this;
    }
    
    @Override
     public BuildStep identifierTypeEnumValue(String identifierTypeEnumValue) {
        // The optional setters accept null without complaint. On a CopyOfBuilder, passing null
        // clears a value carried over from the source record.
        this.identifierTypeEnumValue = identifierTypeEnumValue;
        return this;
    }
    
    @Override
     public BuildStep queueEntitySubtype(QueueEntitySubtypeEnum queueEntitySubtype) {
        this.queueEntitySubtype = queueEntitySubtype;
        return this;
    }
    
    @Override
     public BuildStep queueEntitySubtypeEnumValue(String queueEntitySubtypeEnumValue) {
        this.queueEntitySubtypeEnumValue = queueEntitySubtypeEnumValue;
        return this;
    }
    
    @Override
     public BuildStep durationInMs(Double durationInMs) {
        // Any Double is stored as given, including negative values or NaN; no range check happens
        // here.
        this.durationInMs = durationInMs;
        return this;
    }
    
    @Override
     public BuildStep title(String title) {
        this.title = title;
        return this;
    }
    
    @Override
     public BuildStep subTitle(String subTitle) {
        this.subTitle = subTitle;
        return this;
    }
    
    @Override
     public BuildStep imageMetadata(ImageMetadata imageMetadata) {
        this.imageMetadata = imageMetadata;
        return this;
    }
    
    @Override
     public BuildStep parentalControls(ParentalControls parentalControls) {
        this.parentalControls = parentalControls;
        return this;
    }
    
    @Override
     public BuildStep album(TrackAlbum album) {
        this.album = album;
        return this;
    }
    
    @Override
     public BuildStep concatenatedArtistName(String concatenatedArtistName) {
        this.concatenatedArtistName = concatenatedArtistName;
        return this;
    }
    
    @Override
     public BuildStep hasLyrics(Boolean hasLyrics) {
        this.hasLyrics = hasLyrics;
        return this;
    }
    
    @Override
     public BuildStep cuePoints(CuePoints cuePoints) {
        this.cuePoints = cuePoints;
        return this;
    }
    
    @Override
     public BuildStep playbackAssetSource(PlaybackAssetSource playbackAssetSource) {
        this.playbackAssetSource = playbackAssetSource;
        return this;
    }
    
    @Override
     public BuildStep rating(RatingEnum rating) {
        this.rating = rating;
        return this;
    }
    
    @Override
     public BuildStep playableAsin(String playableAsin) {
        this.playableAsin = playableAsin;
        return this;
    }
  }
  

  // An inner, non-static class with a private constructor, so it is created only through
  // copyOfBuilder() on an existing record. It inherits every Builder setter, including the
  // required-step ones, so any field can be replaced before build().
  public final class CopyOfBuilder extends Builder {
    private CopyOfBuilder(String id, String customerId, String queueId, String identifier, QueueEntityIdTypeEnum identifierType, String identifierTypeEnumValue, QueueEntitySubtypeEnum queueEntitySubtype, String queueEntitySubtypeEnumValue, Double durationInMs, String title, String subTitle, ImageMetadata imageMetadata, ParentalControls parentalControls, TrackAlbum album, String concatenatedArtistName, List<TrackArtist> artists, Boolean hasLyrics, CuePoints cuePoints, PlaybackAssetSource playbackAssetSource, RatingEnum rating, List<ContentEncodingEnum> availableContentEncodings, String playableAsin, Temporal.DateTime createdAt, Temporal.DateTime updatedAt) {
      // Delegates to the private Builder constructor, whose parameter order matches the model
      // constructor. Every value, including id, arrives already set.
      super(id, customerId, queueId, identifier, identifierType, identifierTypeEnumValue, queueEntitySubtype, queueEntitySubtypeEnumValue, durationInMs, title, subTitle, imageMetadata, parentalControls, album, concatenatedArtistName, artists, hasLyrics, cuePoints, playbackAssetSource, rating, availableContentEncodings, playableAsin, createdAt, updatedAt);
    }
  }
}
