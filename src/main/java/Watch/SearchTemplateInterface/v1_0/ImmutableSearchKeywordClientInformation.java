package Watch.SearchTemplateInterface.v1_0;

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
 * Immutable implementation of {@link SearchKeywordClientInformation}.
 * <p>Use the builder to create immutable instances:
 * {@code ImmutableSearchKeywordClientInformation.builder()}.
 */
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@Generated(from = "SearchKeywordClientInformation", generator = "Immutables")
public final class ImmutableSearchKeywordClientInformation extends SearchKeywordClientInformation {
  private final String keyword;

  private ImmutableSearchKeywordClientInformation(String keyword) {
    this.keyword = keyword;
  }

  /**
   * The Query keyword user entered.
   * @return The value of the {@code keyword} attribute
   */
  @JsonProperty("keyword")
  @Override
  public String keyword() {
    return keyword;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SearchKeywordClientInformation#keyword() keyword} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for keyword
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSearchKeywordClientInformation withKeyword(String value) {
    String newValue = requireNonNull(value, "keyword");
    if (this.keyword.equals(newValue)) return this;
    return new ImmutableSearchKeywordClientInformation(newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSearchKeywordClientInformation} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSearchKeywordClientInformation
        && equalTo(0, (ImmutableSearchKeywordClientInformation) another);
  }

  private boolean equalTo(int synthetic, ImmutableSearchKeywordClientInformation another) {
    return keyword.equals(another.keyword);
  }

  /**
   * Computes a hash code from attributes: {@code keyword}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + keyword.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code SearchKeywordClientInformation} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "SearchKeywordClientInformation{"
        + "keyword=" + keyword
        + "}";
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated For JSON binding only
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableSearchKeywordClientInformation fromJson(Json json) {
    Builder builder = ImmutableSearchKeywordClientInformation.builder();
    if (json.keyword != null) {
      builder.keyword(json.keyword);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link SearchKeywordClientInformation} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable SearchKeywordClientInformation instance
   */
  public static ImmutableSearchKeywordClientInformation copyOf(SearchKeywordClientInformation instance) {
    if (instance instanceof ImmutableSearchKeywordClientInformation) {
      return (ImmutableSearchKeywordClientInformation) instance;
    }
    return ImmutableSearchKeywordClientInformation.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableSearchKeywordClientInformation ImmutableSearchKeywordClientInformation}.
   * <pre>
   * ImmutableSearchKeywordClientInformation.builder()
   *    .keyword(String) // required {@link SearchKeywordClientInformation#keyword() keyword}
   *    .build();
   * </pre>
   * @return A new ImmutableSearchKeywordClientInformation builder
   */
  public static ImmutableSearchKeywordClientInformation.Builder builder() {
    return new ImmutableSearchKeywordClientInformation.Builder();
  }

  private static <T> T requireNonNull(@Nullable T obj, String message) {
    if (obj == null) {
      throw new NullPointerException(message);
    }
    return obj;
  }

  /**
   * Builds instances of type {@link ImmutableSearchKeywordClientInformation ImmutableSearchKeywordClientInformation}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "SearchKeywordClientInformation", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_KEYWORD = 0x1L;
    private long initBits = 0x1L;

    private @Nullable String keyword;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code instance}.
     * Regular attribute values will be replaced with those from the given instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(SearchKeywordClientInformation instance) {
      requireNonNull(instance, "instance");
      keyword(instance.keyword());
      return this;
    }

    /**
     * Initializes the value for the {@link SearchKeywordClientInformation#keyword() keyword} attribute.
     * @param keyword The value for keyword 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("keyword")
    public final Builder keyword(String keyword) {
      this.keyword = requireNonNull(keyword, "keyword");
      initBits &= ~INIT_BIT_KEYWORD;
      return this;
    }

    public ImmutableSearchKeywordClientInformation build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableSearchKeywordClientInformation(keyword);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_KEYWORD) != 0) attributes.add("keyword");
      return "Cannot build SearchKeywordClientInformation, some of required attributes are not set " + attributes;
    }
  }

  /**
   * @deprecated For JSON binding only
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use= JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Generated(from = "SearchKeywordClientInformation", generator = "Immutables")
  static final class Json extends SearchKeywordClientInformation {
    @Nullable String keyword;
    @JsonProperty("keyword")
    public void setKeyword(String keyword) {
      this.keyword = keyword;
    }
    @Override
    public String keyword() { throw new UnsupportedOperationException(); }
  }
}
