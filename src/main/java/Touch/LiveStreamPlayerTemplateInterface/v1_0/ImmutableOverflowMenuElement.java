package Touch.LiveStreamPlayerTemplateInterface.v1_0;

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
 * <p>Immutable implementation of {@link Touch.LiveStreamPlayerTemplateInterface.v1_0.OverflowMenuElement OverflowMenuElement}.
 * 
 */
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@Generated(from = "OverflowMenuElement", generator = "Immutables")
public final class ImmutableOverflowMenuElement extends OverflowMenuElement {
  private final List<ActionButtonElement> actions;
  private final List<Method> onItemSelected;

  private ImmutableOverflowMenuElement(ImmutableOverflowMenuElement.Builder builder) {
    this.actions = createUnmodifiableList(true, builder.actions);
    // Falls back to the abstract type's default when the builder never set onItemSelected
    this.onItemSelected = builder.onItemSelectedIsSet()
        ? createUnmodifiableList(true, builder.onItemSelected)
        : createUnmodifiableList(false, createSafeList(super.onItemSelected(), true, false));
  }

  private ImmutableOverflowMenuElement(
      List<ActionButtonElement> actions,
      List<Method> onItemSelected) {
    this.actions = actions;
    this.onItemSelected = onItemSelected;
  }

  @Override
  @JsonProperty("actions")
  public List<ActionButtonElement> actions() {
    return actions;
  }

  @Override
  @JsonProperty("onItemSelected")
  public List<Method> onItemSelected() {
    return onItemSelected;
  }

  /**
   * Returns a modified copy of the this object with values for {@code actions} list.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableOverflowMenuElement withActions(ActionButtonElement... elements) {
    List<ActionButtonElement> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableOverflowMenuElement(newValue, this.onItemSelected);
  }

  /**
   * Returns a modified copy of the this object with values for {@code actions} list.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableOverflowMenuElement withActions(Iterable<? extends ActionButtonElement> elements) {
    if (this.actions == elements) return this;
    List<ActionButtonElement> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableOverflowMenuElement(newValue, this.onItemSelected);
  }

  /**
   * Returns a modified copy of the this object with values for {@code onItemSelected} list.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableOverflowMenuElement withOnItemSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableOverflowMenuElement(this.actions, newValue);
  }

  /**
   * Returns a modified copy of the this object with values for {@code onItemSelected} list.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableOverflowMenuElement withOnItemSelected(Iterable<? extends Method> elements) {
    if (this.onItemSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableOverflowMenuElement(this.actions, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableOverflowMenuElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableOverflowMenuElement
        && equalTo(0, (ImmutableOverflowMenuElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableOverflowMenuElement another) {
    return actions.equals(another.actions)
        && onItemSelected.equals(another.onItemSelected);
  }

  /**
   * Computes a hash code from attributes: {@code actions}, {@code onItemSelected}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + actions.hashCode();
    h += (h << 5) + onItemSelected.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code OverflowMenuElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "OverflowMenuElement{"
        + "actions=" + actions
        + ", onItemSelected=" + onItemSelected
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableOverflowMenuElement fromJson(Json json) {
    ImmutableOverflowMenuElement.Builder builder = ImmutableOverflowMenuElement.builder();
    if (json.actions != null) {
      builder.addAllActions(json.actions);
    }
    if (json.onItemSelectedIsSet) {
      builder.addAllOnItemSelected(json.onItemSelected);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link OverflowMenuElement OverflowMenuElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable OverflowMenuElement instance
   */
  public static ImmutableOverflowMenuElement copyOf(OverflowMenuElement instance) {
    if (instance instanceof ImmutableOverflowMenuElement) {
      return (ImmutableOverflowMenuElement) instance;
    }
    return ImmutableOverflowMenuElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableOverflowMenuElement ImmutableOverflowMenuElement}.
   * <pre>
   * ImmutableOverflowMenuElement.builder()
   *    .addActions|addAllActions(Touch.LiveStreamPlayerTemplateInterface.v1_0.ActionButtonElement) // {@link OverflowMenuElement#actions() actions} elements
   *    .addOnItemSelected|addAllOnItemSelected(CoreInterface.v1_0.Method) // {@link OverflowMenuElement#onItemSelected() onItemSelected} elements
   *    .build();
   * </pre>
   * @return A new ImmutableOverflowMenuElement builder
   */
  public static ImmutableOverflowMenuElement.Builder builder() {
    return new ImmutableOverflowMenuElement.Builder();
  }

  private static <T> T requireNonNull(T object, String message) {
    if (object == null) throw new NullPointerException(message);
    return object;
  }

  /**
   * Builds instances of type {@link ImmutableOverflowMenuElement ImmutableOverflowMenuElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  @Generated(from = "OverflowMenuElement", generator = "Immutables")
  public static final class Builder {
    private static final long OPT_BIT_ON_ITEM_SELECTED = 0x1L;
    private long optBits;

    private List<ActionButtonElement> actions = new ArrayList<ActionButtonElement>();
    private List<Method> onItemSelected = new ArrayList<Method>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code OverflowMenuElement} instance.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(OverflowMenuElement instance) {
      requireNonNull(instance, "instance");
      addAllActions(instance.actions());
      addAllOnItemSelected(instance.onItemSelected());
      return this;
    }

    public final Builder addActions(ActionButtonElement element) {
      this.actions.add(requireNonNull(element, "actions element"));
      return this;
    }

    public final Builder addActions(ActionButtonElement... elements) {
      for (ActionButtonElement element : elements) {
        this.actions.add(requireNonNull(element, "actions element"));
      }
      return this;
    }

    /**
     * Sets or replaces all elements for {@link OverflowMenuElement#actions() actions} list.
     * @param elements An iterable of actions elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("actions")
    public final Builder actions(Iterable<? extends ActionButtonElement> elements) {
      this.actions.clear();
      return addAllActions(elements);
    }

    /**
     * Adds elements to {@link OverflowMenuElement#actions() actions} list.
     * @param elements An iterable of actions elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllActions(Iterable<? extends ActionButtonElement> elements) {
      for (ActionButtonElement element : elements) {
        this.actions.add(requireNonNull(element, "actions element"));
      }
      return this;
    }

    public final Builder addOnItemSelected(Method element) {
      this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      optBits |= OPT_BIT_ON_ITEM_SELECTED;
      return this;
    }

    public final Builder addOnItemSelected(Method... elements) {
      for (Method element : elements) {
        this.onItemSelected.add(requireNonNull(element, "onItemSelected element"));
      }
      optBits |= OPT_BIT_ON_ITEM_SELECTED;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link OverflowMenuElement#onItemSelected() onItemSelected} list.
     * @param elements An iterable of onItemSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onItemSelected")
    public final Builder onItemSelected(Iterable<? extends Method> elements) {
      this.onItemSelected.clear();
      return addAllOnItemSelected(elements);
    }

    /**
     * Adds elements to {@link OverflowMenuElement#onItemSelected() onItemSelected} list.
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
     * Builds a new {@link ImmutableOverflowMenuElement ImmutableOverflowMenuElement}.
     * @return An immutable instance of OverflowMenuElement
     */
    public ImmutableOverflowMenuElement build() {
      return new ImmutableOverflowMenuElement(this);
    }

    private boolean onItemSelectedIsSet() {
      return (optBits & OPT_BIT_ON_ITEM_SELECTED) != 0;
    }
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @Generated(from = "OverflowMenuElement", generator = "Immutables")
  static final class Json extends OverflowMenuElement {
    @Nullable
    List<ActionButtonElement> actions = Collections.emptyList();
    @Nullable
    List<Method> onItemSelected = Collections.emptyList();

    boolean onItemSelectedIsSet;

    @JsonProperty("actions")
    public void setActions(List<ActionButtonElement> actions) {
      this.actions = actions;
    }

    @JsonProperty("onItemSelected")
    public void setOnItemSelected(List<Method> onItemSelected) {
      this.onItemSelected = onItemSelected;
      this.onItemSelectedIsSet = true;
    }

    @Override
    public List<ActionButtonElement> actions() { throw new UnsupportedOperationException(); }

    @Override
    public List<Method> onItemSelected() { throw new UnsupportedOperationException(); }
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

  private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list) {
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
}
