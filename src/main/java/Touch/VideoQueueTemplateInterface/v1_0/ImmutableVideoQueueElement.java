package Touch.VideoQueueTemplateInterface.v1_0;

import Touch.PlaybackTemplateInterface.v1_0.PlaybackTemplate;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "VideoQueueElement", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
public final class ImmutableVideoQueueElement
    extends VideoQueueElement
{

  private final List<PlaybackTemplate> videoItems;


  private final @Nullable Integer startIndex;

  private ImmutableVideoQueueElement(
      List<PlaybackTemplate> videoItems,
      @Nullable Integer startIndex) {
    this.videoItems = videoItems;
    this.startIndex = startIndex;
  }


  /**
   * List of video item playback templates.
   * @return videoItems
   */
  @JsonProperty("videoItems")
  @Override
  public List<PlaybackTemplate> videoItems() {
    return videoItems;
  }


  /**
   * Start index for player.
   * @return startIndex
   */
  @JsonProperty("startIndex")
  @Override
  public @Nullable Integer startIndex() {
    return startIndex;
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link VideoQueueElement#videoItems() videoItems}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableVideoQueueElement withVideoItems(PlaybackTemplate... elements) {
    List<PlaybackTemplate> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableVideoQueueElement(newValue, this.startIndex);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VideoQueueElement#videoItems() videoItems} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of videoItems elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableVideoQueueElement withVideoItems(Iterable<? extends PlaybackTemplate> elements) {
    if (this.videoItems == elements) return this;
    List<PlaybackTemplate> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableVideoQueueElement(newValue, this.startIndex);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link VideoQueueElement#startIndex() startIndex} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value The value for startIndex
   * @return A modified copy of {@code this} object
   */
  public final ImmutableVideoQueueElement withStartIndex(@Nullable Integer value) {
    if (equals(this.startIndex, value)) return this;
    return new ImmutableVideoQueueElement(this.videoItems, value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableVideoQueueElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableVideoQueueElement
        && equalTo(0, (ImmutableVideoQueueElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableVideoQueueElement another) {
    return videoItems.equals(another.videoItems)
        && equals(startIndex, another.startIndex);
  }

  /**
   * Computes a hash code from attributes: {@code videoItems}, {@code startIndex}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + videoItems.hashCode();
    h += (h << 5) + hashCode(startIndex);
    return h;
  }

  /**
   * Prints the immutable value {@code VideoQueueElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "VideoQueueElement{"
        + "videoItems=" + videoItems
        + ", startIndex=" + startIndex
        + "}";
  }

  /**
   * @deprecated Use builder instead.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableVideoQueueElement fromJson(Json json) {
    Builder builder = builder();
    if (json.videoItems != null) {
      builder.addAllVideoItems(json.videoItems);
    }
    if (json.startIndex != null) {
      builder.startIndex(json.startIndex);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link VideoQueueElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable VideoQueueElement instance
   */
  public static ImmutableVideoQueueElement copyOf(VideoQueueElement instance) {
    if (instance instanceof ImmutableVideoQueueElement) {
      return (ImmutableVideoQueueElement) instance;
    }
    return ImmutableVideoQueueElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableVideoQueueElement ImmutableVideoQueueElement}.
   * <pre>
   * ImmutableVideoQueueElement.builder()
   *    .addVideoItems|addAllVideoItems(List&amp;lt;Touch.PlaybackTemplateInterface.v1_0.PlaybackTemplate&amp;gt;) // {@link VideoQueueElement#videoItems() videoItems} elements
   *    .startIndex(Integer | null) // optional {@link VideoQueueElement#startIndex() startIndex}
   *    .build();
   * </pre>
   * @return A new ImmutableVideoQueueElement builder
   */
  public static ImmutableVideoQueueElement.Builder builder() {
    return new ImmutableVideoQueueElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableVideoQueueElement ImmutableVideoQueueElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "VideoQueueElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {


    private List<PlaybackTemplate> videoItems = new ArrayList<PlaybackTemplate>();


    private @Nullable Integer startIndex;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code VideoQueueElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(VideoQueueElement instance) {
      ImmutableVideoQueueElement.requireNonNull(instance, "instance");
      addAllVideoItems(instance.videoItems());
      @Nullable Integer startIndexValue = instance.startIndex();
      if (startIndexValue != null) {
        startIndex(startIndexValue);
      }
      return this;
    }

    /**
     * Adds one element to {@link VideoQueueElement#videoItems() videoItems} list.
     * @param element A videoItems element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addVideoItems(PlaybackTemplate element) {
      this.videoItems.add(
          ImmutableVideoQueueElement.requireNonNull(element, "videoItems element"));
      return this;
    }

    /**
     * Adds elements to {@link VideoQueueElement#videoItems() videoItems} list.
     * @param elements An array of videoItems elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addVideoItems(PlaybackTemplate... elements) {
      for (PlaybackTemplate element : elements) {
        this.videoItems.add(
            ImmutableVideoQueueElement.requireNonNull(element, "videoItems element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link VideoQueueElement#videoItems() videoItems} list.
     * @param elements An iterable of videoItems elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("videoItems")
    public final Builder videoItems(Iterable<? extends PlaybackTemplate> elements) {
      this.videoItems.clear();
      return addAllVideoItems(elements);
    }

    /**
     * Adds elements to {@link VideoQueueElement#videoItems() videoItems} list.
     * @param elements An iterable of videoItems elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllVideoItems(Iterable<? extends PlaybackTemplate> elements) {
      for (PlaybackTemplate element : elements) {
        this.videoItems.add(
            ImmutableVideoQueueElement.requireNonNull(element, "videoItems element"));
      }
      return this;
    }

    /**
     * Initializes the optional value {@link VideoQueueElement#startIndex() startIndex} to startIndex.
     * @param startIndex The value for startIndex
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("startIndex")
    public final Builder startIndex(@Nullable Integer startIndex) {
      this.startIndex = startIndex;
      return this;
    }

    /**
     * Builds a new {@link ImmutableVideoQueueElement ImmutableVideoQueueElement}.
     * @return An immutable instance of VideoQueueElement
     */
    public ImmutableVideoQueueElement build() {
      return new ImmutableVideoQueueElement(ImmutableVideoQueueElement.createUnmodifiableList(true, videoItems), startIndex);
    }
  }

  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<T>();
    } else {
      list = new ArrayList<T>();
    }
    for (T element : iterable) {
      if (skipNulls && element == null) continue;
      if (checkNulls) requireNonNull(element, "element");
      list.add(element);
    }
    return list;
  }

  private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list)  {
    switch(list.size()) {
    case 0: return Collections.emptyList();
    case 1: return Collections.singletonList(list.get(0));
    default:
      if (clone) {
        return Collections.unmodifiableList(new ArrayList<T>(list));
      } else {
        if (list instanceof ArrayList<?>) {
          ((ArrayList<?>) list).trimToSize();
        }
        return Collections.unmodifiableList(list);
      }
    }
  }

  private static <T> T requireNonNull(T object, String name) {
    if (object == null) {
      throw new NullPointerException(name);
    }
    return object;
  }

  private static int hashCode(Object o) {
    return o == null ? 0 : o.hashCode();
  }

  private static boolean equals(Object a, Object b) {
    return (a == b) || (a != null && a.equals(b));
  }

  /**
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @Generated(from = "VideoQueueElement", generator = "Immutables")
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  static final class Json
      extends VideoQueueElement {
    @Nullable List<PlaybackTemplate> videoItems = Collections.emptyList();
    @Nullable Integer startIndex;
    Json() {
    }
    @JsonProperty("videoItems")
    public void setVideoItems(List<PlaybackTemplate> videoItems) {
      this.videoItems = videoItems;
    }
    @JsonProperty("startIndex")
    public void setStartIndex(@Nullable Integer startIndex) {
      this.startIndex = startIndex;
    }
    @Override
    public List<PlaybackTemplate> videoItems() { throw new UnsupportedOperationException(); }
    @Override
    public Integer startIndex() { throw new UnsupportedOperationException(); }
  }

}
