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

@Generated(from = "PlaybackSpeedControlOptionElement", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@Immutable
@SuppressFBWarnings
public final class ImmutablePlaybackSpeedControlOptionElement
    extends PlaybackSpeedControlOptionElement {
  private final Double speed;
  private final String text;

  private ImmutablePlaybackSpeedControlOptionElement(Double speed, String text) {
    this.speed = speed;
    this.text = text;
  }

  /**
   * @return The value of the {@code speed} attribute
   */
  @JsonProperty("speed")
  @Override
  public Double speed() {
    return speed;
  }

  /**
   * @return The value of the {@code text} attribute
   */
  @JsonProperty("text")
  @Override
  public String text() {
    return text;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PlaybackSpeedControlOptionElement#speed() speed} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for speed
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePlaybackSpeedControlOptionElement withSpeed(Double value) {
    Double newValue = requireNonNull(value, "speed");
    if (this.speed.equals(newValue)) return this;
    return new ImmutablePlaybackSpeedControlOptionElement(newValue, this.text);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PlaybackSpeedControlOptionElement#text() text} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for text
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePlaybackSpeedControlOptionElement withText(String value) {
    String newValue = requireNonNull(value, "text");
    if (this.text.equals(newValue)) return this;
    return new ImmutablePlaybackSpeedControlOptionElement(this.speed, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutablePlaybackSpeedControlOptionElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutablePlaybackSpeedControlOptionElement
        && equalTo(0, (ImmutablePlaybackSpeedControlOptionElement) another);
  }

  private boolean equalTo(int synthetic, ImmutablePlaybackSpeedControlOptionElement another) {
    return speed.equals(another.speed)
        && text.equals(another.text);
  }

  /**
   * Computes a hash code from attributes: {@code speed}, {@code text}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + speed.hashCode();
    h += (h << 5) + text.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code PlaybackSpeedControlOptionElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "PlaybackSpeedControlOptionElement{"
        + "speed=" + speed
        + ", text=" + text
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutablePlaybackSpeedControlOptionElement fromJson(Json json) {
    Builder builder = new Builder();
    if (json.speed != null) {
      builder.speed(json.speed);
    }
    if (json.text != null) {
      builder.text(json.text);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link PlaybackSpeedControlOptionElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PlaybackSpeedControlOptionElement instance
   */
  public static ImmutablePlaybackSpeedControlOptionElement copyOf(PlaybackSpeedControlOptionElement instance) {
    if (instance instanceof ImmutablePlaybackSpeedControlOptionElement) {
      return (ImmutablePlaybackSpeedControlOptionElement) instance;
    }
    return ImmutablePlaybackSpeedControlOptionElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutablePlaybackSpeedControlOptionElement ImmutablePlaybackSpeedControlOptionElement}.
   * <pre>
   * ImmutablePlaybackSpeedControlOptionElement.builder()
   *    .speed(Double) // required {@link PlaybackSpeedControlOptionElement#speed() speed}
   *    .text(String) // required {@link PlaybackSpeedControlOptionElement#text() text}
   *    .build();
   * </pre>
   * @return A new ImmutablePlaybackSpeedControlOptionElement builder
   */
  public static ImmutablePlaybackSpeedControlOptionElement.Builder builder() {
    return new ImmutablePlaybackSpeedControlOptionElement.Builder();
  }

  private static <T> T requireNonNull(T object, String message) {
    if (object == null) {
      throw new NullPointerException(message);
    }
    return object;
  }

  /**
   * Builds instances of type {@link ImmutablePlaybackSpeedControlOptionElement ImmutablePlaybackSpeedControlOptionElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "PlaybackSpeedControlOptionElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_SPEED = 0x1L;
    private static final long INIT_BIT_TEXT = 0x2L;
    private long initBits = 0x3L;

    private @Nullable Double speed;
    private @Nullable String text;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code PlaybackSpeedControlOptionElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(PlaybackSpeedControlOptionElement instance) {
      requireNonNull(instance, "instance");
      speed(instance.speed());
      text(instance.text());
      return this;
    }

    /**
     * Initializes the value for the {@link PlaybackSpeedControlOptionElement#speed() speed} attribute.
     * @param speed The value for speed 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("speed")
    public final Builder speed(Double speed) {
      this.speed = requireNonNull(speed, "speed");
      initBits &= ~INIT_BIT_SPEED;
      return this;
    }

    /**
     * Initializes the value for the {@link PlaybackSpeedControlOptionElement#text() text} attribute.
     * @param text The value for text 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("text")
    public final Builder text(String text) {
      this.text = requireNonNull(text, "text");
      initBits &= ~INIT_BIT_TEXT;
      return this;
    }

    /**
     * Builds a new {@link ImmutablePlaybackSpeedControlOptionElement ImmutablePlaybackSpeedControlOptionElement}.
     * @return An immutable instance of PlaybackSpeedControlOptionElement
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutablePlaybackSpeedControlOptionElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutablePlaybackSpeedControlOptionElement(speed, text);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_SPEED) != 0) attributes.add("speed");
      if ((initBits & INIT_BIT_TEXT) != 0) attributes.add("text");
      return "Cannot build PlaybackSpeedControlOptionElement, some of required attributes are not set " + attributes;
    }
  }

  /**
   * JSON wrapper for deserialization. For internal use only.
   */
  @Generated(from = "PlaybackSpeedControlOptionElement", generator = "Immutables")
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @SuppressWarnings({"unused"})
  static final class Json extends PlaybackSpeedControlOptionElement {
    @Nullable Double speed;
    @Nullable String text;

    Json() {
    }

    @JsonProperty("speed")
    public void setSpeed(Double speed) {
      this.speed = speed;
    }

    @JsonProperty("text")
    public void setText(String text) {
      this.text = text;
    }

    @Override
    public Double speed() { throw new UnsupportedOperationException(); }

    @Override
    public String text() { throw new UnsupportedOperationException(); }
  }
}
