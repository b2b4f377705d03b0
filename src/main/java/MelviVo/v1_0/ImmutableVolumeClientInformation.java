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

@Generated(from = "VolumeClientInformation", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
public final class ImmutableVolumeClientInformation extends VolumeClientInformation {
  private final Double volume;

  private ImmutableVolumeClientInformation(Double volume) {
    this.volume = volume;
  }

  /**
   * @return The value of the {@code volume} attribute
   */
  @JsonProperty("volume")
  @Override
  public Double volume() {
    return volume;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VolumeClientInformation#volume() volume} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for volume
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableVolumeClientInformation withVolume(Double value) {
    Double newValue = requireNonNull(value, "volume");
    if (this.volume.equals(newValue)) return this;
    return new ImmutableVolumeClientInformation(newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableVolumeClientInformation} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableVolumeClientInformation
        && equalTo(0, (ImmutableVolumeClientInformation) another);
  }

  private boolean equalTo(int synthetic, ImmutableVolumeClientInformation another) {
    return volume.equals(another.volume);
  }

  /**
   * Computes a hash code from attributes: {@code volume}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + volume.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code VolumeClientInformation} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "VolumeClientInformation{"
        + "volume=" + volume
        + "}";
  }

  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Generated(from = "VolumeClientInformation", generator = "Immutables")
  @Deprecated
  static final class Json extends VolumeClientInformation {
    @Nullable Double volume;
    @JsonProperty("volume")
    public void setVolume(Double volume) {
      this.volume = volume;
    }
    @Override
    public Double volume() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   */
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableVolumeClientInformation fromJson(Json json) {
    Builder builder = ImmutableVolumeClientInformation.builder();
    if (json.volume != null) {
      builder.volume(json.volume);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link VolumeClientInformation} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable VolumeClientInformation instance
   */
  public static ImmutableVolumeClientInformation copyOf(VolumeClientInformation instance) {
    if (instance instanceof ImmutableVolumeClientInformation) {
      return (ImmutableVolumeClientInformation) instance;
    }
    return ImmutableVolumeClientInformation.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@code ImmutableVolumeClientInformation}.
   * <pre>
   * ImmutableVolumeClientInformation.builder()
   *    .volume(Double) // required {@link VolumeClientInformation#volume() volume}
   *    .build();
   * </pre>
   * @return A new ImmutableVolumeClientInformation builder
   */
  public static ImmutableVolumeClientInformation.Builder builder() {
    return new ImmutableVolumeClientInformation.Builder();
  }

  private static <T> T requireNonNull(T object, String name) {
    if (object == null) throw new NullPointerException(name);
    return object;
  }

  /**
   * Builds instances of type {@link ImmutableVolumeClientInformation ImmutableVolumeClientInformation}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "VolumeClientInformation", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_VOLUME = 0x1L;
    private long initBits = 0x1L;

    private @Nullable Double volume;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code VolumeClientInformation} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(VolumeClientInformation instance) {
      requireNonNull(instance, "instance");
      volume(instance.volume());
      return this;
    }

    /**
     * Initializes the value for the {@link VolumeClientInformation#volume() volume} attribute.
     * @param volume The value for volume 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("volume")
    public final Builder volume(Double volume) {
      this.volume = requireNonNull(volume, "volume");
      initBits &= ~INIT_BIT_VOLUME;
      return this;
    }

    /**
     * Builds a new {@link ImmutableVolumeClientInformation ImmutableVolumeClientInformation}.
     * @return An immutable instance of VolumeClientInformation
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableVolumeClientInformation build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableVolumeClientInformation(volume);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_VOLUME) != 0) attributes.add("volume");
      return "Cannot build VolumeClientInformation, some of required attributes are not set " + attributes;
    }
  }
}
