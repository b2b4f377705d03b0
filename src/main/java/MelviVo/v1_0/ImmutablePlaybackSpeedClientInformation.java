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

@Generated(from = "PlaybackSpeedClientInformation", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Immutable
@SuppressFBWarnings
public final class ImmutablePlaybackSpeedClientInformation
    extends PlaybackSpeedClientInformation {
  private final Double playbackSpeed;

  private ImmutablePlaybackSpeedClientInformation(Double playbackSpeed) {
    this.playbackSpeed = playbackSpeed;
  }

  /**
   * @return The value of the {@code playbackSpeed} attribute
   */
  @JsonProperty("playbackSpeed")
  @Override
  public Double playbackSpeed() {
    return playbackSpeed;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PlaybackSpeedClientInformation#playbackSpeed() playbackSpeed} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for playbackSpeed
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePlaybackSpeedClientInformation withPlaybackSpeed(Double value) {
    Double newValue = requireNonNull(value, "playbackSpeed");
    if (this.playbackSpeed.equals(newValue)) return this;
    return new ImmutablePlaybackSpeedClientInformation(newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutablePlaybackSpeedClientInformation} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutablePlaybackSpeedClientInformation
        && equalTo(0, (ImmutablePlaybackSpeedClientInformation) another);
  }

  private boolean equalTo(int synthetic, ImmutablePlaybackSpeedClientInformation another) {
    return playbackSpeed.equals(another.playbackSpeed);
  }

  /**
   * Computes a hash code from attributes: {@code playbackSpeed}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + playbackSpeed.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code PlaybackSpeedClientInformation} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "PlaybackSpeedClientInformation{"
        + "playbackSpeed=" + playbackSpeed
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutablePlaybackSpeedClientInformation fromJson(Json json) {
    Builder builder = new Builder();
    if (json.playbackSpeed != null) {
      builder.playbackSpeed(json.playbackSpeed);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link PlaybackSpeedClientInformation} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PlaybackSpeedClientInformation instance
   */
  public static ImmutablePlaybackSpeedClientInformation copyOf(PlaybackSpeedClientInformation instance) {
    if (instance instanceof ImmutablePlaybackSpeedClientInformation) {
      return (ImmutablePlaybackSpeedClientInformation) instance;
    }
    return ImmutablePlaybackSpeedClientInformation.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutablePlaybackSpeedClientInformation ImmutablePlaybackSpeedClientInformation}.
   * <pre>
   * ImmutablePlaybackSpeedClientInformation.builder()
   *    .playbackSpeed(Double) // required {@link PlaybackSpeedClientInformation#playbackSpeed() playbackSpeed}
   *    .build();
   * </pre>
   * @return A new ImmutablePlaybackSpeedClientInformation builder
   */
  public static ImmutablePlaybackSpeedClientInformation.Builder builder() {
    return new ImmutablePlaybackSpeedClientInformation.Builder();
  }

  private static <T> T requireNonNull(T object, String message) {
    if (object == null) {
      throw new NullPointerException(message);
    }
    return object;
  }

  /**
   * Builds instances of type {@link ImmutablePlaybackSpeedClientInformation ImmutablePlaybackSpeedClientInformation}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "PlaybackSpeedClientInformation", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_PLAYBACK_SPEED = 0x1L;
    private long initBits = 0x1L;

    private @Nullable Double playbackSpeed;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code PlaybackSpeedClientInformation} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(PlaybackSpeedClientInformation instance) {
      requireNonNull(instance, "instance");
      playbackSpeed(instance.playbackSpeed());
      return this;
    }

    /**
     * Initializes the value for the {@link PlaybackSpeedClientInformation#playbackSpeed() playbackSpeed} attribute.
     * @param playbackSpeed The value for playbackSpeed 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("playbackSpeed")
    public final Builder playbackSpeed(Double playbackSpeed) {
      this.playbackSpeed = requireNonNull(playbackSpeed, "playbackSpeed");
      initBits &= ~INIT_BIT_PLAYBACK_SPEED;
      return this;
    }

    /**
     * Builds a new {@link ImmutablePlaybackSpeedClientInformation ImmutablePlaybackSpeedClientInformation}.
     * @return An immutable instance of PlaybackSpeedClientInformation
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutablePlaybackSpeedClientInformation build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutablePlaybackSpeedClientInformation(playbackSpeed);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_PLAYBACK_SPEED) != 0) attributes.add("playbackSpeed");
      return "Cannot build PlaybackSpeedClientInformation, some of required attributes are not set " + attributes;
    }
  }

  /**
   * JSON wrapper for deserialization. For internal use only.
   */
  @Generated(from = "PlaybackSpeedClientInformation", generator = "Immutables")
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @SuppressWarnings({"unused"})
  static final class Json extends PlaybackSpeedClientInformation {
    @Nullable Double playbackSpeed;

    Json() {
    }

    @JsonProperty("playbackSpeed")
    public void setPlaybackSpeed(Double playbackSpeed) {
      this.playbackSpeed = playbackSpeed;
    }

    @Override
    public Double playbackSpeed() { throw new UnsupportedOperationException(); }
  }
}
