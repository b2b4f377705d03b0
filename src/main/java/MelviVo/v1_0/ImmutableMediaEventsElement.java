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

@Generated(from = "MediaEventsElement", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressWarnings({"all", "Immutable", "javadoc"})
@SuppressFBWarnings
@Immutable
public final class ImmutableMediaEventsElement extends MediaEventsElement {
  private transient volatile InitShim initShim = new InitShim();
  private final List<Method> onLicenseRequired;
  private final List<Method> onStarted;
  private final List<Method> onResumed;
  private final List<Method> onScrubbed;
  private final List<Method> onPaused;
  private final List<Method> onFinished;
  private final List<Method> onStopped;
  private final List<Method> onCompletedThresholdElapsed;
  private final List<Method> onRebuffered;
  private final List<Method> onError;

  private ImmutableMediaEventsElement(Builder builder) {
    if (builder.onLicenseRequiredIsSet()) {
      initShim.onLicenseRequired(createUnmodifiableList(true, builder.onLicenseRequired));
    }
    if (builder.onStartedIsSet()) {
      initShim.onStarted(createUnmodifiableList(true, builder.onStarted));
    }
    if (builder.onResumedIsSet()) {
      initShim.onResumed(createUnmodifiableList(true, builder.onResumed));
    }
    if (builder.onScrubbedIsSet()) {
      initShim.onScrubbed(createUnmodifiableList(true, builder.onScrubbed));
    }
    if (builder.onPausedIsSet()) {
      initShim.onPaused(createUnmodifiableList(true, builder.onPaused));
    }
    if (builder.onFinishedIsSet()) {
      initShim.onFinished(createUnmodifiableList(true, builder.onFinished));
    }
    if (builder.onStoppedIsSet()) {
      initShim.onStopped(createUnmodifiableList(true, builder.onStopped));
    }
    if (builder.onCompletedThresholdElapsedIsSet()) {
      initShim.onCompletedThresholdElapsed(createUnmodifiableList(true, builder.onCompletedThresholdElapsed));
    }
    if (builder.onRebufferedIsSet()) {
      initShim.onRebuffered(createUnmodifiableList(true, builder.onRebuffered));
    }
    if (builder.onErrorIsSet()) {
      initShim.onError(createUnmodifiableList(true, builder.onError));
    }
    this.onLicenseRequired = initShim.onLicenseRequired();
    this.onStarted = initShim.onStarted();
    this.onResumed = initShim.onResumed();
    this.onScrubbed = initShim.onScrubbed();
    this.onPaused = initShim.onPaused();
    this.onFinished = initShim.onFinished();
    this.onStopped = initShim.onStopped();
    this.onCompletedThresholdElapsed = initShim.onCompletedThresholdElapsed();
    this.onRebuffered = initShim.onRebuffered();
    this.onError = initShim.onError();
    this.initShim = null;
  }

  private ImmutableMediaEventsElement(
      List<Method> onLicenseRequired,
      List<Method> onStarted,
      List<Method> onResumed,
      List<Method> onScrubbed,
      List<Method> onPaused,
      List<Method> onFinished,
      List<Method> onStopped,
      List<Method> onCompletedThresholdElapsed,
      List<Method> onRebuffered,
      List<Method> onError) {
    this.onLicenseRequired = onLicenseRequired;
    this.onStarted = onStarted;
    this.onResumed = onResumed;
    this.onScrubbed = onScrubbed;
    this.onPaused = onPaused;
    this.onFinished = onFinished;
    this.onStopped = onStopped;
    this.onCompletedThresholdElapsed = onCompletedThresholdElapsed;
    this.onRebuffered = onRebuffered;
    this.onError = onError;
    this.initShim = null;
  }

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;

  @Generated(from = "MediaEventsElement", generator = "Immutables")
  private final class InitShim {
    private byte onLicenseRequiredBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onLicenseRequired;

    List<Method> onLicenseRequired() {
      if (onLicenseRequiredBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onLicenseRequiredBuildStage == STAGE_UNINITIALIZED) {
        onLicenseRequiredBuildStage = STAGE_INITIALIZING;
        this.onLicenseRequired = createUnmodifiableList(false, createSafeList(ImmutableMediaEventsElement.super.onLicenseRequired(), true, false));
        onLicenseRequiredBuildStage = STAGE_INITIALIZED;
      }
      return this.onLicenseRequired;
    }

    void onLicenseRequired(List<Method> onLicenseRequired) {
      this.onLicenseRequired = onLicenseRequired;
      onLicenseRequiredBuildStage = STAGE_INITIALIZED;
    }

    private byte onStartedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onStarted;

    List<Method> onStarted() {
      if (onStartedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onStartedBuildStage == STAGE_UNINITIALIZED) {
        onStartedBuildStage = STAGE_INITIALIZING;
        this.onStarted = createUnmodifiableList(false, createSafeList(ImmutableMediaEventsElement.super.onStarted(), true, false));
        onStartedBuildStage = STAGE_INITIALIZED;
      }
      return this.onStarted;
    }

    void onStarted(List<Method> onStarted) {
      this.onStarted = onStarted;
      onStartedBuildStage = STAGE_INITIALIZED;
    }

    private byte onResumedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onResumed;

    List<Method> onResumed() {
      if (onResumedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onResumedBuildStage == STAGE_UNINITIALIZED) {
        onResumedBuildStage = STAGE_INITIALIZING;
        this.onResumed = createUnmodifiableList(false, createSafeList(ImmutableMediaEventsElement.super.onResumed(), true, false));
        onResumedBuildStage = STAGE_INITIALIZED;
      }
      return this.onResumed;
    }

    void onResumed(List<Method> onResumed) {
      this.onResumed = onResumed;
      onResumedBuildStage = STAGE_INITIALIZED;
    }

    private byte onScrubbedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onScrubbed;

    List<Method> onScrubbed() {
      if (onScrubbedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onScrubbedBuildStage == STAGE_UNINITIALIZED) {
        onScrubbedBuildStage = STAGE_INITIALIZING;
        this.onScrubbed = createUnmodifiableList(false, createSafeList(ImmutableMediaEventsElement.super.onScrubbed(), true, false));
        onScrubbedBuildStage = STAGE_INITIALIZED;
      }
      return this.onScrubbed;
    }

    void onScrubbed(List<Method> onScrubbed) {
      this.onScrubbed = onScrubbed;
      onScrubbedBuildStage = STAGE_INITIALIZED;
    }

    private byte onPausedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onPaused;

    List<Method> onPaused() {
      if (onPausedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onPausedBuildStage == STAGE_UNINITIALIZED) {
        onPausedBuildStage = STAGE_INITIALIZING;
        this.onPaused = createUnmodifiableList(false, createSafeList(ImmutableMediaEventsElement.super.onPaused(), true, false));
        onPausedBuildStage = STAGE_INITIALIZED;
      }
      return this.onPaused;
    }

    void onPaused(List<Method> onPaused) {
      this.onPaused = onPaused;
      onPausedBuildStage = STAGE_INITIALIZED;
    }

    private byte onFinishedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onFinished;

    List<Method> onFinished() {
      if (onFinishedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onFinishedBuildStage == STAGE_UNINITIALIZED) {
        onFinishedBuildStage = STAGE_INITIALIZING;
        this.onFinished = createUnmodifiableList(false, createSafeList(ImmutableMediaEventsElement.super.onFinished(), true, false));
        onFinishedBuildStage = STAGE_INITIALIZED;
      }
      return this.onFinished;
    }

    void onFinished(List<Method> onFinished) {
      this.onFinished = onFinished;
      onFinishedBuildStage = STAGE_INITIALIZED;
    }

    private byte onStoppedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onStopped;

    List<Method> onStopped() {
      if (onStoppedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onStoppedBuildStage == STAGE_UNINITIALIZED) {
        onStoppedBuildStage = STAGE_INITIALIZING;
        this.onStopped = createUnmodifiableList(false, createSafeList(ImmutableMediaEventsElement.super.onStopped(), true, false));
        onStoppedBuildStage = STAGE_INITIALIZED;
      }
      return this.onStopped;
    }

    void onStopped(List<Method> onStopped) {
      this.onStopped = onStopped;
      onStoppedBuildStage = STAGE_INITIALIZED;
    }

    private byte onCompletedThresholdElapsedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onCompletedThresholdElapsed;

    List<Method> onCompletedThresholdElapsed() {
      if (onCompletedThresholdElapsedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onCompletedThresholdElapsedBuildStage == STAGE_UNINITIALIZED) {
        onCompletedThresholdElapsedBuildStage = STAGE_INITIALIZING;
        this.onCompletedThresholdElapsed = createUnmodifiableList(false, createSafeList(ImmutableMediaEventsElement.super.onCompletedThresholdElapsed(), true, false));
        onCompletedThresholdElapsedBuildStage = STAGE_INITIALIZED;
      }
      return this.onCompletedThresholdElapsed;
    }

    void onCompletedThresholdElapsed(List<Method> onCompletedThresholdElapsed) {
      this.onCompletedThresholdElapsed = onCompletedThresholdElapsed;
      onCompletedThresholdElapsedBuildStage = STAGE_INITIALIZED;
    }

    private byte onRebufferedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onRebuffered;

    List<Method> onRebuffered() {
      if (onRebufferedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onRebufferedBuildStage == STAGE_UNINITIALIZED) {
        onRebufferedBuildStage = STAGE_INITIALIZING;
        this.onRebuffered = createUnmodifiableList(false, createSafeList(ImmutableMediaEventsElement.super.onRebuffered(), true, false));
        onRebufferedBuildStage = STAGE_INITIALIZED;
      }
      return this.onRebuffered;
    }

    void onRebuffered(List<Method> onRebuffered) {
      this.onRebuffered = onRebuffered;
      onRebufferedBuildStage = STAGE_INITIALIZED;
    }

    private byte onErrorBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onError;

    List<Method> onError() {
      if (onErrorBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onErrorBuildStage == STAGE_UNINITIALIZED) {
        onErrorBuildStage = STAGE_INITIALIZING;
        this.onError = createUnmodifiableList(false, createSafeList(ImmutableMediaEventsElement.super.onError(), true, false));
        onErrorBuildStage = STAGE_INITIALIZED;
      }
      return this.onError;
    }

    void onError(List<Method> onError) {
      this.onError = onError;
      onErrorBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (onLicenseRequiredBuildStage == STAGE_INITIALIZING) attributes.add("onLicenseRequired");
      if (onStartedBuildStage == STAGE_INITIALIZING) attributes.add("onStarted");
      if (onResumedBuildStage == STAGE_INITIALIZING) attributes.add("onResumed");
      if (onScrubbedBuildStage == STAGE_INITIALIZING) attributes.add("onScrubbed");
      if (onPausedBuildStage == STAGE_INITIALIZING) attributes.add("onPaused");
      if (onFinishedBuildStage == STAGE_INITIALIZING) attributes.add("onFinished");
      if (onStoppedBuildStage == STAGE_INITIALIZING) attributes.add("onStopped");
      if (onCompletedThresholdElapsedBuildStage == STAGE_INITIALIZING) attributes.add("onCompletedThresholdElapsed");
      if (onRebufferedBuildStage == STAGE_INITIALIZING) attributes.add("onRebuffered");
      if (onErrorBuildStage == STAGE_INITIALIZING) attributes.add("onError");
      return "Cannot build MediaEventsElement, attribute initializers form cycle " + attributes;
    }
  }
  
  /**
   * @return The value of the {@code onLicenseRequired} attribute
   */
  @JsonProperty("onLicenseRequired")
  @Override
  public List<Method> onLicenseRequired() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onLicenseRequired()
        : this.onLicenseRequired;
  }

  /**
   * @return The value of the {@code onStarted} attribute
   */
  @JsonProperty("onStarted")
  @Override
  public List<Method> onStarted() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onStarted()
        : this.onStarted;
  }

  /**
   * @return The value of the {@code onResumed} attribute
   */
  @JsonProperty("onResumed")
  @Override
  public List<Method> onResumed() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onResumed()
        : this.onResumed;
  }

  /**
   * @return The value of the {@code onScrubbed} attribute
   */
  @JsonProperty("onScrubbed")
  @Override
  public List<Method> onScrubbed() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onScrubbed()
        : this.onScrubbed;
  }

  /**
   * @return The value of the {@code onPaused} attribute
   */
  @JsonProperty("onPaused")
  @Override
  public List<Method> onPaused() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onPaused()
        : this.onPaused;
  }

  /**
   * @return The value of the {@code onFinished} attribute
   */
  @JsonProperty("onFinished")
  @Override
  public List<Method> onFinished() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onFinished()
        : this.onFinished;
  }

  /**
   * @return The value of the {@code onStopped} attribute
   */
  @JsonProperty("onStopped")
  @Override
  public List<Method> onStopped() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onStopped()
        : this.onStopped;
  }

  /**
   * @return The value of the {@code onCompletedThresholdElapsed} attribute
   */
  @JsonProperty("onCompletedThresholdElapsed")
  @Override
  public List<Method> onCompletedThresholdElapsed() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onCompletedThresholdElapsed()
        : this.onCompletedThresholdElapsed;
  }

  /**
   * @return The value of the {@code onRebuffered} attribute
   */
  @JsonProperty("onRebuffered")
  @Override
  public List<Method> onRebuffered() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onRebuffered()
        : this.onRebuffered;
  }

  /**
   * @return The value of the {@code onError} attribute
   */
  @JsonProperty("onError")
  @Override
  public List<Method> onError() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onError()
        : this.onError;
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link MediaEventsElement#onLicenseRequired() onLicenseRequired}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMediaEventsElement withOnLicenseRequired(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableMediaEventsElement(
        newValue,
        this.onStarted,
        this.onResumed,
        this.onScrubbed,
        this.onPaused,
        this.onFinished,
        this.onStopped,
        this.onCompletedThresholdElapsed,
        this.onRebuffered,
        this.onError);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link MediaEventsElement#onLicenseRequired() onLicenseRequired}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onLicenseRequired elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMediaEventsElement withOnLicenseRequired(Iterable<? extends Method> elements) {
    if (this.onLicenseRequired == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableMediaEventsElement(
        newValue,
        this.onStarted,
        this.onResumed,
        this.onScrubbed,
        this.onPaused,
        this.onFinished,
        this.onStopped,
        this.onCompletedThresholdElapsed,
        this.onRebuffered,
        this.onError);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link MediaEventsElement#onStarted() onStarted}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMediaEventsElement withOnStarted(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableMediaEventsElement(
        this.onLicenseRequired,
        newValue,
        this.onResumed,
        this.onScrubbed,
        this.onPaused,
        this.onFinished,
        this.onStopped,
        this.onCompletedThresholdElapsed,
        this.onRebuffered,
        this.onError);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link MediaEventsElement#onStarted() onStarted}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onStarted elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMediaEventsElement withOnStarted(Iterable<? extends Method> elements) {
    if (this.onStarted == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableMediaEventsElement(
        this.onLicenseRequired,
        newValue,
        this.onResumed,
        this.onScrubbed,
        this.onPaused,
        this.onFinished,
        this.onStopped,
        this.onCompletedThresholdElapsed,
        this.onRebuffered,
        this.onError);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link MediaEventsElement#onResumed() onResumed}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMediaEventsElement withOnResumed(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableMediaEventsElement(
        this.onLicenseRequired,
        this.onStarted,
        newValue,
        this.onScrubbed,
        this.onPaused,
        this.onFinished,
        this.onStopped,
        this.onCompletedThresholdElapsed,
        this.onRebuffered,
        this.onError);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link MediaEventsElement#onResumed() onResumed}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onResumed elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMediaEventsElement withOnResumed(Iterable<? extends Method> elements) {
    if (this.onResumed == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableMediaEventsElement(
        this.onLicenseRequired,
        this.onStarted,
        newValue,
        this.onScrubbed,
        this.onPaused,
        this.onFinished,
        this.onStopped,
        this.onCompletedThresholdElapsed,
        this.onRebuffered,
        this.onError);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link MediaEventsElement#onScrubbed() onScrubbed}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMediaEventsElement withOnScrubbed(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableMediaEventsElement(
        this.onLicenseRequired,
        this.onStarted,
        this.onResumed,
        newValue,
        this.onPaused,
        this.onFinished,
        this.onStopped,
        this.onCompletedThresholdElapsed,
        this.onRebuffered,
        this.onError);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link MediaEventsElement#onScrubbed() onScrubbed}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onScrubbed elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMediaEventsElement withOnScrubbed(Iterable<? extends Method> elements) {
    if (this.onScrubbed == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableMediaEventsElement(
        this.onLicenseRequired,
        this.onStarted,
        this.onResumed,
        newValue,
        this.onPaused,
        this.onFinished,
        this.onStopped,
        this.onCompletedThresholdElapsed,
        this.onRebuffered,
        this.onError);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link MediaEventsElement#onPaused() onPaused}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMediaEventsElement withOnPaused(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableMediaEventsElement(
        this.onLicenseRequired,
        this.onStarted,
        this.onResumed,
        this.onScrubbed,
        newValue,
        this.onFinished,
        this.onStopped,
        this.onCompletedThresholdElapsed,
        this.onRebuffered,
        this.onError);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link MediaEventsElement#onPaused() onPaused}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onPaused elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMediaEventsElement withOnPaused(Iterable<? extends Method> elements) {
    if (this.onPaused == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableMediaEventsElement(
        this.onLicenseRequired,
        this.onStarted,
        this.onResumed,
        this.onScrubbed,
        newValue,
        this.onFinished,
        this.onStopped,
        this.onCompletedThresholdElapsed,
        this.onRebuffered,
        this.onError);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link MediaEventsElement#onFinished() onFinished}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMediaEventsElement withOnFinished(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableMediaEventsElement(
        this.onLicenseRequired,
        this.onStarted,
        this.onResumed,
        this.onScrubbed,
        this.onPaused,
        newValue,
        this.onStopped,
        this.onCompletedThresholdElapsed,
        this.onRebuffered,
        this.onError);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link MediaEventsElement#onFinished() onFinished}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onFinished elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMediaEventsElement withOnFinished(Iterable<? extends Method> elements) {
    if (this.onFinished == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableMediaEventsElement(
        this.onLicenseRequired,
        this.onStarted,
        this.onResumed,
        this.onScrubbed,
        this.onPaused,
        newValue,
        this.onStopped,
        this.onCompletedThresholdElapsed,
        this.onRebuffered,
        this.onError);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link MediaEventsElement#onStopped() onStopped}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMediaEventsElement withOnStopped(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableMediaEventsElement(
        this.onLicenseRequired,
        this.onStarted,
        this.onResumed,
        this.onScrubbed,
        this.onPaused,
        this.onFinished,
        newValue,
        this.onCompletedThresholdElapsed,
        this.onRebuffered,
        this.onError);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link MediaEventsElement#onStopped() onStopped}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onStopped elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMediaEventsElement withOnStopped(Iterable<? extends Method> elements) {
    if (this.onStopped == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableMediaEventsElement(
        this.onLicenseRequired,
        this.onStarted,
        this.onResumed,
        this.onScrubbed,
        this.onPaused,
        this.onFinished,
        newValue,
        this.onCompletedThresholdElapsed,
        this.onRebuffered,
        this.onError);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link MediaEventsElement#onCompletedThresholdElapsed() onCompletedThresholdElapsed}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMediaEventsElement withOnCompletedThresholdElapsed(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableMediaEventsElement(
        this.onLicenseRequired,
        this.onStarted,
        this.onResumed,
        this.onScrubbed,
        this.onPaused,
        this.onFinished,
        this.onStopped,
        newValue,
        this.onRebuffered,
        this.onError);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link MediaEventsElement#onCompletedThresholdElapsed() onCompletedThresholdElapsed}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onCompletedThresholdElapsed elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMediaEventsElement withOnCompletedThresholdElapsed(Iterable<? extends Method> elements) {
    if (this.onCompletedThresholdElapsed == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableMediaEventsElement(
        this.onLicenseRequired,
        this.onStarted,
        this.onResumed,
        this.onScrubbed,
        this.onPaused,
        this.onFinished,
        this.onStopped,
        newValue,
        this.onRebuffered,
        this.onError);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link MediaEventsElement#onRebuffered() onRebuffered}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMediaEventsElement withOnRebuffered(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableMediaEventsElement(
        this.onLicenseRequired,
        this.onStarted,
        this.onResumed,
        this.onScrubbed,
        this.onPaused,
        this.onFinished,
        this.onStopped,
        this.onCompletedThresholdElapsed,
        newValue,
        this.onError);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link MediaEventsElement#onRebuffered() onRebuffered}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onRebuffered elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMediaEventsElement withOnRebuffered(Iterable<? extends Method> elements) {
    if (this.onRebuffered == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableMediaEventsElement(
        this.onLicenseRequired,
        this.onStarted,
        this.onResumed,
        this.onScrubbed,
        this.onPaused,
        this.onFinished,
        this.onStopped,
        this.onCompletedThresholdElapsed,
        newValue,
        this.onError);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link MediaEventsElement#onError() onError}.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMediaEventsElement withOnError(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableMediaEventsElement(
        this.onLicenseRequired,
        this.onStarted,
        this.onResumed,
        this.onScrubbed,
        this.onPaused,
        this.onFinished,
        this.onStopped,
        this.onCompletedThresholdElapsed,
        this.onRebuffered,
        newValue);
  }

  /**
   * Copy the current immutable object with elements that replace the content of {@link MediaEventsElement#onError() onError}.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onError elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableMediaEventsElement withOnError(Iterable<? extends Method> elements) {
    if (this.onError == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableMediaEventsElement(
        this.onLicenseRequired,
        this.onStarted,
        this.onResumed,
        this.onScrubbed,
        this.onPaused,
        this.onFinished,
        this.onStopped,
        this.onCompletedThresholdElapsed,
        this.onRebuffered,
        newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableMediaEventsElement} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableMediaEventsElement
        && equalTo(0, (ImmutableMediaEventsElement) another);
  }

  private boolean equalTo(int synthetic, ImmutableMediaEventsElement another) {
    return onLicenseRequired.equals(another.onLicenseRequired)
        && onStarted.equals(another.onStarted)
        && onResumed.equals(another.onResumed)
        && onScrubbed.equals(another.onScrubbed)
        && onPaused.equals(another.onPaused)
        && onFinished.equals(another.onFinished)
        && onStopped.equals(another.onStopped)
        && onCompletedThresholdElapsed.equals(another.onCompletedThresholdElapsed)
        && onRebuffered.equals(another.onRebuffered)
        && onError.equals(another.onError);
  }

  /**
   * Computes a hash code from attributes: {@code onLicenseRequired}, {@code onStarted}, {@code onResumed}, {@code onScrubbed}, {@code onPaused}, {@code onFinished}, {@code onStopped}, {@code onCompletedThresholdElapsed}, {@code onRebuffered}, {@code onError}.
   * @return hashCode value
   */
  @Override
  public int hashCode() {
    int h = 5381;
    h += (h << 5) + onLicenseRequired.hashCode();
    h += (h << 5) + onStarted.hashCode();
    h += (h << 5) + onResumed.hashCode();
    h += (h << 5) + onScrubbed.hashCode();
    h += (h << 5) + onPaused.hashCode();
    h += (h << 5) + onFinished.hashCode();
    h += (h << 5) + onStopped.hashCode();
    h += (h << 5) + onCompletedThresholdElapsed.hashCode();
    h += (h << 5) + onRebuffered.hashCode();
    h += (h << 5) + onError.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code MediaEventsElement} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "MediaEventsElement{"
        + "onLicenseRequired=" + onLicenseRequired
        + ", onStarted=" + onStarted
        + ", onResumed=" + onResumed
        + ", onScrubbed=" + onScrubbed
        + ", onPaused=" + onPaused
        + ", onFinished=" + onFinished
        + ", onStopped=" + onStopped
        + ", onCompletedThresholdElapsed=" + onCompletedThresholdElapsed
        + ", onRebuffered=" + onRebuffered
        + ", onError=" + onError
        + "}";
  }

  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  @Deprecated
  static ImmutableMediaEventsElement fromJson(Json json) {
    Builder builder = builder();
    if (json.onLicenseRequiredIsSet) {
      builder.addAllOnLicenseRequired(json.onLicenseRequired);
    }
    if (json.onStartedIsSet) {
      builder.addAllOnStarted(json.onStarted);
    }
    if (json.onResumedIsSet) {
      builder.addAllOnResumed(json.onResumed);
    }
    if (json.onScrubbedIsSet) {
      builder.addAllOnScrubbed(json.onScrubbed);
    }
    if (json.onPausedIsSet) {
      builder.addAllOnPaused(json.onPaused);
    }
    if (json.onFinishedIsSet) {
      builder.addAllOnFinished(json.onFinished);
    }
    if (json.onStoppedIsSet) {
      builder.addAllOnStopped(json.onStopped);
    }
    if (json.onCompletedThresholdElapsedIsSet) {
      builder.addAllOnCompletedThresholdElapsed(json.onCompletedThresholdElapsed);
    }
    if (json.onRebufferedIsSet) {
      builder.addAllOnRebuffered(json.onRebuffered);
    }
    if (json.onErrorIsSet) {
      builder.addAllOnError(json.onError);
    }
    return builder.build();
  }

  /**
   * Creates an immutable copy of a {@link MediaEventsElement} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable MediaEventsElement instance
   */
  public static ImmutableMediaEventsElement copyOf(MediaEventsElement instance) {
    if (instance instanceof ImmutableMediaEventsElement) {
      return (ImmutableMediaEventsElement) instance;
    }
    return ImmutableMediaEventsElement.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableMediaEventsElement ImmutableMediaEventsElement}.
   * <pre>
   * ImmutableMediaEventsElement.builder()
   *    .addAllOnLicenseRequired(Iterable&lt;? extends CoreInterface.v1_0.Method&gt;) // {@link MediaEventsElement#onLicenseRequired() onLicenseRequired} elements
   *    .addAllOnStarted(Iterable&lt;? extends CoreInterface.v1_0.Method&gt;) // {@link MediaEventsElement#onStarted() onStarted} elements
   *    .addAllOnResumed(Iterable&lt;? extends CoreInterface.v1_0.Method&gt;) // {@link MediaEventsElement#onResumed() onResumed} elements
   *    .addAllOnScrubbed(Iterable&lt;? extends CoreInterface.v1_0.Method&gt;) // {@link MediaEventsElement#onScrubbed() onScrubbed} elements
   *    .addAllOnPaused(Iterable&lt;? extends CoreInterface.v1_0.Method&gt;) // {@link MediaEventsElement#onPaused() onPaused} elements
   *    .addAllOnFinished(Iterable&lt;? extends CoreInterface.v1_0.Method&gt;) // {@link MediaEventsElement#onFinished() onFinished} elements
   *    .addAllOnStopped(Iterable&lt;? extends CoreInterface.v1_0.Method&gt;) // {@link MediaEventsElement#onStopped() onStopped} elements
   *    .addAllOnCompletedThresholdElapsed(Iterable&lt;? extends CoreInterface.v1_0.Method&gt;) // {@link MediaEventsElement#onCompletedThresholdElapsed() onCompletedThresholdElapsed} elements
   *    .addAllOnRebuffered(Iterable&lt;? extends CoreInterface.v1_0.Method&gt;) // {@link MediaEventsElement#onRebuffered() onRebuffered} elements
   *    .addAllOnError(Iterable&lt;? extends CoreInterface.v1_0.Method&gt;) // {@link MediaEventsElement#onError() onError} elements
   *    .build();
   * </pre>
   * @return A new ImmutableMediaEventsElement builder
   */
  public static ImmutableMediaEventsElement.Builder builder() {
    return new ImmutableMediaEventsElement.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableMediaEventsElement ImmutableMediaEventsElement}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @NotThreadSafe
  @Generated(from = "MediaEventsElement", generator = "Immutables")
  public static final class Builder {
    private static final long OPT_BIT_ON_LICENSE_REQUIRED = 0x1L;
    private static final long OPT_BIT_ON_STARTED = 0x2L;
    private static final long OPT_BIT_ON_RESUMED = 0x4L;
    private static final long OPT_BIT_ON_SCRUBBED = 0x8L;
    private static final long OPT_BIT_ON_PAUSED = 0x10L;
    private static final long OPT_BIT_ON_FINISHED = 0x20L;
    private static final long OPT_BIT_ON_STOPPED = 0x40L;
    private static final long OPT_BIT_ON_COMPLETED_THRESHOLD_ELAPSED = 0x80L;
    private static final long OPT_BIT_ON_REBUFFERED = 0x100L;
    private static final long OPT_BIT_ON_ERROR = 0x200L;
    private long optBits;

    private List<Method> onLicenseRequired = new ArrayList<Method>();
    private List<Method> onStarted = new ArrayList<Method>();
    private List<Method> onResumed = new ArrayList<Method>();
    private List<Method> onScrubbed = new ArrayList<Method>();
    private List<Method> onPaused = new ArrayList<Method>();
    private List<Method> onFinished = new ArrayList<Method>();
    private List<Method> onStopped = new ArrayList<Method>();
    private List<Method> onCompletedThresholdElapsed = new ArrayList<Method>();
    private List<Method> onRebuffered = new ArrayList<Method>();
    private List<Method> onError = new ArrayList<Method>();

    private Builder() {
    }

    /**
     * Fill a builder with attribute values from the provided {@code MediaEventsElement} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMediaEventsElement.Builder from(MediaEventsElement instance) {
      requireNonNull(instance, "instance");
      addAllOnLicenseRequired(instance.onLicenseRequired());
      addAllOnStarted(instance.onStarted());
      addAllOnResumed(instance.onResumed());
      addAllOnScrubbed(instance.onScrubbed());
      addAllOnPaused(instance.onPaused());
      addAllOnFinished(instance.onFinished());
      addAllOnStopped(instance.onStopped());
      addAllOnCompletedThresholdElapsed(instance.onCompletedThresholdElapsed());
      addAllOnRebuffered(instance.onRebuffered());
      addAllOnError(instance.onError());
      return this;
    }

    /**
     * Adds one element to {@link MediaEventsElement#onLicenseRequired() onLicenseRequired} list.
     * @param element A onLicenseRequired element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMediaEventsElement.Builder addOnLicenseRequired(Method element) {
      this.onLicenseRequired.add(requireNonNull(element, "onLicenseRequired element"));
      optBits |= OPT_BIT_ON_LICENSE_REQUIRED;
      return this;
    }

    /**
     * Adds elements to {@link MediaEventsElement#onLicenseRequired() onLicenseRequired} list.
     * @param elements An array of onLicenseRequired elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMediaEventsElement.Builder addOnLicenseRequired(Method... elements) {
      for (Method element : elements) {
        this.onLicenseRequired.add(requireNonNull(element, "onLicenseRequired element"));
      }
      optBits |= OPT_BIT_ON_LICENSE_REQUIRED;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link MediaEventsElement#onLicenseRequired() onLicenseRequired} list.
     * @param elements An iterable of onLicenseRequired elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onLicenseRequired")
    public final ImmutableMediaEventsElement.Builder onLicenseRequired(Iterable<? extends Method> elements) {
      this.onLicenseRequired.clear();
      return addAllOnLicenseRequired(elements);
    }

    /**
     * Adds elements to {@link MediaEventsElement#onLicenseRequired() onLicenseRequired} list.
     * @param elements An iterable of onLicenseRequired elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMediaEventsElement.Builder addAllOnLicenseRequired(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onLicenseRequired.add(requireNonNull(element, "onLicenseRequired element"));
      }
      optBits |= OPT_BIT_ON_LICENSE_REQUIRED;
      return this;
    }

    /**
     * Adds one element to {@link MediaEventsElement#onStarted() onStarted} list.
     * @param element A onStarted element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMediaEventsElement.Builder addOnStarted(Method element) {
      this.onStarted.add(requireNonNull(element, "onStarted element"));
      optBits |= OPT_BIT_ON_STARTED;
      return this;
    }

    /**
     * Adds elements to {@link MediaEventsElement#onStarted() onStarted} list.
     * @param elements An array of onStarted elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMediaEventsElement.Builder addOnStarted(Method... elements) {
      for (Method element : elements) {
        this.onStarted.add(requireNonNull(element, "onStarted element"));
      }
      optBits |= OPT_BIT_ON_STARTED;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link MediaEventsElement#onStarted() onStarted} list.
     * @param elements An iterable of onStarted elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onStarted")
    public final ImmutableMediaEventsElement.Builder onStarted(Iterable<? extends Method> elements) {
      this.onStarted.clear();
      return addAllOnStarted(elements);
    }

    /**
     * Adds elements to {@link MediaEventsElement#onStarted() onStarted} list.
     * @param elements An iterable of onStarted elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMediaEventsElement.Builder addAllOnStarted(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onStarted.add(requireNonNull(element, "onStarted element"));
      }
      optBits |= OPT_BIT_ON_STARTED;
      return this;
    }

    /**
     * Adds one element to {@link MediaEventsElement#onResumed() onResumed} list.
     * @param element A onResumed element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMediaEventsElement.Builder addOnResumed(Method element) {
      this.onResumed.add(requireNonNull(element, "onResumed element"));
      optBits |= OPT_BIT_ON_RESUMED;
      return this;
    }

    /**
     * Adds elements to {@link MediaEventsElement#onResumed() onResumed} list.
     * @param elements An array of onResumed elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMediaEventsElement.Builder addOnResumed(Method... elements) {
      for (Method element : elements) {
        this.onResumed.add(requireNonNull(element, "onResumed element"));
      }
      optBits |= OPT_BIT_ON_RESUMED;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link MediaEventsElement#onResumed() onResumed} list.
     * @param elements An iterable of onResumed elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onResumed")
    public final ImmutableMediaEventsElement.Builder onResumed(Iterable<? extends Method> elements) {
      this.onResumed.clear();
      return addAllOnResumed(elements);
    }

    /**
     * Adds elements to {@link MediaEventsElement#onResumed() onResumed} list.
     * @param elements An iterable of onResumed elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMediaEventsElement.Builder addAllOnResumed(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onResumed.add(requireNonNull(element, "onResumed element"));
      }
      optBits |= OPT_BIT_ON_RESUMED;
      return this;
    }

    /**
     * Adds one element to {@link MediaEventsElement#onScrubbed() onScrubbed} list.
     * @param element A onScrubbed element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMediaEventsElement.Builder addOnScrubbed(Method element) {
      this.onScrubbed.add(requireNonNull(element, "onScrubbed element"));
      optBits |= OPT_BIT_ON_SCRUBBED;
      return this;
    }

    /**
     * Adds elements to {@link MediaEventsElement#onScrubbed() onScrubbed} list.
     * @param elements An array of onScrubbed elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMediaEventsElement.Builder addOnScrubbed(Method... elements) {
      for (Method element : elements) {
        this.onScrubbed.add(requireNonNull(element, "onScrubbed element"));
      }
      optBits |= OPT_BIT_ON_SCRUBBED;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link MediaEventsElement#onScrubbed() onScrubbed} list.
     * @param elements An iterable of onScrubbed elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onScrubbed")
    public final ImmutableMediaEventsElement.Builder onScrubbed(Iterable<? extends Method> elements) {
      this.onScrubbed.clear();
      return addAllOnScrubbed(elements);
    }

    /**
     * Adds elements to {@link MediaEventsElement#onScrubbed() onScrubbed} list.
     * @param elements An iterable of onScrubbed elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMediaEventsElement.Builder addAllOnScrubbed(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onScrubbed.add(requireNonNull(element, "onScrubbed element"));
      }
      optBits |= OPT_BIT_ON_SCRUBBED;
      return this;
    }

    /**
     * Adds one element to {@link MediaEventsElement#onPaused() onPaused} list.
     * @param element A onPaused element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMediaEventsElement.Builder addOnPaused(Method element) {
      this.onPaused.add(requireNonNull(element, "onPaused element"));
      optBits |= OPT_BIT_ON_PAUSED;
      return this;
    }

    /**
     * Adds elements to {@link MediaEventsElement#onPaused() onPaused} list.
     * @param elements An array of onPaused elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMediaEventsElement.Builder addOnPaused(Method... elements) {
      for (Method element : elements) {
        this.onPaused.add(requireNonNull(element, "onPaused element"));
      }
      optBits |= OPT_BIT_ON_PAUSED;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link MediaEventsElement#onPaused() onPaused} list.
     * @param elements An iterable of onPaused elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onPaused")
    public final ImmutableMediaEventsElement.Builder onPaused(Iterable<? extends Method> elements) {
      this.onPaused.clear();
      return addAllOnPaused(elements);
    }

    /**
     * Adds elements to {@link MediaEventsElement#onPaused() onPaused} list.
     * @param elements An iterable of onPaused elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMediaEventsElement.Builder addAllOnPaused(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onPaused.add(requireNonNull(element, "onPaused element"));
      }
      optBits |= OPT_BIT_ON_PAUSED;
      return this;
    }

    /**
     * Adds one element to {@link MediaEventsElement#onFinished() onFinished} list.
     * @param element A onFinished element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMediaEventsElement.Builder addOnFinished(Method element) {
      this.onFinished.add(requireNonNull(element, "onFinished element"));
      optBits |= OPT_BIT_ON_FINISHED;
      return this;
    }

    /**
     * Adds elements to {@link MediaEventsElement#onFinished() onFinished} list.
     * @param elements An array of onFinished elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMediaEventsElement.Builder addOnFinished(Method... elements) {
      for (Method element : elements) {
        this.onFinished.add(requireNonNull(element, "onFinished element"));
      }
      optBits |= OPT_BIT_ON_FINISHED;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link MediaEventsElement#onFinished() onFinished} list.
     * @param elements An iterable of onFinished elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onFinished")
    public final ImmutableMediaEventsElement.Builder onFinished(Iterable<? extends Method> elements) {
      this.onFinished.clear();
      return addAllOnFinished(elements);
    }

    /**
     * Adds elements to {@link MediaEventsElement#onFinished() onFinished} list.
     * @param elements An iterable of onFinished elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMediaEventsElement.Builder addAllOnFinished(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onFinished.add(requireNonNull(element, "onFinished element"));
      }
      optBits |= OPT_BIT_ON_FINISHED;
      return this;
    }

    /**
     * Adds one element to {@link MediaEventsElement#onStopped() onStopped} list.
     * @param element A onStopped element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMediaEventsElement.Builder addOnStopped(Method element) {
      this.onStopped.add(requireNonNull(element, "onStopped element"));
      optBits |= OPT_BIT_ON_STOPPED;
      return this;
    }

    /**
     * Adds elements to {@link MediaEventsElement#onStopped() onStopped} list.
     * @param elements An array of onStopped elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMediaEventsElement.Builder addOnStopped(Method... elements) {
      for (Method element : elements) {
        this.onStopped.add(requireNonNull(element, "onStopped element"));
      }
      optBits |= OPT_BIT_ON_STOPPED;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link MediaEventsElement#onStopped() onStopped} list.
     * @param elements An iterable of onStopped elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onStopped")
    public final ImmutableMediaEventsElement.Builder onStopped(Iterable<? extends Method> elements) {
      this.onStopped.clear();
      return addAllOnStopped(elements);
    }

    /**
     * Adds elements to {@link MediaEventsElement#onStopped() onStopped} list.
     * @param elements An iterable of onStopped elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMediaEventsElement.Builder addAllOnStopped(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onStopped.add(requireNonNull(element, "onStopped element"));
      }
      optBits |= OPT_BIT_ON_STOPPED;
      return this;
    }

    /**
     * Adds one element to {@link MediaEventsElement#onCompletedThresholdElapsed() onCompletedThresholdElapsed} list.
     * @param element A onCompletedThresholdElapsed element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMediaEventsElement.Builder addOnCompletedThresholdElapsed(Method element) {
      this.onCompletedThresholdElapsed.add(requireNonNull(element, "onCompletedThresholdElapsed element"));
      optBits |= OPT_BIT_ON_COMPLETED_THRESHOLD_ELAPSED;
      return this;
    }

    /**
     * Adds elements to {@link MediaEventsElement#onCompletedThresholdElapsed() onCompletedThresholdElapsed} list.
     * @param elements An array of onCompletedThresholdElapsed elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMediaEventsElement.Builder addOnCompletedThresholdElapsed(Method... elements) {
      for (Method element : elements) {
        this.onCompletedThresholdElapsed.add(requireNonNull(element, "onCompletedThresholdElapsed element"));
      }
      optBits |= OPT_BIT_ON_COMPLETED_THRESHOLD_ELAPSED;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link MediaEventsElement#onCompletedThresholdElapsed() onCompletedThresholdElapsed} list.
     * @param elements An iterable of onCompletedThresholdElapsed elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onCompletedThresholdElapsed")
    public final ImmutableMediaEventsElement.Builder onCompletedThresholdElapsed(Iterable<? extends Method> elements) {
      this.onCompletedThresholdElapsed.clear();
      return addAllOnCompletedThresholdElapsed(elements);
    }

    /**
     * Adds elements to {@link MediaEventsElement#onCompletedThresholdElapsed() onCompletedThresholdElapsed} list.
     * @param elements An iterable of onCompletedThresholdElapsed elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMediaEventsElement.Builder addAllOnCompletedThresholdElapsed(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onCompletedThresholdElapsed.add(requireNonNull(element, "onCompletedThresholdElapsed element"));
      }
      optBits |= OPT_BIT_ON_COMPLETED_THRESHOLD_ELAPSED;
      return this;
    }

    /**
     * Adds one element to {@link MediaEventsElement#onRebuffered() onRebuffered} list.
     * @param element A onRebuffered element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMediaEventsElement.Builder addOnRebuffered(Method element) {
      this.onRebuffered.add(requireNonNull(element, "onRebuffered element"));
      optBits |= OPT_BIT_ON_REBUFFERED;
      return this;
    }

    /**
     * Adds elements to {@link MediaEventsElement#onRebuffered() onRebuffered} list.
     * @param elements An array of onRebuffered elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMediaEventsElement.Builder addOnRebuffered(Method... elements) {
      for (Method element : elements) {
        this.onRebuffered.add(requireNonNull(element, "onRebuffered element"));
      }
      optBits |= OPT_BIT_ON_REBUFFERED;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link MediaEventsElement#onRebuffered() onRebuffered} list.
     * @param elements An iterable of onRebuffered elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onRebuffered")
    public final ImmutableMediaEventsElement.Builder onRebuffered(Iterable<? extends Method> elements) {
      this.onRebuffered.clear();
      return addAllOnRebuffered(elements);
    }

    /**
     * Adds elements to {@link MediaEventsElement#onRebuffered() onRebuffered} list.
     * @param elements An iterable of onRebuffered elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMediaEventsElement.Builder addAllOnRebuffered(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onRebuffered.add(requireNonNull(element, "onRebuffered element"));
      }
      optBits |= OPT_BIT_ON_REBUFFERED;
      return this;
    }

    /**
     * Adds one element to {@link MediaEventsElement#onError() onError} list.
     * @param element A onError element
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMediaEventsElement.Builder addOnError(Method element) {
      this.onError.add(requireNonNull(element, "onError element"));
      optBits |= OPT_BIT_ON_ERROR;
      return this;
    }

    /**
     * Adds elements to {@link MediaEventsElement#onError() onError} list.
     * @param elements An array of onError elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMediaEventsElement.Builder addOnError(Method... elements) {
      for (Method element : elements) {
        this.onError.add(requireNonNull(element, "onError element"));
      }
      optBits |= OPT_BIT_ON_ERROR;
      return this;
    }

    /**
     * Sets or replaces all elements for {@link MediaEventsElement#onError() onError} list.
     * @param elements An iterable of onError elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onError")
    public final ImmutableMediaEventsElement.Builder onError(Iterable<? extends Method> elements) {
      this.onError.clear();
      return addAllOnError(elements);
    }

    /**
     * Adds elements to {@link MediaEventsElement#onError() onError} list.
     * @param elements An iterable of onError elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final ImmutableMediaEventsElement.Builder addAllOnError(Iterable<? extends Method> elements) {
      for (Method element : elements) {
        this.onError.add(requireNonNull(element, "onError element"));
      }
      optBits |= OPT_BIT_ON_ERROR;
      return this;
    }

    /**
     * Builds a new {@link ImmutableMediaEventsElement ImmutableMediaEventsElement}.
     * @return An immutable instance of MediaEventsElement
     */
    public ImmutableMediaEventsElement build() {
      return new ImmutableMediaEventsElement(this);
    }

    private boolean onLicenseRequiredIsSet() {
      return (optBits & OPT_BIT_ON_LICENSE_REQUIRED) != 0;
    }

    private boolean onStartedIsSet() {
      return (optBits & OPT_BIT_ON_STARTED) != 0;
    }

    private boolean onResumedIsSet() {
      return (optBits & OPT_BIT_ON_RESUMED) != 0;
    }

    private boolean onScrubbedIsSet() {
      return (optBits & OPT_BIT_ON_SCRUBBED) != 0;
    }

    private boolean onPausedIsSet() {
      return (optBits & OPT_BIT_ON_PAUSED) != 0;
    }

    private boolean onFinishedIsSet() {
      return (optBits & OPT_BIT_ON_FINISHED) != 0;
    }

    private boolean onStoppedIsSet() {
      return (optBits & OPT_BIT_ON_STOPPED) != 0;
    }

    private boolean onCompletedThresholdElapsedIsSet() {
      return (optBits & OPT_BIT_ON_COMPLETED_THRESHOLD_ELAPSED) != 0;
    }

    private boolean onRebufferedIsSet() {
      return (optBits & OPT_BIT_ON_REBUFFERED) != 0;
    }

    private boolean onErrorIsSet() {
      return (optBits & OPT_BIT_ON_ERROR) != 0;
    }
  }

  /**
   * Utility type used to correctly read immutable object from JSON representation.
   * @deprecated Do not use this type directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonDeserialize
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @Generated(from = "MediaEventsElement", generator = "Immutables")
  static final class Json extends MediaEventsElement {
    boolean onLicenseRequiredIsSet;
    boolean onStartedIsSet;
    boolean onResumedIsSet;
    boolean onScrubbedIsSet;
    boolean onPausedIsSet;
    boolean onFinishedIsSet;
    boolean onStoppedIsSet;
    boolean onCompletedThresholdElapsedIsSet;
    boolean onRebufferedIsSet;
    boolean onErrorIsSet;
    @Nullable List<Method> onLicenseRequired = Collections.emptyList();
    @Nullable List<Method> onStarted = Collections.emptyList();
    @Nullable List<Method> onResumed = Collections.emptyList();
    @Nullable List<Method> onScrubbed = Collections.emptyList();
    @Nullable List<Method> onPaused = Collections.emptyList();
    @Nullable List<Method> onFinished = Collections.emptyList();
    @Nullable List<Method> onStopped = Collections.emptyList();
    @Nullable List<Method> onCompletedThresholdElapsed = Collections.emptyList();
    @Nullable List<Method> onRebuffered = Collections.emptyList();
    @Nullable List<Method> onError = Collections.emptyList();
    @JsonProperty("onLicenseRequired")
    public void setOnLicenseRequired(List<Method> onLicenseRequired) {
      this.onLicenseRequired = onLicenseRequired;
      this.onLicenseRequiredIsSet = true;
    }
    @JsonProperty("onStarted")
    public void setOnStarted(List<Method> onStarted) {
      this.onStarted = onStarted;
      this.onStartedIsSet = true;
    }
    @JsonProperty("onResumed")
    public void setOnResumed(List<Method> onResumed) {
      this.onResumed = onResumed;
      this.onResumedIsSet = true;
    }
    @JsonProperty("onScrubbed")
    public void setOnScrubbed(List<Method> onScrubbed) {
      this.onScrubbed = onScrubbed;
      this.onScrubbedIsSet = true;
    }
    @JsonProperty("onPaused")
    public void setOnPaused(List<Method> onPaused) {
      this.onPaused = onPaused;
      this.onPausedIsSet = true;
    }
    @JsonProperty("onFinished")
    public void setOnFinished(List<Method> onFinished) {
      this.onFinished = onFinished;
      this.onFinishedIsSet = true;
    }
    @JsonProperty("onStopped")
    public void setOnStopped(List<Method> onStopped) {
      this.onStopped = onStopped;
      this.onStoppedIsSet = true;
    }
    @JsonProperty("onCompletedThresholdElapsed")
    public void setOnCompletedThresholdElapsed(List<Method> onCompletedThresholdElapsed) {
      this.onCompletedThresholdElapsed = onCompletedThresholdElapsed;
      this.onCompletedThresholdElapsedIsSet = true;
    }
    @JsonProperty("onRebuffered")
    public void setOnRebuffered(List<Method> onRebuffered) {
      this.onRebuffered = onRebuffered;
      this.onRebufferedIsSet = true;
    }
    @JsonProperty("onError")
    public void setOnError(List<Method> onError) {
      this.onError = onError;
      this.onErrorIsSet = true;
    }
    @Override
    public List<Method> onLicenseRequired() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onStarted() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onResumed() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onScrubbed() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onPaused() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onFinished() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onStopped() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onCompletedThresholdElapsed() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onRebuffered() { throw new UnsupportedOperationException(); }
    @Override
    public List<Method> onError() { throw new UnsupportedOperationException(); }
  }

  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) return Collections.emptyList();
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

  private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list) {
    switch(list.size()) {
    case 0: return Collections.emptyList();
    case 1: return Collections.singletonList(list.get(0));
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

  private static <T> T requireNonNull(T obj, String message) {
    if (obj == null) throw new NullPointerException(message);
    return obj;
  }
}
