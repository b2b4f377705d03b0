package Touch.SwipeablePagesTemplateInterface.v1_0;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "SeparatorElement", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@SuppressFBWarnings
public final class ImmutableSeparatorElement
    extends SeparatorElement {
  private ImmutableSeparatorElement(Builder builder) {
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSeparatorElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSeparatorElement
        && equalTo(0, (ImmutableSeparatorElement) another);
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableSeparatorElement fromJson(Json json) {
    ImmutableSeparatorElement.Builder builder = ImmutableSeparatorElement.builder();
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link SeparatorElement} value.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable SeparatorElement instance
   */
  public static ImmutableSeparatorElement copyOf(SeparatorElement instance) {
    if (instance instanceof ImmutableSeparatorElement) {
      return (ImmutableSeparatorElement) instance;
    }
    return ImmutableSeparatorElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableSeparatorElement ImmutableSeparatorElement}.
   * <pre>
   * ImmutableSeparatorElement.builder()
   *    .build();
   * </pre>
   * @return A new ImmutableSeparatorElement builder
   */
  public static ImmutableSeparatorElement.Builder builder() {
    return new ImmutableSeparatorElement.Builder();
  }

  private static <T> T requireNonNull(T object, String message) {
    if (object == null) {
      throw new NullPointerException(message);
    }
    return object;
  }

  private boolean equalTo(int synthetic, ImmutableSeparatorElement another) {
    return true;
  }

  /**
   * Returns a constant hash code value.
   * @return A constant hash value
   */
  @Override
  public int hashCode() {
    return 1425793962;
  }

  /**
   * Prints the immutable value {@code SeparatorElement}.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "SeparatorElement{"
        + "}";
  }

  /**
   * Builds instances of type {@link ImmutableSeparatorElement ImmutableSeparatorElement}.
   * Invoke the {@link #build()} method to create an immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "SeparatorElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private Builder() {
    }

    /**
     * Checks the provided {@code SeparatorElement} instance; there are no attribute values to copy.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(SeparatorElement instance) {
      requireNonNull(instance, "instance");
      return this;
    }

    /**
     * Builds a new {@link ImmutableSeparatorElement ImmutableSeparatorElement}.
     * @return An immutable instance of SeparatorElement
     */
    public ImmutableSeparatorElement build() {
      return new ImmutableSeparatorElement(this);
    }
  }

  /**
   * Holder used only by {@link #fromJson(Json)} for JSON deserialization.
   */
  @Generated(from = "SeparatorElement", generator = "Immutables")
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  static final class Json
      extends SeparatorElement {
    Json() {
    }
  }
}
