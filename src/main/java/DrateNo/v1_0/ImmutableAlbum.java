package DrateNo.v1_0;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "Album", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Immutable
@SuppressFBWarnings
public final class ImmutableAlbum extends Album {
  private transient volatile InitShim initShim = new InitShim();
  @Generated(from = "Album", generator = "Immutables")
  private final class InitShim {
    private byte isFreeBuildStage = STAGE_UNINITIALIZED;
    private boolean isFree;
    private byte isExplicitBuildStage = STAGE_UNINITIALIZED;
    private boolean isExplicit;

    boolean isFree() {
      if (isFreeBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isFreeBuildStage == STAGE_UNINITIALIZED) {
        isFreeBuildStage = STAGE_INITIALIZING;
        this.isFree = ImmutableAlbum.super.isFree();
        isFreeBuildStage = STAGE_INITIALIZED;
      }
      return this.isFree;
    }

    void isFree(
        boolean isFree) {
      this.isFree = isFree;
      isFreeBuildStage = STAGE_INITIALIZED;
    }

    boolean isExplicit() {
      if (isExplicitBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isExplicitBuildStage == STAGE_UNINITIALIZED) {
        isExplicitBuildStage = STAGE_INITIALIZING;
        this.isExplicit = ImmutableAlbum.super.isExplicit();
        isExplicitBuildStage = STAGE_INITIALIZED;
      }
      return this.isExplicit;
    }

    void isExplicit(
        boolean isExplicit) {
      this.isExplicit = isExplicit;
      isExplicitBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (isFreeBuildStage == STAGE_INITIALIZING) attributes.add("isFree");
      if (isExplicitBuildStage == STAGE_INITIALIZING) attributes.add("isExplicit");
      return "Cannot build Album, attribute initializers form cycle " + attributes;
    }
  }

  private static final byte STAGE_INITIALIZING = -1;

  private static final byte STAGE_UNINITIALIZED = 0;

  private static final byte STAGE_INITIALIZED = 1;
  @Nullable
  private final String title;
  @Nullable
  private final Boolean isPrime;
  @Nullable
  private final Boolean isSonicRush;
  @Nullable
  private final Boolean isUnlimited;
  @Nullable
  private final String asin;
  @Nullable
  private final String albumArtworkUrl;
  @Nullable
  private final String artistName;
  @Nullable
  private final String artistAsin;
  @Nullable
  private final List<Track> albumTracks;
  @Nullable
  private final Date originalReleaseDate;
  @Nullable
  private final PlaymodeEligibility playmodeEligibility;
  @Nullable
  private final PlaybackSource source;
  private final boolean isFree;
  private final boolean isExplicit;

  private ImmutableAlbum(ImmutableAlbum.Builder builder) {
    this.title = builder.title;
    this.isPrime = builder.isPrime;
    this.isSonicRush = builder.isSonicRush;
    this.isUnlimited = builder.isUnlimited;
    this.asin = builder.asin;
    this.albumArtworkUrl = builder.albumArtworkUrl;
    this.artistName = builder.artistName;
    this.artistAsin = builder.artistAsin;
    this.albumTracks = builder.albumTracks == null ? null : createUnmodifiableList(true, builder.albumTracks);
    this.originalReleaseDate = builder.originalReleaseDate;
    this.playmodeEligibility = builder.playmodeEligibility;
    this.source = builder.source;
    if (builder.isFreeIsSet()) {
      initShim.isFree(builder.isFree);
    }
    if (builder.isExplicitIsSet()) {
      initShim.isExplicit(builder.isExplicit);
    }
    this.isFree = initShim.isFree();
    this.isExplicit = initShim.isExplicit();
    this.initShim = null;
  }

  private ImmutableAlbum(
      @Nullable String title,
      boolean isFree,
      @Nullable Boolean isPrime,
      @Nullable Boolean isSonicRush,
      @Nullable Boolean isUnlimited,
      boolean isExplicit,
      @Nullable String asin,
      @Nullable String albumArtworkUrl,
      @Nullable String artistName,
      @Nullable String artistAsin,
      @Nullable List<Track> albumTracks,
      @Nullable Date originalReleaseDate,
      @Nullable PlaymodeEligibility playmodeEligibility,
      @Nullable PlaybackSource source) {
    this.title = title;
    this.isFree = isFree;
    this.isPrime = isPrime;
    this.isSonicRush = isSonicRush;
    this.isUnlimited = isUnlimited;
    this.isExplicit = isExplicit;
    this.asin = asin;
    this.albumArtworkUrl = albumArtworkUrl;
    this.artistName = artistName;
    this.artistAsin = artistAsin;
    this.albumTracks = albumTracks;
    this.originalReleaseDate = originalReleaseDate;
    this.playmodeEligibility = playmodeEligibility;
    this.source = source;
    this.initShim = null;
  }


  /**
   * @return The value of the {@code title} attribute
   */
  @JsonProperty("title")
  @Nullable
  @Override
  public String title() {
    return title;
  }

  /**
   * @return The value of the {@code isFree} attribute
   */
  @JsonProperty("isFree")
  @Override
  public boolean isFree() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isFree()
        : this.isFree;
  }

  /**
   * @return The value of the {@code isPrime} attribute
   */
  @JsonProperty("isPrime")
  @Nullable
  @Override
  public Boolean isPrime() {
    return isPrime;
  }

  /**
   * @return The value of the {@code isSonicRush} attribute
   */
  @JsonProperty("isSonicRush")
  @Nullable
  @Override
  public Boolean isSonicRush() {
    return isSonicRush;
  }

  /**
   * @return The value of the {@code isUnlimited} attribute
   */
  @JsonProperty("isUnlimited")
  @Nullable
  @Override
  public Boolean isUnlimited() {
    return isUnlimited;
  }

  /**
   * @return The value of the {@code isExplicit} attribute
   */
  @JsonProperty("isExplicit")
  @Override
  public boolean isExplicit() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isExplicit()
        : this.isExplicit;
  }

  /**
   * @return The value of the {@code asin} attribute
   */
  @JsonProperty("asin")
  @Nullable
  @Override
  public String asin() {
    return asin;
  }

  /**
   * @return The value of the {@code albumArtworkUrl} attribute
   */
  @JsonProperty("albumArtworkUrl")
  @Nullable
  @Override
  public String albumArtworkUrl() {
    return albumArtworkUrl;
  }

  /**
   * @return The value of the {@code artistName} attribute
   */
  @JsonProperty("artistName")
  @Nullable
  @Override
  public String artistName() {
    return artistName;
  }

  /**
   * @return The value of the {@code artistAsin} attribute
   */
  @JsonProperty("artistAsin")
  @Nullable
  @Override
  public String artistAsin() {
    return artistAsin;
  }

  /**
   * @return The value of the {@code albumTracks} attribute
   */
  @JsonProperty("albumTracks")
  @Nullable
  @Override
  public List<Track> albumTracks() {
    return albumTracks;
  }

  /**
   * @return The value of the {@code originalReleaseDate} attribute
   */
  @JsonProperty("originalReleaseDate")
  @Nullable
  @Override
  public Date originalReleaseDate() {
    return originalReleaseDate;
  }

  /**
   * @return The value of the {@code playmodeEligibility} attribute
   */
  @JsonProperty("playmodeEligibility")
  @Nullable
  @Override
  public PlaymodeEligibility playmodeEligibility() {
    return playmodeEligibility;
  }

  /**
   * @return The value of the {@code source} attribute
   */
  @JsonProperty("source")
  @Nullable
  @Override
  public PlaybackSource source() {
    return source;
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link Album#title() title} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for title (can be null)
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAlbum withTitle(@Nullable String value) {
    if (equals(this.title, value)) return this;
    return new ImmutableAlbum(value, this.isFree, this.isPrime, this.isSonicRush, this.isUnlimited, this.isExplicit, this.asin, this.albumArtworkUrl, this.artistName, this.artistAsin, this.albumTracks, this.originalReleaseDate, this.playmodeEligibility, this.source);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Album#isFree() isFree} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isFree
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAlbum withIsFree(boolean value) {
    if (this.isFree == value) return this;
    return new ImmutableAlbum(this.title, value, this.isPrime, this.isSonicRush, this.isUnlimited, this.isExplicit, this.asin, this.albumArtworkUrl, this.artistName, this.artistAsin, this.albumTracks, this.originalReleaseDate, this.playmodeEligibility, this.source);
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link Album#isPrime() isPrime} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isPrime (can be null)
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAlbum withIsPrime(@Nullable Boolean value) {
    if (equals(this.isPrime, value)) return this;
    return new ImmutableAlbum(this.title, this.isFree, value, this.isSonicRush, this.isUnlimited, this.isExplicit, this.asin, this.albumArtworkUrl, this.artistName, this.artistAsin, this.albumTracks, this.originalReleaseDate, this.playmodeEligibility, this.source);
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link Album#isSonicRush() isSonicRush} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isSonicRush (can be null)
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAlbum withIsSonicRush(@Nullable Boolean value) {
    if (equals(this.isSonicRush, value)) return this;
    return new ImmutableAlbum(this.title, this.isFree, this.isPrime, value, this.isUnlimited, this.isExplicit, this.asin, this.albumArtworkUrl, this.artistName, this.artistAsin, this.albumTracks, this.originalReleaseDate, this.playmodeEligibility, this.source);
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link Album#isUnlimited() isUnlimited} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isUnlimited (can be null)
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAlbum withIsUnlimited(@Nullable Boolean value) {
    if (equals(this.isUnlimited, value)) return this;
    return new ImmutableAlbum(this.title, this.isFree, this.isPrime, this.isSonicRush, value, this.isExplicit, this.asin, this.albumArtworkUrl, this.artistName, this.artistAsin, this.albumTracks, this.originalReleaseDate, this.playmodeEligibility, this.source);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Album#isExplicit() isExplicit} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isExplicit
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAlbum withIsExplicit(boolean value) {
    if (this.isExplicit == value) return this;
    return new ImmutableAlbum(this.title, this.isFree, this.isPrime, this.isSonicRush, this.isUnlimited, value, this.asin, this.albumArtworkUrl, this.artistName, this.artistAsin, this.albumTracks, this.originalReleaseDate, this.playmodeEligibility, this.source);
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link Album#asin() asin} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for asin (can be null)
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAlbum withAsin(@Nullable String value) {
    if (equals(this.asin, value)) return this;
    return new ImmutableAlbum(this.title, this.isFree, this.isPrime, this.isSonicRush, this.isUnlimited, this.isExplicit, value, this.albumArtworkUrl, this.artistName, this.artistAsin, this.albumTracks, this.originalReleaseDate, this.playmodeEligibility, this.source);
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link Album#albumArtworkUrl() albumArtworkUrl} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for albumArtworkUrl (can be null)
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAlbum withAlbumArtworkUrl(@Nullable String value) {
    if (equals(this.albumArtworkUrl, value)) return this;
    return new ImmutableAlbum(this.title, this.isFree, this.isPrime, this.isSonicRush, this.isUnlimited, this.isExplicit, this.asin, value, this.artistName, this.artistAsin, this.albumTracks, this.originalReleaseDate, this.playmodeEligibility, this.source);
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link Album#artistName() artistName} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for artistName (can be null)
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAlbum withArtistName(@Nullable String value) {
    if (equals(this.artistName, value)) return this;
    return new ImmutableAlbum(this.title, this.isFree, this.isPrime, this.isSonicRush, this.isUnlimited, this.isExplicit, this.asin, this.albumArtworkUrl, value, this.artistAsin, this.albumTracks, this.originalReleaseDate, this.playmodeEligibility, this.source);
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link Album#artistAsin() artistAsin} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for artistAsin (can be null)
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAlbum withArtistAsin(@Nullable String value) {
    if (equals(this.artistAsin, value)) return this;
    return new ImmutableAlbum(this.title, this.isFree, this.isPrime, this.isSonicRush, this.isUnlimited, this.isExplicit, this.asin, this.albumArtworkUrl, this.artistName, value, this.albumTracks, this.originalReleaseDate, this.playmodeEligibility, this.source);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link Album#albumTracks() albumTracks}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAlbum withAlbumTracks(@Nullable Track... elements) {
    if (elements == null) return new ImmutableAlbum(this.title, this.isFree, this.isPrime, this.isSonicRush, this.isUnlimited, this.isExplicit, this.asin, this.albumArtworkUrl, this.artistName, this.artistAsin, null, this.originalReleaseDate, this.playmodeEligibility, this.source);
    List<Track> newValue = elements == null ? null : createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableAlbum(this.title, this.isFree, this.isPrime, this.isSonicRush, this.isUnlimited, this.isExplicit, this.asin, this.albumArtworkUrl, this.artistName, this.artistAsin, newValue, this.originalReleaseDate, this.playmodeEligibility, this.source);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link Album#albumTracks() albumTracks}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of albumTracks elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableAlbum withAlbumTracks(@Nullable Iterable<? extends Track> elements) {
    if (this.albumTracks == elements) return this;
    List<Track> newValue = elements == null ? null : createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableAlbum(this.title, this.isFree, this.isPrime, this.isSonicRush, this.isUnlimited, this.isExplicit, this.asin, this.albumArtworkUrl, this.artistName, this.artistAsin, newValue, this.originalReleaseDate, this.playmodeEligibility, this.source);
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link Album#originalReleaseDate() originalReleaseDate} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for originalReleaseDate (can be null)
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAlbum withOriginalReleaseDate(@Nullable Date value) {
    if (this.originalReleaseDate == value) return this;
    return new ImmutableAlbum(this.title, this.isFree, this.isPrime, this.isSonicRush, this.isUnlimited, this.isExplicit, this.asin, this.albumArtworkUrl, this.artistName, this.artistAsin, this.albumTracks, value, this.playmodeEligibility, this.source);
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link Album#playmodeEligibility() playmodeEligibility} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for playmodeEligibility (can be null)
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAlbum withPlaymodeEligibility(@Nullable PlaymodeEligibility value) {
    if (this.playmodeEligibility == value) return this;
    return new ImmutableAlbum(this.title, this.isFree, this.isPrime, this.isSonicRush, this.isUnlimited, this.isExplicit, this.asin, this.albumArtworkUrl, this.artistName, this.artistAsin, this.albumTracks, this.originalReleaseDate, value, this.source);
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link Album#source() source} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for source (can be null)
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableAlbum withSource(@Nullable PlaybackSource value) {
    if (this.source == value) return this;
    return new ImmutableAlbum(this.title, this.isFree, this.isPrime, this.isSonicRush, this.isUnlimited, this.isExplicit, this.asin, this.albumArtworkUrl, this.artistName, this.artistAsin, this.albumTracks, this.originalReleaseDate, this.playmodeEligibility, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableAlbum} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableAlbum
        && equalTo(0, (ImmutableAlbum) another);
  }

  private boolean equalTo(int synthetic, ImmutableAlbum another) {
    return equals(title, another.title)
        && isFree == another.isFree
        && equals(isPrime, another.isPrime)
        && equals(isSonicRush, another.isSonicRush)
        && equals(isUnlimited, another.isUnlimited)
        && isExplicit == another.isExplicit
        && equals(asin, another.asin)
        && equals(albumArtworkUrl, another.albumArtworkUrl)
        && equals(artistName, another.artistName)
        && equals(artistAsin, another.artistAsin)
        && equals(albumTracks, another.albumTracks)
        && equals(originalReleaseDate, another.originalReleaseDate)
        && equals(playmodeEligibility, another.playmodeEligibility)
        && equals(source, another.source);
  }

  /**
   * Computes a hash code from attributes: {@code title}, {@code isFree}, {@code isPrime}, {@code isSonicRush}, {@code isUnlimited}, {@code isExplicit}, {@code asin}, {@code albumArtworkUrl}, {@code artistName}, {@code artistAsin}, {@code albumTracks}, {@code originalReleaseDate}, {@code playmodeEligibility}, {@code source}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + hashCode(title);
    h += (h << 5) + (isFree ? 1231 : 1237);
    h += (h << 5) + hashCode(isPrime);
    h += (h << 5) + hashCode(isSonicRush);
    h += (h << 5) + hashCode(isUnlimited);
    h += (h << 5) + (isExplicit ? 1231 : 1237);
    h += (h << 5) + hashCode(asin);
    h += (h << 5) + hashCode(albumArtworkUrl);
    h += (h << 5) + hashCode(artistName);
    h += (h << 5) + hashCode(artistAsin);
    h += (h << 5) + hashCode(albumTracks);
    h += (h << 5) + hashCode(originalReleaseDate);
    h += (h << 5) + hashCode(playmodeEligibility);
    h += (h << 5) + hashCode(source);
    return h;
  }

  /**
   * Prints the immutable value {@code Album} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "Album{"
        + "title=" + title
        + ", isFree=" + isFree
        + ", isPrime=" + isPrime
        + ", isSonicRush=" + isSonicRush
        + ", isUnlimited=" + isUnlimited
        + ", isExplicit=" + isExplicit
        + ", asin=" + asin
        + ", albumArtworkUrl=" + albumArtworkUrl
        + ", artistName=" + artistName
        + ", artistAsin=" + artistAsin
        + ", albumTracks=" + albumTracks
        + ", originalReleaseDate=" + originalReleaseDate
        + ", playmodeEligibility=" + playmodeEligibility
        + ", source=" + source
        + "}";
  }

  /**
   * Construct a new immutable {@code Album} instance.
   * @param json A JSON-bind object
   * @return An immutable instance of Album
   */
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableAlbum fromJson(Json json) {
    ImmutableAlbum.Builder builder = ImmutableAlbum.builder();
    if (json.title != null) {
      builder.title(json.title);
    }
    if (json.isFreeIsSet) {
      builder.isFree(json.isFree);
    }
    if (json.isPrime != null) {
      builder.isPrime(json.isPrime);
    }
    if (json.isSonicRush != null) {
      builder.isSonicRush(json.isSonicRush);
    }
    if (json.isUnlimited != null) {
      builder.isUnlimited(json.isUnlimited);
    }
    if (json.isExplicitIsSet) {
      builder.isExplicit(json.isExplicit);
    }
    if (json.asin != null) {
      builder.asin(json.asin);
    }
    if (json.albumArtworkUrl != null) {
      builder.albumArtworkUrl(json.albumArtworkUrl);
    }
    if (json.artistName != null) {
      builder.artistName(json.artistName);
    }
    if (json.artistAsin != null) {
      builder.artistAsin(json.artistAsin);
    }
    if (json.albumTracks != null) {
      builder.addAllAlbumTracks(json.albumTracks);
    }
    if (json.originalReleaseDate != null) {
      builder.originalReleaseDate(json.originalReleaseDate);
    }
    if (json.playmodeEligibility != null) {
      builder.playmodeEligibility(json.playmodeEligibility);
    }
    if (json.source != null) {
      builder.source(json.source);
    }
    return builder.build();
  }


  /**
   * Creates an immutable copy of a {@link Album} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Album instance
   */
  public static ImmutableAlbum copyOf(Album instance) {
    if (instance instanceof ImmutableAlbum) {
      return (ImmutableAlbum) instance;
    }
    return ImmutableAlbum.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableAlbum ImmutableAlbum}.
   * @return A new ImmutableAlbum builder
   */
  public static ImmutableAlbum.Builder builder() {
    return new ImmutableAlbum.Builder();
  }


  /**
   * Builds instances of type {@link ImmutableAlbum ImmutableAlbum}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "Album", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long OPT_BIT_IS_FREE = 0x1L;
    private static final long OPT_BIT_IS_EXPLICIT = 0x2L;
    private long optBits;

    @Nullable
    private String title;
    private boolean isFree;
    @Nullable
    private Boolean isPrime;
    @Nullable
    private Boolean isSonicRush;
    @Nullable
    private Boolean isUnlimited;
    private boolean isExplicit;
    @Nullable
    private String asin;
    @Nullable
    private String albumArtworkUrl;
    @Nullable
    private String artistName;
    @Nullable
    private String artistAsin;
    private List<Track> albumTracks = null;
    @Nullable
    private Date originalReleaseDate;
    @Nullable
    private PlaymodeEligibility playmodeEligibility;
    @Nullable
    private PlaybackSource source;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code PlayableContent} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(PlayableContent instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code Album} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(Album instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      if (object instanceof PlayableContent) {
        PlayableContent instance = (PlayableContent) object;
        Boolean isSonicRushValue = instance.isSonicRush();
        if (isSonicRushValue != null) {
          isSonicRush(isSonicRushValue);
        }
        isExplicit(instance.isExplicit());
        Boolean isUnlimitedValue = instance.isUnlimited();
        if (isUnlimitedValue != null) {
          isUnlimited(isUnlimitedValue);
        }
        String titleValue = instance.title();
        if (titleValue != null) {
          title(titleValue);
        }
        isFree(instance.isFree());
        Boolean isPrimeValue = instance.isPrime();
        if (isPrimeValue != null) {
          isPrime(isPrimeValue);
        }
      }
      if (object instanceof Album) {
        Album instance = (Album) object;
        List<Track> albumTracksValue = instance.albumTracks();
        if (albumTracksValue != null) {
          addAllAlbumTracks(albumTracksValue);
        }
        String albumArtworkUrlValue = instance.albumArtworkUrl();
        if (albumArtworkUrlValue != null) {
          albumArtworkUrl(albumArtworkUrlValue);
        }
        PlaymodeEligibility playmodeEligibilityValue = instance.playmodeEligibility();
        if (playmodeEligibilityValue != null) {
          playmodeEligibility(playmodeEligibilityValue);
        }
        String asinValue = instance.asin();
        if (asinValue != null) {
          asin(asinValue);
        }
        String artistNameValue = instance.artistName();
        if (artistNameValue != null) {
          artistName(artistNameValue);
        }
        Date originalReleaseDateValue = instance.originalReleaseDate();
        if (originalReleaseDateValue != null) {
          originalReleaseDate(originalReleaseDateValue);
        }
        PlaybackSource sourceValue = instance.source();
        if (sourceValue != null) {
          source(sourceValue);
        }
        String artistAsinValue = instance.artistAsin();
        if (artistAsinValue != null) {
          artistAsin(artistAsinValue);
        }
      }
    }

    /**
     * Initializes the value for the {@link Album#title() title} attribute.
     * @param title The value for title (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("title")
    public final Builder title(@Nullable String title) {
      this.title = title;
      return this;
    }

    /**
     * Initializes the value for the {@link Album#isFree() isFree} attribute.
     * If not set, this attribute will have a default value as returned by the initializer of {@link Album#isFree() isFree}.
     * @param isFree The value for isFree
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isFree")
    public final Builder isFree(boolean isFree) {
      this.isFree = isFree;
      optBits |= OPT_BIT_IS_FREE;
      return this;
    }

    /**
     * Initializes the value for the {@link Album#isPrime() isPrime} attribute.
     * @param isPrime The value for isPrime (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isPrime")
    public final Builder isPrime(@Nullable Boolean isPrime) {
      this.isPrime = isPrime;
      return this;
    }

    /**
     * Initializes the value for the {@link Album#isSonicRush() isSonicRush} attribute.
     * @param isSonicRush The value for isSonicRush (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isSonicRush")
    public final Builder isSonicRush(@Nullable Boolean isSonicRush) {
      this.isSonicRush = isSonicRush;
      return this;
    }

    /**
     * Initializes the value for the {@link Album#isUnlimited() isUnlimited} attribute.
     * @param isUnlimited The value for isUnlimited (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isUnlimited")
    public final Builder isUnlimited(@Nullable Boolean isUnlimited) {
      this.isUnlimited = isUnlimited;
      return this;
    }

    /**
     * Initializes the value for the {@link Album#isExplicit() isExplicit} attribute.
     * If not set, this attribute will have a default value as returned by the initializer of {@link Album#isExplicit() isExplicit}.
     * @param isExplicit The value for isExplicit
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isExplicit")
    public final Builder isExplicit(boolean isExplicit) {
      this.isExplicit = isExplicit;
      optBits |= OPT_BIT_IS_EXPLICIT;
      return this;
    }

    /**
     * Initializes the value for the {@link Album#asin() asin} attribute.
     * @param asin The value for asin (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("asin")
    public final Builder asin(@Nullable String asin) {
      this.asin = asin;
      return this;
    }

    /**
     * Initializes the value for the {@link Album#albumArtworkUrl() albumArtworkUrl} attribute.
     * @param albumArtworkUrl The value for albumArtworkUrl (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("albumArtworkUrl")
    public final Builder albumArtworkUrl(@Nullable String albumArtworkUrl) {
      this.albumArtworkUrl = albumArtworkUrl;
      return this;
    }

    /**
     * Initializes the value for the {@link Album#artistName() artistName} attribute.
     * @param artistName The value for artistName (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("artistName")
    public final Builder artistName(@Nullable String artistName) {
      this.artistName = artistName;
      return this;
    }

    /**
     * Initializes the value for the {@link Album#artistAsin() artistAsin} attribute.
     * @param artistAsin The value for artistAsin (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("artistAsin")
    public final Builder artistAsin(@Nullable String artistAsin) {
      this.artistAsin = artistAsin;
      return this;
    }

    /**
     * Adds one element to {@link Album#albumTracks() albumTracks} list.
     * @param element A albumTracks element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAlbumTracks(Track element) {
      if (this.albumTracks == null) {
        this.albumTracks = new ArrayList<>();
      }
      this.albumTracks.add(requireNonNull(element, "albumTracks element"));
      return this;
    }

    /**
     * Adds elements to {@link Album#albumTracks() albumTracks} list.
     * @param elements An array of albumTracks elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAlbumTracks(Track... elements) {
      if (this.albumTracks == null) {
        this.albumTracks = new ArrayList<>();
      }
      for (Track element : elements) {
        this.albumTracks.add(requireNonNull(element, "albumTracks element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link Album#albumTracks() albumTracks} list.
     * @param elements An iterable of albumTracks elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("albumTracks")
    public final Builder albumTracks(@Nullable Iterable<? extends Track> elements) {
      if (elements == null) {
        this.albumTracks = null;
        return this;
      }
      this.albumTracks = new ArrayList<>();
      return addAllAlbumTracks(elements);
    }

    /**
     * Adds elements to {@link Album#albumTracks() albumTracks} list.
     * @param elements An iterable of albumTracks elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllAlbumTracks(Iterable<? extends Track> elements) {
      requireNonNull(elements, "albumTracks element");
      if (this.albumTracks == null) {
        this.albumTracks = new ArrayList<>();
      }
      for (Track element : elements) {
        this.albumTracks.add(requireNonNull(element, "albumTracks element"));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link Album#originalReleaseDate() originalReleaseDate} attribute.
     * @param originalReleaseDate The value for originalReleaseDate (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("originalReleaseDate")
    public final Builder originalReleaseDate(@Nullable Date originalReleaseDate) {
      this.originalReleaseDate = originalReleaseDate;
      return this;
    }

    /**
     * Initializes the value for the {@link Album#playmodeEligibility() playmodeEligibility} attribute.
     * @param playmodeEligibility The value for playmodeEligibility (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("playmodeEligibility")
    public final Builder playmodeEligibility(@Nullable PlaymodeEligibility playmodeEligibility) {
      this.playmodeEligibility = playmodeEligibility;
      return this;
    }

    /**
     * Initializes the value for the {@link Album#source() source} attribute.
     * @param source The value for source (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("source")
    public final Builder source(@Nullable PlaybackSource source) {
      this.source = source;
      return this;
    }

    /**
     * Builds a new {@link ImmutableAlbum ImmutableAlbum}.
     * @return An immutable instance of Album
     */
    public ImmutableAlbum build() {
      return new ImmutableAlbum(this);
    }

    private boolean isFreeIsSet() {
      return (optBits & OPT_BIT_IS_FREE) != 0;
    }

    private boolean isExplicitIsSet() {
      return (optBits & OPT_BIT_IS_EXPLICIT) != 0;
    }
  }

  /**
   * Null-safe hash code of a single value.
   * @param object Object to calculate hash code for, or null
   * @return The object's hash code, or 0 for null
   */
  private static int hashCode(@Nullable Object object) {
    return object != null ? object.hashCode() : 0;
  }

  /**
   * Null-safe equality check: identical references, or {@code instance.equals(second)}.
   */
  private static boolean equals(Object instance, @Nullable Object second) {
    return instance == second || (instance != null && instance.equals(second));
  }

  /**
   * Enforces default or primitive argument to be a non-null, throws {@code NullPointerException} with dependent message.
   * @param argument An argument to check for null
   * @param name Argument name for message
   * @return non-null {@code argument}
   */
  private static <T> T requireNonNull(@Nullable T argument, String name) {
    if (argument == null) {
      throw new NullPointerException(name);
    }
    return argument;
  }

  /**
   * Copies the elements of an {@code Iterable} into a new list.
   * @param iterable to copy values from
   * @param rejectNulls true rejects 'null' elements of iterable
   * @param skipNulls true for skipping 'null' elements
   * @return list of the copied elements
   */
  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean rejectNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<>();
    } else {
      list = new ArrayList<>();
    }
    for (T element : iterable) {
      if (skipNulls && element == null) continue;
      if (rejectNulls) requireNonNull(element, "element");
      list.add(element);
    }
    return list;
  }

  /**
   * Wraps a list into an unmodifiable view.
   * @param clone true to copy the list before wrapping it
   * @param list {@code List} to wrap
   * @return unmodifiable list with the same elements
   */
  private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list) {
    switch(list.size()) {
    case 0:
      return Collections.emptyList();
    case 1:
      return Collections.singletonList(list.get(0));
    default:
      if (clone) {
        return Collections.unmodifiableList(new ArrayList<>(list));
      }
      if (list instanceof ArrayList<?>) {
        ((ArrayList<?>) list).trimToSize();
      }
      return Collections.unmodifiableList(list);
    }
  }

  /**
   * JSON property bindings.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonDeserialize
  @Generated(from = "Album", generator = "Immutables")
  static final class Json extends Album {
    @Nullable
    String title;
    boolean isFree;
    boolean isFreeIsSet;
    @Nullable
    Boolean isPrime;
    @Nullable
    Boolean isSonicRush;
    @Nullable
    Boolean isUnlimited;
    boolean isExplicit;
    boolean isExplicitIsSet;
    @Nullable
    String asin;
    @Nullable
    String albumArtworkUrl;
    @Nullable
    String artistName;
    @Nullable
    String artistAsin;
    @Nullable
    List<Track> albumTracks = null;
    @Nullable
    Date originalReleaseDate;
    @Nullable
    PlaymodeEligibility playmodeEligibility;
    @Nullable
    PlaybackSource source;

    Json() {
    }

    @JsonProperty("title")
    public void setTitle(@Nullable String title) {
      this.title = title;
    }

    @JsonProperty("isFree")
    public void setIsFree(boolean isFree) {
      this.isFree = isFree;
      this.isFreeIsSet = true;
    }

    @JsonProperty("isPrime")
    public void setIsPrime(@Nullable Boolean isPrime) {
      this.isPrime = isPrime;
    }

    @JsonProperty("isSonicRush")
    public void setIsSonicRush(@Nullable Boolean isSonicRush) {
      this.isSonicRush = isSonicRush;
    }

    @JsonProperty("isUnlimited")
    public void setIsUnlimited(@Nullable Boolean isUnlimited) {
      this.isUnlimited = isUnlimited;
    }

    @JsonProperty("isExplicit")
    public void setIsExplicit(boolean isExplicit) {
      this.isExplicit = isExplicit;
      this.isExplicitIsSet = true;
    }

    @JsonProperty("asin")
    public void setAsin(@Nullable String asin) {
      this.asin = asin;
    }

    @JsonProperty("albumArtworkUrl")
    public void setAlbumArtworkUrl(@Nullable String albumArtworkUrl) {
      this.albumArtworkUrl = albumArtworkUrl;
    }

    @JsonProperty("artistName")
    public void setArtistName(@Nullable String artistName) {
      this.artistName = artistName;
    }

    @JsonProperty("artistAsin")
    public void setArtistAsin(@Nullable String artistAsin) {
      this.artistAsin = artistAsin;
    }

    @JsonProperty("albumTracks")
    public void setAlbumTracks(@Nullable List<Track> albumTracks) {
      this.albumTracks = albumTracks;
    }

    @JsonProperty("originalReleaseDate")
    public void setOriginalReleaseDate(@Nullable Date originalReleaseDate) {
      this.originalReleaseDate = originalReleaseDate;
    }

    @JsonProperty("playmodeEligibility")
    public void setPlaymodeEligibility(@Nullable PlaymodeEligibility playmodeEligibility) {
      this.playmodeEligibility = playmodeEligibility;
    }

    @JsonProperty("source")
    public void setSource(@Nullable PlaybackSource source) {
      this.source = source;
    }

    @Override
    public String title() { throw new UnsupportedOperationException(); }

    @Override
    public boolean isFree() { throw new UnsupportedOperationException(); }

    @Override
    public Boolean isPrime() { throw new UnsupportedOperationException(); }

    @Override
    public Boolean isSonicRush() { throw new UnsupportedOperationException(); }

    @Override
    public Boolean isUnlimited() { throw new UnsupportedOperationException(); }

    @Override
    public boolean isExplicit() { throw new UnsupportedOperationException(); }

    @Override
    public String asin() { throw new UnsupportedOperationException(); }

    @Override
    public String albumArtworkUrl() { throw new UnsupportedOperationException(); }

    @Override
    public String artistName() { throw new UnsupportedOperationException(); }

    @Override
    public String artistAsin() { throw new UnsupportedOperationException(); }

    @Override
    public List<Track> albumTracks() { throw new UnsupportedOperationException(); }

    @Override
    public Date originalReleaseDate() { throw new UnsupportedOperationException(); }

    @Override
    public PlaymodeEligibility playmodeEligibility() { throw new UnsupportedOperationException(); }

    @Override
    public PlaybackSource source() { throw new UnsupportedOperationException(); }
  }
}
