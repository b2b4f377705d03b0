package Touch.SwipeablePagesTemplateInterface.v1_0;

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

@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Generated(from = "SwipeableSectionMetricClientInformation", generator = "Immutables")
@Immutable
public final class ImmutableSwipeableSectionMetricClientInformation extends SwipeableSectionMetricClientInformation {
  private final @Nullable String impressionTimestamp;
  private final @Nullable String impressionEndTimestamp;
  private final @Nullable ImpressionEndReason impressionEndReason;

  private ImmutableSwipeableSectionMetricClientInformation(
      @Nullable String impressionTimestamp,
      @Nullable String impressionEndTimestamp,
      @Nullable ImpressionEndReason impressionEndReason) {
    this.impressionTimestamp = impressionTimestamp;
    this.impressionEndTimestamp = impressionEndTimestamp;
    this.impressionEndReason = impressionEndReason;
  }

  /**
   * @return The value of the {@code impressionTimestamp} attribute
   */
  @JsonProperty("impressionTimestamp")
  @Override
  public @Nullable String impressionTimestamp() {
    return impressionTimestamp;
  }

  /**
   * @return The value of the {@code impressionEndTimestamp} attribute
   */
  @JsonProperty("impressionEndTimestamp")
  @Override
  public @Nullable String impressionEndTimestamp() {
    return impressionEndTimestamp;
  }

  /**
   * @return The value of the {@code impressionEndReason} attribute
   */
  @JsonProperty("impressionEndReason")
  @Override
  public @Nullable ImpressionEndReason impressionEndReason() {
    return impressionEndReason;
  }

  /**
   * Copy the current immutable object by setting a <em>nullable</em> value for the {@link SwipeableSectionMetricClientInformation#impressionTimestamp() impressionTimestamp} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for impressionTimestamp (can be {@code null})
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSwipeableSectionMetricClientInformation withImpressionTimestamp(@Nullable String value) {
    if (equals(this.impressionTimestamp, value)) return this;
    return new ImmutableSwipeableSectionMetricClientInformation(value, this.impressionEndTimestamp, this.impressionEndReason);
  }

  /**
   * Copy the current immutable object by setting a <em>nullable</em> value for the {@link SwipeableSectionMetricClientInformation#impressionEndTimestamp() impressionEndTimestamp} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for impressionEndTimestamp (can be {@code null})
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSwipeableSectionMetricClientInformation withImpressionEndTimestamp(@Nullable String value) {
    if (equals(this.impressionEndTimestamp, value)) return this;
    return new ImmutableSwipeableSectionMetricClientInformation(this.impressionTimestamp, value, this.impressionEndReason);
  }

  /**
   * Copy the current immutable object by setting a <em>nullable</em> value for the {@link SwipeableSectionMetricClientInformation#impressionEndReason() impressionEndReason} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for impressionEndReason (can be {@code null})
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSwipeableSectionMetricClientInformation withImpressionEndReason(@Nullable ImpressionEndReason value) {
    if (this.impressionEndReason == value) return this;
    return new ImmutableSwipeableSectionMetricClientInformation(this.impressionTimestamp, this.impressionEndTimestamp, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSwipeableSectionMetricClientInformation} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSwipeableSectionMetricClientInformation
        && equalTo(0, (ImmutableSwipeableSectionMetricClientInformation) another);
  }

  private boolean equalTo(int synthetic,
      ImmutableSwipeableSectionMetricClientInformation another) {
    return equals(impressionTimestamp, another.impressionTimestamp)
        && equals(impressionEndTimestamp, another.impressionEndTimestamp)
        && equals(impressionEndReason, another.impressionEndReason);
  }

  /**
   * Computes a hash code from attributes: {@code impressionTimestamp}, {@code impressionEndTimestamp}, {@code impressionEndReason}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + hashCode(impressionTimestamp);
    h += (h << 5) + hashCode(impressionEndTimestamp);
    h += (h << 5) + hashCode(impressionEndReason);
    return h;
  }

  /**
   * Prints the immutable value {@code SwipeableSectionMetricClientInformation} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "SwipeableSectionMetricClientInformation{"
        + "impressionTimestamp=" + impressionTimestamp
        + ", impressionEndTimestamp=" + impressionEndTimestamp
        + ", impressionEndReason=" + impressionEndReason
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableSwipeableSectionMetricClientInformation fromJson(Json json) {
    Builder builder = ImmutableSwipeableSectionMetricClientInformation.builder();
    if (json.impressionTimestamp != null) {
      builder.impressionTimestamp(json.impressionTimestamp);
    }
    if (json.impressionEndTimestamp != null) {
      builder.impressionEndTimestamp(json.impressionEndTimestamp);
    }
    if (json.impressionEndReason != null) {
      builder.impressionEndReason(json.impressionEndReason);
    }
    return builder.build();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Generated(from = "SwipeableSectionMetricClientInformation", generator = "Immutables")
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  static final class Json extends SwipeableSectionMetricClientInformation {
    @Nullable String impressionTimestamp;
    @Nullable String impressionEndTimestamp;
    @Nullable ImpressionEndReason impressionEndReason;
    @JsonProperty("impressionTimestamp")
    public void setImpressionTimestamp(@Nullable String impressionTimestamp) {
      this.impressionTimestamp = impressionTimestamp;
    }
    @JsonProperty("impressionEndTimestamp")
    public void setImpressionEndTimestamp(@Nullable String impressionEndTimestamp) {
      this.impressionEndTimestamp = impressionEndTimestamp;
    }
    @JsonProperty("impressionEndReason")
    public void setImpressionEndReason(@Nullable ImpressionEndReason impressionEndReason) {
      this.impressionEndReason = impressionEndReason;
    }
    @Override
    public String impressionTimestamp() { throw new UnsupportedOperationException(); }
    @Override
    public String impressionEndTimestamp() { throw new UnsupportedOperationException(); }
    @Override
    public ImpressionEndReason impressionEndReason() { throw new UnsupportedOperationException(); }
  }

  /**
   * @return A new immutable SwipeableSectionMetricClientInformation instance
   */
  public static ImmutableSwipeableSectionMetricClientInformation copyOf(SwipeableSectionMetricClientInformation instance) {
    if (instance instanceof ImmutableSwipeableSectionMetricClientInformation) {
      return (ImmutableSwipeableSectionMetricClientInformation) instance;
    }
    return ImmutableSwipeableSectionMetricClientInformation.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableSwipeableSectionMetricClientInformation ImmutableSwipeableSectionMetricClientInformation}.
   * <pre>
   * ImmutableSwipeableSectionMetricClientInformation.builder()
   *    .impressionTimestamp(String | null) // nullable {@link SwipeableSectionMetricClientInformation#impressionTimestamp() impressionTimestamp}
   *    .impressionEndTimestamp(String | null) // nullable {@link SwipeableSectionMetricClientInformation#impressionEndTimestamp() impressionEndTimestamp}
   *    .impressionEndReason(Touch.SwipeablePagesTemplateInterface.v1_0.ImpressionEndReason | null) // nullable {@link SwipeableSectionMetricClientInformation#impressionEndReason() impressionEndReason}
   *    .build();
   * </pre>
   * @return A new ImmutableSwipeableSectionMetricClientInformation builder
   */
  public static ImmutableSwipeableSectionMetricClientInformation.Builder builder() {
    return new ImmutableSwipeableSectionMetricClientInformation.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableSwipeableSectionMetricClientInformation ImmutableSwipeableSectionMetricClientInformation}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "SwipeableSectionMetricClientInformation", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private @Nullable String impressionTimestamp;
    private @Nullable String impressionEndTimestamp;
    private @Nullable ImpressionEndReason impressionEndReason;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code SwipeableSectionMetricClientInformation} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(SwipeableSectionMetricClientInformation instance) {
      ImmutableSwipeableSectionMetricClientInformation.requireNonNull(instance, "instance");
      @Nullable String impressionTimestampValue = instance.impressionTimestamp();
      if (impressionTimestampValue != null) {
        impressionTimestamp(impressionTimestampValue);
      }
      @Nullable String impressionEndTimestampValue = instance.impressionEndTimestamp();
      if (impressionEndTimestampValue != null) {
        impressionEndTimestamp(impressionEndTimestampValue);
      }
      @Nullable ImpressionEndReason impressionEndReasonValue = instance.impressionEndReason();
      if (impressionEndReasonValue != null) {
        impressionEndReason(impressionEndReasonValue);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link SwipeableSectionMetricClientInformation#impressionTimestamp() impressionTimestamp} attribute.
     * @param impressionTimestamp The value for impressionTimestamp (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("impressionTimestamp")
    public final Builder impressionTimestamp(@Nullable String impressionTimestamp) {
      this.impressionTimestamp = impressionTimestamp;
      return this;
    }

    /**
     * Initializes the value for the {@link SwipeableSectionMetricClientInformation#impressionEndTimestamp() impressionEndTimestamp} attribute.
     * @param impressionEndTimestamp The value for impressionEndTimestamp (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("impressionEndTimestamp")
    public final Builder impressionEndTimestamp(@Nullable String impressionEndTimestamp) {
      this.impressionEndTimestamp = impressionEndTimestamp;
      return this;
    }

    /**
     * Initializes the value for the {@link SwipeableSectionMetricClientInformation#impressionEndReason() impressionEndReason} attribute.
     * @param impressionEndReason The value for impressionEndReason (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("impressionEndReason")
    public final Builder impressionEndReason(@Nullable ImpressionEndReason impressionEndReason) {
      this.impressionEndReason = impressionEndReason;
      return this;
    }

    /**
     * Builds a new {@link ImmutableSwipeableSectionMetricClientInformation ImmutableSwipeableSectionMetricClientInformation}.
     * @return An immutable instance of SwipeableSectionMetricClientInformation
     */
    public ImmutableSwipeableSectionMetricClientInformation build() {
      return new ImmutableSwipeableSectionMetricClientInformation(impressionTimestamp, impressionEndTimestamp, impressionEndReason);
    }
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
