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
@Generated(from = "VisualShovelerElement", generator = "Immutables")
@Immutable
public final class ImmutableVisualShovelerElement
    extends VisualShovelerElement
{
    private final List<Method> onViewed;
    private final String primaryHeader;
    private final @Nullable String secondaryHeader;
    private final List<VerticalItemElement> items;
    private final @Nullable SeeMoreItemElement seeMore;
    private final @Nullable List<ButtonElement> additionalActionButtons;
    private final String widgetId;
    private final boolean isCompact;

    private ImmutableVisualShovelerElement(ImmutableVisualShovelerElement.Builder builder) {
        this.primaryHeader = builder.primaryHeader;
        this.secondaryHeader = builder.secondaryHeader;
        this.items = createUnmodifiableList(true, builder.items);
        this.seeMore = builder.seeMore;
        this.additionalActionButtons = builder.additionalActionButtons == null ? null : createUnmodifiableList(true, builder.additionalActionButtons);
        if (builder.widgetId != null) {
          initShim.widgetId(builder.widgetId);
        }
        if (builder.onViewedIsSet()) {
          initShim.onViewed(createUnmodifiableList(true, builder.onViewed));
        }
        if (builder.isCompactIsSet()) {
          initShim.isCompact(builder.isCompact);
        }
        this.widgetId = initShim.widgetId();
        this.onViewed = initShim.onViewed();
        this.isCompact = initShim.isCompact();
        this.initShim = null;
    }

    private ImmutableVisualShovelerElement(
        String widgetId,
        List<Method> onViewed,
        String primaryHeader,
        @Nullable String secondaryHeader,
        List<VerticalItemElement> items,
        @Nullable SeeMoreItemElement seeMore,
        @Nullable List<ButtonElement> additionalActionButtons,
        boolean isCompact) {
        this.widgetId = widgetId;
        this.onViewed = onViewed;
        this.primaryHeader = primaryHeader;
        this.secondaryHeader = secondaryHeader;
        this.items = items;
        this.seeMore = seeMore;
        this.additionalActionButtons = additionalActionButtons;
        this.isCompact = isCompact;
        this.initShim = null;
    }

    private static final byte STAGE_INITIALIZING = -1;
    private static final byte STAGE_UNINITIALIZED = 0;
    private static final byte STAGE_INITIALIZED = 1;
    private transient volatile InitShim initShim = new InitShim();

    @Generated(from = "VisualShovelerElement", generator = "Immutables")
    private final class InitShim {
        private byte widgetIdBuildStage = STAGE_UNINITIALIZED;
        private String widgetId;

        String widgetId() {
            if (widgetIdBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
            if (widgetIdBuildStage == STAGE_UNINITIALIZED) {
                widgetIdBuildStage = STAGE_INITIALIZING;
                this.widgetId = requireNonNull(ImmutableVisualShovelerElement.super.widgetId(), "widgetId");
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
                this.onViewed = createUnmodifiableList(false, createSafeList(ImmutableVisualShovelerElement.super.onViewed(), true, false));
                onViewedBuildStage = STAGE_INITIALIZED;
            }
            return this.onViewed;
        }

        void onViewed(List<Method> onViewed) {
            this.onViewed = onViewed;
            onViewedBuildStage = STAGE_INITIALIZED;
        }

        private byte isCompactBuildStage = STAGE_UNINITIALIZED;
        private boolean isCompact;

        boolean isCompact() {
            if (isCompactBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
            if (isCompactBuildStage == STAGE_UNINITIALIZED) {
                isCompactBuildStage = STAGE_INITIALIZING;
                this.isCompact = ImmutableVisualShovelerElement.super.isCompact();
                isCompactBuildStage = STAGE_INITIALIZED;
            }
            return this.isCompact;
        }

        void isCompact(boolean isCompact) {
            this.isCompact = isCompact;
            isCompactBuildStage = STAGE_INITIALIZED;
        }

        private String formatInitCycleMessage() {
            List<String> attributes = new ArrayList<>();
            if (widgetIdBuildStage == STAGE_INITIALIZING) attributes.add("widgetId");
            if (onViewedBuildStage == STAGE_INITIALIZING) attributes.add("onViewed");
            if (isCompactBuildStage == STAGE_INITIALIZING) attributes.add("isCompact");
            return "Cannot build VisualShovelerElement, attribute initializers form cycle " + attributes;
        }
    }

    @JsonProperty("widgetId")
    @Override
    public String widgetId() {
        InitShim shim = this.initShim;
        return shim != null
            ? shim.widgetId()
            : this.widgetId;
    }

    @JsonProperty("onViewed")
    @Override
    public List<Method> onViewed() {
        InitShim shim = this.initShim;
        return shim != null
            ? shim.onViewed()
            : this.onViewed;
    }

    @JsonProperty("primaryHeader")
    @Override
    public String primaryHeader() {
        return primaryHeader;
    }

    @JsonProperty("secondaryHeader")
    @Override
    public @Nullable String secondaryHeader() {
        return secondaryHeader;
    }

    @JsonProperty("items")
    @Override
    public List<VerticalItemElement> items() {
        return items;
    }

    @JsonProperty("seeMore")
    @Override
    public @Nullable SeeMoreItemElement seeMore() {
        return seeMore;
    }

    @JsonProperty("additionalActionButtons")
    @Override
    public @Nullable List<ButtonElement> additionalActionButtons() {
        return additionalActionButtons;
    }

    @JsonProperty("isCompact")
    @Override
    public boolean isCompact() {
        InitShim shim = this.initShim;
        return shim != null
            ? shim.isCompact()
            : this.isCompact;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link VisualShovelerElement#widgetId() widgetId} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for widgetId
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableVisualShovelerElement withWidgetId(String value) {
        String newValue = requireNonNull(value, "widgetId");
        if (this.widgetId.equals(newValue)) return this;
        return new ImmutableVisualShovelerElement(
            newValue,
            this.onViewed,
            this.primaryHeader,
            this.secondaryHeader,
            this.items,
            this.seeMore,
            this.additionalActionButtons,
            this.isCompact);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link VisualShovelerElement#onViewed() onViewed}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableVisualShovelerElement withOnViewed(Method... elements) {
        List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
        return new ImmutableVisualShovelerElement(this.widgetId, newValue, this.primaryHeader, this.secondaryHeader, this.items, this.seeMore, this.additionalActionButtons, this.isCompact);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link VisualShovelerElement#onViewed() onViewed}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of onViewed elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableVisualShovelerElement withOnViewed(Iterable<? extends Method> elements) {
        if (this.onViewed == elements) return this;
        List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
        return new ImmutableVisualShovelerElement(this.widgetId, newValue, this.primaryHeader, this.secondaryHeader, this.items, this.seeMore, this.additionalActionButtons, this.isCompact);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link VisualShovelerElement#primaryHeader() primaryHeader} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for primaryHeader
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableVisualShovelerElement withPrimaryHeader(String value) {
        String newValue = requireNonNull(value, "primaryHeader");
        if (this.primaryHeader.equals(newValue)) return this;
        return new ImmutableVisualShovelerElement(
            this.widgetId,
            this.onViewed,
            newValue,
            this.secondaryHeader,
            this.items,
            this.seeMore,
            this.additionalActionButtons,
            this.isCompact);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link VisualShovelerElement#secondaryHeader() secondaryHeader} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for secondaryHeader (can be {@code null})
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableVisualShovelerElement withSecondaryHeader(@Nullable String value) {
        if (equals(this.secondaryHeader, value)) return this;
        return new ImmutableVisualShovelerElement(
            this.widgetId,
            this.onViewed,
            this.primaryHeader,
            value,
            this.items,
            this.seeMore,
            this.additionalActionButtons,
            this.isCompact);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link VisualShovelerElement#items() items}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableVisualShovelerElement withItems(VerticalItemElement... elements) {
        List<VerticalItemElement> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
        return new ImmutableVisualShovelerElement(this.widgetId, this.onViewed, this.primaryHeader, this.secondaryHeader, newValue, this.seeMore, this.additionalActionButtons, this.isCompact);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link VisualShovelerElement#items() items}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of items elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableVisualShovelerElement withItems(Iterable<? extends VerticalItemElement> elements) {
        if (this.items == elements) return this;
        List<VerticalItemElement> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
        return new ImmutableVisualShovelerElement(this.widgetId, this.onViewed, this.primaryHeader, this.secondaryHeader, newValue, this.seeMore, this.additionalActionButtons, this.isCompact);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link VisualShovelerElement#seeMore() seeMore} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for seeMore (can be {@code null})
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableVisualShovelerElement withSeeMore(@Nullable SeeMoreItemElement value) {
        if (this.seeMore == value) return this;
        return new ImmutableVisualShovelerElement(
            this.widgetId,
            this.onViewed,
            this.primaryHeader,
            this.secondaryHeader,
            this.items,
            value,
            this.additionalActionButtons,
            this.isCompact);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link VisualShovelerElement#additionalActionButtons() additionalActionButtons}.
     * Nulls are not permitted as elements, but whole attribute could be nullified by passing
     * {@code null} vararg array.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableVisualShovelerElement withAdditionalActionButtons(@Nullable ButtonElement... elements) {
        if (elements == null) {
          return new ImmutableVisualShovelerElement(this.widgetId, this.onViewed, this.primaryHeader, this.secondaryHeader, this.items, this.seeMore, null, this.isCompact);
        }
        List<ButtonElement> newValue = elements == null ? null : createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
        return new ImmutableVisualShovelerElement(this.widgetId, this.onViewed, this.primaryHeader, this.secondaryHeader, this.items, this.seeMore, newValue, this.isCompact);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link VisualShovelerElement#additionalActionButtons() additionalActionButtons}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of additionalActionButtons elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableVisualShovelerElement withAdditionalActionButtons(@Nullable Iterable<? extends ButtonElement> elements) {
        if (this.additionalActionButtons == elements) return this;
        List<ButtonElement> newValue = elements == null ? null : createUnmodifiableList(false, createSafeList(elements, true, false));
        return new ImmutableVisualShovelerElement(this.widgetId, this.onViewed, this.primaryHeader, this.secondaryHeader, this.items, this.seeMore, newValue, this.isCompact);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link VisualShovelerElement#isCompact() isCompact} attribute.
     * A value equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for isCompact
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableVisualShovelerElement withIsCompact(boolean value) {
        if (this.isCompact == value) return this;
        return new ImmutableVisualShovelerElement(
            this.widgetId,
            this.onViewed,
            this.primaryHeader,
            this.secondaryHeader,
            this.items,
            this.seeMore,
            this.additionalActionButtons,
            value);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableVisualShovelerElement} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableVisualShovelerElement
            && equalTo(0, (ImmutableVisualShovelerElement) another);
    }

    private boolean equalTo(int synthetic, ImmutableVisualShovelerElement another) {
        return widgetId.equals(another.widgetId)
            && onViewed.equals(another.onViewed)
            && primaryHeader.equals(another.primaryHeader)
            && equals(secondaryHeader, another.secondaryHeader)
            && items.equals(another.items)
            && equals(seeMore, another.seeMore)
            && equals(additionalActionButtons, another.additionalActionButtons)
            && isCompact == another.isCompact;
    }

    /**
     * Computes a hash code from attributes: {@code widgetId}, {@code onViewed}, {@code primaryHeader}, {@code secondaryHeader}, {@code items}, {@code seeMore}, {@code additionalActionButtons}, {@code isCompact}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + widgetId.hashCode();
        h += (h << 5) + onViewed.hashCode();
        h += (h << 5) + primaryHeader.hashCode();
        h += (h << 5) + hashCode(secondaryHeader);
        h += (h << 5) + items.hashCode();
        h += (h << 5) + hashCode(seeMore);
        h += (h << 5) + hashCode(additionalActionButtons);
        h += (h << 5) + (isCompact ? 1231 : 1237);
        return h;
    }

    /**
     * Prints the immutable value {@code VisualShovelerElement} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "VisualShovelerElement{"
            + "widgetId=" + widgetId
            + ", onViewed=" + onViewed
            + ", primaryHeader=" + primaryHeader
            + ", secondaryHeader=" + secondaryHeader
            + ", items=" + items
            + ", seeMore=" + seeMore
            + ", additionalActionButtons=" + additionalActionButtons
            + ", isCompact=" + isCompact
            + "}";
    }

    /**
     * Creates an immutable copy of a {@link VisualShovelerElement} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable VisualShovelerElement instance
     */
    public static ImmutableVisualShovelerElement copyOf(VisualShovelerElement instance) {
        if (instance instanceof ImmutableVisualShovelerElement) {
            return (ImmutableVisualShovelerElement) instance;
        }
        return ImmutableVisualShovelerElement.builder()
            .from(instance)
            .build();
    }

    /**
     * Creates a builder for {@link ImmutableVisualShovelerElement ImmutableVisualShovelerElement}.
     * <pre>
     * ImmutableVisualShovelerElement.builder()
     *    .widgetId(String) // optional {@link VisualShovelerElement#widgetId() widgetId}
     *    .addAllOnViewed(Iterable&lt;? extends Method&gt;) // {@link VisualShovelerElement#onViewed() onViewed} elements
     *    .primaryHeader(String) // required {@link VisualShovelerElement#primaryHeader() primaryHeader}
     *    .secondaryHeader(String | null) // nullable {@link VisualShovelerElement#secondaryHeader() secondaryHeader}
     *    .addAllItems(Iterable&lt;? extends VerticalItemElement&gt;) // {@link VisualShovelerElement#items() items} elements
     *    .seeMore(Touch.WidgetsInterface.v1_0.SeeMoreItemElement | null) // nullable {@link VisualShovelerElement#seeMore() seeMore}
     *    .addAllAdditionalActionButtons(Iterable&lt;? extends ButtonElement&gt;) // nullable {@link VisualShovelerElement#additionalActionButtons() additionalActionButtons} elements
     *    .isCompact(boolean) // optional {@link VisualShovelerElement#isCompact() isCompact}
     *    .build();
     * </pre>
     * @return A new ImmutableVisualShovelerElement builder
     */
    public static ImmutableVisualShovelerElement.Builder builder() {
        return new ImmutableVisualShovelerElement.Builder();
    }

    /**
     * Builds instances of type {@link ImmutableVisualShovelerElement ImmutableVisualShovelerElement}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "VisualShovelerElement", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder {
        private static final long INIT_BIT_PRIMARY_HEADER = 0x1L;
        private static final long OPT_BIT_ON_VIEWED = 0x1L;
        private static final long OPT_BIT_IS_COMPACT = 0x2L;
        private long optBits;
        private long initBits = 0x1L;

        private @Nullable String widgetId;
        private List<Method> onViewed = new ArrayList<Method>();
        private @Nullable String primaryHeader;
        private @Nullable String secondaryHeader;
        private List<VerticalItemElement> items = new ArrayList<VerticalItemElement>();
        private @Nullable SeeMoreItemElement seeMore;
        private @Nullable List<ButtonElement> additionalActionButtons = null;
        private boolean isCompact;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code VisualShovelerElement} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         * Collection elements and entries will be added, not replaced.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder from(VisualShovelerElement instance) {
            requireNonNull(instance, "instance");
            from((Object) instance);
            return this;
        }

        /**
         * Fill a builder with attribute values from the provided {@code WidgetElement} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         * Collection elements and entries will be added, not replaced.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder from(WidgetElement instance) {
            requireNonNull(instance, "instance");
            from((Object) instance);
            return this;
        }

        /**
         * Fill a builder with attribute values from the provided {@code ShovelerElement} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         * Collection elements and entries will be added, not replaced.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder from(ShovelerElement instance) {
            requireNonNull(instance, "instance");
            from((Object) instance);
            return this;
        }

        private void from(Object object) {
            long bits = 0;
            if (object instanceof VisualShovelerElement) {
                VisualShovelerElement instance = (VisualShovelerElement) object;
                isCompact(instance.isCompact());
                @Nullable SeeMoreItemElement seeMoreValue = instance.seeMore();
                if (seeMoreValue != null) {
                    seeMore(seeMoreValue);
                }
                widgetId(instance.widgetId());
                @Nullable List<ButtonElement> additionalActionButtonsValue = instance.additionalActionButtons();
                if (additionalActionButtonsValue != null) {
                    addAllAdditionalActionButtons(additionalActionButtonsValue);
                }
                @Nullable String secondaryHeaderValue = instance.secondaryHeader();
                if (secondaryHeaderValue != null) {
                    secondaryHeader(secondaryHeaderValue);
                }
                addAllOnViewed(instance.onViewed());
                addAllItems(instance.items());
                primaryHeader(instance.primaryHeader());
                bits |= 0x1L | 0x2L | 0x4L | 0x8L;
            }
            if (object instanceof WidgetElement) {
                WidgetElement instance = (WidgetElement) object;
                if ((bits & 0x1L) == 0) {
                    widgetId(instance.widgetId());
                    bits |= 0x1L;
                }
                if ((bits & 0x4L) == 0) {
                    addAllOnViewed(instance.onViewed());
                    bits |= 0x4L;
                }
            }
            if (object instanceof ShovelerElement) {
                ShovelerElement instance = (ShovelerElement) object;
                if ((bits & 0x2L) == 0) {
                    @Nullable String secondaryHeaderValue = instance.secondaryHeader();
                    if (secondaryHeaderValue != null) {
                        secondaryHeader(secondaryHeaderValue);
                    }
                    bits |= 0x2L;
                }
                if ((bits & 0x4L) == 0) {
                    addAllOnViewed(instance.onViewed());
                    bits |= 0x4L;
                }
                if ((bits & 0x1L) == 0) {
                    widgetId(instance.widgetId());
                    bits |= 0x1L;
                }
                if ((bits & 0x8L) == 0) {
                    primaryHeader(instance.primaryHeader());
                }
            }
        }

        /**
         * Initializes the value for the {@link VisualShovelerElement#widgetId() widgetId} attribute.
         * @param widgetId The value for widgetId 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("widgetId")
        public final Builder widgetId(String widgetId) {
            this.widgetId = requireNonNull(widgetId, "widgetId");
            return this;
        }

        /**
         * Adds one element to {@link VisualShovelerElement#onViewed() onViewed} list.
         * @param element A onViewed element
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addOnViewed(Method element) {
            this.onViewed.add(requireNonNull(element, "onViewed element"));
            optBits |= OPT_BIT_ON_VIEWED;
            return this;
        }

        /**
         * Adds elements to {@link VisualShovelerElement#onViewed() onViewed} list.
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
         * Sets or replaces all elements for {@link VisualShovelerElement#onViewed() onViewed} list.
         * @param elements An iterable of onViewed elements
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("onViewed")
        public final Builder onViewed(Iterable<? extends Method> elements) {
            this.onViewed.clear();
            return addAllOnViewed(elements);
        }

        /**
         * Adds elements to {@link VisualShovelerElement#onViewed() onViewed} list.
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
         * Initializes the value for the {@link VisualShovelerElement#primaryHeader() primaryHeader} attribute.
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
         * Initializes the value for the {@link VisualShovelerElement#secondaryHeader() secondaryHeader} attribute.
         * @param secondaryHeader The value for secondaryHeader (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("secondaryHeader")
        public final Builder secondaryHeader(@Nullable String secondaryHeader) {
            this.secondaryHeader = secondaryHeader;
            return this;
        }

        /**
         * Adds one element to {@link VisualShovelerElement#items() items} list.
         * @param element A items element
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addItems(VerticalItemElement element) {
            this.items.add(requireNonNull(element, "items element"));
            return this;
        }

        /**
         * Adds elements to {@link VisualShovelerElement#items() items} list.
         * @param elements An array of items elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addItems(VerticalItemElement... elements) {
            for (VerticalItemElement element : elements) {
                this.items.add(requireNonNull(element, "items element"));
            }
            return this;
        }


        /**
         * Sets or replaces all elements for {@link VisualShovelerElement#items() items} list.
         * @param elements An iterable of items elements
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("items")
        public final Builder items(Iterable<? extends VerticalItemElement> elements) {
            this.items.clear();
            return addAllItems(elements);
        }

        /**
         * Adds elements to {@link VisualShovelerElement#items() items} list.
         * @param elements An iterable of items elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addAllItems(Iterable<? extends VerticalItemElement> elements) {
            for (VerticalItemElement element : elements) {
                this.items.add(requireNonNull(element, "items element"));
            }
            return this;
        }

        /**
         * Initializes the value for the {@link VisualShovelerElement#seeMore() seeMore} attribute.
         * @param seeMore The value for seeMore (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("seeMore")
        public final Builder seeMore(@Nullable SeeMoreItemElement seeMore) {
            this.seeMore = seeMore;
            return this;
        }

        /**
         * Adds one element to {@link VisualShovelerElement#additionalActionButtons() additionalActionButtons} list.
         * @param element A additionalActionButtons element
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addAdditionalActionButtons(ButtonElement element) {
            if (this.additionalActionButtons == null) {
                this.additionalActionButtons = new ArrayList<ButtonElement>();
            }
            this.additionalActionButtons.add(requireNonNull(element, "additionalActionButtons element"));
            return this;
        }

        /**
         * Adds elements to {@link VisualShovelerElement#additionalActionButtons() additionalActionButtons} list.
         * @param elements An array of additionalActionButtons elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addAdditionalActionButtons(ButtonElement... elements) {
            if (this.additionalActionButtons == null) {
                this.additionalActionButtons = new ArrayList<ButtonElement>();
            }
            for (ButtonElement element : elements) {
                this.additionalActionButtons.add(requireNonNull(element, "additionalActionButtons element"));
            }
            return this;
        }

        /**
         * Sets or replaces all elements for {@link VisualShovelerElement#additionalActionButtons() additionalActionButtons} list.
         * @param elements An iterable of additionalActionButtons elements (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("additionalActionButtons")
        public final Builder additionalActionButtons(@Nullable Iterable<? extends ButtonElement> elements) {
            if (elements == null) {
              this.additionalActionButtons = null;
              return this;
            }
            this.additionalActionButtons = new ArrayList<ButtonElement>();
            return addAllAdditionalActionButtons(elements);
        }

        /**
         * Adds elements to {@link VisualShovelerElement#additionalActionButtons() additionalActionButtons} list.
         * @param elements An iterable of additionalActionButtons elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addAllAdditionalActionButtons(Iterable<? extends ButtonElement> elements) {
            requireNonNull(elements, "additionalActionButtons element");
            if (this.additionalActionButtons == null) {
                this.additionalActionButtons = new ArrayList<ButtonElement>();
            }
            for (ButtonElement element : elements) {
                this.additionalActionButtons.add(requireNonNull(element, "additionalActionButtons element"));
            }
            return this;
        }

        /**
         * Initializes the value for the {@link VisualShovelerElement#isCompact() isCompact} attribute.
         * @param isCompact The value for isCompact 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("isCompact")
        public final Builder isCompact(boolean isCompact) {
            this.isCompact = isCompact;
            optBits |= OPT_BIT_IS_COMPACT;
            return this;
        }

        /**
         * Builds a new {@link ImmutableVisualShovelerElement ImmutableVisualShovelerElement}.
         * @return An immutable instance of VisualShovelerElement
         * @throws java.lang.IllegalStateException if any required attributes are missing
         */
        public ImmutableVisualShovelerElement build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ImmutableVisualShovelerElement(this);
        }

        private boolean onViewedIsSet() {
            return (optBits & OPT_BIT_ON_VIEWED) != 0;
        }

        private boolean isCompactIsSet() {
            return (optBits & OPT_BIT_IS_COMPACT) != 0;
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_PRIMARY_HEADER) != 0) attributes.add("primaryHeader");
            return "Cannot build VisualShovelerElement, some of required attributes are not set " + attributes;
        }
    }

    @Deprecated
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
    @JsonDeserialize
    @Generated(from = "VisualShovelerElement", generator = "Immutables")
    static final class Json
        extends VisualShovelerElement {
        boolean onViewedIsSet;
        @Nullable List<Method> onViewed = Collections.emptyList();
        @Nullable String primaryHeader;
        @Nullable String secondaryHeader;
        @Nullable List<VerticalItemElement> items = Collections.emptyList();
        @Nullable SeeMoreItemElement seeMore;
        @Nullable List<ButtonElement> additionalActionButtons = null;
        boolean isCompactIsSet;
        boolean isCompact;
        @Nullable String widgetId;
        @JsonProperty("onViewed")
        public void setOnViewed(List<Method> onViewed) {
            this.onViewed = onViewed;
            this.onViewedIsSet = true;
        }
        @JsonProperty("primaryHeader")
        public void setPrimaryHeader(String primaryHeader) {
            this.primaryHeader = primaryHeader;
        }
        @JsonProperty("secondaryHeader")
        public void setSecondaryHeader(@Nullable String secondaryHeader) {
            this.secondaryHeader = secondaryHeader;
        }
        @JsonProperty("items")
        public void setItems(List<VerticalItemElement> items) {
            this.items = items;
        }
        @JsonProperty("seeMore")
        public void setSeeMore(@Nullable SeeMoreItemElement seeMore) {
            this.seeMore = seeMore;
        }
        @JsonProperty("additionalActionButtons")
        public void setAdditionalActionButtons(@Nullable List<ButtonElement> additionalActionButtons) {
            this.additionalActionButtons = additionalActionButtons;
        }
        @JsonProperty("isCompact")
        public void setIsCompact(boolean isCompact) {
            this.isCompact = isCompact;
            this.isCompactIsSet = true;
        }
        @JsonProperty("widgetId")
        public void setWidgetId(String widgetId) {
            this.widgetId = widgetId;
        }
        @Override
        public List<Method> onViewed() { throw new UnsupportedOperationException(); }
        @Override
        public String primaryHeader() { throw new UnsupportedOperationException(); }
        @Override
        public String secondaryHeader() { throw new UnsupportedOperationException(); }
        @Override
        public List<VerticalItemElement> items() { throw new UnsupportedOperationException(); }
        @Override
        public SeeMoreItemElement seeMore() { throw new UnsupportedOperationException(); }
        @Override
        public List<ButtonElement> additionalActionButtons() { throw new UnsupportedOperationException(); }
        @Override
        public boolean isCompact() { throw new UnsupportedOperationException(); }
        @Override
        public String widgetId() { throw new UnsupportedOperationException(); }
    }

    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableVisualShovelerElement fromJson(Json json) {
        ImmutableVisualShovelerElement.Builder builder = ImmutableVisualShovelerElement.builder();
        if (json.widgetId != null) {
            builder.widgetId(json.widgetId);
        }
        if (json.onViewedIsSet) {
            builder.addAllOnViewed(json.onViewed);
        }
        if (json.primaryHeader != null) {
            builder.primaryHeader(json.primaryHeader);
        }
        if (json.secondaryHeader != null) {
            builder.secondaryHeader(json.secondaryHeader);
        }
        if (json.items != null) {
            builder.addAllItems(json.items);
        }
        if (json.seeMore != null) {
            builder.seeMore(json.seeMore);
        }
        if (json.additionalActionButtons != null) {
            builder.addAllAdditionalActionButtons(json.additionalActionButtons);
        }
        if (json.isCompactIsSet) {
            builder.isCompact(json.isCompact);
        }
        return builder.build();
    }

    private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls) {
        ArrayList<T> list;
        if (iterable instanceof Collection<?>) {
            int size = ((Collection<?>) iterable).size();
            if (size == 0) {
                return Collections.emptyList();
            }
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

    private static <T> T requireNonNull(T object, String name) {
        if (object == null) {
            throw new NullPointerException(name);
        }
        return object;
    }

    private static int hashCode(@Nullable Object object) {
        return object != null ? object.hashCode() : 0;
    }

    private static boolean equals(@Nullable Object a, @Nullable Object b) {
        return a == b || a != null && a.equals(b);
    }
}
