package Touch.WidgetsInterface.v1_0;

import CoreInterface.v1_0.Method;

import DrateNo.v1_0.PlayableContent;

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

@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@Generated(from = "PlayableContentSlideElement", generator = "Immutables")
public final class ImmutablePlayableContentSlideElement
extends PlayableContentSlideElement {

  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_INITIALIZED = 1;

  private transient volatile InitShim initShim;
  private final PlayableContent content;
  private final List<Method> onItemSelected;
  private final List<Method> onViewed;

  private ImmutablePlayableContentSlideElement(Builder builder) {
    this.initShim = new InitShim();
    this.content = builder.content;
    if (builder.onItemSelectedIsSet()) {
      initShim.onItemSelected(createUnmodifiableList(true, builder.onItemSelected));
    }
    if (builder.onViewedIsSet()) {
      initShim.onViewed(createUnmodifiableList(true, builder.onViewed));
    }
    this.onItemSelected = initShim.onItemSelected();
    this.onViewed = initShim.onViewed();
    this.initShim = null;
  }

  private ImmutablePlayableContentSlideElement(
      PlayableContent content,
      List<Method> onItemSelected,
      List<Method> onViewed) {
    this.content = content;
    this.onItemSelected = onItemSelected;
    this.onViewed = onViewed;
    this.initShim = null;
  }

  @Generated(from = "PlayableContentSlideElement", generator = "Immutables")
  private final class InitShim {
private List<Method> onItemSelected;
    private byte onItemSelectedBuildStage = STAGE_UNINITIALIZED;
    List<Method> onItemSelected() {
      if (onItemSelectedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onItemSelectedBuildStage == STAGE_UNINITIALIZED) {
        onItemSelectedBuildStage = STAGE_INITIALIZING;
        this.onItemSelected = createUnmodifiableList(false,
            createSafeList(ImmutablePlayableContentSlideElement.super.onItemSelected(), true, false));
        onItemSelectedBuildStage = STAGE_INITIALIZED;
      }
      return this.onItemSelected;
    }
    void onItemSelected(List<Method> onItemSelected) {
      this.onItemSelected = onItemSelected;
      onItemSelectedBuildStage = STAGE_INITIALIZED;
    }
    private List<Method> onViewed;
    private byte onViewedBuildStage = STAGE_UNINITIALIZED;
    List<Method> onViewed() {
      if (onViewedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onViewedBuildStage == STAGE_UNINITIALIZED) {
        onViewedBuildStage = STAGE_INITIALIZING;
        this.onViewed = createUnmodifiableList(false,
            createSafeList(ImmutablePlayableContentSlideElement.super.onViewed(), true, false));
        onViewedBuildStage = STAGE_INITIALIZED;
      }
      return this.onViewed;
    }
    void onViewed(List<Method> onViewed) {
      this.onViewed = onViewed;
      onViewedBuildStage = STAGE_INITIALIZED;
    }
    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (onItemSelectedBuildStage == STAGE_INITIALIZING) attributes.add("onItemSelected");
      if (onViewedBuildStage == STAGE_INITIALIZING) attributes.add("onViewed");
      return "Cannot build PlayableContentSlideElement, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * @return The value of the {@code content} attribute
   */
  @JsonProperty("content")
  @Override
  public PlayableContent content() {
    return content;
  }

  /**
   * @return The value of the {@code onItemSelected} attribute
   */
  @JsonProperty("onItemSelected")
  @Override
  public List<Method> onItemSelected() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onItemSelected()
        : this.onItemSelected;
  }

  /**
   * @return The value of the {@code onViewed} attribute
   */
  @JsonProperty("onViewed")
  @Override
  public List<Method> onViewed() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onViewed()
        : this.onViewed;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PlayableContentSlideElement#content() content} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for content
   * @return A modified copy of the {@code this} object
   */
  public final ImmutablePlayableContentSlideElement withContent(PlayableContent value) {
    if (this.content == value) return this;
    PlayableContent newValue = requireNonNull(value, "content");
    return new ImmutablePlayableContentSlideElement(newValue, this.onItemSelected, this.onViewed);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link PlayableContentSlideElement#onItemSelected() onItemSelected}.
   * If the value for {@link PlayableContentSlideElement#onItemSelected() onItemSelected} is immutable, it will be used to create a copy. This copy
   * is returned regardless of whether the new {@code onItemSelected} elements are the same. It is thus
   * advisable to avoid unnecessary creation of copies: either use mutable structures from the start or
   * check newly built immutable value equality with the old immutable instance.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutablePlayableContentSlideElement withOnItemSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutablePlayableContentSlideElement(this.content, newValue, this.onViewed);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link PlayableContentSlideElement#onItemSelected() onItemSelected}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onItemSelected elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutablePlayableContentSlideElement withOnItemSelected(Iterable<? extends Method> elements) {
    if (this.onItemSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutablePlayableContentSlideElement(this.content, newValue, this.onViewed);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link PlayableContentSlideElement#onViewed() onViewed}.
   * If the value for {@link PlayableContentSlideElement#onViewed() onViewed} is immutable, it will be used to create a copy. This copy
   * is returned regardless of whether the new {@code onViewed} elements are the same. It is thus
   * advisable to avoid unnecessary creation of copies: either use mutable structures from the start or
   * check newly built immutable value equality with the old immutable instance.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutablePlayableContentSlideElement withOnViewed(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutablePlayableContentSlideElement(this.content, this.onItemSelected, newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link PlayableContentSlideElement#onViewed() onViewed}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onViewed elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutablePlayableContentSlideElement withOnViewed(Iterable<? extends Method> elements) {
    if (this.onViewed == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutablePlayableContentSlideElement(this.content, this.onItemSelected, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutablePlayableContentSlideElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutablePlayableContentSlideElement
        && equalTo(0, (ImmutablePlayableContentSlideElement) another);
  }

  private boolean equalTo(int synthetic, ImmutablePlayableContentSlideElement another) {
    return content.equals(another.content)
        && onItemSelected.equals(another.onItemSelected)
        && onViewed.equals(another.onViewed);
  }

  /**
   * Computes a hash code from attributes: {@code content}, {@code onItemSelected}, {@code onViewed}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + content.hashCode();
    h += (h << 5) + onItemSelected.hashCode();
    h += (h << 5) + onViewed.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code PlayableContentSlideElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "PlayableContentSlideElement{"
        + "content=" + content
        + ", onItemSelected=" + onItemSelected
        + ", onViewed=" + onViewed
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutablePlayableContentSlideElement fromJson(Json json) {
    Builder builder = builder();
    if (json.content != null) {
      builder.content(json.content);
    }
    if (json.onItemSelectedIsSet) {
      builder.addAllOnItemSelected(json.onItemSelected);
    }
    if (json.onViewedIsSet) {
      builder.addAllOnViewed(json.onViewed);
    }
    return builder.build();
  }


  /**
   * Creates an immutable copy of a {@link PlayableContentSlideElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PlayableContentSlideElement instance
   */
  public static ImmutablePlayableContentSlideElement copyOf(PlayableContentSlideElement instance) {
    if (instance instanceof ImmutablePlayableContentSlideElement) {
      return (ImmutablePlayableContentSlideElement) instance;
    }
    return ImmutablePlayableContentSlideElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutablePlayableContentSlideElement ImmutablePlayableContentSlideElement}.
   * <pre>
   * ImmutablePlayableContentSlideElement.builder()
   *    .content(PlayableContent) // required {@link PlayableContentSlideElement#content() content}
   *    .addOnItemSelected|addAllOnItemSelected(Method) // {@link PlayableContentSlideElement#onItemSelected() onItemSelected} elements
   *    .addOnViewed|addAllOnViewed(Method) // {@link PlayableContentSlideElement#onViewed() onViewed} elements
   *    .build();
   * </pre>
   * @return A new ImmutablePlayableContentSlideElement builder
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Builds instances of type {@link ImmutablePlayableContentSlideElement ImmutablePlayableContentSlideElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  @Generated(from = "PlayableContentSlideElement", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_CONTENT = 0x1L;
    private static final long OPT_BIT_ON_ITEM_SELECTED = 0x1L;
    private static final long OPT_BIT_ON_VIEWED = 0x2L;
    private long initBits = 0x1L;
    private long optBits;

    private @Nullable PlayableContent content;
    private List<Method> onItemSelected = new ArrayList<Method>();
    private List<Method> onViewed = new ArrayList<Method>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code PlayableContentSlideElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(PlayableContentSlideElement instance) {
      requireNonNull(instance, "instance");
      content(instance.content());
      addAllOnItemSelected(instance.onItemSelected());
      addAllOnViewed(instance.onViewed());
      return this;
    }

    /**
     * Initializes the value for the {@link PlayableContentSlideElement#content() content} attribute.
     * @param content The value for content 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("content")
    public final Builder content(PlayableContent content) {
      this.content = requireNonNull(content, "content");
      initBits &= ~INIT_BIT_CONTENT;
      return this;
    }

    /**
     * Adds one element to {@link PlayableContentSlideElement#onItemSelected() onItemSelected} list.
     * @param element A onItemSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnItemSelected(Method element) {
      this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      optBits |= OPT_BIT_ON_ITEM_SELECTED;
      return this;
    }

    /**
     * Adds elements to {@link PlayableContentSlideElement#onItemSelected() onItemSelected} list.
     * @param elements An array of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnItemSelected(Method... elements) {
      for (Method element : elements) {
        this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      }
      optBits |= OPT_BIT_ON_ITEM_SELECTED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link PlayableContentSlideElement#onItemSelected() onItemSelected} list.
     * @param elements An iterable of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onItemSelected")
    public final Builder onItemSelected(Iterable<? extends Method> elements) {
      this.onItemSelected.clear();
      return addAllOnItemSelected(elements);
    }

    /**
     * Adds elements to {@link PlayableContentSlideElement#onItemSelected() onItemSelected} list.
     * @param elements An iterable of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnItemSelected(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      }
      optBits |= OPT_BIT_ON_ITEM_SELECTED;
      return this;
    }

    /**
     * Adds one element to {@link PlayableContentSlideElement#onViewed() onViewed} list.
     * @param element A onViewed element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnViewed(Method element) {
      this.onViewed.add(requireNonNull(element, "onViewed element"));
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }

    /**
     * Adds elements to {@link PlayableContentSlideElement#onViewed() onViewed} list.
     * @param elements An array of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnViewed(Method... elements) {
      for (Method element : elements) {
        this.onViewed.add(requireNonNull(element, "onViewed element"));
      }
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link PlayableContentSlideElement#onViewed() onViewed} list.
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onViewed")
    public final Builder onViewed(Iterable<? extends Method> elements) {
      this.onViewed.clear();
      return addAllOnViewed(elements);
    }

    /**
     * Adds elements to {@link PlayableContentSlideElement#onViewed() onViewed} list.
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnViewed(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onViewed.add(requireNonNull(element, "onViewed element"));
      }
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }

    /**
     * Builds a new {@link ImmutablePlayableContentSlideElement ImmutablePlayableContentSlideElement}.
     * @return An immutable instance of PlayableContentSlideElement
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutablePlayableContentSlideElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutablePlayableContentSlideElement(this);
    }

    private boolean onItemSelectedIsSet() {
      return (optBits & OPT_BIT_ON_ITEM_SELECTED) != 0;
    }

    private boolean onViewedIsSet() {
      return (optBits & OPT_BIT_ON_VIEWED) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_CONTENT) != 0) attributes.add("content");
      return "Cannot build PlayableContentSlideElement, some of required attributes are not set " + attributes;
    }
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

  private static <T> T requireNonNull(T obj, String message) {
    if (obj == null) throw new NullPointerException(message);
    return obj;
  }

  /**
   * JSON library-oriented class which is partially mutable.
   * This is a container to deserialize data to. Needs to have default constructor.
   */
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @Generated(from = "PlayableContentSlideElement", generator = "Immutables")
  static final class Json extends PlayableContentSlideElement {
    @Nullable PlayableContent content;
    boolean onItemSelectedIsSet;
    @Nullable List<Method> onItemSelected = Collections.emptyList();
    boolean onViewedIsSet;
    @Nullable List<Method> onViewed = Collections.emptyList();

    @JsonProperty("content")
    public void setContent(PlayableContent content) {
      this.content = content;
    }

    @JsonProperty("onItemSelected")
    public void setOnItemSelected(List<Method> onItemSelected) {
      this.onItemSelected = onItemSelected;
      this.onItemSelectedIsSet = true;
    }

    @JsonProperty("onViewed")
    public void setOnViewed(List<Method> onViewed) {
      this.onViewed = onViewed;
      this.onViewedIsSet = true;
    }

    @Override
    public PlayableContent content() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onItemSelected() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onViewed() { throw new UnsupportedOperationException(); }
  }
}
