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

@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Generated(from = "VideoCarouselElement", generator = "Immutables")
@Immutable
public final class ImmutableVideoCarouselElement
    extends VideoCarouselElement
{
    private static final byte STAGE_INITIALIZING = -1;
    private static final byte STAGE_UNINITIALIZED = 0;
    private static final byte STAGE_INITIALIZED = 1;
    private transient volatile InitShim initShim = new InitShim();

    private final @Nullable Integer durationSeconds;
    private final @Nullable CarouselNavigationElement leftNavigation;
    private final @Nullable CarouselNavigationElement rightNavigation;
    private final List<PlayableContentSlideElement> items;
    private final @Nullable String artworkIntro;
    private final @Nullable String artwork;
    private final String widgetId;
    private final List<Method> onViewed;
    private final List<Method> onSwipeLeft;
    private final List<Method> onSwipeRight;
    private final List<Method> onAutoAdvance;

    private ImmutableVideoCarouselElement(ImmutableVideoCarouselElement.Builder builder)
    {
        this.durationSeconds = builder.durationSeconds;
        this.leftNavigation = builder.leftNavigation;
        this.rightNavigation = builder.rightNavigation;
        this.items = createUnmodifiableList(true, builder.items);
        this.artworkIntro = builder.artworkIntro;
        this.artwork = builder.artwork;
        if (builder.widgetId != null) {
            this.initShim.widgetId(builder.widgetId);
        }
        if (builder.onViewedIsSet()) {
            this.initShim.onViewed(createUnmodifiableList(true, builder.onViewed));
        }
        if (builder.onSwipeLeftIsSet()) {
            this.initShim.onSwipeLeft(createUnmodifiableList(true, builder.onSwipeLeft));
        }
        if (builder.onSwipeRightIsSet()) {
            this.initShim.onSwipeRight(createUnmodifiableList(true, builder.onSwipeRight));
        }
        if (builder.onAutoAdvanceIsSet()) {
            this.initShim.onAutoAdvance(createUnmodifiableList(true, builder.onAutoAdvance));
        }
        this.widgetId = this.initShim.widgetId();
        this.onViewed = this.initShim.onViewed();
        this.onSwipeLeft = this.initShim.onSwipeLeft();
        this.onSwipeRight = this.initShim.onSwipeRight();
        this.onAutoAdvance = this.initShim.onAutoAdvance();
        this.initShim = null;
    }

    private ImmutableVideoCarouselElement(
            String widgetId,
            List<Method> onViewed,
            @Nullable Integer durationSeconds,
            List<Method> onSwipeLeft,
            List<Method> onSwipeRight,
            List<Method> onAutoAdvance,
            @Nullable CarouselNavigationElement leftNavigation,
            @Nullable CarouselNavigationElement rightNavigation,
            List<PlayableContentSlideElement> items,
            @Nullable String artworkIntro,
            @Nullable String artwork)
    {
        this.widgetId = widgetId;
        this.onViewed = onViewed;
        this.durationSeconds = durationSeconds;
        this.onSwipeLeft = onSwipeLeft;
        this.onSwipeRight = onSwipeRight;
        this.onAutoAdvance = onAutoAdvance;
        this.leftNavigation = leftNavigation;
        this.rightNavigation = rightNavigation;
        this.items = items;
        this.artworkIntro = artworkIntro;
        this.artwork = artwork;
        this.initShim = null;
    }

    @JsonProperty("widgetId")
    @Override
    public String widgetId() {
        InitShim initShim = this.initShim;
        return initShim != null
            ? initShim.widgetId()
            : this.widgetId;
    }

    @JsonProperty("onViewed")
    @Override
    public List<Method> onViewed() {
        InitShim initShim = this.initShim;
        return initShim != null
            ? initShim.onViewed()
            : this.onViewed;
    }

    @JsonProperty("durationSeconds")
    @Override
    public @Nullable Integer durationSeconds() {
        return durationSeconds;
    }

    @JsonProperty("onSwipeLeft")
    @Override
    public List<Method> onSwipeLeft() {
        InitShim initShim = this.initShim;
        return initShim != null
            ? initShim.onSwipeLeft()
            : this.onSwipeLeft;
    }

    @JsonProperty("onSwipeRight")
    @Override
    public List<Method> onSwipeRight() {
        InitShim initShim = this.initShim;
        return initShim != null
            ? initShim.onSwipeRight()
            : this.onSwipeRight;
    }

    @JsonProperty("onAutoAdvance")
    @Override
    public List<Method> onAutoAdvance() {
        InitShim initShim = this.initShim;
        return initShim != null
            ? initShim.onAutoAdvance()
            : this.onAutoAdvance;
    }

    @JsonProperty("leftNavigation")
    @Override
    public @Nullable CarouselNavigationElement leftNavigation() {
        return leftNavigation;
    }

    @JsonProperty("rightNavigation")
    @Override
    public @Nullable CarouselNavigationElement rightNavigation() {
        return rightNavigation;
    }

    @JsonProperty("items")
    @Override
    public List<PlayableContentSlideElement> items() {
        return items;
    }

    @JsonProperty("artworkIntro")
    @Override
    public @Nullable String artworkIntro() {
        return artworkIntro;
    }

    @JsonProperty("artwork")
    @Override
    public @Nullable String artwork() {
        return artwork;
    }

    public final ImmutableVideoCarouselElement withWidgetId(String value) {
        String newValue = requireNonNull(value, "widgetId");
        if (this.widgetId.equals(newValue)) return this;
        return new ImmutableVideoCarouselElement(newValue, this.onViewed, this.durationSeconds, this.onSwipeLeft, this.onSwipeRight, this.onAutoAdvance, this.leftNavigation, this.rightNavigation, this.items, this.artworkIntro, this.artwork);
    }

    public final ImmutableVideoCarouselElement withOnViewed(Method... elements) {
        List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
        return new ImmutableVideoCarouselElement(this.widgetId, newValue, this.durationSeconds, this.onSwipeLeft, this.onSwipeRight, this.onAutoAdvance, this.leftNavigation, this.rightNavigation, this.items, this.artworkIntro, this.artwork);
    }

    public final ImmutableVideoCarouselElement withOnViewed(Iterable<? extends Method> elements) {
        if (this.onViewed == elements) return this;
        List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
        return new ImmutableVideoCarouselElement(this.widgetId, newValue, this.durationSeconds, this.onSwipeLeft, this.onSwipeRight, this.onAutoAdvance, this.leftNavigation, this.rightNavigation, this.items, this.artworkIntro, this.artwork);
    }

    public final ImmutableVideoCarouselElement withDurationSeconds(@Nullable Integer value) {
        if (equals(this.durationSeconds, value)) return this;
        return new ImmutableVideoCarouselElement(this.widgetId, this.onViewed, value, this.onSwipeLeft, this.onSwipeRight, this.onAutoAdvance, this.leftNavigation, this.rightNavigation, this.items, this.artworkIntro, this.artwork);
    }

    public final ImmutableVideoCarouselElement withOnSwipeLeft(Method... elements) {
        List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
        return new ImmutableVideoCarouselElement(this.widgetId, this.onViewed, this.durationSeconds, newValue, this.onSwipeRight, this.onAutoAdvance, this.leftNavigation, this.rightNavigation, this.items, this.artworkIntro, this.artwork);
    }

    public final ImmutableVideoCarouselElement withOnSwipeLeft(Iterable<? extends Method> elements) {
        if (this.onSwipeLeft == elements) return this;
        List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
        return new ImmutableVideoCarouselElement(this.widgetId, this.onViewed, this.durationSeconds, newValue, this.onSwipeRight, this.onAutoAdvance, this.leftNavigation, this.rightNavigation, this.items, this.artworkIntro, this.artwork);
    }

    public final ImmutableVideoCarouselElement withOnSwipeRight(Method... elements) {
        List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
        return new ImmutableVideoCarouselElement(this.widgetId, this.onViewed, this.durationSeconds, this.onSwipeLeft, newValue, this.onAutoAdvance, this.leftNavigation, this.rightNavigation, this.items, this.artworkIntro, this.artwork);
    }

    public final ImmutableVideoCarouselElement withOnSwipeRight(Iterable<? extends Method> elements) {
        if (this.onSwipeRight == elements) return this;
        List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
        return new ImmutableVideoCarouselElement(this.widgetId, this.onViewed, this.durationSeconds, this.onSwipeLeft, newValue, this.onAutoAdvance, this.leftNavigation, this.rightNavigation, this.items, this.artworkIntro, this.artwork);
    }

    public final ImmutableVideoCarouselElement withOnAutoAdvance(Method... elements) {
        List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
        return new ImmutableVideoCarouselElement(this.widgetId, this.onViewed, this.durationSeconds, this.onSwipeLeft, this.onSwipeRight, newValue, this.leftNavigation, this.rightNavigation, this.items, this.artworkIntro, this.artwork);
    }

    public final ImmutableVideoCarouselElement withOnAutoAdvance(Iterable<? extends Method> elements) {
        if (this.onAutoAdvance == elements) return this;
        List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
        return new ImmutableVideoCarouselElement(this.widgetId, this.onViewed, this.durationSeconds, this.onSwipeLeft, this.onSwipeRight, newValue, this.leftNavigation, this.rightNavigation, this.items, this.artworkIntro, this.artwork);
    }

    public final ImmutableVideoCarouselElement withLeftNavigation(@Nullable CarouselNavigationElement value) {
        if (this.leftNavigation == value) return this;
        return new ImmutableVideoCarouselElement(this.widgetId, this.onViewed, this.durationSeconds, this.onSwipeLeft, this.onSwipeRight, this.onAutoAdvance, value, this.rightNavigation, this.items, this.artworkIntro, this.artwork);
    }

    public final ImmutableVideoCarouselElement withRightNavigation(@Nullable CarouselNavigationElement value) {
        if (this.rightNavigation == value) return this;
        return new ImmutableVideoCarouselElement(this.widgetId, this.onViewed, this.durationSeconds, this.onSwipeLeft, this.onSwipeRight, this.onAutoAdvance, this.leftNavigation, value, this.items, this.artworkIntro, this.artwork);
    }

    public final ImmutableVideoCarouselElement withItems(PlayableContentSlideElement... elements) {
        List<PlayableContentSlideElement> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
        return new ImmutableVideoCarouselElement(this.widgetId, this.onViewed, this.durationSeconds, this.onSwipeLeft, this.onSwipeRight, this.onAutoAdvance, this.leftNavigation, this.rightNavigation, newValue, this.artworkIntro, this.artwork);
    }

    public final ImmutableVideoCarouselElement withItems(Iterable<? extends PlayableContentSlideElement> elements) {
        if (this.items == elements) return this;
        List<PlayableContentSlideElement> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
        return new ImmutableVideoCarouselElement(this.widgetId, this.onViewed, this.durationSeconds, this.onSwipeLeft, this.onSwipeRight, this.onAutoAdvance, this.leftNavigation, this.rightNavigation, newValue, this.artworkIntro, this.artwork);
    }

    public final ImmutableVideoCarouselElement withArtworkIntro(@Nullable String value) {
        if (equals(this.artworkIntro, value)) return this;
        return new ImmutableVideoCarouselElement(this.widgetId, this.onViewed, this.durationSeconds, this.onSwipeLeft, this.onSwipeRight, this.onAutoAdvance, this.leftNavigation, this.rightNavigation, this.items, value, this.artwork);
    }

    public final ImmutableVideoCarouselElement withArtwork(@Nullable String value) {
        if (equals(this.artwork, value)) return this;
        return new ImmutableVideoCarouselElement(this.widgetId, this.onViewed, this.durationSeconds, this.onSwipeLeft, this.onSwipeRight, this.onAutoAdvance, this.leftNavigation, this.rightNavigation, this.items, this.artworkIntro, value);
    }

    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableVideoCarouselElement
            && equalTo(0, (ImmutableVideoCarouselElement) another);
    }

    private boolean equalTo(int synthetic, ImmutableVideoCarouselElement another) {
        return widgetId.equals(another.widgetId)
            && onViewed.equals(another.onViewed)
            && equals(durationSeconds, another.durationSeconds)
            && onSwipeLeft.equals(another.onSwipeLeft)
            && onSwipeRight.equals(another.onSwipeRight)
            && onAutoAdvance.equals(another.onAutoAdvance)
            && equals(leftNavigation, another.leftNavigation)
            && equals(rightNavigation, another.rightNavigation)
            && items.equals(another.items)
            && equals(artworkIntro, another.artworkIntro)
            && equals(artwork, another.artwork);
    }

    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + widgetId.hashCode();
        h += (h << 5) + onViewed.hashCode();
        h += (h << 5) + hashCode(durationSeconds);
        h += (h << 5) + onSwipeLeft.hashCode();
        h += (h << 5) + onSwipeRight.hashCode();
        h += (h << 5) + onAutoAdvance.hashCode();
        h += (h << 5) + hashCode(leftNavigation);
        h += (h << 5) + hashCode(rightNavigation);
        h += (h << 5) + items.hashCode();
        h += (h << 5) + hashCode(artworkIntro);
        h += (h << 5) + hashCode(artwork);
        return h;
    }

    @Override
    public String toString() {
        return "VideoCarouselElement{"
            + "widgetId=" + widgetId
            + ", onViewed=" + onViewed
            + ", durationSeconds=" + durationSeconds
            + ", onSwipeLeft=" + onSwipeLeft
            + ", onSwipeRight=" + onSwipeRight
            + ", onAutoAdvance=" + onAutoAdvance
            + ", leftNavigation=" + leftNavigation
            + ", rightNavigation=" + rightNavigation
            + ", items=" + items
            + ", artworkIntro=" + artworkIntro
            + ", artwork=" + artwork
            + "}";
    }

    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    @Deprecated
    static ImmutableVideoCarouselElement fromJson(Json json) {
        ImmutableVideoCarouselElement.Builder builder = ImmutableVideoCarouselElement.builder();
        if (json.widgetId != null) {
            builder.widgetId(json.widgetId);
        }
        if (json.onViewedIsSet) {
            builder.addAllOnViewed(json.onViewed);
        }
        if (json.durationSeconds != null) {
            builder.durationSeconds(json.durationSeconds);
        }
        if (json.onSwipeLeftIsSet) {
            builder.addAllOnSwipeLeft(json.onSwipeLeft);
        }
        if (json.onSwipeRightIsSet) {
            builder.addAllOnSwipeRight(json.onSwipeRight);
        }
        if (json.onAutoAdvanceIsSet) {
            builder.addAllOnAutoAdvance(json.onAutoAdvance);
        }
        if (json.leftNavigation != null) {
            builder.leftNavigation(json.leftNavigation);
        }
        if (json.rightNavigation != null) {
            builder.rightNavigation(json.rightNavigation);
        }
        if (json.items != null) {
            builder.addAllItems(json.items);
        }
        if (json.artworkIntro != null) {
            builder.artworkIntro(json.artworkIntro);
        }
        if (json.artwork != null) {
            builder.artwork(json.artwork);
        }
        return builder.build();
    }

    public static ImmutableVideoCarouselElement copyOf(VideoCarouselElement instance) {
        if (instance instanceof ImmutableVideoCarouselElement) {
            return (ImmutableVideoCarouselElement) instance;
        }
        return ImmutableVideoCarouselElement.builder()
            .from(instance)
            .build();
    }

    public static ImmutableVideoCarouselElement.Builder builder() {
        return new ImmutableVideoCarouselElement.Builder();
    }

    @NotThreadSafe
    @Generated(from = "VideoCarouselElement", generator = "Immutables")
    public static final class Builder {
        private static final long OPT_BIT_ON_VIEWED = 0x1L;
        private static final long OPT_BIT_ON_SWIPE_LEFT = 0x2L;
        private static final long OPT_BIT_ON_SWIPE_RIGHT = 0x4L;
        private static final long OPT_BIT_ON_AUTO_ADVANCE = 0x8L;
        private long optBits;

        private @Nullable Integer durationSeconds;
        private @Nullable CarouselNavigationElement leftNavigation;
        private @Nullable CarouselNavigationElement rightNavigation;
        private List<PlayableContentSlideElement> items = new ArrayList<PlayableContentSlideElement>();
        private @Nullable String artworkIntro;
        private @Nullable String artwork;
        private @Nullable String widgetId;
        private List<Method> onViewed = new ArrayList<Method>();
        private List<Method> onSwipeLeft = new ArrayList<Method>();
        private List<Method> onSwipeRight = new ArrayList<Method>();
        private List<Method> onAutoAdvance = new ArrayList<Method>();

        private Builder() {
        }

        public final Builder from(VideoCarouselElement instance) {
            requireNonNull(instance, "instance");
            from((Object) instance);
            return this;
        }

        public final Builder from(WidgetElement instance) {
            requireNonNull(instance, "instance");
            from((Object) instance);
            return this;
        }

        public final Builder from(GenericCarouselElement instance) {
            requireNonNull(instance, "instance");
            from((Object) instance);
            return this;
        }

        private void from(Object object) {
            long bits = 0;
            if (object instanceof VideoCarouselElement) {
                VideoCarouselElement instance = (VideoCarouselElement) object;
                @Nullable Integer durationSecondsValue = instance.durationSeconds();
                if (durationSecondsValue != null) {
                    durationSeconds(durationSecondsValue);
                }
                addAllOnAutoAdvance(instance.onAutoAdvance());
                widgetId(instance.widgetId());
                addAllOnSwipeLeft(instance.onSwipeLeft());
                @Nullable CarouselNavigationElement leftNavigationValue = instance.leftNavigation();
                if (leftNavigationValue != null) {
                    leftNavigation(leftNavigationValue);
                }
                @Nullable CarouselNavigationElement rightNavigationValue = instance.rightNavigation();
                if (rightNavigationValue != null) {
                    rightNavigation(rightNavigationValue);
                }
                addAllOnViewed(instance.onViewed());
                @Nullable String artworkValue = instance.artwork();
                if (artworkValue != null) {
                    artwork(artworkValue);
                }
                addAllItems(instance.items());
                @Nullable String artworkIntroValue = instance.artworkIntro();
                if (artworkIntroValue != null) {
                    artworkIntro(artworkIntroValue);
                }
                addAllOnSwipeRight(instance.onSwipeRight());
                bits |= 0xFFL;
            }
            if (object instanceof WidgetElement) {
                WidgetElement instance = (WidgetElement) object;
                if ((bits & 0x4L) == 0) {
                    widgetId(instance.widgetId());
                    bits |= 0x4L;
                }
                if ((bits & 0x40L) == 0) {
                    addAllOnViewed(instance.onViewed());
                    bits |= 0x40L;
                }
            }
            if (object instanceof GenericCarouselElement) {
                GenericCarouselElement instance = (GenericCarouselElement) object;
                if ((bits & 0x1L) == 0) {
                    @Nullable Integer durationSecondsValue = instance.durationSeconds();
                    if (durationSecondsValue != null) {
                        durationSeconds(durationSecondsValue);
                    }
                    bits |= 0x1L;
                }
                if ((bits & 0x2L) == 0) {
                    addAllOnAutoAdvance(instance.onAutoAdvance());
                    bits |= 0x2L;
                }
                if ((bits & 0x4L) == 0) {
                    widgetId(instance.widgetId());
                    bits |= 0x4L;
                }
                if ((bits & 0x8L) == 0) {
                    addAllOnSwipeLeft(instance.onSwipeLeft());
                    bits |= 0x8L;
                }
                if ((bits & 0x10L) == 0) {
                    @Nullable CarouselNavigationElement leftNavigationValue = instance.leftNavigation();
                    if (leftNavigationValue != null) {
                        leftNavigation(leftNavigationValue);
                    }
                    bits |= 0x10L;
                }
                if ((bits & 0x20L) == 0) {
                    @Nullable CarouselNavigationElement rightNavigationValue = instance.rightNavigation();
                    if (rightNavigationValue != null) {
                        rightNavigation(rightNavigationValue);
                    }
                    bits |= 0x20L;
                }
                if ((bits & 0x40L) == 0) {
                    addAllOnViewed(instance.onViewed());
                    bits |= 0x40L;
                }
                if ((bits & 0x80L) == 0) {
                    addAllOnSwipeRight(instance.onSwipeRight());
                }
            }
        }

        @JsonProperty("widgetId")
        public final Builder widgetId(String widgetId) {
            this.widgetId = requireNonNull(widgetId, "widgetId");
            return this;
        }

        public final Builder addOnViewed(Method element) {
            this.onViewed.add(requireNonNull(element, "onViewed element"));
            optBits |= OPT_BIT_ON_VIEWED;
            return this;
        }

        public final Builder addOnViewed(Method... elements) {
            for (Method element : elements) {
                this.onViewed.add(requireNonNull(element, "onViewed element"));
            }
            optBits |= OPT_BIT_ON_VIEWED;
            return this;
        }


        @JsonProperty("onViewed")
        public final Builder onViewed(Iterable<? extends Method> elements) {
            this.onViewed.clear();
            return addAllOnViewed(elements);
        }

        public final Builder addAllOnViewed(Iterable<? extends Method> elements) {
            for (Method element : elements) {
                this.onViewed.add(requireNonNull(element, "onViewed element"));
            }
            optBits |= OPT_BIT_ON_VIEWED;
            return this;
        }

        @JsonProperty("durationSeconds")
        public final Builder durationSeconds(@Nullable Integer durationSeconds) {
            this.durationSeconds = durationSeconds;
            return this;
        }

        public final Builder addOnSwipeLeft(Method element) {
            this.onSwipeLeft.add(requireNonNull(element, "onSwipeLeft element"));
            optBits |= OPT_BIT_ON_SWIPE_LEFT;
            return this;
        }

        public final Builder addOnSwipeLeft(Method... elements) {
            for (Method element : elements) {
                this.onSwipeLeft.add(requireNonNull(element, "onSwipeLeft element"));
            }
            optBits |= OPT_BIT_ON_SWIPE_LEFT;
            return this;
        }


        @JsonProperty("onSwipeLeft")
        public final Builder onSwipeLeft(Iterable<? extends Method> elements) {
            this.onSwipeLeft.clear();
            return addAllOnSwipeLeft(elements);
        }

        public final Builder addAllOnSwipeLeft(Iterable<? extends Method> elements) {
            for (Method element : elements) {
                this.onSwipeLeft.add(requireNonNull(element, "onSwipeLeft element"));
            }
            optBits |= OPT_BIT_ON_SWIPE_LEFT;
            return this;
        }

        public final Builder addOnSwipeRight(Method element) {
            this.onSwipeRight.add(requireNonNull(element, "onSwipeRight element"));
            optBits |= OPT_BIT_ON_SWIPE_RIGHT;
            return this;
        }

        public final Builder addOnSwipeRight(Method... elements) {
            for (Method element : elements) {
                this.onSwipeRight.add(requireNonNull(element, "onSwipeRight element"));
            }
            optBits |= OPT_BIT_ON_SWIPE_RIGHT;
            return this;
        }


        @JsonProperty("onSwipeRight")
        public final Builder onSwipeRight(Iterable<? extends Method> elements) {
            this.onSwipeRight.clear();
            return addAllOnSwipeRight(elements);
        }

        public final Builder addAllOnSwipeRight(Iterable<? extends Method> elements) {
            for (Method element : elements) {
                this.onSwipeRight.add(requireNonNull(element, "onSwipeRight element"));
            }
            optBits |= OPT_BIT_ON_SWIPE_RIGHT;
            return this;
        }

        public final Builder addOnAutoAdvance(Method element) {
            this.onAutoAdvance.add(requireNonNull(element, "onAutoAdvance element"));
            optBits |= OPT_BIT_ON_AUTO_ADVANCE;
            return this;
        }

        public final Builder addOnAutoAdvance(Method... elements) {
            for (Method element : elements) {
                this.onAutoAdvance.add(requireNonNull(element, "onAutoAdvance element"));
            }
            optBits |= OPT_BIT_ON_AUTO_ADVANCE;
            return this;
        }


        @JsonProperty("onAutoAdvance")
        public final Builder onAutoAdvance(Iterable<? extends Method> elements) {
            this.onAutoAdvance.clear();
            return addAllOnAutoAdvance(elements);
        }

        public final Builder addAllOnAutoAdvance(Iterable<? extends Method> elements) {
            for (Method element : elements) {
                this.onAutoAdvance.add(requireNonNull(element, "onAutoAdvance element"));
            }
            optBits |= OPT_BIT_ON_AUTO_ADVANCE;
            return this;
        }

        @JsonProperty("leftNavigation")
        public final Builder leftNavigation(@Nullable CarouselNavigationElement leftNavigation) {
            this.leftNavigation = leftNavigation;
            return this;
        }

        @JsonProperty("rightNavigation")
        public final Builder rightNavigation(@Nullable CarouselNavigationElement rightNavigation) {
            this.rightNavigation = rightNavigation;
            return this;
        }

        public final Builder addItems(PlayableContentSlideElement element) {
            this.items.add(requireNonNull(element, "items element"));
            return this;
        }

        public final Builder addItems(PlayableContentSlideElement... elements) {
            for (PlayableContentSlideElement element : elements) {
                this.items.add(requireNonNull(element, "items element"));
            }
            return this;
        }


        @JsonProperty("items")
        public final Builder items(Iterable<? extends PlayableContentSlideElement> elements) {
            this.items.clear();
            return addAllItems(elements);
        }

        public final Builder addAllItems(Iterable<? extends PlayableContentSlideElement> elements) {
            for (PlayableContentSlideElement element : elements) {
                this.items.add(requireNonNull(element, "items element"));
            }
            return this;
        }

        @JsonProperty("artworkIntro")
        public final Builder artworkIntro(@Nullable String artworkIntro) {
            this.artworkIntro = artworkIntro;
            return this;
        }

        @JsonProperty("artwork")
        public final Builder artwork(@Nullable String artwork) {
            this.artwork = artwork;
            return this;
        }

        public ImmutableVideoCarouselElement build() {
            return new ImmutableVideoCarouselElement(this);
        }

        private boolean onViewedIsSet() {
            return (optBits & OPT_BIT_ON_VIEWED) != 0;
        }

        private boolean onSwipeLeftIsSet() {
            return (optBits & OPT_BIT_ON_SWIPE_LEFT) != 0;
        }

        private boolean onSwipeRightIsSet() {
            return (optBits & OPT_BIT_ON_SWIPE_RIGHT) != 0;
        }

        private boolean onAutoAdvanceIsSet() {
            return (optBits & OPT_BIT_ON_AUTO_ADVANCE) != 0;
        }
    }

    /**
     * This type is used by the Immutables library. Instances of this type should not be created explicitly.
     */
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
    @JsonDeserialize
    @Deprecated
    @Generated(from = "VideoCarouselElement", generator = "Immutables")
    static final class Json extends VideoCarouselElement {
        @Nullable String widgetId;
        @Nullable List<Method> onViewed = Collections.emptyList();
        boolean onViewedIsSet;

        @Nullable Integer durationSeconds;
        @Nullable List<Method> onSwipeLeft = Collections.emptyList();
        boolean onSwipeLeftIsSet;

        @Nullable List<Method> onSwipeRight = Collections.emptyList();
        boolean onSwipeRightIsSet;

        @Nullable List<Method> onAutoAdvance = Collections.emptyList();
        boolean onAutoAdvanceIsSet;

        @Nullable CarouselNavigationElement leftNavigation;
        @Nullable CarouselNavigationElement rightNavigation;
        @Nullable List<PlayableContentSlideElement> items = Collections.emptyList();
        @Nullable String artworkIntro;
        @Nullable String artwork;
        @JsonProperty("widgetId")
        public void setWidgetId(String widgetId) {
            this.widgetId = widgetId;
        }
        @JsonProperty("onViewed")
        public void setOnViewed(List<Method> onViewed) {
            this.onViewed = onViewed;
            this.onViewedIsSet = true;
        }
        @JsonProperty("durationSeconds")
        public void setDurationSeconds(@Nullable Integer durationSeconds) {
            this.durationSeconds = durationSeconds;
        }
        @JsonProperty("onSwipeLeft")
        public void setOnSwipeLeft(List<Method> onSwipeLeft) {
            this.onSwipeLeft = onSwipeLeft;
            this.onSwipeLeftIsSet = true;
        }
        @JsonProperty("onSwipeRight")
        public void setOnSwipeRight(List<Method> onSwipeRight) {
            this.onSwipeRight = onSwipeRight;
            this.onSwipeRightIsSet = true;
        }
        @JsonProperty("onAutoAdvance")
        public void setOnAutoAdvance(List<Method> onAutoAdvance) {
            this.onAutoAdvance = onAutoAdvance;
            this.onAutoAdvanceIsSet = true;
        }
        @JsonProperty("leftNavigation")
        public void setLeftNavigation(@Nullable CarouselNavigationElement leftNavigation) {
            this.leftNavigation = leftNavigation;
        }
        @JsonProperty("rightNavigation")
        public void setRightNavigation(@Nullable CarouselNavigationElement rightNavigation) {
            this.rightNavigation = rightNavigation;
        }
        @JsonProperty("items")
        public void setItems(List<PlayableContentSlideElement> items) {
            this.items = items;
        }
        @JsonProperty("artworkIntro")
        public void setArtworkIntro(@Nullable String artworkIntro) {
            this.artworkIntro = artworkIntro;
        }
        @JsonProperty("artwork")
        public void setArtwork(@Nullable String artwork) {
            this.artwork = artwork;
        }
        @Override
        public String widgetId() { throw new UnsupportedOperationException(); }
        @Override
        public List<Method> onViewed() { throw new UnsupportedOperationException(); }
        @Override
        public @Nullable Integer durationSeconds() { throw new UnsupportedOperationException(); }
        @Override
        public List<Method> onSwipeLeft() { throw new UnsupportedOperationException(); }
        @Override
        public List<Method> onSwipeRight() { throw new UnsupportedOperationException(); }
        @Override
        public List<Method> onAutoAdvance() { throw new UnsupportedOperationException(); }
        @Override
        public @Nullable CarouselNavigationElement leftNavigation() { throw new UnsupportedOperationException(); }
        @Override
        public @Nullable CarouselNavigationElement rightNavigation() { throw new UnsupportedOperationException(); }
        @Override
        public List<PlayableContentSlideElement> items() { throw new UnsupportedOperationException(); }
        @Override
        public @Nullable String artworkIntro() { throw new UnsupportedOperationException(); }
        @Override
        public @Nullable String artwork() { throw new UnsupportedOperationException(); }
    }

    private static <T> T requireNonNull(T object, String message) {
        if (object == null) {
            throw new NullPointerException(message);
        }
        return object;
    }

    private static int hashCode(Object object) {
        return object != null ? object.hashCode() : 0;
    }

    private static boolean equals(Object first, Object second) {
        return first == second || first != null && first.equals(second);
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

    @Generated(from = "VideoCarouselElement", generator = "Immutables")
    private final class InitShim {
        private byte widgetIdBuildStage = STAGE_UNINITIALIZED;
        private String widgetId;

        String widgetId() {
            if (widgetIdBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
            if (widgetIdBuildStage == STAGE_UNINITIALIZED) {
                widgetIdBuildStage = STAGE_INITIALIZING;
                this.widgetId = requireNonNull(ImmutableVideoCarouselElement.super.widgetId(), "widgetId");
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
                this.onViewed = createUnmodifiableList(false, createSafeList(ImmutableVideoCarouselElement.super.onViewed(), true, false));
                onViewedBuildStage = STAGE_INITIALIZED;
            }
            return this.onViewed;
        }

        void onViewed(List<Method> onViewed) {
            this.onViewed = onViewed;
            onViewedBuildStage = STAGE_INITIALIZED;
        }

        private byte onSwipeLeftBuildStage = STAGE_UNINITIALIZED;
        private List<Method> onSwipeLeft;

        List<Method> onSwipeLeft() {
            if (onSwipeLeftBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
            if (onSwipeLeftBuildStage == STAGE_UNINITIALIZED) {
                onSwipeLeftBuildStage = STAGE_INITIALIZING;
                this.onSwipeLeft = createUnmodifiableList(false, createSafeList(ImmutableVideoCarouselElement.super.onSwipeLeft(), true, false));
                onSwipeLeftBuildStage = STAGE_INITIALIZED;
            }
            return this.onSwipeLeft;
        }

        void onSwipeLeft(List<Method> onSwipeLeft) {
            this.onSwipeLeft = onSwipeLeft;
            onSwipeLeftBuildStage = STAGE_INITIALIZED;
        }

        private byte onSwipeRightBuildStage = STAGE_UNINITIALIZED;
        private List<Method> onSwipeRight;

        List<Method> onSwipeRight() {
            if (onSwipeRightBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
            if (onSwipeRightBuildStage == STAGE_UNINITIALIZED) {
                onSwipeRightBuildStage = STAGE_INITIALIZING;
                this.onSwipeRight = createUnmodifiableList(false, createSafeList(ImmutableVideoCarouselElement.super.onSwipeRight(), true, false));
                onSwipeRightBuildStage = STAGE_INITIALIZED;
            }
            return this.onSwipeRight;
        }

        void onSwipeRight(List<Method> onSwipeRight) {
            this.onSwipeRight = onSwipeRight;
            onSwipeRightBuildStage = STAGE_INITIALIZED;
        }

        private byte onAutoAdvanceBuildStage = STAGE_UNINITIALIZED;
        private List<Method> onAutoAdvance;

        List<Method> onAutoAdvance() {
            if (onAutoAdvanceBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
            if (onAutoAdvanceBuildStage == STAGE_UNINITIALIZED) {
                onAutoAdvanceBuildStage = STAGE_INITIALIZING;
                this.onAutoAdvance = createUnmodifiableList(false, createSafeList(ImmutableVideoCarouselElement.super.onAutoAdvance(), true, false));
                onAutoAdvanceBuildStage = STAGE_INITIALIZED;
            }
            return this.onAutoAdvance;
        }

        void onAutoAdvance(List<Method> onAutoAdvance) {
            this.onAutoAdvance = onAutoAdvance;
            onAutoAdvanceBuildStage = STAGE_INITIALIZED;
        }

        private String formatInitCycleMessage() {
            List<String> attributes = new ArrayList<String>();
            if (widgetIdBuildStage == STAGE_INITIALIZING) attributes.add("widgetId");
            if (onViewedBuildStage == STAGE_INITIALIZING) attributes.add("onViewed");
            if (onSwipeLeftBuildStage == STAGE_INITIALIZING) attributes.add("onSwipeLeft");
            if (onSwipeRightBuildStage == STAGE_INITIALIZING) attributes.add("onSwipeRight");
            if (onAutoAdvanceBuildStage == STAGE_INITIALIZING) attributes.add("onAutoAdvance");
            return "Cannot build VideoCarouselElement, attribute initializers form cycle " + attributes;
        }
    }
}
