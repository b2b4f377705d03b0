package MelviVo.v1_0;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "LyricLinesClientInformation", generator = "Immutables")
@Immutable
@SuppressFBWarnings
@ParametersAreNonnullByDefault
public final class ImmutableLyricLinesClientInformation
    extends LyricLinesClientInformation {
  private final List<Integer> viewedLines;

  private ImmutableLyricLinesClientInformation(List<Integer> viewedLines) {
    this.viewedLines = viewedLines;
  }

  /**
   * @return The value of the {@code viewedLines} attribute
   */
  @JsonProperty("viewedLines")
  @Override
  public List<Integer> viewedLines() {
    return viewedLines;
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link LyricLinesClientInformation#viewedLines() viewedLines}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableLyricLinesClientInformation withViewedLines(int... elements) {
    ArrayList<Integer> wrappedList = new ArrayList<>(elements.length);
    for (int element : elements) {
      wrappedList.add(element);
    }
    List<Integer> newValue = createUnmodifiableList(false, wrappedList);
    return new ImmutableLyricLinesClientInformation(newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link LyricLinesClientInformation#viewedLines() viewedLines}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of viewedLines elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableLyricLinesClientInformation withViewedLines(Iterable<Integer> elements) {
    if (this.viewedLines == elements) return this;
    List<Integer> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableLyricLinesClientInformation(newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableLyricLinesClientInformation} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableLyricLinesClientInformation
        && equalTo(0, (ImmutableLyricLinesClientInformation) another);
  }

  private boolean equalTo(int synthetic, ImmutableLyricLinesClientInformation another) {
    return viewedLines.equals(another.viewedLines);
  }

  /**
   * Computes a hash code from attributes: {@code viewedLines}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + viewedLines.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code LyricLinesClientInformation} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "LyricLinesClientInformation{"
        + "viewedLines=" + viewedLines
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableLyricLinesClientInformation fromJson(Json json) {
    Builder builder = builder();
    if (json.viewedLines != null) {
      builder.addAllViewedLines(json.viewedLines);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link LyricLinesClientInformation} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable LyricLinesClientInformation instance
   */
  public static ImmutableLyricLinesClientInformation copyOf(LyricLinesClientInformation instance) {
    if (instance instanceof ImmutableLyricLinesClientInformation) {
      return (ImmutableLyricLinesClientInformation) instance;
    }
    return ImmutableLyricLinesClientInformation.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableLyricLinesClientInformation ImmutableLyricLinesClientInformation}.
   * <pre>
   * ImmutableLyricLinesClientInformation.builder()
   *    .addViewedLines|addAllViewedLines(int) // {@link LyricLinesClientInformation#viewedLines() viewedLines} elements
   *    .build();
   * </pre>
   * @return A new ImmutableLyricLinesClientInformation builder
   */
  public static ImmutableLyricLinesClientInformation.Builder builder() {
    return new ImmutableLyricLinesClientInformation.Builder();
  }

  private static <T> T requireNonNull(T obj, String message) {
    if (obj == null) throw new NullPointerException(message);
    return obj;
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

  private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list){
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

  /**
   * Builds instances of type {@link ImmutableLyricLinesClientInformation ImmutableLyricLinesClientInformation}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "LyricLinesClientInformation", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private List<Integer> viewedLines;

    private Builder() {
      viewedLines = new ArrayList<Integer>();
    }

    /**
     * Fill a builder with attribute values from the provided {@code LyricLinesClientInformation} instance.
     * Collection elements will be added, not replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(LyricLinesClientInformation instance) {
      requireNonNull(instance, "instance");
      addAllViewedLines(instance.viewedLines());
      return this;
    }

    /**
     * Adds one element to {@link LyricLinesClientInformation#viewedLines() viewedLines} list.
     * @param element A viewedLines element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addViewedLines(int element) {
      viewedLines.add(element);
      return this;
    }

    /**
     * Adds elements to {@link LyricLinesClientInformation#viewedLines() viewedLines} list.
     * @param elements An array of viewedLines elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addViewedLines(int... elements) {
      for (int element : elements) {
        this.viewedLines.add(element);
      }
      return this;
    }

    /**
     * Sets or replaces all elements for {@link LyricLinesClientInformation#viewedLines() viewedLines} list.
     * @param elements An iterable of viewedLines elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("viewedLines")
    public final Builder viewedLines(Iterable<Integer> elements) {
      this.viewedLines.clear();
      return addAllViewedLines(elements);
    }

    /**
     * Adds elements to {@link LyricLinesClientInformation#viewedLines() viewedLines} list.
     * @param elements An iterable of viewedLines elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllViewedLines(Iterable<Integer> elements) {
      for (Integer element : elements) {
        this.viewedLines.add(requireNonNull(element, "viewedLines element"));
      }
      return this;
    }

    /**
     * Builds a new {@link ImmutableLyricLinesClientInformation ImmutableLyricLinesClientInformation}.
     * @return An immutable instance of LyricLinesClientInformation
     */
    public ImmutableLyricLinesClientInformation build() {
      return new ImmutableLyricLinesClientInformation(createUnmodifiableList(true, viewedLines));
    }
  }

  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @Generated(from = "LyricLinesClientInformation", generator = "Immutables")
  static final class Json extends LyricLinesClientInformation {
    @Nullable List<Integer> viewedLines = Collections.emptyList();
    @JsonProperty("viewedLines")
    public void setViewedLines(List<Integer> viewedLines) {
      this.viewedLines = viewedLines;
    }
    @Override
    public List<Integer> viewedLines() { throw new UnsupportedOperationException(); }
  }
}
