package Watch.TetheredInterface.v1_0;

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

/**
 * Immutable implementation of {@link TetheredModeClientInformation}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableTetheredModeClientInformation.builder()}.
 */
@Generated(from = "TetheredModeClientInformation", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
public final class ImmutableTetheredModeClientInformation
    extends TetheredModeClientInformation {

  private final Boolean isTethered;

  private ImmutableTetheredModeClientInformation(Boolean isTethered) {
    this.isTethered = isTethered;
  }

  @JsonProperty("isTethered")
  @Override
  public Boolean isTethered() {
    return isTethered;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link TetheredModeClientInformation#isTethered() isTethered} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for isTethered
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTetheredModeClientInformation withIsTethered(Boolean value) {
    Boolean newValue = requireNonNull(value, "isTethered");
    if (this.isTethered.equals(newValue)) return this;
    return new ImmutableTetheredModeClientInformation(newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTetheredModeClientInformation} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTetheredModeClientInformation
        && equalTo(0, (ImmutableTetheredModeClientInformation) another);
  }

  private boolean equalTo(int synthetic, ImmutableTetheredModeClientInformation another) {
    return isTethered.equals(another.isTethered);
  }

  /**
   * Computes a hash code from attributes: {@code isTethered}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + isTethered.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TetheredModeClientInformation} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TetheredModeClientInformation{"
        + "isTethered=" + isTethered
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableTetheredModeClientInformation fromJson(Json json) {
    Builder builder = ImmutableTetheredModeClientInformation.builder();
    if (json.isTethered != null) {
      builder.isTethered(json.isTethered);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link TetheredModeClientInformation} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable TetheredModeClientInformation instance
   */
  public static ImmutableTetheredModeClientInformation copyOf(TetheredModeClientInformation instance) {
    if (instance instanceof ImmutableTetheredModeClientInformation) {
      return (ImmutableTetheredModeClientInformation) instance;
    }
    return ImmutableTetheredModeClientInformation.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableTetheredModeClientInformation ImmutableTetheredModeClientInformation}.
   * <pre>
   * ImmutableTetheredModeClientInformation.builder()
   *    .isTethered(Boolean) // required {@link TetheredModeClientInformation#isTethered() isTethered}
   *    .build();
   * </pre>
   * @return A new ImmutableTetheredModeClientInformation builder
   */
  public static ImmutableTetheredModeClientInformation.Builder builder() {
    return new ImmutableTetheredModeClientInformation.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableTetheredModeClientInformation ImmutableTetheredModeClientInformation}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TetheredModeClientInformation", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_IS_TETHERED = 0x1L;
    private long initBits = 0x1L;

    private @Nullable Boolean isTethered;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code TetheredModeClientInformation} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(TetheredModeClientInformation instance) {
      requireNonNull(instance, "instance");
      isTethered(instance.isTethered());
      return this;
    }

    /**
     * Initializes the value for the {@link TetheredModeClientInformation#isTethered() isTethered} attribute.
     * @param isTethered The value for isTethered 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isTethered")
    public final Builder isTethered(Boolean isTethered) {
      this.isTethered = requireNonNull(isTethered, "isTethered");
      initBits &= ~INIT_BIT_IS_TETHERED;
      return this;
    }

    /**
     * Builds a new {@link ImmutableTetheredModeClientInformation ImmutableTetheredModeClientInformation}.
     * @return An immutable instance of TetheredModeClientInformation
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableTetheredModeClientInformation build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTetheredModeClientInformation(isTethered);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_IS_TETHERED) != 0) attributes.add("isTethered");
      return "Cannot build TetheredModeClientInformation, some of required attributes are not set " + attributes;
    }
  }

  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Generated(from = "TetheredModeClientInformation", generator = "Immutables")
  @Deprecated
  static final class Json extends TetheredModeClientInformation {
    @Nullable Boolean isTethered;

    Json() {
    }

    @JsonProperty("isTethered")
    public void setIsTethered(Boolean isTethered) {
      this.isTethered = isTethered;
    }

    @Override
    public Boolean isTethered() { throw new UnsupportedOperationException(); }
  }

  private static <T> T requireNonNull(T obj, String message) {
    if (obj == null) {
      throw new NullPointerException(message);
    }
    return obj;
  }
}
