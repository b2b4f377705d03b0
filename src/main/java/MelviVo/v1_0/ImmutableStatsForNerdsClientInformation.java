package MelviVo.v1_0;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "StatsForNerdsClientInformation", generator = "Immutables")
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableStatsForNerdsClientInformation
    extends StatsForNerdsClientInformation {
  private final Integer bitDepth;
  private final Double sampleRate;

  private ImmutableStatsForNerdsClientInformation(Integer bitDepth, Double sampleRate) {
    this.bitDepth = bitDepth;
    this.sampleRate = sampleRate;
  }

  /**
   * @return The value of the {@code bitDepth} attribute
   */
  @JsonProperty("bitDepth")
  @Override
  public Integer bitDepth() {
    return bitDepth;
  }

  /**
   * @return The value of the {@code sampleRate} attribute
   */
  @JsonProperty("sampleRate")
  @Override
  public Double sampleRate() {
    return sampleRate;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link StatsForNerdsClientInformation#bitDepth() bitDepth} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for bitDepth
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableStatsForNerdsClientInformation withBitDepth(Integer value) {
    Integer newValue = requireNonNull(value, "bitDepth");
    if (this.bitDepth.equals(newValue)) return this;
    return new ImmutableStatsForNerdsClientInformation(newValue, this.sampleRate);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link StatsForNerdsClientInformation#sampleRate() sampleRate} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for sampleRate
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableStatsForNerdsClientInformation withSampleRate(Double value) {
    Double newValue = requireNonNull(value, "sampleRate");
    if (this.sampleRate.equals(newValue)) return this;
    return new ImmutableStatsForNerdsClientInformation(this.bitDepth, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableStatsForNerdsClientInformation} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableStatsForNerdsClientInformation
        && equalTo(0, (ImmutableStatsForNerdsClientInformation) another);
  }

  private boolean equalTo(int synthetic, ImmutableStatsForNerdsClientInformation another) {
    return bitDepth.equals(another.bitDepth)
        && sampleRate.equals(another.sampleRate);
  }

  /**
   * Computes a hash code from attributes: {@code bitDepth}, {@code sampleRate}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + bitDepth.hashCode();
    h += (h << 5) + sampleRate.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code StatsForNerdsClientInformation} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "StatsForNerdsClientInformation{"
        + "bitDepth=" + bitDepth
        + ", sampleRate=" + sampleRate
        + "}";
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableStatsForNerdsClientInformation fromJson(Json json) {
    Builder builder = ImmutableStatsForNerdsClientInformation.builder();
    if (json.bitDepth != null) {
      builder.bitDepth(json.bitDepth);
    }
    if (json.sampleRate != null) {
      builder.sampleRate(json.sampleRate);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link StatsForNerdsClientInformation} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable StatsForNerdsClientInformation instance
   */
  public static ImmutableStatsForNerdsClientInformation copyOf(StatsForNerdsClientInformation instance) {
    if (instance instanceof ImmutableStatsForNerdsClientInformation) {
      return (ImmutableStatsForNerdsClientInformation) instance;
    }
    return ImmutableStatsForNerdsClientInformation.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableStatsForNerdsClientInformation ImmutableStatsForNerdsClientInformation}.
   * <pre>
   * ImmutableStatsForNerdsClientInformation.builder()
   *    .bitDepth(Integer) // required {@link StatsForNerdsClientInformation#bitDepth() bitDepth}
   *    .sampleRate(Double) // required {@link StatsForNerdsClientInformation#sampleRate() sampleRate}
   *    .build();
   * </pre>
   * @return A new ImmutableStatsForNerdsClientInformation builder
   */
  public static ImmutableStatsForNerdsClientInformation.Builder builder() {
    return new ImmutableStatsForNerdsClientInformation.Builder();
  }

  private static <T> T requireNonNull(T object, String message) {
    if (object == null) {
      throw new NullPointerException(message);
    }
    return object;
  }

  /**
   * Builds instances of type {@link ImmutableStatsForNerdsClientInformation ImmutableStatsForNerdsClientInformation}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "StatsForNerdsClientInformation", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_BIT_DEPTH = 0x1L;
    private static final long INIT_BIT_SAMPLE_RATE = 0x2L;
    private long initBits = 0x3L;

    @Nullable
    private Integer bitDepth;
    @Nullable
    private Double sampleRate;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code StatsForNerdsClientInformation} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(StatsForNerdsClientInformation instance) {
      requireNonNull(instance, "instance");
      bitDepth(instance.bitDepth());
      sampleRate(instance.sampleRate());
      return this;
    }

    /**
     * Initializes the value for the {@link StatsForNerdsClientInformation#bitDepth() bitDepth} attribute.
     * @param bitDepth The value for bitDepth 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("bitDepth")
    public final Builder bitDepth(Integer bitDepth) {
      this.bitDepth = requireNonNull(bitDepth, "bitDepth");
      initBits &= ~INIT_BIT_BIT_DEPTH;
      return this;
    }

    /**
     * Initializes the value for the {@link StatsForNerdsClientInformation#sampleRate() sampleRate} attribute.
     * @param sampleRate The value for sampleRate 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("sampleRate")
    public final Builder sampleRate(Double sampleRate) {
      this.sampleRate = requireNonNull(sampleRate, "sampleRate");
      initBits &= ~INIT_BIT_SAMPLE_RATE;
      return this;
    }

    /**
     * Builds a new {@link ImmutableStatsForNerdsClientInformation ImmutableStatsForNerdsClientInformation}.
     * @return An immutable instance of StatsForNerdsClientInformation
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableStatsForNerdsClientInformation build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableStatsForNerdsClientInformation(bitDepth, sampleRate);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_BIT_DEPTH) != 0) attributes.add("bitDepth");
      if ((initBits & INIT_BIT_SAMPLE_RATE) != 0) attributes.add("sampleRate");
      return "Cannot build StatsForNerdsClientInformation, some of required attributes are not set " + attributes;
    }
  }

  /**
   * JSON representation of the value object.
   */
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @Generated(from = "StatsForNerdsClientInformation", generator = "Immutables")
  @Deprecated
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  static final class Json extends StatsForNerdsClientInformation {
    @Nullable
    Integer bitDepth;
    @Nullable
    Double sampleRate;
    @JsonProperty("bitDepth")
    public void setBitDepth(Integer bitDepth) {
      this.bitDepth = bitDepth;
    }
    @JsonProperty("sampleRate")
    public void setSampleRate(Double sampleRate) {
      this.sampleRate = sampleRate;
    }
    @Override
    public Integer bitDepth() { throw new UnsupportedOperationException(); }
    @Override
    public Double sampleRate() { throw new UnsupportedOperationException(); }
  }
}
