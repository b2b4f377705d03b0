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

/**
 * Immutable implementation of {@link CallToActionElement}.
 */
@SuppressFBWarnings
@ParametersAreNonnullByDefault
@Immutable
@Generated(from = "CallToActionElement", generator = "Immutables")
public final class ImmutableCallToActionElement
        extends CallToActionElement {

    private final String widgetId;

    private final List<Method> onViewed;

    private final String title;

    private final PillNavigatorWidgetItemElement callToAction;

    private ImmutableCallToActionElement(Builder builder) {
        this.title = builder.title;
        this.callToAction = builder.callToAction;
        this.initShim = new InitShim();
        if (builder.widgetId != null) {
            this.initShim.widgetId(builder.widgetId);
        }
        if (builder.onViewedIsSet()) {
            this.initShim.onViewed(ImmutableCallToActionElement.createUnmodifiableList(true, builder.onViewed));
        }
        this.widgetId = this.initShim.widgetId();
        this.onViewed = this.initShim.onViewed();
        this.initShim = null;
    }

    private ImmutableCallToActionElement(
            String widgetId,
            List<Method> onViewed,
            String title,
            PillNavigatorWidgetItemElement callToAction) {
        this.widgetId = widgetId;
        this.onViewed = onViewed;
        this.title = title;
        this.callToAction = callToAction;
        this.initShim = null;
    }

    private transient volatile InitShim initShim;

    private static final byte STAGE_INITIALIZING = -1;

    private static final byte STAGE_UNINITIALIZED = 0;

    private static final byte STAGE_INITIALIZED = 1;

    /**
     * Resolves default attribute values during construction and detects initializer cycles.
     */
    @org.immutables.value.Generated(from = "CallToActionElement", generator = "Immutables")
    private final class InitShim {
        private byte widgetIdBuildStage = STAGE_UNINITIALIZED;

        private String widgetId;

        String widgetId() {
            if (widgetIdBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
            if (widgetIdBuildStage == STAGE_UNINITIALIZED) {
                widgetIdBuildStage = STAGE_INITIALIZING;
                this.widgetId = requireNonNull(ImmutableCallToActionElement.super.widgetId(), "widgetId");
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
                this.onViewed = ImmutableCallToActionElement.createUnmodifiableList(false, ImmutableCallToActionElement.createSafeList(ImmutableCallToActionElement.super.onViewed(), true, false));
                onViewedBuildStage = STAGE_INITIALIZED;
            }
            return this.onViewed;
        }

        void onViewed(List<Method> onViewed) {
            this.onViewed = onViewed;
            onViewedBuildStage = STAGE_INITIALIZED;
        }

        private String formatInitCycleMessage() {
            List<String> attributes = new ArrayList<>();
            if (widgetIdBuildStage == STAGE_INITIALIZING) attributes.add("widgetId");
            if (onViewedBuildStage == STAGE_INITIALIZING) attributes.add("onViewed");
            return "Cannot build CallToActionElement, attribute initializers form cycle " + attributes;
        }
    }

    /**
     * @return The value of the {@code widgetId} attribute
     */
    @JsonProperty("widgetId")    @Override
    public String widgetId() {
        InitShim shim = this.initShim;
        return shim != null
                ? shim.widgetId()
                : this.widgetId;
    }

    /**
     * @return The value of the {@code onViewed} attribute, a list of {@link CoreInterface.v1_0.Method CoreInterface.v1_0.Method}
     */
    @JsonProperty("onViewed")    @Override
    public List<Method> onViewed() {
        InitShim shim = this.initShim;
        return shim != null
                ? shim.onViewed()
                : this.onViewed;
    }

    /**
     * @return The value of the {@code title} attribute
     */
    @JsonProperty("title")    @Override
    public String title() {
        return title;
    }

    /**
     * @return The value of the {@code callToAction} attribute
     */
    @JsonProperty("callToAction")    @Override
    public PillNavigatorWidgetItemElement callToAction() {
        return callToAction;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link CallToActionElement#widgetId() widgetId} attribute.
     * An equality check is used on attribute value to prevent copying of similar value.
     * @param value A new value for widgetId
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableCallToActionElement withWidgetId(String value) {
        if (this.widgetId.equals(value)) return this;
        String newValue = requireNonNull(value, "widgetId");
        return new ImmutableCallToActionElement(newValue, this.onViewed, this.title, this.callToAction);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link CallToActionElement#onViewed() onViewed}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableCallToActionElement withOnViewed(Method... elements) {
        List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
        return new ImmutableCallToActionElement(this.widgetId, newValue, this.title, this.callToAction);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link CallToActionElement#onViewed() onViewed}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of onViewed elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableCallToActionElement withOnViewed(Iterable<? extends Method> elements) {
        if (this.onViewed == elements) return this;
        List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
        return new ImmutableCallToActionElement(this.widgetId, newValue, this.title, this.callToAction);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link CallToActionElement#title() title} attribute.
     * An equality check is used on attribute value to prevent copying of similar value.
     * @param value A new value for title
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableCallToActionElement withTitle(String value) {
        if (this.title.equals(value)) return this;
        String newValue = requireNonNull(value, "title");
        return new ImmutableCallToActionElement(this.widgetId, this.onViewed, newValue, this.callToAction);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link CallToActionElement#callToAction() callToAction} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for callToAction
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableCallToActionElement withCallToAction(PillNavigatorWidgetItemElement value) {
        if (this.callToAction == value) return this;
        PillNavigatorWidgetItemElement newValue = requireNonNull(value, "callToAction");
        return new ImmutableCallToActionElement(this.widgetId, this.onViewed, this.title, newValue);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableCallToActionElement} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableCallToActionElement
                && equalTo(0, (ImmutableCallToActionElement) another);
    }

    private boolean equalTo(int synthetic, ImmutableCallToActionElement another) {
        return widgetId.equals(another.widgetId)
                && onViewed.equals(another.onViewed)
                && title.equals(another.title)
                && callToAction.equals(another.callToAction);
    }

    /**
     * Computes a hash code from attributes: {@code widgetId}, {@code onViewed}, {@code title}, {@code callToAction}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + widgetId.hashCode();
        h += (h << 5) + onViewed.hashCode();
        h += (h << 5) + title.hashCode();
        h += (h << 5) + callToAction.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code CallToActionElement} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "CallToActionElement{"
                + "widgetId=" + widgetId
                + ", onViewed=" + onViewed
                + ", title=" + title
                + ", callToAction=" + callToAction
                + "}";
    }

    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    @Deprecated
    static ImmutableCallToActionElement fromJson(Json json) {
        ImmutableCallToActionElement.Builder builder = ImmutableCallToActionElement.builder();
        if (json.widgetId != null) {
            builder.widgetId(json.widgetId);
        }
        if (json.onViewedIsSet) {
            builder.addAllOnViewed(json.onViewed);
        }
        if (json.title != null) {
            builder.title(json.title);
        }
        if (json.callToAction != null) {
            builder.callToAction(json.callToAction);
        }
        return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link CallToActionElement} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable CallToActionElement instance
     */
    public static ImmutableCallToActionElement copyOf(CallToActionElement instance) {
        if (instance instanceof ImmutableCallToActionElement) {
            return (ImmutableCallToActionElement) instance;
        }
        return ImmutableCallToActionElement.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link ImmutableCallToActionElement ImmutableCallToActionElement}.
     * <pre>
     * ImmutableCallToActionElement.builder()
     *    .widgetId(String) // optional {@link CallToActionElement#widgetId() widgetId}
     *    .addOnViewed|addAllOnViewed(CoreInterface.v1_0.Method) // {@link CallToActionElement#onViewed() onViewed} elements
     *    .title(String) // required {@link CallToActionElement#title() title}
     *    .callToAction(Touch.WidgetsInterface.v1_0.PillNavigatorWidgetItemElement) // required {@link CallToActionElement#callToAction() callToAction}
     *    .build();
     * </pre>
     * @return A new ImmutableCallToActionElement builder
     */
    public static ImmutableCallToActionElement.Builder builder() {
        return new ImmutableCallToActionElement.Builder();
    }

    /**
     * Builds instances of type {@link ImmutableCallToActionElement ImmutableCallToActionElement}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @NotThreadSafe
    @org.immutables.value.Generated(from = "CallToActionElement", generator = "Immutables")
    public static final class Builder {
        private static final long INIT_BIT_TITLE = 0x1L;
        private static final long INIT_BIT_CALL_TO_ACTION = 0x2L;
        private long initBits = 0x3L;

        private static final long OPT_BIT_ON_VIEWED = 0x1L;
        private long optBits;

        private @Nullable String widgetId;
        private List<Method> onViewed = new ArrayList<Method>();
        private @Nullable String title;
        private @Nullable PillNavigatorWidgetItemElement callToAction;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code CallToActionElement} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Collection elements and entries will be added, not replaced.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder from(CallToActionElement instance) {
            requireNonNull(instance, "instance");
            from((Object) instance);
            return this;
        }

        /**
         * Fill a builder with attribute values from the provided {@code WidgetElement} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Collection elements and entries will be added, not replaced.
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
            if (object instanceof CallToActionElement) {
                CallToActionElement instance = (CallToActionElement) object;
                addAllOnViewed(instance.onViewed());
                title(instance.title());
                widgetId(instance.widgetId());
                bits = 0x3L;
                callToAction(instance.callToAction());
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
         * Initializes the value for the {@link CallToActionElement#widgetId() widgetId} attribute.
         * @param widgetId The value for widgetId
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("widgetId")
        public final Builder widgetId(String widgetId) {
            this.widgetId = requireNonNull(widgetId, "widgetId");
            return this;
        }

        /**
         * Adds one element to {@link CallToActionElement#onViewed() onViewed} list.
         * @param element A onViewed element
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addOnViewed(Method element) {
            this.onViewed.add(requireNonNull(element, "onViewed element"));
            optBits |= OPT_BIT_ON_VIEWED;
            return this;
        }

        /**
         * Adds elements to {@link CallToActionElement#onViewed() onViewed} list.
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
         * Sets or replaces all elements for {@link CallToActionElement#onViewed() onViewed} list.
         * @param elements An iterable of onViewed elements
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("onViewed")
        public final Builder onViewed(Iterable<? extends Method> elements) {
            this.onViewed.clear();
            return addAllOnViewed(elements);
        }

        /**
         * Adds elements to {@link CallToActionElement#onViewed() onViewed} list.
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
         * Initializes the value for the {@link CallToActionElement#title() title} attribute.
         * @param title The value for title
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("title")
        public final Builder title(String title) {
            this.title = requireNonNull(title, "title");
            initBits &= ~INIT_BIT_TITLE;
            return this;
        }

        /**
         * Initializes the value for the {@link CallToActionElement#callToAction() callToAction} attribute.
         * @param callToAction The value for callToAction
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("callToAction")
        public final Builder callToAction(PillNavigatorWidgetItemElement callToAction) {
            this.callToAction = requireNonNull(callToAction, "callToAction");
            initBits &= ~INIT_BIT_CALL_TO_ACTION;
            return this;
        }

        /**
         * Builds a new {@link ImmutableCallToActionElement ImmutableCallToActionElement}.
         * @return An immutable instance of CallToActionElement
         * @throws IllegalStateException if any required attributes are missing
         */
        public ImmutableCallToActionElement build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ImmutableCallToActionElement(this);
        }

        private boolean onViewedIsSet() {
            return (optBits & OPT_BIT_ON_VIEWED) != 0;
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_TITLE) != 0) attributes.add("title");
            if ((initBits & INIT_BIT_CALL_TO_ACTION) != 0) attributes.add("callToAction");
            return "Cannot build CallToActionElement, some of required attributes are not set " + attributes;
        }
    }

    /**
     * Target of Jackson deserialization; its values are passed through the
     * {@link ImmutableCallToActionElement.Builder Builder}.
     */
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
    @JsonDeserialize
    @Deprecated
    @org.immutables.value.Generated(from = "CallToActionElement", generator = "Immutables")
    static final class Json
            extends CallToActionElement {
        @Nullable String widgetId;
        @Nullable List<Method> onViewed = Collections.emptyList();
        boolean onViewedIsSet;
        @Nullable String title;
        @Nullable PillNavigatorWidgetItemElement callToAction;
        @JsonProperty("widgetId")
        public void setWidgetId(String widgetId) {
            this.widgetId = widgetId;
        }
        @JsonProperty("onViewed")
        public void setOnViewed(List<Method> onViewed) {
            this.onViewed = onViewed;
            this.onViewedIsSet = true;
        }
        @JsonProperty("title")
        public void setTitle(String title) {
            this.title = title;
        }
        @JsonProperty("callToAction")
        public void setCallToAction(PillNavigatorWidgetItemElement callToAction) {
            this.callToAction = callToAction;
        }
        @Override
        public String widgetId() { throw new UnsupportedOperationException(); }
        @Override
        public List<Method> onViewed() { throw new UnsupportedOperationException(); }
        @Override
        public String title() { throw new UnsupportedOperationException(); }
        @Override
        public PillNavigatorWidgetItemElement callToAction() { throw new UnsupportedOperationException(); }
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
        default:
            if (clone) {
                return Collections.unmodifiableList(new ArrayList<>(list));
            }
            if (list instanceof ArrayList<?>) {
                ((ArrayList<?>) list).trimToSize();
            }
            return Collections.unmodifiableList(list);
        case 1: return Collections.singletonList(list.get(0));
        }
    }

    private static <T> T requireNonNull(T object, String name) {
        if (object == null) throw new NullPointerException(name);
        return object;
    }
}
