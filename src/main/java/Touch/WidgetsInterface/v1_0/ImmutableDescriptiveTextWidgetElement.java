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
@Generated(from = "DescriptiveTextWidgetElement", generator = "Immutables")
@Immutable
public final class ImmutableDescriptiveTextWidgetElement
    extends DescriptiveTextWidgetElement
{
    private transient volatile InitShim initShim = new InitShim();
    private static final byte STAGE_INITIALIZING = -1;
    private static final byte STAGE_UNINITIALIZED = 0;
    private static final byte STAGE_INITIALIZED = 1;
    private final String widgetId;
    private final List<Method> onViewed;
    private final List<DescriptiveTextWidgetItemElement> textWidgetItems;
    private final @Nullable String interpunct;
    private final @Nullable String footer;

    private ImmutableDescriptiveTextWidgetElement(Builder builder)
    {
        this.textWidgetItems = createUnmodifiableList(true, builder.textWidgetItems);
        this.interpunct = builder.interpunct;
        this.footer = builder.footer;
        if (builder.widgetId != null)
        {
            initShim.widgetId(builder.widgetId);
        }
        if (builder.onViewedIsSet())
        {
            initShim.onViewed(createUnmodifiableList(true, builder.onViewed));
        }
        this.widgetId = initShim.widgetId();
        this.onViewed = initShim.onViewed();
        this.initShim = null;
    }

    private ImmutableDescriptiveTextWidgetElement(
        String widgetId,
        List<Method> onViewed,
        List<DescriptiveTextWidgetItemElement> textWidgetItems,
        @Nullable String interpunct,
        @Nullable String footer)
    {
        this.widgetId = widgetId;
        this.onViewed = onViewed;
        this.textWidgetItems = textWidgetItems;
        this.interpunct = interpunct;
        this.footer = footer;
        this.initShim = null;
    }

    private final class InitShim
    {
        private byte widgetIdBuildStage = STAGE_UNINITIALIZED;
        private String widgetId;

        String widgetId()
        {
            if (widgetIdBuildStage == STAGE_INITIALIZING)
            {
                throw new IllegalStateException(formatInitCycleMessage());
            }
            if (widgetIdBuildStage == STAGE_UNINITIALIZED)
            {
                widgetIdBuildStage = STAGE_INITIALIZING;
                this.widgetId = requireNonNull(ImmutableDescriptiveTextWidgetElement.super.widgetId(), "widgetId");
                widgetIdBuildStage = STAGE_INITIALIZED;
            }
            return widgetId;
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
            if (onViewedBuildStage == STAGE_INITIALIZING)
            {
                throw new IllegalStateException(formatInitCycleMessage());
            }
            if (onViewedBuildStage == STAGE_UNINITIALIZED)
            {
                onViewedBuildStage = STAGE_INITIALIZING;
                this.onViewed = createUnmodifiableList(false, createSafeList(ImmutableDescriptiveTextWidgetElement.super.onViewed(), true, false));
                onViewedBuildStage = STAGE_INITIALIZED;
            }
            return onViewed;
        }

        void onViewed(List<Method> onViewed)
        {
            this.onViewed = onViewed;
            onViewedBuildStage = STAGE_INITIALIZED;
        }

        private String formatInitCycleMessage()
        {
            List<String> attributes = new ArrayList<>();
            if (widgetIdBuildStage == STAGE_INITIALIZING)
            {
                attributes.add("widgetId");
            }
            if (onViewedBuildStage == STAGE_INITIALIZING)
            {
                attributes.add("onViewed");
            }
            return "Cannot build DescriptiveTextWidgetElement, attribute initializers form cycle " + attributes;
        }
    }

    /**
     * @return The value of the {@code widgetId} attribute
     */
    @JsonProperty("widgetId")
    @Override
    public String widgetId()
    {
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
    public List<Method> onViewed()
    {
        InitShim shim = this.initShim;
        return shim != null
            ? shim.onViewed()
            : this.onViewed;
    }

    /**
     * @return The value of the {@code textWidgetItems} attribute
     */
    @JsonProperty("textWidgetItems")
    @Override
    public List<DescriptiveTextWidgetItemElement> textWidgetItems()
    {
        return textWidgetItems;
    }

    /**
     * @return The value of the {@code interpunct} attribute
     */
    @JsonProperty("interpunct")
    @Override
    public @Nullable String interpunct()
    {
        return interpunct;
    }

    /**
     * @return The value of the {@code footer} attribute
     */
    @JsonProperty("footer")
    @Override
    public @Nullable String footer()
    {
        return footer;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link DescriptiveTextWidgetElement#widgetId() widgetId} attribute.
     * An equals check is used to prevent copying of the same value by returning {@code this}.
     *
     * @param value A new value for widgetId
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableDescriptiveTextWidgetElement withWidgetId(String value)
    {
        String newValue = requireNonNull(value, "widgetId");
        if (this.widgetId.equals(newValue))
        {
            return this;
        }
        return new ImmutableDescriptiveTextWidgetElement(
            newValue,
            this.onViewed,
            this.textWidgetItems,
            this.interpunct,
            this.footer);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link DescriptiveTextWidgetElement#onViewed() onViewed}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableDescriptiveTextWidgetElement withOnViewed(Method... elements)
    {
        List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
        return new ImmutableDescriptiveTextWidgetElement(this.widgetId, newValue, this.textWidgetItems, this.interpunct, this.footer);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link DescriptiveTextWidgetElement#onViewed() onViewed}.
     * A defensive copy of {@code elements} is made, with {@code null} elements not permitted.
     * If the elements is the same instance as the previously stored, reference equality check
     * is used to avoid copying.
     *
     * @param elements An iterable of onViewed elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableDescriptiveTextWidgetElement withOnViewed(Iterable<? extends Method> elements)
    {
        if (this.onViewed == elements)
        {
            return this;
        }
        List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
        return new ImmutableDescriptiveTextWidgetElement(this.widgetId, newValue, this.textWidgetItems, this.interpunct, this.footer);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link DescriptiveTextWidgetElement#textWidgetItems() textWidgetItems}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableDescriptiveTextWidgetElement withTextWidgetItems(DescriptiveTextWidgetItemElement... elements)
    {
        List<DescriptiveTextWidgetItemElement> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
        return new ImmutableDescriptiveTextWidgetElement(this.widgetId, this.onViewed, newValue, this.interpunct, this.footer);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link DescriptiveTextWidgetElement#textWidgetItems() textWidgetItems}.
     * A defensive copy of {@code elements} is made, with {@code null} elements not permitted.
     * If the elements is the same instance as the previously stored, reference equality check
     * is used to avoid copying.
     *
     * @param elements An iterable of textWidgetItems elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableDescriptiveTextWidgetElement withTextWidgetItems(Iterable<? extends DescriptiveTextWidgetItemElement> elements)
    {
        if (this.textWidgetItems == elements)
        {
            return this;
        }
        List<DescriptiveTextWidgetItemElement> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
        return new ImmutableDescriptiveTextWidgetElement(this.widgetId, this.onViewed, newValue, this.interpunct, this.footer);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link DescriptiveTextWidgetElement#interpunct() interpunct} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for interpunct (can be {@code null})
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableDescriptiveTextWidgetElement withInterpunct(@Nullable String value)
    {
        if (equals(this.interpunct, value))
        {
            return this;
        }
        return new ImmutableDescriptiveTextWidgetElement(this.widgetId, this.onViewed, this.textWidgetItems, value, this.footer);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link DescriptiveTextWidgetElement#footer() footer} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for footer (can be {@code null})
     * @return A modified copy of the {@code this} object
     */
    public final ImmutableDescriptiveTextWidgetElement withFooter(@Nullable String value)
    {
        if (equals(this.footer, value))
        {
            return this;
        }
        return new ImmutableDescriptiveTextWidgetElement(this.widgetId, this.onViewed, this.textWidgetItems, this.interpunct, value);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableDescriptiveTextWidgetElement} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another)
    {
        if (this == another)
        {
            return true;
        }
        return another instanceof ImmutableDescriptiveTextWidgetElement
            && equalTo(0, (ImmutableDescriptiveTextWidgetElement) another);
    }

    private boolean equalTo(int synthetic, ImmutableDescriptiveTextWidgetElement another)
    {
        return widgetId.equals(another.widgetId)
            && onViewed.equals(another.onViewed)
            && textWidgetItems.equals(another.textWidgetItems)
            && equals(interpunct, another.interpunct)
            && equals(footer, another.footer);
    }

    /**
     * Computes a hash code from attributes: {@code widgetId}, {@code onViewed}, {@code textWidgetItems}, {@code interpunct}, {@code footer}.
     * @return hashCode value
     */
    @Override
    public int hashCode()
    {
        int h = 5381;
        h += (h << 5) + widgetId.hashCode();
        h += (h << 5) + onViewed.hashCode();
        h += (h << 5) + textWidgetItems.hashCode();
        h += (h << 5) + hashCode(interpunct);
        h += (h << 5) + hashCode(footer);
        return h;
    }

    /**
     * Prints the immutable value {@code DescriptiveTextWidgetElement} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString()
    {
        return "DescriptiveTextWidgetElement{"
            + "widgetId=" + widgetId
            + ", onViewed=" + onViewed
            + ", textWidgetItems=" + textWidgetItems
            + ", interpunct=" + interpunct
            + ", footer=" + footer
            + "}";
    }

    /**
     * Creates an immutable copy of a {@link DescriptiveTextWidgetElement} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable DescriptiveTextWidgetElement instance
     */
    public static ImmutableDescriptiveTextWidgetElement copyOf(DescriptiveTextWidgetElement instance)
    {
        if (instance instanceof ImmutableDescriptiveTextWidgetElement)
        {
            return (ImmutableDescriptiveTextWidgetElement) instance;
        }
        return ImmutableDescriptiveTextWidgetElement.builder()
            .from(instance)
            .build();
    }

    /**
     * Creates a builder for {@link ImmutableDescriptiveTextWidgetElement ImmutableDescriptiveTextWidgetElement}.
     * <pre>
     * ImmutableDescriptiveTextWidgetElement.builder()
     *    .widgetId(String) // optional {@link DescriptiveTextWidgetElement#widgetId() widgetId}
     *    .addOnViewed|addAllOnViewed(CoreInterface.v1_0.Method) // {@link DescriptiveTextWidgetElement#onViewed() onViewed} elements
     *    .addTextWidgetItems|addAllTextWidgetItems(Touch.WidgetsInterface.v1_0.DescriptiveTextWidgetItemElement) // {@link DescriptiveTextWidgetElement#textWidgetItems() textWidgetItems} elements
     *    .interpunct(String | null) // nullable {@link DescriptiveTextWidgetElement#interpunct() interpunct}
     *    .footer(String | null) // nullable {@link DescriptiveTextWidgetElement#footer() footer}
     *    .build();
     * </pre>
     * @return A new ImmutableDescriptiveTextWidgetElement builder
     */
    public static ImmutableDescriptiveTextWidgetElement.Builder builder()
    {
        return new ImmutableDescriptiveTextWidgetElement.Builder();
    }

    /**
     * Builds instances of type {@link ImmutableDescriptiveTextWidgetElement ImmutableDescriptiveTextWidgetElement}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "DescriptiveTextWidgetElement", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder
    {
        private static final long OPT_BIT_ON_VIEWED = 0x1L;
        private @Nullable String widgetId;
        private List<Method> onViewed = new ArrayList<Method>();
        private List<DescriptiveTextWidgetItemElement> textWidgetItems = new ArrayList<DescriptiveTextWidgetItemElement>();
        private @Nullable String interpunct;
        private @Nullable String footer;
        private long optBits;

        private Builder()
        {
        }

        /**
         * Fill a builder with attribute values from the provided {@code DescriptiveTextWidgetElement} instance.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder from(DescriptiveTextWidgetElement instance)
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
        public final Builder from(WidgetElement instance)
        {
            requireNonNull(instance, "instance");
            from((Object) instance);
            return this;
        }

        private void from(Object object)
        {
            long bits = 0;
            if (object instanceof DescriptiveTextWidgetElement)
            {
                DescriptiveTextWidgetElement instance = (DescriptiveTextWidgetElement) object;
                @Nullable String interpunctValue = instance.interpunct();
                if (interpunctValue != null)
                {
                    interpunct(interpunctValue);
                }
                addAllTextWidgetItems(instance.textWidgetItems());
                addAllOnViewed(instance.onViewed());
                @Nullable String footerValue = instance.footer();
                if (footerValue != null)
                {
                    footer(footerValue);
                }
                widgetId(instance.widgetId());
                bits |= 0x3L;
            }
            if (object instanceof WidgetElement)
            {
                WidgetElement instance = (WidgetElement) object;
                if ((bits & 0x1L) == 0)
                {
                    widgetId(instance.widgetId());
                    bits |= 0x1L;
                }
                if ((bits & 0x2L) == 0)
                {
                    addAllOnViewed(instance.onViewed());
                }
            }
        }

        /**
         * Initializes the value for the {@link DescriptiveTextWidgetElement#widgetId() widgetId} attribute.
         * @param widgetId The value for widgetId 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("widgetId")
        public final Builder widgetId(String widgetId)
        {
            this.widgetId = requireNonNull(widgetId, "widgetId");
            return this;
        }

        /**
         * Adds one element to {@link DescriptiveTextWidgetElement#onViewed() onViewed} list.
         * @param element A onViewed element
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addOnViewed(Method element)
        {
            this.onViewed.add(requireNonNull(element, "onViewed element"));
            optBits |= OPT_BIT_ON_VIEWED;
            return this;
        }

        /**
         * Adds elements to {@link DescriptiveTextWidgetElement#onViewed() onViewed} list.
         * @param elements An array of onViewed elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addOnViewed(Method... elements)
        {
            for (Method element : elements)
            {
                this.onViewed.add(requireNonNull(element, "onViewed element"));
            }
            optBits |= OPT_BIT_ON_VIEWED;
            return this;
        }

        /**
         * Sets or replaces all elements for {@link DescriptiveTextWidgetElement#onViewed() onViewed} list.
         * @param elements An iterable of onViewed elements
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("onViewed")
        public final Builder onViewed(Iterable<? extends Method> elements)
        {
            this.onViewed.clear();
            return addAllOnViewed(elements);
        }

        /**
         * Adds elements to {@link DescriptiveTextWidgetElement#onViewed() onViewed} list.
         * @param elements An iterable of onViewed elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addAllOnViewed(Iterable<? extends Method> elements)
        {
            for (Method element : elements)
            {
                this.onViewed.add(requireNonNull(element, "onViewed element"));
            }
            optBits |= OPT_BIT_ON_VIEWED;
            return this;
        }

        /**
         * Adds one element to {@link DescriptiveTextWidgetElement#textWidgetItems() textWidgetItems} list.
         * @param element A textWidgetItems element
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addTextWidgetItems(DescriptiveTextWidgetItemElement element)
        {
            this.textWidgetItems.add(requireNonNull(element, "textWidgetItems element"));
            return this;
        }

        /**
         * Adds elements to {@link DescriptiveTextWidgetElement#textWidgetItems() textWidgetItems} list.
         * @param elements An array of textWidgetItems elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addTextWidgetItems(DescriptiveTextWidgetItemElement... elements)
        {
            for (DescriptiveTextWidgetItemElement element : elements)
            {
                this.textWidgetItems.add(requireNonNull(element, "textWidgetItems element"));
            }
            return this;
        }

        /**
         * Sets or replaces all elements for {@link DescriptiveTextWidgetElement#textWidgetItems() textWidgetItems} list.
         * @param elements An iterable of textWidgetItems elements
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("textWidgetItems")
        public final Builder textWidgetItems(Iterable<? extends DescriptiveTextWidgetItemElement> elements)
        {
            this.textWidgetItems.clear();
            return addAllTextWidgetItems(elements);
        }

        /**
         * Adds elements to {@link DescriptiveTextWidgetElement#textWidgetItems() textWidgetItems} list.
         * @param elements An iterable of textWidgetItems elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addAllTextWidgetItems(Iterable<? extends DescriptiveTextWidgetItemElement> elements)
        {
            for (DescriptiveTextWidgetItemElement element : elements)
            {
                this.textWidgetItems.add(requireNonNull(element, "textWidgetItems element"));
            }
            return this;
        }

        /**
         * Initializes the value for the {@link DescriptiveTextWidgetElement#interpunct() interpunct} attribute.
         * @param interpunct The value for interpunct (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("interpunct")
        public final Builder interpunct(@Nullable String interpunct)
        {
            this.interpunct = interpunct;
            return this;
        }

        /**
         * Initializes the value for the {@link DescriptiveTextWidgetElement#footer() footer} attribute.
         * @param footer The value for footer (can be {@code null})
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("footer")
        public final Builder footer(@Nullable String footer)
        {
            this.footer = footer;
            return this;
        }

        /**
         * Builds a new {@link ImmutableDescriptiveTextWidgetElement ImmutableDescriptiveTextWidgetElement}.
         * @return An immutable instance of DescriptiveTextWidgetElement
         */
        public ImmutableDescriptiveTextWidgetElement build()
        {
            return new ImmutableDescriptiveTextWidgetElement(this);
        }

        private boolean onViewedIsSet()
        {
            return (optBits & OPT_BIT_ON_VIEWED) != 0;
        }
    }

    /**
     * Fake constructor to support ser-de from/to JSON.
     * @deprecated This is a fake constructor that distracts users from real ones.
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutableDescriptiveTextWidgetElement fromJson(Json json)
    {
        ImmutableDescriptiveTextWidgetElement.Builder builder = ImmutableDescriptiveTextWidgetElement.builder();
        if (json.widgetId != null)
        {
            builder.widgetId(json.widgetId);
        }
        if (json.onViewedIsSet)
        {
            builder.addAllOnViewed(json.onViewed);
        }
        if (json.textWidgetItems != null)
        {
            builder.addAllTextWidgetItems(json.textWidgetItems);
        }
        if (json.interpunct != null)
        {
            builder.interpunct(json.interpunct);
        }
        if (json.footer != null)
        {
            builder.footer(json.footer);
        }
        return builder.build();
    }

    @Deprecated
    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
    @JsonDeserialize
    @Generated(from = "DescriptiveTextWidgetElement", generator = "Immutables")
    static final class Json
        extends DescriptiveTextWidgetElement
    {
        @Nullable String widgetId;
        boolean onViewedIsSet;
        @Nullable List<Method> onViewed = Collections.emptyList();
        @Nullable List<DescriptiveTextWidgetItemElement> textWidgetItems = Collections.emptyList();
        @Nullable String interpunct;
        @Nullable String footer;

        Json()
        {
        }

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

        @JsonProperty("textWidgetItems")
        public void setTextWidgetItems(List<DescriptiveTextWidgetItemElement> textWidgetItems)
        {
            this.textWidgetItems = textWidgetItems;
        }

        @JsonProperty("interpunct")
        public void setInterpunct(@Nullable String interpunct)
        {
            this.interpunct = interpunct;
        }

        @JsonProperty("footer")
        public void setFooter(@Nullable String footer)
        {
            this.footer = footer;
        }

        @Override
        public String widgetId()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public List<Method> onViewed()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public List<DescriptiveTextWidgetItemElement> textWidgetItems()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public String interpunct()
        {
            throw new UnsupportedOperationException();
        }

        @Override
        public String footer()
        {
            throw new UnsupportedOperationException();
        }
    }

    private static <T> List<T> createSafeList(Iterable<? extends T> iterable, boolean checkNulls, boolean skipNulls)
    {
        ArrayList<T> list;
        if (iterable instanceof Collection<?>)
        {
            int size = ((Collection<?>) iterable).size();
            if (size == 0)
            {
                return Collections.emptyList();
            }
            list = new ArrayList<T>();
        }
        else
        {
            list = new ArrayList<T>();
        }
        for (T element : iterable)
        {
            if (skipNulls && element == null)
            {
                continue;
            }
            if (checkNulls)
            {
                requireNonNull(element, "element");
            }
            list.add(element);
        }
        return list;
    }

    private static <T> List<T> createUnmodifiableList(boolean clone, List<T> list)
    {
        switch(list.size())
        {
        case 0:
            return Collections.emptyList();
        case 1:
            return Collections.singletonList(list.get(0));
        default:
            if (clone)
            {
                return Collections.unmodifiableList(new ArrayList<T>(list));
            }
            else
            {
                if (list instanceof ArrayList<?>)
                {
                    ((ArrayList<?>) list).trimToSize();
                }
                return Collections.unmodifiableList(list);
            }
        }
    }

    private static boolean equals(Object a, Object b)
    {
        return (a == b) || (a != null && a.equals(b));
    }

    private static <T> T requireNonNull(T object, String message)
    {
        if (object == null)
        {
            throw new NullPointerException(message);
        }
        return object;
    }

    private static int hashCode(Object o)
    {
        return o != null
            ? o.hashCode()
            : 0;
    }
}
