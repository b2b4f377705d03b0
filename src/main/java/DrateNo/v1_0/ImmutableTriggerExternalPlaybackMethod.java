package DrateNo.v1_0;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Queue;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.Nullable;
import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "TriggerExternalPlaybackMethod", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@SuppressFBWarnings
public final class ImmutableTriggerExternalPlaybackMethod
    extends TriggerExternalPlaybackMethod {
  private final Queue queue;
  private final Boolean forced;
  private final @Nullable List<Track> tracks;

  private ImmutableTriggerExternalPlaybackMethod(Builder builder) {
    this.queue = builder.queue;
    this.tracks = builder.tracks == null ? null : createUnmodifiableList(true, builder.tracks);
    if (builder.forced != null) {
      this.forced = builder.forced;
    } else {
      this.forced = requireNonNull(super.forced(), "forced");
    }
  }

  private ImmutableTriggerExternalPlaybackMethod(
      Queue queue,
      Boolean forced,
      @Nullable List<Track> tracks) {
    this.queue = queue;
    this.forced = forced;
    this.tracks = tracks;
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
   * @return The value of the {@code tracks} attribute
   */
  @JsonProperty("tracks")
  @Override
  public @Nullable List<Track> tracks() {
    return tracks;
  }

  /**
   * A copy of this {@code TriggerExternalPlaybackMethod} with an attribute replaced
   * @param value new value for {@link #queue() queue}
   * @return either this object with the attribute changed or an equivalent instance
   */
  public final ImmutableTriggerExternalPlaybackMethod withQueue(Queue value) {
    if (this.queue == value) return this;
    Queue newValue = requireNonNull(value, "queue");
    return new ImmutableTriggerExternalPlaybackMethod(newValue, this.forced, this.tracks);
  }

  /**
   * A copy of this {@code TriggerExternalPlaybackMethod} with an attribute replaced
   * @param value new value for {@link #forced() forced}
   * @return either this object with the attribute changed or an equivalent instance
   */
  public final ImmutableTriggerExternalPlaybackMethod withForced(Boolean value) {
    Boolean newValue = requireNonNull(value, "forced");
    if (this.forced.equals(newValue)) return this;
    return new ImmutableTriggerExternalPlaybackMethod(this.queue, newValue, this.tracks);
  }

  /**
   * A copy of this {@code TriggerExternalPlaybackMethod} with an attribute replaced
   * @param entries new value for {@link #tracks() tracks}
   * @return either this object with the attribute changed or an equivalent instance
   */
  public final ImmutableTriggerExternalPlaybackMethod withTracks(@Nullable Track... entries) {
    if (entries == null) return new ImmutableTriggerExternalPlaybackMethod(this.queue, this.forced, null);
    List<Track> newValue = entries == null ? null : createUnmodifiableList(false, createSafeList(Arrays.asList(entries), true, false));
    return new ImmutableTriggerExternalPlaybackMethod(this.queue, this.forced, newValue);
  }

  /**
   * A copy of this {@code TriggerExternalPlaybackMethod} with an attribute replaced
   * @param entries A iterable of tracks elements
   * @return either this object with the attribute changed or an equivalent instance
   */
  public final ImmutableTriggerExternalPlaybackMethod withTracks(@Nullable Iterable<? extends Track> entries) {
    if (this.tracks == entries) return this;
    List<Track> newValue = entries == null ? null : createUnmodifiableList(false, createSafeList(entries, true, false));
    return new ImmutableTriggerExternalPlaybackMethod(this.queue, this.forced, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTriggerExternalPlaybackMethod} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@javax.annotation.Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTriggerExternalPlaybackMethod
        && equalTo(0, (ImmutableTriggerExternalPlaybackMethod) another);
  }

  private boolean equalTo(int synthetic, ImmutableTriggerExternalPlaybackMethod another) {
    return queue.equals(another.queue)
        && forced.equals(another.forced)
        && equals(tracks, another.tracks);
  }

  /**
   * Computes a hash code from attributes: {@code queue}, {@code forced}, {@code tracks}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + queue.hashCode();
    h += (h << 5) + forced.hashCode();
    h += (h << 5) + hashCode(tracks);
    return h;
  }

  /**
   * Prints the immutable value {@code TriggerExternalPlaybackMethod} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TriggerExternalPlaybackMethod{"
        + "queue=" + queue
        + ", forced=" + forced
        + ", tracks=" + tracks
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableTriggerExternalPlaybackMethod fromJson(Json json) {
    Builder builder = builder();
    if (json.queue != null) {
      builder.queue(json.queue);
    }
    if (json.forced != null) {
      builder.forced(json.forced);
    }
    if (json.tracks != null) {
      builder.addAllTracks(json.tracks);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link TriggerExternalPlaybackMethod} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable TriggerExternalPlaybackMethod instance
   */
  public static ImmutableTriggerExternalPlaybackMethod copyOf(TriggerExternalPlaybackMethod instance) {
    if (instance instanceof ImmutableTriggerExternalPlaybackMethod) {
      return (ImmutableTriggerExternalPlaybackMethod) instance;
    }
    return ImmutableTriggerExternalPlaybackMethod.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableTriggerExternalPlaybackMethod ImmutableTriggerExternalPlaybackMethod}.
   *
   * <pre>
   * ImmutableTriggerExternalPlaybackMethod.builder()
   *    .queue(CoreInterface.v1_0.Queue) // required {@link TriggerExternalPlaybackMethod#queue() queue}
   *    .forced(Boolean) // optional {@link TriggerExternalPlaybackMethod#forced() forced}
   *    .addTracks|addAllTracks(DrateNo.v1_0.Track) // {@link TriggerExternalPlaybackMethod#tracks() tracks} elements
   *    .build();
   * </pre>
   * @return A new ImmutableTriggerExternalPlaybackMethod builder
   */
  public static ImmutableTriggerExternalPlaybackMethod.Builder builder() {
    return new ImmutableTriggerExternalPlaybackMethod.Builder();
  }

  private static <T> T requireNonNull(T obj, String message) {
    if (obj == null) throw new NullPointerException(message);
    return obj;
  }

  private static int hashCode(Object obj) {
    return obj != null ? obj.hashCode() : 0;
  }

  private static boolean equals(Object a, Object b) {
    return a == b || (a != null && a.equals(b));
  }

  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<>();
    } else {
      list = new ArrayList<>();
    }
    for (T element : iterable) {
      if (skipNulls && element == null) continue;
      if (checkNulls) requireNonNull(element, "element");
      list.add(element);
    }
    return list;
  }

  private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list) {
    switch(list.size()) {
    case 0: return Collections.emptyList();
    case 1: return Collections.singletonList(list.get(0));
    default:
      if (clone) {
        return Collections.unmodifiableList(new ArrayList<>(list));
      } else {
        if (list instanceof ArrayList<?>) {
          ((ArrayList<?>) list).trimToSize();
        }
        return Collections.unmodifiableList(list);
      }
    }
  }

  /**
   * Builds instances of type {@link ImmutableTriggerExternalPlaybackMethod ImmutableTriggerExternalPlaybackMethod}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "TriggerExternalPlaybackMethod", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_QUEUE = 0x1L;
    private long initBits = 0x1L;

    private @javax.annotation.Nullable Queue queue;
    private @javax.annotation.Nullable Boolean forced;
    private List<Track> tracks = null;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code CoreInterface.v1_0.Method} instance.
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

    /**
     * Fill a builder with attribute values from the provided {@code DrateNo.v1_0.TriggerExternalPlaybackMethod} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(TriggerExternalPlaybackMethod instance) {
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
      if (object instanceof TriggerExternalPlaybackMethod) {
        TriggerExternalPlaybackMethod instance = (TriggerExternalPlaybackMethod) object;
        if ((bits & 0x1L) == 0) {
          forced(instance.forced());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          queue(instance.queue());
          bits |= 0x2L;
        }
        @Nullable List<Track> tracksValue = instance.tracks();
        if (tracksValue != null) {
          addAllTracks(tracksValue);
        }
      }
    }

    /**
     * Initializes the value for the {@link TriggerExternalPlaybackMethod#queue() queue} attribute.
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
     * Initializes the value for the {@link TriggerExternalPlaybackMethod#forced() forced} attribute.
     * @param forced The value for forced 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("forced")
    public final Builder forced(Boolean forced) {
      this.forced = requireNonNull(forced, "forced");
      return this;
    }

    /**
     * Adds one element to {@link TriggerExternalPlaybackMethod#tracks() tracks} list.
     * @param element A tracks element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addTracks(Track element) {
      if (tracks == null) {
        tracks = new ArrayList<>();
      }
      this.tracks.add(requireNonNull(element, "tracks element"));
      return this;
    }

    /**
     * Adds elements to {@link TriggerExternalPlaybackMethod#tracks() tracks} list.
     * @param elements An array of tracks elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addTracks(Track... elements) {
      if (tracks == null) {
        tracks = new ArrayList<>();
      }
      for (Track element : elements) {
        this.tracks.add(requireNonNull(element, "tracks element"));
      }
      return this;
    }

    /**
     * Sets or replaces all elements for {@link TriggerExternalPlaybackMethod#tracks() tracks} list.
     * @param elements An iterable of tracks elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("tracks")
    public final Builder tracks(@Nullable Iterable<? extends Track> elements) {
      if (elements == null) {
        tracks = null;
        return this;
      }
      this.tracks = new ArrayList<>();
      return addAllTracks(elements);
    }

    /**
     * Adds elements to {@link TriggerExternalPlaybackMethod#tracks() tracks} list.
     * @param elements An iterable of tracks elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllTracks(Iterable<? extends Track> elements) {
      requireNonNull(elements, "tracks element");
      if (tracks == null) {
        tracks = new ArrayList<>();
      }
      for (Track element : elements) {
        this.tracks.add(requireNonNull(element, "tracks element"));
      }
      return this;
    }

    /**
     * Builds a new {@link ImmutableTriggerExternalPlaybackMethod ImmutableTriggerExternalPlaybackMethod}.
     * @return An immutable instance of TriggerExternalPlaybackMethod
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableTriggerExternalPlaybackMethod build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTriggerExternalPlaybackMethod(this);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_QUEUE) != 0) attributes.add("queue");
      return "Cannot build TriggerExternalPlaybackMethod, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Json bindings for DrateNo.v1_0.TriggerExternalPlaybackMethod.
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Generated(from = "TriggerExternalPlaybackMethod", generator = "Immutables")
  static final class Json extends TriggerExternalPlaybackMethod {
    @javax.annotation.Nullable Queue queue;
    @javax.annotation.Nullable Boolean forced;
    @javax.annotation.Nullable List<Track> tracks = null;

    @JsonProperty("queue")
    public void setQueue(Queue queue) {
      this.queue = queue;
    }

    @JsonProperty("forced")
    public void setForced(Boolean forced) {
      this.forced = forced;
    }

    @JsonProperty("tracks")
    public void setTracks(@Nullable List<Track> tracks) {
      this.tracks = tracks;
    }

    @Override
    public Queue queue() { throw new UnsupportedOperationException(); }

    @Override
    public Boolean forced() { throw new UnsupportedOperationException(); }

    @Override
    public List<Track> tracks() { throw new UnsupportedOperationException(); }
  }
}
