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

@Generated(from = "PlaybackSpeedControlStateElement", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
@SuppressFBWarnings
public final class ImmutablePlaybackSpeedControlStateElement
    extends PlaybackSpeedControlStateElement {
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  private transient volatile InitShim initShim = new InitShim();
  private final String description;
  private final String altText;
  private final List<PlaybackSpeedControlOptionElement> options;
  private final String dismissText;
  private final Boolean isDisabled;
  private final List<Method> onEnabledPlaybackSpeedControlElementSelected;
  private final List<Method> onDisabledPlaybackSpeedControlElementSelected;

  private ImmutablePlaybackSpeedControlStateElement(ImmutablePlaybackSpeedControlStateElement.Builder builder) {
    this.description = builder.description;
    this.altText = builder.altText;
    this.options = createUnmodifiableList(true, builder.options);
    this.dismissText = builder.dismissText;
    if (builder.isDisabled != null) {
      initShim.isDisabled(builder.isDisabled);
    }
    if (builder.onEnabledPlaybackSpeedControlElementSelectedIsSet()) {
      initShim.onEnabledPlaybackSpeedControlElementSelected(createUnmodifiableList(true, builder.onEnabledPlaybackSpeedControlElementSelected));
    }
    if (builder.onDisabledPlaybackSpeedControlElementSelectedIsSet()) {
      initShim.onDisabledPlaybackSpeedControlElementSelected(createUnmodifiableList(true, builder.onDisabledPlaybackSpeedControlElementSelected));
    }
    this.isDisabled = initShim.isDisabled();
    this.onEnabledPlaybackSpeedControlElementSelected = initShim.onEnabledPlaybackSpeedControlElementSelected();
    this.onDisabledPlaybackSpeedControlElementSelected = initShim.onDisabledPlaybackSpeedControlElementSelected();
    this.initShim = null;
  }

  private ImmutablePlaybackSpeedControlStateElement(
      String description,
      String altText,
      List<PlaybackSpeedControlOptionElement> options,
      String dismissText,
      Boolean isDisabled,
      List<Method> onEnabledPlaybackSpeedControlElementSelected,
      List<Method> onDisabledPlaybackSpeedControlElementSelected) {
    this.description = description;
    this.altText = altText;
    this.options = options;
    this.dismissText = dismissText;
    this.isDisabled = isDisabled;
    this.onEnabledPlaybackSpeedControlElementSelected = onEnabledPlaybackSpeedControlElementSelected;
    this.onDisabledPlaybackSpeedControlElementSelected = onDisabledPlaybackSpeedControlElementSelected;
    this.initShim = null;
  }

  private final class InitShim {
    private byte isDisabledBuildStage = STAGE_UNINITIALIZED;
    private Boolean isDisabled;

    Boolean isDisabled() {
      if (isDisabledBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (isDisabledBuildStage == STAGE_UNINITIALIZED) {
        isDisabledBuildStage = STAGE_INITIALIZING;
        this.isDisabled = requireNonNull(ImmutablePlaybackSpeedControlStateElement.super.isDisabled(), "isDisabled");
        isDisabledBuildStage = STAGE_INITIALIZED;
      }
      return this.isDisabled;
    }

    void isDisabled(Boolean isDisabled) {
      this.isDisabled = isDisabled;
      isDisabledBuildStage = STAGE_INITIALIZED;
    }

    private byte onEnabledPlaybackSpeedControlElementSelectedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onEnabledPlaybackSpeedControlElementSelected;

    List<Method> onEnabledPlaybackSpeedControlElementSelected() {
      if (onEnabledPlaybackSpeedControlElementSelectedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onEnabledPlaybackSpeedControlElementSelectedBuildStage == STAGE_UNINITIALIZED) {
        onEnabledPlaybackSpeedControlElementSelectedBuildStage = STAGE_INITIALIZING;
        this.onEnabledPlaybackSpeedControlElementSelected =
            createUnmodifiableList(false, createSafeList(ImmutablePlaybackSpeedControlStateElement.super.onEnabledPlaybackSpeedControlElementSelected(), true, false));
        onEnabledPlaybackSpeedControlElementSelectedBuildStage = STAGE_INITIALIZED;
      }
      return this.onEnabledPlaybackSpeedControlElementSelected;
    }

    void onEnabledPlaybackSpeedControlElementSelected(List<Method> onEnabledPlaybackSpeedControlElementSelected) {
      this.onEnabledPlaybackSpeedControlElementSelected = onEnabledPlaybackSpeedControlElementSelected;
      onEnabledPlaybackSpeedControlElementSelectedBuildStage = STAGE_INITIALIZED;
    }

    private byte onDisabledPlaybackSpeedControlElementSelectedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onDisabledPlaybackSpeedControlElementSelected;

    List<Method> onDisabledPlaybackSpeedControlElementSelected() {
      if (onDisabledPlaybackSpeedControlElementSelectedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onDisabledPlaybackSpeedControlElementSelectedBuildStage == STAGE_UNINITIALIZED) {
        onDisabledPlaybackSpeedControlElementSelectedBuildStage = STAGE_INITIALIZING;
        this.onDisabledPlaybackSpeedControlElementSelected =
            createUnmodifiableList(false, createSafeList(ImmutablePlaybackSpeedControlStateElement.super.onDisabledPlaybackSpeedControlElementSelected(), true, false));
        onDisabledPlaybackSpeedControlElementSelectedBuildStage = STAGE_INITIALIZED;
      }
      return this.onDisabledPlaybackSpeedControlElementSelected;
    }

    void onDisabledPlaybackSpeedControlElementSelected(List<Method> onDisabledPlaybackSpeedControlElementSelected) {
      this.onDisabledPlaybackSpeedControlElementSelected = onDisabledPlaybackSpeedControlElementSelected;
      onDisabledPlaybackSpeedControlElementSelectedBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (isDisabledBuildStage == STAGE_INITIALIZING) attributes.add("isDisabled");
      if (onEnabledPlaybackSpeedControlElementSelectedBuildStage == STAGE_INITIALIZING) attributes.add("onEnabledPlaybackSpeedControlElementSelected");
      if (onDisabledPlaybackSpeedControlElementSelectedBuildStage == STAGE_INITIALIZING) attributes.add("onDisabledPlaybackSpeedControlElementSelected");
      return "Cannot build PlaybackSpeedControlStateElement, attribute initializers form cycle " + attributes;
    }
  }

  @Override
  @JsonProperty("description")
  public String description() {
    return description;
  }

  @Override
  @JsonProperty("altText")
  public String altText() {
    return altText;
  }

  @Override
  @JsonProperty("options")
  public List<PlaybackSpeedControlOptionElement> options() {
    return options;
  }

  @Override
  @JsonProperty("dismissText")
  public String dismissText() {
    return dismissText;
  }

  @Override
  @JsonProperty("isDisabled")
  public Boolean isDisabled() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.isDisabled()
        : this.isDisabled;
  }

  @Override
  @JsonProperty("onEnabledPlaybackSpeedControlElementSelected")
  public List<Method> onEnabledPlaybackSpeedControlElementSelected() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onEnabledPlaybackSpeedControlElementSelected()
        : this.onEnabledPlaybackSpeedControlElementSelected;
  }

  @Override
  @JsonProperty("onDisabledPlaybackSpeedControlElementSelected")
  public List<Method> onDisabledPlaybackSpeedControlElementSelected() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onDisabledPlaybackSpeedControlElementSelected()
        : this.onDisabledPlaybackSpeedControlElementSelected;
  }

  public final ImmutablePlaybackSpeedControlStateElement withDescription(String value) {
    String newValue = requireNonNull(value, "description");
    if (this.description.equals(newValue)) return this;
    return new ImmutablePlaybackSpeedControlStateElement(
        newValue,
        this.altText,
        this.options,
        this.dismissText,
        this.isDisabled,
        this.onEnabledPlaybackSpeedControlElementSelected,
        this.onDisabledPlaybackSpeedControlElementSelected);
  }

  public final ImmutablePlaybackSpeedControlStateElement withAltText(String value) {
    String newValue = requireNonNull(value, "altText");
    if (this.altText.equals(newValue)) return this;
    return new ImmutablePlaybackSpeedControlStateElement(
        this.description,
        newValue,
        this.options,
        this.dismissText,
        this.isDisabled,
        this.onEnabledPlaybackSpeedControlElementSelected,
        this.onDisabledPlaybackSpeedControlElementSelected);
  }

  public final ImmutablePlaybackSpeedControlStateElement withOptions(PlaybackSpeedControlOptionElement... elements) {
    List<PlaybackSpeedControlOptionElement> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutablePlaybackSpeedControlStateElement(
        this.description,
        this.altText,
        newValue,
        this.dismissText,
        this.isDisabled,
        this.onEnabledPlaybackSpeedControlElementSelected,
        this.onDisabledPlaybackSpeedControlElementSelected);
  }

  public final ImmutablePlaybackSpeedControlStateElement withOptions(Iterable<? extends PlaybackSpeedControlOptionElement> elements) {
    if (this.options == elements) return this;
    List<PlaybackSpeedControlOptionElement> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutablePlaybackSpeedControlStateElement(
        this.description,
        this.altText,
        newValue,
        this.dismissText,
        this.isDisabled,
        this.onEnabledPlaybackSpeedControlElementSelected,
        this.onDisabledPlaybackSpeedControlElementSelected);
  }

  public final ImmutablePlaybackSpeedControlStateElement withDismissText(String value) {
    String newValue = requireNonNull(value, "dismissText");
    if (this.dismissText.equals(newValue)) return this;
    return new ImmutablePlaybackSpeedControlStateElement(
        this.description,
        this.altText,
        this.options,
        newValue,
        this.isDisabled,
        this.onEnabledPlaybackSpeedControlElementSelected,
        this.onDisabledPlaybackSpeedControlElementSelected);
  }

  public final ImmutablePlaybackSpeedControlStateElement withIsDisabled(Boolean value) {
    Boolean newValue = requireNonNull(value, "isDisabled");
    if (this.isDisabled.equals(newValue)) return this;
    return new ImmutablePlaybackSpeedControlStateElement(
        this.description,
        this.altText,
        this.options,
        this.dismissText,
        newValue,
        this.onEnabledPlaybackSpeedControlElementSelected,
        this.onDisabledPlaybackSpeedControlElementSelected);
  }

  public final ImmutablePlaybackSpeedControlStateElement withOnEnabledPlaybackSpeedControlElementSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutablePlaybackSpeedControlStateElement(
        this.description,
        this.altText,
        this.options,
        this.dismissText,
        this.isDisabled,
        newValue,
        this.onDisabledPlaybackSpeedControlElementSelected);
  }

  public final ImmutablePlaybackSpeedControlStateElement withOnEnabledPlaybackSpeedControlElementSelected(Iterable<? extends Method> elements) {
    if (this.onEnabledPlaybackSpeedControlElementSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutablePlaybackSpeedControlStateElement(
        this.description,
        this.altText,
        this.options,
        this.dismissText,
        this.isDisabled,
        newValue,
        this.onDisabledPlaybackSpeedControlElementSelected);
  }

  public final ImmutablePlaybackSpeedControlStateElement withOnDisabledPlaybackSpeedControlElementSelected(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutablePlaybackSpeedControlStateElement(
        this.description,
        this.altText,
        this.options,
        this.dismissText,
        this.isDisabled,
        this.onEnabledPlaybackSpeedControlElementSelected,
        newValue);
  }

  public final ImmutablePlaybackSpeedControlStateElement withOnDisabledPlaybackSpeedControlElementSelected(Iterable<? extends Method> elements) {
    if (this.onDisabledPlaybackSpeedControlElementSelected == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutablePlaybackSpeedControlStateElement(
        this.description,
        this.altText,
        this.options,
        this.dismissText,
        this.isDisabled,
        this.onEnabledPlaybackSpeedControlElementSelected,
        newValue);
  }

  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutablePlaybackSpeedControlStateElement
        && equalTo(0, (ImmutablePlaybackSpeedControlStateElement) another);
  }

  private boolean equalTo(int synthetic, ImmutablePlaybackSpeedControlStateElement another) {
    return description.equals(another.description)
        && altText.equals(another.altText)
        && options.equals(another.options)
        && dismissText.equals(another.dismissText)
        && isDisabled.equals(another.isDisabled)
        && onEnabledPlaybackSpeedControlElementSelected.equals(another.onEnabledPlaybackSpeedControlElementSelected)
        && onDisabledPlaybackSpeedControlElementSelected.equals(another.onDisabledPlaybackSpeedControlElementSelected);
  }

  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + description.hashCode();
    h += (h << 5) + altText.hashCode();
    h += (h << 5) + options.hashCode();
    h += (h << 5) + dismissText.hashCode();
    h += (h << 5) + isDisabled.hashCode();
    h += (h << 5) + onEnabledPlaybackSpeedControlElementSelected.hashCode();
    h += (h << 5) + onDisabledPlaybackSpeedControlElementSelected.hashCode();
    return h;
  }

  @Override
  public String toString() {
    return "PlaybackSpeedControlStateElement{"
        + "description=" + description
        + ", altText=" + altText
        + ", options=" + options
        + ", dismissText=" + dismissText
        + ", isDisabled=" + isDisabled
        + ", onEnabledPlaybackSpeedControlElementSelected=" + onEnabledPlaybackSpeedControlElementSelected
        + ", onDisabledPlaybackSpeedControlElementSelected=" + onDisabledPlaybackSpeedControlElementSelected
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutablePlaybackSpeedControlStateElement fromJson(Json json) {
    ImmutablePlaybackSpeedControlStateElement.Builder builder = ImmutablePlaybackSpeedControlStateElement.builder();
    if (json.description != null) {
      builder.description(json.description);
    }
    if (json.altText != null) {
      builder.altText(json.altText);
    }
    if (json.options != null) {
      builder.addAllOptions(json.options);
    }
    if (json.dismissText != null) {
      builder.dismissText(json.dismissText);
    }
    if (json.isDisabled != null) {
      builder.isDisabled(json.isDisabled);
    }
    if (json.onEnabledPlaybackSpeedControlElementSelectedIsSet) {
      builder.addAllOnEnabledPlaybackSpeedControlElementSelected(json.onEnabledPlaybackSpeedControlElementSelected);
    }
    if (json.onDisabledPlaybackSpeedControlElementSelectedIsSet) {
      builder.addAllOnDisabledPlaybackSpeedControlElementSelected(json.onDisabledPlaybackSpeedControlElementSelected);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link PlaybackSpeedControlStateElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PlaybackSpeedControlStateElement instance
   */
  public static ImmutablePlaybackSpeedControlStateElement copyOf(PlaybackSpeedControlStateElement instance) {
    if (instance instanceof ImmutablePlaybackSpeedControlStateElement) {
      return (ImmutablePlaybackSpeedControlStateElement) instance;
    }
    return ImmutablePlaybackSpeedControlStateElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutablePlaybackSpeedControlStateElement ImmutablePlaybackSpeedControlStateElement}.
   * <pre>
   * ImmutablePlaybackSpeedControlStateElement.builder()
   *    .description(String) // required {@link PlaybackSpeedControlStateElement#description() description}
   *    .altText(String) // required {@link PlaybackSpeedControlStateElement#altText() altText}
   *    .addOptions|addAllOptions(MelviVo.v1_0.PlaybackSpeedControlOptionElement) // {@link PlaybackSpeedControlStateElement#options() options} elements
   *    .dismissText(String) // required {@link PlaybackSpeedControlStateElement#dismissText() dismissText}
   *    .isDisabled(Boolean) // optional {@link PlaybackSpeedControlStateElement#isDisabled() isDisabled}
   *    .addOnEnabledPlaybackSpeedControlElementSelected|addAllOnEnabledPlaybackSpeedControlElementSelected(CoreInterface.v1_0.Method) // {@link PlaybackSpeedControlStateElement#onEnabledPlaybackSpeedControlElementSelected() onEnabledPlaybackSpeedControlElementSelected} elements
   *    .addOnDisabledPlaybackSpeedControlElementSelected|addAllOnDisabledPlaybackSpeedControlElementSelected(CoreInterface.v1_0.Method) // {@link PlaybackSpeedControlStateElement#onDisabledPlaybackSpeedControlElementSelected() onDisabledPlaybackSpeedControlElementSelected} elements
   *    .build();
   * </pre>
   * @return A new ImmutablePlaybackSpeedControlStateElement builder
   */
  public static ImmutablePlaybackSpeedControlStateElement.Builder builder() {
    return new ImmutablePlaybackSpeedControlStateElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutablePlaybackSpeedControlStateElement ImmutablePlaybackSpeedControlStateElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  @Generated(from = "PlaybackSpeedControlStateElement", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_DESCRIPTION = 0x1L;
    private static final long INIT_BIT_ALT_TEXT = 0x2L;
    private static final long INIT_BIT_DISMISS_TEXT = 0x4L;
    private static final long OPT_BIT_ON_ENABLED_PLAYBACK_SPEED_CONTROL_ELEMENT_SELECTED = 0x1L;
    private static final long OPT_BIT_ON_DISABLED_PLAYBACK_SPEED_CONTROL_ELEMENT_SELECTED = 0x2L;
    private long initBits = 0x7L;
    private long optBits;

    private @Nullable String description;
    private @Nullable String altText;
    private List<PlaybackSpeedControlOptionElement> options = new ArrayList<PlaybackSpeedControlOptionElement>();
    private @Nullable String dismissText;
    private @Nullable Boolean isDisabled;
    private List<Method> onEnabledPlaybackSpeedControlElementSelected = new ArrayList<Method>();
    private List<Method> onDisabledPlaybackSpeedControlElementSelected = new ArrayList<Method>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code PlaybackSpeedControlStateElement} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutablePlaybackSpeedControlStateElement.Builder from(PlaybackSpeedControlStateElement instance) {
      requireNonNull(instance, "instance");
      description(instance.description());
      altText(instance.altText());
      addAllOptions(instance.options());
      dismissText(instance.dismissText());
      isDisabled(instance.isDisabled());
      addAllOnEnabledPlaybackSpeedControlElementSelected(instance.onEnabledPlaybackSpeedControlElementSelected());
      addAllOnDisabledPlaybackSpeedControlElementSelected(instance.onDisabledPlaybackSpeedControlElementSelected());
      return this;
    }

    /**
     * Initializes the value for the {@link PlaybackSpeedControlStateElement#description() description} attribute.
     * @param description The value for description 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("description")
    public final ImmutablePlaybackSpeedControlStateElement.Builder description(String description) {
      this.description = requireNonNull(description, "description");
      initBits &= ~INIT_BIT_DESCRIPTION;
      return this;
    }

    /**
     * Initializes the value for the {@link PlaybackSpeedControlStateElement#altText() altText} attribute.
     * @param altText The value for altText 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("altText")
    public final ImmutablePlaybackSpeedControlStateElement.Builder altText(String altText) {
      this.altText = requireNonNull(altText, "altText");
      initBits &= ~INIT_BIT_ALT_TEXT;
      return this;
    }

    /**
     * Adds one element to {@link PlaybackSpeedControlStateElement#options() options} list.
     * @param element A options element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutablePlaybackSpeedControlStateElement.Builder addOptions(PlaybackSpeedControlOptionElement element) {
      this.options.add(requireNonNull(element, "options element"));
      return this;
    }

    /**
     * Adds elements to {@link PlaybackSpeedControlStateElement#options() options} list.
     * @param elements An array of options elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutablePlaybackSpeedControlStateElement.Builder addOptions(PlaybackSpeedControlOptionElement... elements) {
      for (PlaybackSpeedControlOptionElement element : elements) {
        this.options.add(requireNonNull(element, "options element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link PlaybackSpeedControlStateElement#options() options} list.
     * @param elements An iterable of options elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("options")
    public final ImmutablePlaybackSpeedControlStateElement.Builder options(Iterable<? extends PlaybackSpeedControlOptionElement> elements) {
      this.options.clear();
      return addAllOptions(elements);
    }

    /**
     * Adds elements to {@link PlaybackSpeedControlStateElement#options() options} list.
     * @param elements An iterable of options elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutablePlaybackSpeedControlStateElement.Builder addAllOptions(Iterable<? extends PlaybackSpeedControlOptionElement> elements) {
      for (PlaybackSpeedControlOptionElement element : elements) {
        this.options.add(requireNonNull(element, "options element"));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link PlaybackSpeedControlStateElement#dismissText() dismissText} attribute.
     * @param dismissText The value for dismissText 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("dismissText")
    public final ImmutablePlaybackSpeedControlStateElement.Builder dismissText(String dismissText) {
      this.dismissText = requireNonNull(dismissText, "dismissText");
      initBits &= ~INIT_BIT_DISMISS_TEXT;
      return this;
    }

    /**
     * Initializes the value for the {@link PlaybackSpeedControlStateElement#isDisabled() isDisabled} attribute.
     * @param isDisabled The value for isDisabled
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("isDisabled")
    public final ImmutablePlaybackSpeedControlStateElement.Builder isDisabled(Boolean isDisabled) {
      this.isDisabled = requireNonNull(isDisabled, "isDisabled");
      return this;
    }

    /**
     * Adds one element to {@link PlaybackSpeedControlStateElement#onEnabledPlaybackSpeedControlElementSelected() onEnabledPlaybackSpeedControlElementSelected} list.
     * @param element A onEnabledPlaybackSpeedControlElementSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutablePlaybackSpeedControlStateElement.Builder addOnEnabledPlaybackSpeedControlElementSelected(Method element) {
      this.onEnabledPlaybackSpeedControlElementSelected.add(requireNonNull(element, "onEnabledPlaybackSpeedControlElementSelected element"));
      optBits |= OPT_BIT_ON_ENABLED_PLAYBACK_SPEED_CONTROL_ELEMENT_SELECTED;
      return this;
    }

    /**
     * Adds elements to {@link PlaybackSpeedControlStateElement#onEnabledPlaybackSpeedControlElementSelected() onEnabledPlaybackSpeedControlElementSelected} list.
     * @param elements An array of onEnabledPlaybackSpeedControlElementSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutablePlaybackSpeedControlStateElement.Builder addOnEnabledPlaybackSpeedControlElementSelected(Method... elements) {
      for (Method element : elements) {
        this.onEnabledPlaybackSpeedControlElementSelected.add(requireNonNull(element, "onEnabledPlaybackSpeedControlElementSelected element"));
      }
      optBits |= OPT_BIT_ON_ENABLED_PLAYBACK_SPEED_CONTROL_ELEMENT_SELECTED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link PlaybackSpeedControlStateElement#onEnabledPlaybackSpeedControlElementSelected() onEnabledPlaybackSpeedControlElementSelected} list.
     * @param elements An iterable of onEnabledPlaybackSpeedControlElementSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onEnabledPlaybackSpeedControlElementSelected")
    public final ImmutablePlaybackSpeedControlStateElement.Builder onEnabledPlaybackSpeedControlElementSelected(Iterable<? extends Method> elements) {
      this.onEnabledPlaybackSpeedControlElementSelected.clear();
      return addAllOnEnabledPlaybackSpeedControlElementSelected(elements);
    }

    /**
     * Adds elements to {@link PlaybackSpeedControlStateElement#onEnabledPlaybackSpeedControlElementSelected() onEnabledPlaybackSpeedControlElementSelected} list.
     * @param elements An iterable of onEnabledPlaybackSpeedControlElementSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutablePlaybackSpeedControlStateElement.Builder addAllOnEnabledPlaybackSpeedControlElementSelected(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onEnabledPlaybackSpeedControlElementSelected.add(requireNonNull(element, "onEnabledPlaybackSpeedControlElementSelected element"));
      }
      optBits |= OPT_BIT_ON_ENABLED_PLAYBACK_SPEED_CONTROL_ELEMENT_SELECTED;
      return this;
    }

    /**
     * Adds one element to {@link PlaybackSpeedControlStateElement#onDisabledPlaybackSpeedControlElementSelected() onDisabledPlaybackSpeedControlElementSelected} list.
     * @param element A onDisabledPlaybackSpeedControlElementSelected element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutablePlaybackSpeedControlStateElement.Builder addOnDisabledPlaybackSpeedControlElementSelected(Method element) {
      this.onDisabledPlaybackSpeedControlElementSelected.add(requireNonNull(element, "onDisabledPlaybackSpeedControlElementSelected element"));
      optBits |= OPT_BIT_ON_DISABLED_PLAYBACK_SPEED_CONTROL_ELEMENT_SELECTED;
      return this;
    }

    /**
     * Adds elements to {@link PlaybackSpeedControlStateElement#onDisabledPlaybackSpeedControlElementSelected() onDisabledPlaybackSpeedControlElementSelected} list.
     * @param elements An array of onDisabledPlaybackSpeedControlElementSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutablePlaybackSpeedControlStateElement.Builder addOnDisabledPlaybackSpeedControlElementSelected(Method... elements) {
      for (Method element : elements) {
        this.onDisabledPlaybackSpeedControlElementSelected.add(requireNonNull(element, "onDisabledPlaybackSpeedControlElementSelected element"));
      }
      optBits |= OPT_BIT_ON_DISABLED_PLAYBACK_SPEED_CONTROL_ELEMENT_SELECTED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link PlaybackSpeedControlStateElement#onDisabledPlaybackSpeedControlElementSelected() onDisabledPlaybackSpeedControlElementSelected} list.
     * @param elements An iterable of onDisabledPlaybackSpeedControlElementSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onDisabledPlaybackSpeedControlElementSelected")
    public final ImmutablePlaybackSpeedControlStateElement.Builder onDisabledPlaybackSpeedControlElementSelected(Iterable<? extends Method> elements) {
      this.onDisabledPlaybackSpeedControlElementSelected.clear();
      return addAllOnDisabledPlaybackSpeedControlElementSelected(elements);
    }

    /**
     * Adds elements to {@link PlaybackSpeedControlStateElement#onDisabledPlaybackSpeedControlElementSelected() onDisabledPlaybackSpeedControlElementSelected} list.
     * @param elements An iterable of onDisabledPlaybackSpeedControlElementSelected elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutablePlaybackSpeedControlStateElement.Builder addAllOnDisabledPlaybackSpeedControlElementSelected(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onDisabledPlaybackSpeedControlElementSelected.add(requireNonNull(element, "onDisabledPlaybackSpeedControlElementSelected element"));
      }
      optBits |= OPT_BIT_ON_DISABLED_PLAYBACK_SPEED_CONTROL_ELEMENT_SELECTED;
      return this;
    }

    /**
     * Builds a new {@link ImmutablePlaybackSpeedControlStateElement ImmutablePlaybackSpeedControlStateElement}.
     * @return An immutable instance of PlaybackSpeedControlStateElement
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutablePlaybackSpeedControlStateElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutablePlaybackSpeedControlStateElement(this);
    }

    private boolean onEnabledPlaybackSpeedControlElementSelectedIsSet() {
      return (optBits & OPT_BIT_ON_ENABLED_PLAYBACK_SPEED_CONTROL_ELEMENT_SELECTED) != 0;
    }

    private boolean onDisabledPlaybackSpeedControlElementSelectedIsSet() {
      return (optBits & OPT_BIT_ON_DISABLED_PLAYBACK_SPEED_CONTROL_ELEMENT_SELECTED) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_DESCRIPTION) != 0) attributes.add("description");
      if ((initBits & INIT_BIT_ALT_TEXT) != 0) attributes.add("altText");
      if ((initBits & INIT_BIT_DISMISS_TEXT) != 0) attributes.add("dismissText");
      return "Cannot build PlaybackSpeedControlStateElement, some of required attributes are not set " + attributes;
    }
  }

  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @Generated(from = "PlaybackSpeedControlStateElement", generator = "Immutables")
  static final class Json extends PlaybackSpeedControlStateElement {
    @Nullable String description;
    @Nullable String altText;
    @Nullable List<PlaybackSpeedControlOptionElement> options = Collections.emptyList();
    @Nullable String dismissText;
    @Nullable Boolean isDisabled;
    boolean onEnabledPlaybackSpeedControlElementSelectedIsSet;
    @Nullable List<Method> onEnabledPlaybackSpeedControlElementSelected = Collections.emptyList();
    boolean onDisabledPlaybackSpeedControlElementSelectedIsSet;
    @Nullable List<Method> onDisabledPlaybackSpeedControlElementSelected = Collections.emptyList();
    @JsonProperty("description")
    public void setDescription(String description) {
      this.description = description;
    }
    @JsonProperty("altText")
    public void setAltText(String altText) {
      this.altText = altText;
    }
    @JsonProperty("options")
    public void setOptions(List<PlaybackSpeedControlOptionElement> options) {
      this.options = options;
    }
    @JsonProperty("dismissText")
    public void setDismissText(String dismissText) {
      this.dismissText = dismissText;
    }
    @JsonProperty("isDisabled")
    public void setIsDisabled(Boolean isDisabled) {
      this.isDisabled = isDisabled;
    }
    @JsonProperty("onEnabledPlaybackSpeedControlElementSelected")
    public void setOnEnabledPlaybackSpeedControlElementSelected(List<Method> onEnabledPlaybackSpeedControlElementSelected) {
      this.onEnabledPlaybackSpeedControlElementSelected = onEnabledPlaybackSpeedControlElementSelected;
      this.onEnabledPlaybackSpeedControlElementSelectedIsSet = true;
    }
    @JsonProperty("onDisabledPlaybackSpeedControlElementSelected")
    public void setOnDisabledPlaybackSpeedControlElementSelected(List<Method> onDisabledPlaybackSpeedControlElementSelected) {
      this.onDisabledPlaybackSpeedControlElementSelected = onDisabledPlaybackSpeedControlElementSelected;
      this.onDisabledPlaybackSpeedControlElementSelectedIsSet = true;
    }
    @Override
    public String description() { throw new UnsupportedOperationException(); }
    @Override
    public String altText() { throw new UnsupportedOperationException(); }
    @Override
    public List<PlaybackSpeedControlOptionElement> options() { throw new UnsupportedOperationException(); }
    @Override
    public String dismissText() { throw new UnsupportedOperationException(); }
    @Override
    public Boolean isDisabled() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onEnabledPlaybackSpeedControlElementSelected() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onDisabledPlaybackSpeedControlElementSelected() { throw new UnsupportedOperationException(); }
  }

  private static <T> T requireNonNull(T instance, String message) {
    if (instance == null) throw new NullPointerException(message);
    return instance;
  }

  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    List<T> list;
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
}
