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
 * <p>Immutable implementation of {@link LiveVideoAndChatWebElement LiveVideoAndChatWebElement}.
 * 
 */
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@Generated(from = "LiveVideoAndChatWebElement", generator = "Immutables")
public final class ImmutableLiveVideoAndChatWebElement extends LiveVideoAndChatWebElement {
  private final String url;

  private ImmutableLiveVideoAndChatWebElement(String url) {
    this.url = url;
  }

  @Override
  @JsonProperty("url")
  public String url() {
    return url;
  }

  /**
   * Returns a modified copy of the this object with a value set for the {@code url} attribute.
   * An equals check used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for url
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLiveVideoAndChatWebElement withUrl(String value) {
    String newValue = requireNonNull(value, "url");
    if (this.url.equals(newValue)) return this;
    return new ImmutableLiveVideoAndChatWebElement(newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableLiveVideoAndChatWebElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableLiveVideoAndChatWebElement
        && equalTo(0, (ImmutableLiveVideoAndChatWebElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableLiveVideoAndChatWebElement another) {
    return url.equals(another.url);
  }

  /**
   * Computes a hash code from attributes: {@code url}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + url.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code LiveVideoAndChatWebElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "LiveVideoAndChatWebElement{"
        + "url=" + url
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableLiveVideoAndChatWebElement fromJson(Json json) {
    ImmutableLiveVideoAndChatWebElement.Builder builder = ImmutableLiveVideoAndChatWebElement.builder();
    if (json.url != null) {
      builder.url(json.url);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link LiveVideoAndChatWebElement LiveVideoAndChatWebElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable LiveVideoAndChatWebElement instance
   */
  public static ImmutableLiveVideoAndChatWebElement copyOf(LiveVideoAndChatWebElement instance) {
    if (instance instanceof ImmutableLiveVideoAndChatWebElement) {
      return (ImmutableLiveVideoAndChatWebElement) instance;
    }
    return ImmutableLiveVideoAndChatWebElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableLiveVideoAndChatWebElement ImmutableLiveVideoAndChatWebElement}.
   * <pre>
   * ImmutableLiveVideoAndChatWebElement.builder()
   *    .url(String) // required {@link LiveVideoAndChatWebElement#url() url}
   *    .build();
   * </pre>
   * @return A new ImmutableLiveVideoAndChatWebElement builder
   */
  public static Builder builder() {
    return new Builder();
  }

  private static <T> T requireNonNull(T object, String message) {
    if (object == null) throw new NullPointerException(message);
    return object;
  }

  /**
   * Builds instances of type {@link ImmutableLiveVideoAndChatWebElement ImmutableLiveVideoAndChatWebElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  @Generated(from = "LiveVideoAndChatWebElement", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_URL = 0x1L;
    private long initBits = 0x1L;

    @Nullable
    private String url;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code LiveVideoAndChatWebElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(LiveVideoAndChatWebElement instance) {
      requireNonNull(instance, "instance");
      url(instance.url());
      return this;
    }

    /**
     * Initializes the value for the {@link LiveVideoAndChatWebElement#url() url} attribute.
     * <p><em>This attribute must be set prior to calling {@link #build()}.</em>
     * @param url The value for url 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("url")
    public final Builder url(String url) {
      this.url = requireNonNull(url, "url");
      initBits &= ~INIT_BIT_URL;
      return this;
    }

    /**
     * Builds a new {@link ImmutableLiveVideoAndChatWebElement ImmutableLiveVideoAndChatWebElement}.
     * @return An immutable instance of LiveVideoAndChatWebElement
     * @throws IllegalStateException if any required attributes are missing
     */
    public ImmutableLiveVideoAndChatWebElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableLiveVideoAndChatWebElement(url);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_URL) != 0) attributes.add("url");
      return "Cannot build LiveVideoAndChatWebElement, some of required attributes are not set " + attributes;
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
  @Generated(from = "LiveVideoAndChatWebElement", generator = "Immutables")
  static final class Json extends LiveVideoAndChatWebElement {
    @Nullable
    String url;
    @JsonProperty("url")
    public void setUrl(String url) {
      this.url = url;
    }
    @Override
    public String url() { throw new UnsupportedOperationException(); }
  }
}
