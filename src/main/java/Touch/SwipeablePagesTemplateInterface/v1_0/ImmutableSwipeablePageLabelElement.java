package Touch.SwipeablePagesTemplateInterface.v1_0;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Generated(from = "SwipeablePageLabelElement", generator = "Immutables")
@Immutable
public final class ImmutableSwipeablePageLabelElement
    extends SwipeablePageLabelElement {
  private final String title;
  private final @Nullable String icon;

  private ImmutableSwipeablePageLabelElement(
      String title,
      @Nullable String icon) {
    this.title = title;
    this.icon = icon;
  }

  /**
   * @return The value of the {@code title} attribute
   */
  @JsonProperty("title")
  @Override
  public String title() {
    return title;
  }

  /**
   * @return The value of the {@code icon} attribute
   */
  @JsonProperty("icon")
  @Override
  public @Nullable String icon() {
    return icon;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SwipeablePageLabelElement#title() title} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for title (can not be null)
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableSwipeablePageLabelElement withTitle(String value) {
    String newValue = Objects.requireNonNull(value, "title");
    if (this.title.equals(newValue)) return this;
    return new ImmutableSwipeablePageLabelElement(newValue, this.icon);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SwipeablePageLabelElement#icon() icon} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for icon (can be {@code null})
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableSwipeablePageLabelElement withIcon(@Nullable String value) {
    if (Objects.equals(this.icon, value)) return this;
    return new ImmutableSwipeablePageLabelElement(this.title, value);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSwipeablePageLabelElement
        && equalTo(0, (ImmutableSwipeablePageLabelElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableSwipeablePageLabelElement another) {
    return title.equals(another.title)
        && Objects.equals(icon, another.icon);
  }

  /**
   * Computes a hash code from attributes: {@code title}, {@code icon}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + title.hashCode();
    h += (h << 5) + Objects.hashCode(icon);
    return h;
  }

  /**
   * Prints the immutable value {@code SwipeablePageLabelElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "SwipeablePageLabelElement{"
        + "title=" + title
        + ", icon=" + icon
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableSwipeablePageLabelElement fromJson(Json json) {
    ImmutableSwipeablePageLabelElement.Builder builder = ImmutableSwipeablePageLabelElement.builder();
    if (json.title != null) {
      builder.title(json.title);
    }
    if (json.icon != null) {
      builder.icon(json.icon);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link SwipeablePageLabelElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable SwipeablePageLabelElement instance
   */
  public static ImmutableSwipeablePageLabelElement copyOf(SwipeablePageLabelElement instance) {
    if (instance instanceof ImmutableSwipeablePageLabelElement) {
      return (ImmutableSwipeablePageLabelElement) instance;
    }
    return ImmutableSwipeablePageLabelElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableSwipeablePageLabelElement ImmutableSwipeablePageLabelElement}.
   * <pre>
   * ImmutableSwipeablePageLabelElement.builder()
   *    .title(String) // required {@link SwipeablePageLabelElement#title() title}
   *    .icon(String | null) // nullable {@link SwipeablePageLabelElement#icon() icon}
   *    .build();
   * </pre>
   * @return A new ImmutableSwipeablePageLabelElement builder
   */
  public static ImmutableSwipeablePageLabelElement.Builder builder() {
    return new ImmutableSwipeablePageLabelElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableSwipeablePageLabelElement ImmutableSwipeablePageLabelElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "SwipeablePageLabelElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_TITLE = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String title;
    private @Nullable String icon;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code SwipeablePageLabelElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(SwipeablePageLabelElement instance) {
      Objects.requireNonNull(instance, "instance");
      title(instance.title());
      @Nullable String iconValue = instance.icon();
      if (iconValue != null) {
        icon(iconValue);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link SwipeablePageLabelElement#title() title} attribute.
     * @param title The value for title 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("title")
    public final Builder title(String title) {
      this.title = Objects.requireNonNull(title, "title");
      initBits &= ~INIT_BIT_TITLE;
      return this;
    }

    /**
     * Initializes the value for the {@link SwipeablePageLabelElement#icon() icon} attribute.
     * @param icon The value for icon (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("icon")
    public final Builder icon(@Nullable String icon) {
      this.icon = icon;
      return this;
    }

    /**
     * Builds a new {@link ImmutableSwipeablePageLabelElement ImmutableSwipeablePageLabelElement}.
     * @return An immutable instance of SwipeablePageLabelElement
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableSwipeablePageLabelElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableSwipeablePageLabelElement(title, icon);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_TITLE) != 0) attributes.add("title");
      return "Cannot build SwipeablePageLabelElement, some of required attributes are not set " + attributes;
    }
  }

  /**
   * JSON Data Binding, internal class.
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use=JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Generated(from = "SwipeablePageLabelElement", generator = "Immutables")
  static final class Json extends SwipeablePageLabelElement {
    @Nullable String title;
    @Nullable String icon;
    @JsonProperty("title")
    public void setTitle(String title) {
      this.title = title;
    }
    @JsonProperty("icon")
    public void setIcon(@Nullable String icon) {
      this.icon = icon;
    }
    @Override
    public String title() { throw new UnsupportedOperationException(); }
    @Override
    public String icon() { throw new UnsupportedOperationException(); }
  }
}
