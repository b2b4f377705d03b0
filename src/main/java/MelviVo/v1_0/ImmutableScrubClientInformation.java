package MelviVo.v1_0;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link ScrubClientInformation}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableScrubClientInformation.builder()}.
 * Use the static factory method to create immutable instances:
 * {@code ImmutableScrubClientInformation.copyOf(instance)}
 */
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Generated(from = "ScrubClientInformation", generator = "Immutables")
@Immutable
public final class ImmutableScrubClientInformation
    extends ScrubClientInformation {
  private final @Nullable Integer currentTime;
  private final @Nullable Integer scrubTime;

  private ImmutableScrubClientInformation(
      @Nullable Integer currentTime,
      @Nullable Integer scrubTime) {
    this.currentTime = currentTime;
    this.scrubTime = scrubTime;
  }

  /**
   * @return The value of the {@code currentTime} attribute
   */
  @JsonProperty("currentTime")
  @Override
  public @Nullable Integer currentTime() {
    return currentTime;
  }

  /**
   * @return The value of the {@code scrubTime} attribute
   */
  @JsonProperty("scrubTime")
  @Override
  public @Nullable Integer scrubTime() {
    return scrubTime;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ScrubClientInformation#currentTime() currentTime} attribute (can be {@code null}).
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for currentTime (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableScrubClientInformation withCurrentTime(@Nullable Integer value) {
    if (equals(this.currentTime, value)) return this;
    return new ImmutableScrubClientInformation(value, this.scrubTime);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ScrubClientInformation#scrubTime() scrubTime} attribute (can be {@code null}).
   * A value strict bits equality used to compare attribute values.
   * @param value A new value for scrubTime (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableScrubClientInformation withScrubTime(@Nullable Integer value) {
    if (equals(this.scrubTime, value)) return this;
    return new ImmutableScrubClientInformation(this.currentTime, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableScrubClientInformation} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableScrubClientInformation
        && equalTo(0, (ImmutableScrubClientInformation) another);
  }

  private boolean equalTo(int synthetic, ImmutableScrubClientInformation another) {
    return equals(currentTime, another.currentTime)
        && equals(scrubTime, another.scrubTime);
  }

  /**
   * Computes a hash code from attributes: {@code currentTime}, {@code scrubTime}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + hashCode(currentTime);
    h += (h << 5) + hashCode(scrubTime);
    return h;
  }

  /**
   * Prints the immutable value {@code ScrubClientInformation} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ScrubClientInformation{"
        + "currentTime=" + currentTime
        + ", scrubTime=" + scrubTime
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link ScrubClientInformation} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ScrubClientInformation instance
   */
  public static ImmutableScrubClientInformation copyOf(ScrubClientInformation instance) {
    if (instance instanceof ImmutableScrubClientInformation) {
      return (ImmutableScrubClientInformation) instance;
    }
    return ImmutableScrubClientInformation.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableScrubClientInformation ImmutableScrubClientInformation}.
   * <pre>
   * ImmutableScrubClientInformation.builder()
   *    .currentTime(Integer | null) // nullable {@link ScrubClientInformation#currentTime() currentTime}
   *    .scrubTime(Integer | null) // nullable {@link ScrubClientInformation#scrubTime() scrubTime}
   *    .build();
   * </pre>
   * @return A new ImmutableScrubClientInformation builder
   */
  public static ImmutableScrubClientInformation.Builder builder() {
    return new ImmutableScrubClientInformation.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableScrubClientInformation ImmutableScrubClientInformation}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ScrubClientInformation", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {

    private @Nullable Integer currentTime;
    private @Nullable Integer scrubTime;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ScrubClientInformation} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(ScrubClientInformation instance) {
      requireNonNull(instance, "instance");
      @Nullable Integer currentTimeValue = instance.currentTime();
      if (currentTimeValue != null) {
        currentTime(currentTimeValue);
      }
      @Nullable Integer scrubTimeValue = instance.scrubTime();
      if (scrubTimeValue != null) {
        scrubTime(scrubTimeValue);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link ScrubClientInformation#currentTime() currentTime} attribute.
     * @param currentTime The value for currentTime (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("currentTime")
    public final Builder currentTime(@Nullable Integer currentTime) {
      this.currentTime = currentTime;
      return this;
    }

    /**
     * Initializes the value for the {@link ScrubClientInformation#scrubTime() scrubTime} attribute.
     * @param scrubTime The value for scrubTime (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("scrubTime")
    public final Builder scrubTime(@Nullable Integer scrubTime) {
      this.scrubTime = scrubTime;
      return this;
    }

    /**
     * Builds a new {@link ImmutableScrubClientInformation ImmutableScrubClientInformation}.
     * @return An immutable instance of ScrubClientInformation
     */
    public ImmutableScrubClientInformation build() {
      return new ImmutableScrubClientInformation(
          currentTime,
          scrubTime);
    }
  }

  /**
   * JSON-derived implementation of {@link ScrubClientInformation}.
   */
  @Generated(from = "ScrubClientInformation", generator = "Immutables")
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  static final class Json extends ScrubClientInformation {
    @Nullable Integer currentTime;
    @Nullable Integer scrubTime;
    Json() {
    }
    @JsonProperty("currentTime")
    public void setCurrentTime(@Nullable Integer currentTime) {
      this.currentTime = currentTime;
    }
    @JsonProperty("scrubTime")
    public void setScrubTime(@Nullable Integer scrubTime) {
      this.scrubTime = scrubTime;
    }
    @Override
    public @Nullable Integer currentTime() { throw new UnsupportedOperationException(); }
    @Override
    public @Nullable Integer scrubTime() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableScrubClientInformation fromJson(Json json) {
    ImmutableScrubClientInformation.Builder builder = ImmutableScrubClientInformation.builder();
    if (json.currentTime != null) {
      builder.currentTime(json.currentTime);
    }
    if (json.scrubTime != null) {
      builder.scrubTime(json.scrubTime);
    }
    return builder.build();
  }

  private static <T> T requireNonNull(T obj, String message) {
    if (obj == null) {
      throw new NullPointerException(message);
    }
    return obj;
  }

  private static int hashCode(Object obj) {
    return obj != null ? obj.hashCode() : 0;
  }

  private static boolean equals(Object a, Object b) {
    return a == b || (a != null && a.equals(b));
  }
}
