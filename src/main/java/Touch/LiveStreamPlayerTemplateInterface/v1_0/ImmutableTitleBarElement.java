package Touch.LiveStreamPlayerTemplateInterface.v1_0;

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
 * <p>Immutable implementation of {@link Touch.LiveStreamPlayerTemplateInterface.v1_0.TitleBarElement TitleBarElement}.
 * 
 */
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@Generated(from = "TitleBarElement", generator = "Immutables")
public final class ImmutableTitleBarElement extends TitleBarElement {
  private final String title;
  private final OverflowMenuElement overflowMenu;
  private final CloseButtonElement close;

  private ImmutableTitleBarElement(
      String title,
      OverflowMenuElement overflowMenu,
      CloseButtonElement close) {
    this.title = title;
    this.overflowMenu = overflowMenu;
    this.close = close;
  }

  @Override
  @JsonProperty("title")
  public String title() {
    return title;
  }

  @Override
  @JsonProperty("overflowMenu")
  public OverflowMenuElement overflowMenu() {
    return overflowMenu;
  }

  @Override
  @JsonProperty("close")
  public CloseButtonElement close() {
    return close;
  }

  /**
   * Returns a modified copy of the this object with a value set for the {@code title} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for title
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTitleBarElement withTitle(String value) {
    String newValue = requireNonNull(value, "title");
    if (this.title.equals(newValue)) return this;
    return new ImmutableTitleBarElement(newValue, this.overflowMenu, this.close);
  }

  /**
   * Returns a modified copy of the this object with a value set for the {@code overflowMenu} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for overflowMenu
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTitleBarElement withOverflowMenu(OverflowMenuElement value) {
    if (this.overflowMenu == value) return this;
    OverflowMenuElement newValue = requireNonNull(value, "overflowMenu");
    return new ImmutableTitleBarElement(this.title, newValue, this.close);
  }

  /**
   * Returns a modified copy of the this object with a value set for the {@code close} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for close
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableTitleBarElement withClose(CloseButtonElement value) {
    if (this.close == value) return this;
    CloseButtonElement newValue = requireNonNull(value, "close");
    return new ImmutableTitleBarElement(this.title, this.overflowMenu, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableTitleBarElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableTitleBarElement
        && equalTo(0, (ImmutableTitleBarElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableTitleBarElement another) {
    return title.equals(another.title)
        && overflowMenu.equals(another.overflowMenu)
        && close.equals(another.close);
  }

  /**
   * Computes a hash code from attributes: {@code title}, {@code overflowMenu}, {@code close}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + title.hashCode();
    h += (h << 5) + overflowMenu.hashCode();
    h += (h << 5) + close.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code TitleBarElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "TitleBarElement{"
        + "title=" + title
        + ", overflowMenu=" + overflowMenu
        + ", close=" + close
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableTitleBarElement fromJson(Json json) {
    ImmutableTitleBarElement.Builder builder = ImmutableTitleBarElement.builder();
    if (json.title != null) {
      builder.title(json.title);
    }
    if (json.overflowMenu != null) {
      builder.overflowMenu(json.overflowMenu);
    }
    if (json.close != null) {
      builder.close(json.close);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link TitleBarElement TitleBarElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable TitleBarElement instance
   */
  public static ImmutableTitleBarElement copyOf(TitleBarElement instance) {
    if (instance instanceof ImmutableTitleBarElement) {
      return (ImmutableTitleBarElement) instance;
    }
    return ImmutableTitleBarElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableTitleBarElement ImmutableTitleBarElement}.
   * <pre>
   * ImmutableTitleBarElement.builder()
   *    .title(String) // required {@link TitleBarElement#title() title}
   *    .overflowMenu(Touch.LiveStreamPlayerTemplateInterface.v1_0.OverflowMenuElement) // required {@link TitleBarElement#overflowMenu() overflowMenu}
   *    .close(Touch.LiveStreamPlayerTemplateInterface.v1_0.CloseButtonElement) // required {@link TitleBarElement#close() close}
   *    .build();
   * </pre>
   * @return A new ImmutableTitleBarElement builder
   */
  public static ImmutableTitleBarElement.Builder builder() {
    return new ImmutableTitleBarElement.Builder();
  }

  private static <T> T requireNonNull(T object, String message) {
    if (object == null) throw new NullPointerException(message);
    return object;
  }

  /**
   * Builds instances of type {@link ImmutableTitleBarElement ImmutableTitleBarElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  @Generated(from = "TitleBarElement", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_TITLE = 0x1L;
    private static final long INIT_BIT_OVERFLOW_MENU = 0x2L;
    private static final long INIT_BIT_CLOSE = 0x4L;
    private long initBits = 0x7L;

    @Nullable
    private String title;
    @Nullable
    private OverflowMenuElement overflowMenu;
    @Nullable
    private CloseButtonElement close;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code TitleBarElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(TitleBarElement instance) {
      requireNonNull(instance, "instance");
      title(instance.title());
      overflowMenu(instance.overflowMenu());
      close(instance.close());
      return this;
    }

    /**
     * Initializes the value for the {@link TitleBarElement#title() title} attribute.
     * <p><em>This attribute must be set prior to calling {@link #build()}.</em>
     * @param title The value for title 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("title")
    public final Builder title(String title) {
      this.title = requireNonNull(title, "title");
      initBits &= ~INIT_BIT_TITLE;
      return this;
    }

    /**
     * Initializes the value for the {@link TitleBarElement#overflowMenu() overflowMenu} attribute.
     * <p><em>This attribute must be set prior to calling {@link #build()}.</em>
     * @param overflowMenu The value for overflowMenu 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("overflowMenu")
    public final Builder overflowMenu(OverflowMenuElement overflowMenu) {
      this.overflowMenu = requireNonNull(overflowMenu, "overflowMenu");
      initBits &= ~INIT_BIT_OVERFLOW_MENU;
      return this;
    }

    /**
     * Initializes the value for the {@link TitleBarElement#close() close} attribute.
     * <p><em>This attribute must be set prior to calling {@link #build()}.</em>
     * @param close The value for close 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("close")
    public final Builder close(CloseButtonElement close) {
      this.close = requireNonNull(close, "close");
      initBits &= ~INIT_BIT_CLOSE;
      return this;
    }

    /**
     * Builds a new {@link ImmutableTitleBarElement ImmutableTitleBarElement}.
     * @return An immutable instance of TitleBarElement
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableTitleBarElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableTitleBarElement(title, overflowMenu, close);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_TITLE) != 0) attributes.add("title");
      if ((initBits & INIT_BIT_OVERFLOW_MENU) != 0) attributes.add("overflowMenu");
      if ((initBits & INIT_BIT_CLOSE) != 0) attributes.add("close");
      return "Cannot build TitleBarElement, some of required attributes are not set " + attributes;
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
  @Generated(from = "TitleBarElement", generator = "Immutables")
  static final class Json extends TitleBarElement {
    @Nullable
    String title;
    @Nullable
    OverflowMenuElement overflowMenu;
    @Nullable
    CloseButtonElement close;
    @JsonProperty("title")
    public void setTitle(String title) {
      this.title = title;
    }
    @JsonProperty("overflowMenu")
    public void setOverflowMenu(OverflowMenuElement overflowMenu) {
      this.overflowMenu = overflowMenu;
    }
    @JsonProperty("close")
    public void setClose(CloseButtonElement close) {
      this.close = close;
    }
    @Override
    public String title() { throw new UnsupportedOperationException(); }
    @Override
    public OverflowMenuElement overflowMenu() { throw new UnsupportedOperationException(); }
    @Override
    public CloseButtonElement close() { throw new UnsupportedOperationException(); }
  }
}
