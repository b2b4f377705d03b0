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

@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Generated(from = "PlayControlStateElement", generator = "Immutables")
@Immutable
public final class ImmutablePlayControlStateElement
    extends PlayControlStateElement
{
    private transient volatile
        InitShim initShim = new InitShim();
    private final Map< State, String > descriptions;
    private final Map< State, String > altTexts;
    private final List< Method > onDisabledPlayControlSelected;
    private final List< Method > onEnabledPlayControlSelected;
    private final Boolean isDisabled;

    private ImmutablePlayControlStateElement( final Builder builder )
    {
        this.descriptions = createUnmodifiableEnumMap( false, false, builder.descriptions );
        this.altTexts = createUnmodifiableEnumMap( false, false, builder.altTexts );
        if ( builder.isDisabled != null )
        {
            initShim.isDisabled( builder.isDisabled );
        }
        if ( builder.onEnabledPlayControlSelectedIsSet() )
        {
            initShim.onEnabledPlayControlSelected( createUnmodifiableList( true, builder.onEnabledPlayControlSelected ) );
        }
        if ( builder.onDisabledPlayControlSelectedIsSet() )
        {
            initShim.onDisabledPlayControlSelected( createUnmodifiableList( true, builder.onDisabledPlayControlSelected ) );
        }
        this.isDisabled = initShim.isDisabled();
        this.onEnabledPlayControlSelected = initShim.onEnabledPlayControlSelected();
        this.onDisabledPlayControlSelected = initShim.onDisabledPlayControlSelected();
        this.initShim = null;
    }

    private ImmutablePlayControlStateElement(
        final java.util.Map< State, String> descriptions,
        final java.util.Map< State, String> altTexts,
        final Boolean isDisabled,
        final List< Method > onEnabledPlayControlSelected,
        final List< Method > onDisabledPlayControlSelected )
    {
        this.descriptions = descriptions;
        this.altTexts = altTexts;
        this.isDisabled = isDisabled;
        this.onEnabledPlayControlSelected = onEnabledPlayControlSelected;
        this.onDisabledPlayControlSelected = onDisabledPlayControlSelected;
        this.initShim = null;
    }

    @Generated(from = "PlayControlStateElement", generator = "Immutables")
    private final class InitShim
    {
        private byte isDisabledBuildStage = STAGE_UNINITIALIZED;
        private Boolean isDisabled;

        Boolean isDisabled()
        {
            if ( isDisabledBuildStage == STAGE_INITIALIZING ) throw new IllegalStateException( formatInitCycleMessage() );
            if ( isDisabledBuildStage == STAGE_UNINITIALIZED )
            {
                isDisabledBuildStage = STAGE_INITIALIZING;
                this.isDisabled = requireNonNull( ImmutablePlayControlStateElement.super.isDisabled(), "isDisabled" );
                isDisabledBuildStage = STAGE_INITIALIZED;
            }
            return this.isDisabled;
        }

        void isDisabled( final Boolean isDisabled )
        {
            this.isDisabled = isDisabled;
            isDisabledBuildStage = STAGE_INITIALIZED;
        }

        private byte onEnabledPlayControlSelectedBuildStage = STAGE_UNINITIALIZED;
        private List< Method > onEnabledPlayControlSelected;

        List< Method > onEnabledPlayControlSelected()
        {
            if ( onEnabledPlayControlSelectedBuildStage == STAGE_INITIALIZING ) throw new IllegalStateException( formatInitCycleMessage() );
            if ( onEnabledPlayControlSelectedBuildStage == STAGE_UNINITIALIZED )
            {
                onEnabledPlayControlSelectedBuildStage = STAGE_INITIALIZING;
                this.onEnabledPlayControlSelected = createUnmodifiableList( false, createSafeList( ImmutablePlayControlStateElement.super.onEnabledPlayControlSelected(), true, false ) );
                onEnabledPlayControlSelectedBuildStage = STAGE_INITIALIZED;
            }
            return this.onEnabledPlayControlSelected;
        }

        void onEnabledPlayControlSelected( final List< Method > onEnabledPlayControlSelected )
        {
            this.onEnabledPlayControlSelected = onEnabledPlayControlSelected;
            onEnabledPlayControlSelectedBuildStage = STAGE_INITIALIZED;
        }

        private byte onDisabledPlayControlSelectedBuildStage = STAGE_UNINITIALIZED;
        private List< Method > onDisabledPlayControlSelected;

        List< Method > onDisabledPlayControlSelected()
        {
            if ( onDisabledPlayControlSelectedBuildStage == STAGE_INITIALIZING ) throw new IllegalStateException( formatInitCycleMessage() );
            if ( onDisabledPlayControlSelectedBuildStage == STAGE_UNINITIALIZED )
            {
                onDisabledPlayControlSelectedBuildStage = STAGE_INITIALIZING;
                this.onDisabledPlayControlSelected = createUnmodifiableList( false, createSafeList( ImmutablePlayControlStateElement.super.onDisabledPlayControlSelected(), true, false ) );
                onDisabledPlayControlSelectedBuildStage = STAGE_INITIALIZED;
            }
            return this.onDisabledPlayControlSelected;
        }

        void onDisabledPlayControlSelected( final List< Method > onDisabledPlayControlSelected )
        {
            this.onDisabledPlayControlSelected = onDisabledPlayControlSelected;
            onDisabledPlayControlSelectedBuildStage = STAGE_INITIALIZED;
        }

        private String formatInitCycleMessage()
        {
            final List< String > attributes = new ArrayList<>();
            if ( isDisabledBuildStage == STAGE_INITIALIZING ) attributes.add( "isDisabled" );
            if ( onEnabledPlayControlSelectedBuildStage == STAGE_INITIALIZING ) attributes.add( "onEnabledPlayControlSelected" );
            if ( onDisabledPlayControlSelectedBuildStage == STAGE_INITIALIZING ) attributes.add( "onDisabledPlayControlSelected" );
            return "Cannot build PlayControlStateElement, attribute initializers form cycle " + attributes;
        }
    }

    
    @JsonProperty("descriptions")
    @Override
    public Map< State, String> descriptions()
    {
        return this.descriptions;
    }

    
    @JsonProperty("altTexts")
    @Override
    public Map< State, String> altTexts()
    {
        return this.altTexts;
    }

    
    @JsonProperty("isDisabled")
    @Override
    public Boolean isDisabled()
    {
        final InitShim shim = this.initShim;
        return shim != null
            ? shim.isDisabled()
            : this.isDisabled;
    }

    
    @JsonProperty("onEnabledPlayControlSelected")
    @Override
    public List< Method > onEnabledPlayControlSelected()
    {
        final InitShim shim = this.initShim;
        return shim != null
            ? shim.onEnabledPlayControlSelected()
            : this.onEnabledPlayControlSelected;
    }

    
    @JsonProperty("onDisabledPlayControlSelected")
    @Override
    public List< Method > onDisabledPlayControlSelected()
    {
        final InitShim shim = this.initShim;
        return shim != null
            ? shim.onDisabledPlayControlSelected()
            : this.onDisabledPlayControlSelected;
    }

    
    public final ImmutablePlayControlStateElement withDescriptions(final Map< State, ? extends String> entries )
    {
        if ( this.descriptions == entries )
        {
            return this;
        }
        final Map< State, String> newValue = createUnmodifiableEnumMap( true, false, entries );
        return new ImmutablePlayControlStateElement(newValue, this.altTexts, this.isDisabled, this.onEnabledPlayControlSelected, this.onDisabledPlayControlSelected);
    }

    
    public final ImmutablePlayControlStateElement withAltTexts(final Map< State, ? extends String> entries )
    {
        if ( this.altTexts == entries )
        {
            return this;
        }
        final Map< State, String> newValue = createUnmodifiableEnumMap( true, false, entries );
        return new ImmutablePlayControlStateElement(this.descriptions, newValue, this.isDisabled, this.onEnabledPlayControlSelected, this.onDisabledPlayControlSelected);
    }

    
    public final ImmutablePlayControlStateElement withIsDisabled( final Boolean value )
    {
        final Boolean newValue = requireNonNull( value, "isDisabled" );
        if ( this.isDisabled.equals( newValue ) )
        {
            return this;
        }
        return new ImmutablePlayControlStateElement(this.descriptions, this.altTexts, newValue, this.onEnabledPlayControlSelected, this.onDisabledPlayControlSelected);
    }

    
    public final ImmutablePlayControlStateElement withOnEnabledPlayControlSelected( final Method... elements )
    {
        final List< Method > newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
        return new ImmutablePlayControlStateElement(this.descriptions, this.altTexts, this.isDisabled, newValue, this.onDisabledPlayControlSelected);
    }

    
    public final ImmutablePlayControlStateElement withOnEnabledPlayControlSelected( final Iterable< ? extends Method > elements )
    {
        if ( this.onEnabledPlayControlSelected == elements )
        {
            return this;
        }
        final List< Method > newValue = createUnmodifiableList( false, createSafeList( elements, true, false ) );
        return new ImmutablePlayControlStateElement(this.descriptions, this.altTexts, this.isDisabled, newValue, this.onDisabledPlayControlSelected);
    }

    
    public final ImmutablePlayControlStateElement withOnDisabledPlayControlSelected( final Method... elements )
    {
        final List< Method > newValue = createUnmodifiableList(false, createSafeList(Arrays.asList(elements), true, false));
        return new ImmutablePlayControlStateElement(this.descriptions, this.altTexts, this.isDisabled, this.onEnabledPlayControlSelected, newValue);
    }

    
    public final ImmutablePlayControlStateElement withOnDisabledPlayControlSelected( final Iterable< ? extends Method > elements )
    {
        if ( this.onDisabledPlayControlSelected == elements )
        {
            return this;
        }
        final List< Method > newValue = createUnmodifiableList( false, createSafeList( elements, true, false ) );
        return new ImmutablePlayControlStateElement(this.descriptions, this.altTexts, this.isDisabled, this.onEnabledPlayControlSelected, newValue);
    }

    
    @Override
    public boolean equals( @Nullable final Object another )
    {
        if ( this == another )
        {
            return true;
        }
        return another instanceof ImmutablePlayControlStateElement
            && equalTo( 0, (ImmutablePlayControlStateElement) another );
    }

    private boolean equalTo( final int synthetic, final ImmutablePlayControlStateElement another )
    {
        return this.descriptions.equals( another.descriptions )
            && this.altTexts.equals( another.altTexts )
            && this.isDisabled.equals( another.isDisabled )
            && this.onEnabledPlayControlSelected.equals( another.onEnabledPlayControlSelected )
            && this.onDisabledPlayControlSelected.equals( another.onDisabledPlayControlSelected );
    }

    
    @Override
    public int hashCode()
    {
        int h = 5381;
        h += ( h << 5) + this.descriptions.hashCode();
        h += ( h << 5) + this.altTexts.hashCode();
        h += ( h << 5) + this.isDisabled.hashCode();
        h += ( h << 5) + this.onEnabledPlayControlSelected.hashCode();
        h += ( h << 5) + this.onDisabledPlayControlSelected.hashCode();
        return h;
    }

    
    @Override
    public String toString()
    {
        return "PlayControlStateElement{"
            + "descriptions=" + descriptions
            + ", altTexts=" + altTexts
            + ", isDisabled=" + isDisabled
            + ", onEnabledPlayControlSelected=" + onEnabledPlayControlSelected
            + ", onDisabledPlayControlSelected=" + onDisabledPlayControlSelected
            + "}";
    }

    /**
     * @deprecated Do not use this method, for Jackson only
     */
    @Deprecated
    @JsonCreator(mode = JsonCreator.Mode.DELEGATING)
    static ImmutablePlayControlStateElement fromJson( final Json json )
    {
        final Builder builder = builder();
        final Map< State, String> descriptions = json.descriptions;
        if ( descriptions != null )
        {
            builder.putAllDescriptions( descriptions );
        }
        final Map< State, String> altTexts = json.altTexts;
        if ( altTexts != null )
        {
            builder.putAllAltTexts( altTexts );
        }
        final Boolean isDisabled = json.isDisabled;
        if ( isDisabled != null )
        {
            builder.isDisabled( isDisabled );
        }
        if ( json.onEnabledPlayControlSelectedIsSet )
        {
            builder.addAllOnEnabledPlayControlSelected( json.onEnabledPlayControlSelected );
        }
        if ( json.onDisabledPlayControlSelectedIsSet )
        {
            builder.addAllOnDisabledPlayControlSelected( json.onDisabledPlayControlSelected );
        }
        return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link PlayControlStateElement} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable PlayControlStateElement instance
     */
    public static ImmutablePlayControlStateElement copyOf( final PlayControlStateElement instance )
    {
        if ( instance instanceof ImmutablePlayControlStateElement )
        {
            return (ImmutablePlayControlStateElement) instance;
        }
        return ImmutablePlayControlStateElement.builder()
            .from( instance )
            .build();
    }

    /**
     * Creates a builder for {@link ImmutablePlayControlStateElement ImmutablePlayControlStateElement}.
     * <pre>
     * ImmutablePlayControlStateElement.builder()
     *    .putAllDescriptions(java.util.Map&lt;State, ? extends String&gt; entries) // {@link PlayControlStateElement#descriptions() descriptions} mappings
     *    .putAllAltTexts(java.util.Map&lt;State, ? extends String&gt; entries) // {@link PlayControlStateElement#altTexts() altTexts} mappings
     *    .isDisabled(Boolean) // {@link PlayControlStateElement#isDisabled() isDisabled}
     *    .addOnEnabledPlayControlSelected|addAllOnEnabledPlayControlSelected(CoreInterface.v1_0.Method) // {@link PlayControlStateElement#onEnabledPlayControlSelected() onEnabledPlayControlSelected} elements
     *    .addOnDisabledPlayControlSelected|addAllOnDisabledPlayControlSelected(CoreInterface.v1_0.Method) // {@link PlayControlStateElement#onDisabledPlayControlSelected() onDisabledPlayControlSelected} elements
     *    .build();
     * </pre>
     * @return A new ImmutablePlayControlStateElement builder
     */
    public static ImmutablePlayControlStateElement.Builder builder()
    {
        return new ImmutablePlayControlStateElement.Builder();
    }

    /**
     * Builds instances of type {@link ImmutablePlayControlStateElement ImmutablePlayControlStateElement}.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @NotThreadSafe
    @Generated(from = "PlayControlStateElement", generator = "Immutables")
    public static final class Builder
    {
        private static final long OPT_BIT_ON_ENABLED_PLAY_CONTROL_SELECTED = 0x1L;
        private static final long OPT_BIT_ON_DISABLED_PLAY_CONTROL_SELECTED = 0x2L;
        private long optBits;
        private EnumMap< State, String> descriptions = new EnumMap< State, String>( State.class );
        private EnumMap< State, String> altTexts = new EnumMap< State, String>( State.class );
        @Nullable
        private Boolean isDisabled;
        private List< Method > onEnabledPlayControlSelected = new ArrayList< Method >();
        private List< Method > onDisabledPlayControlSelected = new ArrayList< Method >();

        private Builder()
        {
        }

        /**
         * Fill a builder with attribute values from the provided {@code PlayControlStateElement} instance.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder from( final PlayControlStateElement instance )
        {
            requireNonNull( instance, "instance" );
            this.putAllDescriptions( instance.descriptions() );
            this.putAllAltTexts( instance.altTexts() );
            isDisabled( instance.isDisabled() );
            addAllOnEnabledPlayControlSelected( instance.onEnabledPlayControlSelected() );
            addAllOnDisabledPlayControlSelected( instance.onDisabledPlayControlSelected() );
            return this;
        }

        /**
         * Put one entry to the {@link PlayControlStateElement#descriptions() descriptions} map.
         * @param key The key in the descriptions map
         * @param value The associated value in the descriptions map
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder putDescriptions( final State key, final String value )
        {
            this.descriptions.put(
                requireNonNull( key, "descriptions key" ),
                requireNonNull( value, "descriptions value" ) );
            return this;
        }

        /**
         * Put one entry to the {@link PlayControlStateElement#descriptions() descriptions} map. Nulls are not permitted
         * @param entry The key and value entry
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder putDescriptions( final Map.Entry< State, ? extends String> entry )
        {
            final State k = entry.getKey();
            final String v = entry.getValue();
            this.descriptions.put(
                requireNonNull( k, "descriptions key" ),
                requireNonNull( v, "descriptions value" ) );
            return this;
        }

        /**
         * Sets or replaces all mappings from the specified map as entries for the {@link PlayControlStateElement#descriptions() descriptions} map. Nulls are not permitted
         * @param entries The entries that will be added to the descriptions map
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("descriptions")
        public final Builder descriptions( final Map< State, ? extends String> entries )
        {
            this.descriptions.clear();
            return putAllDescriptions( entries );
        }

        /**
         * Put all mappings from the specified map as entries to {@link PlayControlStateElement#descriptions() descriptions} map. Nulls are not permitted
         * @param entries The entries that will be added to the descriptions map
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder putAllDescriptions( final Map< State, ? extends String> entries )
        {
            for ( final Map.Entry< State, ? extends String> e: entries.entrySet() )
            {
                final State k = e.getKey();
                final String v = e.getValue();
                this.descriptions.put(
                    requireNonNull( k, "descriptions key" ),
                    requireNonNull( v, "descriptions value" ) );
            }
            return this;
        }

        /**
         * Put one entry to the {@link PlayControlStateElement#altTexts() altTexts} map.
         * @param key The key in the altTexts map
         * @param value The associated value in the altTexts map
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder putAltTexts( final State key, final String value )
        {
            this.altTexts.put(
                requireNonNull( key, "altTexts key" ),
                requireNonNull( value, "altTexts value" ) );
            return this;
        }

        /**
         * Put one entry to the {@link PlayControlStateElement#altTexts() altTexts} map. Nulls are not permitted
         * @param entry The key and value entry
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder putAltTexts( final Map.Entry< State, ? extends String> entry )
        {
            final State k = entry.getKey();
            final String v = entry.getValue();
            this.altTexts.put(
                requireNonNull( k, "altTexts key" ),
                requireNonNull( v, "altTexts value" ) );
            return this;
        }

        /**
         * Sets or replaces all mappings from the specified map as entries for the {@link PlayControlStateElement#altTexts() altTexts} map. Nulls are not permitted
         * @param entries The entries that will be added to the altTexts map
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("altTexts")
        public final Builder altTexts( final Map< State, ? extends String> entries )
        {
            this.altTexts.clear();
            return putAllAltTexts( entries );
        }

        /**
         * Put all mappings from the specified map as entries to {@link PlayControlStateElement#altTexts() altTexts} map. Nulls are not permitted
         * @param entries The entries that will be added to the altTexts map
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder putAllAltTexts( final Map< State, ? extends String> entries )
        {
            for ( final Map.Entry< State, ? extends String> e: entries.entrySet() )
            {
                final State k = e.getKey();
                final String v = e.getValue();
                this.altTexts.put(
                    requireNonNull( k, "altTexts key" ),
                    requireNonNull( v, "altTexts value" ) );
            }
            return this;
        }

        /**
         * Initializes the value for the {@link PlayControlStateElement#isDisabled() isDisabled} attribute.
         * @param isDisabled The value for isDisabled
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("isDisabled")
        public final Builder isDisabled( final Boolean isDisabled )
        {
            this.isDisabled = requireNonNull( isDisabled, "isDisabled" );
            return this;
        }

        /**
         * Adds one element to {@link PlayControlStateElement#onEnabledPlayControlSelected() onEnabledPlayControlSelected} list.
         * @param element A onEnabledPlayControlSelected element
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addOnEnabledPlayControlSelected( final Method element )
        {
            this.onEnabledPlayControlSelected.add( requireNonNull( element, "onEnabledPlayControlSelected element" ) );
            optBits |= OPT_BIT_ON_ENABLED_PLAY_CONTROL_SELECTED;
            return this;
        }

        /**
         * Adds elements to {@link PlayControlStateElement#onEnabledPlayControlSelected() onEnabledPlayControlSelected} list.
         * @param elements An array of onEnabledPlayControlSelected elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addOnEnabledPlayControlSelected( final Method... elements )
        {
            for ( final Method e: elements )
            {
                this.onEnabledPlayControlSelected.add( requireNonNull( e, "onEnabledPlayControlSelected element" ) );
            }
            optBits |= OPT_BIT_ON_ENABLED_PLAY_CONTROL_SELECTED;
            return this;
        }

        /**
         * Sets or replaces all elements for {@link PlayControlStateElement#onEnabledPlayControlSelected() onEnabledPlayControlSelected} list.
         * @param elements An iterable of onEnabledPlayControlSelected elements
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("onEnabledPlayControlSelected")
        public final Builder onEnabledPlayControlSelected( final Iterable< ? extends Method > elements )
        {
            this.onEnabledPlayControlSelected.clear();
            return addAllOnEnabledPlayControlSelected( elements );
        }

        /**
         * Adds elements to {@link PlayControlStateElement#onEnabledPlayControlSelected() onEnabledPlayControlSelected} list.
         * @param elements An iterable of onEnabledPlayControlSelected elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addAllOnEnabledPlayControlSelected( final Iterable< ? extends Method > elements )
        {
            for ( final Method e: elements )
            {
                this.onEnabledPlayControlSelected.add( requireNonNull( e, "onEnabledPlayControlSelected element" ) );
            }
            optBits |= OPT_BIT_ON_ENABLED_PLAY_CONTROL_SELECTED;
            return this;
        }

        /**
         * Adds one element to {@link PlayControlStateElement#onDisabledPlayControlSelected() onDisabledPlayControlSelected} list.
         * @param element A onDisabledPlayControlSelected element
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addOnDisabledPlayControlSelected( final Method element )
        {
            this.onDisabledPlayControlSelected.add( requireNonNull( element, "onDisabledPlayControlSelected element" ) );
            optBits |= OPT_BIT_ON_DISABLED_PLAY_CONTROL_SELECTED;
            return this;
        }

        /**
         * Adds elements to {@link PlayControlStateElement#onDisabledPlayControlSelected() onDisabledPlayControlSelected} list.
         * @param elements An array of onDisabledPlayControlSelected elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addOnDisabledPlayControlSelected( final Method... elements )
        {
            for ( final Method e: elements )
            {
                this.onDisabledPlayControlSelected.add( requireNonNull( e, "onDisabledPlayControlSelected element" ) );
            }
            optBits |= OPT_BIT_ON_DISABLED_PLAY_CONTROL_SELECTED;
            return this;
        }

        /**
         * Sets or replaces all elements for {@link PlayControlStateElement#onDisabledPlayControlSelected() onDisabledPlayControlSelected} list.
         * @param elements An iterable of onDisabledPlayControlSelected elements
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("onDisabledPlayControlSelected")
        public final Builder onDisabledPlayControlSelected( final Iterable< ? extends Method > elements )
        {
            this.onDisabledPlayControlSelected.clear();
            return addAllOnDisabledPlayControlSelected( elements );
        }

        /**
         * Adds elements to {@link PlayControlStateElement#onDisabledPlayControlSelected() onDisabledPlayControlSelected} list.
         * @param elements An iterable of onDisabledPlayControlSelected elements
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder addAllOnDisabledPlayControlSelected( final Iterable< ? extends Method > elements )
        {
            for ( final Method e: elements )
            {
                this.onDisabledPlayControlSelected.add( requireNonNull( e, "onDisabledPlayControlSelected element" ) );
            }
            optBits |= OPT_BIT_ON_DISABLED_PLAY_CONTROL_SELECTED;
            return this;
        }

        /**
         * Builds a new {@link ImmutablePlayControlStateElement ImmutablePlayControlStateElement}.
         * @return An immutable instance of PlayControlStateElement
         * @throws java.lang.IllegalStateException if attribute initializers form a cycle
         */
        public ImmutablePlayControlStateElement build()
        {
            return new ImmutablePlayControlStateElement( this );
        }

        private boolean onEnabledPlayControlSelectedIsSet()
        {
            return ( optBits & OPT_BIT_ON_ENABLED_PLAY_CONTROL_SELECTED ) != 0;
        }

        private boolean onDisabledPlayControlSelectedIsSet()
        {
            return ( optBits & OPT_BIT_ON_DISABLED_PLAY_CONTROL_SELECTED ) != 0;
        }
    }

    @JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.NONE)
    @JsonTypeInfo(use = JsonTypeInfo.Id.NONE)
    @JsonDeserialize
    @Generated(from = "PlayControlStateElement", generator = "Immutables")
    static final
    @Deprecated
    class Json
        extends PlayControlStateElement
    {
        @Nullable
        Map< State, String> descriptions = Collections.emptyMap();
        @Nullable
        Map< State, String> altTexts = Collections.emptyMap();
        @Nullable
        Boolean isDisabled;
        @Nullable
        List< Method > onEnabledPlayControlSelected = Collections.emptyList();
        boolean onEnabledPlayControlSelectedIsSet;
        @Nullable
        List< Method > onDisabledPlayControlSelected = Collections.emptyList();
        boolean onDisabledPlayControlSelectedIsSet;

        Json()
        {
        }
        @JsonProperty("descriptions")
        public void setDescriptions( final Map< State, String> descriptions )
        {
            this.descriptions = descriptions;
        }
        @JsonProperty("altTexts")
        public void setAltTexts( final Map< State, String> altTexts )
        {
            this.altTexts = altTexts;
        }
        @JsonProperty("isDisabled")
        public void setIsDisabled( final Boolean isDisabled )
        {
            this.isDisabled = isDisabled;
        }
        @JsonProperty("onEnabledPlayControlSelected")
        public void setOnEnabledPlayControlSelected( final List< Method > onEnabledPlayControlSelected )
        {
            this.onEnabledPlayControlSelected = onEnabledPlayControlSelected;
            this.onEnabledPlayControlSelectedIsSet = true;
        }
        @JsonProperty("onDisabledPlayControlSelected")
        public void setOnDisabledPlayControlSelected( final List< Method > onDisabledPlayControlSelected )
        {
            this.onDisabledPlayControlSelected = onDisabledPlayControlSelected;
            this.onDisabledPlayControlSelectedIsSet = true;
        }
        @Override
        public Map< State, String> descriptions() { throw new UnsupportedOperationException(); }
        @Override
        public Map< State, String> altTexts() { throw new UnsupportedOperationException(); }
        @Override
        public Boolean isDisabled() { throw new UnsupportedOperationException(); }
        @Override
        public List< Method > onEnabledPlayControlSelected() { throw new UnsupportedOperationException(); }
        @Override
        public List< Method > onDisabledPlayControlSelected() { throw new UnsupportedOperationException(); }
    }

    private static final byte STAGE_UNINITIALIZED = 0;
    private static final byte STAGE_INITIALIZING = -1;
    private static final byte STAGE_INITIALIZED = 1;

    private static < T > T requireNonNull( final T reference, final String paramName )
    {
        if ( reference == null )
        {
            throw new NullPointerException( paramName );
        }
        return reference;
    }

    private static < T > List< T > createSafeList( final Iterable< ? extends T > iterable, final boolean checkNulls, final boolean skipNulls )
    {
        ArrayList< T > list;
        if ( iterable instanceof Collection< ? > )
        {
            final int size = ((Collection< ? >) iterable).size();
            if ( size == 0 )
            {
                return Collections.emptyList();
            }
            list = new ArrayList<>();
        }
        else
        {
            list = new ArrayList<>();
        }
        for ( final T element: iterable )
        {
            if ( skipNulls && element == null ) continue;
            if ( checkNulls ) requireNonNull( element , "element" );
            list.add( element );
        }
        return list;
    }

    private static < T > List< T > createUnmodifiableList( final boolean clone, final List< T > list )
    {
        switch ( list.size() )
        {
        case 0:
            return Collections.emptyList();
        case 1:
            return Collections.singletonList( list.get( 0 ) );
        default:
            if ( clone )
            {
                return Collections.unmodifiableList( new ArrayList<>( list ) );
            }
            else
            {
                if ( list instanceof ArrayList< ? > )
                {
                    ( (ArrayList< ? >) list ).trimToSize();
                }
                return Collections.unmodifiableList( list );
            }
        }
    }

    private static < K extends Enum< K >, V > Map< K, V> createUnmodifiableEnumMap( final boolean checkNulls, final boolean skipNulls, final Map< K, ? extends V> map )
    {
        switch ( map.size() )
        {
        case 0:
            return Collections.emptyMap();
        default:
            final EnumMap< K, V> copy = new EnumMap<K, V>( map );
            if ( checkNulls || skipNulls )
            {
                for ( Iterator< ? extends V> it = map.values().iterator(); it.hasNext(); )
                {
                    V v = it.next();
                    if ( checkNulls )
                    {
                        requireNonNull( v, "value" );
                    }
                    else if ( skipNulls )
                    {
                        if ( v == null ) it.remove();
                    }
                }
            }
            return Collections.unmodifiableMap( copy );
        }
    }
}
