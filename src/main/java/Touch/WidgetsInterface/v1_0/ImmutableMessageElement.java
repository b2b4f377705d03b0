package Touch.WidgetsInterface.v1_0;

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

@Generated(from = "MessageElement", generator = "Immutables")
@SuppressWarnings({"all", "deprecation"})
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
public final class ImmutableMessageElement extends MessageElement {
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  private transient volatile InitShim initShim = new InitShim();
  
  @Generated(from = "MessageElement", generator = "Immutables")
  private final class InitShim {
    private byte widgetIdBuildStage = STAGE_UNINITIALIZED;
    private String widgetId;
    private byte onViewedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onViewed;
    private byte buttonsBuildStage = STAGE_UNINITIALIZED;
    private List<TextButtonElement> buttons;

    String widgetId() {
      if (widgetIdBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (widgetIdBuildStage == STAGE_UNINITIALIZED) {
        widgetIdBuildStage = STAGE_INITIALIZING;
        this.widgetId = requireNonNull(ImmutableMessageElement.super.widgetId(), "widgetId");
        widgetIdBuildStage = STAGE_INITIALIZED;
      }
      return this.widgetId;
    }

    void widgetId(String widgetId) {
      this.widgetId = widgetId;
      widgetIdBuildStage = STAGE_INITIALIZED;
    }

    List<Method> onViewed() {
      if (onViewedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onViewedBuildStage == STAGE_UNINITIALIZED) {
        onViewedBuildStage = STAGE_INITIALIZING;
        this.onViewed = createUnmodifiableList(false, createSafeList(ImmutableMessageElement.super.onViewed(), true, false));
        onViewedBuildStage = STAGE_INITIALIZED;
      }
      return this.onViewed;
    }

    void onViewed(List<Method> onViewed) {
      this.onViewed = onViewed;
      onViewedBuildStage = STAGE_INITIALIZED;
    }

    List<TextButtonElement> buttons() {
      if (buttonsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (buttonsBuildStage == STAGE_UNINITIALIZED) {
        buttonsBuildStage = STAGE_INITIALIZING;
        this.buttons = createUnmodifiableList(false, createSafeList(ImmutableMessageElement.super.buttons(), true, false));
        buttonsBuildStage = STAGE_INITIALIZED;
      }
      return this.buttons;
    }

    void buttons(List<TextButtonElement> buttons) {
      this.buttons = buttons;
      buttonsBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (widgetIdBuildStage == STAGE_INITIALIZING) attributes.add("widgetId");
      if (onViewedBuildStage == STAGE_INITIALIZING) attributes.add("onViewed");
      if (buttonsBuildStage == STAGE_INITIALIZING) attributes.add("buttons");
      return "Cannot build MessageElement, attribute initializers form cycle " + attributes;
    }
  }
  
  private final String widgetId;
  private final List<Method> onViewed;
  private final String message;
  private final @Nullable String subMessage;
  private final List<TextButtonElement> buttons;
  
  private ImmutableMessageElement(Builder builder) {
    this.message = builder.message;
    this.subMessage = builder.subMessage;
    if (builder.widgetId != null) {
      initShim.widgetId(builder.widgetId);
    }
    if (builder.onViewedIsSet()) {
      initShim.onViewed(createUnmodifiableList(true, builder.onViewed));
    }
    if (builder.buttonsIsSet()) {
      initShim.buttons(createUnmodifiableList(true, builder.buttons));
    }
    this.widgetId = initShim.widgetId();
    this.onViewed = initShim.onViewed();
    this.buttons = initShim.buttons();
    this.initShim = null;
  }
  
  private ImmutableMessageElement(
      String widgetId,
      List<Method> onViewed,
      String message,
      @Nullable String subMessage,
      List<TextButtonElement> buttons) {
    this.widgetId = widgetId;
    this.onViewed = onViewed;
    this.message = message;
    this.subMessage = subMessage;
    this.buttons = buttons;
    this.initShim = null;
  }
  
  /**
   * @return The value of the {@code widgetId} attribute
   */
  @JsonProperty("widgetId")
  @Override
  public String widgetId() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.widgetId()
        : this.widgetId;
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
   * @return The value of the {@code message} attribute
   */
  @JsonProperty("message")
  @Override
  public String message() {
    return message;
  }
  
  /**
   * @return The value of the {@code subMessage} attribute
   */
  @JsonProperty("subMessage")
  @Override
  public @Nullable String subMessage() {
    return subMessage;
  }
  
  /**
   * @return The value of the {@code buttons} attribute
   */
  @JsonProperty("buttons")
  @Override
  public List<TextButtonElement> buttons() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.buttons()
        : this.buttons;
  }
  
  /**
   * Copy the current immutable object by setting a value for the {@link MessageElement#widgetId() widgetId} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for widgetId
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableMessageElement withWidgetId(String value) {
    String newValue = requireNonNull(value, "widgetId");
    if (this.widgetId.equals(newValue)) return this;
    return new ImmutableMessageElement(
        newValue,
        this.onViewed,
        this.message,
        this.subMessage,
        this.buttons);
  }
  
  /**
   * Copy the current immutable object with elements that replace the content of {@link MessageElement#onViewed() onViewed}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMessageElement withOnViewed(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false,
        createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableMessageElement(this.widgetId, newValue, this.message, this.subMessage, this.buttons);
  }
  
  /**
   * Copy the current immutable object with elements that replace the content of {@link MessageElement#onViewed() onViewed}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onViewed elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMessageElement withOnViewed(Iterable<? extends Method> elements) {
    if (this.onViewed == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableMessageElement(this.widgetId, newValue, this.message, this.subMessage, this.buttons);
  }
  
  /**
   * Copy the current immutable object by setting a value for the {@link MessageElement#message() message} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for message
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableMessageElement withMessage(String value) {
    String newValue = requireNonNull(value, "message");
    if (this.message.equals(newValue)) return this;
    return new ImmutableMessageElement(this.widgetId, this.onViewed, newValue, this.subMessage, this.buttons);
  }
  
  /**
   * Copy the current immutable object by setting a value for the {@link MessageElement#subMessage() subMessage} attribute.
   * An equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for subMessage (can be {@code null})
   * @return A modified copy or the {@code this} object
   */
  public final ImmutableMessageElement withSubMessage(@Nullable String value) {
    if (equals(this.subMessage, value)) return this;
    return new ImmutableMessageElement(this.widgetId, this.onViewed, this.message, value, this.buttons);
  }
  
  /**
   * Copy the current immutable object with elements that replace the content of {@link MessageElement#buttons() buttons}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMessageElement withButtons(TextButtonElement... elements) {
    List<TextButtonElement> newValue = createUnmodifiableList(false,
        createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableMessageElement(this.widgetId, this.onViewed, this.message, this.subMessage, newValue);
  }
  
  /**
   * Copy the current immutable object with elements that replace the content of {@link MessageElement#buttons() buttons}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of buttons elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMessageElement withButtons(Iterable<? extends TextButtonElement> elements) {
    if (this.buttons == elements) return this;
    List<TextButtonElement> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableMessageElement(this.widgetId, this.onViewed, this.message, this.subMessage, newValue);
  }
  
  /**
   * This instance is equal to all instances of {@code ImmutableMessageElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableMessageElement
        && equalTo(0, (ImmutableMessageElement) another);
  }
  
  private boolean equalTo(int synthetic, ImmutableMessageElement another) {
    return widgetId.equals(another.widgetId)
        && onViewed.equals(another.onViewed)
        && message.equals(another.message)
        && equals(subMessage, another.subMessage)
        && buttons.equals(another.buttons);
  }
  
  /**
   * Computes a hash code from attributes: {@code widgetId}, {@code onViewed}, {@code message}, {@code subMessage}, {@code buttons}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + widgetId.hashCode();
    h += (h << 5) + onViewed.hashCode();
    h += (h << 5) + message.hashCode();
    h += (h << 5) + hashCode(subMessage);
    h += (h << 5) + buttons.hashCode();
    return h;
  }
  
  /**
   * Prints the immutable value {@code MessageElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "MessageElement{"
        + "widgetId=" + widgetId
        + ", onViewed=" + onViewed
        + ", message=" + message
        + ", subMessage=" + subMessage
        + ", buttons=" + buttons
        + "}";
  }
  
  /**
   * Creates an immutable copy of a {@link MessageElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable MessageElement instance
   */
  public static ImmutableMessageElement copyOf(MessageElement instance) {
    if (instance instanceof ImmutableMessageElement) {
      return (ImmutableMessageElement) instance;
    }
    return ImmutableMessageElement.builder()
        .from(instance)
        .build();
  }
  
  /**
   * Creates a builder for {@link ImmutableMessageElement ImmutableMessageElement}.
   * @return A new ImmutableMessageElement builder
   */
  public static ImmutableMessageElement.Builder builder() {
    return new ImmutableMessageElement.Builder();
  }
  
  /**
   * Builds instances of type {@link ImmutableMessageElement ImmutableMessageElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  @Generated(from = "MessageElement", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_MESSAGE = 0x1L;
    private static final long OPT_BIT_ON_VIEWED = 0x1L;
    private static final long OPT_BIT_BUTTONS = 0x2L;
    private long initBits = 0x1L;
    private long optBits;
    
    private @Nullable String widgetId;
    private List<Method> onViewed = new ArrayList<Method>();
    private @Nullable String message;
    private @Nullable String subMessage;
    private List<TextButtonElement> buttons = new ArrayList<TextButtonElement>();
    
    private Builder() {
    }
    
    /**
     * Fill a builder with attribute values from the provided {@code MessageElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values. Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(MessageElement instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }
    
    /**
     * Fill a builder with attribute values from the provided {@code WidgetElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values. Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(WidgetElement instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }
    
    private void from(Object object) {
      long bits = 0;
      if (object instanceof MessageElement) {
        MessageElement instance = (MessageElement) object;
        addAllButtons(instance.buttons());
        addAllOnViewed(instance.onViewed());
        message(instance.message());
        @Nullable String subMessageValue = instance.subMessage();
        if (subMessageValue != null) {
          subMessage(subMessageValue);
        }
        widgetId(instance.widgetId());
        bits |= 0x3L;
      }
      if (object instanceof WidgetElement) {
        WidgetElement instance = (WidgetElement) object;
        if ((bits & 0x1L) == 0) {
          widgetId(instance.widgetId());
          bits |= 0x1L;
        }
        if ((bits & 0x2L) == 0) {
          addAllOnViewed(instance.onViewed());
        }
      }
    }
    
    /**
     * Initializes the value for the {@link MessageElement#widgetId() widgetId} attribute.
     * @param widgetId The value for widgetId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("widgetId")
    public final Builder widgetId(String widgetId) {
      this.widgetId = requireNonNull(widgetId, "widgetId");
      return this;
    }
    
    /**
     * Adds one element to {@link MessageElement#onViewed() onViewed} list.
     * @param element A onViewed element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnViewed(Method element) {
      this.onViewed.add(requireNonNull(element, "onViewed element"));
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }
    
    /**
     * Adds elements to {@link MessageElement#onViewed() onViewed} list.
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
     * Sets or replaces all elements for {@link MessageElement#onViewed() onViewed} list.
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onViewed")
    public final Builder onViewed(Iterable<? extends Method> elements) {
      this.onViewed.clear();
      return addAllOnViewed(elements);
    }
    
    /**
     * Adds elements to {@link MessageElement#onViewed() onViewed} list.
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
     * Initializes the value for the {@link MessageElement#message() message} attribute.
     * @param message The value for message 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("message")
    public final Builder message(String message) {
      this.message = requireNonNull(message, "message");
      initBits &= ~INIT_BIT_MESSAGE;
      return this;
    }
    
    /**
     * Initializes the value for the {@link MessageElement#subMessage() subMessage} attribute.
     * @param subMessage The value for subMessage (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("subMessage")
    public final Builder subMessage(@Nullable String subMessage) {
      this.subMessage = subMessage;
      return this;
    }
    
    /**
     * Adds one element to {@link MessageElement#buttons() buttons} list.
     * @param element A buttons element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addButtons(TextButtonElement element) {
      this.buttons.add(requireNonNull(element, "buttons element"));
      optBits |= OPT_BIT_BUTTONS;
      return this;
    }
    
    /**
     * Adds elements to {@link MessageElement#buttons() buttons} list.
     * @param elements An array of buttons elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addButtons(TextButtonElement... elements) {
      for (TextButtonElement element : elements) {
        this.buttons.add(requireNonNull(element, "buttons element"));
      }
      optBits |= OPT_BIT_BUTTONS;
      return this;
    }
    
    /**
     * Sets or replaces all elements for {@link MessageElement#buttons() buttons} list.
     * @param elements An iterable of buttons elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buttons")
    public final Builder buttons(Iterable<? extends TextButtonElement> elements) {
      this.buttons.clear();
      return addAllButtons(elements);
    }
    
    /**
     * Adds elements to {@link MessageElement#buttons() buttons} list.
     * @param elements An iterable of buttons elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllButtons(Iterable<? extends TextButtonElement> elements) {
      for (TextButtonElement element : elements) {
        this.buttons.add(requireNonNull(element, "buttons element"));
      }
      optBits |= OPT_BIT_BUTTONS;
      return this;
    }
    
    /**
     * Builds a new {@link ImmutableMessageElement ImmutableMessageElement}.
     * @return An immutable instance of MessageElement
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableMessageElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableMessageElement(this);
    }
    
    private boolean onViewedIsSet() {
      return (optBits & OPT_BIT_ON_VIEWED) != 0;
    }
    
    private boolean buttonsIsSet() {
      return (optBits & OPT_BIT_BUTTONS) != 0;
    }
    
    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_MESSAGE) != 0) attributes.add("message");
      return "Cannot build MessageElement, some of required attributes are not set " + attributes;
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
  
  private static int hashCode(Object obj) {
    return obj != null ? obj.hashCode() : 0;
  }

  private static boolean equals(Object a1, Object a2) {
    return a1 == a2 || (a1 != null && a1.equals(a2));
  }
  
  /**
   * Utility type used to read the immutable object from its JSON representation.
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Generated(from = "MessageElement", generator = "Immutables")
  static final class Json extends MessageElement {
    @Nullable String widgetId;
    @Nullable List<Method> onViewed = Collections.emptyList();
    @Nullable String message;
    @Nullable String subMessage;
    @Nullable List<TextButtonElement> buttons = Collections.emptyList();
    boolean onViewedIsSet;
    boolean buttonsIsSet;
    
    @JsonProperty("widgetId")
    public void setWidgetId(String widgetId) {
      this.widgetId = widgetId;
    }
    
    @JsonProperty("onViewed")
    public void setOnViewed(List<Method> onViewed) {
      this.onViewed = onViewed;
      this.onViewedIsSet = true;
    }
    
    @JsonProperty("message")
    public void setMessage(String message) {
      this.message = message;
    }
    
    @JsonProperty("subMessage")
    public void setSubMessage(@Nullable String subMessage) {
      this.subMessage = subMessage;
    }
    
    @JsonProperty("buttons")
    public void setButtons(List<TextButtonElement> buttons) {
      this.buttons = buttons;
      this.buttonsIsSet = true;
    }
    
    @Override
    public String widgetId() { throw new UnsupportedOperationException(); }
    
    @Override
    public List<Method> onViewed() { throw new UnsupportedOperationException(); }
    
    @Override
    public String message() { throw new UnsupportedOperationException(); }
    
    @Override
    public String subMessage() { throw new UnsupportedOperationException(); }
    
    @Override
    public List<TextButtonElement> buttons() { throw new UnsupportedOperationException(); }
  }
  
  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this constructor, for JSON-binding only
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableMessageElement fromJson(Json json) {
    ImmutableMessageElement.Builder builder = ImmutableMessageElement.builder();
    if (json.widgetId != null) {
      builder.widgetId(json.widgetId);
    }
    if (json.onViewedIsSet) {
      builder.addAllOnViewed(json.onViewed);
    }
    if (json.message != null) {
      builder.message(json.message);
    }
    if (json.subMessage != null) {
      builder.subMessage(json.subMessage);
    }
    if (json.buttonsIsSet) {
      builder.addAllButtons(json.buttons);
    }
    return builder.build();
  }
}
