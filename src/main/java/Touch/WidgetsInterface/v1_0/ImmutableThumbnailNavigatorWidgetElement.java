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
 * Immutable implementation of {@link ThumbnailNavigatorWidgetElement}.
 * <p>Use the builder to create immutable instances:
 * {@code ImmutableThumbnailNavigatorWidgetElement.builder()}.
 */
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
@Generated(from = "ThumbnailNavigatorWidgetElement", generator = "Immutables")
public final class ImmutableThumbnailNavigatorWidgetElement
    extends ThumbnailNavigatorWidgetElement
{
    private final String widgetId;
    private final List<Method> onViewed;
    private final List<ThumbnailNavigatorItemElement> items;
    private final @Nullable String header;
    private final @Nullable SeeMoreItemElement seeMore;

    // Makes sure that every stored list is unmodifiable.
    private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list)
    {
        switch (list.size())
        {
            case 0:
                return Collections.emptyList();
            case 1:
                return Collections.singletonList(list.get(0));
            default:
                if (clone)
                {
                    return Collections.unmodifiableList(new ArrayList<>(list));
                }
                else
                {
                    if (list instanceof ArrayList<?>)
                    {
                        ((ArrayList<?>)list).trimToSize();
                    }
                    return Collections.unmodifiableList(list);
                }
        }
    }

    private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls)
    {
        ArrayList<T> list;
        if (iterable instanceof Collection<?>)
        {
            int size = ((Collection<?>)iterable).size();
            if (size == 0) return Collections.emptyList();
            list = new ArrayList<>();
        }
        else
        {
            list = new ArrayList<>();
        }
        for (T element : iterable)
        {
            if (skipNulls && element == null) continue;
            if (checkNulls) requireNonNull(element, "element");
            list.add(element);
        }
        return list;
    }

    private static <T> T requireNonNull(T instance, String message)
    {
        if (instance == null)
        {
            throw new NullPointerException(message);
        }
        return instance;
    }

    private static int hashCode(@Nullable Object instance)
    {
        if (instance == null) return 0;
        return instance.hashCode();
    }

    private static boolean equals(@Nullable Object one, @Nullable Object two)
    {
        if (one == null) return two == null;
        return one == two || one.equals(two);
    }

    private static final byte STAGE_INITIALIZING = -1;

    private static final byte STAGE_UNINITIALIZED = 0;

    private static final byte STAGE_INITIALIZED = 1;

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @JsonTypeInfo( use=JsonTypeInfo.Id.NONE )
    @JsonDeserialize()
    @Deprecated
    @Generated(from = "ThumbnailNavigatorWidgetElement", generator = "Immutables")
    static final class Json
        extends ThumbnailNavigatorWidgetElement
    {
        @Nullable String widgetId;
        @Nullable List<Method> onViewed = Collections.emptyList();
        boolean onViewedIsSet;
        @Nullable List<ThumbnailNavigatorItemElement> items = Collections.emptyList();
        boolean itemsIsSet;
        @Nullable String header;
        @Nullable SeeMoreItemElement seeMore;
        @JsonProperty("widgetId")
        public void setWidgetId(String widgetId)
        {
            this.widgetId = widgetId;
        }
        @JsonProperty("onViewed")
        public void setOnViewed(List<Method> onViewed)
        {
            this.onViewed = onViewed;
            this.onViewedIsSet = true;
        }
        @JsonProperty("items")
        public void setItems(List<ThumbnailNavigatorItemElement> items)
        {
            this.items = items;
            this.itemsIsSet = true;
        }
        @JsonProperty("header")
        public void setHeader(@Nullable String header)
        {
            this.header = header;
        }
        @JsonProperty("seeMore")
        public void setSeeMore(@Nullable SeeMoreItemElement seeMore)
        {
            this.seeMore = seeMore;
        }
        @Override
        public String widgetId() { throw new UnsupportedOperationException(); }
        @Override
        public List<Method> onViewed() { throw new UnsupportedOperationException(); }
        @Override
        public List<ThumbnailNavigatorItemElement> items() { throw new UnsupportedOperationException(); }
        @Override
        public String header() { throw new UnsupportedOperationException(); }
        @Override
        public SeeMoreItemElement seeMore() { throw new UnsupportedOperationException(); }
    }

    @JsonProperty("widgetId")
    @Override
    public String widgetId()
    {
        InitShim shim = this.initShim;
        return shim != null
            ? shim.widgetId()
            : this.widgetId;
    }

    @JsonProperty("onViewed")
    @Override
    public List<Method> onViewed()
    {
        InitShim shim = this.initShim;
        return shim != null
            ? shim.onViewed()
            : this.onViewed;
    }

    @JsonProperty("items")
    @Override
    public List<ThumbnailNavigatorItemElement> items()
    {
        InitShim shim = this.initShim;
        return shim != null
            ? shim.items()
            : this.items;
    }

    @JsonProperty("header")
    @javax.annotation.Nullable
    @Override
    public String header()
    {
        return header;
    }

    @JsonProperty("seeMore")
    @javax.annotation.Nullable
    @Override
    public SeeMoreItemElement seeMore()
    {
        return seeMore;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ThumbnailNavigatorWidgetElement#widgetId() widgetId} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param widgetId A new value for widgetId
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableThumbnailNavigatorWidgetElement withWidgetId(String widgetId)
    {
        String newValue = requireNonNull(widgetId, "widgetId");
        if (this.widgetId.equals(newValue)) return this;
        return new ImmutableThumbnailNavigatorWidgetElement(newValue, this.onViewed, this.items, this.header, this.seeMore);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link ThumbnailNavigatorWidgetElement#onViewed() onViewed}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableThumbnailNavigatorWidgetElement withOnViewed(Method... elements)
    {
        List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
        return new ImmutableThumbnailNavigatorWidgetElement(this.widgetId, newValue, this.items, this.header, this.seeMore);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link ThumbnailNavigatorWidgetElement#onViewed() onViewed}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of onViewed elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableThumbnailNavigatorWidgetElement withOnViewed(Iterable<? extends Method> elements)
    {
        if (this.onViewed == elements) return this;
        List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
        return new ImmutableThumbnailNavigatorWidgetElement(this.widgetId, newValue, this.items, this.header, this.seeMore);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link ThumbnailNavigatorWidgetElement#items() items}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableThumbnailNavigatorWidgetElement withItems(ThumbnailNavigatorItemElement... elements)
    {
        List<ThumbnailNavigatorItemElement> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
        return new ImmutableThumbnailNavigatorWidgetElement(this.widgetId, this.onViewed, newValue, this.header, this.seeMore);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link ThumbnailNavigatorWidgetElement#items() items}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of items elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableThumbnailNavigatorWidgetElement withItems(Iterable<? extends ThumbnailNavigatorItemElement> elements)
    {
        if (this.items == elements) return this;
        List<ThumbnailNavigatorItemElement> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
        return new ImmutableThumbnailNavigatorWidgetElement(this.widgetId, this.onViewed, newValue, this.header, this.seeMore);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ThumbnailNavigatorWidgetElement#header() header} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param header A new value for header (can be {@code null})
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableThumbnailNavigatorWidgetElement withHeader(@Nullable String header)
    {
        if (equals(this.header, header)) return this;
        return new ImmutableThumbnailNavigatorWidgetElement(this.widgetId, this.onViewed, this.items, header, this.seeMore);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link ThumbnailNavigatorWidgetElement#seeMore() seeMore} attribute.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param seeMore A new value for seeMore (can be {@code null})
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableThumbnailNavigatorWidgetElement withSeeMore(@Nullable SeeMoreItemElement seeMore)
    {
        if (this.seeMore == seeMore) return this;
        return new ImmutableThumbnailNavigatorWidgetElement(this.widgetId, this.onViewed, this.items, this.header, seeMore);
    }

    private ImmutableThumbnailNavigatorWidgetElement(ImmutableThumbnailNavigatorWidgetElement.Builder builder)
    {
        this.header = builder.header;
        this.seeMore = builder.seeMore;
        if (builder.widgetId != null)
        {
            initShim.widgetId(builder.widgetId);
        }
        if (builder.onViewedIsSet())
        {
            initShim.onViewed(createUnmodifiableList(true, builder.onViewed));
        }
        if (builder.itemsIsSet())
        {
            initShim.items(createUnmodifiableList(true, builder.items));
        }
        this.widgetId = initShim.widgetId();
        this.onViewed = initShim.onViewed();
        this.items = initShim.items();
        this.initShim = null;
    }

    private ImmutableThumbnailNavigatorWidgetElement(
        String widgetId,
        List<Method> onViewed,
        List<ThumbnailNavigatorItemElement> items,
        @Nullable String header,
        @Nullable SeeMoreItemElement seeMore)
    {
        this.widgetId = widgetId;
        this.onViewed = onViewed;
        this.items = items;
        this.header = header;
        this.seeMore = seeMore;
        this.initShim = null;
    }

    /**
     * This instance is equal to all instances of {@code ImmutableThumbnailNavigatorWidgetElement} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another)
    {
        if (this == another) return true;
        return another instanceof ImmutableThumbnailNavigatorWidgetElement
            && equalTo(0, (ImmutableThumbnailNavigatorWidgetElement) another);
    }

    private boolean equalTo(int synthetic, ImmutableThumbnailNavigatorWidgetElement another)
    {
        return widgetId.equals(another.widgetId)
            && onViewed.equals(another.onViewed)
            && items.equals(another.items)
            && equals(header, another.header)
            && equals(seeMore, another.seeMore);
    }

    /**
     * Computes a hash code from attributes: {@code widgetId}, {@code onViewed}, {@code items}, {@code header}, {@code seeMore}.
     * @return hashCode value
     */
    @Override
    public int hashCode()
    {
        int h = 5381;
        h += (h << 5) + widgetId.hashCode();
        h += (h << 5) + onViewed.hashCode();
        h += (h << 5) + items.hashCode();
        h += (h << 5) + hashCode(header);
        h += (h << 5) + hashCode(seeMore);
        return h;
    }

    /**
     * Prints the immutable value {@code ThumbnailNavigatorWidgetElement} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString()
    {
        return "ThumbnailNavigatorWidgetElement"
            + "{widgetId=" + widgetId
            + ", onViewed=" + onViewed
            + ", items=" + items
            + ", header=" + header
            + ", seeMore=" + seeMore
            + "}";
    }

    /**
     * Construct a new immutable {@code ThumbnailNavigatorWidgetElement} instance.
     */
    @Deprecated
    @JsonCreator( mode=JsonCreator.Mode.DELEGATING )
    static ImmutableThumbnailNavigatorWidgetElement fromJson(Json json)
    {
        Builder builder = builder();
        if (json.widgetId != null)
        {
            builder.widgetId(json.widgetId);
        }
        if (json.onViewedIsSet)
        {
            builder.addAllOnViewed(json.onViewed);
        }
        if (json.itemsIsSet)
        {
            builder.addAllItems(json.items);
        }
        if (json.header != null)
        {
            builder.header(json.header);
        }
        if (json.seeMore != null)
        {
            builder.seeMore(json.seeMore);
        }
        return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link ThumbnailNavigatorWidgetElement} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable ThumbnailNavigatorWidgetElement instance
     */
    public static ImmutableThumbnailNavigatorWidgetElement copyOf(ThumbnailNavigatorWidgetElement instance)
    {
        if (instance instanceof ImmutableThumbnailNavigatorWidgetElement)
        {
            return (ImmutableThumbnailNavigatorWidgetElement) instance;
        }
        return ImmutableThumbnailNavigatorWidgetElement.builder()
            .from(instance)
            .build();
    }

    /**
     * Creates a builder for {@link ImmutableThumbnailNavigatorWidgetElement ImmutableThumbnailNavigatorWidgetElement}.
     * <pre>
     * ImmutableThumbnailNavigatorWidgetElement.builder()
     *    .widgetId(String) // {@link ThumbnailNavigatorWidgetElement#widgetId() widgetId}
     *    .addOnViewed|addAllOnViewed(CoreInterface.v1_0.Method) // {@link ThumbnailNavigatorWidgetElement#onViewed() onViewed} elements
     *    .addItems|addAllItems(Touch.WidgetsInterface.v1_0.ThumbnailNavigatorItemElement) // {@link ThumbnailNavigatorWidgetElement#items() items} elements
     *    .header(String | null) // nullable {@link ThumbnailNavigatorWidgetElement#header() header}
     *    .seeMore(Touch.WidgetsInterface.v1_0.SeeMoreItemElement | null) // nullable {@link ThumbnailNavigatorWidgetElement#seeMore() seeMore}
     *    .build();
     * </pre>
     * @return A new ImmutableThumbnailNavigatorWidgetElement builder
     */
    public static ImmutableThumbnailNavigatorWidgetElement.Builder builder()
    {
        return new ImmutableThumbnailNavigatorWidgetElement.Builder();
    }

    /**
     * Builds instances of type {@link ImmutableThumbnailNavigatorWidgetElement ImmutableThumbnailNavigatorWidgetElement}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @NotThreadSafe
    @Generated(from = "ThumbnailNavigatorWidgetElement", generator = "Immutables")
    public static final class Builder
    {
        private static final long OPT_BIT_ON_VIEWED = 0x1L;
        private static final long OPT_BIT_ITEMS = 0x2L;
        private long optBits;

        private @Nullable String widgetId;
        private @Nullable String header;
        private @Nullable SeeMoreItemElement seeMore;
        private List<Method> onViewed = new ArrayList<Method>();
        private List<ThumbnailNavigatorItemElement> items = new ArrayList<ThumbnailNavigatorItemElement>();

        private Builder()
        {
        }

        /**
         * Fill a builder with attribute values from the provided {@code ThumbnailNavigatorWidgetElement} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Absent optional values will not replace present values.
         * Collection elements and entries will be added, not replaced.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final ImmutableThumbnailNavigatorWidgetElement.Builder from(ThumbnailNavigatorWidgetElement instance)
        {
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
        public final ImmutableThumbnailNavigatorWidgetElement.Builder from(WidgetElement instance)
        {
            requireNonNull(instance, "instance");
            from((Object) instance);
            return this;
        }

        private void from(Object object)
        {
            long bits = 0;
            if (object instanceof ThumbnailNavigatorWidgetElement)
            {
                ThumbnailNavigatorWidgetElement instance = (ThumbnailNavigatorWidgetElement) object;
                @Nullable String headerValue = instance.header();
                if (headerValue != null)
                {
                    header(headerValue);
                }
                @Nullable SeeMoreItemElement seeMoreValue = instance.seeMore();
                if (seeMoreValue != null)
                {
                    seeMore(seeMoreValue);
                }
                addAllOnViewed(instance.onViewed());
                addAllItems(instance.items());
                widgetId(instance.widgetId());
                bits |= 0x1 | 0x2;
            }
            if (object instanceof WidgetElement)
            {
                WidgetElement instance = (WidgetElement) object;
                if ((bits & 0x1) == 0)
                {
                    widgetId(instance.widgetId());
                    bits |= 0x1;
                }
                if ((bits & 0x2) == 0)
                {
                    addAllOnViewed(instance.onViewed());
                }
            }
        }

        /**
         * Initializes the value for the {@link ThumbnailNavigatorWidgetElement#widgetId() widgetId} attribute.
         * @param widgetId The value for widgetId 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("widgetId")
        public final ImmutableThumbnailNavigatorWidgetElement.Builder widgetId(String widgetId)
        {
            this.widgetId = requireNonNull(widgetId, "widgetId");
            return this;
        }

        /**
         * Adds one element to {@link ThumbnailNavigatorWidgetElement#onViewed() onViewed} list.
         * @param element A onViewed element
         * @return {@code this} builder for use in a chained invocation
         */
        public final ImmutableThumbnailNavigatorWidgetElement.Builder addOnViewed(Method element)
        {
            this.onViewed.add(requireNonNull(element, "onViewed element"));
            optBits |= OPT_BIT_ON_VIEWED;
            return this;
        }

        /**
         * Adds elements to {@link ThumbnailNavigatorWidgetElement#onViewed() onViewed} list.
         * @param elements An array of onViewed elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final ImmutableThumbnailNavigatorWidgetElement.Builder addOnViewed(Method... elements)
        {
            for (Method element : elements)
            {
                this.onViewed.add(requireNonNull(element, "onViewed element"));
            }
            optBits |= OPT_BIT_ON_VIEWED;
            return this;
        }

        /**
         * Sets or replaces all elements for {@link ThumbnailNavigatorWidgetElement#onViewed() onViewed} list.
         * @param elements An iterable of onViewed elements
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("onViewed")
        public final ImmutableThumbnailNavigatorWidgetElement.Builder onViewed(Iterable<? extends Method> elements)
        {
            this.onViewed.clear();
            return addAllOnViewed(elements);
        }

        /**
         * Adds elements to {@link ThumbnailNavigatorWidgetElement#onViewed() onViewed} list.
         * @param elements An iterable of onViewed elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final ImmutableThumbnailNavigatorWidgetElement.Builder addAllOnViewed(Iterable<? extends Method> elements)
        {
            for (Method element : elements)
            {
                this.onViewed.add(requireNonNull(element, "onViewed element"));
            }
            optBits |= OPT_BIT_ON_VIEWED;
            return this;
        }

        /**
         * Adds one element to {@link ThumbnailNavigatorWidgetElement#items() items} list.
         * @param element A items element
         * @return {@code this} builder for use in a chained invocation
         */
        public final ImmutableThumbnailNavigatorWidgetElement.Builder addItems(ThumbnailNavigatorItemElement element)
        {
            this.items.add(requireNonNull(element, "items element"));
            optBits |= OPT_BIT_ITEMS;
            return this;
        }

        /**
         * Adds elements to {@link ThumbnailNavigatorWidgetElement#items() items} list.
         * @param elements An array of items elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final ImmutableThumbnailNavigatorWidgetElement.Builder addItems(ThumbnailNavigatorItemElement... elements)
        {
            for (ThumbnailNavigatorItemElement element : elements)
            {
                this.items.add(requireNonNull(element, "items element"));
            }
            optBits |= OPT_BIT_ITEMS;
            return this;
        }

        /**
         * Sets or replaces all elements for {@link ThumbnailNavigatorWidgetElement#items() items} list.
         * @param elements An iterable of items elements
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("items")
        public final ImmutableThumbnailNavigatorWidgetElement.Builder items(Iterable<? extends ThumbnailNavigatorItemElement> elements)
        {
            this.items.clear();
            return addAllItems(elements);
        }

        /**
         * Adds elements to {@link ThumbnailNavigatorWidgetElement#items() items} list.
         * @param elements An iterable of items elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final ImmutableThumbnailNavigatorWidgetElement.Builder addAllItems(Iterable<? extends ThumbnailNavigatorItemElement> elements)
        {
            for (ThumbnailNavigatorItemElement element : elements)
            {
                this.items.add(requireNonNull(element, "items element"));
            }
            optBits |= OPT_BIT_ITEMS;
            return this;
        }

        /**
         * Initializes the value for the {@link ThumbnailNavigatorWidgetElement#header() header} attribute.
         * @param header The value for header (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("header")
        public final ImmutableThumbnailNavigatorWidgetElement.Builder header(@Nullable String header)
        {
            this.header = header;
            return this;
        }

        /**
         * Initializes the value for the {@link ThumbnailNavigatorWidgetElement#seeMore() seeMore} attribute.
         * @param seeMore The value for seeMore (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("seeMore")
        public final ImmutableThumbnailNavigatorWidgetElement.Builder seeMore(@Nullable SeeMoreItemElement seeMore)
        {
            this.seeMore = seeMore;
            return this;
        }

        /**
         * Builds a new {@link ImmutableThumbnailNavigatorWidgetElement ImmutableThumbnailNavigatorWidgetElement}.
         * @return An immutable instance of ThumbnailNavigatorWidgetElement
         * @throws java.lang.IllegalStateException if attribute initializers form a cycle
         */
        public ImmutableThumbnailNavigatorWidgetElement build()
        {
            return new ImmutableThumbnailNavigatorWidgetElement(this);
        }

        private boolean onViewedIsSet()
        {
            return (optBits & OPT_BIT_ON_VIEWED) != 0;
        }

        private boolean itemsIsSet()
        {
            return (optBits & OPT_BIT_ITEMS) != 0;
        }
    }

    private transient volatile InitShim initShim = new InitShim();

    @Generated(from = "ThumbnailNavigatorWidgetElement", generator = "Immutables")
    private final class InitShim
    {
        private byte widgetIdBuildStage = STAGE_UNINITIALIZED;
        private String widgetId;

        String widgetId()
        {
            if (widgetIdBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
            if (widgetIdBuildStage == STAGE_UNINITIALIZED)
            {
                widgetIdBuildStage = STAGE_INITIALIZING;
                this.widgetId = requireNonNull(ImmutableThumbnailNavigatorWidgetElement.super.widgetId(), "widgetId");
                widgetIdBuildStage = STAGE_INITIALIZED;
            }
            return this.widgetId;
        }

        void widgetId(String widgetId)
        {
            this.widgetId = widgetId;
            widgetIdBuildStage = STAGE_INITIALIZED;
        }

        private byte onViewedBuildStage = STAGE_UNINITIALIZED;
        private List<Method> onViewed;

        List<Method> onViewed()
        {
            if (onViewedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
            if (onViewedBuildStage == STAGE_UNINITIALIZED)
            {
                onViewedBuildStage = STAGE_INITIALIZING;
                this.onViewed = createUnmodifiableList(false, createSafeList(ImmutableThumbnailNavigatorWidgetElement.super.onViewed(), true, false));
                onViewedBuildStage = STAGE_INITIALIZED;
            }
            return this.onViewed;
        }

        void onViewed(List<Method> onViewed)
        {
            this.onViewed = onViewed;
            onViewedBuildStage = STAGE_INITIALIZED;
        }

        private byte itemsBuildStage = STAGE_UNINITIALIZED;
        private List<ThumbnailNavigatorItemElement> items;

        List<ThumbnailNavigatorItemElement> items()
        {
            if (itemsBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
            if (itemsBuildStage == STAGE_UNINITIALIZED)
            {
                itemsBuildStage = STAGE_INITIALIZING;
                this.items = createUnmodifiableList(false, createSafeList(ImmutableThumbnailNavigatorWidgetElement.super.items(), true, false));
                itemsBuildStage = STAGE_INITIALIZED;
            }
            return this.items;
        }

        void items(List<ThumbnailNavigatorItemElement> items)
        {
            this.items = items;
            itemsBuildStage = STAGE_INITIALIZED;
        }

        private String formatInitCycleMessage()
        {
            List<String> attributes = new ArrayList<>();
            if (widgetIdBuildStage == STAGE_INITIALIZING) attributes.add("widgetId");
            if (onViewedBuildStage == STAGE_INITIALIZING) attributes.add("onViewed");
            if (itemsBuildStage == STAGE_INITIALIZING) attributes.add("items");
            return "Cannot build ThumbnailNavigatorWidgetElement, attribute initializers form cycle " + attributes;
        }
    }
}
