package Touch.LiveStreamPlayerTemplateInterface.v1_0;

import CoreInterface.v1_0.Method;
import CoreInterface.v1_0.Template;
import CoreInterface.v1_0.TemplateLaunchMode;

import Touch.WidgetsInterface.v1_0.WidgetElement;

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
 * Immutable implementation of {@link LiveStreamPlayerTemplate}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutableLiveStreamPlayerTemplate.builder()}.
 */
@Generated(from = "LiveStreamPlayerTemplate", generator = "Immutables")
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
public final class ImmutableLiveStreamPlayerTemplate
    extends LiveStreamPlayerTemplate {
  private final List<Method> onCreated;
  private final List<Method> onBound;
  private final List<Method> onViewed;
  private final TemplateLaunchMode launchMode;
  private final Long cacheSeconds;
  private final LiveVideoAndChatWebElement videoAndChat;
  private final TitleBarElement titleBar;
  private final List<WidgetElement> widgets;

  private transient volatile InitShim initShim = new InitShim();

  @Generated(from = "LiveStreamPlayerTemplate", generator = "Immutables")
  private final class InitShim {
    private byte onCreatedBuildStage = STAGE_UNINITIALIZED;
    private List<Method> onCreated;

    List<Method> onCreated() {
      if (onCreatedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (onCreatedBuildStage == STAGE_UNINITIALIZED) {
        onCreatedBuildStage = STAGE_INITIALIZING;
        this.onCreated = createUnmodifiableList(false, createSafeList(ImmutableLiveStreamPlayerTemplate.super.onCreated(), true, false));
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
        this.onBound = createUnmodifiableList(false, createSafeList(ImmutableLiveStreamPlayerTemplate.super.onBound(), true, false));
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
        this.onViewed = createUnmodifiableList(false, createSafeList(ImmutableLiveStreamPlayerTemplate.super.onViewed(), true, false));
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
        this.launchMode = requireNonNull(ImmutableLiveStreamPlayerTemplate.super.launchMode(), "launchMode");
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
        this.cacheSeconds = requireNonNull(ImmutableLiveStreamPlayerTemplate.super.cacheSeconds(), "cacheSeconds");
        cacheSecondsBuildStage = STAGE_INITIALIZED;
      }
      return this.cacheSeconds;
    }

    void cacheSeconds(Long cacheSeconds) {
      this.cacheSeconds = cacheSeconds;
      cacheSecondsBuildStage = STAGE_INITIALIZED;
    }

    private byte widgetsBuildStage = STAGE_UNINITIALIZED;
    private List<WidgetElement> widgets;

    List<WidgetElement> widgets() {
      if (widgetsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
      if (widgetsBuildStage == STAGE_UNINITIALIZED) {
        widgetsBuildStage = STAGE_INITIALIZING;
        this.widgets = createUnmodifiableList(false, createSafeList(ImmutableLiveStreamPlayerTemplate.super.widgets(), true, false));
        widgetsBuildStage = STAGE_INITIALIZED;
      }
      return this.widgets;
    }

    void widgets(List<WidgetElement> widgets) {
      this.widgets = widgets;
      widgetsBuildStage = STAGE_INITIALIZED;
    }

    private String formatInitCycleMessage() {
      List<String> attributes = new ArrayList<>();
      if (onCreatedBuildStage == STAGE_INITIALIZING) attributes.add("onCreated");
      if (onBoundBuildStage == STAGE_INITIALIZING) attributes.add("onBound");
      if (onViewedBuildStage == STAGE_INITIALIZING) attributes.add("onViewed");
      if (launchModeBuildStage == STAGE_INITIALIZING) attributes.add("launchMode");
      if (cacheSecondsBuildStage == STAGE_INITIALIZING) attributes.add("cacheSeconds");
      if (widgetsBuildStage == STAGE_INITIALIZING) attributes.add("widgets");
      return "Cannot build LiveStreamPlayerTemplate, attribute initializers form cycle " + attributes;
    }
  }

  private ImmutableLiveStreamPlayerTemplate(
      List<Method> onCreated,
      List<Method> onBound,
      List<Method> onViewed,
      TemplateLaunchMode launchMode,
      Long cacheSeconds,
      LiveVideoAndChatWebElement videoAndChat,
      TitleBarElement titleBar,
      List<WidgetElement> widgets) {
    this.onCreated = onCreated;
    this.onBound = onBound;
    this.onViewed = onViewed;
    this.launchMode = launchMode;
    this.cacheSeconds = cacheSeconds;
    this.videoAndChat = videoAndChat;
    this.titleBar = titleBar;
    this.widgets = widgets;
    this.initShim = null;
  }

  private static final byte STAGE_INITIALIZING = -1;
  private static final byte STAGE_UNINITIALIZED = 0;
  private static final byte STAGE_INITIALIZED = 1;

  private ImmutableLiveStreamPlayerTemplate(Builder builder) {
    this.videoAndChat = builder.videoAndChat;
    this.titleBar = builder.titleBar;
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
    if (builder.widgetsIsSet()) {
      initShim.widgets(createUnmodifiableList(true, builder.widgets));
    }
    this.onCreated = initShim.onCreated();
    this.onBound = initShim.onBound();
    this.onViewed = initShim.onViewed();
    this.launchMode = initShim.launchMode();
    this.cacheSeconds = initShim.cacheSeconds();
    this.widgets = initShim.widgets();
    this.initShim = null;
  }

  /**
   * @return The value of the {@code onCreated} attribute
   */
  @JsonProperty("onCreated")
  @Override
  public List<Method> onCreated() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onCreated()
        : this.onCreated;
  }

  /**
   * @return The value of the {@code onBound} attribute
   */
  @JsonProperty("onBound")
  @Override
  public List<Method> onBound() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.onBound()
        : this.onBound;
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
   * @return The value of the {@code launchMode} attribute
   */
  @JsonProperty("launchMode")
  @Override
  public TemplateLaunchMode launchMode() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.launchMode()
        : this.launchMode;
  }

  /**
   * Time in seconds that client will cache this template.
   * @return The value of the {@code cacheSeconds} attribute
   */
  @JsonProperty("cacheSeconds")
  @Override
  public Long cacheSeconds() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.cacheSeconds()
        : this.cacheSeconds;
  }

  /**
   * @return The value of the {@code videoAndChat} attribute
   */
  @JsonProperty("videoAndChat")
  @Override
  public LiveVideoAndChatWebElement videoAndChat() {
    return videoAndChat;
  }

  /**
   * @return The value of the {@code titleBar} attribute
   */
  @JsonProperty("titleBar")
  @Override
  public TitleBarElement titleBar() {
    return titleBar;
  }

  /**
   * Array of base WidgetElements
   * @return The value of the {@code widgets} attribute
   */
  @JsonProperty("widgets")
  @Override
  public List<WidgetElement> widgets() {
    InitShim shim = this.initShim;
    return shim != null
        ? shim.widgets()
        : this.widgets;
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LiveStreamPlayerTemplate#onCreated() onCreated} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableLiveStreamPlayerTemplate withOnCreated(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableLiveStreamPlayerTemplate(newValue, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.videoAndChat, this.titleBar, this.widgets);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LiveStreamPlayerTemplate#onCreated() onCreated} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onCreated elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableLiveStreamPlayerTemplate withOnCreated(Iterable<? extends Method> elements) {
    if (this.onCreated == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableLiveStreamPlayerTemplate(newValue, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.videoAndChat, this.titleBar, this.widgets);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LiveStreamPlayerTemplate#onBound() onBound} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableLiveStreamPlayerTemplate withOnBound(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableLiveStreamPlayerTemplate(this.onCreated, newValue, this.onViewed, this.launchMode, this.cacheSeconds, this.videoAndChat, this.titleBar, this.widgets);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LiveStreamPlayerTemplate#onBound() onBound} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onBound elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableLiveStreamPlayerTemplate withOnBound(Iterable<? extends Method> elements) {
    if (this.onBound == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableLiveStreamPlayerTemplate(this.onCreated, newValue, this.onViewed, this.launchMode, this.cacheSeconds, this.videoAndChat, this.titleBar, this.widgets);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LiveStreamPlayerTemplate#onViewed() onViewed} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableLiveStreamPlayerTemplate withOnViewed(Method... elements) {
    List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableLiveStreamPlayerTemplate(this.onCreated, this.onBound, newValue, this.launchMode, this.cacheSeconds, this.videoAndChat, this.titleBar, this.widgets);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LiveStreamPlayerTemplate#onViewed() onViewed} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of onViewed elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableLiveStreamPlayerTemplate withOnViewed(Iterable<? extends Method> elements) {
    if (this.onViewed == elements) return this;
    List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableLiveStreamPlayerTemplate(this.onCreated, this.onBound, newValue, this.launchMode, this.cacheSeconds, this.videoAndChat, this.titleBar, this.widgets);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LiveStreamPlayerTemplate#launchMode() launchMode} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for launchMode
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLiveStreamPlayerTemplate withLaunchMode(TemplateLaunchMode value) {
    TemplateLaunchMode newValue = requireNonNull(value, "launchMode");
    if (this.launchMode == newValue) return this;
    return new ImmutableLiveStreamPlayerTemplate(this.onCreated, this.onBound, this.onViewed, newValue, this.cacheSeconds, this.videoAndChat, this.titleBar, this.widgets);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LiveStreamPlayerTemplate#cacheSeconds() cacheSeconds} attribute.
   * A value equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for cacheSeconds
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLiveStreamPlayerTemplate withCacheSeconds(Long value) {
    Long newValue = requireNonNull(value, "cacheSeconds");
    if (this.cacheSeconds.equals(newValue)) return this;
    return new ImmutableLiveStreamPlayerTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, newValue, this.videoAndChat, this.titleBar, this.widgets);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LiveStreamPlayerTemplate#videoAndChat() videoAndChat} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for videoAndChat
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLiveStreamPlayerTemplate withVideoAndChat(LiveVideoAndChatWebElement value) {
    if (this.videoAndChat == value) return this;
    LiveVideoAndChatWebElement newValue = requireNonNull(value, "videoAndChat");
    return new ImmutableLiveStreamPlayerTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, newValue, this.titleBar, this.widgets);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LiveStreamPlayerTemplate#titleBar() titleBar} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param value A new value for titleBar
   * @return A modified copy of the {@code this} object
   */
  public final ImmutableLiveStreamPlayerTemplate withTitleBar(TitleBarElement value) {
    if (this.titleBar == value) return this;
    TitleBarElement newValue = requireNonNull(value, "titleBar");
    return new ImmutableLiveStreamPlayerTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.videoAndChat, newValue, this.widgets);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LiveStreamPlayerTemplate#widgets() widgets} attribute.
   * @param elements The elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableLiveStreamPlayerTemplate withWidgets(WidgetElement... elements) {
    List<WidgetElement> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
    return new ImmutableLiveStreamPlayerTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.videoAndChat, this.titleBar, newValue);
  }

  /**
   * Copy the current immutable object by setting a value for the {@link LiveStreamPlayerTemplate#widgets() widgets} attribute.
   * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
   * @param elements An iterable of widgets elements to set
   * @return A modified copy of {@code this} object
   */
  public final ImmutableLiveStreamPlayerTemplate withWidgets(Iterable<? extends WidgetElement> elements) {
    if (this.widgets == elements) return this;
    List<WidgetElement> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
    return new ImmutableLiveStreamPlayerTemplate(this.onCreated, this.onBound, this.onViewed, this.launchMode, this.cacheSeconds, this.videoAndChat, this.titleBar, newValue);
  }

  /**
   * This instance is equal to all instances of {@code ImmutableLiveStreamPlayerTemplate} that have equal attribute values.
   * @return {@code true} if {@code this} is equal to {@code another} instance
   */
  @Override
  public boolean equals(@Nullable Object another) {
    if (this == another) return true;
    return another instanceof ImmutableLiveStreamPlayerTemplate
        && equalTo(0, (ImmutableLiveStreamPlayerTemplate) another);
  }

  private boolean equalTo(int synthetic, ImmutableLiveStreamPlayerTemplate another) {
    return onCreated.equals(another.onCreated)
        && onBound.equals(another.onBound)
        && onViewed.equals(another.onViewed)
        && launchMode.equals(another.launchMode)
        && cacheSeconds.equals(another.cacheSeconds)
        && videoAndChat.equals(another.videoAndChat)
        && titleBar.equals(another.titleBar)
        && widgets.equals(another.widgets);
  }

  /**
   * Computes a hash code from attributes: {@code onCreated}, {@code onBound}, {@code onViewed}, {@code launchMode}, {@code cacheSeconds}, {@code videoAndChat}, {@code titleBar}, {@code widgets}.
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
    h += (h << 5) + videoAndChat.hashCode();
    h += (h << 5) + titleBar.hashCode();
    h += (h << 5) + widgets.hashCode();
    return h;
  }

  /**
   * Prints the immutable value {@code LiveStreamPlayerTemplate} with attribute values.
   * @return A string representation of the value
   */
  @Override
  public String toString() {
    return "LiveStreamPlayerTemplate{"
        + "onCreated=" + onCreated
        + ", onBound=" + onBound
        + ", onViewed=" + onViewed
        + ", launchMode=" + launchMode
        + ", cacheSeconds=" + cacheSeconds
        + ", videoAndChat=" + videoAndChat
        + ", titleBar=" + titleBar
        + ", widgets=" + widgets
        + "}";
  }

  /**
   * Creates an immutable copy of a {@link LiveStreamPlayerTemplate} value.
   * Uses accessors to get values to initialize the new immutable instance.
   * If an instance is already immutable, it is returned as is.
   * @param instance The instance to copy
   * @return A copied immutable LiveStreamPlayerTemplate instance
   */
  public static ImmutableLiveStreamPlayerTemplate copyOf(LiveStreamPlayerTemplate instance) {
    if (instance instanceof ImmutableLiveStreamPlayerTemplate) {
      return (ImmutableLiveStreamPlayerTemplate) instance;
    }
    return ImmutableLiveStreamPlayerTemplate.builder()
        .from(instance)
        .build();
  }

  /**
   * Creates a builder for {@link ImmutableLiveStreamPlayerTemplate ImmutableLiveStreamPlayerTemplate}.
   * <pre>
   * ImmutableLiveStreamPlayerTemplate.builder()
   *    .addOnCreated(CoreInterface.v1_0.Method) // {@link LiveStreamPlayerTemplate#onCreated() onCreated} elements
   *    .addOnBound(CoreInterface.v1_0.Method) // {@link LiveStreamPlayerTemplate#onBound() onBound} elements
   *    .addOnViewed(CoreInterface.v1_0.Method) // {@link LiveStreamPlayerTemplate#onViewed() onViewed} elements
   *    .launchMode(CoreInterface.v1_0.TemplateLaunchMode) // {@link LiveStreamPlayerTemplate#launchMode() launchMode}
   *    .cacheSeconds(Long) // {@link LiveStreamPlayerTemplate#cacheSeconds() cacheSeconds}
   *    .videoAndChat(Touch.LiveStreamPlayerTemplateInterface.v1_0.LiveVideoAndChatWebElement) // required {@link LiveStreamPlayerTemplate#videoAndChat() videoAndChat}
   *    .titleBar(Touch.LiveStreamPlayerTemplateInterface.v1_0.TitleBarElement) // required {@link LiveStreamPlayerTemplate#titleBar() titleBar}
   *    .addWidgets(Touch.WidgetsInterface.v1_0.WidgetElement) // {@link LiveStreamPlayerTemplate#widgets() widgets} elements
   *    .build();
   * </pre>
   * @return A new ImmutableLiveStreamPlayerTemplate builder
   */
  public static ImmutableLiveStreamPlayerTemplate.Builder builder() {
    return new ImmutableLiveStreamPlayerTemplate.Builder();
  }

  /**
   * Builds instances of type {@link ImmutableLiveStreamPlayerTemplate ImmutableLiveStreamPlayerTemplate}.
   * Initialize attributes and then invoke the {@link #build()} method to create an
   * immutable instance.
   * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
   * but instead used immediately to create instances.</em>
   */
  @Generated(from = "LiveStreamPlayerTemplate", generator = "Immutables")
  @NotThreadSafe
  public static final class Builder {
    private static final long INIT_BIT_VIDEO_AND_CHAT = 0x1L;
    private static final long INIT_BIT_TITLE_BAR = 0x2L;
    private static final long OPT_BIT_ON_CREATED = 0x1L;
    private static final long OPT_BIT_ON_BOUND = 0x2L;
    private static final long OPT_BIT_ON_VIEWED = 0x4L;
    private static final long OPT_BIT_WIDGETS = 0x8L;
    private long initBits = 0x3L;
    private long optBits;

    private List<Method> onCreated = new ArrayList<Method>();
    private List<Method> onBound = new ArrayList<Method>();
    private List<Method> onViewed = new ArrayList<Method>();
    private @Nullable TemplateLaunchMode launchMode;
    private @Nullable Long cacheSeconds;
    private @Nullable LiveVideoAndChatWebElement videoAndChat;
    private @Nullable TitleBarElement titleBar;
    private List<WidgetElement> widgets = new ArrayList<WidgetElement>();

    private Builder() {}

    /**
     * Fill a builder with attribute values from the provided {@link Template} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(Template instance) {
      requireNonNull(instance, "instance");
      from((Object) instance);
      return this;
    }

    /**
     * Fill a builder with attribute values from the provided {@link LiveStreamPlayerTemplate} instance.
     * @param instance The instance from which to copy values
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder from(LiveStreamPlayerTemplate instance) {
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
      if (object instanceof LiveStreamPlayerTemplate) {
        LiveStreamPlayerTemplate instance = (LiveStreamPlayerTemplate) object;
        if ((bits & 0x1L) == 0) {
          addAllOnBound(instance.onBound());
          bits |= 0x1L;
        }
        titleBar(instance.titleBar());
        if ((bits & 0x2L) == 0) {
          cacheSeconds(instance.cacheSeconds());
          bits |= 0x2L;
        }
        if ((bits & 0x4L) == 0) {
          launchMode(instance.launchMode());
          bits |= 0x4L;
        }
        videoAndChat(instance.videoAndChat());
        if ((bits & 0x8L) == 0) {
          addAllOnViewed(instance.onViewed());
          bits |= 0x8L;
        }
        addAllWidgets(instance.widgets());
        if ((bits & 0x10L) == 0) {
          addAllOnCreated(instance.onCreated());
        }
      }
    }

    /**
     * Adds one element to {@link LiveStreamPlayerTemplate#onCreated() onCreated} list.
     * @param element A onCreated element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnCreated(Method element) {
      this.onCreated.add(requireNonNull(element, "onCreated element"));
      optBits |= OPT_BIT_ON_CREATED;
      return this;
    }

    /**
     * Adds elements to {@link LiveStreamPlayerTemplate#onCreated() onCreated} list.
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
     * Sets or replaces all elements for {@link LiveStreamPlayerTemplate#onCreated() onCreated} list.
     * @param elements An iterable of onCreated elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onCreated")
    public final Builder onCreated(Iterable<? extends Method> elements) {
      this.onCreated.clear();
      return addAllOnCreated(elements);
    }

    /**
     * Adds elements to {@link LiveStreamPlayerTemplate#onCreated() onCreated} list.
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
     * Adds one element to {@link LiveStreamPlayerTemplate#onBound() onBound} list.
     * @param element A onBound element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnBound(Method element) {
      this.onBound.add(requireNonNull(element, "onBound element"));
      optBits |= OPT_BIT_ON_BOUND;
      return this;
    }

    /**
     * Adds elements to {@link LiveStreamPlayerTemplate#onBound() onBound} list.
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
     * Sets or replaces all elements for {@link LiveStreamPlayerTemplate#onBound() onBound} list.
     * @param elements An iterable of onBound elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onBound")
    public final Builder onBound(Iterable<? extends Method> elements) {
      this.onBound.clear();
      return addAllOnBound(elements);
    }

    /**
     * Adds elements to {@link LiveStreamPlayerTemplate#onBound() onBound} list.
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
     * Adds one element to {@link LiveStreamPlayerTemplate#onViewed() onViewed} list.
     * @param element A onViewed element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addOnViewed(Method element) {
      this.onViewed.add(requireNonNull(element, "onViewed element"));
      optBits |= OPT_BIT_ON_VIEWED;
      return this;
    }

    /**
     * Adds elements to {@link LiveStreamPlayerTemplate#onViewed() onViewed} list.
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
     * Sets or replaces all elements for {@link LiveStreamPlayerTemplate#onViewed() onViewed} list.
     * @param elements An iterable of onViewed elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("onViewed")
    public final Builder onViewed(Iterable<? extends Method> elements) {
      this.onViewed.clear();
      return addAllOnViewed(elements);
    }

    /**
     * Adds elements to {@link LiveStreamPlayerTemplate#onViewed() onViewed} list.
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
     * Initializes the value for the {@link LiveStreamPlayerTemplate#launchMode() launchMode} attribute.
     * @param launchMode The value for launchMode
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("launchMode")
    public final Builder launchMode(TemplateLaunchMode launchMode) {
      this.launchMode = requireNonNull(launchMode, "launchMode");
      return this;
    }

    /**
     * Initializes the value for the {@link LiveStreamPlayerTemplate#cacheSeconds() cacheSeconds} attribute.
     * @param cacheSeconds The value for cacheSeconds 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("cacheSeconds")
    public final Builder cacheSeconds(Long cacheSeconds) {
      this.cacheSeconds = requireNonNull(cacheSeconds, "cacheSeconds");
      return this;
    }

    /**
     * Initializes the value for the {@link LiveStreamPlayerTemplate#videoAndChat() videoAndChat} attribute.
     * @param videoAndChat The value for videoAndChat 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("videoAndChat")
    public final Builder videoAndChat(LiveVideoAndChatWebElement videoAndChat) {
      this.videoAndChat = requireNonNull(videoAndChat, "videoAndChat");
      initBits &= ~INIT_BIT_VIDEO_AND_CHAT;
      return this;
    }

    /**
     * Initializes the value for the {@link LiveStreamPlayerTemplate#titleBar() titleBar} attribute.
     * @param titleBar The value for titleBar 
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("titleBar")
    public final Builder titleBar(TitleBarElement titleBar) {
      this.titleBar = requireNonNull(titleBar, "titleBar");
      initBits &= ~INIT_BIT_TITLE_BAR;
      return this;
    }

    /**
     * Adds one element to {@link LiveStreamPlayerTemplate#widgets() widgets} list.
     * @param element A widgets element
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addWidgets(WidgetElement element) {
      this.widgets.add(requireNonNull(element, "widgets element"));
      optBits |= OPT_BIT_WIDGETS;
      return this;
    }

    /**
     * Adds elements to {@link LiveStreamPlayerTemplate#widgets() widgets} list.
     * @param elements An array of widgets elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addWidgets(WidgetElement... elements) {
      for (WidgetElement element : elements) {
        this.widgets.add(requireNonNull(element, "widgets element"));
      }
      optBits |= OPT_BIT_WIDGETS;
      return this;
    }


    /**
     * Sets or replaces all elements for {@link LiveStreamPlayerTemplate#widgets() widgets} list.
     * @param elements An iterable of widgets elements
     * @return {@code this} builder for use in a chained invocation
     */
    @JsonProperty("widgets")
    public final Builder widgets(Iterable<? extends WidgetElement> elements) {
      this.widgets.clear();
      return addAllWidgets(elements);
    }

    /**
     * Adds elements to {@link LiveStreamPlayerTemplate#widgets() widgets} list.
     * @param elements An iterable of widgets elements
     * @return {@code this} builder for use in a chained invocation
     */
    public final Builder addAllWidgets(Iterable<? extends WidgetElement> elements) {
      for (WidgetElement element : elements) {
        this.widgets.add(requireNonNull(element, "widgets element"));
      }
      optBits |= OPT_BIT_WIDGETS;
      return this;
    }

    /**
     * Builds a new {@link ImmutableLiveStreamPlayerTemplate ImmutableLiveStreamPlayerTemplate}.
     * @return An immutable instance of LiveStreamPlayerTemplate
     * @throws java.lang.IllegalStateException if any required attributes are missing
     */
    public ImmutableLiveStreamPlayerTemplate build() {
      if (initBits != 0) {
        throw new IllegalStateException(formatRequiredAttributesMessage());
      }
      return new ImmutableLiveStreamPlayerTemplate(this);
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

    private boolean widgetsIsSet() {
      return (optBits & OPT_BIT_WIDGETS) != 0;
    }

    private String formatRequiredAttributesMessage() {
      List<String> attributes = new ArrayList<String>();
      if ((initBits & INIT_BIT_VIDEO_AND_CHAT) != 0) attributes.add("videoAndChat");
      if ((initBits & INIT_BIT_TITLE_BAR) != 0) attributes.add("titleBar");
      return "Cannot build LiveStreamPlayerTemplate, some of required attributes are not set " + attributes;
    }
  }

  /**
   * Holder that Jackson fills from JSON before an immutable instance is built from it.
   */
  @Generated(from = "LiveStreamPlayerTemplate", generator = "Immutables")
  @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
  @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
  @JsonDeserialize
  @Deprecated
  static final class Json extends LiveStreamPlayerTemplate {
    @Nullable List<Method> onCreated = Collections.emptyList();
    boolean onCreatedIsSet;
    @Nullable List<Method> onBound = Collections.emptyList();
    boolean onBoundIsSet;
    @Nullable List<Method> onViewed = Collections.emptyList();
    boolean onViewedIsSet;
    @Nullable TemplateLaunchMode launchMode;
    @Nullable Long cacheSeconds;
    @Nullable LiveVideoAndChatWebElement videoAndChat;
    @Nullable TitleBarElement titleBar;
    @Nullable List<WidgetElement> widgets = Collections.emptyList();
    boolean widgetsIsSet;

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

    @JsonProperty("videoAndChat")
    public void setVideoAndChat(LiveVideoAndChatWebElement videoAndChat) {
      this.videoAndChat = videoAndChat;
    }

    @JsonProperty("titleBar")
    public void setTitleBar(TitleBarElement titleBar) {
      this.titleBar = titleBar;
    }

    @JsonProperty("widgets")
    public void setWidgets(List<WidgetElement> widgets) {
      this.widgets = widgets;
      this.widgetsIsSet = true;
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
    public LiveVideoAndChatWebElement videoAndChat() { throw new UnsupportedOperationException(); }

    @Override
    public TitleBarElement titleBar() { throw new UnsupportedOperationException(); }

    @Override
    public List<WidgetElement> widgets() { throw new UnsupportedOperationException(); }
  }

  /**
   * @param json A JSON-bindable data structure
   * @return An immutable value type
   * @deprecated Do not use this method directly, it exists only for the <em>Jackson</em>-binding infrastructure
   */
  @Deprecated
  @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
  static ImmutableLiveStreamPlayerTemplate fromJson(Json json) {
    ImmutableLiveStreamPlayerTemplate.Builder builder = ImmutableLiveStreamPlayerTemplate.builder();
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
    if (json.videoAndChat != null) {
      builder.videoAndChat(json.videoAndChat);
    }
    if (json.titleBar != null) {
      builder.titleBar(json.titleBar);
    }
    if (json.widgetsIsSet) {
      builder.addAllWidgets(json.widgets);
    }
    return builder.build();
  }

  private static <T> T requireNonNull(T obj, String message) {
    if (obj == null) {
      throw new NullPointerException(message);
    }
    return obj;
  }

  private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
    ArrayList<T> list;
    if (iterable instanceof Collection<?>) {
      int size = ((Collection<?>) iterable).size();
      if (size == 0) {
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
}
