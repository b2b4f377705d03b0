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
 * Immutable implementation of {@link LoadTimeClientInformation}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableLoadTimeClientInformation.builder()}.
 */
@Generated(from = "LoadTimeClientInformation", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
public final class ImmutableLoadTimeClientInformation
    extends LoadTimeClientInformation {
  private final String loadTimeMilliseconds;

  private ImmutableLoadTimeClientInformation(String loadTimeMilliseconds) {
    this.loadTimeMilliseconds = loadTimeMilliseconds;
  }

  /**
   * The time it took to load the page in milliseconds.
   * @return The value of the {@code loadTimeMilliseconds} attribute
   */
  @JsonProperty("loadTimeMilliseconds")
  @Override
  public String loadTimeMilliseconds() {
    return loadTimeMilliseconds;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LoadTimeClientInformation#loadTimeMilliseconds() loadTimeMilliseconds} attribute.
   * A value equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for loadTimeMilliseconds
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLoadTimeClientInformation withLoadTimeMilliseconds(String value) {
    String newValue = requireNonNull(value, "loadTimeMilliseconds");
    if (this.loadTimeMilliseconds.equals(newValue)) return this;
    return new ImmutableLoadTimeClientInformation(newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableLoadTimeClientInformation} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableLoadTimeClientInformation
        && equalTo(0, (ImmutableLoadTimeClientInformation) another);
  }

  private boolean equalTo(int synthetic, ImmutableLoadTimeClientInformation another) {
    return loadTimeMilliseconds.equals(another.loadTimeMilliseconds);
  }

  /**
   * Computes a hash code from attributes: {@code loadTimeMilliseconds}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + loadTimeMilliseconds.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code LoadTimeClientInformation} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "LoadTimeClientInformation{"
        + "loadTimeMilliseconds=" + loadTimeMilliseconds
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableLoadTimeClientInformation fromJson(Json json) {
    Builder builder = ImmutableLoadTimeClientInformation.builder();
    if (json.loadTimeMilliseconds != null) {
      builder.loadTimeMilliseconds(json.loadTimeMilliseconds);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link LoadTimeClientInformation} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable LoadTimeClientInformation instance
   */
  public static ImmutableLoadTimeClientInformation copyOf(LoadTimeClientInformation instance) {
    if (instance instanceof ImmutableLoadTimeClientInformation) {
      return (ImmutableLoadTimeClientInformation) instance;
    }
    return ImmutableLoadTimeClientInformation.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableLoadTimeClientInformation ImmutableLoadTimeClientInformation}.
   * <pre>
   * ImmutableLoadTimeClientInformation.builder()
   *    .loadTimeMilliseconds(String) // required {@link LoadTimeClientInformation#loadTimeMilliseconds() loadTimeMilliseconds}
   *    .build();
   * </pre>
   * @return A new ImmutableLoadTimeClientInformation builder
   */
  public static ImmutableLoadTimeClientInformation.Builder builder() {
    return new ImmutableLoadTimeClientInformation.Builder();
  }

  private static <T> T requireNonNull(T obj, String attribute) {
    if (obj == null) {
      throw new NullPointerException(attribute);
    }
    return obj;
  }

  /**
   * Builds instances of type {@link ImmutableLoadTimeClientInformation ImmutableLoadTimeClientInformation}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "LoadTimeClientInformation", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_LOAD_TIME_MILLISECONDS = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String loadTimeMilliseconds;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code LoadTimeClientInformation} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(LoadTimeClientInformation instance) {
      requireNonNull(instance, "instance");
      loadTimeMilliseconds(instance.loadTimeMilliseconds());
      return this;
    }

    /**
     * Initializes the value for the {@link LoadTimeClientInformation#loadTimeMilliseconds() loadTimeMilliseconds} attribute.
     * @param loadTimeMilliseconds The value for loadTimeMilliseconds 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("loadTimeMilliseconds")
    public final Builder loadTimeMilliseconds(String loadTimeMilliseconds) {
      this.loadTimeMilliseconds = requireNonNull(loadTimeMilliseconds, "loadTimeMilliseconds");
      initBits &= ~INIT_BIT_LOAD_TIME_MILLISECONDS;
      return this;
    }

    /**
     * Builds a new {@link ImmutableLoadTimeClientInformation ImmutableLoadTimeClientInformation}.
     * @return An immutable instance of LoadTimeClientInformation
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableLoadTimeClientInformation build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableLoadTimeClientInformation(loadTimeMilliseconds);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_LOAD_TIME_MILLISECONDS) != 0) attributes.add("loadTimeMilliseconds");
      return "Cannot build LoadTimeClientInformation, some of required attributes are not set " + attributes;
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
  @Generated(from = "LoadTimeClientInformation", generator = "Immutables")
  static final class Json
      extends LoadTimeClientInformation {
    @Nullable String loadTimeMilliseconds;

    @JsonProperty("loadTimeMilliseconds")
    public void setLoadTimeMilliseconds(String loadTimeMilliseconds) {
      this.loadTimeMilliseconds = loadTimeMilliseconds;
    }

    @Override
    public String loadTimeMilliseconds() {
      throw new UnsupportedOperationException();
    }
  }
}
