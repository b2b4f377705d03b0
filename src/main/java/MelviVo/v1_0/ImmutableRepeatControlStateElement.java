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
import java.util.EnumMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

@Generated(
        from = "RepeatControlStateElement",
        generator = "Immutables"
)
@SuppressWarnings({"all"})
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
public final class ImmutableRepeatControlStateElement
        extends RepeatControlStateElement {

    private ImmutableRepeatControlStateElement(final Builder builder) {
        this.state = builder.state;
        this.descriptions = createUnmodifiableEnumMap(false, false, builder.descriptions);
        this.altTexts = createUnmodifiableEnumMap(false, false, builder.altTexts);
        if (builder.isDisabled != null) {
            this.initShim.isDisabled(builder.isDisabled);
        }
        if (builder.isRepeatAllDisabled != null) {
            this.initShim.isRepeatAllDisabled(builder.isRepeatAllDisabled);
        }
        if (builder.onEnabledRepeatControlSelectedIsSet()) {
            this.initShim.onEnabledRepeatControlSelected(createUnmodifiableList(true, builder.onEnabledRepeatControlSelected));
        }
        if (builder.onDisabledRepeatControlSelectedIsSet()) {
            this.initShim.onDisabledRepeatControlSelected(createUnmodifiableList(true, builder.onDisabledRepeatControlSelected));
        }
        this.isDisabled = this.initShim.isDisabled();
        this.isRepeatAllDisabled = this.initShim.isRepeatAllDisabled();
        this.onEnabledRepeatControlSelected = this.initShim.onEnabledRepeatControlSelected();
        this.onDisabledRepeatControlSelected = this.initShim.onDisabledRepeatControlSelected();
        this.initShim = null;
    }

    private ImmutableRepeatControlStateElement(
            RepeatControlStateElement.State state,
            Map<RepeatControlStateElement.State, String> descriptions,
            Map<RepeatControlStateElement.State, String> altTexts,
            Boolean isDisabled,
            Boolean isRepeatAllDisabled,
            List<Method> onEnabledRepeatControlSelected,
            List<Method> onDisabledRepeatControlSelected) {
        this.state = state;
        this.descriptions = descriptions;
        this.altTexts = altTexts;
        this.isDisabled = isDisabled;
        this.isRepeatAllDisabled = isRepeatAllDisabled;
        this.onEnabledRepeatControlSelected = onEnabledRepeatControlSelected;
        this.onDisabledRepeatControlSelected = onDisabledRepeatControlSelected;
        this.initShim = null;
    }

    private transient volatile InitShim initShim = new InitShim();

    private static final byte STAGE_INITIALIZING = -1;
    private static final byte STAGE_UNINITIALIZED = 0;
    private static final byte STAGE_INITIALIZED = 1;

    private final RepeatControlStateElement.State state;
    private final Map<RepeatControlStateElement.State, String> descriptions;
    private final Map<RepeatControlStateElement.State, String> altTexts;
    private final Boolean isDisabled;
    private final Boolean isRepeatAllDisabled;
    private final List<Method> onEnabledRepeatControlSelected;
    private final List<Method> onDisabledRepeatControlSelected;

    @Override
    @JsonProperty("state")
    public RepeatControlStateElement.State state() {
        return this.state;
    }

    @Override
    @JsonProperty("descriptions")
    public Map<RepeatControlStateElement.State, String> descriptions() {
        return this.descriptions;
    }

    @Override
    @JsonProperty("altTexts")
    public Map<RepeatControlStateElement.State, String> altTexts() {
        return this.altTexts;
    }

    /**
     * @return The value of the {@code isDisabled} attribute
     */
    @Override
    @JsonProperty("isDisabled")
    public Boolean isDisabled() {
        InitShim shim = this.initShim;
        return shim != null
                ? shim.isDisabled()
                : this.isDisabled;
    }

    /**
     * @return The value of the {@code isRepeatAllDisabled} attribute
     */
    @Override
    @JsonProperty("isRepeatAllDisabled")
    public Boolean isRepeatAllDisabled() {
        InitShim shim = this.initShim;
        return shim != null
                ? shim.isRepeatAllDisabled()
                : this.isRepeatAllDisabled;
    }

    /**
     * @return The value of the {@code onEnabledRepeatControlSelected} attribute
     */
    @Override
    @JsonProperty("onEnabledRepeatControlSelected")
    public List<Method> onEnabledRepeatControlSelected() {
        InitShim shim = this.initShim;
        return shim != null
                ? shim.onEnabledRepeatControlSelected()
                : this.onEnabledRepeatControlSelected;
    }

    /**
     * @return The value of the {@code onDisabledRepeatControlSelected} attribute
     */
    @Override
    @JsonProperty("onDisabledRepeatControlSelected")
    public List<Method> onDisabledRepeatControlSelected() {
        InitShim shim = this.initShim;
        return shim != null
                ? shim.onDisabledRepeatControlSelected()
                : this.onDisabledRepeatControlSelected;
    }

    /**
     * Copy the current immutable object by setting a value for the {@link RepeatControlStateElement#state() state} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for state
     * @return A modified copy or the {@code this} object
     */
    public final ImmutableRepeatControlStateElement withState(RepeatControlStateElement.State value) {
        RepeatControlStateElement.State newValue = requireNonNull(value, "state");
        if (this.state == newValue) return this;
        return new ImmutableRepeatControlStateElement(
                newValue,
                this.descriptions,
                this.altTexts,
                this.isDisabled,
                this.isRepeatAllDisabled,
                this.onEnabledRepeatControlSelected,
                this.onDisabledRepeatControlSelected);
    }

    /**
     * Copy the current immutable object by replacing the {@link RepeatControlStateElement#descriptions() descriptions} map with the specified map.
     * Nulls are not permitted as keys or values.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param entries The entries to be added to the descriptions map
     * @return A modified copy of {@code this} object
     */
    public final ImmutableRepeatControlStateElement withDescriptions(Map<RepeatControlStateElement.State, ? extends String> entries) {
        if (this.descriptions == entries) return this;
        Map<RepeatControlStateElement.State, String> newValue = createUnmodifiableEnumMap(true, false, entries);
        return new ImmutableRepeatControlStateElement(
                this.state,
                newValue,
                this.altTexts,
                this.isDisabled,
                this.isRepeatAllDisabled,
                this.onEnabledRepeatControlSelected,
                this.onDisabledRepeatControlSelected);
    }

    /**
     * Copy the current immutable object by replacing the {@link RepeatControlStateElement#altTexts() altTexts} map with the specified map.
     * Nulls are not permitted as keys or values.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param entries The entries to be added to the altTexts map
     * @return A modified copy of {@code this} object
     */
    public final ImmutableRepeatControlStateElement withAltTexts(Map<RepeatControlStateElement.State, ? extends String> entries) {
        if (this.altTexts == entries) return this;
        Map<RepeatControlStateElement.State, String> newValue = createUnmodifiableEnumMap(true, false, entries);
        return new ImmutableRepeatControlStateElement(
                this.state,
                this.descriptions,
                newValue,
                this.isDisabled,
                this.isRepeatAllDisabled,
                this.onEnabledRepeatControlSelected,
                this.onDisabledRepeatControlSelected);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link RepeatControlStateElement#isDisabled() isDisabled} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for isDisabled
     * @return A modified copy or the {@code this} object
     */
    public final ImmutableRepeatControlStateElement withIsDisabled(Boolean value) {
        Boolean newValue = requireNonNull(value, "isDisabled");
        if (this.isDisabled.equals(newValue)) return this;
        return new ImmutableRepeatControlStateElement(
                this.state,
                this.descriptions,
                this.altTexts,
                newValue,
                this.isRepeatAllDisabled,
                this.onEnabledRepeatControlSelected,
                this.onDisabledRepeatControlSelected);
    }

    /**
     * Copy the current immutable object by setting a value for the {@link RepeatControlStateElement#isRepeatAllDisabled() isRepeatAllDisabled} attribute.
     * An equals check used to prevent copying of the same value by returning {@code this}.
     * @param value A new value for isRepeatAllDisabled
     * @return A modified copy or the {@code this} object
     */
    public final ImmutableRepeatControlStateElement withIsRepeatAllDisabled(Boolean value) {
        Boolean newValue = requireNonNull(value, "isRepeatAllDisabled");
        if (this.isRepeatAllDisabled.equals(newValue)) return this;
        return new ImmutableRepeatControlStateElement(
                this.state,
                this.descriptions,
                this.altTexts,
                this.isDisabled,
                newValue,
                this.onEnabledRepeatControlSelected,
                this.onDisabledRepeatControlSelected);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link RepeatControlStateElement#onEnabledRepeatControlSelected() onEnabledRepeatControlSelected}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableRepeatControlStateElement withOnEnabledRepeatControlSelected(Method... elements) {
        List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
        return new ImmutableRepeatControlStateElement(
                this.state,
                this.descriptions,
                this.altTexts,
                this.isDisabled,
                this.isRepeatAllDisabled,
                newValue,
                this.onDisabledRepeatControlSelected);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link RepeatControlStateElement#onEnabledRepeatControlSelected() onEnabledRepeatControlSelected}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of onEnabledRepeatControlSelected elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableRepeatControlStateElement withOnEnabledRepeatControlSelected(Iterable<? extends Method> elements) {
        if (this.onEnabledRepeatControlSelected == elements) return this;
        List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
        return new ImmutableRepeatControlStateElement(
                this.state,
                this.descriptions,
                this.altTexts,
                this.isDisabled,
                this.isRepeatAllDisabled,
                newValue,
                this.onDisabledRepeatControlSelected);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link RepeatControlStateElement#onDisabledRepeatControlSelected() onDisabledRepeatControlSelected}.
     * @param elements The elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableRepeatControlStateElement withOnDisabledRepeatControlSelected(Method... elements) {
        List<Method> newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
        return new ImmutableRepeatControlStateElement(
                this.state,
                this.descriptions,
                this.altTexts,
                this.isDisabled,
                this.isRepeatAllDisabled,
                this.onEnabledRepeatControlSelected,
                newValue);
    }

    /**
     * Copy the current immutable object with elements that replace the content of {@link RepeatControlStateElement#onDisabledRepeatControlSelected() onDisabledRepeatControlSelected}.
     * A shallow reference equality check is used to prevent copying of the same value by returning {@code this}.
     * @param elements An iterable of onDisabledRepeatControlSelected elements to set
     * @return A modified copy of {@code this} object
     */
    public final ImmutableRepeatControlStateElement withOnDisabledRepeatControlSelected(Iterable<? extends Method> elements) {
        if (this.onDisabledRepeatControlSelected == elements) return this;
        List<Method> newValue = createUnmodifiableList(false, createSafeList(elements, true, false));
        return new ImmutableRepeatControlStateElement(
                this.state,
                this.descriptions,
                this.altTexts,
                this.isDisabled,
                this.isRepeatAllDisabled,
                this.onEnabledRepeatControlSelected,
                newValue);
    }

    /**
     * This instance is equal to all instances of {@code ImmutableRepeatControlStateElement} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutableRepeatControlStateElement
                && equalTo(0, (ImmutableRepeatControlStateElement) another);
    }

    private boolean equalTo(
            int synthetic,
            ImmutableRepeatControlStateElement another) {
        return state.equals(another.state)
                && descriptions.equals(another.descriptions)
                && altTexts.equals(another.altTexts)
                && isDisabled.equals(another.isDisabled)
                && isRepeatAllDisabled.equals(another.isRepeatAllDisabled)
                && onEnabledRepeatControlSelected.equals(another.onEnabledRepeatControlSelected)
                && onDisabledRepeatControlSelected.equals(another.onDisabledRepeatControlSelected);
    }

    /**
     * Computes a hash code from attributes: {@code state}, {@code descriptions}, {@code altTexts}, {@code isDisabled}, {@code isRepeatAllDisabled}, {@code onEnabledRepeatControlSelected}, {@code onDisabledRepeatControlSelected}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + state.hashCode();
        h += (h << 5) + descriptions.hashCode();
        h += (h << 5) + altTexts.hashCode();
        h += (h << 5) + isDisabled.hashCode();
        h += (h << 5) + isRepeatAllDisabled.hashCode();
        h += (h << 5) + onEnabledRepeatControlSelected.hashCode();
        h += (h << 5) + onDisabledRepeatControlSelected.hashCode();
        return h;
    }

    /**
     * Prints the immutable value {@code RepeatControlStateElement} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("RepeatControlStateElement{");
        builder.append("state=");
        builder.append(this.state);
        builder.append(", ");
        builder.append("descriptions=");
        builder.append(this.descriptions);
        builder.append(", ");
        builder.append("altTexts=");
        builder.append(this.altTexts);
        builder.append(", ");
        builder.append("isDisabled=");
        builder.append(this.isDisabled);
        builder.append(", ");
        builder.append("isRepeatAllDisabled=");
        builder.append(this.isRepeatAllDisabled);
        builder.append(", ");
        builder.append("onEnabledRepeatControlSelected=");
        builder.append(this.onEnabledRepeatControlSelected);
        builder.append(", ");
        builder.append("onDisabledRepeatControlSelected=");
        builder.append(this.onDisabledRepeatControlSelected);
        return builder.append("}").toString();
    }

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
    @JsonDeserialize
    @Deprecated
    @Generated(from = "RepeatControlStateElement", generator = "Immutables")
    static final class Json
            extends RepeatControlStateElement {
        @Nullable RepeatControlStateElement.State state;
        @Nullable Map<RepeatControlStateElement.State, String> descriptions = Collections.emptyMap();
        @Nullable Map<RepeatControlStateElement.State, String> altTexts = Collections.emptyMap();
        @Nullable Boolean isDisabled;
        @Nullable Boolean isRepeatAllDisabled;
        @Nullable List<Method> onEnabledRepeatControlSelected = Collections.emptyList();
        boolean onEnabledRepeatControlSelectedIsSet;
        @Nullable List<Method> onDisabledRepeatControlSelected = Collections.emptyList();
        boolean onDisabledRepeatControlSelectedIsSet;
        @JsonProperty("state")
        public void setState(RepeatControlStateElement.State state) {
            this.state = state;
        }
        @JsonProperty("descriptions")
        public void setDescriptions(Map<RepeatControlStateElement.State, String> descriptions) {
            this.descriptions = descriptions;
        }
        @JsonProperty("altTexts")
        public void setAltTexts(Map<RepeatControlStateElement.State, String> altTexts) {
            this.altTexts = altTexts;
        }
        @JsonProperty("isDisabled")
        public void setIsDisabled(Boolean isDisabled) {
            this.isDisabled = isDisabled;
        }
        @JsonProperty("isRepeatAllDisabled")
        public void setIsRepeatAllDisabled(Boolean isRepeatAllDisabled) {
            this.isRepeatAllDisabled = isRepeatAllDisabled;
        }
        @JsonProperty("onEnabledRepeatControlSelected")
        public void setOnEnabledRepeatControlSelected(List<Method> onEnabledRepeatControlSelected) {
            this.onEnabledRepeatControlSelected = onEnabledRepeatControlSelected;
            this.onEnabledRepeatControlSelectedIsSet = true;
        }
        @JsonProperty("onDisabledRepeatControlSelected")
        public void setOnDisabledRepeatControlSelected(List<Method> onDisabledRepeatControlSelected) {
            this.onDisabledRepeatControlSelected = onDisabledRepeatControlSelected;
            this.onDisabledRepeatControlSelectedIsSet = true;
        }
        @Override
        public RepeatControlStateElement.State state() { throw new UnsupportedOperationException(); }
        @Override
        public Map<RepeatControlStateElement.State, String> descriptions() { throw new UnsupportedOperationException(); }
        @Override
        public Map<RepeatControlStateElement.State, String> altTexts() { throw new UnsupportedOperationException(); }
        @Override
        public Boolean isDisabled() { throw new UnsupportedOperationException(); }
        @Override
        public Boolean isRepeatAllDisabled() { throw new UnsupportedOperationException(); }
        @Override
        public List<Method> onEnabledRepeatControlSelected() { throw new UnsupportedOperationException(); }
        @Override
        public List<Method> onDisabledRepeatControlSelected() { throw new UnsupportedOperationException(); }
    }

    /**
     * @param json A JSON-bindable data structure
     * @return An immutable value type
     */
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    @Deprecated
    static ImmutableRepeatControlStateElement fromJson(Json json) {
        ImmutableRepeatControlStateElement.Builder builder = ImmutableRepeatControlStateElement.builder();
        if (json.state != null) {
            builder.state(json.state);
        }
        if (json.descriptions != null) {
            builder.putAllDescriptions(json.descriptions);
        }
        if (json.altTexts != null) {
            builder.putAllAltTexts(json.altTexts);
        }
        if (json.isDisabled != null) {
            builder.isDisabled(json.isDisabled);
        }
        if (json.isRepeatAllDisabled != null) {
            builder.isRepeatAllDisabled(json.isRepeatAllDisabled);
        }
        if (json.onEnabledRepeatControlSelectedIsSet) {
            builder.addAllOnEnabledRepeatControlSelected(json.onEnabledRepeatControlSelected);
        }
        if (json.onDisabledRepeatControlSelectedIsSet) {
            builder.addAllOnDisabledRepeatControlSelected(json.onDisabledRepeatControlSelected);
        }
        return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link RepeatControlStateElement} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable RepeatControlStateElement instance
     */
    public static ImmutableRepeatControlStateElement copyOf(RepeatControlStateElement instance) {
        if (instance instanceof ImmutableRepeatControlStateElement) {
            return (ImmutableRepeatControlStateElement) instance;
        }
        return ImmutableRepeatControlStateElement.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link ImmutableRepeatControlStateElement ImmutableRepeatControlStateElement}.
     * <pre>
     * ImmutableRepeatControlStateElement.builder()
     *    .state(MelviVo.v1_0.RepeatControlStateElement.State) // required {@link RepeatControlStateElement#state() state}
     *    .putDescriptions|putAllDescriptions(MelviVo.v1_0.RepeatControlStateElement.State =&gt; String) // {@link RepeatControlStateElement#descriptions() descriptions} mappings
     *    .putAltTexts|putAllAltTexts(MelviVo.v1_0.RepeatControlStateElement.State =&gt; String) // {@link RepeatControlStateElement#altTexts() altTexts} mappings
     *    .isDisabled(Boolean) // optional {@link RepeatControlStateElement#isDisabled() isDisabled}
     *    .isRepeatAllDisabled(Boolean) // optional {@link RepeatControlStateElement#isRepeatAllDisabled() isRepeatAllDisabled}
     *    .addOnEnabledRepeatControlSelected|addAllOnEnabledRepeatControlSelected(CoreInterface.v1_0.Method) // {@link RepeatControlStateElement#onEnabledRepeatControlSelected() onEnabledRepeatControlSelected} elements
     *    .addOnDisabledRepeatControlSelected|addAllOnDisabledRepeatControlSelected(CoreInterface.v1_0.Method) // {@link RepeatControlStateElement#onDisabledRepeatControlSelected() onDisabledRepeatControlSelected} elements
     *    .build();
     * </pre>
     * @return A new ImmutableRepeatControlStateElement builder
     */
    public static ImmutableRepeatControlStateElement.Builder builder() {
        return new ImmutableRepeatControlStateElement.Builder();
    }

    /**
     * Builds instances of type {@link ImmutableRepeatControlStateElement ImmutableRepeatControlStateElement}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "RepeatControlStateElement", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder {
        private static final long INIT_BIT_STATE = 0x1L;
        private static final long OPT_BIT_ON_ENABLED_REPEAT_CONTROL_SELECTED = 0x1L;
        private static final long OPT_BIT_ON_DISABLED_REPEAT_CONTROL_SELECTED = 0x2L;
        private long optBits;

        private long initBits = 0x1;

        private @Nullable RepeatControlStateElement.State state;
        private EnumMap<RepeatControlStateElement.State, String> descriptions = new EnumMap<RepeatControlStateElement.State, String>(RepeatControlStateElement.State.class);
        private EnumMap<RepeatControlStateElement.State, String> altTexts = new EnumMap<RepeatControlStateElement.State, String>(RepeatControlStateElement.State.class);
        private @Nullable Boolean isDisabled;
        private @Nullable Boolean isRepeatAllDisabled;
        private List<Method> onEnabledRepeatControlSelected = new ArrayList<Method>();
        private List<Method> onDisabledRepeatControlSelected = new ArrayList<Method>();

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code RepeatControlStateElement} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * Collection elements and entries will be added, not replaced.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder from(RepeatControlStateElement instance) {
            requireNonNull(instance, "instance");
            state(instance.state());
            putAllDescriptions(instance.descriptions());
            putAllAltTexts(instance.altTexts());
            isDisabled(instance.isDisabled());
            isRepeatAllDisabled(instance.isRepeatAllDisabled());
            addAllOnEnabledRepeatControlSelected(instance.onEnabledRepeatControlSelected());
            addAllOnDisabledRepeatControlSelected(instance.onDisabledRepeatControlSelected());
            return this;
        }

        /**
         * Initializes the value for the {@link RepeatControlStateElement#state() state} attribute.
         * @param state The value for state 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("state")
        public final Builder state(RepeatControlStateElement.State state) {
            this.state = requireNonNull(state, "state");
            this.initBits &= ~INIT_BIT_STATE;
            return this;
        }

        /**
         * Put one entry to the {@link RepeatControlStateElement#descriptions() descriptions} map.
         * @param key The key in the descriptions map
         * @param value The associated value in the descriptions map
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder putDescriptions(RepeatControlStateElement.State key, String value) {
            this.descriptions.put(
                    requireNonNull(key, "descriptions key"),
                    requireNonNull(value, "descriptions value"));
            return this;
        }

        /**
         * Put one entry to the {@link RepeatControlStateElement#descriptions() descriptions} map. Nulls are not permitted
         * @param entry The key and value entry
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder putDescriptions(Map.Entry<RepeatControlStateElement.State, ? extends String> entry) {
            RepeatControlStateElement.State key = entry.getKey();
            String value = entry.getValue();
            this.descriptions.put(
                    requireNonNull(key, "descriptions key"),
                    requireNonNull(value, "descriptions value"));
            return this;
        }

        /**
         * Sets or replaces all mappings from the specified map as entries for the {@link RepeatControlStateElement#descriptions() descriptions} map. Nulls are not permitted
         * @param entries The entries that will be added to the descriptions map
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("descriptions")
        public final Builder descriptions(Map<RepeatControlStateElement.State, ? extends String> entries) {
            this.descriptions.clear();
            return putAllDescriptions(entries);
        }

        /**
         * Put all mappings from the specified map as entries to {@link RepeatControlStateElement#descriptions() descriptions} map. Nulls are not permitted
         * @param entries The entries that will be added to the descriptions map
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder putAllDescriptions(Map<RepeatControlStateElement.State, ? extends String> entries) {
            for (Map.Entry<RepeatControlStateElement.State, ? extends String> e : entries.entrySet()) {
                RepeatControlStateElement.State key = e.getKey();
                String value = e.getValue();
                this.descriptions.put(
                        requireNonNull(key, "descriptions key"),
                        requireNonNull(value, "descriptions value"));
            }
            return this;
        }

        /**
         * Put one entry to the {@link RepeatControlStateElement#altTexts() altTexts} map.
         * @param key The key in the altTexts map
         * @param value The associated value in the altTexts map
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder putAltTexts(RepeatControlStateElement.State key, String value) {
            this.altTexts.put(
                    requireNonNull(key, "altTexts key"),
                    requireNonNull(value, "altTexts value"));
            return this;
        }

        /**
         * Put one entry to the {@link RepeatControlStateElement#altTexts() altTexts} map. Nulls are not permitted
         * @param entry The key and value entry
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder putAltTexts(Map.Entry<RepeatControlStateElement.State, ? extends String> entry) {
            RepeatControlStateElement.State key = entry.getKey();
            String value = entry.getValue();
            this.altTexts.put(
                    requireNonNull(key, "altTexts key"),
                    requireNonNull(value, "altTexts value"));
            return this;
        }

        /**
         * Sets or replaces all mappings from the specified map as entries for the {@link RepeatControlStateElement#altTexts() altTexts} map. Nulls are not permitted
         * @param entries The entries that will be added to the altTexts map
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("altTexts")
        public final Builder altTexts(Map<RepeatControlStateElement.State, ? extends String> entries) {
            this.altTexts.clear();
            return putAllAltTexts(entries);
        }

        /**
         * Put all mappings from the specified map as entries to {@link RepeatControlStateElement#altTexts() altTexts} map. Nulls are not permitted
         * @param entries The entries that will be added to the altTexts map
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder putAllAltTexts(Map<RepeatControlStateElement.State, ? extends String> entries) {
            for (Map.Entry<RepeatControlStateElement.State, ? extends String> e : entries.entrySet()) {
                RepeatControlStateElement.State key = e.getKey();
                String value = e.getValue();
                this.altTexts.put(
                        requireNonNull(key, "altTexts key"),
                        requireNonNull(value, "altTexts value"));
            }
            return this;
        }

        /**
         * Initializes the value for the {@link RepeatControlStateElement#isDisabled() isDisabled} attribute.
         * @param isDisabled The value for isDisabled
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("isDisabled")
        public final Builder isDisabled(Boolean isDisabled) {
            this.isDisabled = requireNonNull(isDisabled, "isDisabled");
            return this;
        }

        /**
         * Initializes the value for the {@link RepeatControlStateElement#isRepeatAllDisabled() isRepeatAllDisabled} attribute.
         * @param isRepeatAllDisabled The value for isRepeatAllDisabled
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("isRepeatAllDisabled")
        public final Builder isRepeatAllDisabled(Boolean isRepeatAllDisabled) {
            this.isRepeatAllDisabled = requireNonNull(isRepeatAllDisabled, "isRepeatAllDisabled");
            return this;
        }

        /**
         * Adds one element to {@link RepeatControlStateElement#onEnabledRepeatControlSelected() onEnabledRepeatControlSelected} list.
         * @param element A onEnabledRepeatControlSelected element
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addOnEnabledRepeatControlSelected(Method element) {
            this.onEnabledRepeatControlSelected.add(requireNonNull(element, "onEnabledRepeatControlSelected element"));
            optBits |= OPT_BIT_ON_ENABLED_REPEAT_CONTROL_SELECTED;
            return this;
        }

        /**
         * Adds elements to {@link RepeatControlStateElement#onEnabledRepeatControlSelected() onEnabledRepeatControlSelected} list.
         * @param elements An array of onEnabledRepeatControlSelected elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addOnEnabledRepeatControlSelected(Method... elements) {
            for (Method element : elements) {
                this.onEnabledRepeatControlSelected.add(requireNonNull(element, "onEnabledRepeatControlSelected element"));
            }
            optBits |= OPT_BIT_ON_ENABLED_REPEAT_CONTROL_SELECTED;
            return this;
        }


        /**
         * Sets or replaces all elements for {@link RepeatControlStateElement#onEnabledRepeatControlSelected() onEnabledRepeatControlSelected} list.
         * @param elements An iterable of onEnabledRepeatControlSelected elements
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("onEnabledRepeatControlSelected")
        public final Builder onEnabledRepeatControlSelected(Iterable<? extends Method> elements) {
            this.onEnabledRepeatControlSelected.clear();
            return addAllOnEnabledRepeatControlSelected(elements);
        }

        /**
         * Adds elements to {@link RepeatControlStateElement#onEnabledRepeatControlSelected() onEnabledRepeatControlSelected} list.
         * @param elements An iterable of onEnabledRepeatControlSelected elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addAllOnEnabledRepeatControlSelected(Iterable<? extends Method> elements) {
            for (Method element : elements) {
                this.onEnabledRepeatControlSelected.add(requireNonNull(element, "onEnabledRepeatControlSelected element"));
            }
            optBits |= OPT_BIT_ON_ENABLED_REPEAT_CONTROL_SELECTED;
            return this;
        }

        /**
         * Adds one element to {@link RepeatControlStateElement#onDisabledRepeatControlSelected() onDisabledRepeatControlSelected} list.
         * @param element A onDisabledRepeatControlSelected element
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addOnDisabledRepeatControlSelected(Method element) {
            this.onDisabledRepeatControlSelected.add(requireNonNull(element, "onDisabledRepeatControlSelected element"));
            optBits |= OPT_BIT_ON_DISABLED_REPEAT_CONTROL_SELECTED;
            return this;
        }

        /**
         * Adds elements to {@link RepeatControlStateElement#onDisabledRepeatControlSelected() onDisabledRepeatControlSelected} list.
         * @param elements An array of onDisabledRepeatControlSelected elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addOnDisabledRepeatControlSelected(Method... elements) {
            for (Method element : elements) {
                this.onDisabledRepeatControlSelected.add(requireNonNull(element, "onDisabledRepeatControlSelected element"));
            }
            optBits |= OPT_BIT_ON_DISABLED_REPEAT_CONTROL_SELECTED;
            return this;
        }


        /**
         * Sets or replaces all elements for {@link RepeatControlStateElement#onDisabledRepeatControlSelected() onDisabledRepeatControlSelected} list.
         * @param elements An iterable of onDisabledRepeatControlSelected elements
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("onDisabledRepeatControlSelected")
        public final Builder onDisabledRepeatControlSelected(Iterable<? extends Method> elements) {
            this.onDisabledRepeatControlSelected.clear();
            return addAllOnDisabledRepeatControlSelected(elements);
        }

        /**
         * Adds elements to {@link RepeatControlStateElement#onDisabledRepeatControlSelected() onDisabledRepeatControlSelected} list.
         * @param elements An iterable of onDisabledRepeatControlSelected elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addAllOnDisabledRepeatControlSelected(Iterable<? extends Method> elements) {
            for (Method element : elements) {
                this.onDisabledRepeatControlSelected.add(requireNonNull(element, "onDisabledRepeatControlSelected element"));
            }
            optBits |= OPT_BIT_ON_DISABLED_REPEAT_CONTROL_SELECTED;
            return this;
        }

        /**
         * Builds a new {@link ImmutableRepeatControlStateElement ImmutableRepeatControlStateElement}.
         * @return An immutable instance of RepeatControlStateElement
         * @throws IllegalStateException if any required attributes are missing
         */
        public ImmutableRepeatControlStateElement build() {
            if (this.initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ImmutableRepeatControlStateElement(this);
        }

        private boolean onEnabledRepeatControlSelectedIsSet() {
            return (optBits & OPT_BIT_ON_ENABLED_REPEAT_CONTROL_SELECTED) != 0;
        }

        private boolean onDisabledRepeatControlSelectedIsSet() {
            return (optBits & OPT_BIT_ON_DISABLED_REPEAT_CONTROL_SELECTED) != 0;
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<String>();
            if ((initBits & INIT_BIT_STATE) != 0) {
                attributes.add("state");
            }
            return "Cannot build RepeatControlStateElement, some of required attributes are not set " + attributes;
        }
    }

    @Generated(from = "RepeatControlStateElement", generator = "Immutables")
    private final class InitShim {
        private byte isDisabledBuildStage = STAGE_UNINITIALIZED;
        private Boolean isDisabled;

        Boolean isDisabled() {
            if (isDisabledBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
            if (isDisabledBuildStage == STAGE_UNINITIALIZED) {
                isDisabledBuildStage = STAGE_INITIALIZING;
                this.isDisabled = requireNonNull(ImmutableRepeatControlStateElement.super.isDisabled(), "isDisabled");
                isDisabledBuildStage = STAGE_INITIALIZED;
            }
            return this.isDisabled;
        }

        void isDisabled(Boolean isDisabled) {
            this.isDisabled = isDisabled;
            isDisabledBuildStage = STAGE_INITIALIZED;
        }

        private byte isRepeatAllDisabledBuildStage = STAGE_UNINITIALIZED;
        private Boolean isRepeatAllDisabled;

        Boolean isRepeatAllDisabled() {
            if (isRepeatAllDisabledBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
            if (isRepeatAllDisabledBuildStage == STAGE_UNINITIALIZED) {
                isRepeatAllDisabledBuildStage = STAGE_INITIALIZING;
                this.isRepeatAllDisabled = requireNonNull(ImmutableRepeatControlStateElement.super.isRepeatAllDisabled(), "isRepeatAllDisabled");
                isRepeatAllDisabledBuildStage = STAGE_INITIALIZED;
            }
            return this.isRepeatAllDisabled;
        }

        void isRepeatAllDisabled(Boolean isRepeatAllDisabled) {
            this.isRepeatAllDisabled = isRepeatAllDisabled;
            isRepeatAllDisabledBuildStage = STAGE_INITIALIZED;
        }

        private byte onEnabledRepeatControlSelectedBuildStage = STAGE_UNINITIALIZED;
        private List<Method> onEnabledRepeatControlSelected;

        List<Method> onEnabledRepeatControlSelected() {
            if (onEnabledRepeatControlSelectedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
            if (onEnabledRepeatControlSelectedBuildStage == STAGE_UNINITIALIZED) {
                onEnabledRepeatControlSelectedBuildStage = STAGE_INITIALIZING;
                this.onEnabledRepeatControlSelected = createUnmodifiableList(false, createSafeList(ImmutableRepeatControlStateElement.super.onEnabledRepeatControlSelected(), true, false));
                onEnabledRepeatControlSelectedBuildStage = STAGE_INITIALIZED;
            }
            return this.onEnabledRepeatControlSelected;
        }

        void onEnabledRepeatControlSelected(List<Method> onEnabledRepeatControlSelected) {
            this.onEnabledRepeatControlSelected = onEnabledRepeatControlSelected;
            onEnabledRepeatControlSelectedBuildStage = STAGE_INITIALIZED;
        }

        private byte onDisabledRepeatControlSelectedBuildStage = STAGE_UNINITIALIZED;
        private List<Method> onDisabledRepeatControlSelected;

        List<Method> onDisabledRepeatControlSelected() {
            if (onDisabledRepeatControlSelectedBuildStage == STAGE_INITIALIZING) throw new IllegalStateException(formatInitCycleMessage());
            if (onDisabledRepeatControlSelectedBuildStage == STAGE_UNINITIALIZED) {
                onDisabledRepeatControlSelectedBuildStage = STAGE_INITIALIZING;
                this.onDisabledRepeatControlSelected = createUnmodifiableList(false, createSafeList(ImmutableRepeatControlStateElement.super.onDisabledRepeatControlSelected(), true, false));
                onDisabledRepeatControlSelectedBuildStage = STAGE_INITIALIZED;
            }
            return this.onDisabledRepeatControlSelected;
        }

        void onDisabledRepeatControlSelected(List<Method> onDisabledRepeatControlSelected) {
            this.onDisabledRepeatControlSelected = onDisabledRepeatControlSelected;
            onDisabledRepeatControlSelectedBuildStage = STAGE_INITIALIZED;
        }

        private String formatInitCycleMessage() {
            List<String> attributes = new ArrayList<String>();
            if (isDisabledBuildStage == STAGE_INITIALIZING) attributes.add("isDisabled");
            if (isRepeatAllDisabledBuildStage == STAGE_INITIALIZING) attributes.add("isRepeatAllDisabled");
            if (onEnabledRepeatControlSelectedBuildStage == STAGE_INITIALIZING) attributes.add("onEnabledRepeatControlSelected");
            if (onDisabledRepeatControlSelectedBuildStage == STAGE_INITIALIZING) attributes.add("onDisabledRepeatControlSelected");
            return "Cannot build RepeatControlStateElement, attribute initializers form cycle " + attributes;
        }
    }

    private static <T> T requireNonNull(T object, String message) {
        if (object == null) throw new NullPointerException(message);
        return object;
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

    private static <K extends Enum<K>, V> Map<K, V> createUnmodifiableEnumMap(boolean checkNulls, boolean skipNulls, Map<K, ? extends V> map) {
        switch(map.size()) {
        case 0: return Collections.emptyMap();
        default:
            EnumMap<K, V> copy = new EnumMap<K, V>(map);
            if (checkNulls || skipNulls) {
                for (Iterator<? extends V> it = map.values().iterator(); it.hasNext();) {
                    V v = it.next();
                    if (checkNulls) {
                        requireNonNull(v, "value");
                    } else if (skipNulls && v == null) {
                        it.remove();
                    }
                }
            }
            return Collections.unmodifiableMap(copy);
        }
    }
}
