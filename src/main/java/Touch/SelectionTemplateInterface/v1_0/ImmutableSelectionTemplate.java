package Touch.SelectionTemplateInterface.v1_0;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Template;
import CoreInterface.v1_0.TemplateLaunchMode;

import Touch.WidgetsInterface.v1_0.ButtonElement;
import Touch.WidgetsInterface.v1_0.SelectionElement;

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
 * Immutable implementation of {@link SelectionTemplate}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableSelectionTemplate.builder()}.
 */
@SuppressFBWarnings
@Generated(from = "SelectionTemplate", generator = "Immutables")
@ParametersAreNonnullByDefault
@Immutable
public final class ImmutableSelectionTemplate
    extends SelectionTemplate {
  private transient volatile InitShim initShim = new InitShim();
  private final List<Method> onCreated;
  private final List<Method> onBound;
  private final List<Method> onViewed;
  private final TemplateLaunchMode launchMode;
  private final Long cacheSeconds;
  private final String primaryHeader;
  private final List<SelectionElement> items;
  private final ButtonElement primaryButton;
  private final ButtonElement secondaryButton;

  private ImmutableSelectionTemplate(Builder builder) {
    this.primaryHeader = builder.primaryHeader;
    this.items = createUnmodifiableList(true, builder.items);
    this.primaryButton = builder.primaryButton;
    this.secondaryButton = builder.secondaryButton;
    if (builder.onCreatedIsSet()) {
      initShim.onCreated(createUnmodifiableList(true, builder.onCreated));
    }
    if (builder.onBoundIsSet()) {
      initShim.onBound(createUnmodifiableList(true, builder.onBound));
    }
    if (builder.onViewedIsSet()) {
      initShim.onViewed(createUnmodifiableList(true, builder.onViewed));
    }
    if (builder.launchMode != null) {
      initShim.launchMode(builder.launchMode);
    }
    if (builder.cacheSeconds != null) {
      initShim.cacheSeconds(builder.cacheSeconds);
    }
    this.onCreated = initShim.onCreated();
    this.onBound = initShim.onBound();
    this.onViewed = initShim.onViewed();
    this.launchMode = initShim.launchMode();
    this.cacheSeconds = initShim.cacheSeconds();
    this.initShim = null;
  }

  private ImmutableSelectionTemplate(
      List<Method> onCreated,
      List<Method> onBound,
      List<Method> onViewed,
      TemplateLaunchMode launchMode,
      Long cacheSeconds,
      String primaryHeader,
      List<SelectionElement> items,
      ButtonElement primaryButton,
      ButtonElement secondaryButton) {
    this.onCreated = onCreated;
    this.onBound = onBound;
    this.onViewed = onViewed;
    this.launchMode = launchMode;
    this.cacheSeconds = cacheSeconds;
    this.primaryHeader = primaryHeader;
    this.items = items;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.initShim = null;
  }

  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_INITIALIZED = 1;

  private final class InitShim {
    private byte onCreatedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onCreated;

    List<Method> onCreated() {
      if (onCreatedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onCreatedBuildStage == STAGE_UNINITIALIZED) {
        onCreatedBuildStage = STAGE_INITIALIZING;
        this.onCreated = ImmutableSelectionTemplate.createUnmodifiableList(false, ImmutableSelectionTemplate.createSafeList(ImmutableSelectionTemplate.super.onCreated(), true, false));
        onCreatedBuildStage = STAGE_INITIALIZED;
      }
      return this.onCreated;
    }

    void onCreated(List<Method> onCreated) {
      this.onCreated = onCreated;
      onCreatedBuildStage = STAGE_INITIALIZED;
    }

    private byte onBoundBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onBound;

    List<Method> onBound() {
      if (onBoundBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onBoundBuildStage == STAGE_UNINITIALIZED) {
        onBoundBuildStage = STAGE_INITIALIZING;
        this.onBound = ImmutableSelectionTemplate.createUnmodifiableList(false, ImmutableSelectionTemplate.createSafeList(ImmutableSelectionTemplate.super.onBound(), true, false));
        onBoundBuildStage = STAGE_INITIALIZED;
      }
      return this.onBound;
    }

    void onBound(List<Method> onBound) {
      this.onBound = onBound;
      onBoundBuildStage = STAGE_INITIALIZED;
    }

    private byte onViewedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onViewed;

    List<Method> onViewed() {
      if (onViewedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onViewedBuildStage == STAGE_UNINITIALIZED) {
        onViewedBuildStage = STAGE_INITIALIZING;
        this.onViewed = ImmutableSelectionTemplate.createUnmodifiableList(false, ImmutableSelectionTemplate.createSafeList(ImmutableSelectionTemplate.super.onViewed(), true, false));
        onViewedBuildStage = STAGE_INITIALIZED;
      }
      return this.onViewed;
    }

    void onViewed(List<Method> onViewed) {
      this.onViewed = onViewed;
      onViewedBuildStage = STAGE_INITIALIZED;
    }

    private byte launchModeBuildStage = STAGE_UNINITIALIZED;
    private TemplateLaunchMode launchMode;

    TemplateLaunchMode launchMode() {
      if (launchModeBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (launchModeBuildStage == STAGE_UNINITIALIZED) {
        launchModeBuildStage = STAGE_INITIALIZING;
        this.launchMode = ImmutableSelectionTemplate.requireNonNull(ImmutableSelectionTemplate.super.launchMode(), "launchMode");
        launchModeBuildStage = STAGE_INITIALIZED;
      }
      return this.launchMode;
    }

    void launchMode(TemplateLaunchMode launchMode) {
      this.launchMode = launchMode;
      launchModeBuildStage = STAGE_INITIALIZED;
    }

    private byte cacheSecondsBuildStage = STAGE_UNINITIALIZED;
    private Long cacheSeconds;

    Long cacheSeconds() {
      if (cacheSecondsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (cacheSecondsBuildStage == STAGE_UNINITIALIZED) {
        cacheSecondsBuildStage = STAGE_INITIALIZING;
        this.cacheSeconds = ImmutableSelectionTemplate.requireNonNull(ImmutableSelectionTemplate.super.cacheSeconds(), "cacheSeconds");
        cacheSecondsBuildStage = STAGE_INITIALIZED;
      }
      return this.cacheSeconds;
    }

    void cacheSeconds(Long cacheSeconds) {
      this.cacheSeconds = cacheSeconds;
      cacheSecondsBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (onCreatedBuildStage == STAGE_INITIALIZING) attributes.add("onCreated");
      if (onBoundBuildStage == STAGE_INITIALIZING) attributes.add("onBound");
      if (onViewedBuildStage == STAGE_INITIALIZING) attributes.add("onViewed");
      if (launchModeBuildStage == STAGE_INITIALIZING) attributes.add("launchMode");
      if (cacheSecondsBuildStage == STAGE_INITIALIZING) attributes.add("cacheSeconds");
      return "Cannot build SelectionTemplate, attribute initializers form cycle " + attributes;
    }
  }

  @Override
  @JsonProperty("onCreated")
  public List<Method> onCreated() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onCreated()
        : this.onCreated;
  }

  @Override
  @JsonProperty("onBound")
  public List<Method> onBound() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onBound()
        : this.onBound;
  }

  @Override
  @JsonProperty("onViewed")
  public List<Method> onViewed() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onViewed()
        : this.onViewed;
  }

  @Override
  @JsonProperty("launchMode")
  public TemplateLaunchMode launchMode() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.launchMode()
        : this.launchMode;
  }

  @Override
  @JsonProperty("cacheSeconds")
  public Long cacheSeconds() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.cacheSeconds()
        : this.cacheSeconds;
  }

  @Override
  @JsonProperty("primaryHeader")
  public String primaryHeader() {
    return primaryHeader;
  }

  @Override
  @JsonProperty("items")
  public List<SelectionElement> items() {
    return items;
  }

  @Override
  @JsonProperty("primaryButton")
  public ButtonElement primaryButton() {
    return primaryButton;
  }

  @Override
  @JsonProperty("secondaryButton")
  public ButtonElement secondaryButton() {
    return secondaryButton;
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SelectionTemplate#onCreated() onCreated}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSelectionTemplate withOnCreated(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSelectionTemplate(newValue, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.primaryHeader, this.items, this.primaryButton, this.secondaryButton);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SelectionTemplate#onCreated() onCreated}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onCreated elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSelectionTemplate withOnCreated(Iterable<? extends Method> elements) {
    if (this.onCreated == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSelectionTemplate(newValue, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.primaryHeader, this.items, this.primaryButton, this.secondaryButton);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SelectionTemplate#onBound() onBound}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSelectionTemplate withOnBound(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSelectionTemplate(this.onCreated, newValue, this.onViewed, this.launchMode, this.cacheSeconds, this.primaryHeader, this.items, this.primaryButton, this.secondaryButton);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SelectionTemplate#onBound() onBound}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onBound elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSelectionTemplate withOnBound(Iterable<? extends Method> elements) {
    if (this.onBound == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSelectionTemplate(this.onCreated, newValue, this.onViewed, this.launchMode, this.cacheSeconds, this.primaryHeader, this.items, this.primaryButton, this.secondaryButton);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SelectionTemplate#onViewed() onViewed}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSelectionTemplate withOnViewed(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSelectionTemplate(this.onCreated, this.onBound, newValue, this.launchMode, this.cacheSeconds, this.primaryHeader, this.items, this.primaryButton, this.secondaryButton);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SelectionTemplate#onViewed() onViewed}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onViewed elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSelectionTemplate withOnViewed(Iterable<? extends Method> elements) {
    if (this.onViewed == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSelectionTemplate(this.onCreated, this.onBound, newValue, this.launchMode, this.cacheSeconds, this.primaryHeader, this.items, this.primaryButton, this.secondaryButton);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SelectionTemplate#launchMode() launchMode} attribute.
   * A value strict check is applied to the attribute type itself using non-null check.
   * @param value A new value for launchMode
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSelectionTemplate withLaunchMode(TemplateLaunchMode value) {
    TemplateLaunchMode newValue = requireNonNull(value, "launchMode");
    if (this.launchMode == newValue) return this;
    return new ImmutableSelectionTemplate(this.onCreated, this.onBound, this.onViewed, newValue, this.cacheSeconds, this.primaryHeader, this.items, this.primaryButton, this.secondaryButton);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SelectionTemplate#cacheSeconds() cacheSeconds} attribute.
   * A value strict check is applied to the attribute type itself using non-null check.
   * @param value A new value for cacheSeconds
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSelectionTemplate withCacheSeconds(Long value) {
    Long newValue = requireNonNull(value, "cacheSeconds");
    if (this.cacheSeconds.equals(newValue)) return this;
    return new ImmutableSelectionTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, newValue, this.primaryHeader, this.items, this.primaryButton, this.secondaryButton);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SelectionTemplate#primaryHeader() primaryHeader} attribute.
   * A value strict check is applied to the attribute type itself using non-null check.
   * @param value A new value for primaryHeader
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSelectionTemplate withPrimaryHeader(String value) {
    String newValue = requireNonNull(value, "primaryHeader");
    if (this.primaryHeader.equals(newValue)) return this;
    return new ImmutableSelectionTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, newValue, this.items, this.primaryButton, this.secondaryButton);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SelectionTemplate#items() items}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSelectionTemplate withItems(SelectionElement... elements) {
    List<SelectionElement> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableSelectionTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.primaryHeader, newValue, this.primaryButton, this.secondaryButton);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link SelectionTemplate#items() items}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of items elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableSelectionTemplate withItems(Iterable<? extends SelectionElement> elements) {
    if (this.items == elements) return this;
    List<SelectionElement> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableSelectionTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.primaryHeader, newValue, this.primaryButton, this.secondaryButton);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SelectionTemplate#primaryButton() primaryButton} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for primaryButton
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSelectionTemplate withPrimaryButton(ButtonElement value) {
    if (this.primaryButton == value) return this;
    ButtonElement newValue = requireNonNull(value, "primaryButton");
    return new ImmutableSelectionTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.primaryHeader, this.items, newValue, this.secondaryButton);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link SelectionTemplate#secondaryButton() secondaryButton} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value A new value for secondaryButton
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableSelectionTemplate withSecondaryButton(ButtonElement value) {
    if (this.secondaryButton == value) return this;
    ButtonElement newValue = requireNonNull(value, "secondaryButton");
    return new ImmutableSelectionTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.primaryHeader, this.items, this.primaryButton, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableSelectionTemplate} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableSelectionTemplate
        && equalTo(0, (ImmutableSelectionTemplate) another);
  }

  private boolean equalTo(int synthetic, ImmutableSelectionTemplate another) {
    return onCreated.equals(another.onCreated)
        && onBound.equals(another.onBound)
        && onViewed.equals(another.onViewed)
        && launchMode.equals(another.launchMode)
        && cacheSeconds.equals(another.cacheSeconds)
        && primaryHeader.equals(another.primaryHeader)
        && items.equals(another.items)
        && primaryButton.equals(another.primaryButton)
        && secondaryButton.equals(another.secondaryButton);
  }

  /**
   * Computes a hash code from attributes: {@code onCreated}, {@code onBound}, {@code onViewed}, {@code launchMode}, {@code cacheSeconds}, {@code primaryHeader}, {@code items}, {@code primaryButton}, {@code secondaryButton}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + onCreated.hashCode();
    h += (h << 5) + onBound.hashCode();
    h += (h << 5) + onViewed.hashCode();
    h += (h << 5) + launchMode.hashCode();
    h += (h << 5) + cacheSeconds.hashCode();
    h += (h << 5) + primaryHeader.hashCode();
    h += (h << 5) + items.hashCode();
    h += (h << 5) + primaryButton.hashCode();
    h += (h << 5) + secondaryButton.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code SelectionTemplate} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "SelectionTemplate{"
        + "onCreated=" + onCreated
        + ", onBound=" + onBound
        + ", onViewed=" + onViewed
        + ", launchMode=" + launchMode
        + ", cacheSeconds=" + cacheSeconds
        + ", primaryHeader=" + primaryHeader
        + ", items=" + items
        + ", primaryButton=" + primaryButton
        + ", secondaryButton=" + secondaryButton
        + "}";
  }

  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Deprecated
  @Generated(from = "SelectionTemplate", generator = "Immutables")
  static final class Json extends SelectionTemplate {
    boolean onCreatedIsSet;
    boolean onBoundIsSet;
    boolean onViewedIsSet;
    @Nullable List<Method> onCreated = Collections.emptyList();
    @Nullable List<Method> onBound = Collections.emptyList();
    @Nullable List<Method> onViewed = Collections.emptyList();
    @Nullable TemplateLaunchMode launchMode;
    @Nullable Long cacheSeconds;
    @Nullable String primaryHeader;
    @Nullable List<SelectionElement> items = Collections.emptyList();
    @Nullable ButtonElement primaryButton;
    @Nullable ButtonElement secondaryButton;

    @JsonProperty("onCreated")
    public void setOnCreated(List<Method> onCreated) {
      this.onCreated = onCreated;
      this.onCreatedIsSet = true;
    }

    @JsonProperty("onBound")
    public void setOnBound(List<Method> onBound) {
      this.onBound = onBound;
      this.onBoundIsSet = true;
    }

    @JsonProperty("onViewed")
    public void setOnViewed(List<Method> onViewed) {
      this.onViewed = onViewed;
      this.onViewedIsSet = true;
    }

    @JsonProperty("launchMode")
    public void setLaunchMode(TemplateLaunchMode launchMode) {
      this.launchMode = launchMode;
    }

    @JsonProperty("cacheSeconds")
    public void setCacheSeconds(Long cacheSeconds) {
      this.cacheSeconds = cacheSeconds;
    }

    @JsonProperty("primaryHeader")
    public void setPrimaryHeader(String primaryHeader) {
      this.primaryHeader = primaryHeader;
    }

    @JsonProperty("items")
    public void setItems(List<SelectionElement> items) {
      this.items = items;
    }

    @JsonProperty("primaryButton")
    public void setPrimaryButton(ButtonElement primaryButton) {
      this.primaryButton = primaryButton;
    }

    @JsonProperty("secondaryButton")
    public void setSecondaryButton(ButtonElement secondaryButton) {
      this.secondaryButton = secondaryButton;
    }

    @Override
    public List<Method> onCreated() { throw new UnsupportedOperationException(); }

    @Override
    public List<Method> onBound() { throw new UnsupportedOperationException(); }

    @Override
    public List<Method> onViewed() { throw new UnsupportedOperationException(); }

    @Override
    public TemplateLaunchMode launchMode() { throw new UnsupportedOperationException(); }

    @Override
    public Long cacheSeconds() { throw new UnsupportedOperationException(); }

    @Override
    public String primaryHeader() { throw new UnsupportedOperationException(); }

    @Override
    public List<SelectionElement> items() { throw new UnsupportedOperationException(); }

    @Override
    public ButtonElement primaryButton() { throw new UnsupportedOperationException(); }

    @Override
    public ButtonElement secondaryButton() { throw new UnsupportedOperationException(); }
  }

  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableSelectionTemplate fromJson(Json json) {
    Builder builder = ImmutableSelectionTemplate.builder();
    if (json.onCreatedIsSet) {
      builder.addAllOnCreated(json.onCreated);
    }
    if (json.onBoundIsSet) {
      builder.addAllOnBound(json.onBound);
    }
    if (json.onViewedIsSet) {
      builder.addAllOnViewed(json.onViewed);
    }
    if (json.launchMode != null) {
      builder.launchMode(json.launchMode);
    }
    if (json.cacheSeconds != null) {
      builder.cacheSeconds(json.cacheSeconds);
    }
    if (json.primaryHeader != null) {
      builder.primaryHeader(json.primaryHeader);
    }
    if (json.items != null) {
      builder.addAllItems(json.items);
    }
    if (json.primaryButton != null) {
      builder.primaryButton(json.primaryButton);
    }
    if (json.secondaryButton != null) {
      builder.secondaryButton(json.secondaryButton);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link SelectionTemplate} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable ImmutableSelectionTemplate instance
   */
  public static ImmutableSelectionTemplate copyOf(SelectionTemplate instance) {
    if (instance instanceof ImmutableSelectionTemplate) {
      return (ImmutableSelectionTemplate) instance;
    }
    return ImmutableSelectionTemplate.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableSelectionTemplate ImmutableSelectionTemplate}.
   * <pre>
   * ImmutableSelectionTemplate.builder()
   *    .addOnCreated(CoreInterface.v1_0.Method) // {@link SelectionTemplate#onCreated() onCreated} elements
   *    .addOnBound(CoreInterface.v1_0.Method) // {@link SelectionTemplate#onBound() onBound} elements
   *    .addOnViewed(CoreInterface.v1_0.Method) // {@link SelectionTemplate#onViewed() onViewed} elements
   *    .launchMode(CoreInterface.v1_0.TemplateLaunchMode) // optional {@link SelectionTemplate#launchMode() launchMode}
   *    .cacheSeconds(Long) // optional {@link SelectionTemplate#cacheSeconds() cacheSeconds}
   *    .primaryHeader(String) // required {@link SelectionTemplate#primaryHeader() primaryHeader}
   *    .addItems(Touch.WidgetsInterface.v1_0.SelectionElement) // {@link SelectionTemplate#items() items} elements
   *    .primaryButton(Touch.WidgetsInterface.v1_0.ButtonElement) // required {@link SelectionTemplate#primaryButton() primaryButton}
   *    .secondaryButton(Touch.WidgetsInterface.v1_0.ButtonElement) // required {@link SelectionTemplate#secondaryButton() secondaryButton}
   *    .build();
   * </pre>
   * @return A new ImmutableSelectionTemplate builder
   */
  public static ImmutableSelectionTemplate.Builder builder() {
    return new ImmutableSelectionTemplate.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableSelectionTemplate ImmutableSelectionTemplate}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "SelectionTemplate", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_PRIMARY_HEADER = 0x1L;
    private static final long INIT_BIT_PRIMARY_BUTTON = 0x2L;
    private static final long INIT_BIT_SECONDARY_BUTTON = 0x4L;
    private static final long OPT_BIT_ON_CREATED = 0x1L;
    private static final long OPT_BIT_ON_BOUND = 0x2L;
    private static final long OPT_BIT_ON_VIEWED = 0x4L;
    private long initBits = 0x7L;
    private long optBits;

    private List<Method> onCreated = new ArrayList<Method>();
    private List<Method> onBound = new ArrayList<Method>();
    private List<Method> onViewed = new ArrayList<Method>();
    private @Nullable TemplateLaunchMode launchMode;
    private @Nullable Long cacheSeconds;
    private @Nullable String primaryHeader;
    private List<SelectionElement> items = new ArrayList<SelectionElement>();
    private @Nullable ButtonElement primaryButton;
    private @Nullable ButtonElement secondaryButton;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Template} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
  public final Builder from(Template instance) {
    requireNonNull(instance, "instance");
    from((Object) instance);
    return this;
  }

  /**
   * Fill a builder with attribute values from the provided {@code SelectionTemplate} instance.
   * Regular attribute values will be replaced with those from the given instance.
   * Collection elements and entries will be added, not replaced.
   * @param instance The instance from which to copy values
   * @return {@code this} builder for use in a chained invocation
   */
  public final Builder from(SelectionTemplate instance) {
    requireNonNull(instance, "instance");
    from((Object) instance);
    return this;
  }

  private void from(Object object) {
    long bits = 0;
    if (object instanceof Template) {
      Template instance = (Template) object;
      addAllOnBound(instance.onBound());
      launchMode(instance.launchMode());
      addAllOnViewed(instance.onViewed());
      addAllOnCreated(instance.onCreated());
      cacheSeconds(instance.cacheSeconds());
      bits |= 0x1fL;
    }
    if (object instanceof SelectionTemplate) {
      SelectionTemplate instance = (SelectionTemplate) object;
      if ((bits & 0x1L) == 0) {
        addAllOnBound(instance.onBound());
        bits |= 0x1L;
      }
      secondaryButton(instance.secondaryButton());
      if ((bits & 0x2L) == 0) {
        cacheSeconds(instance.cacheSeconds());
        bits |= 0x2L;
      }
      if ((bits & 0x4L) == 0) {
        launchMode(instance.launchMode());
        bits |= 0x4L;
      }
      primaryButton(instance.primaryButton());
      if ((bits & 0x8L) == 0) {
        addAllOnViewed(instance.onViewed());
        bits |= 0x8L;
      }
      if ((bits & 0x10L) == 0) {
        addAllOnCreated(instance.onCreated());
      }
      addAllItems(instance.items());
      primaryHeader(instance.primaryHeader());
    }
  }

    /**
     * Adds one element to {@link SelectionTemplate#onCreated() onCreated} list.
     * @param element A onCreated element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnCreated(Method element) {
      this.onCreated.add(requireNonNull(element, "onCreated element"));
      optBits |= OPT_BIT_ON_CREATED;
      return this;
    }

    /**
     * Adds elements to {@link SelectionTemplate#onCreated() onCreated} list.
     * @param elements An array of onCreated elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnCreated(Method... elements) {
      for (Method element : elements) {
        this.onCreated.add(requireNonNull(element, "onCreated element"));
      }
      optBits |= OPT_BIT_ON_CREATED;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link SelectionTemplate#onCreated() onCreated} list.
     * @param elements An iterable of onCreated elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onCreated")
    public final Builder onCreated(Iterable<? extends Method> elements) {
      this.onCreated.clear();
      return addAllOnCreated(elements);
    }

    /**
     * Adds elements to {@link SelectionTemplate#onCreated() onCreated} list.
     * @param elements An iterable of onCreated elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnCreated(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onCreated.add(requireNonNull(element, "onCreated element"));
      }
      optBits |= OPT_BIT_ON_CREATED;
      return this;
    }

    /**
     * Adds one element to {@link SelectionTemplate#onBound() onBound} list.
     * @param element A onBound element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnBound(Method element) {
      this.onBound.add(requireNonNull(element, "onBound element"));
      optBits |= OPT_BIT_ON_BOUND;
      return this;
    }

    /**
     * Adds elements to {@link SelectionTemplate#onBound() onBound} list.
     * @param elements An array of onBound elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnBound(Method... elements) {
      for (Method element : elements) {
        this.onBound.add(requireNonNull(element, "onBound element"));
      }
      optBits |= OPT_BIT_ON_BOUND;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link SelectionTemplate#onBound() onBound} list.
     * @param elements An iterable of onBound elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onBound")
    public final Builder onBound(Iterable<? extends Method> elements) {
      this.onBound.clear();
      return addAllOnBound(elements);
    }

    /**
     * Adds elements to {@link SelectionTemplate#onBound() onBound} list.
     * @param elements An iterable of onBound elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllOnBound(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onBound.add(requireNonNull(element, "onBound element"));
      }
      optBits |= OPT_BIT_ON_BOUND;
      return this;
    }

    /**
     * Adds one element to {@link SelectionTemplate#onViewed() onViewed} list.
     * @param element A onViewed element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnViewed(Method element) {
      this.onViewed.add(requireNonNull(element, "onViewed element"));
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }

    /**
     * Adds elements to {@link SelectionTemplate#onViewed() onViewed} list.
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
     * Sets or replaces all elements for {@link SelectionTemplate#onViewed() onViewed} list.
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onViewed")
    public final Builder onViewed(Iterable<? extends Method> elements) {
      this.onViewed.clear();
      return addAllOnViewed(elements);
    }

    /**
     * Adds elements to {@link SelectionTemplate#onViewed() onViewed} list.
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
     * Initializes the value for the {@link SelectionTemplate#launchMode() launchMode} attribute.
     * @param launchMode The value for launchMode 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("launchMode")
    public final Builder launchMode(TemplateLaunchMode launchMode) {
      this.launchMode = requireNonNull(launchMode, "launchMode");
      return this;
    }

    /**
     * Initializes the value for the {@link SelectionTemplate#cacheSeconds() cacheSeconds} attribute.
     * @param cacheSeconds The value for cacheSeconds 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("cacheSeconds")
    public final Builder cacheSeconds(Long cacheSeconds) {
      this.cacheSeconds = requireNonNull(cacheSeconds, "cacheSeconds");
      return this;
    }

    /**
     * Initializes the value for the {@link SelectionTemplate#primaryHeader() primaryHeader} attribute.
     * @param primaryHeader The value for primaryHeader 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("primaryHeader")
    public final Builder primaryHeader(String primaryHeader) {
      this.primaryHeader = requireNonNull(primaryHeader, "primaryHeader");
      initBits &= ~INIT_BIT_PRIMARY_HEADER;
      return this;
    }

    /**
     * Adds one element to {@link SelectionTemplate#items() items} list.
     * @param element A items element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addItems(SelectionElement element) {
      this.items.add(requireNonNull(element, "items element"));
      return this;
    }

    /**
     * Adds elements to {@link SelectionTemplate#items() items} list.
     * @param elements An array of items elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addItems(SelectionElement... elements) {
      for (SelectionElement element : elements) {
        this.items.add(requireNonNull(element, "items element"));
      }
      return this;
    }


    /**
     * Sets or replaces all elements for {@link SelectionTemplate#items() items} list.
     * @param elements An iterable of items elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("items")
    public final Builder items(Iterable<? extends SelectionElement> elements) {
      this.items.clear();
      return addAllItems(elements);
    }

    /**
     * Adds elements to {@link SelectionTemplate#items() items} list.
     * @param elements An iterable of items elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllItems(Iterable<? extends SelectionElement> elements) {
      for (SelectionElement element : elements) {
        this.items.add(requireNonNull(element, "items element"));
      }
      return this;
    }

    /**
     * Initializes the value for the {@link SelectionTemplate#primaryButton() primaryButton} attribute.
     * @param primaryButton The value for primaryButton 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("primaryButton")
    public final Builder primaryButton(ButtonElement primaryButton) {
      this.primaryButton = requireNonNull(primaryButton, "primaryButton");
      initBits &= ~INIT_BIT_PRIMARY_BUTTON;
      return this;
    }

    /**
     * Initializes the value for the {@link SelectionTemplate#secondaryButton() secondaryButton} attribute.
     * @param secondaryButton The value for secondaryButton 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("secondaryButton")
    public final Builder secondaryButton(ButtonElement secondaryButton) {
      this.secondaryButton = requireNonNull(secondaryButton, "secondaryButton");
      initBits &= ~INIT_BIT_SECONDARY_BUTTON;
      return this;
    }

    /**
     * Builds a new {@link ImmutableSelectionTemplate ImmutableSelectionTemplate}.
     * @return An immutable instance of SelectionTemplate
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableSelectionTemplate build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableSelectionTemplate(this);
    }

    private boolean onCreatedIsSet() {
      return (optBits & OPT_BIT_ON_CREATED) != 0;
    }

    private boolean onBoundIsSet() {
      return (optBits & OPT_BIT_ON_BOUND) != 0;
    }

    private boolean onViewedIsSet() {
      return (optBits & OPT_BIT_ON_VIEWED) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_PRIMARY_HEADER) != 0) attributes.add("primaryHeader");
      if ((initBits & INIT_BIT_PRIMARY_BUTTON) != 0) attributes.add("primaryButton");
      if ((initBits & INIT_BIT_SECONDARY_BUTTON) != 0) attributes.add("secondaryButton");
      return "Cannot build SelectionTemplate, some of required attributes are not set " + attributes;
    }
  }

  private static <T> T requireNonNull(@Nullable T instance, String attributeName) {
    if (instance == null) {
      throw new NullPointerException(attributeName);
    }
    return instance;
  }

  private static <T extends Object> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
      list = new ArrayList<T>();
    } else {
      list = new ArrayList<T>();
    }
    for (T element : iterable) {
      if (!(skipNulls && element == null)) {
        if (checkNulls) {
          requireNonNull(element, "element");
        }
        list.add(element);
      }
    }
    return list;
  }

  private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list) {
    switch(list.size()) {
    case 0: return Collections.emptyList();
    default:
      if (clone) {
        return Collections.unmodifiableList(new ArrayList<T>(list));
      } else {
        if (list instanceof ArrayList<?>) {
          ((ArrayList<?>) list).trimToSize();
        }
        return Collections.unmodifiableList(list);
      }
    case 1: return Collections.singletonList(list.get(0));
    }
  }
}
