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
import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link Station}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableStation.builder()}.
 */
@Generated(from = "Station", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
public final class ImmutableStation extends Station {
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_INITIALIZED = 1;
  private transient volatile InitShim initShim = new InitShim();

  @SuppressWarnings("Immutable")
  @Nullable private final String title;
  private final boolean isFree;
  @SuppressWarnings("Immutable")
  @Nullable private final Boolean isPrime;
  @SuppressWarnings("Immutable")
  @Nullable private final Boolean isSonicRush;
  @SuppressWarnings("Immutable")
  @Nullable private final Boolean isUnlimited;
  private final boolean isExplicit;
  @SuppressWarnings("Immutable")
  @Nullable private final String key;
  @SuppressWarnings("Immutable")
  @Nullable private final String image;
  private final List<PlayableContent> seed;
  @SuppressWarnings("Immutable")
  @Nullable private final ImmutablePlaymodeEligibility playmodeEligibility;

  private ImmutableStation(Builder builder) {
    this.title = builder.title;
    this.isPrime = builder.isPrime;
    this.isSonicRush = builder.isSonicRush;
    this.isUnlimited = builder.isUnlimited;
    this.key = builder.key;
    this.image = builder.image;
    this.playmodeEligibility = builder.playmodeEligibility == null ? null : ImmutablePlaymodeEligibility.copyOf(builder.playmodeEligibility);
    if (builder.isFreeIsSet()) {
      initShim.isFree(builder.isFree);
    }
    if (builder.isExplicitIsSet()) {
      initShim.isExplicit(builder.isExplicit);
    }
    if (builder.seedIsSet()) {
      initShim.seed(createUnmodifiableList(true, builder.seed));
    }
    this.isFree = initShim.isFree();
    this.isExplicit = initShim.isExplicit();
    this.seed = initShim.seed();
    this.initShim = null;
  }

  private ImmutableStation(
      @Nullable String title,
      boolean isFree,
      @Nullable Boolean isPrime,
      @Nullable Boolean isSonicRush,
      @Nullable Boolean isUnlimited,
      boolean isExplicit,
      @Nullable String key,
      @Nullable String image,
      List<PlayableContent> seed,
      @Nullable ImmutablePlaymodeEligibility playmodeEligibility) {
    this.title = title;
    this.isFree = isFree;
    this.isPrime = isPrime;
    this.isSonicRush = isSonicRush;
    this.isUnlimited = isUnlimited;
    this.isExplicit = isExplicit;
    this.key = key;
    this.image = image;
    this.seed = seed;
    this.playmodeEligibility = playmodeEligibility;
    this.initShim = null;
  }

  /**
   * {@inheritDoc}
   */
  @JsonProperty("title")
  @Nullable
  @Override
  public String title() {
    return title;
  }

  /**
   * {@inheritDoc}
   */
  @JsonProperty("isFree")
  @Override
  public boolean isFree() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.isFree()
        : this.isFree;
  }

  /**
   * {@inheritDoc}
   */
  @JsonProperty("isPrime")
  @Nullable
  @Override
  public Boolean isPrime() {
    return isPrime;
  }

  /**
   * {@inheritDoc}
   */
  @JsonProperty("isSonicRush")
  @Nullable
  @Override
  public Boolean isSonicRush() {
    return isSonicRush;
  }

  /**
   * {@inheritDoc}
   */
  @JsonProperty("isUnlimited")
  @Nullable
  @Override
  public Boolean isUnlimited() {
    return isUnlimited;
  }

  /**
   * {@inheritDoc}
   */
  @JsonProperty("isExplicit")
  @Override
  public boolean isExplicit() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.isExplicit()
        : this.isExplicit;
  }

  /**
   * {@inheritDoc}
   */
  @JsonProperty("key")
  @Nullable
  @Override
  public String key() {
    return key;
  }

  /**
   * {@inheritDoc}
   */
  @JsonProperty("image")
  @Nullable
  @Override
  public String image() {
    return image;
  }

  /**
   * {@inheritDoc}
   */
  @JsonProperty("seed")
  @Override
  public List<PlayableContent> seed() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.seed()
        : this.seed;
  }

  /**
   * {@inheritDoc}
   */
  @JsonProperty("playmodeEligibility")
  @Nullable
  @Override
  public ImmutablePlaymodeEligibility playmodeEligibility() {
    return playmodeEligibility;
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link Station#title() title} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for title (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableStation withTitle(@Nullable String value) {
    if (equals(this.title, value)) return this;
    return new ImmutableStation(
        value,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        this.key,
        this.image,
        this.seed,
        this.playmodeEligibility);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Station#isFree() isFree} attribute.
   * A value strict equality used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isFree
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableStation withIsFree(boolean value) {
    if (this.isFree == value) return this;
    return new ImmutableStation(
        this.title,
        value,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        this.key,
        this.image,
        this.seed,
        this.playmodeEligibility);
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link Station#isPrime() isPrime} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isPrime (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableStation withIsPrime(@Nullable Boolean value) {
    if (equals(this.isPrime, value)) return this;
    return new ImmutableStation(
        this.title,
        this.isFree,
        value,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        this.key,
        this.image,
        this.seed,
        this.playmodeEligibility);
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link Station#isSonicRush() isSonicRush} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isSonicRush (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableStation withIsSonicRush(@Nullable Boolean value) {
    if (equals(this.isSonicRush, value)) return this;
    return new ImmutableStation(
        this.title,
        this.isFree,
        this.isPrime,
        value,
        this.isUnlimited,
        this.isExplicit,
        this.key,
        this.image,
        this.seed,
        this.playmodeEligibility);
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link Station#isUnlimited() isUnlimited} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isUnlimited (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableStation withIsUnlimited(@Nullable Boolean value) {
    if (equals(this.isUnlimited, value)) return this;
    return new ImmutableStation(
        this.title,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        value,
        this.isExplicit,
        this.key,
        this.image,
        this.seed,
        this.playmodeEligibility);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link Station#isExplicit() isExplicit} attribute.
   * A value strict equality used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isExplicit
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableStation withIsExplicit(boolean value) {
    if (this.isExplicit == value) return this;
    return new ImmutableStation(
        this.title,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        value,
        this.key,
        this.image,
        this.seed,
        this.playmodeEligibility);
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link Station#key() key} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for key (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableStation withKey(@Nullable String value) {
    if (equals(this.key, value)) return this;
    return new ImmutableStation(
        this.title,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        value,
        this.image,
        this.seed,
        this.playmodeEligibility);
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link Station#image() image} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for image (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableStation withImage(@Nullable String value) {
    if (equals(this.image, value)) return this;
    return new ImmutableStation(
        this.title,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        this.key,
        value,
        this.seed,
        this.playmodeEligibility);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link Station#seed() seed}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableStation withSeed(PlayableContent... elements) {
    List<PlayableContent> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableStation(
        this.title,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        this.key,
        this.image,
        newValue,
        this.playmodeEligibility);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link Station#seed() seed}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of seed elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableStation withSeed(Iterable<? extends PlayableContent> elements) {
    if (this.seed == elements) return this;
    List<PlayableContent> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableStation(
        this.title,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        this.key,
        this.image,
        newValue,
        this.playmodeEligibility);
  }

  /**
   * Copy the current immutable object by setting a <i>nullable</i> value for the {@link Station#playmodeEligibility() playmodeEligibility} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for playmodeEligibility (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableStation withPlaymodeEligibility(@Nullable PlaymodeEligibility value) {
    if (this.playmodeEligibility == value) return this;
    ImmutablePlaymodeEligibility newValue = value == null ? null : ImmutablePlaymodeEligibility.copyOf(value);
    return new ImmutableStation(
        this.title,
        this.isFree,
        this.isPrime,
        this.isSonicRush,
        this.isUnlimited,
        this.isExplicit,
        this.key,
        this.image,
        this.seed,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableStation} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableStation
        && equalTo(0, (ImmutableStation) another);
  }

  private boolean equalTo(int synthetic, ImmutableStation another) {
    return equals(title, another.title)
        && isFree == another.isFree
        && equals(isPrime, another.isPrime)
        && equals(isSonicRush, another.isSonicRush)
        && equals(isUnlimited, another.isUnlimited)
        && isExplicit == another.isExplicit
        && equals(key, another.key)
        && equals(image, another.image)
        && seed.equals(another.seed)
        && equals(playmodeEligibility, another.playmodeEligibility);
  }

  /**
   * Computes a hash code from attributes: {@code title}, {@code isFree}, {@code isPrime}, {@code isSonicRush}, {@code isUnlimited}, {@code isExplicit}, {@code key}, {@code image}, {@code seed}, {@code playmodeEligibility}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + hashCode(title);
    h += (h << 5) + Boolean.hashCode(isFree);
    h += (h << 5) + hashCode(isPrime);
    h += (h << 5) + hashCode(isSonicRush);
    h += (h << 5) + hashCode(isUnlimited);
    h += (h << 5) + Boolean.hashCode(isExplicit);
    h += (h << 5) + hashCode(key);
    h += (h << 5) + hashCode(image);
    h += (h << 5) + seed.hashCode();
    h += (h << 5) + hashCode(playmodeEligibility);
    return h;
  }

  /**
   * Prints the immutable value {@code Station} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "Station{"
        + "title=" + title
        + ", isFree=" + isFree
        + ", isPrime=" + isPrime
        + ", isSonicRush=" + isSonicRush
        + ", isUnlimited=" + isUnlimited
        + ", isExplicit=" + isExplicit
        + ", key=" + key
        + ", image=" + image
        + ", seed=" + seed
        + ", playmodeEligibility=" + playmodeEligibility
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableStation fromJson(Json json) {
    Builder builder = ImmutableStation.builder();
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
    if (json.key != null) {
      builder.key(json.key);
    }
    if (json.image != null) {
      builder.image(json.image);
    }
    if (json.seedIsSet) {
      builder.addAllSeed(json.seed);
    }
    if (json.playmodeEligibility != null) {
      builder.playmodeEligibility(json.playmodeEligibility);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link Station} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable Station instance
   */
  public static ImmutableStation copyOf(Station instance) {
    if (instance instanceof ImmutableStation) {
      return (ImmutableStation) instance;
    }
    return ImmutableStation.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableStation ImmutableStation}.
   * <pre>
   * ImmutableStation.builder()
   *    .title(String | null) // nullable {@link Station#title() title}
   *    .isFree(boolean) // optional {@link Station#isFree() isFree}
   *    .isPrime(Boolean | null) // nullable {@link Station#isPrime() isPrime}
   *    .isSonicRush(Boolean | null) // nullable {@link Station#isSonicRush() isSonicRush}
   *    .isUnlimited(Boolean | null) // nullable {@link Station#isUnlimited() isUnlimited}
   *    .isExplicit(boolean) // optional {@link Station#isExplicit() isExplicit}
   *    .key(String | null) // nullable {@link Station#key() key}
   *    .image(String | null) // nullable {@link Station#image() image}
   *    .addSeed|addAllSeed(DrateNo.v1_0.PlayableContent) // {@link Station#seed() seed} elements
   *    .playmodeEligibility(DrateNo.v1_0.PlaymodeEligibility | null) // nullable {@link Station#playmodeEligibility() playmodeEligibility}
   *    .build();
   * </pre>
   * @return A new ImmutableStation builder
   */
  public static ImmutableStation.Builder builder() {
    return new ImmutableStation.Builder();
  }

  private static <T> T requireNonNull(T instance, String name) {
    if (instance == null) {
      throw new NullPointerException(name);
    }
    return instance;
  }

  private static int hashCode(@Nullable Object instance) {
    return instance != null ? instance.hashCode() : 0;
  }

  private static boolean equals(@Nullable Object instanceA, @Nullable Object instanceB) {
    return instanceA == instanceB || (instanceA != null && instanceA.equals(instanceB));
  }

  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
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
      if (checkNulls) requireNonNull(element, "element");
      list.add(element);
    }
    return list;
  }

  private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list) {
    switch(list.size()) {
    case 0: return Collections.emptyList();
    case 1: return Collections.singletonList(list.get(0));
    default:
      if (clone) {
        return Collections.unmodifiableList(new ArrayList<>(list));
      } else {
        if (list instanceof ArrayList<?>) {
          ((ArrayList<?>) list).trimToSize();
        }
        return Collections.unmodifiableList(list);
      }
    }
  }

  @Generated(from = "Station", generator = "Immutables")
  private final class InitShim {
    private byte isFreeBuildStage = STAGE_UNINITIALIZED;
    private boolean isFree;

    boolean isFree() {
      if (isFreeBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isFreeBuildStage == STAGE_UNINITIALIZED) {
        isFreeBuildStage = STAGE_INITIALIZING;
        this.isFree = ImmutableStation.super.isFree();
        isFreeBuildStage = STAGE_INITIALIZED;
      }
      return this.isFree;
    }

    void isFree(boolean isFree) {
      this.isFree = isFree;
      isFreeBuildStage = STAGE_INITIALIZED;
    }

    private byte isExplicitBuildStage = STAGE_UNINITIALIZED;
    private boolean isExplicit;

    boolean isExplicit() {
      if (isExplicitBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isExplicitBuildStage == STAGE_UNINITIALIZED) {
        isExplicitBuildStage = STAGE_INITIALIZING;
        this.isExplicit = ImmutableStation.super.isExplicit();
        isExplicitBuildStage = STAGE_INITIALIZED;
      }
      return this.isExplicit;
    }

    void isExplicit(boolean isExplicit) {
      this.isExplicit = isExplicit;
      isExplicitBuildStage = STAGE_INITIALIZED;
    }

    private byte seedBuildStage = STAGE_UNINITIALIZED;
    private List<PlayableContent> seed;

    List<PlayableContent> seed() {
      if (seedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (seedBuildStage == STAGE_UNINITIALIZED) {
        seedBuildStage = STAGE_INITIALIZING;
        this.seed = createUnmodifiableList(false, createSafeList(ImmutableStation.super.seed(), true, false));
        seedBuildStage = STAGE_INITIALIZED;
      }
      return this.seed;
    }

    void seed(List<PlayableContent> seed) {
      this.seed = seed;
      seedBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (isFreeBuildStage == STAGE_INITIALIZING) attributes.add("isFree");
      if (isExplicitBuildStage == STAGE_INITIALIZING) attributes.add("isExplicit");
      if (seedBuildStage == STAGE_INITIALIZING) attributes.add("seed");
      return "Cannot build Station, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * Builds instances of type {@link ImmutableStation ImmutableStation}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "Station", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long OPT_BIT_IS_FREE = 0x1L;
    private static final long OPT_BIT_IS_EXPLICIT = 0x2L;
    private static final long OPT_BIT_SEED = 0x4L;
    private long optBits;

    @Nullable private String title;
    private boolean isFree;
    @Nullable private Boolean isPrime;
    @Nullable private Boolean isSonicRush;
    @Nullable private Boolean isUnlimited;
    private boolean isExplicit;
    @Nullable private String key;
    @Nullable private String image;
    private List<PlayableContent> seed = new ArrayList<>();
    @Nullable private PlaymodeEligibility playmodeEligibility;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code PlayableContent} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(PlayableContent instance) {
      ImmutableStation.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code Station} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(Station instance) {
      ImmutableStation.requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      if (object instanceof PlayableContent) {
        PlayableContent instance = (PlayableContent) object;
        @Nullable Boolean isSonicRushValue = instance.isSonicRush();
        if (isSonicRushValue != null) {
          isSonicRush(isSonicRushValue);
        }
        isExplicit(instance.isExplicit());
        @Nullable Boolean isUnlimitedValue = instance.isUnlimited();
        if (isUnlimitedValue != null) {
          isUnlimited(isUnlimitedValue);
        }
        isFree(instance.isFree());
        @Nullable String titleValue = instance.title();
        if (titleValue != null) {
          title(titleValue);
        }
        @Nullable Boolean isPrimeValue = instance.isPrime();
        if (isPrimeValue != null) {
          isPrime(isPrimeValue);
        }
      }
      if (object instanceof Station) {
        Station instance = (Station) object;
        @Nullable PlaymodeEligibility playmodeEligibilityValue = instance.playmodeEligibility();
        if (playmodeEligibilityValue != null) {
          playmodeEligibility(playmodeEligibilityValue);
        }
        @Nullable String imageValue = instance.image();
        if (imageValue != null) {
          image(imageValue);
        }
        addAllSeed(instance.seed());
        @Nullable String keyValue = instance.key();
        if (keyValue != null) {
          key(keyValue);
        }
      }
    }

    /**
     * Initializes the value for the {@link Station#title() title} attribute.
     * @param title The value for title (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("title")
    public final Builder title(@Nullable String title) {
      this.title = title;
      return this;
    }

    /**
     * Initializes the value for the {@link Station#isFree() isFree} attribute.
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
     * Initializes the value for the {@link Station#isPrime() isPrime} attribute.
     * @param isPrime The value for isPrime (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isPrime")
    public final Builder isPrime(@Nullable Boolean isPrime) {
      this.isPrime = isPrime;
      return this;
    }

    /**
     * Initializes the value for the {@link Station#isSonicRush() isSonicRush} attribute.
     * @param isSonicRush The value for isSonicRush (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isSonicRush")
    public final Builder isSonicRush(@Nullable Boolean isSonicRush) {
      this.isSonicRush = isSonicRush;
      return this;
    }

    /**
     * Initializes the value for the {@link Station#isUnlimited() isUnlimited} attribute.
     * @param isUnlimited The value for isUnlimited (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isUnlimited")
    public final Builder isUnlimited(@Nullable Boolean isUnlimited) {
      this.isUnlimited = isUnlimited;
      return this;
    }

    /**
     * Initializes the value for the {@link Station#isExplicit() isExplicit} attribute.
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
     * Initializes the value for the {@link Station#key() key} attribute.
     * @param key The value for key (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("key")
    public final Builder key(@Nullable String key) {
      this.key = key;
      return this;
    }

    /**
     * Initializes the value for the {@link Station#image() image} attribute.
     * @param image The value for image (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("image")
    public final Builder image(@Nullable String image) {
      this.image = image;
      return this;
    }

    /**
     * Adds one element to {@link Station#seed() seed} list.
     * @param element A seed element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addSeed(PlayableContent element) {
      this.seed.add(ImmutableStation.requireNonNull(element, "seed element"));
      optBits |= OPT_BIT_SEED;
      return this;
    }

    /**
     * Adds elements to {@link Station#seed() seed} list.
     * @param elements An array of seed elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addSeed(PlayableContent... elements) {
      for (PlayableContent element : elements) {
        this.seed.add(ImmutableStation.requireNonNull(element, "seed element"));
      }
      optBits |= OPT_BIT_SEED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link Station#seed() seed} list.
     * @param elements An iterable of seed elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("seed")
    public final Builder seed(Iterable<? extends PlayableContent> elements) {
      this.seed.clear();
      return addAllSeed(elements);
    }

    /**
     * Adds elements to {@link Station#seed() seed} list.
     * @param elements An iterable of seed elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllSeed(Iterable<? extends PlayableContent> elements) {
      for (PlayableContent element : elements) {
        this.seed.add(ImmutableStation.requireNonNull(element, "seed element"));
      }
      optBits |= OPT_BIT_SEED;
      return this;
    }

    /**
     * Initializes the value for the {@link Station#playmodeEligibility() playmodeEligibility} attribute.
     * @param playmodeEligibility The value for playmodeEligibility (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("playmodeEligibility")
    public final Builder playmodeEligibility(@Nullable PlaymodeEligibility playmodeEligibility) {
      this.playmodeEligibility = playmodeEligibility == null ? null : ImmutablePlaymodeEligibility.copyOf(playmodeEligibility);
      return this;
    }

    /**
     * Builds a new {@link ImmutableStation ImmutableStation}.
     * @return An immutable instance of Station
     * @throws java.lang.IllegalStateException if the attribute initializers form a cycle
     */
    public ImmutableStation build() {
      return new ImmutableStation(this);
    }

    private boolean isFreeIsSet() {
      return (optBits & OPT_BIT_IS_FREE) != 0;
    }

    private boolean isExplicitIsSet() {
      return (optBits & OPT_BIT_IS_EXPLICIT) != 0;
    }

    private boolean seedIsSet() {
      return (optBits & OPT_BIT_SEED) != 0;
    }
  }

  /**
   * Json invoke-mode deserialization object for {@link Station}
   */
  @Deprecated
  @Generated(from = "Station", generator = "Immutables")
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  static final class Json extends Station {
    @Nullable String title;
    boolean isFree;
    boolean isFreeIsSet;
    @Nullable Boolean isPrime;
    @Nullable Boolean isSonicRush;
    @Nullable Boolean isUnlimited;
    boolean isExplicit;
    boolean isExplicitIsSet;
    @Nullable String key;
    @Nullable String image;
    @Nullable List<PlayableContent> seed = Collections.emptyList();
    boolean seedIsSet;
    @Nullable PlaymodeEligibility playmodeEligibility;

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

    @JsonProperty("key")
    public void setKey(@Nullable String key) {
      this.key = key;
    }

    @JsonProperty("image")
    public void setImage(@Nullable String image) {
      this.image = image;
    }

    @JsonProperty("seed")
    public void setSeed(List<PlayableContent> seed) {
      this.seed = seed;
      this.seedIsSet = true;
    }

    @JsonProperty("playmodeEligibility")
    public void setPlaymodeEligibility(@Nullable PlaymodeEligibility playmodeEligibility) {
      this.playmodeEligibility = playmodeEligibility;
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
    public String key() { throw new UnsupportedOperationException(); }

    @Override
    public String image() { throw new UnsupportedOperationException(); }

    @Override
    public List<PlayableContent> seed() { throw new UnsupportedOperationException(); }

    @Override
    public PlaymodeEligibility playmodeEligibility() { throw new UnsupportedOperationException(); }

  }
}
