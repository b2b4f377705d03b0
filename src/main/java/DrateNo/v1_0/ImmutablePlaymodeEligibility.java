package DrateNo.v1_0;

import com.fasterxml.jackson.annotation.JsonAutoDetect;
import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;
import com.fasterxml.jackson.annotation.JsonTypeInfo;
import com.fasterxml.jackson.databind.annotation.JsonDeserialize;

import edu.umd.cs.findbugs.annotations.SuppressFBWarnings;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;
import javax.annotation.ParametersAreNonnullByDefault;
import javax.annotation.concurrent.Immutable;
import javax.annotation.concurrent.NotThreadSafe;

import org.immutables.value.Generated;

/**
 * Immutable implementation of {@link PlaymodeEligibility}.
 * <p>
 * Use the builder to create immutable instances:
 * {@code ImmutablePlaymodeEligibility.builder()}.
 *
 */
@Generated(from = "PlaymodeEligibility", generator = "Immutables")
@ParametersAreNonnullByDefault
@SuppressFBWarnings
@Immutable
public final class ImmutablePlaymodeEligibility
        extends PlaymodeEligibility {

    private final boolean canPlayOnDemand;
    private final boolean canPlayShuffle;
    private final boolean canPlayAugmentedShuffle;
    private final boolean canPlaySFA;

    private ImmutablePlaymodeEligibility(
            boolean canPlayOnDemand,
            boolean canPlayShuffle,
            boolean canPlayAugmentedShuffle,
            boolean canPlaySFA) {
        this.canPlayOnDemand = canPlayOnDemand;
        this.canPlayShuffle = canPlayShuffle;
        this.canPlayAugmentedShuffle = canPlayAugmentedShuffle;
        this.canPlaySFA = canPlaySFA;
    }

    /**
     * @return The value of the canPlayOnDemand
     */
    @Override
    @JsonProperty("canPlayOnDemand")
    public boolean canPlayOnDemand() {
        return canPlayOnDemand;
    }

    /**
     * @return The value of the canPlayShuffle
     */
    @Override
    @JsonProperty("canPlayShuffle")
    public boolean canPlayShuffle() {
        return canPlayShuffle;
    }

    /**
     * @return The value of the canPlayAugmentedShuffle
     */
    @Override
    @JsonProperty("canPlayAugmentedShuffle")
    public boolean canPlayAugmentedShuffle() {
        return canPlayAugmentedShuffle;
    }

    /**
     * @return The value of the canPlaySFA
     */
    @Override
    @JsonProperty("canPlaySFA")
    public boolean canPlaySFA() {
        return canPlaySFA;
    }

    /**
     * Copy the current immutable object by setting a value for the
     * {@link PlaymodeEligibility#canPlayOnDemand() canPlayOnDemand} attribute.
     * A value equality check is used to prevent copying of the same value by
     * returning {@code this}.
     * @param value A new value for canPlayOnDemand
     * @return A modified copy of the {@code this} object
     */
    public final ImmutablePlaymodeEligibility withCanPlayOnDemand(boolean value) {
        if (this.canPlayOnDemand == value) return this;
        return new ImmutablePlaymodeEligibility(
                value,
                this.canPlayShuffle,
                this.canPlayAugmentedShuffle,
                this.canPlaySFA);
    }

    /**
     * Copy the current immutable object by setting a value for the
     * {@link PlaymodeEligibility#canPlayShuffle() canPlayShuffle} attribute.
     * A value equality check is used to prevent copying of the same value by
     * returning {@code this}.
     * @param value A new value for canPlayShuffle
     * @return A modified copy of the {@code this} object
     */
    public final ImmutablePlaymodeEligibility withCanPlayShuffle(boolean value) {
        if (this.canPlayShuffle == value) return this;
        return new ImmutablePlaymodeEligibility(
                this.canPlayOnDemand,
                value,
                this.canPlayAugmentedShuffle,
                this.canPlaySFA);
    }

    /**
     * Copy the current immutable object by setting a value for the
     * {@link PlaymodeEligibility#canPlayAugmentedShuffle() canPlayAugmentedShuffle} attribute.
     * A value equality check is used to prevent copying of the same value by
     * returning {@code this}.
     * @param value A new value for canPlayAugmentedShuffle
     * @return A modified copy of the {@code this} object
     */
    public final ImmutablePlaymodeEligibility withCanPlayAugmentedShuffle(boolean value) {
        if (this.canPlayAugmentedShuffle == value) return this;
        return new ImmutablePlaymodeEligibility(
                this.canPlayOnDemand,
                this.canPlayShuffle,
                value,
                this.canPlaySFA);
    }

    /**
     * Copy the current immutable object by setting a value for the
     * {@link PlaymodeEligibility#canPlaySFA() canPlaySFA} attribute.
     * A value equality check is used to prevent copying of the same value by
     * returning {@code this}.
     * @param value A new value for canPlaySFA
     * @return A modified copy of the {@code this} object
     */
    public final ImmutablePlaymodeEligibility withCanPlaySFA(boolean value) {
        if (this.canPlaySFA == value) return this;
        return new ImmutablePlaymodeEligibility(
                this.canPlayOnDemand,
                this.canPlayShuffle,
                this.canPlayAugmentedShuffle,
                value);
    }

    /**
     * This instance is equal to all instances of {@code ImmutablePlaymodeEligibility} that have equal attribute values.
     * @return {@code true} if {@code this} is equal to {@code another} instance
     */
    @Override
    public boolean equals(@Nullable Object another) {
        if (this == another) return true;
        return another instanceof ImmutablePlaymodeEligibility
                && equalTo(0, (ImmutablePlaymodeEligibility) another);
    }

    private boolean equalTo(int synthetic, ImmutablePlaymodeEligibility another) {
        return canPlayOnDemand == another.canPlayOnDemand
                && canPlayShuffle == another.canPlayShuffle
                && canPlayAugmentedShuffle == another.canPlayAugmentedShuffle
                && canPlaySFA == another.canPlaySFA;
    }

    /**
     * Computes a hash code from attributes: {@code canPlayOnDemand}, {@code canPlayShuffle}, {@code canPlayAugmentedShuffle}, {@code canPlaySFA}.
     * @return hashCode value
     */
    @Override
    public int hashCode() {
        int h = 5381;
        h += (h << 5) + Boolean.hashCode(canPlayOnDemand);
        h += (h << 5) + Boolean.hashCode(canPlayShuffle);
        h += (h << 5) + Boolean.hashCode(canPlayAugmentedShuffle);
        h += (h << 5) + Boolean.hashCode(canPlaySFA);
        return h;
    }

    /**
     * Prints the immutable value {@code PlaymodeEligibility} with attribute values.
     * @return A string representation of the value
     */
    @Override
    public String toString() {
        return "PlaymodeEligibility{"
                + "canPlayOnDemand=" + canPlayOnDemand
                + ", canPlayShuffle=" + canPlayShuffle
                + ", canPlayAugmentedShuffle=" + canPlayAugmentedShuffle
                + ", canPlaySFA=" + canPlaySFA
                + "}";
    }

    /**
     * Creates an immutable instance from its deserialized JSON form.
     * @param json The deserialized JSON holder
     * @return An immutable instance of PlaymodeEligibility
     */
    @JsonCreator(
            mode = JsonCreator.Mode.DELEGATING
    )
    @Deprecated
    static ImmutablePlaymodeEligibility fromJson(Json json) {
        ImmutablePlaymodeEligibility.Builder builder = ImmutablePlaymodeEligibility.builder();
        if (json.canPlayOnDemandIsSet) {
            builder.canPlayOnDemand(json.canPlayOnDemand);
        }
        if (json.canPlayShuffleIsSet) {
            builder.canPlayShuffle(json.canPlayShuffle);
        }
        if (json.canPlayAugmentedShuffleIsSet) {
            builder.canPlayAugmentedShuffle(json.canPlayAugmentedShuffle);
        }
        if (json.canPlaySFAIsSet) {
            builder.canPlaySFA(json.canPlaySFA);
        }
        return builder.build();
    }

    /**
     * Creates an immutable copy of a {@link PlaymodeEligibility} value.
     * Uses accessors to get values to initialize the new immutable instance.
     * If an instance is already immutable, it is returned as is.
     * @param instance The instance to copy
     * @return A copied immutable PlaymodeEligibility instance
     */
    public static ImmutablePlaymodeEligibility copyOf(PlaymodeEligibility instance) {
        if (instance instanceof ImmutablePlaymodeEligibility) {
            return (ImmutablePlaymodeEligibility) instance;
        }
        return ImmutablePlaymodeEligibility.builder()
                .from(instance)
                .build();
    }

    /**
     * Creates a builder for {@link ImmutablePlaymodeEligibility ImmutablePlaymodeEligibility}.
     * <pre>
     * ImmutablePlaymodeEligibility.builder()
     *    .from(playmodeEligibility) // Takes an instance of PlaymodeEligibility
     *    // Mandatory attribute
     *    .canPlayOnDemand(boolean)
     *    // Mandatory attribute
     *    .canPlayShuffle(boolean)
     *    // Mandatory attribute
     *    .canPlayAugmentedShuffle(boolean)
     *    // Mandatory attribute
     *    .canPlaySFA(boolean)
     *    .build();
     * </pre>
     * @return A new ImmutablePlaymodeEligibility builder
     */
    public static Builder builder() {
        return new Builder();
    }

    private static <T> T requireNonNull(T instance, String propName) {
        if (instance == null) {
            throw new NullPointerException(propName);
        }
        return instance;
    }

    /**
     * Builds instances of type {@link ImmutablePlaymodeEligibility ImmutablePlaymodeEligibility  }.
     * Initialize attributes and then invoke the {@link #build()} method to create an
     * immutable instance.
     * <p><em>{@code Builder} is not thread-safe and generally should not be stored in a field or collection,
     * but instead used immediately to create instances.</em>
     */
    @Generated(from = "PlaymodeEligibility", generator = "Immutables")
    @NotThreadSafe
    public static final class Builder {
        private static final long INIT_BIT_CAN_PLAY_ON_DEMAND = 0x1L;
        private static final long INIT_BIT_CAN_PLAY_SHUFFLE = 0x2L;
        private static final long INIT_BIT_CAN_PLAY_AUGMENTED_SHUFFLE = 0x4L;
        private static final long INIT_BIT_CAN_PLAY_S_F_A = 0x8L;
        private long initBits = 0xfL;

        private boolean canPlayOnDemand;
        private boolean canPlayShuffle;
        private boolean canPlayAugmentedShuffle;
        private boolean canPlaySFA;

        private Builder() {
        }

        /**
         * Fill a builder with attribute values from the provided {@code PlaymodeEligibility} instance.
         * Regular attribute values will be replaced with those from the given instance.
         * @param instance The instance from which to copy values
         * @return {@code this} builder for use in a chained invocation
         */
        public final Builder from(PlaymodeEligibility instance) {
            requireNonNull(instance, "instance");
            canPlayOnDemand(instance.canPlayOnDemand());
            canPlayShuffle(instance.canPlayShuffle());
            canPlayAugmentedShuffle(instance.canPlayAugmentedShuffle());
            canPlaySFA(instance.canPlaySFA());
            return this;
        }

        /**
         * Initializes the value for the {@link PlaymodeEligibility#canPlayOnDemand() canPlayOnDemand} attribute.
         * @param canPlayOnDemand The value for canPlayOnDemand 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("canPlayOnDemand")
        public final Builder canPlayOnDemand(boolean canPlayOnDemand) {
            this.canPlayOnDemand = canPlayOnDemand;
            initBits &= ~INIT_BIT_CAN_PLAY_ON_DEMAND;
            return this;
        }

        /**
         * Initializes the value for the {@link PlaymodeEligibility#canPlayShuffle() canPlayShuffle} attribute.
         * @param canPlayShuffle The value for canPlayShuffle 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("canPlayShuffle")
        public final Builder canPlayShuffle(boolean canPlayShuffle) {
            this.canPlayShuffle = canPlayShuffle;
            initBits &= ~INIT_BIT_CAN_PLAY_SHUFFLE;
            return this;
        }

        /**
         * Initializes the value for the {@link PlaymodeEligibility#canPlayAugmentedShuffle() canPlayAugmentedShuffle} attribute.
         * @param canPlayAugmentedShuffle The value for canPlayAugmentedShuffle 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("canPlayAugmentedShuffle")
        public final Builder canPlayAugmentedShuffle(boolean canPlayAugmentedShuffle) {
            this.canPlayAugmentedShuffle = canPlayAugmentedShuffle;
            initBits &= ~INIT_BIT_CAN_PLAY_AUGMENTED_SHUFFLE;
            return this;
        }

        /**
         * Initializes the value for the {@link PlaymodeEligibility#canPlaySFA() canPlaySFA} attribute.
         * @param canPlaySFA The value for canPlaySFA 
         * @return {@code this} builder for use in a chained invocation
         */
        @JsonProperty("canPlaySFA")
        public final Builder canPlaySFA(boolean canPlaySFA) {
            this.canPlaySFA = canPlaySFA;
            initBits &= ~INIT_BIT_CAN_PLAY_S_F_A;
            return this;
        }

        /**
         * Builds a new {@link ImmutablePlaymodeEligibility ImmutablePlaymodeEligibility }.
         * @return An immutable instance of PlaymodeEligibility
         * @throws IllegalStateException if any required attributes are missing
         */
        public ImmutablePlaymodeEligibility build() {
            if (initBits != 0) {
                throw new IllegalStateException(formatRequiredAttributesMessage());
            }
            return new ImmutablePlaymodeEligibility(
                    canPlayOnDemand,
                    canPlayShuffle,
                    canPlayAugmentedShuffle,
                    canPlaySFA);
        }

        private String formatRequiredAttributesMessage() {
            List<String> attributes = new ArrayList<>();
            if ((initBits & INIT_BIT_CAN_PLAY_ON_DEMAND) != 0) attributes.add("canPlayOnDemand");
            if ((initBits & INIT_BIT_CAN_PLAY_SHUFFLE) != 0) attributes.add("canPlayShuffle");
            if ((initBits & INIT_BIT_CAN_PLAY_AUGMENTED_SHUFFLE) != 0) attributes.add("canPlayAugmentedShuffle");
            if ((initBits & INIT_BIT_CAN_PLAY_S_F_A) != 0) attributes.add("canPlaySFA");
            return "Cannot build PlaymodeEligibility, some of required attributes are not set " + attributes;
        }
    }

    @JsonAutoDetect(
            fieldVisibility = JsonAutoDetect.Visibility.NONE
    )
    @JsonTypeInfo(
            use = JsonTypeInfo.Id.NONE
    )
    @JsonDeserialize
    @Deprecated
    @Generated(from = "PlaymodeEligibility", generator = "Immutables")
    static final class Json extends PlaymodeEligibility {
        boolean canPlayOnDemand;
        boolean canPlayOnDemandIsSet;
        boolean canPlayShuffle;
        boolean canPlayShuffleIsSet;
        boolean canPlayAugmentedShuffle;
        boolean canPlayAugmentedShuffleIsSet;
        boolean canPlaySFA;
        boolean canPlaySFAIsSet;
        @JsonProperty("canPlayOnDemand")
        public void setCanPlayOnDemand(boolean canPlayOnDemand) {
            this.canPlayOnDemand = canPlayOnDemand;
            this.canPlayOnDemandIsSet = true;
        }
        @JsonProperty("canPlayShuffle")
        public void setCanPlayShuffle(boolean canPlayShuffle) {
            this.canPlayShuffle = canPlayShuffle;
            this.canPlayShuffleIsSet = true;
        }
        @JsonProperty("canPlayAugmentedShuffle")
        public void setCanPlayAugmentedShuffle(boolean canPlayAugmentedShuffle) {
            this.canPlayAugmentedShuffle = canPlayAugmentedShuffle;
            this.canPlayAugmentedShuffleIsSet = true;
        }
        @JsonProperty("canPlaySFA")
        public void setCanPlaySFA(boolean canPlaySFA) {
            this.canPlaySFA = canPlaySFA;
            this.canPlaySFAIsSet = true;
        }
        @Override
        public boolean canPlayOnDemand() { throw new UnsupportedOperationException(); }
        @Override
        public boolean canPlayShuffle() { throw new UnsupportedOperationException(); }
        @Override
        public boolean canPlayAugmentedShuffle() { throw new UnsupportedOperationException(); }
        @Override
        public boolean canPlaySFA() { throw new UnsupportedOperationException(); }
    }
}
