package MelviVo.v1_0;

import CoreInterface.v1_0.Method;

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

/**
 * Immutable implementation of {@link ActiveQueuesElement}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableActiveQueuesElement.builder()}.
 */
@ParametersAreNonnullByDefault
@Generated(from = "ActiveQueuesElement", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableActiveQueuesElement
    extends ActiveQueuesElement {
  private final String title;
  private final String subtitle;
  private final List<Method> activeDevices;

  private ImmutableActiveQueuesElement(
      String title,
      String subtitle,
      List<Method> activeDevices) {
    this.title = title;
    this.subtitle = subtitle;
    this.activeDevices = activeDevices;
  }

  /**
   * @return The value of the {@code title} attribute
   */
  @Override
  @JsonProperty("title")
  public String title() {
    return title;
  }

  /**
   * @return The value of the {@code subtitle} attribute
   */
  @Override
  @JsonProperty("subtitle")
  public String subtitle() {
    return subtitle;
  }

  /**
   * @return The value of the {@code activeDevices} attribute
   */
  @Override
  @JsonProperty("activeDevices")
  public List<Method> activeDevices() {
    return activeDevices;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ActiveQueuesElement#title() title} attribute.
   * A value equality check is used to prevent copying if the value is not changing.
   * @param value A new value for title
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableActiveQueuesElement withTitle(String value) {
    String newValue = requireNonNull(value, "title");
    if (this.title.equals(newValue)) return this;
    return new ImmutableActiveQueuesElement(newValue, this.subtitle, this.activeDevices);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link ActiveQueuesElement#subtitle() subtitle} attribute.
   * A value equality check is used to prevent copying if the value is not changing.
   * @param value A new value for subtitle
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableActiveQueuesElement withSubtitle(String value) {
    String newValue = requireNonNull(value, "subtitle");
    if (this.subtitle.equals(newValue)) return this;
    return new ImmutableActiveQueuesElement(this.title, newValue, this.activeDevices);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ActiveQueuesElement#activeDevices() activeDevices}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableActiveQueuesElement withActiveDevices(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableActiveQueuesElement(this.title, this.subtitle, newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link ActiveQueuesElement#activeDevices() activeDevices}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of activeDevices elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableActiveQueuesElement withActiveDevices(Iterable<? extends Method> elements) {
    if (this.activeDevices == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableActiveQueuesElement(this.title, this.subtitle, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableActiveQueuesElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableActiveQueuesElement
        && equalTo(0, (ImmutableActiveQueuesElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableActiveQueuesElement another) {
    return title.equals(another.title)
        && subtitle.equals(another.subtitle)
        && activeDevices.equals(another.activeDevices);
  }

  /**
   * Computes a hash code from attributes: {@code title}, {@code subtitle}, {@code activeDevices}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + title.hashCode();
    h += (h << 5) + subtitle.hashCode();
    h += (h << 5) + activeDevices.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code ActiveQueuesElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "ActiveQueuesElement{"
        + "title=" + title
        + ", subtitle=" + subtitle
        + ", activeDevices=" + activeDevices
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableActiveQueuesElement fromJson(Json json) {
    ImmutableActiveQueuesElement.Builder builder = ImmutableActiveQueuesElement.builder();
    if (json.title != null) {
      builder.title(json.title);
    }
    if (json.subtitle != null) {
      builder.subtitle(json.subtitle);
    }
    if (json.activeDevices != null) {
      builder.addAllActiveDevices(json.activeDevices);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link ActiveQueuesElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ActiveQueuesElement instance
   */
  public static ImmutableActiveQueuesElement copyOf(ActiveQueuesElement instance) {
    if (instance instanceof ImmutableActiveQueuesElement) {
      return (ImmutableActiveQueuesElement) instance;
    }
    return ImmutableActiveQueuesElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableActiveQueuesElement ImmutableActiveQueuesElement}.
   * <pre>
   * ImmutableActiveQueuesElement.builder()
   *    .title(String) // required {@link ActiveQueuesElement#title() title}
   *    .subtitle(String) // required {@link ActiveQueuesElement#subtitle() subtitle}
   *    .addActiveDevices|addAllActiveDevices(CoreInterface.v1_0.Method) // {@link ActiveQueuesElement#activeDevices() activeDevices} elements
   *    .build();
   * </pre>
   * @return A new ImmutableActiveQueuesElement builder
   */
  public static ImmutableActiveQueuesElement.Builder builder() {
    return new ImmutableActiveQueuesElement.Builder();
  }

  private static <T> T requireNonNull(T obj, String name) {
    if (obj == null) {
      throw new NullPointerException(name);
    }
    return obj;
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
   * Builds instances of type {@link ImmutableActiveQueuesElement ImmutableActiveQueuesElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "ActiveQueuesElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_TITLE = 0x1L;
    private static final long INIT_BIT_SUBTITLE = 0x2L;
    private long initBits = 0x3L;

    private @Nullable String title;
    private @Nullable String subtitle;
    private List<Method> activeDevices = new ArrayList<Method>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code ActiveQueuesElement} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(ActiveQueuesElement instance) {
      ImmutableActiveQueuesElement.requireNonNull(instance, "instance");
      title(instance.title());
      subtitle(instance.subtitle());
      addAllActiveDevices(instance.activeDevices());
      return this;
    }

    /**
     * Initializes the value for the {@link ActiveQueuesElement#title() title} attribute.
     * @param title The value for title 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("title")
    public final Builder title(String title) {
      this.title = ImmutableActiveQueuesElement.requireNonNull(title, "title");
      initBits &= ~INIT_BIT_TITLE;
      return this;
    }

    /**
     * Initializes the value for the {@link ActiveQueuesElement#subtitle() subtitle} attribute.
     * @param subtitle The value for subtitle 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("subtitle")
    public final Builder subtitle(String subtitle) {
      this.subtitle = ImmutableActiveQueuesElement.requireNonNull(subtitle, "subtitle");
      initBits &= ~INIT_BIT_SUBTITLE;
      return this;
    }

    /**
     * Adds one element to {@link ActiveQueuesElement#activeDevices() activeDevices} list.
     * @param element A activeDevices element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addActiveDevices(Method element) {
      this.activeDevices.add(ImmutableActiveQueuesElement.requireNonNull(element, "activeDevices element"));
      return this;
    }

    /**
     * Adds elements to {@link ActiveQueuesElement#activeDevices() activeDevices} list.
     * @param elements An array of activeDevices elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addActiveDevices(Method... elements) {
      for (Method element : elements) {
        this.activeDevices.add(ImmutableActiveQueuesElement.requireNonNull(element, "activeDevices element"));
      }
      return this;
    }

    /**
     * Sets or replaces all elements for {@link ActiveQueuesElement#activeDevices() activeDevices} list.
     * @param elements An iterable of activeDevices elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("activeDevices")
    public final Builder activeDevices(Iterable<? extends Method> elements) {
      this.activeDevices.clear();
      return addAllActiveDevices(elements);
    }

    /**
     * Adds elements to {@link ActiveQueuesElement#activeDevices() activeDevices} list.
     * @param elements An iterable of activeDevices elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllActiveDevices(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.activeDevices.add(ImmutableActiveQueuesElement.requireNonNull(element, "activeDevices element"));
      }
      return this;
    }

    /**
     * Builds a new {@link ImmutableActiveQueuesElement ImmutableActiveQueuesElement}.
     * @return An immutable instance of ActiveQueuesElement
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableActiveQueuesElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableActiveQueuesElement(
          title,
          subtitle,
          createUnmodifiableList(true, activeDevices));
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_TITLE) != 0) attributes.add("title");
      if ((initBits & INIT_BIT_SUBTITLE) != 0) attributes.add("subtitle");
      return "Cannot build ActiveQueuesElement, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Partial JSON model type.
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Generated(from = "ActiveQueuesElement", generator = "Immutables")
  static final class Json extends ActiveQueuesElement {
    @Nullable String title;
    @Nullable String subtitle;
    @Nullable List<Method> activeDevices = Collections.emptyList();

    @JsonProperty("title")
    public void setTitle(String title) {
      this.title = title;
    }

    @JsonProperty("subtitle")
    public void setSubtitle(String subtitle) {
      this.subtitle = subtitle;
    }

    @JsonProperty("activeDevices")
    public void setActiveDevices(List<Method> activeDevices) {
      this.activeDevices = activeDevices;
    }

    @Override
    public String title() { throw new UnsupportedOperationException(); }

    @Override
    public String subtitle() { throw new UnsupportedOperationException(); }

    @Override
    public List<Method> activeDevices() { throw new UnsupportedOperationException(); }
  }
}
