package Touch.WidgetsInterface.v1_0;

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

@Generated(from = "DescriptiveTextWidgetItemElement", generator = "Immutables")
@Immutable
@ParametersAreNonnullByDefault
@SuppressFBWarnings
public final class ImmutableDescriptiveTextWidgetItemElement extends DescriptiveTextWidgetItemElement {
  private final String primaryText;
  private final @Nullable String secondaryText;

  private ImmutableDescriptiveTextWidgetItemElement(
      String primaryText,
      @Nullable String secondaryText) {
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
  }

  /**
   * @return The value of the {@code primaryText} attribute
   */
  @JsonProperty("primaryText")
  @Override
  public String primaryText() {
    return primaryText;
  }

  /**
   * @return The value of the {@code secondaryText} attribute
   */
  @JsonProperty("secondaryText")
  @Override
  public @Nullable String secondaryText() {
    return secondaryText;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DescriptiveTextWidgetItemElement#primaryText() primaryText} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for primaryText
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableDescriptiveTextWidgetItemElement withPrimaryText(String value) {
    String newValue = requireNonNull(value, "primaryText");
    if (this.primaryText.equals(newValue)) return this;
    return new ImmutableDescriptiveTextWidgetItemElement(newValue, this.secondaryText);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link DescriptiveTextWidgetItemElement#secondaryText() secondaryText} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for secondaryText (can be {@code null})
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableDescriptiveTextWidgetItemElement withSecondaryText(@Nullable String value) {
    if (equals(this.secondaryText, value)) return this;
    return new ImmutableDescriptiveTextWidgetItemElement(this.primaryText, value);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableDescriptiveTextWidgetItemElement
        && equalTo(0, (ImmutableDescriptiveTextWidgetItemElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableDescriptiveTextWidgetItemElement another) {
    return primaryText.equals(another.primaryText)
        && equals(this.secondaryText, another.secondaryText);
  }

  /**
   * Computes a hash code from attributes: {@code primaryText}, {@code secondaryText}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + primaryText.hashCode();
    h += (h << 5) + hashCode(secondaryText);
    return h;
  }

  /**
   * Prints the immutable value {@code DescriptiveTextWidgetItemElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "DescriptiveTextWidgetItemElement{"
        + "primaryText=" + primaryText
        + ", secondaryText=" + secondaryText
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableDescriptiveTextWidgetItemElement fromJson(Json json) {
    Builder builder = builder();
    if (json.primaryText != null) {
      builder.primaryText(json.primaryText);
    }
    if (json.secondaryText != null) {
      builder.secondaryText(json.secondaryText);
    }
    return builder.build();
  }


  /**
   * Creates an immutable copy of a {@link DescriptiveTextWidgetItemElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable DescriptiveTextWidgetItemElement instance
   */
  public static ImmutableDescriptiveTextWidgetItemElement copyOf(DescriptiveTextWidgetItemElement instance) {
    if (instance instanceof ImmutableDescriptiveTextWidgetItemElement) {
      return (ImmutableDescriptiveTextWidgetItemElement) instance;
    }
    return ImmutableDescriptiveTextWidgetItemElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableDescriptiveTextWidgetItemElement ImmutableDescriptiveTextWidgetItemElement}.
   * <pre>
   * ImmutableDescriptiveTextWidgetItemElement.builder()
   *    .primaryText(String) // required {@link DescriptiveTextWidgetItemElement#primaryText() primaryText}
   *    .secondaryText(String | null) // nullable {@link DescriptiveTextWidgetItemElement#secondaryText() secondaryText}
   *    .build();
   * </pre>
   * @return A new ImmutableDescriptiveTextWidgetItemElement builder
   */
  public static ImmutableDescriptiveTextWidgetItemElement.Builder builder() {
    return new ImmutableDescriptiveTextWidgetItemElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableDescriptiveTextWidgetItemElement ImmutableDescriptiveTextWidgetItemElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "DescriptiveTextWidgetItemElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_PRIMARY_TEXT = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String primaryText;
    private @Nullable String secondaryText;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code DescriptiveTextWidgetItemElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(DescriptiveTextWidgetItemElement instance) {
      requireNonNull(instance, "instance");
      primaryText(instance.primaryText());
      @Nullable String secondaryTextValue = instance.secondaryText();
      if (secondaryTextValue != null) {
        secondaryText(secondaryTextValue);
      }
      return this;
    }

    /**
     * Initializes the value for the {@link DescriptiveTextWidgetItemElement#primaryText() primaryText} attribute.
     * @param primaryText The value for primaryText 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("primaryText")
    public final Builder primaryText(String primaryText) {
      this.primaryText = requireNonNull(primaryText, "primaryText");
      initBits &= ~INIT_BIT_PRIMARY_TEXT;
      return this;
    }

    /**
     * Initializes the value for the {@link DescriptiveTextWidgetItemElement#secondaryText() secondaryText} attribute.
     * @param secondaryText The value for secondaryText (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("secondaryText")
    public final Builder secondaryText(@Nullable String secondaryText) {
      this.secondaryText = secondaryText;
      return this;
    }

    /**
     * Builds a new {@link ImmutableDescriptiveTextWidgetItemElement ImmutableDescriptiveTextWidgetItemElement}.
     * @return An immutable instance of DescriptiveTextWidgetItemElement
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableDescriptiveTextWidgetItemElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableDescriptiveTextWidgetItemElement(primaryText, secondaryText);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_PRIMARY_TEXT) != 0) attributes.add("primaryText");
      return "Cannot build DescriptiveTextWidgetItemElement, some of required attributes are not set " + attributes;
    }
  }

  private static int hashCode(Object obj) {
    return obj != null ? obj.hashCode() : 0;
  }

  private static <T> T requireNonNull(T obj, String message) {
    if (obj == null) {
      throw new NullPointerException(message);
    }
    return obj;
  }

  private static boolean equals(Object a, Object b) {
    return (a == b) || (a != null && a.equals(b));
  }

  /**
   * JSON representation of {@code DescriptiveTextWidgetItemElement} abstract value type.
   * Not intended for direct use.
   */
  @Deprecated
  @Generated(from = "DescriptiveTextWidgetItemElement", generator = "Immutables")
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  static final class Json extends DescriptiveTextWidgetItemElement {
    @Nullable String primaryText;
    @Nullable String secondaryText;
    @JsonProperty("primaryText")
    public void setPrimaryText(String primaryText) {
      this.primaryText = primaryText;
    }
    @JsonProperty("secondaryText")
    public void setSecondaryText(@Nullable String secondaryText) {
      this.secondaryText = secondaryText;
    }
    @Override
    public String primaryText() { throw new UnsupportedOperationException(); }
    @Override
    public String secondaryText() { throw new UnsupportedOperationException(); }
  }
}
