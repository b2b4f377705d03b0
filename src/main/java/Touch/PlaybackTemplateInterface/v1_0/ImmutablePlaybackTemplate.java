package Touch.PlaybackTemplateInterface.v1_0;

import CoreInterface.v1_0.Element;
import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Template;
import CoreInterface.v1_0.TemplateLaunchMode;

import DrateNo.v1_0.PlayableContent;

import Touch.WidgetsInterface.v1_0.ButtonElement;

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

@Generated(from = "PlaybackTemplate", generator = "Immutables")
@Immutable
@ParametersAreNonnullByDefault
@SuppressFBWarnings
public final class ImmutablePlaybackTemplate extends PlaybackTemplate {
  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;
  @SuppressWarnings("Immutable")
  private transient volatile InitShim initShim = new InitShim();
  private final String primaryText;
  private final @Nullable String secondaryText;
  private final @Nullable String tertiaryText;
  private final PlayableContent playableContent;
  private final @Nullable String backgroundImage;
  private final List<Method> onCreated;
  private final List<Method> onBound;
  private final List<Method> onViewed;
  private final TemplateLaunchMode launchMode;
  private final Long cacheSeconds;
  private final List<ButtonElement> actionButtons;
  private final List<Element> secondaryButtons;
  private final List<Method> onAudioEnded;
  private final List<Method> onSwipedUp;

  private ImmutablePlaybackTemplate(ImmutablePlaybackTemplate.Builder builder) {
    this.primaryText = builder.primaryText;
    this.secondaryText = builder.secondaryText;
    this.tertiaryText = builder.tertiaryText;
    this.playableContent = builder.playableContent;
    this.backgroundImage = builder.backgroundImage;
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
    if (builder.actionButtonsIsSet()) {
      initShim.actionButtons(createUnmodifiableList(true, builder.actionButtons));
    }
    if (builder.secondaryButtonsIsSet()) {
      initShim.secondaryButtons(createUnmodifiableList(true, builder.secondaryButtons));
    }
    if (builder.onAudioEndedIsSet()) {
      initShim.onAudioEnded(createUnmodifiableList(true, builder.onAudioEnded));
    }
    if (builder.onSwipedUpIsSet()) {
      initShim.onSwipedUp(createUnmodifiableList(true, builder.onSwipedUp));
    }
    this.onCreated = initShim.onCreated();
    this.onBound = initShim.onBound();
    this.onViewed = initShim.onViewed();
    this.launchMode = initShim.launchMode();
    this.cacheSeconds = initShim.cacheSeconds();
    this.actionButtons = initShim.actionButtons();
    this.secondaryButtons = initShim.secondaryButtons();
    this.onAudioEnded = initShim.onAudioEnded();
    this.onSwipedUp = initShim.onSwipedUp();
    this.initShim = null;
  }

  private ImmutablePlaybackTemplate(
      List<Method> onCreated,
      List<Method> onBound,
      List<Method> onViewed,
      TemplateLaunchMode launchMode,
      Long cacheSeconds,
      String primaryText,
      @Nullable String secondaryText,
      @Nullable String tertiaryText,
      PlayableContent playableContent,
      @Nullable String backgroundImage,
      List<ButtonElement> actionButtons,
      List<Element> secondaryButtons,
      List<Method> onAudioEnded,
      List<Method> onSwipedUp) {
    this.onCreated = onCreated;
    this.onBound = onBound;
    this.onViewed = onViewed;
    this.launchMode = launchMode;
    this.cacheSeconds = cacheSeconds;
    this.primaryText = primaryText;
    this.secondaryText = secondaryText;
    this.tertiaryText = tertiaryText;
    this.playableContent = playableContent;
    this.backgroundImage = backgroundImage;
    this.actionButtons = actionButtons;
    this.secondaryButtons = secondaryButtons;
    this.onAudioEnded = onAudioEnded;
    this.onSwipedUp = onSwipedUp;
    this.initShim = null;
  }

  @SuppressWarnings("Immutable")
  @Generated(from = "PlaybackTemplate", generator = "Immutables")
  private final class InitShim {
    private byte onCreatedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onCreated;

    List<Method> onCreated() {
      if (onCreatedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onCreatedBuildStage == STAGE_UNINITIALIZED) {
        onCreatedBuildStage = STAGE_INITIALIZING;
        this.onCreated = createUnmodifiableList(false, createSafeList(ImmutablePlaybackTemplate.super.onCreated(), true, false));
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
        this.onBound = createUnmodifiableList(false, createSafeList(ImmutablePlaybackTemplate.super.onBound(), true, false));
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
        this.onViewed = createUnmodifiableList(false, createSafeList(ImmutablePlaybackTemplate.super.onViewed(), true, false));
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
        this.launchMode = requireNonNull(ImmutablePlaybackTemplate.super.launchMode(), "launchMode");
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
        this.cacheSeconds = requireNonNull(ImmutablePlaybackTemplate.super.cacheSeconds(), "cacheSeconds");
        cacheSecondsBuildStage = STAGE_INITIALIZED;
      }
      return this.cacheSeconds;
    }

    void cacheSeconds(Long cacheSeconds) {
      this.cacheSeconds = cacheSeconds;
      cacheSecondsBuildStage = STAGE_INITIALIZED;
    }

    private byte actionButtonsBuildStage = STAGE_UNINITIALIZED;
    private List<ButtonElement> actionButtons;

    List<ButtonElement> actionButtons() {
      if (actionButtonsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (actionButtonsBuildStage == STAGE_UNINITIALIZED) {
        actionButtonsBuildStage = STAGE_INITIALIZING;
        this.actionButtons = createUnmodifiableList(false, createSafeList(ImmutablePlaybackTemplate.super.actionButtons(), true, false));
        actionButtonsBuildStage = STAGE_INITIALIZED;
      }
      return this.actionButtons;
    }

    void actionButtons(List<ButtonElement> actionButtons) {
      this.actionButtons = actionButtons;
      actionButtonsBuildStage = STAGE_INITIALIZED;
    }

    private byte secondaryButtonsBuildStage = STAGE_UNINITIALIZED;
    private List<Element> secondaryButtons;

    List<Element> secondaryButtons() {
      if (secondaryButtonsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (secondaryButtonsBuildStage == STAGE_UNINITIALIZED) {
        secondaryButtonsBuildStage = STAGE_INITIALIZING;
        this.secondaryButtons = createUnmodifiableList(false, createSafeList(ImmutablePlaybackTemplate.super.secondaryButtons(), true, false));
        secondaryButtonsBuildStage = STAGE_INITIALIZED;
      }
      return this.secondaryButtons;
    }

    void secondaryButtons(List<Element> secondaryButtons) {
      this.secondaryButtons = secondaryButtons;
      secondaryButtonsBuildStage = STAGE_INITIALIZED;
    }

    private byte onAudioEndedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onAudioEnded;

    List<Method> onAudioEnded() {
      if (onAudioEndedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onAudioEndedBuildStage == STAGE_UNINITIALIZED) {
        onAudioEndedBuildStage = STAGE_INITIALIZING;
        this.onAudioEnded = createUnmodifiableList(false, createSafeList(ImmutablePlaybackTemplate.super.onAudioEnded(), true, false));
        onAudioEndedBuildStage = STAGE_INITIALIZED;
      }
      return this.onAudioEnded;
    }

    void onAudioEnded(List<Method> onAudioEnded) {
      this.onAudioEnded = onAudioEnded;
      onAudioEndedBuildStage = STAGE_INITIALIZED;
    }

    private byte onSwipedUpBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onSwipedUp;

    List<Method> onSwipedUp() {
      if (onSwipedUpBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onSwipedUpBuildStage == STAGE_UNINITIALIZED) {
        onSwipedUpBuildStage = STAGE_INITIALIZING;
        this.onSwipedUp = createUnmodifiableList(false, createSafeList(ImmutablePlaybackTemplate.super.onSwipedUp(), true, false));
        onSwipedUpBuildStage = STAGE_INITIALIZED;
      }
      return this.onSwipedUp;
    }

    void onSwipedUp(List<Method> onSwipedUp) {
      this.onSwipedUp = onSwipedUp;
      onSwipedUpBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<String>();
      if (onCreatedBuildStage == STAGE_INITIALIZING) attributes.add("onCreated");
      if (onBoundBuildStage == STAGE_INITIALIZING) attributes.add("onBound");
      if (onViewedBuildStage == STAGE_INITIALIZING) attributes.add("onViewed");
      if (launchModeBuildStage == STAGE_INITIALIZING) attributes.add("launchMode");
      if (cacheSecondsBuildStage == STAGE_INITIALIZING) attributes.add("cacheSeconds");
      if (actionButtonsBuildStage == STAGE_INITIALIZING) attributes.add("actionButtons");
      if (secondaryButtonsBuildStage == STAGE_INITIALIZING) attributes.add("secondaryButtons");
      if (onAudioEndedBuildStage == STAGE_INITIALIZING) attributes.add("onAudioEnded");
      if (onSwipedUpBuildStage == STAGE_INITIALIZING) attributes.add("onSwipedUp");
      return "Cannot build PlaybackTemplate, attribute initializers form cycle " + attributes;
    }
  }

  /**
   * @return The list of "onCreated" methods associated with this template.
   */
  @JsonProperty("onCreated")
  @Override
  public List<Method> onCreated() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.onCreated()
        : this.onCreated;
  }

  /**
   * @return The list of "onBound" methods associated with this template.
   */
  @JsonProperty("onBound")
  @Override
  public List<Method> onBound() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.onBound()
        : this.onBound;
  }

  /**
   * @return The list of "onViewed" methods associated with this template.
   */
  @JsonProperty("onViewed")
  @Override
  public List<Method> onViewed() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.onViewed()
        : this.onViewed;
  }

  /**
   * @return The {@link TemplateLaunchMode} of this template.
   */
  @JsonProperty("launchMode")
  @Override
  public TemplateLaunchMode launchMode() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.launchMode()
        : this.launchMode;
  }

  /**
   * @return The number of seconds to cache the template
   */
  @JsonProperty("cacheSeconds")
  @Override
  public Long cacheSeconds() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.cacheSeconds()
        : this.cacheSeconds;
  }

  /**
   * Primary text field of the {@code Template}.
   * @return The primary text
   */
  @JsonProperty("primaryText")
  @Override
  public String primaryText() {
    return primaryText;
  }

  /**
   * Secondary text field of the {@code Template}.
   * @return The secondary text.
   */
  @JsonProperty("secondaryText")
  @Override
  public @Nullable String secondaryText() {
    return secondaryText;
  }

  /**
   * Tertiary text field of the {@code Template}.
   * @return The tertiary text.
   */
  @JsonProperty("tertiaryText")
  @Override
  public @Nullable String tertiaryText() {
    return tertiaryText;
  }

  /**
   * @return The playable content.
   */
  @JsonProperty("playableContent")
  @Override
  public PlayableContent playableContent() {
    return playableContent;
  }

  /**
   * Optional background image.
   * @return The background image or {@code null} if no background image was provided.
   */
  @JsonProperty("backgroundImage")
  @Override
  public @Nullable String backgroundImage() {
    return backgroundImage;
  }

  /**
   * @return The list of action buttons, may be empty.
   */
  @JsonProperty("actionButtons")
  @Override
  public List<ButtonElement> actionButtons() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.actionButtons()
        : this.actionButtons;
  }

  /**
   * @return The list of secondary buttons, may be empty.
   */
  @JsonProperty("secondaryButtons")
  @Override
  public List<Element> secondaryButtons() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.secondaryButtons()
        : this.secondaryButtons;
  }

  /**
   * @return the onAudioEnded methods
   */
  @JsonProperty("onAudioEnded")
  @Override
  public List<Method> onAudioEnded() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.onAudioEnded()
        : this.onAudioEnded;
  }

  /**
   * @return the onSwipedUp methods
   */
  @JsonProperty("onSwipedUp")
  @Override
  public List<Method> onSwipedUp() {
    InitShim initShim = this.initShim;
    return initShim != null
        ? initShim.onSwipedUp()
        : this.onSwipedUp;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PlaybackTemplate#onCreated() onCreated} attribute.
   * @param methods The elements to set.
   * @return A new ImmutablePlaybackTemplate instance with the assigned value.
   */
  public final ImmutablePlaybackTemplate withOnCreated(Method... methods) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(methods), true, false));
    return new ImmutablePlaybackTemplate(
        newValue,
        this.onBound,
        this.onViewed,
        this.launchMode,
        this.cacheSeconds,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.playableContent,
        this.backgroundImage,
        this.actionButtons,
        this.secondaryButtons,
        this.onAudioEnded,
        this.onSwipedUp);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PlaybackTemplate#onCreated() onCreated} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements A {@link Iterable} of onCreated elements.
   * @return A new ImmutablePlaybackTemplate instance with the assigned value.
   */
  public final ImmutablePlaybackTemplate withOnCreated(Iterable<? extends Method> elements) {
    if (this.onCreated == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutablePlaybackTemplate(
        newValue,
        this.onBound,
        this.onViewed,
        this.launchMode,
        this.cacheSeconds,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.playableContent,
        this.backgroundImage,
        this.actionButtons,
        this.secondaryButtons,
        this.onAudioEnded,
        this.onSwipedUp);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PlaybackTemplate#onBound() onBound} attribute.
   * @param methods The elements to set.
   * @return A new ImmutablePlaybackTemplate instance with the assigned value.
   */
  public final ImmutablePlaybackTemplate withOnBound(Method... methods) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(methods), true, false));
    return new ImmutablePlaybackTemplate(
        this.onCreated,
        newValue,
        this.onViewed,
        this.launchMode,
        this.cacheSeconds,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.playableContent,
        this.backgroundImage,
        this.actionButtons,
        this.secondaryButtons,
        this.onAudioEnded,
        this.onSwipedUp);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PlaybackTemplate#onBound() onBound} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements A {@link Iterable} of onBound elements.
   * @return A new ImmutablePlaybackTemplate instance with the assigned value.
   */
  public final ImmutablePlaybackTemplate withOnBound(Iterable<? extends Method> elements) {
    if (this.onBound == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutablePlaybackTemplate(
        this.onCreated,
        newValue,
        this.onViewed,
        this.launchMode,
        this.cacheSeconds,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.playableContent,
        this.backgroundImage,
        this.actionButtons,
        this.secondaryButtons,
        this.onAudioEnded,
        this.onSwipedUp);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PlaybackTemplate#onViewed() onViewed} attribute.
   * @param methods The elements to set.
   * @return A new ImmutablePlaybackTemplate instance with the assigned value.
   */
  public final ImmutablePlaybackTemplate withOnViewed(Method... methods) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(methods), true, false));
    return new ImmutablePlaybackTemplate(
        this.onCreated,
        this.onBound,
        newValue,
        this.launchMode,
        this.cacheSeconds,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.playableContent,
        this.backgroundImage,
        this.actionButtons,
        this.secondaryButtons,
        this.onAudioEnded,
        this.onSwipedUp);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PlaybackTemplate#onViewed() onViewed} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements A {@link Iterable} of onViewed elements.
   * @return A new ImmutablePlaybackTemplate instance with the assigned value.
   */
  public final ImmutablePlaybackTemplate withOnViewed(Iterable<? extends Method> elements) {
    if (this.onViewed == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutablePlaybackTemplate(
        this.onCreated,
        this.onBound,
        newValue,
        this.launchMode,
        this.cacheSeconds,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.playableContent,
        this.backgroundImage,
        this.actionButtons,
        this.secondaryButtons,
        this.onAudioEnded,
        this.onSwipedUp);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PlaybackTemplate#launchMode() launchMode} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for launchMode
   * @return A new ImmutablePlaybackTemplate instance with the assigned value.
   */
  public final ImmutablePlaybackTemplate withLaunchMode(TemplateLaunchMode value) {
    TemplateLaunchMode newValue = requireNonNull(value, "launchMode");
    if (this.launchMode == newValue) return this;
    return new ImmutablePlaybackTemplate(
        this.onCreated,
        this.onBound,
        this.onViewed,
        newValue,
        this.cacheSeconds,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.playableContent,
        this.backgroundImage,
        this.actionButtons,
        this.secondaryButtons,
        this.onAudioEnded,
        this.onSwipedUp);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PlaybackTemplate#cacheSeconds() cacheSeconds} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for cacheSeconds
   * @return A new ImmutablePlaybackTemplate instance with the assigned value.
   */
  public final ImmutablePlaybackTemplate withCacheSeconds(Long value) {
    Long newValue = requireNonNull(value, "cacheSeconds");
    if (this.cacheSeconds.equals(newValue)) return this;
    return new ImmutablePlaybackTemplate(
        this.onCreated,
        this.onBound,
        this.onViewed,
        this.launchMode,
        newValue,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.playableContent,
        this.backgroundImage,
        this.actionButtons,
        this.secondaryButtons,
        this.onAudioEnded,
        this.onSwipedUp);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PlaybackTemplate#primaryText() primaryText} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for primaryText
   * @return A new ImmutablePlaybackTemplate instance with the assigned value.
   */
  public final ImmutablePlaybackTemplate withPrimaryText(String value) {
    String newValue = requireNonNull(value, "primaryText");
    if (this.primaryText.equals(newValue)) return this;
    return new ImmutablePlaybackTemplate(
        this.onCreated,
        this.onBound,
        this.onViewed,
        this.launchMode,
        this.cacheSeconds,
        newValue,
        this.secondaryText,
        this.tertiaryText,
        this.playableContent,
        this.backgroundImage,
        this.actionButtons,
        this.secondaryButtons,
        this.onAudioEnded,
        this.onSwipedUp);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PlaybackTemplate#secondaryText() secondaryText} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for secondaryText (can be {@code null})
   * @return A new ImmutablePlaybackTemplate instance with the assigned value.
   */
  public final ImmutablePlaybackTemplate withSecondaryText(@Nullable String value) {
    if (equals(this.secondaryText, value)) return this;
    return new ImmutablePlaybackTemplate(
        this.onCreated,
        this.onBound,
        this.onViewed,
        this.launchMode,
        this.cacheSeconds,
        this.primaryText,
        value,
        this.tertiaryText,
        this.playableContent,
        this.backgroundImage,
        this.actionButtons,
        this.secondaryButtons,
        this.onAudioEnded,
        this.onSwipedUp);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PlaybackTemplate#tertiaryText() tertiaryText} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for tertiaryText (can be {@code null})
   * @return A new ImmutablePlaybackTemplate instance with the assigned value.
   */
  public final ImmutablePlaybackTemplate withTertiaryText(@Nullable String value) {
    if (equals(this.tertiaryText, value)) return this;
    return new ImmutablePlaybackTemplate(
        this.onCreated,
        this.onBound,
        this.onViewed,
        this.launchMode,
        this.cacheSeconds,
        this.primaryText,
        this.secondaryText,
        value,
        this.playableContent,
        this.backgroundImage,
        this.actionButtons,
        this.secondaryButtons,
        this.onAudioEnded,
        this.onSwipedUp);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PlaybackTemplate#playableContent() playableContent} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for playableContent
   * @return A new ImmutablePlaybackTemplate instance with the assigned value.
   */
  public final ImmutablePlaybackTemplate withPlayableContent(PlayableContent value) {
    if (this.playableContent == value) return this;
    PlayableContent newValue = requireNonNull(value, "playableContent");
    return new ImmutablePlaybackTemplate(
        this.onCreated,
        this.onBound,
        this.onViewed,
        this.launchMode,
        this.cacheSeconds,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        newValue,
        this.backgroundImage,
        this.actionButtons,
        this.secondaryButtons,
        this.onAudioEnded,
        this.onSwipedUp);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PlaybackTemplate#backgroundImage() backgroundImage} attribute.
   * An equals check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for backgroundImage (can be {@code null})
   * @return A new ImmutablePlaybackTemplate instance with the assigned value.
   */
  public final ImmutablePlaybackTemplate withBackgroundImage(@Nullable String value) {
    if (equals(this.backgroundImage, value)) return this;
    return new ImmutablePlaybackTemplate(
        this.onCreated,
        this.onBound,
        this.onViewed,
        this.launchMode,
        this.cacheSeconds,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.playableContent,
        value,
        this.actionButtons,
        this.secondaryButtons,
        this.onAudioEnded,
        this.onSwipedUp);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PlaybackTemplate#actionButtons() actionButtons} attribute.
   * @param elements The elements to set.
   * @return A new ImmutablePlaybackTemplate instance with the assigned value.
   */
  public final ImmutablePlaybackTemplate withActionButtons(ButtonElement... elements) {
    List<ButtonElement> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutablePlaybackTemplate(
        this.onCreated,
        this.onBound,
        this.onViewed,
        this.launchMode,
        this.cacheSeconds,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.playableContent,
        this.backgroundImage,
        newValue,
        this.secondaryButtons,
        this.onAudioEnded,
        this.onSwipedUp);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PlaybackTemplate#actionButtons() actionButtons} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of actionButtons elements to set
   * @return A new ImmutablePlaybackTemplate instance with the assigned value.
   */
  public final ImmutablePlaybackTemplate withActionButtons(Iterable<? extends ButtonElement> elements) {
    if (this.actionButtons == elements) return this;
    List<ButtonElement> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutablePlaybackTemplate(
        this.onCreated,
        this.onBound,
        this.onViewed,
        this.launchMode,
        this.cacheSeconds,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.playableContent,
        this.backgroundImage,
        newValue,
        this.secondaryButtons,
        this.onAudioEnded,
        this.onSwipedUp);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PlaybackTemplate#secondaryButtons() secondaryButtons} attribute.
   * @param elements The elements to set.
   * @return A new ImmutablePlaybackTemplate instance with the assigned value.
   */
  public final ImmutablePlaybackTemplate withSecondaryButtons(Element... elements) {
    List<Element> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutablePlaybackTemplate(
        this.onCreated,
        this.onBound,
        this.onViewed,
        this.launchMode,
        this.cacheSeconds,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.playableContent,
        this.backgroundImage,
        this.actionButtons,
        newValue,
        this.onAudioEnded,
        this.onSwipedUp);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PlaybackTemplate#secondaryButtons() secondaryButtons} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of secondaryButtons elements to set
   * @return A new ImmutablePlaybackTemplate instance with the assigned value.
   */
  public final ImmutablePlaybackTemplate withSecondaryButtons(Iterable<? extends Element> elements) {
    if (this.secondaryButtons == elements) return this;
    List<Element> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutablePlaybackTemplate(
        this.onCreated,
        this.onBound,
        this.onViewed,
        this.launchMode,
        this.cacheSeconds,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.playableContent,
        this.backgroundImage,
        this.actionButtons,
        newValue,
        this.onAudioEnded,
        this.onSwipedUp);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PlaybackTemplate#onAudioEnded() onAudioEnded} attribute.
   * @param methods The elements to set.
   * @return A new ImmutablePlaybackTemplate instance with the assigned value.
   */
  public final ImmutablePlaybackTemplate withOnAudioEnded(Method... methods) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(methods), true, false));
    return new ImmutablePlaybackTemplate(
        this.onCreated,
        this.onBound,
        this.onViewed,
        this.launchMode,
        this.cacheSeconds,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.playableContent,
        this.backgroundImage,
        this.actionButtons,
        this.secondaryButtons,
        newValue,
        this.onSwipedUp);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PlaybackTemplate#onAudioEnded() onAudioEnded} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements A {@link Iterable} of onAudioEnded elements.
   * @return A new ImmutablePlaybackTemplate instance with the assigned value.
   */
  public final ImmutablePlaybackTemplate withOnAudioEnded(Iterable<? extends Method> elements) {
    if (this.onAudioEnded == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutablePlaybackTemplate(
        this.onCreated,
        this.onBound,
        this.onViewed,
        this.launchMode,
        this.cacheSeconds,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.playableContent,
        this.backgroundImage,
        this.actionButtons,
        this.secondaryButtons,
        newValue,
        this.onSwipedUp);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PlaybackTemplate#onSwipedUp() onSwipedUp} attribute.
   * @param methods The elements to set.
   * @return A new ImmutablePlaybackTemplate instance with the assigned value.
   */
  public final ImmutablePlaybackTemplate withOnSwipedUp(Method... methods) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(methods), true, false));
    return new ImmutablePlaybackTemplate(
        this.onCreated,
        this.onBound,
        this.onViewed,
        this.launchMode,
        this.cacheSeconds,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.playableContent,
        this.backgroundImage,
        this.actionButtons,
        this.secondaryButtons,
        this.onAudioEnded,
        newValue);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link PlaybackTemplate#onSwipedUp() onSwipedUp} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements A {@link Iterable} of onSwipedUp elements.
   * @return A new ImmutablePlaybackTemplate instance with the assigned value.
   */
  public final ImmutablePlaybackTemplate withOnSwipedUp(Iterable<? extends Method> elements) {
    if (this.onSwipedUp == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutablePlaybackTemplate(
        this.onCreated,
        this.onBound,
        this.onViewed,
        this.launchMode,
        this.cacheSeconds,
        this.primaryText,
        this.secondaryText,
        this.tertiaryText,
        this.playableContent,
        this.backgroundImage,
        this.actionButtons,
        this.secondaryButtons,
        this.onAudioEnded,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutablePlaybackTemplate} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutablePlaybackTemplate
        && equalTo(0, (ImmutablePlaybackTemplate) another);
  }

  private boolean equalTo(int synthetic, ImmutablePlaybackTemplate another) {
    return onCreated.equals(another.onCreated)
        && onBound.equals(another.onBound)
        && onViewed.equals(another.onViewed)
        && launchMode.equals(another.launchMode)
        && cacheSeconds.equals(another.cacheSeconds)
        && primaryText.equals(another.primaryText)
        && equals(secondaryText, another.secondaryText)
        && equals(tertiaryText, another.tertiaryText)
        && playableContent.equals(another.playableContent)
        && equals(backgroundImage, another.backgroundImage)
        && actionButtons.equals(another.actionButtons)
        && secondaryButtons.equals(another.secondaryButtons)
        && onAudioEnded.equals(another.onAudioEnded)
        && onSwipedUp.equals(another.onSwipedUp);
  }

  /**
   * Computes a hash code from attributes: {@code onCreated}, {@code onBound}, {@code onViewed}, {@code launchMode}, {@code cacheSeconds}, {@code primaryText}, {@code secondaryText}, {@code tertiaryText}, {@code playableContent}, {@code backgroundImage}, {@code actionButtons}, {@code secondaryButtons}, {@code onAudioEnded}, {@code onSwipedUp}.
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
    h += (h << 5) + primaryText.hashCode();
    h += (h << 5) + hashCode(secondaryText);
    h += (h << 5) + hashCode(tertiaryText);
    h += (h << 5) + playableContent.hashCode();
    h += (h << 5) + hashCode(backgroundImage);
    h += (h << 5) + actionButtons.hashCode();
    h += (h << 5) + secondaryButtons.hashCode();
    h += (h << 5) + onAudioEnded.hashCode();
    h += (h << 5) + onSwipedUp.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code PlaybackTemplate} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "PlaybackTemplate{"
        + "onCreated=" + onCreated
        + ", onBound=" + onBound
        + ", onViewed=" + onViewed
        + ", launchMode=" + launchMode
        + ", cacheSeconds=" + cacheSeconds
        + ", primaryText=" + primaryText
        + ", secondaryText=" + secondaryText
        + ", tertiaryText=" + tertiaryText
        + ", playableContent=" + playableContent
        + ", backgroundImage=" + backgroundImage
        + ", actionButtons=" + actionButtons
        + ", secondaryButtons=" + secondaryButtons
        + ", onAudioEnded=" + onAudioEnded
        + ", onSwipedUp=" + onSwipedUp
        + "}";
  }

  /**
   * Construct a new immutable {@code ImmutablePlaybackTemplate} instance.
   * @param json JSON-bindable data transfer object of PlaybackTemplate
   * @return An immutable instance of PlaybackTemplate
   * @deprecated This creator is only for the Jackson serialization framework.
   */
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutablePlaybackTemplate fromJson(Json json) {
    Builder builder = ImmutablePlaybackTemplate.builder();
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
    if (json.primaryText != null) {
      builder.primaryText(json.primaryText);
    }
    if (json.secondaryText != null) {
      builder.secondaryText(json.secondaryText);
    }
    if (json.tertiaryText != null) {
      builder.tertiaryText(json.tertiaryText);
    }
    if (json.playableContent != null) {
      builder.playableContent(json.playableContent);
    }
    if (json.backgroundImage != null) {
      builder.backgroundImage(json.backgroundImage);
    }
    if (json.actionButtonsIsSet) {
      builder.addAllActionButtons(json.actionButtons);
    }
    if (json.secondaryButtonsIsSet) {
      builder.addAllSecondaryButtons(json.secondaryButtons);
    }
    if (json.onAudioEndedIsSet) {
      builder.addAllOnAudioEnded(json.onAudioEnded);
    }
    if (json.onSwipedUpIsSet) {
      builder.addAllOnSwipedUp(json.onSwipedUp);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link PlaybackTemplate} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable PlaybackTemplate instance
   */
  public static ImmutablePlaybackTemplate copyOf(PlaybackTemplate instance) {
    if (instance instanceof ImmutablePlaybackTemplate) {
      return (ImmutablePlaybackTemplate) instance;
    }
    return ImmutablePlaybackTemplate.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutablePlaybackTemplate ImmutablePlaybackTemplate}.
   * @return A new ImmutablePlaybackTemplate builder
   */
  public static ImmutablePlaybackTemplate.Builder builder() {
    return new ImmutablePlaybackTemplate.Builder();
  }

  /**
   * Builds instances of type {@link ImmutablePlaybackTemplate ImmutablePlaybackTemplate}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used soon to create instances.</em>
   */
  @NotThreadSafe
  @Generated(from = "PlaybackTemplate", generator = "Immutables")
  public static final class Builder {
    private static final long INIT_BIT_PRIMARY_TEXT = 0x1L;
    private static final long INIT_BIT_PLAYABLE_CONTENT = 0x2L;
    private static final long OPT_BIT_ON_CREATED = 0x1L;
    private static final long OPT_BIT_ON_BOUND = 0x2L;
    private static final long OPT_BIT_ON_VIEWED = 0x4L;
    private static final long OPT_BIT_ACTION_BUTTONS = 0x8L;
    private static final long OPT_BIT_SECONDARY_BUTTONS = 0x10L;
    private static final long OPT_BIT_ON_AUDIO_ENDED = 0x20L;
    private static final long OPT_BIT_ON_SWIPED_UP = 0x40L;
    private long initBits = 0x3L;
    private long optBits;

    private List<Method> onCreated = new ArrayList<Method>();
    private List<Method> onBound = new ArrayList<Method>();
    private List<Method> onViewed = new ArrayList<Method>();
    private @Nullable TemplateLaunchMode launchMode;
    private @Nullable Long cacheSeconds;
    private @Nullable String primaryText;
    private @Nullable String secondaryText;
    private @Nullable String tertiaryText;
    private @Nullable PlayableContent playableContent;
    private @Nullable String backgroundImage;
    private List<ButtonElement> actionButtons = new ArrayList<ButtonElement>();
    private List<Element> secondaryButtons = new ArrayList<Element>();
    private List<Method> onAudioEnded = new ArrayList<Method>();
    private List<Method> onSwipedUp = new ArrayList<Method>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code Template} instance.
     * @param instance The instance from which to copy values
     * @return A reference to this Builder
     */
  public final ImmutablePlaybackTemplate.Builder from(Template instance) {
    requireNonNull(instance, "instance");
    from((Object) instance);
    return this;
  }

    /**
     * Fill a builder with attribute values from the provided {@code PlaybackTemplate} instance.
     * @param instance The instance from which to copy values
     * @return A reference to this Builder
     */
  public final ImmutablePlaybackTemplate.Builder from(PlaybackTemplate instance) {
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
      bits |= 0x1FL;
    }
    if (object instanceof PlaybackTemplate) {
      PlaybackTemplate instance = (PlaybackTemplate) object;
      if ((bits & 0x1L) == 0) {
        addAllOnBound(instance.onBound());
        bits |= 0x1L;
      }
      addAllSecondaryButtons(instance.secondaryButtons());
      primaryText(instance.primaryText());
      @Nullable String backgroundImageValue = instance.backgroundImage();
      if (backgroundImageValue != null) {
        backgroundImage(backgroundImageValue);
      }
      addAllOnAudioEnded(instance.onAudioEnded());
      addAllOnSwipedUp(instance.onSwipedUp());
      addAllActionButtons(instance.actionButtons());
      if ((bits & 0x2L) == 0) {
        addAllOnViewed(instance.onViewed());
        bits |= 0x2L;
      }
      @Nullable String secondaryTextValue = instance.secondaryText();
      if (secondaryTextValue != null) {
        secondaryText(secondaryTextValue);
      }
      if ((bits & 0x4L) == 0) {
        cacheSeconds(instance.cacheSeconds());
        bits |= 0x4L;
      }
      if ((bits & 0x8L) == 0) {
        launchMode(instance.launchMode());
        bits |= 0x8L;
      }
      if ((bits & 0x10L) == 0) {
        addAllOnCreated(instance.onCreated());
      }
      playableContent(instance.playableContent());
      @Nullable String tertiaryTextValue = instance.tertiaryText();
      if (tertiaryTextValue != null) {
        tertiaryText(tertiaryTextValue);
      }
    }
  }

    /**
     * Adds a value to onCreated list.
     * @param element A onCreated element
     * @return {@code this} builder for use in a chained invocation
     */
  public final ImmutablePlaybackTemplate.Builder addOnCreated(Method element) {
    this.onCreated.add(requireNonNull(element, "onCreated element"));
    optBits |= OPT_BIT_ON_CREATED;
    return this;
  }

    /**
     * Adds elements to onCreated list.
     * @param elements An array of onCreated elements
     * @return {@code this} builder for use in a chained invocation
     */
  public final ImmutablePlaybackTemplate.Builder addOnCreated(Method... elements) {
    for (Method element : elements) {
      this.onCreated.add(requireNonNull(element, "onCreated element"));
    }
    optBits |= OPT_BIT_ON_CREATED;
    return this;
  }


    /**
     * Sets or replaces all elements for onCreated list.
     * @param elements An iterable of onCreated elements
     * @return {@code this} builder for use in a chained invocation
     */
  @JsonProperty("onCreated")
  public final ImmutablePlaybackTemplate.Builder onCreated(Iterable<? extends Method> elements) {
    this.onCreated.clear();
    return addAllOnCreated(elements);
  }

    /**
     * Adds elements to onCreated list.
     * @param elements An iterable of onCreated elements
     * @return {@code this} builder for use in a chained invocation
     */
  public final ImmutablePlaybackTemplate.Builder addAllOnCreated(Iterable<? extends Method> elements) {
    for (Method element : elements) {
      this.onCreated.add(requireNonNull(element, "onCreated element"));
    }
    optBits |= OPT_BIT_ON_CREATED;
    return this;
  }

  /**
   * @return {@code true} if onCreated is set
   */
  private boolean onCreatedIsSet() {
    return (optBits & OPT_BIT_ON_CREATED) != 0;
  }

    /**
     * Adds a value to onBound list.
     * @param element A onBound element
     * @return {@code this} builder for use in a chained invocation
     */
  public final ImmutablePlaybackTemplate.Builder addOnBound(Method element) {
    this.onBound.add(requireNonNull(element, "onBound element"));
    optBits |= OPT_BIT_ON_BOUND;
    return this;
  }

    /**
     * Adds elements to onBound list.
     * @param elements An array of onBound elements
     * @return {@code this} builder for use in a chained invocation
     */
  public final ImmutablePlaybackTemplate.Builder addOnBound(Method... elements) {
    for (Method element : elements) {
      this.onBound.add(requireNonNull(element, "onBound element"));
    }
    optBits |= OPT_BIT_ON_BOUND;
    return this;
  }


    /**
     * Sets or replaces all elements for onBound list.
     * @param elements An iterable of onBound elements
     * @return {@code this} builder for use in a chained invocation
     */
  @JsonProperty("onBound")
  public final ImmutablePlaybackTemplate.Builder onBound(Iterable<? extends Method> elements) {
    this.onBound.clear();
    return addAllOnBound(elements);
  }

    /**
     * Adds elements to onBound list.
     * @param elements An iterable of onBound elements
     * @return {@code this} builder for use in a chained invocation
     */
  public final ImmutablePlaybackTemplate.Builder addAllOnBound(Iterable<? extends Method> elements) {
    for (Method element : elements) {
      this.onBound.add(requireNonNull(element, "onBound element"));
    }
    optBits |= OPT_BIT_ON_BOUND;
    return this;
  }

  /**
   * @return {@code true} if onBound is set
   */
  private boolean onBoundIsSet() {
    return (optBits & OPT_BIT_ON_BOUND) != 0;
  }

    /**
     * Adds a value to onViewed list.
     * @param element A onViewed element
     * @return {@code this} builder for use in a chained invocation
     */
  public final ImmutablePlaybackTemplate.Builder addOnViewed(Method element) {
    this.onViewed.add(requireNonNull(element, "onViewed element"));
    optBits |= OPT_BIT_ON_VIEWED;
    return this;
  }

    /**
     * Adds elements to onViewed list.
     * @param elements An array of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
  public final ImmutablePlaybackTemplate.Builder addOnViewed(Method... elements) {
    for (Method element : elements) {
      this.onViewed.add(requireNonNull(element, "onViewed element"));
    }
    optBits |= OPT_BIT_ON_VIEWED;
    return this;
  }


    /**
     * Sets or replaces all elements for onViewed list.
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
  @JsonProperty("onViewed")
  public final ImmutablePlaybackTemplate.Builder onViewed(Iterable<? extends Method> elements) {
    this.onViewed.clear();
    return addAllOnViewed(elements);
  }

    /**
     * Adds elements to onViewed list.
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
  public final ImmutablePlaybackTemplate.Builder addAllOnViewed(Iterable<? extends Method> elements) {
    for (Method element : elements) {
      this.onViewed.add(requireNonNull(element, "onViewed element"));
    }
    optBits |= OPT_BIT_ON_VIEWED;
    return this;
  }

  /**
   * @return {@code true} if onViewed is set
   */
  private boolean onViewedIsSet() {
    return (optBits & OPT_BIT_ON_VIEWED) != 0;
  }

    /**
     * Initializes the value for the {@link PlaybackTemplate#launchMode() launchMode} attribute.
     * @param launchMode The value for launchMode 
     * @return {@code this} builder for use in a chained invocation
     */
  @JsonProperty("launchMode")
  public final ImmutablePlaybackTemplate.Builder launchMode(TemplateLaunchMode launchMode) {
    this.launchMode = requireNonNull(launchMode, "launchMode");
    return this;
  }

    /**
     * Initializes the value for the {@link PlaybackTemplate#cacheSeconds() cacheSeconds} attribute.
     * @param cacheSeconds The value for cacheSeconds 
     * @return {@code this} builder for use in a chained invocation
     */
  @JsonProperty("cacheSeconds")
  public final ImmutablePlaybackTemplate.Builder cacheSeconds(Long cacheSeconds) {
    this.cacheSeconds = requireNonNull(cacheSeconds, "cacheSeconds");
    return this;
  }

    /**
     * Initializes the value for the {@link PlaybackTemplate#primaryText() primaryText} attribute.
     * @param primaryText The value for primaryText 
     * @return {@code this} builder for use in a chained invocation
     */
  @JsonProperty("primaryText")
  public final ImmutablePlaybackTemplate.Builder primaryText(String primaryText) {
    this.primaryText = requireNonNull(primaryText, "primaryText");
    initBits &= ~INIT_BIT_PRIMARY_TEXT;
    return this;
  }

    /**
     * Initializes the value for the {@link PlaybackTemplate#secondaryText() secondaryText} attribute.
     * @param secondaryText The value for secondaryText (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
  @JsonProperty("secondaryText")
  public final ImmutablePlaybackTemplate.Builder secondaryText(@Nullable String secondaryText) {
    this.secondaryText = secondaryText;
    return this;
  }

    /**
     * Initializes the value for the {@link PlaybackTemplate#tertiaryText() tertiaryText} attribute.
     * @param tertiaryText The value for tertiaryText (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
  @JsonProperty("tertiaryText")
  public final ImmutablePlaybackTemplate.Builder tertiaryText(@Nullable String tertiaryText) {
    this.tertiaryText = tertiaryText;
    return this;
  }

    /**
     * Initializes the value for the {@link PlaybackTemplate#playableContent() playableContent} attribute.
     * @param playableContent The value for playableContent 
     * @return {@code this} builder for use in a chained invocation
     */
  @JsonProperty("playableContent")
  public final ImmutablePlaybackTemplate.Builder playableContent(PlayableContent playableContent) {
    this.playableContent = requireNonNull(playableContent, "playableContent");
    initBits &= ~INIT_BIT_PLAYABLE_CONTENT;
    return this;
  }

    /**
     * Initializes the value for the {@link PlaybackTemplate#backgroundImage() backgroundImage} attribute.
     * @param backgroundImage The value for backgroundImage (can be {@code null})
     * @return {@code this} builder for use in a chained invocation
     */
  @JsonProperty("backgroundImage")
  public final ImmutablePlaybackTemplate.Builder backgroundImage(@Nullable String backgroundImage) {
    this.backgroundImage = backgroundImage;
    return this;
  }

    /**
     * Adds a value to actionButtons list.
     * @param element A actionButtons element
     * @return {@code this} builder for use in a chained invocation
     */
  public final ImmutablePlaybackTemplate.Builder addActionButtons(ButtonElement element) {
    this.actionButtons.add(requireNonNull(element, "actionButtons element"));
    optBits |= OPT_BIT_ACTION_BUTTONS;
    return this;
  }

    /**
     * Adds elements to actionButtons list.
     * @param elements An array of actionButtons elements
     * @return {@code this} builder for use in a chained invocation
     */
  public final ImmutablePlaybackTemplate.Builder addActionButtons(ButtonElement... elements) {
    for (ButtonElement element : elements) {
      this.actionButtons.add(requireNonNull(element, "actionButtons element"));
    }
    optBits |= OPT_BIT_ACTION_BUTTONS;
    return this;
  }


    /**
     * Sets or replaces all elements for actionButtons list.
     * @param elements An iterable of actionButtons elements
     * @return {@code this} builder for use in a chained invocation
     */
  @JsonProperty("actionButtons")
  public final ImmutablePlaybackTemplate.Builder actionButtons(Iterable<? extends ButtonElement> elements) {
    this.actionButtons.clear();
    return addAllActionButtons(elements);
  }

    /**
     * Adds elements to actionButtons list.
     * @param elements An iterable of actionButtons elements
     * @return {@code this} builder for use in a chained invocation
     */
  public final ImmutablePlaybackTemplate.Builder addAllActionButtons(Iterable<? extends ButtonElement> elements) {
    for (ButtonElement element : elements) {
      this.actionButtons.add(requireNonNull(element, "actionButtons element"));
    }
    optBits |= OPT_BIT_ACTION_BUTTONS;
    return this;
  }

  /**
   * @return {@code true} if actionButtons is set
   */
  private boolean actionButtonsIsSet() {
    return (optBits & OPT_BIT_ACTION_BUTTONS) != 0;
  }

    /**
     * Adds a value to secondaryButtons list.
     * @param element A secondaryButtons element
     * @return {@code this} builder for use in a chained invocation
     */
  public final ImmutablePlaybackTemplate.Builder addSecondaryButtons(Element element) {
    this.secondaryButtons.add(requireNonNull(element, "secondaryButtons element"));
    optBits |= OPT_BIT_SECONDARY_BUTTONS;
    return this;
  }

    /**
     * Adds elements to secondaryButtons list.
     * @param elements An array of secondaryButtons elements
     * @return {@code this} builder for use in a chained invocation
     */
  public final ImmutablePlaybackTemplate.Builder addSecondaryButtons(Element... elements) {
    for (Element element : elements) {
      this.secondaryButtons.add(requireNonNull(element, "secondaryButtons element"));
    }
    optBits |= OPT_BIT_SECONDARY_BUTTONS;
    return this;
  }


    /**
     * Sets or replaces all elements for secondaryButtons list.
     * @param elements An iterable of secondaryButtons elements
     * @return {@code this} builder for use in a chained invocation
     */
  @JsonProperty("secondaryButtons")
  public final ImmutablePlaybackTemplate.Builder secondaryButtons(Iterable<? extends Element> elements) {
    this.secondaryButtons.clear();
    return addAllSecondaryButtons(elements);
  }

    /**
     * Adds elements to secondaryButtons list.
     * @param elements An iterable of secondaryButtons elements
     * @return {@code this} builder for use in a chained invocation
     */
  public final ImmutablePlaybackTemplate.Builder addAllSecondaryButtons(Iterable<? extends Element> elements) {
    for (Element element : elements) {
      this.secondaryButtons.add(requireNonNull(element, "secondaryButtons element"));
    }
    optBits |= OPT_BIT_SECONDARY_BUTTONS;
    return this;
  }

  /**
   * @return {@code true} if secondaryButtons is set
   */
  private boolean secondaryButtonsIsSet() {
    return (optBits & OPT_BIT_SECONDARY_BUTTONS) != 0;
  }

    /**
     * Adds a value to onAudioEnded list.
     * @param element A onAudioEnded element
     * @return {@code this} builder for use in a chained invocation
     */
  public final ImmutablePlaybackTemplate.Builder addOnAudioEnded(Method element) {
    this.onAudioEnded.add(requireNonNull(element, "onAudioEnded element"));
    optBits |= OPT_BIT_ON_AUDIO_ENDED;
    return this;
  }

    /**
     * Adds elements to onAudioEnded list.
     * @param elements An array of onAudioEnded elements
     * @return {@code this} builder for use in a chained invocation
     */
  public final ImmutablePlaybackTemplate.Builder addOnAudioEnded(Method... elements) {
    for (Method element : elements) {
      this.onAudioEnded.add(requireNonNull(element, "onAudioEnded element"));
    }
    optBits |= OPT_BIT_ON_AUDIO_ENDED;
    return this;
  }


    /**
     * Sets or replaces all elements for onAudioEnded list.
     * @param elements An iterable of onAudioEnded elements
     * @return {@code this} builder for use in a chained invocation
     */
  @JsonProperty("onAudioEnded")
  public final ImmutablePlaybackTemplate.Builder onAudioEnded(Iterable<? extends Method> elements) {
    this.onAudioEnded.clear();
    return addAllOnAudioEnded(elements);
  }

    /**
     * Adds elements to onAudioEnded list.
     * @param elements An iterable of onAudioEnded elements
     * @return {@code this} builder for use in a chained invocation
     */
  public final ImmutablePlaybackTemplate.Builder addAllOnAudioEnded(Iterable<? extends Method> elements) {
    for (Method element : elements) {
      this.onAudioEnded.add(requireNonNull(element, "onAudioEnded element"));
    }
    optBits |= OPT_BIT_ON_AUDIO_ENDED;
    return this;
  }

  /**
   * @return {@code true} if onAudioEnded is set
   */
  private boolean onAudioEndedIsSet() {
    return (optBits & OPT_BIT_ON_AUDIO_ENDED) != 0;
  }

    /**
     * Adds a value to onSwipedUp list.
     * @param element A onSwipedUp element
     * @return {@code this} builder for use in a chained invocation
     */
  public final ImmutablePlaybackTemplate.Builder addOnSwipedUp(Method element) {
    this.onSwipedUp.add(requireNonNull(element, "onSwipedUp element"));
    optBits |= OPT_BIT_ON_SWIPED_UP;
    return this;
  }

    /**
     * Adds elements to onSwipedUp list.
     * @param elements An array of onSwipedUp elements
     * @return {@code this} builder for use in a chained invocation
     */
  public final ImmutablePlaybackTemplate.Builder addOnSwipedUp(Method... elements) {
    for (Method element : elements) {
      this.onSwipedUp.add(requireNonNull(element, "onSwipedUp element"));
    }
    optBits |= OPT_BIT_ON_SWIPED_UP;
    return this;
  }


    /**
     * Sets or replaces all elements for onSwipedUp list.
     * @param elements An iterable of onSwipedUp elements
     * @return {@code this} builder for use in a chained invocation
     */
  @JsonProperty("onSwipedUp")
  public final ImmutablePlaybackTemplate.Builder onSwipedUp(Iterable<? extends Method> elements) {
    this.onSwipedUp.clear();
    return addAllOnSwipedUp(elements);
  }

    /**
     * Adds elements to onSwipedUp list.
     * @param elements An iterable of onSwipedUp elements
     * @return {@code this} builder for use in a chained invocation
     */
  public final ImmutablePlaybackTemplate.Builder addAllOnSwipedUp(Iterable<? extends Method> elements) {
    for (Method element : elements) {
      this.onSwipedUp.add(requireNonNull(element, "onSwipedUp element"));
    }
    optBits |= OPT_BIT_ON_SWIPED_UP;
    return this;
  }

  /**
   * @return {@code true} if onSwipedUp is set
   */
  private boolean onSwipedUpIsSet() {
    return (optBits & OPT_BIT_ON_SWIPED_UP) != 0;
  }

    /**
     * Builds a new {@link ImmutablePlaybackTemplate ImmutablePlaybackTemplate}.
     * @return An immutable instance of PlaybackTemplate
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
  public ImmutablePlaybackTemplate build() {
    if (initBits != 0) {
      throw new IllegalStateException(formatRequiredAttributesMessage());
    }
    return new ImmutablePlaybackTemplate(this);
  }

  private String formatRequiredAttributesMessage() {
    List<String> attributes = new ArrayList<String>();
    if ((initBits & INIT_BIT_PRIMARY_TEXT) != 0) attributes.add("primaryText");
    if ((initBits & INIT_BIT_PLAYABLE_CONTENT) != 0) attributes.add("playableContent");
    return "Cannot build PlaybackTemplate, some of required attributes are not set " + attributes;
  }
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   */
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonDeserialize
  @Generated(from = "PlaybackTemplate", generator = "Immutables")
  @Deprecated
  static final class Json extends PlaybackTemplate {
    @Nullable List<Method> onCreated = Collections.emptyList();
    boolean onCreatedIsSet;
    @Nullable List<Method> onBound = Collections.emptyList();
    boolean onBoundIsSet;
    @Nullable List<Method> onViewed = Collections.emptyList();
    boolean onViewedIsSet;
    @Nullable TemplateLaunchMode launchMode;
    @Nullable Long cacheSeconds;
    @Nullable String primaryText;
    @Nullable String secondaryText;
    @Nullable String tertiaryText;
    @Nullable PlayableContent playableContent;
    @Nullable String backgroundImage;
    @Nullable List<ButtonElement> actionButtons = Collections.emptyList();
    boolean actionButtonsIsSet;
    @Nullable List<Element> secondaryButtons = Collections.emptyList();
    boolean secondaryButtonsIsSet;
    @Nullable List<Method> onAudioEnded = Collections.emptyList();
    boolean onAudioEndedIsSet;
    @Nullable List<Method> onSwipedUp = Collections.emptyList();
    boolean onSwipedUpIsSet;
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
    @JsonProperty("playableContent")
    public void setPlayableContent(PlayableContent playableContent) {
      this.playableContent = playableContent;
    }
    @JsonProperty("backgroundImage")
    public void setBackgroundImage(@Nullable String backgroundImage) {
      this.backgroundImage = backgroundImage;
    }
    @JsonProperty("actionButtons")
    public void setActionButtons(List<ButtonElement> actionButtons) {
      this.actionButtons = actionButtons;
      this.actionButtonsIsSet = true;
    }
    @JsonProperty("secondaryButtons")
    public void setSecondaryButtons(List<Element> secondaryButtons) {
      this.secondaryButtons = secondaryButtons;
      this.secondaryButtonsIsSet = true;
    }
    @JsonProperty("onAudioEnded")
    public void setOnAudioEnded(List<Method> onAudioEnded) {
      this.onAudioEnded = onAudioEnded;
      this.onAudioEndedIsSet = true;
    }
    @JsonProperty("onSwipedUp")
    public void setOnSwipedUp(List<Method> onSwipedUp) {
      this.onSwipedUp = onSwipedUp;
      this.onSwipedUpIsSet = true;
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
    public String primaryText() { throw new UnsupportedOperationException(); }
    @Override
    public String secondaryText() { throw new UnsupportedOperationException(); }
    @Override
    public String tertiaryText() { throw new UnsupportedOperationException(); }
    @Override
    public PlayableContent playableContent() { throw new UnsupportedOperationException(); }
    @Override
    public String backgroundImage() { throw new UnsupportedOperationException(); }
    @Override
    public List<ButtonElement> actionButtons() { throw new UnsupportedOperationException(); }
    @Override
    public List<Element> secondaryButtons() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onAudioEnded() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onSwipedUp() { throw new UnsupportedOperationException(); }
  }

  private static <T> T requireNonNull(@Nullable T instance, String name) {
      if (instance == null) throw new NullPointerException(name);
      return instance;
  }

  private static int hashCode(@Nullable Object obj) {
    return (obj != null) ? obj.hashCode() : 0;
  }

  private static boolean equals(@Nullable Object a, @Nullable Object b) {
    return (a == b) || (a != null && a.equals(b));
  }

  // Copies an Iterable into a new list, optionally skipping or rejecting null elements.
  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      if (((Collection<?>) iterable).size() == 0) {
        return Collections.emptyList();
      }
      list = new ArrayList<T>();
    } else {
      list = new ArrayList<T>();
    }
    for (T element : iterable) {
      if (skipNulls && element == null) continue;
      if (checkNulls) requireNonNull(element, "element");
      list.add(element);
    }
    return list;
  }

  // Create an unmodifiable list based on the contents of a List
  private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list) {
    switch(list.size()) {
    case 0:
      return Collections.emptyList();
    case 1:
      return Collections.singletonList(list.get(0));
    default:
      if (clone) {
        return Collections.unmodifiableList(new ArrayList<T>(list));
      } else {
        if (list instanceof ArrayList<?>) {
          ((ArrayList<?>) list).trimToSize();
        }
        return Collections.unmodifiableList(list);
      }
    }
  }
}
