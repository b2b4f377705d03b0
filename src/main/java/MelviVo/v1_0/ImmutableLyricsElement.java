package MelviVo.v1_0;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(from = "LyricsElement", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
public final class ImmutableLyricsElement extends LyricsElement {
  private final Integer increment;
  private final Map<String, String> lines;
  private final Map<String, String> timing;
  private final String creditsLine;

  private ImmutableLyricsElement(
      Integer increment,
      Map<String, String> lines,
      Map<String, String> timing,
      String creditsLine) {
    this.increment = increment;
    this.lines = lines;
    this.timing = timing;
    this.creditsLine = creditsLine;
  }

  /**
   * The increment value.
   * @return the increment
   */
  @JsonProperty("increment")
  @Override
  public Integer increment() {
    return increment;
  }

  /**
   * The dictionary of lyrics lines.
   * @return the lines
   */
  @JsonProperty("lines")
  @Override
  public Map<String, String> lines() {
    return lines;
  }

  /**
   * The dictionary of timing for the lyrics lines.
   * @return the timing
   */
  @JsonProperty("timing")
  @Override
  public Map<String, String> timing() {
    return timing;
  }

  /**
   * The Credits line.
   * @return the creditsLine
   */
  @JsonProperty("creditsLine")
  @Override
  public String creditsLine() {
    return creditsLine;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LyricsElement#increment() increment} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for increment
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLyricsElement withIncrement(Integer value) {
    Integer newValue = requireNonNull(value, "increment");
    if (this.increment.equals(newValue)) return this;
    return new ImmutableLyricsElement(newValue, this.lines, this.timing, this.creditsLine);
  }

  /**
   * Copy the current immutable object by replacing the {@link LyricsElement#lines() lines} map with the specified map.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to be added to the lines map
   * @return A modified copy of {@code this} object
   */
  public final ImmutableLyricsElement withLines(Map<String, ? extends String> entries) {
    if (this.lines == entries) return this;
    Map<String, String> newValue = createUnmodifiableMap(true, false, entries);
    return new ImmutableLyricsElement(this.increment, newValue, this.timing, this.creditsLine);
  }

  /**
   * Copy the current immutable object by replacing the {@link LyricsElement#timing() timing} map with the specified map.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param entries The entries to be added to the timing map
   * @return A modified copy of {@code this} object
   */
  public final ImmutableLyricsElement withTiming(Map<String, ? extends String> entries) {
    if (this.timing == entries) return this;
    Map<String, String> newValue = createUnmodifiableMap(true, false, entries);
    return new ImmutableLyricsElement(this.increment, this.lines, newValue, this.creditsLine);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LyricsElement#creditsLine() creditsLine} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for creditsLine
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLyricsElement withCreditsLine(String value) {
    String newValue = requireNonNull(value, "creditsLine");
    if (this.creditsLine.equals(newValue)) return this;
    return new ImmutableLyricsElement(this.increment, this.lines, this.timing, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableLyricsElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableLyricsElement
        && equalTo(0, (ImmutableLyricsElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableLyricsElement another) {
    return increment.equals(another.increment)
        && lines.equals(another.lines)
        && timing.equals(another.timing)
        && creditsLine.equals(another.creditsLine);
  }

  /**
   * Computes a hash code from attributes: {@code increment}, {@code lines}, {@code timing}, {@code creditsLine}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + increment.hashCode();
    h += (h << 5) + lines.hashCode();
    h += (h << 5) + timing.hashCode();
    h += (h << 5) + creditsLine.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code LyricsElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "LyricsElement{"
        + "increment=" + increment
        + ", lines=" + lines
        + ", timing=" + timing
        + ", creditsLine=" + creditsLine
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableLyricsElement fromJson(Json json) {
    ImmutableLyricsElement.Builder builder = ImmutableLyricsElement.builder();
    if (json.increment != null) {
      builder.increment(json.increment);
    }
    if (json.lines != null) {
      builder.putAllLines(json.lines);
    }
    if (json.timing != null) {
      builder.putAllTiming(json.timing);
    }
    if (json.creditsLine != null) {
      builder.creditsLine(json.creditsLine);
    }
    return builder.build();
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @Generated(from = "LyricsElement", generator = "Immutables")
  static final class Json extends LyricsElement {
    @Nullable Integer increment;
    @Nullable Map<String, String> lines = Collections.emptyMap();
    @Nullable Map<String, String> timing = Collections.emptyMap();
    @Nullable String creditsLine;
    @JsonProperty("increment")
    public void setIncrement(Integer increment) {
      this.increment = increment;
    }
    @JsonProperty("lines")
    public void setLines(Map<String, String> lines) {
      this.lines = lines;
    }
    @JsonProperty("timing")
    public void setTiming(Map<String, String> timing) {
      this.timing = timing;
    }
    @JsonProperty("creditsLine")
    public void setCreditsLine(String creditsLine) {
      this.creditsLine = creditsLine;
    }
    @Override
    public Integer increment() { throw new UnsupportedOperationException(); }
    @Override
    public Map<String, String> lines() { throw new UnsupportedOperationException(); }
    @Override
    public Map<String, String> timing() { throw new UnsupportedOperationException(); }
    @Override
    public String creditsLine() { throw new UnsupportedOperationException(); }
  }

  /**
   * Creates an immutable copy of a {@link LyricsElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable LyricsElement instance
   */
  public static ImmutableLyricsElement copyOf(LyricsElement instance) {
    if (instance instanceof ImmutableLyricsElement) {
      return (ImmutableLyricsElement) instance;
    }
    return ImmutableLyricsElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableLyricsElement ImmutableLyricsElement}.
   * <pre>
   * ImmutableLyricsElement.builder()
   *    .increment(Integer) // required {@link LyricsElement#increment() increment}
   *    .putLines|putAllLines(String =&gt; String) // {@link LyricsElement#lines() lines} mappings
   *    .putTiming|putAllTiming(String =&gt; String) // {@link LyricsElement#timing() timing} mappings
   *    .creditsLine(String) // required {@link LyricsElement#creditsLine() creditsLine}
   *    .build();
   * </pre>
   * @return A new ImmutableLyricsElement builder
   */
  public static ImmutableLyricsElement.Builder builder() {
    return new ImmutableLyricsElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableLyricsElement ImmutableLyricsElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "LyricsElement", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_INCREMENT = 0x1L;
    private static final long INIT_BIT_CREDITS_LINE = 0x2L;
    private long initBits = 0x3L;

    private @Nullable Integer increment;
    private Map<String, String> lines = new LinkedHashMap<String, String>();
    private Map<String, String> timing = new LinkedHashMap<String, String>();
    private @Nullable String creditsLine;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code MelviVo.v1_0.LyricsElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(LyricsElement instance) {
      requireNonNull(instance, "instance");
      increment(instance.increment());
      putAllLines(instance.lines());
      putAllTiming(instance.timing());
      creditsLine(instance.creditsLine());
      return this;
    }

    /**
     * Initializes the value for the {@link LyricsElement#increment() increment} attribute.
     * @param increment The value for increment 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("increment")
    public final Builder increment(Integer increment) {
      this.increment = requireNonNull(increment, "increment");
      initBits &= ~INIT_BIT_INCREMENT;
      return this;
    }

    /**
     * Put one entry to the {@link LyricsElement#lines() lines} map.
     * @param key The key in the lines map
     * @param value The associated value in the lines map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putLines(String key, String value) {
      lines.put(
          requireNonNull(key, "lines key"),
          requireNonNull(value, "lines value"));
      return this;
    }

    /**
     * Put one entry to the {@link LyricsElement#lines() lines} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putLines(Map.Entry<String, ? extends String> entry) {
      String k = entry.getKey();
      String v = entry.getValue();
      lines.put(requireNonNull(k, "lines key"), requireNonNull(v, "lines value"));
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link LyricsElement#lines() lines} map. Nulls are not permitted
     * @param entries The entries that will be added to the lines map
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("lines")
    public final Builder lines(Map<String, ? extends String> entries) {
      lines.clear();
      return putAllLines(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link LyricsElement#lines() lines} map. Nulls are not permitted
     * @param entries The entries that will be added to the lines map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putAllLines(Map<String, ? extends String> entries) {
      for (Map.Entry<String, ? extends String> e : entries.entrySet()) {
        String k = e.getKey();
        String v = e.getValue();
        lines.put(requireNonNull(k, "lines key"), requireNonNull(v, "lines value"));
      }
      return this;
    }

    /**
     * Put one entry to the {@link LyricsElement#timing() timing} map.
     * @param key The key in the timing map
     * @param value The associated value in the timing map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putTiming(String key, String value) {
      timing.put(
          requireNonNull(key, "timing key"),
          requireNonNull(value, "timing value"));
      return this;
    }

    /**
     * Put one entry to the {@link LyricsElement#timing() timing} map. Nulls are not permitted
     * @param entry The key and value entry
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putTiming(Map.Entry<String, ? extends String> entry) {
      String k = entry.getKey();
      String v = entry.getValue();
      timing.put(requireNonNull(k, "timing key"), requireNonNull(v, "timing value"));
      return this;
    }

    /**
     * Sets or replaces all mappings from the specified map as entries for the {@link LyricsElement#timing() timing} map. Nulls are not permitted
     * @param entries The entries that will be added to the timing map
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("timing")
    public final Builder timing(Map<String, ? extends String> entries) {
      timing.clear();
      return putAllTiming(entries);
    }

    /**
     * Put all mappings from the specified map as entries to {@link LyricsElement#timing() timing} map. Nulls are not permitted
     * @param entries The entries that will be added to the timing map
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder putAllTiming(Map<String, ? extends String> entries) {
      for (Map.Entry<String, ? extends String> e : entries.entrySet()) {
        String k = e.getKey();
        String v = e.getValue();
        timing.put(requireNonNull(k, "timing key"), requireNonNull(v, "timing value"));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link LyricsElement#creditsLine() creditsLine} attribute.
     * @param creditsLine The value for creditsLine 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("creditsLine")
    public final Builder creditsLine(String creditsLine) {
      this.creditsLine = requireNonNull(creditsLine, "creditsLine");
      initBits &= ~INIT_BIT_CREDITS_LINE;
      return this;
    }

    /**
     * Builds a new {@link ImmutableLyricsElement ImmutableLyricsElement}.
     * @return An immutable instance of LyricsElement
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableLyricsElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableLyricsElement(increment, createUnmodifiableMap(false, false, lines), createUnmodifiableMap(false, false, timing), creditsLine);
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_INCREMENT) != 0) attributes.add("increment");
      if ((initBits & INIT_BIT_CREDITS_LINE) != 0) attributes.add("creditsLine");
      return "Cannot build LyricsElement, some of required attributes are not set " + attributes;
    }
  }

  private static <T> T requireNonNull(T object, String name) {
    if (object == null) throw new NullPointerException(name);
    return object;
  }

  private static <K, V> Map<K, V> createUnmodifiableMap(
	  boolean checkNulls, boolean skipNulls, Map<? extends K, ? extends V> map) {
	switch (map.size()) {
	case 0: return Collections.emptyMap();
	case 1: {
	  Map.Entry<? extends K, ? extends V> e = map.entrySet().iterator().next();
      K k = e.getKey();
      V v = e.getValue();
      if (checkNulls) {
        requireNonNull(k, "key");
        requireNonNull(v, "value");
      }
      if (skipNulls && (k == null || v == null)) {
    	return Collections.emptyMap();
      }
	  return Collections.singletonMap(k, v);
	}
	default: {
	  Map<K, V> linkedMap = new LinkedHashMap<K, V>(map.size());
	  if (skipNulls || checkNulls) {
	    for (Map.Entry<? extends K, ? extends V> e : map.entrySet()) {
	      K k = e.getKey();
	      V v = e.getValue();
	      if (skipNulls) {
	    	if (k == null || v == null) continue;
	      } else if (checkNulls) {
	        requireNonNull(k, "key");
	        requireNonNull(v, "value");
	      }
	      linkedMap.put(k, v);
	    }
	  } else {
	    linkedMap.putAll(map);
	  }
	  return Collections.unmodifiableMap(linkedMap);
	}
	}
  }
}
