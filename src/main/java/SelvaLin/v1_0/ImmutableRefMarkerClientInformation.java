package SelvaLin.v1_0;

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
 * Immutable implementation of {@link RefMarkerClientInformation}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableRefMarkerClientInformation.builder()}.
 */
@Generated(from = "RefMarkerClientInformation", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
public final class ImmutableRefMarkerClientInformation
    extends RefMarkerClientInformation {
  private final String refMarker;

  private ImmutableRefMarkerClientInformation(String refMarker) {
    this.refMarker = refMarker;
  }

  /**
   * The refMarker associated with the page view.
   * @return The value of the {@code refMarker} attribute
   */
  @JsonProperty("refMarker")
  @Override
  public String refMarker() {
    return refMarker;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link RefMarkerClientInformation#refMarker() refMarker} attribute.
   * A value equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for refMarker
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableRefMarkerClientInformation withRefMarker(String value) {
    String newValue = requireNonNull(value, "refMarker");
    if (this.refMarker.equals(newValue)) return this;
    return new ImmutableRefMarkerClientInformation(newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableRefMarkerClientInformation} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableRefMarkerClientInformation
        && equalTo(0, (ImmutableRefMarkerClientInformation) another);
  }

  private boolean equalTo(int synthetic, ImmutableRefMarkerClientInformation another) {
    return refMarker.equals(another.refMarker);
  }

  /**
   * Computes a hash code from attributes: {@code refMarker}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + refMarker.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code RefMarkerClientInformation} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "RefMarkerClientInformation{"
        + "refMarker=" + refMarker
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableRefMarkerClientInformation fromJson(Json json) {
    Builder builder = ImmutableRefMarkerClientInformation.builder();
    if (json.refMarker != null) {
      builder.refMarker(json.refMarker);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link RefMarkerClientInformation} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable RefMarkerClientInformation instance
   */
  public static ImmutableRefMarkerClientInformation copyOf(RefMarkerClientInformation instance) {
    if (instance instanceof ImmutableRefMarkerClientInformation) {
      return (ImmutableRefMarkerClientInformation) instance;
    }
    return ImmutableRefMarkerClientInformation.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableRefMarkerClientInformation ImmutableRefMarkerClientInformation}.
   * <pre>
   * ImmutableRefMarkerClientInformation.builder()
   *    .refMarker(String) // required {@link RefMarkerClientInformation#refMarker() refMarker}
   *    .build();
   * </pre>
   * @return A new ImmutableRefMarkerClientInformation builder
   */
  public static ImmutableRefMarkerClientInformation.Builder builder() {
    return new ImmutableRefMarkerClientInformation.Builder();
  }

  private static <T> T requireNonNull(T obj, String attribute) {
    if (obj == null) {
      throw new NullPointerException(attribute);
    }
    return obj;
  }

  /**
   * Builds instances of type {@link ImmutableRefMarkerClientInformation ImmutableRefMarkerClientInformation}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "RefMarkerClientInformation", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_REF_MARKER = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String refMarker;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code RefMarkerClientInformation} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(RefMarkerClientInformation instance) {
      requireNonNull(instance, "instance");
      refMarker(instance.refMarker());
      return this;
    }

    /**
     * Initializes the value for the {@link RefMarkerClientInformation#refMarker() refMarker} attribute.
     * @param refMarker The value for refMarker 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("refMarker")
    public final Builder refMarker(String refMarker) {
      this.refMarker = requireNonNull(refMarker, "refMarker");
      initBits &= ~INIT_BIT_REF_MARKER;
      return this;
    }

    /**
     * Builds a new {@link ImmutableRefMarkerClientInformation ImmutableRefMarkerClientInformation}.
     * @return An immutable instance of RefMarkerClientInformation
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableRefMarkerClientInformation build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableRefMarkerClientInformation(refMarker);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_REF_MARKER) != 0) attributes.add("refMarker");
      return "Cannot build RefMarkerClientInformation, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Dummy JSON "mutable" object to handle deserialization with absent attributes,
   * collecting values as nullable to correctly overlay builder's partially initialized values.
   */
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @Generated(from = "RefMarkerClientInformation", generator = "Immutables")
  static final class Json
      extends RefMarkerClientInformation {
    @Nullable String refMarker;

    @JsonProperty("refMarker")
    public void setRefMarker(String refMarker) {
      this.refMarker = refMarker;
    }

    @Override
    public String refMarker() {
      throw new UnsupportedOperationException();
    }
  }
}
