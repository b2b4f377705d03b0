package MelviVo.v1_0;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Queue;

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
 * Immutable implementation of {@link SetVolumeMethod}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableSetVolumeMethod.builder()}.
 */
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Generated(from = "SetVolumeMethod", generator = "Immutables")
@Immutable
public final class ImmutableSetVolumeMethod
    extends SetVolumeMethod {
  // Resolves attribute defaults during construction; cleared once the instance is built
  private transient volatile ImmutableSetVolumeMethod.InitShim initShim = new InitShim();
  private final Queue queue;
  private final Boolean forced;
  private final double volume;

  private ImmutableSetVolumeMethod(ImmutableSetVolumeMethod.Builder builder) {
    this.queue = builder.queue;
    if (builder.forced != null) {
      initShim.forced(builder.forced);
    }
    if (builder.volumeIsSet()) {
      initShim.volume(builder.volume);
    }
    this.forced = initShim.forced();
    this.volume = initShim.volume();
    this.initShim = null;
  }

  private ImmutableSetVolumeMethod(
      Queue queue,
      Boolean forced,
      double volume) {
    this.queue = queue;
    this.forced = forced;
    this.volume = volume;
    this.initShim = null;
  }

  @JsonProperty("queue")
  @Override
  public Queue queue() {
    return queue;
  }

  @JsonProperty("forced")
  @Override
  public Boolean forced() {
    ImmutableSetVolumeMethod.InitShim shim = this.initShim;
    return shim != null
        ? shim.forced()
        : this.forced;
  }

  @JsonProperty("volume")
  @Override
  public double volume() {
    ImmutableSetVolumeMethod.InitShim shim = this.initShim;
    return shim != null
        ? shim.volume()
        : this.volume;
  }

  /**
   * Copy the current immutable object with a value for {@link #queue() queue}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for queue
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableSetVolumeMethod withQueue(Queue value) {
    if (this.queue == value) return this;
    Queue newValue = requireNonNull(value, "queue");
    return new ImmutableSetVolumeMethod(newValue, this.forced, this.volume);
  }

  /**
   * Copy the current immutable object with a value for {@link #forced() forced}.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for forced
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableSetVolumeMethod withForced(Boolean value) {
    Boolean newValue = requireNonNull(value, "forced");
    if (this.forced.equals(newValue)) return this;
    return new ImmutableSetVolumeMethod(this.queue, newValue, this.volume);
  }

  /**
   * Copy the current immutable object with a value for {@link #volume() volume}.
   * A value strict bits equality used to compare values because this attribute may contain NaN, +0.0 and -0.0 values.
   * @param value A new value for volume
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableSetVolumeMethod withVolume(double value) {
    if (Double.doubleToLongBits(this.volume) == Double.doubleToLongBits(value)) return this;
    return new ImmutableSetVolumeMethod(this.queue, this.forced, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSetVolumeMethod} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSetVolumeMethod
        && equalTo(0, (ImmutableSetVolumeMethod) another);
  }

  private boolean equalTo(int synthetic, ImmutableSetVolumeMethod another) {
    return queue.equals(another.queue)
        && forced.equals(another.forced)
        && Double.doubleToLongBits(volume) == Double.doubleToLongBits(another.volume);
  }

  /**
   * Computes a hash code from attributes: {@code queue}, {@code forced}, {@code volume}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + queue.hashCode();
    h += (h << 5) + forced.hashCode();
    h += (h << 5) + Double.valueOf(volume).hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code SetVolumeMethod} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "SetVolumeMethod{"
        + "queue=" + queue
        + ", forced=" + forced
        + ", volume=" + volume
        + "}";
  }

  /**
   * Builds an immutable instance from its JSON representation.
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   */
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  @SuppressWarnings("deprecation")
  static ImmutableSetVolumeMethod fromJson(Json json) {
    ImmutableSetVolumeMethod.Builder builder = ImmutableSetVolumeMethod.builder();
    if (json.queue != null) {
      builder.queue(json.queue);
    }
    if (json.forced != null) {
      builder.forced(json.forced);
    }
    if (json.volumeIsSet) {
      builder.volume(json.volume);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link SetVolumeMethod} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable SetVolumeMethod instance
   */
  public static ImmutableSetVolumeMethod copyOf(SetVolumeMethod instance) {
    if (instance instanceof ImmutableSetVolumeMethod) {
      return (ImmutableSetVolumeMethod) instance;
    }
    return ImmutableSetVolumeMethod.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableSetVolumeMethod ImmutableSetVolumeMethod}.
   * <pre>
   * ImmutableSetVolumeMethod.builder()
   *    .queue(CoreInterface.v1_0.Queue) // required {@link SetVolumeMethod#queue() queue}
   *    .forced(Boolean) // optional {@link SetVolumeMethod#forced() forced}
   *    .volume(double) // optional {@link SetVolumeMethod#volume() volume}
   *    .build();
   * </pre>
   * @return A new ImmutableSetVolumeMethod builder
   */
  public static ImmutableSetVolumeMethod.Builder builder() {
    return new ImmutableSetVolumeMethod.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableSetVolumeMethod ImmutableSetVolumeMethod}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "SetVolumeMethod", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_QUEUE = 0x1L;
    private static final long OPT_BIT_VOLUME = 0x1L;
    private long initBits = 0x1L;
    private long optBits;

    private @Nullable Queue queue;
    private @Nullable Boolean forced;
    private double volume;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Method} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(Method instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code SetVolumeMethod} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(SetVolumeMethod instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof Method) {
        Method instance = (Method) object;
        forced(instance.forced());
        queue(instance.queue());
        bits |= 0x3L;
      }
      if (object instanceof SetVolumeMethod) {
        SetVolumeMethod instance = (SetVolumeMethod) object;
        volume(instance.volume());
        if ((bits & 0x1L) == 0) {
          forced(instance.forced());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          queue(instance.queue());
        }
      }
    }

    /**
     * Initializes the value for the {@link SetVolumeMethod#queue() queue} attribute.
     * @param queue The value for queue 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("queue")
    public final Builder queue(Queue queue) {
      this.queue = requireNonNull(queue, "queue");
      initBits &= ~INIT_BIT_QUEUE;
      return this;
    }

    /**
     * Initializes the value for the {@link SetVolumeMethod#forced() forced} attribute.
     * @param forced The value for forced 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("forced")
    public final Builder forced(Boolean forced) {
      this.forced = requireNonNull(forced, "forced");
      return this;
    }

    /**
     * Initializes the value for the {@link SetVolumeMethod#volume() volume} attribute.
     * @param volume The value for volume 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("volume")
    public final Builder volume(double volume) {
      this.volume = volume;
      optBits |= OPT_BIT_VOLUME;
      return this;
    }

    /**
     * Builds a new {@link ImmutableSetVolumeMethod ImmutableSetVolumeMethod}.
     * @return An immutable instance of SetVolumeMethod
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableSetVolumeMethod build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableSetVolumeMethod(this);
    }

    private boolean volumeIsSet() {
      return (optBits & OPT_BIT_VOLUME) != 0;
    }
    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_QUEUE) != 0) attributes.add("queue");
      return "Cannot build SetVolumeMethod, some of required attributes are not set " + attributes;
    }
  }

  /**
   * JSON representation for the immutable value type {@code SetVolumeMethod}.
   * Used by {@link ImmutableSetVolumeMethod immutables} library for JSON (de)serialization.
   */
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Generated(from = "SetVolumeMethod", generator = "Immutables")
  @Deprecated
  static final class Json extends SetVolumeMethod {
    @Nullable Queue queue;
    @Nullable Boolean forced;
    double volume;
    boolean volumeIsSet;

    Json() { }

    @JsonProperty("queue")
    public void setQueue(Queue queue) {
      this.queue = queue;
    }

    @JsonProperty("forced")
    public void setForced(Boolean forced) {
      this.forced = forced;
    }

    @JsonProperty("volume")
    public void setVolume(double volume) {
      this.volume = volume;
      volumeIsSet = true;
    }

    @Override
    public Queue queue() { throw new UnsupportedOperationException(); }

    @Override
    public Boolean forced() { throw new UnsupportedOperationException(); }

    @Override
    public double volume() { throw new UnsupportedOperationException(); }
  }

  private static <T> T requireNonNull(T instance, String propertyName) {
    if (instance == null) {
      throw new NullPointerException(propertyName);
    }
    return instance;
  }

  @Generated(from = "SetVolumeMethod", generator = "Immutables")
  private final class InitShim {
    private byte forcedBuildStage = STAGE_UNINITIALIZED;
    private Boolean forced;

    Boolean forced() {
      if (forcedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (forcedBuildStage == STAGE_UNINITIALIZED) {
        forcedBuildStage = STAGE_INITIALIZING;
        this.forced = requireNonNull(ImmutableSetVolumeMethod.super.forced(), "forced");
        forcedBuildStage = STAGE_INITIALIZED;
      }
      return this.forced;
    }

    void forced(Boolean forced) {
      this.forced = forced;
      forcedBuildStage = STAGE_INITIALIZED;
    }

    private byte volumeBuildStage = STAGE_UNINITIALIZED;
    private double volume;

    double volume() {
      if (volumeBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (volumeBuildStage == STAGE_UNINITIALIZED) {
        volumeBuildStage = STAGE_INITIALIZING;
        this.volume = ImmutableSetVolumeMethod.super.volume();
        volumeBuildStage = STAGE_INITIALIZED;
      }
      return this.volume;
    }

    void volume(double volume) {
      this.volume = volume;
      volumeBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (forcedBuildStage == STAGE_INITIALIZING) attributes.add("forced");
      if (volumeBuildStage == STAGE_INITIALIZING) attributes.add("volume");
      return "Cannot build SetVolumeMethod, attribute initializers form cycle " + attributes;
    }
  }

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
}
