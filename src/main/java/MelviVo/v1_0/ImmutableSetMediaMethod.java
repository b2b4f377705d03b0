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
 * Immutable implementation of {@link SetMediaMethod}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableSetMediaMethod.builder()}.
 */
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@Generated(from = "SetMediaMethod", generator = "Immutables")
public final class ImmutableSetMediaMethod extends SetMediaMethod {
  private final Queue queue;
  private final Boolean forced;
  private final MediaMetadataElement metadata;
  private final MediaActionsElement actions;
  private final MediaEventsElement events;
  private final MediaControlStatesElement states;
  private final @Nullable MediaResourcesElement resources;
  private final @Nullable MediaOptionsElement options;

  private ImmutableSetMediaMethod(ImmutableSetMediaMethod.Builder builder) {
    this.queue = builder.queue;
    this.metadata = builder.metadata;
    this.actions = builder.actions;
    this.events = builder.events;
    this.states = builder.states;
    this.resources = builder.resources;
    this.options = builder.options;
    this.forced = builder.forced != null
        ? builder.forced
        : requireNonNull(super.forced(), "forced");
  }

  private ImmutableSetMediaMethod(
      Queue queue,
      Boolean forced,
      MediaMetadataElement metadata,
      MediaActionsElement actions,
      MediaEventsElement events,
      MediaControlStatesElement states,
      @Nullable MediaResourcesElement resources,
      @Nullable MediaOptionsElement options) {
    this.queue = queue;
    this.forced = forced;
    this.metadata = metadata;
    this.actions = actions;
    this.events = events;
    this.states = states;
    this.resources = resources;
    this.options = options;
  }

  /**
   * @return The value of the {@code queue} attribute
   */
  @JsonProperty("queue")
  @Override
  public Queue queue() {
    return queue;
  }

  /**
   * @return The value of the {@code forced} attribute
   */
  @JsonProperty("forced")
  @Override
  public Boolean forced() {
    return forced;
  }

  /**
   * @return The value of the {@code metadata} attribute
   */
  @JsonProperty("metadata")
  @Override
  public MediaMetadataElement metadata() {
    return metadata;
  }

  /**
   * @return The value of the {@code actions} attribute
   */
  @JsonProperty("actions")
  @Override
  public MediaActionsElement actions() {
    return actions;
  }

  /**
   * @return The value of the {@code events} attribute
   */
  @JsonProperty("events")
  @Override
  public MediaEventsElement events() {
    return events;
  }

  /**
   * @return The value of the {@code states} attribute
   */
  @JsonProperty("states")
  @Override
  public MediaControlStatesElement states() {
    return states;
  }

  /**
   * @return The value of the {@code resources} attribute
   */
  @JsonProperty("resources")
  @Override
  public @Nullable MediaResourcesElement resources() {
    return resources;
  }

  /**
   * @return The value of the {@code options} attribute
   */
  @JsonProperty("options")
  @Override
  public @Nullable MediaOptionsElement options() {
    return options;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SetMediaMethod#queue() queue} attribute.
   * A reference equality check is used to return {@code this} for the same value.
   * @param value A new value for queue
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSetMediaMethod withQueue(Queue value) {
    if (this.queue == value) return this;
    Queue newValue = requireNonNull(value, "queue");
    return new ImmutableSetMediaMethod(
        newValue,
        this.forced,
        this.metadata,
        this.actions,
        this.events,
        this.states,
        this.resources,
        this.options);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SetMediaMethod#forced() forced} attribute.
   * An equals check is used to return {@code this} for an equal value.
   * @param value A new value for forced
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSetMediaMethod withForced(Boolean value) {
    Boolean newValue = requireNonNull(value, "forced");
    if (this.forced.equals(newValue)) return this;
    return new ImmutableSetMediaMethod(
        this.queue,
        newValue,
        this.metadata,
        this.actions,
        this.events,
        this.states,
        this.resources,
        this.options);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SetMediaMethod#metadata() metadata} attribute.
   * A reference equality check is used to return {@code this} for the same value.
   * @param value A new value for metadata
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSetMediaMethod withMetadata(MediaMetadataElement value) {
    if (this.metadata == value) return this;
    MediaMetadataElement newValue = requireNonNull(value, "metadata");
    return new ImmutableSetMediaMethod(
        this.queue,
        this.forced,
        newValue,
        this.actions,
        this.events,
        this.states,
        this.resources,
        this.options);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SetMediaMethod#actions() actions} attribute.
   * A reference equality check is used to return {@code this} for the same value.
   * @param value A new value for actions
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSetMediaMethod withActions(MediaActionsElement value) {
    if (this.actions == value) return this;
    MediaActionsElement newValue = requireNonNull(value, "actions");
    return new ImmutableSetMediaMethod(
        this.queue,
        this.forced,
        this.metadata,
        newValue,
        this.events,
        this.states,
        this.resources,
        this.options);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SetMediaMethod#events() events} attribute.
   * A reference equality check is used to return {@code this} for the same value.
   * @param value A new value for events
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSetMediaMethod withEvents(MediaEventsElement value) {
    if (this.events == value) return this;
    MediaEventsElement newValue = requireNonNull(value, "events");
    return new ImmutableSetMediaMethod(
        this.queue,
        this.forced,
        this.metadata,
        this.actions,
        newValue,
        this.states,
        this.resources,
        this.options);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SetMediaMethod#states() states} attribute.
   * A reference equality check is used to return {@code this} for the same value.
   * @param value A new value for states
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSetMediaMethod withStates(MediaControlStatesElement value) {
    if (this.states == value) return this;
    MediaControlStatesElement newValue = requireNonNull(value, "states");
    return new ImmutableSetMediaMethod(
        this.queue,
        this.forced,
        this.metadata,
        this.actions,
        this.events,
        newValue,
        this.resources,
        this.options);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SetMediaMethod#resources() resources} attribute (can be {@code null}).
   * A reference equality check is used to return {@code this} for the same value.
   * @param value A new value for resources (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSetMediaMethod withResources(@Nullable MediaResourcesElement value) {
    if (this.resources == value) return this;
    return new ImmutableSetMediaMethod(
        this.queue,
        this.forced,
        this.metadata,
        this.actions,
        this.events,
        this.states,
        value,
        this.options);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SetMediaMethod#options() options} attribute (can be {@code null}).
   * A reference equality check is used to return {@code this} for the same value.
   * @param value A new value for options (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSetMediaMethod withOptions(@Nullable MediaOptionsElement value) {
    if (this.options == value) return this;
    return new ImmutableSetMediaMethod(
        this.queue,
        this.forced,
        this.metadata,
        this.actions,
        this.events,
        this.states,
        this.resources,
        value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSetMediaMethod} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSetMediaMethod
        && equalTo(0, (ImmutableSetMediaMethod) another);
  }

  private boolean equalTo(int synthetic, ImmutableSetMediaMethod another) {
    return queue.equals(another.queue)
        && forced.equals(another.forced)
        && metadata.equals(another.metadata)
        && actions.equals(another.actions)
        && events.equals(another.events)
        && states.equals(another.states)
        && equals(resources, another.resources)
        && equals(options, another.options);
  }

  /**
   * Computes a hash code from attributes: {@code queue}, {@code forced}, {@code metadata}, {@code actions}, {@code events}, {@code states}, {@code resources}, {@code options}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + queue.hashCode();
    h += (h << 5) + forced.hashCode();
    h += (h << 5) + metadata.hashCode();
    h += (h << 5) + actions.hashCode();
    h += (h << 5) + events.hashCode();
    h += (h << 5) + states.hashCode();
    h += (h << 5) + hashCode(resources);
    h += (h << 5) + hashCode(options);
    return h;
  }

  /**
   * Prints the immutable value {@code SetMediaMethod} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "SetMediaMethod{"
        + "queue=" + queue
        + ", forced=" + forced
        + ", metadata=" + metadata
        + ", actions=" + actions
        + ", events=" + events
        + ", states=" + states
        + ", resources=" + resources
        + ", options=" + options
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link SetMediaMethod} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable SetMediaMethod instance
   */
  public static ImmutableSetMediaMethod copyOf(SetMediaMethod instance) {
    if (instance instanceof ImmutableSetMediaMethod) {
      return (ImmutableSetMediaMethod) instance;
    }
    return ImmutableSetMediaMethod.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableSetMediaMethod ImmutableSetMediaMethod}.
   * <pre>
   * ImmutableSetMediaMethod.builder()
   *    .queue(CoreInterface.v1_0.Queue) // required {@link SetMediaMethod#queue() queue}
   *    .forced(Boolean) // optional {@link SetMediaMethod#forced() forced}
   *    .metadata(MelviVo.v1_0.MediaMetadataElement) // required {@link SetMediaMethod#metadata() metadata}
   *    .actions(MelviVo.v1_0.MediaActionsElement) // required {@link SetMediaMethod#actions() actions}
   *    .events(MelviVo.v1_0.MediaEventsElement) // required {@link SetMediaMethod#events() events}
   *    .states(MelviVo.v1_0.MediaControlStatesElement) // required {@link SetMediaMethod#states() states}
   *    .resources(MelviVo.v1_0.MediaResourcesElement) // optional {@link SetMediaMethod#resources() resources}
   *    .options(MelviVo.v1_0.MediaOptionsElement) // optional {@link SetMediaMethod#options() options}
   *    .build();
   * </pre>
   * @return A new ImmutableSetMediaMethod builder
   */
  public static ImmutableSetMediaMethod.Builder builder() {
    return new ImmutableSetMediaMethod.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableSetMediaMethod ImmutableSetMediaMethod}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  @Generated(from = "SetMediaMethod", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_QUEUE = 0x1L;
    private static final long INIT_BIT_METADATA = 0x2L;
    private static final long INIT_BIT_ACTIONS = 0x4L;
    private static final long INIT_BIT_EVENTS = 0x8L;
    private static final long INIT_BIT_STATES = 0x10L;
    private long initBits = 0x1fL;

    private @Nullable Queue queue;
    private @Nullable Boolean forced;
    private @Nullable MediaMetadataElement metadata;
    private @Nullable MediaActionsElement actions;
    private @Nullable MediaEventsElement events;
    private @Nullable MediaControlStatesElement states;
    private @Nullable MediaResourcesElement resources;
    private @Nullable MediaOptionsElement options;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code SetMediaMethod} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(SetMediaMethod instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code Method} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(Method instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof SetMediaMethod) {
        SetMediaMethod instance = (SetMediaMethod) object;
        metadata(instance.metadata());
        forced(instance.forced());
        {
          MediaOptionsElement optionsValue = instance.options();
          if (optionsValue != null) {
            options(optionsValue);
          }
        }
        {
          MediaResourcesElement resourcesValue = instance.resources();
          if (resourcesValue != null) {
            resources(resourcesValue);
          }
        }
        actions(instance.actions());
        queue(instance.queue());
        // forced and queue are already copied, so the Method branch skips them
        bits = 0x3L;
        events(instance.events());
        states(instance.states());
      }
      if (object instanceof Method) {
        Method instance = (Method) object;
        if ((bits & 0x1L) == 0) {
          forced(instance.forced());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          queue(instance.queue());
          bits |= 0x2L;
        }
      }
    }

    /**
     * Initializes the value for the {@link SetMediaMethod#queue() queue} attribute.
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
     * Initializes the value for the {@link SetMediaMethod#forced() forced} attribute.
     * @param forced The value for forced 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("forced")
    public final Builder forced(Boolean forced) {
      this.forced = requireNonNull(forced, "forced");
      return this;
    }

    /**
     * Initializes the value for the {@link SetMediaMethod#metadata() metadata} attribute.
     * @param metadata The value for metadata 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("metadata")
    public final Builder metadata(MediaMetadataElement metadata) {
      this.metadata = requireNonNull(metadata, "metadata");
      initBits &= ~INIT_BIT_METADATA;
      return this;
    }

    /**
     * Initializes the value for the {@link SetMediaMethod#actions() actions} attribute.
     * @param actions The value for actions 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("actions")
    public final Builder actions(MediaActionsElement actions) {
      this.actions = requireNonNull(actions, "actions");
      initBits &= ~INIT_BIT_ACTIONS;
      return this;
    }

    /**
     * Initializes the value for the {@link SetMediaMethod#events() events} attribute.
     * @param events The value for events 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("events")
    public final Builder events(MediaEventsElement events) {
      this.events = requireNonNull(events, "events");
      initBits &= ~INIT_BIT_EVENTS;
      return this;
    }

    /**
     * Initializes the value for the {@link SetMediaMethod#states() states} attribute.
     * @param states The value for states 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("states")
    public final Builder states(MediaControlStatesElement states) {
      this.states = requireNonNull(states, "states");
      initBits &= ~INIT_BIT_STATES;
      return this;
    }

    /**
     * Initializes the value for the {@link SetMediaMethod#resources() resources} attribute.
     * @param resources The value for resources (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("resources")
    public final Builder resources(@Nullable MediaResourcesElement resources) {
      this.resources = resources;
      return this;
    }

    /**
     * Initializes the value for the {@link SetMediaMethod#options() options} attribute.
     * @param options The value for options (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("options")
    public final Builder options(@Nullable MediaOptionsElement options) {
      this.options = options;
      return this;
    }

    /**
     * Builds a new {@link ImmutableSetMediaMethod ImmutableSetMediaMethod}.
     * @return An immutable instance of SetMediaMethod
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableSetMediaMethod build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableSetMediaMethod(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_QUEUE) != 0) attributes.add("queue");
      if ((initBits & INIT_BIT_METADATA) != 0) attributes.add("metadata");
      if ((initBits & INIT_BIT_ACTIONS) != 0) attributes.add("actions");
      if ((initBits & INIT_BIT_EVENTS) != 0) attributes.add("events");
      if ((initBits & INIT_BIT_STATES) != 0) attributes.add("states");
      return "Cannot build SetMediaMethod, some of required attributes are not set " + attributes;
    }
  }

  /**
   * @param instance The JSON instance to deserialize
   * @return A deserialized immutable value
   * @deprecated Do not use this method, for use by Jackson only
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableSetMediaMethod fromJson(Json instance) {
    ImmutableSetMediaMethod.Builder builder = ImmutableSetMediaMethod.builder();
    if (instance.queue != null) {
      builder.queue(instance.queue);
    }
    if (instance.forced != null) {
      builder.forced(instance.forced);
    }
    if (instance.metadata != null) {
      builder.metadata(instance.metadata);
    }
    if (instance.actions != null) {
      builder.actions(instance.actions);
    }
    if (instance.events != null) {
      builder.events(instance.events);
    }
    if (instance.states != null) {
      builder.states(instance.states);
    }
    if (instance.resources != null) {
      builder.resources(instance.resources);
    }
    if (instance.options != null) {
      builder.options(instance.options);
    }
    return builder.build();
  }

  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @Generated(from = "SetMediaMethod", generator = "Immutables")
  static final class Json extends SetMediaMethod {
    @Nullable Queue queue;
    @Nullable Boolean forced;
    @Nullable MediaMetadataElement metadata;
    @Nullable MediaActionsElement actions;
    @Nullable MediaEventsElement events;
    @Nullable MediaControlStatesElement states;
    @Nullable MediaResourcesElement resources;
    @Nullable MediaOptionsElement options;

    @JsonProperty("queue")
    public void setQueue(Queue queue) {
      this.queue = queue;
    }

    @JsonProperty("forced")
    public void setForced(Boolean forced) {
      this.forced = forced;
    }

    @JsonProperty("metadata")
    public void setMetadata(MediaMetadataElement metadata) {
      this.metadata = metadata;
    }

    @JsonProperty("actions")
    public void setActions(MediaActionsElement actions) {
      this.actions = actions;
    }

    @JsonProperty("events")
    public void setEvents(MediaEventsElement events) {
      this.events = events;
    }

    @JsonProperty("states")
    public void setStates(MediaControlStatesElement states) {
      this.states = states;
    }

    @JsonProperty("resources")
    public void setResources(@Nullable MediaResourcesElement resources) {
      this.resources = resources;
    }

    @JsonProperty("options")
    public void setOptions(@Nullable MediaOptionsElement options) {
      this.options = options;
    }

    @Override
    public Queue queue() { throw new UnsupportedOperationException(); }

    @Override
    public Boolean forced() { throw new UnsupportedOperationException(); }

    @Override
    public MediaMetadataElement metadata() { throw new UnsupportedOperationException(); }

    @Override
    public MediaActionsElement actions() { throw new UnsupportedOperationException(); }

    @Override
    public MediaEventsElement events() { throw new UnsupportedOperationException(); }

    @Override
    public MediaControlStatesElement states() { throw new UnsupportedOperationException(); }

    @Override
    public MediaResourcesElement resources() { throw new UnsupportedOperationException(); }

    @Override
    public MediaOptionsElement options() { throw new UnsupportedOperationException(); }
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
