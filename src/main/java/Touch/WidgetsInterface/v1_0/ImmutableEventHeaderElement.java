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
import java.util.Date;
import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@SuppressWarnings("all")
@ParametersAreNonnullByDefault
@Generated(from = "EventHeaderElement", generator = "Immutables")
@SuppressFBWarnings
@Immutable
public final class ImmutableEventHeaderElement extends EventHeaderElement {
  private static final byte STAGE_INITIALIZED = 1;
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;

  private final String widgetId;
  private final List<Method> onViewed;
  private final String primaryText;
  private final @Nullable String secondaryText;
  private final @Nullable String tertiaryText;
  private final @Nullable String label;
  private final @Nullable String image;
  private final @Nullable ButtonElement callToActionButton;
  private final List<ButtonElement> buttons;
  private final @Nullable ButtonElement primaryButton;
  private final @Nullable ButtonElement secondaryButton;
  private final @Nullable String timerText;
  private final @Nullable String daysText;
  private final @Nullable String hoursText;
  private final @Nullable String minutesText;
  private final @Nullable String secondsText;
  private final @Nullable Date startTime;
  private final @Nullable Date endTime;

  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "EventHeaderElement", generator = "Immutables")
  private final class InitShim {
    private byte widgetIdBuildStage = STAGE_UNINITIALIZED;
    private String widgetId;

    String widgetId() {
      if (widgetIdBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (widgetIdBuildStage == STAGE_UNINITIALIZED) {
        widgetIdBuildStage = STAGE_INITIALIZING;
        this.widgetId = requireNonNull(ImmutableEventHeaderElement.super.widgetId(), "widgetId");
        widgetIdBuildStage = STAGE_INITIALIZED;
      }
      return this.widgetId;
    }

    void widgetId(String widgetId) {
      this.widgetId = widgetId;
      widgetIdBuildStage = STAGE_INITIALIZED;
    }

    private byte onViewedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onViewed;

    List<Method> onViewed() {
      if (onViewedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onViewedBuildStage == STAGE_UNINITIALIZED) {
        onViewedBuildStage = STAGE_INITIALIZING;
        this.onViewed = createUnmodifiableList(false, createSafeList(ImmutableEventHeaderElement.super.onViewed(), true, false));
        onViewedBuildStage = STAGE_INITIALIZED;
      }
      return this.onViewed;
    }

    void onViewed(List<Method> onViewed) {
      this.onViewed = onViewed;
      onViewedBuildStage = STAGE_INITIALIZED;
    }

    private byte buttonsBuildStage = STAGE_UNINITIALIZED;
    private List<ButtonElement> buttons;

    List<ButtonElement> buttons() {
      if (buttonsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (buttonsBuildStage == STAGE_UNINITIALIZED) {
        buttonsBuildStage = STAGE_INITIALIZING;
        this.buttons = createUnmodifiableList(false, createSafeList(ImmutableEventHeaderElement.super.buttons(), true, false));
        buttonsBuildStage = STAGE_INITIALIZED;
      }
      return this.buttons;
    }

    void buttons(List<ButtonElement> buttons) {
      this.buttons = buttons;
      buttonsBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (widgetIdBuildStage == STAGE_INITIALIZING) attributes.add("widgetId");
      if (onViewedBuildStage == STAGE_INITIALIZING) attributes.add("onViewed");
      if (buttonsBuildStage == STAGE_INITIALIZING) attributes.add("buttons");
      return "Cannot build EventHeaderElement, attribute initializers form cycle " + attributes;
    }
  }

  private ImmutableEventHeaderElement(
      String widgetId,
      List<Method> onViewed,
      String primaryText,
      @Nullable String secondaryText,
      @Nullable String tertiaryText,
      @Nullable String label,
      @Nullable String image,
      @Nullable ButtonElement callToActionButton,
      List<ButtonElement> buttons,
      @Nullable ButtonElement primaryButton,
      @Nullable ButtonElement secondaryButton,
      @Nullable String timerText,
      @Nullable String daysText,
      @Nullable String hoursText,
      @Nullable String minutesText,
      @Nullable String secondsText,
      @Nullable Date startTime,
      @Nullable Date endTime) {
    this.widgetId = widgetId;
    this.onViewed = onViewed;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
    this.label = label;
    this.image = image;
    this.callToActionButton = callToActionButton;
    this.buttons = buttons;
    this.primaryButton = primaryButton;
    this.secondaryButton = secondaryButton;
    this.timerText = timerText;
    this.daysText = daysText;
    this.hoursText = hoursText;
    this.minutesText = minutesText;
    this.secondsText = secondsText;
    this.startTime = startTime;
    this.endTime = endTime;
    this.initShim = null;
  }

  private ImmutableEventHeaderElement(ImmutableEventHeaderElement.Builder builder) {
    this.secondaryText = builder.secondaryText;
    this.tertiaryText = builder.tertiaryText;
    this.label = builder.label;
    this.image = builder.image;
    this.callToActionButton = builder.callToActionButton;
    this.primaryButton = builder.primaryButton;
    this.secondaryButton = builder.secondaryButton;
    this.timerText = builder.timerText;
    this.daysText = builder.daysText;
    this.hoursText = builder.hoursText;
    this.minutesText = builder.minutesText;
    this.secondsText = builder.secondsText;
    this.startTime = builder.startTime;
    this.endTime = builder.endTime;
    if (builder.widgetId != null) {
      initShim.widgetId(builder.widgetId);
    }
    if (builder.onViewedIsSet()) {
      initShim.onViewed(createUnmodifiableList(true, builder.onViewed));
    }
    this.primaryText = builder.primaryText;
    if (builder.buttonsIsSet()) {
      initShim.buttons(createUnmodifiableList(true, builder.buttons));
    }
    this.widgetId = initShim.widgetId();
    this.onViewed = initShim.onViewed();
    this.buttons = initShim.buttons();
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
   * @return The value of the {@code tertiaryText} attribute
   */
  @JsonProperty("tertiaryText")
  @Override
  public @Nullable String tertiaryText() {
    return tertiaryText;
  }

  /**
   * @return The value of the {@code label} attribute
   */
  @JsonProperty("label")
  @Override
  public @Nullable String label() {
    return label;
  }

  /**
   * @return The value of the {@code image} attribute
   */
  @JsonProperty("image")
  @Override
  public @Nullable String image() {
    return image;
  }

  /**
   * @return The value of the {@code callToActionButton} attribute
   */
  @JsonProperty("callToActionButton")
  @Override
  public @Nullable ButtonElement callToActionButton() {
    return callToActionButton;
  }

  /**
   * @return The value of the {@code buttons} attribute
   */
  @JsonProperty("buttons")
  @Override
  public List<ButtonElement> buttons() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.buttons()
        : this.buttons;
  }

  /**
   * @return The value of the {@code primaryButton} attribute
   */
  @JsonProperty("primaryButton")
  @Override
  public @Nullable ButtonElement primaryButton() {
    return primaryButton;
  }

  /**
   * @return The value of the {@code secondaryButton} attribute
   */
  @JsonProperty("secondaryButton")
  @Override
  public @Nullable ButtonElement secondaryButton() {
    return secondaryButton;
  }

  /**
   * @return The value of the {@code timerText} attribute
   */
  @Deprecated
  @JsonProperty("timerText")
  @Override
  public @Nullable String timerText() {
    return timerText;
  }

  /**
   * @return The value of the {@code daysText} attribute
   */
  @JsonProperty("daysText")
  @Override
  public @Nullable String daysText() {
    return daysText;
  }

  /**
   * @return The value of the {@code hoursText} attribute
   */
  @JsonProperty("hoursText")
  @Override
  public @Nullable String hoursText() {
    return hoursText;
  }

  /**
   * @return The value of the {@code minutesText} attribute
   */
  @JsonProperty("minutesText")
  @Override
  public @Nullable String minutesText() {
    return minutesText;
  }

  /**
   * @return The value of the {@code secondsText} attribute
   */
  @JsonProperty("secondsText")
  @Override
  public @Nullable String secondsText() {
    return secondsText;
  }

  /**
   * @return The value of the {@code startTime} attribute
   */
  @JsonProperty("startTime")
  @Override
  public @Nullable Date startTime() {
    return startTime;
  }

  /**
   * @return The value of the {@code endTime} attribute
   */
  @JsonProperty("endTime")
  @Override
  public @Nullable Date endTime() {
    return endTime;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EventHeaderElement#widgetId() widgetId} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for widgetId
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEventHeaderElement withWidgetId(String value) {
    String newValue = requireNonNull(value, "widgetId");
    if (this.widgetId.equals(newValue)) return this;
    return new ImmutableEventHeaderElement(
        newValue,
        this.onViewed,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.label,
        this.image,
        this.callToActionButton,
        this.buttons,
        this.primaryButton,
        this.secondaryButton,
        this.timerText,
        this.daysText,
        this.hoursText,
        this.minutesText,
        this.secondsText,
        this.startTime,
        this.endTime);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link EventHeaderElement#onViewed() onViewed}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEventHeaderElement withOnViewed(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableEventHeaderElement(
        this.widgetId,
        newValue,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.label,
        this.image,
        this.callToActionButton,
        this.buttons,
        this.primaryButton,
        this.secondaryButton,
        this.timerText,
        this.daysText,
        this.hoursText,
        this.minutesText,
        this.secondsText,
        this.startTime,
        this.endTime);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link EventHeaderElement#onViewed() onViewed}.
   * A shallow reference equality check is used on unboxed {@code Iterable} to prevent copying of the same value by
   * returning {@code this}.
   * @param elements An iterable of onViewed elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEventHeaderElement withOnViewed(Iterable<? extends Method> elements) {
    if (this.onViewed == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableEventHeaderElement(
        this.widgetId,
        newValue,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.label,
        this.image,
        this.callToActionButton,
        this.buttons,
        this.primaryButton,
        this.secondaryButton,
        this.timerText,
        this.daysText,
        this.hoursText,
        this.minutesText,
        this.secondsText,
        this.startTime,
        this.endTime);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link EventHeaderElement#primaryText() primaryText} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for primaryText
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableEventHeaderElement withPrimaryText(String value) {
    String newValue = requireNonNull(value, "primaryText");
    if (this.primaryText.equals(newValue)) return this;
    return new ImmutableEventHeaderElement(
        this.widgetId,
        this.onViewed,
        newValue,
        this.secondaryText,
        this.tertiaryText,
        this.label,
        this.image,
        this.callToActionButton,
        this.buttons,
        this.primaryButton,
        this.secondaryButton,
        this.timerText,
        this.daysText,
        this.hoursText,
        this.minutesText,
        this.secondsText,
        this.startTime,
        this.endTime);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link EventHeaderElement#secondaryText() secondaryText} attribute.
   * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value The value for secondaryText
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEventHeaderElement withSecondaryText(@Nullable String value) {
    if (equals(this.secondaryText, value)) return this;
    return new ImmutableEventHeaderElement(
        this.widgetId,
        this.onViewed,
        this.primaryText,
        value,
        this.tertiaryText,
        this.label,
        this.image,
        this.callToActionButton,
        this.buttons,
        this.primaryButton,
        this.secondaryButton,
        this.timerText,
        this.daysText,
        this.hoursText,
        this.minutesText,
        this.secondsText,
        this.startTime,
        this.endTime);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link EventHeaderElement#tertiaryText() tertiaryText} attribute.
   * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value The value for tertiaryText
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEventHeaderElement withTertiaryText(@Nullable String value) {
    if (equals(this.tertiaryText, value)) return this;
    return new ImmutableEventHeaderElement(
        this.widgetId,
        this.onViewed,
        this.primaryText,
        this.secondaryText,
        value,
        this.label,
        this.image,
        this.callToActionButton,
        this.buttons,
        this.primaryButton,
        this.secondaryButton,
        this.timerText,
        this.daysText,
        this.hoursText,
        this.minutesText,
        this.secondsText,
        this.startTime,
        this.endTime);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link EventHeaderElement#label() label} attribute.
   * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value The value for label
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEventHeaderElement withLabel(@Nullable String value) {
    if (equals(this.label, value)) return this;
    return new ImmutableEventHeaderElement(
        this.widgetId,
        this.onViewed,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        value,
        this.image,
        this.callToActionButton,
        this.buttons,
        this.primaryButton,
        this.secondaryButton,
        this.timerText,
        this.daysText,
        this.hoursText,
        this.minutesText,
        this.secondsText,
        this.startTime,
        this.endTime);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link EventHeaderElement#image() image} attribute.
   * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value The value for image
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEventHeaderElement withImage(@Nullable String value) {
    if (equals(this.image, value)) return this;
    return new ImmutableEventHeaderElement(
        this.widgetId,
        this.onViewed,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.label,
        value,
        this.callToActionButton,
        this.buttons,
        this.primaryButton,
        this.secondaryButton,
        this.timerText,
        this.daysText,
        this.hoursText,
        this.minutesText,
        this.secondsText,
        this.startTime,
        this.endTime);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link EventHeaderElement#callToActionButton() callToActionButton} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value The value for callToActionButton
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEventHeaderElement withCallToActionButton(@Nullable ButtonElement value) {
    if (this.callToActionButton == value) return this;
    return new ImmutableEventHeaderElement(
        this.widgetId,
        this.onViewed,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.label,
        this.image,
        value,
        this.buttons,
        this.primaryButton,
        this.secondaryButton,
        this.timerText,
        this.daysText,
        this.hoursText,
        this.minutesText,
        this.secondsText,
        this.startTime,
        this.endTime);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link EventHeaderElement#buttons() buttons}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEventHeaderElement withButtons(ButtonElement... elements) {
    List<ButtonElement> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableEventHeaderElement(
        this.widgetId,
        this.onViewed,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.label,
        this.image,
        this.callToActionButton,
        newValue,
        this.primaryButton,
        this.secondaryButton,
        this.timerText,
        this.daysText,
        this.hoursText,
        this.minutesText,
        this.secondsText,
        this.startTime,
        this.endTime);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link EventHeaderElement#buttons() buttons}.
   * A shallow reference equality check is used on unboxed {@code Iterable} to prevent copying of the same value by
   * returning {@code this}.
   * @param elements An iterable of buttons elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEventHeaderElement withButtons(Iterable<? extends ButtonElement> elements) {
    if (this.buttons == elements) return this;
    List<ButtonElement> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableEventHeaderElement(
        this.widgetId,
        this.onViewed,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.label,
        this.image,
        this.callToActionButton,
        newValue,
        this.primaryButton,
        this.secondaryButton,
        this.timerText,
        this.daysText,
        this.hoursText,
        this.minutesText,
        this.secondsText,
        this.startTime,
        this.endTime);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link EventHeaderElement#primaryButton() primaryButton} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value The value for primaryButton
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEventHeaderElement withPrimaryButton(@Nullable ButtonElement value) {
    if (this.primaryButton == value) return this;
    return new ImmutableEventHeaderElement(
        this.widgetId,
        this.onViewed,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.label,
        this.image,
        this.callToActionButton,
        this.buttons,
        value,
        this.secondaryButton,
        this.timerText,
        this.daysText,
        this.hoursText,
        this.minutesText,
        this.secondsText,
        this.startTime,
        this.endTime);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link EventHeaderElement#secondaryButton() secondaryButton} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value The value for secondaryButton
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEventHeaderElement withSecondaryButton(@Nullable ButtonElement value) {
    if (this.secondaryButton == value) return this;
    return new ImmutableEventHeaderElement(
        this.widgetId,
        this.onViewed,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.label,
        this.image,
        this.callToActionButton,
        this.buttons,
        this.primaryButton,
        value,
        this.timerText,
        this.daysText,
        this.hoursText,
        this.minutesText,
        this.secondsText,
        this.startTime,
        this.endTime);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link EventHeaderElement#timerText() timerText} attribute.
   * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value The value for timerText
   * @return A modified copy of {@code this} object
   */
  @Deprecated
  public final ImmutableEventHeaderElement withTimerText(@Nullable String value) {
    if (equals(this.timerText, value)) return this;
    return new ImmutableEventHeaderElement(
        this.widgetId,
        this.onViewed,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.label,
        this.image,
        this.callToActionButton,
        this.buttons,
        this.primaryButton,
        this.secondaryButton,
        value,
        this.daysText,
        this.hoursText,
        this.minutesText,
        this.secondsText,
        this.startTime,
        this.endTime);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link EventHeaderElement#daysText() daysText} attribute.
   * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value The value for daysText
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEventHeaderElement withDaysText(@Nullable String value) {
    if (equals(this.daysText, value)) return this;
    return new ImmutableEventHeaderElement(
        this.widgetId,
        this.onViewed,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.label,
        this.image,
        this.callToActionButton,
        this.buttons,
        this.primaryButton,
        this.secondaryButton,
        this.timerText,
        value,
        this.hoursText,
        this.minutesText,
        this.secondsText,
        this.startTime,
        this.endTime);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link EventHeaderElement#hoursText() hoursText} attribute.
   * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value The value for hoursText
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEventHeaderElement withHoursText(@Nullable String value) {
    if (equals(this.hoursText, value)) return this;
    return new ImmutableEventHeaderElement(
        this.widgetId,
        this.onViewed,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.label,
        this.image,
        this.callToActionButton,
        this.buttons,
        this.primaryButton,
        this.secondaryButton,
        this.timerText,
        this.daysText,
        value,
        this.minutesText,
        this.secondsText,
        this.startTime,
        this.endTime);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link EventHeaderElement#minutesText() minutesText} attribute.
   * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value The value for minutesText
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEventHeaderElement withMinutesText(@Nullable String value) {
    if (equals(this.minutesText, value)) return this;
    return new ImmutableEventHeaderElement(
        this.widgetId,
        this.onViewed,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.label,
        this.image,
        this.callToActionButton,
        this.buttons,
        this.primaryButton,
        this.secondaryButton,
        this.timerText,
        this.daysText,
        this.hoursText,
        value,
        this.secondsText,
        this.startTime,
        this.endTime);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link EventHeaderElement#secondsText() secondsText} attribute.
   * A value equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value The value for secondsText
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEventHeaderElement withSecondsText(@Nullable String value) {
    if (equals(this.secondsText, value)) return this;
    return new ImmutableEventHeaderElement(
        this.widgetId,
        this.onViewed,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.label,
        this.image,
        this.callToActionButton,
        this.buttons,
        this.primaryButton,
        this.secondaryButton,
        this.timerText,
        this.daysText,
        this.hoursText,
        this.minutesText,
        value,
        this.startTime,
        this.endTime);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link EventHeaderElement#startTime() startTime} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value The value for startTime
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEventHeaderElement withStartTime(@Nullable Date value) {
    if (this.startTime == value) return this;
    return new ImmutableEventHeaderElement(
        this.widgetId,
        this.onViewed,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.label,
        this.image,
        this.callToActionButton,
        this.buttons,
        this.primaryButton,
        this.secondaryButton,
        this.timerText,
        this.daysText,
        this.hoursText,
        this.minutesText,
        this.secondsText,
        value,
        this.endTime);
  }

  /**
   * Copy the current immutable object by setting a <i>present</i> value for the optional {@link EventHeaderElement#endTime() endTime} attribute.
   * A shallow reference equality check is used on attribute value to prevent copying of the same value by returning {@code this}.
   * @param value The value for endTime
   * @return A modified copy of {@code this} object
   */
  public final ImmutableEventHeaderElement withEndTime(@Nullable Date value) {
    if (this.endTime == value) return this;
    return new ImmutableEventHeaderElement(
        this.widgetId,
        this.onViewed,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.label,
        this.image,
        this.callToActionButton,
        this.buttons,
        this.primaryButton,
        this.secondaryButton,
        this.timerText,
        this.daysText,
        this.hoursText,
        this.minutesText,
        this.secondsText,
        this.startTime,
        value);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableEventHeaderElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableEventHeaderElement
        && equalTo(0, (ImmutableEventHeaderElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableEventHeaderElement another) {
    return widgetId.equals(another.widgetId)
        && onViewed.equals(another.onViewed)
        && primaryText.equals(another.primaryText)
        && equals(secondaryText, another.secondaryText)
        && equals(tertiaryText, another.tertiaryText)
        && equals(label, another.label)
        && equals(image, another.image)
        && equals(callToActionButton, another.callToActionButton)
        && buttons.equals(another.buttons)
        && equals(primaryButton, another.primaryButton)
        && equals(secondaryButton, another.secondaryButton)
        && equals(timerText, another.timerText)
        && equals(daysText, another.daysText)
        && equals(hoursText, another.hoursText)
        && equals(minutesText, another.minutesText)
        && equals(secondsText, another.secondsText)
        && equals(startTime, another.startTime)
        && equals(endTime, another.endTime);
  }

  /**
   * Computes a hash code from attributes: {@code widgetId}, {@code onViewed}, {@code primaryText}, {@code secondaryText}, {@code tertiaryText}, {@code label}, {@code image}, {@code callToActionButton}, {@code buttons}, {@code primaryButton}, {@code secondaryButton}, {@code timerText}, {@code daysText}, {@code hoursText}, {@code minutesText}, {@code secondsText}, {@code startTime}, {@code endTime}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + widgetId.hashCode();
    h += (h << 5) + onViewed.hashCode();
    h += (h << 5) + primaryText.hashCode();
    h += (h << 5) + hashCode(secondaryText);
    h += (h << 5) + hashCode(tertiaryText);
    h += (h << 5) + hashCode(label);
    h += (h << 5) + hashCode(image);
    h += (h << 5) + hashCode(callToActionButton);
    h += (h << 5) + buttons.hashCode();
    h += (h << 5) + hashCode(primaryButton);
    h += (h << 5) + hashCode(secondaryButton);
    h += (h << 5) + hashCode(timerText);
    h += (h << 5) + hashCode(daysText);
    h += (h << 5) + hashCode(hoursText);
    h += (h << 5) + hashCode(minutesText);
    h += (h << 5) + hashCode(secondsText);
    h += (h << 5) + hashCode(startTime);
    h += (h << 5) + hashCode(endTime);
    return h;
  }

  /**
   * Prints the immutable value {@code EventHeaderElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "EventHeaderElement{"
        + "widgetId=" + widgetId
        + ", onViewed=" + onViewed
        + ", primaryText=" + primaryText
        + ", secondaryText=" + secondaryText
        + ", tertiaryText=" + tertiaryText
        + ", label=" + label
        + ", image=" + image
        + ", callToActionButton=" + callToActionButton
        + ", buttons=" + buttons
        + ", primaryButton=" + primaryButton
        + ", secondaryButton=" + secondaryButton
        + ", timerText=" + timerText
        + ", daysText=" + daysText
        + ", hoursText=" + hoursText
        + ", minutesText=" + minutesText
        + ", secondsText=" + secondsText
        + ", startTime=" + startTime
        + ", endTime=" + endTime
        + "}";
  }

  /**
   * Creates an immutable copy of the {@link EventHeaderElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable EventHeaderElement instance
   */
  public static ImmutableEventHeaderElement copyOf(EventHeaderElement instance) {
    if (instance instanceof ImmutableEventHeaderElement) {
      return (ImmutableEventHeaderElement) instance;
    }
    return ImmutableEventHeaderElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableEventHeaderElement ImmutableEventHeaderElement}.
   * <pre>
   * ImmutableEventHeaderElement.builder()
   *    .widgetId(String) // optional {@link EventHeaderElement#widgetId() widgetId}
   *    .addOnViewed|addAllOnViewed(CoreInterface.v1_0.Method) // {@link EventHeaderElement#onViewed() onViewed} elements
   *    .primaryText(String) // required {@link EventHeaderElement#primaryText() primaryText}
   *    .secondaryText(String | null) // nullable {@link EventHeaderElement#secondaryText() secondaryText}
   *    .tertiaryText(String | null) // nullable {@link EventHeaderElement#tertiaryText() tertiaryText}
   *    .label(String | null) // nullable {@link EventHeaderElement#label() label}
   *    .image(String | null) // nullable {@link EventHeaderElement#image() image}
   *    .callToActionButton(Touch.WidgetsInterface.v1_0.ButtonElement | null) // nullable {@link EventHeaderElement#callToActionButton() callToActionButton}
   *    .addButtons|addAllButtons(Touch.WidgetsInterface.v1_0.ButtonElement) // {@link EventHeaderElement#buttons() buttons} elements
   *    .primaryButton(Touch.WidgetsInterface.v1_0.ButtonElement | null) // nullable {@link EventHeaderElement#primaryButton() primaryButton}
   *    .secondaryButton(Touch.WidgetsInterface.v1_0.ButtonElement | null) // nullable {@link EventHeaderElement#secondaryButton() secondaryButton}
   *    .timerText(String | null) // nullable {@link EventHeaderElement#timerText() timerText}
   *    .daysText(String | null) // nullable {@link EventHeaderElement#daysText() daysText}
   *    .hoursText(String | null) // nullable {@link EventHeaderElement#hoursText() hoursText}
   *    .minutesText(String | null) // nullable {@link EventHeaderElement#minutesText() minutesText}
   *    .secondsText(String | null) // nullable {@link EventHeaderElement#secondsText() secondsText}
   *    .startTime(java.util.Date | null) // nullable {@link EventHeaderElement#startTime() startTime}
   *    .endTime(java.util.Date | null) // nullable {@link EventHeaderElement#endTime() endTime}
   *    .build();
   * </pre>
   * @return A new ImmutableEventHeaderElement builder
   */
  public static ImmutableEventHeaderElement.Builder builder() {
    return new ImmutableEventHeaderElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableEventHeaderElement ImmutableEventHeaderElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  @Generated(from = "EventHeaderElement", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_PRIMARY_TEXT = 0x1L;
    private static final long OPT_BIT_ON_VIEWED = 0x1L;
    private static final long OPT_BIT_BUTTONS = 0x2L;
    private long initBits = 0x1L;
    private long optBits;

    private @Nullable String widgetId;
    private List<Method> onViewed = new ArrayList<Method>();
    private @Nullable String primaryText;
    private @Nullable String secondaryText;
    private @Nullable String tertiaryText;
    private @Nullable String label;
    private @Nullable String image;
    private @Nullable ButtonElement callToActionButton;
    private List<ButtonElement> buttons = new ArrayList<ButtonElement>();
    private @Nullable ButtonElement primaryButton;
    private @Nullable ButtonElement secondaryButton;
    private @Nullable String timerText;
    private @Nullable String daysText;
    private @Nullable String hoursText;
    private @Nullable String minutesText;
    private @Nullable String secondsText;
    private @Nullable Date startTime;
    private @Nullable Date endTime;

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code WidgetElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @SuppressWarnings("deprecation")
    public final ImmutableEventHeaderElement.Builder from(WidgetElement instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return (ImmutableEventHeaderElement.Builder) this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code HeaderElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @SuppressWarnings("deprecation")
    public final ImmutableEventHeaderElement.Builder from(HeaderElement instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return (ImmutableEventHeaderElement.Builder) this;
    }

    /**
     * Fill a builder with attribute values from the provided {@code EventHeaderElement} instance.
     * Regular attribute values will be replaced with those from the given instance.
     * Absent optional values will not replace present values.
     * Collection elements and entries will be added, not replaced.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    @SuppressWarnings("deprecation")
    public final ImmutableEventHeaderElement.Builder from(EventHeaderElement instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return (ImmutableEventHeaderElement.Builder) this;
    }

    private void from(Object object) {
      long bits = 0;
      if (object instanceof EventHeaderElement) {
        EventHeaderElement instance = (EventHeaderElement) object;
        bits |= 0x1ff;
        @Nullable String imageValue = instance.image();
        if (imageValue != null) {
          image(imageValue);
        }
        @Nullable String timerTextValue = instance.timerText();
        if (timerTextValue != null) {
          timerText(timerTextValue);
        }
        addAllButtons(instance.buttons());
        @Nullable String labelValue = instance.label();
        if (labelValue != null) {
          label(labelValue);
        }
        @Nullable Date startTimeValue = instance.startTime();
        if (startTimeValue != null) {
          startTime(startTimeValue);
        }
        primaryText(instance.primaryText());
        @Nullable ButtonElement secondaryButtonValue = instance.secondaryButton();
        if (secondaryButtonValue != null) {
          secondaryButton(secondaryButtonValue);
        }
        addAllOnViewed(instance.onViewed());
        @Nullable String daysTextValue = instance.daysText();
        if (daysTextValue != null) {
          daysText(daysTextValue);
        }
        @Nullable String secondaryTextValue = instance.secondaryText();
        if (secondaryTextValue != null) {
          secondaryText(secondaryTextValue);
        }
        @Nullable String hoursTextValue = instance.hoursText();
        if (hoursTextValue != null) {
          hoursText(hoursTextValue);
        }
        @Nullable String secondsTextValue = instance.secondsText();
        if (secondsTextValue != null) {
          secondsText(secondsTextValue);
        }
        @Nullable ButtonElement callToActionButtonValue = instance.callToActionButton();
        if (callToActionButtonValue != null) {
          callToActionButton(callToActionButtonValue);
        }
        @Nullable String minutesTextValue = instance.minutesText();
        if (minutesTextValue != null) {
          minutesText(minutesTextValue);
        }
        @Nullable ButtonElement primaryButtonValue = instance.primaryButton();
        if (primaryButtonValue != null) {
          primaryButton(primaryButtonValue);
        }
        widgetId(instance.widgetId());
        @Nullable Date endTimeValue = instance.endTime();
        if (endTimeValue != null) {
          endTime(endTimeValue);
        }
        @Nullable String tertiaryTextValue = instance.tertiaryText();
        if (tertiaryTextValue != null) {
          tertiaryText(tertiaryTextValue);
        }
      }
      if (object instanceof HeaderElement) {
        HeaderElement instance = (HeaderElement) object;
        if ((bits & 0x1L) == 0) {
          @Nullable String imageValue = instance.image();
          if (imageValue != null) {
            image(imageValue);
          }
          bits |= 0x1L;
        }
        if ((bits & 0x80L) == 0) {
          @Nullable ButtonElement callToActionButtonValue = instance.callToActionButton();
          if (callToActionButtonValue != null) {
            callToActionButton(callToActionButtonValue);
          }
          bits |= 0x80L;
        }
        if ((bits & 0x2L) == 0) {
          addAllButtons(instance.buttons());
          bits |= 0x2L;
        }
        if ((bits & 0x4L) == 0) {
          widgetId(instance.widgetId());
          bits |= 0x4L;
        }
        if ((bits & 0x8L) == 0) {
          primaryText(instance.primaryText());
          bits |= 0x8L;
        }
        if ((bits & 0x10L) == 0) {
          addAllOnViewed(instance.onViewed());
          bits |= 0x10L;
        }
        if ((bits & 0x20L) == 0) {
          @Nullable String labelValue = instance.label();
          if (labelValue != null) {
            label(labelValue);
          }
          bits |= 0x20L;
        }
        if ((bits & 0x100L) == 0) {
          @Nullable String tertiaryTextValue = instance.tertiaryText();
          if (tertiaryTextValue != null) {
            tertiaryText(tertiaryTextValue);
          }
          bits |= 0x100L;
        }
        if ((bits & 0x40L) == 0) {
          @Nullable String secondaryTextValue = instance.secondaryText();
          if (secondaryTextValue != null) {
            secondaryText(secondaryTextValue);
          }
          bits |= 0x40L;
        }
      }
      if (object instanceof WidgetElement) {
        WidgetElement instance = (WidgetElement) object;
        if ((bits & 0x10L) == 0) {
          addAllOnViewed(instance.onViewed());
        }
        if ((bits & 0x4L) == 0) {
          widgetId(instance.widgetId());
        }
      }
    }

    /**
     * Initializes the value for the {@link EventHeaderElement#widgetId() widgetId} attribute.
     * @param widgetId The value for widgetId 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("widgetId")
    public final ImmutableEventHeaderElement.Builder widgetId(String widgetId) {
      this.widgetId = requireNonNull(widgetId, "widgetId");
      return (ImmutableEventHeaderElement.Builder) this;
    }

    /**
     * Adds one element to {@link EventHeaderElement#onViewed() onViewed} list.
     * @param element A onViewed element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableEventHeaderElement.Builder addOnViewed(Method element) {
      this.onViewed.add(requireNonNull(element, "onViewed element"));
      optBits |= OPT_BIT_ON_VIEWED;
      return (ImmutableEventHeaderElement.Builder) this;
    }

    /**
     * Adds elements to {@link EventHeaderElement#onViewed() onViewed} list.
     * @param elements An array of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableEventHeaderElement.Builder addOnViewed(Method... elements) {
      for (Method element : elements) {
        this.onViewed.add(requireNonNull(element, "onViewed element"));
      }
      optBits |= OPT_BIT_ON_VIEWED;
      return (ImmutableEventHeaderElement.Builder) this;
    }


    /**
     * Sets or replaces all elements for {@link EventHeaderElement#onViewed() onViewed} list.
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onViewed")
    public final ImmutableEventHeaderElement.Builder onViewed(Iterable<? extends Method> elements) {
      this.onViewed.clear();
      return addAllOnViewed(elements);
    }

    /**
     * Adds elements to {@link EventHeaderElement#onViewed() onViewed} list.
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableEventHeaderElement.Builder addAllOnViewed(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onViewed.add(requireNonNull(element, "onViewed element"));
      }
      optBits |= OPT_BIT_ON_VIEWED;
      return (ImmutableEventHeaderElement.Builder) this;
    }

    /**
     * Initializes the value for the {@link EventHeaderElement#primaryText() primaryText} attribute.
     * @param primaryText The value for primaryText 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("primaryText")
    public final ImmutableEventHeaderElement.Builder primaryText(String primaryText) {
      this.primaryText = requireNonNull(primaryText, "primaryText");
      initBits &= ~INIT_BIT_PRIMARY_TEXT;
      return (ImmutableEventHeaderElement.Builder) this;
    }

    /**
     * Initializes the optional value {@link EventHeaderElement#secondaryText() secondaryText} to secondaryText.
     * @param secondaryText The value for secondaryText
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("secondaryText")
    public final ImmutableEventHeaderElement.Builder secondaryText(@Nullable String secondaryText) {
      this.secondaryText = secondaryText;
      return (ImmutableEventHeaderElement.Builder) this;
    }

    /**
     * Initializes the optional value {@link EventHeaderElement#tertiaryText() tertiaryText} to tertiaryText.
     * @param tertiaryText The value for tertiaryText
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("tertiaryText")
    public final ImmutableEventHeaderElement.Builder tertiaryText(@Nullable String tertiaryText) {
      this.tertiaryText = tertiaryText;
      return (ImmutableEventHeaderElement.Builder) this;
    }

    /**
     * Initializes the optional value {@link EventHeaderElement#label() label} to label.
     * @param label The value for label
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("label")
    public final ImmutableEventHeaderElement.Builder label(@Nullable String label) {
      this.label = label;
      return (ImmutableEventHeaderElement.Builder) this;
    }

    /**
     * Initializes the optional value {@link EventHeaderElement#image() image} to image.
     * @param image The value for image
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("image")
    public final ImmutableEventHeaderElement.Builder image(@Nullable String image) {
      this.image = image;
      return (ImmutableEventHeaderElement.Builder) this;
    }

    /**
     * Initializes the optional value {@link EventHeaderElement#callToActionButton() callToActionButton} to callToActionButton.
     * @param callToActionButton The value for callToActionButton
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("callToActionButton")
    public final ImmutableEventHeaderElement.Builder callToActionButton(@Nullable ButtonElement callToActionButton) {
      this.callToActionButton = callToActionButton;
      return (ImmutableEventHeaderElement.Builder) this;
    }

    /**
     * Adds one element to {@link EventHeaderElement#buttons() buttons} list.
     * @param element A buttons element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableEventHeaderElement.Builder addButtons(ButtonElement element) {
      this.buttons.add(requireNonNull(element, "buttons element"));
      optBits |= OPT_BIT_BUTTONS;
      return (ImmutableEventHeaderElement.Builder) this;
    }

    /**
     * Adds elements to {@link EventHeaderElement#buttons() buttons} list.
     * @param elements An array of buttons elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableEventHeaderElement.Builder addButtons(ButtonElement... elements) {
      for (ButtonElement element : elements) {
        this.buttons.add(requireNonNull(element, "buttons element"));
      }
      optBits |= OPT_BIT_BUTTONS;
      return (ImmutableEventHeaderElement.Builder) this;
    }


    /**
     * Sets or replaces all elements for {@link EventHeaderElement#buttons() buttons} list.
     * @param elements An iterable of buttons elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("buttons")
    public final ImmutableEventHeaderElement.Builder buttons(Iterable<? extends ButtonElement> elements) {
      this.buttons.clear();
      return addAllButtons(elements);
    }

    /**
     * Adds elements to {@link EventHeaderElement#buttons() buttons} list.
     * @param elements An iterable of buttons elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableEventHeaderElement.Builder addAllButtons(Iterable<? extends ButtonElement> elements) {
      for (ButtonElement element : elements) {
        this.buttons.add(requireNonNull(element, "buttons element"));
      }
      optBits |= OPT_BIT_BUTTONS;
      return (ImmutableEventHeaderElement.Builder) this;
    }

    /**
     * Initializes the optional value {@link EventHeaderElement#primaryButton() primaryButton} to primaryButton.
     * @param primaryButton The value for primaryButton
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("primaryButton")
    public final ImmutableEventHeaderElement.Builder primaryButton(@Nullable ButtonElement primaryButton) {
      this.primaryButton = primaryButton;
      return (ImmutableEventHeaderElement.Builder) this;
    }

    /**
     * Initializes the optional value {@link EventHeaderElement#secondaryButton() secondaryButton} to secondaryButton.
     * @param secondaryButton The value for secondaryButton
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("secondaryButton")
    public final ImmutableEventHeaderElement.Builder secondaryButton(@Nullable ButtonElement secondaryButton) {
      this.secondaryButton = secondaryButton;
      return (ImmutableEventHeaderElement.Builder) this;
    }

    /**
     * Initializes the optional value {@link EventHeaderElement#timerText() timerText} to timerText.
     * @param timerText The value for timerText
     * @return {@code this} builder for use in a chained invocation
     */
    @Deprecated
    @JsonProperty("timerText")
    public final ImmutableEventHeaderElement.Builder timerText(@Nullable String timerText) {
      this.timerText = timerText;
      return (ImmutableEventHeaderElement.Builder) this;
    }

    /**
     * Initializes the optional value {@link EventHeaderElement#daysText() daysText} to daysText.
     * @param daysText The value for daysText
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("daysText")
    public final ImmutableEventHeaderElement.Builder daysText(@Nullable String daysText) {
      this.daysText = daysText;
      return (ImmutableEventHeaderElement.Builder) this;
    }

    /**
     * Initializes the optional value {@link EventHeaderElement#hoursText() hoursText} to hoursText.
     * @param hoursText The value for hoursText
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("hoursText")
    public final ImmutableEventHeaderElement.Builder hoursText(@Nullable String hoursText) {
      this.hoursText = hoursText;
      return (ImmutableEventHeaderElement.Builder) this;
    }

    /**
     * Initializes the optional value {@link EventHeaderElement#minutesText() minutesText} to minutesText.
     * @param minutesText The value for minutesText
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("minutesText")
    public final ImmutableEventHeaderElement.Builder minutesText(@Nullable String minutesText) {
      this.minutesText = minutesText;
      return (ImmutableEventHeaderElement.Builder) this;
    }

    /**
     * Initializes the optional value {@link EventHeaderElement#secondsText() secondsText} to secondsText.
     * @param secondsText The value for secondsText
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("secondsText")
    public final ImmutableEventHeaderElement.Builder secondsText(@Nullable String secondsText) {
      this.secondsText = secondsText;
      return (ImmutableEventHeaderElement.Builder) this;
    }

    /**
     * Initializes the optional value {@link EventHeaderElement#startTime() startTime} to startTime.
     * @param startTime The value for startTime
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("startTime")
    public final ImmutableEventHeaderElement.Builder startTime(@Nullable Date startTime) {
      this.startTime = startTime;
      return (ImmutableEventHeaderElement.Builder) this;
    }

    /**
     * Initializes the optional value {@link EventHeaderElement#endTime() endTime} to endTime.
     * @param endTime The value for endTime
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("endTime")
    public final ImmutableEventHeaderElement.Builder endTime(@Nullable Date endTime) {
      this.endTime = endTime;
      return (ImmutableEventHeaderElement.Builder) this;
    }

    /**
     * Builds a new {@link ImmutableEventHeaderElement ImmutableEventHeaderElement}.
     * @return An immutable instance of EventHeaderElement
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableEventHeaderElement build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableEventHeaderElement(this);
    }

    private boolean onViewedIsSet() {
      return (optBits & OPT_BIT_ON_VIEWED) != 0;
    }

    private boolean buttonsIsSet() {
      return (optBits & OPT_BIT_BUTTONS) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<>();
      if ((initBits & INIT_BIT_PRIMARY_TEXT) != 0) attributes.add("primaryText");
      return "Cannot build EventHeaderElement, some of required attributes are not set " + attributes;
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
    switch (list.size()) {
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

  private static <T> T requireNonNull(T obj, String name) {
    if (obj == null) throw new NullPointerException(name);
    return obj;
  }

  private static int hashCode(@Nullable Object o) {
    return o != null ? o.hashCode() : 0;
  }

  private static boolean equals(@Nullable Object a, @Nullable Object b) {
    return a == b || (a != null && a.equals(b));
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   */
  @Deprecated
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Generated(from = "EventHeaderElement", generator = "Immutables")
  static final class Json extends EventHeaderElement {
    @Nullable String widgetId;
    @Nullable List<Method> onViewed = Collections.emptyList();
    boolean onViewedIsSet;
    @Nullable String primaryText;
    @Nullable String secondaryText;
    @Nullable String tertiaryText;
    @Nullable String label;
    @Nullable String image;
    @Nullable ButtonElement callToActionButton;
    @Nullable List<ButtonElement> buttons = Collections.emptyList();
    boolean buttonsIsSet;
    @Nullable ButtonElement primaryButton;
    @Nullable ButtonElement secondaryButton;
    @Nullable String timerText;
    @Nullable String daysText;
    @Nullable String hoursText;
    @Nullable String minutesText;
    @Nullable String secondsText;
    @Nullable Date startTime;
    @Nullable Date endTime;
    @JsonProperty("widgetId")
    public void setWidgetId(String widgetId) {
      this.widgetId = widgetId;
    }
    @JsonProperty("onViewed")
    public void setOnViewed(List<Method> onViewed) {
      this.onViewed = onViewed;
      this.onViewedIsSet = true;
    }
    @JsonProperty("primaryText")
    public void setPrimaryText(String primaryText) {
      this.primaryText = primaryText;
    }
    @JsonProperty("secondaryText")
    public void setSecondaryText(@Nullable String secondaryText) {
      this.secondaryText = secondaryText;
    }
    @JsonProperty("tertiaryText")
    public void setTertiaryText(@Nullable String tertiaryText) {
      this.tertiaryText = tertiaryText;
    }
    @JsonProperty("label")
    public void setLabel(@Nullable String label) {
      this.label = label;
    }
    @JsonProperty("image")
    public void setImage(@Nullable String image) {
      this.image = image;
    }
    @JsonProperty("callToActionButton")
    public void setCallToActionButton(@Nullable ButtonElement callToActionButton) {
      this.callToActionButton = callToActionButton;
    }
    @JsonProperty("buttons")
    public void setButtons(List<ButtonElement> buttons) {
      this.buttons = buttons;
      this.buttonsIsSet = true;
    }
    @JsonProperty("primaryButton")
    public void setPrimaryButton(@Nullable ButtonElement primaryButton) {
      this.primaryButton = primaryButton;
    }
    @JsonProperty("secondaryButton")
    public void setSecondaryButton(@Nullable ButtonElement secondaryButton) {
      this.secondaryButton = secondaryButton;
    }
    @JsonProperty("timerText")
    public void setTimerText(@Nullable String timerText) {
      this.timerText = timerText;
    }
    @JsonProperty("daysText")
    public void setDaysText(@Nullable String daysText) {
      this.daysText = daysText;
    }
    @JsonProperty("hoursText")
    public void setHoursText(@Nullable String hoursText) {
      this.hoursText = hoursText;
    }
    @JsonProperty("minutesText")
    public void setMinutesText(@Nullable String minutesText) {
      this.minutesText = minutesText;
    }
    @JsonProperty("secondsText")
    public void setSecondsText(@Nullable String secondsText) {
      this.secondsText = secondsText;
    }
    @JsonProperty("startTime")
    public void setStartTime(@Nullable Date startTime) {
      this.startTime = startTime;
    }
    @JsonProperty("endTime")
    public void setEndTime(@Nullable Date endTime) {
      this.endTime = endTime;
    }
    @Override
    public String widgetId() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onViewed() { throw new UnsupportedOperationException(); }
    @Override
    public String primaryText() { throw new UnsupportedOperationException(); }
    @Override
    public String secondaryText() { throw new UnsupportedOperationException(); }
    @Override
    public String tertiaryText() { throw new UnsupportedOperationException(); }
    @Override
    public String label() { throw new UnsupportedOperationException(); }
    @Override
    public String image() { throw new UnsupportedOperationException(); }
    @Override
    public ButtonElement callToActionButton() { throw new UnsupportedOperationException(); }
    @Override
    public List<ButtonElement> buttons() { throw new UnsupportedOperationException(); }
    @Override
    public ButtonElement primaryButton() { throw new UnsupportedOperationException(); }
    @Override
    public ButtonElement secondaryButton() { throw new UnsupportedOperationException(); }
    @Override
    public String timerText() { throw new UnsupportedOperationException(); }
    @Override
    public String daysText() { throw new UnsupportedOperationException(); }
    @Override
    public String hoursText() { throw new UnsupportedOperationException(); }
    @Override
    public String minutesText() { throw new UnsupportedOperationException(); }
    @Override
    public String secondsText() { throw new UnsupportedOperationException(); }
    @Override
    public Date startTime() { throw new UnsupportedOperationException(); }
    @Override
    public Date endTime() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Use {@link #builder()} or {@link #copyOf(EventHeaderElement)}.
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableEventHeaderElement fromJson(Json json) {
    ImmutableEventHeaderElement.Builder builder = ImmutableEventHeaderElement.builder();
    if (json.widgetId != null) {
      builder.widgetId(json.widgetId);
    }
    if (json.onViewedIsSet) {
      builder.addAllOnViewed(json.onViewed);
    }
    if (json.primaryText != null) {
      builder.primaryText(json.primaryText);
    }
    if (json.secondaryText != null) {
      builder.secondaryText(json.secondaryText);
    }
    if (json.tertiaryText != null) {
      builder.tertiaryText(json.tertiaryText);
    }
    if (json.label != null) {
      builder.label(json.label);
    }
    if (json.image != null) {
      builder.image(json.image);
    }
    if (json.callToActionButton != null) {
      builder.callToActionButton(json.callToActionButton);
    }
    if (json.buttonsIsSet) {
      builder.addAllButtons(json.buttons);
    }
    if (json.primaryButton != null) {
      builder.primaryButton(json.primaryButton);
    }
    if (json.secondaryButton != null) {
      builder.secondaryButton(json.secondaryButton);
    }
    if (json.timerText != null) {
      builder.timerText(json.timerText);
    }
    if (json.daysText != null) {
      builder.daysText(json.daysText);
    }
    if (json.hoursText != null) {
      builder.hoursText(json.hoursText);
    }
    if (json.minutesText != null) {
      builder.minutesText(json.minutesText);
    }
    if (json.secondsText != null) {
      builder.secondsText(json.secondsText);
    }
    if (json.startTime != null) {
      builder.startTime(json.startTime);
    }
    if (json.endTime != null) {
      builder.endTime(json.endTime);
    }
    return builder.build();
  }
}
